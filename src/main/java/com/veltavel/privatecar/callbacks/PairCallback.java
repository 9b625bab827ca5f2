/*
 * Callback with one method that passes two strings together, named car_id and car_count.
 */
package com.veltavel.privatecar.callbacks;

/**
 * 回调返回两个字符串
 */
public interface PairCallback {

    void onResult(String car_id, String car_count);

}
