/*
 * Login screen with two interchangeable fragments, one for VIP login and one for personal login,
 * chosen by a two-button radio group. When the selection changes, the checked button's text turns
 * white and the other button's turns textColor8. The matching fragment then replaces whatever is
 * in the fragment_login container. Any key press sets result code 100001 before default handling.
 * Each resume reports an analytics event. clearLoginState wipes the stored login data only when
 * the stored token equals "1", and then closes the screen.
 */
package com.veltavel.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.fragments.LoginPersonFragment;
import com.veltavel.main.fragments.VIPLoginFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	
	private LoginPersonFragment personLoginFragment;
	private VIPLoginFragment  vipLoginFragment;
	@ViewInject(R.id.login_user)
	private RadioGroup loginTypeGroup;
	@ViewInject(R.id.vip_login)
	private RadioButton vipLoginButton;
	@ViewInject(R.id.person_login)
	private RadioButton personLoginButton;
	
	private long lastClickTime = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setTitleText comes from BaseActivity and sets the screen title.
		setTitleText("登录");
		fragments = new ArrayList<Fragment>();
		vipLoginFragment = new VIPLoginFragment();
		personLoginFragment = new LoginPersonFragment();
		fragments.add(vipLoginFragment);
		fragments.add(personLoginFragment);
		fragmentManager = getSupportFragmentManager();
		// The listener must be registered before check() so that the resulting change callback
		// switches in the VIP fragment on first display.
		loginTypeGroup.setOnCheckedChangeListener(checkedChangeListener);
		loginTypeGroup.check(R.id.vip_login);
	}
	
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup arg0, int arg1) {
			// arg1 is the id of the newly checked button; any id other than the two handled here
			// leaves the screen unchanged.
			switch (arg1) {
			case R.id.person_login:
				vipLoginButton.setChecked(false);
				personLoginButton.setChecked(true);
				vipLoginButton.setTextColor(getResources().getColor(R.color.textColor8));
				personLoginButton.setTextColor(getResources().getColor(R.color.White));
				switchFragment(personLoginFragment);
				break;
			case R.id.vip_login:
				vipLoginButton.setChecked(true);
				personLoginButton.setChecked(false);
				vipLoginButton.setTextColor(getResources().getColor(R.color.White));
				personLoginButton.setTextColor(getResources().getColor(R.color.textColor8));
				switchFragment(vipLoginFragment);
				break;
			}
		}
	};
	
	/**
	 * replace removes the fragment currently in the container and adds the given one. No
	 * back-stack entry is added, so Back does not undo a tab switch. commit schedules the change
	 * rather than applying it immediately.
	 */
	private void switchFragment(Fragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fragment_login, fragment);
		transaction.commit();
	}
	
	/**
	 * Runs for every key, not only Back, and always sets result 100001 before the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int action = event.getKeyCode();
		setResult(100001);
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reported on every resume, including returning to this screen from another activity, not
		// just on first open.
		MobclickAgent.onEvent(this, "A0001");
	}
	
	/**
	 * Clears the token, login date and user info, and restarts IndexActivity, only when the stored
	 * token is exactly "1". The activity finishes in both cases.
	 */
	public void clearLoginState() {
		if(SharedPrefsHelper.getStringOr(LoginActivity.this, 
	        		UrlConstants.loginTokenKey, "").equals("1")
	        		) {
			SharedPrefsHelper.saveString(getApplicationContext(), UrlConstants.loginTokenKey, "");
			SharedPrefsHelper.saveString(getApplicationContext(), UrlConstants.loginDateKey, "");
			SharedPrefsHelper.saveUserInfo(getApplicationContext(), "");
	        Intent intent = new Intent(this, IndexActivity.class);
	        // Asks that the existing task be cleared as IndexActivity starts.
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        startActivity(intent);
		}
		finish();
	}
}
