/*
 * Request bean that adds one BusType string to the BaseParamEntity fields; BusType starts null.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseParamEntity;

public class FeeCenterReqEntity extends BaseParamEntity {
	/**
	 * 杂费信息中心
	 */
	private String BusType;

	public String getBusType() {
		return BusType;
	}

	public void setBusType(String busType) {
		BusType = busType;
	}
	
}
