/*
 * This is a home screen that sends taps on service tiles (air ticket, hotel, meeting, car, train)
 * to their booking screens after checking login state and the per-user service switches held in a
 * UserInfoEntity. That entity is reread from SharedPrefsHelper on resume, on restart and on each
 * activity result, and autoLogin replaces it when the server login succeeds. onCreate calls
 * restoreSession, which either logs in again or registers again with the stored user and saves the
 * returned token and user JSON. When a tile needs a login first, it starts LoginActivity with its
 * own request code, and onActivityResult repeats that tile's check with the refreshed user. The
 * car tile also asks for location permission, then loads existing orders to choose between a
 * dispatch screen and a booking screen.
 */
package com.veltavel.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.veltavel.R;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.ExamNumEntity;
import com.veltavel.commen.entities.LoginParamEntity;
import com.veltavel.commen.entities.LoginResultEntity;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.enums.Platform;
import com.veltavel.commen.enums.RequestFormat;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.AssetXmlLoader;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DeviceUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.MessageNumSync;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.activities.TicketManagerActivity;
import com.veltavel.flightstatus.activities.FlightStateActivity;
import com.veltavel.hotel.activitys.QueryHotelActivity;
import com.veltavel.main.entities.RegisterEntity;
import com.veltavel.main.login.LoginActivity;
import com.veltavel.meeting.MeetingActivity;
import com.veltavel.p2b.activities.P2bManagerManeyListActivity;
import com.veltavel.privatecar.activitys.PcarBookActivity;
import com.veltavel.privatecar.activitys.PrivaterSendCarActivity;
import com.veltavel.privatecar.booking.OrderListLoader;
import com.veltavel.privatecar.entities.OrderListResultOl;
import com.veltavel.privatecar.entities.Place_dataEntity;
import com.veltavel.train.activities.TrainBooksActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

@ContentView(R.layout.home_fragment)
public class HomeActivity extends AppCompatActivity {

    /**
     * A final field with a literal initializer is a compile-time constant, so the PermissionGen
     * annotations on locationAgree and locationRefuse can use it as their requestCode. It must
     * stay equal to the code passed to needPermission in userCarClick.
     */
    public final int locationRequestCode = 202;

    /**
     * These codes are passed with LoginActivity to startActivityForResult, and onActivityResult
     * switches on them. Case labels need constants, so each code must stay a final literal and
     * must differ from the others.
     */
    private final int trainRequestCode = 101;
    private final int carRequestCode = 102;
    private final int airTicketRequestCode = 103;
    private final int hotelRequestCode = 104;
    private final int p2pRequestCode = 105;
    private final int meetingRequestCode = 106;
    private final int flightStateRequestCode = 109;

    /**
     * The tile handlers read their service switches from this field. It is null when no user is
     * stored, and it is refreshed in onResume, onRestart and onActivityResult, and by autoLogin's
     * callbacks.
     */
    private UserInfoEntity userInfo;
    private Place_dataEntity placeData;

    /**
     * Air-ticket tile. When isFlagSet is false or isAppEnterprise is true, it opens
     * TicketManagerActivity directly with no switch check. Otherwise getIsInternalAirTicket
     * decides: null goes to login, "0" shows a not-enabled message, and any other value opens the
     * ticket screen.
     */
    @Event(R.id.ll_ht_ticket)
    private void JiPiaoListener(View view) {
        Intent intent;
        if (!CommonUtils.isFlagSet(this) || CommonUtils.isAppEnterprise(this)) {
            intent = new Intent(this, TicketManagerActivity.class);
            startActivity(intent);
        } else {
            // A null switch sends the user to log in with airTicketRequestCode, so
            // onActivityResult checks the switch again with the freshly stored user.
            if (userInfo.getIsInternalAirTicket() == null) {
                intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, airTicketRequestCode);
            } else {
                if (userInfo.getIsInternalAirTicket().equals("0")) {
                    DialogUtil.showInfo(this, "您的企业暂未开通机票服务");
                } else {
                    intent = new Intent(this, TicketManagerActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Hotel tile, checked in this order: not flagged goes to login; flagged and enterprise shows
     * the personal-user message; otherwise getIsInternalHotel works as the air-ticket switch does
     * (null means login, "0" means a message, anything else opens QueryHotelActivity).
     */
    @Event(R.id.ll_ht_hotel)
    private void bookHotelTicket(View view) {
        Intent intent;
        if (CommonUtils.isFlagSet(this)) {
            if (CommonUtils.isAppEnterprise(this)) {
                DialogUtil.showInfo(this, "暂未对个人用户开通酒店服务");
            } else {
                if (userInfo.getIsInternalHotel() != null) {
                    if (userInfo.getIsInternalHotel().equals("0")) {
                        DialogUtil.showInfo(this, "您的企业暂未开通酒店服务");
                    } else {
                        intent = new Intent(this, QueryHotelActivity.class);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, hotelRequestCode);
                }
            }
        } else {
            intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, hotelRequestCode);
        }
    }

    /**
     * Meeting tile. Unlike the hotel and train tiles it has no isAppEnterprise branch: a flagged
     * user goes straight to the getIsmeeting check, where null means login, "0" means a message
     * and any other value opens MeetingActivity.
     */
    @Event(R.id.ll_ht_meeting)
    private void chuxingManager(View view) {
        if (!CommonUtils.isFlagSet(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, meetingRequestCode);
        } else {
            if (userInfo.getIsmeeting() != null) {
                if (userInfo.getIsmeeting().equals("0")) {
                    DialogUtil.showInfo(this, "您的企业暂未开通会议服务");
                } else {
                    Intent intent = new Intent(this, MeetingActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, meetingRequestCode);
            }
        }
    }

    /**
     * This handler only shows a coming-soon toast and starts no screen.
     */
    @Event(R.id.ll_ht_meeting2)
    private void dengjipai(View view) {
        ToastHelper.showToast(this, "该功能即将上线");
    }

    /**
     * This callback receives the result of OrderListLoader.loadOrders, which locationAgree and the
     * car case of onActivityResult start. It picks which car screen opens. Only a stored user with
     * level code "3" together with an order whose status equals "待应答" goes to
     * PrivaterSendCarActivity. Every other case, including a null user or a null order, opens
     * PcarBookActivity with serviceDetermineTime passed as "servicetime".
     */
    OrderListLoader.OrderListListener orderListener = new OrderListLoader.OrderListListener() {
        @Override
        public void onOrdersLoaded(OrderListResultOl orderListResultOl, String serviceDetermineTime) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DATE, 0);
            String currentTime = DateUtils.formatDate(date.getTime(), "yyyy-MM-dd HH:mm:ss");
            // The 15-minute comparison against serviceDetermineTime goes only into the debug log;
            // the branching below does not depend on it.
            LogUtil.d("当前时间:" + currentTime + "--" + DateUtils.isWithinMinutes(currentTime, serviceDetermineTime, 15));
            // The user is read from stored preferences here rather than from the userInfo field,
            // so this routing uses whatever was saved last.
            UserInfoEntity userInfoEntity = SharedPrefsHelper.getUserInfo(HomeActivity.this);
            Intent intent;
            if (userInfoEntity != null && orderListResultOl != null) {
                if (userInfoEntity.getLevelcode().equals("3") && (orderListResultOl.getOrderStatus().equals("待应答"))) {
                    intent = new Intent(HomeActivity.this, PrivaterSendCarActivity.class);
                    // These extras copy the order's passenger, addresses, order numbers and riding
                    // date; the receiving activity reads them by these exact keys.
                    intent.putExtra("passenger_phone", orderListResultOl.getPassengerMobile());
                    intent.putExtra("passengerName", orderListResultOl.getPassengerName());
                    intent.putExtra("strAddr", orderListResultOl.getStartAddress());
                    intent.putExtra("endAddr", orderListResultOl.getEndAddress());
                    intent.putExtra("order_id", orderListResultOl.getThirdpartyOrderNo());
                    intent.putExtra("order_no", orderListResultOl.getOrderNo());
                    intent.putExtra("useTime", orderListResultOl.getRidingDate());
                    String title;
                    // Here is how the title is chosen. An empty provider, or any provider other
                    // than "7", gives "派车". Provider "7" with order type "2" gives "接机", and
                    // provider "7" with any other order type gives "送机".
                    if (StringUtils2.isEmpty(orderListResultOl.getServiceProvider()) || !orderListResultOl.getServiceProvider().equals("7")) {
                        title = "派车";
                    } else {
                        title = orderListResultOl.getOrderType().equals("2") ? "接机" : "送机";
                    }
                    intent.putExtra("title", title);
                    HomeActivity.this.startActivity(intent);
                } else {
                    intent = new Intent(HomeActivity.this, PcarBookActivity.class);
                    intent.putExtra("servicetime", serviceDetermineTime);
                    HomeActivity.this.startActivity(intent);
                }
            } else {
                intent = new Intent(HomeActivity.this, PcarBookActivity.class);
                intent.putExtra("servicetime", serviceDetermineTime);
                HomeActivity.this.startActivity(intent);
            }
        }
    };

    /**
     * Car tile. A user who is not flagged goes to login with carRequestCode. Otherwise both
     * location permissions are requested, and the outcome reaches locationAgree or locationRefuse
     * through onRequestPermissionsResult.
     */
    @Event(R.id.user_car_ll_5)
    private void userCarClick(View view) {
        if (!CommonUtils.isFlagSet(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, carRequestCode);
        } else {
            PermissionGen.needPermission(this, locationRequestCode,
                    new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
        }
    }

    @PermissionSuccess(requestCode = locationRequestCode)
    private void locationAgree() {
        // This runs once permission is granted. Enterprise mode shows the personal-user message, a
        // null getIsCar goes to login, "0" shows a not-enabled message, and any other value loads
        // orders so that orderListener can choose the screen.
        if (CommonUtils.isAppEnterprise(this)) {
            DialogUtil.showInfo(this, "暂未对个人用户开通用车服务");
        } else {
            if (userInfo.getIsCar() == null) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, carRequestCode);
            } else {
                if (userInfo.getIsCar().equals("0")) {
                    DialogUtil.showInfo(this, "您的企业暂未开通用车服务");
                } else {
                    // A new loader is built for each tap and given orderListener before
                    // loadOrders, so the result comes back to that listener.
                    OrderListLoader loader = new OrderListLoader();
                    loader.setListener(orderListener);
                    loader.loadOrders(this, false);
                }
            }
        }
    }

    @PermissionFail(requestCode = locationRequestCode)
    private void locationRefuse() {
        // When permission is refused, a confirm dialog is shown. Confirm opens the system settings
        // screen through the "android.settings.SETTINGS" action, and any exception from
        // startActivity is swallowed so the home screen stays open. Cancel does nothing.
        DialogUtil.showConfirm(this, "`请开启身边惠商旅版定位的权限", "去设置", "稍后在说", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                try {
                    Intent intent = new Intent("android.settings.SETTINGS");
                    startActivity(intent);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Train tile, checked in this order: not flagged goes to login; enterprise shows the
     * personal-user message; then getIsTrain works as the other switches do; then getTrainAPP is
     * checked, where null also goes to login.
     */
    @Event(R.id.v_top)
    private void trainModuleImg(View view) {
        Intent intent;
        if (CommonUtils.isFlagSet(this)) {
            if (CommonUtils.isAppEnterprise(this)) {
                DialogUtil.showInfo(this, "暂未对个人用户开通火车票服务");
            } else {
                if (userInfo.getIsTrain() != null) {
                    if (userInfo.getIsTrain().equals("0")) {
                        DialogUtil.showInfo(this, "您的企业暂未开通火车票服务");
                    } else {
                        if (userInfo.getTrainAPP() != null) {
                            // getTrainAPP is split on a literal pipe, escaped because split takes
                            // a regex. For example, "1" or "1|x" opens TrainBooksActivity, while
                            // "0|Paused" shows "Paused" as the dialog text.
                            if (userInfo.getTrainAPP().split("\\|")[0].equals("1")) {
                                intent = new Intent(this, TrainBooksActivity.class);
                                startActivity(intent);
                            } else {
                                DialogUtil.showInfo(this, userInfo.getTrainAPP().split("\\|")[1]);
                            }
                        } else {
                            intent = new Intent(this, LoginActivity.class);
                            startActivityForResult(intent, trainRequestCode);
                        }
                    }
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, trainRequestCode);
                }
            }
        } else {
            intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, trainRequestCode);
        }
    }

    // 登录获取token数据
    private void autoLogin(final UserInfoEntity loginInfo) {
        // The login request is built from the stored user's login name, the stored "pwd"
        // preference, the device id, JSON format and the Android platform name, and is posted to
        // the sign-in path.
        LoginParamEntity loginParamEntity = new LoginParamEntity();
        loginParamEntity.setDevicetoken(DeviceUtils.getDeviceId2(this));
        loginParamEntity.setFormat(RequestFormat.json.toString());
        loginParamEntity.setLoginname(loginInfo.getLoginname());
        String loginPwd = SharedPrefsHelper.getStringOrEmpty(this, "pwd");
        loginParamEntity.setPassword(loginPwd);
        loginParamEntity.setPlatform(Platform.Android.toString());
        String url = CommonUtils.buildUrl(UrlConstants.signInPath);
        new HttpRequestHelper(this, url, loginParamEntity, true).postAs(LoginResultEntity.class, new ResultCallback<LoginResultEntity>() {
            @Override
            public void onSuccess(LoginResultEntity result) {
                // The code treats only "10001" as success. It then refreshes the exam and message
                // counts, saves the session and replaces userInfo with the server's copy. A null
                // result or any other code takes the else branch.
                if ((result != null) && result.getCode().equals("10001")) {
                    MessageNumSync.syncExamNum(HomeActivity.this, new ExamNumEntity("10"));
                    MessageNumSync.syncMessageNum(HomeActivity.this, new BaseParamEntity());
                    // 保存登录信息
                    saveLoginSession(result, loginInfo.getLoginname());
                    userInfo = result.getUserinfo();
                } else {
                    // 清除登录信息
                    SharedPrefsHelper.saveString(HomeActivity.this.getApplicationContext(), UrlConstants.loginTokenKey, "");
                    // Failure clears the token, the login date and the stored user JSON, and sets
                    // personal pay to true, so later SharedPrefsHelper.getUserInfo reads reflect
                    // the logged-out state.
                    SharedPrefsHelper.saveString(HomeActivity.this.getApplicationContext(), UrlConstants.loginDateKey, "");
                    SharedPrefsHelper.saveUserInfo(HomeActivity.this.getApplicationContext(), "");
                    SharedPrefsHelper.savePersonPay(HomeActivity.this.getApplicationContext(), true);
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A network error keeps the stored session and reloads userInfo from it instead of
                // clearing anything.
                userInfo = SharedPrefsHelper.getUserInfo(HomeActivity.this);
            }
        });
    }

    /**
     * With no stored user this returns without any request. An enterprise app registers the stored
     * user again, and any other app logs it in again. Both calls are asynchronous, so userInfo may
     * change after onCreate returns.
     */
    public void restoreSession() {
        UserInfoEntity loginUserData = SharedPrefsHelper.getUserInfo(this);
        if (loginUserData == null) {
            // 没有登录过
            return;
        }
        if (CommonUtils.isAppEnterprise(this)) {
            //企业注册
            registerAccount(loginUserData);
        } else {
            // 登录过
            autoLogin(loginUserData);
        }
    }

    /**
     * Saves everything a later session needs: login name, the mobile argument under
     * loginUserPasswordKey (autoLogin passes the login name here), the contact number, the token,
     * the current timestamp, the user as JSON, a logged-in flag, pay style "1" and personal pay
     * false.
     */
    public void saveLoginSession(LoginResultEntity result, String mobile) {
        // 保存账号信息
        SharedPrefsHelper.saveString(this, UrlConstants.loginUserNameKey, result.getUserinfo().getLoginname());
        SharedPrefsHelper.saveString(this, UrlConstants.loginUserPasswordKey, mobile);
        SharedPrefsHelper.saveString(this, "contactNum", result.getKftel());
        SharedPrefsHelper.saveString(this, UrlConstants.loginTokenKey, result.getToken());
        // The timestamp uses the same "yyyy-MM-dd HH:mm:ss" pattern that orderListener uses when
        // it formats the current time.
        String date = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        SharedPrefsHelper.saveString(this, UrlConstants.loginDateKey, date);
        String userJsonStr = JsonUtils.toJson(result.getUserinfo());
        SharedPrefsHelper.saveUserInfo(this, userJsonStr);
        SharedPrefsHelper.saveLogin(this, true);
        SharedPrefsHelper.savePayStyle(this, "1");
        SharedPrefsHelper.savePersonPay(this, false);
    }

    /**
     * Registration sends the stored login name as both login name and mobile, level "3" (the same
     * value orderListener checks), sex "1", an empty code and the device id, posted to the
     * registration path.
     */
    public void registerAccount(UserInfoEntity loginUserData) {
        RegisterEntity params = new RegisterEntity();
        params.setLoginname(loginUserData.getLoginname());
        params.setMobile(loginUserData.getLoginname());
        String levelCode = "3";
        params.setLevel(levelCode);
        String sex = "1"; //性别默认1
        params.setSex(sex);
        params.setCode(""); // 验证码
        params.setDevicetoken(DeviceUtils.getDeviceId2(this));
        String regPath = UrlConstants.regUserPath;
        String url = CommonUtils.buildUrl(regPath);
        new HttpRequestHelper(this, url, params, true).postAs(LoginResultEntity.class, new ResultCallback<LoginResultEntity>() {
            @Override
            public void onSuccess(LoginResultEntity result) {
                // "10001" saves the session. "10002" is ignored without a message. "60001" asks
                // for a valid verification code, and any other code shows the
                // mapped error text. A null result shows nothing.
                if (result != null && result.getCode().equals("10001")) {
                    // On success this saves the token, syncs the counts, and stores the login
                    // name, timestamp, user JSON and logged-in flag, with personal pay set to
                    // true. Unlike saveLoginSession it writes no password, contact number or pay
                    // style, and it does not update userInfo.
                    SharedPrefsHelper.saveString(HomeActivity.this, UrlConstants.loginTokenKey, result.getToken());
                    MessageNumSync.syncExamNum(HomeActivity.this, new ExamNumEntity("10"));
                    MessageNumSync.syncMessageNum(HomeActivity.this, new BaseParamEntity());
                    SharedPrefsHelper.saveString(HomeActivity.this, UrlConstants.loginUserNameKey, result.getUserinfo().getLoginname());
                    // 保存token
                    SharedPrefsHelper.saveString(HomeActivity.this, UrlConstants.loginTokenKey, result.getToken());
                    //保存登录时间
                    String date = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
                    SharedPrefsHelper.saveString(HomeActivity.this, UrlConstants.loginDateKey, date);
                    String userJsonStr = JsonUtils.toJson(result.getUserinfo());
                    SharedPrefsHelper.saveUserInfo(HomeActivity.this, userJsonStr);
                    SharedPrefsHelper.saveLogin(HomeActivity.this, true);
                    SharedPrefsHelper.savePersonPay(HomeActivity.this, true);
                } else if (result != null && !result.getCode().equals("10002")) {
                    if (result != null && result.getCode().equals("60001")) {
                        DialogUtil.showInfo(HomeActivity.this, "请输入正确的验证码");
                    } else {
                        // Any other non-null result shows the text mapped from its code.
                        DialogUtil.showInfo(HomeActivity.this, AssetXmlLoader.getErrorMessage(HomeActivity.this, result.getCode()));
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A registration error is only logged; stored preferences and userInfo are left as
                // they were.
                LogUtil.d("注册失败信息" + ex.getMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // This runs after the view setup above, so the stored session is restored each time the
        // activity is created.
        restoreSession();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRefreshing = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to PermissionGen is what triggers the methods annotated with
        // locationRequestCode; without this line neither locationAgree nor locationRefuse would
        // run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The user is reloaded on return to this screen, because screens opened from here may have
        // saved a different user.
        userInfo = SharedPrefsHelper.getUserInfo(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "A0003");
        // onResume also runs after onCreate, so userInfo holds the stored user before any tile can
        // be tapped, even while restoreSession's request is still pending.
        userInfo = SharedPrefsHelper.getUserInfo(this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Returning true reports that a rationale should be shown for every permission, regardless
        // of earlier answers.
        return true;
    }

    boolean isRefreshing = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100001 returns at once, so neither the user reload nor the tile replay
        // below runs.
        if (resultCode == 100001) {
            return;
        }
        Intent intent;
        // The user is reloaded before the switch so the checks see the user LoginActivity may have
        // just saved.
        userInfo = SharedPrefsHelper.getUserInfo(this);
        switch (requestCode) {
            // This case repeats the train checks without the isFlagSet step. A null switch or a
            // null getTrainAPP starts login again with the same code, so the cycle repeats until
            // those values are present.
            case trainRequestCode:
                if (CommonUtils.isAppEnterprise(this)) {
                    DialogUtil.showInfo(this, "暂未对个人用户开通火车票服务");
                } else {
                    if (userInfo.getIsTrain() != null) {
                        if (userInfo.getIsTrain().equals("0")) {
                            DialogUtil.showInfo(this, "您的企业暂未开通火车票服务");
                        } else {
                            if (userInfo.getTrainAPP() != null) {
                                if (userInfo.getTrainAPP().split("\\|")[0].equals("1")) {
                                    intent = new Intent(this, TrainBooksActivity.class);
                                    startActivity(intent);
                                } else {
                                    DialogUtil.showInfo(this, userInfo.getTrainAPP().split("\\|")[1]);
                                }
                            } else {
                                intent = new Intent(this, LoginActivity.class);
                                startActivityForResult(intent, trainRequestCode);
                            }
                        }
                    } else {
                        intent = new Intent(this, LoginActivity.class);
                        startActivityForResult(intent, trainRequestCode);
                    }
                }
                break;
            // After login the car case goes straight to order loading, without asking for location
            // permission or checking getIsCar for null.
            case carRequestCode:
                if (CommonUtils.isAppEnterprise(this)) {
                    DialogUtil.showInfo(this, "暂未对个人用户开通用车服务");
                } else {
                    if (userInfo.getIsCar().equals("0")) {
                        DialogUtil.showInfo(this, "您的企业暂未开通用车服务");
                    } else {
                        OrderListLoader loader = new OrderListLoader();
                        loader.setListener(orderListener);
                        loader.loadOrders(this, false);
                    }
                }
                break;
            // In enterprise mode the ticket screen opens with no switch check, as the tile's own
            // enterprise branch does.
            case airTicketRequestCode:
                if (CommonUtils.isAppEnterprise(this)) {
                    intent = new Intent(this, TicketManagerActivity.class);
                    startActivity(intent);
                } else {
                    if (userInfo.getIsInternalAirTicket().equals("0")) {
                        DialogUtil.showInfo(this, "您的企业暂未开通机票服务");
                    } else {
                        intent = new Intent(this, TicketManagerActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case hotelRequestCode:
                if (CommonUtils.isAppEnterprise(this)) {
                    intent = new Intent(this, QueryHotelActivity.class);
                    startActivity(intent);
                } else {
                    if (userInfo.getIsInternalHotel().equals("0")) {
                        DialogUtil.showInfo(this, "您的企业暂未开通酒店服务");
                    } else {
                        intent = new Intent(this, QueryHotelActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            // For p2pRequestCode, enterprise mode opens P2bManagerManeyListActivity directly;
            // otherwise getIsyqs equal to "0" shows a not-enabled message and any other value
            // opens it.
            case p2pRequestCode:
                if (CommonUtils.isAppEnterprise(this)) {
                    intent = new Intent(this, P2bManagerManeyListActivity.class);
                    startActivity(intent);
                } else {
                    if (userInfo.getIsyqs().equals("0")) {
                        DialogUtil.showInfo(this, "您的企业暂未开通惠财富服务");
                    } else {
                        intent = new Intent(this, P2bManagerManeyListActivity.class);
                        startActivity(intent);
                    }
                }

                break;
            // As in chuxingManager, the meeting case has no enterprise branch and depends only on
            // getIsmeeting.
            case meetingRequestCode:
                if (userInfo.getIsmeeting().equals("0")) {
                    DialogUtil.showInfo(this, "您的企业暂未开通会议服务");
                } else {
                    Intent intent1 = new Intent(this, MeetingActivity.class);
                    startActivity(intent1);
                }
                break;
            // The flight-state case opens FlightStateActivity with no switch check.
            case flightStateRequestCode:
                Intent flightIntent = new Intent(this, FlightStateActivity.class);
                startActivity(flightIntent);
                break;
            default:
                break;
        }
    }
}
