/*
 * Bridges the negative dialog button to the helper's onCancel runnable, which is read from the
 * helper when the button is clicked.
 */
package com.fenvavel.lfstory2;

import android.content.DialogInterface;

final class NegativeRunListener implements DialogInterface.OnClickListener {
	final ConfirmDialogHelper owner;

	NegativeRunListener(ConfirmDialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.onCancel.run();
	}
}
