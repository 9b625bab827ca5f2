/*
 * Settings screen showing the stored login name or a guest label, the app version, a
 * push-notification toggle, an upgrade check, password change and logout. The push preference is
 * read from shared preferences in onCreate, then flipped and saved on each tap, and
 * updatePushSwitch makes the icon and JPush's stopped state match it. Logout asks for confirmation
 * and then posts the stored token to the sign-out endpoint. Only when that request succeeds are
 * the token, login date and user info cleared, person-pay set to true and the screen closed.
 */
package com.veltavel.main.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.UserInfoEntity;
import com.tencent.bugly.beta.Beta;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    @ViewInject(R.id.username)
    private TextView usernameText;

    @ViewInject(R.id.id_push_setting)
    private ImageView pushSettingImage;

    @ViewInject(R.id.banbenhao)
    private TextView versionText;

    @ViewInject(R.id.yonghutuichu)
    private Button logoutButton;

    @ViewInject(R.id.updatePwLayout)
    private RelativeLayout updatePwLayout;

    private String contactNum;
    /**
     * Starts as true until onCreate reads the saved value, which also defaults to true when
     * nothing is stored.
     */
    private boolean pushEnabled = true;
    private final int requestCode = 100;

    /**
     * Calls resumePush or stopPush only when JPush's current state differs from pushEnabled, so
     * repeated calls with the same value leave the service unchanged.
     */
    private void updatePushSwitch() {
        if (pushEnabled) {
            pushSettingImage.setImageResource(R.drawable.ddtx_youxiangicon_kai);
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
        } else {
            pushSettingImage.setImageResource(R.drawable.ddtx_youxiangicon_guan);
            if (!JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.stopPush(getApplicationContext());
            }
        }
    }

    @Event(R.id.checkVersion)
    private void OncheckVersion(View v) {
        // Asks Bugly's Beta for an upgrade check, requested as manual and not silent.
        Beta.checkUpgrade(true, false);
    }

    @Event(R.id.exits_activity)
    private void onExitsActivity(View v) {
        finish();
    }

    @Event(R.id.home_activity)
    private void onHomeActivity(View v) {
        // Returns to the index screen through CommonUtils, then closes this screen.
        CommonUtils.restartToIndex(this);
        finish();
    }

    @Event(R.id.id_push_setting)
    private void onPushButton(View v) {
        // After the toast, the value is flipped, then persisted under jpushSwitchKey, then
        // applied, so the saved preference and JPush's state stay in step.
        ToastHelper.showToast(this, "设置成功!");
        pushEnabled = !pushEnabled;
        SharedPrefsHelper.saveBoolean(getApplicationContext(), UrlConstants.jpushSwitchKey, pushEnabled);
        updatePushSwitch();
    }

    @Event(R.id.sign_out)
    @SuppressLint("InlinedApi")
    private void showExitDialog(View v) {
        // Logout runs only on confirm; cancel does nothing.
        DialogUtil.showConfirm(this, "退出登录?", "确定", "取消", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                logout();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Event(R.id.updatePwLayout)
    private void updatePw(View view) {
        startActivity(new Intent(SettingActivity.this, UpdatePwActivity.class));
    }

    public void logout() {
        // A missing token defaults to "", which is treated as not logged in: an info dialog is
        // shown and no request is sent.
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if ("".equals(token)) {
            DialogUtil.showInfo(this, "尚未登陆");
            return;
        }
        BaseParamEntity param = new BaseParamEntity();
        param.setUsertoken(token);
        // Wraps the token in a BaseParamEntity and posts it to the sign-out path built by
        // CommonUtils.buildUrl.
        HttpRequestHelper mhttp = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.signOutPath), param);
        mhttp.postString(new StringCallback() {
            @Override
            public void onSuccess(String str) {
                ToastHelper.showToast(SettingActivity.this, "注销成功!");
                // Local session data is cleared only after the server reports success; on error
                // nothing is cleared and the screen stays open.
                SharedPrefsHelper.saveString(getApplicationContext(), UrlConstants.loginTokenKey, "");
                SharedPrefsHelper.saveString(getApplicationContext(), UrlConstants.loginDateKey, "");
                SharedPrefsHelper.saveUserInfo(getApplicationContext(), "");
                SharedPrefsHelper.savePersonPay(getApplicationContext(), true);
                SettingActivity.this.finish();
            }

            @Override
            public void onError(Throwable ex) {
                DialogUtil.showInfo(SettingActivity.this, "网络不给力哦！");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("设置");
        UserInfoEntity userInfo = SharedPrefsHelper.getUserInfo(getApplicationContext());
        // Without stored user info, the guest label is shown and the logout button is hidden.
        usernameText.setText(userInfo == null ? "游客" : userInfo.getLoginname());
        if (userInfo == null) {
            logoutButton.setVisibility(View.GONE);
        }
        pushEnabled = SharedPrefsHelper.getBooleanOr(getApplicationContext(), UrlConstants.jpushSwitchKey, true);
        contactNum = SharedPrefsHelper.getStringOrEmpty(getApplicationContext(), "contactNum");
        versionText.setText("当前版本：" + CommonUtils.getAppVersion(getApplicationContext()));
        // The password-change entry is hidden in the enterprise variant or when the flag is not
        // set; either condition alone is enough.
        if(CommonUtils.isAppEnterprise(this)){
            updatePwLayout.setVisibility(View.GONE);
        }
        if(!CommonUtils.isFlagSet(this)){
            updatePwLayout.setVisibility(View.GONE);
        }
        // Applies the stored preference at startup, so the icon and JPush state match it before
        // any tap.
        updatePushSwitch();
    }
}
