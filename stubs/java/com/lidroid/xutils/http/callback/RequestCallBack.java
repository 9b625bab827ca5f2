// Stand-in for xUtils 2's RequestCallBack: the callback HttpUtils_2 calls on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** Called once the request starts, before any other callback. */
    public void onStart() {
    }

    /** Progress of the upload (isUploading true) or of the response download. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
