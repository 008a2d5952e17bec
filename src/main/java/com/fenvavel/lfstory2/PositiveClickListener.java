/*
 * Click handler for the dialog's positive button. It reads builder.positiveListener when clicked,
 * so the listener current at that moment is called, with the dialog and BUTTON_POSITIVE.
 */
package com.fenvavel.lfstory2;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
    final LFDialog dialog;

	PositiveClickListener(AlertDialogBuilder builder, LFDialog dialog) {
		this.builder = builder;
        this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
		// Dismisses first, then reports the positive button.
		this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
