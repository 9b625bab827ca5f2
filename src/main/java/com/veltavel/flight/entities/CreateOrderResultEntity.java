/*
 * Result bean that adds an order number and a ClEntity to BaseResult.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

public class CreateOrderResultEntity extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as an empty string, so getOrderNo returns "" rather than null until it is set.
	 */
	private String OrderNo="";
	private ClEntity cl;
	public ClEntity getCl() {
		return cl;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setCl(ClEntity cl) {
		this.cl = cl;
	}
	
	
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	
	
	

	

}
