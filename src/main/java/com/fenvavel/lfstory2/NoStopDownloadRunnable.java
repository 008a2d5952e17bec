/*
 * Cancel action for the stop-download dialog; it only logs, so the download task keeps running and
 * stays registered.
 */
package com.fenvavel.lfstory2;

import android.util.Log;

final class NoStopDownloadRunnable implements Runnable {
	final EpisodeGridAdapter adapter;
	
	NoStopDownloadRunnable(EpisodeGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		Log.d("EpisodeGridViewAdapter", "noStopDownloadComfirm");
		// cancel button clicked
	}
	
}
