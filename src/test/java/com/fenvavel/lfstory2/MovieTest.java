/*
 * Tests the episode movie player under Robolectric, with a shadow media player standing in for the
 * device's player. Each test launches the landing screen, taps a cell in the download list and
 * builds the movie activity from the intent that tap starts. Every source is given a one-second
 * length, so a test can run the main looper past a movie's end to trigger completion. The checks
 * cover which data source is played, pause toggling and the chain on to the next episode.
 */
package com.fenvavel.lfstory2;

import static com.fenvavel.lfstory2.LandingTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.fenvavel.lfstory2.android.R;
import com.fenvavel.lfstory2.c.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The movie player (jobs 5 to 7); ShadowMediaPlayer stands in for the device's player. */
@RunWith(RobolectricTestRunner.class)
public class MovieTest {

	@Before
	public void everyMovieLastsOneSecond() {
		// MediaInfo(1000, 0) gives every source a 1000 ms duration and no preparation delay, so
		// idling for 1100 ms always finishes one movie.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Asset file descriptors all map to the key "asset", so a bundled episode's source equals
		// DataSource.toDataSource("asset").
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset");
	}

	/** Taps a cell of the download list and starts the player that the tap asks for. */
	static LFMovieActivity play(LFLandingActivity activity, int page, int position) {
		cell(activity, page, position).findViewById(R.id.episode_thumb).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Fails early if the tap started some other activity.
		assertEquals(LFMovieActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LFMovieActivity.class, intent).setup().get();
	}

	static DataSource source(LFMovieActivity movie) {
		return shadowOf(movie.mediaPlayer).getDataSource();
	}

	@Test
	public void bundledEpisodePlaysFromAssetAndDownloadedOneFromFile() throws Exception {
		downloaded("103");
		LFLandingActivity activity = launch();
		LFMovieActivity movie = play(activity, 0, 0);
		assertTrue(movie.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource("asset"), source(movie));
		assertEquals("101", movie.episodeId);

		// Episode 103 was marked downloaded above, so it plays from its mp4 in the music directory
		// rather than from an asset.
		movie = play(activity, 0, 2);
		assertTrue(movie.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(StorageUtil.getMusicDirectory() + "/103.mp4"), source(movie));
	}

	@Test
	public void pauseButtonPausesAndResumes() {
		LFMovieActivity movie = play(launch(), 0, 1);
		movie.findViewById(R.id.pauseButton).performClick();
		assertFalse(movie.mediaPlayer.isPlaying());
		movie.findViewById(R.id.pauseButton).performClick();
		assertTrue(movie.mediaPlayer.isPlaying());
	}

	@Test
	public void completionGoesOnThroughDownloadListAndWraps() {
		LFLandingActivity activity = launch();
		activity.nextPageButton.performClick();
		LFMovieActivity movie = play(activity, 1, 0);
		MediaPlayer player = movie.mediaPlayer;
		assertEquals("401", movie.episodeId);
		// Running 100 ms past the one-second end of 401 wraps playback round to the list's first
		// episode, 101, on the same player captured above.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals("101", movie.episodeId);
		assertTrue(player.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals("102", movie.episodeId);
		assertEquals(DataSource.toDataSource("asset"), source(movie));
	}
}
