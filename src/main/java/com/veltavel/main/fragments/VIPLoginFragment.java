/*
 * Shows a username and password login form and, when the login button is tapped, checks that both
 * fields are filled, hashes the password and posts a sign-in request. If the reply carries the
 * success code, it stores the session data in shared preferences, starts two count syncs and
 * finishes the host activity; any other reply shows an error dialog. onCreateView must call
 * initViews before attaching the click listener, because that method assigns the views. The field
 * encryptedPassword is written by the click handler and read later by saveLoginInfo.
 */
package com.veltavel.main.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.veltavel.R;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.ExamNumEntity;
import com.veltavel.commen.entities.JSonEntity;
import com.veltavel.commen.entities.LoginParamEntity;
import com.veltavel.commen.entities.LoginResultEntity;
import com.veltavel.commen.enums.Platform;
import com.veltavel.commen.enums.RequestFormat;
import com.veltavel.commen.util2.JsonUtils;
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
import com.veltavel.commen.util.UrlConstants;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.xutils.common.util.LogUtil;

public class VIPLoginFragment extends BaseFragment {
	private EditText usernameInput;
	private EditText passwordInput;
	private ImageView usernameLeftIcon;
	private ImageView passwordLeftIcon;
	private ImageButton usernameClearButton;
	private ImageButton passwordClearButton;
	Button loginButton;
	/**
	 * Holds the salted hash from the most recent tap; saveLoginInfo stores this value rather than
	 * hashing again.
	 */
	private String encryptedPassword;
	private JSonEntity cachedEntity = null;
	
	private boolean loginEnabled = true;
	private boolean loginInProgress = false;
	private long lastClickTime = 0;
	
	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,  
            Bundle savedInstanceState) {  
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.activity_login_vip, parent, false);
        // Has to run before the listener is set: loginButton is null until initViews assigns it.
        initViews(view);
        loginButton.setOnClickListener(loginClickListener); 
        return view;  
    }  
  
      
    @Override  
    public void onActivityCreated(Bundle savedInstanceState) {  
        super.onActivityCreated(savedInstanceState);  
	}
	
	public void initViews(View view) {
		loginButton=(Button) view.findViewById(R.id.btn_login);
		usernameInput=(EditText) view.findViewById(R.id.et_username_vip);
		passwordInput=(EditText) view.findViewById(R.id.et_userpassword_vip);
		usernameLeftIcon=(ImageView) view.findViewById(R.id.et_username_image_left);
		usernameClearButton=(ImageButton) view.findViewById(R.id.et_username_image_right);
		passwordLeftIcon=(ImageView) view.findViewById(R.id.et_userpassword_image_left);
		passwordClearButton=(ImageButton) view.findViewById(R.id.et_userpassword_image_right);

	}
	
	/**
	 * Empties the username field when invoked.
	 */
	private View.OnClickListener clearUsernameListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			usernameInput.setText("");
		}
	};
	/**
	 * Empties the password field when invoked.
	 */
	private View.OnClickListener clearPasswordListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			passwordInput.setText("");
		}
	};
	
	private View.OnClickListener loginClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			//友盟统计
			MobclickAgent.onEvent(getActivity(), "A0002");
			String username = usernameInput.getText().toString();
			// An empty field only writes a debug log and returns, so nothing is sent and no dialog
			// appears.
			if (TextUtils.isEmpty(username)){
				LogUtil.d("用户名不能为空");
				return;
			}
			final String password = passwordInput.getText().toString();
			if (TextUtils.isEmpty(password)){
				LogUtil.d("密码不能为空");
				return;
			}
			// Only the salted hash goes into the request; the plain password stays in the final
			// local for the callback.
			encryptedPassword = CryptoUtil.saltedHash(password);
			LoginParamEntity paramEntity = new LoginParamEntity();
			paramEntity.setDevicetoken(DeviceUtils.getDeviceId2(getActivity().getApplicationContext()));
			paramEntity.setFormat(RequestFormat.json.toString());
			paramEntity.setLoginname(username);
			paramEntity.setPassword(encryptedPassword);
			paramEntity.setPlatform(Platform.Android.toString());
			// The URL is built from signInPath; the body carries the device id, the json format,
			// the login name, the hash and the Android platform name.
			HttpRequestHelper helper = new HttpRequestHelper(getActivity(), CommonUtils.buildUrl(UrlConstants.signInPath), paramEntity);
			helper.postAs(LoginResultEntity.class, new ResultCallback<LoginResultEntity>() {
				@Override
				public void onSuccess(LoginResultEntity result) {
					// The reply can arrive after the fragment has left its activity; returning
					// here keeps the calls below from using a null activity.
					if (getActivity() == null) {
						return;
					}
					// Only the code "10001" counts as success. Checking result first keeps a null
					// reply out of getCode and sends it to the error branch.
					if(result != null && result.getCode().equals("10001")) {
						saveLoginInfo(result, password);
						MessageNumSync.syncExamNum(getActivity(), new ExamNumEntity("10"));
						MessageNumSync.syncMessageNum(getActivity(), new BaseParamEntity());
						getActivity().finish();
					}
					else {
						// The code is looked up in an asset XML table; a null reply or a code with
						// no entry falls back to the text "未知错误".
						String errorMessage = result == null ? null : AssetXmlLoader.getErrorMessage(getActivity().getApplicationContext(), result.getCode());
						DialogUtil.showInfo(getActivity(), (errorMessage==null?"未知错误":errorMessage));
					}
				}
				@Override
				public void onError(Throwable ex) {
					// Any transport failure gets the same fixed network message, whatever the
					// exception.
					DialogUtil.showInfo(getActivity(), "网络不给力哦！");
				}
			});
		};
	};
	
	/**
	 * The login name is saved only when userinfo and its login name are present; every other key
	 * below is written in any case.
	 */
	public void saveLoginInfo(LoginResultEntity loginResult, String password) {
		if(loginResult != null && loginResult.getUserinfo() != null 
				&& loginResult.getUserinfo().getLoginname() != null) {
			SharedPrefsHelper.saveString(getActivity().getApplicationContext(), 
					UrlConstants.loginUserNameKey, loginResult.getUserinfo().getLoginname());
		}
		SharedPrefsHelper.saveString(getActivity().getApplicationContext(), 
				UrlConstants.loginTokenKey, loginResult.getToken());
		SharedPrefsHelper.saveString(getActivity().getApplicationContext(), 
				UrlConstants.loginUserPasswordKey, encryptedPassword);
		SharedPrefsHelper.saveString(getActivity().getApplicationContext(), 
				"contactNum", loginResult.getKftel());
		SharedPrefsHelper.saveString(getActivity().getApplicationContext(), 
				UrlConstants.loginDateKey, DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		SharedPrefsHelper.saveUserInfo(getActivity().getApplicationContext(), 
				JsonUtils.toJson(loginResult.getUserinfo()));
		// Marks the user as logged in and resets the pay style to "1" and personal pay to false on
		// each successful login.
		SharedPrefsHelper.saveLogin(getActivity(), true);
		SharedPrefsHelper.savePassword(getActivity(), encryptedPassword);
		SharedPrefsHelper.savePayStyle(getActivity(), "1");
		SharedPrefsHelper.savePersonPay(getActivity(), false);	
	}
}
