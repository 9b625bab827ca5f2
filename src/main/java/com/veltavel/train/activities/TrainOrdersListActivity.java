/*
 * Shows the signed-in user's train ticket orders as a paged, pull-to-refresh list with a username
 * search box, and opens an order's detail screen on tap. onCreate wires the adapter and listeners,
 * then loads page 1; search, pull-down refresh and pull-up load-more all change the shared
 * requestEntity and pageIndex and call loadOrders again. Every successful page is appended to
 * orderList, the adapter's backing list, so any fresh query must clear that list first. Tapping a
 * row posts its order number to the detail endpoint and passes the returned result to
 * TrainOrdersDetailActivity.
 */
package com.veltavel.train.activities;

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
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.widget.XListView;
import com.veltavel.train.entities.TrainOrderDetaileResult;
import com.veltavel.train.entities.TrainOrdersDetailEntity;
import com.veltavel.train.entities.TrainOrdersEntity;
import com.veltavel.train.entities.TrainOrdersResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 火车票订单列表界面
 */
@ContentView(R.layout.activity_train_orders_list)
public class TrainOrdersListActivity extends BaseActivity implements XListView.XListViewListener {

    @ViewInject(R.id.train_order_all)
    private XListView orderListView;//订单列表

    /**
     * Renders each OrderListEntity in orderList through the convert callback defined in onCreate.
     */
    BaseViewHolderAdapter<TrainOrdersResult.OrderListEntity> adapter;

    /**
     * The same list object is handed to the adapter, so it is cleared and appended in place and
     * never replaced.
     */
    List<TrainOrdersResult.OrderListEntity> orderList;

    @ViewInject(R.id.no_data_layout)//无数据
    private View noDataLayout;

    //搜索
    @ViewInject(R.id.train_order_search_layout)
    private RelativeLayout searchLayout;
    /**
     * searchBox below is bound to the same view id; only this field is used by the shown code.
     */
    @ViewInject(R.id.train_searchOrderBox)
    private EditText searchEditText;

    /*搜索框*/
    @ViewInject(R.id.train_searchOrderBox)
    private EditText searchBox;

    /**
     * One-based page counter, kept as a string in requestEntity; loadOrders treats "1" as the
     * first page.
     */
    int pageIndex = 1;//页数
    int pageSize = 10;//一页请求多少条数据

    /**
     * Reused for every list request, so fields set earlier, such as the search username, carry
     * over into later refreshes and page loads.
     */
    TrainOrdersEntity requestEntity;//请求的实体对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitleText("\u706b\u8f66\u7968\u8ba2\u5355");
        requestEntity = new TrainOrdersEntity();//请求的实体对象
        requestEntity.setPageindex("" + pageIndex);//设置页数

        orderListView.setPullLoadEnable(true);//允许上拉加载
        // The footer stays hidden until a search runs or a full page comes back.
        orderListView.footerView.setVisibility(View.GONE);

        //XListView初始化
        if (!SharedPrefsHelper.getBoolean2(this, UrlConstants.ordersListTimeKey, "isHave", false)) {//未保存过刷新时间
            // Used only before any refresh time has been saved; updateRefreshTime stores one
            // together with the "isHave" flag after each successful load.
            SimpleDateFormat mDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String t2 = mDateFormat2.format(new Date(System.currentTimeMillis()));
            orderListView.setRefreshTime("" + t2);
        } else {//以前刷新过,则显示保存的时间
            orderListView.setRefreshTime(SharedPrefsHelper.getString2(this, UrlConstants.ordersListTimeKey, "time", "\u521a\u521a"));//设置刷新时间
        }

        orderList = new ArrayList<>();
        adapter = new BaseViewHolderAdapter<TrainOrdersResult.OrderListEntity>(this, orderList, R.layout.train_orders_list_itemlayout) {
            @Override
            public void convert(ViewHolder holder, TrainOrdersResult.OrderListEntity orderListEntity) {

                holder.setText(R.id.train_start_city, orderListEntity.getBoardPointName());
                holder.setText(R.id.train_end_city, orderListEntity.getOffPointName());
                holder.setText(R.id.train_ticket_date, orderListEntity.getDepartDate());
                //拼接乘车人姓名,每一个名字以逗号隔开
                StringBuffer stringBuffer = new StringBuffer();
                // Joins every passenger name followed by a comma; for passengers A and B this
                // builds "A,B,".
                for (int i = 0; i < orderListEntity.getPassengers().getPassenger().size(); i++) {
                    stringBuffer.append(orderListEntity.getPassengers().getPassenger().get(i).getPsgName() + ",");
                }
                // Strips the final comma when more than one character was built, so "A,B," becomes
                // "A,B"; an order with no passengers shows an empty string.
                holder.setText(R.id.train_ticket_name, stringBuffer.toString().length() > 1 ? stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1) : stringBuffer.toString());
                holder.setText(R.id.train_ticket_price, "\u00a5" + orderListEntity.getAccountReceivable());
                TextView textView = (TextView) holder.getView(R.id.train_ticket_state);
                // Status text depends on the order status, the pay code and the cancel flag
                // together.
                CommonUtils.setOrderStatusText(TrainOrdersListActivity.this, textView, orderListEntity.getOrderSt(), orderListEntity.getAppPayCode(), orderListEntity.getIsCancel());
            }
        };
        orderListView.setAdapter(adapter);
        // This activity gets the onRefresh and onLoadMore callbacks below.
        orderListView.setXListViewListener(this);

        // Runs with pageIndex 1 and no username filter.
        loadOrders(requestEntity);//首次从网络获取数据

        //回车搜索用户名
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action; the method returns false in every
                // case, so the action is not consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v
                                        .getApplicationWindowToken(),
                                0);
                    }
                    // A new search starts from page 1 with an empty list, so earlier rows are not
                    // mixed with the filtered results.
                    orderListView.footerView.setVisibility(View.VISIBLE);
                    orderList.clear();//清空列表的订单数据
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    // The username stays in requestEntity, so later refreshes and page loads keep
                    // this filter.
                    requestEntity.setUsername(searchEditText.getText().toString());
                    requestEntity.setPageindex("" + pageIndex);
                    loadOrders(requestEntity);//加载订单信息
                }
                return false;
            }
        });

        //item点击跳转订单详情页面
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrainOrdersDetailEntity requestEntity = new TrainOrdersDetailEntity();
                // The token is read again on each tap; an empty one shows the login-expired
                // message and sends no request.
                String useToken = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
                if (useToken.length() == 0) {//token失效
                    ResultMessages.showLoginExpired(getApplicationContext());
                    return;
                }
                requestEntity.setUsertoken(useToken);//设置token
                // The click position is one ahead of the list index, so the first order row, at
                // position 1, maps to orderList index 0.
                requestEntity.setOrderNo(orderList.get(position - 1).getOrderNo());//设置订单号
                loadOrderDetail(requestEntity);//加载订单详细信息
            }
        });

    }


    /****
     * 加载订单详细信息
     *
     * @param requestEntity 请求的参数实体对象
     */
    public void loadOrderDetail(TrainOrdersDetailEntity requestEntity) {
        // Unlike loadOrders, this request takes its token from the caller's entity and does not
        // change the list state.
        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(this, UrlConstants.trainAppBaseUrl + UrlConstants.getOrderDetailPath, requestEntity);
        httpRequestHelper.postAs(TrainOrderDetaileResult.class, new ResultCallback<TrainOrderDetaileResult>() {
            @Override
            public void onSuccess(TrainOrderDetaileResult result) {
                // Only code 20027 opens the detail screen; any other code or a null result shows a
                // toast or an error message instead.
                if (result != null && result.getCode().equals("20027")) {//获取订单详细信息成功
                    Intent intent = new Intent(TrainOrdersListActivity.this, TrainOrdersDetailActivity.class);
                    // The result object travels under the key "DetailInfo", which the detail
                    // activity must read with the same key.
                    intent.putExtra("DetailInfo", result);
                    startActivity(intent);
                } else if (result != null && result.getCode().equals("20015")) {//无数据
                    Toast.makeText(getApplicationContext(), "\u6ca1\u6709\u67e5\u8be2\u5230\u6570\u636e", Toast.LENGTH_SHORT).show();
                } else {
                    ResultMessages.showResultError(TrainOrdersListActivity.this, result);
                }
            }

            @Override
            public void onError(Throwable throwable) {//无网络
                Toast.makeText(getApplicationContext(), "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5,\u91cd\u65b0\u5237\u65b0", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /*****
     * 获取用户中心订单列表
     *
     * @param requestEntity 请求的实体对象
     */
    public void loadOrders(final TrainOrdersEntity requestEntity) {
        // Without a token nothing is sent and the list state is left as it is.
        String useToken = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (useToken.length() == 0) {//token失效
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        requestEntity.setUsertoken(useToken);//设置token
        requestEntity.setPagesize("" + pageSize);//设置一页请求多少个数据
        // The fourth constructor argument is true only when the page index is "1", so the first
        // page and later pages are sent with different settings.
        HttpRequestHelper httpRequestHelper = requestEntity.getPageindex().equals("1") ? new HttpRequestHelper(this, UrlConstants.trainAppBaseUrl + UrlConstants.searchOrderListPath, requestEntity, true) : new HttpRequestHelper(this, UrlConstants.trainAppBaseUrl + UrlConstants.searchOrderListPath, requestEntity, false);
        httpRequestHelper.postAs(TrainOrdersResult.class, new ResultCallback<TrainOrdersResult>() {
            @Override
            public void onSuccess(TrainOrdersResult result) {
                // Codes 20020 and 20027 both count as success here; the rows are appended rather
                // than replacing the list, so callers clear orderList first when starting over.
                if (result != null && (result.getCode().equals("20020") || result.getCode().equals("20027"))) {//查询订单列表成功
                    orderList.addAll(result.getOrderList());//添加返回的数据
                    adapter.notifyDataSetChanged();
                    updateRefreshTime();
                    // With pageSize 10, a page of 7 rows turns load-more off; a page of exactly 10
                    // keeps it on, and the next page may come back as 20015.
                    if (result.getOrderList().size() < pageSize) {//如果请求的数据没有一页那么多,则关闭加载更多功能
                        orderListView.setPullLoadEnable(false);
                    } else {
                        orderListView.setPullLoadEnable(true);
                        orderListView.footerView.setVisibility(View.VISIBLE);
                    }
                    // Checks the whole accumulated list, so an empty later page still leaves
                    // earlier rows visible; an empty first page hides both the list and the search
                    // bar.
                    if (orderList.size() <= 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);
                        orderListView.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.VISIBLE);
                    }
                } else if (result != null && result.getCode().equals("20015")) {//无数据
                    // Non-success paths stop the refresh and load animations here, because
                    // updateRefreshTime runs only on success.
                    orderListView.stopRefresh();
                    orderListView.stopLoadMore();
                    Toast.makeText(getApplicationContext(), "\u5df2\u7ecf\u6ca1\u6709\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                } else {
                    orderListView.stopRefresh();
                    orderListView.stopLoadMore();
                    ResultMessages.showResultError(TrainOrdersListActivity.this, result);
                }
            }

            @Override
            public void onError(Throwable throwable) {//无网络
                orderListView.stopRefresh();
                orderListView.stopLoadMore();
                Toast.makeText(getApplicationContext(), "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5,\u91cd\u65b0\u5237\u65b0", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /****
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // The page number goes up before the request, and requestEntity keeps the current username
        // filter.
        pageIndex++;
        requestEntity.setPageindex("" + pageIndex);//设置页数
        loadOrders(requestEntity);
    }

    /**
     * 结束刷新和加载,并更新刷新时间
     */
    public void updateRefreshTime() {
        orderListView.stopRefresh();
        orderListView.stopLoadMore();
        SimpleDateFormat mDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String t2 = mDateFormat2.format(new Date(System.currentTimeMillis()));
        orderListView.setRefreshTime(t2);//设置刷新时间
        // Saves the time with the "isHave" flag so the next onCreate shows this time instead of
        // the current time.
        SharedPrefsHelper.saveStringAndFlag(this, "time", t2, "isHave", true, UrlConstants.ordersListTimeKey);//保存刷新时间
    }

    /****
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Page number resets here; load-more is turned back on when a full page arrives.
        pageIndex = 1;
        // Clearing before the reload stops page 1 from being appended after rows already shown.
        orderList.clear();//清空列表的订单数据
        adapter.notifyDataSetChanged();
        requestEntity.setPageindex("" + pageIndex);//设置页数
        loadOrders(requestEntity);
    }

}
