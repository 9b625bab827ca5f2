/*
 * Backs the room list on the hotel detail screen: each room row shows the room's name, size,
 * network text, price and image, and holds one sub-view per rate plan. Tapping a plan's booking
 * button checks the login flag, builds an order request from the stored hotel result plus that
 * plan, and posts for daily prices; the reply opens the order-writing screen or shows a dialog
 * through checkBookingState. Tapping the plan itself opens a room-style detail screen with the
 * same kind of request. setRoomResult must be called before rows are built, since getView and
 * buildOrderRequest read that result. The static currentRatePlan and UrlConstants.payFlag are
 * shared state written along the booking path.
 */
package com.veltavel.hotel.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.customviews.BottomMarginAnimation;
import com.veltavel.commen.util2.ImageLoader;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.hotel.activitys.HotelDetailActivity;
import com.veltavel.hotel.activitys.HotelDetaileRoonStyleActivity;
import com.veltavel.hotel.activitys.HotelWriteOrderActivity;
import com.veltavel.hotel.customview.RoomStyleView;
import com.veltavel.hotel.entities.HotelEveryDayPriceRequestEntiy;
import com.veltavel.hotel.entities.HotelEveryDayPriceResultEntity;
import com.veltavel.hotel.entities.HotelOrderRequestEntity;
import com.veltavel.hotel.entities.HotelRoomResultEntity;
import com.veltavel.main.login.LoginActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelRoomAdapter extends BaseAdapter {
    /**
     * Request code passed to startActivityForResult both for the login screen and for the
     * room-style detail screen, so the host activity's result handler sees the same code for both.
     */
    public static final int LOGIN_REQUEST_CODE = 296;
    /**
     * Static, so it is shared by every adapter instance; getView overwrites it while building
     * rows, and a booking tap resets it to the tapped plan before checkBookingState reads it.
     */
    public static HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RatePlanInfoEntity currentRatePlan;
    private static final Map<String, String> wifiLabels = new HashMap<>();
    /**
     * Hotel-level data (city, dates, name, address, stars) copied into every order request and
     * read for the check-in date in getView; it stays null until setRoomResult is called.
     */
    private HotelRoomResultEntity hotelRoomResult;
    public String filterText = "";
    /**
     * A single flag for the whole adapter, flipped by any row's name tap; its value picks the icon
     * shown on the row that was tapped.
     */
    boolean expanded = false;
    private HotelDetailActivity activity;
    private LayoutInflater inflater;
    /**
     * Backing list for the adapter; getCount, getItem and getView index straight into it without
     * bounds checks.
     */
    List<HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity> roomList;
    private ImageLoader imageLoader;

    static {
        wifiLabels.put("62", "无");
        wifiLabels.put("65", "免费无线");
        wifiLabels.put("66", "收费无线");
        wifiLabels.put("67", "免费有线");
        wifiLabels.put("68", "收费有线");
        wifiLabels.put("69", "免费无线");
        wifiLabels.put("70", "收费无线");
        wifiLabels.put("71", "免费有线");
        wifiLabels.put("72", "收费有线");
        wifiLabels.put("63", "收费有线");
        wifiLabels.put("64", "收费有线");
    }

    public HotelRoomAdapter(HotelDetailActivity activity, List<HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity> roomList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.roomList = roomList;
        // The two drawables are handed to the loader; getView shows no_hotel itself when a plan
        // has no usable image.
        this.imageLoader = new ImageLoader(R.drawable.hotel_default, R.drawable.no_hotel);
    }

    /**
     * Decides what follows a daily-price reply that was not short-circuited by error 2999.
     * Bookable with a verified price opens the order screen with the request, the price reply,
     * minPrice and amount. Bookable but unverified, or not bookable with errorNo in 2000 through
     * 3000 inclusive, shows a price-changed dialog whose confirm reloads the rooms. Any other
     * errorNo shows a no-availability message. For example, errorNo 2500 with isBook false reloads
     * on confirm, while 3001 only informs.
     */
    private void checkBookingState(HotelEveryDayPriceResultEntity entity, HotelOrderRequestEntity orderRequest, int minPrice, int amount) {
        ConfirmCallback2 callback;
        if (entity.getIsBook()) {
            if (entity.getVerifyprice()) {
                // Sell status values of 9 and above are stored as 100
                UrlConstants.payFlag = currentRatePlan.getDr_SellStatus() >= 9 ? 100
                        : currentRatePlan.getDr_SellStatus();
                // The extras keys here match those used in fetchDailyPrice's 2999 branch, except
                // that this path does not put isBook.
                Intent intent = new Intent(this.activity, HotelWriteOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("HotelRoomEntity", orderRequest);
                bundle.putSerializable("hotelRoomPrice", entity);
                bundle.putInt("minPrice", minPrice);
                bundle.putInt("amount", amount);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
            } else {
                callback = new ConfirmCallback2() {
                    @Override
                    public void onConfirm() {
                        HotelRoomAdapter.this.activity.reloadRooms();
                    }
                };
                DialogUtil.showInfo(this.activity, "酒店价格变动,请重新预定", callback);
            }
        } else if (2000 <= entity.getErrorNo() && entity.getErrorNo() <= 3000) {
            callback = new ConfirmCallback2() {
                @Override
                public void onConfirm() {
                    HotelRoomAdapter.this.activity.reloadRooms();
                }
            };
            DialogUtil.showInfo(this.activity, "酒店价格变动,请重新预定", callback);
        } else {
            DialogUtil.showInfo(this.activity, "该时间段房源紧张,暂不能预订");
        }
    }

    /**
     * Posts the check-in date, check-out date, city code and rate plan id to the room price path,
     * then routes the reply. The breakfast argument is not put into the request.
     */
    private void fetchDailyPrice(final HotelOrderRequestEntity orderRequest, String ratePlanId, int breakfast, final int minPrice, final int amount) {
        HotelEveryDayPriceRequestEntiy param = new HotelEveryDayPriceRequestEntiy();
        String token = SharedPrefsHelper.getStringOr(this.activity, UrlConstants.loginTokenKey, "");
        // With no stored token the request is not sent at all; only the login-expired message is
        // shown.
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(this.activity);
            return;
        }
        param.setUsertoken(token);
        param.setCheckInDate(orderRequest.getSubmitOrder().getOrder().getCheckInDate());
        param.setCheckOutDate(orderRequest.getSubmitOrder().getOrder().getCheckOutDate());
        param.setCity_Code(orderRequest.getCity_Code());
        param.setId(ratePlanId);
        new HttpRequestHelper(this.activity, CommonUtils.buildUrl(UrlConstants.roomPricesPath), param)
                .postAs(HotelEveryDayPriceResultEntity.class, new ResultCallback<HotelEveryDayPriceResultEntity>() {
            @Override
            public void onSuccess(HotelEveryDayPriceResultEntity result) {
                // Only code "20020" counts as a usable reply; a null result or any other code goes
                // to showResultError.
                if (result != null && result.getCode().equals("20020")) {
                    // Error 2999 skips checkBookingState: payFlag is forced to 100 and the order
                    // screen opens at once with isBook set to true in the extras.
                    if (result.getErrorNo() == 2999) {
                        UrlConstants.payFlag = 100;
                        Intent intent = new Intent(HotelRoomAdapter.this.activity, HotelWriteOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("HotelRoomEntity", orderRequest);
                        bundle.putSerializable("hotelRoomPrice", result);
                        bundle.putInt("minPrice", minPrice);
                        bundle.putInt("amount", amount);
                        bundle.putBoolean("isBook", true);
                        intent.putExtras(bundle);
                        HotelRoomAdapter.this.activity.startActivity(intent);
                    } else {
                        HotelRoomAdapter.this.checkBookingState(result, orderRequest, minPrice, amount);
                    }
                } else {
                    ResultMessages.showResultError(HotelRoomAdapter.this.activity, result);
                }
            }

            @Override
            public void onError(Throwable error) {
                // Network or parse failures only show a toast; no dialog and no reload.
                Toast.makeText(HotelRoomAdapter.this.activity, "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rate plan types 14, 16 and 805 map to pay at the hotel; every other value, including 0 or
     * negative, maps to prepaid. buildOrderRequest and getView compare against these returned
     * strings, so changing the text changes their logic.
     */
    private String payTypeLabel(int value) {
        if (value != 14 && value != 16 && value != 805) {
            return "预付";
        }
        return "到店现付";
    }

    /**
     * Maps 0 to 4 to a breakfast count and 100 to "includes breakfast"; any other value, such as 5
     * or -1, falls back to the same text as 0.
     */
    private String breakfastLabel(int value) {
        if (value == 0) {
            return "无早";
        }
        if (value == 1) {
            return "单早";
        }
        if (value == 2) {
            return "双早";
        }
        if (value == 3) {
            return "三早";
        }
        if (value == 4) {
            return "四早";
        }
        if (value == 100) {
            return "含早";
        }
        return "无早";
    }

    /**
     * Fills an order from the hotel result and one rate plan; the room name is left unset here and
     * callers set it afterwards.
     */
    public HotelOrderRequestEntity buildOrderRequest(HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RatePlanInfoEntity room) {
        HotelOrderRequestEntity request = new HotelOrderRequestEntity();
        // Reads hotelRoomResult without a null check, so this throws if setRoomResult has not been
        // called.
        request.setCity_Code("" + hotelRoomResult.getBackInfo().getCity_Code());
        HotelOrderRequestEntity.SubmitOrderEntity submitOrder = new HotelOrderRequestEntity.SubmitOrderEntity();
        HotelOrderRequestEntity.SubmitOrderEntity.OrderEntity order = new HotelOrderRequestEntity.SubmitOrderEntity.OrderEntity();
        order.setHotelName(hotelRoomResult.getBackInfo().getHotel_Name());
        order.setCheckInDate(hotelRoomResult.getBackInfo().getCheckInDate());
        order.setCheckOutDate(hotelRoomResult.getBackInfo().getCheckOutDate());
        order.setAddress(hotelRoomResult.getBackInfo().getHotel_Address());
        order.setCityName(hotelRoomResult.getBackInfo().getCity_Name());
        order.setGsType(1);
        order.setStarRate(hotelRoomResult.getBackInfo().getHotel_Star());
        order.setCategory(hotelRoomResult.getBackInfo().getHotel_SBHStar());
        // The promotion price is rounded to the nearest integer and stored as text: 299.5 becomes
        // "300", 299.4 becomes "299".
        order.setAllPrice("" + (int) Math.round(room.getDr_PromotionPrice()));
        order.setServiceFee(0.0);
        order.setAddBreakfastFee(0.0);
        order.setAddBedFee(0.0);
        order.setBroadbandFee(0.0);
        order.setOtherFee(0.0);
        order.setReservedTime("");
        submitOrder.setOrder(order);
        request.setSubmitOrder(submitOrder);
        request.getSubmitOrder().getOrder().setPolicyRemark(room.getRp_ChancelDecription());
        // Long.parseLong throws NumberFormatException when the plan's hotel id is not a plain
        // integer, and nothing here catches it.
        request.getSubmitOrder().getOrder().setHotelId(Long.parseLong(room.getHotel_Id()));
        // payType is 1 for pay-at-hotel plans and 2 for prepaid; a pay-at-hotel plan with
        // guarantee 0 becomes 3. For example, type 16 with guarantee 0 gives 3, and type 16 with
        // guarantee 1 stays 1.
        int payType = payTypeLabel(room.getRp_Type()).equals("到店现付") ? 1 : 2;
        if (payType == 1 && room.getRp_Guarantee() == 0) {
            payType = 3;
        }
        request.getSubmitOrder().getOrder().setPayType(payType);
        // payMethod is 3 only when payType is 2; payTypes 1 and 3 both get 4.
        request.getSubmitOrder().getOrder().setPayMethod(request.getSubmitOrder().getOrder().getPayType() != 2 ? 4 : 3);
        request.setId(room.getId());
        request.setFlag("false");
        return request;
    }

    public HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity getRoomInfo(int position) {
        return this.roomList.get(position);
    }

    /**
     * For type "2" the text before "结束时间" is split on single spaces and its second token, with
     * dashes removed, is appended to the given date inside "限时取消(...之前取消)". For example, a prefix
     * "A B-C" yields token "BC". Every other type returns the conditions unchanged.
     */
    public String cancelPolicyText(String cancelPadekageType, String cancelConditions, String date) {
        try {
            if (cancelPadekageType.equals("2")) {
                String dateStr = date + " " + cancelConditions.split("结束时间")[0].split(" ")[1].replace("-", "") + "之前取消)";
                return "限时取消(" + dateStr;
            }
        } catch (Exception exception) {
        }
        return cancelConditions;
    }

    public void setRoomResult(HotelRoomResultEntity hotelRoomResult) {
        this.hotelRoomResult = hotelRoomResult;
    }

    public void setFilter(String filterText) {
        this.filterText = filterText;
    }

    @Override
    public int getCount() {
        return this.roomList.size();
    }

    @Override
    public Object getItem(int position) {
        return getRoomInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call; convertView is not read.
        final HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity roomInfo = getRoomInfo(position);
        if (roomInfo.getRatePlanInfo() != null && !roomInfo.getRatePlanInfo().isEmpty()) {
            HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RatePlanInfoEntity firstPlan = roomInfo.getRatePlanInfo().get(0);
            final ViewHolder holder = new ViewHolder();
            View itemView = this.inflater.inflate(R.layout.item_hotelroom_layout, null);
            holder.nameLayout = (RelativeLayout) itemView.findViewById(R.id.roomNameLayout);
            holder.roomStyleText = (TextView) itemView.findViewById(R.id.roomStyleTV);
            holder.facilityNamesText = (TextView) itemView.findViewById(R.id.facilityNamesTV);
            holder.lowPriceText = (TextView) itemView.findViewById(R.id.lowHotelPriceTV);
            holder.roomImage = (ImageView) itemView.findViewById(R.id.hotel_room_item);
            holder.openButton = (ImageView) itemView.findViewById(R.id.openRoomBtn);
            holder.roomStyleLayout = (LinearLayout) itemView.findViewById(R.id.roomStyleLayout);
            holder.wifiText = (TextView) itemView.findViewById(R.id.facility_wifi);
            itemView.setTag(holder);
            holder.roomStyleText.setText(roomInfo.getRoom_Name());
            // A room size of exactly 0.0 blanks the line; otherwise it shows the size, the
            // square-metre sign, two spaces and the bed name, all taken from the first rate plan.
            holder.facilityNamesText.setText(firstPlan.getRoom_Size() == 0.0 ? ""
                    : firstPlan.getRoom_Size() + "\u33a1  " + firstPlan.getRoom_BedName());
            holder.wifiText.setText(firstPlan.getRoomNetWorkChange());
            holder.lowPriceText.setText(CommonUtils.getIntegerPart("" + roomInfo.getDr_Amount()));
            holder.openButton.setImageResource(R.drawable.zhankai_a_icon);
            String roomImage = firstPlan.getRoom_Image();
            // A null or empty image, or the literal text "null", shows the fallback drawable
            // instead of starting a load.
            if (roomImage != null && roomImage.length() > 0 && !roomImage.equals("null")) {
                this.imageLoader.displayImage(holder.roomImage, UrlConstants.serviceImage400Url + roomInfo.getRoom_Image());
            } else {
                holder.roomImage.setImageResource(R.drawable.no_hotel);
            }
            for (final HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RatePlanInfoEntity ratePlan : roomInfo.getRatePlanInfo()) {
                RoomStyleView styleView = new RoomStyleView(this.activity);
                styleView.hotelPrice.setText(CommonUtils.getIntegerPart("" + ratePlan.getDr_Amount()));
                styleView.cancelStyle.setText(cancelPolicyText("" + (int) ratePlan.getRp_ChancelStatus(),
                        ratePlan.getRp_ChancelDecription(), this.hotelRoomResult.getBackInfo().getCheckInDate()));
                styleView.payText.setText(payTypeLabel(ratePlan.getRp_Type()));
                styleView.policeName.setText(breakfastLabel(ratePlan.getRp_Breakfast()));
                // The guarantee icon shows only for non-prepaid plans with a nonzero guarantee;
                // prepaid plans never show it.
                if (ratePlan.getRp_Guarantee() != 0 && !payTypeLabel(ratePlan.getRp_Type()).equals("预付")) {
                    styleView.noStopIcon.setVisibility(View.VISIBLE);
                } else {
                    styleView.noStopIcon.setVisibility(View.GONE);
                }
                // The discount icon depends only on a positive minimum price; zero or negative
                // hides it.
                if (ratePlan.getDr_MinPrice() > 0.0) {
                    styleView.roomDiscountIcon.setVisibility(View.VISIBLE);
                } else {
                    styleView.roomDiscountIcon.setVisibility(View.GONE);
                }
                // currentRatePlan is static and is overwritten on every loop pass. When the loop
                // ends it holds the last plan of the last row built; a booking tap sets it to the
                // tapped plan before checkBookingState reads its sell status to set payFlag. Each click
                // listener captures its own ratePlan, so that variable is the one tied to the tap.
                currentRatePlan = ratePlan;
                // Sell status 0 marks the plan as unavailable; the else branch swaps in the
                // sold-out image and removes any click handler.
                if (ratePlan.getDr_SellStatus() != 0) {
                    styleView.roomBookingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // isAppEnterprise can return null, and null is treated as not
                            // clearing. While clearing is in progress the booking is blocked with
                            // a message.
                            if (CommonUtils.isAppEnterprise(HotelRoomAdapter.this.activity) != null
                                    && CommonUtils.isAppEnterprise(HotelRoomAdapter.this.activity)) {
                                DialogUtil.showInfo(HotelRoomAdapter.this.activity,
                                        HotelRoomAdapter.this.activity.getResources().getString(R.string.clear_hotel));
                                return;
                            }
                            // With the flag set, the request is built and sent; otherwise the
                            // login screen opens and the booking does not continue after it
                            // returns.
                            if (CommonUtils.isFlagSet(HotelRoomAdapter.this.activity)) {
                                HotelRoomAdapter.currentRatePlan = ratePlan;
                                HotelOrderRequestEntity request = HotelRoomAdapter.this.buildOrderRequest(ratePlan);
                                request.getSubmitOrder().getOrder().setRoomName(roomInfo.getRoom_Name());
                                // The minimum price and the amount are cast to int, which drops
                                // any fraction: 199.9 becomes 199.
                                HotelRoomAdapter.this.fetchDailyPrice(request, ratePlan.getId(), ratePlan.getRp_Breakfast(),
                                        (int) ratePlan.getDr_MinPrice(), (int) ratePlan.getDr_Amount());
                            } else {
                                Intent intent = new Intent(HotelRoomAdapter.this.activity, LoginActivity.class);
                                HotelRoomAdapter.this.activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
                            }
                        }
                    });
                } else {
                    styleView.roomBookingButton.setImageResource(R.drawable.yidingwan_icon);
                    styleView.roomBookingButton.setOnClickListener(null);
                }
                // Opens the room-style screen with the plan, a freshly built order request, the
                // room's amenities and the breakfast text; this works for sold-out plans too.
                styleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HotelOrderRequestEntity request = HotelRoomAdapter.this.buildOrderRequest(ratePlan);
                        request.getSubmitOrder().getOrder().setRoomName(roomInfo.getRoom_Name());
                        Intent intent = new Intent(HotelRoomAdapter.this.activity, HotelDetaileRoonStyleActivity.class);
                        intent.putExtra("HotelDetailRoomEnity", ratePlan);
                        intent.putExtra("HotelRoomEntity", request);
                        // The amenities list is cast to Serializable, which throws at tap time if
                        // the list type does not implement it.
                        intent.putExtra("moreFacility", (Serializable) roomInfo.getRoomAmenities());
                        intent.putExtra("breakFirstType", HotelRoomAdapter.this.breakfastLabel(ratePlan.getRp_Breakfast()));
                        HotelRoomAdapter.this.activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
                    }
                });
                // Each plan view is appended to the row's plan container in list order.
                holder.roomStyleLayout.addView(styleView);
            }
            holder.nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the shared flag, then sets the expand icon and runs the margin
                    // animation on this row's plan container.
                    HotelRoomAdapter.this.expanded ^= true;
                    ImageView button;
                    int iconRes;
                    if (HotelRoomAdapter.this.expanded) {
                        button = holder.openButton;
                        iconRes = R.drawable.zhankai_icon;
                    } else {
                        button = holder.openButton;
                        iconRes = R.drawable.zhankai_a_icon;
                    }
                    button.setImageResource(iconRes);
                    BottomMarginAnimation animation = new BottomMarginAnimation(holder.roomStyleLayout);
                    holder.roomStyleLayout.startAnimation(animation);
                }
            });
            return itemView;
        }
        // A room with a null or empty rate plan list gets an empty placeholder view.
        return new View(this.activity);
    }

    /**
     * Groups the row's child views so the click listeners built in getView can reach them; one
     * instance is created per row.
     */
    class ViewHolder {
        RelativeLayout nameLayout;
        TextView roomStyleText;
        TextView lowPriceText;
        TextView facilityNamesText;
        TextView wifiText;
        ImageView openButton;
        ImageView roomImage;
        LinearLayout roomStyleLayout;
    }
}
