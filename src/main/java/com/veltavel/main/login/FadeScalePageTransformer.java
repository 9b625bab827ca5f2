package com.veltavel.main.login;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages to the left slide normally. The page to the right stays in place, fades out and shrinks,
 * so the next page seems to come from behind it.
 */
public class FadeScalePageTransformer implements ViewPager.PageTransformer{
	private static final float MIN_SCALE = 0.75f;
	
	@Override
	public void transformPage(View view, float position) {
		final int pageWidth = view.getWidth();
		if (position < -1) { // [-Infinity,-1)
			view.setAlpha(0);
		} else if (position <= 0) {//[-1,0]
			//use the default slide transition when moving to the left page
		    view.setAlpha(1);
		    view.setTranslationX(0);
		    view.setScaleX(1);
		    view.setScaleY(1);
		} else if (position <= 1) { // (0,1]
		      // Fade the page out.
			view.setAlpha(1 - position);
			
		      // Counteract the default slide transition
		     view.setTranslationX(pageWidth * -position);
		     
		      // Scale the page down (between MIN_SCALE and 1)
		      float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
		      // For example, position 0.5 gives 0.75 + 0.25 × 0.5 = 0.875. The scale runs from 1
		      // at position 0 down to MIN_SCALE at position 1.
		      view.setScaleX(scaleFactor);
		      view.setScaleY(scaleFactor);
		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
		     view.setAlpha(0);
		}
	}
}
