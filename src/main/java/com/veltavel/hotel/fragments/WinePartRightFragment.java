/*
 * Lists the business districts or administrative regions of the city in the activity's "cityId"
 * extra, switches between them through the left fragment's tabs, and returns the pick. initViews
 * opens the database and starts loadThread, which fills both name arrays off the main thread and
 * posts an empty message. handler then builds the first adapter and only then wires the tab and
 * item listeners. One clickListener serves both tabs and the activity's cancel and confirm texts,
 * with isBusinessMode and selectedIndex carrying the current choice between them.
 */
package com.veltavel.hotel.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.ui.BaseFragment;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.widget.LoadingDialog;
import com.veltavel.hotel.activitys.WinePartSelectActivity;
import com.veltavel.hotel.adapter.PartListAdapter;
import com.veltavel.hotel.city.DatabaseHelper;

public class WinePartRightFragment extends BaseFragment {

    /**
     * Shows whichever name array is active; its adapter is replaced on every tab switch.
     */
    ListView listView;

    //左边分类的布局
    WinePartLeftFragment leftFragment;

    //默认区域选择哪一个，false：默认选择行政区域，true：默认选择商圈
    boolean isBusinessMode = true;

    /**
     * Opened in initViews, queried by loadThread, closed in onDestroy.
     */
    private DatabaseHelper areaDb;

    //商圈和行政区的名称
    String[] businessDistrictNames;
    /**
     * Like businessDistrictNames, sized row count plus one: index 0 holds the fixed "不限" entry and
     * rows fill index 1 onward, so list positions equal array indices.
     */
    String[] regionNames;

    WinePartSelectActivity activity;

    PartListAdapter adapter;

    //初始索引
    int selectedIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_wine_part_right_layout, container, false);
        // Shown before loadThread starts; loadThread dismisses it once both queries are done.
        selector = new LoadingDialog(getActivity(), "");
        selector.show();
        initViews(view);
        return view;
    }

    /**
     * 加载信息
     */
    Thread loadThread = new Thread() {
        @Override
        public void run() {
            super.run();
            // The same city id filters both the zone and the district query.
            String cityId = getActivity().getIntent().getStringExtra("cityId");

            Cursor cursor = areaDb.queryZones(cityId);
            int i = 0;
            if (cursor != null && cursor.getCount() > 0) {

                // Example: 5 zone rows give an array of 6, names at 1 to 5 after the fixed entry
                // at 0.
                businessDistrictNames = new String[cursor.getCount() + 1];

                while (cursor.moveToNext()) {
                    // Set inside the loop, so index 0 is filled only when the cursor has at least
                    // one row.
                    businessDistrictNames[0] = "不限";
                    // Incrementing before the store puts the first row at index 1.
                    i++;

                    // Column 3 of each row is taken as the display name.
                    businessDistrictNames[i] = cursor.getString(3);
                }

            }

            // Reset so district names also start at index 1.
            i = 0;
            cursor = areaDb.queryDistricts(cityId);
            if (cursor != null && cursor.getCount() > 0) {
                regionNames = new String[cursor.getCount() + 1];

                while (cursor.moveToNext()) {
                    regionNames[0] = "不限";
                    i++;
                    regionNames[i] = cursor.getString(3);
                }

            }
            cursor.close();
            selector.dismiss();
            // The message carries no data; its arrival tells handler both arrays are filled, and
            // the UI work runs on the Handler's thread, not the loader's.
            Message msg = new Message();
            handler.sendMessage(msg);
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter = new PartListAdapter(businessDistrictNames, getActivity());
            listView.setAdapter(adapter);

            // Business districts are shown first, so the first tab is highlighted to match
            // isBusinessMode starting true.
            highlightTab(leftFragment.textView1, leftFragment.textView2, R.id.part_textView1_left);
            // Tab and item listeners are set only here, after the arrays and adapter exist, so no
            // tap can build an adapter or mark a row before loading ends.
            leftFragment.textView1.setOnClickListener(clickListener);
            leftFragment.textView2.setOnClickListener(clickListener);

            listView.setOnItemClickListener(itemClickListener);
        }
    };

    public void initViews(View view) {
        areaDb = DatabaseHelper.getInstance(getActivity());
        areaDb.openDatabase();

        listView = (ListView) view.findViewById(R.id.wine_part_right);

        // The left fragment is found by its container id; its text views act as the two tabs.
        leftFragment = (WinePartLeftFragment) getFragmentManager().findFragmentById(R.id.fragment1);
        // Started after areaDb is open and leftFragment is set, since handler reads leftFragment
        // when loading completes.
        loadThread.start();
    }

    /**
     * 给列表是设置监听事件
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            // Kept so the confirm button can index the active array with the same position the
            // adapter marked.
            selectedIndex = position;
        }
    };

    /**
     * 选择商圈或者行政区域
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.part_textView1_left: {
                    adapter = new PartListAdapter(businessDistrictNames, getActivity());
                    listView.setAdapter(adapter);
                    isBusinessMode = true;
                    // Reset to -1 on a tab switch so a position picked in the other list is never
                    // applied to this array.
                    selectedIndex = -1;
                    highlightTab(leftFragment.textView1, leftFragment.textView2, R.id.part_textView1_left);

                }
                break;
                case R.id.part_textView2_left: {
                    adapter = new PartListAdapter(regionNames, getActivity());
                    listView.setAdapter(adapter);
                    isBusinessMode = false;
                    selectedIndex = -1;
                    highlightTab(leftFragment.textView1, leftFragment.textView2, R.id.part_textView2_left);

                }
                break;
                // Cancel ends the activity without setting a result.
                case R.id.wine_part_cancle:
                    getActivity().finish();
                    break;
                case R.id.wine_part_config: {
                    // -1 means no row picked since the last tab switch, so a prompt is shown
                    // instead of a result.
                    if (selectedIndex >= 0) {
                        //商圈
                        if (isBusinessMode) {
                            String prefix = leftFragment.textView1.getText().toString().trim();
                            Intent intent = new Intent();
                            // The result joins the tab label and the chosen name with "--", e.g.
                            // label A and zone B give "A--B"; position 0 yields the "不限" entry.
                            intent.putExtra("shangquanInfo", prefix + "--" + businessDistrictNames[selectedIndex]);
                            // RESULT_OK with the "shangquanInfo" extra goes back to whoever
                            // started this activity for a result.
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            String prefix = leftFragment.textView2.getText().toString().trim();
                            Intent intent = new Intent();
                            intent.putExtra("shangquanInfo", prefix + "--" + regionNames[selectedIndex]);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }

                    } else {
                        // The prompt names the list currently shown.
                        if (isBusinessMode) {
                            DialogUtil.showInfo(getActivity(), "请选择商圈");
                        } else {
                            DialogUtil.showInfo(getActivity(), "请选择行政区");
                        }
                    }
                }

                break;
            }
        }
    };

    /**
     * 状态的改变
     */
    public void highlightTab(TextView textView, TextView textView2, int id) {
        // Marks the tab matching id as selected and gives the other the textColor6 background; the
        // other tab's text color is left as it was.
        switch (id) {
            case R.id.part_textView1_left:
                textView.setTextColor(getActivity().getResources().getColor(R.color.textColor8));
                textView.setBackgroundColor(getActivity().getResources().getColor(R.color.background4));

                textView2.setBackgroundColor(getActivity().getResources().getColor(R.color.textColor6));
                break;
            case R.id.part_textView2_left:
                textView.setBackgroundColor(getActivity().getResources().getColor(R.color.textColor6));
                textView2.setTextColor(getActivity().getResources().getColor(R.color.textColor8));

                textView2.setBackgroundColor(getActivity().getResources().getColor(R.color.background4));

                break;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (WinePartSelectActivity) getActivity();
        // The cancel and confirm texts are static fields of WinePartSelectActivity and share
        // clickListener, which tells them apart by view id.
        WinePartSelectActivity.cancelText.setOnClickListener(clickListener);
        WinePartSelectActivity.configText.setOnClickListener(clickListener);
    }

    public LoadingDialog selector;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database opened in initViews.
        areaDb.closeDatabase();
    }
}
