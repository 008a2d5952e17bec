/*
 * Supplies a bare dialog window with its title bar removed in the constructor, so the builder's
 * own layout fills the whole window.
 */
package com.fenvavel.lfstory2;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Dialog without a title bar of its own; AlertDialogBuilder gives it its content.
 */
public final class LFDialog extends Dialog {

	public LFDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
