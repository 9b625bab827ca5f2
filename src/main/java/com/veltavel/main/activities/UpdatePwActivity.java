/*
 * Lets the user change their password from three text fields. The confirm handler runs the checks
 * in a fixed order: all fields filled, new and repeated entries equal, and the salted hash of the
 * old entry equal to the hash loaded in onCreate. It then posts the new password with the stored
 * login token. On a true status it saves the new hash, clears the remember flag and closes the
 * screen.
 */
package com.veltavel.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.CryptoUtil;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.ResultEntityBase;
import com.veltavel.commen.entities.UpdateUserInfoEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update_pw)
public class UpdatePwActivity extends BaseActivity {
    @ViewInject(R.id.oldPwET)
    private EditText oldPwEdit;

    @ViewInject(R.id.newPwET)
    private EditText newPwEdit;

    @ViewInject(R.id.repeatPwET)
    private EditText repeatPwEdit;

    private String oldPassword;
    private String newPassword;
    private String savedPassword;
    private String repeatPassword;

    /**
     * Fills the shared password fields that the later checks read, so it must run first. An entry
     * of only spaces counts as empty, and the first empty field, in the order old, new, repeat,
     * picks the one toast shown.
     */
    private boolean checkInputs() {
        oldPassword = oldPwEdit.getText().toString();
        newPassword = newPwEdit.getText().toString();
        repeatPassword = repeatPwEdit.getText().toString();
        String message = null;
        if (TextUtils.isEmpty(oldPassword.trim())) {
            message = "请输入原始密码！";
        } else if (TextUtils.isEmpty(newPassword.trim())){
            message = "请输入旧密码！";
        } else if (TextUtils.isEmpty(repeatPassword.trim())) {
            message = "请输入新密码！";
        } else return true;
        ToastHelper.showToast(this, message);
        return false;
    }

    /**
     * Compares trimmed values, so "abc " and "abc" match, yet the untrimmed "abc " is what gets
     * sent and hashed.
     */
    private boolean checkPasswordMatch() {
        if (TextUtils.equals(newPassword.trim(), repeatPassword.trim())) {
            return true;
        }
        ToastHelper.showToast(this, "输入密码不一致！");
        return false;
    }

    /**
     * Hashes the typed old password with the same salted hash used when saving and compares it
     * locally; no server call is made here.
     */
    private boolean checkOldPassword() {
        if (TextUtils.equals(savedPassword, CryptoUtil.saltedHash(oldPassword)))
            return true;
        ToastHelper.showToast(this, "请输入正确的原始密码!");
        return false;
    }

    private void submitNewPassword() {
        // With no stored token, the empty string is sent.
        final String token = SharedPrefsHelper.getStringOr(this, UrlConstants.loginTokenKey, "");
        UpdateUserInfoEntity param = new UpdateUserInfoEntity();
        param.setPassword(newPassword);
        param.setUsertoken(token);
        HttpRequestHelper mhttp = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.signUpPath), param);
        mhttp.postAs(ResultEntityBase.class, new ResultCallback<ResultEntityBase>() {
            @Override
            public void onSuccess(ResultEntityBase result) {
                // Replacing the stored hash makes later old-password checks expect the new
                // password.
                if (result.getStatus()) {
                    SharedPrefsHelper.saveString(UpdatePwActivity.this, UrlConstants.loginUserPasswordKey, CryptoUtil.saltedHash(newPassword));
                    SharedPrefsHelper.saveBoolean(UpdatePwActivity.this, UrlConstants.rememberSwitchKey, false);
                    ToastHelper.showToast(UpdatePwActivity.this, "修改密码成功!");
                    UpdatePwActivity.this.finish();
                } else {
                    ToastHelper.showToast(UpdatePwActivity.this, "修改密码失败!");
                }
            }

            @Override
            public void onError(Throwable ex) {

            }
        });

    }

    @Event(R.id.comformUpdate)
    private void comformUpdate(View view) {
        // Each failing check has already shown its own toast and stops the chain.
        if (!checkInputs()) return;
        if (!checkPasswordMatch()) return;
        if (!checkOldPassword()) return;
        submitNewPassword();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("修改密码");
        // Read once per creation, so a later change of the stored hash is not seen until the
        // screen is recreated.
        savedPassword = SharedPrefsHelper.getStringOrEmpty(this, UrlConstants.loginUserPasswordKey);
    }
}
