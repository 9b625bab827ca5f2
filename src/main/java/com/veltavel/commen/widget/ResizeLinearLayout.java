package com.veltavel.commen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root LinearLayout of the city picker; it is resized by the window when the soft keyboard opens
 * and closes (the screen holds it only as a view).
 */
public class ResizeLinearLayout extends LinearLayout {

    /**
     * Adds nothing to LinearLayout; each constructor passes straight through. Inflation from a
     * layout uses the two-argument one.
     */
    public ResizeLinearLayout(Context context) {
        super(context);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
