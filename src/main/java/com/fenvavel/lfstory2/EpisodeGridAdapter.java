/*
 * Feeds one page of an episode grid: the constructor copies up to four consecutive playlist songs,
 * each paired with a new DownloadItem, and getView builds one cell per episode. Cells are cached
 * by episode id in viewCache and reused from there rather than from convertView, so each episode
 * keeps its own view and the progress bar attached to its DownloadItem. Listeners created in
 * getView write deletePosition or stopPosition before opening a dialog, and the dialog's runnables
 * read those fields and downloadTasks back. StopDownloadRunnable also calls updateCellState to
 * redraw a cell after a download stops.
 */
package com.fenvavel.lfstory2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvavel.lfstory2.a.DownloadItem;
import com.fenvavel.lfstory2.android.R;
import com.fenvavel.lfstory2.b.Song;
import com.fenvavel.lfstory2.c.BitmapUtil;
import com.fenvavel.lfstory2.c.CryptoUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One grid page of at most four episodes; episodes and downloadItems share indexes, so each
 * download item sits beside its episode.
 */
public final class EpisodeGridAdapter extends BaseAdapter {

	Context context;
	LFLandingActivity activity;
	ArrayList episodes;
	ArrayList downloadItems;
	/**
	 * Keyed by episode id; each value is a cell view carrying its EpisodeViewHolder as the tag.
	 */
	public HashMap viewCache; // id => View
	/**
	 * Index of the cell whose delete dialog, or whose stop dialog below, was last opened; -1 until
	 * a listener sets it.
	 */
	int deletePosition = -1;
	int stopPosition = -1;

	/**
	 * Holds the last parent passed to getView.
	 */
	ViewGroup parent = null;
	private Boolean showDeleteOnly;

	// download task register
	HashMap downloadTasks = new HashMap();

	/**
	 * States are checked in order: downloaded hides the progress bar, downloading shows it, and
	 * otherwise the bar is reset to zero.
	 */
	public final static void updateCellState(EpisodeViewHolder holder, Song ep) {
		if (ep.downloaded) {
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText.setText("已下载");
			holder.stateText.setBackgroundResource(R.drawable.corners_text);
			holder.progressBar.setVisibility(View.INVISIBLE);
		} else if (ep.downloading) {
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.stateText.setText("下载中");
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText.setBackgroundResource(R.color.transColor);

		} else {
			// This branch leaves the state text's visibility and background as they were, so a
			// cell that showed another state keeps that background.
			holder.stateText.setText("免费");
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(0);
			holder.progressBar.invalidate();
			Log.v("EpisodeGridViewAdapter", "set 免费");
		}

	}

	/**
	 * Reads deletePosition at call time, so it must follow the assignment made in
	 * EpisodeDeleteClickListener.
	 */
	public final Runnable createDeleteAction() {
		final Song ep = (Song) this.episodes.get(this.deletePosition);
		return new DeleteEpisodeRunnable(this, this.activity, ep);
	}

	public EpisodeGridAdapter(Context context, ArrayList playlistItems,
			int page, Boolean showDeleteOnly) {

		this.context = context;
		// The context must be an LFLandingActivity, or this cast fails.
		this.activity = (LFLandingActivity) context;

		this.showDeleteOnly = showDeleteOnly;

		// one page
		this.episodes = new ArrayList();
		this.downloadItems = new ArrayList();

		this.viewCache = new HashMap();

		// Page 1 covers playlist indexes 4 to 7; with six songs, only indexes 4 and 5 are copied,
		// giving a two-cell page. A page past the end gives an empty adapter.
		int start = page * 4;
		int end = start + 4;
		for (int i = start; i < playlistItems.size(); ++i) {
			if (i >= end)
				break;

			Song song = (Song) playlistItems.get(i);
			DownloadItem item = new DownloadItem(song.downloadUrl, song);

			this.downloadItems.add(item);
			this.episodes.add(song);
		}
	}

	@Override
	public final int getCount() {
		return this.episodes.size();
	}

	@Override
	public final Object getItem(int pos) {
		return this.episodes.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		// The id is just the position within this page.
		return pos;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		// keep parent
		this.parent = parent;

		// get data and download item
		final Song episode = (Song) this.episodes.get(position);

		// Refreshes the flags before they are logged and drawn.
		episode.refreshLocalState();
		Log.v("EpisodeGridViewAdapter", "cell at " + position + " : "
				+ episode.name);
		Log.v("EpisodeGridViewAdapter", "---isDownloading:" + episode.downloading
				+ "|isCached:" + episode.downloaded);

		final DownloadItem downloadItem = (DownloadItem) this.downloadItems
				.get(position);

		// get view holder for this cell
		EpisodeViewHolder holder;
		// The convertView argument is ignored; reuse goes only through the id cache, so an episode
		// shown again gets the view made for it.
		if (this.viewCache.containsKey(episode.id)) {
			// found cache, reuse
			convertView = (View) this.viewCache.get(episode.id);
			holder = (EpisodeViewHolder) convertView.getTag();
		} else {
			// no cache, new
			holder = new EpisodeViewHolder();

			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.episode_item, null);
			holder.closeButton = (ImageButton) convertView
					.findViewById(R.id.close_btn);
			holder.thumb = (ImageButton) convertView
					.findViewById(R.id.episode_thumb);
			holder.thumb.setFocusable(false);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.episode_state);
			ProgressBar cellPbr = (ProgressBar) convertView
					.findViewById(R.id.episode_progress);

			// The progress bar is attached to the DownloadItem only when the cell is first built;
			// later calls keep that pairing.
			downloadItem.setProgressBar(cellPbr);
			holder.downloadItem = downloadItem;
			holder.progressBar = cellPbr;

			convertView.setTag(holder);
			this.viewCache.put(episode.id, convertView);
		}

		// Close buttons appear only in delete mode, and only for episodes not bundled.
		if (showDeleteOnly && !episode.bundled) {
			holder.closeButton.setVisibility(View.VISIBLE);
		} else {
			holder.closeButton.setVisibility(View.INVISIBLE);
		}

		// The thumbnail name is the icon URL's bytes passed through CryptoUtil.encode, under the
		// thumbs/ prefix.
		String thumbId = "thumbs/" + CryptoUtil.encode(episode.iconUrl.getBytes());
		Bitmap bm = BitmapUtil.loadBitmap(this.context, thumbId);
		holder.thumb.setImageBitmap(bm);

		holder.thumb.setEnabled(true);

		// update episode state UI
		EpisodeGridAdapter.updateCellState(holder, episode);

		// bind thumb click listener
		holder.thumb.setOnClickListener(new EpisodeClickListener(this, episode,
				position, holder.stateText, this));

		// close btn listener (delete downloaded ep)
		holder.closeButton.setOnClickListener(new EpisodeDeleteClickListener(
				this, position, episode));

		// set episode bg image
		// Position modulo 4 picks the corner frame: 0 top-left, 1 top-right, 2 bottom-left, 3
		// bottom-right.
		if (position % 4 == 0) {
			// Positions on a page run 0 to 3, so each cell gets exactly one corner frame.
			holder.thumb.setBackgroundResource(R.drawable.thumb_bg_topleft);
		} else if (position % 4 == 1) {
			holder.thumb.setBackgroundResource(R.drawable.thumb_bg_topright);
		} else if (position % 4 == 2) {
			holder.thumb.setBackgroundResource(R.drawable.thumb_bg_bottomleft);
		} else if (position % 4 == 3) {
			holder.thumb.setBackgroundResource(R.drawable.thumb_bg_bottomright);
		}

		return convertView;
	}

}
