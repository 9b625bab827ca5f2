/*
 * Lists the user's meeting orders in a RecyclerView, fetching them 20 per page from the meeting
 * list endpoint with the stored login token. onCreate builds the shared request entity, then
 * setupViews wires pull-to-refresh and scroll-based paging. loadData posts that entity and appends
 * the results into meetingItems, which is the same list the adapter displays. Refresh and
 * load-more both write pageIndex into the request entity before calling loadData, so the entity
 * must exist before either runs.
 */
package com.veltavel.meeting;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.veltavel.R;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.meeting.list.MeetingListAdapter;
import com.veltavel.meeting.entity.MeetingListEntity;
import com.veltavel.meeting.entity.MeetingListResult;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class MeetingOrderActivity extends AppCompatActivity {

    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the UI thread, where the list and adapter are changed.
     */
    private Handler handler = new Handler();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MeetingListAdapter adapter;
    /**
     * The adapter holds this same list, so changes show after a notify call: loadData appends to
     * it and refresh clears it.
     */
    private List<MeetingListResult.MeetingListBean.BackInfoBean.ListTBean> meetingItems;
    private MeetingListEntity requestEntity;
    /**
     * 1-based page number that was last requested; pageCount is the total page count reported by
     * the server and caps how far pageIndex may advance.
     */
    private int pageIndex = 1;
    private int pageCount = 1;
    /**
     * Keeps repeated scroll callbacks from scheduling more than one delayed load. It is cleared
     * when the delayed runnable finishes, not when the response arrives.
     */
    boolean isLoadingMore;

    private void loadData(boolean isShowDialog) {
        LogUtil.d("进入");
        new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.meetingListPath),
                requestEntity, isShowDialog).postAs(MeetingListResult.class, new ResultCallback<MeetingListResult>() {
            @Override
            public void onSuccess(MeetingListResult meetingListResult) {
                if (meetingListResult != null) {
                    // Rows and the page count are taken only when the result code equals the
                    // expected string; any other code shows the server's error instead.
                    if (meetingListResult.getCode().equals("20020")) {
                        pageCount = meetingListResult.getMeetingList().getBackInfo().getPageCount();
                        meetingItems.addAll(meetingListResult.getMeetingList().getBackInfo().getListT());
                    } else {
                        ResultMessages.showResultError(MeetingOrderActivity.this, meetingListResult);
                    }
                    // Runs after both matching and non-matching codes, so the list and the refresh
                    // spinner settle either way; a null result skips all of this.
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.notifyItemRemoved(adapter.getItemCount());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
            }
        });
    }

    public void setupViews() {
        refreshLayout.setColorSchemeResources(R.color.Base);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("----------a");
                        // The list is cleared and reset to page 1 before the request, so the
                        // reload replaces the rows instead of appending to them; the zero delay
                        // only defers the work to the next main-loop pass.
                        meetingItems.clear();
                        pageIndex = 1;
                        requestEntity.setPageindex(pageIndex + "");
                        loadData(false);
                    }
                }, 0);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // True only when the last adapter row is visible, that is, when the user has
                // scrolled to the end.
                if (lastVisibleItem + 1 == adapter.getItemCount()) {

                    // Fewer items than the full pages requested so far means the last page came
                    // back short. For example, with pageIndex 2 and 35 items, 35 < 40, so load
                    // state 2 is set and no further page is requested.
                    if (meetingItems.size() < 20 * pageIndex) {
                        adapter.setLoadState(2);
                        return;
                    }

                    adapter.setLoadState(1);

                    // Paging is skipped while a pull-to-refresh is running, because that reload
                    // resets pageIndex and clears the list.
                    if (refreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }

                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The page advances only while it is below the server's page
                                // count; with pageIndex 3 of pageCount 3 the runnable only resets
                                // the flag.
                                if (pageIndex < pageCount) {
                                    pageIndex = pageIndex + 1;
                                    requestEntity.setPageindex(pageIndex + "");
                                    loadData(false);
                                }

                                Log.d("test", "load more completed");
                                isLoadingMore = false;
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("test", "StateChanged = " + newState);
            }
        });

        adapter.setOnItemClickListener(new MeetingListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("test", "item position = " + position);
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_order);

        this.setTitle("会议订单");

        recyclerView = (RecyclerView) findViewById(R.id.meeting_recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.meeting_swipeRefreshLayout);
        meetingItems = new ArrayList<>();
        adapter = new MeetingListAdapter(MeetingOrderActivity.this, meetingItems);

        // With no stored token the method returns before the request entity exists and before
        // setupViews runs, so the empty list is shown with no refresh or paging wired.
        String userToken = SharedPrefsHelper.getStringOr(this.getApplicationContext(),
                UrlConstants.loginTokenKey, "");
        if (userToken.length() == 0)
            return;

        //首次进入加载数据
        requestEntity = new MeetingListEntity();
        requestEntity.setPageindex(pageIndex + "");
        requestEntity.setPagesize("20");
        requestEntity.setUsertoken(userToken);

        // setupViews must follow the creation of requestEntity, because its listeners write the
        // page index into that entity.
        setupViews();
        loadData(false);
    }
}
