/*
 * Request parameters for submitting a hotel order for approval. It extends BaseParamEntity with
 * the over-standard flag, order number, order status, payment type, application number and the
 * travellers as ApprovarsEntity items. Getters and setters store and return each field unchanged,
 * with no validation.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.flight.entities.ApprovarsEntity;

import java.util.ArrayList;

/**
 * 酒店订单 提交的 审批实体
 */

public class HotelAuditEntity extends BaseParamEntity {

	
	private String isExceed;//是否超标
	private String OrderNo;//订单号
	private String orderstatus;//订单状态
	private String paytype;//支付方式类型
	private String TicketId;//申请单号
	/**
	 * The getter returns this list itself, so a caller's changes show in the entity; it is null
	 * until set.
	 */
	private ArrayList<ApprovarsEntity> TripMans;
	public String getIsExceed() {
		return isExceed;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public String getOrderstatus() {
		return orderstatus;
	}
	public String getPaytype() {
		return paytype;
	}
	public String getTicketId() {
		return TicketId;
	}
	public ArrayList<ApprovarsEntity> getTripMans() {
		return TripMans;
	}
	public void setIsExceed(String isExceed) {
		this.isExceed = isExceed;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public void setTicketId(String ticketId) {
		TicketId = ticketId;
	}
	public void setTripMans(ArrayList<ApprovarsEntity> tripMans) {
		TripMans = tripMans;
	}
	
	
	
}
