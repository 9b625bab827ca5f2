/*
 * Loads the signed-in user's followed flights from the server as soon as the view is created, and
 * lists the status record that belongs to each one. The response holds two arrays: followed
 * entries (gz) and status records (dt). Each entry is paired with its first record that matches on
 * flight number, date, departure code and arrival code, and the pairs feed the list adapter.
 * settingIsShow swaps the list for a fixed "no followed flights" message, and the IAttention
 * callback lets the adapter trigger that same swap. initView must run before any response arrives,
 * because every response path touches its view fields.
 */
package com.veltavel.flightstatus.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.MessageHelper;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.flightstatus.adapters.FlightAttentionDetailInfoAdapter;
import com.veltavel.flightstatus.entities.AttentionFlightEntity;
import com.veltavel.flightstatus.entities.FlightStateInfo;
import com.veltavel.flightstatus.interfaces.IFlightAttentionNum;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class FlightStateAttentionFragment extends Fragment {
    private ListView flightStateAttentionList;
    private TextView flightStateNoInfoUp;
    private TextView flightStateNoInfoUp1;
    private TextView flightStateNoInfoUp2;
    private View lineView;
    /**
     * Callback handed to the list adapter; a true argument switches to the empty-state message,
     * while false leaves the views as they are.
     */
    IFlightAttentionNum IAttention = new IFlightAttentionNum() {
        @Override
        public void setState(boolean isHasInfo) {
            if(isHasInfo){

                settingIsShow();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_flight_state_attention, container, false);
        // Must come before getAttentionData, since settingIsShow and the adapter assignment
        // dereference the fields that initView fills.
        initView(view);
        getAttentionData();
        return view;
    }


    /*
    * 从服务器获取关注数据
    */
    public synchronized void getAttentionData(){
        // 获取存放到本地的usertoken
        String strUserToken = SharePreferenceHelper.GetStringValue(getActivity(), CommonVariables.USER_INFO_USERTOKEN, "");
        // 准备请求参数
        BaseParamEntity mParameter = new BaseParamEntity();
        // The token defaults to an empty string when none is stored, and it is sent either way.
        mParameter.setUsertoken(strUserToken);
        // 转换json字符串
        Gson mGson = new Gson();
        // 请求参数
        RequestParams params = new RequestParams();

        // Only building the UTF-8 body can throw here; in that case the request is never sent and
        // nothing is shown to the user.
        try {
            // 创建json字符串（UTF-8）
            StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(mParameter));
            params.setBodyEntity(strEntity);

            HttpUtils_2 http = new HttpUtilsHelper(getActivity(), "正在查询...", true);
            // 设置超时
            http.configTimeout(60000);
            http.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(CommonVariables.FLIGHT_ATTENTION), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    // 判断返回信息是否成功
                    LogUtils.d("查询成功---" + stringResponseInfo.result);
                    // An exact body of "false" means the server found no data, which is shown as
                    // the empty state.
                    if (stringResponseInfo.result.equals("false")) {
                        //返回false，查询不到数据
                        settingIsShow();
                    } else if (stringResponseInfo.result.contains("20015")) {
                        // 返回20015，没有关注的航班
                        Gson gson = new Gson();
                        BaseResult mResult = gson.fromJson(stringResponseInfo.result, BaseResult.class);
                        // The raw substring match above is checked again on the parsed
                        // BaseResult's text, so a body containing "20015" only inside some other
                        // field is reported as an error instead.
                        if (mResult.toString().contains("20015")) {

                            settingIsShow();


                        } else {
                            MessageHelper.showError(getActivity(), mResult);
                        }

                    } else {
                        // 查询信息
                        Gson gson = new Gson();
                        AttentionFlightEntity mParames = gson.fromJson(stringResponseInfo.result, AttentionFlightEntity.class);
                        // Code "10003" is treated as a failure and shown through MessageHelper;
                        // any other code is parsed as flight data.
                        if (!mParames.getCode().equals("10003")) {
                            List<FlightStateInfo> list = new ArrayList<FlightStateInfo>();

                            // The four maps are keyed by the entry index as a string ("0", "1", …)
                            // and hold the number, normalized date, departure code and arrival
                            // code of each followed entry.
                            Map<String, String> map1 = new HashMap<>();

                            Map<String, String> map2 = new HashMap<>();

                            Map<String, String> map3 = new HashMap<>();

                            Map<String, String> map4 = new HashMap<>();


                            for (int m = 0; m < mParames.getGz().length; m++) {
                                // Keeps only the text before the first space, e.g. a date followed
                                // by " 08:00" yields just the date part, which is then normalized
                                // by formatDate.
                                String strdate = mParames.getGz()[m].getFlightdate().split(" ")[0];
                                LogUtils.d(formatDate(strdate) + "日期");

                                map1.put(m + "", mParames.getGz()[m].getFlightno());

                                map2.put(m + "", formatDate(strdate));

                                map3.put(m + "", mParames.getGz()[m].getDepcode());

                                map4.put(m + "", mParames.getGz()[m].getArrcode());
                            }

                            // 按航班号、日期、起降地匹配每个关注航班的动态
                            for (int m = 0; m < mParames.getGz().length; m++) {

                                // For each followed entry, only the first dt record that matches
                                // all four fields is taken. The list therefore holds at most one
                                // record per entry, in gz order, and entries with no match are
                                // dropped.
                                for (int n = 0; n < mParames.getDt().length; n++) {
                                    // The date match needs the record's planned-departure date, up
                                    // to the first space, to equal the yyyy-MM-dd text from
                                    // formatDate exactly.
                                    if (map1.get(m + "").equals(mParames.getDt()[n].getFlightNo()) && map2.get(m + "").equals(mParames.getDt()[n].getFlightDeptimePlanDate().split(" ")[0]) && map3.get(m + "").equals(mParames.getDt()[n].getFlightDepcode()) && map4.get(m + "").equals(mParames.getDt()[n].getFlightArrcode())) {
                                        list.add(mParames.getDt()[n]);
                                        break;
                                    }
                                }
                            }

                            LogUtils.d(list.size() + "-----");

                            // If no entry matched, an empty adapter is still set here and the
                            // empty-state text is not shown on this path.
                            FlightAttentionDetailInfoAdapter flightAdapter = new FlightAttentionDetailInfoAdapter(getActivity(), list, IAttention);

                            flightStateAttentionList.setAdapter(flightAdapter);


                        } else {
                            MessageHelper.showError(getActivity(), mParames);
                        }

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Any network failure only raises an alert; the list and the message views
                    // keep whatever they showed before.
                    DialogHelper.Alert(getActivity(), "网络不给力哦！");
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void initView(View view){
        flightStateAttentionList = (ListView)view.findViewById(R.id.flight_state_attention_list);

        flightStateNoInfoUp = (TextView)view.findViewById(R.id.no_info);

        flightStateNoInfoUp1 = (TextView)view.findViewById(R.id.no_info2);

        flightStateNoInfoUp2 = (TextView)view.findViewById(R.id.no_info3);

        lineView = view.findViewById(R.id.list_line);

    }

    /**
     * Parses the text with the legacy Date(String) constructor and re-formats it as yyyy-MM-dd in
     * the default time zone. Text that the constructor cannot parse throws
     * IllegalArgumentException.
     */
    public String formatDate(String strdate){

        SimpleDateFormat formt = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date(strdate);
        String toTrainTimeDate = formt.format(date);

        return toTrainTimeDate;
    }


    /**
     * Hides the list and its divider and shows the three message lines. Calling it again only
     * repeats the same state.
     */
    public void settingIsShow(){
        flightStateAttentionList.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        flightStateNoInfoUp.setVisibility(View.VISIBLE);
        flightStateNoInfoUp1.setVisibility(View.VISIBLE);
        flightStateNoInfoUp2.setVisibility(View.VISIBLE);

        flightStateNoInfoUp.setText("您还没有关注航班");
        flightStateNoInfoUp1.setText("按 “起降地” 和 “航班号” ");
        flightStateNoInfoUp2.setText("查询要关注的航班");
    }
}
