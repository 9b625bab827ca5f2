/*
 * Fetches one order's details. It reads the saved login token, POSTs it with the order number as a
 * JSON body to the order-detail API, and parses the reply into OrderDetailResult. The caller's
 * ICallback gets callback() with the order detail only when the reply code is "20027". Any other
 * code, or a reply that fails to parse, calls onfailure() and shows an error through
 * MessageHelper. With no token the timeout message is shown and neither callback method is called.
 */
package com.veltavel.commen.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.commen.interfaces.ICallback;
import com.veltavel.flight.entities.OrderDetailEntity;
import com.veltavel.flight.entities.OrderDetailParamEntity;
import com.veltavel.flight.entities.OrderDetailResult;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class BillHelper {
	public static void loadOrderDetailData(final Context context, String orderNo, final ICallback<OrderDetailEntity> callback) {
		final String usertoken = SharePreferenceHelper.GetStringValue(context, CommonVariables.USER_INFO_USERTOKEN, "");
		if (usertoken.length() == 0) {
			MessageHelper.showTimeOut(context);
		} else {
			OrderDetailParamEntity orderDetailParamEntity = new OrderDetailParamEntity();
			orderDetailParamEntity.setUsertoken(usertoken);
			orderDetailParamEntity.setOrderno(orderNo);
			Gson gson = new Gson();
			RequestParams params = new RequestParams();
			StringEntity stringEntity = null;
			try {
				stringEntity = StringEntityHelper.CreateStringEntity(gson.toJson(orderDetailParamEntity));
			} catch (UnsupportedEncodingException e) {
				// An encoding failure returns without calling the callback or showing any message.
				return;
			}
			params.setBodyEntity(stringEntity);
			HttpUtilsHelper httpUtilsHelper = new HttpUtilsHelper(context);
			httpUtilsHelper.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(CommonVariables.API_ORDERDETAIL), params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					callback.onfailure(msg);
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtils.d("成功信息:" + responseInfo.result);
					Gson gson = new Gson();
					OrderDetailResult result = null;
					try {
						// Empty-string values for these seven keys become null before parsing. For
						// example, "contact":"" turns into "contact":null, so Gson leaves that
						// field null instead of reading a string into it. Only that exact
						// spelling, with no spaces around the colon, is rewritten.
						result = gson.fromJson(responseInfo.result
								.replace("\"contact\":\"\"", "\"contact\":null")
								.replace("\"airorderflights\":\"\"", "\"airorderflights\":null")
								.replace("\"passengers\":\"\"", "\"passengers\":null")
								.replace("\"stgpassengers\":\"\"", "\"stgpassengers\":null")
								.replace("\"tppassengers\":\"\"", "\"tppassengers\":null")
								.replace("\"gqpassengers\":\"\"", "\"gqpassengers\":null")
								.replace("\"orderlog\":\"\"", "\"orderlog\":null"), OrderDetailResult.class);
					} catch (Exception ex) {
					}
					// A parse exception is swallowed and leaves result null, which lands in the
					// failure branch with an empty message.
					if (result != null && result.getCode().equals("20027")) {
						callback.callback(result.getOrderdetail());
					} else {
						callback.onfailure(result == null ? "" : result.getCode());
						MessageHelper.showError(context, result);
					}
				}
			});
		}
	}
}
