/*
 * Response to an approval submission: beyond BaseResult it carries the new audit details and the
 * trip application ticketid, both stored and returned unchanged.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseResult;
import com.veltavel.flight.entities.OrderDetaileNewAuditResult;

/**
 * 提交审批结果
 */
public class HotelAuditResult extends BaseResult{
	
	private OrderDetaileNewAuditResult newaudit;
	private String ticketid;// 出差申请单Id
	public OrderDetaileNewAuditResult getNewaudit() {
		return newaudit;
	}
	public String getTicketid() {
		return ticketid;
	}
	public void setNewaudit(OrderDetaileNewAuditResult newaudit) {
		this.newaudit = newaudit;
	}
	public void setTicketid(String ticketid) {
		this.ticketid = ticketid;
	}

}
