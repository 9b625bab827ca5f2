// Stand-in for xUtils 2's HttpUtils: sends requests and downloads through xUtils 3 (x.http(),
// HttpURLConnection, so the JVM proxy settings apply); RequestCallBack methods run on the main
// thread.
package com.lidroid.xutils;

import java.io.File;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.x;

public class HttpUtils_2 {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    private int connectTimeout = DEFAULT_TIMEOUT;
    private int readTimeout = DEFAULT_TIMEOUT;

    /** Connect timeout in milliseconds. */
    public void configTimeout(int timeout) {
        connectTimeout = timeout;
    }

    /** Read (socket) timeout in milliseconds. */
    public void configSoTimeout(int timeout) {
        readTimeout = timeout;
    }

    /** Sends the request; the body arrives as a String in ResponseInfo.result. */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<T> callBack) {
        org.xutils.http.RequestParams request = params != null
                ? params.build(url) : new org.xutils.http.RequestParams(url);
        applyTimeouts(request);
        Callback.Cancelable cancelable = x.http().request(HttpMethod.valueOf(method.name()), request,
                new TextCallback(callBack));
        return new HttpHandler<T>(cancelable);
    }

    /** Downloads url into the file target; the file arrives in ResponseInfo.result. */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callBack) {
        org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(url);
        request.setSaveFilePath(target);
        request.setAutoResume(autoResume);
        request.setAutoRename(autoRename);
        applyTimeouts(request);
        Callback.Cancelable cancelable = x.http().get(request, new FileCallback(callBack));
        return new HttpHandler<File>(cancelable);
    }

    private void applyTimeouts(org.xutils.http.RequestParams request) {
        request.setConnectTimeout(connectTimeout);
        request.setReadTimeout(readTimeout);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliverSuccess(RequestCallBack<T> target, Object result) {
        target.onSuccess(new ResponseInfo<T>((T) result));
    }

    private static void deliverError(RequestCallBack<?> target, Throwable ex, boolean isOnCallback) {
        if (isOnCallback) {
            // The caller's own callback threw; it already had its answer.
            LogUtils.e("request callback failed", ex);
            return;
        }
        String msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
        target.onFailure(new HttpException(msg, ex), msg);
    }

    /**
     * Bridge from xUtils 3's callback to a RequestCallBack. Subclass it with the result type bound
     * (String for text, File for downloads): xUtils 3 reads that type argument to choose its loader.
     */
    private abstract static class Bridge<T> implements Callback.ProgressCallback<T> {

        private final RequestCallBack<?> target;

        Bridge(RequestCallBack<?> target) {
            this.target = target;
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
            target.onStart();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            target.onLoading(total, current, !isDownloading);
        }

        @Override
        public void onSuccess(T result) {
            deliverSuccess(target, result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            deliverError(target, ex, isOnCallback);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    private static class TextCallback extends Bridge<String> {
        TextCallback(RequestCallBack<?> target) {
            super(target);
        }
    }

    private static class FileCallback extends Bridge<File> {
        FileCallback(RequestCallBack<File> target) {
            super(target);
        }
    }
}
