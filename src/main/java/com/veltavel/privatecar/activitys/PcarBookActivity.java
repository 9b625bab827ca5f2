/*
 * Drives a car-booking screen with three service modes held in serviceMode: 0 for an ordinary
 * dispatch, 1 for airport pickup and 2 for airport drop-off, switched by the top tabs with a
 * sliding cursor animation. On creation it starts Tencent location updates, which are removed
 * after the first successful fix. That fix's city goes through BookingApi to become a short code,
 * and then a list of car types with starting prices shown in a cover-flow. Address, city,
 * passenger and flight pickers return through onActivityResult, which writes coordinates into
 * plain string fields for mode 0 or into orderEntity and estimatedEntity for modes 1 and 2, and
 * then asks for new prices. BookingApi answers arrive in the listener fields, which overwrite
 * carTypes, carType, estimatedPrice and dynamicMd5; the book button reads these, validates the
 * form and posts one order request.
 */
package com.veltavel.privatecar.activitys;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePopupWindow;
import com.bigkoo.pickerview.lib.WheelTime;
import com.fancycoverlibary.FancyCoverFlow;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.display.DensityUtil2;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.enums.SelectCityTitle;
import com.veltavel.hotel.entities.UserLocationEntity;
import com.veltavel.main.activities.SelectCityActivity;
import com.veltavel.privatecar.adapters.CarTypeAdapter;
import com.veltavel.privatecar.callbacks.CarTypeListCallback;
import com.veltavel.privatecar.callbacks.CarTypeListListener;
import com.veltavel.privatecar.callbacks.ChooseAddrCallback;
import com.veltavel.privatecar.callbacks.StringCallback;
import com.veltavel.privatecar.booking.BookingApi;
import com.veltavel.privatecar.booking.CoordinateTypes;
import com.veltavel.privatecar.entities.ChooseFlightNoResult;
import com.veltavel.privatecar.entities.CreateOrderResult;
import com.veltavel.privatecar.entities.PcarCarPriceEntity;
import com.veltavel.privatecar.entities.PcarCitySelectResult;
import com.veltavel.privatecar.entities.PcarPsgEntity;
import com.veltavel.privatecar.entities.PcarSumbitOrderReqEntity;
import com.veltavel.privatecar.entities.Place_dataEntity;
import com.veltavel.privatecar.entities.TransferChooseAddrResult;
import com.veltavel.privatecar.entities.TransferEstimatedEntity;
import com.veltavel.privatecar.entities.YdCarTypeEntity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pcar_book)
public class PcarBookActivity extends BaseActivity implements TencentLocationListener {

    /**
     * Passed to carTypeAdapter when it is built; both car-type listeners clear and refill this
     * same list in place and then call notifyDataSetChanged, and the cover-flow selection handler
     * indexes into it.
     */
    private List<YdCarTypeEntity> carTypes = new ArrayList<>();
    private List<PcarCarPriceEntity> carPrices = new ArrayList<>();
    /**
     * Suffix beside the price text, set to "起" (from) when a starting price is shown. It is
     * toggled against balanceText: visible while the route has no usable end, hidden once a
     * destination or a priced route exists.
     */
    @ViewInject(R.id.tempTV)
    private TextView tempText;
    @ViewInject(R.id.yueTV)
    private TextView balanceText;
    @ViewInject(R.id.carStartCity)
    private TextView startCityText;
    @ViewInject(R.id.carEndCity)
    private TextView endCityText;
    //开始时间
    @ViewInject(R.id.book_start_time)
    private TextView startTimeText;
    @ViewInject(R.id.book_start_time_value)
    private TextView startTimeValueText;
    @ViewInject(R.id.carTypeLayout)
    private FancyCoverFlow carTypeFlow;
    @ViewInject(R.id.carStartCityLayout)
    private LinearLayout startCityLayout;
    @ViewInject(R.id.pcar_book_jieji_line)
    private View jiejiLine;
    @ViewInject(R.id.pcar_chooseTime)
    private LinearLayout chooseTimeLayout;
    @ViewInject(R.id.carEndCityLayout)
    private LinearLayout endCityLayout;
    @ViewInject(R.id.pcarPrice)
    private TextView priceText;
    @ViewInject(R.id.pcarPsgNameET)
    private EditText psgNameEdit;
    @ViewInject(R.id.pcarSelPsgBtn)
    private ImageView selectPsgButton;
    @ViewInject(R.id.pcarPsgPhoneET)
    private EditText psgPhoneEdit;
    // 用车类型布局
    @ViewInject(R.id.pcar_choosePro)
    private RadioGroup usageRadioGroup;
    // 其他
    @ViewInject(R.id.otherRadioBtn)
    private RadioButton otherRadioButton;
    // 出差
    @ViewInject(R.id.depRadioBtn)
    private RadioButton depRadioButton;
    @ViewInject(R.id.pcarPayCenter)
    private EditText costCenterEdit;
    @ViewInject(R.id.pcarPayReason)
    private TextView reasonText;
    @ViewInject(R.id.pcar_pay_type)
    private TextView payTypeText;

    //顶部横向滑动条
    @ViewInject(R.id.pcar_curse)
    private ImageView cursorImage;
    //接机航班号选择区域
    @ViewInject(R.id.pcar_jieji_flight_no_layout)
    private LinearLayout flightNoLayout;
    //顶部“立即用车”单选
    @ViewInject(R.id.pcar_liji_usercar)
    private RadioButton immediateRadioButton;
    //接机航班号
    @ViewInject(R.id.pcar_jieji_flight_number)
    private TextView flightNumberText;
    // title地区
    private TextView locationTitle;
    // 弹出选择用车事由
    private PopupWindow reasonPopup;
    // 车型
    private CarTypeAdapter carTypeAdapter;
    // 选中第几个
    private int selectedCarIndex;
    /**
     * Set on every city picker result, but cityPicked only turns true when the picked name differs
     * from currentCity. Its coordinates are read by cityListener and by the start-address picker
     * while cityPicked is set.
     */
    private PcarCitySelectResult selectedCity;
    // 网约车服务接口
    private BookingApi pcarApi;
    // 定位服务的客户端
    private TencentLocationManager locationManager;
    // 上一次定位结果
    private TencentLocation currentLocation;
    // 定位参数信息
    private String locationInfo;
    //选择出发时间
    private TimePopupWindow timePopup;
    //临时存放区域定位城市
    private String locatedCity;
    //移动动画
    private TranslateAnimation arrowAnimation;
    //派车单请求实体
    private PcarSumbitOrderReqEntity orderEntity;
    //预估价格的请求实体
    private TransferEstimatedEntity estimatedEntity;

    /**
     * Turns the picked date into pickupTime and into the start-time label. The label text is what
     * later decides between the "now" and "reserved" paths in both submit methods and in the route
     * queries.
     */
    TimePopupWindow.OnTimeSelectListener timeListener = new TimePopupWindow.OnTimeSelectListener() {


        @Override
        public void onTimeSelect(Date date) {

            // Whole days between today's device date and the date part of the picked value, both
            // reduced to yyyyMMdd digits so the comparison ignores the time of day; a pick on the
            // following day gives 1.
            int day = CommonUtils.daysBetween(DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyyMMdd") ,WheelTime.dateFormat.format(date).split(" ")[0].replace("-", ""));


            // When the device clock disagrees with the server, only the time of day is taken from
            // the picker, and the date comes from the server date. Day 0 keeps the server date,
            // day 1 adds one day, and any other value adds two. For example, tomorrow at 09:30
            // becomes the server date plus one day, joined with 09:30.
            if(serverTimeMismatch ){
                if(day == 0){

                    pickupTime = serverTime.split(" ")[0]+" "+ WheelTime.dateFormat.format(date).split(" ")[1];

                }else if(day ==1){
                    pickupTime = DateUtils.formatDate(DateUtils.addDays(DateUtils.parseDateTime(serverTime),1),"yyyy-MM-dd HH:mm:ss").split(" ")[0]+" "+ WheelTime.dateFormat.format(date).split(" ")[1];
                }else {
                    pickupTime = DateUtils.formatDate(DateUtils.addDays(DateUtils.parseDateTime(serverTime),2),"yyyy-MM-dd HH:mm:ss").split(" ")[0]+" "+ WheelTime.dateFormat.format(date).split(" ")[1];

                }
            }else {
                // With matching clocks the picked value is used as it is.
                pickupTime = WheelTime.dateFormat.format(date);
            }

            // Minutes between the picked moment and the device clock, truncated by integer
            // division. A pick of 14:20 when the device reads 14:00 gives 20, below 30, so the
            // label shows "现在" (now) even though pickupTime holds 14:20, and submitting will use
            // now plus five minutes instead.
            if (((date.getTime() - DateUtils.getCurrentDate().getTime() ) / (1000 * 60)) >= 30) {
                // Labels read today, tomorrow or the day after, followed by the time part of
                // pickupTime; any day value other than 0 or 1 is labelled as the day after.
                if(day == 0){
                    startTimeText.setText("今天" + " " + pickupTime.split(" ")[1]);
                }else if(day == 1){
                    startTimeText.setText("明天" + " " + pickupTime.split(" ")[1]);
                }else {
                    startTimeText.setText("后天" + " " + pickupTime.split(" ")[1]);
                }

            } else {
                startTimeText.setText("现在");
            }
        }
    };
    //服务器时间和北京时间是否相符
    private boolean serverTimeMismatch;
    //服务器时间
    private String serverTime;
    // 定位成功后请求该城市是否开通专车
    StringCallback cityListener = new StringCallback() {
        // Receives the short city code from queryShortName and chooses which car-type query to
        // run. With a destination it prices the whole route at pickupTime; otherwise it lists car
        // types around a single point at the current device time.
        @Override
        public void onResult(String locationResult) {

            cityCode = locationResult;
            LogUtil.d("城市简写:" + cityCode);
            // The "now" label sends pickupTime unchanged, while a reserved time gets ":00"
            // appended. This is the same rule the address pickers in onActivityResult use for
            // their route queries.
            if (endPicked) {
                if (startTimeText.getText().toString().equals("现在")) {
                    // 请求开通该城市的网约车
                    pcarApi.queryCarTypesByRouteTime(currentCity
                            , cityCode, startLat, startLng, endLat, endLng, pickupTime);
                } else {
                    // 请求开通该城市的网约车
                    pcarApi.queryCarTypesByRouteTime(currentCity
                            , cityCode, startLat, startLng, endLat, endLng, pickupTime +":00");
                }
            } else {
                // After a manual city change the start point is the picked city's own coordinates,
                // because startLat and startLng were cleared when the city changed.
                if (cityPicked) {
                    pcarApi.queryCarTypesByRoute(currentCity
                            , cityCode, selectedCity.getLat(), selectedCity.getLng(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                } else {

                    pcarApi.queryCarTypesByRoute(currentCity
                            , cityCode, startLat, startLng, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
            }
        }
    };

    // 专车网约车资源的回调
    CarTypeListListener carTypeListener = new CarTypeListListener() {
        // Reads the entry at selectedCarIndex with no range check, so the list it receives must be
        // longer than that index. It also moves the cover-flow to that index, so the visible card
        // matches the price and carType it stores.
        @Override
        public void onCarTypesLoaded(List<YdCarTypeEntity> types) {
            carTypes.clear();
            carTypes.addAll(types);
            carTypeAdapter.notifyDataSetChanged();
            carTypeFlow.setSelection(selectedCarIndex);
            estimatedPrice = carTypes.get(selectedCarIndex).getStartPrice() + "";
            priceText.setText("" + estimatedPrice + "元");
            tempText.setText("起");
            carType = carTypes.get(selectedCarIndex).getCarType();

        }
    };
    // 专车网约车订单价格的回调
    CarTypeListCallback carPriceListener = new CarTypeListCallback() {
        // Refreshes the list after a priced query. It keeps the current selection when it is still
        // in range, and otherwise falls back to the first entry: with three types and
        // selectedCarIndex 4, index 0 supplies the price, car type and dynamic hash. An empty list
        // leaves the previous estimatedPrice in place.
        @Override
        public void onCarTypesLoaded(List<YdCarTypeEntity> types) {
            carTypes.clear();
            carTypes.addAll(types);
            carTypeAdapter.notifyDataSetChanged();
            if (carTypes.size() >= 0 && carTypes.size() > selectedCarIndex) {
                estimatedPrice = carTypes.get(selectedCarIndex).getStartPrice() + "";
                carType = carTypes.get(selectedCarIndex).getCarType();
                // A missing dynamic hash is stored as an empty string, so the order request never
                // carries null in that field.
                dynamicMd5 = StringUtils2.isEmpty(carTypes.get(selectedCarIndex).getDynamic_md5())?"":carTypes.get(selectedCarIndex).getDynamic_md5();
            } else if (!carTypes.isEmpty()) {
                estimatedPrice = carTypes.get(0).getStartPrice() + "";
                carType = carTypes.get(0).getCarType();
                dynamicMd5 = StringUtils2.isEmpty(carTypes.get(0).getDynamic_md5())?"":carTypes.get(0).getDynamic_md5();
            }
            priceText.setText("" + estimatedPrice + "元");
        }
    };
    //机场信息的回调
    private TransferChooseAddrResult airportResult = null;
    /**
     * Handles the answer to queryAirports. A result is cached in airportResult, so later tab
     * switches can refill addresses without a new request.
     */
    ChooseAddrCallback airportListener = new ChooseAddrCallback() {
        @Override
        public void onAddressChosen(TransferChooseAddrResult addrResult) {
            if (addrResult != null) {
                airportResult = addrResult;
                fillAirportAddress(airportResult);
            } else {

                // A null result means the city has no airport. Confirming switches back to the
                // immediate-ride tab and restores the dispatch addresses; cancelling closes the
                // whole screen.
                DialogUtil.showConfirmNoCancel(PcarBookActivity.this, "该城市暂无机场", "立即叫车", "返回", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        immediateRadioButton.setChecked(true);
                        resetPlaces();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            }
        }
    };

    /**
     * Returns the screen to dispatch mode 0. It hides the flight-number row, restores the
     * start-time caption, and shows the dispatch start and end names that survived in the string
     * fields, or placeholders when none are set.
     */
    private void resetPlaces(){
        int mode = serviceMode;
        if (mode != 0) {
            // Slides the cursor from the current tab's offset back to 0. In mode 2 with arrowWidth
            // 180 px it animates from 360 to 0; it is skipped when already in mode 0, so no
            // animation replays.
            arrowAnimation = new TranslateAnimation(mode * arrowWidth, 0, 0, 0);
            arrowAnimation.setFillAfter(true);
            arrowAnimation.setDuration(300);
            cursorImage.startAnimation(arrowAnimation);
        }

        serviceMode = 0;
        flightNoLayout.setVisibility(View.GONE);
        jiejiLine.setVisibility(View.GONE);
        startTimeValueText.setText("出发时间 : ");
        // Asks again for the short code, with "市" (city) removed, so that cityListener reloads
        // dispatch car types for the stored start and end.
        pcarApi.queryShortName(currentCity.replace("市",""));
        // The start label depends only on startLat; the end label and the price-suffix swap depend
        // only on endLat.
        if(StringUtils2.isEmpty(startLat) && StringUtils2.isEmpty(startLng)){
            startCityText.setText("出发地");
            endCityText.setText("目的地");
        }else {
            if(!StringUtils2.isEmpty(startLat)){
                startCityText.setText(startName);
            }else {
                startCityText.setText("出发地");
            }
            if(StringUtils2.isEmpty(endLat)){
                endCityText.setText("目的地");
                tempText.setVisibility(View.VISIBLE);
                balanceText.setVisibility(View.GONE);
            }else {

                endCityText.setText(endName);
            }
        }
    }

    /**
     * 提交订单服务接口
     */
    private void submitOrder(PcarSumbitOrderReqEntity requestEntity) {
        // Posts the finished request and routes on the server's result code. Only "20027" counts
        // as success; it opens the dispatch progress screen with the first passenger, both
        // addresses, the server order id and number, and the riding date.
        HttpRequestHelper helper = new HttpRequestHelper(this
                , CommonUtils.buildUrl(UrlConstants.zcOrderSubmitPath)
                , requestEntity);
        helper.postAs(CreateOrderResult.class, new ResultCallback<CreateOrderResult>() {
            @Override
            public void onSuccess(CreateOrderResult orderResult) {
                // Code "20036" means the chosen time slot is not bookable. Every other outcome,
                // including a null result, goes to ResultMessages.showResultError.
                if (orderResult != null && orderResult.getCode().equals("20027")) {
                    Intent sendCarIntent = new Intent(PcarBookActivity.this, PrivaterSendCarActivity.class);
                    sendCarIntent.putExtra("passenger_phone", requestEntity.getPassengers().get(0).getPassengermobile());
                    sendCarIntent.putExtra("passengerName", requestEntity.getPassengers().get(0).getPassengername());
                    sendCarIntent.putExtra("strAddr", requestEntity.getStartname());
                    sendCarIntent.putExtra("endAddr", requestEntity.getEndname());
                    sendCarIntent.putExtra("order_id", orderResult.getOrderid());
                    sendCarIntent.putExtra("order_no", orderResult.getOrderno());
                    sendCarIntent.putExtra("useTime", requestEntity.getRidingdate());
                    // The title on the next screen follows the mode that was active when the
                    // response arrived: dispatch, pickup or drop-off.
                    sendCarIntent.putExtra("title", serviceMode == 0 ? "派车" : serviceMode == 1 ? "接机" : "送机");
                    // Started for a result under requestSendCar (109), so onActivityResult can
                    // close this screen when the dispatch screen asks it to.
                    startActivityForResult(sendCarIntent, requestSendCar);
                } else if  (orderResult != null && orderResult.getCode().equals("20036")) {
                    DialogUtil.showInfo(PcarBookActivity.this, "暂不支持该时间段预约用车");
                }else {
                    ResultMessages.showResultError(PcarBookActivity.this, orderResult);
                }
            }

            @Override
            public void onError(Throwable ex) {
                DialogUtil.showInfo(PcarBookActivity.this, "网络不给力哦！");
            }
        });
    }


    // 根据机场信息填充接送机的出发地和目的地
    private void fillAirportAddress(TransferChooseAddrResult result) {
        // Fills the transfer request from the cached airport data, using only the first airport of
        // the city. orderEntity and estimatedEntity must already exist; the pickup and drop-off
        // taps create them.
        orderEntity.setCityid("" + this.airportResult.getData().getCityId());
        estimatedEntity.setCityId("" + this.airportResult.getData().getCityId());
        // Pickup: the airport becomes the start and the end is cleared in both requests. Prices
        // are then listed by city with service code "01", because there is no end point to
        // estimate against yet.
        if (serviceMode == 1) {
            // 接机
            startCityText.setText(result.getData().getAirports().get(0).getAirportName());
            endCityText.setText("目的地");
            tempText.setVisibility(View.VISIBLE);
            balanceText.setVisibility(View.GONE);
            pcarApi.queryCarTypes("" + result.getData().getCityId(), "01");
            estimatedEntity.setBookingStartPointLa(this.airportResult.getData().getAirports().get(0).getLatitude());
            estimatedEntity.setBookingStartPointLo(this.airportResult.getData().getAirports().get(0).getLongitude());
            estimatedEntity.setBookingEndPointLa("");
            estimatedEntity.setBookingEndPointLo("");

            orderEntity.setFlat(this.airportResult.getData().getAirports().get(0).getLatitude());
            orderEntity.setFlng(this.airportResult.getData().getAirports().get(0).getLongitude());
            orderEntity.setStartaddress(this.airportResult.getData().getAirports().get(0).getAirportName());
            orderEntity.setStartname(this.airportResult.getData().getAirports().get(0).getAirportName());
            orderEntity.setTlat("");
            orderEntity.setTlng("");
            orderEntity.setEndaddress("");
            orderEntity.setEndname("");
        } else {
            // 送机
            endCityText.setText(result.getData().getAirports().get(0).getAirportName());
            // Drop-off: the located start is kept only when no other city was picked, or when the
            // picked city, with "市" removed, equals the located city. Otherwise the start is
            // cleared, since the located coordinates belong to another city.
            if (cityPicked && (selectedCity == null || !selectedCity.getCityname().replace("市","").equals(locatedCity))) {
                startCityText.setText("出发地");
                estimatedEntity.setBookingStartPointLa("");
                estimatedEntity.setBookingStartPointLo("");
                tempText.setVisibility(View.VISIBLE);
                balanceText.setVisibility(View.GONE);
                orderEntity.setFlat("");
                orderEntity.setFlng("");
                orderEntity.setStartaddress("");
                orderEntity.setStartname("");
            } else {
                estimatedEntity.setBookingStartPointLa(startLat);
                estimatedEntity.setBookingStartPointLo(startLng);
                startCityText.setText(startName);
                tempText.setVisibility(View.GONE);
                balanceText.setVisibility(View.VISIBLE);
                orderEntity.setFlat(startLat);
                orderEntity.setFlng(startLng);
                orderEntity.setStartaddress(startName);
                // The order's start name receives startAddress while its start address receives
                // startName; submitOrder later shows the start name on the next screen.
                orderEntity.setStartname(startAddress);
            }
            estimatedEntity.setBookingEndPointLa(this.airportResult.getData().getAirports().get(0).getLatitude());
            estimatedEntity.setBookingEndPointLo(this.airportResult.getData().getAirports().get(0).getLongitude());
            // With no start point yet, only the city's drop-off car list ("02") can be shown. Once
            // a start exists, a full route estimate is requested instead.
            if (StringUtils2.isEmpty(estimatedEntity.getBookingStartPointLa())) {
                pcarApi.queryCarTypes("" + result.getData().getCityId(), "02");
            } else {
                pcarApi.queryEstimatedPrice(estimatedEntity);
            }
            orderEntity.setTlat(this.airportResult.getData().getAirports().get(0).getLatitude());
            orderEntity.setTlng(this.airportResult.getData().getAirports().get(0).getLongitude());
            orderEntity.setEndaddress(this.airportResult.getData().getAirports().get(0).getAirportName());
            orderEntity.setEndname(this.airportResult.getData().getAirports().get(0).getAirportName());
        }
    }

    /**
     * Choices shown in the reason popup; the first one is the default put into reasonText by
     * initViews, and Arrays.asList gives a fixed-size list.
     */
    private List<String> reasonList = Arrays.asList(new String[]{"日常外出", "加班用车", "代客户叫车", "其他"});

    /**
     * 初始顶部移动动画matrix
     */
    private void initArrowMatrix() {
        // One tab's width: 90 dp converted to pixels. Tab n sits at n * arrowWidth, so at density
        // 2 the three tabs are at 0, 180 and 360 px.
        arrowWidth = DensityUtil2.dip2px(this, 90.0F);
        Matrix matrix = new Matrix();
        // 设置滑动条的初始位置
        matrix.postTranslate(arrowWidth, 0);
        // Sets the cursor's starting image offset to one tab width; later moves use view
        // animations kept with setFillAfter rather than this matrix.
        cursorImage.setImageMatrix(matrix);

    }

    // 开始精确定位
    private void startLocationUpdates() {
        // Builds a POI-level request whose interval is Integer.MAX_VALUE, so updates do not repeat
        // in practice. onLocationChanged removes the listener after a good fix, and a city change
        // back to the located city calls this again to take a new fix.
        TencentLocationRequest request = TencentLocationRequest.create();
        // 设置定位周期(位置监听器回调周期)
        request.setInterval(Integer.MAX_VALUE);
        // TencentLocationRequest.REQUEST_LEVEL_POI级别：可以获取周边POI
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        // Results arrive in this activity's onLocationChanged; locationInfo is only kept for the
        // log line there.
        locationManager.requestLocationUpdates(request, this);
        // 记录定位参数，用于日志
        locationInfo = request.toString() + ", 坐标系="
                + CoordinateTypes.getName(locationManager.getCoordinateType());
    }

    /**
     * Unregisters this activity from the shared location manager; called after the first
     * successful fix.
     */
    private void stopLocationUpdates() {
        locationManager.removeUpdates(this);
    }

    /**
     * Reservation time sent as reservedate in both order types. initServiceTime sets it once, and
     * the time picker never changes it.
     */
    private String reserveDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before bindListeners, because the listeners are attached to views and
        // adapters that initViews configures.
        super.onCreate(savedInstanceState);

        setTitleText("用车");
        initViews();
        bindListeners();
    }

    // 初始化时出发时间
    private void initServiceTime() {
        // 派车时，默认时间当前时间+5分钟
        long delayMinute = 5;
        // Sets reserveDate to the device time plus five minutes, in yyyy-MM-dd HH:mm:ss form.
        delayMinute = 1000 * 60 * delayMinute;
        Date currentDate = new Date();
        long startDepartureTime = currentDate.getTime() + delayMinute;
        currentDate = new Date(startDepartureTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        reserveDate = format.format(currentDate);
        // Without a server time from the launching intent, the device clock is trusted and the
        // mismatch flag stays false.
        if(serverTime != null ) {
            String rys = reserveDate.split(" ")[0];
            String sys = serverTime.split(" ")[0];
            // Falls back to the server time when the dates differ, or when the isWithinMinutes
            // check with a 10-minute window fails. A device reading 23:58 gives a reserveDate of
            // 00:03 on the next day, so a server time of 23:58 fails the date comparison and sets
            // the flag.
            if (!rys.equals(sys) || !DateUtils.isWithinMinutes(reserveDate, serverTime, 10)) {
                reserveDate = serverTime;
                serverTimeMismatch = true;
            }
        }
    }

    // 初始化views选择用车类型
    @Override
    public void initViews() {
        // 顶部导航条matrix
        initArrowMatrix();
        //用户时区不同，使用服务器时间
        serverTime = getIntent().getStringExtra("servicetime");
        // serverTime must be read from the intent before this call, since initServiceTime compares
        // against it.
        initServiceTime();
        // Starts the ride time as the reservation time; the time picker replaces it, and the
        // flight chooser takes its date part.
        pickupTime = reserveDate;


        // The picker offers day, hour and minute; its results go to timeListener.
        timePopup = new TimePopupWindow(this,TimePopupWindow.Type.DAY_HOUR_MIN);
        timePopup.setOnTimeSelectListener(timeListener);
        // title
        locationTitle = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.base_right_layout, null);
        locationTitle.setText("正在定位...");
        // The title's right-hand city label opens the city picker. Its result comes back under
        // requestCity (106) and resets addresses when the city changes.
        setRightView(locationTitle, new ClickCallback() {
            @Override
            public void onClick() {
                Intent intent = new Intent(PcarBookActivity.this, SelectCityActivity.class);
                intent.putExtra("title", SelectCityTitle.PCARCITY);
                startActivityForResult(intent, requestCity);//选择用车城市
            }
        });
        // 网约车服务
        pcarApi = new BookingApi(this);
        // 定位后，网约车简写
        pcarApi.setShortNameCallback(cityListener);
        // 网约车资源
        pcarApi.setCarResourceCallback(carTypeListener);
        // 网约车价格
        pcarApi.setCarTypeCallback(carPriceListener);
        // 机场信息
        pcarApi.setAirportCallback(airportListener);
        // 腾讯定位服务
        locationManager = TencentLocationManager.getInstance(this);
        // 设置坐标系为 gcj-02
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        // 启动定位
        startLocationUpdates();
        // The adapter is given carTypes, which is empty at this point; rows appear once a car-type
        // listener fills it.
        carTypeAdapter = new CarTypeAdapter(this, carTypes);
        carTypeFlow.setAdapter(carTypeAdapter);
        // Unselected cards keep full opacity, lose all colour saturation, shrink to 80 percent and
        // are not rotated, spaced 50 apart.
        carTypeFlow.setUnselectedAlpha(1.f);
        carTypeFlow.setUnselectedSaturation(0.f);
        carTypeFlow.setUnselectedScale(0.8f);
        carTypeFlow.setSpacing(50);
        carTypeFlow.setMaxRotation(0);
        carTypeFlow.setScaleDownGravity(1.f);
        carTypeFlow.setActionDistance(FancyCoverFlow.ACTION_DISTANCE_AUTO);

        reasonText.setText(reasonList.get(0));

        // Without a stored user, the passenger fields, the cost center and the payment label all
        // stay at their layout defaults.
        UserInfoEntity userInfo = SharedPrefsHelper.getUserInfo(this);
        if (userInfo == null) return;
        // Level "3" accounts book for themselves. Name, phone and department are prefilled, and
        // the account's ids are saved so the submit methods can recognise when the passenger is
        // still this user.
        if (userInfo.getLevelcode().equals("3")) {
            // 如果是普通账户
            // 费用中心
            costCenter = userInfo.getDptName();
            // 乘车人
            psgNameEdit.setText(userInfo.getStaffname());
            psgPhoneEdit.setText(userInfo.getMobilePhone());
            costCenterEdit.setText(costCenter);
            // 保存乘车人信息
            entId = userInfo.getEntID();
            roleId = userInfo.getRoleid();
            mobile = userInfo.getMobilePhone();
            staffName = userInfo.getStaffname();
        }
        // Level "2" accounts only get the department as cost center; the passenger fields are left
        // for the user to fill.
        if (userInfo.getLevelcode().equals("2")) {
            // 部门账户
            costCenter = userInfo.getDptName();
            costCenterEdit.setText(costCenter);
        }
        // 2:身边惠余额支付
        // 支付方式
        if (userInfo.getAccountType() != null && userInfo.getAccountType().equals("2"))
            payTypeText.setText("身边惠余额支付");
    }



    /**
     * Wires the passenger picker, the time picker and the cover-flow selection. Each cover-flow
     * selection becomes the car type and price that the submit methods read.
     */
    private void bindListeners() {
        // 选择乘车人
        selectPsgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PcarBookActivity.this, PcarSelPsgActivity.class);
                // The chosen passenger returns under requestPassenger (101) and replaces the saved
                // identity fields.
                startActivityForResult(intent, requestPassenger);
            }
        });

        // 时间选择
        chooseTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the clocks disagree, the picker opens at the server time so the day offsets
                // in timeListener are measured from it.
                LogUtil.d("是否和服务器时间不相符:" + serverTimeMismatch);
                if (serverTimeMismatch) {
                    // With mismatched clocks, the picker starts from the parsed server time instead
                    // of the device time.
                    timePopup.showAtLocationFromDateTime(chooseTimeLayout, Gravity.BOTTOM, 0, 0,CommonUtils.parseDateTime(serverTime));
                } else {
                    timePopup.showAtLocation(chooseTimeLayout, Gravity.BOTTOM, 0, 0, new Date());
                }
            }
        });

        carTypeFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the index so that the car-type listeners keep the same card selected when
                // a refreshed list arrives.
                selectedCarIndex = i;
                YdCarTypeEntity entity = carTypes.get(i);
                // The starting price is turned into text here; an empty estimatedPrice is what
                // blocks submission.
                estimatedPrice = String.valueOf(entity.getStartPrice());
                priceText.setText(estimatedPrice + "元");
                carType = entity.getCarType();
                carRule = entity.getCarRule();
                dynamicMd5 = StringUtils2.isEmpty(entity.getDynamic_md5())?"":entity.getDynamic_md5();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private String unusedText = "";
    /**
     * Empty means no price yet; both submit methods refuse to send while it is empty.
     */
    private String estimatedPrice = "";
    // 顶部滑动条每格的偏移宽度
    private int arrowWidth = 0;
    private String dynamicMd5 = "";
    private String costCenter = "";
    private String rideReason = "";
    /**
     * Dispatch-mode route as decimal strings in the GCJ-02 system set on the location manager. An
     * empty latitude means the point is not chosen, which submitDispatchOrder and the end-address
     * click both check.
     */
    private String startLng = "";
    private String startLat = "";
    private String endLng = "";
    private String endLat = "";
    private String carType = "";
    private String startName = "";
    private String startAddress = "";
    private String endName = "";
    private String endAddress = "";
    private String carRule;
    private String passengerName;
    /**
     * Position sent as clat/clng. Null means none has been recorded; a location fix sets it, and
     * so does a start picked after a manual city change. Otherwise the start point is used in its
     * place.
     */
    private String correctedLat = null;
    private String passengerPhone;
    private String correctedLng = null;
    /**
     * True once a city other than the current one is picked. It switches start points to the
     * picked city's coordinates and makes the drop-off tab query airports again.
     */
    private boolean cityPicked = false;
    private String entId = "";
    private String roleId = "";
    private String mobile = "";
    private String staffName = "";
    /**
     * Used until the first location fix replaces it with the located city, without the "市" suffix.
     */
    private String currentCity = "北京";
    /**
     * Short city code from queryShortName or from the city picker; it is sent as the dispatch
     * order's cityid.
     */
    private String cityCode = "";
    /**
     * Set once a dispatch destination is picked and cleared by a city change. It decides whether
     * cityListener prices a whole route or lists cars near a point.
     */
    private boolean endPicked = false;

    /**
     * 提交派车单
     */
    private void submitDispatchOrder() {
        // Validates and sends a mode-0 order. The checks run in order: login token, start, end,
        // then the trimmed form fields, and each failure shows one message and returns. Name,
        // phone, cost center and reason are copied from the form into fields before checking, so
        // they keep the last submitted values.
        String userToken = SharedPrefsHelper.getStringOrEmpty(this, UrlConstants.loginTokenKey);
        if (StringUtils2.isEmpty(userToken)) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        if (StringUtils2.isEmpty(startLat)) {
            DialogUtil.showInfo(this, "请选择出发地!");
            return;
        }

        if (StringUtils2.isEmpty(endLat)) {
            DialogUtil.showInfo(this, "请选择目的地!");
            return;
        }
        costCenter = costCenterEdit.getText().toString().trim();
        rideReason = reasonText.getText().toString().trim();
        passengerName = psgNameEdit.getText().toString().trim();
        passengerPhone = psgPhoneEdit.getText().toString().trim();


        if (StringUtils2.isEmpty(passengerName)) {
            DialogUtil.showInfo(this, "请填写用车人姓名!");
            return;
        }

        // Names longer than 10 characters are refused; a name of exactly 10 passes.
        if(!StringUtils2.isEmpty(passengerName) && passengerName.length() > 10){
            DialogUtil.showInfo(this, "用车人姓名长度不能超过十位");
            return;
        }
        if (StringUtils2.isEmpty(passengerPhone)) {
            DialogUtil.showInfo(this, "请填用车人手机号码!");
            return;
        }
        // The phone must pass CommonUtils.isChinaMobile, after the empty check above.
        if (!CommonUtils.isChinaMobile(passengerPhone)) {
            DialogUtil.showInfo(this, "请填正确手机号码!");
            return;
        }
        if (StringUtils2.isEmpty(costCenter)) {
            DialogUtil.showInfo(this, "请填写费用中心!");
            return;
        }
        if (StringUtils2.isEmpty(rideReason)) {
            DialogUtil.showInfo(this, "请填写用车原因!");
            return;
        }
        // 出发时间:根据startTimeText是否显示“现在”判断，显示则为当前系统时间+5分钟，否则选择的时间

        if (!StringUtils2.isEmpty(carType)
                && !estimatedPrice.equals("")) {
            // A car type and a price must both be present, which means a car-type listener or a
            // cover-flow selection has run since the route was set.
            List<PcarSumbitOrderReqEntity.PassengersEntity> passengers = new ArrayList<>();
            PcarSumbitOrderReqEntity.PassengersEntity passengersEntity = new PcarSumbitOrderReqEntity.PassengersEntity();
            PcarSumbitOrderReqEntity requestEntity = new PcarSumbitOrderReqEntity();
            requestEntity.setEstimatedcost(estimatedPrice);
            requestEntity.setStartname(startName);
            // Blank detailed addresses fall back to the display name, so both name and address are
            // always filled.
            requestEntity.setStartaddress(startAddress.equals("") ? startName : startAddress);
            requestEntity.setEndname(endName);
            requestEntity.setEndaddress(endAddress.equals("") ? endName : endAddress);
            // 出发地城市id
            requestEntity.setCityid(cityCode);
            // 出发地城市名
            requestEntity.setCityname(currentCity);
            // 出发地坐标转换
            requestEntity.setFlng(convertCoordinate(Double.parseDouble(startLat), Double.parseDouble(startLng))[1] + "");
            // Coordinates are parsed from the stored strings and converted before sending.
            // Latitude goes in as the first argument, and the first result element is used as the
            // latitude.
            requestEntity.setFlat(convertCoordinate(Double.parseDouble(startLat), Double.parseDouble(startLng))[0] + "");
            // 目的地坐标转换
            requestEntity.setTlng(convertCoordinate(Double.parseDouble(endLat), Double.parseDouble(endLng))[1] + "");
            requestEntity.setTlat(convertCoordinate(Double.parseDouble(endLat), Double.parseDouble(endLng))[0] + "");
            // A fresh random UUID on every attempt, so two taps on the button produce two distinct
            // order ids.
            requestEntity.setOrderUuid(UUID.randomUUID().toString());
            requestEntity.setCartype(carType);
            requestEntity.setCarRule(carType);
            requestEntity.setDynamic_md5(dynamicMd5);
            // clat/clng come from correctedLat/correctedLng when set, converted in the same way;
            // otherwise the already converted start point is reused.
            requestEntity.setClat(correctedLat == null ? requestEntity.getFlat(): convertCoordinate(Double.parseDouble(correctedLat), Double.parseDouble(correctedLng))[0] + "");
            requestEntity.setClng(correctedLng == null ? requestEntity.getFlng() : convertCoordinate(Double.parseDouble(correctedLat), Double.parseDouble(correctedLng))[1] + "");

            // Fixed map type and rent time values that the submit request always carries.
            requestEntity.setMap_type("1");
            requestEntity.setRent_time("2");
            String startTime = startTimeText.getText().toString();
            //服务器时间
            requestEntity.setReservedate(reserveDate);
            // 类型：1：现在用车，0：预约用车
            String serviceType;
            // The start-time label decides the order type: "现在" (now) sends the device time plus
            // five minutes with type "1"; anything else sends pickupTime plus ":00" with type "0".
            if (startTime.equals("现在")) {
                requestEntity.setRidingdate(
                        DateUtils.formatDateTimeText(new Date(new Date().getTime() + 1000 * 60 * 5)));
                serviceType= "1";
            }else {
                requestEntity.setRidingdate(pickupTime + ":00");
                serviceType= "0";
            }
            requestEntity.setType(serviceType);

            requestEntity.setStartprice("0");
            requestEntity.setNormalunitprice("0");

            // The saved department and enterprise ids are sent only when both name and phone equal
            // the saved staff values. Any edit to either makes the passenger an outsider with ids
            // "0".
            if (StringUtils2.equals(passengerName, staffName) && StringUtils2.equals(passengerPhone, mobile)) {
                // 保存乘车人信息
                passengersEntity.setPassengerdepid(roleId);
                passengersEntity.setPassengerentid(entId);
            } else {
                passengersEntity.setPassengerdepid("0");
                passengersEntity.setPassengerentid("0");
            }

            // The account id always comes from the logged-in user, whoever the passenger is, or is
            // empty when no user is stored.
            UserInfoEntity userInfo = SharedPrefsHelper.getUserInfo(this);
            passengersEntity.setPassengeraccountid(userInfo != null ? userInfo.getAccountID() : "");

            passengersEntity.setPassengername(passengerName);
            passengersEntity.setPassengermobile(passengerPhone);
            passengers.add(passengersEntity);
            requestEntity.setPassengers(passengers);
            requestEntity.setUsertoken(userToken);
            requestEntity.setOrderno("");
            requestEntity.setCostcenter(costCenter);
            requestEntity.setRidingreasons(rideReason);
            submitOrder(requestEntity);
        } else {
            DialogUtil.showInfo(this, "车型或预估价有误,请返回重新操作");
        }
    }


    /**
     * 提交机场接机和送机单
     */
    private void submitTransferOrder() {
        // Validates and sends a pickup or drop-off order. It reuses orderEntity, which the airport
        // callbacks, the address pickers and the flight picker have been filling; the form checks
        // match the dispatch path.
        String userToken = SharedPrefsHelper.getStringOrEmpty(this, UrlConstants.loginTokenKey);
        if (StringUtils2.isEmpty(userToken)) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        // Only pickup needs a flight number, which the flight picker writes into orderEntity.
        if (serviceMode == 1 && StringUtils2.isEmpty(orderEntity.getAirlineNum())) {
            DialogUtil.showInfo(this, "请选择航班号!");
            return;
        }
        // Start and end are checked on orderEntity, not on the dispatch string fields, because in
        // transfer modes the pickers write into the request directly.
        if (StringUtils2.isEmpty(orderEntity.getFlat())) {
            DialogUtil.showInfo(this, "请选择出发地!");
            return;
        }

        if (StringUtils2.isEmpty(orderEntity.getTlat())) {
            DialogUtil.showInfo(this, "请选择目的地!");
            return;
        }
        costCenter = costCenterEdit.getText().toString().trim();
        rideReason = reasonText.getText().toString().trim();
        passengerName = psgNameEdit.getText().toString().trim();
        passengerPhone = psgPhoneEdit.getText().toString().trim();


        if (StringUtils2.isEmpty(passengerName)) {
            DialogUtil.showInfo(this, "请填写用车人姓名!");
            return;
        }
        if(!StringUtils2.isEmpty(passengerName) && passengerName.length() > 10){
            DialogUtil.showInfo(this, "用车人姓名长度不能超过十位");
            return;
        }
        if (StringUtils2.isEmpty(passengerPhone)) {
            DialogUtil.showInfo(this, "请填用车人手机号码!");
            return;
        }
        if (!CommonUtils.isChinaMobile(passengerPhone)) {
            DialogUtil.showInfo(this, "请填正确手机号码!");
            return;
        }
        if (StringUtils2.isEmpty(costCenter)) {
            DialogUtil.showInfo(this, "请填写费用中心!");
            return;
        }
        if (StringUtils2.isEmpty(rideReason)) {
            DialogUtil.showInfo(this, "请填写用车原因!");
            return;
        }
        // 出发时间:根据startTimeText是否显示“现在”判断，显示则为当前系统时间+5分钟，否则选择的时间

        if (!StringUtils2.isEmpty(carType)
                && !estimatedPrice.equals("")) {
            // The order type ("2" pickup, "3" drop-off) was set by the tab click and is left as it
            // is.
            orderEntity.setCartype(carType);
            orderEntity.setCarRule(carType);
            orderEntity.setDynamic_md5(dynamicMd5);
            orderEntity.setReservedate(reserveDate);
            orderEntity.setEstimatedcost(estimatedPrice);
            orderEntity.setMap_type("1");
            orderEntity.setRent_time("2");
            orderEntity.setStartprice("0");
            orderEntity.setNormalunitprice("0");
            orderEntity.setUsertoken(userToken);
            orderEntity.setOrderno("");
            orderEntity.setCostcenter(costCenter);
            orderEntity.setRidingreasons(rideReason);
            // Unlike the dispatch path, clat/clng and the airport or picked coordinates are sent
            // without convertCoordinate.
            orderEntity.setClat(correctedLat == null ? startLat : correctedLat);
            orderEntity.setClng(correctedLng == null ? startLng : correctedLng);
            List<PcarSumbitOrderReqEntity.PassengersEntity> passengers = new ArrayList<>();
            PcarSumbitOrderReqEntity.PassengersEntity passengersEntity = new PcarSumbitOrderReqEntity.PassengersEntity();
            // 乘车人与登录用户一致时，使用用户的人员id和部门id
            if (StringUtils2.equals(passengerName, staffName) && StringUtils2.equals(passengerPhone, mobile)) {
                // 保存乘车人信息
                passengersEntity.setPassengerdepid(roleId);
                passengersEntity.setPassengerentid(entId);
            } else {
                passengersEntity.setPassengerdepid("0");
                passengersEntity.setPassengerentid("0");
            }

            UserInfoEntity userInfo = SharedPrefsHelper.getUserInfo(this);
            passengersEntity.setPassengeraccountid(userInfo != null ? userInfo.getAccountID() : "");

            passengersEntity.setPassengername(passengerName);
            passengersEntity.setPassengermobile(passengerPhone);
            passengers.add(passengersEntity);
            orderEntity.setPassengers(passengers);
            // Same riding-date rule as dispatch: "现在" (now) means device time plus five minutes;
            // otherwise pickupTime plus ":00".
            if(startTimeText.getText().toString().equals("现在")) {
                orderEntity.setRidingdate(
                        DateUtils.formatDateTimeText(new Date(new Date().getTime() + 1000 * 60 * 5)));
            }else {
                orderEntity.setRidingdate(pickupTime + ":00");
            }
            submitOrder(orderEntity);
        } else {
            DialogUtil.showInfo(this, "车型或预估价有误,请返回重新操作");
        }
    }


    // 生成含用车事由的popwindow
    @Event(value = {R.id.pcarPayReason}, type = View.OnClickListener.class)
    private void onChooseReasonClick(View view) {
        // Builds a new focusable full-width popup on every click and fills it with reasonList; the
        // entry equal to the current reason text is shown as checked.
        View reasonView = getLayoutInflater().inflate(R.layout.pop_sel_reason_layout,null);
        ListView reasonListView = (ListView) reasonView.findViewById(R.id.carReasonListView);
        reasonPopup = new PopupWindow(reasonView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        reasonPopup.setClippingEnabled(false);
        reasonPopup.setOutsideTouchable(true);
        // A background drawable is set together with outside touchable, so touches outside the
        // popup dismiss it.
        reasonPopup.setBackgroundDrawable(new BitmapDrawable());
        reasonPopup.showAtLocation((View) findViewById(R.id.activity_pcar_book),Gravity.NO_GRAVITY,0,Gravity.END);
        reasonListView.setAdapter(new BaseViewHolderAdapter<String>(this,reasonList,R.layout.item_sel_reason_layout) {
            @Override
            public void convert(ViewHolder viewHolder,final String model) {
                ((CheckBox) viewHolder.getView(R.id.carReasonCB)).setChecked(reasonText.getText().toString().equals(model));
                viewHolder.setText(R.id.carReasonTV,model);
                ((LinearLayout)viewHolder.getView(R.id.reasonLayout)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping either the row or its checkbox stores the reason and closes the
                        // popup; the popup's checkbox states are not changed.
                        reasonText.setText(model);
                        reasonPopup.dismiss();
                    }
                });
                viewHolder.getView(R.id.carReasonCB).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reasonText.setText(model);
                        reasonPopup.dismiss();
                    }
                });
            }
        });
        // Taps on the popup's own background, outside any row, also close it.
        reasonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(reasonPopup !=null && reasonPopup.isShowing()){
                    reasonPopup.dismiss();
                }
            }
        });
    }



    /**
     * Request code for the dispatch progress screen; onActivityResult matches it as the literal
     * 109.
     */
    private final int requestSendCar = 109;

    /**
     * The book button sends a dispatch order in mode 0; pickup and drop-off share the transfer
     * path.
     */
    @Event(value = {R.id.pcarBookButton,}, type = View.OnClickListener.class)
    private void confogBookClick(View view) {
        if(serviceMode == 0 ){
            submitDispatchOrder();
        }else {
            submitTransferOrder();
        }


    }
    /**
     * Request codes for the pickers. onActivityResult switches on the same literal numbers, so a
     * change here must be made there too.
     */
    private final int requestPassenger  = 101;
    private final int requestStartMap   = 105;
    private final int requestEndMap     = 107;
    private final int requestCity       = 106;
    private final int requestFlight     = 110;
    private final int requestStartAirport = 111;
    private final int requestEndAirport = 112;

    // GCJ-02 坐标转 BD-09 坐标
    public double[] convertCoordinate(double x, double y) {
        // π * 3000 / 180
        double xPi = 52.35987755982988;
        // Applies the GCJ-02 to BD-09 offset: polar radius and angle are nudged by small sine and
        // cosine terms, then shifted by 0.0065 and 0.006. For an input of (0, 0), z is 0 and the
        // result is just (0.0065, 0.006).
        double[] result = new double[2];
        double z = Math.sqrt(x * x + y * y) + Math.sin(y * xPi) * 0.00002;
        double theta = Math.atan2(y, x) + Math.cos(x * xPi) * 0.000003;
        result[0] = Math.cos(theta) * z + 0.0065;
        result[1] = z * Math.sin(theta) + 0.006;
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning an intent is ignored, so nothing is reset.
        if (data == null) return;
        switch (requestCode){
            // Passenger picked: it replaces the saved identity, so the submit methods send its ids
            // as long as the form still matches this name and phone.
            case 101:
                // 选择乘车人
                PcarPsgEntity result = (PcarPsgEntity) data.getSerializableExtra("pcarPsg");
                psgNameEdit.setText(result.getName());
                psgPhoneEdit.setText(result.getMoblieNum());
                entId = result.getPassengerentid();
                roleId = result.getPassengerdepid();
                mobile = result.getMoblieNum();
                staffName = result.getName();
                costCenter = result.getDepname();
                // A rider from the history brings the department as Depname, an employee as ent.
                costCenterEdit.setText(result.getEnt() != null ? result.getEnt() : costCenter);
                break;
            // Start address picked on the map. In dispatch mode it updates the string fields; in
            // transfer modes it writes straight into both request entities and asks for a new
            // estimate.
            case 105:
                // 选择出发地
                Place_dataEntity startAddress = (Place_dataEntity) data.getSerializableExtra("endArr_data");
                if (serviceMode == 0) {
                    // 派车
                    startName = startAddress.getDisplayname();
                    this.startAddress = startAddress.getAddress();
                    this.startCityText.setText(startName);
                    this.startLng = startAddress.getLng() + "";
                    this.startLat = startAddress.getLat() + "";
                    // After a manual city change the picked start also becomes the clat/clng
                    // point, since there is no located position in that city.
                    if (cityPicked) {
                        correctedLat = startLat;
                        correctedLng = startLng;
                    }
                    // The price suffix changes to the balance text only when an end point already
                    // exists.
                    if (!endLng.equals("")) {
                        tempText.setVisibility(View.GONE);
                        balanceText.setVisibility(View.VISIBLE);
                    }
                    // With both names set, the whole route is priced at pickupTime. Otherwise car
                    // types are listed around the start at the current device time.
                    if (!StringUtils2.isEmpty(endName) && !StringUtils2.isEmpty(startName)) {
                        if (startTimeText.getText().toString().equals("现在")) {
                            pcarApi.queryCarTypesByRouteTime(currentCity
                                    , cityCode, startLat, startLng, endLat, endLng, pickupTime );
                        } else {
                            pcarApi.queryCarTypesByRouteTime(currentCity
                                    , cityCode, startLat, startLng, endLat, endLng, pickupTime + ":00" );
                        }
                    } else {
                        pcarApi.queryCarTypesByRoute(currentCity
                                , cityCode, startLat, startLng, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    }

                } else {
                    // 接机送机
                    startCityText.setText(startAddress.getDisplayname());
                    // Transfer start picked: the start point in the estimate request is replaced
                    // and a route estimate is requested at once.
                    estimatedEntity.setBookingStartPointLa(startAddress.getLat() + "");
                    estimatedEntity.setBookingStartPointLo(startAddress.getLng() + "");
                    pcarApi.queryEstimatedPrice(estimatedEntity);
                    orderEntity.setStartaddress(startAddress.getAddress());
                    orderEntity.setStartname(startAddress.getDisplayname());
                    orderEntity.setFlat(startAddress.getLat() + "");
                    orderEntity.setFlng(startAddress.getLng() + "");
                }

                break;
            // Destination picked. In dispatch mode this sets endPicked, so later short-code
            // results price the full route.
            case 107:
                // 选择目的地
                final Place_dataEntity endAddress = (Place_dataEntity) data.getSerializableExtra("endArr_data");
                if (serviceMode == 0) {
                    // 派车
                    endName = endAddress.getDisplayname();
                    this.endAddress = endAddress.getAddress();
                    this.endCityText.setText(endName);
                    this.endLng = endAddress.getLng() + "";
                    this.endLat = endAddress.getLat() + "";
                    this.endPicked = true;
                    tempText.setVisibility(View.GONE);
                    balanceText.setVisibility(View.VISIBLE);
                    carPrices.clear();
                    // The route is priced only when a start name exists too; with no start, the
                    // destination is stored and nothing is requested.
                    if (!StringUtils2.isEmpty(endName) && !StringUtils2.isEmpty(startName)) {
                        if (startTimeText.getText().toString().equals("现在")) {
                            pcarApi.queryCarTypesByRouteTime(currentCity
                                    , cityCode, startLat, startLng, endLat, endLng, pickupTime );
                        } else {
                            pcarApi.queryCarTypesByRouteTime(currentCity

                                    , cityCode, startLat, startLng, endLat, endLng, pickupTime + ":00");
                        }
                    }
                } else {
                    // 接机送机
                    tempText.setVisibility(View.GONE);
                    // In transfer modes the estimate is requested right away, using whatever start
                    // the estimate request already holds.
                    balanceText.setVisibility(View.VISIBLE);
                    endCityText.setText(endAddress.getDisplayname());
                    estimatedEntity.setBookingEndPointLa(endAddress.getLat() + "");
                    estimatedEntity.setBookingEndPointLo(endAddress.getLng() + "");
                    // 请求价格
                    pcarApi.queryEstimatedPrice(estimatedEntity);
                    orderEntity.setEndaddress(endAddress.getAddress());
                    orderEntity.setEndname(endAddress.getDisplayname());
                    orderEntity.setTlat(endAddress.getLat() + "");
                    orderEntity.setTlng(endAddress.getLng() + "");
                }

                break;
            // City picked. Nothing happens when its name, with "市" removed, equals currentCity.
            // Otherwise both end points, the start coordinates, the selection index and endPicked
            // are reset, and the new city's code becomes cityCode.
            case 106:
                // 选择用车城市
                if (data != null && !"".equals("data")) {
                    selectedCity = (PcarCitySelectResult) data.getSerializableExtra("data");
                    if (!currentCity.equals(selectedCity.getCityname().replace("市",""))) {
                        selectedCarIndex = 0;
                        cityPicked = true;
                        endPicked = false;
                        locationTitle.setText(selectedCity.getCityname());
                        endLat = "";
                        startLat = "";
                        endLng = "";
                        startLng = "";
                        endName = "";
                        tempText.setVisibility(View.VISIBLE);
                        balanceText.setVisibility(View.GONE);
                        // A city code that arrives as the text "null" is stored as an empty code.
                        cityCode = selectedCity.getCitycode().equals("null") ? "" : selectedCity.getCitycode();
                        currentCity = selectedCity.getCityname();
                        // 根据当前服务重置状态
                        if (serviceMode == 0) {
                            startCityText.setText("出发地");
                            endCityText.setText("目的地");
                            // 更新列表
                            if(selectedCity.getCityname().replace("市","").equals(locatedCity)){
                                // Going back to the located city takes a new location fix, which
                                // leads to queryShortName and to car types around the real
                                // position.
                                startLocationUpdates();
                            }else {
                                // For any other city, car types are listed around the city's own
                                // coordinates, because there is no position in that city.
                                pcarApi.queryCarTypesByRoute(currentCity
                                        , selectedCity.getCitycode(), selectedCity.getLat(), selectedCity.getLng(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                            }
                        } else {
                            // In transfer modes the new city's airports are fetched;
                            // airportListener refills the addresses or offers the immediate ride.
                            pcarApi.queryAirports(currentCity.replace("市",""), true);
                        }
                    }
                }
                break;
            // The dispatch screen asks to close this screen by returning result code 100001; any
            // other code leaves the booking screen open.
            case 109:
                // 派车页返回
                if (resultCode != 100001) return;
                finish();
                break;
            // Flight chosen: its number is shown and stored, together with the arrival date,
            // airport codes and planned date that the pickup order carries.
            case 110:
                //航班号选择返回值

                ChooseFlightNoResult.FlightInfo tempEntity = (ChooseFlightNoResult.FlightInfo) data.getSerializableExtra("flightInfo");
                flightNumberText.setText(data.getStringExtra("flightNum"));
                orderEntity.setAirlineDate(tempEntity.getArrDate());
                orderEntity.setArrCode(tempEntity.getArrCode());
                orderEntity.setAirlineNum(data.getStringExtra("flightNum"));
                orderEntity.setDepCode(tempEntity.getDepCode());
                orderEntity.setPlanDate(tempEntity.getPlanDate());
                break;
            // A pickup start airport was chosen from the airport list. With no end point yet, only
            // the city's pickup car list ("01") is requested; otherwise a route estimate.
            case 111:
                //选择的出发地返回值
                TransferChooseAddrResult.DataBean.AirportsBean migriedResult = (TransferChooseAddrResult.DataBean.AirportsBean) data.getSerializableExtra("FlightInfo");

                orderEntity.setStartaddress(migriedResult.getAirportName());
                orderEntity.setStartname(migriedResult.getAirportName());
                orderEntity.setFlat(migriedResult.getLatitude());
                orderEntity.setFlng(migriedResult.getLongitude());
                startCityText.setText(migriedResult.getAirportName());
                estimatedEntity.setBookingStartPointLa(migriedResult.getLatitude());
                estimatedEntity.setBookingStartPointLo(migriedResult.getLongitude());
                if (StringUtils2.isEmpty(estimatedEntity.getBookingEndPointLa())) {
                    pcarApi.queryCarTypes("" + airportResult.getData().getCityId(), "01");
                } else {
                    pcarApi.queryEstimatedPrice(estimatedEntity);
                }
                break;
            // A drop-off destination airport was chosen. With no start point yet, the city's
            // drop-off list ("02") is requested; otherwise a route estimate.
            case 112:
                //选择的目的地的返回值
                TransferChooseAddrResult.DataBean.AirportsBean migriedEndResult = (TransferChooseAddrResult.DataBean.AirportsBean) data.getSerializableExtra("FlightInfo");
                orderEntity.setEndaddress(migriedEndResult.getAirportName());
                orderEntity.setEndname(migriedEndResult.getAirportName());
                orderEntity.setTlat(migriedEndResult.getLatitude());
                orderEntity.setTlng(migriedEndResult.getLongitude());
                endCityText.setText(migriedEndResult.getAirportName());
                estimatedEntity.setBookingEndPointLa(migriedEndResult.getLatitude());
                estimatedEntity.setBookingEndPointLo(migriedEndResult.getLongitude());
                if (StringUtils2.isEmpty(estimatedEntity.getBookingStartPointLa())) {
                    pcarApi.queryCarTypes("" + airportResult.getData().getCityId(), "02");
                } else {
                    pcarApi.queryEstimatedPrice(estimatedEntity);
                }
                break;
        }

    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {

        // Only a good fix changes state; the failure branches show a message, and two of them
        // close the screen when confirmed.
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            currentLocation = location;
            StringBuilder sb = new StringBuilder();
            sb.append("定位参数=" + locationInfo + "\n");
            sb.append("(纬度=").append(location.getLatitude())
                    .append(",经度=").append(location.getLongitude())
                    .append(",精度=").append(location.getAccuracy())
                    .append("), 来源=").append(location.getProvider())
                    .append(", 地址=").append(location.getAddress())
                    .append(location.getCity());
            LogUtil.d("腾讯地图定位结果：" + sb.toString());
            // 出发位置地址
            if (location.getPoiList() != null && location.getPoiList().size() > 0) {
                // The nearest point of interest names the start when the SDK returns any;
                // otherwise the street address and the location name are used, with a null name
                // stored as empty.
                startName = location.getPoiList().get(0).getName();
                startAddress = location.getPoiList().get(0).getAddress();
            } else {
                startName = location.getAddress();
                startAddress = location.getName() == null ? "" : location.getName();
            }

            // The located city is accepted only when its name contains "市" (city). Otherwise no
            // start point, city code or car types are set, although updates are still removed
            // below.
            String addr = location.getCity();
            if (addr.contains("市")) {
                // The part before "市" becomes both currentCity and locatedCity; the city-change
                // handler compares against locatedCity later.
                currentCity = addr.substring(0, addr.indexOf("市"));
                locatedCity = currentCity;
                locationTitle.setText(addr);
                startLng = location.getLongitude() + "";
                startLat = location.getLatitude() + "";
                correctedLat =  startLat;
                correctedLng =  startLng;

                startCityText.setText(startName);
                pcarApi.queryShortName(currentCity);
            }
            // Removed after every successful fix, so later moves of the device never overwrite the
            // chosen start point.
            stopLocationUpdates();
        } else if (error == TencentLocation.ERROR_BAD_JSON) {
            // 定位失败
            DialogUtil.showCancelable(this, "请检查是否开启定位权限并开启WIFI开关", false, new ConfirmCallback2() {
                @Override
                public void onConfirm() {
                    PcarBookActivity.this.finish();
                }
            });
        } else if (error == 1) {
            // 定位失败
            DialogUtil.showCancelable(this, "请检查网络是否连接", false, new ConfirmCallback2() {
                @Override
                public void onConfirm() {
                    PcarBookActivity.this.finish();
                }
            });
        } else {
            // Other error codes only show a toast and keep the listener registered for another
            // attempt.
            ToastHelper.showToast(this, "定位失败，请重试");
        }

    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * Ride time as text. The "现在" (now) label sends it unchanged, a reserved time sends it with
     * ":00", and the flight chooser reads its date part.
     */
    private String pickupTime;
    private     int serviceMode =0;  //0:派车：1，接机；2：送机


    private String unusedText2 = "";

    @Event(value = {R.id.jieJiLayout}, type = View.OnClickListener.class)
    private void jieJiClick(View view) {
        // 选择接机
        if (currentLocation == null)return;
        // Ignored until the first location fix. The cursor slides from the current tab's offset to
        // one tab width; at 180 px per tab, leaving drop-off animates from 360 to 180.
        int anpp = serviceMode;

        if (serviceMode != 1) {
            arrowAnimation = new TranslateAnimation(anpp * arrowWidth, arrowWidth, 0, 0);
            // 设置动画执行后的保持状态(用false则不保持状态)
            arrowAnimation.setFillAfter(true);
            // 设置动画执行的时间
            arrowAnimation.setDuration(300);
            cursorImage.startAnimation(arrowAnimation); // 启动动画
        }
        serviceMode = 1;
        // Pickup shows the flight-number row and changes the time caption to "接机时间" (pickup time).
        flightNoLayout.setVisibility(View.VISIBLE);
        jiejiLine.setVisibility(View.VISIBLE);
        startTimeValueText.setText("接机时间 : ");
        // 机场信息
        if (airportResult != null ) {
            // A cached airport result refills the addresses without a request; otherwise
            // airportListener will fill them when the query answers.
            fillAirportAddress(airportResult);
        } else {
            pcarApi.queryAirports(currentCity, true);
        }
        // The two transfer requests are created only once and then reused across tab switches, so
        // values stored from earlier picks stay in them.
        if (estimatedEntity == null) {
            estimatedEntity = new TransferEstimatedEntity();
        }
        if (orderEntity == null) {
            orderEntity = new PcarSumbitOrderReqEntity();
        }
        // Service code for the estimate and order type for the order, in the numbering that the
        // trailing comments give.
        estimatedEntity.setServiceType("3");// 3.接机,5.送机
        orderEntity.setType("2");// 2.接机,3.送机
    }

    @Event(value = {R.id.songJiLayout}, type = View.OnClickListener.class)
    private void songJiClick(View view) {
        // 选择送机
        if (currentLocation == null)return;
        // Also ignored until the first location fix; the cursor moves from the current tab to
        // twice the tab width.
        int snpp = serviceMode;
        if (serviceMode != 2) {
            arrowAnimation = new TranslateAnimation(snpp * arrowWidth, arrowWidth * 2, 0, 0);
            // 设置动画执行后的保持状态(用false则不保持状态)
            arrowAnimation.setFillAfter(true);
            // 设置动画执行的时间
            arrowAnimation.setDuration(300);
            cursorImage.startAnimation(arrowAnimation); // 启动动画
        }
        serviceMode = 2;
        // Drop-off needs no flight, so the flight row is hidden again.
        flightNoLayout.setVisibility(View.GONE);
        jiejiLine.setVisibility(View.GONE);
        startTimeValueText.setText("送机时间 : ");
        // 机场信息
        if (airportResult != null && !cityPicked) {
            // The cache is used only when no city was picked manually, because after a city change
            // the cached airports may belong to the located city.
            fillAirportAddress(airportResult);
        } else {
            pcarApi.queryAirports(currentCity, true);
        }
        if (estimatedEntity == null) {
            estimatedEntity = new TransferEstimatedEntity();
        }
        if (orderEntity == null) {
            orderEntity = new PcarSumbitOrderReqEntity();
        }
        // Drop-off uses service code "5" and order type "3"; these overwrite whatever the pickup
        // tab set before.
        estimatedEntity.setServiceType("5");// 3.接机,5.送机
        orderEntity.setType("3");// 2.接机,3.送机
    }

    /**
     * The immediate-ride tab only restores dispatch mode; car types reload through the short-code
     * query in resetPlaces.
     */
    @Event(value = {R.id.liJiLayout}, type = View.OnClickListener.class)
    private void lijiUserCarClick(View view) {
        // 选择立即用车
        resetPlaces();
    }

    @Event(value = {R.id.pcar_jieji_flight_no_layout}, type = View.OnClickListener.class)
    private void jieJiChooseFlight(View view) {
        // 选择航班号
        Intent flightIntent = new Intent(PcarBookActivity.this, JieJiChooseFlightActivity.class);
        // The flight chooser gets the date part of pickupTime, so a flight list fits the chosen
        // pickup day.
        flightIntent.putExtra("date",pickupTime.split(" ")[0]);
        startActivityForResult(flightIntent, requestFlight);
    }

    @Event(value = {R.id.carStartCityLayout}, type = View.OnClickListener.class)
    private void onChooseStartCityClick(View view) {
        // Pickup takes its start from the airport list. Both dispatch and drop-off use the map
        // picker, whose result comes back under requestStartMap and is handled by serviceMode.
        Intent intent = null;
        // 选择地址
        if (serviceMode == 1) {
            // 接机
            intent = new Intent(this, TransferChooseAddressActivity.class);
            intent.putExtra("airportInfo", airportResult);
            intent.putExtra("title", "出发地");
            startActivityForResult(intent, requestStartAirport);
        } else {
            // 派车
            if (currentLocation == null)
                return;
            // The map picker needs a location fix before it opens; it is also told the current
            // city and short code.
            intent = new Intent();
            intent.setClass(this, PrivaterMapActivity.class);
            intent.putExtra("ifStart", true);
            UserLocationEntity userLocationEntity = new UserLocationEntity();
            // After a manual city change the map opens on the picked city's coordinates without an
            // address; otherwise it opens on the fix with the located start name.
            if (cityPicked) {
                userLocationEntity.setFlat(Double.parseDouble(selectedCity.getLat()));
                userLocationEntity.setFlng(Double.parseDouble(selectedCity.getLng()));
            } else {
                userLocationEntity.setFlat(currentLocation.getLatitude());
                userLocationEntity.setFlng(currentLocation.getLongitude());
                userLocationEntity.setAddress(startName);
            }
            intent.putExtra("location", userLocationEntity);
            intent.putExtra("city", currentCity);
            intent.putExtra("cityCode", cityCode);
            startActivityForResult(intent, requestStartMap);
        }
    }

    /**
     * Drop-off takes its destination from the airport list. Pickup may pick an end on the map once
     * located, while dispatch also needs a start point first.
     */
    @Event(value = {R.id.carEndCityLayout}, type = View.OnClickListener.class)
    private void onChooseEndCityClick(View view) {
        Intent intent = null;
        // 选择目的地
        if (serviceMode == 2) {
            // 送机
            intent = new Intent(this, TransferChooseAddressActivity.class);
            intent.putExtra("airportInfo", airportResult);
            intent.putExtra("title", "目的地");
            startActivityForResult(intent, requestEndAirport);
        } else {
            // These empty branches only let the two allowed cases pass through to the map picker;
            // every other state shows the toast and stops.
            if (serviceMode == 1 && currentLocation != null) {
                // 接机
            } else if (serviceMode == 0 && currentLocation != null && !StringUtils2.isEmpty(startLat)) {
                // 派车
            } else {
                ToastHelper.showToast(this, "请先选择出发地");
                return;
            }
            // The map picker opens as the end picker, with no starting position, and its result
            // returns under requestEndMap (107).
            intent = new Intent();
            intent.setClass(this, PrivaterMapActivity.class);
            intent.putExtra("ifStart", false);
            intent.putExtra("city", currentCity);
            intent.putExtra("cityCode", cityCode);
            startActivityForResult(intent, requestEndMap);
        }
    }

}
