/*
 * Click handler for the dialog's negative button. It reads builder.negativeListener when clicked,
 * so the listener current at that moment is called, with the dialog and BUTTON_NEGATIVE.
 */
package com.fenvavel.lfstory2;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
    final LFDialog dialog;
	
	NegativeClickListener(AlertDialogBuilder builder, LFDialog dialog) {
		this.builder = builder;
        this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
		// Dismisses first, then reports the negative button.
		this.builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
