/*
 * Bridges the positive dialog button to the helper's onConfirm runnable, which is read from the
 * helper when the button is clicked.
 */
package com.fenvavel.lfstory2;

import android.content.DialogInterface;

final class PositiveRunListener implements DialogInterface.OnClickListener {
	final ConfirmDialogHelper owner;

	PositiveRunListener(ConfirmDialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.onConfirm.run();
	}
}
