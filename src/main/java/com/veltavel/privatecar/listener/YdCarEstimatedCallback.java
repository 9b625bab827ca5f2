/*
 * Callback that receives a list of PcarCarResource entries from a price estimate.
 */
package com.veltavel.privatecar.listener;

import com.veltavel.privatecar.entities.PcarCarResource;

import java.util.List;

/**
 * 预估费用接口回调
 */
public interface YdCarEstimatedCallback {
    public void estimatedPrice(List<PcarCarResource> list);
}
