/*
 * Drives a three-tab hotel filter list whose options are loaded from a database on a worker thread
 * and whose checked states are restored from an earlier selection. initViews reads the intent,
 * opens the database and starts loadThread. The thread fills three item lists, each headed by "不限"
 * when filled, along with matching position-to-Boolean maps, then messages uiHandler. uiHandler
 * shows the first tab and wires the left fragment's three tab TextViews and the list's item
 * clicks. Tab clicks swap the adapter and currentTab, item clicks toggle the current map, and
 * buildFilterJson turns all three maps back into a Gson-serialized HotelSortResultRntity.
 */
package com.veltavel.hotel.fragments;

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

import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.ui.BaseFragment;
import com.veltavel.commen.widget.LoadingDialog;
import com.veltavel.hotel.adapter.FilterAdapter;
import com.veltavel.hotel.activitys.HotelImportActivity;
import com.veltavel.hotel.city.DatabaseHelper;
import com.veltavel.hotel.entities.HotelSortItemEntity;
import com.veltavel.hotel.entities.HotelSortResultRntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * 筛选
 */
public class WinePartRightFragment_head extends BaseFragment {
 
    HotelImportActivity activity;
    private String source;
 
    ListView listView;
    FilterAdapter adapter;
    /**
     * Holds "1", "2" or "3" to pick which list and map pair item clicks act on; it starts at "1"
     * to match the first tab that uiHandler shows.
     */
    private String currentTab = "1";
    WinePartLeftFragment_head leftFragment;
 
    private LoadingDialog locator;
    private DatabaseHelper dbHelper;
    private HotelSortResultRntity sortResult;
    /**
     * Position i in each list lines up with key i in its checked map, and position 0 holds the
     * "不限" entry whenever the list has been filled.
     */
    public LinkedList<HotelSortItemEntity> businessItems = new LinkedList<>();
    public LinkedList<HotelSortItemEntity> districtItems = new LinkedList<>();
    public LinkedList<HotelSortItemEntity> brandItems = new LinkedList<>();
    /**
     * Keys are list positions. buildFilterJson and the item click reset loop walk keys 0 to
     * size-1, so keys must stay contiguous from 0.
     */
    private Map<Integer,Boolean> businessChecked = new HashMap<>();
    private Map<Integer,Boolean> districtChecked = new HashMap<>();
    private Map<Integer,Boolean> brandChecked = new HashMap<>();
    /**
     * Collects column 0 of every cursor row read, across all the queries loadThread runs.
     */
    List<String> itemIds;
    public ArrayList<String> selectedNames;

    /**
     * Walks each map by position and copies the item at every true position, so a checked "不限"
     * entry is copied too. For example, businessChecked {0:false, 1:true, 2:false} yields only
     * businessItems[1]. Empty maps give empty lists in the fresh entity that Gson serializes.
     */
    public String buildFilterJson(){
        HotelSortResultRntity oldEntity = new HotelSortResultRntity();
        List<HotelSortItemEntity> businessList = new ArrayList<>();
        for (int i = 0; i < businessChecked.size(); i++) {
            if(businessChecked.get(i)){
                businessList.add(businessItems.get(i));
            }
        }
        oldEntity.setmListBisness(businessList);

        List<HotelSortItemEntity> districtList = new ArrayList<>();
        for (int i = 0; i < districtChecked.size(); i++) {
            if(districtChecked.get(i)){
                districtList.add(districtItems.get(i));
            }
        }
        oldEntity.setmListDistrict(districtList);


        List<HotelSortItemEntity> brandList = new ArrayList<>();
        for (int i = 0; i < brandChecked.size(); i++) {
            if(brandChecked.get(i)){
                brandList.add(brandItems.get(i));
            }
        }
        oldEntity.setmListBrand(brandList);

        Gson gson = new Gson();
        return gson.toJson(oldEntity);
    }
    /**
     * Each tab gets a new FilterAdapter over its own list but is handed the same map instance, so
     * checks made earlier in a tab are still shown when the user returns to it. The currentTab
     * update routes later item clicks to that tab's map.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.part_textView1_left:
                    adapter = new FilterAdapter(businessItems, getActivity());
                    adapter.setCheckedStates(businessChecked);
                    listView.setAdapter(adapter);
                    currentTab = "1";
                    highlightTab(R.id.part_textView1_left);
                    break;
                case R.id.part_textView2_left:
                    adapter = new FilterAdapter(districtItems, getActivity());
                    adapter.setCheckedStates(districtChecked);
                    listView.setAdapter(adapter);
                    currentTab = "2";
                    highlightTab(R.id.part_textView2_left);
                    break;
                case R.id.part_textView3_left:
                    adapter = new FilterAdapter(brandItems, getActivity());
                    adapter.setCheckedStates(brandChecked);
                    listView.setAdapter(adapter);
                    currentTab = "3";
                    highlightTab(R.id.part_textView3_left);
                    break;
            }
        }
    };

    /**
     * The chosen tab gets textColor8 text on White, and the other tabs get Black text. For tab 1
     * both others get background7 inside the case, which then returns. For tabs 2 and 3 the case
     * sets only the other non-first tab's background, and the line after the switch gives
     * textView1 background7. Unknown ids return with nothing changed.
     */
    public void highlightTab(int tabId) {
        // Reads the views straight from leftFragment, so initViews must have found that fragment
        // before this runs.
        TextView textView1 = leftFragment.textView1;
        TextView textView2 = leftFragment.textView2;
        TextView textView3 = leftFragment.textView3;

        switch (tabId) {
            case R.id.part_textView1_left:
                textView1.setTextColor(getActivity().getResources().getColor(R.color.textColor8));
                textView1.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
                textView2.setTextColor(getResources().getColor(R.color.Black));
                textView3.setTextColor(getResources().getColor(R.color.Black));
                textView2.setBackgroundColor(getActivity().getResources().getColor(R.color.background7));
                textView3.setBackgroundColor(getActivity().getResources().getColor(R.color.background7));
                return;
            case R.id.part_textView2_left:
                textView2.setTextColor(getActivity().getResources().getColor(R.color.textColor8));
                textView2.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
                textView1.setTextColor(getResources().getColor(R.color.Black));
                textView3.setTextColor(getResources().getColor(R.color.Black));
                textView3.setBackgroundColor(getActivity().getResources().getColor(R.color.background7));
                break;
            case R.id.part_textView3_left:
                textView3.setTextColor(getActivity().getResources().getColor(R.color.textColor8));
                textView3.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
                textView2.setTextColor(getResources().getColor(R.color.Black));
                textView1.setTextColor(getResources().getColor(R.color.Black));
                textView2.setBackgroundColor(getActivity().getResources().getColor(R.color.background7));
                break;
            default:
                return;
        }
        textView1.setBackgroundColor(getActivity().getResources().getColor(R.color.background7));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_wine_part_right_layout, container, false);
 
        // The dialog is shown before the loading thread starts and is dismissed by that thread
        // once every list is built.
        locator = new LoadingDialog(getActivity(), "");
        locator.show();
 
        initViews(view);
        return view;
    }
 
    public void initViews(View v) {
 
        activity = (HotelImportActivity) getActivity();
        listView = (ListView) v.findViewById(R.id.wine_part_right);
        // The tab TextViews live in this sibling fragment, looked up by id, and highlightTab and
        // uiHandler both dereference them.
        leftFragment = (WinePartLeftFragment_head) getFragmentManager().findFragmentById(R.id.fragment1_head);

        itemIds = new ArrayList<>();
        selectedNames = new ArrayList<>();
 
        // source decides which queries loadThread runs: "3" puts brands in the first tab and
        // amenities in the second, and "1" is the only value that fills the third tab.
        source = getActivity().getIntent().getStringExtra("source");
 
        // An earlier selection, compared entity by entity against each loaded item. When it is
        // null, every filled list starts with only "不限" checked.
        sortResult = (HotelSortResultRntity) getActivity().getIntent().getSerializableExtra("HotelSortOldEntity");
        Gson gson = new Gson();
        if(sortResult != null){
            LogUtil.d("筛选tiaojia"+gson.toJson(sortResult));
        }

        dbHelper = DatabaseHelper.getInstance(getActivity());
        // Opened here and closed at the end of loadThread, after all cursors have been read.
        dbHelper.openDatabase();
 
        // A Thread can be started only once, so this relies on initViews running once per fragment
        // instance.
        loadThread.start();
    }
    /**
     * Tapping a non-zero position toggles it, then sets position 0 false if any value is true,
     * else true. From {0:true, 1:false, 2:false}, tapping 2 gives {0:false, 1:false, 2:true}, and
     * tapping 2 again leaves no true value, so 0 returns to true. Tapping position 0 sets 0 true
     * and every other key false.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (currentTab.equals("1")) {
                if(position!=0){
                    businessChecked.put(position, !businessChecked.get(position));
                    if(businessChecked.containsValue(true)){
                        businessChecked.put(0,false);
                    }else {
                        businessChecked.put(0,true);
                    }
                }else {
                    for (int i = 0; i < businessChecked.size(); i++) {
                        if(i==0){
                            businessChecked.put(i,true);
                        }else {
                            businessChecked.put(i,false);
                        }
                    }
                }
                // The adapter gets the updated map and is told to redraw, so the check marks
                // follow the map.
                adapter.setCheckedStates(businessChecked);
                adapter.notifyDataSetChanged();
 
            } else if(currentTab.equals("2")){
                if(position!=0) {
                    districtChecked.put(position, !districtChecked.get(position));
                    if (districtChecked.containsValue(true)) {
                        districtChecked.put(0,false);
                    } else {
                        districtChecked.put(0,true);
                    }
                }else {
                    for (int i = 0; i < districtChecked.size(); i++) {
                        if(i==0){
                            districtChecked.put(i,true);
                        }else {
                            districtChecked.put(i,false);
                        }
                    }
                }
                adapter.setCheckedStates(districtChecked);
                adapter.notifyDataSetChanged();
            }else{
                if(position!=0) {
                    brandChecked.put(position, !brandChecked.get(position));
                    if (brandChecked.containsValue(true)) {
                        brandChecked.put(0,false);
                    } else {
                        brandChecked.put(0,true);
                    }
                }else {
                    for (int i = 0; i < brandChecked.size(); i++) {
                        if(i==0){
                            brandChecked.put(i,true);
                        }else {
                            brandChecked.put(i,false);
                        }
                    }
                }
                adapter.setCheckedStates(brandChecked);
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Runs off the main thread and fills the three lists and maps before handing over to
     * uiHandler.
     */
    Thread loadThread = new Thread() {
        @Override
        public void run() {
            super.run();
 
            Cursor businessCursor = null;
            Cursor districtCursor = null;
            Cursor brandCursor = null;
            String cityId = getActivity().getIntent().getStringExtra("cityId");
            // When home is 1, the first tab's checks come from sortResult's brand list instead of
            // its business list, and the amenity checks for source "3" ignore sortResult.
            int home = getActivity().getIntent().getIntExtra("home",0);//0不是首页1是首页进来
            if (source.equals("3")) {
                businessCursor = dbHelper.queryBrands();
            } else {
                businessCursor = dbHelper.queryZones(cityId);
            }
 
            // The "不限" header and its map entry are added only when the cursor has rows, so a null
            // or empty result leaves businessItems and businessChecked empty.
            if (businessCursor != null && businessCursor.getCount() > 0) {
                int index = 1;
                businessItems.add(new HotelSortItemEntity("不限","0"));
                if(home ==1){
                    // "不限" starts unchecked only when an earlier result exists and lacks it.
                    // List.contains compares with HotelSortItemEntity.equals, so the new entity
                    // matches only if equals treats it as equal.
                    if(sortResult != null && !sortResult.getmListBrand().contains(new HotelSortItemEntity("不限","0"))){
                        businessChecked.put(0,false);
                    }else {
                        businessChecked.put(0,true);
                    }
                }else {
                    if(sortResult != null && !sortResult.getmListBisness().contains(new HotelSortItemEntity("不限","0"))){
                        businessChecked.put(0,false);
                    }else {
                        businessChecked.put(0,true);
                    }
                }
                // index starts at 1 because 0 is taken by "不限". With three rows, the rows land at
                // positions 1, 2 and 3, and their map keys match those positions.
                while (businessCursor.moveToNext()) {
                    HotelSortItemEntity hotelSortItemEntity = new HotelSortItemEntity(businessCursor.getString(0),businessCursor.getString(1));
                    if(home ==1){
                        if(sortResult != null && sortResult.getmListBrand().contains(hotelSortItemEntity)){
                            businessChecked.put(index,true);
                        }else {
                            businessChecked.put(index,false);
                        }
                    }else {
                        if(sortResult != null && sortResult.getmListBisness().contains(hotelSortItemEntity)){
                            businessChecked.put(index,true);
                        }else {
                            businessChecked.put(index,false);
                        }
                    }
                    businessItems.add(hotelSortItemEntity);
                    itemIds.add(businessCursor.getString(0));
                    index++;
                }
            }
            // For source "3" the second tab is a fixed list of six entries with ids "0" to "5".
            // With home 1 only the header starts checked, otherwise each entry is checked when the
            // earlier district list contains it.
            if (source.equals("3")) {
                districtItems.add(new HotelSortItemEntity("不限","0"));
                districtItems.add(new HotelSortItemEntity("免费无线","1"));
                districtItems.add(new HotelSortItemEntity("免费有线","2"));
                districtItems.add(new HotelSortItemEntity("停车场","3"));
                districtItems.add(new HotelSortItemEntity("接送服务","4"));
                districtItems.add(new HotelSortItemEntity("会议室","5"));

                for (int i = 0; i < districtItems.size(); i++) {
                    if(i==0){
                        if(home ==1){
                            districtChecked.put(i,true);
                        }else {
                            if(sortResult != null && !sortResult.getmListDistrict().contains(new HotelSortItemEntity("不限","0"))){
                                districtChecked.put(i,false);
                            }else {
                                districtChecked.put(i,true);
                            }
                        }
                    }else {
                        if(home ==1){
                            districtChecked.put(i,false);
                        }else {
                            if(sortResult != null && sortResult.getmListDistrict().contains(districtItems.get(i))){
                                districtChecked.put(i,true);
                            }else {
                                districtChecked.put(i,false);
                            }
                        }
                    }
                }
            }else{
                // Otherwise the second tab lists the city's districts, with the same header and
                // index pattern as the first tab.
                districtCursor = dbHelper.queryDistricts(cityId);
                if (districtCursor != null && districtCursor.getCount() > 0) {

                    int index = 1;
                    districtItems.add(new HotelSortItemEntity("不限", "0"));
                    if(sortResult != null && !sortResult.getmListDistrict().contains(new HotelSortItemEntity("不限","0"))){
                        districtChecked.put(0,false);
                    }else {
                        districtChecked.put(0,true);
                    }
                    while (districtCursor.moveToNext()) {
                        HotelSortItemEntity hotelSortItemEntity = new HotelSortItemEntity(districtCursor.getString(0), districtCursor.getString(1));
                        if(sortResult != null && sortResult.getmListDistrict().contains(hotelSortItemEntity)){
                            districtChecked.put(index,true);
                        }else {
                            districtChecked.put(index,false);
                        }

                        districtItems.add(hotelSortItemEntity);
                        itemIds.add(districtCursor.getString(0));
                        index++;
                    }
                }
            }
 
            // Only source "1" fills the third tab, so for other sources brandItems and
            // brandChecked stay empty and that tab shows an empty list.
            if (source.equals("1")) {
                brandCursor = dbHelper.queryBrands();
                int index = 1;
                brandItems.add(new HotelSortItemEntity("不限","0"));

                if(sortResult != null && !sortResult.getmListBrand().contains(new HotelSortItemEntity("不限","0"))){
                    brandChecked.put(0,false);
                }else {
                    brandChecked.put(0,true);
                }
                while (brandCursor.moveToNext()) {
                    HotelSortItemEntity hotelSortItemEntity = new HotelSortItemEntity(brandCursor.getString(0),brandCursor.getString(1));
                    if(sortResult != null&& sortResult.getmListBrand().contains(hotelSortItemEntity)){
                        brandChecked.put(index,true);
                    }else {
                        brandChecked.put(index,false);
                    }

                    brandItems.add(hotelSortItemEntity);
                    itemIds.add(brandCursor.getString(0));
                    index++;
                }
            }
 
            // only the most recently opened cursor is closed here
            Cursor lastCursor;
            // Picks the cursor from the last query that ran for this source: brands for "1", the
            // first-tab brand query for "3", and districts for anything else.
            if (source.equals("1")) {
                lastCursor = brandCursor;
            } else if (source.equals("3")) {
                lastCursor = businessCursor;
            } else {
                lastCursor = districtCursor;
            }
            if(!lastCursor.isClosed()) {
                lastCursor.close();
            }
            // Paired with openDatabase in initViews, after all reads are done.
            dbHelper.closeDatabase();
 
            locator.dismiss();
            // The message carries no data; it only moves the view setup onto uiHandler's thread.
            Message msg = new Message();
            uiHandler.sendMessage(msg);
 
        }
    };
 
    /**
     * Handler() binds to the Looper of the thread that builds this fragment, so handleMessage runs
     * there rather than on loadThread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the first tab by default, matching the initial currentTab of "1".
            adapter = new FilterAdapter(businessItems, getActivity());
            listView.setAdapter(adapter);
            adapter.setCheckedStates(businessChecked);

            highlightTab(R.id.part_textView1_left);
            // Listeners are attached only after loading finishes, so tab and item clicks never see
            // partly filled lists or maps.
            leftFragment.textView1.setOnClickListener(tabClickListener);
            leftFragment.textView2.setOnClickListener(tabClickListener);
            leftFragment.textView3.setOnClickListener(tabClickListener);

            listView.setOnItemClickListener(itemClickListener);
        }
    };
 
}
