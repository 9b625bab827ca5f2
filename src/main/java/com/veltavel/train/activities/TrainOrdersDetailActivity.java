/*
 * Shows one train order passed in through the launching Intent, and offers the actions that fit
 * its status. onCreate reads the order, and populateViews fills the text fields and four list
 * adapters from it. populateViews also shows or hides the pay, refund and change controls by
 * reading back the status label that CommonUtils writes. Buttons lead to one of three things: a
 * status query, a cancel request, a refund popup that posts the selected tickets, or the change
 * screen. Each of the three requests sends the login token from shared preferences and handles the
 * server's code in its own callback.
 */
package com.veltavel.train.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.util.DeviceUtils;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.widget.LogListView;
import com.veltavel.p2b.activities.P2bManagerManeyListActivity;
import com.veltavel.train.entities.TrainCancleOrderEntity;
import com.veltavel.train.entities.TrainOrderDetaileResult;
import com.veltavel.train.entities.TrainStateEntity;
import com.veltavel.train.entities.TrainSubmitResult;
import com.veltavel.train.entities.TrainTuiTicketResult;
import com.veltavel.train.entities.TuiPiaoEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_train_orders_detail)
public class TrainOrdersDetailActivity extends BaseActivity {
    @ViewInject(R.id.train_dingdanbianhao)
    TextView orderNoText;
    @ViewInject(R.id.train_dingdanjine)
    TextView orderPriceText;
    @ViewInject(R.id.train_feeDetail)
    TextView feeDetailText;
    @ViewInject(R.id.train_feeDetail_layout)
    LinearLayout feeDetailLayout;
    @ViewInject(R.id.train_piaomian_orderDetail)
    TextView ticketPriceText;
    @ViewInject(R.id.train_ranyou_orderDetail)
    TextView fuelPriceText;
    @ViewInject(R.id.train_jijian_orderDtail)
    TextView insurancePriceText;
    @ViewInject(R.id.train_dingdanzhuangtai)
    TextView orderStatusText;
    @ViewInject(R.id.train_chuangjianriqi)
    TextView createDateText;

    @ViewInject(R.id.train_chengjirenlist)
    ListView passengerList;


    @ViewInject(R.id.train_startSta_detailOrder)
    TextView startStationText;
    @ViewInject(R.id.train_bookingmanTV)
    TextView bookingManText;

    @ViewInject(R.id.train_endSta_detailOrder)
    TextView endStationText;
    @ViewInject(R.id.train_hangbanxinxi)
    ListView flightInfoList;

    @ViewInject(R.id.train_feeCenterTV)
    TextView expenseCenterText;
    @ViewInject(R.id.train_lianxiren)
    ListView contactList;
    /**
     * Built in populateViews from a one-item placeholder list; each row is filled from
     * orderDetail, not from the item.
     */
    BaseViewHolderAdapter<String> trainInfoAdapter;
    BaseViewHolderAdapter<TrainOrderDetaileResult.OrderEntity.PassengerEntity> passengerAdapter;
    BaseViewHolderAdapter<TrainOrderDetaileResult.OrderEntity.LinkmansEntity> contactAdapter;
    /**
     * A new PopupWindow is created each time showRefundPopup runs; onStop and onDestroy dismiss
     * whichever one is current.
     */
    PopupWindow refundPopup;
    @ViewInject(R.id.train_Btn_detailOrder)
    Button detailButton;
    @ViewInject(R.id.train_payLayout_detail)
    LinearLayout payLayout;
    @ViewInject(R.id.train_order_tuigai_opt_layout)
    LinearLayout refundOptLayout;


    private LayoutInflater layoutInflater;
    /**
     * Deserialized from the "DetailInfo" extra in onCreate; populateViews, the popup and every
     * action handler read it without a null check.
     */
    TrainOrderDetaileResult orderDetail;
    @ViewInject(R.id.train_Btn_gaiqi_arr)
    Button changeArrButton;
    List<String> placeholderList;
    /**
     * Mirrors the visibility of feeDetailLayout, so the toggle listener can flip both together.
     */
    boolean feeDetailExpanded = false;
    private String ticketPrice = "";  //最多保留两位小数的票面
    @ViewInject(R.id.train_unpayBtn)
    RelativeLayout unpayLayout;
    @ViewInject(R.id.train_options_listView)
    LogListView optionsListView;               //操作日志
    @ViewInject(R.id.train_Btn_gaiqi)
    Button changeButton;

    /**
     * Toggles the fee breakdown open or closed on each tap, and only for the train_feeDetail view;
     * the flag and the visibility are always changed in the same branch so they stay in step.
     */
    private View.OnClickListener feeDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.train_feeDetail) {
                if (feeDetailExpanded) {
                    feeDetailLayout.setVisibility(View.GONE);
                    feeDetailExpanded = false;
                } else {
                    feeDetailLayout.setVisibility(View.VISIBLE);
                    feeDetailExpanded = true;
                }
            }
        }
    };


    /**
     * Builds the refund dialog: route and prices at the top, a checkable passenger list, a reason
     * field and a confirm button. Confirm validates the input, turns the checked passengers into
     * ticket numbers and hands them to submitRefund. The selection lives only in this call's local
     * list, so each opening starts with nothing selected.
     */
    private void showRefundPopup() {
        // The field is about to be overwritten with a new popup, so any one still showing is
        // dismissed first, before its reference is lost.
        if (refundPopup != null && refundPopup.isShowing()) {
            refundPopup.dismiss();
        }
        View refundPopView = getLayoutInflater().inflate(R.layout.train_tuipiao_pop, null, false);
        ImageView close = (ImageView) refundPopView.findViewById(R.id.train_pop_close);
        TextView startCity = (TextView) refundPopView.findViewById(R.id.train_goStartCity_pop);
        TextView endCity = (TextView) refundPopView.findViewById(R.id.train_goEndCity_pop);
        TextView priceText = (TextView) refundPopView.findViewById(R.id.train_tuipiao_pop_price);
        priceText.setVisibility(View.VISIBLE);
        final EditText refundReason = (EditText) refundPopView.findViewById(R.id.train_remarkET_pop);
        final ListView passengerListView = (ListView) refundPopView.findViewById(R.id.train_passenger_pop_gaiqi);
        Button confirm = (Button) refundPopView.findViewById(R.id.train_confirmGaiqiBtn);
        startCity.setText(orderDetail.getOrder().getBoardPointName());
        endCity.setText(orderDetail.getOrder().getOffPointName());
        // ticketPrice holds the truncated value that populateViews computed, so this popup depends
        // on populateViews having run first.
        priceText.setText("票面:¥" + ticketPrice + "/" + "服务费:¥" + orderDetail.getOrder().getServiceCharge());

        // Holds the elements of the order's passenger list that are checked. Adds and removes both
        // take the element at the row's position, so a remove finds the same object that was
        // added.
        final List<TrainOrderDetaileResult.OrderEntity.PassengerEntity> selectedPassengers = new ArrayList<>();
        BaseViewHolderAdapter<TrainOrderDetaileResult.OrderEntity.PassengerEntity> refundAdapter =
                new BaseViewHolderAdapter<TrainOrderDetaileResult.OrderEntity.PassengerEntity>(this, orderDetail.getOrder().getPassenger(), R.layout.train_cancle_layout) {
                    @Override
                    public void convert(final com.veltavel.commen.entities.ViewHolder holder
                            , final TrainOrderDetaileResult.OrderEntity.PassengerEntity passenger) {
                        holder.setText(R.id.check_passenger_name_tv, passenger.getPsgName());
                        final CheckBox checkBox = holder.getView(R.id.checkbox_pop_gaiqian);
                        final ImageView checkImage = holder.getView(R.id.check_passenger_img);
                        // The icon follows the CheckBox state, so a re-bound row shows its current
                        // selection.
                        checkImage.setImageResource(checkBox.isChecked() ? R.drawable.ddxx_tg_xuanzhongicon : R.drawable.ddxx_tg_weixuanicon);
                        // isTGQ is parsed as an int. A value above 0 greys the name and blocks
                        // toggling in the click handler below; a non-numeric value throws
                        // NumberFormatException here.
                        if (Integer.parseInt(passenger.getIsTGQ()) > 0) {
                            ((TextView) holder.getView(R.id.check_passenger_name_tv)).
                                    setTextColor(getResources().getColor(R.color.textColor4));
                        } else {
                            ((TextView) holder.getView(R.id.check_passenger_name_tv)).
                                    setTextColor(getResources().getColor(R.color.White));
                        }
                        // A tap anywhere on the row flips the hidden CheckBox, the icon and the
                        // selection list together, but only for passengers whose isTGQ is 0 or
                        // below.
                        holder.getView(R.id.train_cancle_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkBox.isChecked()) {
                                    if (Integer.parseInt(passenger.getIsTGQ()) <= 0) {
                                        checkImage.setImageResource(R.drawable.ddxx_tg_weixuanicon);
                                        checkBox.setChecked(false);
                                        selectedPassengers.remove(orderDetail.getOrder().getPassenger().get(holder.getPosition()));
                                    }
                                } else {
                                    if (Integer.parseInt(passenger.getIsTGQ()) <= 0) {
                                        checkImage.setImageResource(R.drawable.ddxx_tg_xuanzhongicon);
                                        checkBox.setChecked(true);
                                        selectedPassengers.add(orderDetail.getOrder().getPassenger().get(holder.getPosition()));
                                    }
                                }
                            }
                        });
                    }
                };
        passengerListView.setAdapter(refundAdapter);
        CommonUtils.setListViewHeight(passengerListView);
        //set popwindow
        refundPopup = new PopupWindow(refundPopView, DeviceUtils.getScreenWidth(this) - (int) getResources().getDimension(R.dimen.margin_10), findViewById(R.id.pop_tui).getHeight() - (int) getResources().getDimension(R.dimen.margin_20), true);
        refundPopup.setClippingEnabled(false);
        refundPopup.setBackgroundDrawable(new BitmapDrawable());      //返回键关闭
        refundPopup.setOutsideTouchable(true);
        refundPopup.setFocusable(true);
        refundPopup.setTouchable(true);
        refundPopup.update();
        refundPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        refundPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Centred on pop_tui, then shifted 110 pixels down.
        refundPopup.showAtLocation((View) findViewById(R.id.pop_tui), Gravity.CENTER, 0, 110);
        //close popwindow
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refundPopup.isShowing()) {
                    refundPopup.dismiss();
                }
            }
        });
        //save the data
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: reason first, then selection, then token, and the
                // first failure stops with a toast or prompt. For example, an empty reason with no
                // passengers selected reports only the missing reason.
                String refundRemark = refundReason.getText().toString();
                if (refundRemark == null || refundRemark.length() <= 0) {
                    ToastHelper.showToast(TrainOrdersDetailActivity.this, "请填写退票原因");
                    return;
                }
                if (selectedPassengers.size() <= 0) {
                    ToastHelper.showToast(TrainOrdersDetailActivity.this, "请选择要退票的乘机人");
                    return;
                }

                // An absent token comes back as the "" default.
                String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
                if (token == null) {
                    ResultMessages.showLoginExpired(TrainOrdersDetailActivity.this);
                    return;
                }
                // Only ticket numbers are sent, in the order the passengers were checked.
                List<String> ticketNos = new ArrayList<>();
                for (int i = 0; i < selectedPassengers.size(); i++) {
                    ticketNos.add(selectedPassengers.get(i).getTicketNo());
                }
                TuiPiaoEntity tuiPiaoEntity = new TuiPiaoEntity();
                tuiPiaoEntity.setTickets(ticketNos);
                tuiPiaoEntity.setUsertoken(token);
                tuiPiaoEntity.setRefundReason(refundRemark);
                submitRefund(tuiPiaoEntity);
            }
        });
    }

    /**
     * Sends one POST with the order number and token. Only response code 20024 counts as success:
     * it shows a payment-succeeded dialog whose confirm button restarts at the index screen. Any
     * other code, a null result or a network error shows an error message instead.
     */
    private void pollOrderStatus(String orderNo) {
        String token = SharedPrefsHelper.getStringOrEmpty(getApplicationContext(), UrlConstants.loginTokenKey);
        TrainStateEntity trainStateEntity = new TrainStateEntity();
        trainStateEntity.setOrderno(orderNo);
        //在设置令牌之前输出日志，令牌不写入日志
        LogUtil.d("轮询请求数据：" + new Gson().toJson(trainStateEntity));
        trainStateEntity.setUsertoken(token);
        new HttpRequestHelper(this, UrlConstants.trainAppBaseUrl + UrlConstants.orderStatusPath, trainStateEntity)
                .postAs(TrainSubmitResult.class, new ResultCallback<TrainSubmitResult>() {
                    @Override
                    public void onSuccess(TrainSubmitResult trainSubmitResult) {
                        if (trainSubmitResult != null) {
                            if (trainSubmitResult.getCode().equals("20024")) {
                                DialogUtil.showInfo(TrainOrdersDetailActivity.this, "订单支付成功", new ConfirmCallback2() {
                                    @Override
                                    public void onConfirm() {
                                        CommonUtils.restartToIndex((Context) TrainOrdersDetailActivity.this);
                                    }
                                });
                            } else {
                                ResultMessages.showResultError(TrainOrdersDetailActivity.this, trainSubmitResult);
                            }
                        } else {
                            ResultMessages.showServerError(TrainOrdersDetailActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ResultMessages.showServerError(TrainOrdersDetailActivity.this);
                    }
                });
    }


    /**
     * PermissionGen calls this when permission request 20 is granted; ACTION_CALL places the call
     * directly instead of opening the dialer.
     */
    @PermissionSuccess(requestCode = 20)
    private void callAgree() {
        Uri data = Uri.parse("tel:4000000000");
        Intent intent = new Intent(Intent.ACTION_CALL, data);
        startActivity(intent);
    }

    /**
     * PermissionGen calls this when request 20 is refused. It offers to open the system settings
     * screen, and if no activity handles that intent the exception is ignored and nothing opens.
     */
    @PermissionFail(requestCode = 20)
    private void callRefuse() {
        // The onCancel branch below is empty, so "later" just closes the dialog.
        DialogUtil.showConfirm(this, "请开启星途出行拨打电话的权限", "去设置", "稍后在说", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                try {
                    Intent intent2 = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivity(intent2);
                } catch (Exception localException) {

                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Builds the same cancel request as the "取消订单" branch of tuiPiaoListener.
     */
    @Event(R.id.train_order_cancle)
    private void cancleOrder(View view) {
        TrainCancleOrderEntity entity = new TrainCancleOrderEntity();
        entity.setUsertoken(SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, ""));
        entity.setOrderNo(orderDetail.getOrder().getOrderNo());
        submitCancelOrder(entity);
    }

    @Event(R.id.train_Btn_gaiqi)
    private void gaiQianListener(final View view) {
        // orderDetail goes across as a Serializable extra. startData keeps the text before the
        // first space of formatDateTime, which is the date part when that format separates date
        // and time with a space.
        Intent intent = new Intent(this, TrainChangeActivity.class);
        intent.putExtra("orderDetaile", orderDetail);
        intent.putExtra("startData", DateUtils.formatDateTime(new Date()).split(" ")[0]);
        startActivity(intent);
    }

    @Event(R.id.train_Btn_gaiqi_arr)
    private void ticketChangeArr(final View view) {
        Intent intent = new Intent(this, TrainChangeActivity.class);
        intent.putExtra("orderDetaile", orderDetail);
        intent.putExtra("startData", DateUtils.formatDateTime(new Date()).split(" ")[0]);
        // Matches gaiQianListener except for this flag, which is all TrainChangeActivity gets to
        // tell the two entry points apart.
        intent.putExtra("isUpdateArr", true);
        startActivity(intent);
    }

    @Event(R.id.train_unpayBtn)
    private void toPayBtn(View view) {
        // The unpaid button does not start a payment; it asks the server for the order's current
        // status once.
        pollOrderStatus(orderDetail.getOrder().getOrderNo());
    }

    @Event(R.id.train_Btn_detailOrder)
    private void tuiPiaoListener(final View view) {
        // The branch depends on the exact button label, so changing that text in the layout or
        // elsewhere would send cancel taps to the refund popup.
        if (detailButton.getText().toString().equals("取消订单")) {
            TrainCancleOrderEntity entity = new TrainCancleOrderEntity();
            entity.setUsertoken(SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, ""));
            entity.setOrderNo(orderDetail.getOrder().getOrderNo());
            submitCancelOrder(entity);
        } else {
            showRefundPopup();
        }
    }

    /**
     * Posts the cancel request. Code 20020 shows a toast and finishes this screen, and 20015 shows
     * a no-data toast. A null result or any other code goes to ResultMessages.showResultError, and
     * a network error shows a retry toast.
     */
    public void submitCancelOrder(TrainCancleOrderEntity cancleOrderEntity) {
        new HttpRequestHelper(this, UrlConstants.trainAppBaseUrl + UrlConstants.cancelOrderPath, cancleOrderEntity)
                .postAs(BaseResult.class, new ResultCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (baseResult != null && baseResult.getCode().equals("20020")) {
                            ToastHelper.showToast(TrainOrdersDetailActivity.this, "取消订单成功");
                            finish();
                        } else if (baseResult != null && baseResult.getCode().equals("20015")) {
                            Toast.makeText(getApplicationContext(), "没有查询到数据", Toast.LENGTH_SHORT).show();
                        } else {
                            ResultMessages.showResultError(TrainOrdersDetailActivity.this, baseResult);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts the refund request; codes 20020 and 20027 are both handled as accepted. A dialog lists
     * every per-ticket entry whose isSuccess is "false", one "name,msg" line each, and the screen
     * stays open. The screen finishes only when no entry failed. For example, if one of two
     * tickets fails, the dialog shows one line and the successful ticket is not reported on its
     * own.
     */
    public void submitRefund(TuiPiaoEntity tuiPiaoEntity) {
        new HttpRequestHelper(this, UrlConstants.trainAppBaseUrl + UrlConstants.updateOrderStatePath, tuiPiaoEntity)
                .postAs(TrainTuiTicketResult.class, new ResultCallback<TrainTuiTicketResult>() {
                    @Override
                    public void onSuccess(TrainTuiTicketResult baseResult) {
                        if (baseResult != null && (baseResult.getCode().equals("20020") || baseResult.getCode().equals("20027"))) {
                            StringBuffer buffer = new StringBuffer();
                            boolean cancleFlag = false;
                            for (int i = 0; i < baseResult.getList().size(); i++) {
                                // isSuccess is compared as the string "false", so any other value,
                                // including "False", counts as success.
                                if (baseResult.getList().get(i).getIsSuccess().equals("false")) {
                                    cancleFlag = true;
                                    buffer.append(baseResult.getList().get(i).getName() + "," + baseResult.getList().get(i).getMsg() + "\n");
                                }
                            }
                            if (cancleFlag) {
                                DialogUtil.showInfo(TrainOrdersDetailActivity.this, buffer.toString());
                            } else {
                                ToastHelper.showToast(TrainOrdersDetailActivity.this, "申请成功");
                                finish();
                            }
                        } else if (baseResult != null && baseResult.getCode().equals("20015")) {
                            Toast.makeText(getApplicationContext(), "没有查询到数据", Toast.LENGTH_SHORT).show();
                        } else {
                            ResultMessages.showResultError(TrainOrdersDetailActivity.this, baseResult);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns Double.parseDouble of the text, so null throws NullPointerException and non-numeric
     * text throws NumberFormatException. The result prints in Java double form, for example "100"
     * becomes 100.0.
     */
    public double parsePrice(String price) {
        return Double.parseDouble(price);
    }

    /**
     * Fills the whole screen from orderDetail and sets ticketPrice for later use by the refund
     * popup. It also sets up the train-info, passenger, contact and log lists, each sized by
     * setListViewHeight after its adapter is set.
     */
    public void populateViews() {
        layoutInflater = LayoutInflater.from(this);
        orderNoText.setText(orderDetail.getOrder().getOrderNo());
        // Printed through parsePrice, so an amount of "100" shows as "¥100.0".
        orderPriceText.setText("¥" + parsePrice(orderDetail.getOrder().getAccountReceivable()));
        feeDetailText.setOnClickListener(feeDetailClickListener);
        //票面最多保留两位小数
        if (orderDetail.getOrder().getTicketPrice() != null && orderDetail.getOrder().getTicketPrice().contains(".")
                && orderDetail.getOrder().getTicketPrice().split("\\.")[1].length() > 2) {
            // Cuts the decimal part down to two digits without rounding: "35.678" becomes "35.67",
            // while "35.5" and "35" are kept unchanged by the else branch.
            ticketPrice = orderDetail.getOrder().getTicketPrice().split("\\.")[0] + "." + orderDetail.getOrder().getTicketPrice().split("\\.")[1].substring(0, 2);
        } else {
            ticketPrice = orderDetail.getOrder().getTicketPrice();
        }
        ticketPriceText.setText("票面:¥" + ticketPrice + "/");
        insurancePriceText.setText("保险:¥" + orderDetail.getOrder().getInsurancePriceTotal() + "/");
        fuelPriceText.setText("服务费:¥" + parsePrice(orderDetail.getOrder().getServiceCharge()));
        // setOrderStatusText writes the label. The checks below read that label back, so which
        // controls appear depends on the exact strings it produces.
        CommonUtils.setOrderStatusText(TrainOrdersDetailActivity.this, orderStatusText, orderDetail.getOrder().getOrderSt(), orderDetail.getOrder().getAppPayCode(), orderDetail.getOrder().getIsCancel());

        //订单状态
        String orderStatus = orderStatusText.getText().toString();
        //待支付
        if (orderStatus.equals("待支付")) {
            unpayLayout.setVisibility(View.VISIBLE);
        }
        //已出票
        if (orderStatus.equals("已出票")) {
            refundOptLayout.setVisibility(View.VISIBLE);
        }
        // For a changed ticket, the refund options stay visible but both change buttons are
        // hidden.
        if (orderStatus.equals("改签已出票")) {
            refundOptLayout.setVisibility(View.VISIBLE);
            changeButton.setVisibility(View.GONE);
            changeArrButton.setVisibility(View.GONE);
        }

        String createDate = orderDetail.getOrder().getCreatDate();
        // Turns an ISO-style "dateTtime" value into "date time" by swapping the T for a space.
        createDateText.setText(createDate.contains("T") ? createDate.replace("T", " ") : createDate);


        bookingManText.setText(orderDetail.getOrder().getBookingMan());
        startStationText.setText(orderDetail.getOrder().getBoardPointName());
        endStationText.setText(orderDetail.getOrder().getOffPointName());


        Date currentDate = Calendar.getInstance().getTime();
        String takeoffDate = orderDetail.getOrder().getDepartDate() + " " + orderDetail.getOrder().getArrivaTime() + ":00";
        CommonUtils.secondsBetween(DateUtils.formatDate(currentDate, "yyyy-MM-dd HH:mm:ss"), takeoffDate);
        List<String> infoRows = new ArrayList<>();
        // One dummy entry makes the adapter render exactly one train-info row.
        infoRows.add("占位");

        //_______________列车信息__________________________________
        trainInfoAdapter =
                new BaseViewHolderAdapter<String>(this, infoRows, R.layout.train_item_order_detail_info) {
                    @Override
                    public void convert(com.veltavel.commen.entities.ViewHolder holder, String item) {

                        holder.setText(R.id.train_info_code, orderDetail.getOrder().getTrainNO());
                        holder.setText(R.id.train_info_Stime, orderDetail.getOrder().getDepartDate() + " " + orderDetail.getOrder().getDepartTime());
                        holder.setText(R.id.train_info_Etime, orderDetail.getOrder().getArrivalDate() + " " + orderDetail.getOrder().getArrivaTime());
                        holder.setText(R.id.train_info_Scity, orderDetail.getOrder().getBoardPointName());
                        holder.setText(R.id.train_info_Ecity, orderDetail.getOrder().getOffPointName());
                        final LinearLayout tuiLayout = (LinearLayout) holder.getView(R.id.train_tuigaiguizeLayout);
                        // The rules row opens P2bManagerManeyListActivity with "sources" set to
                        // "train".
                        tuiLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(TrainOrdersDetailActivity.this, P2bManagerManeyListActivity.class);
                                intent.putExtra("sources", "train");
                                startActivity(intent);
                            }
                        });
                    }
                };
        flightInfoList.setAdapter(trainInfoAdapter);
        CommonUtils.setListViewHeight(flightInfoList);

        //__________________乘车人____________________________
        passengerAdapter =
                new BaseViewHolderAdapter<TrainOrderDetaileResult.OrderEntity.PassengerEntity>(this, orderDetail.getOrder().getPassenger(), R.layout.item_orderdetal_passenger_info) {
                    @Override
                    public void convert(final com.veltavel.commen.entities.ViewHolder holder, TrainOrderDetaileResult.OrderEntity.PassengerEntity item) {
                        TextView passengerTitle = holder.getView(R.id.id_tv_orderdetail_username_title);
                        holder.setText(R.id.id_tv_orderdetail_username, item.getPsgName());
                        holder.setText(R.id.id_tv_orderdetail_idcardtype, item.getCardName() + "/" + item.getCardNo());
                        passengerTitle.setText("乘车人 : ");
                        // Only the first passenger row keeps the "乘车人" title visible; later rows
                        // hide it but keep its space, so the rows stay aligned.
                        if (holder.position > 0) {
                            passengerTitle.setVisibility(View.INVISIBLE);
                        }
                    }
                };
        passengerList.setAdapter(passengerAdapter);
        CommonUtils.setListViewHeight(passengerList);


        //______________联系人________________________________
        contactAdapter =
                new BaseViewHolderAdapter<TrainOrderDetaileResult.OrderEntity.LinkmansEntity>(this, orderDetail.getOrder().getLinkmans(), R.layout.item_orderdetail_contact_info) {

                    @Override
                    public void convert(final com.veltavel.commen.entities.ViewHolder holder, TrainOrderDetaileResult.OrderEntity.LinkmansEntity item) {

                        holder.setText(R.id.xingming, item.getContactsName());
                        holder.setText(R.id.shoujihao, "手机号:" + item.getContactsPhone());
                        // An empty phone hides the number line instead of showing a bare label.
                        if ("".equals(item.getContactsPhone())) {
                            holder.getView(R.id.shoujihao).setVisibility(View.INVISIBLE);
                        }
                        if (holder.getPosition() > 0) {
                            holder.getView(R.id.id_tv_orderdetail_contactname_title).setVisibility(View.INVISIBLE);
                        }
                    }
                };
        contactList.setAdapter(contactAdapter);
        CommonUtils.setListViewHeight(contactList);

        //______________费用中心________________________________
        expenseCenterText.setText(orderDetail.getOrder().getExpenseCenter());


        //____________________操作记录信息___________________

        if (orderDetail.getOrder().getOrderLog() != null && orderDetail.getOrder().getOrderLog().size() > 0) {
            //排序（操作时间降序排列）
            Collections.sort(orderDetail.getOrder().getOrderLog(), new Comparator() {
                // Sorts newest first. Each operatDate has its T replaced by a space and everything
                // from the first '.' dropped, so "dateT08:30:15.123" parses as "date 08:30:15".
                // Comparing date2 to date1, rather than date1 to date2, reverses the natural
                // order.
                public int compareOrderLogs(TrainOrderDetaileResult.OrderEntity.OrderLog log1, TrainOrderDetaileResult.OrderEntity.OrderLog
                        log2) {
                    Date date1 = DateUtils.parseDateTime(log1.getOperatDate().replace("T", " ").split("\\.")[0]);
                    Date date2 = DateUtils.parseDateTime(log2.getOperatDate().replace("T", " ").split("\\.")[0]);
                    return Long.compare(date2.getTime(), date1.getTime());
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return compareOrderLogs((TrainOrderDetaileResult.OrderEntity.OrderLog) o1, (TrainOrderDetaileResult.OrderEntity.OrderLog) o2);
                }
            });

            BaseViewHolderAdapter<TrainOrderDetaileResult.OrderEntity.OrderLog> logAdapter = new BaseViewHolderAdapter<TrainOrderDetaileResult.OrderEntity.OrderLog>(this, orderDetail.getOrder().getOrderLog(), R.layout.flight_fee_center_item) {
                @Override
                public void convert(final com.veltavel.commen.entities.ViewHolder holder, TrainOrderDetaileResult.OrderEntity.OrderLog item) {
                    // Uses the same T and fraction trimming as the sort, then two spaces and the
                    // operation text.
                    holder.setText(R.id.flight_fee_center_item_tv, item.getOperatDate().replace("T", " ").split("\\.")[0] + "  " + item.getOperatContent());
                }
            };
            optionsListView.setAdapter(logAdapter);
            CommonUtils.setListViewHeight(optionsListView);
        }else{
            // With no log entries, the whole log list is hidden.
            optionsListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("订单详情");
        // Must be read before populateViews, which dereferences it immediately; a missing extra
        // makes that call throw NullPointerException.
        orderDetail = (TrainOrderDetaileResult) getIntent().getSerializableExtra("DetailInfo");
        populateViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity goes away is dismissed here, so it does not
        // outlive its window.
        if (refundPopup != null && refundPopup.isShowing()) {
            refundPopup.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also dismissed on stop, so the refund popup is gone whenever the user returns, including
        // after TrainChangeActivity or the settings screen.
        if (refundPopup != null && refundPopup.isShowing()) {
            refundPopup.dismiss();
        }
    }
}
