/*
 * Queries one flight's status by flight number and date. initViews fills the date text with
 * today's date as yyyy-MM-dd plus its weekday. Tapping the date row opens CalendarActivity with
 * request code 120, and onActivityResult writes the returned date back into both texts. The select
 * button runs queryFlight, which posts the token, the date text and the trimmed number, then shows
 * a message or opens FlightStateDetailInfoActivity with the parsed result.
 */
package com.veltavel.flightstatus.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.ui.BaseFragment;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flightstatus.activities.FlightStateDetailInfoActivity;
import com.veltavel.flightstatus.entities.FlightStartSelectEntity;
import com.veltavel.flightstatus.entities.FlightStateInfo;
import com.veltavel.flightstatus.entities.FlightStateInfoNewEntity;
import com.veltavel.main.activities.CalendarActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.util.LogUtil;

public class FlightNumberFragment extends BaseFragment {

    private TextView dateText,weekText;
    private Button selectButton;
    private EditText flightNumberEdit;
    private RelativeLayout dateLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_flight_state_number,container,false);
        initViews(v);
        // Both clickable views share clickListener, which dispatches on the view id.
        dateLayout.setOnClickListener(clickListener);
        selectButton.setOnClickListener(clickListener);
        return v;
    }

    public void initViews(View view){
        dateText = (TextView) view.findViewById(R.id.flight_state_num_date);
        weekText = (TextView) view.findViewById(R.id.flight_state_num_week);
        selectButton = (Button) view.findViewById(R.id.flight_state_num_select);
        flightNumberEdit = (EditText) view.findViewById(R.id.flight_number);
        dateLayout = (RelativeLayout) view.findViewById(R.id.flight_state_time_num);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd");
        String dateString = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        dateText.setText(dateString);
        // The weekday label comes from the same date string, so the two texts stay in step.
        weekText.setText(CommonUtils.getWeekdayName(dateString));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.flight_state_num_select:
                    queryFlight();
                    break;
                case R.id.flight_state_time_num:
                    Intent i = new Intent(getActivity(), CalendarActivity.class);
                    // The displayed date text is parsed back into a Date and sent to the calendar
                    // under the extra "date".
                    Date date = DateUtils.parseDate(dateText.getText().toString());
                    i.putExtra("date", date);
                    // Request code 120 must match the check in onActivityResult, or the chosen
                    // date is never applied.
                    startActivityForResult(i, 120);
                    break;
            }
        }
    };

    /**
     * 查询航班
     */
    public synchronized void queryFlight() {
        final String flightNum = flightNumberEdit.getText().toString().trim();
        // Input made only of whitespace trims to empty and is rejected with a dialog before any
        // request is sent.
        if (flightNum == null || flightNum.length() <= 0) {
            DialogUtil.showInfo(getActivity(), "航班号不能为空");
            return;
        }
        FlightStartSelectEntity queryEntity = new FlightStartSelectEntity();
        //user token
        queryEntity.setUsertoken(SharedPrefsHelper.getStringOr(getActivity(), UrlConstants.loginTokenKey, ""));
        // The query date is read from the text view, so it is whatever initViews or the last
        // calendar result put there.
        final String date = dateText.getText().toString().trim();
        queryEntity.setFlightdate(date);
        queryEntity.setFlightno(flightNum);
        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(getActivity(), CommonUtils.buildUrl(UrlConstants.searchFlightDynamicPath), queryEntity);
        httpRequestHelper.postString(new StringCallback() {
            @Override
            public void onSuccess(String result) {
                // A null reply is shown as a timeout and the literal "false" as no data; neither
                // is parsed.
                if (result == null) {
                    DialogUtil.showInfo(getActivity(), "请求超时");
                    return;
                }
                if (result.equals("false")) {
                    DialogUtil.showInfo(getActivity(), "暂无数据");
                    return;
                }

                //如果返回值不包含需要的关键字则是错误
                if (!result.contains("20020")) {
                    // A reply without 20020 is parsed only as BaseResult for the error display.
                    ResultMessages.showResultError(getActivity(), new Gson().fromJson(result, BaseResult.class));
                    return;
                }
                FlightStateInfoNewEntity flightDetailInfo = (new Gson()).fromJson(result, FlightStateInfoNewEntity.class);
                // Two cases count as no status: an empty dt list, or a single dt entry whose
                // flight number is null. get(0) is reached only when the size is exactly one,
                // because size zero already satisfied the first test.
                if (flightDetailInfo.getDt().size() <= 0
                        || (flightDetailInfo.getDt().size() <= 1 && ((FlightStateInfo) flightDetailInfo.getDt().get(0)).getFlightNo() == null)) {
                    DialogUtil.showInfo(getActivity(), "暂无该航班动态");
                    return;
                }

                Activity activity = getActivity();
                // getActivity returns null once the fragment is detached. With no context for the
                // Intent, the reply is dropped.
                if (activity == null) {
                    return;
                }
                Intent i = new Intent(activity,FlightStateDetailInfoActivity.class);
                i.putExtra("FlightDetailInfo",flightDetailInfo);
                i.putExtra("FlightDate",date);
                LogUtil.d(date+"----fragment");
                i.putExtra("FlightNumber",flightNum);
                // IsNum is set true on this flight-number query path, alongside the parsed entity,
                // date and number.
                i.putExtra("IsNum",true);
                activity.startActivity(i);
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 120 with RESULT_OK changes the texts, so a cancelled calendar leaves the
        // previous date.
        if (requestCode == 120) {
            //setting date
            if (Activity.RESULT_OK == resultCode) {
                // The calendar returns a string under "DATE", unlike the Date sent under "date",
                // and it is used for both texts unchanged.
                String date = data.getStringExtra("DATE");
                dateText.setText(date);
                weekText.setText(CommonUtils.getWeekdayName(date));
            }
        }
    }
}
