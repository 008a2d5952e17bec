/*
 * Used for a lone positive button given no listener; a click only dismisses the dialog and reports
 * nothing to anyone.
 */
package com.fenvavel.lfstory2;

import android.view.View;

final class SingleButtonClickListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
	final LFDialog dialog;

	SingleButtonClickListener(AlertDialogBuilder builder, LFDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
