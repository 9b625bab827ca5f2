/*
 * A grid in which every visible child is forced to exactly mCellWidth by mCellHeight. onMeasure
 * measures the children, then works out how many columns fit and how many rows follow. onLayout
 * repeats the column count from the final width and places children by their index among visible
 * ones, so GONE children leave no gap. Until both sizes are set they are 0 and the children
 * measure to nothing.
 */
package com.veltavel.commen.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in equal fixed-size cells, left to right, wrapping onto a new row when
 * the width is used up. The cell size is set by the caller (setmCellWidth / setmCellHeight),
 * usually from one measured child.
 */
public class FixGridLayout extends ViewGroup {

    private int mCellWidth;
    private int mCellHeight;

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each setter requests a layout so the grid reflows at once.
     */
    public void setmCellWidth(int w) {
        mCellWidth = w;
        requestLayout();
    }

    public void setmCellHeight(int h) {
        mCellHeight = h;
        requestLayout();
    }

    /**
     * Without a cell width, one column avoids dividing by zero, and at least one column is kept
     * when a cell is wider than the space. For 100 px cells, 300 px gives 3 columns and 250 px
     * gives 2.
     */
    private int columnsFor(int width) {
        if (mCellWidth <= 0) {
            return 1;
        }
        return Math.max(1, width / mCellWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY);
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY);
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(cellWidthSpec, cellHeightSpec);
                count++;
            }
        }
        // The wanted width is all visible cells in one row plus padding, at least one cell wide;
        // resolveSize caps it by the parent, so 5 cells of 100 under AT_MOST 320 gives 320.
        int width = resolveSize(mCellWidth * Math.max(count, 1) + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int columns = columnsFor(width - getPaddingLeft() - getPaddingRight());
        // Ceiling division: 5 children in 3 columns give (5+2)/3 = 2 rows, and 0 children give 0
        // rows, leaving only padding.
        int rows = (count + columns - 1) / columns;
        int height = resolveSize(mCellHeight * rows + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columnsFor(r - l - getPaddingLeft() - getPaddingRight());
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The index counts only visible children, so index 4 in 3 columns lands in column 1 of
            // row 1.
            int left = getPaddingLeft() + (index % columns) * mCellWidth;
            int top = getPaddingTop() + (index / columns) * mCellHeight;
            child.layout(left, top, left + mCellWidth, top + mCellHeight);
            index++;
        }
    }
}
