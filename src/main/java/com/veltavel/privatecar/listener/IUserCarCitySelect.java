/*
 * Callback through which a caller receives a list of PcarCitySelectResult city entries.
 */
package com.veltavel.privatecar.listener;

import com.veltavel.privatecar.entities.PcarCitySelectResult;

import java.util.List;

/**
 * 获取城市列表
 */
public interface IUserCarCitySelect {
    public void getCityList(List<PcarCitySelectResult> list);
}
