/*
 * Shows the flights the user follows. onCreateView binds the views and then calls
 * loadAttentionFlights, which posts the saved login token to the flight-dynamic list path. A null
 * or "false" reply, or a 20015 reply whose parsed result still contains 20015, switches to the
 * empty state. Code 10003 and other 20015 replies go to the error display. Otherwise the followed
 * entries (gz) are matched against the flight dynamics (dt), and the matches are bound to the list
 * through FlightAttentionAdapter, whose refreshListener can later bring up the empty state.
 */
package com.veltavel.flightstatus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.ui.BaseFragment;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flightstatus.adapter.FlightAttentionAdapter;
import com.veltavel.flightstatus.entities.AttentionFlightEntity;
import com.veltavel.flightstatus.entities.FlightStateInfo;
import com.veltavel.flightstatus.listeners.FlightRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class AttentionFragment extends BaseFragment {

    private ListView attentionList;
    private TextView noInfoText,noInfoHintText,noInfoActionText;
    private View listLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_flight_state_attention,container,false);
        // initViews must run before loadAttentionFlights, because the reply handling writes to
        // attentionList and to the empty-state views that initViews looks up.
        initViews(view);
        loadAttentionFlights();
        return view;
    }
    /**
     * Parses the text with the legacy Date(String) constructor and reformats it as yyyy-MM-dd, so
     * gz dates are compared as text in that shape.
     */
    public String formatDate(String time){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(new Date(time));

    }
    /**
     * 读取用户关注的航班列表
     */
    public synchronized void loadAttentionFlights() {
        final String userToken = SharedPrefsHelper.getStringOr(getActivity(), UrlConstants.loginTokenKey, "");
        BaseParamEntity paramEntity = new BaseParamEntity();
        paramEntity.setUsertoken(userToken);

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(getActivity(), CommonUtils.buildUrl(UrlConstants.flightDynamicListPath), paramEntity);
        httpRequestHelper.postString(new StringCallback() {
            @Override
            public void onSuccess(String result) {
                // A null or literal "false" body means no followed flights, so the empty state is
                // shown without parsing JSON.
                if (result == null || result.equals("false")) {
                    //show empty
                    showEmptyState();
                    return;
                }
                //返回值包含20015时，按结果内容显示空列表或错误
                if (result.contains("20015")) {
                    BaseResult entity = (new Gson()).fromJson(result, BaseResult.class);
                    if(entity.toString().contains("20015")){
                        showEmptyState();
                    }else{
                        ResultMessages.showResultError(getActivity(), entity);
                    }
                    return;
                }

                // Replies without 20015 are parsed as AttentionFlightEntity, which holds the
                // followed entries in gz and the flight dynamics in dt.
                AttentionFlightEntity flightEntity = new Gson().fromJson(result, AttentionFlightEntity.class);
                // Code 10003 goes to the error display and nothing is bound, so the list stays as
                // it was.
                if (flightEntity.getCode().equals("10003")) {
                    ResultMessages.showResultError(getActivity(), flightEntity);
                    return;
                }

                List<FlightStateInfo> dtBeanList = new ArrayList<>();

                // All four maps are keyed by the gz index as a string, so gz entry 2 is stored
                // under "2" in each.
                Map<String,String> no=new HashMap<>();
                Map<String,String> dates=new HashMap<>();
                Map<String,String> arrcode=new HashMap<>();
                Map<String,String> depcode=new HashMap<>();
                for(int i=0;i<flightEntity.getGz().length;i++){
                    // Splitting on a space keeps only the first token, the date before any time,
                    // and formatDate then normalises it.
                    String[] date = flightEntity.getGz()[i].getFlightdate().split(" ");
                    LogUtil.d(formatDate(date[0])+"日期");
                    no.put(i+"",flightEntity.getGz()[i].getFlightno());
                    dates.put(i+"",formatDate(date[0]));
                    // arrcode receives the departure code and depcode the arrival code; the match
                    // below compares them with dt's departure and arrival codes in that same
                    // pairing.
                    arrcode.put(i+"",flightEntity.getGz()[i].getDepcode());
                    depcode.put(i+"",flightEntity.getGz()[i].getArrcode());
                }
                // For each gz entry, the first dt entry with the same flight number, planned
                // departure date, departure code and arrival code is kept, and break ends the scan
                // there. gz entries with no match are dropped, and the result follows gz order:
                // three gz entries of which two match give a list of two.
                for(int i=0;i<flightEntity.getGz().length;i++){
                    for(int j=0;j<flightEntity.getDt().length;j++){
                        if(no.get(i+"").equals(flightEntity.getDt()[j].getFlightNo())&&
                                dates.get(i+"").equals(flightEntity.getDt()[j].getFlightDeptimePlanDate().split(" ")[0])&&
                                arrcode.get(i+"").equals(flightEntity.getDt()[j].getFlightDepcode())&&
                                depcode.get(i+"").equals(flightEntity.getDt()[j].getFlightArrcode())){
                            dtBeanList.add(flightEntity.getDt()[j]);
                            break;
                        }
                    }
                }

                LogUtil.d(dtBeanList.size()+"-----");
                // When the adapter invokes refreshListener with true, showEmptyState replaces the
                // list.
                FlightAttentionAdapter adapter=new FlightAttentionAdapter(getActivity(),dtBeanList,refreshListener);
                attentionList.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * A false flag is ignored, so the list stays visible.
     */
    FlightRefreshListener refreshListener = isEmpty -> {
        if(isEmpty) showEmptyState();
    };

    public void initViews(View view) {
        attentionList = (ListView) view.findViewById(R.id.flight_state_attention_list);
        noInfoText = (TextView) view.findViewById(R.id.no_info);
        noInfoHintText = (TextView) view.findViewById(R.id.no_info2);
        noInfoActionText = (TextView)view.findViewById(R.id.no_info3);
        listLine = (View)view.findViewById(R.id.list_line);
    }

    /**
     * Hides the list and its divider and shows three texts: no flights are followed, so query by
     * departure/arrival place and flight number. It needs initViews to have run first.
     */
    public void showEmptyState() {
        attentionList.setVisibility(View.GONE);
        listLine.setVisibility(View.GONE);
        noInfoText.setVisibility(View.VISIBLE);
        noInfoHintText.setVisibility(View.VISIBLE);
        noInfoActionText.setVisibility(View.VISIBLE);
        noInfoText.setText("您还没有关注航班");
        noInfoHintText.setText("按 \u201C起降地\u201D 和 \u201C航班号\u201D ");
        noInfoActionText.setText("查询要关注的航班");
    }


}
