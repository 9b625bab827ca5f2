/*
 * Gesture listener that slides one view 120 pixels down on an upward fling and back to its rest
 * position on a downward fling. The boo flag records which position it last set, so repeated
 * flings in the same direction do nothing.
 */
package com.veltavel.p2b.widget;

import android.animation.ObjectAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 收拾滑动，上拉下拉事件
 */
public class ShouShiGesture extends GestureDetector.SimpleOnGestureListener {

	boolean boo;
	View view;
	View view2 = null;
	View view3 = null;

	public ShouShiGesture(View v, View v1, View v2, boolean boo) {
		this.view = v;
		this.view2 = v1;
		this.view3 = v2;
		this.boo = boo;

	}

	public ShouShiGesture(View v, boolean boo) {
		this.view = v;
		this.boo = boo;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// e1 is where the fling started, so a positive difference means the finger moved up; only
		// movement over 30 pixels counts.
		if (e1.getY() - e2.getY() > 30) {

			if (boo) {
				boo = false;
				ObjectAnimator.ofFloat(view, "translationY", 0, 120)
						.setDuration(500).start();

			}
		} else if (e2.getY() - e1.getY() > 30) {

			if (!boo) {
				boo = true;
				ObjectAnimator.ofFloat(view, "translationY", 120, 0)
						.setDuration(500).start();

			}

		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

}
