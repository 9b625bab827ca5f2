// Stand-in for the spinnerwheel library's AbstractWheel: a vertical column of row views built from
// the adapter with the current item in the middle row. Dragging moves the current item one row per
// row height; a tap makes the tapped row current and reports it to the click listeners.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends LinearLayout {

    private static final float SIDE_ROW_ALPHA = 0.4f;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows the adapter's items with the first one current. */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index (clamped to the items) and tells the changing listeners if it moved. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // An index out of range is clamped to the first or last item in this stub, while the
        // library's non-cyclic wheel ignores such an index.
        index = Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** Number of rows shown; the current item sits in the middle one. */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int firstShownIndex() {
        return currentItem - visibleItems / 2;
    }

    /** Rebuilds the rows; rows before the first or after the last item stay blank. */
    private void rebuild() {
        removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int first = firstShownIndex();
        for (int i = first; i < first + visibleItems; i++) {
            boolean inRange = i >= 0 && i < count;
            View row = adapter.getItem(inRange ? i : 0, null, this);
            row.setVisibility(inRange ? VISIBLE : INVISIBLE);
            row.setAlpha(i == currentItem ? 1f : SIDE_ROW_ALPHA);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The rows are display only; the wheel handles every touch itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                // The stub moves only in whole rows, with no scroll animation or fling, unlike the
                // library's wheel.
                int rowHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
                if (dragging && rowHeight > 0) {
                    // Dragging up brings later items to the middle.
                    int steps = (int) ((lastY - event.getY()) / rowHeight);
                    if (steps != 0) {
                        lastY -= steps * rowHeight;
                        setCurrentItem(currentItem + steps);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    onTap(event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void onTap(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (y >= row.getTop() && y < row.getBottom()) {
                int index = firstShownIndex() + i;
                if (index >= 0 && index < itemsCount()) {
                    setCurrentItem(index);
                    for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                        listener.onItemClicked(this, index);
                    }
                }
                return;
            }
        }
    }
}
