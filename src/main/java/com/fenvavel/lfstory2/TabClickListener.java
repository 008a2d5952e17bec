/*
 * Toggles delete mode: flips owner.trashFull, updates the trash icon, and gives every page grid a
 * new EpisodeGridAdapter over the first playlist with the new flag.
 */
package com.fenvavel.lfstory2;

import android.view.View;
import android.widget.GridView;

import com.fenvavel.lfstory2.b.Playlist;

import java.util.ArrayList;

final class TabClickListener implements View.OnClickListener {
	final LFLandingActivity owner;
	final LFLandingActivity target;
	
	TabClickListener(LFLandingActivity owner, LFLandingActivity target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {

		this.owner.trashFull = !this.owner.trashFull;
		this.target.updateTrashIcon(this.owner.trashFull);

		ArrayList currentPlaylist = ((Playlist) this.owner.playlists
				.get(0)).items;

		// Each new adapter starts with an empty view cache, so every cell is rebuilt; page i shows
		// playlist items 4i to 4i+3.
		for (int i = 0; i < this.owner.pageViews.size(); ++i) {
			((GridView) this.owner.pageViews.get(i))
					.setAdapter(new EpisodeGridAdapter(this.target,
							currentPlaylist, i, this.owner.trashFull));
		}
	}
}
