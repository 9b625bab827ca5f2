/*
 * Describes one ticket entry: passenger name and card details, train and stations, carriage and
 * seat, ticket price and several refund and charge amounts, plus bill, ticket and order numbers.
 * It is a plain Serializable holder with one getter and one setter per field and no logic, so it
 * keeps whatever values are set, including null.
 */
package com.veltavel.train.entities;

import java.io.Serializable;

public class TrainTpsqListEntity implements Serializable {

	/**
	 * No field has a default, so every value is null until its setter runs.
	 */
	private String tid;
	private String psgname;
	private String tickettypename;
	/**
	 * Card type and card name are separate fields set independently; nothing keeps them
	 * consistent.
	 */
	private String cardtype;
	private String cardname;
	private String passengersno;
	private String trainno;
	private String boardpointname;
	private String offpointname;
	private String traintagno;
	/**
	 * Amounts and prices are held as String, not numeric types, so any sum or comparison needs the
	 * caller to parse them first and to handle null or non-numeric text.
	 */
	private String refundamount;
	private String servicemoney;
	private String returnallamount;
	private String billid;
	private String ticketprice;
	private String tp;
	private String accountreceivable;
	private String insurancepricetotal;
	private String gq;
	private String carriage;
	private String seatnumber;
	private String ticketclassname;
	/**
	 * Ticket and order numbers are text, which keeps any leading zeros intact.
	 */
	private String ticketno;
	private String orderno;

	/**
	 * Getters return the stored reference as is; no formatting or conversion happens here.
	 */
	public String getAccountreceivable() {
		return accountreceivable;
	}

	public String getBillid() {
		return billid;
	}

	public String getBoardpointname() {
		return boardpointname;
	}

	public String getCardname() {
		return cardname;
	}

	public String getCardtype() {
		return cardtype;
	}

	public String getCarriage() {
		return carriage;
	}

	public String getGq() {
		return gq;
	}

	public String getInsurancepricetotal() {
		return insurancepricetotal;
	}

	public String getOffpointname() {
		return offpointname;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getPassengersno() {
		return passengersno;
	}

	public String getPsgname() {
		return psgname;
	}

	public String getRefundamount() {
		return refundamount;
	}

	public String getReturnallamount() {
		return returnallamount;
	}

	public String getSeatnumber() {
		return seatnumber;
	}

	public String getServicemoney() {
		return servicemoney;
	}

	public String getTicketclassname() {
		return ticketclassname;
	}

	public String getTicketno() {
		return ticketno;
	}

	public String getTicketprice() {
		return ticketprice;
	}

	public String getTickettypename() {
		return tickettypename;
	}

	public String getTid() {
		return tid;
	}

	public String getTp() {
		return tp;
	}

	public String getTrainno() {
		return trainno;
	}

	public String getTraintagno() {
		return traintagno;
	}

	/**
	 * Setters store the argument unchanged, with no trimming, validation or null check, so an
	 * empty string and null stay distinct.
	 */
	public void setAccountreceivable(String accountreceivable) {
		this.accountreceivable = accountreceivable;
	}

	public void setBillid(String billid) {
		this.billid = billid;
	}

	public void setBoardpointname(String boardpointname) {
		this.boardpointname = boardpointname;
	}

	public void setCardname(String cardname) {
		this.cardname = cardname;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public void setCarriage(String carriage) {
		this.carriage = carriage;
	}

	public void setGq(String gq) {
		this.gq = gq;
	}

	public void setInsurancepricetotal(String insurancepricetotal) {
		this.insurancepricetotal = insurancepricetotal;
	}

	public void setOffpointname(String offpointname) {
		this.offpointname = offpointname;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setPassengersno(String passengersno) {
		this.passengersno = passengersno;
	}

	public void setPsgname(String psgname) {
		this.psgname = psgname;
	}

	public void setRefundamount(String refundamount) {
		this.refundamount = refundamount;
	}

	public void setReturnallamount(String returnallamount) {
		this.returnallamount = returnallamount;
	}

	public void setSeatnumber(String seatnumber) {
		this.seatnumber = seatnumber;
	}

	public void setServicemoney(String servicemoney) {
		this.servicemoney = servicemoney;
	}

	public void setTicketclassname(String ticketclassname) {
		this.ticketclassname = ticketclassname;
	}

	public void setTicketno(String ticketno) {
		this.ticketno = ticketno;
	}

	public void setTicketprice(String ticketprice) {
		this.ticketprice = ticketprice;
	}

	public void setTickettypename(String tickettypename) {
		this.tickettypename = tickettypename;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public void setTrainno(String trainno) {
		this.trainno = trainno;
	}

	public void setTraintagno(String traintagno) {
		// There are no equals, hashCode or toString overrides, so two entries with the same values
		// are still unequal objects.
		this.traintagno = traintagno;
	}

}
