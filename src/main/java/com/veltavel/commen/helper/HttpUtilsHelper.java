/*
 * Adds a loading dialog to HttpUtils_2 requests. send wraps the caller's callback so the dialog
 * appears when the request starts and closes once it succeeds or fails. Every event is still
 * passed on to the caller's callback. A single dialog, created in the constructor, serves all
 * requests sent through one instance.
 */
package com.veltavel.commen.helper;

import android.content.Context;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.commen.widget.LoadingDialog;

/**
 * 自定义Http请求帮助类
 */
public class HttpUtilsHelper extends HttpUtils_2 {
    private LoadingDialog loadingDailog = null;
    /**
     * Defaults to true; only the three-argument constructor can turn the dialog off, and the
     * dialog is created either way.
     */
    private boolean showDailog = true;
    private Context context;

    public HttpUtilsHelper(Context context, String msg) {
        this.context = context;
        loadingDailog = new LoadingDialog(context, msg);
    }

    public HttpUtilsHelper(Context context, String msg, boolean showDailog ) {
        this.context = context;
        loadingDailog = new LoadingDialog(context, msg);
        this.showDailog = showDailog;
    }

    public HttpUtilsHelper( Context context ) {
        // Uses the default loading message and shows the dialog.
        this(context, "正在加载...");
    }

    @Override
    public <T>  HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack){
        RequestCallBack<T> realCallback = new RequestCallBack<T>(){
            @Override
            public void onStart() {
                if (showDailog){
                    loadingDailog.show();
                }

                callBack.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                callBack.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<T> responseInfo){
                // Dismissal sits in finally, so the dialog closes even when the caller's handler
                // throws; that exception still propagates.
                try {
                    callBack.onSuccess(responseInfo);
                }finally {
                    if (showDailog) {
                        loadingDailog.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.d(msg);
                try {
                    callBack.onFailure(error, msg);
                }finally {
                    if (showDailog) {
                        loadingDailog.dismiss();
                    }
                }
            }
        };

        HttpHandler httpHandler = null;
        try {
            // A synchronous failure is printed and shown in an alert, and null is returned, so
            // callers must allow for a null handler.
            httpHandler = super.send(method, url, params, realCallback);

        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.Alert(context, "接口调用异常："+e.getMessage());
        }
        return httpHandler;
    }


}
