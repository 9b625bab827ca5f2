/*
 * Adds an order number string to the shared BaseResult fields, read and written directly.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseResult;

public class TrainSubmitResult extends BaseResult {
	private String OrderNo;

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

}
