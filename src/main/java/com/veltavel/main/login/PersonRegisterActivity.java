/*
 * Drives phone-number sign-up and, when started with the "isForget" extra, password recovery on
 * the same screen. Tapping the code button validates the number, starts a background countdown
 * that relabels the button through mainHandler, and posts a request for an SMS code. A receiver
 * registered between onCreate and onDestroy reads incoming SMS from one sender, pulls out a
 * four-digit code and fills the code field through smsHandler. Tapping the main button validates
 * all inputs, posts them to a register or recover endpoint, and on success stores the token, login
 * date and user info in preferences and finishes with RESULT_OK.
 */
package com.veltavel.main.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.customviews.TitleView;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.util.AssetXmlLoader;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.CryptoUtil;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DeviceUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.entities.ForgetPasswordEntity;
import com.veltavel.main.entities.RegisterCode;
import com.veltavel.main.entities.RegisterEntity;
import com.veltavel.main.entities.RegisterSuccessEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人注册
 */
@ContentView(R.layout.activity_person_register)
public class PersonRegisterActivity extends BaseActivity {

    @ViewInject(R.id.register_title)
    private TitleView titleView;
    @ViewInject(R.id.register_username)
    private EditText usernameInput;
    @ViewInject(R.id.register_password)
    private EditText passwordInput;
    @ViewInject(R.id.config_password)
    private EditText confirmPasswordInput;
    @ViewInject(R.id.person_register)
    private Button registerButton;
    @ViewInject(R.id.register_personcode)
    private Button getCodeButton;
    @ViewInject(R.id.register_code)
    private EditText codeInput;

    /**
     * Parsed server reply from the last submission; on success it supplies the token and user info
     * that get stored.
     */
    private RegisterSuccessEntity registerResult;
    /**
     * Read once in onCreate from the "isForget" extra; it picks the title, the button text, the
     * endpoint and how the reply is parsed.
     */
    private boolean isForgetPassword;

    /**
     * Written by smsReceiver and read by smsHandler, which copies it into the code field.
     */
    private String verificationCode;
    /**
     * Set by registerUser just before submitting; the success callback hashes this field, not a
     * local, for the stored password.
     */
    private String password;

    /**
     * Created with the activity on the main thread, so runnables posted from CountdownTask touch
     * views on that thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * Shared between the countdown thread and the main thread; the first run counts from 60, and
     * later runs start from the 59 that the final post writes back.
     */
    private int countdownSeconds = 60;

    /**
     * find() returns the first run of four digits, so a body "code 5821, valid 10 min" yields
     * "5821".
     */
    private String codePattern = "\\d{4}";
    private static final String smsSender = "106550000000000000";

    /**
     * Bound to the main thread, so the field update requested from the receiver runs there; the
     * message "what" value is not checked.
     */
    private Handler smsHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ToastHelper.showToast(PersonRegisterActivity.this, verificationCode + "验证码");
            codeInput.setText(verificationCode);
        }

    };
    //返回按钮监听
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SMS_RECEIVED filter uses the highest priority so this receiver is among the first to
        // see the ordered broadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, filter);

        isForgetPassword = getIntent().getBooleanExtra("isForget", false);
        if (isForgetPassword) {
            titleView.titleText.setText("找回密码");
            registerButton.setText("确定");
        } else {
            titleView.titleText.setText("会员注册");
            registerButton.setText("注册");
        }
        titleView.backButton.setOnClickListener(backClickListener);
    }

    /**
     * The unregister is wrapped because it throws if the receiver is no longer registered; the
     * error is only printed.
     */
    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(smsReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Runs off the main thread and blocks for about a second per step; each label update is
     * posted, so the text shows the counter value when the post runs, not when it was queued.
     */
    class CountdownTask implements Runnable {

        @Override
        public void run() {
            // Starting from 60 the loop decrements to 59, 58, ... 1, so the button shows 59 down
            // to 1 seconds over roughly 59 seconds.
            while (countdownSeconds > 1) {
                countdownSeconds--;
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        getCodeButton.setText(countdownSeconds + "秒之后重发");
                    }
                });

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Re-enables the button that getPersonCode disabled, and resets the counter so the
            // next countdown can start.
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    countdownSeconds = 59;
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("获取验证码");
                }
            });
        }
    }

    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each element of the "pdus" extra is one raw PDU; a long text can arrive as several.
            Object[] myOBJpdus = (Object[]) intent.getExtras().get("pdus");
            for (Object obj : myOBJpdus) {
                SmsMessage message = SmsMessage.createFromPdu((byte[]) obj);
                String content = message.getMessageBody();
                String sender = message.getOriginatingAddress();

                // smsSender is a non-empty constant, so a message from any other address ends
                // onReceive at once and later PDUs in the same broadcast are skipped.
                if (!smsSender.equals(sender.toString().trim())) {
                    if (!TextUtils.isEmpty(smsSender)) {
                        return;
                    }
                }

                Time sendTime = new Time();
                sendTime.set(message.getTimestampMillis());
                sendTime.format3339(true);

                // The combined sender-and-body text is kept only if no code is found, and
                // smsHandler is signalled only when extractCode returns digits, so the field
                // receives just the code.
                String smsContent = sender + "   " + content;
                verificationCode = smsContent;

                if (!TextUtils.isEmpty(sender)) {
                    String code = extractCode(content);
                    if (!TextUtils.isEmpty(code)) {
                        verificationCode = code;
                        smsHandler.sendEmptyMessage(1);
                    }
                }
            }
        }
    };

    /**
     * Fire-and-forget: the countdown is already running, a success shows a toast, and onError does
     * nothing.
     */
    private void requestVerificationCode(String phoneNumber) {

        RegisterCode requestByMobile = new RegisterCode();
        // The request password is the MD5 of a fixed prefix joined with the device's local date in
        // yyyy-MM-dd form, so it changes each calendar day.
        String password = CryptoUtil.md5("YOUR_SMS_CODE_KEY" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
        requestByMobile.setPassword(password);
        requestByMobile.setMobile(phoneNumber);

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.regCodePath), requestByMobile);
        httpRequestHelper.postString(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                ToastHelper.showToast(PersonRegisterActivity.this, "验证码已发送,请注意查收");
            }

            @Override
            public void onError(Throwable ex) {
            }
        });
    }

    /**
     * Returns null for an empty body or when no four-digit run exists, which keeps the receiver
     * from signalling.
     */
    private String extractCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        Matcher matcher = Pattern.compile(codePattern).matcher(content);
        if (matcher.find()) {
            return matcher.group();
        }

        return null;
    }

    @Event(R.id.register_personcode)
    private void getPersonCode(View view) {

        String phoneNumber = usernameInput.getText().toString().trim();
        // Uses the same phone checks and messages as registerUser, so a number accepted here is
        // also accepted at submission.
        if (phoneNumber == null || phoneNumber.length() <= 0) {
            DialogUtil.showInfo(this, "手机号不能为空");
            return;
        } else if (!CommonUtils.isChinaMobile(phoneNumber)) {
            DialogUtil.showInfo(this, "不是有效的手机号码");
            return;
        }
        // Disabled until CountdownTask's final post, which blocks repeat requests during the
        // countdown.
        getCodeButton.setEnabled(false);
        Thread countdownThread = new Thread(new CountdownTask());
        countdownThread.start();

        requestVerificationCode(phoneNumber);
    }

    @Event(R.id.person_register)
    private void registerUser(View v) {

        String username = usernameInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String ensurePassword = confirmPasswordInput.getText().toString().trim();

        // The first failing check wins and its message is shown by the single dialog call after
        // the chain; for example a five-character password reports the length rule even if the
        // confirmation also differs.
        String message = null;
        if (username == null || username.length() <= 0) {
            message = "手机号不能为空";
        } else if (!CommonUtils.isChinaMobile(username)) {
            message = "不是有效的手机号码";
        } else if (code == null || code.length() <= 0) {
            message = "验证码不能为空";
        } else if (password == null || password.length() <= 0) {
            message = "密码不能为空";
        } else if (password.length() < 6) {
            message = "密码长度最少6位";
        } else if (ensurePassword == null || ensurePassword.length() <= 0) {
            message = "确认密码不能为空";
        } else if (!ensurePassword.equals(password)) {
            message = "两次输入密码不一致";
        } else {
            // The phone number is sent as both login name and mobile; the recover flag picks
            // getPwdPath, otherwise regUserPath.
            this.password = password;
            RegisterEntity entity = new RegisterEntity();
            entity.setLoginname(username);
            entity.setPassword(password);
            entity.setMobile(username);
            entity.setLevel("3");
            entity.setSex("1");
            entity.setCode(code);
            entity.setDevicetoken(DeviceUtils.getDeviceId2(this));
            submitRegistration(entity, isForgetPassword ? UrlConstants.getPwdPath : UrlConstants.regUserPath);
            return;
        }
        DialogUtil.showInfo(this, message);
    }

    /**
     * Success handling depends on isForgetPassword: recovery checks a status field, registration
     * branches on a code; onError does nothing, so a failed request shows no message.
     */
    public void submitRegistration(RegisterEntity entity, String urlPath) {
        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(this, CommonUtils.buildUrl(urlPath), entity);
        httpRequestHelper.postString(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                String message = null;
                if (isForgetPassword) {
                    // A recovery reply is parsed twice: first to check the status string, then as
                    // a registration result to read the token and user info.
                    ForgetPasswordEntity forgetpasswordEntity = JsonUtils.fromJson(response, ForgetPasswordEntity.class);
                    if (forgetpasswordEntity != null && forgetpasswordEntity.getStatus().equals("true")) {
                        registerResult = JsonUtils.fromJson(response, RegisterSuccessEntity.class);
                        ToastHelper.showToast(PersonRegisterActivity.this, "找回密码成功");
                        SharedPrefsHelper.saveString(getApplicationContext(), UrlConstants.loginTokenKey, registerResult.getToken());
                        SharedPrefsHelper.saveString(getApplicationContext(), UrlConstants.loginDateKey, DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));

                        String userinfoJson = JsonUtils.toJson(registerResult.getUserinfo());
                        SharedPrefsHelper.saveUserInfo(getApplicationContext(), userinfoJson);
                        SharedPrefsHelper.saveLogin(PersonRegisterActivity.this, true);

                        setResult(Activity.RESULT_OK);
                        finish();
                        return;
                    } else {
                        // A failed recovery whose raw reply contains "60001" reports a wrong code;
                        // any other failure only shows a toast.
                        if (forgetpasswordEntity != null && response.contains("60001")) {
                            message = "请输入正确的验证码";
                        } else {
                            ToastHelper.showToast(PersonRegisterActivity.this, "找回密码失败");
                            return;
                        }
                    }
                } else {
                    registerResult = JsonUtils.fromJson(response, RegisterSuccessEntity.class);
                    // Code "10001" means success; "10002" and "60001" map to fixed messages, a
                    // reply that does not parse gives a toast, and other codes are looked up
                    // through AssetXmlLoader.
                    if (registerResult != null && registerResult.getCode().equals("10001")) {
                        SharedPrefsHelper.saveString(getApplicationContext(), UrlConstants.loginTokenKey, registerResult.getToken());
                        ToastHelper.showToast(PersonRegisterActivity.this, "注册成功");
                        SharedPrefsHelper.saveString(PersonRegisterActivity.this, UrlConstants.loginUserNameKey, registerResult.getUserinfo().getLoginname());
                        // Only a salted hash of the password is stored, never the plain text.
                        SharedPrefsHelper.saveString(PersonRegisterActivity.this, UrlConstants.loginUserPasswordKey, CryptoUtil.saltedHash(password));
                        SharedPrefsHelper.saveString(getApplicationContext(), UrlConstants.loginTokenKey, registerResult.getToken());
                        SharedPrefsHelper.saveString(getApplicationContext(), UrlConstants.loginDateKey, DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));

                        String userinfoJson = JsonUtils.toJson(registerResult.getUserinfo());
                        LogUtil.d(userinfoJson.substring(0, userinfoJson.length() - 1) + ",\"levelcode\":\"3\"}" + "aaaaaaaaaaaaaaa");
                        // Drops the closing brace of the user info JSON and appends a levelcode
                        // field, so {"loginname":"x"} becomes {"loginname":"x","levelcode":"3"};
                        // this assumes the serialized JSON ends with "}".
                        SharedPrefsHelper.saveUserInfo(getApplicationContext(), userinfoJson.substring(0, userinfoJson.length() - 1) + ",\"levelcode\":\"3\"}");
                        SharedPrefsHelper.saveLogin(PersonRegisterActivity.this, true);

                        // RESULT_OK tells the calling screen that login state is saved before this
                        // activity closes.
                        setResult(Activity.RESULT_OK);
                        finish();
                        return;
                    } else if (registerResult != null && registerResult.getCode().equals("10002")) {
                        message = "该手机号已经注册";
                    } else if (registerResult != null && registerResult.getCode().equals("60001")) {
                        message = "请输入正确的验证码";
                    } else if (registerResult == null) {
                        ToastHelper.showToast(PersonRegisterActivity.this, "注册失败");
                        return;
                    } else {
                        message = AssetXmlLoader.getErrorMessage(PersonRegisterActivity.this, registerResult.getCode());
                    }
                }
                DialogUtil.showInfo(PersonRegisterActivity.this, message);
            }

            @Override
            public void onError(Throwable ex) {
            }
        });
    }
}
