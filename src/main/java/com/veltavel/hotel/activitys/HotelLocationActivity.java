/*
 * Shows one hotel on a Baidu map, lists nearby hotels in a sliding drawer and hands off to Baidu
 * turn-by-turn navigation. initData reads the hotel and start coordinates from the launching
 * Intent, draws the hotel marker and builds the start and end navigation points. initViews wires
 * the drawer, whose first opening posts a nearby-hotel request and draws one marker per result.
 * Tapping a marker or a list row goes through showMarkerInfo, which replaces endPoint, so the
 * navigation button routes to the hotel until another place is selected. The result list, the
 * markers list and each marker's "position" extra share one index, which is how rows and markers
 * find each other.
 */
package com.veltavel.hotel.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.util.verify.BNKeyVerifyListener;
import com.veltavel.R;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util2.ImageLoader;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.hotel.entities.HotelNearEntity;
import com.veltavel.hotel.entities.HotelQureyResultEntity;
import com.veltavel.hotel.entities.NearHotelResult;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HotelLocationActivity extends Activity {


    @ViewInject(R.id.slidingdrawer)
    SlidingDrawer slidingDrawer;
    @ViewInject(R.id.handle)
    RelativeLayout handleLayout;
    @ViewInject(R.id.near_hotel_select_img)
    TextView nearHotelSelectImg;
    @ViewInject(R.id.hotel_near_list)
    ListView hotelNearList;
    @ViewInject(R.id.hotel_location_neat_progress)
    ProgressBar progressBar;

    MapView mapView;
    BaiduMap baiduMap;
    /**
     * Backed by hotelResults; a row is highlighted when its position equals selectedIndex.
     */
    BaseViewHolderAdapter<NearHotelResult.HotellistBean.BackInfoBean> nearHotelAdapter;
    /**
     * Route endpoints handed to launchNavigator; endPoint is set in initData and then overwritten
     * by every showMarkerInfo call.
     */
    private BNaviPoint startPoint;
    private BNaviPoint endPoint;
    /**
     * Unconverted hotel coordinates from the Intent; every redraw passes them through
     * CommonUtils.convertCoordinate before placing the marker.
     */
    private LatLng hotelLatLng;
    private ImageLoader imageLoader;

    private int cityCode;

    /**
     * The same list object the adapter holds, filled only by appending, so reassigning it after
     * initViews would leave the adapter showing the old list.
     */
    private List<NearHotelResult.HotellistBean.BackInfoBean> hotelResults;
    /**
     * -1 highlights no row, since list positions start at 0.
     */
    private int selectedIndex = -1;
    private List<BNaviPoint> viaPoints = new ArrayList<BNaviPoint>(); // 途经点的坐标列表
    /**
     * Kept in the same order as hotelResults, so markers.get(i) is the marker for list row i.
     */
    private List<Marker> markers = new ArrayList<Marker>();

    /**
     * Set to true only by engineInitSuccess.
     */
    private boolean engineInited = false; // 导航引擎初始化标志位
    /**
     * Each coordinate defaults to 0 when its Intent extra is missing.
     */
    private double lat = 0;
    private double lng = 0;
    private double startLat = 0;
    private double startLng = 0;
    private String userAddress = "";
    private String hotelName = "";
    private String checkInDate = "";
    private String checkOutDate = "";
    private String cityName = "";
    private static final String API_KEY = "YOUR_BAIDU_NAVI_KEY";

    /**
     * Only logs the outcome of the key check; neither branch changes any state.
     */
    private BNKeyVerifyListener keyVerifyListener = new BNKeyVerifyListener() {
        @Override
        public void onVerifyFailed(int i, String s) {
            LogUtil.d("key校验失败");
        }

        @Override
        public void onVerifySucc() {
            LogUtil.d("key校验成功");
        }
    };

    private BNaviEngineManager.NaviEngineInitListener naviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
        public void engineInitSuccess() {
            engineInited = true;
        }

        public void engineInitStart() {
        }

        public void engineInitFail() {
        }
    };

    /**
     * Bound by xUtils to the back view; closes this screen.
     */
    @Event(R.id.back)
    private void BackListener(View v) {
        finish();
    }

    /**
     * An empty viaPoints list routes straight from startPoint to endPoint; otherwise the via
     * points are inserted between them.
     */
    @Event(R.id.hotel_location_nav)
    private void NavClickListener(View v) {
        if (viaPoints.size() == 0) {
            startSingleNavigation();
        } else {
            startMultiNavigation();
        }
    }

    /**
     * Two kinds of marker are told apart by their extra-info Bundle: the hotel's own marker from
     * addEndMarker has none and gets a plain bubble with hotelName, while nearby-hotel markers
     * from showNearHotels carry "info" and "position" and get a detail popup. Either way endPoint
     * moves to the tapped marker.
     */
    private void showMarkerInfo(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle == null) {
            this.endPoint = new BNaviPoint(marker.getPosition().longitude, marker.getPosition().latitude, this.hotelName, BNaviPoint.CoordinateType.BD09_MC);
            Button button = new Button(this);
            button.setBackgroundResource(R.drawable.shurukuang_source);
            button.setText(this.hotelName);
            // The -40 y offset lifts the bubble above the marker icon.
            InfoWindow mInfoWindow = new InfoWindow(button, marker.getPosition(), -40);
            baiduMap.showInfoWindow(mInfoWindow);
        } else {
            // The cast relies on showNearHotels having stored a BackInfoBean under "info".
            final NearHotelResult.HotellistBean.BackInfoBean backInfoEntity = (NearHotelResult.HotellistBean.BackInfoBean) bundle.get("info");
            this.endPoint = new BNaviPoint(marker.getPosition().longitude, marker.getPosition().latitude, backInfoEntity.getHotel_Name(), BNaviPoint.CoordinateType.BD09_MC);
            View mapMarketView = LayoutInflater.from(this).inflate(R.layout.hotel_map_market_pop, null,
                    false);
            ImageView image = (ImageView) mapMarketView.findViewById(R.id.hotel_location_near_image);
            TextView title = (TextView) mapMarketView.findViewById(R.id.hotel_location_near_name);
            TextView start = (TextView) mapMarketView.findViewById(R.id.hotel_location_near_start);
            TextView price = (TextView) mapMarketView.findViewById(R.id.hotel_location_near_price);
            imageLoader.displayImage(image, UrlConstants.serviceImage100Url+backInfoEntity.getImage_Path());
            title.setText(backInfoEntity.getHotel_Name());
            price.setText(""+backInfoEntity.getDr_Amount());
            start.setText(CommonUtils.getHotelStarName(""+backInfoEntity.getHotel_Star(),""+backInfoEntity.getHotel_SBHStar()));
            LatLng latLng=marker.getPosition();
            // Tapping the popup opens the detail screen with an entity built from this screen's
            // city and stay dates plus the chosen hotel's name and id.
            InfoWindow.OnInfoWindowClickListener infoWindowClickListener = new InfoWindow.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick() {
                    HotelQureyResultEntity.ListTEntity entity = new HotelQureyResultEntity.ListTEntity();
                    entity.setCity_Code(cityCode);
                    entity.setCity_Name(cityName);
                    entity.setCheckOutDate(checkOutDate);
                    entity.setCheckInDate(checkInDate);
                    entity.setHotel_Name(backInfoEntity.getHotel_Name());
                    entity.setId(backInfoEntity.getId());
                    Intent it = new Intent(HotelLocationActivity.this, HotelDetailActivity.class);
                    it.putExtra("HotelInfo", entity);
                    it.putExtra("source","false");
                    startActivity(it);
                }
            };
            // The popup view is rendered into a bitmap, so its inner views take no taps; a click
            // anywhere on the window goes to infoWindowClickListener.
            InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(mapMarketView), latLng,-60,infoWindowClickListener);
            baiduMap.showInfoWindow(mInfoWindow);
            // Scrolls the list to the matching row and records it for highlighting; the highlight
            // shows once the adapter next refreshes, as onItemClick does.
            hotelNearList.setSelection(marker.getExtraInfo().getInt("position"));
            this.selectedIndex = marker.getExtraInfo().getInt("position");

        }

    }

    /**
     * Expects coordinates that are already converted. The marker gets no extra info, which is how
     * showMarkerInfo recognises it as the hotel itself.
     */
    private void addEndMarker(LatLng latLng) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.hotel_adddress_location);
        MarkerOptions option = new MarkerOptions().icon(bitmap).position
                (latLng);
        baiduMap.addOverlay(option);

        Button button = new Button(this);
        button.setBackgroundResource(R.drawable.shurukuang_source);
        button.setText(this.hotelName);
        InfoWindow mInfoWindow = new InfoWindow(button, latLng, -60);
        baiduMap.showInfoWindow(mInfoWindow);

    }

    /**
     * Clearing the map also removes any open info window, so the hotel marker is redrawn first and
     * then one marker per entry; markers is rebuilt in list order to keep index i matched to row
     * i.
     */
    private void showNearHotels(List<NearHotelResult.HotellistBean.BackInfoBean> backInfoBeenList) {
        baiduMap.clear();
        addEndMarker(CommonUtils.convertCoordinate(this.hotelLatLng));
        markers.clear();
        BitmapDescriptor bitmapNormal = BitmapDescriptorFactory.fromResource(R.drawable.near_hotel_img);

        // add marker overlay
        for (int i = 0; i < backInfoBeenList.size(); i++) {

            NearHotelResult.HotellistBean.BackInfoBean hotelList = backInfoBeenList.get(i);

            LatLng latLng = new LatLng(hotelList.getHotel_Lng(), hotelList.getHotel_Lat());
            MarkerOptions option = new MarkerOptions()
                    .position(CommonUtils.convertCoordinate(latLng))
                    .icon(bitmapNormal)
                    .zIndex(5);
            Marker marker = (Marker) baiduMap.addOverlay(option);
            Bundle bundle = new Bundle();
            // info必须实现序列化接口
            bundle.putSerializable("info", hotelList);
            // Stored so a marker tap can select and scroll to its list row.
            bundle.putInt("position", i);
            marker.setExtraInfo(bundle);
            markers.add(marker);

        }
    }


    /**
     * Builds the request from the Intent's hotelId and stay dates plus the stored login token,
     * which is "" when none is saved.
     */
    private void loadNearHotels() {

        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        HotelNearEntity hotelNearEntity = new HotelNearEntity();
        hotelNearEntity.setHotelid(getIntent().getStringExtra("hotelId"));
        hotelNearEntity.setCheckindate(getIntent().getStringExtra("checkInDate"));
        hotelNearEntity.setCheckoutdate(getIntent().getStringExtra("checkOutDate"));
        hotelNearEntity.setUsertoken(token);


        HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.nearbyHotelIdPath), hotelNearEntity, false);
        helper.postAs(NearHotelResult.class, new ResultCallback<NearHotelResult>() {
            @Override
            public void onSuccess(NearHotelResult nearHotelResult) {
                progressBar.setVisibility(View.GONE);
                // Code "20020" appends the results, "20015" shows a no-nearby-hotels toast and
                // "10003" goes to ResultMessages; any other code or a null result leaves the
                // screen unchanged apart from hiding the spinner.
                if (nearHotelResult != null && nearHotelResult.getCode().equals("20020")) {
                    // A null backInfo is treated as an empty list; results are appended to the
                    // adapter's list, the list is refreshed, then markers are drawn.
                    hotelResults.addAll(nearHotelResult.getHotellist().getBackInfo() == null ? new ArrayList<NearHotelResult.HotellistBean.BackInfoBean>() : nearHotelResult.getHotellist().getBackInfo());
                    nearHotelAdapter.notifyDataSetChanged();
                    showNearHotels(hotelResults);

                }else if(nearHotelResult!=null&&nearHotelResult.getCode().equals("20015")){
                    Toast.makeText(getApplicationContext(),"抱歉,没有查询到附近的酒店",Toast.LENGTH_SHORT).show();
                }
                else if (nearHotelResult != null && nearHotelResult.getCode().equals("10003")) {
                    ResultMessages.showResultError(HotelLocationActivity.this, nearHotelResult);
                }
            }

            @Override
            public void onError(Throwable ex) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    private void setMarkerClickListener() {
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {

                showMarkerInfo(marker);
                // Returning true consumes the tap, so only showMarkerInfo reacts to it.
                return true;

            }
        });
    }

    /**
     * Returns null when external storage is not mounted; the result is passed straight to
     * initEngine.
     */
    private String getSdcardPath() {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Launches with startPoint and the current endPoint; when the SDK is ready it supplies
     * configParams, which are forwarded unchanged to HotelBNavigatorActivity.
     */
    private void startSingleNavigation() {
        BaiduNaviManager.getInstance().launchNavigator(this, this.startPoint, this.endPoint, 2,
                true, 1, new BaiduNaviManager.OnStartNavigationListener() {
                    @Override
                    public void onJumpToNavigator(Bundle configParams) {
                        Intent intent = new Intent(HotelLocationActivity.this, HotelBNavigatorActivity.class);
                        intent.putExtras(configParams);
                        startActivity(intent);

                    }

                    @Override
                    public void onJumpToDownloader() {
                    }
                });
    }

    /**
     * The list order is start, then the via points in order, then the end.
     */
    private void startMultiNavigation() {
        List<BNaviPoint> viapointList = new ArrayList<BNaviPoint>();
        viapointList.add(this.startPoint);
        viapointList.addAll(viaPoints);
        viapointList.add(this.endPoint);
        BaiduNaviManager.getInstance().launchNavigator(this, viapointList, 2,
                true, 1, new BaiduNaviManager.OnStartNavigationListener() {
                    @Override
                    public void onJumpToNavigator(Bundle configParams) {
                        Intent intent = new Intent(HotelLocationActivity.this, HotelBNavigatorActivity.class);
                        intent.putExtras(configParams);
                        startActivity(intent);

                    }

                    @Override
                    public void onJumpToDownloader() {
                    }
                });

    }

    /**
     * Truncates at the first dot without rounding: "356.78" becomes "356", and a string without a
     * dot is returned unchanged.
     */
    public String trimDecimal(String d) {

        return d.contains(".") ? d.substring(0, d.indexOf(".")) : d;

    }

    /**
     * Needs baiduMap, so it runs after the map is obtained in onCreate. The start point takes the
     * Intent values as they are, while the hotel point is converted before it is used for the end
     * point, the marker and the camera.
     */
    public void initData() {
        lat = getIntent().getDoubleExtra("Lat", 0);
        lng = getIntent().getDoubleExtra("Lng", 0);
        startLat = getIntent().getDoubleExtra("LatS", 0);
        startLng = getIntent().getDoubleExtra("LngS", 0);
        userAddress = getIntent().getStringExtra("userAddr");
        hotelName = getIntent().getStringExtra("hotelName");
        checkInDate = getIntent().getStringExtra("checkInDate");
        checkOutDate = getIntent().getStringExtra("checkOutDate");
        cityName = getIntent().getStringExtra("cityName");
        cityCode = getIntent().getIntExtra("cityCode", 0);
        hotelLatLng = new LatLng(lat, lng);
        LatLng latLngat = CommonUtils.convertCoordinate(hotelLatLng);
        startPoint = new BNaviPoint(startLng, startLat, userAddress, BNaviPoint.CoordinateType
                .BD09_MC);
        endPoint = new BNaviPoint(latLngat.longitude, latLngat.latitude, hotelName, BNaviPoint
                .CoordinateType.BD09_MC);
        addEndMarker(latLngat);
        // Centres the map on the converted hotel point at zoom 16.
        MapStatusUpdate hotelStatus = MapStatusUpdateFactory.newMapStatus(new
                MapStatus.Builder()
                .target(latLngat).zoom(16).build());

        baiduMap.setMapStatus(hotelStatus);
    }

    /**
     * Initialises the navigation engine through the overload that takes an LBSAuthManagerListener,
     * where a nonzero status marks failed authorisation.
     */
    public void initNavEngine() {
        BaiduNaviManager.getInstance().initEngine(this, getSdcardPath(),
                naviEngineInitListener,
                new LBSAuthManagerListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        if (0 != status) {
                            String result = "key校验失败, " + msg;
                        }

                    }
                });
    }

    /**
     * Creates hotelResults before the adapter and drawer listeners that read it, so it must run
     * before the drawer can open.
     */
    public void initViews() {
        hotelResults = new ArrayList<>();
        imageLoader = new ImageLoader(R.drawable.hotel_default, R.drawable.no_hotel);
        nearHotelAdapter = new BaseViewHolderAdapter<NearHotelResult.HotellistBean.BackInfoBean>(this, hotelResults, R.layout.hotel_near_item) {
            @Override
            public void convert(ViewHolder holder, NearHotelResult.HotellistBean.BackInfoBean backInfoBean) {
                RelativeLayout layout = (RelativeLayout) holder.getView(R.id.hotel_neat_item_layout);
                if (holder.getPosition() == selectedIndex) {
                    layout.setBackgroundColor(getResources().getColor(R.color.background2));

                } else {
                    layout.setBackgroundColor(getResources().getColor(R.color.White));
                }
                holder.setText(R.id.near_hotel_item_name, backInfoBean.getHotel_Name());
                holder.setText(R.id.near_hotel_item_address, backInfoBean.getHotel_Address());
                holder.setText(R.id.near_hotel_item_price, "" + backInfoBean.getDr_Amount());
                // With a rating of 4.5 and a distance of 356.78 the row reads "4.5分
                // 距离酒店直线距离<356米".
                holder.setText(R.id.near_hotel_item_distance, "" + backInfoBean.getRate_Comm() + "分 " + "距离酒店直线距离<" + (trimDecimal(backInfoBean.getDistance() + "") + "米"));
                holder.setText(R.id.near_hotel_item_type,CommonUtils.getHotelStarName(""+backInfoBean.getHotel_Star(),""+backInfoBean.getHotel_SBHStar()));

            }
        };

        hotelNearList.setAdapter(nearHotelAdapter);
        // Each handle tap slides the arrow text down from 0 to 360 pixels.
        handleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(nearHotelSelectImg, "translationY", 0, 360);
                animatorSet.play(objectAnimator);
                animatorSet.start();
            }
        });
        slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                // Only the first opening, with no cached results, sends a request; later openings
                // redraw the markers from hotelResults.
                if (hotelResults.size() <= 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    loadNearHotels();
                } else {
                    baiduMap.clear();

                    showNearHotels(hotelResults);
                }
                // The arrow text flips on open and close to show the drawer's direction.
                nearHotelSelectImg.setText("∨");
            }
        });

        slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                nearHotelSelectImg.setText("∧");
                // Closing removes the nearby-hotel markers and any info window and leaves only the
                // hotel's own marker.
                baiduMap.clear();

                addEndMarker(CommonUtils.convertCoordinate(hotelLatLng));
            }
        });

        hotelNearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Highlights the row, centres the map on that row's marker and opens its popup,
                // which also moves endPoint there.
                selectedIndex = i;
                nearHotelAdapter.notifyDataSetChanged();
                Marker marker = markers.get(i);
                MapStatusUpdate hotelStatus = MapStatusUpdateFactory.newLatLng(marker.getPosition());
                baiduMap.setMapStatus(hotelStatus);
                showMarkerInfo(marker);

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialised before setContentView inflates the layout that
        // contains the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_hotel_location);
        // Fills the @ViewInject fields; everything below uses them.
        x.view().inject(this);
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.getUiSettings().setCompassEnabled(false); // 隐藏指南针
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false); // 禁用俯视手势
        //初始化导航SDK引擎
        BaiduNaviManager.getInstance().initEngine(this, getSdcardPath(),
                naviEngineInitListener,
                API_KEY, keyVerifyListener);
        // initData needs baiduMap, and initViews must precede any drawer or list event.
        initData();
        initNavEngine();
        initViews();
        setMarkerClickListener();

    }

    @Override
    protected void onDestroy() {
        // Each lifecycle callback is forwarded to the MapView so the map pauses, resumes and frees
        // its resources with the activity.
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }


}
