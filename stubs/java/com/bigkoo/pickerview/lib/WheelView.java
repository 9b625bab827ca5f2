// Stand-in for the pickerview library's WheelView: draws the adapter's items as a column of text
// rows with the current item (and its label) in the middle between two lines. Dragging moves the
// current item one row per row height; tapping a row makes it current.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int CENTER_COLOR = Color.rgb(0x33, 0x33, 0x33);
    private static final int SIDE_COLOR = Color.rgb(0xaa, 0xaa, 0xaa);
    private static final int LINE_COLOR = Color.rgb(0xd5, 0xd5, 0xd5);
    private static final float DEFAULT_TEXT_SP = 18;

    /** Text size in pixels; 0 or less means the default size. */
    public int textSize;

    private WheelAdapter adapter;
    private int currentItem;
    private String label;
    private boolean cyclic;
    private final List<WheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows the adapter's items; the current index is kept if still in range. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = itemsCount();
        currentItem = count == 0 ? 0 : Math.min(currentItem, count - 1);
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** Text drawn after the current item, e.g. "年". */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Whether moving past either end wraps around. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index (wrapped when cyclic, else clamped) and tells the listeners if it moved. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (WheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(WheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float textPixels() {
        return textSize > 0 ? textSize : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_TEXT_SP, getResources().getDisplayMetrics());
    }

    private int rowHeight() {
        return (int) (textPixels() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(rowHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rowHeight = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        paint.setColor(LINE_COLOR);
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, paint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, paint);

        int count = itemsCount();
        paint.setTextSize(textPixels());
        float baseline = -(paint.ascent() + paint.descent()) / 2f;
        int half = VISIBLE_ITEMS / 2;
        for (int offset = -half; offset <= half && count > 0; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            if (offset == 0 && label != null) {
                text += label;
            }
            paint.setColor(offset == 0 ? CENTER_COLOR : SIDE_COLOR);
            canvas.drawText(text, x, centerY + offset * rowHeight + baseline, paint);
        }
    }

    /**
     * Drags here move the current item in whole rows with no scrolling animation and no fling,
     * unlike the library's wheel, which scrolls smoothly and keeps turning after a fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Dragging up brings later items to the middle.
                    int steps = (int) ((lastY - event.getY()) / rowHeight());
                    if (steps != 0) {
                        lastY -= steps * rowHeight();
                        setCurrentItem(currentItem + steps);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    int offset = Math.round((event.getY() - getHeight() / 2f) / rowHeight());
                    setCurrentItem(currentItem + offset);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
