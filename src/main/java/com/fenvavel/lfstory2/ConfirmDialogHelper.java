/*
 * Shows a two-button confirmation through AlertDialogBuilder. It runs onConfirm when the positive
 * button is pressed and onCancel when the negative one is.
 */
package com.fenvavel.lfstory2;

import android.app.Activity;

public final class ConfirmDialogHelper {
	// activity, title, message
	// confirmCB, cancelCB
	public Runnable onConfirm = null;
	public Runnable onCancel = null;
	
	/**
	 * The argument order puts negativeText before positiveText. The callbacks are kept in fields
	 * that are read at click time, so a second show() on the same helper replaces them. Always
	 * returns true.
	 */
	public final boolean show(Activity activity, String title,String message, String negativeText,String positiveText, Runnable onConfirm_, Runnable onCancel_) {
		
		onConfirm = onConfirm_;
		onCancel = onCancel_;
		
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.setTitle(title).setMessage(message).setPositiveButton(positiveText, new PositiveRunListener(this))
				.setNegativeButton(negativeText, new NegativeRunListener(this));
		
		builder.create().show();
		return true;
	}
	
}
