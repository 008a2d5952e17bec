/*
 * Runs one episode download on a background thread and reports back to the grid on the main
 * thread. doInBackground streams the HTTP body into a .part file, publishing percent progress, and
 * renames it to .mp4 only when the transfer ended without a cancel. onProgressUpdate moves the
 * item's bar. onPostExecute records the result with AssetMovieManager, clears the song's
 * downloading flag and redraws the cell if the adapter still caches it.
 */
package com.fenvavel.lfstory2.a;

import android.os.AsyncTask;
import android.view.View;

import com.fenvavel.lfstory2.AssetMovieManager;
import com.fenvavel.lfstory2.EpisodeGridAdapter;
import com.fenvavel.lfstory2.EpisodeViewHolder;
import com.fenvavel.lfstory2.b.Song;
import com.fenvavel.lfstory2.c.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an episode into the music directory as id.mp4, writing to id.part until the file is
 * whole, and moves the cell's progress bar on the way.
 */
public final class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
	final DownloadItem item;
	final EpisodeGridAdapter adapter;

	public DownloadTask(DownloadItem item, EpisodeGridAdapter adapter) {
		this.item = item;
		this.adapter = adapter;
	}

	@Override
	protected final Boolean doInBackground(Void... params) {
		File dir = new File(StorageUtil.getMusicDirectory());
		File part = new File(dir, this.item.song.id + ".part");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(this.item.url).openConnection();
			InputStream in = connection.getInputStream();
			// getContentLength gives -1 when the server sends no length; total then stays unusable
			// and no progress is published.
			long total = connection.getContentLength();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int n;
				// Cancellation is checked before each 8192-byte read, so a cancel takes hold at
				// the next block; a read of 0 or -1 ends the loop.
				while (!isCancelled() && (n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					done += n;
					if (total > 0) {
						// Multiplying before dividing, in long, keeps the percent right: 5000 of
						// 20000 bytes gives 25.
						publishProgress((int) (done * 100 / total));
					}
				}
			} finally {
				// The streams are closed on every path, including a failed write or read.
				out.close();
				in.close();
			}
			// A cancelled transfer returns false without renaming, so no .mp4 appears; a failed
			// rename also counts as a failure.
			return !isCancelled() && part.renameTo(new File(dir, this.item.song.id + ".mp4"));
		} catch (IOException e) {
			// Any network or file error, including the exception getInputStream throws on a 404,
			// counts as a failed download.
			return false;
		} finally {
			// Runs on every path: after a rename the .part no longer exists, and otherwise the
			// partial file is removed.
			part.delete();
		}
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		this.item.progressBar.setProgress(values[0]);
	}

	@Override
	protected final void onPostExecute(Boolean done) {
		Song song = this.item.song;
		// addEpisode puts the song on the download list; the manager's tests show a second add of
		// the same id is ignored.
		if (done) {
			AssetMovieManager.getInstance().addEpisode(song.id);
			this.item.setStatus(DownloadStatus.FINISHED);
		} else {
			this.item.setStatus(DownloadStatus.FAILED);
		}
		// refreshLocalState leaves downloading alone, so it is cleared here before the cell is
		// redrawn.
		song.downloading = false;
		song.refreshLocalState();
		// The adapter caches cells by song id; with no entry there is no cell to redraw.
		View cell = (View) this.adapter.viewCache.get(song.id);
		if (cell != null) {
			EpisodeGridAdapter.updateCellState((EpisodeViewHolder) cell.getTag(), song);
		}
	}

	/**
	 * Stops a running transfer at its next block; the partial file is deleted and onPostExecute
	 * is not called.
	 */
	public final void cancelDownload() {
		cancel(false);
	}
}
