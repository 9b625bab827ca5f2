/*
 * Shows the signed-in user's flight orders in a paged list with pull-to-refresh and load-more.
 * onCreate builds one request entity (page 1, 10 per page, today's date as the start date) and
 * loads the first page. onRefresh resets to page 1 and replaces the list; onLoadMore moves to the
 * next page and appends to it. Every load posts the shared entity with the stored login token to
 * the order-list endpoint. Each finished request stops the list's indicators and records the
 * refresh time.
 */
package com.veltavel.boardingcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.boardingcard.entities.BoardingCardEntity;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.widget.XListView;
import com.veltavel.flight.entities.OrderListEntity;
import com.veltavel.flight.entities.OrderListResult;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_boarding_card)
public class BoardingCardActivity extends BaseActivity implements XListView.XListViewListener {
    @ViewInject(R.id.boardingOrdersList)
    private XListView orderListView;
    /**
     * Backs the adapter. Only the success callback changes it, and it calls notifyDataSetChanged
     * afterwards.
     */
    private List<OrderListEntity> orders = new ArrayList<>();
    private BoardingCardAdapter adapter;
    /**
     * A single request object is reused for every page; only its page index is rewritten between
     * loads.
     */
    private BoardingCardEntity cardEntity;
    /**
     * Page numbers start at 1. onRefresh resets this value, and onLoadMore raises it before
     * requesting.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private void updatePageIndex(int PageIndex) {
        cardEntity.setPageindex(String.valueOf(PageIndex));
    }

    /**
     * isRefresh decides whether a successful response replaces or extends the list. isLoadingOpen
     * is passed to HttpRequestHelper as its last constructor argument.
     */
    private synchronized void loadOrders(BoardingCardEntity boardingCardEntity, final boolean isRefresh, boolean isLoadingOpen) {
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        // A stored token that is empty or equal to "1" counts as logged out. In that case the
        // expired-login message is shown and the method returns without sending a request or
        // calling onLoadFinished.
        if (token.equals("") || token.equals("1")) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        boardingCardEntity.setUsertoken(token);

        //登录成功，然后获取
        HttpRequestHelper httpRequestHelper = null;
        if (isLoadingOpen) {
            httpRequestHelper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.orderListPath), boardingCardEntity, true);
        } else {
            httpRequestHelper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.orderListPath), boardingCardEntity, false);
        }

        httpRequestHelper.postAs(OrderListResult.class, new ResultCallback<OrderListResult>() {
            @Override
            public void onSuccess(OrderListResult result) {
                // Code "20027" carries orders, and "20015" means there are no more pages, so the
                // footer is hidden. The size check counts the whole accumulated list: a first page
                // of 7 hides the footer, but pages 1 and 2 totalling 13 leave it shown.
                if (result != null && result.getCode().equals("20027")) {
                    if (isRefresh) {
                        orders.clear();
                    }
                    orders.addAll(result.getOrderlist());
                    adapter.notifyDataSetChanged();
                    if (orders.size() < pageSize) {
                        orderListView.footerView.setVisibility(View.GONE);
                    }
                } else if (result != null && result.getCode().equals("20015")) {
                    orderListView.footerView.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "已经没有更多数据", Toast.LENGTH_SHORT).show();
                }
                if (result != null && !result.getCode().equals("20015")) {
                    ResultMessages.showResultError(BoardingCardActivity.this, result);
                }
                // Called in both callbacks so the pull and load-more indicators stop after each
                // request.
                onLoadFinished();
            }

            @Override
            public void onError(Throwable ex) {
                LogUtil.d("异常信息:" + ex.getMessage());
                Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
                onLoadFinished();
            }
        });
    }

    /**
     * Must run before the first loadOrders, which uses the cardEntity and adapter created here.
     */
    protected void initView() {
        orderListView.setPullLoadEnable(true);
        orderListView.setXListViewListener(this);
        cardEntity = new BoardingCardEntity();
        cardEntity.setPagesize(String.valueOf(pageSize));
        cardEntity.setPageindex(String.valueOf(pageIndex));
        Date date = new Date();
        // The start date is today in yyyy-MM-dd, formatted in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String startTime = simpleDateFormat.format(date);
        cardEntity.setFltstartdate(startTime);
        adapter = new BoardingCardAdapter(this, orders);
        orderListView.setAdapter(adapter);
    }
    private void onLoadFinished() {
        orderListView.stopRefresh();
        orderListView.stopLoadMore();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String refreshTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        orderListView.setRefreshTime(refreshTime);
		// Stores the same timestamp under key "time", with flag "isHave" set to true, in the
		// preferences named by orderTimeKey.
		SharedPrefsHelper.saveStringAndFlag(BoardingCardActivity.this, "time", refreshTime,"isHave",true,UrlConstants.orderTimeKey);
    }

    /**
     * A click on the boardingBack view opens BoardingCardWebActivity; this activity stays on the
     * back stack.
     */
    @Event(R.id.boardingBack)
    private void showBoardingCardWebView(View view) {
        Intent intent = new Intent(this, BoardingCardWebActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // The index advances before the request, and the response handlers never move it back.
        pageIndex = pageIndex + 1;
        updatePageIndex(pageIndex);
        loadOrders(cardEntity, false, false);
    }

    @Override
    public void onRefresh() {
        // With isRefresh true, the old orders are cleared only when a successful response arrives,
        // so the list stays visible during the request.
        pageIndex = 1;
        updatePageIndex(pageIndex);
        loadOrders(cardEntity, true, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The first load appends to the still-empty list and passes true as the helper's flag,
        // unlike refresh and load-more.
        loadOrders(cardEntity, false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports analytics event "D0001" on every resume.
        MobclickAgent.onEvent(this, "D0001");
    }
}
