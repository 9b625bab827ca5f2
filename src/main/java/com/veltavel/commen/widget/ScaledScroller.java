/*
 * Scroller whose startScroll multiplies the requested duration by a settable factor, slowing down
 * or speeding up scroll animations.
 */
package com.veltavel.commen.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {

    private double scaleFactor = 1;

    public ScaledScroller(Context context) {
        super(context);
    }

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scale) {
        this.scaleFactor = scale;
    }

    @Override
    public void startScroll(int startX, int startY,
                            int dx, int dy, int duration) {
        // Example: a duration of 250 with factor 1.5 gives 375 ms. The cast truncates, so factor
        // 0.333 gives 83.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }

}
