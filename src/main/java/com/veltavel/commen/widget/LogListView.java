package com.veltavel.commen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of order operation logs shown inside a scrolling page: it expands to the height of all its
 * rows instead of scrolling by itself.
 */
public class LogListView extends ListView {

    public LogListView(Context context) {
        super(context);
    }

    public LogListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures every row instead of one screen's worth, so the enclosing scroll view scrolls
        // the whole list. The shift keeps the size inside a MeasureSpec's 30 bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
