package com.veltavel.commen.helper;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.ExamNumEntity;
import com.veltavel.commen.entities.MessageNumEntity;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class MessageNum {
	public interface CallBack {
		void Call(String messageNum, String eNum, boolean isMessage,
				boolean isExam);
	}

	public interface CallBackOrder {
		void Call(String number);
	}

	public static void newOrderNum(String num, CallBackOrder callBack) {
		callBack.Call(num);
	}

	public static void loadMessageNum(final Context context,
			BaseParamEntity baseParamEntity, final CallBack callBack) {
		String Token = SharePreferenceHelper.GetStringtValue(context,
				CommonVariables.USER_INFO_USERTOKEN);
		if (CommonMethods.ifLogin(context)) {
			baseParamEntity.setUsertoken(Token);
			Gson gson = new Gson();
			try {
				LogUtils.d(gson.toJson(baseParamEntity) + "--消息信息");

				RequestParams params = new RequestParams();
				StringEntity strEntity;
				strEntity = StringEntityHelper.CreateStringEntity(gson
						.toJson(baseParamEntity));
				params.setBodyEntity(strEntity);
				HttpUtils_2 http = new HttpUtilsHelper(context, "正在加载....",
						false);
				http.configTimeout(1000 * 60);
				http.send(HttpRequest.HttpMethod.POST,
						CommonMethods.CreateApi(CommonVariables.API_MESSAGENUM),
						params, new RequestCallBack<String>() {
							@Override
							public void onStart() {
								LogUtils.d("开始信息:" + "开始上传...");
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								LogUtils.d("消息成功信息:" + responseInfo.result);
								Gson gson = new Gson();
								String MessageNum = null;
								MessageNumEntity messageNumEntity = new MessageNumEntity();
								messageNumEntity = gson.fromJson(
										responseInfo.result,
										MessageNumEntity.class);
								// 成功请求
								if (messageNumEntity == null
										|| messageNumEntity.getCode().equals("20027")) {
									if (messageNumEntity != null) {
										if (messageNumEntity.getTotalcount()
												.equals("0"))
											MessageNum = "0";
										else {
											MessageNum = messageNumEntity
													.getTotalcount();
											LogUtils.d("查询出的消息数量"
													+ MessageNum);
										}
										callBack.Call(MessageNum, null, false,
												true);
									} else {
										MessageNum = "0";
										callBack.Call(MessageNum, null, false,
												true);
									}

								} else if (messageNumEntity.getCode().equals(
										"10003")) {
									if (messageNumEntity != null
											&& !messageNumEntity.getCode()
													.equals("20015")) {
										MessageHelper.showError(context,
												messageNumEntity);
									}
								} else {
									callBack.Call(MessageNum, null, false, true);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								LogUtils.d("异常信息:" + msg);
								Toast.makeText(context, "加载更多数据失败",
										Toast.LENGTH_SHORT).show();
							}
						});
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	public static void loadExamNum(final Context context,
			ExamNumEntity baseParamEntity, final CallBack callBack) {
		String Token = SharePreferenceHelper.GetStringtValue(context,
				CommonVariables.USER_INFO_USERTOKEN);
		if (Token.length() != 0) {
			baseParamEntity.setUsertoken(Token);
			Gson gson = new Gson();
			try {
				LogUtils.d(gson.toJson(baseParamEntity) + "--消息信息--");

				RequestParams params = new RequestParams();
				StringEntity strEntity;
				strEntity = StringEntityHelper.CreateStringEntity(gson
						.toJson(baseParamEntity));
				params.setBodyEntity(strEntity);
				HttpUtils_2 http = new HttpUtilsHelper(context, "正在加载....",
						false);
				http.configTimeout(1000 * 60);
				http.send(HttpRequest.HttpMethod.POST,
						CommonMethods.CreateApi(CommonVariables.API_EXAMNUM),
						params, new RequestCallBack<String>() {

							@Override
							public void onStart() {
								LogUtils.d("开始信息:" + "开始上传...-----");
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								LogUtils.d("消息成功信息:" + responseInfo.result
										+ "-----");
								Gson gson = new Gson();
								String MessageNum = null;
								MessageNumEntity messageNumEntity = new MessageNumEntity();
								messageNumEntity = gson.fromJson(
										responseInfo.result,
										MessageNumEntity.class);
								LogUtils.d(messageNumEntity
										+ "-----所有信息----");
								// 成功请求
								if (messageNumEntity != null) {
									if (messageNumEntity.getCode().equals(
											"20029")) {
										if (messageNumEntity.getTotalcount()
												.equals("0"))
											MessageNum = "0";
										else {
											MessageNum = messageNumEntity
													.getTotalcount();
											LogUtils.d("查询出的消息数量"
													+ MessageNum);
										}
										callBack.Call(null, MessageNum, true,
												false);
									} else if (messageNumEntity.getCode()
											.equals("10003")) {
										if (messageNumEntity != null
												&& !messageNumEntity.getCode()
														.equals("20015")) {
											MessageHelper.showError(context,
													messageNumEntity);
										}
									} else {
										MessageNum = "0";
										callBack.Call(null, MessageNum, true,
												false);
									}
								} else {
									MessageNum = "0";
									callBack.Call(null, MessageNum, true, false);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								LogUtils.d("异常信息:" + msg);
								Toast.makeText(context, "加载更多数据失败",
										Toast.LENGTH_SHORT).show();
							}
						});
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}
