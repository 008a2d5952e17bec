/*
 * Handles the next-page button: moves the episode pager one page on and keeps both page buttons
 * and the saved page index in step.
 */
package com.fenvavel.lfstory2;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {

	final LFLandingActivity activity;
	
	NextPageClickListener(LFLandingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Steps one page on; reaching the last page disables the next button, and a tap on the
		// last page does nothing.
		int nextIdx = ((Integer)this.activity.pageIndexes.get(this.activity.currentPlaylist)).intValue() + 1;
		// With 2 pages lastIdx is 1: from page 0 nextIdx is 1, so the pager moves and next is
		// disabled; from page 1 nextIdx is 2 and nothing happens.
		int lastIdx = this.activity.pageViews.size() - 1;
		
		if(nextIdx<=lastIdx){
			if(nextIdx==lastIdx){
				this.activity.nextPageButton.setEnabled(false);
			}
			this.activity.previousPageButton.setEnabled(true);
			// showPage follows so pageIndexes holds the new page for the next tap and for a later
			// return to this playlist.
			this.activity.episodePager.setCurrentItem(nextIdx);
			this.activity.showPage(nextIdx);
		}
	}
	
}
