/*
 * Shows a list of flight-status rows passed in by the launching intent, and lets the user reload
 * them by flight number or by departure and arrival code against one search endpoint. Each load
 * keeps only rows whose flight number starts with two characters found in
 * CommonUtils.airlineCache. It then rebuilds four index-keyed maps from the response's follow list
 * and labels every row as followed or not by matching it against those maps. The rows, the maps
 * and the label map are created once in onCreate and handed to FlightStateAdapter; later loads
 * clear and refill these same objects and call notifyDataSetChanged. A handler updates a single
 * label from static pending state held on FlightStateAdapter.
 */
package com.veltavel.flightstatus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flightstatus.adapter.FlightStateAdapter;
import com.veltavel.flightstatus.entities.FlightStartSelectEntity;
import com.veltavel.flightstatus.entities.FlightStateInfo;
import com.veltavel.flightstatus.entities.FlightStateInfoNewEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/*航班动态详情界面*/
@ContentView(R.layout.activity_flight_state_detail_info)
public class FlightStateDetailInfoActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult; only a result with this code and RESULT_OK
     * triggers a reload.
     */
    public static final int REQUEST_CODE = 270;

    @ViewInject(R.id.flight_state_detail_list)
    private ListView flightDetailList;

    /**
     * Filtered rows shown by the list; created once in onCreate and afterwards only cleared and
     * refilled, never replaced.
     */
    private List<FlightStateInfo> flightStates;
    /**
     * The followed-flight maps are keyed by the follow list's index as a string ("0", "1", ...).
     * Values under the same key come from the same follow entry and are matched together.
     */
    private Map<String, String> flightNos;
    private Map<String, String> flightDates;
    /**
     * Taken from the "FlightDate" extra; it sets the title and is reused unchanged for every route
     * reload.
     */
    private String flightDate;
    /**
     * Read from the "IsNum" extra, false when absent; decides whether refresh and activity results
     * reload by flight number or by route.
     */
    private boolean isFlightNumSearch;

    private Intent intent;
    private FlightStateAdapter adapter;

    /* 加载关注标签 */
    private HashMap followLabels;

    /*按航班号查询*/
    public void loadByFlightNo(String flightNumber, String flightDate) {
        // Locks on the activity, the same monitor that the synchronized loadByRoute uses, so the
        // two loaders never build and post their requests at the same time.
        synchronized (this) {
            if (flightNumber == null || flightNumber.length() <= 0) {
                DialogUtil.showInfo(this, "航班号不能为空");
                return;
            }
            FlightStartSelectEntity requestEntity = new FlightStartSelectEntity();

            String token = SharedPrefsHelper.getStringOr(this, UrlConstants.loginTokenKey, "");
            // A stored token of "1" is sent the same way as having no token.
            if (token.equals("") || token.equals("1")) {
                token = "";
            }

            requestEntity.setUsertoken(token);
            requestEntity.setFlightdate(flightDate);
            requestEntity.setFlightno(flightNumber);

            new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.searchFlightDynamicPath), requestEntity).postString(new StringCallback() {
                @Override
                public void onSuccess(String s) {
                    // A literal "false" body means there is no data; a null body is reported as a
                    // timeout further down.
                    if ("false".equals(s)) {
                        DialogUtil.showInfo(FlightStateDetailInfoActivity.this, "暂无数据");
                    } else if (s != null) {
                        FlightStateInfoNewEntity response = JsonUtils.fromJson(s, FlightStateInfoNewEntity.class);

                        flightStates.clear();
                        for (int i = 0; i < response.getDt().size(); i++) {
                            // Keeps a row only if the first two characters of its flight number,
                            // e.g. "AB" from "AB1234", are a key of CommonUtils.airlineCache; rows
                            // with a null flight number are dropped.
                            if (response.getDt().get(i).getFlightNo() != null && CommonUtils.airlineCache.containsKey(response.getDt().get(i).getFlightNo().substring(0, 2))) {
                                flightStates.add(response.getDt().get(i));
                            }
                        }

                        // All four follow maps are cleared together so their index keys stay
                        // aligned with the new follow list and no stale entry from an earlier load
                        // can match.
                        flightNos.clear();
                        flightDates.clear();
                        depCodes.clear();
                        arrCodes.clear();

                        for (int i = 0; i < response.getGzlb().size(); i++) {
                            // Only the text before the first space of the follow time is kept and
                            // normalised by formatDate, so it can be compared with the date part
                            // of a row's planned departure in isFollowed.
                            String date = response.getGzlb().get(i).getTimes().split(" ")[0];
                            flightNos.put("" + i, response.getGzlb().get(i).getFlightno());
                            flightDates.put("" + i, formatDate(date));
                            depCodes.put("" + i,response.getGzlb().get(i).getDepcode());
                            arrCodes.put("" + i,response.getGzlb().get(i).getArrcode());
                        }

                        //关注标签加载
                        followLabels.clear();
                        for (int i = 0; i < flightStates.size(); i++) {
                            // A row is labelled as followed when its number, date, departure
                            // code and arrival code all match one and the same follow entry.
                            if (isFollowed(flightStates.get(i))) {
                                followLabels.put(i, "取消关注");
                            } else {
                                followLabels.put(i, "我要关注");
                            }
                        }

                        // The collections were refilled in place, so notifying the adapter built
                        // on them in onCreate is enough to redraw the list.
                        adapter.notifyDataSetChanged();
                    } else {
                        DialogUtil.showInfo(FlightStateDetailInfoActivity.this, "请求超时");
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }
    }

    /* 按航线查询 */
    private Map<String, String> depCodes;
    private Map<String, String> arrCodes;
    /**
     * Same flow as loadByFlightNo, but the request carries departure and arrival codes instead of
     * a flight number, and the body is parsed with Gson directly; filtering, follow indexing and
     * labelling are identical.
     */
    public synchronized void loadByRoute(String date, String startCity, String endCity) {
        FlightStartSelectEntity requestEntity = new FlightStartSelectEntity();

        String token = SharedPrefsHelper.getStringOr(this, UrlConstants.loginTokenKey, "");
        if (token.equals("")) {
            token = "";
        }

        requestEntity.setUsertoken(token);
        requestEntity.setFlightdate(date);
        requestEntity.setDepcode(startCity);
        requestEntity.setArrcode(endCity);

        new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.searchFlightDynamicPath), requestEntity).postString(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if ("false".equals(s)) {
                    DialogUtil.showInfo(FlightStateDetailInfoActivity.this, "暂无数据");
                } else if (s != null) {
                    Gson gson = new Gson();
                    FlightStateInfoNewEntity entity = gson.fromJson(s, FlightStateInfoNewEntity.class);

                    flightStates.clear();
                    for (int i = 0; i < entity.getDt().size(); i++) {
                        if (entity.getDt().get(i).getFlightNo() != null && CommonUtils.airlineCache.containsKey(entity.getDt().get(i).getFlightNo().substring(0, 2))) {
                            flightStates.add(entity.getDt().get(i));
                        }
                    }

                    flightNos.clear();
                    flightDates.clear();
                    depCodes.clear();
                    arrCodes.clear();

                    // Follow entries are indexed exactly as in loadByFlightNo and onCreate, so
                    // isFollowed sees the same key layout whichever loader ran last.
                    for (int i = 0; i < entity.getGzlb().size(); i++) {
                        String date = entity.getGzlb().get(i).getTimes().split(" ")[0];
                        flightNos.put("" + i, entity.getGzlb().get(i).getFlightno());
                        flightDates.put("" + i, formatDate(date));
                        depCodes.put("" + i, entity.getGzlb().get(i).getDepcode());
                        arrCodes.put("" + i, entity.getGzlb().get(i).getArrcode());
                    }

                    //关注标签加载
                    followLabels.clear();
                    for (int i = 0; i < flightStates.size(); i++) {
                        if (isFollowed(flightStates.get(i))) {
                            followLabels.put(i, "取消关注");
                        } else {
                            followLabels.put(i, "我要关注");
                        }
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    DialogUtil.showInfo(FlightStateDetailInfoActivity.this, "请求超时");
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    //时间格式化
    public String formatDate(String str_date) {
        // Parses with the java.util.Date string constructor in the default time zone and reprints
        // as yyyy-MM-dd; text that constructor cannot parse makes it throw
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(str_date);
        LogUtil.d(sdf.format(d) + "-------------");
        return sdf.format(d);
    }

    /**
     * Compares against the planned departure's text before the first space; TextUtils.equals
     * treats two nulls as equal, and with empty follow maps the loop never runs, so the row counts
     * as not followed.
     */
    private boolean isFollowed(FlightStateInfo info) {
        String date = info.getFlightDeptimePlanDate().split(" ")[0];
        for (String key : flightNos.keySet()) {
            if (TextUtils.equals(info.getFlightNo(), flightNos.get(key))
                    && TextUtils.equals(date, flightDates.get(key))
                    && TextUtils.equals(info.getFlightDepcode(), depCodes.get(key))
                    && TextUtils.equals(info.getFlightArrcode(), arrCodes.get(key))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Created during activity construction, so it is bound to that thread's Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Reads FlightStateAdapter's static pending flag and position when the message is
            // handled; the label at that position becomes "取消关注" when the flag is true and "添加关注"
            // otherwise, then the list is redrawn.
            boolean pendingAttention = FlightStateAdapter.pendingAttention;
            int pendingPosition = FlightStateAdapter.pendingPosition;

            if ( what == 1 ? pendingAttention : pendingAttention) {
                followLabels.put(pendingPosition, "取消关注");
            } else {
                followLabels.put(pendingPosition, "添加关注");
            }
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads exactly as the refresh button does, choosing the query type from
        // isFlightNumSearch.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            LogUtil.d("回调成功");
            if (isFlightNumSearch) {
                String flightNum = intent.getStringExtra("FlightNumber");
                // The date is the first space-separated token of the title, so a title with " 今天"
                // appended still yields only the date; the number comes from the "FlightNumber"
                // extra.
                loadByFlightNo(flightNum, titleBar.titleText.getText().toString().trim().split(" ")[0]);
            } else {
                String startCity = intent.getStringExtra("StartCity");
                String endCity = intent.getStringExtra("EndCity");

                // Route reloads reuse flightDate and the "StartCity" and "EndCity" extras, not the
                // title.
                loadByRoute(flightDate, startCity, endCity);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All maps are created before anything fills them, because the filling loops below and
        // both loaders write into these fields.
        intent = getIntent();
        flightStates = new ArrayList<>();
        flightNos = new HashMap<>();
        flightDates = new HashMap<>();
        depCodes = new HashMap<>();
        arrCodes = new HashMap<>();

        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        flightDate = intent.getStringExtra("FlightDate");
        isFlightNumSearch = intent.getBooleanExtra("IsNum", false);

        // The launching intent must carry this extra as a FlightStateInfoNewEntity; its dt list
        // gives the initial rows and its gzlb list the initial follow entries.
        FlightStateInfoNewEntity flightDetailInfo = (FlightStateInfoNewEntity) intent.getSerializableExtra("FlightDetailInfo");


        // 设置航班控件列表
        if (flightDetailInfo.getDt().size() > 0) {
            // Airline data is initialised before the airlineCache lookups below, and only when
            // there are rows to filter.
            CommonUtils.initAirLines(this);
            for (int i = 0; i < flightDetailInfo.getDt().size(); i++) {
                if(flightDetailInfo.getDt().get(i).getFlightNo() != null) {
                    if (CommonUtils.airlineCache.containsKey(flightDetailInfo.getDt().get(i).getFlightNo().substring(0, 2))) {
                        flightStates.add(flightDetailInfo.getDt().get(i));
                    }
                }
            }
        }

        // The follow maps are built even when no row passed the filter, keyed by follow-list index
        // as in the loaders.
        for (int i = 0; i < flightDetailInfo.getGzlb().size(); i++) {
            String date = flightDetailInfo.getGzlb().get(i).getTimes().split(" ")[0];
            flightNos.put("" + i, flightDetailInfo.getGzlb().get(i).getFlightno());
            flightDates.put("" + i, formatDate(date));
            depCodes.put("" + i, flightDetailInfo.getGzlb().get(i).getDepcode());
            arrCodes.put("" + i, flightDetailInfo.getGzlb().get(i).getArrcode());
        }

        // 设置顶部导航栏
        if (currentDate.equals(flightDate)) {
            setTitleText(flightDate + " 今天");
        } else {
            setTitleText(flightDate);
        }

        ImageView rightImage = new ImageView(this);
        rightImage.setImageResource(R.drawable.shuaxin);

        // The refresh button repeats the reload that onActivityResult performs.
        setRightView(rightImage, new ClickCallback() {
            @Override
            public void onClick() {
                if (isFlightNumSearch) {
                    String flightNum = intent.getStringExtra("FlightNumber");
                    loadByFlightNo(flightNum, titleBar.titleText.getText().toString().trim().split(" ")[0]);
                } else {
                    String startCity = intent.getStringExtra("StartCity");
                    String endCity = intent.getStringExtra("EndCity");

                    loadByRoute(flightDate, startCity, endCity);
                }
            }
        });

        // Must exist before the adapter is built and before any reload, since both loaders call
        // clear on it; it is keyed by Integer row position, unlike the string-keyed follow maps.
        followLabels = new HashMap();
        //关注标签加载
        for (int i = 0; i < flightStates.size(); i++) {
            LogUtil.d(flightNos.containsKey(flightStates.get(i).getFlightNo()) + "num=" + flightStates.get(i).getFlightNo() + "----"
                    + flightNos.containsValue(flightStates.get(i).getFlightDeptimePlanDate().split(" ")[0]) + "num=" + flightStates.get(i).getFlightDeptimePlanDate().split(" ")[0].replace("-", "/"));
            if (isFollowed(flightStates.get(i))) {
                followLabels.put(i, "取消关注");
            } else {
                followLabels.put(i, "我要关注");
            }
        }

        // The adapter receives these same collection objects, which later loads only mutate in
        // place.
        adapter = new FlightStateAdapter(this, flightStates, flightNos, flightDate,followLabels);
        flightDetailList.setAdapter(adapter);
    }
}
