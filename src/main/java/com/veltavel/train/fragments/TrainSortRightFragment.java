/*
 * Drives the right-hand option list of a train sort screen. The left fragment's four tab views
 * choose which label array and which checked-state map the shared RadioListAdapter shows, and taps
 * on list rows edit that map. Start and end time allow several checked rows; train type and seat
 * allow one, and row 0 is checked whenever nothing else is. The train type row tapped last, kept
 * in currentTab, picks which of three seat arrays and maps is shown and exported. Confirm
 * serializes the maps into a TrainSortResult with Gson and returns it as the "sortInfo" extra with
 * RESULT_OK.
 */
package com.veltavel.train.fragments;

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
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.ui.BaseFragment;
import com.veltavel.train.adapter.RadioListAdapter;
import com.veltavel.train.activities.TrainSortActivity;
import com.veltavel.train.entities.TrainSortResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainSortRightFragment extends BaseFragment {
    /**
     * Checked state per row index, keyed from 0 to the label array length minus one. The maps are
     * static, so a new fragment instance picks up the earlier choices until resetSelections runs.
     */
    private static Map<Integer, Boolean> startTimeChecked = new HashMap<Integer, Boolean>();
    private static Map<Integer, Boolean> endTimeChecked = new HashMap<Integer, Boolean>();
    private static Map<Integer, Boolean> trainTypeChecked = new HashMap<Integer, Boolean>();
    private static Map<Integer, Boolean> seatBChecked = new HashMap<Integer, Boolean>();
    private static Map<Integer, Boolean> seatGChecked = new HashMap<Integer, Boolean>();
    private static Map<Integer, Boolean> seatPChecked = new HashMap<Integer, Boolean>();
    /**
     * Static and public; onDestroyView nulls the list view and adapter only when they still belong
     * to this fragment's view.
     */
    public static ListView listView;
    public static RadioListAdapter adapter;
    /**
     * highlightTab sets at most one of these true. All false means the station tab, whose taps
     * edit endTimeChecked.
     */
    private boolean timeSelected = false, cangweiSelected = false, companySelected = false;
    TrainSortLeftFragment leftFragment;
    private TrainSortActivity activity;
    /**
     * Set to 1 when the activity's zhiDaChecked is true at initSortViews, else 0.
     */
    public static int mailState = 0;
    /**
     * Index of the last tapped train type row: 1 selects the G seat list, 0 the B list, and any
     * other value the P list.
     */
    private static int currentTab = 0;
    private String[] startTimeLabels, endTimeLabels, trainTypeLabels, seatBLabels, seatPLabels, seatGLabels;

    /**
     * Empties every map and resets the counters, so the next initSelectionMaps call refills the
     * maps with only row 0 checked.
     */
    public static void resetSelections() {
        mailState = 0;
        currentTab = 0;
        startTimeChecked.clear();
        endTimeChecked.clear();
        trainTypeChecked.clear();
        seatGChecked.clear();
        seatBChecked.clear();
        seatPChecked.clear();
    }

    /**
     * Fills each seat map only when it is empty, with row 0 true and the rest false. The label
     * arrays must already be loaded, since the loops read their lengths.
     */
    private void initSeatMaps() {
        if (seatBChecked.size() <= 0) {
            for (int i = 0; i < seatBLabels.length; i++) {
                if (i == 0) {
                    seatBChecked.put(i, true);
                } else {
                    seatBChecked.put(i, false);
                }
            }
        }
        if (seatGChecked.size() <= 0) {
            for (int i = 0; i < seatGLabels.length; i++) {
                if (i == 0) {
                    seatGChecked.put(i, true);
                } else {
                    seatGChecked.put(i, false);
                }
            }
        }
        if (seatPChecked.size() <= 0) {
            for (int i = 0; i < seatPLabels.length; i++) {
                if (i == 0) {
                    seatPChecked.put(i, true);
                } else {
                    seatPChecked.put(i, false);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.air_sort_right_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        View v = getView();
        // Compares against this fragment's own list view, so a static reference already replaced
        // by another instance is not cleared.
        if (v != null && listView != null && v.findViewById(R.id.air_sort_right_listview) == listView) {
            listView = null;
            adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (TrainSortActivity) getActivity();
        // Start and end time both read the TrainSortTime array, so the two time maps match the
        // labels shown in either time tab.
        startTimeLabels = getActivity().getResources().getStringArray(R.array.TrainSortTime);
        endTimeLabels = getActivity().getResources().getStringArray(R.array.TrainSortTime);
        trainTypeLabels = getActivity().getResources().getStringArray(R.array.TrainSortType);
        seatBLabels = getActivity().getResources().getStringArray(R.array.TrainSortSeat_B);
        seatPLabels = getActivity().getResources().getStringArray(R.array.TrainSortSeat_P);
        seatGLabels = getActivity().getResources().getStringArray(R.array.TrainSortSeat_G);
        // Must follow the array loads, because each map's size comes from its label array's
        // length.
        initSelectionMaps();
        initSortViews();
        activity.cancelTV.setOnClickListener(clickListener);// 关闭
        activity.configTV.setOnClickListener(clickListener);// 确定
    }

    public void initSortViews() {
        // The list is looked up through the activity and the left fragment by id, so both must
        // already be attached when this runs.
        listView = (ListView) getActivity().findViewById(R.id.air_sort_right_listview);
        leftFragment = (TrainSortLeftFragment) getFragmentManager().findFragmentById(R.id.train_list_air_sort_left);
        // Opens on the start time tab: start labels with their map, plus the time tab highlight,
        // which also sets timeSelected.
        adapter = new RadioListAdapter(startTimeLabels, getActivity());
        adapter.setCheckedState(startTimeChecked, false);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        highlightTab(leftFragment.timeView, leftFragment.cabinView, leftFragment.companyView, leftFragment.stationView,
                R.id.train_sort_left_time);
        // Mirrors the activity's zhiDaChecked flag into the icon image and mailState.
        if (activity.zhiDaChecked) {
            activity.zhiFlyImage.setImageResource(R.drawable.ddtx_youxiangicon_kai);
            mailState = 1;
        } else {
            activity.zhiFlyImage.setImageResource(R.drawable.ddtx_youxiangicon_guan);
            mailState = 0;
        }
        leftFragment.timeView.setOnClickListener(clickListener);// 时间
        leftFragment.companyView.setOnClickListener(clickListener);// 公司
        leftFragment.cabinView.setOnClickListener(clickListener);// 仓位
        leftFragment.stationView.setOnClickListener(clickListener);// 机场
        listView.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Time lists are multi-select, with row 0 as the catch-all row. Tapping row 0 resets
            // the map to only row 0. Tapping another row toggles it, and row 0 stays checked only
            // when nothing else is. Example with rows 0 to 4: starting from {0}, tap 2 gives {2},
            // tap 3 gives {2,3}, and tapping 2 and 3 again brings back {0}.
            if (timeSelected) {
                if (position == 0) {
                    for (int i = 0; i < startTimeLabels.length; i++) {
                        if (i == 0) {
                            startTimeChecked.put(i, true);
                        } else {
                            startTimeChecked.put(i, false);
                        }
                    }
                } else {
                    startTimeChecked.put(position, !startTimeChecked.get(position));
                    if (startTimeChecked.containsValue(true)) {
                        startTimeChecked.put(0, false);
                    } else {
                        startTimeChecked.put(0, true);
                    }
                }
                adapter.setCheckedState(startTimeChecked, false);
            } else if (cangweiSelected) {
                // Single-select: the tapped row toggles and every other row is cleared, and if
                // nothing is left checked, row 0 is checked. Tapping a checked row other than 0
                // therefore moves the check to row 0, and row 0 cannot end up unchecked.
                for (int i = 0; i < trainTypeChecked.size(); i++) {
                    if (i == position) {
                        trainTypeChecked.put(position, !trainTypeChecked.get(position));
                        if (!trainTypeChecked.containsValue(true)) {
                            trainTypeChecked.put(0, true);
                        }
                    } else {
                        trainTypeChecked.put(i, false);
                    }
                }
                // Each train type row leads to a seat list. When either of the two seat maps
                // tested here has moved off row 0, all three seat maps are cleared and refilled
                // with row 0 checked, and a toast asks the user to pick seats again.
                if (position == 1) {
                    if (!seatBChecked.get(0) || !seatPChecked.get(0)) {
                        ToastHelper.showToast(getActivity(), "车型已改动,请重新选择坐席");
                        seatBChecked.clear();
                        seatPChecked.clear();
                        seatGChecked.clear();
                        initSeatMaps();
                    }
                } else if (position == 0) {
                    if (!seatPChecked.get(0) || !seatGChecked.get(0)) {
                        ToastHelper.showToast(getActivity(), "车型已改动,请重新选择坐席");
                        seatBChecked.clear();
                        seatPChecked.clear();
                        seatGChecked.clear();
                        initSeatMaps();
                    }
                } else {
                    if (!seatGChecked.get(0) || !seatBChecked.get(0)) {
                        ToastHelper.showToast(getActivity(), "车型已改动,请重新选择坐席");
                        seatBChecked.clear();
                        seatPChecked.clear();
                        seatGChecked.clear();
                        initSeatMaps();
                    }
                }
                // Stored even when the tap unchecked the row, so the seat tab follows the last
                // tapped row rather than the checked one.
                currentTab = position;
                adapter.setCheckedState(trainTypeChecked, true);
            } else if (companySelected) {
                // Same single-select rule as train type, applied to the seat map chosen by
                // currentTab. The adapter holds the matching seat labels because the company tab
                // case sets them up by the same test.
                if (currentTab == 1) {
                    for (int i = 0; i < seatGChecked.size(); i++) {
                        if (i == position) {
                            seatGChecked.put(position, !seatGChecked.get(position));
                            if (!seatGChecked.containsValue(true)) {
                                seatGChecked.put(0, true);
                            }
                        } else {
                            seatGChecked.put(i, false);
                        }
                    }
                    adapter.setCheckedState(seatGChecked, true);
                } else if (currentTab == 0) {
                    for (int i = 0; i < seatBChecked.size(); i++) {
                        if (i == position) {
                            seatBChecked.put(position, !seatBChecked.get(position));
                            if (!seatBChecked.containsValue(true)) {
                                seatBChecked.put(0, true);
                            }
                        } else {
                            seatBChecked.put(i, false);
                        }
                    }
                    adapter.setCheckedState(seatBChecked, true);
                } else {
                    for (int i = 0; i < seatPChecked.size(); i++) {
                        if (i == position) {
                            seatPChecked.put(position, !seatPChecked.get(position));
                            if (!seatPChecked.containsValue(true)) {
                                seatPChecked.put(0, true);
                            }
                        } else {
                            seatPChecked.put(i, false);
                        }
                    }
                    adapter.setCheckedState(seatPChecked, true);
                }
            } else {
                // Station tab, where all three flags are false: the same multi-select rule as
                // start time, applied to endTimeChecked.
                if (position == 0) {
                    for (int i = 0; i < endTimeLabels.length; i++) {
                        if (i == 0) {
                            endTimeChecked.put(i, true);
                        } else {
                            endTimeChecked.put(i, false);
                        }
                    }
                } else {
                    endTimeChecked.put(position, !endTimeChecked.get(position));
                    if (endTimeChecked.containsValue(true)) {
                        endTimeChecked.put(0, false);
                    } else {
                        endTimeChecked.put(0, true);
                    }
                }
                adapter.setCheckedState(endTimeChecked, false);
            }
            // Runs after every branch, so the list redraws with the new checked state.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Gives each empty map a default with only row 0 checked, then does the same for the seat
     * maps. Maps that already hold entries keep the user's earlier choices.
     */
    public void initSelectionMaps() {
        if (startTimeChecked.size() <= 0) {
            for (int i = 0; i < startTimeLabels.length; i++) {
                if (i == 0) {
                    startTimeChecked.put(i, true);
                } else {
                    startTimeChecked.put(i, false);
                }
            }
        }
        if (endTimeChecked.size() <= 0) {
            for (int i = 0; i < endTimeLabels.length; i++) {
                if (i == 0) {
                    endTimeChecked.put(i, true);
                } else {
                    endTimeChecked.put(i, false);
                }
            }
        }
        if (trainTypeChecked.size() <= 0) {
            for (int i = 0; i < trainTypeLabels.length; i++) {
                if (i == 0) {
                    trainTypeChecked.put(i, true);
                } else {
                    trainTypeChecked.put(i, false);
                }
            }
        }
        initSeatMaps();
    }

    /**
     * In the shown code only highlightTab calls this; the flags decide which branch onItemClick
     * takes.
     */
    public void setSelectedTabs(boolean time, boolean cangwei, boolean company) {
        timeSelected = time;
        cangweiSelected = cangwei;
        companySelected = company;
    }

    /**
     * =======================================点击事件======================================
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tab cases swap the adapter's items and checked map, then break out to re-attach the
            // adapter below. Confirm, cancel and unknown ids return early and skip that step.
            switch (v.getId()) {

                case R.id.train_sort_left_time:
                    highlightTab(leftFragment.timeView, leftFragment.cabinView, leftFragment.companyView,
                            leftFragment.stationView, R.id.train_sort_left_time);
                    adapter.setItems(startTimeLabels);
                    adapter.setCheckedState(startTimeChecked, false);
                    break;
                case R.id.train_sort_left_jichang:
                    highlightTab(leftFragment.timeView, leftFragment.cabinView, leftFragment.companyView,
                            leftFragment.stationView, R.id.train_sort_left_jichang);
                    // The station tab shows the start time labels with the end time map; both come
                    // from the same array resource, so the indices line up.
                    adapter.setItems(startTimeLabels);
                    adapter.setCheckedState(endTimeChecked, false);
                    break;
                case R.id.train_sort_left_cangwei:
                    highlightTab(leftFragment.timeView, leftFragment.cabinView, leftFragment.companyView,
                            leftFragment.stationView, R.id.train_sort_left_cangwei);
                    adapter.setItems(trainTypeLabels);
                    adapter.setCheckedState(trainTypeChecked, true);
                    break;
                case R.id.train_sort_left_company:
                    highlightTab(leftFragment.timeView, leftFragment.cabinView, leftFragment.companyView,
                            leftFragment.stationView, R.id.train_sort_left_company);
                    // The seat tab shows the list that matches the last tapped train type row.
                    if (currentTab == 1) {
                        adapter.setItems(seatGLabels);
                        adapter.setCheckedState(seatGChecked, true);
                    } else if (currentTab == 0) {
                        adapter.setItems(seatBLabels);
                        adapter.setCheckedState(seatBChecked, true);
                    } else {
                        adapter.setItems(seatPLabels);
                        adapter.setCheckedState(seatPChecked, true);
                    }
                    break;

                case R.id.train_list_air_sort_config:

                    // An empty result skips finishing, so the screen stays open.
                    String sortjson = buildResultJson();

                    if (!sortjson.equals("")) {
                        finishWithSortInfo(sortjson);
                    }

                    return;

                case R.id.train_list_air_sort_cancle:

                    getActivity().finish();

                    return;
                default:
                    return;

            }
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Puts the JSON under the "sortInfo" extra, sets RESULT_OK on the activity and closes it.
     */
    public void finishWithSortInfo(String sortInfo) {
        Intent intent = new Intent();
        intent.putExtra("sortInfo", sortInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Paints the chosen tab White and the other three background20, then sets the flags that steer
     * onItemClick. An unknown id changes nothing.
     */
    public void highlightTab(TextView time, TextView cabin, TextView company, TextView station, int id) {
        switch (id) {
            case R.id.train_sort_left_time:
                station.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                time.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
                cabin.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                company.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                setSelectedTabs(true, false, false);
                break;
            case R.id.train_sort_left_jichang:
                time.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                cabin.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                company.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                station.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
                // The station tab clears all three flags instead of having a flag of its own.
                setSelectedTabs(false, false, false);
                break;
            case R.id.train_sort_left_cangwei:
                time.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                cabin.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
                company.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                station.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                setSelectedTabs(false, true, false);
                break;

            case R.id.train_sort_left_company:
                time.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                cabin.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                company.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
                station.setBackgroundColor(getActivity().getResources().getColor(R.color.background20));
                setSelectedTabs(false, false, true);
                break;
            default:
                break;
        }
    }

    /**
     * Collects the label of each checked row, map by map, into lists on a TrainSortResult and
     * serializes it with Gson. Example: if start rows 1 and 3 are checked, mStartTime holds
     * startTimeLabels[1] and startTimeLabels[3]. isZhi is "1" or "0", following the activity's
     * zhiDaChecked.
     */
    public String buildResultJson() {

        TrainSortResult sortResult = new TrainSortResult();

        sortResult.setIsZhi(activity.zhiDaChecked ? "1" : "0");

        List<String> strList = new ArrayList<>();

        for (int k : startTimeChecked.keySet()) {

            if (startTimeChecked.get(k)) {
                strList.add(startTimeLabels[k]);
            }

        }

        sortResult.setmStartTime(strList);

        strList = new ArrayList<>();

        for (int k : endTimeChecked.keySet()) {

            if (endTimeChecked.get(k)) {
                strList.add(endTimeLabels[k]);
            }

        }

        sortResult.setmEndTime(strList);

        strList = new ArrayList<>();

        for (int k : trainTypeChecked.keySet()) {
            if (trainTypeChecked.get(k)) {
                strList.add(trainTypeLabels[k]);
            }

        }

        sortResult.setmTrainType(strList);

        // Only the seat map that currentTab selects is exported; the other two seat maps are left
        // out of the result.
        strList = new ArrayList<>();
        if (currentTab == 1) {
            for (int k : seatGChecked.keySet()) {
                if (seatGChecked.get(k)) {
                    strList.add(seatGLabels[k]);
                }

            }
        } else if (currentTab == 0) {
            for (int k : seatBChecked.keySet()) {
                if (seatBChecked.get(k)) {
                    strList.add(seatBLabels[k]);
                }

            }
        } else {
            for (int k : seatPChecked.keySet()) {
                if (seatPChecked.get(k)) {
                    strList.add(seatPLabels[k]);
                }

            }
        }
        sortResult.setmSeat(strList);

        Gson gson = new Gson();
        return gson.toJson(sortResult);
    }
}
