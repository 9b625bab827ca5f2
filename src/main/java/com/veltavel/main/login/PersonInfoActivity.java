/*
 * Lets the user edit name, phone, ID card number and sex, prefilled from the stored user info.
 * Submitting validates the fields and posts them with the saved login token to updateUserInfoPath.
 * On a reply whose code is "10001", the returned token, contact number and user info are stored
 * along with the current time as the login date, and the screen closes with RESULT_OK. Other
 * replies show an error. A touch-down outside the focused EditText hides the soft keyboard.
 */
package com.veltavel.main.login;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.entities.LoginResultEntity;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.entities.MineUserInfoEntity;

import java.util.Date;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息页面
 */
@ContentView(R.layout.activity_person_info)
public class PersonInfoActivity extends BaseActivity{
	@ViewInject(R.id.mine_name)
	private EditText nameInput;
	@ViewInject(R.id.mine_personphone)
	private EditText phoneInput;
	@ViewInject(R.id.mine_personnum)
	private EditText idCardInput;
	@ViewInject(R.id.mine_sex_group)
	private RadioGroup sexGroup;
	@ViewInject(R.id.mine_sex_group_man)
	private RadioButton manRadio;
	@ViewInject(R.id.mine_sex_group_nv)
	private RadioButton womanRadio;
	@ViewInject(R.id.mine_person_config)
	private Button submitButton;
	/**
	 * Holds "1" for man and "0" for woman. It starts at "1" and is only changed by the radio
	 * listener below.
	 */
	private String sex="1";
	
	private RadioGroup.OnCheckedChangeListener  sexChangedListener= new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.mine_sex_group_man:
				sex = "1";
				break;
			case R.id.mine_sex_group_nv:
				sex = "0";
				break;
			}
		}
	};
	
	/**
	 * Dispatches on view id, so only the submit button triggers submission even if other views
	 * share this listener.
	 */
	private View.OnClickListener submitClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.mine_person_config:
				submitPersonInfo();
				break;
			}
		}
	};

	/**
	 * Checks run in order: name is required, while the ID card and phone are optional but must
	 * pass their checks when filled in. The first failure shows a dialog and returns before any
	 * request is sent.
	 */
	public synchronized void submitPersonInfo() {
		String name = nameInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		String idCard = idCardInput.getText().toString().trim();
		LogUtil.d(name+"---"+phone+"---"+idCard);
		if(name.length() <= 0) {
			DialogUtil.showInfo(this, "请填写姓名");
			return;
		}
		if(idCard.length() > 0 && !CommonUtils.isValidCode(idCard)) {
			DialogUtil.showInfo(this, "您填写的身份证号不符合规范");
			return;
		}
		if(phone.length() > 0 && !CommonUtils.isChinaMobile(phone)) {
			DialogUtil.showInfo(this, "您填写的手机号不符合规范");
			return;
		}
		// Falls back to an empty string when no token is stored; the value is sent as it is.
		String userToken = SharedPrefsHelper.getStringOr(PersonInfoActivity.this, 
		        		UrlConstants.loginTokenKey, "");
		MineUserInfoEntity param = new MineUserInfoEntity();
		param.setUsertoken(userToken);
		// The card type is always sent as "1", whatever the ID card field holds.
		param.setCardtype("1");
		param.setTruename(name);
        param.setSex(sex);
        param.setTel(phone);
        param.setCardno(idCard);
		HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.updateUserInfoPath), param);
		helper.postJson(new StringCallback() {
			@Override
			public void onSuccess(String result) {
				// A reply string of exactly "false" is reported as a failed submission; any other
				// string is parsed as JSON.
				if(result.equals("false")) {
					DialogUtil.showInfo(PersonInfoActivity.this, "提交信息失败");
				}
				else {
					try {
						LoginResultEntity apiResult = JsonUtils.fromJson(result, LoginResultEntity.class);
						if(apiResult != null && apiResult.getCode().equals("10001")) {
							// The server's token replaces the stored one, and the login date is
							// reset to now in yyyy-MM-dd HH:mm:ss form.
							SharedPrefsHelper.saveString(PersonInfoActivity.this, 
									"contactNum", apiResult.getKftel());
							SharedPrefsHelper.saveString(PersonInfoActivity.this, 
						        	UrlConstants.loginTokenKey, apiResult.getToken());
							SharedPrefsHelper.saveString(PersonInfoActivity.this, 
									UrlConstants.loginDateKey, DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
							SharedPrefsHelper.saveUserInfo(PersonInfoActivity.this, 
						        	JsonUtils.toJson(apiResult.getUserinfo()));
							// RESULT_OK tells the calling activity the update succeeded before
							// this screen closes.
							setResult(RESULT_OK);
							finish();
						}
						else {
							ResultMessages.showResultError(PersonInfoActivity.this, apiResult);
						}
					}
					catch(Exception ex) {
						// A parse failure only logs the raw reply; the user sees no message.
						LogUtil.d("异常信息:"+result);
					}
				}
			}
			@Override
			public void onError(Throwable ex) {
				
			}
		});
	}

	/**
	 * 点击空白位置 隐藏软键盘
	 */
	public boolean isTouchOutside(View view,MotionEvent event){
		// Treats the view's rectangle in window coordinates as inside, with edges counting as
		// outside. Example: an EditText at left 100, top 200, 300 wide and 50 high gives right
		// 400, bottom 250. A tap at (150, 220) returns false, while (150, 300) returns true. A
		// null or non-EditText focus returns false, so the keyboard is left alone.
		if(view != null && (view instanceof EditText)){
			int[] coords = { 0, 0 };
			view.getLocationInWindow(coords);
			int left = coords[0];
			int top = coords[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if(event.getX()>left && event.getX()<right && event.getY()>top && event.getY()<bottom){
				return false;
			}
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only touch-down is checked, so a drag or lift never hides the keyboard. The event is
		// still dispatched normally, so the tap also reaches the view under it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus ();
		 	if (isTouchOutside (view, ev)){
		   		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		   		if (imm != null){
		    		imm.hideSoftInputFromWindow (view.getWindowToken (), 0);
		   		}
		  	}
		  	return super.dispatchTouchEvent (ev);
		} // 必不可少，否则所有的组件都不会有TouchEvent了
		// Other actions go to the window first and fall back to onTouchEvent only when nothing
		// there consumed them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("个人信息");
		// Listeners are set before the radios are checked below, so checking a radio also updates
		// sex to match the stored gender.
		sexGroup.setOnCheckedChangeListener(sexChangedListener);
		submitButton.setOnClickListener(submitClickListener);
		//初始化信息
		UserInfoEntity userInfo = SharedPrefsHelper.getUserInfo(getApplicationContext());
		if(userInfo != null) {
			nameInput.setText(userInfo.getStaffname());
			idCardInput.setText(userInfo.getCertificatenumber());
			phoneInput.setText(userInfo.getMobilePhone());
			// A gender of "0" selects woman; any other value selects man.
			if(userInfo.getGender().equals("0")) {
				womanRadio.setChecked(true);
			}
			else {
				manRadio.setChecked(true);
			}
		}
	}

}
