/*
 * Shows a paged list of financing items fetched by POST from the list API, with sort buttons, a
 * filter popup and a countdown for each item. loadDate sends the shared requestEntity, whose sort,
 * filter and paging fields are set by the radio group, the popup, pull-to-refresh and load-more.
 * Its success callback fills mDateList and a countdowns map keyed by the same positions. A Timer,
 * scheduled once after the first successful load, posts a message every second to a main-thread
 * Handler that decrements the countdowns and redraws the rows. Tapping a row fetches that item's
 * details and opens the detail screen with them.
 */
package com.veltavel.p2b.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.MessageHelper;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.widget.XListView;
import com.veltavel.p2b.adapters.P2bManagerManeyListAdapter;
import com.veltavel.p2b.adapters.P2bManagerManeyPopAdapter;
import com.veltavel.p2b.entities.ManagerMoneyListDetailEntity;
import com.veltavel.p2b.entities.ManagerMoneyListEntity;
import com.veltavel.p2b.entities.ManagerMoneyListJRResult;
import com.veltavel.p2b.entities.ManagerMoneyListResult;
import com.veltavel.p2b.widget.ShouShiGesture;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.entity.StringEntity;

/**
 * 理财列表
 */

public class P2bManagerManeyListActivity extends Activity implements
        XListView.XListViewListener {
    @ViewInject(R.id.manager_money_title)
    TitleView titleView;
    @ViewInject(R.id.manager_money_list)
    XListView mListView;
    @ViewInject(R.id.sortByTouBiao)
    RadioButton sortBtn;
    @ViewInject(R.id.sortByPrice)
    RadioButton sortPriceBtn;
    @ViewInject(R.id.sortByShouYi)
    RadioButton sortShouYiBtn;
    @ViewInject(R.id.sortGroup_manager_money)
    RadioGroup mRadioGroup;
    /**
     * Entries are replaced by a first-page load, extended by later pages, and read by the adapter;
     * the countdown map is keyed by the same positions.
     */
    ArrayList<ManagerMoneyListJRResult> mDateList;
    /**
     * Map from list position to remaining count, filled by the list callback and also held by the
     * adapter. The tick loop reads keys 0 to size-1, so keys must run from 0 without gaps, which
     * the callback keeps.
     */
    Map<Integer, Integer> countdowns;
    /**
     * Labels of the filter popup rows; their order is what the confirm handler maps to state
     * values.
     */
    List<String> mListSortStr;
    CommonAdapter<ManagerMoneyListJRResult> adapter;
    /**
     * Single request object reused by every list load, so a sort or filter stays in force for
     * refreshes and later pages until it is changed.
     */
    ManagerMoneyListEntity requestEntity;
    GestureDetector gesturs;
    Timer timer;
    Handler mHandler = new Handler();
    /**
     * Passed to the gesture listener at creation; nothing else here reads or changes it.
     */
    boolean boo = true;

    /**
     * Page count from the last successful response; load-more stops once pageIndex reaches it.
     */
    private int pageSum;
    /**
     * Static, so the chosen filter row is shared by all instances. It is reset to 0 on back and in
     * onStop. Tapping a popup row changes it even if the popup is then cancelled.
     */
    private static int remberPopPosition = 0;
    private int pageSize = 20;
    /**
     * Current 1-based page. Refresh, sort and filter changes set it to 1, load-more raises it, and
     * a failed load lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Amount sort toggle: from the start state, the first tap sends "1", the second "0", and so on
     * alternately.
     */
    private boolean booJine = false;
    private boolean booLilv = false;

    /**
     * 更改时间
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only tick messages carry what == 1. The handler runs on the main thread, which the
            // adapter refresh needs.
            if (msg.what == 1) {
                for (int index = 0; index < countdowns.size(); index++) {
                    countdowns.put(index, countdowns.get(index) - 1);
                    // The check subtracts one more after the decrement, so an item's state becomes
                    // "1" when its stored value reaches 1. For example, 2 is stored as 1, and 1 -
                    // 1 = 0 sets the state.
                    if (countdowns.get(index) - 1 <= 0) {
                        if (mDateList.size() > 0)
                            mDateList.get(index).setState("1");
                    }
                }
                // Redraws every row on each tick so the adapter picks up the shared countdown
                // values.
                adapter.notifyDataSetChanged();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2b_manager_money_list);
        ViewUtils.inject(this);
        titleView.titleText.setText("理财列表");
        titleView.backButton.setOnClickListener(backListener);
        // Without the saved flag the header shows the current time. With it, the header shows the
        // stored time, or "刚刚" when none is stored.
        if (!SharePreferenceHelper.GetTimeBoolean(this,
                CommonVariables.MANAGER_MANEY_LIST_TIME, "isHave", false)) {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            mListView.setRefreshTime(formatter
                    .format(new Date(System.currentTimeMillis())) + "");
        } else {
            mListView.setRefreshTime(SharePreferenceHelper.GetTime(this,
                    CommonVariables.MANAGER_MANEY_ORDERS_TIME, "time", "刚刚"));
        }
        // Created here but scheduled only inside the first successful load's callback.
        timer = new Timer();
        requestEntity = new ManagerMoneyListEntity();
        // Blank amount, state and rate send the first request with no sort or filter.
        requestEntity.setJine("");
        requestEntity.setState("");
        requestEntity.setLilv("");
        mDateList = new ArrayList<ManagerMoneyListJRResult>();
        countdowns = new HashMap<Integer, Integer>();
        loadDate(true, requestEntity, false);
        mListSortStr = new ArrayList<String>();
        mListSortStr.add("不限");
        mListSortStr.add("投标");
        mListSortStr.add("预售");
        mRadioGroup.setOnCheckedChangeListener(CheckedChangerListener);
        // The adapter gets the same list and map objects that the load callback changes, so
        // notifyDataSetChanged is enough to show new data.
        adapter = new P2bManagerManeyListAdapter(this, mDateList,
                R.layout.manager_maney_list_item, countdowns);
        mListView.setXListViewListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                ManagerMoneyListDetailEntity entity = new ManagerMoneyListDetailEntity();
                // Click positions are one ahead of mDateList indexes, so row position 1 reads
                // entry 0.
                entity.setSubjectid(mDateList.get(position - 1).getId());
                // An item whose state is "1" is requested with isBuy true; any other state passes
                // false.
                if (mDateList.get(position - 1).getState().equals("1")) {
                    loadDateDetail(entity, true);
                } else {
                    loadDateDetail(entity, false);
                }
            }
        });
        gesturs = new GestureDetector(new ShouShiGesture(mRadioGroup, boo));
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                // Each touch goes to the detector first. Returning false lets the list still
                // scroll and handle clicks.
                gesturs.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * 请求网络，加载数据
     */
    public void loadDate(boolean isfirst,
                         ManagerMoneyListEntity parameter, boolean booReferce) {
        // 读取Token
        String userToken = SharePreferenceHelper.GetStringValue(P2bManagerManeyListActivity.this, CommonVariables.USER_INFO_USERTOKEN, "");
        // With no token, a timeout message is shown and no request is sent.
        if (userToken == null) {
            MessageHelper.showTimeOut(P2bManagerManeyListActivity.this);
        } else {
            parameter.setUsertoken(userToken);
            // Paging is copied from the fields at send time, so callers must set pageIndex before
            // calling.
            parameter.setPagesize(pageSize + "");
            parameter.setPageindex(pageIndex + "");
            final Gson mGson = new Gson();
            LogUtils.d(mGson.toJson(parameter) + "--请求参数");
            try {
                String jsonObject = mGson.toJson(parameter);
                RequestParams params = new RequestParams();
                // The body is the request object serialized as JSON, not form fields.
                StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(parameter));
                params.setBodyEntity(strEntity);
                HttpUtils_2 http;
                // Pull-to-refresh passes true and gets false as the helper's third argument; every
                // other caller gets true.
                if (booReferce) {
                    http = new HttpUtilsHelper(this, "正在加载...", false);
                } else {
                    http = new HttpUtilsHelper(this, "正在加载...", true);
                }

                // Timeout of 60000 ms, that is 60 seconds.
                http.configTimeout(60000);
                http.send(HttpRequest.HttpMethod.POST,
                        CommonMethods.CreateApi(CommonVariables.MANAGERMONEY_LIST),
                        params, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                                LogUtils.d(stringResponseInfo.result + "--请求成功信息");
                                Gson gson = new Gson();
                                ManagerMoneyListResult result = gson.fromJson(
                                        stringResponseInfo.result, ManagerMoneyListResult.class);
                                // Gson gives null for an empty body, and then none of the branches
                                // run. Only "20020" updates the list.
                                if (result != null && result.getCode().equals("20020")) {
                                    // A short page hides the load-more footer; for example, 12
                                    // items when 20 were asked for.
                                    if (result.getJrlist().size() < pageSize)
                                        mListView.footerView
                                                .setVisibility(View.GONE);
                                    // The page count must be a decimal string, or parseInt throws
                                    // inside the callback.
                                    pageSum = Integer.parseInt(result.getPagecount());
                                    // A first-page response replaces both the list and the
                                    // countdowns; later pages append. Keys continue from the old
                                    // size so they keep lining up with list positions.
                                    if (pageIndex == 1) {
                                        mDateList.clear();
                                        countdowns.clear();
                                    }
                                    int start = mDateList.size();
                                    mDateList.addAll(result.getJrlist());
                                    // Example: with 20 items loaded, a second page of 15 adds keys
                                    // 20 to 34.
                                    for (int a = start; a < mDateList.size(); a++) {
                                        countdowns.put(
                                                a,
                                                CommonMethods.getSecond(mDateList.get(a)
                                                                .getNowtime(),
                                                        mDateList.get(a).getStarttime()
                                                                .replace("/", "-")));
                                    }
                                    // Only the call from onCreate passes isfirst as true, so at
                                    // most one tick task is scheduled: first run after 1 s, then
                                    // every 1 s.
                                    if (isfirst && timer != null) {
                                        timer.schedule(new MyTimerTask(), 1000, 1000);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Stops the list animations and records now as the refresh
                                    // time.
                                    onLoad();
                                } else if (result != null && result.getCode().equals("20015")) {
                                    // "20015" hides the footer and shows a toast but keeps the
                                    // current list.
                                    mListView.footerView.setVisibility(View.GONE);
                                    ToastHelper.showToast(P2bManagerManeyListActivity.this, "没有数据");
                                } else if (result != null && !result.getCode().equals("20015")) {
                                    // Any other code goes to the shared error display.
                                    MessageHelper.showError(
                                            P2bManagerManeyListActivity.this,
                                            result);
                                }
                            }

                            // Network failures end the animations, step back a page that did not
                            // load, and show a short message. Only exceptions thrown while
                            // building the request reach the alert below.
                            @Override
                            public void onFailure(HttpException e, String s) {
                                mListView.stopRefresh();
                                mListView.stopLoadMore();
                                if (pageIndex > 1)
                                    pageIndex--;
                                ToastHelper.showToast(P2bManagerManeyListActivity.this, "网络不给力哦！");
                            }

                        });
            } catch (Exception e) {
                e.printStackTrace();
                DialogHelper.Alert(this, "网络不给力哦！");
            }
        }
    }

    /**
     * listview的每项的选择时，请求相关数据
     */

    public void loadDateDetail(ManagerMoneyListDetailEntity parameter, final boolean isBuy) {
        // 读取Token
        String userToken = SharePreferenceHelper.GetStringValue(
                P2bManagerManeyListActivity.this,
                CommonVariables.USER_INFO_USERTOKEN, "");
        // As in loadDate, a missing token stops the request before anything is sent.
        if (userToken == null) {
            MessageHelper.showTimeOut(P2bManagerManeyListActivity.this);
        } else {
            parameter.setUsertoken(userToken);
            final Gson mGson = new Gson();
            LogUtils.d(mGson.toJson(parameter) + "--请求参数");
            try {
                String jsonObject = mGson.toJson(parameter);
                RequestParams params = new RequestParams();
                StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(parameter));
                params.setBodyEntity(strEntity);
                // Detail requests always pass true as the helper's third argument.
                HttpUtils_2 http = new HttpUtilsHelper(this, "正在加载...", true);
                http.configTimeout(60000);
                http.send(HttpRequest.HttpMethod.POST,
                        CommonMethods
                                .CreateApi(CommonVariables.MANAGERMONET_LIST_DETAIL),
                        params, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                                LogUtils.d(stringResponseInfo.result + "--请求成功信息");
                                Gson gson = new Gson();
                                ManagerMoneyListResult result = gson
                                        .fromJson(stringResponseInfo.result, ManagerMoneyListResult.class);
                                if (result != null && result.getCode().equals("20020")) {
                                    // Only the first item of the returned list is used as the
                                    // detail.
                                    ManagerMoneyListJRResult detailDate = result
                                            .getJrlist().get(0);

                                    // The list row's state overrides whatever state the detail
                                    // response carried.
                                    if (isBuy) {
                                        detailDate.setState("1");
                                    } else {
                                        detailDate.setState("0");
                                    }

                                    Intent intent = new Intent(
                                            P2bManagerManeyListActivity.this,
                                            P2bManagerManeyListDetailActivity.class);
                                    intent.putExtra("source", "ManagerList");
                                    // The item travels as an intent extra, which the compiler
                                    // allows only for a Serializable or Parcelable type.
                                    intent.putExtra("BiaoDiDate", detailDate);
                                    startActivity(intent);
                                } else if (result != null && result.getCode().equals("20015")) {
                                    ToastHelper.showToast(
                                            P2bManagerManeyListActivity.this, "没有查询到数据");
                                } else if (result != null && !result.getCode().equals("20015")) {
                                    MessageHelper.showError(
                                            P2bManagerManeyListActivity.this, result);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                            }

                        });
            } catch (Exception e) {
                e.printStackTrace();
                DialogHelper.Alert(this, "网络不给力哦！");
            }
        }
    }


    /**
     * Called only from a successful list load. It saves the time under MANAGER_MANEY_LIST_TIME
     * with the "isHave" flag that onCreate checks.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(new Date(System.currentTimeMillis()))
                + "";
        mListView.setRefreshTime(time);
        SharePreferenceHelper.Set(this, "time", time, "isHave", true, CommonVariables.MANAGER_MANEY_LIST_TIME);
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 and keeps the current sort and filter, so the response clears and
        // refills the list.
        pageIndex = 1;
        requestEntity.setPageindex(pageIndex + "");
        loadDate(false, requestEntity, true);
    }

    @Override
    public void onLoadMore() {
        // With pagecount 3, calls on pages 1 and 2 request the next page, and on page 3 nothing is
        // sent.
        if (pageIndex < pageSum) {
            pageIndex++;
            requestEntity.setPageindex(pageIndex + "");
            loadDate(false, requestEntity, false);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Resets the remembered filter row and cancels the tick timer when leaving by the back
            // button.
            remberPopPosition = 0;
            finish();
            if (timer != null)
                timer.cancel();
        }
    };
    private RadioGroup.OnCheckedChangeListener CheckedChangerListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.sortByTouBiao:
                    // Each button is unchecked at once, so a later tap on it checks it again and
                    // enters this listener anew. The buttons act as triggers, not as a lasting
                    // choice.
                    sortBtn.setChecked(false);
                    showPopWindow();
                    break;
                case R.id.sortByPrice:
                    sortPriceBtn.setChecked(false);
                    // The amount sort clears the rate sort, so only one sort field is sent at a
                    // time. Paging restarts at 1 so the response replaces the list.
                    requestEntity.setLilv("");
                    pageIndex = 1;
                    requestEntity.setPageindex(pageIndex + "");
                    if (booJine) {
                        booJine = false;
                        requestEntity.setJine("0");
                        loadDate(false, requestEntity, false);
                    } else {
                        booJine = true;
                        requestEntity.setJine("1");
                        loadDate(false, requestEntity, false);
                    }
                    break;
                case R.id.sortByShouYi:
                    sortShouYiBtn.setChecked(false);
                    // Same pattern for the rate sort: it clears the amount sort and alternates "1"
                    // and "0" through booLilv.
                    requestEntity.setJine("");
                    pageIndex = 1;
                    requestEntity.setPageindex(pageIndex + "");
                    if (booLilv) {
                        booLilv = false;
                        requestEntity.setLilv("0");
                        loadDate(false, requestEntity, false);
                    } else {
                        booLilv = true;
                        requestEntity.setLilv("1");
                        loadDate(false, requestEntity, false);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    // 使用Timer 和 Handler更改时间
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // This runs on the timer's background thread, so it only posts a message; the list and
            // adapter change in the handler on the main thread.
            Message mes = new Message();
            mes.what = 1;
            handler.sendMessage(mes);
        }
    }

    // 弹出筛选界面
    public void showPopWindow() {
        // A new full-screen popup with the filter rows is built each time it opens.
        final View view = LayoutInflater.from(this).inflate(
                R.layout.manager_money_sort_layout, null);
        TextView tvCancle = (TextView) view
                .findViewById(R.id.pop_manager_money_menu_cancle);
        TextView tvConfig = (TextView) view
                .findViewById(R.id.pop_manager_money_config);
        ListView viewList = (ListView) view.findViewById(R.id.id_sort_item_list);
        final P2bManagerManeyPopAdapter mViewAdapter = new P2bManagerManeyPopAdapter(
                this, mListSortStr, R.layout.fragment_part_right_list_item);
        viewList.setAdapter(mViewAdapter);
        // The remembered row is passed to the adapter before display and again on each tap,
        // followed by a redraw.
        mViewAdapter.getId(remberPopPosition);
        viewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // A tap only records the row; the filter is sent on confirm. Cancel keeps the
                // recorded row, so the next confirm uses it.
                remberPopPosition = position;
                mViewAdapter.getId(position);
                mViewAdapter.notifyDataSetChanged();
            }
        });
        final PopupWindow mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        // On older Android versions a popup closes on outside touches and back only when it has a
        // background, so these three calls are set together.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Shown at the top centre of the screen's root view, at full size.
        mPopupWindow.showAtLocation((View) findViewById(R.id.manager_money_all),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        tvConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows map to state values: 0 "不限" gives "", 1 "投标" gives "1", and 2 "预售" gives
                // "0". Paging restarts at 1 because the filter changed.
                String strSort = mListSortStr.get(remberPopPosition);
                pageIndex = 1;
                requestEntity.setPageindex(pageIndex + "");
                if (strSort.equals("不限")) {
                    requestEntity.setState("");
                } else if (strSort.equals("投标")) {
                    requestEntity.setState("1");
                } else {
                    requestEntity.setState("0");
                }
                loadDate(false, requestEntity, false);
                mPopupWindow.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    // 界面停止时
    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, even for the detail screen, resets the filter row to 0, while
        // requestEntity keeps the last filter it sent.
        remberPopPosition = 0;
    }

    // 销毁时取消倒计时
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel may run a second time after back was pressed; Timer ignores repeated cancels.
        if (timer != null)
            timer.cancel();
    }
}
