/*
 * Confirm action for deleting an episode: removes the entry at the adapter's deletePosition from
 * its episode list, then asks the landing activity to delete the episode.
 */
package com.fenvavel.lfstory2;

import android.util.Log;

import com.fenvavel.lfstory2.b.Song;

final class DeleteEpisodeRunnable implements Runnable {
	final LFLandingActivity activity;
	final Song episode;
	final EpisodeGridAdapter adapter;
	
	DeleteEpisodeRunnable(EpisodeGridAdapter adapter, LFLandingActivity activity, Song episode) {
		this.adapter = adapter;
		this.activity = activity;
		this.episode = episode;
	}

	@Override
	public final void run() {
		// ok button clicked
		try {
			// deletePosition is an int, so this removes by index; EpisodeDeleteClickListener set
			// it before the dialog opened. A NullPointerException in either step is only logged.
			this.adapter.episodes.remove(this.adapter.deletePosition);
			activity.deleteEpisode(episode);
		} catch (NullPointerException e) {
			Log.e("EpisodeGridViewAdapter", "delete ep error null pointer");
		}
	}
}
