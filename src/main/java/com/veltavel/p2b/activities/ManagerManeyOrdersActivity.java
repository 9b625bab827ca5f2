/*
 * Lists the user's orders page by page in a pull-to-refresh list and opens an order's detail when
 * a row is tapped. onCreate builds the request entity and the shared mData list, fires the first
 * page request, and binds mData through an adapter. loadDate appends rows, or on refresh replaces
 * them, and tracks pageIndex against the server's page count in pageSum. onRefresh and onLoadMore
 * drive further requests through the XListView listener, and onLoad stops the indicators and
 * stores the refresh time. A tap posts the order number to loadDetailDate, which starts
 * P2bManagerManeyListDetailActivity with the first detail record.
 */
package com.veltavel.p2b.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.veltavel.R;
import com.veltavel.commen.adapters.CommonAdapter;
import com.veltavel.commen.customviews.TitleView;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.MessageHelper;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.interfaces.IDialogCallBack;
import com.veltavel.commen.widget.XListView;
import com.veltavel.p2b.entities.ManagerManeyOrdersJRResult;
import com.veltavel.p2b.entities.ManagerManeyOrdersResult;
import com.veltavel.p2b.entities.ManagerMoneyListEntity;
import com.veltavel.p2b.entities.ManagerMoneyOrderDetailEntity;
import com.veltavel.p2b.entities.ManagerMoneyOrderDetailResult;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class ManagerManeyOrdersActivity extends Activity implements XListView.XListViewListener {
    @ViewInject(R.id.manager_money_orders_list)
    XListView ordersListView;

    @ViewInject(R.id.manager_maney_orders_title)
    TitleView orderTitle;
    /**
     * Adapter over mData; loadDate notifies it after each change to the list.
     */
    CommonAdapter<ManagerManeyOrdersJRResult> mAdapter;
    ManagerMoneyListEntity requestEntity;
    private List<ManagerManeyOrdersJRResult> mData;
    /**
     * pageIndex is the 1-based page last requested, pageSize the rows asked per page, and pageSum
     * the page count from the last successful response, which onLoadMore checks against.
     */
    private int pageSize = 20, pageIndex = 1, pageSum;

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_maney_orders);
        ViewUtils.inject(this);
        orderTitle.titleText.setText("理财订单");
        orderTitle.backButton.setOnClickListener(backListener);
        // When the flag is not set, the list shows the current time as its refresh time; otherwise
        // it shows the stored time, falling back to "刚刚" when none is stored.
        if (!SharePreferenceHelper.GetTimeBoolean(ManagerManeyOrdersActivity.this, CommonVariables.MANAGER_MANEY_LIST_TIME, "isHave", false)) {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ordersListView.setRefreshTime("" + mSimpleDateFormat.format(new Date(System.currentTimeMillis())));
        } else {
            ordersListView.setRefreshTime(SharePreferenceHelper.GetTime(ManagerManeyOrdersActivity.this, CommonVariables.MANAGER_MANEY_ORDERS_TIME, "time", "刚刚"));
        }
        requestEntity = new ManagerMoneyListEntity();
        // The empty state is sent as is; loadDate fills in the token and paging fields on every
        // call.
        requestEntity.setState("");
        mData = new ArrayList<>();
        // The first load passes false, so rows are appended to the empty mData and HttpUtilsHelper
        // gets true as its third argument.
        loadDate(ManagerManeyOrdersActivity.this, requestEntity, false);

        mAdapter = new CommonAdapter<ManagerManeyOrdersJRResult>(this, mData, R.layout.manager_maney_orders_list_item) {
            @Override
            public void convert(ViewHolder helper, ManagerManeyOrdersJRResult item) {
                helper.setText(R.id.manager_money_order_days, item.getTime_limit() + "天");
                helper.setText(R.id.manager_money_order_city, item.getTitle());
                helper.setText(R.id.manager_money_order_maney, item.getOrderamount());
                TextView tvDate = (TextView) helper.getView(R.id.manager_money_order_date);
                // Keeps only the text before the first space of the end date, the date part of a
                // date-time string, before formatting it.
                tvDate.setText(CommonMethods.formatDate(item.getOrderenddate().split(" ")[0]) + "  回款");
                TextView tvState = ((TextView) helper.getView(R.id.manager_money_order_statues));
                // The view's original text colors go into its tag on first bind, so a recycled row
                // that a finished order turned grey gets them back when it shows an order in state
                // "1".
                if (tvState.getTag() == null) {
                    tvState.setTag(tvState.getTextColors());
                }
                // Only state "1" shows the in-progress label and the return date; any other state
                // shows the finished label and hides the date.
                if (item.getOrderstate().equals("1")) {
                    tvState.setTextColor((ColorStateList) tvState.getTag());
                    tvState.setText("理财中");
                    tvDate.setVisibility(View.VISIBLE);
                } else {
                    tvState.setTextColor(getResources().getColor(R.color.TicketTripTitleTextColor));
                    tvState.setText("已完成");
                    tvDate.setVisibility(View.GONE);
                }
                helper.setText(R.id.manager_money_order_days, item.getTime_limit() + "天");
            }
        };
        ordersListView.setAdapter(mAdapter);
        ordersListView.setXListViewListener(this);
        ordersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ManagerMoneyOrderDetailEntity mOrderDetailEntity = new ManagerMoneyOrderDetailEntity();
                // Positions arrive one higher than the data index, so position - 1 picks the
                // tapped order; the first order comes in as position 1.
                mOrderDetailEntity.setOrderno(mData.get(position - 1).getOrderid());
                loadDetailDate(mOrderDetailEntity);
            }
        });
    }

    /**
     * Posts the order number with the stored user token as JSON to the order-detail API. On code
     * 20020 it opens the detail screen with source "OrdersList" and only the first record of
     * jrorderinfo. Any other code shows the mapped error text and finishes this screen once the
     * dialog is confirmed.
     */
    public void loadDetailDate(ManagerMoneyOrderDetailEntity parameter) {
        String userToken = SharePreferenceHelper.GetStringValue(ManagerManeyOrdersActivity.this, CommonVariables.USER_INFO_USERTOKEN, "");
        if (userToken == null) {
            MessageHelper.showTimeOut(ManagerManeyOrdersActivity.this);
        } else {
            parameter.setUsertoken(userToken);
            Gson mGson = new Gson();
            try {
                RequestParams params = new RequestParams();
                StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(parameter));
                params.setBodyEntity(strEntity);
                HttpUtils_2 ht = new HttpUtilsHelper(ManagerManeyOrdersActivity.this, "正在加载...", true);
                ht.configTimeout(60 * 1000);
                ht.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(CommonVariables.MANAGERMONEY_ORDER_DETAIL), params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                        LogUtils.d(objectResponseInfo.result + "----请求成功信息");
                        Gson mGson = new Gson();
                        final ManagerMoneyOrderDetailResult result = mGson.fromJson(objectResponseInfo.result, ManagerMoneyOrderDetailResult.class);
                        if (result.getCode().equals("20020")) {
                            LogUtils.d(result.getJrorderinfo().size() + "---消息数量");
                            Intent it = new Intent(ManagerManeyOrdersActivity.this, P2bManagerManeyListDetailActivity.class);
                            it.putExtra("source", "OrdersList");
                            // The record is put in the Intent as a Serializable under
                            // "OrdersDate", the key the detail screen reads.
                            it.putExtra("OrdersDate", (Serializable) result.getJrorderinfo().get(0));
                            startActivity(it);
                        } else {
                            DialogHelper.Alert(ManagerManeyOrdersActivity.this, MessageHelper.errorMsg(result.getCode()), new IDialogCallBack() {
                                @Override
                                public void Confirm() {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtils.d("异常信息:" + s);
                        Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                DialogHelper.Alert(ManagerManeyOrdersActivity.this, "网络不给力哦！");
            }
        }

    }


    /**
     * Sends the current pageSize and pageIndex with the user token to the orders API. booReferce
     * marks a pull-to-refresh: it gives HttpUtilsHelper false as the third argument, where other
     * loads give true, and it clears mData before the new rows are added.
     */
    public void loadDate(final Context context, ManagerMoneyListEntity parameter, final boolean booReferce) {
        String userToken = SharePreferenceHelper.GetStringValue(ManagerManeyOrdersActivity.this, CommonVariables.USER_INFO_USERTOKEN, "");
        if (userToken == null) {
            MessageHelper.showTimeOut(ManagerManeyOrdersActivity.this);
        } else {
            parameter.setUsertoken(userToken);
            parameter.setPagesize(pageSize + "");
            parameter.setPageindex(pageIndex + "");
            Gson mGson = new Gson();
            try {
                RequestParams params = new RequestParams();
                StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(parameter));
                params.setBodyEntity(strEntity);
                HttpUtils_2 ht;
                if (booReferce) {
                    ht = new HttpUtilsHelper(this, "正在加载...", false);
                } else {
                    ht = new HttpUtilsHelper(this, "正在加载...", true);
                }
                ht.configTimeout(60 * 1000);
                ht.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(CommonVariables.MANAGERMONEY_ORDERS), params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        LogUtils.d(stringResponseInfo.result + "--请求成功信息");
                        Gson mGson = new Gson();
                        final ManagerManeyOrdersResult result = mGson.fromJson(stringResponseInfo.result, ManagerManeyOrdersResult.class);
                        if (result.getCode().equals("20020")) {
                            // A page shorter than pageSize is taken as the last one and hides the
                            // load-more footer, for example 7 rows against 20.
                            if (result.getJrorderlist().size() < pageSize) {
                                ordersListView.footerView.setVisibility(View.GONE);
                            }
                            // pageSum comes from pagecount as an integer and bounds later
                            // onLoadMore calls.
                            pageSum = Integer.parseInt(result.getPagecount());
                            if (booReferce) {
                                // Clearing only after a successful response keeps the old rows on
                                // screen when a refresh fails.
                                mData.clear();
                            }
                            mData.addAll(result.getJrorderlist());
                            mAdapter.notifyDataSetChanged();
                            onLoad();
                        } else if (result.getCode().equals("20015")) {
                            ordersListView.footerView.setVisibility(View.GONE);
                            ToastHelper.showToast(ManagerManeyOrdersActivity.this, "没有数据");
                        } else {
                            // Any other code shows the error text MessageHelper maps from it and
                            // closes the screen on confirm.
                            DialogHelper.Alert(context, MessageHelper.errorMsg(result.getCode()), new IDialogCallBack() {
                                @Override
                                public void Confirm() {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtils.d("异常信息:" + s);
                        // On a network failure a toast is shown, the indicators stop, and
                        // pageIndex steps back if this was a load-more.
                        Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
                        ordersListView.stopRefresh();
                        ordersListView.stopLoadMore();
                        if (!booReferce && pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                DialogHelper.Alert(ManagerManeyOrdersActivity.this, "网络不给力哦！");
            }
        }
    }

    //停止刷新和加载更多，并记录刷新时间
    private void onLoad() {
        ordersListView.stopRefresh();
        ordersListView.stopLoadMore();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = mSimpleDateFormat.format(new Date(System.currentTimeMillis()));
        ordersListView.setRefreshTime(time);
        // The time is saved under "time", with the "isHave" flag, in the MANAGER_MANEY_ORDERS_TIME
        // store.
        SharePreferenceHelper.Set(ManagerManeyOrdersActivity.this, "time", time, "isHave", true, CommonVariables.MANAGER_MANEY_ORDERS_TIME);

    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and empties the list when the reload succeeds, so refreshed rows do
        // not pile onto the old ones.
        pageIndex = 1;
        requestEntity.setPageindex("" + pageIndex);
        loadDate(ManagerManeyOrdersActivity.this, requestEntity, true);
    }

    @Override
    public void onLoadMore() {
        // Further pages are requested only while pageIndex is below pageSum. With pageSum 3 the
        // calls go to pages 2 and 3, then stop, and a failed load-more steps pageIndex back so the
        // next try asks for the same page.
        if (pageIndex < pageSum) {
            pageIndex++;
            requestEntity.setPageindex("" + pageIndex);
            loadDate(ManagerManeyOrdersActivity.this, requestEntity, false);
        }
    }
}
