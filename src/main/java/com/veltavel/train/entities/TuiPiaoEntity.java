/*
 * Extends BaseParamEntity with a refund reason and a list of ticket strings; the setter stores the
 * list reference, so caller changes to it show here.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseParamEntity;

import java.util.List;

/**
 * @Description 火车票退票请求的实体
 */
public class TuiPiaoEntity extends BaseParamEntity {
	private String RefundReason;
	List<String> Tickets;

	public String getRefundReason() {
		return RefundReason;
	}

	public List<String> getTickets() {
		return Tickets;
	}

	public void setRefundReason(String refundReason) {
		RefundReason = refundReason;
	}

	public void setTickets(List<String> tickets) {
		Tickets = tickets;
	}

}
