/*
 * Carries the parameters for starting an approval. It extends BaseParamEntity with ticket, order
 * and hotel identifiers, a flow ID, an amount, a type code and an order status, plus two lists of
 * ApprovarsEntity. Each value is stored exactly as given through plain getters and setters, with
 * no checks or defaults, so any field left unset reads as null.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseParamEntity;

import java.util.List;

/**
 * 发起审批参数实体(判断误差)
 */
public class  AuditMsgNewEntity extends BaseParamEntity{

	private String ticketid;

	private String OrderNo;

	private String hotelid;

	private String flowID;

	/**
	 * The amount is held as a String, so any parsing or numeric comparison has to happen wherever
	 * it is read.
	 */
	private String sum;

	private String type; //机票：0，酒店：1  采购：2
	 /**
	  * Uses the same element type, ApprovarsEntity, as traContacts, but the two lists are set and
	  * read independently.
	  */
	 private List<ApprovarsEntity> listPerson; 
	/**
	 * 订单状态 （String）
	 */
	private String OrderStatus;
	/**
	 * 行程人信息
	 */
	private List<ApprovarsEntity> traContacts;

	public String getFlowID() {
		return flowID;
	}

	public String getHotelid() {
		return hotelid;
	}

	public List<ApprovarsEntity> getListPerson() {
		return listPerson;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public String getOrderStatus() {
		return OrderStatus;
	}

	public String getSum() {
		return sum;
	}

	public String getTicketid() {
		return ticketid;
	}

	public List<ApprovarsEntity> getTraContacts() {
		return traContacts;
	}

	public String getType() {
		return type;
	}

	public void setFlowID(String flowID) {
		this.flowID = flowID;
	}

	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}

	public void setListPerson(List<ApprovarsEntity> listPerson) {
		this.listPerson = listPerson;
	}

	/**
	 * The field is spelled OrderNo with a capital O, so the lowercase parameter does not shadow it
	 * and no this. is needed; setOrderStatus relies on the same difference.
	 */
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public void setTicketid(String ticketid) {
		this.ticketid = ticketid;
	}

	public void setTraContacts(List<ApprovarsEntity> traContacts) {
		this.traContacts = traContacts;
	}

	public void setType(String type) {
		this.type = type;
	}

}
