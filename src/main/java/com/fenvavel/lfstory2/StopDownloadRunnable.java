/*
 * Confirm action for the stop-download dialog: cancels the task registered at the adapter's
 * stopPosition and unregisters it. It then clears the episode's downloading flag and redraws the
 * cell if its view is cached.
 */
package com.fenvavel.lfstory2;

import android.util.Log;
import android.view.View;

import com.fenvavel.lfstory2.a.DownloadItem;
import com.fenvavel.lfstory2.a.DownloadTask;
import com.fenvavel.lfstory2.b.Song;

final class StopDownloadRunnable implements Runnable {
	final EpisodeGridAdapter adapter;
	
	StopDownloadRunnable(EpisodeGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		Log.d("EpisodeGridViewAdapter", "yesStopDownloadComfirm");
		
		
		try{
			// ok button clicked
			// stop the running download task
	
			int p = this.adapter.stopPosition;
			
			// If no task is registered at p, get returns null and the call below throws; the catch
			// logs it, and nothing after that runs.
			DownloadTask task = (DownloadTask)this.adapter.downloadTasks.get(new Integer(p));
			task.cancelDownload();
			this.adapter.downloadTasks.remove(new Integer(p));
			
			final Song ep = (Song) this.adapter.episodes.get(p);
			final DownloadItem item = (DownloadItem) this.adapter.downloadItems.get(p);
	
			// clear the downloading flag
			ep.downloading = false;
	
			// Refreshed after the flag is cleared, so the redraw below uses the refreshed flags.
			ep.refreshLocalState();
			Log.v("EpisodeGridViewAdapter", "isDownloading "+ep.downloading);
	
			// update view state
			if (this.adapter.viewCache.containsKey(ep.id)) {
				View epView = (View) this.adapter.viewCache.get(ep.id);
				EpisodeViewHolder holder = (EpisodeViewHolder) epView.getTag();
				EpisodeGridAdapter.updateCellState(holder, ep);
			}
		} catch (NullPointerException e) {
			Log.e("EpisodeGridViewAdapter", "stop download error null pointer");
		}
	}

}
