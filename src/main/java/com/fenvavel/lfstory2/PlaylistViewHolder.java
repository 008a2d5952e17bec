/*
 * Caches a playlist row's views in the row's tag, so getView skips repeated findViewById calls.
 */
package com.fenvavel.lfstory2;

import android.view.View;
import android.widget.LinearLayout;

final class PlaylistViewHolder {
    LinearLayout playlistView;
    View categoryItem;
}
