/*
 * Passes the end of a movie to LFMovieActivity.playNext, which either plays the next download or
 * finishes the activity.
 */
package com.fenvavel.lfstory2;

import android.media.MediaPlayer;

final class MovieCompletionListener implements MediaPlayer.OnCompletionListener {
	final LFMovieActivity activity;

	MovieCompletionListener(LFMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		this.activity.playNext();
	}
}
