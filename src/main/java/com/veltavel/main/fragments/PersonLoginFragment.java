/*
 * Registers or logs in a user by mobile number and SMS verification code. After onCreateView
 * inflates the layout, initView and ViewUtils.inject bind the fields, and xUtils click handlers
 * drive the flow. The code button validates the number, starts the TimeCount thread and posts a
 * code request. The login button validates input and posts a RegisterEntity, and a successful
 * reply is written to shared preferences before the host activity finishes. iGetCodeTime is shared
 * between the countdown thread and the main-thread runnables it posts, and smsReceiver pulls a
 * four-digit code out of incoming SMS and passes it through mHandler1 into the code field.
 */
package com.veltavel.main.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.veltavel.R;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.ExamNumEntity;
import com.veltavel.commen.entities.LoginResultEntity;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DeviceInfoHelper;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.util.CryptoUtil;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.MessageNum;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.helper.UtilDateHelper;
import com.veltavel.commen.helper.XPathHelper;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.entities.RegisterCode;
import com.veltavel.main.entities.RegisterEntity;
import com.veltavel.privatecar.activitys.XieYiActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;

public class PersonLoginFragment extends Fragment
{
	private EditText userPhoneNum;

	private EditText personPassword;

	@ViewInject(R.id.checkCode)
	// 验证码
	private Button getCodeBtn;

	@ViewInject(R.id.agreeXieyiBtn)
	// 协议按钮
	private CheckBox agreeXieyiBtn;

	/**
	 * Holds the most recently parsed register reply; it is overwritten on each successful HTTP
	 * callback.
	 */
	private LoginResultEntity jsonEntity;

	private Handler mHandler = new Handler();

	/**
	 * Seconds left in the code-resend countdown. It is decremented on the background thread and
	 * read and reset on the main thread.
	 */
	private int iGetCodeTime = 60;

	/**
	 * Request codes checked in onActivityResult; either one with RESULT_OK ends the host activity.
	 */
	public static final int PERSON_REGISTER_REMEMBER = 130, PERSON_REGISTER_FORGET = 170;

	private String strContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// initView must run before any click, because the click handlers read the two EditTexts it
		// looks up, while inject fills the annotated button and checkbox.
		View view = inflater.inflate(R.layout.activity_login_person, container, false);
		// 界面初始化
		initView(view);
		// 使用xutil包解析注解
		ViewUtils.inject(this, view);
		return view;
	}

	/***
	 * 保存个人用户登录信息
	 */
	public void saveInfo(LoginResultEntity jsonEntity, Gson gson, String strPass)
	{
		// 存储用户名
		SharePreferenceHelper.Set(this.getActivity().getApplicationContext(), CommonVariables.USER_INFO_USERNAME, jsonEntity.getUserinfo().getLoginname());
		SharePreferenceHelper.Set(this.getActivity().getApplicationContext(), CommonVariables.USER_INFO_USERPASSROD, strPass);
		// 保存联系电话
		SharePreferenceHelper.Set(this.getActivity().getApplicationContext(), "contactNum", jsonEntity.getKftel());
		// 存储用户Token
		SharePreferenceHelper.Set(this.getActivity().getApplicationContext(), CommonVariables.USER_INFO_USERTOKEN, jsonEntity.getToken());
		// 存储登录时间
		SharePreferenceHelper.Set(this.getActivity().getApplicationContext(), CommonVariables.USER_LOGIN_DATETIME, UtilDateHelper.getSimpleDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
		// 存储登陆用户信息
		SharePreferenceHelper.SetLoginUserInfo(this.getActivity().getApplicationContext(), gson.toJson(jsonEntity.getUserinfo()));
		// 标识用户
		SharePreferenceHelper.Set(this.getActivity(), true);
	}

	/**
	 * 界面数据初始化
	 * 
	 * @param view
	 */
	public void initView(View view)
	{
		userPhoneNum = (EditText) view.findViewById(R.id.et_username_person);
		personPassword = (EditText) view.findViewById(R.id.et_userpassword_person);

	}

	/**
	 * 验证码获取
	 * 
	 * @param view
	 */
	@OnClick(R.id.checkCode)
	private void onGetCheckCodeClick(View view)
	{
		// An empty field raises the "phone cannot be empty" alert; a non-empty but invalid number
		// raises the invalid-number alert, and neither starts the countdown.
		String strPhoneNumber = userPhoneNum.getText().toString().trim();
		if (null != strPhoneNumber && strPhoneNumber.length() > 0)
		{
			if (!CommonMethods.isMobileNO(strPhoneNumber))
			{
				DialogHelper.Alert(this.getActivity(), "不是有效的手机号码");
			}
			else
			{
				// 进行验证码倒计时。
				getCodeBtn.setEnabled(false);
				// The button is disabled before the thread starts, so repeated taps cannot start a
				// second countdown. Only the thread's final post re-enables it, and it runs its
				// full length even if the request fails, since onFailure is empty.
				new Thread(new TimeCount()).start();
				// 发送验证码请求
				SendCode(strPhoneNumber);
			}
		}
		else
		{
			DialogHelper.Alert(this.getActivity(), "手机号不能为空");
		}
	}

	/**
	 * 协议查看
	 * 
	 * @param view
	 */
	@OnClick(R.id.agreeXieyi)
	private void onAgreeClick(View view)
	{
		// 启动服务条款
		startActivity(new Intent(getActivity(), XieYiActivity.class));
	}

	/**
	 * 登入或注册事件
	 * 
	 * @param view
	 */
	@OnClick(R.id.btnLogin)
	private void onLoginClick(View view)
	{
		MobclickAgent.onEvent(PersonLoginFragment.this.getActivity(), "A0002"); // 注册按钮点击事件
		// 登入或注册
		registerUser();

	}

	/**
	 * 请求获取验证码
	 * 
	 * @param strPhoneNumber
	 */
	private void SendCode(String strPhoneNumber)
	{
		// 设置接口数据
		RegisterCode codeEntity = new RegisterCode();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date(System.currentTimeMillis()));

		// The password field carries the MD5 of a fixed prefix joined to today's date in
		// yyyy-MM-dd form, so the value sent changes once per calendar day.
		codeEntity.setPassword(CryptoUtil.md5("YOUR_SMS_SALT" + date));
		codeEntity.setMobile(strPhoneNumber);
		Gson mGson = new Gson();
		LogUtils.d("注册请求数据" + strPhoneNumber);
		RequestParams params = new RequestParams();
		try
		{
			StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(codeEntity));
			params.setBodyEntity(strEntity);

			HttpUtils_2 http = new HttpUtilsHelper(getActivity(), "", false);
			// 60000 ms gives the code request a 60-second timeout.
			http.configTimeout(60000);
			http.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(CommonVariables.USER_REGISTERCODE), params, new RequestCallBack<String>()
			{

				@Override
				public void onSuccess(ResponseInfo<String> stringResponseInfo)
				{
					// The reply is only logged; nothing in the UI depends on it.
					LogUtils.d(stringResponseInfo.result + "---------------");

				}

				@Override
				public void onFailure(HttpException e, String s)
				{

				}
			});

		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	// 注册请求事件
	public void registerUser()
	{
		// Checks run in this order: empty phone, invalid phone, empty code, then unchecked
		// agreement. Each failure shows one alert and stops; only when all pass is a request sent.
		String strPhoneNumber = userPhoneNum.getText().toString().trim();
		String strCode = personPassword.getText().toString().trim();

		if (null != strPhoneNumber && strPhoneNumber.length() > 0)
		{
			if (!CommonMethods.isMobileNO(strPhoneNumber))
			{
				DialogHelper.Alert(this.getActivity(), "不是有效的手机号码");
			}
			else if (null == strCode || strCode.length() <= 0)
			{
				DialogHelper.Alert(this.getActivity(), "验证码不能为空");
			}

			else
			{
				// 判断是否同意注册协议。
				if (!agreeXieyiBtn.isChecked())
				{
					DialogHelper.Alert(this.getActivity(), "请同意身边惠用户注册协议");
				}
				else
				{
					RegisterEntity regEntity = new RegisterEntity();
					regEntity.setLoginname(strPhoneNumber);
					regEntity.setMobile(strPhoneNumber);
					// Level "3" and sex "1" are fixed values sent with every registration, and
					// both loginname and mobile carry the phone number.
					regEntity.setLevel("3");
					regEntity.setSex("1");
					regEntity.setCode(strCode);
					regEntity.setDevicetoken(DeviceInfoHelper.deviceToken(this.getActivity()));
					registerUser(regEntity, CommonVariables.USER_REGISTER);

				}
			}
		}
		else
		{
			DialogHelper.Alert(this.getActivity(), "手机号不能为空");
		}

	}

	/**
	 * 进行注册请求
	 * 
	 * @param regEntity
	 * @param ApiInfo
	 */
	public void registerUser(RegisterEntity regEntity, String ApiInfo)
	{
		Gson mGson = new Gson();
		LogUtils.d("注册请求数据" + mGson.toJson(regEntity));
		RequestParams params = new RequestParams();
		try
		{
			StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(regEntity));
			params.setBodyEntity(strEntity);

			// Unlike SendCode, this helper gets a text and true, and uses the same 60-second
			// timeout.
			HttpUtils_2 http = new HttpUtilsHelper(getActivity(), "正在注册...", true);
			http.configTimeout(60000);
			http.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(ApiInfo), params, new RequestCallBack<String>()
			{

				@Override
				public void onSuccess(ResponseInfo<String> stringResponseInfo)
				{
					LogUtils.d("注册成功信息");
					// The reply can arrive after the fragment has left its activity; returning
					// here avoids the null Activity that every later step would use.
					if (null == getActivity())
					{
						return;
					}

					Gson gson = new Gson();
					jsonEntity = gson.fromJson(stringResponseInfo.result, LoginResultEntity.class);
					// Reply codes are dispatched here: "10001" is success, "10002" means the
					// number is already registered, and "60001" means a wrong code. Any other code
					// is turned into a message by XPathHelper. A null parse result shows nothing
					// at all.
					if (null != jsonEntity && jsonEntity.getCode().equals("10001"))
					{

						// 存储用户Token
						SharePreferenceHelper.Set(getActivity(), CommonVariables.USER_INFO_USERTOKEN, jsonEntity.getToken());
						LogUtils.d("注册成功");
						ToastHelper.showToast(PersonLoginFragment.this.getActivity(), "登录成功");
						// 加载完成后，更新个人中心的用户信息，和记录数信息。

						// 请求个人中心的数据
						MessageNum.loadExamNum(getActivity(), new ExamNumEntity("10"), IndexActivity.getCall());
						// 获取用户点评数目、收藏数目和足迹数目
						MessageNum.loadMessageNum(getActivity(), new BaseParamEntity(), IndexActivity.getCall());

						// 存储用户名
						SharePreferenceHelper.Set(getActivity(), CommonVariables.USER_INFO_USERNAME, jsonEntity.getUserinfo().getLoginname());
						// 存储用户Token
						SharePreferenceHelper.Set(getActivity().getApplicationContext(), CommonVariables.USER_INFO_USERTOKEN, jsonEntity.getToken());
						// 存储登录时间
						SharePreferenceHelper.Set(getActivity().getApplicationContext(), CommonVariables.USER_LOGIN_DATETIME, UtilDateHelper.getSimpleDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
						// 存储登陆用户信息
						String strInfo = gson.toJson(jsonEntity.getUserinfo());
						// Only the log line gets the extra levelcode field. For example, {"a":1}
						// is logged as {"a":1,"levelcode":"3"} plus a trailing suffix, while the
						// unmodified strInfo is what gets stored on the next line.
						LogUtils.d(strInfo.substring(0, strInfo.length() - 1) + ",\"levelcode\":\"3\"}aaaaaaaaaaaaaaa");
						SharePreferenceHelper.SetLoginUserInfo(getActivity().getApplicationContext(), strInfo);
						// 标识用户
						SharePreferenceHelper.Set(getActivity(), true);

						// 是否显示支付功能
						SharePreferenceHelper.setPayStyle(getActivity(), "0");
						// Pay style "0" and the person-pay flag are stored only on the success
						// path, just before the activity closes.
						SharePreferenceHelper.setPersonPay(getActivity(), true);

						// Finishing the host activity returns the user to the previous screen once
						// all preferences are written.
						PersonLoginFragment.this.getActivity().finish();
					}
					else if (null != jsonEntity && jsonEntity.getCode().equals("10002"))
					{
						DialogHelper.Alert(PersonLoginFragment.this.getActivity(), "该手机号已经注册");
					}
					else if (null != jsonEntity && jsonEntity.getCode().equals("60001"))
					{
						DialogHelper.Alert(PersonLoginFragment.this.getActivity(), "请输入正确的验证码");
					}
					else if (null != jsonEntity)
					{
						DialogHelper.Alert(PersonLoginFragment.this.getActivity(), XPathHelper.ParserResultXml(PersonLoginFragment.this.getActivity(), jsonEntity.getCode()));
					}

				}

				@Override
				public void onFailure(HttpException e, String s)
				{
					LogUtils.d("注册失败信息" + s);
				}
			});

		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	// 验证验证码内容样式
	private String patternCoder = "\\d{4}";

	/**
	 * Returns the first four consecutive digits found anywhere in the text, or null if the text is
	 * empty or has none. For example, "code 839125" gives "8391" because find stops at the first
	 * match of \d{4}.
	 */
	private String patternCode(String patternContent)
	{
		String str = null;
		if (!TextUtils.isEmpty(patternContent))
		{
			Pattern p = Pattern.compile(patternCoder);
			Matcher m = p.matcher(patternContent);
			if (m.find())
			{
				str = m.group();
			}
		}
		return str;
	}

	/**
	 * 验证码倒计时。
	 */
	class TimeCount implements Runnable
	{

		@Override
		public void run()
		{
			// Starting from 60, the loop decrements first, so it shows 59 down to 1, 59 updates in
			// total, about one second apart, and exits when the value reaches 1.
			while (iGetCodeTime > 1)
			{
				--iGetCodeTime;
				// The posted runnable reads the field when it runs on the main thread, not when it
				// is posted, so it shows whatever value is current then.
				mHandler.post(new Runnable()
				{
					public void run()
					{
						getCodeBtn.setText(iGetCodeTime + "秒之后重发");
						getCodeBtn.setBackgroundResource(R.drawable.canseleted);
					}
				});
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			mHandler.post(new Runnable()
			{
				public void run()
				{
					// The reset happens on the main thread after the loop ends. The next countdown
					// then starts from 59 and shows 58 first.
					iGetCodeTime = 59;
					getCodeBtn.setEnabled(true);
					getCodeBtn.setText("获取验证码");
					getCodeBtn.setBackgroundResource(R.drawable.search_box);
				}
			});

		}
	}

	/**
	 * The no-argument Handler is bound to the looper of the thread that builds the fragment. It
	 * ignores the message and reads strContent, so strContent must be set before sendEmptyMessage.
	 */
	private Handler mHandler1 = new Handler()
	{
		public void handleMessage(Message message)
		{
			ToastHelper.showToast(getActivity(), strContent + "验证码");
			personPassword.setText(strContent);
		}
	};

	/**
	 * 自动检测验证码
	 */
	private static final String SERVICECHECKNUM = "106550000000000000";
	/**
	 * Each PDU in the broadcast's "pdus" extra is decoded into one SmsMessage and processed in
	 * order.
	 */
	private BroadcastReceiver smsReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Object[] objs = (Object[]) intent.getExtras().get("pdus");
			for (Object obj : objs)
			{
				byte[] pdu = (byte[]) obj;
				SmsMessage sms = SmsMessage.createFromPdu(pdu);
				// 短信的内容
				String message = sms.getMessageBody();
				// 手机号码
				String from = sms.getOriginatingAddress();
				// The constant is non-empty, so any sender other than that number breaks out and
				// skips all remaining PDUs in this broadcast.
				if (!SERVICECHECKNUM.equals(from.toString().trim()) && !TextUtils.isEmpty(SERVICECHECKNUM))
				{
					break;
				}
				Time t = new Time();
				t.set(sms.getTimestampMillis());
				t.format3339(true);
				// strContent first holds sender plus body and is replaced by the code only when
				// one is found. The handler fires only in that case.
				strContent = from + "   " + message;
				if (!TextUtils.isEmpty(from))
				{
					String code = patternCode(message);
					if (!TextUtils.isEmpty(code))
					{
						strContent = code;
						// The UI update is handed to mHandler1 because the EditText and toast must
						// be touched on the handler's thread.
						mHandler1.sendEmptyMessage(1);
					}
				}
			}
		}
	};

	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		try
		{
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, so the call is wrapped and the exception only printed.
			this.getActivity().unregisterReceiver(smsReceiver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes are handled the same way: the host activity returns RESULT_OK to its
		// caller and closes.
		if (requestCode == PERSON_REGISTER_REMEMBER && resultCode == Activity.RESULT_OK)
		{
			LogUtils.d("register--------------------");
			PersonLoginFragment.this.getActivity().setResult(Activity.RESULT_OK);
			PersonLoginFragment.this.getActivity().finish();
		}
		if (requestCode == PERSON_REGISTER_FORGET && resultCode == Activity.RESULT_OK)
		{
			LogUtils.d("forget------------");
			PersonLoginFragment.this.getActivity().setResult(Activity.RESULT_OK);
			PersonLoginFragment.this.getActivity().finish();
		}

	}

}
