/*
 * Backs a list of flight-status rows. Each row shows the flight number, the airline name, the
 * departure and arrival airports with their terminals, and the planned times cut to hours and
 * minutes. It also shows a status icon and a follow/unfollow label. The label for each position is
 * stored in mapRemember, which the caller passes in. When the user is logged in, a click posts a
 * JSON request to the add or cancel endpoint, and a Handler created for that row flips the label,
 * its color and the map entry once the expected result code arrives. When the user is logged out,
 * the click stores the position and the current label in static fields and opens the login screen
 * for a result.
 */
package com.veltavel.flightstatus.adapters;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.helper.CityHelper;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.MessageHelper;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.flightstatus.activities.FlightStateDetailInfoActivity;
import com.veltavel.flightstatus.entities.AddAttentionEntity;
import com.veltavel.flightstatus.entities.FlightStartSelectEntity;
import com.veltavel.flightstatus.entities.FlightStateInfo;
import com.veltavel.main.login.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * Adapter that builds one row per entry in mList, using the view-holder pattern so that recycled
 * rows keep their looked-up child views.
 */
public class FlightDetailInfoAdapter extends BaseAdapter {

    /**
     * 上下文对象
     */
    private FlightStateDetailInfoActivity mContext;
    /**
     * 容器
     */
    private List<FlightStateInfo> mList;
    private LayoutInflater inflater;
    private String strDate;
    private Map<String, String> mListAttention;
    public String errCode;
    /**
     * Set from the clicked row on every click and then read when building the request body, so
     * this field always holds the last flight clicked, whichever row that was.
     */
    public String flightNo;
    /**
     * Records which action the user wanted when a click required login: true when the label read
     * "我要关注", false when it read "取消关注", and left unchanged for any other text.
     */
    public static boolean boo;
    /**
     * Date part of the planned departure time, meaning everything before its first space, set on
     * each click.
     */
    public String flightDate;
    public String proCode;
    DbUtils dbUtil;
    /**
     * Static row index of the last click that required login, shared by every adapter instance.
     */
    public static int positon;
    /**
     * Maps a row position to its current label text. getView reads the entry for every position,
     * so a missing entry makes the equals call throw a NullPointerException.
     */
    private Map<Integer, String> mapRemember;

    /**
     * Keeps references to the caller's list and maps, so changes made here to mapRemember are
     * visible to the activity. Also creates the inflater and a DbUtils from the activity.
     */
    public FlightDetailInfoAdapter(FlightStateDetailInfoActivity context, List<FlightStateInfo> mList, Map<String, String> listAttention, String strDate, Map<Integer, String> map) {
        this.mContext = context;
        this.mList = mList;
        this.mListAttention = listAttention;
        this.strDate = strDate;
        this.mapRemember = map;
        inflater = LayoutInflater.from(mContext);
        dbUtil = DbUtils.create(mContext);
    }

    @Override
    public int getCount() {
        // A null or empty list both give a count of zero, so getView is never asked for a row in
        // those cases.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    /**
     * Resolves an airport code in three steps. The codes PEK, NAY, SHA and PVG pass through
     * unchanged, and four airport names map straight to a code, for example "浦东机场" gives "PVG".
     * Any other input is looked up in the database by city name. If that lookup returns null or
     * empty, the result is a human-readable message rather than a code, and the return type cannot
     * tell the two apart.
     */
    private String checkPortCode(DbUtils dbUtil, String city) {
        String portCode;
        if ("PEK".equalsIgnoreCase(city)||"NAY".equalsIgnoreCase(city)||"SHA".equalsIgnoreCase(city)||"PVG".equalsIgnoreCase(city)){
            portCode = city ;
        } else if ("首都国际机场".equalsIgnoreCase(city)) {
            portCode = "PEK";
        } else if ("南苑机场".equalsIgnoreCase(city)) {
            portCode = "NAY";
        } else if ("浦东机场".equalsIgnoreCase(city)) {
            portCode = "PVG";
        } else if ("虹桥机场".equalsIgnoreCase(city)) {
            portCode = "SHA";
        } else {
            portCode = CityHelper.findAirPortCodeByCityName(dbUtil, city);
            if (portCode == null || portCode.length() == 0)
                portCode =  "无法获取到" + city + "的机场代码!";
        }
        return portCode;
    }

    /**
     * Items are not exposed through getItem or getItemId; getView reads mList directly by
     * position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Inflates and looks up child views only for a new row. A recycled row gets its cached
        // holder back from the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root layout params of the item layout are not
            // applied against the list.
            convertView = inflater.inflate(
                    R.layout.activity_flight_state_attention_item, null);
            holder.centerImage = (ImageView) convertView
                    .findViewById(R.id.flight_state_center_image);
            holder.flightNum = (TextView) convertView
                    .findViewById(R.id.flight_detail_num);
            holder.flightAirPort = (TextView) convertView
                    .findViewById(R.id.flight_detail_Airport);
            holder.flightCityEnd = (TextView) convertView
                    .findViewById(R.id.flight_detail_city_end);
            holder.flightCityStart = (TextView) convertView
                    .findViewById(R.id.flight_detail_city_start);
            holder.flightTimeEnd = (TextView) convertView
                    .findViewById(R.id.flight_detail_time_end);
            holder.flightTimeStart = (TextView) convertView
                    .findViewById(R.id.flight_detail_time_start);
            holder.addAttention = (TextView) convertView
                    .findViewById(R.id.flight_state_add_attention);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FlightStateInfo mFlightStateInfo = mList.get(i);

        holder.flightNum.setText(mFlightStateInfo.getFlightNo());
        // The airline table is initialized before each lookup. It is keyed by the first two
        // characters of the flight number, so "CA1234" looks up "CA". A number shorter than two
        // characters throws in substring, and a prefix with no entry throws on getName.
        CommonMethods.initAriLine(mContext);
        String name = CommonMethods.airLineDetails.get(mFlightStateInfo.getFlightNo().substring(0, 2)).getName();
        holder.flightAirPort.setText(name);
        String strStartCity = mFlightStateInfo.getFlightDepAirport();
        // The terminal is appended directly to the airport name, with no separator between them.
        holder.flightCityStart.setText(strStartCity+mFlightStateInfo.getFlightHTerminal());
        String strEndCity = mFlightStateInfo.getFlightArrAirport();
        holder.flightCityEnd.setText(strEndCity+mFlightStateInfo.getFlightTerminal());

        // The planned times are expected as a date, a space and a colon-separated time. For
        // example "… 08:35:00" splits into ["…", "08:35:00"], and then into ["08", "35", "00"],
        // which is shown as "08:35". A value with no space throws an
        // ArrayIndexOutOfBoundsException.
        String strStart = mFlightStateInfo.getFlightDeptimePlanDate();
        String startOut[] = strStart.split(" ");
        String startArr[] = startOut[1].split(":");
        String strEnd = mFlightStateInfo.getFlightArrtimePlanDate();
        String endOut[] = strEnd.split(" ");
        String endArr[] = endOut[1].split(":");
        String strFlightState = mFlightStateInfo.getFlightState();

        // Passes the airline label as the view that switchState makes visible for a diverted
        // flight.
        switchState(strFlightState, holder.centerImage, holder.flightAirPort);
        holder.flightTimeStart.setText(startArr[0] + ":" + startArr[1]);
        holder.flightTimeEnd.setText(endArr[0] + ":" + endArr[1]);
        // The label comes from mapRemember. "取消关注" is shown in textColor13 and any other text in
        // Green, the same pair of colors the handler below applies.
        holder.addAttention.setText(mapRemember.get(i));
        if(mapRemember.get(i).equals("取消关注"))
            holder.addAttention.setTextColor(mContext.getResources().getColor(R.color.textColor13));
        else
            holder.addAttention.setTextColor(mContext.getResources().getColor(R.color.Green));

        // what == 1: attention added; otherwise: attention cancelled
        final Handler handler = new Handler() {

            // Runs on the thread that created this Handler in getView. Besides updating the view,
            // it writes mapRemember so that the next getView for position i shows the same label.
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    holder.addAttention.setText("取消关注");
                    holder.addAttention.setTextColor(mContext.getResources().getColor(R.color.textColor13));
                    mapRemember.put(i, "取消关注");
                } else {
                    holder.addAttention.setText("我要关注");
                    holder.addAttention.setTextColor(mContext.getResources().getColor(R.color.Green));
                    mapRemember.put(i, "我要关注");
                }
            }
        };
        holder.addAttention.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Both fields are filled from this row before the login check, so they hold the
                // row's values in either branch.
                flightNo = mFlightStateInfo.getFlightNo();
                flightDate = mFlightStateInfo.getFlightDeptimePlanDate().split(" ")[0];
                LogUtils.d(flightDate+"-----------");

                if (CommonMethods.ifLogin(mContext)) {
                    // The label currently shown decides which request to send. Any other text
                    // sends nothing.
                    if (holder.addAttention.getText().equals("我要关注")) {

                        // An empty token is used if none is stored.
                        final String strUserToken = SharePreferenceHelper.GetStringValue(
                                mContext, CommonVariables.USER_INFO_USERTOKEN, "");
                        // The request body carries the row's departure and arrival codes, the user
                        // token, the flight number and the date. Gson serializes it to JSON.
                        AddAttentionEntity mParameter = new AddAttentionEntity();
                        mParameter.setDepcode(mFlightStateInfo.getFlightDepcode());
                        mParameter.setArrcode(mFlightStateInfo.getFlightArrcode());
                        mParameter.setUsertoken(strUserToken);
                        mParameter.setFlightno(flightNo);
                        mParameter.setFlightdate(flightDate);
                        Gson mGson = new Gson();
                        LogUtils.d("注册请求数据" + mGson.toJson(mParameter));
                        RequestParams params = new RequestParams();
                        try {
                            StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(mParameter));
                            params.setBodyEntity(strEntity);

                            // HttpUtilsHelper is given a message text and a flag. The timeout of
                            // 60000 ms is sixty seconds.
                            final HttpUtils_2 http = new HttpUtilsHelper(mContext, "添加关注", true);
                            http.configTimeout(60000);

                            String strFlightNum = CommonMethods.CreateApi(CommonVariables.FLIGHT_ADDATTENTION);
                            http.send(HttpRequest.HttpMethod.POST, strFlightNum, params, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                                    LogUtils.d("查询成功---"+stringResponseInfo.result);
                                    Gson gson = new Gson();
                                    // Only result code "20020" counts as success and sends what =
                                    // 1 to the handler. Any other code is passed to
                                    // MessageHelper.showError, and the label stays as it is.
                                    BaseResult result = gson.fromJson(stringResponseInfo.result,BaseResult.class);
                                    if(result.getCode().equals("20020")){
                                        Message message = new Message();
                                        message.what = 1;
                                        handler.sendMessage(message);
                                    }else {
                                        MessageHelper.showError(mContext, result);
                                    }
                                }

                                // A transport failure does nothing here, so the label and map
                                // entry stay unchanged.
                                @Override
                                public void onFailure(HttpException e, String s) {

                                }
                            });

                        }catch (UnsupportedEncodingException e){
                            // If the entity cannot be built because of its encoding, the stack
                            // trace is printed and the click ends before any request is sent.
                            e.printStackTrace();
                            return;
                        }


                    } else if (holder.addAttention.getText().equals("取消关注")) {
                        final String strUserToken = SharePreferenceHelper.GetStringValue(
                                mContext, CommonVariables.USER_INFO_USERTOKEN, "");
                        // The cancel request uses FlightStartSelectEntity, filled with the same
                        // five fields as the add request.
                        FlightStartSelectEntity mParameter = new FlightStartSelectEntity();
                        mParameter.setDepcode(mFlightStateInfo.getFlightDepcode());
                        mParameter.setArrcode(mFlightStateInfo.getFlightArrcode());
                        mParameter.setUsertoken(strUserToken);
                        mParameter.setFlightno(flightNo);
                        mParameter.setFlightdate(flightDate);
                        Gson mGson = new Gson();
                        LogUtils.d("注册请求数据" + mGson.toJson(mParameter));
                        RequestParams params = new RequestParams();
                        try {
                            StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(mParameter));
                            params.setBodyEntity(strEntity);

                            final HttpUtils_2 http = new HttpUtilsHelper(mContext, "正在查询...", true);
                            http.configTimeout(60000);

                            String strFlightNum = CommonMethods.CreateApi(CommonVariables.FLIGHT_CANCEL_ATTENTION);
                            http.send(HttpRequest.HttpMethod.POST, strFlightNum, params, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                                    LogUtils.d("查询成功---"+stringResponseInfo.result);
                                    // A literal "false" body is dropped before parsing. Otherwise
                                    // code "20029" sends what = 2, which reaches the handler's
                                    // else branch and restores "我要关注".
                                    if(stringResponseInfo.result.equals("false")){
                                        return;
                                    }else {
                                        Gson gson = new Gson();
                                        BaseResult result = gson.fromJson(stringResponseInfo.result,BaseResult.class);
                                        if(result.getCode().equals("20029")){
                                            Message message = new Message();
                                            message.what = 2;
                                            handler.sendMessage(message);
                                        }else {
                                            MessageHelper.showError(mContext, result);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {

                                }
                            });

                        }catch (UnsupportedEncodingException e){
                            e.printStackTrace();
                            return;
                        }
                    }
                }else {
                    // When not logged in, no request is sent. The row and the intended action are
                    // stored in the static fields positon and boo before login starts.
                    Intent it = new Intent(mContext,LoginActivity.class);
                    positon = i;
                    String strInfo = holder.addAttention.getText().toString();
                    if(strInfo.equals("我要关注"))
                        boo = true;
                    else if(strInfo.equals("取消关注"))
                        boo = false;
                    // Starts login with request code 270, so the result comes back to the
                    // activity's onActivityResult.
                    mContext.startActivityForResult(it,270);
                }
            }
        });
        return convertView;
    }

    public synchronized void addAttention(final String strDate, final String flightNo, final TextView tv, final int i) {
    }

    public synchronized void cancleAttention(String strDate, String flightNo, final TextView tvCancle, final int i) {
    }

    /**
     * Caches the row's eight child views, which are looked up once per inflated view.
     */
    class ViewHolder {
        ImageView centerImage;
        TextView flightNum;
        TextView flightAirPort;
        TextView flightCityStart;
        TextView flightTimeStart;
        TextView flightCityEnd;
        TextView flightTimeEnd;
        TextView addAttention;
    }

    /**
     * Chooses the status icon by exact string match. For example "延误" gives zhuangtai_yanwu, and
     * any unmatched status gives zhuangtai_zhangchang. A null status throws on equals. Only "备降"
     * touches tvBeiJiang, setting it visible; no branch hides it again.
     */
    public void switchState(String strFlightState, ImageView centerImage,
                             TextView tvBeiJiang) {
        if (strFlightState.equals("备降")) {
            centerImage.setImageResource(R.drawable.zhuangtai_beijiang);
            tvBeiJiang.setVisibility(View.VISIBLE);
        } else if (strFlightState.equals("返航")) {
            centerImage.setImageResource(R.drawable.zhuangtai_fanhang);
        } else if (strFlightState.equals("到达")) {
            centerImage.setImageResource(R.drawable.zhuangtai_jiangluo);
        } else if (strFlightState.equals("起飞")) {
            centerImage.setImageResource(R.drawable.zhuangtai_qifei);
        } else if (strFlightState.equals("取消")) {
            centerImage.setImageResource(R.drawable.zhuangtai_quxiao);
        } else if (strFlightState.equals("延误")) {
            centerImage.setImageResource(R.drawable.zhuangtai_yanwu);
        } else {
            centerImage.setImageResource(R.drawable.zhuangtai_zhangchang);
        }
    }
}
