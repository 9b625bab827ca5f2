/*
 * Hotel order detail response pairing the approval details with the order info. Because it is
 * Serializable, Java serialization of a populated instance throws NotSerializableException unless
 * both field types are serializable too.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseResult;
import com.veltavel.flight.entities.OrderDetaileNewAuditResult;

import java.io.Serializable;

/**
 * 酒店订单详情
 *  包含newaudit ，orderinfo
 */

public class HotelOrderDetaileResult extends BaseResult implements Serializable {

	private OrderDetaileNewAuditResult newaudit;
	private WineOrderDetaileResult orderinfo;
	public OrderDetaileNewAuditResult getNewaudit() {
		return newaudit;
	}
	public WineOrderDetaileResult getOrderinfo() {
		return orderinfo;
	}
	public void setNewaudit(OrderDetaileNewAuditResult newaudit) {
		this.newaudit = newaudit;
	}
	public void setOrderinfo(WineOrderDetaileResult orderinfo) {
		this.orderinfo = orderinfo;
	}
	

}
