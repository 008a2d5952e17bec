/*
 * Holds the state one episode cell shares with its DownloadTask: the URL and Song are fixed at
 * creation, while the status and progress bar can change.
 */
package com.fenvavel.lfstory2.a;

import android.widget.ProgressBar;

import com.fenvavel.lfstory2.b.Song;

/**
 * The download of one episode cell: its URL, song, status and the cell's progress bar.
 */
public final class DownloadItem {
	final String url;
	final Song song;
	/**
	 * Set to FINISHED or FAILED by DownloadTask.onPostExecute.
	 */
	DownloadStatus status;
	/**
	 * Must be set before the task publishes progress, since onProgressUpdate writes to it
	 * directly.
	 */
	ProgressBar progressBar;

	public DownloadItem(String url, Song song) {
		this.url = url;
		this.song = song;
	}

	public final void setStatus(DownloadStatus status) {
		this.status = status;
	}

	public final ProgressBar getProgressBar() {
		return this.progressBar;
	}

	public final void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}
}
