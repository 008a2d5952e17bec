/*
 * Opens the delete confirmation for a cell's close button, with the episode's name in the message.
 * Confirming runs the adapter's DeleteEpisodeRunnable; cancelling only logs.
 */
package com.fenvavel.lfstory2;

import android.view.View;

import com.fenvavel.lfstory2.b.Song;

final class EpisodeDeleteClickListener implements View.OnClickListener {
	final int position;
	final Song episode;
	final EpisodeGridAdapter adapter;
	
	EpisodeDeleteClickListener(EpisodeGridAdapter adapter, int position, Song episode) {
		this.adapter = adapter;
		this.position = position;
		this.episode = episode;
	}

	@Override
	public final void onClick(View v) {
		ConfirmDialogHelper cdh = new ConfirmDialogHelper();
		
		// Must come before createDeleteAction() below, which reads deletePosition to pick the
		// episode.
		this.adapter.deletePosition = position;
		
		String msg = "您确定要删除\""+episode.name+"\"吗?";
		
		cdh.show(this.adapter.activity, "确认删除", msg, "我再想想", "是的", 
				this.adapter.createDeleteAction(), 
				new NoDeleteConfirmRunnable(this.adapter));
	}
}
