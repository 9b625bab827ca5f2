package com.veltavel.commen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with a letter index bar at its right edge (drawn by {@link SectionIndexOverlay}) for
 * lists whose adapter is a SectionIndexer, such as the city list. The bar is turned on with
 * setFastScrollEnabled(true).
 */
public class IndexableListView extends ListView {

    private SectionIndexOverlay indexOverlay;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the letter index bar instead of the system fast-scroll thumb. */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        if (enabled) {
            if (indexOverlay == null) {
                indexOverlay = new SectionIndexOverlay(getContext(), this);
                // A list that is already laid out gets no onSizeChanged until its size changes, so
                // the current size is handed over here.
                if (getWidth() > 0) {
                    indexOverlay.layout(getWidth(), getHeight(), getWidth(), getHeight());
                }
                indexOverlay.show();
            }
        } else if (indexOverlay != null) {
            indexOverlay.hide();
            // The system fast scroller is never turned on by this override, so off means no index
            // at all.
            indexOverlay = null;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Each new adapter is handed to the current overlay so its letters follow the list
        // contents.
        if (indexOverlay != null) {
            indexOverlay.bindAdapter(adapter);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (indexOverlay != null) {
            // Drawn after the rows so the bar sits on top of them.
            indexOverlay.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches the overlay consumes never reach the list, so the rows do not scroll under a
        // letter drag.
        if (indexOverlay != null && indexOverlay.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches on the index bar are kept from the rows so a drag picks letters.
        if (indexOverlay != null && indexOverlay.onTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (indexOverlay != null) {
            indexOverlay.layout(w, h, oldw, oldh);
        }
    }
}
