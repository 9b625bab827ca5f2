/*
 * Shows a submitted car order while the app waits for a driver. It fills the passenger, address
 * and time views from intent extras, then starts two timers that both post to UiHandler on the
 * main thread. One timer makes the handler request driver info every 6 seconds. The other counts
 * seconds for the elapsed display and ends the wait after 15 minutes. When a driver is returned,
 * the handler stops both timers and shows the driver. Cancelling goes through a confirm dialog
 * and, for the "派车" title, a server cancel that may ask again when a fee applies.
 */
package com.veltavel.privatecar.activitys;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.privatecar.booking.BookingApi;
import com.veltavel.privatecar.entities.CancleOrderResult;
import com.veltavel.privatecar.entities.DriverInfoEntity;
import com.veltavel.privatecar.entities.DriverInfoResult;
import com.veltavel.privatecar.entities.PcarSumbitOrderReqEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//派车
@ContentView(R.layout.activity_privater_send_car)
public class PrivaterSendCarActivity extends BaseActivity {

    /**
     * 司机电话
     */
    private String driverPhone;

    @ViewInject(R.id.send_psgInfo)
    TextView passengerInfoView;//乘车人

    @ViewInject(R.id.send_strAddr)
    TextView startAddrView;//出发地

    @ViewInject(R.id.send_endAddr)
    TextView endAddrView;//目的地

    @ViewInject(R.id.send_car_num)
    TextView carNumView;

    @ViewInject(R.id.send_car_jishi)
    TextView timerView;

    @ViewInject(R.id.send_car_shifuInfo)
    public LinearLayout driverInfoLayout;//司机信息

    @ViewInject(R.id.send_car_user_car)
    public RelativeLayout userCarLayout;

    @ViewInject(R.id.send_car_head)
    public TextView statusView;//订单状态

    @ViewInject(R.id.shifu_name_phone)
    public TextView driverNamePhoneView;

    @ViewInject(R.id.userCar_timeTV)
    public TextView useTimeView;

    @ViewInject(R.id.shifu_car_type)
    public TextView driverCarTypeView;//车型

    /**
     * 订单编号
     */
    private String orderId;

    private String startAddr;
    private String endAddr;
    private String passengerPhone;

    /**
     * 用车时间
     */
    private String useTime;

    private PcarSumbitOrderReqEntity submitOrderRequest;

    private String passengerName;

    public TextView cancelButton;

    /**
     * Seconds since the screen opened. ElapsedTimerTask increments it on the Timer thread, and the
     * handler reads it for the 900-second cutoff.
     */
    private int elapsedSeconds = 0;

    /**
     * Both timers start in onCreate. They are cancelled in onDestroy, when a driver is found, or
     * on timeout, and Timer.cancel has no effect after the first call.
     */
    public Timer orderPollTimer;
    public Timer elapsedTimer;

    /**
     * Number shown in carNumView while no driver is assigned; each empty poll result adds a random
     * 0 to 9 to it.
     */
    private int waitCounter = 0;

    private final PrivaterSendCarActivity.UiHandler uiHandler = new PrivaterSendCarActivity.UiHandler(this);
    /**
     * Static field, set from the "order_no" extra in onCreate and read by UiHandler when it calls
     * fetchDriverInfo; a new instance overwrites it.
     */
    private static String orderNo;
    private static String spareText;
    private String spareText2;

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a finished
     * activity alive. what 1 means poll, what 2 carries a driver result list, and any other what
     * is a timer tick.
     */
    public static class UiHandler extends Handler {
        private final WeakReference<PrivaterSendCarActivity> activityRef;

        public UiHandler(PrivaterSendCarActivity activity) {
            this.activityRef = new WeakReference<PrivaterSendCarActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            {
                PrivaterSendCarActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }

                if (msg.what == 1)  //请求司机信息
                {
                    fetchDriverInfo(orderNo, activity);
                } else if (msg.what == 2) {
                    // The list is empty when the lookup did not return code 20020. Otherwise it
                    // holds name, mobile, licence number and car name in that order, as built in
                    // fetchDriverInfo.
                    List<String> resultList = (List<String>) msg.obj;
                    if (resultList != null && resultList.size() > 0) {
                        // Stopping both timers ends polling and the clock once a driver is known.
                        // The cancel button is hidden as well, because the order is now in
                        // service.
                        activity.orderPollTimer.cancel();
                        activity.elapsedTimer.cancel();

                        activity.userCarLayout.setVisibility(View.GONE);
                        activity.driverInfoLayout.setVisibility(View.VISIBLE);

                        activity.cancelButton.setVisibility(View.GONE);
                        activity.statusView.setText("司机已接单,服务中");
                        activity.driverNamePhoneView.setText(resultList.get(0) + ": " + resultList.get(1));
                        activity.driverCarTypeView.setText(resultList.get(2) + "  " + resultList.get(3));
                        activity.driverPhone = resultList.get(1);
                    } else {
                        Random r = new Random();
                        activity.waitCounter += r.nextInt(10);
                        activity.carNumView.setText(activity.waitCounter + "");
                    }
                } else {

                    // Any what other than 1 or 2 is handled as a tick whose obj is the boxed
                    // second count from ElapsedTimerTask, formatted by CommonUtils.
                    int seconds = (int) msg.obj;
                    String timeStr = CommonUtils.formatHourMinuteSeconds(seconds);
                    activity.timerView.setText(timeStr);
                    // The test reads the field, not msg.obj, and uses equality, so it fires on the
                    // tick where the count is exactly 15*60 = 900. Both timers then stop, and
                    // confirming the dialog closes the screen.
                    if (activity.elapsedSeconds == 15 * 60) {
                        activity.elapsedTimer.cancel();
                        activity.orderPollTimer.cancel();
                        DialogUtil.showInfo(activity, "订单超时,已取消,请重新下单", new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                activity.finish();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Runs on the Timer thread, so it only posts what 1 and leaves the request to the handler on
     * the main thread.
     */
    class PollTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * Increments the counter off the main thread and posts the new value as what 3, e.g. the first
     * run sends 1.
     */
    class ElapsedTimerTask extends TimerTask {
        @Override
        public void run() {
            elapsedSeconds++;
            Message message = new Message();
            message.obj = elapsedSeconds;
            message.what = 3;
            uiHandler.sendMessage(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        // The inflated right-hand view is used directly as the TextView cancel button; the handler
        // later hides it once a driver accepts.
        View rightView = LayoutInflater.from(this).inflate(R.layout.base_right_layout, null);
        cancelButton = (TextView) rightView;
        cancelButton.setText("取消叫车");
        cancelButton.setTextColor(getResources().getColor(R.color.White));
        setRightView(rightView, new ClickCallback() {
            @Override
            public void onClick() {
                confirmCancel();
            }
        });

        // 界面填充
        passengerPhone = getIntent().getStringExtra("passenger_phone");
        passengerName = getIntent().getStringExtra("passengerName");
        startAddr = getIntent().getStringExtra("strAddr");
        endAddr = getIntent().getStringExtra("endAddr");
        orderId = getIntent().getStringExtra("order_id");
        orderNo = getIntent().getStringExtra("order_no");
        useTime = getIntent().getStringExtra("useTime");
        useTimeView.setText(useTime);
        passengerInfoView.setText(passengerName + " " + passengerPhone);
        startAddrView.setText(startAddr);
        endAddrView.setText(endAddr);

        // 每6秒查询一次司机信息，每秒更新一次计时
        orderPollTimer = new Timer();
        // The first poll runs at once (delay 0) and then every 6000 ms. The clock starts after 1 s
        // and ticks every second.
        orderPollTimer.schedule(new PollTimerTask(), 0, 6 * 1000);

        elapsedTimer = new Timer();
        elapsedTimer.schedule(new ElapsedTimerTask(), 1 * 1000, 1000);
    }

    private void confirmCancel() {
        DialogUtil.showConfirm(PrivaterSendCarActivity.this, "确认取消叫车吗?", "确认取消", "继续等待", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                String title = getIntent().getStringExtra("title");
                // The title comes from the launching intent. Only "派车" uses cancelOrder here;
                // other titles hand orderNo to BookingApi.
                if (title.equals("派车")) {
                    cancelOrder(false);
                } else {
                    new BookingApi(PrivaterSendCarActivity.this).cancelOrder(orderNo);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Posts a cancel request with order id, order number, account id and the force flag. A success
     * reply carrying a cost means a fee applies. When enforce is false, the user is asked to
     * accept the amount, and accepting repeats the call with enforce true. A success reply without
     * a cost shows a toast and closes the screen.
     */
    private void cancelOrder(final boolean enforce) {
        UserInfoEntity userinfo = SharedPrefsHelper.getUserInfo(this);
        Map<String, String> headers = new HashMap<>();
        String basic = "API_USER:" + "API_PASSWORD";
        // Builds an HTTP Basic Authorization header; NO_WRAP keeps the Base64 text on one line.
        String encoded = Base64.encodeToString(basic.getBytes(), Base64.NO_WRAP);
        headers.put("Authorization", "Basic " + encoded.replaceAll("\\r\\n", ""));

        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("force", String.valueOf(enforce));
        params.put("orderno", orderNo);
        params.put("accountid", userinfo.getAccountID());

        HttpRequestHelper requestHelper = new HttpRequestHelper(PrivaterSendCarActivity.this, UrlConstants.carApiBaseUrl + UrlConstants.zcOrderCancelPath, null);
        requestHelper.postWithHeaders(headers, params, new StringCallback() {
            @Override
            public void onSuccess(String resultContent) {
                CancleOrderResult entity = JsonUtils.fromJson(resultContent, CancleOrderResult.class);
                // Code "0" marks success. A null entity or any other code is passed to
                // ResultMessages for display.
                if (entity != null && entity.getCode().equals("0")) {
                    // When enforce is already true and the reply still carries a cost, nothing
                    // further is shown and the screen stays open.
                    if (entity.getCost() != null) {
                        //需要二次确认
                        if (!enforce) {
                            DialogUtil.showConfirm(PrivaterSendCarActivity.this, "取消此订单将扣除" + entity.getCost() + "元，确认取消吗?", "确定", "取消", new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    cancelOrder(true);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    } else {
                        ToastHelper.showToast(PrivaterSendCarActivity.this, "取消叫车成功");
                        finish();
                    }
                } else {
                    ResultMessages.showResultError(PrivaterSendCarActivity.this, entity);
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Transport failures only show a dialog; the screen and both timers keep running.
                DialogUtil.showInfo(PrivaterSendCarActivity.this, "网络不给力哦！");
            }
        });
    }

    /**
     * Static, and receives the activity explicitly. It posts the order number with the stored
     * login token, which is an empty string if none is stored. Each success reply sends a what 2
     * message: an empty list unless the code is 20020, in which case the first driver entry's four
     * fields are added. Errors post nothing, so the wait counter stays unchanged on failed polls.
     */
    private static final void fetchDriverInfo(String orderNo, final PrivaterSendCarActivity activity) {
        DriverInfoEntity driverInfoEntity = new DriverInfoEntity();
        String loginToken = SharedPrefsHelper.getStringOr(activity.getApplicationContext(), UrlConstants.loginTokenKey, "");
        driverInfoEntity.setUsertoken(loginToken);
        driverInfoEntity.setOrderid(orderNo);
        HttpRequestHelper requestHelper = new HttpRequestHelper(activity, UrlConstants.apiBaseUrl + UrlConstants.driverInfoPath, driverInfoEntity, false);
        requestHelper.postAs(DriverInfoResult.class, new ResultCallback<DriverInfoResult>() {
            @Override
            public void onSuccess(DriverInfoResult resultEntity) {
                List<String> data = new ArrayList<>();
                if (resultEntity.getCode().equals("20020")) {//获取司机信息成功
                    data.add(resultEntity.getDriverInfo().get(0).getDriverName());
                    data.add(resultEntity.getDriverInfo().get(0).getDriverMobile());
                    data.add(resultEntity.getDriverInfo().get(0).getLicenseNumber());
                    data.add(resultEntity.getDriverInfo().get(0).getCarName());
                }
                Message message = new Message();
                message.obj = data;
                message.what = 2;
                activity.uiHandler.sendMessage(message);
            }

            @Override
            public void onError(Throwable ex) {

            }
        });
    }

    /**
     * PermissionGen calls this when request code 21 (CALL_PHONE) is granted. It dials driverPhone,
     * which is assigned only when the handler receives a driver.
     */
    @PermissionSuccess(requestCode = 21)
    private void callAgree() {
        Uri uri = Uri.parse("tel:" + driverPhone);
        Intent call = new Intent(Intent.ACTION_CALL, uri);
        startActivity(call);
    }

    /**
     * Click handler for the phone view. It asks the user first, then requests CALL_PHONE with code
     * 21, which leads to callAgree or callRefuse.
     */
    @Event(R.id.send_car_phone)
    private void callPhone(View view) {
        DialogUtil.showConfirm(PrivaterSendCarActivity.this, "是否拨打" + driverPhone, "确定", "取消", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionGen.needPermission(PrivaterSendCarActivity.this, 21, Manifest.permission.CALL_PHONE);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Runs when code 21 is denied. It offers to open the system settings screen, and any exception
     * from starting it is swallowed.
     */
    @PermissionFail(requestCode = 21)
    private void callRefuse() {
        DialogUtil.showConfirm(PrivaterSendCarActivity.this, "请开启示例应用拨打电话的权限", "去设置", "稍后在说", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                try {
                    //设置界面
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the timer threads from posting to the handler after the screen is
        // gone.
        orderPollTimer.cancel();
        elapsedTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press sets result code 100001 with a "cancelOrder" extra for the caller; the
        // default key handling then runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("cancelOrder", "取消订单");
            setResult(100001, intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
