/*
 * Shows the user's orders filtered by status YCP as a paged list. It loads 20 orders per request
 * from the order-list endpoint and appends each page to the end of the shared orders list, which
 * the adapter holds as the same instance. Scrolling to the end raises pageIndex and reloads with
 * the same queryParam until a 20015 answer sets noMoreData. Tapping a row fetches that order's
 * detail, rewrites empty-string fields to null and opens OrderDetailActivity. The adapter reports
 * a removed order through onText, which drops it from the list.
 */
package com.veltavel.flight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.OrderRemovedListener;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.util.AssetXmlLoader;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.widget.LoadMoreListView;
import com.veltavel.flight.adapter.OrderListAdapter2;
import com.veltavel.flight.entities.OrderDetailParamEntity;
import com.veltavel.flight.entities.OrderDetailResult;
import com.veltavel.flight.entities.OrderListEntity;
import com.veltavel.flight.entities.OrderListResult;
import com.veltavel.flight.entities.OrderQueryListParaEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_retreatorder)
public class RetreatorOrderActivity extends BaseActivity implements OrderRemovedListener {
    @ViewInject(R.id.id_tv_activity_hearder_title)
    private TextView titleText;
    @ViewInject(R.id.id_activity_retretorder_order_list)
    private LoadMoreListView orderListView;

    /**
     * Created in onCreate around the same orders list instance, so it must exist before loadOrders
     * or onText touch it.
     */
    private OrderListAdapter2 orderAdapter;
    private List<OrderListEntity> orders = new ArrayList<>();
    private static final int PAGE_SIZE = 20;
    /**
     * One-based page number sent as pageindex. The load-more listener raises it and a failed
     * request lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Set once the server answers 20015. After that the load-more listener only closes the footer
     * and sends no request.
     */
    private boolean noMoreData = false;
    private OrderQueryListParaEntity queryParam;
    /**
     * Posts the query and, on code 20027, appends the returned page to orders rather than
     * replacing it, so pages build up in request order. The load-more footer is closed first in
     * every response path and in the error path.
     */
    private void loadOrders(final OrderQueryListParaEntity param) {
        HttpRequestHelper request = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.orderListPath), param);
        request.postAs(OrderListResult.class, new ResultCallback<OrderListResult>() {
            @Override
            public void onSuccess(OrderListResult result) {
                orderListView.onLoadMoreComplete();
                if (result != null && result.getCode().equals("20027")) {
                    orders.addAll(result.getOrderlist());
                    orderAdapter.setOrders(orders);
                    orderAdapter.notifyDataSetChanged();
                } else if (result == null) {
                    DialogUtil.showInfo(RetreatorOrderActivity.this, "网络不给力哦！");
                } else if (result.getCode().equals("20015")) {
                    //没有相关数据
                    noMoreData = true;
                    LogUtil.d("queryParameter.getPageindex()" + param.getPageindex());
                    // Page index 1 or 0 means the first page came back empty, so a dialog is
                    // shown. A later page, for example 3, only shows a short toast.
                    if ("1".equalsIgnoreCase(param.getPageindex()) || "0".equalsIgnoreCase(param.getPageindex())) {
                        DialogUtil.showInfo(RetreatorOrderActivity.this, "没有相关数据");
                    } else {
                        Toast.makeText(RetreatorOrderActivity.this, "已经是最后一条数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    DialogUtil.showInfo(RetreatorOrderActivity.this, AssetXmlLoader.getErrorMessage( RetreatorOrderActivity.this,  result.getCode()));
                }
                // Every answered request other than 20015 is also passed to showResultError,
                // including the 20027 case.
                if (result != null && !result.getCode().equals("20015")) {
                    ResultMessages.showResultError(RetreatorOrderActivity.this, result);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("异常信息:" + e.getMessage());
                // Undoes the increment from the load-more listener. After a failed request for
                // page 2, pageIndex is 1 again and the next scroll asks for page 2 once more.
                pageIndex--;
                orderListView.onLoadMoreComplete();
            }
        });
    }
    /**
     * Needs a stored login token. With none, it shows the login-expired message and sends nothing.
     */
    private void openOrderDetail(final String orderNo) {
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if(token.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        OrderDetailParamEntity param = new OrderDetailParamEntity();
        param.setUsertoken(token);
        param.setOrderno(orderNo);
        HttpRequestHelper request = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.orderDetailPath), param);
        request.postString(new StringCallback() {
            @Override
            public void onSuccess(String result) {
                // Each listed field that arrives as an empty string, for example "passengers":"",
                // is rewritten to "passengers":null before parsing into OrderDetailResult. replace
                // works on literal text, so only the exact form with no spaces around the colon is
                // matched.
                result = result.replace("\"contact\":\"\"", "\"contact\":null");
                result = result.replace("\"airorderflights\":\"\"", "\"airorderflights\":null");
                result = result.replace("\"passengers\":\"\"", "\"passengers\":null");
                result = result.replace("\"stgpassengers\":\"\"", "\"stgpassengers\":null");
                result = result.replace("\"tppassengers\":\"\"", "\"tppassengers\":null");
                result = result.replace("\"gqpassengers\":\"\"", "\"gqpassengers\":null");
                result = result.replace("\"orderlog\":\"\"", "\"orderlog\":null");
                OrderDetailResult info = JsonUtils.fromJson(result, OrderDetailResult.class);
                // Only code 20027 opens the detail screen. The detail and the order number go in
                // one Bundle under the UrlConstants keys, and the insurance list goes under the
                // literal key baoxianList.
                if (info != null && info.getCode().equals("20027")) {
                    Intent intent = new Intent(RetreatorOrderActivity.this, OrderDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable(UrlConstants.orderInfoDetailKey, info.getOrderdetail());
                    b.putSerializable(UrlConstants.orderInfoNoKey, orderNo);
                    b.putSerializable("baoxianList", (Serializable) info.getBaoxianlist());
                    intent.putExtras(b);
                    startActivity(intent);
                }
                ResultMessages.showResultError(RetreatorOrderActivity.this, info);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("异常信息:" + e.getMessage());
                DialogUtil.showInfo(RetreatorOrderActivity.this, "网络不给力哦！");
            }
        });
    }
    @Event(value = R.id.backAction)
    private void onExitsActivity(View v){
        finish();
    }
    /**
     * The header home icon returns to the start screen and also finishes this activity.
     */
    @Event(value = R.id.id_iv_activity_hearder_img_home)
    private void onHomeActivity(View v) {
        CommonUtils.restartToIndex(this);
        finish();
    }

    /**
     * Rebuilds orders without every entry whose order number equals orderNo, so repeated numbers
     * all go; for orders A, B, A and orderNo A the list becomes B. Copying into temp first lets
     * orders be cleared and refilled as the same instance the adapter holds.
     */
    @Override
    public void onText(String orderNo) {
        List<OrderListEntity> temp = new ArrayList<>();
        temp.addAll(orders);
        orders.clear();
        for(OrderListEntity order : temp) {
            if (order.getOrderno().equals(orderNo)) continue;
            orders.add(order);
        }
        orderAdapter.setOrders(orders);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("改签退票");

        orderAdapter = new OrderListAdapter2(this, orders, this);
        orderListView.setAdapter(orderAdapter);
        queryParam = new OrderQueryListParaEntity();
        // An empty token shows a dialog whose confirm sends the user to login and closes this
        // screen. Otherwise the token goes into the query.
        String loginToken = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (loginToken == "") {
            DialogUtil.showInfo(this, "登录超时,请重新登录", new ConfirmCallback2() {
                @Override
                public void onConfirm() {
                    CommonUtils.restartToLoginDefault(RetreatorOrderActivity.this);
                    finish();
                }
            });
        } else {
            queryParam.setUsertoken(loginToken);
        }

        // The query is fixed to status YCP and a page size of 20, starting at page 1.
        queryParam.setOrderstatussel("YCP");
        queryParam.setPagesize(String.valueOf(PAGE_SIZE));
        queryParam.setPageindex(String.valueOf(pageIndex));

        orderListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (noMoreData) {
                    orderListView.onLoadMoreComplete();
                } else {
                    //加载更多
                    pageIndex++;
                    queryParam.setPageindex(String.valueOf(pageIndex));
                    loadOrders(queryParam);
                }
            }
        });
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes orders directly, so the adapter must show orders in the
                // same order as the list.
                openOrderDetail(orders.get(position).getOrderno());
            }
        });
        // Resets the paging state before the first request for page 1.
        noMoreData = false;
        pageIndex = 1;

        loadOrders(queryParam);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
