/*
 * Carries a refund or change request for one order: string flags, an order number and reason, plus
 * a list of ticket entries, on top of whatever BaseParamEntity adds. Every field is null until set
 * and is stored exactly as given.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseParamEntity;

import java.util.List;

/**
 * 退票订单
 *
 */
public class RetreatOrderParamEntity extends BaseParamEntity {

	private static final long serialVersionUID = 8520687673374159061L;
	/**
	 * 是否客审 0否1是
	 */
	private String isaudit;
	/**
	 * 订单号
	 */
	private String orderno;
	/**
	 * 类型0 即时退票,1 #!非即时退票
	 */
	private String type;
	/**
	 * 退票原因
	 */
	private String changeremark;
	
	/**
	 * 1:退票,2:改签
	 */
	private String oldornew;
	
	/*乘机人对象*/
	private List<TicketParamEntity> tickets;

	public String getChangeremark() {
		return changeremark;
	}

	public String getIsaudit() {
		return isaudit;
	}

	public String getOldornew() {
		return oldornew;
	}

	public String getOrderno() {
		return orderno;
	}

	/**
	 * Returns the list held in the field, not a copy, so changes a caller makes to it show up in
	 * this object; it is null until setTickets runs.
	 */
	public List<TicketParamEntity> getTickets() {
		return tickets;
	}

	public String getType() {
		return type;
	}

	public void setChangeremark(String changeremark) {
		this.changeremark = changeremark;
	}

	public void setIsaudit(String isaudit) {
		this.isaudit = isaudit;
	}

	public void setOldornew(String oldornew) {
		this.oldornew = oldornew;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setTickets(List<TicketParamEntity> tickets) {
		this.tickets = tickets;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
