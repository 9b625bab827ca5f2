/*
 * Draws a vertical wheel of adapter strings around currentItem, shifted by scrollOffset pixels,
 * and turns touches into changes of currentItem. A drag goes from onTouchEvent through the
 * GestureDetector to doScroll. A fling starts the Scroller, and the animation runnable feeds each
 * frame's delta to the same doScroll; when the fling ends it calls settle, which runs the Scroller
 * again with settling set so the wheel snaps onto a row. doScroll is where drags and animations
 * move currentItem and notify change listeners; setCurrentItem does the same for direct jumps. The
 * scrolling flag pairs each start notice with a finish notice.
 */
package com.veltavel.privatecar.customview.timepick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items taken from a WheelAdapter: drag or fling to scroll, it settles on
 * the item in the middle band. Cyclic wheels wrap from the last item to the first. Change
 * listeners get the old and new index of the current item; scroll listeners are told when a
 * gesture starts and when the wheel has settled.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int TEXT_SIZE_SP = 16;
    private static final int ITEM_PADDING_DP = 10;
    private static final int SIDE_PADDING_DP = 8;
    private static final int SETTLE_DURATION = 300;
    private static final int TEXT_COLOR = 0xFF999999;
    private static final int CURRENT_TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;

    private final Paint textPaint;
    private final Paint currentPaint;
    private final Paint linePaint;
    /**
     * Row height: text height from the font metrics plus the item padding above and below; every
     * scroll step and the measured height are counted in it.
     */
    private final int itemHeight;
    private final int sidePadding;

    /**
     * Pixels the items are drawn below their resting place; stays within one item height.
     */
    private int scrollOffset;
    /**
     * Scroller y already passed on to doScroll; reset to 0 before each fling or snap so the
     * runnable sends only each frame's new pixels.
     */
    private int lastScrollY;
    /**
     * Set from the first drag or fling of a gesture until the snap ends, so start and finish
     * notices come in pairs.
     */
    private boolean scrolling;
    /**
     * True while the final snap to a row runs, false during a fling.
     */
    private boolean settling;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;

    private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        int itemPadding = dp(context, ITEM_PADDING_DP);
        sidePadding = dp(context, SIDE_PADDING_DP);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(TEXT_COLOR);
        // Copies the size and center alignment of textPaint, so only the color differs.
        currentPaint = new Paint(textPaint);
        currentPaint.setColor(CURRENT_TEXT_COLOR);
        linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        // At least one pixel; on a density-3 screen dp(context, 1) is 3, giving a 1.5-pixel line.
        linePaint.setStrokeWidth(Math.max(1, dp(context, 1) / 2f));

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        itemHeight = (int) Math.ceil(fm.descent - fm.ascent) + 2 * itemPadding;

        scroller = new Scroller(context);
        // Long press is turned off below so holding the finger still before dragging does not stop
        // the following onScroll calls.
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    // ------------------------------------------------------------------ state

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Any partial drag offset belongs to the old items, so the wheel restarts on a row.
        scrollOffset = 0;
        // Keeps currentItem a valid index for the new data (0 when empty); change listeners are
        // not told of this move.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        // Width depends on the item texts, so layout is redone.
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /**
     * Number of rows shown; an even count is drawn as the next odd one so the current row stays
     * in the middle.
     */
    public void setVisibleItems(int count) {
        // Values below 1 become 1.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves straight to index (wrapped on cyclic wheels, ignored when out of range otherwise) and
     * tells the change listeners.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps both ways: with 10 items, -1 becomes 9 and 12 becomes 2.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, currentItem);
        }
        invalidate();
    }

    private int getItemsCount() {
        // No adapter counts as no items, which the drawing, touch and scroll paths check for.
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    // ------------------------------------------------------------------ listeners

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(WheelChangeListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (WheelChangeListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        // The flag stops repeat start notices while one gesture's drags and flings follow each
        // other.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        // Sends the finish only if a start was sent.
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    // ------------------------------------------------------------------ measuring and drawing

    private int shownRows() {
        // 5 stays 5 and 4 becomes 5, so there are as many rows above the middle as below.
        return visibleItems % 2 == 0 ? visibleItems + 1 : visibleItems;
    }

    private int contentWidth() {
        int count = getItemsCount();
        float width = 0;
        // A positive maximum length reserves that many widths of "0"; the first 100 items can then
        // widen it, the cap bounding the cost of measuring long lists.
        int maxLength = adapter == null ? -1 : adapter.getMaximumLength();
        if (maxLength > 0) {
            width = textPaint.measureText("0") * maxLength;
        }
        for (int i = 0; i < count && i < 100; i++) {
            String text = adapter.getItem(i);
            if (text != null) {
                width = Math.max(width, textPaint.measureText(text));
            }
        }
        return (int) Math.ceil(width) + 2 * sidePadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size unless the parent's spec fixes or caps it.
        int width = resolveSize(contentWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * shownRows() + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // The two lines mark the one-row middle band; they are drawn even with no items.
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        if (count == 0) {
            return;
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline so the text's ascent and descent are centered on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // One extra row on each side is drawn so rows sliding in during a scroll are already
        // there: with 5 rows shown, i runs from -3 to 3.
        int half = shownRows() / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!cyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // A positive scrollOffset moves every row down, matching doScroll's sign.
            float y = centerY + i * itemHeight + scrollOffset;
            float distance = Math.abs(y - centerY);
            // Only the row whose center is within half a row of the middle gets the darker paint.
            Paint paint = distance < itemHeight / 2f ? currentPaint : textPaint;
            // Fades with distance, never below a quarter: with itemHeight 60 and half 3, a row 120
            // pixels off gets 1 - 120/210 = 0.43, alpha 109.
            int alpha = (int) (255 * Math.max(0.25f, 1f - distance / (itemHeight * (half + 0.5f))));
            paint.setAlpha(alpha);
            canvas.drawText(text, centerX, y + baselineShift, paint);
        }
        // Both paints are reused on every frame, so the fade's alpha is undone before the next
        // draw.
        textPaint.setAlpha(Color.alpha(TEXT_COLOR));
        currentPaint.setAlpha(Color.alpha(CURRENT_TEXT_COLOR));
    }

    // ------------------------------------------------------------------ scrolling

    /**
     * Shifts the items by delta pixels (positive moves them down, bringing earlier items to the
     * middle), moving the current item once the shift passes a whole row.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Truncating division keeps the sign: with itemHeight 60 and currentItem 5, an offset of
        // 130 gives rows 2, target 3 and 10 left; an offset of -70 gives rows -1, target 6 and -10
        // left.
        scrollOffset += delta;
        int rows = scrollOffset / itemHeight;
        int target = currentItem - rows;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else if (target < 0) {
            rows = currentItem;
            target = 0;
        } else if (target >= count) {
            rows = currentItem - count + 1;
            target = count - 1;
        }
        scrollOffset -= rows * itemHeight;
        if (!cyclic) {
            // Past the first or last item the wheel only gives a little, then stops.
            if (target == 0 && scrollOffset > 0) {
                // The example's 140 becomes 30, half a row, so settle later pulls it back to 0.
                scrollOffset = Math.min(scrollOffset, itemHeight / 2);
            } else if (target == count - 1 && scrollOffset < 0) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
            }
        }
        if (target != currentItem) {
            int old = currentItem;
            currentItem = target;
            notifyChanged(old, currentItem);
        }
        invalidate();
    }

    /**
     * Animates the remaining offset away so that a row rests in the middle band.
     */
    private void settle() {
        int count = getItemsCount();
        // By default the wheel returns to the current row; past half a row it goes on to the next
        // row if there is one. With itemHeight 60, an offset of 40 moves 20 more and ends on the
        // earlier row, while an offset of 20 moves -20.
        int distance = -scrollOffset;
        if (Math.abs(scrollOffset) > itemHeight / 2) {
            boolean towardsEarlier = scrollOffset > 0;
            boolean canMove = cyclic || (towardsEarlier ? currentItem > 0 : currentItem < count - 1);
            if (canMove) {
                distance = towardsEarlier ? itemHeight - scrollOffset : -itemHeight - scrollOffset;
            }
        }
        if (distance == 0) {
            finishScrolling();
            return;
        }
        // lastScrollY restarts with the Scroller at 0 so the first frame's delta is right.
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION);
        // Tells the runnable that the end of this animation ends the gesture instead of starting
        // another snap.
        settling = true;
        post(animation);
    }

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // Posting again runs one step per message-loop turn until the Scroller is done.
            if (more && !scroller.isFinished()) {
                post(this);
            } else if (settling) {
                settling = false;
                // Rests exactly on a row before the finish notice.
                scrollOffset = 0;
                invalidate();
                finishScrolling();
            } else {
                // A finished fling is followed by a snap to the nearest row.
                settle();
            }
        }
    };

    private final GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // A touch during a fling or snap stops it where it is, so the finger takes
                    // over from there; settling is cleared so the next release snaps anew.
                    if (!scroller.isFinished()) {
                        scroller.forceFinished(true);
                        removeCallbacks(animation);
                        settling = false;
                    }
                    // Returning true makes the view keep receiving the rest of the gesture.
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    startScrolling();
                    // distanceY is the previous y minus the current one, so negating it gives a
                    // positive delta when the finger moves down, moving items down as doScroll
                    // expects.
                    doScroll((int) -distanceY);
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    startScrolling();
                    lastScrollY = 0;
                    // The fling's y range is the whole list's height for non-cyclic wheels and
                    // practically unbounded for cyclic ones; doScroll still stops at the ends.
                    int limit = cyclic ? Integer.MAX_VALUE / 2 : itemHeight * getItemsCount();
                    // Starts at 0 so each frame's y is the distance flung so far; a downward
                    // velocity gives a positive y.
                    scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -limit, limit);
                    settling = false;
                    post(animation);
                    return true;
                }
            };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items every touch is consumed and ignored.
        if (getItemsCount() == 0) {
            return true;
        }
        if (getParent() != null) {
            // Stops a scrolling parent from taking over vertical drags.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // On release after a drag the Scroller is idle, so the wheel snaps now; after a fling it
        // is running, and the animation snaps when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }
}
