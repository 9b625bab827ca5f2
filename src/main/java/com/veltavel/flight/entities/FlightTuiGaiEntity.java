/*
 * Mutable holder for one fare's endorsement and refund text, fuel and airport fees, upgrade code
 * and price, two seat-type strings and an int type. It has plain getters and setters and no
 * validation.
 */
package com.veltavel.flight.entities;

public class FlightTuiGaiEntity {
	/**
	 * 签转信息
	 */
	private String endorsement;
	/**
	 * 退票信息
	 */
	private String refund;
	/**
	 * 燃油费
	 */
	private String ranYouPrice;
 

	// 舱位类型
	private String seatType;
	/**
	 * An int, so it reads 0 when never set, which cannot be told apart from an explicit 0.
	 */
	private int type;
	/**
	 * 升舱代码
	 */
	private String code;
	/**
	 * 升舱价格
	 */
	private String  seatPrice;
	/**
	 * 机建费
	 */
	private String jiJianPrice;
	
	private String ei;
	//舱位类型
	private String classcodetype;
	public String getClasscodetype() {
		return classcodetype;
	}
	public String getCode() {
		return code;
	}
	public String getEi() {
		return ei;
	}
	public String getEndorsement() {
		return endorsement;
	}
	/**
	 * Prices here are strings and may be null, since no field has an initialiser. Parse them
	 * before any arithmetic; for example, new BigDecimal("50") is 50.
	 */
	public String getJiJianPrice() {
		return jiJianPrice;
	}
	public String getRanYouPrice() {
		return ranYouPrice;
	}
	public String getRefund() {
		return refund;
	}
	public String getSeatPrice() {
		return seatPrice;
	}
	public String getSeatType() {
		return seatType;
	}
	public int getType() {
		return type;
	}
	public void setClasscodetype(String classcodetype) {
		this.classcodetype = classcodetype;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setEi(String ei) {
		this.ei = ei;
	}
	public void setEndorsement(String endorsement) {
		this.endorsement = endorsement;
	}
	public void setJiJianPrice(String jiJianPrice) {
		this.jiJianPrice = jiJianPrice;
	}
	public void setRanYouPrice(String ranYouPrice) {
		this.ranYouPrice = ranYouPrice;
	}
	public void setRefund(String refund) {
		this.refund = refund;
	}
	public void setSeatPrice(String seatPrice) {
		this.seatPrice = seatPrice;
	}
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
	public void setType(int type) {
		this.type = type;
	}
}
