/*
 * Shows one hotel room rate plan passed in through intent extras, lets the user expand a facility
 * list, and starts a booking. onCreate reads the extras "HotelDetailRoomEnity", "breakFirstType",
 * "moreFacility" and "HotelRoomEntity" into fields and fills the views. A tap on the book button
 * requests daily prices only when the sell status is 9. The reply then opens
 * HotelWriteOrderActivity, either directly or after the login and availability checks in
 * goToWriteOrder. A login started from here returns through onActivityResult, which passes
 * RESULT_OK back to the caller and closes this screen.
 */
package com.veltavel.hotel.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util2.ImageLoader;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.hotel.adapter.HotelAdapter;
import com.veltavel.hotel.entities.HotelEveryDayPriceRequestEntiy;
import com.veltavel.hotel.entities.HotelEveryDayPriceResultEntity;
import com.veltavel.hotel.entities.HotelOrderRequestEntity;
import com.veltavel.hotel.entities.HotelRoomResultEntity;
import com.veltavel.main.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 房型详情页面
 */
@ContentView(R.layout.activity_hotel_detaile_roon_style)
public class HotelDetaileRoonStyleActivity extends AppCompatActivity {
    @ViewInject(R.id.wine_detaile_room_name)
    private TextView roomName;
    @ViewInject(R.id.wine_detaile_room_mianji_info)
    private TextView areaInfo;
    @ViewInject(R.id.wine_detaile_room_picture)
    private ImageView roomPicture;
    @ViewInject(R.id.wine_detaile_room_width_info)
    private TextView bedNameInfo;
    @ViewInject(R.id.wine_detaile_room_kezhu_info)
    private TextView occupancyInfo;
    @ViewInject(R.id.wine_detaile_room_smoke_info)
    private TextView smokingInfo;
    @ViewInject(R.id.wine_detaile_room_louceng_info)
    private TextView floorInfo;
    @ViewInject(R.id.wine_detaile_room_pay_info)
    private TextView payInfo;
    @ViewInject(R.id.pay_style)
    private TextView payStyle;
    @ViewInject(R.id.wine_detaile_room_wifi_info)
    private TextView wifiInfo;
    @ViewInject(R.id.wine_detaile_room_price_info)
    private TextView priceInfo;
    @ViewInject(R.id.detaile_room_layout_all)
    private RelativeLayout layoutAll;
    @ViewInject(R.id.wine_detaile_room_cancle)
    private TextView cancelInfo;
    @ViewInject(R.id.wine_detaile_room_xieyi)
    private ImageView agreementImage;
    @ViewInject(R.id.wine_detaile_room_zaocan_info)
    private TextView breakfastInfo;
    @ViewInject(R.id.hotel_detaile_room_book)
    private ImageView bookImage;
    @ViewInject(R.id.hotel_room_style_sv)
    private ScrollView scrollView;
    /**
     * 房型的设施部分
     */
    @ViewInject(R.id.wine_detaile_room_yushi)
    private LinearLayout facilityContainer;

    @ViewInject(R.id.img_delete)
    private ImageView deleteImage;
    @ViewInject(R.id.room_style_more_iv)
    private ImageView moreImage;
    @ViewInject(R.id.hotel_room_style_youhui)
    private ImageView discountImage;
    @ViewInject(R.id.hotel_more_facility_listview)
    private ListView facilityListView;


    /**
     * Overwritten in onCreate by the "breakFirstType" extra and shown unchanged as the breakfast
     * text.
     */
    private String breakfastType = "";
    private HotelAdapter hotelApi;
    /**
     * Tracks whether the facility section is open; moreFacility flips it on every tap.
     */
    private boolean facilityExpanded = false;
    private LayoutInflater inflater;
    /**
     * Comes from the "moreFacility" extra. showMoreFacility swaps a null or empty list for a
     * one-row placeholder, so later taps find a non-empty list.
     */
    private List<HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RoomAmenities> amenities;
    /**
     * Supplies check-in and check-out dates and the city code to the price request, and is
     * forwarded to the order screen under "HotelRoomEntity".
     */
    private HotelOrderRequestEntity orderRequest;
    /**
     * Set once in onCreate; the booking path reads its sell status, id, minimum price and amount
     * from it.
     */
    private HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RatePlanInfoEntity ratePlan;
    /**
     * Request code for the login screen started in goToWriteOrder, matched again in
     * onActivityResult.
     */
    public static final int loginRequestCode = 450;

    @ViewInject(R.id.wine_detaile_yuandian)
    private LinearLayout originLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login result is acted on; this screen then closes and reports
        // RESULT_OK to whoever opened it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case loginRequestCode:
                    this.setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Event(R.id.room_style_more_layout)
    private void moreFacility(View view) {
        // Expanding rebuilds the facility adapter on every open; collapsing only hides the
        // container and restores the arrow icon.
        if (!facilityExpanded) {
            facilityContainer.setVisibility(View.VISIBLE);
            moreImage.setImageResource(R.drawable.zhankai_jiantou_xia);
            facilityExpanded = true;
            showMoreFacility();
        } else {
            moreImage.setImageResource(R.drawable.xiaoxi_right);
            facilityContainer.setVisibility(View.GONE);
            facilityExpanded = false;
        }
        // The scroll is posted so it runs after the visibility change has been laid out; otherwise
        // fullScroll would use the old content height.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * 点击关闭页面
     */
    @Event(R.id.detaile_room_layout_all)
    private void AllLayoutClick(View view) {
        finish();
    }

    /**
     * 描述付款方式
     */
    private String describePayType(int rpType) {
        // Rate plan types 14, 16 and 805 mean pay at the hotel; every other type counts as
        // prepaid. onCreate compares the returned text, so changing these strings changes what it
        // shows.
        switch (rpType) {
            case 14:
            case 16:
            case 805:
                return "到店现付";
            default:
                return "预付";
        }
    }

    @Event(R.id.hotel_detaile_room_book)
    private void bookWine(View view) {
        // Any sell status other than 9 makes the tap do nothing; onCreate shows the other book
        // icon for those plans.
        int dr_SellStatus = ratePlan.getDr_SellStatus();
        if (dr_SellStatus == 9) {
            // isAppEnterprise can return null, so it is null-checked before unboxing; enterprise
            // accounts get an info dialog instead of a price request.
            if (CommonUtils.isAppEnterprise(this) != null && CommonUtils.isAppEnterprise(this)) {
                DialogUtil.showInfo(this, getResources().getString(R.string.clear_hotel));
            } else {
                fetchEveryDayPrice(orderRequest, ratePlan.getId());
            }
        }
    }

    private void goToWriteOrder(final HotelEveryDayPriceResultEntity entity) {
        // 跳转并携带参数
        if (CommonUtils.isFlagSet(this)) {
            // Checks run in order: login flag, then whether the rooms can be booked, then whether
            // the price was verified. Each failure has its own outcome.
            if (entity.getIsBook()) {
                if (entity.getVerifyprice()) {
                    int dr_sellStatus = ratePlan.getDr_SellStatus();
                    // Any status of 9 or more is stored as 100. This method is only reached from
                    // bookWine, where the status is 9, so the shared static payFlag gets 100.
                    if (dr_sellStatus >= 9) {
                        dr_sellStatus = 100;
                    }
                    UrlConstants.payFlag = dr_sellStatus;
                    Intent intent = new Intent(HotelDetaileRoonStyleActivity.this, HotelWriteOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("HotelRoomEntity", orderRequest);
                    bundle.putSerializable("hotelRoomPrice", entity);
                    // The casts drop any fractional part of the minimum price and amount before
                    // they are passed as ints.
                    bundle.putInt("minPrice", (int) ratePlan.getDr_MinPrice());
                    bundle.putInt("amount", (int) ratePlan.getDr_Amount());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // On a price change the dialog closes this screen when confirmed, so the user
                    // must pick the room again.
                    DialogUtil.showInfo(this, "酒店价格变动,请重新预定", new ConfirmCallback2() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            } else {
                DialogUtil.showInfo(HotelDetaileRoonStyleActivity.this, "该时间段房源紧张,暂不能预订");
            }
        } else {
            Intent intent = new Intent(HotelDetaileRoonStyleActivity.this, LoginActivity.class);
            startActivityForResult(intent, loginRequestCode);
        }
    }

    /*
   * 取消政策
   * */
    public String cancelPolicyText(String sv) {
        String str = "";
        // Needs a non-null string. "2" means limited-time cancellation, "1" free cancellation, and
        // any other value non-cancellable.
        if (sv.equals("2")) {
            str = "限时取消";
        } else if (sv.equals("1")) {
            str = "免费取消";
        } else {
            str = "不可取消";
        }
        return str;
    }

    public void showMoreFacility() {
        // A supplied non-empty list is used as is.
        if (amenities != null && amenities.size() > 0) {

        } else {
            amenities = new ArrayList<HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RoomAmenities>();
            HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RoomAmenities amenities2 = new HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RoomAmenities();
            amenities2.setRA_Type("无更多设施");
            amenities2.setRA_Description("");
            amenities.add(amenities2);
        }
        // Each row shows the amenity type and description; the placeholder row shows only its
        // label with an empty description.
        BaseViewHolderAdapter<HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RoomAmenities> stringBaseViewHolderAdapter = new BaseViewHolderAdapter<HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RoomAmenities>(this, amenities, R.layout.hotel_room_style_facility_item) {
            @Override
            public void convert(ViewHolder holder, HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RoomAmenities item) {
                holder.setText(R.id.more_facility_item_name, item.getRA_Type());
                holder.setText(R.id.more_facility_item_values, item.getRA_Description());
            }
        };
        facilityListView.setAdapter(stringBaseViewHolderAdapter);
        CommonUtils.setListViewHeight(facilityListView);

    }

    @Event(R.id.img_delete)
    private void deleteImageView(View view) {
        finish();
    }


    private void fetchEveryDayPrice(final HotelOrderRequestEntity orderRequest, String roomId) {
        final HotelEveryDayPriceRequestEntiy request = new HotelEveryDayPriceRequestEntiy();
        // A missing token reads as an empty string, which shows the login-expired message and
        // sends no request.
        String accessToken = SharedPrefsHelper.getStringOr(this, UrlConstants.loginTokenKey, "");
        if (accessToken.length() == 0) {
            ResultMessages.showLoginExpired(this);
            return;
        } else {
            request.setUsertoken(accessToken);
            // The parameter hides the orderRequest field; bookWine passes the field itself, so
            // both are the same object.
            request.setCheckInDate(orderRequest.getSubmitOrder().getOrder().getCheckInDate());
            request.setCheckOutDate(orderRequest.getSubmitOrder().getOrder().getCheckOutDate());
            request.setCity_Code(orderRequest.getCity_Code());
            request.setId(roomId);
            new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.roomPricesPath), request).postAs(HotelEveryDayPriceResultEntity.class, new ResultCallback<HotelEveryDayPriceResultEntity>() {
                @Override
                public void onSuccess(HotelEveryDayPriceResultEntity entity) {
                    // Code "20020" means prices came back. errorNo 2999 goes straight to the order
                    // screen with payFlag 100 and isBook true, skipping the checks in
                    // goToWriteOrder.
                    if (entity != null && entity.getCode().equals("20020")) {
                        if (entity.getErrorNo() == 2999) {
                            UrlConstants.payFlag = 100;
                            Intent intent = new Intent(HotelDetaileRoonStyleActivity.this, HotelWriteOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("HotelRoomEntity", orderRequest);
                            bundle.putSerializable("hotelRoomPrice", entity);
                            bundle.putInt("minPrice", (int) ratePlan.getDr_MinPrice());
                            bundle.putInt("amount", (int) ratePlan.getDr_Amount());
                            bundle.putBoolean("isBook", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            goToWriteOrder(entity);
                        }
                    } else if (entity != null && entity.getCode().equals("20015")) {
                        Toast.makeText(HotelDetaileRoonStyleActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                    } else {
                        ResultMessages.showResultError(HotelDetaileRoonStyleActivity.this, entity);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    // Any transport failure shows the same network toast; no retry is made.
                    Toast.makeText(HotelDetaileRoonStyleActivity.this, "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before any field annotated with ViewInject is used below.
        x.view().inject(this);
        // A translucent status bar is requested only above API 19, by OR-ing the flag into the
        // current window flags.
        if (Build.VERSION.SDK_INT > 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = (attributes.FLAG_TRANSLUCENT_STATUS | attributes.flags);
        }
        // Any exception while reading the extras or filling the views is caught and only logged,
        // so the views after the failing step stay unfilled.
        try {
            LogUtil.d("跳转成功");
            inflater = LayoutInflater.from(this);
            ratePlan = (HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RatePlanInfoEntity) getIntent().getSerializableExtra("HotelDetailRoomEnity");
            breakfastType = getIntent().getStringExtra("breakFirstType");
            amenities = (List<HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RoomAmenities>) getIntent().getSerializableExtra("moreFacility");
            orderRequest = (HotelOrderRequestEntity) getIntent().getSerializableExtra("HotelRoomEntity");
            // The agreement icon shows only when the plan has a nonzero guarantee and is paid at
            // the hotel, that is types 14, 16 or 805.
            if (ratePlan.getRp_Guarantee() == 0 || describePayType(ratePlan.getRp_Type()).equals("预付")) {
                agreementImage.setVisibility(View.GONE);
            } else {
                agreementImage.setVisibility(View.VISIBLE);
            }
            // The discount icon depends only on a positive minimum price.
            if (ratePlan.getDr_MinPrice() > 0) {
                discountImage.setVisibility(View.VISIBLE);
            } else {
                discountImage.setVisibility(View.GONE);
            }

            roomName.setText(ratePlan.getRoom_Name());
            // A size of 0 shows nothing; a size of 25 shows "25㎡".
            areaInfo.setText(ratePlan.getRoom_Size() == 0 ? "" : ratePlan.getRoom_Size() + "㎡");
            bedNameInfo.setText(ratePlan.getRoom_BedName());
            wifiInfo.setText(ratePlan.getRoomNetWorkChange());
            priceInfo.setText(ratePlan.getDr_Amount() + "");
            // The cancel status is cast to int before becoming text, so a value of 2 becomes "2"
            // and matches cancelPolicyText.
            String sv = (int) ratePlan.getRp_ChancelStatus() + "";
            cancelInfo.setText(cancelPolicyText(sv));
            breakfastInfo.setText(breakfastType);
            // A null image URL is turned into an empty string before it goes to the loader.
            new ImageLoader(R.drawable.hotel_default, R.drawable.no_hotel).displayImage(roomPicture, ratePlan.getRoom_Image() == null ? "" : ratePlan.getRoom_Image());
            floorInfo.setText(ratePlan.getRoom_Floor() + "层");
            occupancyInfo.setText(ratePlan.getRoom_StandardOccupancy() + "人");
            smokingInfo.setText(ratePlan.getRoom_NonSmoking() ? "否" : "是");
            payStyle.setText(describePayType(ratePlan.getRp_Type()));
            // The payment note is chosen from the same pay-type text as payStyle, so the two
            // always agree.
            payInfo.setText(describePayType(ratePlan.getRp_Type()).equals("到店现付") ? "房费由酒店前台收取" : "需预先支付房费");
            // Status 9 is the only bookable value, matching the check in bookWine; every other
            // status swaps in the other book icon.
            if (ratePlan.getDr_SellStatus() != 9) {
                bookImage.setImageResource(R.drawable.yidingwan_icon);
            }
        } catch (Exception e) {
            LogUtil.d("跳转失败 --");
        }
    }
}
