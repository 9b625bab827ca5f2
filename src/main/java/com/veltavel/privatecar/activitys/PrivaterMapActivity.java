/*
 * Lets the user pick a trip destination by moving a map, typing a search, or tapping saved home
 * and company addresses, and hands the chosen Place_dataEntity back to the caller with result code
 * 10000 under "endArr_data". onCreate injects views, then loadIntentData reads the city, user
 * location and "ifStart" flag and creates the shared places list and map handle, and then
 * initListeners wires the camera, list, search box and buttons. Typed text and, when "ifStart" is
 * set, the map-center address go to a suggestion endpoint, with a Tencent place search as
 * fallback. Without "ifStart" the map is hidden and saved history plus home and company addresses
 * are loaded; new home or company addresses come from PcarEndAddressActivity and are posted to the
 * server.
 */
package com.veltavel.privatecar.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.veltavel.R;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.hotel.entities.UserLocationEntity;
import com.veltavel.main.login.LoginActivity;
import com.veltavel.privatecar.entities.CityHistoryResult;
import com.veltavel.privatecar.entities.HomeCompanyEntity;
import com.veltavel.privatecar.entities.OrderMapArrLianXiang;
import com.veltavel.privatecar.entities.Place_dataEntity;
import com.veltavel.privatecar.entities.UserCarHistoryEntity;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_privater_map)
public class PrivaterMapActivity extends MapActivity {
    @ViewInject(R.id.priviter_map)
    private RelativeLayout mapLayout;

    /**
     * Shown only on KITKAT and later by showPlaceholderView; otherwise it keeps its layout
     * visibility.
     */
    @ViewInject(R.id.map_layout_zhanwei)
    View placeholderView;

    @ViewInject(R.id.mapviewOverlay)
    MapView mapView;

    @ViewInject(R.id.map_search_et)
    EditText searchEditText;

    /**
     * Taken from mapView in loadIntentData; initListeners registers the camera listener on it, so
     * it must be set first.
     */
    TencentMap tencentMap;

    @ViewInject(R.id.map_image)
    ImageView centerMarkerImage;

    @ViewInject(R.id.map_search_listview)
    ListView searchListView;

    /**
     * Built in initListeners over the places list; every loader clears places, refills it and
     * calls notifyDataSetChanged on this adapter.
     */
    BaseViewHolderAdapter<Place_dataEntity> placeAdapter;

    @ViewInject(R.id.map_move_back)
    ImageView backImage;

    /**
     * Read from the "location" extra; when null, the map is never centred on the user and the
     * recentre and dialog callbacks do nothing.
     */
    private UserLocationEntity userLocation;

    /**
     * One shared list for search suggestions, fallback search hits and history entries; whichever
     * response arrives last decides what the list shows.
     */
    List<Place_dataEntity> places;

    @ViewInject(R.id.map_search_cha)
    ImageButton clearSearchButton;

    @ViewInject(R.id.home_address)
    TextView homeAddressText;

    @ViewInject(R.id.privater_map_LL)
    LinearLayout bottomLayout;

    @ViewInject(R.id.company_address)
    TextView companyAddressText;

    /**
     * Null until loadCityHistory finds a home entry or saveAddress succeeds for "home";
     * selectHomeListener opens the picker while it is null.
     */
    private Place_dataEntity homePlace;

    private Place_dataEntity companyPlace;

    /**
     * Kept if the launching intent has no "city" extra; sent as the city to the suggestion
     * endpoint and as the search region.
     */
    private String cityName = "北京";

    /**
     * Always replaced in loadIntentData by the "cityCode" extra, or by cityName when that extra is
     * null, empty or the text "null".
     */
    private String cityCode = "bj";

    /**
     * The two codes differ so onActivityResult can tell a home pick from a company pick from the
     * same PcarEndAddressActivity.
     */
    private static final int HOME_REQUEST_CODE = 108;
    private static final int COMPANY_REQUEST_CODE = 109;

    /**
     * The launching intent, stored by loadIntentData; the camera listener reads its "ifStart" flag
     * on every camera stop.
     */
    private Intent intent;

    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Setting empty text fires afterTextChanged, which skips the suggestion request for
            // empty input.
            searchEditText.setText("");
        }
    };
    
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PrivaterMapActivity.this.finish();
        }
    };

    /**
     * Resolves the new map center to a city and place name, then either refuses a cross-city
     * destination or feeds that name to suggestPlaces so the list shows matching places.
     */
    private void reverseGeocode(double flat, double flng) {
        TencentSearch tencentSearch = new TencentSearch(this);
        //坐标转地址
        float lat = Float.parseFloat(flat + "");
        // Coordinates are narrowed from double to float through their string form before the
        // lookup, so only about seven significant digits survive, for example 116.397128 becomes
        // about 116.39713.
        float lng = Float.parseFloat(flng + "");
        // get_poi(true) asks for nearby points of interest, whose first title is preferred below
        // over the plain address.
        Geo2AddressParam param = new Geo2AddressParam().location(new Location().lat(lat).lng(lng)).get_poi(true);
        tencentSearch.geo2address(param, new HttpResponseListener() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.d("cewu" + s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, BaseObject baseObject) {
                if (baseObject != null) {
                    com.tencent.lbssearch.object.result.Geo2AddressResultObject obj = (Geo2AddressResultObject) baseObject;
                    String lastCName = obj.result.address_component.city;
                    String cName = cityName;
                    LogUtil.d(lastCName + "----" + cName);
                    // A configured name ending in 州 or 地区 loses those characters before
                    // comparison, because replace removes every occurrence, not only the suffix;
                    // the trimmed name then only has to appear somewhere in the returned city
                    // name.
                    if (cName.endsWith("州") || cName.endsWith("地区")) {
                        cName = cName.replace("州", "").replace("地区", "");
                    }
                    // A missing city in the response is treated like a different city, so the
                    // dialog shows.
                    if (lastCName == null || !lastCName.contains(cName)) {
                        DialogUtil.showInfo(PrivaterMapActivity.this, "暂不支持跨城市用车", new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                if (userLocation != null) {
                                    double mLatitude = userLocation.getFlat();
                                    double mLongitude = userLocation.getFlng();
                                    // GeoPoint takes micro-degrees as ints, so 39.9 becomes
                                    // 39900000; the cast truncates any fraction beyond six
                                    // decimals.
                                    GeoPoint centre = new GeoPoint((int) (mLatitude * 1E6), (int) (mLongitude * 1E6));
                                    mapView.getController().animateTo(centre);
                                }
                            }
                        });
                    } else {
                        List<Geo2AddressResultObject.ReverseAddressResult.Poi> poiList = obj.result.pois;
                        if (poiList != null && poiList.size() > 0) {
                            suggestPlaces(poiList.get(0).title);
                        } else {
                            suggestPlaces(obj.result.address);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fallback place search used when the suggestion endpoint fails: keyword search bounded to
     * cityName, first page of at most 20 hits, replacing the list contents.
     */
    private void searchPlaces(String QueryString) {
        TencentSearch tencentSearch = new TencentSearch(this);
        SearchParam.Region region = new SearchParam.Region().poi(cityName);
        SearchParam searchParam = new SearchParam().keyword(QueryString).boundary(region).page_index(0).page_size(20);
        LogUtil.d(cityName + "---" + QueryString);
        tencentSearch.search(searchParam, new HttpResponseListener() {
            // Failures are ignored, so the list keeps whatever it showed before.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, BaseObject baseObject) {
                if (baseObject != null) {
                    com.tencent.lbssearch.object.result.SearchResultObject obj = (SearchResultObject) baseObject;
                    if (obj.data != null) {
                        places.clear();
                        for (com.tencent.lbssearch.object.result.SearchResultObject.SearchResultData poi : obj.data) {
                            Place_dataEntity palce_data = new Place_dataEntity();
                            palce_data.setLat(poi.location.lat);
                            palce_data.setLng(poi.location.lng);
                            palce_data.setAddress(poi.address);
                            // Hits from this search are tagged with cityCode, while suggestPlaces
                            // tags its entries with cityName.
                            palce_data.setCity(cityCode);
                            palce_data.setDisplayname(poi.title);
                            places.add(palce_data);
                        }
                        placeAdapter.notifyDataSetChanged();
                        searchListView.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    private void initListeners() {
        // 地图移动监听
        tencentMap.setOnMapCameraChangeListener(new TencentMap.OnMapCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Clearing the box here keeps stale typed text from sitting next to results for
                // the new center; the empty text does not trigger a request.
                searchEditText.setText("");
                Animation animation = AnimationUtils.loadAnimation(PrivaterMapActivity.this, R.anim.map_move_anim);
                centerMarkerImage.startAnimation(animation);

                LatLng centerLatLng = cameraPosition.getTarget();
                // Reverse geocoding on camera stop only runs in start mode; otherwise moving the
                // map just animates the marker.
                if (intent.getBooleanExtra("ifStart", false)) {
                    reverseGeocode(centerLatLng.getLatitude(), centerLatLng.getLongitude());
                }
            }
        });

        // 地址列表
        placeAdapter = new BaseViewHolderAdapter<Place_dataEntity>(this, places, R.layout.privater_map_move_item) {
            @Override
            public void convert(ViewHolder helper, Place_dataEntity item) {
                helper.setText(R.id.map_move_head, item.getDisplayname());
                helper.setText(R.id.map_move_addr, item.getAddress());
            }
        };
        // The adapter wraps the same places instance that loaders later clear and refill, so
        // places must not be reassigned after this point.
        searchListView.setAdapter(placeAdapter);
        // 点击事件
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 返回上一个页面并赋值给输入框
                try {
                    // setResult delivers this intent to whichever activity started this one; the
                    // class named in it does not route the result.
                    Intent intent = new Intent(PrivaterMapActivity.this, PcarBookActivity.class);
                    Place_dataEntity palce_data = places.get(i);
                    intent.putExtra("endArr_data", palce_data);
                    // Result code 10000 with "endArr_data" is the same contract used by the home
                    // and company shortcuts.
                    PrivaterMapActivity.this.setResult(10000, intent);
                    hideKeyboard();
                    PrivaterMapActivity.this.finish();
                } catch (Exception e) {

                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit with non-empty text sends a new suggestion request; there is no
                // debounce, so responses may arrive out of order.
                String QueryString = searchEditText.getText().toString();
                if (QueryString != null && QueryString.length() > 0) {
                    suggestPlaces(QueryString);
                }
            }
        });

        backImage.setOnClickListener(backClickListener);
        clearSearchButton.setOnClickListener(clearClickListener);
    }

    private void showPlaceholderView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getCurrentFocus can return null when nothing has focus; the resulting exception is caught
     * and only logged.
     */
    private void hideKeyboard() {
        try {
            // 收起键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // 得到InputMethodManager的实例
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // 如果开启
            }
        } catch (Exception e) {
            LogUtil.e("收起键盘出现错误");
        }
    }

    @Event(type = View.OnFocusChangeListener.class, value = R.id.map_search_et)
    private void OnSearchChangeListener(View view, boolean b) {
        if (b) {
            clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            clearSearchButton.setVisibility(View.GONE);
        }
    }

    /**
     * Always opens the picker, even when a company address exists, so the user can replace it; the
     * result is handled under COMPANY_REQUEST_CODE.
     */
    @Event(value = R.id.company_set)
    private void companyUpdateListener(View view) {
        Intent intent = new Intent(this, PcarEndAddressActivity.class);
        intent.putExtra("city", cityName);
        intent.putExtra("cityCode", cityCode);
        startActivityForResult(intent, COMPANY_REQUEST_CODE);
    }

    @Event(value = R.id.home_set)
    private void homeUpdateListener(View view) {
        Intent intent = new Intent(this, PcarEndAddressActivity.class);
        intent.putExtra("city", cityName);
        intent.putExtra("cityCode", cityCode);
        startActivityForResult(intent, HOME_REQUEST_CODE);
    }

    @Event(value = R.id.map_move_imag)
    private void locationImg(View view) {
        if (userLocation != null) {
            double mLatitude = userLocation.getFlat();
            double mLongitude = userLocation.getFlng();

            GeoPoint centre = new GeoPoint((int) (mLatitude * 1E6), (int) (mLongitude * 1E6));
            mapView.getController().animateTo(centre);
        }
    }

    /**
     * A saved company address is returned at once only if its city tag equals cityCode; a mismatch
     * shows a toast and leaves the screen open, and a missing address opens the picker instead.
     */
    @Event(value = R.id.company_item)
    private void selectCompanyListener(View view) {
        if (companyPlace != null) {
            // Saved places get their city from the history response or from the picker, so this
            // check depends on both using the same form as cityCode.
            if (cityCode.equals(companyPlace.getCity())) {
                Intent intent = new Intent(this, PcarBookActivity.class);
                intent.putExtra("endArr_data", companyPlace);
                this.setResult(10000, intent);
                hideKeyboard();
                this.finish();
            } else {
                ToastHelper.showToast(this, "暂不支持异地叫车");
            }
        } else {
            Intent intent = new Intent(this, PcarEndAddressActivity.class);
            intent.putExtra("city", cityName);
            intent.putExtra("cityCode", cityCode);
            startActivityForResult(intent, COMPANY_REQUEST_CODE);
        }
    }

    /**
     * Same flow as selectCompanyListener, using homePlace and HOME_REQUEST_CODE.
     */
    @Event(value = R.id.home_item)
    private void selectHomeListener(View view) {
        if (homePlace != null) {
            if (cityCode.equals(homePlace.getCity())) {
                Intent intent = new Intent(this, PcarBookActivity.class);
                intent.putExtra("endArr_data", homePlace);
                setResult(10000, intent);
                hideKeyboard();
                finish();
            } else {
                ToastHelper.showToast(this, "暂不支持异地叫车");
            }
        } else {
            Intent intent = new Intent(this, PcarEndAddressActivity.class);
            intent.putExtra("city", cityName);
            intent.putExtra("cityCode", cityCode);
            startActivityForResult(intent, HOME_REQUEST_CODE);
        }
    }

    /**
     * Must run before initListeners, since it stores the intent and creates places and tencentMap,
     * which the listeners and adapter use.
     */
    public void loadIntentData() {
        intent = getIntent();
        cityName = intent.getStringExtra("city") == null ? cityName : intent.getStringExtra("city");
        cityCode = intent.getStringExtra("cityCode");
        LogUtil.d(cityName + "---" + cityCode);
        // For example, with no extras cityName stays 北京 and the null cityCode becomes 北京 as well,
        // so both history and saved addresses are tagged with that value.
        if (cityCode == null || (cityCode != null && (cityCode.equals("") || cityCode.equals("null")))) {
            cityCode = cityName;
        }
        // Outside start mode the map and result list are hidden, the home and company bar is
        // shown, and history is requested right away.
        if (!intent.getBooleanExtra("ifStart", false)) {
            mapLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            // The request is asynchronous; its handler later uses places and placeAdapter, which
            // are assigned further down in onCreate.
            loadCityHistory();
        }

        userLocation = (UserLocationEntity) intent.getSerializableExtra("location");
        // Zoom is set before the animation so the map opens close in on the user.
        mapView.getController().setZoom(20);
        // 移动到用户位置
        if (userLocation != null) {
            // 标记用户位置
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(userLocation.getFlat(), userLocation.getFlng()));
            markerOptions.draggable(false);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_location));
            mapView.getMap().addMarker(markerOptions);

            double mLatitude = userLocation.getFlat();
            double mLongitude = userLocation.getFlng();

            GeoPoint centre = new GeoPoint((int) (mLatitude * 1E6), (int) (mLongitude * 1E6));
            mapView.getController().animateTo(centre);
        }

        places = new ArrayList<>();

        tencentMap = mapView.getMap();
    }

    /**
     * Posts the chosen place as the user's home or company address, tagged with cityCode, and only
     * after the server answers 20020 updates the matching label and stored place; the flag set by
     * onActivityResult picks which one.
     */
    public void saveAddress(final HomeCompanyEntity homeCompany, final Place_dataEntity place) {
        // The login token comes from shared preferences; an absent token is sent as an empty
        // string.
        homeCompany.setUsertoken(SharedPrefsHelper.getStringOrEmpty(getApplicationContext(), UrlConstants.loginTokenKey));
        homeCompany.setCityName(cityCode);
        homeCompany.setLat(place.getLat() + "");
        homeCompany.setLng(place.getLng() + "");
        homeCompany.setAddress(place.getAddress());
        homeCompany.setCityAddress(place.getDisplayname());

        HttpRequestHelper helper = new HttpRequestHelper(this, UrlConstants.apiBaseUrl + UrlConstants.setHomeOrCompanyAddressPath, homeCompany, false);
        helper.postAs(BaseResult.class, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                // Code 20020 means success here, 10003 means the session is gone and the user is
                // sent to login; any other code or a null response changes nothing.
                if (data != null && data.getCode().equals("20020")) {
                    if (homeCompany.getFlag().equals("home")) {
                        homeAddressText.setText(homeCompany.getCityAddress());
                        homePlace = place;
                        LogUtil.d(homePlace.getCity());
                    } else {
                        companyAddressText.setText(homeCompany.getCityAddress());
                        companyPlace = place;
                    }
                } else if (data != null && data.getCode().equals("10003")) {
                    DialogUtil.showInfo(PrivaterMapActivity.this, "账号已经在其他设备登录,请重新登录!", new ConfirmCallback2() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(PrivaterMapActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    /**
     * Asks the car API for address suggestions in cityName and fills the list on errno 0; when the
     * answer is null, "error", contains the text 410 anywhere, or is not valid JSON, it falls back
     * to searchPlaces with the same input.
     */
    public void suggestPlaces(final String intput) {
        Map<String, String> headers = new HashMap<>();
        // NO_WRAP already omits line breaks, so the replaceAll is a second guard against CRLF in
        // the header value.
        headers.put("Authorization", "Basic " + Base64.encodeToString(("YOUR_USERNAME:YOUR_PASSWORD").getBytes(), Base64.NO_WRAP).replaceAll("\\r\\n", ""));

        Map<String, String> params = new HashMap<>();
        params.put("city", cityName);
        params.put("input", intput);

        HttpRequestHelper helper = new HttpRequestHelper(this, UrlConstants.carApiBaseUrl + UrlConstants.getAddressPath, null, false);
        helper.postWithHeaders(headers, params, new StringCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    if (data == null || data.equals("error") || data.contains("410")) {
                        searchPlaces(intput);
                    } else {
                        OrderMapArrLianXiang suggestAddrs = JsonUtils.fromJson(data, OrderMapArrLianXiang.class);
                        // A parsed answer with a non-zero errno leaves the list unchanged and does
                        // not fall back.
                        if (suggestAddrs != null && suggestAddrs.getErrno() == 0) {
                            places.clear();
                            for (int i = 0; i < suggestAddrs.getData().getPlace_data().size(); i++) {
                                Place_dataEntity item = suggestAddrs.getData().getPlace_data().get(i);
                                Place_dataEntity placeList = new Place_dataEntity();
                                placeList.setLat(item.getLat());
                                placeList.setLng(item.getLng());
                                placeList.setAddress(item.getAddress());
                                // Suggestions are tagged with cityName, not cityCode.
                                placeList.setCity(cityName);
                                placeList.setDisplayname(item.getDisplayname());
                                places.add(placeList);
                            }
                            placeAdapter.notifyDataSetChanged();
                            searchListView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    searchPlaces(intput);
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    // 加载城市历史上下班地点
    public void loadCityHistory() {
        // Fetches the user's past destinations for cityCode plus at most one home and one company
        // entry, refreshing the list and the two shortcut labels.
        String loginToken = SharedPrefsHelper.getStringOrEmpty(getApplicationContext(), UrlConstants.loginTokenKey);
        UserCarHistoryEntity userCarHistory = new UserCarHistoryEntity();
        userCarHistory.setCityName(cityCode);
        userCarHistory.setUsertoken(loginToken);
        // 从网络加载当前城市的所有历史地址
        HttpRequestHelper helper = new HttpRequestHelper(this, UrlConstants.apiBaseUrl + UrlConstants.historyAddressPath, userCarHistory, false);
        helper.postString(new StringCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    if (data != null && !data.equals("error")) {
                        CityHistoryResult history = JsonUtils.fromJson(data, CityHistoryResult.class);
                        // Only code 20020 updates anything; other codes, "error" and malformed
                        // JSON leave the screen as it was.
                        if (history != null && history.getCode().equals("20020")) {
                            // 刷新历史地址列表
                            places.clear();
                            for (int i = 0; i < history.getData().size(); i++) {
                                CityHistoryResult.DataEntity item = history.getData().get(i);
                                Place_dataEntity placeList = new Place_dataEntity();
                                // Coordinates arrive as strings and are parsed here; only
                                // JsonSyntaxException is caught around this block.
                                placeList.setLat(Double.parseDouble(item.getLat()));
                                placeList.setLng(Double.parseDouble(item.getLng()));
                                placeList.setAddress(item.getAddress());
                                placeList.setCity(cityCode);
                                placeList.setDisplayname(item.getCityAddress());
                                places.add(placeList);
                            }
                            placeAdapter.notifyDataSetChanged();
                            searchListView.setVisibility(View.VISIBLE);
                            // 刷新上下班地址
                            CityHistoryResult.HomeEntity homeEntity = null;
                            // Only the first home entry is used if the server sends several.
                            if (history.getHome() != null && history.getHome().size() > 0) {
                                homeEntity = history.getHome().get(0);
                            }
                            if (homeEntity != null) {
                                homeAddressText.setText(homeEntity.getCityAddress());
                                // 保存下班地点
                                homePlace = new Place_dataEntity();
                                homePlace.setLat(Double.parseDouble(homeEntity.getLat()));
                                homePlace.setLng(Double.parseDouble(homeEntity.getLng()));
                                homePlace.setAddress(homeEntity.getAddress());
                                homePlace.setDisplayname(homeEntity.getCityAddress());
                                // The city tag comes from the server entry, and selectHomeListener
                                // compares it with cityCode before returning it.
                                homePlace.setCity(homeEntity.getCityName());
                            }

                            CityHistoryResult.CompanyEntity companyEntity = null;
                            if (history.getCompany() != null && history.getCompany().size() > 0) {
                                companyEntity = history.getCompany().get(0);
                            }
                            if (companyEntity != null) {
                                companyAddressText.setText(companyEntity.getCityAddress());
                                // 保存上班地点
                                companyPlace = new Place_dataEntity();
                                companyPlace.setLat(Double.parseDouble(companyEntity.getLat()));
                                companyPlace.setLng(Double.parseDouble(companyEntity.getLng()));
                                companyPlace.setAddress(companyEntity.getAddress());
                                companyPlace.setDisplayname(companyEntity.getCityAddress());
                                companyPlace.setCity(companyEntity.getCityName());
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both cases accept any resultCode; a null data intent, as when the picker is closed
        // without choosing, ends handling.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case HOME_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                // The picker returns its place under "address", and the flag set here tells
                // saveAddress which label and field to update.
                Place_dataEntity home = (Place_dataEntity) data.getSerializableExtra("address");
                HomeCompanyEntity home_hce = new HomeCompanyEntity();
                home_hce.setFlag("home");
                saveAddress(home_hce, home);
                break;
            case COMPANY_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                Place_dataEntity company = (Place_dataEntity) data.getSerializableExtra("address");
                HomeCompanyEntity company_hce = new HomeCompanyEntity();
                company_hce.setFlag("company");
                saveAddress(company_hce, company);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must precede the other calls, since they all use the injected views.
        x.view().inject(this);
        showPlaceholderView();
        loadIntentData();
        initListeners();
    }
}
