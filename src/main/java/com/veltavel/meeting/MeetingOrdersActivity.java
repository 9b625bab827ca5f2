/*
 * Shows meeting orders in an XListView with pull-to-refresh and load-more, fetching 20 per page
 * from the meeting list endpoint with the stored login token. onCreate calls initData, which
 * restores the last refresh-time label, calls initView to build orderItems and its adapter, and
 * then creates the request entity and loads page 1. onRefresh and onLoadMore write pageIndex into
 * that shared entity before loadData appends the results. Each request that gets a response, or
 * fails with an error, passes through saveRefreshTime. Tapping a row fetches that order's detail
 * and opens MeetingOrderDetaileActivity with it.
 */
package com.veltavel.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.widget.XListView;
import com.veltavel.meeting.entity.MeetingListEntity;
import com.veltavel.meeting.entity.MeetingListResult;
import com.veltavel.meeting.entity.MeetingOrderDetaileEntity;
import com.veltavel.meeting.entity.MeetingOrderDetaileResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_meeting_orders)
public class MeetingOrdersActivity extends BaseActivity implements XListView.XListViewListener {
    @ViewInject(R.id.meeting_order_listview)
    private XListView listView;
    @ViewInject(R.id.no_data_layout)
    private View noDataView;

    private MeetingListEntity requestEntity;
    private List<MeetingListResult.MeetingListBean.BackInfoBean.ListTBean> orderItems;
    private BaseViewHolderAdapter<MeetingListResult.MeetingListBean.BackInfoBean.ListTBean> adapter;

    private int pageIndex = 1;
    private int pageCount = 1;

    /**
     * Code 101 maps to 已提交 and code 110 maps to 已确认; every other code shows 已取消.
     */
    private String formatOrderStatus(int type) {
        if (type == 101)
            return "已提交";
        if (type == 110)
            return "已确认";
        return "已取消";
    }

    /**
     * Fetches the full detail for one order by its order number. When the result code matches, it
     * passes the detail's back-info object as the extra orderDetaile, which
     * MeetingOrderDetaileActivity reads. With no stored token nothing happens.
     */
    private void openOrderDetail(MeetingListResult.MeetingListBean.BackInfoBean.ListTBean orderInfo) {
        String userToken = SharedPrefsHelper.getStringOr(this.getApplicationContext(), UrlConstants.loginTokenKey, "");

        if (userToken.length() == 0)
            return;

        MeetingOrderDetaileEntity entity = new MeetingOrderDetaileEntity();
        entity.setOrderno(orderInfo.getMeeting_OrderNo());
        entity.setUsertoken(userToken);

        new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.meetingInfoPath), entity).
                postAs(MeetingOrderDetaileResult.class, new ResultCallback<MeetingOrderDetaileResult>() {

                    @Override
                    public void onSuccess(MeetingOrderDetaileResult meetingOrderDetaileResult) {
                        if (meetingOrderDetaileResult != null) {
                            if (meetingOrderDetaileResult.getCode().equals("20020")) {
                                Intent intent = new Intent(MeetingOrdersActivity.this, MeetingOrderDetaileActivity.class);
                                intent.putExtra("orderDetaile", meetingOrderDetaileResult.getMeetingInfo().getBackInfo());
                                startActivity(intent);
                            } else {
                                ResultMessages.showResultError(MeetingOrdersActivity.this, meetingOrderDetaileResult);
                            }
                        }
                    }

                    // A failed detail request leaves the user on the list, and no message is
                    // shown.
                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    private void loadData(boolean isShowDialog) {

        new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.meetingListPath),
                requestEntity, isShowDialog).postAs(MeetingListResult.class, new ResultCallback<MeetingListResult>() {
            @Override
            public void onSuccess(MeetingListResult meetingListResult) {
                if (meetingListResult != null) {
                    if (meetingListResult.getCode().equals("20020")) {
                        // 获取到的总页数
                        pageCount = meetingListResult.getMeetingList().getBackInfo().getPageCount();
                        orderItems.addAll(meetingListResult.getMeetingList().getBackInfo().getListT());
                        // Rows are appended here, so onRefresh must clear orderItems first for a
                        // reload to replace the rows rather than duplicate them.
                        adapter.notifyDataSetChanged();

                        saveRefreshTime();

                        // A page shorter than 20 means the end was reached, so the load-more
                        // footer of the XListView is hidden.
                        if (meetingListResult.getMeetingList().getBackInfo().getListT().size() < 20)
                            listView.footerView.setVisibility(View.INVISIBLE);
                        else
                            listView.footerView.setVisibility(View.VISIBLE);

                        // The no-data view replaces the list whenever the accumulated list is
                        // empty, for example when page 1 returns zero rows.
                        if (orderItems.size() > 0) {
                            noDataView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            noDataView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        // Non-matching codes and request errors also go through saveRefreshTime,
                        // so the pull and load-more indicators stop in every outcome except a null
                        // result.
                        saveRefreshTime();
                        ResultMessages.showResultError(MeetingOrdersActivity.this, meetingListResult);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                saveRefreshTime();
            }
        });
    }

    @Override
    protected void initData() {
        String userToken = SharedPrefsHelper.getStringOr(this.getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (userToken.length() == 0)
            return;

        listView.setPullLoadEnable(true);
        // The footer starts hidden, and loadData shows it only after a full page of 20 rows
        // arrives.
        listView.footerView.setVisibility(View.GONE);

        // A time saved by an earlier refresh under managerOrderTimeKey is shown when the
        // isMeetingHave flag is set; otherwise the current time is used. If the flag is set but no
        // time string is stored, 刚刚 is shown.
        boolean flag = SharedPrefsHelper.getBoolean2(this, UrlConstants.managerOrderTimeKey,
                "isMeetingHave", false);
        if (false == flag) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            listView.setRefreshTime("" + format.format(new Date(System.currentTimeMillis())));
        } else {
            String timeStr = SharedPrefsHelper.getString2(this, UrlConstants.managerOrderTimeKey,
                    "MeetingTime", "刚刚");
            listView.setRefreshTime(timeStr);
        }

        // initView must run before loadData, because the response callback adds to orderItems and
        // notifies the adapter that initView creates.
        initView();

        //首次进入加载数据
        requestEntity = new MeetingListEntity();
        requestEntity.setPageindex(pageIndex + "");
        requestEntity.setPagesize("20");
        requestEntity.setUsertoken(userToken);

        loadData(true);
    }

    @Override
    protected void initView() {
        orderItems = new ArrayList<>();
        adapter = new BaseViewHolderAdapter<MeetingListResult.MeetingListBean.BackInfoBean.ListTBean>(
                MeetingOrdersActivity.this, orderItems, R.layout.meeting_orders_item) {

            @Override
            public void convert(ViewHolder holder, MeetingListResult.MeetingListBean.BackInfoBean.ListTBean item) {
                holder.setText(R.id.meeting_order_item_city, item.getMeeting_CityName());
                holder.setText(R.id.meeting_order_item_name, item.getMeeting_LinkMan());
                holder.setText(R.id.meeting_order_item_phone, item.getMeeting_LinkTelephone());
                holder.setText(R.id.meeting_order_item_state, formatOrderStatus(item.getMeeting_OrderStatus()));
                try {
                    String tn1 = item.getMeeting_StrDate();
                    String tn2 = item.getMeeting_EndDate();
                    String[] ts1 = tn1.split("-");
                    String[] ts2 = tn2.split("-");

                    String text = "" + ts1[1] + "月" + ts1[2] + "日"
                            + "-" + ts2[1] + "月" + ts2[2] + "日";

                    holder.setText(R.id.meeting_order_item_date, text);
                } catch (Exception ex) {
                    holder.setText(R.id.meeting_order_item_date, "无");
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of orderItems, so position 1 opens the first
                // order.
                openOrderDetail(orderItems.get(position - 1));
            }
        });
    }

    @Override
    public void onRefresh() {
        // The page is reset to 1 and the list cleared at once, so stale rows vanish before the
        // reload arrives.
        pageIndex = 1;
        requestEntity.setPageindex(pageIndex + "");
        orderItems.clear();
        adapter.notifyDataSetChanged();
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // At the last page, for example pageIndex 3 with pageCount 3, no request is sent.
        if (pageIndex < pageCount) {
            pageIndex = pageIndex + 1;
            requestEntity.setPageindex(pageIndex + "");
            loadData(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("会议订单");

        initData();
    }

    /**
     * The time is saved under managerOrderTimeKey with the isMeetingHave flag set to true, and
     * initData checks that flag on the next launch to reuse the stored time.
     */
    private void saveRefreshTime() {
        listView.stopRefresh();
        listView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = format.format(new Date(System.currentTimeMillis()));
        listView.setRefreshTime(timeStr);
        SharedPrefsHelper.saveStringAndFlag(this, "MeetingTime", timeStr,
                "isMeetingHave", true, UrlConstants.managerOrderTimeKey);
    }
}
