/*
 * Wraps xUtils HTTP calls for one URL and one request object fixed at construction, showing a
 * loading dialog while a request runs unless that is turned off. Each public method registers a
 * response loader with xUtils' LoaderFactory and builds fresh RequestParams from the stored url
 * and body. It then starts the request asynchronously and relays the outcome to the caller's
 * callback: raw text for StringCallback, a parsed object for ResultCallback, a saved File for
 * FileCallback. The dialog is shown before the request and dismissed from the callbacks.
 * Cancellation only hides the dialog and reaches neither the caller's success nor its error
 * handler.
 */
package com.veltavel.commen.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.loader.FileLoader;
import org.xutils.http.loader.LoaderFactory;
import org.xutils.x;

import com.veltavel.commen.util2.GzipStringLoader;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.util2.StringLoader;
import com.veltavel.commen.callback.FileCallback;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.widget.LoadingDialog;

public class HttpRequestHelper {

    private Context context;
    private String url;
    /**
     * Stays null when the four-argument constructor gets showLoading false; every use below is
     * guarded by showLoading, which nothing in this class changes after construction, so the null
     * is never dereferenced.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Request object sent as JSON body content; when null, postString, postJson, postWithHeaders
     * and download add no body content, while postAs and postJsonAs hand it to the serialiser
     * regardless.
     */
    private Object body;
    private boolean showLoading = true;

    /**
     * Shows the loading dialog by default; the third argument becomes the request body object.
     */
    public HttpRequestHelper(Context context, String url, Object frame) {
        this.url = url;
        this.body = frame;
        this.context = context;
        loadingDialog = new LoadingDialog(context, "");
    }

    public HttpRequestHelper(Context context, String url, Object frame, boolean showLoading) {
        this.url = url;
        this.body = frame;
        this.context = context;
        this.showLoading = showLoading;
        if (showLoading)
            loadingDialog = new LoadingDialog(context, "");
    }

    public void postString(final StringCallback callback) {
        if (showLoading)
            loadingDialog.show();
        // Registered on every call; the String loader is process-wide state.
        LoaderFactory.registerLoader(String.class, new StringLoader());
        RequestParams params;
        // Both branches build the same params from url; the null case only skips setting and
        // logging the body content.
        if (body == null) {
            params = new RequestParams(url);
        } else {
            params = new RequestParams(url);
            params.setBodyContent(JsonUtils.toJson(body));
            LogUtil.d("请求参数:" + JsonUtils.toJson(body));
        }
        // 1000 * 60 gives a 60 000 ms connect timeout, as in every method here except postJsonAs,
        // which uses 120 000 ms.
        params.setConnectTimeout(1000 * 60);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("TAG", "请求结果-Object:" + result);
                LogUtil.d("请求结果-String:" + result);
                if (showLoading)
                    loadingDialog.dismiss();
                // The raw response text is passed to the caller unchanged.
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.d("请求失败");
                if (showLoading)
                    loadingDialog.dismiss();
                callback.onError(ex);
            }

            // Cancellation only hides the dialog; the caller's callback gets neither onSuccess nor
            // onError.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.d("请求退出");
                if (showLoading)
                    loadingDialog.dismiss();
            }

            @Override
            public void onFinished() {
                LogUtil.d("请求结束");
                if (showLoading)
                    loadingDialog.dismiss();
            }
        });
    }


    /**
     * Unlike postString, the body is serialised whether or not it is null, and the reply reaches
     * the ResultCallback as an instance of clazz.
     */
    public <T> void postAs(final Class<T> clazz, final ResultCallback callback) {
        if (showLoading)
            loadingDialog.show();
        // Registered per call, as in postString.
        LoaderFactory.registerLoader(String.class, new StringLoader());
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(1000 * 60);
        params.setBodyContent(JsonUtils.toJson(body));
        LogUtil.d("请求参数:" + JsonUtils.toJson(body));
        x.http().post(params, new Callback.CommonCallback<String>() {
            // Before parsing, every "[null]" in the raw text becomes "[]", nested or not and even
            // inside string values, so {"a":[null]} reaches the parser as {"a":[]}.
            @Override
            public void onSuccess(String result) {
                Log.d("TAG", "请求结果-Object:" + result);
                LogUtil.d("请求结果-Object:" + result);
                if (showLoading)
                    loadingDialog.dismiss();
                // a list holding only null is parsed as an empty list
                callback.onSuccess(JsonUtils.fromJson(result.replace("[null]", "[]"), clazz));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Logs both the message and the localised message of the throwable before handing
                // it on.
                LogUtil.d("请求失败--"+ex.getMessage() +"---" + ex.getLocalizedMessage());
                if (showLoading)
                    loadingDialog.dismiss();
                callback.onError(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.d("请求退出");
                if (showLoading)
                    loadingDialog.dismiss();
            }

            @Override
            public void onFinished() {
                LogUtil.d("请求结束");
                if (showLoading)
                    loadingDialog.dismiss();
            }
        });
    }


    /**
     * Fetches url and has xUtils write the response to savePath, handing the resulting File to the
     * callback; the File loader is registered on each call just as the String loader is elsewhere.
     */
    public void download(String savePath, final FileCallback callback) {
        if (showLoading)
            loadingDialog.show();
        LoaderFactory.registerLoader(File.class, new FileLoader());
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(savePath);
        params.setConnectTimeout(1000 * 60);
        if (body != null)
            params.setBodyContent(JsonUtils.toJson(body));
        // GET is used here, unlike every other method, yet a non-null body is still attached as
        // body content above.
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.d("TAG", "请求结果-Object:" + result);
                if (showLoading)
                    loadingDialog.dismiss();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.d("请求失败");
                if (showLoading)
                    loadingDialog.dismiss();
                callback.onError(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.d("请求退出");
                if (showLoading)
                    loadingDialog.dismiss();
            }

            @Override
            public void onFinished() {
                LogUtil.d("请求结束");
                if (showLoading)
                    loadingDialog.dismiss();
            }
        });
    }


    /**
     * Combines three sources of request data: the stored body object as JSON body content, the
     * headers map as HTTP headers and the body parameter map as form parameters. The parameter
     * named body shadows the field, so this.body is the JSON object and plain body is the map.
     */
    public void postWithHeaders(Map<String, String> headers, Map<String, String> body, final StringCallback callback) {
        if (showLoading)
            loadingDialog.show();
        LoaderFactory.registerLoader(String.class, new StringLoader());
        RequestParams params;
        // The field is tested here, not the map parameter, so a null map still allows JSON body
        // content and vice versa.
        if (this.body == null) {
            params = new RequestParams(url);
        } else {
            params = new RequestParams(url);
            params.setBodyContent(JsonUtils.toJson(this.body));
            LogUtil.d("请求参数:" + JsonUtils.toJson(this.body));
        }

        if (headers != null) {
            for (String key : headers.keySet()) {
                // A null header value is sent as an empty string rather than skipped, e.g.
                // {"token": null} adds header token with value ""; a null map adds no headers at
                // all.
                params.addHeader(key, headers.get(key) == null ? "" : headers.get(key));
                LogUtil.d("请求参数--header:" + key + "====" + headers.get(key));
            }
        }
        if (body != null) {
            for (String key : body.keySet()) {
                // Null form values likewise become "", so each key in the map is always sent.
                params.addBodyParameter(key, body.get(key) == null ? "" : body.get(key));
                LogUtil.d("请求参数--body:" + key + "====" + body.get(key));
            }
        }
        params.setConnectTimeout(1000 * 60);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("TAG", "请求结果-Object:" + result);
                LogUtil.d("请求结果-String_header:" + result);
                if (showLoading)
                    loadingDialog.dismiss();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.d("请求失败");
                if (showLoading)
                    loadingDialog.dismiss();
                callback.onError(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.d("请求退出");
                if (showLoading)
                    loadingDialog.dismiss();
            }

            @Override
            public void onFinished() {
                LogUtil.d("请求结束");
                if (showLoading)
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Serialises with toJsonExposed instead of toJson and reads the reply through GzipStringLoader.
     */
    public void postJson(final StringCallback callback) {
        if (showLoading)
            loadingDialog.show();
        // The registrations are process-wide and a loader is picked when the request starts in the
        // background, so GzipStringLoader has a key of its own, which the callback below names;
        // String requests from other methods or helpers, in flight at the same time, keep theirs.
        LoaderFactory.registerLoader(GzipStringLoader.class, new GzipStringLoader());
        RequestParams params;
        if (body == null) {
            params = new RequestParams(url);
        } else {
            params = new RequestParams(url);
            // The same exposed serialisation is used for the body and its log line, so the logged
            // text matches what is sent.
            params.setBodyContent(JsonUtils.toJsonExposed(body));
            LogUtil.d("请求参数:" + JsonUtils.toJsonExposed(body));
        }
        params.setConnectTimeout(1000 * 60);
        // TypedCallback rather than CommonCallback lets getLoadType name the GzipStringLoader key
        // registered above, while the loader's result still arrives as a String.
        x.http().post(params, new Callback.TypedCallback<String>() {
            @Override
            public Type getLoadType() {
                return GzipStringLoader.class;
            }

            @Override
            public void onSuccess(String result) {
                Log.d("TAG", "请求结果-Object:" + result);
                if (showLoading)
                    loadingDialog.dismiss();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.d("请求失败");
                if (showLoading)
                    loadingDialog.dismiss();
                callback.onError(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.d("请求退出");
                if (showLoading)
                    loadingDialog.dismiss();
            }

            @Override
            public void onFinished() {
                LogUtil.d("请求结束");
                if (showLoading)
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Like postAs but serialises with toJsonExposed and does not rewrite "[null]" before parsing.
     */
    public <T> void postJsonAs(final Class<T> clazz, final ResultCallback callback) {
        if (showLoading)
            loadingDialog.show();
        // Only the String loader is registered here, so this response is read by StringLoader.
        LoaderFactory.registerLoader(String.class, new StringLoader());
        RequestParams params = new RequestParams(url);
        // 1000 * 120 gives a 120 000 ms connect timeout, twice that of every other method here.
        params.setConnectTimeout(1000 * 120);
        // Serialised even when body is null, as in postAs.
        params.setBodyContent(JsonUtils.toJsonExposed(body));
        LogUtil.d("请求参数:" + JsonUtils.toJsonExposed(body));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("TAG", "请求结果-Object:" + result);
                LogUtil.d("请求结果-Object:" + result);
                if (showLoading)
                    loadingDialog.dismiss();
                // The reply text is parsed into clazz and the resulting object is what the caller
                // receives.
                callback.onSuccess(JsonUtils.fromJson(result, clazz));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.d("请求失败");
                if (showLoading)
                    loadingDialog.dismiss();
                callback.onError(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.d("请求退出");
                if (showLoading)
                    loadingDialog.dismiss();
            }

            @Override
            public void onFinished() {
                LogUtil.d("请求结束");
                if (showLoading)
                    loadingDialog.dismiss();
            }
        });
    }

}
