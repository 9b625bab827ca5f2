/*
 * Serves a fixed list of prebuilt Views to a ViewPager. instantiateItem adds the page's View at
 * index 0 of the pager and returns that same View as the page key, so isViewFromObject can compare
 * by identity. destroyItem removes the View at the position, and no paging state is saved or
 * restored.
 */
package com.veltavel.commen.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 
 * 主要用于继承PagerAdapter
 */
public class ViewPagerAdapter extends PagerAdapter{
	private List<View> pages;
	
	public ViewPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View arg0) {}

	@Override
	public int getCount() {
		// A null page list counts as zero pages.
		if (pages != null) {
			return pages.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}
}
