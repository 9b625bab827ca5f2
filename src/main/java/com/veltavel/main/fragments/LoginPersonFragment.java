/*
 * Drives phone-number sign-in with an SMS verification code, and registers the user on the server.
 * onCreateView inflates the layout, binds the two text fields and lets xUtils inject the annotated
 * button, checkbox and click handlers. The code button validates the number, starts a one-second
 * countdown thread and posts the code request. The login button runs submitLogin, which validates
 * the input and calls register. A reply code of 10001 stores the token, the user info and login
 * flags in shared preferences, then closes the host activity. A broadcast receiver can fill the
 * code field from an incoming SMS through smsHandler, passing the text in the shared msg field.
 */
package com.veltavel.main.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.ExamNumEntity;
import com.veltavel.commen.entities.LoginResultEntity;
import com.veltavel.commen.ui.BaseFragment;
import com.veltavel.commen.util.AssetXmlLoader;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.CryptoUtil;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DeviceUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.MessageNumSync;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.entities.RegisterCode;
import com.veltavel.main.entities.RegisterEntity;
import com.veltavel.privatecar.activitys.XieYiActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginPersonFragment extends BaseFragment {
    /**
     * onActivityResult compares against these request codes; RESULT_OK for either one makes the
     * host activity finish with RESULT_OK.
     */
    public static final int REQUEST_CODE_LOGIN = 0xaa;	//登录请求
    public static final int REQUEST_CODE_REGISTER = 0x82; //注册请求
    @ViewInject(R.id.checkCode)
    private Button checkCodeButton; //验证码按钮
    @ViewInject(R.id.agreeXieyiBtn)
    private CheckBox agreeCheckBox; //协议checkbox
    private EditText phoneInput;
    private EditText passwordInput;
    private Handler uiHandler = new Handler();
    /**
     * The countdown thread and the UI-thread posts both use this value. It starts at 60 and the
     * loop stops at 1, and the reset sets it to 59. The first countdown therefore shows 59 down to
     * 1, and later ones show 58 down to 1.
     */
    private int countdownSeconds = 60;
    /**
     * Keeps the latest reply parsed by register.
     */
    private LoginResultEntity loginResult;
    /**
     * smsReceiver writes this value and smsHandler reads it; it holds the extracted code when the
     * handler is triggered.
     */
    private String msg;
    /**
     * This is the regular expression source that extractSmsCode compiles on each call.
     */
    private String pattern = "";


    /**
     * A tap also toggles the checkbox, and submitLogin reads that checked state; the tap
     * additionally opens the agreement screen.
     */
    @Event(R.id.agreeXieyiBtn)
    private void onAgreeClick(View view){
        startActivity(new Intent(getActivity(), XieYiActivity.class));
    }

    @Event(R.id.checkCode)
    private void onGetCheckCodeClick(View view){
        // Checks run in this order: empty, then CommonUtils.isChinaMobile. Only a number that
        // passes both disables the button, starts the countdown and sends the request. Only the
        // countdown's final post re-enables the button.
        String tel = phoneInput.getText().toString().trim();
        if (tel != null && tel.length() > 0) {
            if (CommonUtils.isChinaMobile(tel)) {
                checkCodeButton.setEnabled(false);
                // Each valid press starts a new thread, and the disabled button blocks a second
                // one until the countdown ends.
                Thread t = new Thread(new CountdownTask());
                t.start();
                sendVerifyCode(tel);

            } else {
                DialogUtil.showInfo(this.getActivity(), "不是有效的手机号码");
            }
        } else {
            DialogUtil.showInfo(this.getActivity(), "手机号不能为空");
        }
    }

    @Event(R.id.btn_login_person)
    private void onLoginClick(View view){
        MobclickAgent.onEvent(this.getActivity(), "");

        submitLogin();
    }

    /**
     * The first failed check shows a dialog and stops: empty phone, then an invalid phone, then an
     * empty code, then the agreement left unchecked. The phone number becomes both the login name
     * and the mobile, level and sex get the fixed values 3 and 1, and the code comes from
     * passwordInput, which holds the SMS code and not a password.
     */
    public void submitLogin(){
        String phone = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        // 验证手机号码
        if (phone == null || phone.length() <= 0) {
            DialogUtil.showInfo(this.getActivity(), "手机号不能为空");
            return;
        }
        if (!CommonUtils.isChinaMobile(phone)) {
            DialogUtil.showInfo(this.getActivity(), "不是有效的手机号码");
            return;
        }
        //验证码
        if (password == null || password.length() <= 0) {
            DialogUtil.showInfo(this.getActivity(), "验证码不能为空");
            return;
        }

        if(!agreeCheckBox.isChecked()){
            DialogUtil.showInfo(this.getActivity(), "请同意身边惠用户注册协议");
            return;
        }
        // 组装用户登录实体
        RegisterEntity login = new RegisterEntity();
        login.setLoginname(phone);
        login.setMobile(phone);
        login.setLevel("3");
        login.setSex("1");
        login.setCode(password);
        // 获取设备Id
        login.setDevicetoken(DeviceUtils.getDeviceId2(this.getActivity()));
        register(login,UrlConstants.regUserPath);
    }


    /**
     * This must run before any click handler reads phoneInput or passwordInput; onCreateView calls
     * it.
     */
    public void bindViews(View view) {
        phoneInput = ((EditText) view.findViewById(R.id.et_username_person));
        passwordInput = ((EditText) view.findViewById(R.id.et_userpassword_person));
    }

    /**
     * Writes the login name, the given password, the contact number, the token, the current time
     * as yyyy-MM-dd HH:mm:ss, the Gson-serialized user info and the logged-in flag. The fragment
     * must be attached and result.getUserinfo() must not be null.
     */
    public void saveLoginSession(LoginResultEntity result, Gson gson, String password) {
        SharedPrefsHelper.saveString(this.getActivity().getApplicationContext(), UrlConstants.loginUserNameKey, result.getUserinfo().getLoginname());
        SharedPrefsHelper.saveString(this.getActivity().getApplicationContext(), UrlConstants.loginUserPasswordKey, password);
        SharedPrefsHelper.saveString(this.getActivity().getApplicationContext(), "contactNum", result.getKftel());
        SharedPrefsHelper.saveString(this.getActivity().getApplicationContext(), UrlConstants.loginTokenKey, result.getToken());
        SharedPrefsHelper.saveString(this.getActivity().getApplicationContext(), UrlConstants.loginDateKey, DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        SharedPrefsHelper.saveUserInfo(this.getActivity().getApplicationContext(), gson.toJson(result.getUserinfo()));
        SharedPrefsHelper.saveLogin(this.getActivity(), true);

    }


    /**
     * Posts the entity to the URL built from regMethod and parses the reply as LoginResultEntity.
     * The callback returns at once when the fragment is detached, because every branch needs the
     * activity.
     */
    public void register(RegisterEntity loginEntity, String regMethod){
        new HttpRequestHelper(this.getActivity(), CommonUtils.buildUrl(regMethod), loginEntity)
                .postAs(LoginResultEntity.class, new ResultCallback<LoginResultEntity>() {
                    @Override
                    public void onSuccess(LoginResultEntity result) {
                        if (getActivity() == null) {
                            return;
                        }
                        loginResult = result;
                        // Only 10001 is treated as success, and 10002 and 60001 show fixed
                        // dialogs. Any other code looks up its message through AssetXmlLoader, and
                        // a null reply does nothing. getCode() must not return null, or equals
                        // throws.
                        if (loginResult != null && loginResult.getCode().equals("10001")) {
                            SharedPrefsHelper.saveString(LoginPersonFragment.this.getActivity(), UrlConstants.loginTokenKey, loginResult.getToken());

                            ToastHelper.showToast(LoginPersonFragment.this.getActivity(), "");

                            // Refreshes the exam count, sending ExamNumEntity("10"), and the
                            // message count for the new session.
                            MessageNumSync.syncExamNum(LoginPersonFragment.this.getActivity(), new ExamNumEntity("10"));
                            MessageNumSync.syncMessageNum(LoginPersonFragment.this.getActivity(), new BaseParamEntity());

                            SharedPrefsHelper.saveString(LoginPersonFragment.this.getActivity(), UrlConstants.loginUserNameKey, loginResult.getUserinfo().getLoginname());
                            // The token goes under loginTokenKey a second time, this time through
                            // the application context; the login time is stored in the same format
                            // that saveLoginSession uses.
                            SharedPrefsHelper.saveString(LoginPersonFragment.this.getActivity().getApplicationContext(), UrlConstants.loginTokenKey, loginResult.getToken());
                            SharedPrefsHelper.saveString(LoginPersonFragment.this.getActivity().getApplicationContext(), UrlConstants.loginDateKey, DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            String userinfo = JsonUtils.toJson(loginResult.getUserinfo());
                            // Logs the user-info JSON minus its final character.
                            LogUtil.d(userinfo.substring(0,userinfo.length()-1)+"");
                            SharedPrefsHelper.saveUserInfo(LoginPersonFragment.this.getActivity().getApplicationContext(), userinfo);
                            SharedPrefsHelper.saveLogin(LoginPersonFragment.this.getActivity(), true);
                            // Each successful registration resets the pay style to 0 and turns on
                            // personal payment.
                            SharedPrefsHelper.savePayStyle(LoginPersonFragment.this.getActivity(), "0");
                            SharedPrefsHelper.savePersonPay(LoginPersonFragment.this.getActivity(), true);

                            // Finishes without calling setResult, unlike the path in
                            // onActivityResult.
                            getActivity().finish();

                        } else if (loginResult != null && loginResult.getCode().equals("10002")) {
                            DialogUtil.showInfo(getActivity(), "");

                        } else if (loginResult != null && loginResult.getCode().equals("60001")) {
                            DialogUtil.showInfo(getActivity(), "");
                        } else if (loginResult != null) {
                            String error = AssetXmlLoader.getErrorMessage(LoginPersonFragment.this.getActivity(), loginResult.getCode());
                            DialogUtil.showInfo(getActivity(), error);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are independent; each propagates RESULT_OK upward and closes the host.
        if (requestCode == REQUEST_CODE_REGISTER &&
                resultCode == Activity.RESULT_OK) { //NOTE: 注册成功
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        if (requestCode == REQUEST_CODE_LOGIN&&
                resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }


    /**
     * Counts down once per second off the UI thread and posts each new value to the button. It
     * stops early if the host activity is finishing.
     */
    class CountdownTask implements Runnable {
        /**
         * Captured when the task is constructed, on the UI thread while the fragment is attached,
         * so the worker thread never calls getActivity.
         */
        private final Activity host = getActivity();
        @Override
        public void run() {
            while (countdownSeconds > 1 && !host.isFinishing()) {
                countdownSeconds--;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads countdownSeconds when the post runs, so a delayed post shows the
                        // current value and not the value at posting time.
                        checkCodeButton.setText(countdownSeconds + "");
                        checkCodeButton.setBackgroundResource(R.drawable.canseleted);
                    }
                });
                try {
                    // An interruption is only printed and the loop goes on, so only the count or
                    // the host finishing ends it.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // This also runs when the loop exits because the host is finishing; it resets the
            // count, re-enables the button and restores its background.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    countdownSeconds = 59;
                    checkCodeButton.setEnabled(true);
                    checkCodeButton.setText("");
                    checkCodeButton.setBackgroundResource(R.drawable.search_box);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.activity_login_person, container,false);
        bindViews(view);
        // Without this injection, checkCodeButton and agreeCheckBox stay null and none of the
        // @Event handlers fire.
        x.view().inject(this, view);


        return view;
    }


    /**
     * The password field is the MD5 of the device's local date in yyyy-MM-dd form, so it changes
     * daily and depends on the device clock.
     */
    private void sendVerifyCode(String mobile) {
        RegisterCode code = new RegisterCode();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        code.setPassword(CryptoUtil.md5(""+sdf.format(new Date(System.currentTimeMillis()))));
        code.setMobile(mobile);
        new HttpRequestHelper(this.getActivity(), CommonUtils.buildUrl(UrlConstants.regCodePath), code)
                .postString(new StringCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // The toast appears for any string reply, and the reply's content is not
                        // checked.
                        ToastHelper.showToast(getActivity(), "验证码已发送,请注意查收");
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; it is caught and printed so teardown continues.
            getActivity().unregisterReceiver(smsReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Created with the default constructor, so messages are handled on the thread that built the
     * fragment. There it fills the code field with msg as read at handling time.
     */
    private Handler smsHandler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            ToastHelper.showToast(getActivity(), msg+"");
            passwordInput.setText(msg);
        }
    };

    private BroadcastReceiver smsReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // pdus holds raw PDU byte arrays; each is parsed as its own SmsMessage.
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            for (Object p : pdus) {
                byte[] pdu = (byte[]) p;
                SmsMessage smsMessage = SmsMessage.createFromPdu(pdu);
                String content = smsMessage.getMessageBody();
                String sender = smsMessage.getOriginatingAddress();

                if ("".equals(sender.toString().trim()) || TextUtils.isEmpty("")) {


                    Time when = new Time();
                    when.set(smsMessage.getTimestampMillis()); // 接收到短信的时间戳
                    when.format3339(true);
                    // msg first holds the sender and the body. It is replaced by the extracted
                    // code, and the handler is triggered, only when the sender is non-empty and a
                    // match is found.
                    msg = sender+"   "+content;
                    if (!TextUtils.isEmpty(sender)) {
                        String code = extractSmsCode(content);
                        if (!TextUtils.isEmpty(code)) {
                            msg = code;
                            smsHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        }
    };

    /**
     * Returns the first substring of body that matches the pattern field, or null for an empty
     * body or no match.
     */
    private String extractSmsCode(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        Pattern pattern = Pattern.compile(this.pattern);
        Matcher matcher = pattern.matcher(body);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }
}
