/*
 * Marks the tapped row in PlaylistAdapter and rebuilds the pager for the playlist at the same
 * position, which matches its index in playlists.
 */
package com.fenvavel.lfstory2;

import android.view.View;
import android.widget.AdapterView;

/**
 * Left-bar row tap: highlights that row and shows its playlist.
 */
final class PlaylistClickListener implements AdapterView.OnItemClickListener {
	final LFLandingActivity activity;

	PlaylistClickListener(LFLandingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.playlistAdapter.setSelectedIndex(position);
		// Redraws the rows so the old highlight clears and the new one shows.
		this.activity.playlistAdapter.notifyDataSetChanged();
		this.activity.showPlaylist(position);
	}
}
