/*
 * Robolectric tests of the landing screen's start, the left bar, paging and the local file state
 * of songs, plus the static helpers that DeleteTest and DownloadTest import. The catalog they
 * expect gives five left-bar rows, a download list of five bundled episodes and a first category
 * that starts with 101 to 105 and spans two pages. launch builds the activity and idles the main
 * looper so posted work is done before any check.
 */
package com.fenvavel.lfstory2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvavel.lfstory2.android.R;
import com.fenvavel.lfstory2.b.Playlist;
import com.fenvavel.lfstory2.b.Song;
import com.fenvavel.lfstory2.c.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

/** The start, the left bar and paging (jobs 1 to 4), and the rules the start rests on. */
@RunWith(RobolectricTestRunner.class)
public class LandingTest {

	static LFLandingActivity launch() {
		LFLandingActivity activity = Robolectric.setupActivity(LFLandingActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Puts a downloaded episode file in the music directory, as a finished download leaves it. */
	static File downloaded(String id) throws IOException {
		File file = new File(StorageUtil.getMusicDirectory(), id + ".mp4");
		// An empty file is enough for these tests, and it must exist before launch for the catalog
		// load to count it.
		file.createNewFile();
		return file;
	}

	/** The cell of the shown playlist's page, as its grid binds it. */
	static View cell(LFLandingActivity activity, int page, int position) {
		GridView grid = (GridView) activity.pageViews.get(page);
		// getView with a null convertView builds a fresh cell from the adapter's current state
		// rather than reusing the one on screen.
		return grid.getAdapter().getView(position, null, grid);
	}

	static String state(View cell) {
		return ((TextView) cell.findViewById(R.id.episode_state)).getText().toString();
	}

	static void pickPlaylist(LFLandingActivity activity, int row) {
		ListView leftBar = (ListView) activity.findViewById(R.id.left_bar);
		// Calls PlaylistClickListener with the row as both position and id.
		leftBar.performItemClick(leftBar.getChildAt(row), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int rowBackground(LFLandingActivity activity, int row) {
		View item = ((ListView) activity.findViewById(R.id.left_bar)).getChildAt(row).findViewById(R.id.category_item);
		// getCreatedFromResId names the drawable resource the background was made from.
		return shadowOf(item.getBackground()).getCreatedFromResId();
	}

	static Song song(String id) {
		// Songs come from the manager's shared map, so a test sees the same objects the screen and
		// the tasks change.
		return (Song) AssetMovieManager.getInstance().getEpisodeMap().get(id);
	}

	@Test
	public void startShowsLeftBarAndBundledEpisodes() {
		LFLandingActivity activity = launch();
		// Five rows: the download list plus four categories.
		assertEquals(5, ((ListView) activity.findViewById(R.id.left_bar)).getChildCount());
		assertEquals(R.drawable.leftbar_download_active, rowBackground(activity, 0));
		assertEquals(R.drawable.leftbar_2, rowBackground(activity, 1));
		// Five episodes make two pages, so next starts enabled and previous disabled.
		assertEquals(5, ((Playlist) activity.playlists.get(0)).items.size());
		assertEquals(2, activity.pageViews.size());
		for (int i = 0; i < 4; i++) {
			View cell = cell(activity, 0, i);
			assertEquals("已下载", state(cell));
			// Each thumbnail holds a decoded bitmap, which shows the icon assets loaded.
			assertNotNull(((BitmapDrawable) ((ImageButton) cell.findViewById(R.id.episode_thumb)).getDrawable()).getBitmap());
		}
		assertFalse(activity.previousPageButton.isEnabled());
		assertTrue(activity.nextPageButton.isEnabled());
	}

	@Test
	public void cellsShowStateAndCornerByPosition() {
		LFLandingActivity activity = launch();
		pickPlaylist(activity, 1);
		// Corners follow the cell's place in the 2x2 page: 0 top left, 1 top right, 2 bottom left,
		// 3 bottom right.
		int[] corners = { R.drawable.thumb_bg_topleft, R.drawable.thumb_bg_topright, R.drawable.thumb_bg_bottomleft, R.drawable.thumb_bg_bottomright };
		// 101 and 102 are bundled; 103 and 104 are not.
		String[] states = { "已下载", "已下载", "免费", "免费" };
		for (int i = 0; i < 4; i++) {
			View cell = cell(activity, 0, i);
			assertEquals(states[i], state(cell));
			assertEquals(corners[i], shadowOf(cell.findViewById(R.id.episode_thumb).getBackground()).getCreatedFromResId());
			// Outside delete mode no close button shows.
			assertEquals(View.INVISIBLE, cell.findViewById(R.id.close_btn).getVisibility());
		}
	}

	@Test
	public void pickingPlaylistHighlightsItsRowAndShowsItsPages() {
		LFLandingActivity activity = launch();
		pickPlaylist(activity, 1);
		assertEquals(R.drawable.leftbar_2_active, rowBackground(activity, 1));
		assertEquals(R.drawable.leftbar_download, rowBackground(activity, 0));
		assertEquals(1, activity.currentPlaylist);
		assertEquals(2, activity.pageViews.size());
		assertEquals("104", ((Song) ((GridView) activity.pageViews.get(0)).getAdapter().getItem(3)).id);
	}

	@Test
	public void pageButtonsStepThroughPlaylistAndPageIsKept() {
		LFLandingActivity activity = launch();
		pickPlaylist(activity, 1);
		activity.nextPageButton.performClick();
		assertEquals(1, activity.episodePager.getCurrentItem());
		assertFalse(activity.nextPageButton.isEnabled());
		assertTrue(activity.previousPageButton.isEnabled());
		assertEquals("105", ((Song) ((GridView) activity.pageViews.get(1)).getAdapter().getItem(0)).id);
		// A tap on the last page changes nothing.
		activity.nextPageButton.performClick();
		assertEquals(1, activity.episodePager.getCurrentItem());

		// Playlist 2 fits on one page, so next is disabled.
		pickPlaylist(activity, 2);
		assertEquals(0, activity.episodePager.getCurrentItem());
		assertFalse(activity.nextPageButton.isEnabled());
		// Returning to playlist 1 restores page 1 from pageIndexes.
		pickPlaylist(activity, 1);
		assertEquals(1, activity.episodePager.getCurrentItem());

		activity.previousPageButton.performClick();
		assertEquals(0, activity.episodePager.getCurrentItem());
		assertFalse(activity.previousPageButton.isEnabled());
		assertTrue(activity.nextPageButton.isEnabled());
	}

	@Test
	public void localStateFollowsBundledAndDownloadedFiles() throws IOException {
		downloaded("103");
		launch();
		Song bundled = song("101"), fetched = song("103"), absent = song("104");
		assertTrue(bundled.bundled && bundled.downloaded);
		assertEquals("mp4/101.mp4", bundled.localPath);
		assertTrue(fetched.downloaded);
		assertFalse(fetched.bundled);
		assertEquals(StorageUtil.getMusicDirectory() + "/103.mp4", fetched.localPath);
		// refreshLocalState never touches downloading, so the flag survives the refresh.
		absent.downloading = true;
		absent.refreshLocalState();
		assertFalse(absent.bundled || absent.downloaded);
		assertTrue(absent.downloading);
	}

	@Test
	public void managerAddsEpisodeOnceAndWrapsNextAndPrevious() {
		LFLandingActivity activity = launch();
		AssetMovieManager manager = AssetMovieManager.getInstance();
		// A second add of the same id leaves one copy: five bundled episodes plus 104 make six.
		manager.addEpisode("104");
		manager.addEpisode("104");
		Playlist downloads = (Playlist) activity.playlists.get(0);
		assertEquals(6, downloads.items.size());
		// The download list runs 101, 102, 201, 301, 401, 104 and wraps, so next of 104 is 101 and
		// previous of 101 is 104.
		assertEquals("104", manager.nextEpisodeId("401"));
		assertEquals("101", manager.nextEpisodeId("104"));
		assertEquals("104", manager.prevEpisodeId("101"));
		assertEquals("301", manager.prevEpisodeId("401"));
		// Ids that are not on the download list give an empty string in both directions.
		assertEquals("", manager.nextEpisodeId("999"));
		assertEquals("", manager.prevEpisodeId("202"));
	}
}
