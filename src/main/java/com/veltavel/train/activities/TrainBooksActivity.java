/*
 * Train ticket search screen. It keeps the two city names in TextViews, their station codes in
 * fromStation and toStation, and the chosen day in trainDate. onCreate fills these with today and
 * the stored route. The city and calendar pickers update them through onActivityResult, keyed by
 * the request codes. The exchange button only slides the two labels past each other and flips
 * swapped, so submitSearch reads the labels and codes crosswise while swapped is true. It then
 * posts the search and opens TrainSearchResultActivity when trains come back.
 */
package com.veltavel.train.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.display.DensityUtil2;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.enums.SelectCityTitle;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DeviceUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.SelectCityActivity;
import com.veltavel.train.entities.TrainSearchEntity;
import com.veltavel.train.entities.TrainSearchResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 火车票预订页
 *
 */
@ContentView(R.layout.activity_train_books)
public class TrainBooksActivity extends BaseActivity {

    @ViewInject(R.id.train_search_strat_city)
    TextView startCityView;//出发城市
    @ViewInject(R.id.train_search_arrivel_city)
    TextView arrivalCityView;//到达城市
    @ViewInject(R.id.train_ibtn_change_city)
    ImageButton changeCityButton;//交换按钮
    @ViewInject(R.id.train_search_strat_date)
    TextView startDateView;//出发日期
    @ViewInject(R.id.tv_train_search_strat_week)
    TextView startWeekView;//出发星期
    @ViewInject(R.id.train_search_btn)
    Button searchButton;//搜索按钮

    /**
     * These are rebuilt on every tap of the exchange button.
     */
    RotateAnimation rotateAnim;
    ObjectAnimator leftAnim;
    ObjectAnimator rightAnim;
    /**
     * Pixels each city label slides on exchange, set in onCreate as screen width minus 20dp minus
     * the measured width of startCityView.
     */
    private int offset;

    private String fromStation = "";//出发站代码
    private String toStation = "";//到达站代码
    /**
     * Kept as "yyyy-MM-dd"; onActivityResult splits it on "-" for display.
     */
    String trainDate;
    /**
     * Request codes that onActivityResult uses to tell the calendar result from the two city
     * results.
     */
    private final int REQUEST_DATE = 111;
    private final int REQUEST_START_CITY = 1;
    private final int REQUEST_ARRIVAL_CITY = 2;
    private int sortMode = 0;
    /**
     * True while the labels are shown exchanged; their texts and codes are never moved, only their
     * positions.
     */
    private boolean swapped = false;

    /**
     * 提交查询数据
     */
    private void submitSearch(final TrainSearchEntity searchObj) {
        // An empty token shows the login-expired message and sends no request.
        String usertoken = SharedPrefsHelper.getStringOrEmpty(getApplicationContext(), UrlConstants.loginTokenKey);
        if (usertoken.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        String fromCity, toCity, fromStationCode, toStationCode;
        // Example: start label 北京 with code A and arrival label 上海 with code B; when swapped, the
        // search goes from 上海/B to 北京/A.
        if (swapped) {
            fromCity = arrivalCityView.getText().toString();
            toCity = startCityView.getText().toString();
            fromStationCode = toStation;
            toStationCode = fromStation;
            searchObj.setFrom_station(toStation);
            searchObj.setTo_station(fromStation);
        } else {
            fromCity = startCityView.getText().toString();
            toCity = arrivalCityView.getText().toString();
            fromStationCode = fromStation;
            toStationCode = toStation;
            searchObj.setFrom_station(fromStation);
            searchObj.setTo_station(toStation);
        }
        // The route is stored before the request is sent, so it is kept even if the search fails.
        SharedPrefsHelper.saveRoute(TrainBooksActivity.this,
                fromCity, fromStationCode, toCity, toStationCode);
        searchObj.setUsertoken(usertoken);
        searchObj.setFrom_station_name(fromCity);
        searchObj.setTo_station_name(toCity);
        searchObj.setTrain_date(trainDate);

        // The entity is posted to the train base URL plus the search list path and parsed as
        // TrainSearchResult.
        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(this, UrlConstants.trainAppBaseUrl
                + UrlConstants.searchListPath, searchObj);
        httpRequestHelper.postAs(TrainSearchResult.class, new ResultCallback<TrainSearchResult>() {
            @Override
            public void onSuccess(TrainSearchResult result) {

                // Code "20020" counts as success; the list, server time and guid are copied into a
                // fresh result, which is passed on as the "trainData" extra.
                if ((result != null && result.getCode().equals("20020")) ) {
                    TrainSearchResult trainSearchResult = new TrainSearchResult();
                    trainSearchResult.setTrainSearchList(result.getTrainSearchList());
                    trainSearchResult.setServertime(result.getServertime());
                    trainSearchResult.setGuidsearch(result.getGuidsearch());
                    // A null or empty list on success shows the no-trains dialog instead of
                    // opening the result screen.
                    if (trainSearchResult.getTrainSearchList() != null && trainSearchResult.getTrainSearchList().size() > 0) {
                        Intent intent = new Intent(TrainBooksActivity.this, TrainSearchResultActivity.class);
                        intent.putExtra("trainData", trainSearchResult);
                        intent.putExtra("startCity", searchObj.getFrom_station_name());
                        intent.putExtra("endCity", searchObj.getTo_station_name());
                        intent.putExtra("startCode", searchObj.getFrom_station());
                        intent.putExtra("endCode", searchObj.getTo_station());
                        intent.putExtra("toTime",trainDate);
                        TrainBooksActivity.this.startActivity(intent);
                    } else {
                        DialogUtil.showInfo(TrainBooksActivity.this, "抱歉,该时段暂无车次");
                    }

                } else if (result != null && result.getCode().equals("20015") || (result!=null && result.getCode().equals("50001"))  ) {
                    // Codes "20015" and "50001" get the same no-trains dialog as an empty list.
                    DialogUtil.showInfo(TrainBooksActivity.this, "抱歉,该时段暂无车次");
                } else {
                    // Any other code, or a null result, goes to the generic error display.
                    ResultMessages.showResultError(TrainBooksActivity.this, result);
                }
            }


            @Override
            public void onError(Throwable e) {
                // Confirming the timeout dialog retries with a fresh entity, which submitSearch
                // fills again from the current screen state.
                DialogUtil.showInfo(TrainBooksActivity.this, "请求超时,请重试", new ConfirmCallback2() {
                    @Override
                    public void onConfirm() {
                        submitSearch(new TrainSearchEntity());
                    }
                });
            }
        });

    }

    /**
     * 判断出发时间是否晚于当前时间90分钟以上
     *
     * @param date
     * @param time
     * @return
     */
    private boolean isDepartureAhead(String date, String time) {
        // Appends seconds, so a time such as "14:30" becomes "<date> 14:30:00".
        String dateTime = date + " " + time + ":00";
        SimpleDateFormat t = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date parse = t.parse(dateTime);
            Date nowDate = new Date();
            long interval = parse.getTime() - nowDate.getTime();
            // 1000 * 60 * 90 is 5,400,000 ms; exactly 90 minutes ahead still returns false, as
            // does a string that fails to parse.
            if (interval > 1000 * 60 * 90) {//大于90分钟
                return true;
            }
        } catch (ParseException e) {
        }
        return false;

    }

    /**
     * 点击交换地点按钮
     */
    @Event(R.id.train_ibtn_change_city)
    private void changeCityBtn(View view) {
        // While swapped, both labels slide back from their offset to 0; otherwise startCityView
        // moves right by offset and arrivalCityView left by the same amount.
        if (swapped) {
            rightAnim = ObjectAnimator.ofFloat(arrivalCityView, "translationX", -offset, 0);
            rightAnim.setDuration(300);
            rightAnim.start();
            leftAnim = ObjectAnimator.ofFloat(startCityView, "translationX", offset, 0);
            leftAnim.setDuration(300);
            leftAnim.start();
            rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(300);
            swapped = false;
        } else {
            rightAnim = ObjectAnimator.ofFloat(arrivalCityView, "translationX", 0, -offset);
            rightAnim.setDuration(300);
            rightAnim.start();
            leftAnim = ObjectAnimator.ofFloat(startCityView, "translationX", 0, offset);
            leftAnim.setDuration(300);
            leftAnim.start();
            rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(300);
            swapped = true;
        }
        // The button spins 360 degrees about its centre for 300 ms in either direction.
        changeCityButton.startAnimation(rotateAnim);
    }

    /**
     * 点击到达城市
     */
    @Event({R.id.train_search_arrivel_city})
    private void chooseArrCityClick(View view) {
        Intent intent = new Intent(TrainBooksActivity.this,
                SelectCityActivity.class);
        // The title enum tells the picker which kind of station it is choosing; the result returns
        // under REQUEST_ARRIVAL_CITY.
        intent.putExtra("title", SelectCityTitle.ARRAVALSTATION);
        startActivityForResult(intent, REQUEST_ARRIVAL_CITY);
    }

    /**
     * 点击出发城市
     */
    @Event({R.id.train_search_strat_city})
    private void chooseDepCityClick(View view) {
        Intent intent = new Intent(TrainBooksActivity.this,
                SelectCityActivity.class);
        // The departure picker uses a different title value, and its result returns under
        // REQUEST_START_CITY.
        intent.putExtra("title", SelectCityTitle.TRAINCITY);
        startActivityForResult(intent, REQUEST_START_CITY);
    }

    /**
     * 点击查询按钮
     */
    @Event({R.id.train_search_btn})
    private void searchData(View view) {
        submitSearch(new TrainSearchEntity());
    }

    /**
     * 点击启程选择日期
     */
    @Event({R.id.train_search_strat_date_layout, R.id.train_search_strat_date})
    private void startDate(View view) {
        Intent intent = new Intent(TrainBooksActivity.this,
                CalendarActivity.class);
        // The calendar opens on the date currently chosen.
        intent.putExtra("date", DateUtils.parseDate(trainDate));
        intent.putExtra("whichEndDate", "hotel");
        // The same key is written twice, so the later value, "train", is the one delivered.
        intent.putExtra("whichEndDate", "train");
        startActivityForResult(intent, REQUEST_DATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves cities, codes and date unchanged.
        if (resultCode != RESULT_OK)
            return;
        String packValue = null;
        switch (requestCode) {
            case REQUEST_START_CITY:
                if (RESULT_OK == resultCode) {
                    String startCity = data.getStringExtra("station");//出发城市
                    String stationCode = data.getStringExtra("station_code");//出发站代码
                    String arrrCity = arrivalCityView.getText().toString();
                    // Picking the city already shown as arrival shows a dialog and keeps the old
                    // departure.
                    if (startCity.equals(arrrCity)) {
                        DialogUtil.showInfo(TrainBooksActivity.this, "出发站与到达站不能相同");
                        return;
                    }
                    // The name and its station code are updated together so the search sends a
                    // matching pair.
                    startCityView.setText(startCity);
                    fromStation = stationCode;

                }
                break;
            case REQUEST_ARRIVAL_CITY:
                String arrrivalCity = data.getStringExtra("station");//到达城市
                String arrrivalCode = data.getStringExtra("station_code");//到达站代码
                String startCity = startCityView.getText().toString();
                // Same rule as for departure: an arrival equal to the departure label is rejected
                // and nothing changes.
                if (arrrivalCity.equals(startCity)) {
                    DialogUtil.showInfo(TrainBooksActivity.this, "到达站和出发站不能相同");
                    return;
                }
                toStation = arrrivalCode;
                arrivalCityView.setText(arrrivalCity);
                break;
            case REQUEST_DATE:
                // The "DATE" extra is expected as "yyyy-MM-dd", since it is split on "-" below.
                packValue = data.getStringExtra("DATE");
                trainDate = packValue;
                startDateView.setText(CommonUtils.getWeekdayName(packValue));
                String nowDate = DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyyMMdd");
                // Dashes are removed so both dates are "yyyyMMdd" before daysBetween compares
                // them.
                packValue = packValue.replace("-", "");

                int differ_days = CommonUtils.daysBetween(nowDate, packValue);
                LogUtil.d(differ_days + "---" + nowDate);
                // A difference of 1 shows 明天 and 2 shows 后天; any other value, including 0, shows
                // the weekday name. In every branch the date label becomes "MM/dd", built from the
                // second and third parts of trainDate.
                if (differ_days == 1) {
                    startDateView.setText(trainDate.split("-")[1] + "/" + trainDate.split("-")[2]);//启程日期
                    startWeekView.setText("明天");

                } else if (differ_days == 2) {
                    startDateView.setText(trainDate.split("-")[1] + "/" + trainDate.split("-")[2]);//启程日期
                    startWeekView.setText("后天");
                } else {
                    startDateView.setText(trainDate.split("-")[1] + "/" + trainDate.split("-")[2]);//启程日期
                    startWeekView.setText(CommonUtils.getWeekdayName(trainDate));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("火车票预订");
        // 20dp converted to pixels for the offset calculation.
        int i = DensityUtil2.dip2px(TrainBooksActivity.this, 20);
        int widthPixels = DeviceUtils.getScreenWidth(this);
        int measureWidth = DeviceUtils.measureWidth(startCityView);
        offset = widthPixels - i - measureWidth;

        Calendar calendar = Calendar.getInstance();
        // Adding 0 days keeps today's date, which becomes the default departure day.
        calendar.add(Calendar.DATE, 0);
        Date date = calendar.getTime();
        startWeekView.setText("今天");
        startDateView.setText(DateUtils.formatDate(date, "MM/dd"));
        trainDate = DateUtils.formatDate(date, "yyyy-MM-dd");

        String flightRoute = SharedPrefsHelper.getFlightRoute(TrainBooksActivity.this);
        // The stored route must split on "--" into at least four parts: start name, arrival name,
        // start code and arrival code; fewer parts throw ArrayIndexOutOfBoundsException.
        String[] split = flightRoute.split("--");
        String place1 = split[0];
        String place2 = split[1];
        startCityView.setText(place1);
        arrivalCityView.setText(place2);

        // The codes are trimmed because they are sent as they are in the search.
        fromStation = split[2].trim();
        toStation = split[3].trim();
    }
}
