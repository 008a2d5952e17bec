/*
 * Swaps the ViewPager's private mScroller field for a PageScroller through reflection when the
 * pager is built from layout, so page changes run at that scroller's pace. If the field can't be
 * found or set, only the stack trace is printed and the pager keeps its own scroller.
 */
package com.fenvavel.lfstory2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * Episode pager whose page scrolls run through PageScroller in place of the pager's own scroller.
 */
public final class LFViewPager extends ViewPager {

	public LFViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(this, new PageScroller(this, context));
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}
}
