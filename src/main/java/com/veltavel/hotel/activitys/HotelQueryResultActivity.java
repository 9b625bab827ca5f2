/*
 * Shows a paged hotel search result list for one city and lets the user narrow it by keyword
 * suggestions, zone, price and star, brand and facility, and sort order. Every filter writes into
 * one shared HotelListRequestEntity taken from the launching intent; each change resets the page
 * to 1 and resends that entity through requestHotels, whose success handler either replaces or
 * extends hotelList. Filter screens are opened with startActivityForResult, and onActivityResult
 * turns their replies into comma-joined IDs and button labels. Typing in the keyword box sends
 * suggestion requests, and picking a suggestion either applies it as a filter or opens the hotel
 * detail screen directly. onCreate opens the city database before initPage builds the adapter, and
 * initPage runs before bindListeners because the listeners read requestEntity.
 */
package com.veltavel.hotel.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.widget.XListView;
import com.veltavel.hotel.adapter.HotelListAdapter;
import com.veltavel.hotel.city.DatabaseHelper;
import com.veltavel.hotel.entities.HotelKeyWordEntity;
import com.veltavel.hotel.entities.HotelKeyWordResult;
import com.veltavel.hotel.entities.HotelListRequestEntity;
import com.veltavel.hotel.entities.HotelQureyResultEntity;
import com.veltavel.hotel.entities.HotelSortItemEntity;
import com.veltavel.hotel.entities.HotelSortResultRntity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hotel_query_result_acitivy)
public class HotelQueryResultActivity extends BaseActivity implements XListView.XListViewListener {

    /**
     * One-based page number sent as pageindex; onLoadMore raises it, and every filter change,
     * refresh or keyword change sets it back to 1 through resetPageIndex.
     */
    private int pageIndex=1;
    /**
     * Sent as pagesize in initPage; the success handler separately treats any page with fewer than
     * 10 items as the last one.
     */
    private int pageSize=10;
    /**
     * Parts of the price screen's reply split on "--", or the "dataPS" array from the launching
     * intent; parts 3 and 4 are sent back when the price screen is reopened.
     */
    private String[] priceSelection;
    /**
     * Price labels from a resource array; the index numbers in the price screen's reply select
     * entries from it.
     */
    private String[] priceOptions;
    /**
     * Last response from the hotel list request; onActivityResult ignores filter replies while it
     * is still null.
     */
    private HotelQureyResultEntity resultEntity;
    /**
     * Backing list for hotelAdapter; page 1 replaces its contents and later pages are appended.
     */
    private List<HotelQureyResultEntity.ListTEntity> hotelList = new ArrayList<>();
    private HotelListAdapter hotelAdapter;
    private DatabaseHelper dataLoader;
    @ViewInject(R.id.hotelListView)
    private XListView hotelListView;
    private HotelListRequestEntity requestEntity;
    @ViewInject(R.id.keyword_layout)
    private LinearLayout keywordLayout;
    /**
     * Last zone and last brand and facility selections, handed back to HotelImportActivity as
     * "HotelSortOldEntity" so it can reopen with the previous choice.
     */
    public HotelSortResultRntity zoneSort,randomHotelSort;//行政区商圈
    /**
     * Request codes for the four filter screens, matched in onActivityResult to decide how the
     * returned data is parsed.
     */
    public static final int
                  //区域排序
                   REQUEST_ZONE_SORT=137,
                  //价格星级选择
                    REQUEST_PRICE=138,
                  //排序
                  REQUEST_SORT=139,
                  //品牌设施
                   REQUEST_RANDOM_HOTEL=136;
    /**
     * Zone data passed in by the launching screen; used as the earlier selection only until the
     * user makes a choice here.
     */
    public HotelSortResultRntity querySort;//查询时行政区等信息
    private List<HotelKeyWordResult.KeylistBean.BackInfoBean> keywordResults;//联想详情
    private BaseViewHolderAdapter<HotelKeyWordResult.KeylistBean.BackInfoBean> keywordAdapter;
    @ViewInject(R.id.keyword_name)
    private EditText keywordInput;
    @ViewInject(R.id.keyword_lv)
    private ListView keywordListView;//联想列表

    @ViewInject(R.id.sortByPriceRd)
    private RadioButton priceSortButton;//价格星级
    @ViewInject(R.id.sortByPositionRd)
    private RadioButton positionSortButton;//位置区域
    @ViewInject(R.id.sortByPaixuRd)
    private RadioButton paixuSortButton;//排序
    @ViewInject(R.id.sortBy_rand_hotel)
    private RadioButton randomHotelButton;//品牌设施


    /**
     * Posts the typed text, the city code and the login token to the keyword suggestion service
     * and refreshes the suggestion list from the reply.
     */
    private void searchKeyword(String keyword) {
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        HotelKeyWordEntity entity = new HotelKeyWordEntity();
        entity.setCitycode(requestEntity.getCitycode());
        entity.setKeyword(keyword);
        entity.setUsertoken(token);
        // The last argument is false here, as requestHotels passes false for later pages and pull
        // refreshes.
        HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.hotelKeySearchPath), entity, false);
        helper.postAs(HotelKeyWordResult.class, new ResultCallback<HotelKeyWordResult>() {
            @Override
            public void onSuccess(HotelKeyWordResult result) {
                // Suggestions are replaced only on code "20020" for the text still in the box.
                // When backInfo is null, the list is cleared and re-adds its now-empty self, so it
                // ends up empty.
                if (result != null && result.getCode().equals("20020") && keyword.equals(keywordInput.getText().toString())) {
                    keywordResults.clear();
                    keywordResults.addAll(result.getKeylist().getBackInfo() == null ? keywordResults : result.getKeylist().getBackInfo());
                    keywordAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(Throwable ex) {
                // A failed suggestion request only shows a toast; the current suggestion list is
                // left as it is.
                Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Creates the suggestion list and its adapter on the first text change, after the first
     * suggestion request has been sent.
     */
    private void initKeywordList() {
        keywordResults = new ArrayList<>();
        keywordAdapter = new BaseViewHolderAdapter<HotelKeyWordResult.KeylistBean.BackInfoBean>(this, keywordResults, R.layout.hotel_key_word_item) {
            @Override
            public void convert(ViewHolder holder, HotelKeyWordResult.KeylistBean.BackInfoBean entity) {
                holder.setText(R.id.keyword_item_name, entity.getSearchContent());
                // Type 2 shows the business-area label and type 3 the brand label; other types
                // show an empty label.
                holder.setText(R.id.keyword_item_type, getTypeLabel(entity.getSearchType()));
            }
        };
        keywordListView.setAdapter(keywordAdapter);
        keywordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotelKeyWordResult.KeylistBean.BackInfoBean entity = keywordResults.get(position);
                // Type 2 filters the list by business area and type 3 by brand; any other type is
                // taken as one hotel and opens its detail screen.
                if (entity.getSearchType() == 2) {//商圈
                    requestEntity.setZonecode(entity.getSearchID());
                    resetPageIndex();
                    requestEntity.setPageindex(String.valueOf(pageIndex));
                    requestHotels(requestEntity, false);
                } else if (entity.getSearchType() == 3) {//品牌
                    requestEntity.setBrand(entity.getSearchID());
                    resetPageIndex();
                    requestEntity.setPageindex(String.valueOf(pageIndex));
                    requestHotels(requestEntity, false);
                } else {//关键字直接去酒店详情
                    HotelQureyResultEntity.ListTEntity result = new HotelQureyResultEntity.ListTEntity();
                    // The city code must be a numeric string, since parseInt throws otherwise.
                    result.setCity_Code(Integer.parseInt(requestEntity.getCitycode()));
                    result.setCity_Name(requestEntity.getCityname());
                    result.setCheckOutDate(requestEntity.getCheckoutdate());
                    result.setCheckInDate(requestEntity.getCheckdate());
                    result.setHotel_Name(entity.getSearchContent());
                    result.setId(entity.getSearchID());
                    Intent intent = new Intent(HotelQueryResultActivity.this, HotelDetailActivity.class);
                    intent.putExtra("HotelInfo", result);
                    intent.putExtra("source", "false");
                    startActivity(intent);
                }
                // Clearing the text fires the TextWatcher, which sends its own page-1 request with
                // an empty keyword after the filter request above.
                keywordLayout.setVisibility(View.GONE);
                keywordListView.setVisibility(View.GONE);
                keywordInput.setText("");
                keywordResults.clear();
            }
        });
    }
    /**
     * Maps a suggestion type to the label shown beside it, using the same 2 and 3 cases as the
     * click handler.
     */
    private String getTypeLabel(int type) {
        if (type == 2) {
            return "商圈";
        } else if (type == 3) {
            return "品牌";
        } else {
            return "";
        }
    }
    /**
     * Wires the keyword box and the result list; it relies on requestEntity already being set by
     * initPage.
     */
    private void bindListeners() {
        //模糊查询
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the suggestion panel and queries it; empty text hides the
                // panel and reloads page 1 with the keyword cleared.
                if (keywordInput.getText().toString().length() > 0) {
                    keywordLayout.setVisibility(View.VISIBLE);
                    keywordListView.setVisibility(View.VISIBLE);
                    searchKeyword(keywordInput.getText().toString());
                } else {
                    keywordLayout.setVisibility(View.GONE);
                    keywordListView.setVisibility(View.GONE);
                    resetPageIndex();
                    requestEntity.setPageindex(String.valueOf(pageIndex));
                    requestEntity.setKeyword("");
                    requestHotels(requestEntity, false);
                }
                // Runs after searchKeyword on the first change, so the suggestion list and adapter
                // exist for the replies that follow.
                if(keywordAdapter==null){
                    initKeywordList();
                }
            }
        });
        //软键盘搜索监听
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the Done action runs a full search with the typed text as keyword; the
                // suggestion panel is hidden and the keyboard closed first.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    keywordLayout.setVisibility(View.GONE);
                    keywordListView.setVisibility(View.GONE);
                    resetPageIndex();
                    requestEntity.setPageindex(String.valueOf(pageIndex));
                    requestEntity.setKeyword(keywordInput.getText().toString());
                    requestHotels(requestEntity, false);
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        hotelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list header, so rows are shifted by one: tapping position 3
                // opens hotelList.get(2).
                if(position<1){
                    return;
                }
                // Clearing the box fires the TextWatcher, which reloads page 1 with no keyword
                // before the detail screen opens.
                keywordInput.setText("");
                HotelQureyResultEntity.ListTEntity result=hotelList.get(position-1);
                //传递搜索条件
                result.setCity_Code(Integer.parseInt(requestEntity.getCitycode()));
                result.setCity_Name(requestEntity.getCityname());
                result.setCheckOutDate(requestEntity.getCheckoutdate());
                Intent intent=new Intent(HotelQueryResultActivity.this,HotelDetailActivity.class);
                intent.putExtra("HotelInfo",result);
                intent.putExtra("source","false");
                startActivity(intent);
            }
        });
    }
    /**
     * Cancel button: hides the suggestions, clears the keyword and reloads page 1.
     */
    @Event(R.id.quxiao_editHotel)
    private void quxiaoListener(View view){
        keywordLayout.setVisibility(View.GONE);
        keywordListView.setVisibility(View.GONE);
        // setText fires the TextWatcher, which sends its own page-1 request; the call at the end
        // of this method sends another one.
        keywordInput.setText("");
        keywordInput.setHint("商圈/品牌/酒店名");
        requestEntity.setKeyword("");
        resetPageIndex();
        requestEntity.setPageindex(String.valueOf(pageIndex));

        requestHotels(requestEntity, false);
    }
    private void resetPageIndex(){
        pageIndex=1;
    }
    @Event(R.id.sortByPaixuRd)
    private void sortByPaixuRd(View view){//排序
        Intent intent=new Intent(this,SortByActivity.class);
        this.startActivityForResult(intent,REQUEST_SORT);

    }
    /**
     * Opens the price and star screen; when an earlier selection exists, its parts 3 and 4 are
     * joined with "--" as "start_price", so priceSelection needs at least five parts.
     */
    @Event(R.id.sortByPriceRd)
    private void sortByPriceRd(View view){//价格星级
        Intent intent=new Intent(this,HotelPriceStartActivity.class);
        intent.putExtra("source",1);
        if(priceSelection!=null)
        intent.putExtra("start_price",priceSelection[3]+"--"+priceSelection[4]);
        this.startActivityForResult(intent,REQUEST_PRICE);
    }
    /**
     * Opens the zone picker for this city, passing the last zone choice or, failing that, the zone
     * data from the launching screen.
     */
    @Event(R.id.sortByPositionRd)
    private void ByPositionRd(View view) {//选择行政区商圈
        Intent intent = new Intent(this, HotelImportActivity.class);
        intent.putExtra("cityId", requestEntity.getCitycode());
        intent.putExtra("source", "2");
        if (zoneSort != null) {
            intent.putExtra("HotelSortOldEntity", zoneSort);
        } else if (querySort != null) {
            intent.putExtra("HotelSortOldEntity", querySort);
        }
        this.startActivityForResult(intent, REQUEST_ZONE_SORT);
    }
    @Event(R.id.sortBy_rand_hotel)
    private void sortByRandhotel(View view) {//品牌设施
        Intent intent = new Intent(this, HotelImportActivity.class);
        intent.putExtra("cityId", requestEntity.getCitycode());
        intent.putExtra("source", "3");
        // The "home" flag of 1 is sent only when the earlier choice comes from the launching
        // screen's data rather than from a pick made here.
        if (randomHotelSort != null) {
            intent.putExtra("HotelSortOldEntity", randomHotelSort);
        } else if (querySort != null) {
            intent.putExtra("HotelSortOldEntity", querySort);
            intent.putExtra("home", 1);
        }
        this.startActivityForResult(intent, REQUEST_RANDOM_HOTEL);
    }
    /**
     * Pull-to-refresh reloads page 1; passing true stops the progress dialog from showing.
     */
    @Override
    public void onRefresh() {
        resetPageIndex();
        requestEntity.setPageindex(String.valueOf(pageIndex));
        requestHotels(requestEntity, true);
    }
    /**
     * Loads the next page; the success handler appends it because pageIndex is no longer 1.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        requestEntity.setPageindex(String.valueOf(pageIndex));
        requestHotels(requestEntity, false);
    }

    /**
     * Sets the refresh time label, builds the list adapter, reads the search request and filters
     * from the intent, saves the city and loads page 1.
     */
    @Override
    public void initPage() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Shows the saved time of the last refresh when one exists, otherwise the current time.
        boolean isHave = SharedPrefsHelper.getBoolean2(this, UrlConstants.hotelResultTimeKey, "isHave", false);
        if (!isHave) {
            hotelListView.setRefreshTime("" + sdf.format(new Date(System.currentTimeMillis())));
        }
        else{
            hotelListView.setRefreshTime(SharedPrefsHelper.getString2(this, UrlConstants.hotelResultTimeKey, "time", "刚刚"));
        }
        Intent intent = getIntent();
        // dataLoader must already be open, which onCreate does before calling this method.
        hotelAdapter = new HotelListAdapter(this, hotelList, hotelListView, dataLoader);
        hotelListView.setAdapter(hotelAdapter);
        hotelListView.setPullLoadEnable(true);
       // The load-more footer stays hidden until a full page arrives.
       hotelListView.footerView.setVisibility(View.GONE);
        hotelListView.setXListViewListener(this);

        // The launching intent must carry "hotelRequestData"; the title line below dereferences it
        // right away.
        requestEntity = (HotelListRequestEntity) intent.getSerializableExtra("hotelRequestData");//取酒店结果页面需要
        querySort = (HotelSortResultRntity) intent.getSerializableExtra("querysort");//获取行政区商圈
        priceSelection=intent.getStringArrayExtra("dataPS");
        priceOptions=getResources().getStringArray(R.array.Hotel_Sort_Price);
        setTitleText(requestEntity.getCityname()+"酒店");//设置标题
        // 请求初始数据
        requestEntity.setPagesize(String.valueOf(pageSize));
        requestEntity.setPageindex(String.valueOf(pageIndex));
        SharedPrefsHelper.saveCityInfo(this, requestEntity.getCityname(), requestEntity.getCitycode());
        requestHotels(requestEntity,false);
    }
    /**
     * Stops both the refresh and load-more indicators and stores the time, with an "isHave" flag,
     * so that initPage can show it next time.
     */
    public void finishRefresh() {
        hotelListView.stopRefresh();
        hotelListView.stopLoadMore();
        // 更新刷新时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatDate = sdf.format(new Date(System.currentTimeMillis()));
        hotelListView.setRefreshTime(formatDate);
        SharedPrefsHelper.saveStringAndFlag(this, "time", formatDate, "isHave", true, UrlConstants.hotelResultTimeKey);

    }
    /**
     * Sends the shared request with the login token; flag is true only for pull-to-refresh and is
     * kept so a retry repeats the same mode.
     */
    private void requestHotels(final HotelListRequestEntity requestEntity,final boolean flag){
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (token != null) {
            requestEntity.setUsertoken(token);
        } else {
            ResultMessages.showLoginExpired(this);
            return;
        }
        boolean showDialog=false;
        // A dialog shows only for page 1 outside pull-to-refresh; for example, page 2 or a refresh
        // of page 1 runs without it.
        if(Integer.parseInt(requestEntity.getPageindex())>1||flag){
            showDialog=false;
        }else{
            showDialog=true;
        }
        HttpRequestHelper requestHelper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.hotelSearchPath),
                requestEntity,showDialog);
                requestHelper.postAs(HotelQureyResultEntity.class, new ResultCallback<HotelQureyResultEntity>() {
                    @Override
                    public void onSuccess(HotelQureyResultEntity result) {
                        resultEntity=result;
                        // The indicators are stopped on every successful reply, whatever its code.
                        finishRefresh();
                        // Code "20020" loads the items, "20015" reports that no more data exists,
                        // and "10003" shows the reply's error; other codes change nothing on
                        // screen.
                        if (resultEntity != null && resultEntity.getCode().equals("20020")) {
                            // pageIndex is read when the reply arrives, so page 1 replaces the
                            // list and later pages add to it.
                            if(pageIndex==1){
                                hotelList.clear();
                            }
                            // Fewer than 10 items turns off load-more and hides the footer; 10 or
                            // more turns both on.
                            if(resultEntity.getListT().size()<10){
                                hotelListView.setPullLoadEnable(false);
                                hotelListView.footerView.setVisibility(View.GONE);
                            }else{
                                hotelListView.setPullLoadEnable(true);
                                hotelListView.footerView.setVisibility(View.VISIBLE);
                            }
                            hotelList.addAll(resultEntity.getListT());
                            hotelAdapter.notifyDataSetChanged();
                        } else if (resultEntity != null && resultEntity.getCode().equals("20015")) {
                            //已经没有更多数据
                            Toast.makeText(getApplicationContext(), "已经没有更多数据", Toast.LENGTH_SHORT).show();
                        }else if (resultEntity != null && resultEntity.getCode().equals("10003")) {
                            ResultMessages.showResultError(HotelQueryResultActivity.this,resultEntity);
                        }
                    }

            @Override
            public void onError(Throwable ex) {
                // A failed request offers a retry that resends the same entity and flag, or closes
                // the screen on cancel.
                DialogUtil.showConfirm(HotelQueryResultActivity.this, "请求超时,请重新查询", "重新查询", "返回", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        requestHotels(requestEntity, flag);
                    }
                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens are ignored, and so is any reply that arrives before the first list
        // response.
        if(resultCode!=RESULT_OK||resultEntity==null){
            return;
        }
        // The page is reset before the switch, so a case that returns early still leaves pageIndex
        // at 1.
        resetPageIndex();
        switch (requestCode){
            case REQUEST_ZONE_SORT://商圈
                if(data==null){
                    return;
                }
                // The zone screen returns its choice as JSON, which is parsed into zoneSort and
                // kept for the next time the screen opens.
                String importInfo = data.getStringExtra("importInfo");
                LogUtil.d("商圈行政区:"+importInfo);
                requestEntity.setPageindex(String.valueOf(pageIndex));
                zoneSort = new Gson().fromJson(importInfo, HotelSortResultRntity.class);
                // Collects the chosen business-area and district names, joined by "、", for the
                // zone button label.
                StringBuffer nameback=new StringBuffer();
                if(zoneSort.getmListBisness()!=null){
                    // An entry equal to "不限" with ID "0" clears the business-area filter;
                    // otherwise IDs are joined with commas, so IDs 12 and 34 become "12,34" after
                    // the trailing comma is cut.
                    if(zoneSort.getmListBisness().contains(new HotelSortItemEntity("不限","0"))){
                        requestEntity.setZonecode("");
                    }
                    else {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < zoneSort.getmListBisness().size(); i++) {
                            sb.append(zoneSort.getmListBisness().get(i).getID() + ",");
                            nameback.append(zoneSort.getmListBisness().get(i).getName() + "、");
                        }
                        requestEntity.setZonecode(sb.toString().substring(0, sb.toString().length() - 1));
                    }
                }
                if(zoneSort.getmListDistrict()!=null){
                    // Districts follow the same rule as business areas, filling discode instead of
                    // zonecode.
                    if(zoneSort.getmListDistrict().contains(new HotelSortItemEntity("不限","0"))){
                        requestEntity.setDiscode("");
                    }
                    else{
                        StringBuffer sb=new StringBuffer();
                        for (int i = 0; i < zoneSort.getmListDistrict().size(); i++) {
                            sb.append(zoneSort.getmListDistrict().get(i).getID() + ",");
                            nameback.append(zoneSort.getmListDistrict().get(i).getName() + "、");
                        }
                        requestEntity.setDiscode(sb.toString().substring(0,sb.toString().length()-1));
                    }
                }
                // The last "、" is cut from the joined names; when no names were added, the button
                // shows its default label.
                if(!StringUtils2.isEmpty(nameback.toString())) {
                    this.positionSortButton.setText(nameback.toString().substring(0, nameback.toString().length() - 1));
                }else{
                    positionSortButton.setText("位置区域");
                }
                break;
            case REQUEST_RANDOM_HOTEL:
                if (data == null) {
                    return;
                }
                String chara = data.getStringExtra("importInfo");
                LogUtil.d("品牌和设施:"+chara);
                // Brand and facility choices reuse the zone entity: its business list holds brands
                // and its district list holds facilities.
                randomHotelSort = new Gson().fromJson(chara, HotelSortResultRntity.class);
                StringBuffer sb=new StringBuffer();
                StringBuffer nameback1=new StringBuffer();
                if(randomHotelSort.getmListBisness()!=null){
                    if(randomHotelSort.getmListBisness().contains(new HotelSortItemEntity("不限","0"))){
                        requestEntity.setBrand("");
                    }
                    else{
                        for (int i = 0; i <randomHotelSort.getmListBisness().size() ; i++) {
                            sb.append(randomHotelSort.getmListBisness().get(i).getID()+",");
                            nameback1.append(randomHotelSort.getmListBisness().get(i).getName()+"、");
                        }
                        requestEntity.setBrand(sb.toString().substring(0,sb.toString().length()-1));
                    }
                }
                if(randomHotelSort.getmListDistrict()!=null){
                    if(randomHotelSort.getmListDistrict().contains(new HotelSortItemEntity("不限","0"))) {
                        requestEntity.setFacilitys("");
                    }else{
                        StringBuffer sb1=new StringBuffer();
                        for (int i = 0; i <randomHotelSort.getmListDistrict().size() ; i++) {
                            sb1.append(randomHotelSort.getmListDistrict().get(i).getID()+",");
                            nameback1.append(randomHotelSort.getmListDistrict().get(i).getName()+"、");
                        }
                        requestEntity.setFacilitys(sb1.toString().substring(0,sb1.toString().length()-1));
                    }
                }
                 requestEntity.setPageindex(String.valueOf(pageIndex));
                // The label joins brand and facility names, and shows its default text when
                // neither adds a name.
                if(!StringUtils2.isEmpty(nameback1.toString())) {
                    this.randomHotelButton.setText(nameback1.toString().substring(0, nameback1.toString().length() - 1));
                }else{
                    randomHotelButton.setText("筛选");
                }
                break;
            case REQUEST_PRICE:
                if(data==null){
                    return;
                }
                // The price reply has "--"-separated parts: index numbers, stars, a button label
                // and two more parts kept for the next visit to the price screen.
                String cid = data.getStringExtra("sortInfo");
                if(cid==null){
                    return;
                }
                priceSelection=cid.split("--");
                LogUtil.d("价格星际:"+priceSelection[2]);
                StringBuffer stringBuffer=new StringBuffer();
                // A first part containing the character 0 clears the price filter; otherwise each
                // index selects a label, so "1,3" sends priceOptions[1] and priceOptions[3] joined
                // by a comma.
                if(priceSelection[0].contains("0")){
                    requestEntity.setPrice("");
                }
                else{
                    String[] ids=priceSelection[0].split(",");
                    for (int i = 0; i <ids.length ; i++) {
                        stringBuffer.append(priceOptions[Integer.parseInt(ids[i])]+",");
                    }
                    requestEntity.setPrice(stringBuffer.toString().substring(0,stringBuffer.toString().length()-1));
                }
                // Stars follow the same 0 rule; otherwise the second part is sent unchanged.
                if(priceSelection[1].contains("0")){
                    requestEntity.setStars("");
                }
                else{
                    requestEntity.setStars(priceSelection[1]);
                }
                // The button label is the third part with its last character removed.
                this.priceSortButton.setText(priceSelection[2].substring(0,priceSelection[2].length()-1));
                requestEntity.setPageindex(String.valueOf(pageIndex));
                break;
            case REQUEST_SORT:
                if(data==null){
                    return;
                }
                // A missing sortInfo returns before any request is sent; a present one sets the
                // order and the label from "sortitem".
                String sortInfo = data.getStringExtra("sortInfo");
                LogUtil.d("排序:"+sortInfo);
                if(sortInfo!=null){
                    applySortOrder(requestEntity, sortInfo);
                    this.paixuSortButton.setText(data.getStringExtra("sortitem"));
                    requestEntity.setPageindex(String.valueOf(pageIndex));
                }
                else{
                    return;
                }
                break;
            default:
                return;
        }
        // Every case that reaches this point sends one new page-1 request with the updated
        // filters.
        requestHotels(requestEntity,false);
    }
    // 把排序选项映射为请求的 orderby / orderbymode
    private void applySortOrder(HotelListRequestEntity entity, String posString) {
        // "0" and "1" give orderby 2 with mode 0 and 1, "2" and "3" give orderby 3 with mode 0 and
        // 1, and "4" gives orderby 1 with mode 1; any other value leaves both fields unchanged.
        if(posString.equals("0")){
            entity.setOrderby("2");
            entity.setOrderbymode("0");
        }
        else if(posString.equals("1")){
            entity.setOrderby("2");
            entity.setOrderbymode("1");
        }
        else if(posString.equals("2")){
            entity.setOrderby("3");
            entity.setOrderbymode("0");
        }
        else  if(posString.equals("3")){
            entity.setOrderby("3");
            entity.setOrderbymode("1");
        }else if(posString.equals("4")){
            entity.setOrderby("1");
            entity.setOrderbymode("1");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The database is opened before initPage passes it to the list adapter and is closed in
        // onDestroy.
        dataLoader = DatabaseHelper.getInstance(this);
        dataLoader.openDatabase();

        setTitleText("酒店");
        ImageView infoImageView = new ImageView(this);
        infoImageView.setImageResource(R.drawable.title_home);
        // The home icon on the right of the title returns to the index screen.
        setRightView(infoImageView, new ClickCallback() {
            @Override
            public void onClick() {
                CommonUtils.restartToIndex((Context) HotelQueryResultActivity.this);
            }
        });
        //初始化页面和设置监听
        initPage();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dataLoader!=null){
            dataLoader.closeDatabase();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back always closes this screen directly and consumes the key.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an analytics event each time the screen comes to the foreground.
        MobclickAgent.onEvent(this, "D0002");
    }
}
