/*
 * Keeps LFMovieActivity.surfaceHolder in step with the SurfaceView's surface and attaches the
 * surface to a player that already exists.
 */
package com.fenvavel.lfstory2;

import android.view.SurfaceHolder;

/**
 * Hands the movie surface to the player once it exists.
 */
final class MovieSurfaceCallback implements SurfaceHolder.Callback {
	final LFMovieActivity activity;

	MovieSurfaceCallback(LFMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		this.activity.surfaceHolder = holder;
		// The player may have been made in onCreate before the surface existed, with a null
		// display, so it is attached here.
		if (this.activity.mediaPlayer != null) {
			this.activity.mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that a later play call doesn't hand a destroyed surface to a new player.
		this.activity.surfaceHolder = null;
	}
}
