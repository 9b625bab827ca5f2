/*
 * Shows one hotel's details and rooms and lets the user change the stay dates. onCreate starts
 * location tracking, shows a loading dialog and calls initData. initData reads the hotel from the
 * intent, sets up the room list with a policy footer, fills the header dates and calls
 * prepareSearch, which builds listRequest and posts it through loadRooms. A successful room reply
 * is stored in roomResult, drives bindHotelDetail and, when a main image exists, loadPictures.
 * Calendar results edit listRequest and reload the rooms, and the click handlers return early
 * while roomResult is still null.
 */
package com.veltavel.hotel.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.veltavel.R;
import com.veltavel.SBHApplication;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.GeocodeListener;
import com.veltavel.commen.util2.ImageLoader;
import com.veltavel.commen.entities.GeocodeEntity;
import com.veltavel.commen.widget.LoadingDialog;
import com.veltavel.hotel.adapter.HotelRoomExpandableAdapter;
import com.veltavel.hotel.entities.FacilityDetaileEntity;
import com.veltavel.hotel.entities.HotelListRequestEntity;
import com.veltavel.hotel.entities.HotelPictureLooperEntity;
import com.veltavel.hotel.entities.HotelPictureLooperResult;
import com.veltavel.hotel.entities.HotelQureyResultEntity;
import com.veltavel.hotel.entities.HotelRoomResultEntity;
import com.veltavel.hotel.entities.PictureLooperSonEntity;
import com.veltavel.main.activities.CalendarActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hotel_detail)
public class HotelDetailActivity extends BaseActivity implements GeocodeListener {
    @ViewInject(R.id.hotelName_detail)
    private TextView hotelNameText;
    @ViewInject(R.id.hotelDetail_meetingImg)
    private ImageView meetingImg;
    @ViewInject(R.id.hotelDetail_carStopImg)
    private ImageView carStopImg;
    @ViewInject(R.id.hotelDetail_wifiImg)
    private ImageView wifiImg;
    @ViewInject(R.id.hotelDetail_sweemImg)
    private ImageView swimImg;
    @ViewInject(R.id.hotelDetail_sportImg)
    private ImageView sportImg;
    @ViewInject(R.id.hotelImg_detail)
    private ImageView hotelImg;
    @ViewInject(R.id.hotelDetail_breakfastImg)
    private ImageView breakfastImg;
    @ViewInject(R.id.rankLevTV_detail)
    private TextView rankLevelText;
    @ViewInject(R.id.hotelAddr_detail)
    private TextView hotelAddrText;
    @ViewInject(R.id.endDate_hotelDetail)
    private TextView endDateText;
    @ViewInject(R.id.startDate_hotelDetail)
    private TextView startDateText;
    @ViewInject(R.id.hotel_detaile_days_num)
    private TextView daysNumText;
    @ViewInject(R.id.hotel_picture_num)
    private TextView pictureNumText;
    @ViewInject(R.id.facility_detaile_LL)
    private LinearLayout facilityLayout;
    @ViewInject(R.id.hotel_booking_state)
    private TextView bookingStateText;
    @ViewInject(R.id.rankgradeTV_detail)
    private TextView rankGradeText;

    /**
     * Built once in prepareSearch, then edited in place by calendar results and resent by
     * reloadRooms.
     */
    private HotelListRequestEntity listRequest;
    /**
     * The hotel passed in the "HotelInfo" extra; its name, dates and rating fill the header before
     * any network reply arrives.
     */
    private HotelQureyResultEntity.ListTEntity hotelEntity;

    /**
     * Shown in onCreate and dismissed when the geocode callback fires or a room load finishes.
     */
    private LoadingDialog addressResolver;
    /**
     * Stays null until the first reply whose code matches the success value; the click handlers
     * and the policy footer check it before reading its back info.
     */
    private HotelRoomResultEntity roomResult;
    /**
     * Replaced by a new instance on each successful picture reply and handed to the picture
     * viewer.
     */
    private PictureLooperSonEntity pictureData;

    /**
     * The shared client taken from the application object in initLocation.
     */
    public LocationClient locationClient;
    /**
     * userAddress comes from the geocode route; source comes from the "source" extra and is sent
     * as the flag in both the room request and the picture request.
     */
    public String userAddress, source;

    /**
     * Zero until onGeocodeResult runs; passed on to the location screen as the user's position.
     */
    public double longitude, latitude;

    @ViewInject(R.id.hotel_room_expand_list)
    private ExpandableListView roomExpandList;

    @ViewInject(R.id.hotelRoomListView)
    private ListView roomListView;

    @ViewInject(R.id.hotel_detaile_line)
    private View detailLine;

    private String[] starLevels = {"经济", "一星级", "二星级", "三星级", "四星级", "五星级"};

    private List<HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity> roomInfos = new ArrayList<HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity>();
    /**
     * Set by bindHotelDetail from the main image path; it decides whether pictures are fetched and
     * whether the picture screen opens.
     */
    private boolean hasPictures = false;
    HotelRoomExpandableAdapter roomAdapter;
    /**
     * These two codes tag the calendar launches, so onActivityResult knows which date came back.
     */
    private final static int CHECK_IN_REQUEST_CODE = 451;
    private final static int CHECK_OUT_REQUEST_CODE = 452;

    /**
     * Refilled on every bindHotelDetail call and sent to FacilityDetaileActivity; being an
     * ArrayList is what lets the cast to Serializable succeed.
     */
    private List<FacilityDetaileEntity> facilities = new ArrayList<FacilityDetaileEntity>();

    /***
     * 获取房间信息
     *
     * @param requestData
     */
    private synchronized void loadRooms(HotelListRequestEntity requestData) {
        // The login token is read with an empty-string default and attached to the request before
        // it is posted to the hotel detail endpoint.
        String userName = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (userName != null) {
            requestData.setUsertoken(userName);
        }
        String url = CommonUtils.buildUrl(UrlConstants.hotelDetailPath);

        HttpRequestHelper http = new HttpRequestHelper(this, url, requestData);
        http.postAs(HotelRoomResultEntity.class, new ResultCallback<HotelRoomResultEntity>() {
            @Override
            public void onSuccess(HotelRoomResultEntity result) {
                // The dialog is closed on every reply, whatever its code.
                addressResolver.dismiss();
                HotelRoomResultEntity roomResult = result;

                // Only this code counts as success; one other code shows a no-more-data toast, and
                // any other non-null reply goes to ResultMessages.
                if (roomResult != null && roomResult.getCode().equals("20020")) {
                    // The local variable shadows the field, so it is assigned to the field
                    // explicitly for the click handlers and onActivityResult.
                    HotelDetailActivity.this.roomResult = roomResult;

                    // bindHotelDetail must run before the hasPictures check below, because it is
                    // what sets that flag from the main image path.
                    bindHotelDetail();
                    // The list is cleared and refilled rather than replaced, because the adapter
                    // holds this same instance.
                    roomInfos.clear();
                    // A missing room list shows the booking-state notice; the addAll below then
                    // adds nothing, since the list was just cleared.
                    if (roomResult.getBackInfo().getRoomInfo() == null) {
                        bookingStateText.setVisibility(View.VISIBLE);
                    }

                    roomInfos.addAll(roomResult.getBackInfo().getRoomInfo() == null ? roomInfos
                            : roomResult.getBackInfo().getRoomInfo());
                    roomAdapter.notifyDataSetChanged();

                    // The request's city and dates are stamped onto the reply, so the adapter and
                    // the date checks in onActivityResult use the values actually sent.
                    roomResult.getBackInfo().setCity_Name(requestData.getCityname());
                    roomResult.getBackInfo().setCheckOutDate(requestData.getCheckoutdate());
                    roomResult.getBackInfo().setCheckInDate(requestData.getCheckdate());

                    roomAdapter.setRoomResult(roomResult);

                    roomAdapter.setFilter(roomResult.getBackInfo().getHotel_Introduce());
                    // These two views live in the footer built by initPolicyFooter, which initData
                    // runs before any load.
                    policyTimeText.setText(roomResult.getBackInfo().getHotelRegulation().getRul_ArrAndDep());
                    commitText.setText(roomResult.getBackInfo().getHotelRegulation().getRel_CheckIn());

                    // Replaces the rating that bindDates showed from the intent.
                    rankGradeText.setText(roomResult.getBackInfo().getRate_Comm() + "");
                    if (hasPictures) {
                        loadPictures();
                    } else {
                        // With no main image, the picture request is skipped and placeholder text
                        // stands in for the count.
                        pictureNumText.setText("无");
                    }
                } else if (roomResult != null && roomResult.getCode().equals("20015")) {

                    Toast.makeText(getApplicationContext(), "已经没有更多数据", Toast.LENGTH_SHORT).show();
                } else if ((roomResult != null && roomResult.getCode().equals("20015"))
                        || roomResult != null) {
                    ResultMessages.showResultError(HotelDetailActivity.this, roomResult);
                }

            }

            @Override
            public void onError(Throwable ex) {
                // A network failure also closes the dialog and asks the user to refresh.
                addressResolver.dismiss();
                Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
            }

        });
    }

    TextView policyTimeText, commitText;

    /**
     * 规则和承诺
     */
    private void initPolicyFooter() {
        // The footer is inflated without a parent and added below the rooms. initData calls this
        // before setAdapter, which is the order older ListView versions require for footers.
        View fooderView = LayoutInflater.from(this).inflate(R.layout.hotel_detaile_polic, null, false);
        policyTimeText = (TextView) fooderView.findViewById(R.id.hotel_detaile_policy_time);
        commitText = (TextView) fooderView.findViewById(R.id.hotel_detaile_commit);
        RelativeLayout policLayout = (RelativeLayout) fooderView.findViewById(R.id.hotel_polic_Rl);
        policLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before the first successful load does nothing.
                if (roomResult == null) return;
                Intent intent = new Intent(HotelDetailActivity.this, HotelPolicyActivity.class);
                intent.putExtra("policInfo", roomResult.getBackInfo().getHotelRegulation());
                startActivity(intent);
            }
        });
        roomExpandList.addFooterView(fooderView);
    }

    /**
     * Takes the shared LocationClient from the application, registers this activity as the
     * app-wide geocode listener and then starts the client; results arrive in onGeocodeResult.
     */
    private void initLocation() {
        //定位
        locationClient = ((SBHApplication) this.getApplication()).mLocationClient;
        ((SBHApplication) this.getApplication()).iGeocode = this;//全局静听
        locationClient.start();
    }

    /***
     * 图片
     */
    private synchronized void loadPictures() {
        // Builds a request for this hotel's images, with the same token and source flag as the
        // room request.
        HotelPictureLooperEntity requestData = new HotelPictureLooperEntity();

        String userName = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (userName != null) {
            requestData.setUsertoken(userName);
        }
        requestData.setHotelId(hotelEntity.getId());
        requestData.setFlag(source);
        String url = CommonUtils.buildUrl(UrlConstants.hotelImagesPath);

        HttpRequestHelper http = new HttpRequestHelper(this, url, requestData, false);
        http.postAs(HotelPictureLooperResult.class, new ResultCallback<HotelPictureLooperResult>() {
            @Override
            public void onSuccess(HotelPictureLooperResult result) {
                if (result != null && result.getCode().equals("20020")) {
                    pictureData = new PictureLooperSonEntity();
                    // Each image is sorted by its type: values 2, 6, 5 and 4 go to the lobby,
                    // guest-room, recreation and restaurant lists, and any other value falls into
                    // the exterior list.
                    for (int index = 0; index < result.getBackInfo().size(); index++) {
                        HotelPictureLooperResult.BackInfoEntity temp = result.getBackInfo().get(index);
                        switch (temp.getImage_Type()) {
                            case 2:
                                pictureData.getmLobbyView().add(temp);
                                break;
                            case 6:
                                pictureData.getmGuestRoom().add(temp);
                                break;
                            case 5:
                                pictureData.getmRecreationalFacility().add(temp);
                                break;
                            case 4:
                                pictureData.getmRestaurant().add(temp);
                                break;
                            default:
                                pictureData.getmExteriorView().add(temp);
                        }
                    }
                    // The count shown is the total number of images across all lists.
                    pictureNumText.setText(result.getBackInfo().size() + "张");

                }
            }

            @Override
            public void onError(Throwable ex) {
                Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Opens the calendar at the current check-in from listRequest; the picked date returns under
     * CHECK_IN_REQUEST_CODE.
     */
    @Event(R.id.startDate_hotelDetail)
    private void checkInDate(View view) {
        Intent intent = new Intent(HotelDetailActivity.this, CalendarActivity.class);
        intent.putExtra("date", DateUtils.parseDate(listRequest.getCheckdate()));
        intent.putExtra("whichEndDate", "hotel");
        startActivityForResult(intent, CHECK_IN_REQUEST_CODE);
    }


    /***
     * 离开日期点
     *
     * @param v
     */
    @Event(R.id.endDate_hotelDetail)
    private void checkOutDateListener(View v) {
        Intent intent = new Intent(HotelDetailActivity.this, CalendarActivity.class);
        // The label depends on whether check-in and check-out in listRequest fall on the same
        // date: equal dates pick the first label, otherwise the second.
        intent.putExtra("date_lable",  (DateUtils.parseDate(listRequest.getCheckdate())).
                compareTo(DateUtils.parseDate(listRequest.getCheckoutdate())) == 0
                ? "往返" : "离店");
        intent.putExtra("date", DateUtils.parseDate(listRequest.getCheckoutdate()));
        // The check-in goes along as a raw string, next to the check-out passed as a Date.
        intent.putExtra("start_date", listRequest.getCheckdate());
        intent.putExtra("whichEndDate", "hotel");
        startActivityForResult(intent, CHECK_OUT_REQUEST_CODE);
    }


    /***
     * 酒店位置
     *
     * @param v
     */
    @Event({R.id.hotelAddr_detail, R.id.hotelAddr_detail_imageView})
    private void detaileAddrMap(View v) {
        // Nothing opens until the room reply has arrived, since the hotel coordinates come from
        // it.
        if (roomResult == null) return;
        Intent intent = new Intent(HotelDetailActivity.this, HotelLocationActivity.class);
        intent.putExtra("Lat", roomResult.getBackInfo().getHotel_Lng());
        intent.putExtra("Lng", roomResult.getBackInfo().getHotel_Lat());
        intent.putExtra("hotelName", hotelEntity.getHotel_Name());
        intent.putExtra("hotelId", hotelEntity.getId());
        intent.putExtra("checkInDate", hotelEntity.getCheckInDate());
        intent.putExtra("checkOutDate", hotelEntity.getCheckOutDate());
        intent.putExtra("cityName", hotelEntity.getCity_Name());
        intent.putExtra("cityCode", hotelEntity.getCity_Code());
        // The user's position from the geocode callback; it is zero and null if no location has
        // arrived yet.
        intent.putExtra("LatS", latitude);
        intent.putExtra("LngS", longitude);
        intent.putExtra("userAddr", userAddress);
        startActivity(intent);
    }

    @Event(R.id.hotel_detaile_facility_ll)
    private void facilityDetaileListener(View view) {
        // Sends the facility list built in bindHotelDetail and the introduction, with null
        // replaced by an empty string for the HTML rendering on the next screen.
        if (roomResult == null) return;
        Intent intent = new Intent(HotelDetailActivity.this, FacilityDetaileActivity.class);
        intent.putExtra("facilityData", (Serializable) facilities);
        intent.putExtra("hotelInfo", roomResult.getBackInfo().getHotel_Introduce()==null?"":roomResult.getBackInfo().getHotel_Introduce());
        startActivity(intent);
    }

    /**
     * 图片
     */
    @Event(R.id.hotel_detaile_picture_rl)
    private void pictureLooperListener(View view) {
        // hasPictures comes from the main image path checked in bindHotelDetail, while pictureData
        // is filled later by loadPictures.
        if (hasPictures) {
            Intent pictureIntent = new Intent(HotelDetailActivity.this, HotelPictureLooperActivity.class);
            pictureIntent.putExtra("hotel_picture", pictureData);
            startActivity(pictureIntent);
        } else {
            ToastHelper.showToast(this, "该酒店暂时没有上传图片");
        }
    }

    /**
     * Fills the address, main image, star name and facility icons from roomResult, which must
     * already be set; loadRooms calls it on each successful reply.
     */
    public void bindHotelDetail() {

        hotelAddrText.setText(roomResult.getBackInfo().getHotel_Address());

        String picPath = roomResult.getBackInfo().getHotel_Image();
        // The literal text "null" is treated like an empty or missing path.
        if (picPath != null && picPath.length() > 0 && !picPath.equals("null")) {
            hasPictures = true;
            ImageLoader loader = new ImageLoader(R.drawable.hotel_default, R.drawable.no_hotel);
            // The stored path is appended to the image base URL before loading.
            loader.displayImage(hotelImg, UrlConstants.serviceImage100Url + picPath);
        } else {
            hasPictures = false;
            hotelImg.setImageResource(R.drawable.no_hotel);
        }

        rankLevelText.setText(CommonUtils.getHotelStarName(roomResult.getBackInfo().getHotel_Star() + "", roomResult.getBackInfo().getHotel_SBHStar() + ""));
        // Cleared first, so repeated reloads do not add a facility twice.
        facilities.clear();
        // With no facility info, no icons are shown and the list stays empty.
        if (roomResult.getBackInfo().getHotFacilityInfo() != null) {
            if (roomResult.getBackInfo().getHotFacilityInfo().getHHF_IsFreeWifi()) {
                wifiImg.setVisibility(View.VISIBLE);
                facilities.add(new FacilityDetaileEntity("WIFI无线上网", R.drawable.wifi_icon));
            }
            if (roomResult.getBackInfo().getHotFacilityInfo().getHHF_IsFreeNetWork()) {
                // Wired network adds a list entry but reveals no header icon of its own.
                facilities.add(new FacilityDetaileEntity( "免费有线",R.drawable.wifi_icon));
            }
            if (roomResult.getBackInfo().getHotFacilityInfo().getHHF_IsCarPark()) {
                carStopImg.setVisibility(View.VISIBLE);
                facilities.add(new FacilityDetaileEntity("收费停车", R.drawable.tingchecheng_icon));

            }
            if (roomResult.getBackInfo().getHotFacilityInfo().getHHF_IsConference()) {
                meetingImg.setVisibility(View.VISIBLE);
                facilities.add(new FacilityDetaileEntity("会议室", R.drawable.huiyishi_icon));
            }
            if (roomResult.getBackInfo().getHotFacilityInfo().getHHF_IsBreakfast()) {
                breakfastImg.setVisibility(View.VISIBLE);
                facilities.add(new FacilityDetaileEntity("餐厅", R.drawable.canting_icon));
            }
            if (roomResult.getBackInfo().getHotFacilityInfo().getHHF_IsAirportShuttle()) {
                // The airport-shuttle flag reveals the view held in swimImg.
                swimImg.setVisibility(View.VISIBLE);
                facilities.add(new FacilityDetaileEntity("接送机", R.drawable.jiesong));
            }
            // The divider and the facility row appear only when at least one flag was set.
            if(facilities.size()>0){
                detailLine.setVisibility(View.VISIBLE);
                facilityLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onGeocodeResult(GeocodeEntity entity) {
        // Kept for detaileAddrMap, which forwards them to the location screen.
        latitude = entity.getLatitude();
        longitude = entity.getLongitude();
        userAddress = entity.getRoute();

        // The dialog shown in onCreate also closes here once a location arrives.
        addressResolver.dismiss();
    }


    /**
     * 默认加载数据
     *
     * @param entity
     */
    public void prepareSearch(HotelQureyResultEntity.ListTEntity entity) {


        // Copies the dates, city, hotel id and source flag from the given hotel; listRequest is
        // kept, so later date changes can edit and resend it.
        listRequest = new HotelListRequestEntity();
        listRequest.setCheckdate(entity.getCheckInDate());
        listRequest.setCheckoutdate(entity.getCheckOutDate());
        // The city code is turned into a string by concatenation.
        listRequest.setCitycode("" + entity.getCity_Code());

        listRequest.setCityname(entity.getCity_Name());
        listRequest.setHotelId(entity.getId());
        listRequest.setFlag(source);


        loadRooms(listRequest);

    }

    /***
     * 重新刷新
     */
    public void reloadRooms() {
        // Resends listRequest as it stands after any date edits.
        loadRooms(listRequest);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Must be read before the adapter and footer are set up, because bindDates and
        // prepareSearch both depend on it.
        hotelEntity = (HotelQureyResultEntity.ListTEntity) intent.getSerializableExtra("HotelInfo");
        source = intent.getStringExtra("source");
        // The adapter wraps roomInfos itself, which is why loadRooms refills that list in place.
        roomAdapter = new HotelRoomExpandableAdapter(this, roomInfos);

        initPolicyFooter();

        roomExpandList.setAdapter(roomAdapter);

        // The header is filled from the intent first; the network reply fills the rest.
        bindDates();
        prepareSearch(hotelEntity);
    }

    @Override
    public void bindDates() {
        // Without a hotel in the intent, the header is left empty.
        if (hotelEntity == null)
            return;

        startDateText.setText("入住:" + CommonUtils.formatMonthDay(hotelEntity.getCheckInDate()));
        endDateText.setText("离店:" + CommonUtils.formatMonthDay(hotelEntity.getCheckOutDate()));
        // Dashes are stripped, so daysBetween gets compact strings: yyyy-MM-dd becomes yyyyMMdd.
        daysNumText.setText("共" + CommonUtils.daysBetween(
                hotelEntity.getCheckInDate().replace("-", ""),
                hotelEntity.getCheckOutDate().replace("-", "")) + "晚");

        hotelNameText.setText(hotelEntity.getHotel_Name());
        rankGradeText.setText(hotelEntity.getRate_Comm() + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled calendar leaves the dates and rooms unchanged.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case CHECK_IN_REQUEST_CODE:
                if (data == null)
                    return;

                // The date arrives as yyyy-MM-dd, so split("-") gives year, month and day at
                // indexes 0, 1 and 2.
                String checkinDate = data.getStringExtra("DATE");

                // Nights are counted against the check-out stamped onto the last successful reply,
                // not the one in listRequest.
                int days = CommonUtils.daysBetween(
                        checkinDate.replace("-", ""),
                        roomResult.getBackInfo().getCheckOutDate().replace("-", ""));
                startDateText.setText("入住:" + checkinDate.split("-")[1] + "月" + checkinDate.split("-")[2] + "日");
                // A check-in on or after that check-out would give zero or fewer nights, so
                // check-out moves to the day after check-in. For example, picking the same day as
                // the check-out gives days 0; check-out then becomes the next day and days becomes
                // 1.
                if (days <= 0) {

                    Date date = DateUtils.parseDate(checkinDate);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 1);
                    String endDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");

                    endDateText.setText("离店:" + endDate.split("-")[1] + "月" + endDate.split("-")[2] + "日");

                    days = 1;
                    daysNumText.setText("共" + days + "晚");

                    listRequest.setCheckdate(checkinDate);
                    listRequest.setCheckoutdate(endDate);
                } else {
                    // Otherwise only the check-in changes, and the existing check-out stays.
                    listRequest.setCheckdate(checkinDate);
                    daysNumText.setText("共" + days + "晚");
                }

                // Either branch resends the request, so the rooms match the new dates.
                reloadRooms();

                break;
            case CHECK_OUT_REQUEST_CODE:

                if (data == null)
                    return;

                String checkoutDate = data.getStringExtra("DATE");
                endDateText.setText("离店:" + checkoutDate.split("-")[1] + "月" + checkoutDate.split("-")[2] + "日");

                // Nights here use the check-in from the last successful reply.
                int checkoutDays = CommonUtils.daysBetween(
                        roomResult.getBackInfo().getCheckInDate().replace("-", ""),
                        checkoutDate.replace("-", ""));
                daysNumText.setText("共" + checkoutDays + "晚");

                listRequest.setCheckoutdate(checkoutDate);

                // listRequest now carries the new check-out, and the rooms are fetched again.
                reloadRooms();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("酒店详情");

        // Location starts and the dialog is shown before initData sends the first room request, so
        // the dialog covers that load.
        initLocation();

        addressResolver = new LoadingDialog(HotelDetailActivity.this, "");
        addressResolver.show();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
