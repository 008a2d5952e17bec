/*
 * Holds one episode cell's child views and its DownloadItem. It is stored as the cell view's tag,
 * so cached cells can be updated without new lookups.
 */
package com.fenvavel.lfstory2;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvavel.lfstory2.a.DownloadItem;

public final class EpisodeViewHolder {
    DownloadItem downloadItem;
    ProgressBar progressBar;
    TextView stateText;
    ImageButton closeButton;
    ImageButton thumb;
}
