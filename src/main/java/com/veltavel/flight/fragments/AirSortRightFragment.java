/*
 * Backs the right-hand list of a flight filter screen, switching it between departure-time, cabin,
 * airline and airport options as tabs in a sibling left fragment are tapped. Selections live in
 * static index-to-boolean maps and indices, so they outlive this fragment instance; whether they
 * are restored or reset depends on the "isRember" intent extra. Setup runs as onActivityCreated,
 * then initData, then initListView, which wires the tab and item listeners. The cancel and confirm
 * views turn the selections into an AirSortConditionEntity, serialize it to JSON with Gson, and
 * return it to the caller as the "sortInfo" result.
 */
package com.veltavel.flight.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.ui.BaseFragment;
import com.veltavel.flight.adapter.AirSortAdapter;
import com.veltavel.flight.adapter.RadioListAdapter;
import com.veltavel.flight.activities.AirSortActivity;
import com.veltavel.flight.entities.AirSortConditionEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * The hosting activity must be an AirSortActivity, because onActivityCreated casts to it and reads
 * its flight lists, flags and views.
 */
public class AirSortRightFragment extends BaseFragment {
    /**
     * Public and static, so these hold the list view and adapter of whichever instance set them
     * last; onDestroyView clears them only when they still belong to this instance.
     */
    public static ListView listView;
    public static RadioListAdapter adapter;

    /**
     * In each map, key 0 is the first option of its list and acts as the catch-all: choosing it
     * unchecks every other key, and it is rechecked whenever no key is left true. The end-airport
     * map is keyed from flightListStart.size() upward rather than from 0.
     */
    private static Map<Integer, Boolean> timeChecked = new HashMap<>();//下标--- 当前选中状态
    private static Map<Integer, Boolean> companyChecked = new HashMap<>();//下标--- 当前选中状态
    private static Map<Integer, Boolean> startAirportChecked = new HashMap<>();//下标--- 当前选中状态
    private static Map<Integer, Boolean> endAirportChecked = new HashMap<>();//下标--- 当前选中状态

    /**
     * These static indices record the row last tapped in each tab, and the tab listener uses them
     * to restore the highlight when that tab is shown again.
     */
    private static int sortZhiFly = 0;//筛选值直飞是否选中，0为未选中，1为选中
    private static int timeSortIndex = 0;//筛选值起飞时间，默认为0
    private static int startAirportSortIndex = 0;//筛选值起飞机场,默认为0
    private static int endAirportSortIndex = 0;//筛选值降落机场,默认为0
    private static int cabinSortIndex = 0;//筛选舱位,默认为0
    private static int companySortIndex = 0;//筛选航空公司,默认为0
    /**
     * Position i in these arrays is the list row i, and the same i is the key in timeChecked; the
     * cabin row index is what buildSortJson sends as sortCang.
     */
    private String[] timeOptions = {"\u4e0d\u9650", "00:00--06:00", "06:00--12:00", "12:00--18:00", "18:00--24:00"};
    private String[] cabinOptions = {"\u6240\u6709\u8231\u4f4d", "\u516c\u52a1\u8231/\u5934\u7b49\u8231"};//int 0 1
    private String[] companyNames;
    private String[] airportNames;

    /**
     * Only one of the airport mode and the three private mode flags is set at a time; the item
     * listener checks the airport mode first and treats a row tap as a company tap when no other
     * mode is set.
     */
    public boolean isJichangMode;
    private boolean isTimeMode = false;//是否是时间模式
    private boolean isCabinMode = false;//是否是舱位模式
    private boolean isCompanyMode = false;//是否是公司模式
    private AirSortAdapter airportAdapter;
    private int timeSelected = 0;
    /**
     * The value -1 means no cabin has been chosen yet; confirming does nothing until a tap, the
     * seat level or the activity's ifChange flag sets it to 0 or higher.
     */
    private int cabinSelected = -1;
    private int companySelected = 0;
    private int lastStartSelected = 0;
    private int lastEndSelected = 0;

    /**
     * Remembers the last departure-airport row tapped, so a later arrival tap keeps that departure
     * row highlighted.
     */
    private int lastClickedPos;
    private List<String> companyList;
    private int sortType;
    private String rememberFlag;
    private AirSortActivity activity;

    /**
     * Number of rows in the airport list: departure rows first, then arrival rows.
     */
    private int totalItemCount;

    /**
     * Copies the company list into an array, picks the starting cabin from the seat level (0 gives
     * cabin 0, 2 gives cabin 1, anything else leaves -1), builds the combined airport array, then
     * optionally resets and sets up the list.
     */
    private void initData() {//初始化数据
        //数据初始化
        companyNames = new String[companyList.size()];
        for (int i = 0; i < companyNames.length; i++) {
            companyNames[i] = companyList.get(i);
        }

        if (sortType == 0) {
            cabinSelected = 0;
        } else if (sortType == 2) {
            cabinSelected = 1;
        }

        // With 3 departure and 2 arrival entries, totalItemCount is 5: rows 0–2 come from
        // flightListStart and rows 3–4 come from flightListEnd at i - 3.
        totalItemCount = activity.flightListStart.size() + activity.flightListEnd.size();
        airportNames = new String[totalItemCount];
        for (int i = 0; i < airportNames.length; i++) {
            if (i < activity.flightListStart.size()) {
                airportNames[i] = activity.flightListStart.get(i);
            } else {
                airportNames[i] = activity.flightListEnd.get(i - activity.flightListStart.size());
            }
        }

        //rememberFlag为1或3时重置筛选数据
        if (rememberFlag.equals("1") || rememberFlag.equals("3")) {
            // The reset has to come after companyNames and totalItemCount are set, because it
            // writes into that array and loops up to that count.
            resetSelections();
        }

        initListView();


        // The cancel and confirm views are handled by the same tab listener, through its
        // list_air_sort_cancle and list_air_sort_config cases.
        activity.cancelView.setOnClickListener(tabClickListener);
        activity.configView.setOnClickListener(tabClickListener);
    }

    /**
     * Turns each checked map into the option strings at its true keys, so for timeChecked {2:true,
     * 3:true, rest false} sortTime holds "06:00--12:00" and "12:00--18:00". The cabin row index is
     * stored as a string.
     */
    public String buildSortJson(int cabinIndex) {
        AirSortConditionEntity condition = new AirSortConditionEntity();
        condition.setZhiFly(activity.zhiFlyChecked);
        condition.setSortCang(cabinIndex + "");

        if (rememberFlag.equals("2")) {

            //起飞时间
            List<String> timeList = new ArrayList<>();
            for (int i = 0; i < timeChecked.size(); i++) {
                if (timeChecked.get(i)) {
                    timeList.add(timeOptions[i]);
                }
            }
            condition.setSortTime(timeList);

            //航空公司
            List<String> companyList = new ArrayList<>();
            for (int i = 0; i < companyChecked.size(); i++) {
                if (companyChecked.get(i)) {
                    companyList.add(companyNames[i]);
                }
            }
            condition.setSortCompany(companyList);


            //起飞机场
            List<String> airportListS = new ArrayList<>();
            for (int i = 0; i < startAirportChecked.size(); i++) {
                if (startAirportChecked.get(i)) {
                    airportListS.add(airportNames[i]);
                }
            }
            condition.setSortJiChangS(airportListS);

            //降落机场
            List<String> airportListE = new ArrayList<>();
            // Arrival keys begin at flightListStart.size(), not 0, so this loop goes over the key
            // set, and each key indexes airportNames directly to an arrival row.
            for (Integer i : endAirportChecked.keySet()) {
                if (endAirportChecked.get(i)) {
                    airportListE.add(airportNames[i]);
                }
            }
            condition.setSortJiChangE(airportListE);

        } else {
            //起飞时间
            List<String> timeList = new ArrayList<>();
            for (int i = 0; i < timeChecked.size(); i++) {
                if (timeChecked.get(i)) {
                    timeList.add(timeOptions[i]);
                }
            }
            condition.setSortTime(timeList);

            //航空公司
            List<String> companyList = new ArrayList<>();
            for (int i = 0; i < companyChecked.size(); i++) {
                if (companyChecked.get(i)) {
                    companyList.add(companyNames[i]);
                }
            }
            condition.setSortCompany(companyList);


            //起飞机场
            List<String> airportListS = new ArrayList<>();
            for (int i = 0; i < startAirportChecked.size(); i++) {
                if (startAirportChecked.get(i)) {
                    airportListS.add(airportNames[i]);
                }
            }
            condition.setSortJiChangS(airportListS);

            //降落机场
            List<String> airportListE = new ArrayList<>();
            for (Integer i : endAirportChecked.keySet()) {
                if (endAirportChecked.get(i)) {
                    airportListE.add(airportNames[i]);
                }
            }
            condition.setSortJiChangE(airportListE);

        }


        // After serializing, the static direct-flight value is set from the activity's checkbox,
        // so initListView shows the matching icon the next time the screen opens.
        String str = new Gson().toJson(condition);

        //是否直飞
        if (activity.zhiFlyChecked) {
            sortZhiFly = 1;
        } else sortZhiFly = 0;


        LogUtil.d(str + "--");
        return str;
    }

    /**
     * Puts every map back to only its catch-all entry checked and resets the indices to their
     * first rows; flag "1" also clears the cabin index, while flag "3" keeps it.
     */
    public void resetSelections() {
        sortZhiFly = 0;
        timeSortIndex = 0;

        startAirportSortIndex = 0;
        // The arrival index points at the first arrival row, which comes straight after the
        // departure rows: with 3 departure entries it is 3.
        endAirportSortIndex = activity.flightListStart.size();//将终点定为起点的总长度位置

        companySortIndex = 0;
        if (rememberFlag.equals("1")) {
            cabinSortIndex = 0;
        } else if (rememberFlag.equals("3")) {
            cabinSortIndex = cabinSortIndex;
        }

        //时间段
        for (int i = 0; i < timeOptions.length; i++) {
            if (i == 0) {
                timeChecked.put(i, true);
            } else {
                timeChecked.put(i, false);
            }
        }

        //航空公司
        companyChecked.clear();
        // companyNames must already hold at least companyList.size() slots, which initData
        // guarantees by allocating it first.
        for (int i = 0; i < companyList.size(); i++) {
            companyNames[i] = companyList.get(i);
            if (i == 0) {
                companyChecked.put(i, true);
            } else {
                companyChecked.put(i, false);
            }
        }

        startAirportChecked.clear();
        endAirportChecked.clear();
        // One pass over all airport rows: rows below the departure count go into the departure map
        // with row 0 checked, and the rest go into the arrival map with the first arrival row
        // checked.
        for (int i = 0; i < totalItemCount; i++) {
            if (i < activity.flightListStart.size()) {
                if (i == 0) {
                    startAirportChecked.put(i, true);
                } else {
                    startAirportChecked.put(i, false);
                }
            } else {
                if (i == activity.flightListStart.size()) {
                    endAirportChecked.put(i, true);
                } else {
                    endAirportChecked.put(i, false);
                }
            }
        }
    }

    /**
     * Whitens the chosen tab's background, greys the other three, sets the mode flags and, for
     * time and company, hands the adapter its stored row and checked map.
     */
    public void highlightTab(TextView timeView, TextView cabinView, TextView companyView, TextView airportView, int id) {
        switch (id) {
            case R.id.air_sort_left_jichang:
                isJichangMode = true;
                timeView.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                cabinView.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                companyView.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                airportView.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
                setMode(false, false, false);
                // The airport tab returns before the shared refresh because its rows use
                // airportAdapter, not the radio adapter.
                return;
            case R.id.air_sort_left_time:
                isJichangMode = false;
                airportView.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                timeView.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
                cabinView.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                companyView.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                setMode(true, false, false);
                adapter.setSelection(timeSelected, false);
                adapter.setCheckedMap(timeChecked);
                break;
            case R.id.air_sort_left_cangwei:
                isJichangMode = false;
                timeView.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                cabinView.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
                companyView.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                airportView.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                setMode(false, true, false);
                // While no cabin has been chosen, no row is highlighted and the method returns
                // without refreshing.
                if (cabinSelected >= 0) {//初始为-1时不设置选中
                    adapter.setSelection(cabinSelected, true);
                    break;
                }
                return;
            case R.id.air_sort_left_company:
                isJichangMode = false;
                timeView.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                cabinView.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                companyView.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
                airportView.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                setMode(false, false, true);
                adapter.setSelection(companySelected, false);
                adapter.setCheckedMap(companyChecked);
                break;
            default:
                return;
        }
        // Only the time, company and chosen-cabin cases reach this refresh.
        adapter.notifyDataSetChanged();
    }

    /**
     * The caller gets RESULT_OK with the JSON under the "sortInfo" extra, and the hosting activity
     * then finishes.
     */
    public void finishWithResult(String result) {
        Intent data = new Intent();
        data.putExtra("sortInfo", result);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Callers pass at most one true flag; all false together with isJichangMode marks the airport
     * tab.
     */
    public void setMode(boolean isTimeMode, boolean isCabinMode, boolean isCompanyMode) {
        this.isTimeMode = isTimeMode;
        this.isCabinMode = isCabinMode;
        this.isCompanyMode = isCompanyMode;
    }

    /**
     * Finds the list and the left fragment through the activity, shows the time tab first, hides
     * tabs according to the activity's change flags, and attaches every listener.
     */
    public void initListView() {
        //列表初始化
        listView = (ListView) getActivity().findViewById(R.id.air_sort_right_listview);
        //左边
        leftFragment = (AirSortLeftFragment) getFragmentManager().findFragmentById(R.id.list_air_sort_left);

        // The list always opens on the time options, whatever tab was showing when the screen was
        // last closed.
        adapter = new RadioListAdapter(timeOptions, getActivity());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //左边
        highlightTab(leftFragment.timeView, leftFragment.cabinView, leftFragment.companyView, leftFragment.airportView, R.id.air_sort_left_time);
        // When ifChange is set, the cabin and airport tabs are hidden and cabin 0 is forced, so
        // confirming is never blocked by a cabin value of -1.
        if (activity.ifChange) {
            leftFragment.cabinView.setVisibility(View.GONE);
            leftFragment.airportView.setVisibility(View.GONE);
            cabinSelected = 0;
            lastStartSelected = 0;
            lastEndSelected = 0;
        }
        // When companyChange is set, the airline tab is hidden and companyNames shrinks to a
        // single entry.
        if (activity.companyChange) {
            leftFragment.companyView.setVisibility(View.GONE);
            companyNames = new String[1];
            companyNames[0] = "\u4e0d\u9650";
            companySelected = 0;
        }

        //更新直飞对勾
        if (sortZhiFly == 1) {
            // The direct-flight icon follows the static value saved by the last buildSortJson
            // call, or 0 after a reset.
            activity.zhiFlyImage.setImageResource(R.drawable.ddtx_youxiangicon_kai);
        } else {
            activity.zhiFlyImage.setImageResource(R.drawable.ddtx_youxiangicon_guan);
        }

        // Under flag "2", the saved time row and checks are shown again instead of the defaults.
        if (rememberFlag.equals("2")) {
            adapter.setSelection(timeSortIndex, false);
            adapter.setCheckedMap(timeChecked);
            adapter.notifyDataSetChanged();
        }

        leftFragment.timeView.setOnClickListener(tabClickListener);
        leftFragment.companyView.setOnClickListener(tabClickListener);
        leftFragment.cabinView.setOnClickListener(tabClickListener);
        leftFragment.airportView.setOnClickListener(tabClickListener);
        // Row taps are handled by itemClickListener, which reads the mode flags set by
        // highlightTab.
        listView.setOnItemClickListener(itemClickListener);
    }

    //右边listview点击监听
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The airport list puts departure rows before arrival rows, and the tapped position
            // decides which map changes.
            if (isJichangMode) {

                // Departure section: the adapter gets the tapped departure row together with the
                // current arrival row, so both highlights stay visible.
                if (position >= 0 && position < activity.flightListStart.size()) {
                    airportAdapter.setSelection(position, endAirportSortIndex);
                    lastClickedPos = position;
                    lastStartSelected = position;
                    lastEndSelected = endAirportSortIndex;
                    startAirportSortIndex = position;
                    endAirportSortIndex = endAirportSortIndex;
                    // Tapping the catch-all departure row checks only row 0; tapping any other row
                    // toggles it, and row 0 is then checked only when no departure row is left
                    // true.
                    if (position == 0) {
                        for (int i = 0; i < startAirportChecked.size(); i++) {
                            if (i == 0) {
                                startAirportChecked.put(i, true);
                            } else startAirportChecked.put(i, false);
                        }
                    } else {
                        startAirportChecked.put(position, !startAirportChecked.get(position));
                        if (startAirportChecked.containsValue(true)) {
                            startAirportChecked.put(0, false);
                        } else startAirportChecked.put(0, true);

                    }
                } else if (position > 0 && position >= activity.flightListStart.size() && position < totalItemCount) {
                    airportAdapter.setSelection(lastClickedPos, position);
                    lastStartSelected = lastClickedPos;
                    lastEndSelected = position;
                    startAirportSortIndex = lastClickedPos;
                    endAirportSortIndex = position;
                    // With 3 departure rows, tapping row 3 checks key 3 and unchecks key 4;
                    // tapping row 4 toggles key 4, and key 3 becomes checked again only if nothing
                    // is left true.
                    if (position == activity.flightListStart.size()) {
                        for (int i = 0; i < endAirportChecked.size(); i++) {
                            if (i == 0) {
                                endAirportChecked.put(i + activity.flightListStart.size(), true);
                            } else endAirportChecked.put(i + activity.flightListStart.size(), false);
                        }
                    } else {
                        endAirportChecked.put(position, !endAirportChecked.get(position));
                        if (endAirportChecked.containsValue(true)) {
                            endAirportChecked.put(activity.flightListStart.size(), false);
                        } else endAirportChecked.put(activity.flightListStart.size(), true);

                    }
                }
                // Both maps go to the adapter on every tap, because each tap can change the
                // highlight of either section.
                airportAdapter.setCheckedStates(startAirportChecked, endAirportChecked);
                airportAdapter.notifyDataSetChanged();

            } else {
                // Time and airline share a multi-check rule: toggle the tapped row and clear the
                // catch-all, or pick the catch-all alone. Example: {0:true}, tap 2 gives {2:true,
                // 0:false}; tap 2 again gives all false, so 0 is checked again.
                if (isTimeMode) {
                    timeSelected = position;
                    timeSortIndex = position;
                    if (position != 0) {
                        timeChecked.put(position, !timeChecked.get(position));
                        if (timeChecked.containsValue(true)) {
                            timeChecked.put(0, false);
                        } else timeChecked.put(0, true);

                    } else {
                        for (int i = 0; i < timeChecked.size(); i++) {
                            if (i == 0) {
                                timeChecked.put(i, true);
                            } else timeChecked.put(i, false);
                        }
                    }
                    adapter.setSelection(position, false);
                    adapter.setCheckedMap(timeChecked);

                } else if (isCabinMode) {
                    // Cabin is a single choice with no checked map; the tapped row becomes both
                    // the remembered index and the value that confirming sends.
                    cabinSelected = position;
                    cabinSortIndex = position;
                    adapter.setSelection(position, true);
                } else {
                    // When neither time nor cabin mode is set and this is not the airport tab, the
                    // tap is treated as an airline tap.
                    companySelected = position;
                    companySortIndex = position;

                    if (position != 0) {
                        companyChecked.put(position, !companyChecked.get(position));
                        if (companyChecked.containsValue(true)) {
                            companyChecked.put(0, false);
                        } else companyChecked.put(0, true);

                    } else {
                        for (int i = 0; i < companyChecked.size(); i++) {
                            if (i == 0) {
                                companyChecked.put(i, true);
                            } else companyChecked.put(i, false);
                        }
                    }

                    adapter.setSelection(position, false);
                    adapter.setCheckedMap(companyChecked);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Assigned in initListView; the tab and item listeners dereference it, so they rely on
     * initListView having run.
     */
    AirSortLeftFragment leftFragment;

    //左边tab的点击事件监听
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each option tab builds a fresh adapter for its own option array before highlightTab
            // runs, so the selection and checked map that highlightTab sets land on the new
            // adapter.
            switch (v.getId()) {
                case R.id.air_sort_left_time:
                    adapter = new RadioListAdapter(timeOptions, getActivity());
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    highlightTab(leftFragment.timeView, leftFragment.cabinView, leftFragment.companyView, leftFragment.airportView, R.id.air_sort_left_time);//刷新高亮
                    LogUtil.d(timeSortIndex + "-------------");
                    adapter.setSelection(timeSortIndex, false);
                    adapter.setCheckedMap(timeChecked);
                    break;
                case R.id.air_sort_left_jichang:
                    //起飞机场和降落机场信息
                    String startPort = activity.getIntent().getStringExtra("stratCity") + "\u8d77\u98de";
                    String endPort = activity.getIntent().getStringExtra("endCity") + "\u964d\u843d";


                    // Departure and arrival headings come from the "stratCity" and "endCity"
                    // intent extras with a fixed suffix; the last argument tells the adapter where
                    // departure rows end.
                    airportAdapter = new AirSortAdapter(airportNames, getActivity(), startPort, endPort, activity.flightListStart.size());
                    listView.setAdapter(airportAdapter);

                    highlightTab(leftFragment.timeView, leftFragment.cabinView, leftFragment.companyView, leftFragment.airportView, R.id.air_sort_left_jichang);//刷新高亮
                    LogUtil.d(endAirportSortIndex + "-----");
                    airportAdapter.setSelection(startAirportSortIndex, endAirportSortIndex);
                    airportAdapter.setCheckedStates(startAirportChecked, endAirportChecked);
                    airportAdapter.notifyDataSetChanged();

                    // Returns here so the shared refresh at the end, which targets the radio
                    // adapter, is skipped.
                    return;
                case R.id.air_sort_left_cangwei:
                    // Cabin rows restore the static cabin index; cabinSelected, which confirming
                    // uses, is not changed here.
                    adapter = new RadioListAdapter(cabinOptions, getActivity());
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    highlightTab(leftFragment.timeView, leftFragment.cabinView, leftFragment.companyView, leftFragment.airportView, R.id.air_sort_left_cangwei);
                    adapter.setSelection(cabinSortIndex, true);
                    break;
                case R.id.air_sort_left_company:
                    // Airline rows come from companyNames, which holds a single entry when
                    // companyChange is set.
                    adapter = new RadioListAdapter(companyNames, getActivity());
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    highlightTab(leftFragment.timeView, leftFragment.cabinView, leftFragment.companyView, leftFragment.airportView, R.id.air_sort_left_company);
                    adapter.setSelection(companySortIndex, false);
                    adapter.setCheckedMap(companyChecked);
                    break;
                case R.id.list_air_sort_cancle:
                    // Cancelling resets every selection first, so the caller receives the default
                    // filter as JSON rather than the last edits.
                    resetSelections();
                    finishWithResult(buildSortJson(cabinSelected));
                    getActivity().finish();
                    return;
                case R.id.list_air_sort_config://排序确定
                    // Confirming without a chosen cabin leaves the screen open and returns
                    // nothing.
                    if (cabinSelected >= 0) {
                        finishWithResult(buildSortJson(cabinSelected));
                    }
                    return;
                default:
                    return;
            }
            // Runs only for the time, cabin and company tabs, after their adapters have been set
            // up.
            adapter.notifyDataSetChanged();
        }
    };

    //以下是界面初始化，以及绘制,数据绑定
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout with attachToRoot false, so the fragment framework attaches the
        // returned view.
        return inflater.inflate(R.layout.air_sort_right_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        View v = getView();
        // Comparing against the list found in this fragment's own view keeps a newer instance's
        // static references from being wiped.
        if (v != null && listView != null && v.findViewById(R.id.air_sort_right_listview) == listView) {
            listView = null;
            adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //数据
        activity = (AirSortActivity) getActivity();
        companyList = activity.flightList;
        sortType = activity.seatLevel;
        // initData calls equals on this value, so the launching intent has to carry the "isRember"
        // extra.
        rememberFlag = activity.getIntent().getStringExtra("isRember");
        LogUtil.d("Flight" + companyList.size());
        initData();
    }

}
