/*
 * Scroller with a decelerating interpolator that forces every scroll to last 500 ms.
 */
package com.fenvavel.lfstory2;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public final class PageScroller extends Scroller {
	final LFViewPager pager;

	public PageScroller(LFViewPager pager, Context context) {
		super(context, new DecelerateInterpolator());
		this.pager = pager;
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		// Whatever duration is requested, 500 ms is passed on instead.
		super.startScroll(startX, startY, dx, dy, 500);
	}
}
