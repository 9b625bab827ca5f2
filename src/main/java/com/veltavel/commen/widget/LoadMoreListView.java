/*
 * Extends ListView so that scrolling to the end shows a footer and fires a load-more callback once
 * per load. Every constructor calls init, which adds the hidden footer and installs an internal
 * scroll listener. Any listener set from outside is only stored, and the internal one forwards
 * calls to it. The isLoading flag blocks further callbacks until the caller invokes
 * onLoadMoreComplete, which also hides the footer again.
 */
package com.veltavel.commen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.veltavel.R;

public class LoadMoreListView extends ListView {


    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 是否正在加载中，加载完成前不再触发OnLoadMoreListener回调
     */
    private boolean isLoading;
    private View footerView;
    private OnLoadMoreListener loadMoreListener;
    /**
     * 记录滚动状态
     */
    private int scrollState;

    /**
     * Runs after the super constructor returns, so the scrollListener field initializer has
     * already run and the listener handed to super is non-null. The footer is added with no data
     * and as non-selectable.
     */
    private void init(final Context context) {
        footerView = View.inflate(context, R.layout.load_more_footer, null);
        addFooterView(footerView, null, false);

        hideFooter();// 初始化完成，隐藏它

        // Goes through super because this class's own setOnScrollListener only records the
        // listener.
        super.setOnScrollListener(scrollListener);
    }

    private void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("WeakerAccess")
    public void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    /**
     * Must be called when a load finishes, because until then the scroll handler never fires
     * onLoadMore again.
     */
    public void onLoadMoreComplete() {
        isLoading = false;// 加载完成后要将标志置回

        hideFooter();//同时隐藏
    }

    /**
     * 调用OnLoadMoreListener的条件成立要满足三个条件：
     * 滚动到底部、不在加载中、滚动状态不是停顿状态
     */
    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (userScrollListener != null) {
                userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            // 所有条目都已可见时不触发加载更多
            if (visibleItemCount == totalItemCount) {
                hideFooter();
            } else if (!isLoading && (firstVisibleItem + visibleItemCount >= totalItemCount) && scrollState != SCROLL_STATE_IDLE) {
                showFooter();// 显示加载页脚
                isLoading = true;// 标记当前正在加载中

                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            LoadMoreListView.this.scrollState = scrollState;

            if (userScrollListener != null) {
                userScrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    };

    protected static final String TAG = "LoadMoreListView";
    private OnScrollListener userScrollListener;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * 外部设置的滚动监听只被记录，由内部滚动监听转发调用
     *
     * @param l
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l; // 记录用户滚动监听
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

}
