package com.veltavel.commen.display;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the given context's screen.
 */
public class DensityUtil2 {

    public static int dip2px(Context context, float dip) {
        // The + 0.5 rounds to the nearest pixel for positive values: 3 dp at 1.5 is 4.5 and gives
        // 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
