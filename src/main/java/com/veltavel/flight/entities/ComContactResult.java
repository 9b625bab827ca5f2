/*
 * Wraps a BaseResult reply that carries one OrderContactListEntity, exposed through a plain getter
 * and setter.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

public class ComContactResult extends BaseResult {
	private OrderContactListEntity ordercontactlist;

	public OrderContactListEntity getOrdercontactlist() {
		return ordercontactlist;
	}

	public void setOrdercontactlist(OrderContactListEntity ordercontactlist) {
		this.ordercontactlist = ordercontactlist;
	}
}
