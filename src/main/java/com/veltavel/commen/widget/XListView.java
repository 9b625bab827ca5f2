package com.veltavel.commen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;

/**
 * ListView with a pull-to-refresh header and a "load more" footer.
 * <p>
 * The header is list position 0, so adapter rows start at position 1 in item clicks. Pulling the
 * list down past the trigger height and letting go calls {@link XListViewListener#onRefresh};
 * tapping the footer, or scrolling to it while it is visible, calls
 * {@link XListViewListener#onLoadMore}. Each call must be ended with {@link #stopRefresh} or
 * {@link #stopLoadMore}. Callers hide {@link #footerView} once the last page has arrived.
 */
public class XListView extends ListView {

    /** Pull distance, in dp, that starts a refresh on release. */
    private static final int TRIGGER_DP = 60;
    /** Pull movement is damped so the header grows slower than the finger. */
    private static final float PULL_RATIO = 1.8f;

    /**
     * Receives the refresh and load-more requests. A screen that turns one gesture off
     * (setPullRefreshEnable(false) / setPullLoadEnable(false)) may leave its method out.
     */
    public interface XListViewListener {
        default void onRefresh() {
        }

        default void onLoadMore() {
        }
    }

    /** Pull-to-refresh header: a hint line and the last refresh time. */
    public View headerView;
    /** "Load more" footer; a GONE footer takes no room in the list. */
    public View footerView;

    private LinearLayout headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private TextView footerText;

    private XListViewListener listener;
    private OnScrollListener userScrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loadingMore;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private float lastY = -1;
    private int triggerHeight;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Trigger height in pixels; e.g. 60dp is 180px at density 3.
        triggerHeight = (int) (TRIGGER_DP * density);
        int padding = (int) (10 * density);

        // Header: the content's height is 0 at rest and follows the pull.
        LinearLayout header = new CollapsingLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText(R.string.xlistview_header_hint_normal);
        headerTime = new TextView(context);
        headerTime.setTextSize(12);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        header.addView(headerContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerView = header;
        // Not selectable, so taps on the header fire no item click.
        addHeaderView(headerView, null, false);

        // Footer: a tappable "load more" line.
        LinearLayout footer = new CollapsingLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerText = new TextView(context);
        footerText.setText(R.string.xlistview_footer_hint_normal);
        footerText.setPadding(padding, padding, padding, padding);
        footer.addView(footerText);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerView = footer;
        addFooterView(footerView, null, false);
        // Hidden until setPullLoadEnable(true). CollapsingLayout keeps the GONE footer from taking
        // room.
        footerView.setVisibility(View.GONE);

        // Installed through super, since this class's setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(scrollListener);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /** Turns the pull-down refresh on or off; off also hides the header. */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Only folds the header away; a refresh already running still has to be ended with
            // stopRefresh.
            setHeaderHeight(0);
        }
    }

    /** Turns loading more on or off, showing or hiding the footer with it. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            footerText.setText(R.string.xlistview_footer_hint_normal);
            footerView.setVisibility(View.VISIBLE);
        } else {
            // Drops an unfinished load, so the footer accepts a request again after the next
            // enable.
            loadingMore = false;
            footerView.setVisibility(View.GONE);
        }
    }

    /** Shows the last refresh time in the header. */
    public void setRefreshTime(String time) {
        headerTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
    }

    /** Ends a refresh and folds the header away. */
    public void stopRefresh() {
        refreshing = false;
        headerHint.setText(R.string.xlistview_header_hint_normal);
        setHeaderHeight(0);
    }

    /** Ends a load-more; the footer accepts the next request. */
    public void stopLoadMore() {
        loadingMore = false;
        footerText.setText(R.string.xlistview_footer_hint_normal);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The internal listener stays installed and forwards to the caller's one.
        userScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the header growing under the finger does not change
                // the measured distance.
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // -1 means no touch is tracked. A move seen without its DOWN starts tracking here
                // with dy 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerContent.getLayoutParams().height;
                // Opening starts only with a downward move at the very top. Once the header is
                // open, upward moves shrink it again.
                if (pullRefreshEnable && !refreshing && isAtTop() && (height > 0 || dy > 0)) {
                    // Damped pull; e.g. a 90px finger move adds 50px of header.
                    setHeaderHeight((int) (height + dy / PULL_RATIO));
                    headerHint.setText(headerContent.getLayoutParams().height >= triggerHeight
                            ? R.string.xlistview_header_hint_ready
                            : R.string.xlistview_header_hint_normal);
                    // Keeps the list pinned to its top while the header grows.
                    setSelection(0);
                }
                break;
            default:
                // UP, CANCEL and every other action end the drag. At or past the trigger height
                // the list refreshes; below it the header folds away.
                lastY = -1;
                if (pullRefreshEnable && !refreshing && headerContent.getLayoutParams().height > 0) {
                    if (headerContent.getLayoutParams().height >= triggerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The list still gets every event, so normal scrolling and clicks work alongside the pull.
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        // The first row has to be fully in view; position 0 partly scrolled off does not count as
        // the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private void startRefresh() {
        refreshing = true;
        // The header stays open at the trigger height until stopRefresh folds it.
        setHeaderHeight(triggerHeight);
        headerHint.setText(R.string.xlistview_header_hint_loading);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // onScroll calls this on every scroll step at the end of the list; loadingMore keeps that
        // down to one request until stopLoadMore.
        if (!pullLoadEnable || loadingMore || footerView.getVisibility() != View.VISIBLE) {
            return;
        }
        loadingMore = true;
        footerText.setText(R.string.xlistview_header_hint_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        // Upward moves can make the height negative; it is clamped to 0.
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int state) {
            // Kept so onScroll can tell a user scroll from layout passes, which report while idle.
            scrollState = state;
            if (userScrollListener != null) {
                userScrollListener.onScrollStateChanged(view, state);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // A user scroll that reaches the footer loads the next page.
            if (scrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                    && firstVisibleItem + visibleItemCount >= totalItemCount) {
                // totalItemCount includes the header and footer, so this fires when the footer row
                // comes into view.
                startLoadMore();
            }
            if (userScrollListener != null) {
                userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
            }
        }
    };

    /** Header/footer holder that takes no room when GONE, as ListView still lays GONE rows out. */
    private static class CollapsingLayout extends LinearLayout {
        CollapsingLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width follows the spec and height is 0; children are not measured.
            if (getVisibility() == GONE) {
                setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
