/*
 * Fills each row of a flight-status list from a list of FlightStateInfo, showing flight number,
 * airline name, airports with terminals, planned times and a status icon. Each row also has a
 * follow toggle whose label is read from a caller-supplied map keyed by row position. A click
 * posts an add or cancel request through HttpRequestHelper when CommonUtils.isFlagSet is true, and
 * otherwise opens LoginActivity for a result. A successful reply reaches a per-row Handler, which
 * rewrites that position's label in the shared map and calls notifyDataSetChanged so the list
 * redraws.
 */
package com.veltavel.flightstatus.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.TravelDatabase;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flightstatus.activities.FlightStateDetailInfoActivity;
import com.veltavel.flightstatus.entities.AddAttentionEntity;
import com.veltavel.flightstatus.entities.FlightStartSelectEntity;
import com.veltavel.flightstatus.entities.FlightStateInfo;
import com.veltavel.main.login.LoginActivity;

import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class FlightStateAdapter extends BaseAdapter {
    private FlightStateDetailInfoActivity activity;
    private List<FlightStateInfo> flightList;
    private Map<String, String> codeMap;
    private LayoutInflater inflater;
    private String cityName;
    /**
     * Static, so it is shared by every adapter instance; it is written only when a click has to go
     * through LoginActivity first.
     */
    public static int pendingPosition;
    /**
     * True when that pending click asked to follow; if the label matched neither known text, the
     * earlier value stays.
     */
    public static boolean pendingAttention;
    /**
     * The caller's map, not a copy: the Handler in getView writes "取消关注" or "我要关注" into it, so the
     * caller sees the changes.
     */
    private Map<Integer, String> attentionStates;
    /**
     * Overwritten on every toggle click, so it holds the most recent click's flight number and
     * date.
     */
    public String flightNo;
    public String flightDate;
    public String lastFlightNo;
    public String lastFlightDate;

    public FlightStateAdapter(FlightStateDetailInfoActivity activity, List<FlightStateInfo> flightList,
                              Map<String, String> codeMap, String cityName, Map<Integer, String> attentionStates) {
        this.activity = activity;
        this.flightList = flightList;
        this.codeMap = codeMap;
        this.cityName = cityName;
        this.attentionStates = attentionStates;
        this.inflater = LayoutInflater.from(activity);
    }

    // Maps an airport name to its code; returns an error text when no code is found
    private String toAirportCode(String result) {
        String cityCode;
        // Input that already equals one of the four codes, ignoring case, is returned unchanged,
        // so "pek" comes back as "pek", not "PEK".
        if (!("PEK".equalsIgnoreCase(result) || "NAY".equalsIgnoreCase(result) || "SHA".equalsIgnoreCase(result) ||
                "PVG".equalsIgnoreCase(result))) {
            if ("首都国际机场".equalsIgnoreCase(result)) {
                result = "PEK";
            } else if ("南苑机场".equalsIgnoreCase(result)) {
                result = "NAY";
            } else if ("浦东机场".equalsIgnoreCase(result)) {
                result = "PVG";
            } else if ("虹桥机场".equalsIgnoreCase(result)) {
                result = "SHA";
            } else {
                // Any other name is looked up in TravelDatabase; a null or empty code yields a
                // readable message instead of a code, so callers cannot tell the two apart by
                // type.
                cityCode = TravelDatabase.getInstance().getAirportCode(result);
                if (cityCode == null || cityCode.length() == 0) {
                    return "无法获取到" + result + "的机场代码!";
                } else {
                    return cityCode;
                }
            }
        }
        return result;
    }


    @Override
    public int getCount() {
        // Null and empty lists both report zero rows, so the list view never calls getView on a
        // null list.
        if (flightList != null && flightList.size() > 0) {
            return flightList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the eight child views of one inflated row so recycled rows skip the findViewById
     * calls.
     */
    class ViewHolder2 {
        ImageView statusImage;
        TextView flightNoText;
        TextView airportText;
        TextView depCityText;
        TextView arrCityText;
        TextView depTimeText;
        TextView arrTimeText;
        TextView attentionButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder2 holder2;
        if (convertView == null) {
            holder2 = new ViewHolder2();
            convertView = inflater.inflate(R.layout.activity_flight_state_attention_item, null);
            holder2.statusImage = (ImageView) convertView.findViewById(R.id.flight_state_center_image);
            holder2.flightNoText = (TextView) convertView.findViewById(R.id.flight_detail_num);
            holder2.airportText = (TextView) convertView.findViewById(R.id.flight_detail_Airport);
            holder2.arrCityText = (TextView) convertView.findViewById(R.id.flight_detail_city_end);
            holder2.depCityText = (TextView) convertView.findViewById(R.id.flight_detail_city_start);
            holder2.arrTimeText = (TextView) convertView.findViewById(R.id.flight_detail_time_end);
            holder2.depTimeText = (TextView) convertView.findViewById(R.id.flight_detail_time_start);
            holder2.attentionButton = (TextView) convertView.findViewById(R.id.flight_state_add_attention);
            // The holder is stored as the view's tag, which is how the else branch gets it back
            // when Android hands in a recycled view.
            convertView.setTag(holder2);
        } else {
            holder2 = (ViewHolder2) convertView.getTag();
        }

        final FlightStateInfo info = flightList.get(position);
        holder2.flightNoText.setText(info.getFlightNo());
        // The airline name is keyed by the first two characters of the flight number, so the
        // number needs at least two characters and the cache needs an entry for that prefix.
        CommonUtils.initAirLines(activity);
        String airportname = CommonUtils.airlineCache.get(info.getFlightNo().
                substring(0, 2)).getName();
        holder2.airportText.setText(airportname);
        String flightDepAirport = info.getFlightDepAirport();
        holder2.depCityText.setText(flightDepAirport + info.getFlightHTerminal());
        String flightArrAirport = info.getFlightArrAirport();
        holder2.arrCityText.setText(flightArrAirport + info.getFlightTerminal());
        String depTimeString = info.getFlightDeptimePlanDate();
        // Only the part after the first space is used, then split on colons and the first two
        // fields joined; a value whose second part is 08:30:00 shows 08:30. A value without a
        // space or colon would fail the array indexing.
        String[] depStrings = depTimeString.split(" ");
        depTimeString = depStrings[1];
        String arrTimeString = info.getFlightArrtimePlanDate();
        String[] arrStrings = arrTimeString.split(" ");
        arrTimeString = arrStrings[1];
        String status = info.getFlightState();
        String[] depTimes = depTimeString.split(":");
        String[] arrTimes = arrTimeString.split(":");
        setStatusIcon(status, holder2.statusImage, holder2.airportText);
        holder2.depTimeText.setText(depTimes[0] + ":" + depTimes[1]);
        holder2.arrTimeText.setText(arrTimes[0] + ":" + arrTimes[1]);

        // attentionStates must hold an entry for every position, because the equals call below is
        // made on the looked-up value.
        holder2.attentionButton.setText(attentionStates.get(position));
        if (attentionStates.get(position).equals("取消关注")) {
            holder2.attentionButton.setTextColor(activity.getResources().getColor(R.color.textColor13));
        } else {
            holder2.attentionButton.setTextColor(activity.getResources().getColor(R.color.Green));
        }

        // what == 1: the flight is now followed; otherwise it is no longer followed
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    attentionStates.put(position, "取消关注");
                } else {
                    attentionStates.put(position, "我要关注");
                }
                FlightStateAdapter.this.notifyDataSetChanged();
            }
        };

        holder2.attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flightNo = info.getFlightNo();
                // The date sent to the server is the text before the first space of the planned
                // departure value.
                flightDate = info.getFlightDeptimePlanDate().split(" ")[0];
                LogUtil.d(flightDate + "-----------");

                // When isFlagSet is false, no request is made and the click goes through the login
                // branch at the end instead.
                if (CommonUtils.isFlagSet(activity)) {
                    HttpRequestHelper httpRequestHelper;
                    // The action is chosen from the button's current label, which getView set from
                    // attentionStates, so the label and the map must agree for the right request
                    // to be sent.
                    if (holder2.attentionButton.getText().equals("我要关注")) {
                        // An absent token is sent as an empty string, not omitted.
                        final String usertoken = SharedPrefsHelper.getStringOr(activity, UrlConstants.loginTokenKey, "");
                        AddAttentionEntity addAttentionEntity = new AddAttentionEntity();
                        addAttentionEntity.setDepcode(info.getFlightDepcode());
                        addAttentionEntity.setArrcode(info.getFlightArrcode());
                        addAttentionEntity.setUsertoken(usertoken);
                        addAttentionEntity.setFlightno(flightNo);
                        addAttentionEntity.setFlightdate(flightDate);
                        httpRequestHelper = new HttpRequestHelper(activity,
                                CommonUtils.buildUrl(UrlConstants.addFlightDynamicPath), addAttentionEntity);
                        httpRequestHelper.postAs(BaseResult.class, new ResultCallback<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult entity) {
                                // Only code "20020" counts as success for adding; any other code
                                // is shown through ResultMessages and the label stays unchanged.
                                if (entity.getCode().equals("20020")) {
                                    Message msg = new Message();
                                    // what = 1 makes the Handler store "取消关注" for this position.
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                } else {
                                    ResultMessages.showResultError(activity, entity);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {

                            }
                        });
                    } else if (holder2.attentionButton.getText().equals("取消关注")) {
                        final String token = SharedPrefsHelper.getStringOr(activity, UrlConstants.loginTokenKey, "");
                        FlightStartSelectEntity entity1 = new FlightStartSelectEntity();
                        entity1.setDepcode(info.getFlightDepcode());
                        entity1.setArrcode(info.getFlightArrcode());
                        entity1.setUsertoken(token);
                        entity1.setFlightno(flightNo);
                        entity1.setFlightdate(flightDate);
                        httpRequestHelper = new HttpRequestHelper(activity,
                                CommonUtils.buildUrl(UrlConstants.cancelFlightDynamicPath), entity1);
                        httpRequestHelper.postAs(BaseResult.class, new ResultCallback<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult entity) {
                                // Only code "20029" counts as success for cancelling; other codes
                                // are shown as errors.
                                if (entity.getCode().equals("20029")) {
                                    Message msg = new Message();
                                    // Any value other than 1 sends the Handler to its else branch,
                                    // which stores "我要关注".
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                } else {
                                    ResultMessages.showResultError(activity, entity);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // The clicked position and the requested action are kept in the static fields
                    // before the login screen is started with request code 270.
                    pendingPosition = position;
                    String buttonText = holder2.attentionButton.getText().toString();
                    if (buttonText.equals("我要关注")) {
                        pendingAttention = true;
                    } else if (buttonText.equals("取消关注")) {
                        pendingAttention = false;
                    }
                    activity.startActivityForResult(intent, 270);
                }
            }
        });

        return convertView;
    }


    /**
     * Chooses the drawable by exact string match on the status; null status throws, and any
     * unmatched text falls through to zhuangtai_zhangchang.
     */
    public void setStatusIcon(String status, ImageView imageView, TextView message) {
        if (status.equals("备降")) {
            imageView.setImageResource(R.drawable.zhuangtai_beijiang);
            // Only this branch changes the message view's visibility; the other branches leave it
            // as it already was.
            message.setVisibility(View.VISIBLE);
        } else if (status.equals("返航")) {
            imageView.setImageResource(R.drawable.zhuangtai_fanhang);
        } else if (status.equals("到达")) {
            imageView.setImageResource(R.drawable.zhuangtai_jiangluo);
        } else if (status.equals("起飞")) {
            imageView.setImageResource(R.drawable.zhuangtai_qifei);
        } else if (status.equals("取消")) {
            imageView.setImageResource(R.drawable.zhuangtai_quxiao);
        } else if (status.equals("延误")) {
            imageView.setImageResource(R.drawable.zhuangtai_yanwu);
        } else {
            imageView.setImageResource(R.drawable.zhuangtai_zhangchang);
        }
    }

    public synchronized void refreshTime(String diff, String diffcomp, TextView messageText, int i) {

    }


    public synchronized void refreshStatus(String flightState, String airportCode, TextView message, int position) {

    }


}
