/*
 * Callback that delivers a list of YdCarTypeEntity values to its implementer.
 */
package com.veltavel.privatecar.listener;

import com.veltavel.privatecar.entities.YdCarTypeEntity;

import java.util.List;

/**
 * 获取用车类型
 */
public interface YdCarTypeCallback {
    void carType(List<YdCarTypeEntity> list);
}
