/*
 * Lists the user's flight orders page by page and opens the detail screen for a tapped order. Each
 * request first reads the login token from shared preferences and stops with a login-expired
 * message if the token is empty. loadOrderList posts the shared queryParams to the order list
 * endpoint and either appends to or replaces orderList, which the adapter displays. onCreate,
 * pull-to-refresh, load-more, keyboard search and the cancel button each set pageIndex before
 * calling it. loadOrderDetail posts one order number, patches empty-string fields in the JSON and
 * passes the parsed result to OrderDetailActivity.
 */
package com.veltavel.flight.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.enums.WhichActivity;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.widget.XListView;
import com.veltavel.flight.adapter.OrderListAdapter;
import com.veltavel.flight.entities.OrderDetailParamEntity;
import com.veltavel.flight.entities.OrderDetailResult;
import com.veltavel.flight.entities.OrderListEntity;
import com.veltavel.flight.entities.OrderListResult;
import com.veltavel.flight.entities.OrderQueryListParaEntity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.order_fragment)
public class FlightOrderActivity extends BaseActivity implements XListView.XListViewListener {
    @ViewInject(R.id.id_lv_order_all)
    private XListView orderListView;
    private OrderListAdapter orderAdapter;

    @ViewInject(R.id.order_fragment_no_data)
    private View noDataView;
    @ViewInject(R.id.order_fragment_search_layout)
    private RelativeLayout searchLayout;
    @ViewInject(R.id.searchOrderBox)
    private EditText searchBox;
    @ViewInject(R.id.searchCancelBtn_orderList)
    private TextView searchCancelButton;

    private static int unusedCount;
    /**
     * Shared, mutable request parameters. They are created in onCreate and then changed by search,
     * refresh and load-more, so the flight-number filter and page size carry across pages. The
     * cancel button replaces them with a fresh object.
     */
    private OrderQueryListParaEntity queryParams;
    /**
     * Page size sent to the server as a string. The list-end check in loadOrderList compares
     * against the literal 20, so the two values must change together.
     */
    private String pageSize = "20";
    /**
     * One-based page number. Refresh, search and cancel reset it to 1, and onLoadMore increments
     * it.
     */
    private int pageIndex = 1;

    /**
     * Backing list owned by this activity and handed to OrderListAdapter. Changes here appear on
     * screen only after notifyDataSetChanged.
     */
    private List<OrderListEntity> orderList = new ArrayList<OrderListEntity>();

    /***
     * 加载订单
     *
     * @param orderEntity
     */
    private void loadOrderDetail(OrderListEntity orderEntity) {
        // An empty token, which is also the default when none is saved, means the user is not
        // logged in, so no request is sent.
        String logintoken = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (logintoken.length() == 0) {
            ResultMessages.showLoginExpired(this.getApplicationContext());
            return;
        }

        OrderDetailParamEntity queryParams = new OrderDetailParamEntity();
        queryParams.setUsertoken(logintoken);
        queryParams.setOrderno(orderEntity.getOrderno());
        // Passes true, the value loadOrderList uses when its isShowWin flag asks for a wait
        // window.
        final HttpRequestHelper httpRequestHelper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.orderDetailPath), queryParams, true);
        httpRequestHelper.postString(new StringCallback() {
            @Override
            public void onSuccess(String result) {
                // Before parsing, rewrites fields the server sends as empty strings into JSON
                // null, and a null approvars into an empty array. For example, "passengers":""
                // becomes "passengers":null, so the field is not read as a string. The match is
                // literal, so whitespace around the colon would prevent the replacement.
                result = result.replace("\"contact\":\"\"", "\"contact\":null")
                        .replace("\"airorderflights\":\"\"", "\"airorderflights\":null")
                        .replace("\"passengers\":\"\"", "\"passengers\":null")
                        .replace("\"stgpassengers\":\"\"", "\"stgpassengers\":null")
                        .replace("\"tppassengers\":\"\"", "\"tppassengers\":null")
                        .replace("\"gqpassengers\":\"\"", "\"gqpassengers\":null")
                        .replace("\"approvars\":null", "\"approvars\":[]")
                        .replace("\"orderlog\":\"\"", "\"orderlog\":null");

                OrderDetailResult orderDetailResult = (OrderDetailResult) JsonUtils.fromJson(result, OrderDetailResult.class);
                // Only response code "20027" opens the detail screen. The null check comes first,
                // so a failed parse skips the getCode call.
                if (orderDetailResult != null && orderDetailResult.getCode().equals("20027")) {
                    Intent it = new Intent(FlightOrderActivity.this, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(UrlConstants.orderInfoDetailKey, orderDetailResult.getOrderdetail());
                    bundle.putSerializable(UrlConstants.orderInfoNoKey, orderEntity.getOrderno());
                    bundle.putString("createTime", orderDetailResult.getCreattime());
                    bundle.putString("serviceTime", orderDetailResult.getServertime());
                    bundle.putString("isaudit", orderDetailResult.getIsaudit());
                    bundle.putSerializable("whichActivity", WhichActivity.ORDERACTIVITY);
                    bundle.putString("serviceFee", orderDetailResult.getServicecharge());
                    // issend is true only when the list entry's flag is exactly the string "1".
                    bundle.putBoolean("issend", orderEntity.getIssend().equals("1"));
                    bundle.putString("is_reason", orderDetailResult.getIsreasons());
                    // Marks the order as using the old audit flow when the new-audit ticket id is
                    // empty.
                    bundle.putBoolean("isOldAudit", StringUtils2.isEmpty(orderDetailResult.getNewaudit().getTicketId()));
                    bundle.putSerializable("auditPersonInfo", orderDetailResult.getNewaudit());
                    bundle.putSerializable("baoxianList", (Serializable) orderDetailResult.getBaoxianlist());
                    it.putExtras(bundle);
                    startActivity(it);
                }
                ResultMessages.showResultError(FlightOrderActivity.this, orderDetailResult);
            }

            @Override
            public void onError(Throwable ex) {
                // Failures reported to onError only log the message and show a dialog. Nothing is
                // retried.
                LogUtil.d("异常信息:" + ex.getMessage());
                DialogUtil.showInfo(FlightOrderActivity.this, "网络不给力哦！");
            }
        });
    }

    /***
     * 加载订单列表
     *
     * @param queryParams 加载订单时需要的参数实体
     * @param isShowWin   是否展示等待窗口
     * @param isRefresh   是否为下拉刷新
     */
    private synchronized void loadOrderList(OrderQueryListParaEntity queryParams, boolean isShowWin, final boolean isRefresh) {
        String logintoken = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (logintoken.length() == 0) {
            ResultMessages.showLoginExpired(this.getApplicationContext());
            return;
        }
        // The token is set on the shared params on every call, so each page request carries the
        // currently saved token.
        queryParams.setUsertoken(logintoken);

        HttpRequestHelper httpRequestHelper;
        // The two branches differ only in the last constructor flag, which follows isShowWin. It
        // is true for the first load and for keyboard search, and false for refresh, load-more and
        // cancel.
        if (isShowWin)
            httpRequestHelper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.orderListPath), queryParams, true);
        else
            httpRequestHelper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.orderListPath), queryParams, false);

        httpRequestHelper.postAs(OrderListResult.class, new ResultCallback<OrderListResult>() {
            @Override
            public void onSuccess(OrderListResult result) {
                // On code "20027" the page is merged. A refresh clears orderList first and any
                // other call appends, so load-more grows the list one page at a time.
                if (result != null && result.getCode().equals("20027")) {
                    // 如果是刷新,则移除以前的数据
                    if (isRefresh) orderList.clear();
                    // 添加最后获取到的数据
                    orderList.addAll(result.getOrderlist());
                    // 刷新ListView
                    orderAdapter.notifyDataSetChanged();
                    // 更新刷新时间
                    updateRefreshTime();

                    // Uses the total list size, not the size of the page just received. If page 1
                    // returns 15 orders, 15 < 20 and pull-up loading is turned off. If page 2
                    // brings the total to 40, loading stays on and the footer is shown.
                    if (orderList.size() < 20)
                        orderListView.setPullLoadEnable(false); // 设置为 不允许上拉加载
                    else {
                        orderListView.setPullLoadEnable(true);
                        orderListView.footerView.setVisibility(View.VISIBLE); // 设置 底部为 显示
                    }

                    // 设置无数据页面是否显示
                    if (orderList.size() <= 0) {
                        // An empty list shows the no-data view and hides both the search bar and
                        // the list.
                        noDataView.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);
                        orderListView.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.VISIBLE);
                    }
                } else if (result != null && result.getCode().equals("20015")) {
                    // Code "20015" is treated as the end of the data. The footer is hidden and a
                    // toast says there is nothing more, while the orders already shown are kept.
                    orderListView.footerView.setVisibility(View.GONE);
                    Toast.makeText(
                        FlightOrderActivity.this.getApplicationContext(),
                        "已经没有更多数据",
                        Toast.LENGTH_SHORT).show();
                }

                // Passes each non-null result except code "20015", which has already produced its
                // own toast, to ResultMessages.showResultError.
                if (result != null && !result.getCode().equals("20015"))
                    ResultMessages.showResultError(FlightOrderActivity.this, result);
            }

            @Override
            public void onError(Throwable ex) {
                // On failure only a toast is shown, and orderList is left as it was.
                LogUtil.d("异常信息:" + ex.getMessage());
                Toast.makeText(FlightOrderActivity.this.getApplicationContext(),
                    "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /*** 更新刷新时间 */
    private void updateRefreshTime() {
        // 刷新成功,更新刷新时间并保存时间
        orderListView.stopRefresh();
        // Both stop calls run after every successful page, so whichever of pull-down or pull-up
        // started the request has its indicator ended.
        orderListView.stopLoadMore();
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = df.format(now);
        orderListView.setRefreshTime(orderTime);
        // Saves the timestamp under "time", with the "isHave" flag, in the orderTimeKey store.
        // onCreate reads these on the next launch to show the last refresh time.
        SharedPrefsHelper.saveStringAndFlag(this, "time", orderTime, "isHave", true, UrlConstants.orderTimeKey);
    }

    /*** 取消按钮 */
    @Event(R.id.searchCancelBtn_orderList)
    private void OnCancelListener(View view) {
        // Cancelling the search restarts from page 1 with a new params object whose passenger name
        // is empty. The flight-number filter set by keyboard search is dropped along with the old
        // object.
        pageIndex = 1;
        orderList.clear();
        LogUtil.d("执行了此方法");
        queryParams = new OrderQueryListParaEntity();
        queryParams.setPagesize(pageSize);
        queryParams.setPassengername("");
        queryParams.setPageindex(String.valueOf(pageIndex));

        loadOrderList(queryParams, false, false);
        searchCancelButton.setVisibility(View.GONE);
        orderListView.footerView.setVisibility(View.VISIBLE);
        searchBox.setText("");
        searchBox.clearFocus();
        hideSoftInput();
    }

    /*** onFocus事件 */
    @Event(value = R.id.searchOrderBox, type = View.OnFocusChangeListener.class)
    private void OnSearchChangeListener(View view, boolean hasFocus) {
        // Only gaining focus shows the cancel button. Losing focus leaves the button visible, and
        // the cancel handler is what hides it.
        if (hasFocus) {
            searchCancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Event(R.id.id_header_back)
    private void onExitsActivity(View view) {
        finish();
    }

    @Event(R.id.id_header_home)
    private void onHomeActivity(View view) {
        // Returns to the index screen through CommonUtils, then closes this activity.
        CommonUtils.restartToIndex(this);
        finish();
    }

    @Override
    public void onLoadMore() {
        // Advances the shared params to the next page. For example, after two loaded pages
        // pageIndex becomes 3, and the request is sent without a wait window and without clearing
        // orderList.
        pageIndex++;
        queryParams.setPageindex(String.valueOf(pageIndex));
        loadOrderList(queryParams, false, false);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        orderListView.footerView.setVisibility(View.VISIBLE);
        // Reloads page 1 with the current filter and passes isRefresh as true, so orderList is
        // cleared only once the new page arrives.
        pageIndex = 1;
        queryParams.setPageindex(String.valueOf(pageIndex));
        loadOrderList(queryParams, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("订单列表");

        // Pull-up loading starts enabled with its footer hidden. loadOrderList later decides
        // whether it stays enabled.
        orderListView.setPullLoadEnable(true);
        orderListView.footerView.setVisibility(View.GONE);

        queryParams = new OrderQueryListParaEntity();
        queryParams.setPagesize(pageSize);

        // The adapter receives orderList itself, which every later load changes in place.
        orderAdapter = new OrderListAdapter(this, orderList);
        orderListView.setAdapter(orderAdapter);

        // 没有保存过刷新时间则显示当前时间,否则显示上次刷新的时间点
        if (!SharedPrefsHelper.getBoolean2(this, UrlConstants.orderTimeKey, "isHave", false)) {
            // With no saved flag the current time is shown. Otherwise the saved time is shown,
            // with the default text used if the "time" key is absent.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            orderListView.setRefreshTime("" + df.format(new Date(System.currentTimeMillis())));
        } else {
            orderListView.setRefreshTime(SharedPrefsHelper.getString2(this, UrlConstants.orderTimeKey, "time", "刚刚"));
        }

        orderListView.setXListViewListener(this);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Subtracts one from the clicked position, so position 1 opens orderList.get(0).
                // The tapped row is then greyed out through the adapter.
                loadOrderDetail(orderList.get(position - 1));
                orderAdapter.greyOutTextViews(view);
            }
        });

        /*** 搜索框EditText聚焦时,根据键盘的回车键Search执行此方法 */
        searchBox.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false leaves the
                // event unconsumed, so the editor can still handle it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 点击输入法搜索后,收起输入法
                    InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    orderListView.footerView.setVisibility(View.VISIBLE); // 重新显示页脚
                    orderList.clear();
                    pageIndex = 1;
                    queryParams.setPageindex(String.valueOf(pageIndex));

                    // The search text filters by flight number and replaces orderList starting
                    // from page 1. The cancel button is the path that removes this filter.
                    queryParams.setFlightno(searchBox.getText().toString());
                    // 发送数据去刷新当前界面
                    loadOrderList(queryParams, true, false);
                }
                return false;
            }
        });

        // The first load shows the wait window and is the only request made before any user
        // action.
        loadOrderList(queryParams, true, false);
    }
}
