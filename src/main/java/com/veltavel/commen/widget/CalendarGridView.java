package com.veltavel.commen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;

/**
 * Month grid of a calendar row: seven columns, one per weekday, expanded to the height of all its
 * weeks since it sits inside the scrolling month list.
 */
public class CalendarGridView extends GridView {

    public CalendarGridView(Context context) {
        super(context);
        init();
    }

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setNumColumns(7);
        setGravity(Gravity.CENTER);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        // The grid never scrolls by itself, so it has no scroll bar.
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec this large makes GridView measure every row, so the grid is as tall as
        // all its weeks. The shift keeps the size inside the 30 bits a MeasureSpec holds.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
