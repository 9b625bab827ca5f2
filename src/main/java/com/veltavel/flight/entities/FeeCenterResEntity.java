/*
 * Response bean that adds a list of strings to BaseResult; the list field starts null, so check it
 * before iterating.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

import java.util.List;

public class FeeCenterResEntity extends BaseResult{
	/**
	 * 保险 云条款 保险条款 批销条款 升舱条款  订舱单 验收单
	 */
	private List<String> datavalue;

	public List<String> getDatavalue() {
		return datavalue;
	}

	public void setDatavalue(List<String> datavalue) {
		this.datavalue = datavalue;
	}
	
}
