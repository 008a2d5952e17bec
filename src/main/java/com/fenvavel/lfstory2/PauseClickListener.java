/*
 * Toggles playback from the pause button: pauses when the activity's media player exists and is
 * playing, and otherwise resumes.
 */
package com.fenvavel.lfstory2;

import android.view.View;

import com.fenvavel.lfstory2.android.R;

final class PauseClickListener implements View.OnClickListener {
	final LFMovieActivity activity;

	PauseClickListener(LFMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case (R.id.pauseButton):
			// A null player counts as not playing, so the tap goes to resumePlayback. Other view
			// ids are ignored.
			if (this.activity.mediaPlayer != null
					&& this.activity.mediaPlayer.isPlaying()) {
				this.activity.pausePlayback();
			} else {
				this.activity.resumePlayback();
			}
			break;
		default:
			break;
		}

	}
}
