/*
 * Lists orders in two tabs, waiting for review and already reviewed, with pull-to-refresh and
 * paged loading, and opens an order's detail screen on tap. initData builds the adapter over the
 * shared orderList, sets up one ExamParamsEntity that every later request reuses, and loads page 1
 * of the waiting tab. Tab switches and onRefresh reset to page 1 and replace the list, while
 * onLoadMore requests the next page and appends to it. Each request posts the current login token
 * with a review-state flag, and the response callback reads the current examType field to decide
 * how rows are shown.
 */
package com.veltavel.main.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.entities.ExamOrderEntity;
import com.veltavel.commen.entities.ExamParamsEntity;
import com.veltavel.commen.enums.WhichActivity;
import com.veltavel.commen.widget.XListView;
import com.veltavel.flight.adapter.OrderListAdapter;
import com.veltavel.flight.activities.OrderDetailActivity;
import com.veltavel.flight.entities.OrderDetailParamEntity;
import com.veltavel.flight.entities.OrderDetailResult;
import com.veltavel.flight.entities.OrderListEntity;
import com.veltavel.flight.entities.OrderListResult;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 审核管理
 */
@ContentView(R.layout.activity_exam_list)
public class ExamListActivity extends BaseActivity implements XListView.XListViewListener {
    /**
     * Set after each successful load to the number of orders now held in the list, across all
     * loaded pages.
     */
    public static int examCount = 0;

    @ViewInject(R.id.waitExamBtn)
    private Button waitExamBtn;

    @ViewInject(R.id.alreadyExamBtn)
    private Button alreadyExamBtn;

    @ViewInject(R.id.examList)
    private XListView examList;

    // 条件搜索参数
    private ExamParamsEntity params;

    // 当前审核操作的数据
    private ExamOrderEntity examOrder;

    // 状态常量
    public static final String WAIT_TYPE ="wait";
    public static final String ALREADY_TYPE ="already";

    private OrderListAdapter examAdapter;
    private Resources resources;

    /**
     * Current tab, WAIT_TYPE or ALREADY_TYPE; the response callbacks and openOrderDetail read it
     * when they run, not when the request was sent.
     */
    private String examType;

    private List<OrderListEntity> orderList = new ArrayList<OrderListEntity>();

    /**
     * Page counter copied into params before every request; it starts at 1 and is kept as an int
     * so it can be stepped up and back.
     */
    private int pageIndex = 1;
    private String pageSize = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }
    /**
     *  从订单详情倒退后恢复订单列表事件.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // Only the waiting tab reloads on return from another screen; the reviewed tab keeps its
        // rows.
        if(examType.equals(WAIT_TYPE)) {
            selectWaitTab();
            onRefresh();
        }
    }

    private void finishRefresh(){
        examList.stopRefresh();
        examList.stopLoadMore();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        examList.setRefreshTime(""+df.format(new Date(System.currentTimeMillis())));
    }

    @Override
    protected void initData(){
        resources = getResources();
        examAdapter = new OrderListAdapter(this, orderList);
        this.examList.setAdapter(examAdapter);
        examList.setPullLoadEnable(true);
        examList.setXListViewListener(this);

        // Shows the stored refresh time if one was saved, falling back to 刚刚 when the saved time
        // is missing, or the current time if nothing is flagged as saved.
        if(!SharedPrefsHelper.getBoolean2(this, UrlConstants.orderTimeKey, "isHave", false)){
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            examList.setRefreshTime(""+df.format(new Date(System.currentTimeMillis())));
        }else{
            examList.setRefreshTime(SharedPrefsHelper.getString2(this, UrlConstants.orderTimeKey, "time", "刚刚"));
        }
        // 订单明细
        examList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the clicked position to index orderList, so row 1 maps to the
                // first order.
                openOrderDetail(orderList.get(position-1).getOrderno());
            }
        });

        params = new ExamParamsEntity();
        params.setPageindex(String.valueOf(pageIndex));
        params.setPagesize(pageSize);

        examType = WAIT_TYPE;
        examAdapter.setStatusFilter(examType);
        loadExamList(params, examType, false);
    }
    private void openOrderDetail(String orderNo) {
        // An empty token counts as logged out, and no detail request is sent.
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if(token.length()==0){
            ResultMessages.showLoginExpired(getApplicationContext());
        }else {
            OrderDetailParamEntity orderDetailParam = new OrderDetailParamEntity();
            orderDetailParam.setUsertoken(token);
            orderDetailParam.setOrderno(orderNo);
            HttpRequestHelper request = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.orderDetailPath), orderDetailParam);
            request.postString(new StringCallback() {
                @Override
                public void onSuccess(String result) {
                    // Rewrites these keys when their value is an empty string, for example
                    // "contact":"" becomes "contact":null, before the JSON is parsed.
                    result = result.replace("\"contact\":\"\"", "\"contact\":null");
                    result = result.replace("\"airorderflights\":\"\"", "\"airorderflights\":null");
                    result = result.replace("\"passengers\":\"\"", "\"passengers\":null");
                    result = result.replace("\"stgpassengers\":\"\"", "\"stgpassengers\":null");
                    result = result.replace("\"tppassengers\":\"\"", "\"tppassengers\":null");
                    result = result.replace("\"gqpassengers\":\"\"", "\"gqpassengers\":null");
                    result = result.replace("\"orderlog\":\"\"", "\"orderlog\":null");
                    OrderDetailResult detailResult = JsonUtils.fromJson(result, OrderDetailResult.class);
                    // 调用详情页面
                    if (detailResult != null && detailResult.getCode().equals("20027")) {
                        Intent intent = new Intent(ExamListActivity.this, OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(UrlConstants.orderInfoDetailKey, detailResult.getOrderdetail());
                        bundle.putSerializable(UrlConstants.orderInfoNoKey, orderNo);
                        bundle.putString("createTime", detailResult.getCreattime());
                        bundle.putString("isaudit", detailResult.getIsaudit());
                        bundle.putString("serviceFee", detailResult.getServicecharge());
                        bundle.putString("is_reason", detailResult.getIsreasons());
                        // The detail screen is told it came from this list only for the waiting
                        // tab; reviewed orders pass NONE.
                        bundle.putSerializable("whichActivity", examType.equals(WAIT_TYPE)? WhichActivity.EXAMACTVITY: WhichActivity.NONE);
                        bundle.putSerializable("baoxianList", (Serializable) detailResult.getBaoxianlist());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    // 公共错误提示
                    ResultMessages.showResultError(ExamListActivity.this, detailResult);
                }

                @Override
                public void onError(Throwable ex) {
                    DialogUtil.showInfo(ExamListActivity.this, "网络不给力哦！");
                }
            });
        }
    }
    @Event(R.id.waitExamBtn)
    private void OnWaitClickListener(View view){
        selectWaitTab();
        this.onRefresh();
    }
    private void selectWaitTab(){
        examType = WAIT_TYPE;
        // Clearing first keeps rows from the previous tab off screen while the new tab's first
        // page loads.
        clearOrderList();
        waitExamBtn.setBackgroundResource(R.drawable.xzlxr_xuanxiangka_a_left);
        waitExamBtn.setTextColor(resources.getColor(R.color.White));
        alreadyExamBtn.setBackgroundResource(R.drawable.xzlxr_xuanxiangka_b_right);
        alreadyExamBtn.setTextColor(resources.getColor(R.color.textColor8));
    }

    @Event(R.id.alreadyExamBtn)
    private  void OnAlreadyClickListener(View view){
        selectAlreadyTab();
        this.onRefresh();
    }
    private void selectAlreadyTab(){
        this.examType = ALREADY_TYPE;
        clearOrderList();
        waitExamBtn.setBackgroundResource(R.drawable.xzlxr_xuanxiangka_b_left);
        waitExamBtn.setTextColor(resources.getColor(R.color.textColor8));
        alreadyExamBtn.setBackgroundResource(R.drawable.xzlxr_xuanxiangka_a_right);
        alreadyExamBtn.setTextColor(resources.getColor(R.color.White));
    }

    private void clearOrderList(){
        orderList.clear();
        examAdapter.notifyDataSetChanged();
    }


    /**
     * The examType parameter shadows the field: it picks the review flag for this request, while
     * the callback filters by the field's value when the response arrives.
     */
    private void loadExamList(ExamParamsEntity param, String examType, boolean isRefresh){
        synchronized (this){
            // 获取Token
            String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
            if(token.length()==0){
                // 调用登陆过期公共事件
                ResultMessages.showLoginExpired(this);
            }else {
                param.setUsertoken(token);
            }

            if(examType.equals(WAIT_TYPE)){
                // The waiting tab sends Y and the reviewed tab sends N; any other type leaves the
                // previous flag in the shared params.
                param.setAuditst("Y");
            }else if(examType.equals(ALREADY_TYPE)){
                param.setAuditst("N");
            }

            HttpRequestHelper request = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.auditListPath), param, false);
            request.postAs(OrderListResult.class, new ResultCallback<OrderListResult>() {
                @Override
                public void onSuccess(OrderListResult result) {
                    if (result != null) {
                        // A refresh replaces the list, while a load-more appends the new page to
                        // the rows already shown.
                        if (isRefresh) {// 是否刷新
                            orderList.clear();
                        }
                        examAdapter.setStatusFilter(ExamListActivity.this.examType);
                        orderList.addAll(result.getOrderlist());
                        examCount = orderList.size();
                        // 数据改变通知
                        examAdapter.notifyDataSetChanged();
                        // 停止刷新
                        finishRefresh();
                        // Compares the accumulated list size with pageSize 10: a first page of 7
                        // orders hides the footer, 10 orders keeps it; the footer is also hidden
                        // whenever the code matches this one.
                        if(result.getCode().equals("20015") || orderList.size() < Integer.parseInt(pageSize)){
                            // 无订单时
                            examList.footerView.setVisibility(View.GONE);
                        }else{
                            // 有订单时
                            examList.footerView.setVisibility(View.VISIBLE);
                        }
                        // The code that hides the footer is passed over here without a message;
                        // every other code goes to the shared error helper.
                        if(!result.getCode().equals("20015"))ResultMessages.showResultError(ExamListActivity.this, result);
                    }
                }
                @Override
                public void onError(Throwable ex) {
                    // Undoes the early increment from onLoadMore, for example a failed page 3 puts
                    // the counter back to 2 so the next load-more asks for page 3 again.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex--;
                    }
                    examList.stopRefresh();
                    examList.stopLoadMore();
                    DialogUtil.showInfo(ExamListActivity.this, "网络不给力哦！");
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1 and replaces the list, on whichever tab is
        // current.
        resetPageIndex();
        params.setPageindex(String.valueOf(pageIndex));
        loadExamList(params,examType, true);
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the result arrives; a failed request steps it back.
        pageIndex++;
        // The shared params object is updated in place, so its page index always matches pageIndex
        // when the request is built.
        params.setPageindex(String.valueOf(pageIndex));
        loadExamList(params, examType, false);
    }

    private void resetPageIndex() {
        pageIndex = 1;
    }
}
