/*
 * Collects a meeting or team-building request (city, start and end date, budget range, head count,
 * needs and a contact name and phone) and posts it to the server. Dates are held as "yyyy-MM-dd"
 * strings in startDate and endDate and shown as month-day labels, and initData seeds them to
 * tomorrow and the day after. City, dates and needs come back from other screens through
 * onActivityResult, keyed by the request codes. Budget and head count come from bottom popup
 * pickers that store a one-based index. The application's location client can also fill the city
 * through onGeocodeResult, and submitMeeting checks the login token and each required field in
 * turn before sending.
 */
package com.veltavel.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.veltavel.R;
import com.veltavel.SBHApplication;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.GeocodeListener;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.GeocodeEntity;
import com.veltavel.commen.enums.SelectCityTitle;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.hotel.entities.HotelCityInfoEntitySon;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.SelectCityActivity;
import com.veltavel.main.login.LoginActivity;
import com.veltavel.meeting.entity.MeetingCommitEntity;
import com.veltavel.meeting.entity.MeetingCommitResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 会议/团建界面
 *
 */
@ContentView(R.layout.activity_meeting)
public class MeetingActivity extends BaseActivity implements GeocodeListener {

    /**
     * 开始时间请求码
     */
    private static final int REQUEST_START_DATE = 11;

    /**
     * 结束时间请求码
     */
    private static final int REQUEST_END_DATE = 12;

    /**
     * 城市请求码
     */
    private static final int REQUEST_CITY = 13;

    /**
     * 需求请求码
     */
    private static final int REQUEST_NEED = 14;

    /**
     * 城市
     */
    @ViewInject(R.id.meeting_city)
    private TextView cityText;

    /**
     * 开始时间
     */
    private String startDate = "";

    /**
     * 结束时间
     */
    private String endDate = "";

    /**
     * 开始时间
     */
    @ViewInject(R.id.meeting_statrt_time)
    private TextView startTimeText;

    /**
     * 结束时间
     */
    @ViewInject(R.id.meeting_end_time)
    private TextView endTimeText;

    /**
     * 预算范围的可选数据源
     */
    private ArrayList<String> moneyOptions;

    /**
     * 会议预算
     */
    @ViewInject(R.id.meeting_money)
    private TextView moneyText;

    /**
     * 定位客户端
     */
    public LocationClient locationClient;

    /**
     * 人数范围
     */
    private ArrayList<String> personNumOptions;

    /**
     * 需求
     */
    @ViewInject(R.id.meeting_need)
    private TextView needText;

    /**
     * 人数
     */
    @ViewInject(R.id.meeting_person_num)
    private TextView personNumText;

    /**
     * 联系人姓名
     */
    @ViewInject(R.id.meeting_name)
    private EditText nameEdit;

    /**
     * 联系人电话
     */
    @ViewInject(R.id.meeting_phone)
    private EditText phoneEdit;

    /**
     * 选择人数的哪个
     */
    private int personNumIndex = 0;

    /**
     * 选择预算的哪个
     */
    private int moneyIndex = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every case below reads extras from data, so a screen that closes without returning an
        // intent changes nothing; resultCode itself is not checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_START_DATE:// 开始日期
                if (null != data && !StringUtils2.isEmpty(data.getStringExtra("DATE"))) {
                    startDate = data.getStringExtra("DATE");
                    // The label takes the second and third dash-separated parts, so the string
                    // needs at least three parts; a month part 03 and day part 05 show as 03月05日.
                    startTimeText.setText(startDate.split("-")[1] + "月" + startDate.split("-")[2] + "日");
                    Date startD = DateUtils.parseDate(startDate);
                    Calendar calendarDate = Calendar.getInstance();
                    calendarDate.setTime(startD);
                    // Adding through Calendar rolls over month and year ends, so a start on the
                    // last day of a month yields the first day of the next as the candidate end.
                    calendarDate.add(Calendar.DATE, 1);
                    Date endD = calendarDate.getTime();
                    // The candidate end date is the new start plus one day. The end date is only
                    // replaced when the current endDate is not after the new start. Otherwise the
                    // previously chosen endDate and its label stay as they were.
                    if (!DateUtils.parseDate(endDate).after(startD)) {// 结束日期重置为开始日期的后一天
                        endDate = DateUtils.formatDate(endD, "yyyy-MM-dd");
                        endTimeText.setText(endDate.split("-")[1] + "月" + endDate.split("-")[2] + "日");
                    }
                }
                break;

            case REQUEST_END_DATE:// 结束日期
                if (null != data && !StringUtils2.isEmpty(data.getStringExtra("DATE"))) {
                    // The returned end date is taken as is and is not compared with startDate
                    // here.
                    endDate = data.getStringExtra("DATE");
                    endTimeText.setText(endDate.split("-")[1] + "月" + endDate.split("-")[2] + "日");
                }
                break;

            case REQUEST_CITY:
                // The city screen returns a serializable city entity under "hotelCity"; only its
                // name is shown, and that label text is what submitMeeting sends as the city name.
                HotelCityInfoEntitySon hotelCity = (HotelCityInfoEntitySon) data.getSerializableExtra("hotelCity");
                cityText.setText(hotelCity.getName());
                break;

            case REQUEST_NEED:
                // The text is the space-joined list of needs built by MeetingChooseNeedActivity;
                // its emptiness is checked again on submit.
                needText.setText(data.getStringExtra("need"));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("会议/团建");

        // The location client and the geocode listener slot live on the application object; this
        // activity registers itself as iGeocode before start(), so a located city can reach
        // onGeocodeResult.
        locationClient = ((SBHApplication) getApplication()).mLocationClient;
        ((SBHApplication) getApplication()).iGeocode = this;
        locationClient.start();
        // Seeds both date fields and labels and fills the budget and head-count lists that the
        // picker handlers read.
        initData();
    }

    /**
     * 提交会议/团建
     */
    @Event(R.id.meeting_commit)
    private void commitMeetingListener(View view) {
        submitMeeting();
    }

    @Event(R.id.meeting_end_time)
    private void endTimeMeetingListener(View view) {
        Intent intent = new Intent(MeetingActivity.this, CalendarActivity.class);
        // Both strings are parsed back to Date for the comparison, so the label depends only on
        // whether the two stored days are equal.
        if (DateUtils.parseDate(startDate).compareTo(DateUtils.parseDate(endDate)) == 0) {// 开始与结束为同一天时标签显示“会议”
            intent.putExtra("date_lable", "会议");
        } else {
            intent.putExtra("date_lable", "结束");
        }
        // The calendar screen receives the current end date as a Date extra and answers under
        // REQUEST_END_DATE with a "DATE" string.
        intent.putExtra("date", DateUtils.parseDate(endDate));
        intent.putExtra("whichEndDate", "train");
        startActivityForResult(intent, REQUEST_END_DATE);
    }

    @Event(R.id.meeting_city)
    private void meetingCityListener(View view) {
        Intent intent = new Intent(this, SelectCityActivity.class);
        intent.putExtra("hotel", "hotel");
        intent.putExtra("title", SelectCityTitle.MEETINGCITY);
        // The chosen city returns under REQUEST_CITY as the "hotelCity" extra.
        startActivityForResult(intent, REQUEST_CITY);
    }

    @Event(R.id.meeting_need_rela)
    private void meetingNeedListener(View view) {
        startActivityForResult(new Intent(this, MeetingChooseNeedActivity.class), REQUEST_NEED);
    }

    @Event(R.id.meeting_money_rela)
    private void moneyMeetingListener(View view) {
        final OptionsPopupWindow taskSortPicker = new OptionsPopupWindow(
                MeetingActivity.this);
        // A new popup is built on each tap over the full budget list, so nothing from a previous
        // pick is kept in the widget.
        taskSortPicker.setPicker(moneyOptions);
        taskSortPicker.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                moneyText.setText(moneyOptions.get(options1));
                // Stored one-based: the first entry gives 1 and the eighth gives 8, while 0
                // remains if the picker was never used, and that number is what submitMeeting
                // sends as the budget.
                moneyIndex = options1 + 1;
            }
        });
        // The popup is anchored to the root layout and slides in at the bottom of the screen.
        taskSortPicker.showAtLocation((View) findViewById(R.id.activity_meeting_layout), Gravity.BOTTOM, 0, 0);
    }

    @Event(R.id.meeting_person_num)
    private void personNumMeetingListener(View view) {
        final OptionsPopupWindow taskSortPicker = new OptionsPopupWindow(
                MeetingActivity.this);
        taskSortPicker.setPicker(personNumOptions);
        taskSortPicker.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                personNumText.setText(personNumOptions.get(options1));
                // Same one-based scheme over six entries: "20人以下" gives 1 and "500人以上" gives 6,
                // and 0 stays if nothing was picked.
                personNumIndex = options1 + 1;
            }
        });
        taskSortPicker.showAtLocation((View) findViewById(R.id.activity_meeting_layout), Gravity.BOTTOM, 0, 0);
    }

    @Event(R.id.meeting_statrt_time)
    private void startTimeMeetingListener(View view) {
        Intent intent = new Intent(MeetingActivity.this, CalendarActivity.class);
        // The start picker gets the current start date; its answer is handled under
        // REQUEST_START_DATE, which may also move endDate forward.
        intent.putExtra("date", DateUtils.parseDate(startDate));
        intent.putExtra("whichEndDate", "train");
        startActivityForResult(intent, REQUEST_START_DATE);
    }

    /**
     * 获取地址回调
     */
    @Override
    public void onGeocodeResult(GeocodeEntity info) {
        if (info != null && info.getCity() != null) {
            // Every "市" character is removed, not just a trailing one; the label is set whenever a
            // city arrives, so a later geocode result replaces any city already shown.
            cityText.setText(info.getCity().replace("市", ""));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Calendar calendar = Calendar.getInstance();
        // The start date is seeded as today plus one day, and the end date is seeded one day after
        // that.
        calendar.add(Calendar.DATE, 1);
        // 初始化开始日期
        Date startD = calendar.getTime();
        startDate = DateUtils.formatDate(startD, "yyyy-MM-dd");
        startTimeText.setText(startDate.split("-")[1] + "月" + startDate.split("-")[2] + "日");
        // 初始化结束日期
        Date endD = DateUtils.addDays(startD, 1);
        endDate = DateUtils.formatDate(endD, "yyyy-MM-dd");
        endTimeText.setText(endDate.split("-")[1] + "月" + endDate.split("-")[2] + "日");

        // 初始化预算数据
        moneyOptions = new ArrayList<>();
        // Order matters: the position of the picked entry plus one is what is submitted, so
        // reordering or inserting entries changes the meaning of the values sent.
        moneyOptions.add("￥5000以下");
        moneyOptions.add("￥6000-15000");
        moneyOptions.add("￥6000-50000");
        moneyOptions.add("￥16000-20000");
        moneyOptions.add("￥21000-30000");
        moneyOptions.add("￥30000-50000");
        moneyOptions.add("￥50000-80000");
        moneyOptions.add("￥100000以上");

        // 初始化人数数据
        personNumOptions = new ArrayList<>();
        // As with the budget list, the submitted head count is this list's position plus one.
        personNumOptions.add("20人以下");
        personNumOptions.add("21-50人");
        personNumOptions.add("51-100人");
        personNumOptions.add("101-200人");
        personNumOptions.add("201-500人");
        personNumOptions.add("500人以上");

    }

    /**
     * 提交会议/团建
     */
    private void submitMeeting() {
        // An empty token (the default when the key is absent) is treated as logged out: a dialog
        // offers to open LoginActivity and nothing is sent.
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (token.length() == 0) {
            DialogUtil.showInfo(this, "登陆失效,请重新登陆",
                    new ConfirmCallback2() {

                        @Override
                        public void onConfirm() {
                            Intent intent2 = new Intent(MeetingActivity.this, LoginActivity.class);
                            startActivity(intent2);
                        }
                    });
            return;
        }

        // Checks run in a fixed order (city, need, name, phone present, phone format), and the
        // first failure shows its message and stops; the need check alone uses a toast instead of
        // a dialog.
        if (StringUtils2.isEmpty(cityText.getText().toString())) {
            DialogUtil.showInfo(this, "请填写会议的城市");
            return;
        }

        if (StringUtils2.isEmpty(needText.getText().toString())) {
            ToastHelper.showToast(this, "请选择会议/团建需求");
            return;
        }

        if (StringUtils2.isEmpty(nameEdit.getText().toString())) {
            DialogUtil.showInfo(this, "请输入联系人姓名");
            return;
        }

        if (StringUtils2.isEmpty(phoneEdit.getText().toString())) {
            DialogUtil.showInfo(this, "请输入联系人手机号");
            return;
        }

        if (!CommonUtils.isChinaMobile(phoneEdit.getText().toString())) {
            DialogUtil.showInfo(this, "请输入正确的手机号码");
            return;
        }

        MeetingCommitEntity entity = new MeetingCommitEntity();
        // Head count and budget are sent as the string form of the stored indexes, not the labels,
        // and dates go in their "yyyy-MM-dd" form.
        entity.setMeeting_number(personNumIndex + "");
        entity.setMeeting_cityname(cityText.getText().toString());
        entity.setMeeting_strdate(startDate);
        entity.setMeeting_enddate(endDate);
        entity.setMeeting_budget(moneyIndex + "");
        entity.setMeeting_demand(needText.getText().toString());
        entity.setMeeting_linkman(nameEdit.getText().toString());
        entity.setMeeting_linktelephone(phoneEdit.getText().toString());
        entity.setUsertoken(token);

        new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.meetingSubmitPath), entity, true).postAs(MeetingCommitResult.class, new ResultCallback<MeetingCommitResult>() {

            @Override
            public void onSuccess(MeetingCommitResult result) {
                // A success needs both the response code "20020" and a meetingInfo errorNo of 1;
                // another errorNo shows the server's errorMsg, and any other code is passed to
                // ResultMessages.
                if (result.getCode().equals("20020")) {
                    if (result.getMeetingInfo().getErrorNo() != 1) {
                        DialogUtil.showInfo(MeetingActivity.this, result.getMeetingInfo().getErrorMsg());
                        return;
                    }

                    DialogUtil.showInfo(MeetingActivity.this, "提交成功,稍后工作人员会与您联系",
                            new ConfirmCallback2() {

                                @Override
                                public void onConfirm() {
                                    // Confirming the success dialog restarts the app at its index
                                    // screen instead of returning to the previous one.
                                    CommonUtils.restartToIndex((Context) MeetingActivity.this);
                                }
                            });
                } else {
                    ResultMessages.showResultError(MeetingActivity.this, result);
                }
            }

            @Override
            public void onError(Throwable ex) {

            }

        });
    }

}
