/*
 * Cancel action for the delete dialog; it only logs and leaves deletePosition and the episode list
 * unchanged.
 */
package com.fenvavel.lfstory2;

import android.util.Log;

final class NoDeleteConfirmRunnable implements Runnable {
	final EpisodeGridAdapter adapter;
	
	NoDeleteConfirmRunnable(EpisodeGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		Log.d("EpisodeGridViewAdapter", "noDeleteConfirm");
		// cancel button clicked
	}
}
