package com.veltavel.commen.helper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

public abstract class RequestCallBackAdapter<T> extends RequestCallBack<T> {
	public void onFailure(HttpException error, String msg) {
	}
}
