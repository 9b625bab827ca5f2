/*
 * Feeds a hotel detail screen's list of room types. Each row shows a summary taken from the room's
 * first rate plan, plus a collapsible list of HotelRoomStyle views, one per rate plan. Tapping a
 * plan opens its detail screen. Tapping its booking button, when the plan is bookable, checks
 * customer type and login, then builds an order request and posts a daily-price check before
 * opening the order form. The order request combines the hotel data given to setJsonEntity with
 * the chosen plan. State lives in the host activity (coordinates, reloadRooms), the static
 * roomsPro and the adapter-wide ifOpen flag.
 */
package com.veltavel.hotel.adapters;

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

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.commen.customviews.BottomMarginAnimation;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.MessageHelper;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.commen.interfaces.IDialogCallBack;
import com.veltavel.hotel.activitys.HotelDetailActivity;
import com.veltavel.hotel.activitys.HotelDetaileRoonStyleActivity;
import com.veltavel.hotel.activitys.HotelWriteOrderActivity;
import com.veltavel.hotel.customview.HotelRoomStyle;
import com.veltavel.hotel.entities.HotelEveryDayPriceRequestEntiy;
import com.veltavel.hotel.entities.HotelEveryDayPriceResultEntity;
import com.veltavel.hotel.entities.HotelOrderRequestEntity;
import com.veltavel.hotel.entities.HotelRoomResultEntity;
import com.veltavel.main.login.LoginActivity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class HotelRoomAdapter extends BaseAdapter {
    private HotelDetailActivity context;
    private LayoutInflater inflater;
    List<HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity> jsonEntity;
    /**
     * Static lookup from string codes to network-access labels, shared by every adapter instance;
     * several codes map to the same label.
     */
    private static final Map<String, String> facilitys = new HashMap<>();//设施
    private HotelRoomResultEntity hotelInfoEntity;
    private BitmapUtils mBitmapUtils;
    private BitmapDisplayConfig config;

    /**
     * Request code for both the login screen and the room-style detail screen, so the host
     * activity's onActivityResult sees the same code from either.
     */
    public final static int BOOK_INFO_CODE = 0x128;

    static {
        facilitys.put("62", "无");
        facilitys.put("65", "免费无线");
        facilitys.put("66", "收费无线");
        facilitys.put("67", "免费有线");
        facilitys.put("68", "收费有线");
        facilitys.put("69", "免费无线");
        facilitys.put("70", "收费无线");
        facilitys.put("71", "免费有线");
        facilitys.put("72", "收费有线");
        facilitys.put("63", "收费有线");
        facilitys.put("64", "收费有线");
    }

    public String moreFacility = "";

    /**
     * The list is stored by reference, so getCount and getItem reflect later changes to it once
     * the adapter is notified.
     */
    public HotelRoomAdapter(HotelDetailActivity context, List<HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity> jsonEntity) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.jsonEntity = jsonEntity;

        // Room images load through this cache directory; the config shows the same placeholder
        // drawable while loading and on failure.
        mBitmapUtils = new BitmapUtils(context, "sdcard/shenbianhui/images");
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.no_hotel));
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.no_hotel));


    }

    /**
     * Must be called before any rate plan is tapped, because setRequestEntity reads hotel name,
     * dates, address and city from this object.
     */
    public void setJsonEntity(HotelRoomResultEntity hotelInfoEntity) {
        this.hotelInfoEntity = hotelInfoEntity;
    }


    public void setMoreFacility(String desc) {

        this.moreFacility = desc;

    }

    /**
     * One flag for the whole adapter: any row's header tap flips it, so the arrow icon a row shows
     * depends on taps made in other rows as well.
     */
    boolean ifOpen = false;

    @Override
    public int getCount() {

        return jsonEntity.size();
    }

    @Override
    public HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity getItem(int i) {

        return jsonEntity.get(i);
    }

    @Override
    public long getItemId(int i) {

        // Every position reports the same id, 0.
        return 0;
    }
    /**
     * Static and overwritten once per rate plan while rows are built, so it holds the last plan of
     * the most recently built row and is shared across all instances.
     */
    public static HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RatePlanInfoEntity roomsPro;
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Rows with a null or empty rate-plan list return an empty placeholder view. A recycled convertView is never
        // reused, so each call inflates a new row and builds all its rate-plan views again.
        View rowView = new View(context);

        final HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity resultObject = this.getItem(position);
        // Only rooms with at least one rate plan get a real row; the rest fall through to the
        // blank view created above.
        if (resultObject.getRatePlanInfo()!=null && !resultObject.getRatePlanInfo().isEmpty()) {
            // The first rate plan supplies the row summary: size, bed, network and image.
            final HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RatePlanInfoEntity everyParams = resultObject.getRatePlanInfo().get(0);

            ViewHolder holder = new ViewHolder();
            // Inflated with a null parent, so the row's root layout parameters are not resolved
            // against the ListView.
            rowView = inflater.inflate(R.layout.item_hotelroom_layout, null);
            holder.roomNameLayout= (RelativeLayout) rowView.findViewById(R.id.roomNameLayout);
            holder.roomStyleTV= (TextView) rowView.findViewById(R.id.roomStyleTV);
            holder.facilityNamesTV= (TextView) rowView.findViewById(R.id.facilityNamesTV);
            holder.lowPriceTV= (TextView) rowView.findViewById(R.id.lowHotelPriceTV);
            holder.hotelRoomImg= (ImageView) rowView.findViewById(R.id.hotel_room_item);
            holder.openRoomsImg= (ImageView) rowView.findViewById(R.id.openRoomBtn);
            holder.roomStyleLayout= (LinearLayout) rowView.findViewById(R.id.roomStyleLayout);
            holder.Wifi= (TextView) rowView.findViewById(R.id.facility_wifi);
            rowView.setTag(holder);
            holder.roomStyleTV.setText(resultObject.getRoom_Name());
            // The whole concatenation is the else branch: size 0 gives an empty string, while size
            // 25 with bed name "大床" gives "25㎡  大床".
            holder.facilityNamesTV.setText(everyParams.getRoom_Size()==0?"":everyParams.getRoom_Size() + "㎡" + "  " + everyParams.getRoom_BedName());
            holder.Wifi.setText(everyParams.getRoomNetWorkChange());
            // The row price comes from the room entity's own amount, not from any single rate
            // plan.
            holder.lowPriceTV.setText(CommonMethods.getIntPrice(resultObject.getDr_Amount() + ""));
            holder.openRoomsImg.setImageResource(R.drawable.zhankai_a_icon);
            String URL=everyParams.getRoom_Image();
            if(URL != null && URL.length()>0 && !URL.equals("null")){
            mBitmapUtils.display(holder.hotelRoomImg, CommonVariables.HOTEL_IMAGE2 + resultObject.getRoom_Image(), config);

            }else {
                holder.hotelRoomImg.setImageResource(R.drawable.no_hotel);
            }


            // Each rate plan becomes one HotelRoomStyle child of roomStyleLayout; the listeners
            // below capture this plan through the final loop variable.
            for (final HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RatePlanInfoEntity rooms : resultObject.getRatePlanInfo()) {
                HotelRoomStyle hotelRoomStyle = new HotelRoomStyle(context);
                hotelRoomStyle.priceOfRoomTV.setText(CommonMethods.getIntPrice(rooms.getDr_Amount() + ""));
                hotelRoomStyle.cancelStyleTV.setText(rooms.getRp_ChancelDecription());
                hotelRoomStyle.payStyleTV.setText(getPayStatue(rooms.getRp_Type()));
                hotelRoomStyle.policyNameTV.setText(getBreakFirst(rooms.getRp_Breakfast()));
                // The guarantee icon shows only when the plan needs a guarantee and is a
                // pay-at-hotel plan; prepaid plans never show it.
                if (rooms.getRp_Guarantee() != 0 && !getPayStatue(rooms.getRp_Type()).equals("预付")) {
                    hotelRoomStyle.noStopImg.setVisibility(View.VISIBLE);
                } else {
                    hotelRoomStyle.noStopImg.setVisibility(View.GONE);
                }
                roomsPro=rooms;
                // Only sell status 9 keeps the booking button active; any other value swaps its
                // image and removes the click listener.
                if (rooms.getDr_SellStatus() == 9) {

                    hotelRoomStyle.bookingBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // if_C_Customer returns a Boolean that may be null; null is treated
                            // like false and falls through to the login check.
                            if(CommonMethods.if_C_Customer(context)!=null&&CommonMethods.if_C_Customer(context)){

                                DialogHelper.Alert(context,context.getResources().getString(R.string.clear_hotel));

                            }else {

                            if (CommonMethods.ifLogin(context)) {
                                HotelOrderRequestEntity request = setRequestEntity(rooms);
                                request.getSubmitOrder().getOrder().setRoomName(resultObject.getRoom_Name());
                                // The plan's own id and breakfast code go along, so the order
                                // screen can later show the breakfast label for this plan.
                                getPriceOfEveryDay(request, rooms.getId(),rooms.getRp_Breakfast());
                            } else {
                                Intent it = new Intent(context, LoginActivity.class);
                                // After login the user is not sent on to booking from here; the
                                // result returns to the host activity under BOOK_INFO_CODE.
                                context.startActivityForResult(it, BOOK_INFO_CODE);
                            }

                            }

                        }
                    });
                } else {
                    hotelRoomStyle.bookingBtn.setImageResource(R.drawable.yidingwan_icon);
                    hotelRoomStyle.bookingBtn.setOnClickListener(null);

                }
                // Tapping the plan itself, even a sold-out one, still opens its detail screen.
                hotelRoomStyle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        HotelOrderRequestEntity request = setRequestEntity(rooms);
                        request.getSubmitOrder().getOrder().setRoomName(resultObject.getRoom_Name());

                        Intent it = new Intent(context, HotelDetaileRoonStyleActivity.class);
                        it.putExtra("HotelDetailRoomEnity", rooms);
                        it.putExtra("HotelRoomEntity", request);
                        // GetPriceId always carries the first rate plan's id, whichever plan in
                        // the row was tapped.
                        it.putExtra("GetPriceId", everyParams.getId());
                        it.putExtra("moreFacility", (Serializable) resultObject.getRoomAmenities());
                        it.putExtra("breakFirstType", getBreakFirst(rooms.getRp_Breakfast()));
                        context.startActivityForResult(it, BOOK_INFO_CODE);

                    }
                });
                holder.roomStyleLayout.addView(hotelRoomStyle);
            }

            final ViewHolder finalHolder = holder;
            holder.roomNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The flag flips before the icon is chosen, so the first tap after creation
                    // shows the expanded-state icon.
                    ifOpen = !ifOpen;
                    if (ifOpen) {
                        finalHolder.openRoomsImg.setImageResource(R.drawable.zhankai_icon);

                    } else {
                        finalHolder.openRoomsImg.setImageResource(R.drawable.zhankai_a_icon);

                    }
                    // A new animation is started on every tap; BottomMarginAnimation decides from
                    // the layout's current margin whether to open or close it.
                    BottomMarginAnimation viewAnim = new BottomMarginAnimation(finalHolder.roomStyleLayout);
                    finalHolder.roomStyleLayout.startAnimation(viewAnim);

                }
            });


        }


        return rowView;
    }

    //每日房间价格
    private void getPriceOfEveryDay(final HotelOrderRequestEntity request, String id, final int breakfirst) {


        // Asks the server to confirm the price and availability for the stay dates and plan id.
        // Only when both checks pass does it open the order form.
        HotelEveryDayPriceRequestEntiy hotelEveryDayPriceEntiy = new HotelEveryDayPriceRequestEntiy();

        String userToken = SharePreferenceHelper.GetStringValue(context, CommonVariables.USER_INFO_USERTOKEN, "");
        // Without a stored user token no request is sent; the user gets the timeout message
        // instead.
        if (userToken.length() == 0) {
            MessageHelper.showTimeOut(context);
        } else {
            hotelEveryDayPriceEntiy.setUsertoken(userToken);
            hotelEveryDayPriceEntiy.setCheckInDate(request.getSubmitOrder().getOrder().getCheckInDate());
            hotelEveryDayPriceEntiy.setCheckOutDate(request.getSubmitOrder().getOrder().getCheckOutDate());
            hotelEveryDayPriceEntiy.setCity_Code(request.getCity_Code());
            hotelEveryDayPriceEntiy.setId(id);
            Gson mGson = new Gson();
            try {
                final RequestParams params = new RequestParams();
                StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(hotelEveryDayPriceEntiy));
                params.setBodyEntity(strEntity);
                // The helper is given a loading message, which it presumably shows while the
                // request runs; the timeout below allows 60 000 ms for the call.
                HttpUtils_2 http = new HttpUtilsHelper(context, "正在加载....", true);
                http.configTimeout(60 * 1000);
                http.send(HttpRequest.HttpMethod.POST,
                        CommonMethods.CreateApi(CommonVariables.HOTEL_ROOM_PRICE), params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onStart() {
                                LogUtils.d("开始信息" + ":开始上传...");

                            }

                            @Override
                            public void onLoading(long total, long current,
                                                  boolean isUploading) {
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                LogUtils.d("成功信息" + ":" + responseInfo.result);

                                Gson gson = new Gson();
                                HotelEveryDayPriceResultEntity jsonEntity = gson.fromJson(
                                        responseInfo.result, HotelEveryDayPriceResultEntity.class);

                                // Code "20020" leads to the booking checks and "20015" to a short
                                // toast. Any other code, or a response that parses to null, goes
                                // to showError.
                                if (jsonEntity != null && jsonEntity.getCode().equals("20020")) {
                                    if (jsonEntity.getIsBook()) {
                                        // Availability is checked before price: isBook false stops
                                        // with a shortage alert whatever verifyprice says.
                                        if (jsonEntity.getVerifyprice()) {
                                            Intent intent = new Intent(context, HotelWriteOrderActivity.class);
                                            Bundle b = new Bundle();
                                            b.putSerializable("HotelRoomEntity", request);
                                            b.putSerializable("hotelRoomPrice", jsonEntity);
                                            b.putString("breakFirstType", getBreakFirst(breakfirst));
                                            // Coordinates and address are read from the host
                                            // activity when the response arrives, not when the
                                            // button was tapped.
                                            b.putDouble("userLat", context.latitude);
                                            b.putDouble("userLng", context.longitude);
                                            b.putString("userAddress", context.userAddress);

                                            intent.putExtras(b);
                                            context.startActivity(intent);

                                        } else {
                                            //价格变了
                                            DialogHelper.Alert(context, "酒店价格变动,请重新预定", new IDialogCallBack() {
                                                @Override
                                                public void Confirm() {
                                                    // Confirming the price-change alert makes the host
                                                    // activity reload its rooms, so the list is rebuilt
                                                    // with fresh prices.
                                                    context.reloadRooms();
                                                }
                                            });
                                        }
                                    } else {
                                        DialogHelper.Alert(context, "该时间段房源紧张,暂不能预订");
                                    }

                                } else if (
                                        jsonEntity != null && jsonEntity.getCode().equals("20015")
                                        ) {
                                    Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
                                } else {

                                    MessageHelper.showError(context, jsonEntity);
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                LogUtils.d("异常信息" + ":" + msg);

                                // Network failures only show a toast; nothing is retried and no
                                // screen is opened.
                                Toast.makeText(context, "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();

                            }

                        });

            } catch (UnsupportedEncodingException e) {
                // If the JSON body cannot be encoded, the stack trace is printed and no request is
                // sent.
                e.printStackTrace();
            }

        }

    }

    /**
     * Builds a fresh order request from the stored hotel result and one rate plan; each call
     * returns a new object, so callers may set fields like the room name without affecting others.
     */
    public HotelOrderRequestEntity setRequestEntity(HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RatePlanInfoEntity rooms) {
        HotelOrderRequestEntity request = new HotelOrderRequestEntity();
        // Throws NullPointerException if setJsonEntity was never called, since hotelInfoEntity is
        // read here first.
        request.setCity_Code(hotelInfoEntity.getBackInfo().getCity_Code() + "");
        HotelOrderRequestEntity.SubmitOrderEntity submitOrder = new HotelOrderRequestEntity.SubmitOrderEntity();
        HotelOrderRequestEntity.SubmitOrderEntity.OrderEntity orderEntity = new HotelOrderRequestEntity.SubmitOrderEntity.OrderEntity();
        orderEntity.setHotelName(hotelInfoEntity.getBackInfo().getHotel_Name());
        orderEntity.setCheckInDate(hotelInfoEntity.getBackInfo().getCheckInDate());
        orderEntity.setCheckOutDate(hotelInfoEntity.getBackInfo().getCheckOutDate());
        orderEntity.setAddress(hotelInfoEntity.getBackInfo().getHotel_Address());

        orderEntity.setCityName(hotelInfoEntity.getBackInfo().getCity_Name());
        orderEntity.setGsType(1);
        orderEntity.setStarRate(hotelInfoEntity.getBackInfo().getHotel_Star());
        orderEntity.setCategory(hotelInfoEntity.getBackInfo().getHotel_SBHStar());


        // The total price is the plan's amount as text; every extra fee is zero and the reserved
        // time is empty at this stage.
        orderEntity.setAllPrice(rooms.getDr_Amount() + "");

        orderEntity.setServiceFee(0.00);
        orderEntity.setAddBreakfastFee(0.00);
        orderEntity.setAddBedFee(0.00);
        orderEntity.setBroadbandFee(0.00);
        orderEntity.setOtherFee(0.00);
        orderEntity.setReservedTime("");
        submitOrder.setOrder(orderEntity);
        request.setSubmitOrder(submitOrder);

        request.getSubmitOrder().getOrder().setPolicyRemark(rooms.getRp_ChancelDecription());
        // Hotel_Id arrives as text; a value that is not a valid long makes Long.parseLong throw
        // NumberFormatException.
        request.getSubmitOrder().getOrder().setHotelId(Long.parseLong(rooms.getHotel_Id()));

        int payStatue;
        if (getPayStatue(rooms.getRp_Type()).equals("到店现付")) {
            payStatue = 1;
        } else {
            payStatue = 2;
        }

        // Example: rp type 14 with guarantee 0 gives payStatue 1 and then 3. With guarantee 1 it
        // stays 1. Rp type 20 gives 2.
        if(payStatue==1&&rooms.getRp_Guarantee()==0){

            payStatue=3;//到店现付且无需担保

        }

        request.getSubmitOrder().getOrder().setPayType(payStatue);
        // Pay method is 3 only for pay type 2 (prepaid); pay types 1 and 3 both get 4.
        request.getSubmitOrder().getOrder().setPayMethod(request.getSubmitOrder().getOrder().getPayType() == 2 ?3:4);
        request.setId(rooms.getId());
        request.setFlag("false");
        return request;

    }


    //        14 费用到店
//        805    费用到店
//        16 费用到店
    private String getPayStatue(int rt_type) {

        // Codes 14, 16 and 805 mean pay at the hotel; every other code, including unknown ones, is
        // treated as prepaid.
        return (rt_type ==14|| rt_type ==16 || rt_type ==805) ? "到店现付" : "预付";
    }




    private String getBreakFirst(int state) {
        // Maps breakfast count codes 0 to 4 to their labels and 100 to breakfast included. Any
        // other value, for example 5, falls back to no breakfast, as 0 does.
        return state == 0 ? "无早" : (state == 1 ? "单早" : (state == 2 ? "双早" : (state == 3 ? "三早" : (state == 4 ? "四早" : (state == 100 ? "含早" : "无早")))));
    }

    public String getState(String strCancleState, String strCancleDesc) {
    	/*strCancleState
		 1--限时取消 
		 2--不可取消 
		 */
        String strCancleSt = strCancleState.equals("1") ? "限时取消--" + strCancleDesc : strCancleState.equals("2") ? "不可取消--" + strCancleDesc : "免费取消--订单提交后可随时取消，身边惠将不收取任何费用\n";
        return strCancleSt;
    }


    /**
     * Holds the row's looked-up views so the click listener in getView can reach them through
     * finalHolder.
     */
    class ViewHolder {
        RelativeLayout roomNameLayout;
        ImageView hotelRoomImg,openRoomsImg;
        TextView roomStyleTV,facilityNamesTV,lowPriceTV,Wifi;
        LinearLayout roomStyleLayout;
    }


}
