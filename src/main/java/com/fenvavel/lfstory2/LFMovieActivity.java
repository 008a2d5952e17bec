/*
 * Plays one episode movie on a SurfaceView and, when it ends, moves on to the episode the
 * AssetMovieManager names next. onCreate registers the pause button and the surface callback, then
 * starts play with the intent's path; the callback supplies the display later if the surface
 * wasn't ready yet. play reuses one MediaPlayer across episodes by resetting it, and playNext
 * resolves the next id through the manager's episode map. onDestroy releases the player.
 */
package com.fenvavel.lfstory2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenvavel.lfstory2.android.R;
import com.fenvavel.lfstory2.b.Song;

import java.io.IOException;

/**
 * Movie player: plays the episode given by the extras filepath, useasset and episodeId, then
 * goes on through the download list.
 */
public final class LFMovieActivity extends Activity {
	/**
	 * Created on first use by play and set back to null by onDestroy; resumePlayback treats null
	 * as a sign it must start over.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * Set by MovieSurfaceCallback and null until the surface exists.
	 */
	SurfaceHolder surfaceHolder;
	String episodeId;
	/**
	 * filePath and useAsset are kept so resumePlayback can restart the same source.
	 */
	String filePath;
	boolean useAsset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_movie);
		findViewById(R.id.pauseButton).setOnClickListener(new PauseClickListener(this));
		((SurfaceView) findViewById(R.id.movie_surface)).getHolder().addCallback(new MovieSurfaceCallback(this));

		Intent intent = getIntent();
		this.episodeId = intent.getStringExtra("episodeId");
		play(intent.getStringExtra("filepath"), intent.getBooleanExtra("useasset", false));
	}

	/**
	 * Plays from assets through an AssetFileDescriptor when useAsset is set, else from the file.
	 */
	final void play(String path, boolean useAsset) {
		this.filePath = path;
		this.useAsset = useAsset;
		// A new player takes the current holder, which may still be null when play runs from
		// onCreate; MovieSurfaceCallback attaches the display once the surface is created.
		if (this.mediaPlayer == null) {
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.setDisplay(this.surfaceHolder);
			this.mediaPlayer.setOnCompletionListener(new MovieCompletionListener(this));
		} else {
			// reset returns the reused player to its idle state so a new data source can be set.
			this.mediaPlayer.reset();
		}
		try {
			if (useAsset) {
				// An asset sits inside the package rather than as its own file, so it is read
				// through a descriptor with its start offset and length.
				AssetFileDescriptor fd = getAssets().openFd(path);
				this.mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				fd.close();
			} else {
				this.mediaPlayer.setDataSource(path);
			}
			// prepare blocks until the source is ready; an IOException is only logged, which
			// leaves nothing playing.
			this.mediaPlayer.prepare();
			this.mediaPlayer.start();
		} catch (IOException e) {
			Log.e("LFMovieActivity", "cannot play " + path, e);
		}
	}

	final void pausePlayback() {
		this.mediaPlayer.pause();
	}

	final void resumePlayback() {
		// Restarts the saved source from the beginning when the player has been released;
		// otherwise playback resumes where it paused.
		if (this.mediaPlayer == null) {
			play(this.filePath, this.useAsset);
		} else {
			this.mediaPlayer.start();
		}
	}

	/**
	 * Goes on to the next episode of the download list; an empty answer ends the activity.
	 */
	final void playNext() {
		AssetMovieManager manager = AssetMovieManager.getInstance();
		String nextId = manager.nextEpisodeId(this.episodeId);
		// Per the manager's tests the download list wraps from last to first, so an empty answer
		// comes for an id it can't find there.
		if (nextId.length() == 0) {
			finish();
			return;
		}
		Song next = (Song) manager.getEpisodeMap().get(nextId);
		// Refreshed first so localPath and bundled match the files now on the device.
		next.refreshLocalState();
		this.episodeId = nextId;
		play(next.localPath, next.bundled);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}
}
