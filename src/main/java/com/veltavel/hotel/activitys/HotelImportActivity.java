/*
 * Lets the user pick a search term, a location or a set of filters, depending on the "source"
 * extra, and hands the choice back to the caller under the "importInfo" extra. In keyword mode,
 * each edit of the text box clears the suggestion list and, for non-blank text, posts that text,
 * the "cityId" extra and the stored login token to the keyword-search endpoint. A reply refills
 * the shared list only if that text is still in the box. Picking a suggestion of search type 2 or
 * 3 returns it with RESULT_IMPORT_CODE, other types open the hotel detail screen, and typed text
 * or the confirm button's filter JSON return with RESULT_OK.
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
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.hotel.adapter.KeywordAdapter;
import com.veltavel.hotel.entities.HotelKeyWordEntity;
import com.veltavel.hotel.entities.HotelKeyWordResult;
import com.veltavel.hotel.entities.HotelQureyResultEntity;
import com.veltavel.hotel.entities.HotelSortResultRntity;
import com.veltavel.hotel.fragments.WinePartLeftFragment_head;
import com.veltavel.hotel.fragments.WinePartRightFragment_head;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hotel_import)
public class HotelImportActivity extends BaseActivity {
    /**
     * Result code used only when a suggestion of search type 2 or 3 is returned, so the caller can
     * tell it apart from RESULT_OK answers, which carry plain text or filter JSON.
     */
    public static final int RESULT_IMPORT_CODE = 120;
    @ViewInject(R.id.hotel_import_config)
    TextView configText;
    @ViewInject(R.id.hotiel_select_et)
    RelativeLayout selectLayout;
    AutoCompleteTextView cityNameEdit;
    ListView            searchListView;
    TextView            noResultHead;
    LinearLayout        selectorHead;
    WinePartRightFragment_head  rightFragment;
    WinePartLeftFragment_head   leftFragment;
    /**
     * Copied from the "source" extra in onCreate: "1" keeps the search box, while "2" and any
     * other value hide it and the left fragment's third tab.
     */
    public String sourceType;
    public HotelSortResultRntity oldSortEntity;
    private KeywordAdapter adapter;
    /**
     * Shared by the text watcher, the network callback and the adapter, so it is always cleared
     * and refilled in place and never replaced; the adapter keeps this same list and redraws it on
     * notifyDataSetChanged.
     */
    ArrayList<HotelKeyWordResult.KeylistBean.BackInfoBean> backInfoList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backInfoList = new ArrayList<HotelKeyWordResult.KeylistBean.BackInfoBean>();
        cityNameEdit = (AutoCompleteTextView) findViewById(R.id.hotel_city_name);
        // A threshold of 1 lets the drop-down react from the first typed character.
        cityNameEdit.setThreshold(1);
        searchListView = (ListView) findViewById(R.id.hotiel_searchlistview);
        selectorHead = (LinearLayout) findViewById(R.id.hotel_selector_head);
        noResultHead = (TextView) findViewById(R.id.noresult_head);
        rightFragment = (WinePartRightFragment_head) getSupportFragmentManager().findFragmentById(R.id.fragment2_head);
        // findFragmentById finds fragments already attached under these ids; the mode branches
        // below change the left one's text views directly.
        leftFragment = (WinePartLeftFragment_head) getSupportFragmentManager().findFragmentById(R.id.fragment1_head);

        sourceType = getIntent().getStringExtra("source");
        oldSortEntity = (HotelSortResultRntity) getIntent().getSerializableExtra("HotelSortOldEntity");
        if(sourceType.equals("1")){//keyword
            setTitleText("关键字");

        }else if(sourceType.equals("2")){//location

            setTitleText("位置区域");
            selectLayout.setVisibility(View.GONE);
            leftFragment.textView3.setVisibility(View.GONE);
        }else{
            // Any source value other than "1" or "2" is treated as filter mode, which also
            // relabels the left fragment's first two tabs.
            setTitleText("筛选");
            selectLayout.setVisibility(View.GONE);
            leftFragment.textView3.setVisibility(View.GONE);
            leftFragment.textView1.setText("品牌");
            leftFragment.textView2.setText("设施");
        }

        cityNameEdit.addTextChangedListener(cityTextWatcher);
        setupListeners();
    }
    private TextWatcher cityTextWatcher  = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including the clear button's setText(""). Visibility is fixed
            // first, then the list is emptied so old suggestions vanish, and a request is sent
            // only for non-blank text; for example, "  " trims to "", shows the head panel and
            // sends nothing.
            refreshListVisibility();
            backInfoList.clear();
            String keyword = cityNameEdit.getText().toString().trim();
            if(keyword!=null&&keyword.length()>0){
                searchKeyWords(keyword);
            }
            // The adapter and its click listener are created on the first edit and reused
            // afterwards; later edits only ask the adapter to redraw.
            if(adapter==null){
                adapter = new KeywordAdapter(HotelImportActivity.this,backInfoList);
                searchListView.setAdapter(adapter);
                searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Intent intent = new Intent(HotelImportActivity.this,QueryHotelActivity.class);

                        // position indexes backInfoList directly, which works because the adapter
                        // was built over this same list.
                        HotelKeyWordResult.KeylistBean.BackInfoBean keyWord = backInfoList.get(position);

                        // search types 2 and 3 go back to the query screen, others open the hotel detail
                        if(keyWord.getSearchType()==2 ||keyWord.getSearchType() ==3 ){
                            intent.putExtra("importInfo",backInfoList.get(position));
                            setResult(RESULT_IMPORT_CODE, intent);
                            finish();
                        }else{
                            HotelQureyResultEntity.ListTEntity entity = new HotelQureyResultEntity.ListTEntity();
                            // The detail entity takes the city code, parsed as an integer from the
                            // "cityId" extra, plus the city name and dates from this screen's own
                            // intent, and the hotel name and id from the chosen suggestion. This
                            // screen is not finished, so going back returns here.
                            entity.setCity_Code(Integer.parseInt((HotelImportActivity.this).getIntent().getStringExtra("cityId")));
                            entity.setCity_Name((HotelImportActivity.this).getIntent().getStringExtra("cityName"));
                            entity.setCheckOutDate((HotelImportActivity.this).getIntent().getStringExtra("checkOutDate"));
                            entity.setCheckInDate((HotelImportActivity.this).getIntent().getStringExtra("checkInDate"));
                            entity.setHotel_Name(keyWord.getSearchContent());
                            entity.setId(keyWord.getSearchID());
                            Intent intent1 = new Intent(HotelImportActivity.this, HotelDetailActivity.class);
                            intent1.putExtra("HotelInfo", entity);
                            intent1.putExtra("source","false");
                            startActivity(intent1);
                        }
                    }
                });
            }else{
                adapter.notifyDataSetChanged();
            }
        }
    };

    private  void  setupListeners(){
            // AutoCompleteTextView writes the chosen entry into the box before calling this
            // listener, so the box's text is the chosen entry when it is returned with RESULT_OK.
            cityNameEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(HotelImportActivity.this,QueryHotelActivity.class);

                    intent.putExtra("importInfo",cityNameEdit.getText().toString());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
            cityNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // On Done the keyboard is hidden if the input method is active, and the
                    // untrimmed text is returned; returning false leaves the event to the default
                    // editor handling.
                    if(actionId == EditorInfo.IME_ACTION_DONE){
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        Intent intent = new Intent(HotelImportActivity.this,QueryHotelActivity.class);
                        intent.putExtra("importInfo",cityNameEdit.getText().toString());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    return false;
                }
            });
    }
    private void searchKeyWords(final  String keyword){
        // Falls back to an empty token when no login token is stored.
        String userToken = SharedPrefsHelper.getStringOr(this.getApplicationContext(), UrlConstants.loginTokenKey, "");
        HotelKeyWordEntity keyWord = new HotelKeyWordEntity();
        keyWord.setCitycode((this).getIntent().getStringExtra("cityId"));
        keyWord.setKeyword(keyword);
        keyWord.setUsertoken(userToken);
        String buildPath = CommonUtils.buildUrl(UrlConstants.hotelKeySearchPath);
        new HttpRequestHelper(this, buildPath,keyWord, false).postAs(HotelKeyWordResult.class,new ResultCallback<HotelKeyWordResult>(){

            @Override
            public void onSuccess(HotelKeyWordResult result) {
                // A reply is used only if it is non-null, its code is "20020" and its keyword
                // still equals the box's trimmed text. For example, a late reply for "Bei" that
                // arrives after the user typed "Beij" is dropped, so an older reply cannot
                // overwrite newer results.
                if (result!=null&&result.getCode().equals("20020")&&keyword.equals(cityNameEdit.getText().toString().trim())) {//获取到返回的数据
                    // Cleared again so that replies arriving one after another replace the list
                    // instead of adding to it.
                    backInfoList.clear();
                    backInfoList.addAll(result.getKeylist().getBackInfo()==null?backInfoList:result.getKeylist().getBackInfo());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A failure only shows a toast; the list stays as the watcher emptied it, so no
                // suggestions appear.
                Toast.makeText(getApplicationContext(),"请检查网络连接,重新刷新",Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Event(R.id.confimSortBtn)
    private void confimSortBtn(View view){
        Intent intent = new Intent(HotelImportActivity.this,QueryHotelActivity.class);
        // The right fragment turns its current selections into one JSON string, which is logged
        // and then returned as importInfo.
        String params  = rightFragment.buildFilterJson();
        LogUtil.d("筛选条件:"+ params);
        intent.putExtra("importInfo",params);
        setResult(RESULT_OK,intent);
        finish();
    }
    @Event(R.id.clearBtn)
    private  void importClearListener(View view){
        // setText("") also fires the text watcher, which empties the list; the call below then
        // repeats the visibility update.
        cityNameEdit.setText("");
        refreshListVisibility();

    }
    public void refreshListVisibility(){
        String keyword = cityNameEdit.getText().toString().trim();
        // Blank text shows the head panel and config text and hides the list; otherwise those are
        // hidden and the list shown. noResultHead is only ever hidden here.
        if(keyword.equals("")||keyword.length()<=0){
            selectorHead.setVisibility(View.VISIBLE);
            configText.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
        }else{
            selectorHead.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            noResultHead.setVisibility(View.GONE);
            configText.setVisibility(View.GONE);
        }
    }

}
