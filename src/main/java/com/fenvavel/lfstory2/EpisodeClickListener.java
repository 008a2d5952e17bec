/*
 * Handles a tap on an episode thumbnail, choosing one of three outcomes from the episode's
 * refreshed flags: play a downloaded episode in LFMovieActivity, offer to stop a running download,
 * or start a new download. A started DownloadTask is stored in the adapter's downloadTasks under
 * the cell's position. StopDownloadRunnable later finds it there and cancels it.
 */
package com.fenvavel.lfstory2;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvavel.lfstory2.a.DownloadItem;
import com.fenvavel.lfstory2.a.DownloadStatus;
import com.fenvavel.lfstory2.a.DownloadTask;
import com.fenvavel.lfstory2.android.R;
import com.fenvavel.lfstory2.b.Song;

final class EpisodeClickListener implements View.OnClickListener {
	final Song episode;
	final int position;
	final TextView stateText;
	final EpisodeGridAdapter adapter;
	final EpisodeGridAdapter downloadAdapter;
	
	EpisodeClickListener(EpisodeGridAdapter adapter, Song episode, int position, TextView stateText, EpisodeGridAdapter downloadAdapter) {
		this.adapter = adapter;
		this.episode = episode;
		this.position = position;
		this.stateText = stateText;
		this.downloadAdapter = downloadAdapter;
	}

	@Override
	public final void onClick(View v) {

		// Refreshing first makes the branch below use the current flags rather than those from
		// when the cell was drawn.
		episode.refreshLocalState();

		if (episode.downloaded) {
			// already downloaded, play it
			Intent i = new Intent(this.adapter.context, LFMovieActivity.class);
			i.putExtra("filepath", episode.localPath);
			i.putExtra("useasset", episode.bundled);
			i.putExtra("episodeId", episode.id);
			this.adapter.context.startActivity(i);

		} else if (episode.downloading) {

			Log.v("EpisodeGridViewAdapter", "click in downloading ");

			// already downloading, ask whether to stop it
			ConfirmDialogHelper cdh = new ConfirmDialogHelper();

			// Must be set before the dialog opens, because StopDownloadRunnable reads
			// stopPosition, not this listener's position, when confirmed.
			this.adapter.stopPosition = position;
			StopDownloadRunnable stopDownload = new StopDownloadRunnable(this.adapter);

			// The fifth string labels the positive button, which runs stopDownload; the fourth
			// labels the negative button, which runs NoStopDownloadRunnable and only logs.
			cdh.show(this.adapter.activity, "下载提醒", "是否要继续下载?", "继续", "停止", stopDownload,
					new NoStopDownloadRunnable(this.adapter));

		} else { // new download

			// downloadItems shares indexes with episodes, so this is the item for the tapped
			// episode.
			final DownloadItem item = (DownloadItem) this.adapter.downloadItems
					.get(position);
			item.setStatus(DownloadStatus.DOWNLOADING);
			item.getProgressBar().setVisibility(View.VISIBLE);
			stateText.setText("下载中");

			// change the cell color
			stateText.setBackgroundResource(R.color.transColor);

			DownloadTask task = new DownloadTask(item, this.downloadAdapter);
			task.execute();
			
			// Registered under a boxed position, so StopDownloadRunnable can look it up with an
			// equal Integer.
			this.adapter.downloadTasks.put(new Integer(position), task);
			// Marks the episode as downloading; updateCellState and the next tap's branch both
			// read this flag.
			episode.downloading = true;

		}

	}
}
