/*
 * Shows a fixed list of views as pager pages through the View-based PagerAdapter callbacks, each
 * of which casts the container to ViewPager. Each page's key is the view itself, matched by
 * identity in isViewFromObject. No state is saved or restored.
 */
package com.veltavel.commen.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ViewListPagerAdapter(List<View> views) {
		super();
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void finishUpdate(View arg0) {
		// Nothing
	}

	/**
	 * Adds the view at this position to the pager and returns that same view as the page key,
	 * which destroyItem later removes.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		// Nothing
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
		// Nothing
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}
}
