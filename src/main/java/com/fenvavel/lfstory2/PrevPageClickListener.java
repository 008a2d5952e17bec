/*
 * Handles the previous-page button as the mirror of NextPageClickListener: moves back one page and
 * updates both buttons and the saved page index.
 */
package com.fenvavel.lfstory2;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {

	final LFLandingActivity activity;
	
	PrevPageClickListener(LFLandingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Steps one page back; reaching page 0 disables the previous button, and a tap on page 0
		// does nothing.
		int prevIdx = ((Integer)this.activity.pageIndexes.get(this.activity.currentPlaylist)).intValue() - 1;
		
		// From page 1 prevIdx is 0, so the pager moves and previous is disabled; from page 0
		// prevIdx is -1 and nothing changes.
		if(prevIdx>=0){
			if(prevIdx==0){
				this.activity.previousPageButton.setEnabled(false);
			}
			this.activity.nextPageButton.setEnabled(true);
			// showPage follows so the stored page matches the pager for the next tap.
			this.activity.episodePager.setCurrentItem(prevIdx);
			this.activity.showPage(prevIdx);
		}
	}
	
}
