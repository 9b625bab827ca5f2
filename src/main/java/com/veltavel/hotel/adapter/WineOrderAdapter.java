/*
 * Lists the user's hotel orders with name, address, integer price, a status badge and stay dates,
 * and offers pay, cancel or book-again actions chosen from each order's order, pay and approval
 * status. Cancel collects a reason in a popup, asks for confirmation, then posts a cancel request
 * whose success marks the row cancelled and redraws the list. Book-again builds a hotel entry for
 * today to tomorrow, looks up the city code on a worker thread and passes it to the Handler, which
 * opens the hotel detail screen. selectedHotel is the state shared between that click and the
 * Handler.
 */
package com.veltavel.hotel.adapter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.entities.GeocodeEntity;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.hotel.activitys.HotelDetailActivity;
import com.veltavel.hotel.activitys.WineListActivity;
import com.veltavel.hotel.city.DatabaseHelper;
import com.veltavel.hotel.entities.HotelQureyResultEntity;
import com.veltavel.hotel.entities.WineHoInfo;
import com.veltavel.hotel.entities.WineOrderCancleEntity;
import com.veltavel.hotel.entities.WineOrderInfoEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WineOrderAdapter extends BaseAdapter {
    /**
     * Held by reference; a successful cancel edits the order object inside this list in place.
     */
    List<WineHoInfo> orders;
    LayoutInflater inflater;
    WineListActivity activity;
    GeocodeEntity geocode;
    /**
     * Queried on a worker thread to turn an order's city name into a city code.
     */
    DatabaseHelper cityService;
    /**
     * Written by the book-again click and read later by the Handler, so a second click before the
     * first lookup returns replaces the entry that gets opened.
     */
    HotelQureyResultEntity.ListTEntity selectedHotel;

    public WineOrderAdapter(WineListActivity activity,
                           List<WineHoInfo> orders,DatabaseHelper cityService) {
        this.activity = activity;
        this.orders = orders;
        inflater = LayoutInflater.from(activity);
        this.cityService=cityService;
    }
 /*查询城市id*/
    Handler handler=new Handler(){
        // Runs on the thread that built the adapter, because the Handler was created without a
        // Looper; it finishes the book-again flow by adding the city code and opening the detail
        // screen.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the city code as a String from the lookup thread, and it must parse
            // as an int or this throws.
            int cityCode=Integer.parseInt((String) msg.obj);
            selectedHotel.setCity_Code(cityCode);
            Intent intent=new Intent(activity,HotelDetailActivity.class);
            intent.putExtra("HotelInfo",selectedHotel);
            // Along with the hotel entry, the detail screen receives a "source" extra set to
            // "true".
            intent.putExtra("source","true");
            activity.startActivity(intent);
        }
    };
    private void showCancelDialog(final WineOrderCancleEntity cancleEntity,
                                 final int position){
        // The popup's content is inflated from the activity's inflater with no parent, then
        // wrapped in a full-screen PopupWindow.
        View popview = activity.getLayoutInflater().inflate(R.layout.denial_pop_dialog1, null,false);
        final EditText reason = (EditText) popview.findViewById(R.id.reasonForDenialET1);
        Button detail = (Button) popview.findViewById(R.id.denialDetail_Pop1);
        ImageView close_pop = (ImageView)popview.findViewById(R.id.pop_close1);
        // Focusable and full-screen so the reason EditText can take keyboard input;
        // INPUT_METHOD_NEEDED lets the soft keyboard show with the popup.
        final PopupWindow popupWindow = new PopupWindow(popview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // A background drawable is set so that, with outside touch enabled, tapping outside the
        // content dismisses the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();

        // Anchored on the list's root layout, which must exist in the activity's content view.
        popupWindow.showAtLocation((View) activity.findViewById(R.id.wine_list_layout), Gravity.CENTER, 0, 40);
        close_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reasonStr = reason.getText().toString().trim();
                // A reason that is blank after trimming only shows a toast; a non-blank reason
                // goes to a confirm dialog before any request is sent.
                if(!reasonStr.equals("")) {
                    DialogUtil.showConfirm(activity, "是否取消订单?", "确定", "取消", new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // The popup is dismissed first, then the reason is read again, trimmed
                            // and set on the entity before the request is posted.
                            if (null != popupWindow && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            cancleEntity.setCancelcomments(reason.getText().toString().trim());
                            cancelOrder(cancleEntity, position);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }else{
                    ToastHelper.showToast(activity,"请填写取消原因!");
                }
            }
        });
    }
    /**
     * Posts the cancel entity to the cancel endpoint; the result arrives later in the callback,
     * where position is resolved again against the list as it stands then.
     */
    private synchronized void cancelOrder(WineOrderCancleEntity entity,final int position) {
        String path=CommonUtils.buildUrl(UrlConstants.hotelOrderCancelPath);
        new HttpRequestHelper(activity, path, entity).postAs(BaseResult.class,
                new ResultCallback<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult data) {
                        if(null!=data){
                            // Code 20020 counts as success: the order at position is set to status
                            // 110, and notifyDataSetChanged redraws it with the cancelled look and
                            // only the book-again button.
                            if(data.getCode().equals("20020")){
                                ToastHelper.showToast(activity, "取消订单成功");
                                //取消成功则更把订单信息状态改为已取消状态
                                orders.get(position).getOrder().setOrderStatus(110);
                                notifyDataSetChanged();

                            }else if(null!=data&&data.getCode().equals("20017")){
                                // Code 20017 shows a cannot-cancel notice, any other code goes to
                                // the shared error display, and a null body shows a failure toast.
                                DialogUtil.showInfo(activity,"该订单不能取消");
                            }else{
                                ResultMessages.showResultError(activity,data);
                            }
                        }else{
                            ToastHelper.showToast(activity, "取消失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or request errors show one generic dialog and leave the row
                        // unchanged.
                        DialogUtil.showInfo(activity, "网络不给力哦！");
                    }
                });
    }

    public void setGeocode(GeocodeEntity geocode) {
        this.geocode = geocode;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, so the adapter can be built before any orders
        // arrive.
        if (null != orders && orders.size() > 0) {
            return orders.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WineOrderViewHolder holder;
        if (convertView == null) {
            holder = new WineOrderViewHolder();
            convertView = inflater.inflate( R.layout.activity_wine_list_item_layout, parent,false);

            holder.nameText = (TextView)  convertView.findViewById(R.id.wine_list_name_item);
            holder.priceText = (TextView)  convertView.findViewById(R.id.wine_list_price_item);
            holder.addressText = (TextView)  convertView.findViewById(R.id.wine_list_address_item);
            holder.statusText = (TextView)  convertView.findViewById(R.id.wine_list_status_item);
            holder.timeText = (TextView)  convertView.findViewById(R.id.wine_list_time_item);
            holder.payButton = (TextView)  convertView.findViewById(R.id.hotel_order_pay);
            // Saved once per inflated row, before any bind can overwrite the button text.
            holder.payText = holder.payButton.getText();
            holder.cancelButton = (TextView)  convertView.findViewById(R.id.hotel_order_cancle);
            holder.doubleBookButton = (TextView)  convertView.findViewById(R.id.hotel_order_doubleBook);

            holder.bottomLayout = (RelativeLayout)convertView.findViewById(R.id.wine_list_item_bottom_layout);
            convertView.setTag(holder);
        } else {
            holder = (WineOrderViewHolder) convertView.getTag();
        }
        // The listeners below capture this order and position, so each bind rewires the buttons
        // for the row's current item.
        final WineOrderInfoEntity order=orders.get(position).getOrder();
        holder.nameText.setText(order.getHotelName());
        holder.addressText.setText(order.getAddress());
        // The total fee is turned into a string and only its integer part is shown after the
        // currency sign.
        holder.priceText.setText("¥" +CommonUtils.getIntegerPart(order.getOrderSumFee() +""));
        /*以下是订单状态的显示*/
        if(order.getOrderStatus()==110){
            // Every branch sets the visibility of the pay, cancel and book-again buttons and of
            // the bottom bar, because a recycled row would otherwise keep the previous order's
            // buttons; statuses 110, 102 and 109 share one look with book-again only.
            holder.statusText.setText("已取消");
            holder.statusText.setBackgroundResource(R.drawable.btn_bg_cancle);
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.doubleBookButton.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }else if (order.getOrderStatus()==102){
            holder.statusText.setText("已确认");
            holder.statusText.setBackgroundResource(R.drawable.btn_bg_cancle);
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.doubleBookButton.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }else if (order.getOrderStatus()==109){
            holder.statusText.setText("已退订");
            holder.statusText.setBackgroundResource(R.drawable.btn_bg_cancle);
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.doubleBookButton.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }else if (order.getOrderStatus()==101) {
            // Status 101 allows cancelling only.
            holder.statusText.setText("待确认");
            holder.statusText.setBackgroundResource(R.drawable.btn_bg_notes);
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.doubleBookButton.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }else if (order.getOrderStatus()==200){
            // For status 200 the status text stays fixed, and only the badge and buttons depend on
            // the pay and approval status.
            holder.statusText.setText("申请单");
            // An unpaid order with approval status "0" offers the approval action; approval "5"
            // offers pay and cancel; any other approval status hides the whole bottom bar.
            if (order.getPayStatus()== 0) {
                if (order.getExamineStatus().equals("0")) {
                    holder.statusText.setBackgroundResource(R.drawable.btn_bg_notes);
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.payButton.setVisibility(View.VISIBLE);
                    // The pay button text is set here and below; pay rows restore the layout text.
                    holder.payButton.setText("去审批");
                    holder.doubleBookButton.setVisibility(View.GONE);
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    if (order.getExamineStatus().equals("5")){
                        holder.statusText.setBackgroundResource(R.drawable.btn_bg_red);
                        holder.cancelButton.setVisibility(View.VISIBLE);
                        holder.payButton.setVisibility(View.VISIBLE);
                        holder.payButton.setText(holder.payText);
                        holder.doubleBookButton.setVisibility(View.GONE);
                        holder.bottomLayout.setVisibility(View.VISIBLE);
                    }else {
                        holder.statusText.setBackgroundResource(R.drawable.btn_bg_notes);
                        holder.cancelButton.setVisibility(View.GONE);
                        holder.payButton.setVisibility(View.GONE);
                        holder.doubleBookButton.setVisibility(View.GONE);
                        holder.bottomLayout.setVisibility(View.GONE);
                    }

                }
            }else{
                // A request order that is already paid can only be cancelled.
                holder.statusText.setBackgroundResource(R.drawable.btn_bg_notes);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.doubleBookButton.setVisibility(View.GONE);
                holder.bottomLayout.setVisibility(View.VISIBLE);
            }

        }else if (order.getOrderStatus()==112||order.getOrderStatus()==111) {
            // Statuses 112 and 111 hide every action and the bottom bar.
            holder.statusText.setText("处理中");
            holder.statusText.setBackgroundResource(R.drawable.btn_bg_red);
            holder.cancelButton.setVisibility(View.GONE);
            holder.payButton.setVisibility(View.GONE);
            holder.doubleBookButton.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.GONE);
        }else if (order.getOrderStatus()==100){
            // Status 100 follows the same pay and approval split as 200 but also changes the
            // status text; for example, pay status 0 with approval "5" shows the red to-pay badge
            // with both pay and cancel.
            if (order.getPayStatus()== 0) {
                if (order.getExamineStatus().equals("0")) {
                    holder.statusText.setText("待审批");
                    holder.statusText.setBackgroundResource(R.drawable.btn_bg_notes);
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.payButton.setVisibility(View.VISIBLE);
                    holder.payButton.setText("去审批");
                    holder.doubleBookButton.setVisibility(View.GONE);
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    if (order.getExamineStatus().equals("5")) {
                        holder.statusText.setText("待支付");
                        holder.statusText.setBackgroundResource(R.drawable.btn_bg_red);
                        holder.cancelButton.setVisibility(View.VISIBLE);
                        holder.payButton.setVisibility(View.VISIBLE);
                        holder.payButton.setText(holder.payText);
                        holder.doubleBookButton.setVisibility(View.GONE);
                        holder.bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.statusText.setText("待审批");
                        holder.statusText.setBackgroundResource(R.drawable.btn_bg_notes);
                        holder.cancelButton.setVisibility(View.GONE);
                        holder.payButton.setVisibility(View.GONE);
                        holder.doubleBookButton.setVisibility(View.GONE);
                        holder.bottomLayout.setVisibility(View.GONE);
                    }
                }

            }else{
                holder.statusText.setText("待确认");
                holder.statusText.setBackgroundResource(R.drawable.btn_bg_notes);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.doubleBookButton.setVisibility(View.GONE);
                holder.bottomLayout.setVisibility(View.VISIBLE);
            }
        }else{
            // Any status not matched above falls back to the pending look with cancel only.
            holder.statusText.setText("待确认");
            holder.statusText.setBackgroundResource(R.drawable.btn_bg_notes);
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.GONE);
            holder.doubleBookButton.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }
        /*以下是时间的显示*/
        String checkInTime=order.getCheckInDate().split("T")[0];
        // Dates are expected in the form yyyy-MM-ddT..., so splitting the date part on "-" gives
        // year, month and day at indices 0, 1 and 2; only month and day are shown.
        String[] checkInTime_Arr = checkInTime.split("-");
        String weekInDay = CommonUtils.getWeekdayName(order.getCheckInDate().split("T")[0]);
        String checkOutTime=order.getCheckOutDate().split("T")[0];
        String[] checkOutTime_Arr = checkOutTime.split("-");
        String checkInDate = order.getCheckInDate().split("T")[0];
        String checkOutDate = order.getCheckOutDate().split("T")[0];
        // The night count comes from the two date parts with the dashes removed, that is in
        // yyyyMMdd form, passed to daysBetween.
        int night = CommonUtils.daysBetween(checkInDate.replace("-", ""), checkOutDate.replace("-", ""));
        // The line shows check-in month, day and weekday, then check-out month, day and the night
        // count.
        holder.timeText.setText("入:"+checkInTime_Arr[1]+"月"+checkInTime_Arr[2]+"日("+weekInDay+")   离:"+checkOutTime_Arr[1]+"月"+checkOutTime_Arr[2]+"日("+night+"晚)");


        /**
         * 再次预订
         */
        holder.doubleBookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //再次预订获取当天的时间
                Calendar calendar2 = Calendar.getInstance();
                // Adding 0 days leaves the calendar at the current moment, so check-in is today,
                // and after one more day is added check-out is tomorrow.
                calendar2.add(Calendar.DAY_OF_MONTH, 0);
                Date minDate = calendar2.getTime();
                //再次预定的第二天的时间
                calendar2.add(Calendar.DAY_OF_MONTH, 1);
                Date maxDate = calendar2.getTime();

                String startDate = DateUtils.formatDate(minDate, "yyyy-MM-dd");
                String endDate = DateUtils.formatDate(maxDate, "yyyy-MM-dd");

                // A fresh entry is filled from the order and kept in selectedHotel until the
                // Handler adds the city code.
                selectedHotel=new HotelQureyResultEntity.ListTEntity();
                selectedHotel.setCheckInDate(startDate);
                selectedHotel.setCheckOutDate(endDate);
                selectedHotel.setId(order.getHotelId()+"");
                selectedHotel.setHotel_Address(order.getAddress());
                selectedHotel.setCity_Name(order.getCityName());
                selectedHotel.setHotel_Name(order.getHotelName());
                // The database lookup runs on a new thread; only a code that is found is posted to
                // the Handler, while a missing one shows a toast and nothing opens.
                new Thread(){
                    @Override
                    public void run() {
                        String city_code= cityService.getCityCodeByName(order.getCityName());
                        if(city_code==null){
                            ToastHelper.showToast(activity,"没有查询到该城市ID");
                        }else{
                            Message msg=new Message();
                            msg.obj=city_code;
                            handler.sendMessage(msg);
                        }
                    }
                }.start();


            }
        });
        /**
         * 取消订单 调用取消的接口
         */
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final WineOrderCancleEntity cancleEntity=new WineOrderCancleEntity();
                String loginToken = SharedPrefsHelper.getStringOr(
                        activity, UrlConstants.loginTokenKey, "");
                // A token that is missing (the default "") or equal to "1" is treated as an
                // expired login, and the flow stops here.
                if (!loginToken.equals("") && !loginToken.equals("1")) {
                } else {
                    ResultMessages.showLoginExpired(activity);
                    return;
                }
                cancleEntity.setUsertoken(loginToken);
                cancleEntity.setOrderno(order.getOrderNo());
                // The entity carries the token and order number; the popup adds the reason before
                // cancelOrder sends it.
                showCancelDialog(cancleEntity,position);
            }
        });
        return convertView;
    }

    /**
     * Holds a row's views plus the saved pay label, with one holder per inflated row stored in its
     * tag.
     */
    class WineOrderViewHolder {
        TextView nameText;
        TextView priceText;
        TextView addressText;
        TextView statusText;
        TextView timeText;
        TextView payButton;
        CharSequence payText;
        TextView cancelButton;
        TextView doubleBookButton;

        RelativeLayout bottomLayout;
    }
}
