/*
 * Lets the user pick a city or station for one of several booking modes and hands the choice back
 * to the caller as an activity result. onCreate reads the SelectCityTitle mode and fills cityList
 * with grouped rows: a hot-city block, then a "GroupTag" header row before each pinyin initial.
 * The rows come from fixed entries, a SharedPrefs JSON cache, SQLite helpers or an asynchronous
 * BookingApi query, and onCreate also starts location. Each edit of the search box runs
 * updateSearchResults, which swaps the hot layout for a second list filled by filterByKeyword.
 * Tapping a row, or the located current city, builds an Intent whose extras depend on the mode,
 * then setResult and finish close the screen.
 */
package com.veltavel.main.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.SBHApplication;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.CityListAdapter;
import com.veltavel.commen.callback.GeocodeListener;
import com.veltavel.commen.entities.CityEntity;
import com.veltavel.commen.entities.GeocodeEntity;
import com.veltavel.commen.enums.SelectCityTitle;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.PinyinUtils;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.TravelDatabase;
import com.veltavel.commen.widget.ClearEditText;
import com.veltavel.commen.widget.IndexableListView;
import com.veltavel.commen.widget.ResizeLinearLayout;
import com.veltavel.hotel.city.DatabaseHelper;
import com.veltavel.hotel.entities.HotelCityInfoEntityNew;
import com.veltavel.hotel.entities.HotelCityInfoEntitySon;
import com.veltavel.privatecar.booking.BookingApi;
import com.veltavel.privatecar.callbacks.CitySelectCallback;
import com.veltavel.privatecar.entities.PcarCitySelectResult;
import com.veltavel.train.entities.TrainEntity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_city)
public class SelectCityActivity extends BaseActivity implements GeocodeListener {
    @ViewInject(R.id.select_city_location_ll)
    private LinearLayout locationLayout;
    @ViewInject(R.id.dangqianremen_layout)
    private LinearLayout hotLayout;
    @ViewInject(R.id.dangqianchengshi)
    private TextView currentCityView;
    @ViewInject(R.id.noresult)
    private TextView noResultView;
    @ViewInject(R.id.listview)
    private IndexableListView cityListView;
    @ViewInject(R.id.city_name)
    private ClearEditText cityEditText;
    @ViewInject(R.id.searchlistview)
    private ListView searchListView;
    @ViewInject(R.id.btn_cancle)
    private TextView cancelButton;

    /**
     * Backs cityListView, so a click position indexes straight into cityList, header rows
     * included.
     */
    private CityListAdapter cityAdapter;
    @ViewInject(R.id.mFrameLayout)
    private FrameLayout rootFrameLayout;
    @ViewInject(R.id.xuanzechengshi)
    private ResizeLinearLayout resizeLayout;
    @ViewInject(R.id.dingwei)
    private ProgressBar locatingProgress;
    private LocationClient locationClient;
    /**
     * Mode chosen by the caller. Every switch below uses it to pick the data source, the search
     * strategy and the result extras.
     */
    private SelectCityTitle title;
    /**
     * Last location result. Picking the current city in PCARCITY mode returns nothing while this
     * is null.
     */
    private GeocodeEntity geocodeEntity;

    /**
     * Rows for the current mode. Because addAll puts hotel, train and private-car rows into this
     * List<CityEntity>, those entity types are CityEntity subtypes, and returnResult casts them
     * back.
     */
    private List<CityEntity> cityList = new ArrayList<CityEntity>();

    /**
     * Rebuilt on each new keyword and shown by searchAdapter. Search-list click positions index
     * into it directly.
     */
    private List<CityEntity> searchResultList = new ArrayList<CityEntity>();
    private CityListAdapter searchAdapter;

    /**
     * Keyword of the last search that ran. Typing the same non-empty text again skips the query.
     */
    private String lastSearchText = "";

    private TextView maskView = null;
    private boolean maskShown = false;

    private boolean searchEmpty = true;
    /**
     * Obtained during construction with this activity as Context. Each caller opens the database
     * before its queries and closes it afterwards.
     */
    private DatabaseHelper cityDbHelper = DatabaseHelper.getInstance(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass a SelectCityTitle under the extra "title", because every later
        // switch depends on it.
        title = (SelectCityTitle) getIntent().getSerializableExtra("title");
        setTitleText(title.getValue());
        // The spinner stays visible until onGeocodeResult hides it.
        locatingProgress.setVisibility(View.VISIBLE);
        // Fills cityList before the adapter wraps it. In PCARCITY mode the rows arrive later
        // through pcarCallback, followed by notifyDataSetChanged.
        loadCities(title);

        cityAdapter = new CityListAdapter(this, cityList);
        cityListView.setAdapter(cityAdapter);
        cityListView.setFastScrollEnabled(true);
        initLocation();

        cityEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the search, including the clear done by the cancel button.
                updateSearchResults();
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                hideSoftInput();
                // getItem yields a cityList row, and returnResult casts it to the type for the
                // current mode.
                returnResult(title, cityAdapter.getItem(position));
            }
        });
        //显示查询结果
        searchAdapter = new CityListAdapter(this,
                searchResultList);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                hideSoftInput();
                returnResult(title, searchResultList.get(position));
            }
        });

    }


    /**
     * Runs on every text change. It first sets the visibility of the hot layout, the search list
     * and the cancel button from whether the text is empty. It then runs filterByKeyword only when
     * the keyword differs from lastSearchText, and finally shows either the result list or
     * noResultView.
     */
    private synchronized void updateSearchResults() {
        String keyword = cityEditText.getText().toString();
        if(keyword.equals("") || keyword.length() <= 0) {
            searchEmpty = true;
            hotLayout.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
        } else {
            hotLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
            searchEmpty = false;
        }

        // Resetting on empty text makes the next check return at once for "". It also makes a
        // keyword retyped after a clear search again: "bei", then clear, then "bei" runs two
        // queries.
        if(searchEmpty) lastSearchText = "";
        if(keyword.equals(lastSearchText)) return;

        // filterByKeyword only appends, so old matches must be removed first.
        searchResultList.clear();
        filterByKeyword(title, keyword);

        searchAdapter.notifyDataSetChanged();

        lastSearchText = keyword;
        // With zero matches the empty list is swapped for noResultView.
        if(searchResultList.size() <= 0) {
            searchListView.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
        } else {
            searchListView.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
        }
    }

    private void loadCities(SelectCityTitle title) {
        cityList.clear();
        switch (title) {
            case HOTELCITY:
            case MEETINGCITY: {
                cityEditText.setHint("北京/beijing/Beijing");
                cityList.addAll(getHotelCities());
                break;
            }
            case FLIGHTCITY: {
                cityList.addAll(getFlightCities());
                break;
            }
            case TRAINCITY:
            case ARRAVALSTATION: {
                cityList.addAll(getTrainCities());
                break;
            }
            // cityList stays empty here. queryCities delivers its result to pcarCallback, which
            // adds the rows later.
            case PCARCITY:
                cityEditText.setHint("北京/beijing/Beijing");
                locationLayout.setVisibility(View.GONE);
                BookingApi bookingApi = new BookingApi(this);
                bookingApi.setCityCallback(pcarCallback);
                bookingApi.queryCities(true);
                break;

        }
    }

    /**
     * Puts the picked row into extras keyed by mode: "hotelCity" for hotel and meeting, "name" for
     * flight, "station" and "station_code" for train, and "data" for private car. Then it returns
     * RESULT_OK and finishes.
     */
    private void returnResult(SelectCityTitle title, Object obj) {
        Intent intent = new Intent();
        switch (title) {
            case HOTELCITY:
            case MEETINGCITY: {
                Bundle b = new Bundle();
                // In hotel and meeting modes every row, headers included, comes from
                // getHotelCities or filters over it, so the cast holds.
                b.putSerializable("hotelCity", (HotelCityInfoEntitySon) obj);
                intent.putExtras(b);
                break;
            }
            case FLIGHTCITY: {
                // Only the name is returned in flight mode; the row's code is not passed back.
                intent.putExtra("name", ((CityEntity) obj).getName());
                break;
            }
            case TRAINCITY:
            case ARRAVALSTATION: {
                TrainEntity trainEntity = (TrainEntity) obj;
                intent.putExtra("station", trainEntity.getName());
                intent.putExtra("station_code", trainEntity.getCode());
                break;
            }
            case PCARCITY:
                Bundle b = new Bundle();
                b.putSerializable("data", (PcarCitySelectResult) obj);
                intent.putExtras(b);
                break;
        }
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Appends matches for keyword to searchResultList. Hotel, meeting and private-car modes filter
     * the in-memory cityList, while flight and train modes query their databases.
     */
    private void filterByKeyword(SelectCityTitle title, String keyword) {
        switch (title) {
            case HOTELCITY:
            case MEETINGCITY: {
                for (int i = 0; i < cityList.size(); i++) {
                    CityEntity entity = cityList.get(i);
                    // The name match is a case-sensitive substring test, while the pinyin match
                    // lowercases the keyword first. "Bei" does not occur in the name "北京", but
                    // "bei" occurs in the pinyin "beijing", so the row matches. Rows whose pinyin
                    // is one character, such as the letter headers, never match by pinyin.
                    if (entity.getName().contains(keyword)
                            || (entity.getPinYin() != null && entity.getPinYin().length() > 1 && entity.getPinYin().contains(keyword.toLowerCase()))) {
                        searchResultList.add(entity);
                    }
                }
                break;
            }
            case FLIGHTCITY: {
                // Flight search goes to TravelDatabase, so its results carry no header rows.
                searchResultList.addAll(TravelDatabase.getInstance().searchCities(keyword));
                break;
            }
            case TRAINCITY:
            case ARRAVALSTATION: {
                // The cursor is fully read into a list before it and the database are closed.
                cityDbHelper.openDatabase();
                Cursor cursor = cityDbHelper.searchTrainStations(keyword);
                searchResultList.addAll(readTrainEntities(cursor));
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                cityDbHelper.closeDatabase();
                break;
            }
            case PCARCITY:
                // Uses the same matching rule as the hotel case, on the pinyin that
                // buildGroupedCities set.
                for (int i = 0; i < cityList.size(); i++) {
                    CityEntity entity = cityList.get(i);
                    if (entity.getName().contains(keyword)
                            || (entity.getPinYin() != null && entity.getPinYin().length() > 1 && entity.getPinYin().contains(keyword.toLowerCase()))) {
                        searchResultList.add(entity);
                    }
                }
                break;
        }
    }

    /**
     * Maps column 0 to name, 1 to code, 2 to pinyin and 3 to the SanZi field, reading from the
     * cursor's current position to its end. Closing the cursor is left to the caller.
     */
    private List<TrainEntity> readTrainEntities(Cursor cursor) {
        List<TrainEntity> result = new ArrayList<TrainEntity>();
        while (cursor.moveToNext()) {
            TrainEntity trainEntity = new TrainEntity();
            trainEntity.setName(cursor.getString(0));
            String pinyin = cursor.getString(2);
            trainEntity.setPinYin(pinyin);
            trainEntity.setSanZi(cursor.getString(3));
            trainEntity.setCode(cursor.getString(1));
            result.add(trainEntity);
        }
        return result;
    }

    /**
     * Stores this activity in the application's iGeocode field, then starts the application-wide
     * LocationClient. The client is stopped in onStop, and in onGeocodeResult once a supported
     * city is found.
     */
    private void initLocation() {
        locationClient = ((SBHApplication) getApplication()).mLocationClient;
        ((SBHApplication) getApplication()).iGeocode = this;
        locationClient.start();
    }

    /**
     * Both arguments must be PcarCitySelectResult, or the cast throws. A Chinese-locale Collator
     * is fetched on each call and compares the two pinyin strings.
     */
    private static int comparePinYin(Object o1, Object o2) {
        PcarCitySelectResult s1 = (PcarCitySelectResult) o1;
        PcarCitySelectResult s2 = (PcarCitySelectResult) o2;

        Collator instance = Collator.getInstance(Locale.CHINA);// 获得中文比较器

        return instance.compare(s1.getPinYin(), s2.getPinYin());
    }

    /**
     * Same comparison for HotelCityInfoEntitySon rows; it is used to sort readHotelCities output.
     */
    private static int compareHotelPinYin(Object o1, Object o2) {
        HotelCityInfoEntitySon s1 = (HotelCityInfoEntitySon) o1;

        HotelCityInfoEntitySon s2 = (HotelCityInfoEntitySon) o2;

        Collator instance = Collator.getInstance(Locale.CHINA);// 获得中文比较器

        return instance.compare(s1.getPinYin(), s2.getPinYin());
    }

    /**
     * Builds a hot block of 20 fixed cities, then every database city. A letter header is inserted
     * whenever the uppercase pinyin initial differs from the previous row's.
     */
    private List<CityEntity> getFlightCities() {
        List<CityEntity> result = new ArrayList<CityEntity>();
        String currentLetter = "";
        List<String> existed = new ArrayList<String>();
        List<CityEntity> cities = TravelDatabase.getInstance().getAllCities();
        result.add(new CityEntity("GroupTag", "热门城市", "", ""));
        result.add(new CityEntity("BJS", "北京", "", "BJ"));
        result.add(new CityEntity("SHA", "上海", "", "SH"));
        result.add(new CityEntity("SZX", "深圳", "", "SZ"));
        result.add(new CityEntity("HGH", "杭州", "", "HZSQ"));
        result.add(new CityEntity("CAN", "广州", "", "GZ"));
        result.add(new CityEntity("CTU", "成都", "", "CD"));
        result.add(new CityEntity("NKG", "南京", "", "NJ"));
        result.add(new CityEntity("WUH", "武汉", "", "WH"));
        result.add(new CityEntity("HET", "呼和浩特", "", "HHHT"));
        result.add(new CityEntity("CKG", "重庆", "", "CQ"));
        result.add(new CityEntity("CSX", "长沙", "", "CS"));
        result.add(new CityEntity("KMG", "昆明", "", "KM"));
        result.add(new CityEntity("XIY", "西安", "", "XA"));
        result.add(new CityEntity("TAO", "青岛", "", "QD"));
        result.add(new CityEntity("TSN", "天津", "", "TJ"));
        result.add(new CityEntity("NGB", "宁波", "", "NB"));
        result.add(new CityEntity("XMN", "厦门", "", "XM"));
        result.add(new CityEntity("TYN", "太原", "", "TY"));
        result.add(new CityEntity("DLC", "大连", "", "DL"));
        result.add(new CityEntity("TNA", "济南", "", "JN"));
        // One header per letter results only if getAllCities returns rows ordered by pinyin. For
        // example, "baotou", "beijing", "changsha" gives headers B and C, but "beijing",
        // "changsha", "baoding" gives B, C, B.
        for (CityEntity city : cities) {
            // A city with null or empty pinyin gets no header and falls under the previous group.
            if (city.getPinYin() != null && city.getPinYin().length() > 0) {
                String s = city.getPinYin().substring(0, 1);
                s = s.toUpperCase();
                if (!currentLetter.equalsIgnoreCase(s)) {
                    result.add(new CityEntity("GroupTag", s, s, s));
                    currentLetter = s;
                }
            }
            result.add(new CityEntity(city.getCode(), city.getName(), city.getPinYin(), city.getAbbr()));
        }
        return result;
    }

    /**
     * Builds a hot-station block from the hot query, added as read without letter headers, then
     * all stations grouped by pinyin initial.
     */
    private List<TrainEntity> getTrainCities() {
        //热门城市

        cityDbHelper.openDatabase();

        List<TrainEntity> result = new ArrayList<TrainEntity>();
        String currentLetter = "";
        List<String> existed = new ArrayList<String>();

        result.add(new TrainEntity("GroupTag", "热门城市", "", ""));
        Cursor hotCursor = cityDbHelper.queryHotTrainStations();
        result.addAll(readTrainEntities(hotCursor));
        Cursor cursor = cityDbHelper.queryTrainStations();

        List<TrainEntity> cities = readTrainEntities(cursor);

        // Both cursors have been read into lists by here, so closing them and the database is done
        // last.
        if (!hotCursor.isClosed()) {
            hotCursor.close();
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        cityDbHelper.closeDatabase();

        // Each station's pinyin must be non-empty, because substring(0, 1) runs unchecked. As with
        // flights, headers repeat if the query's rows are not ordered by initial.
        for (TrainEntity city : cities) {
            String s = city.getPinYin().substring(0, 1).toUpperCase();
            if (!currentLetter.equalsIgnoreCase(s)) {
                result.add(new TrainEntity("GroupTag", s, s, s));
                currentLetter = s;
            }
            result.add(new TrainEntity(city.getCode(), city.getName(), city.getPinYin(), city.getSanZi()));
        }

        return result;
    }

    /**
     * Creates a full-size translucent white overlay once, then adds it over rootFrameLayout and
     * sets maskShown on each call.
     */
    private void showMask() {
        if (maskView == null) {
            maskView = new TextView(this);
            maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            maskView.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        }
        maskShown = true;
        rootFrameLayout.addView(maskView);
    }

    /**
     * Builds a fixed hot block of ten cities, then the open hotel cities with a header row before
     * each new pinyin initial.
     */
    private List<HotelCityInfoEntitySon> getHotelCities() {
        String currentLetter = "";
        List<HotelCityInfoEntitySon> result = new ArrayList<HotelCityInfoEntitySon>();
        result.add(new HotelCityInfoEntitySon("GroupTag", "热门城市", "", ""));
        result.add(new HotelCityInfoEntitySon("1", "北京", "beijing", "0101"));
        result.add(new HotelCityInfoEntitySon("2", "上海", "shanghai", "0201"));
        result.add(new HotelCityInfoEntitySon("32", "广州", "guangzhou", "2001"));
        result.add(new HotelCityInfoEntitySon("30", "深圳", "shenzhen", "2003"));
        result.add(new HotelCityInfoEntitySon("17", "杭州", "hangzhou", "1201"));
        result.add(new HotelCityInfoEntitySon("258", "福州", "fuzhou", "1400"));
        result.add(new HotelCityInfoEntitySon("447", "武汉", "wuhang", "1801"));
        result.add(new HotelCityInfoEntitySon("42", "海口", "haikou", "2202"));
        result.add(new HotelCityInfoEntitySon("25", "厦门", "xiamen", "1401"));
        result.add(new HotelCityInfoEntitySon("31", "珠海", "zhuhai", "2004"));

        // 优先使用缓存的城市列表，没有缓存时从数据库读取
        String json = null;
        // The cached JSON is preferred. A null or empty string falls back to the database, whose
        // rows readHotelCities returns already sorted by pinyin.
        if (SharedPrefsHelper.isSaved(this)) {
            json = SharedPrefsHelper.getSavedData(this);
        }
        List<HotelCityInfoEntitySon> cities;
        if (json != null && !json.equals("")) {
            cities = new Gson().fromJson(json, HotelCityInfoEntityNew.class).getmList();
        } else {
            cityDbHelper.openDatabase();
            Cursor cursor = cityDbHelper.queryOpenCities();
            cities = readHotelCities(cursor);
            if (!cursor.isClosed()) {
                cursor.close();
            }
            cityDbHelper.closeDatabase();
        }

        // Headers appear only where the initial changes. A cache stored in A, B, A order would
        // therefore yield three headers.
        for (HotelCityInfoEntitySon city : cities) {
            String s = city.getPinYin().substring(0, 1).toUpperCase();
            if (!currentLetter.equalsIgnoreCase(s)) {
                result.add(new HotelCityInfoEntitySon("GroupTag", s, s, s));
                currentLetter = s;
            }
            result.add(new HotelCityInfoEntitySon(city.getCode(), city.getName(), city.getPinYin(), city.getCityId()));
        }
        return result;
    }

    /**
     * Does nothing if the overlay was never built. Otherwise it clears maskShown and detaches the
     * overlay.
     */
    private void hideMask() {
        if (maskView != null) {
            maskShown = false;
            rootFrameLayout.removeView(maskView);
        }
    }

    @Event(R.id.btn_cancle)
    private void onCancle(View v) {
        hideSoftInput();
        // Clearing the text fires afterTextChanged, which restores the hot layout through the
        // empty branch of updateSearchResults.
        cityEditText.setText("");
    }

    /**
     * 选项被选中
     */
    @Event(R.id.dangqianremen_layout)
    private void onCurrentCityClick(View v) {
        // Returns the located city shown in currentCityView. Its layout is hidden while search
        // text is present.
        hideSoftInput();
        String cityName = currentCityView.getText().toString();
        // Nothing happens while the text is empty, "定位失败", or starts with "暂不支持该城市". These are the
        // texts onGeocodeResult writes when it has no supported city to offer.
        if (StringUtils2.isEmpty(cityName) || cityName == null || cityName.equals("定位失败")
                || cityName.startsWith("暂不支持该城市")) {
            return;
        }
        Intent intent = new Intent();
        //将选择的结果封装到intent中并带回给调用者
        switch (title) {
            case HOTELCITY:
            case MEETINGCITY: {
                // Only the name is known in hotel and meeting modes. A new thread looks up the
                // code by name, then itself sets the result and finishes, and the early return
                // skips the shared setResult below.
                final HotelCityInfoEntitySon hotelEntity = new HotelCityInfoEntitySon();
                hotelEntity.setName(currentCityView.getText().toString());
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        cityDbHelper.openDatabase();
                        String code = cityDbHelper.getCityCodeByName(hotelEntity.getName());
                        cityDbHelper.closeDatabase();
                        hotelEntity.setCode(code);
                        intent.putExtra("hotelCity", hotelEntity);
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                };
                thread.start();
                return;
            }
            case FLIGHTCITY: {
                intent.putExtra("name", currentCityView.getText().toString());
                break;
            }
            case TRAINCITY:
            case ARRAVALSTATION: {
                // Looks up the station code by the displayed name. The loop keeps column 0 of the
                // last row, and the code stays "" when nothing matches.
                cityDbHelper.openDatabase();
                Cursor cursor = cityDbHelper.queryStationCodeByName(currentCityView.getText().toString());
                String code = "";
                while (cursor.moveToNext()) {
                    code = cursor.getString(0);
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                cityDbHelper.closeDatabase();
                intent.putExtra("station", currentCityView.getText().toString());
                intent.putExtra("station_code", code);
                break;
            }
            case PCARCITY:
                // Built from geocodeEntity rather than the displayed text. "市" is stripped before
                // computing pinyin and name, so "杭州市" becomes "杭州". Latitude and longitude are
                // turned into strings by concatenation.
                if (geocodeEntity != null) {
                    PcarCitySelectResult result = new PcarCitySelectResult();
                    result.setPinYin(CommonUtils.toPinyin(geocodeEntity.getCity().replace("市", "")));
                    result.setCityname(geocodeEntity.getCity().replace("市", ""));
                    result.setLat(geocodeEntity.getLatitude() + "");
                    result.setLng(geocodeEntity.getLongitude() + "");
                    Bundle b = new Bundle();
                    b.putSerializable("data", result);
                    intent.putExtras(b);
                } else {
                    return;
                }
                break;
            // Any other mode closes nothing and returns no result.
            default:
                return;
        }
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads each row by position: column 0 becomes the city id and column 1 the name. The code is
     * the name's pinyin initials. The list is then sorted by pinyin so the grouping in
     * getHotelCities sees initials in order.
     */
    public List<HotelCityInfoEntitySon> readHotelCities(Cursor cursor) {
        List<HotelCityInfoEntitySon> result = new ArrayList<HotelCityInfoEntitySon>();
        HotelCityInfoEntitySon entity = null;
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            entity = new HotelCityInfoEntitySon();
            entity.setCityId(cursor.getString(0));
            entity.setName(cursor.getString(1));
            entity.setCode(PinyinUtils.toPinyinInitials(cursor.getString(1)));
            // The name "厦门" gets the fixed pinyin "xiamen" instead of the converter's output.
            entity.setPinYin(cursor.getString(1).equals("厦门") ? "xiamen" : PinyinUtils.toPinyin(cursor.getString(1)));
            result.add(entity);
        }
        //排序
        Collections.sort(result, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                return compareHotelPinYin(o1, o2);
            }
        });
        return result;
    }

    @Override
    protected void onStop() {
        // Stops location updates whenever the activity leaves the foreground.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onStop();
    }

    @Override
    public void onGeocodeResult(GeocodeEntity geocodeEntity) {
        LogUtil.d(geocodeEntity.toString());
        this.geocodeEntity = geocodeEntity;
        // Shows the raw city first; the branches below replace it with a supported name or a
        // failure text.
        currentCityView.setText(geocodeEntity.getCity());
        if (geocodeEntity != null) {
            String temp = geocodeEntity.getCity();
            try {
                if (!StringUtils2.isEmpty(temp)) {
                    // Cuts from the last "市" on, so "北京市" becomes "北京". A name with no "市" makes
                    // lastIndexOf return -1, so substring throws and the catch shows "定位失败".
                    temp = temp.substring(0, temp.lastIndexOf("市"));
                    // Beijing and Shanghai are matched by substring and given the fixed codes BJS
                    // and SHA, stored in the view's tag.
                    if (temp.contains("北京")) {
                        currentCityView.setText("北京");
                        currentCityView.setTag("BJS");
                        locatingProgress.setVisibility(View.GONE);
                        locationClient.stop();
                    } else if (temp.contains("上海")) {
                        currentCityView.setText("上海");
                        currentCityView.setTag("SHA");
                        locatingProgress.setVisibility(View.GONE);
                        locationClient.stop();
                    } else {
                        // Other names are looked up in TravelDatabase. If found, the code goes
                        // into the tag and the client stops. If not, the unsupported text is shown
                        // and the client keeps running, so a later fix can replace it.
                        CityEntity city = TravelDatabase.getInstance().findCityByName(temp);
                        if (city != null) {
                            currentCityView.setText(city.getName());
                            currentCityView.setTag(city.getCode());
                            locatingProgress.setVisibility(View.GONE);
                            locationClient.stop();
                        } else {
                            currentCityView.setText("暂不支持该城市:" + temp);
                            currentCityView.setTag("");
                        }
                    }
                } else {
                    currentCityView.setText("定位失败");
                    currentCityView.setTag("");
                }
                // Reached on every path that does not throw, including the unsupported-city case.
                locatingProgress.setVisibility(View.GONE);
            } catch (Exception e) {
                currentCityView.setText("定位失败");
                currentCityView.setTag("");
                locatingProgress.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Runs when BookingApi finishes querying private-car cities. A null result leaves the list
     * empty. Otherwise the grouped rows are built on a worker thread, and the Handler then appends
     * them to cityList and refreshes the adapter.
     */
    CitySelectCallback pcarCallback = new CitySelectCallback() {

        @Override
        public void onCitiesSelected(final List<PcarCitySelectResult> result) {
            if (result != null) {
                // The Handler is created inside the callback. It binds to the main looper, so
                // cityList is changed and notifyDataSetChanged runs on the main thread.
                final Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Appends rather than replaces; loadCities left cityList empty for this
                        // mode.
                        cityList.addAll((List<PcarCitySelectResult>) msg.obj);
                        cityAdapter.notifyDataSetChanged();
                    }
                };

                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // cityList was cleared in loadCities and is not filled for PCARCITY until
                        // the Handler runs. A search typed before that point finds nothing.
                        List<PcarCitySelectResult> rows = buildGroupedCities(result);
                        // The message carries the finished rows to the main-thread Handler, which
                        // casts msg.obj back to the list type.
                        Message msg = new Message();
                        msg.obj = rows;
                        handler.sendMessage(msg);
                    }
                }.start();
            }
        }
    };

    /**
     * Rewrites each input row in place. Pinyin comes from cityname without "市", name and abbr from
     * cityname, and code from citycode. A header row is added the first time each initial appears,
     * and then the whole list, headers included, is sorted by pinyin.
     */
    private List<PcarCitySelectResult> buildGroupedCities(List<PcarCitySelectResult> result) {
        String currentLetter = "";
        List<PcarCitySelectResult> list = new ArrayList<PcarCitySelectResult>();

        List<String> existed = new ArrayList<String>();
        for (int i = 0; i < result.size(); i++) {
            PcarCitySelectResult c = result.get(i);
            c.setPinYin(CommonUtils.toPinyin(c.getCityname().replace("市", "")));
            c.setName(c.getCityname());
            c.setCode(c.getCitycode());
            c.setAbbr(c.getCityname());
            // Pinyin must be non-empty here. For input 北京, 上海, 保定, the initials are B, S, B:
            // headers B and S are added, and the second B is skipped because existed already holds
            // it.
            String s = c.getPinYin().substring(0, 1);
            s = s.toUpperCase();
            if (!currentLetter.equalsIgnoreCase(s)) {
                if (!existed.contains(s)) {
                    list.add(new PcarCitySelectResult("GroupTag", s, s, s));
                    existed.add(s);
                }
                currentLetter = s;
            }
            list.add(c);
        }

        // The final order comes from this sort, not from the input order. Headers move along with
        // cities according to the pinyin their constructor stores.
        Collections.sort(list, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                return comparePinYin(o1, o2);
            }
        });

        return list;
    }
}
