/*
 * Slides a LinearLayout child in or out by animating its bottom margin. Setup reads the current
 * margin and chooses the target. A margin of 0 is animated down to minus the view's height, and
 * the view is then hidden. Any other margin is animated back to 0. Each frame writes the new
 * margin into the shared layout params and requests a layout.
 */
package com.veltavel.commen.customviews;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 动画设置类
 */
public class BottomMarginAnimation extends Animation {
    private View targetView = null;
    private LinearLayout.LayoutParams layoutParams = null;
    private int startMargin = 0;
    private int endMargin = 0;
    /**
     * Set on every frame to endMargin minus startMargin. For example, a view of height 120
     * starting at margin 0 gives -120.
     */
    public int marginDelta = 0;

    public BottomMarginAnimation(View targetView) {
        this.setupView(targetView, 100);
    }

    public BottomMarginAnimation(View targetView, int durationMillis) {
        this.setupView(targetView, durationMillis);
    }

    /**
     * The target view's layout params are cast to LinearLayout.LayoutParams,
     * so this animation is applicable only to children of a LinearLayout
     */
    private void setupView(View targetView, int durationMillis) {
        this.setDuration(durationMillis);
        this.targetView = targetView;
        this.layoutParams = (LinearLayout.LayoutParams) targetView
                .getLayoutParams();
        this.startMargin = this.layoutParams.bottomMargin;
        // getHeight() is 0 before the view has been laid out. In that case both margins are 0 and
        // the view does not move.
        this.endMargin = this.startMargin == 0 ? -this.targetView.getHeight()
                : 0;
        this.targetView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            this.layoutParams.bottomMargin = this.startMargin
                    + (int) ((this.endMargin - this.startMargin) * interpolatedTime);
            this.targetView.requestLayout();
        } else {
            this.layoutParams.bottomMargin = this.endMargin;
            this.targetView.requestLayout();
            if (this.endMargin != 0)
                this.targetView.setVisibility(View.GONE);
        }
        this.marginDelta = this.endMargin - this.startMargin;
    }

}
