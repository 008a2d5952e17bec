/*
 * Builds an LFDialog from the layout_alert_dialog layout, or from a supplied custom view, and
 * fills in a title, a message and up to two buttons from values set through chained setters.
 * create() hides each part whose text is missing. Each shown button gets a listener that dismisses
 * the dialog and then calls the stored DialogInterface.OnClickListener, and a lone positive button
 * gets its own background. The setters only record values, so they may be called in any order
 * before create().
 */
package com.fenvavel.lfstory2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvavel.lfstory2.android.R;

public final class AlertDialogBuilder {
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	/**
	 * When set, this view replaces the inflated layout; it must contain the title, message,
	 * positiveButton and negativeButton ids that create() looks up.
	 */
	private View customView;
	private Context context;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	public final LFDialog create() {
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		final LFDialog myDialog = new LFDialog(this.context);
		View view;
		if (this.customView != null) {
			view = this.customView;
		} else {
			view = layoutInflater.inflate(R.layout.layout_alert_dialog, null);
		}

		// set title
		TextView titleText = (TextView) view.findViewById(R.id.title);
		if (this.title == null) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setText(this.title);
		}

		// set message
		TextView messageText = (TextView) view.findViewById(R.id.message);
		if (this.message == null) {
			messageText.setVisibility(View.GONE);
		} else {
			messageText.setText(this.message);
		}

		// set positive button
		Button positiveButton =(Button) view.findViewById(R.id.positiveButton);
		// A button is shown only when both its text and its listener were given; otherwise it is
		// hidden.
		if (this.positiveText == null || this.positiveListener == null) {
			positiveButton.setVisibility(View.GONE);
		} else {
			positiveButton.setText(this.positiveText);
			positiveButton.setOnClickListener(new PositiveClickListener(this, myDialog));
		}

		// set negative button
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
		if (this.negativeText == null || this.negativeListener == null) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setText(this.negativeText);
			negativeButton.setOnClickListener(new NegativeClickListener(this, myDialog));
		}
		
		// Single-button case: with a positive text and no negative text, the positive button takes
		// the single-button background. If no positive listener was given, the button was hidden
		// above, so here it is shown again with a listener that only dismisses the dialog.
		if ((this.positiveText!=null)&&(this.negativeText==null)){
			positiveButton.setBackgroundResource(R.drawable.selector_single_btn);
			if(this.positiveListener == null){
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton.setText(this.positiveText);
				positiveButton.setOnClickListener(new SingleButtonClickListener(this, myDialog));
			}
		}

		// Width is fixed at 550 pixels, since LayoutParams sizes are in pixels; the height wraps
		// the content.
		myDialog.setContentView(view, new ViewGroup.LayoutParams(550, ViewGroup.LayoutParams.WRAP_CONTENT));
		return myDialog;
	}

	public final AlertDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public final AlertDialogBuilder setPositiveButton(String positiveText, DialogInterface.OnClickListener positiveListener) {
		this.positiveText = positiveText;
		this.positiveListener = positiveListener;
		return this;
	}

	public final AlertDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public final AlertDialogBuilder setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
		this.negativeText = negativeText;
		this.negativeListener = negativeListener;
		return this;
	}

	/**
	 * Package-visible; PositiveClickListener and NegativeClickListener read these at click time,
	 * not when the dialog is built.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;

}
