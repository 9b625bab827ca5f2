/*
 * Looks up one flight's status by flight number and date. The date starts as today; tapping the
 * date row opens CalendarActivity with request code 120, and onActivityResult writes the chosen
 * date and its weekday back. The search button runs getFlightInfo, which posts the number, the
 * shown date and the stored user token. A response containing "20020" with usable records opens
 * FlightStateDetailInfoActivity; every other outcome raises an alert or error message. The shared
 * Listener tells the two clickable views apart by id.
 */
package com.veltavel.flightstatus.fragments;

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
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.ui.BaseFragment;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.MessageHelper;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.commen.helper.UtilDateHelper;
import com.veltavel.flightstatus.activities.FlightStateDetailInfoActivity;
import com.veltavel.flightstatus.entities.FlightStartSelectEntity;
import com.veltavel.flightstatus.entities.FlightStateInfo;
import com.veltavel.flightstatus.entities.FlightStateInfoNewEntity;
import com.veltavel.main.activities.CalendarActivity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;

public class FlightStateNumberFragment extends BaseFragment {

    private TextView flightStateNumData;

    private TextView flightStateNumWeek;

    private Button flightStateSelect;

    private EditText flightNumEt;

    private RelativeLayout flightStateNumDataLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_flight_state_number, container, false);
        initView(view);
        // Both views share one listener, and its switch on the view id decides which action runs.
        flightStateNumDataLayout.setOnClickListener(Listener);
        flightStateSelect.setOnClickListener(Listener);


        return view;
    }


    /*
    * 时刻查询航班信息
    * model: 时刻查询航班信息用HTTPPOST获取数据
    */
    public synchronized void getFlightInfo(){
        // Trimming means a number made only of spaces counts as empty and ends in the alert at the
        // bottom.
        String strFlightNum = flightNumEt.getText().toString().trim();
        if(strFlightNum!=null&&strFlightNum.length()>0){

            // 准备请求参数
            FlightStartSelectEntity mParameter = new FlightStartSelectEntity();

            // 获取存放到本地的usertoken
            String strUserToken = SharePreferenceHelper.GetStringValue(getActivity(), CommonVariables.USER_INFO_USERTOKEN, "");
            mParameter.setUsertoken(strUserToken);

            // The date sent is whatever the date view shows: today's yyyy-MM-dd from initView, or
            // the string returned by the calendar.
            String strFlightDate = flightStateNumData.getText().toString().trim();
            mParameter.setFlightdate(strFlightDate);

            mParameter.setFlightno(strFlightNum);

            // 转换json字符串
            Gson mGson = new Gson();
            // 请求参数
            RequestParams params = new RequestParams();
            try {
                // 创建json字符串（UTF-8）
                StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(mParameter));
                params.setBodyEntity(strEntity);
                HttpUtils_2 http = new HttpUtilsHelper(getActivity(), "正在查询...", true);
                // 设置超时
                http.configTimeout(60000);
                http.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(CommonVariables.FLIGHT_STATE), params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        // 判断返回信息是否成功
                        LogUtils.d("查询成功---" + stringResponseInfo.result);
                        // "false" is tested with the literal first, so a null result falls through
                        // to the next branch and gets the timeout alert.
                        if ("false".equals(stringResponseInfo.result)) {
                            // 无航班信息，重新输入
                            DialogHelper.Alert(getActivity(), "暂无数据");
                        } else  if(stringResponseInfo.result==null) {
                            DialogHelper.Alert(getActivity(), "请求超时");

                        }else if (stringResponseInfo.result.contains("20020")) {
                            // 查询航班信息
                            Gson gson = new Gson();
                            // Only bodies containing "20020" are parsed as flight data; everything
                            // else goes to the generic error branch below.
                            FlightStateInfoNewEntity mResult = gson.fromJson(stringResponseInfo.result, FlightStateInfoNewEntity.class);
                            // Accepts one or more records, except a single record whose flight
                            // number is null. For example, size 1 with a null number gives the "no
                            // status" alert, while size 2 always opens the detail screen.
                            if(mResult.getDt().size()>0&&(mResult.getDt().size()>1||((FlightStateInfo) mResult.getDt().get(0)).getFlightNo()!=null)) {
                                Intent it = new Intent(getActivity(), FlightStateDetailInfoActivity.class);
                                // Besides the parsed result, the detail screen receives the
                                // queried date, the number and IsNum=true.
                                it.putExtra("FlightDetailInfo", mResult);
                                it.putExtra("FlightDate", strFlightDate);
                                LogUtils.d(strFlightDate+"----fragment");
                                it.putExtra("FlightNumber",strFlightNum);

                                it.putExtra("IsNum",true);

                                getActivity().startActivity(it);
                            }else{
                                DialogHelper.Alert(getActivity(),"暂无该航班动态");
                            }


                        } else {
                            Gson gson = new Gson();
                            // Any other body is parsed as a plain BaseResult and its error is
                            // shown.
                            BaseResult mResult = gson.fromJson(stringResponseInfo.result, BaseResult.class);
                            MessageHelper.showError(getActivity(), mResult);
                        }
                    }
                    // Failures are ignored here, so the user gets no message from this callback.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
            } catch (UnsupportedEncodingException e) {
                // If the body cannot be encoded, no request is sent and only a stack trace is
                // printed.
                e.printStackTrace();
            }

        }else{
            // An empty number stops the query before any request is built.
            DialogHelper.Alert(getActivity(),"航班号不能为空");
        }
    }

    /*
    * 时刻查询航班信息
    * 初始化控件并显示当前日期
    */
    public void initView(View view){
        flightStateNumData = (TextView)view.findViewById(R.id.flight_state_num_date);
        flightStateNumWeek = (TextView)view.findViewById(R.id.flight_state_num_week);
        flightStateSelect = (Button)view.findViewById(R.id.flight_state_num_select);
        flightNumEt = (EditText)view.findViewById(R.id.flight_number);
        flightStateNumDataLayout = (RelativeLayout)view.findViewById(R.id.flight_state_time_num);
        //获取当前的时间
        SimpleDateFormat formt = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat formt2 = new SimpleDateFormat("MM/dd");
        // Today's date in the default time zone, as yyyy-MM-dd, is shown along with its weekday
        // from CommonMethods.dayForWeek.
        String time = formt.format(new java.util.Date(System.currentTimeMillis()));

        flightStateNumData.setText(time);
        flightStateNumWeek.setText(CommonMethods.dayForWeek(time));
    }

    /*
   * 时刻查询航班界面监听事件
   */
    private View.OnClickListener Listener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.flight_state_num_select:
                    getFlightInfo();
                    break;

                case R.id.flight_state_time_num:

                    // The calendar opens on the currently shown date, converted by UtilDateHelper.
                    // Request code 120 has to match the case in onActivityResult.
                    Intent mIntent = new Intent(getActivity(), CalendarActivity.class);
                    mIntent.putExtra("date", UtilDateHelper.toChangeStringToDate(flightStateNumData.getText().toString()));
                    startActivityForResult(mIntent, 120);

                    break;
            }
        }
    };

    /*
    * 时刻查询航班日历选择
    */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 120: {
                // Only an OK result is applied; the "DATE" string is shown unchanged and becomes
                // the date of the next query.
                if (getActivity().RESULT_OK == resultCode) {
                    String dateStr = data.getStringExtra("DATE");
                    flightStateNumData.setText(dateStr);
                    flightStateNumWeek.setText(CommonMethods.dayForWeek(dateStr));
                }
                break;
            }
            // Results for other request codes are passed to super and otherwise ignored.
            default: {
                break;
            }
        }
    }
}
