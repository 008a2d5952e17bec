/*
 * Serves a fixed list of prebuilt page views to a ViewPager, adding a view to the pager when its
 * page is instantiated.
 */
package com.fenvavel.lfstory2;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public final class ViewPagerAdapter extends PagerAdapter{

	private ArrayList pages;
	
	public ViewPagerAdapter(ArrayList pages){
		this.pages = pages;
	}


	@Override
	public final int getCount() {
		return this.pages.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) this.pages.get(position));
		// The page view itself is returned as the key, which is why isViewFromObject can compare
		// by identity.
		return this.pages.get(position);
	}

	
	// removes the page view from the pager
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}


	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
