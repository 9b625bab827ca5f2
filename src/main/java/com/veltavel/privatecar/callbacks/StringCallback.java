/*
 * Interface with one method, separate from commen.callback.StringCallback, whose onSuccess and
 * onError the activities implement for HTTP responses.
 */
package com.veltavel.privatecar.callbacks;

/**
 * 回调返回一个字符串
 */
public interface StringCallback {

    void onResult(String result);
}
