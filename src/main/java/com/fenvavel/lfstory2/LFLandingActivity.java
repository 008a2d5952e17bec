/*
 * Loads the episode catalog from assets at start, turns it into playlists, and drives the landing
 * screen's left bar and paged episode grid. onCreate builds the playlists and an id-to-song map,
 * hands both to the AssetMovieManager singleton, wires the page buttons, trash tab and left bar,
 * and then shows playlist 0. showPlaylist rebuilds every page from the chosen playlist's items,
 * while the click listeners read and move pageIndexes and currentPlaylist to step pages.
 * deleteEpisode removes a downloaded file, tells the manager, drops the song from the download
 * list and redraws the current playlist.
 */
package com.fenvavel.lfstory2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.fenvavel.lfstory2.android.R;
import com.fenvavel.lfstory2.b.Playlist;
import com.fenvavel.lfstory2.b.Song;
import com.fenvavel.lfstory2.c.StorageUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Landing screen: the left bar of playlists and the current playlist's pages of four episodes.
 * Playlist 0 is the download list; the others are the catalog's categories.
 */
public final class LFLandingActivity extends Activity {
	/**
	 * Index 0 is always the download list, added first in onCreate, and index i+1 holds catalog
	 * category i.
	 */
	ArrayList playlists = new ArrayList();
	/**
	 * Rebuilt on every showPlaylist; the page listeners read its size to find the last page.
	 */
	ArrayList pageViews = new ArrayList();
	/**
	 * Filled with one 0 per playlist at start, so coming back to a playlist restores the page it
	 * was left on.
	 */
	ArrayList pageIndexes = new ArrayList(); // last page shown, one per playlist
	int currentPlaylist = 0;
	/**
	 * Delete mode flag; showPlaylist passes it to the grid adapter only for playlist 0, so close
	 * buttons never show on a category.
	 */
	boolean trashFull = false;

	LFViewPager episodePager;
	View previousPageButton;
	View nextPageButton;
	ImageButton trashTab;
	PlaylistAdapter playlistAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_landing);

		// The manager is loaded before the catalog loop because each Song.refreshLocalState asks
		// it for the asset and downloaded file lists.
		AssetMovieManager manager = AssetMovieManager.getInstance();
		manager.load(this);
		HashMap episodeMap = new HashMap();
		Playlist downloads = new Playlist();
		this.playlists.add(downloads);
		// The \A delimiter makes next() return the whole asset as one string, which is parsed as
		// an array of categories, each an array of episode objects with id, name, iconUrl and
		// downloadUrl.
		try (Scanner catalog = new Scanner(getAssets().open("catalog.json"), "UTF-8")) {
			JSONArray categories = new JSONArray(catalog.useDelimiter("\\A").next());
			for (int i = 0; i < categories.length(); i++) {
				Playlist category = new Playlist();
				JSONArray episodes = categories.getJSONArray(i);
				for (int j = 0; j < episodes.length(); j++) {
					JSONObject e = episodes.getJSONObject(j);
					Song song = new Song(e.getString("id"), e.getString("name"), e.getString("iconUrl"), e.getString("downloadUrl"));
					// The same Song object goes into the download list, its category and the map,
					// so a state change made through one is seen by all three.
					song.refreshLocalState();
					if (song.downloaded) {
						downloads.items.add(song);
					}
					category.items.add(song);
					episodeMap.put(song.id, song);
				}
				this.playlists.add(category);
			}
		} catch (IOException | JSONException e) {
			// A missing or malformed catalog makes onCreate throw, so the screen never opens half
			// built.
			throw new IllegalStateException("episode catalog unreadable", e);
		}
		manager.setPlaylists(this.playlists);
		manager.setEpisodeMap(episodeMap);
		// pageIndexes needs one entry per playlist before showPlaylist(0) reads it.
		for (int i = 0; i < this.playlists.size(); i++) {
			this.pageIndexes.add(Integer.valueOf(0));
		}

		this.episodePager = (LFViewPager) findViewById(R.id.episode_pager);
		this.previousPageButton = findViewById(R.id.prev_page_btn);
		this.previousPageButton.setOnClickListener(new PrevPageClickListener(this));
		this.nextPageButton = findViewById(R.id.next_page_btn);
		this.nextPageButton.setOnClickListener(new NextPageClickListener(this));
		this.trashTab = (ImageButton) findViewById(R.id.trash_tab);
		this.trashTab.setOnClickListener(new TabClickListener(this, this));

		this.playlistAdapter = new PlaylistAdapter(this, this.playlists);
		ListView leftBar = (ListView) findViewById(R.id.left_bar);
		leftBar.setAdapter(this.playlistAdapter);
		leftBar.setOnItemClickListener(new PlaylistClickListener(this));
		// Runs last because it needs the pager, buttons, adapter and pageIndexes set above.
		showPlaylist(0);
	}

	/**
	 * Builds one grid page per four episodes of the playlist and shows the page last shown for
	 * it; close buttons appear on the download list in delete mode.
	 */
	final void showPlaylist(int index) {
		this.currentPlaylist = index;
		ArrayList items = ((Playlist) this.playlists.get(index)).items;
		this.pageViews = new ArrayList();
		// One page per started group of four: 5 items give pages 0 and 1, 4 items give one page,
		// and 0 items give none.
		for (int page = 0; page * 4 < items.size(); page++) {
			TouchBlockGridView grid = new TouchBlockGridView(this);
			grid.setNumColumns(2);
			// Close buttons are asked for only on the download list while delete mode is on.
			grid.setAdapter(new EpisodeGridAdapter(this, items, page, this.trashFull && index == 0));
			this.pageViews.add(grid);
		}
		this.episodePager.setAdapter(new ViewPagerAdapter(this.pageViews));
		// The saved page is set without animation, then read back from the pager, so the buttons
		// follow the page the pager actually shows.
		this.episodePager.setCurrentItem(((Integer) this.pageIndexes.get(index)).intValue(), false);
		int page = this.episodePager.getCurrentItem();
		this.previousPageButton.setEnabled(page > 0);
		// With one page both buttons end disabled; with no pages size-1 is -1, so next is disabled
		// as well.
		this.nextPageButton.setEnabled(page < this.pageViews.size() - 1);
		// Writes the shown page back into pageIndexes for this playlist.
		showPage(page);
	}

	final void showPage(int page) {
		// Only records the page; moving the pager is left to the caller.
		this.pageIndexes.set(this.currentPlaylist, Integer.valueOf(page));
	}

	final void updateTrashIcon(boolean full) {
		this.trashTab.setImageResource(full ? R.drawable.trash_full : R.drawable.trash_empty);
	}

	/**
	 * Deletes the .mp4 from the music directory, clears the manager's record, removes the song
	 * from playlist 0, then redraws the current playlist so its grid closes up the gap.
	 */
	final void deleteEpisode(Song episode) {
		String fileName = episode.id + ".mp4";
		new File(StorageUtil.getMusicDirectory(), fileName).delete();
		AssetMovieManager.getInstance().removeDownloaded(fileName);
		((Playlist) this.playlists.get(0)).items.remove(episode);
		showPlaylist(this.currentPlaylist);
	}
}
