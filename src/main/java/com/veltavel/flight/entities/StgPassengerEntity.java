/*
 * Carries one passenger's ticket line, with every value, including amounts and counts, held as a
 * String. The no-argument constructor delegates to the full one with sixteen empty strings, so a
 * default instance never starts with null fields, though setters can still store null afterwards.
 * toString prints all sixteen fields in constructor order.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

public class StgPassengerEntity implements Serializable {
	/** 
	 * serialVersionUID:序列化版本号
	 *
	 */ 
	private static final long serialVersionUID = 1L;
	private String passengersno;
	private String psgname;
	private String id;
	private String billid;
	private String tickettagno;
	private String tktno;
    private String airline;
    private String airlinename;
	private String pnr;
	/**
	 * sellprice, fueltex, airporttax, taxtotal, insurancepricetotal and accountreceivable are
	 * Strings. taxtotal is not computed from fueltex and airporttax here, so any sum has to be
	 * parsed and worked out by the caller.
	 */
	private String sellprice;
	private String fueltex;
	private String airporttax;
	private String taxtotal;
	private String insurancepricetotal;
	/**
	 * insurancecount is also a String, so a count such as 2 arrives as text and needs parsing
	 * before any arithmetic.
	 */
	private String insurancecount;
	private String accountreceivable;
	
	/**
	 * Chains to the full constructor, so new StgPassengerEntity().getPnr() returns an empty string
	 * rather than null, and toString on a fresh instance shows each field with nothing after its
	 * equals sign.
	 */
	public StgPassengerEntity() {
		this("","","","","","","","","","","","","","","","");
	}

	/**
	 * All sixteen parameters are Strings taken by position, so swapping two, such as airline and
	 * airlinename or sellprice and taxtotal, still compiles and silently stores values in the
	 * wrong fields. airline and airlinename sit between tktno and pnr.
	 */
	public StgPassengerEntity(String passengersno, String psgname, String id,
			String billid, String tickettagno, String tktno, String airline,String airlinename, String pnr, String sellprice,
			String fueltex, String airporttax, String taxtotal,
			String insurancepricetotal, String insurancecount,
			String accountreceivable) {
		super();
		this.passengersno = passengersno;
		this.psgname = psgname;
		this.id = id;
		this.billid = billid;
		this.tickettagno = tickettagno;
		this.tktno = tktno;
		this.airline = airline;
		this.airlinename=airlinename;
		this.pnr = pnr;
		this.sellprice = sellprice;
		this.fueltex = fueltex;
		this.airporttax = airporttax;
		this.taxtotal = taxtotal;
		this.insurancepricetotal = insurancepricetotal;
		this.insurancecount = insurancecount;
		this.accountreceivable = accountreceivable;
	}

	public String getAccountreceivable() {
		return accountreceivable;
	}

	public String getAirline() {
		return airline;
	}

	public String getAirlinename() {
		return airlinename;
	}

	public String getAirporttax() {
		return airporttax;
	}

	public String getBillid() {
		return billid;
	}

	public String getFueltex() {
		return fueltex;
	}

	public String getId() {
		return id;
	}

	public String getInsurancecount() {
		return insurancecount;
	}

	public String getInsurancepricetotal() {
		return insurancepricetotal;
	}

	public String getPassengersno() {
		return passengersno;
	}

	public String getPnr() {
		return pnr;
	}

	public String getPsgname() {
		return psgname;
	}

	public String getSellprice() {
		return sellprice;
	}

	public String getTaxtotal() {
		return taxtotal;
	}

	public String getTickettagno() {
		return tickettagno;
	}

	public String getTktno() {
		return tktno;
	}

	public void setAccountreceivable(String accountreceivable) {
		this.accountreceivable = accountreceivable;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public void setAirlinename(String airlinename) {
		this.airlinename = airlinename;
	}

	public void setAirporttax(String airporttax) {
		this.airporttax = airporttax;
	}

	public void setBillid(String billid) {
		this.billid = billid;
	}

	public void setFueltex(String fueltex) {
		this.fueltex = fueltex;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInsurancecount(String insurancecount) {
		this.insurancecount = insurancecount;
	}

	public void setInsurancepricetotal(String insurancepricetotal) {
		this.insurancepricetotal = insurancepricetotal;
	}

	public void setPassengersno(String passengersno) {
		this.passengersno = passengersno;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public void setPsgname(String psgname) {
		this.psgname = psgname;
	}

	public void setSellprice(String sellprice) {
		this.sellprice = sellprice;
	}

	public void setTaxtotal(String taxtotal) {
		this.taxtotal = taxtotal;
	}

	public void setTickettagno(String tickettagno) {
		this.tickettagno = tickettagno;
	}

	public void setTktno(String tktno) {
		this.tktno = tktno;
	}

	/**
	 * Builds the text by string concatenation, so a field set to null prints as the word null,
	 * which tells it apart from the empty default.
	 */
	@Override
	public String toString() {
		return "StgPassengerEntity [passengersno=" + passengersno
				+ ", psgname=" + psgname + ", id=" + id + ", billid=" + billid
				+ ", tickettagno=" + tickettagno + ", tktno=" + tktno
				+ ", airline=" + airline + ", airlinename="
				+ airlinename + ", pnr=" + pnr + ", sellprice=" + sellprice
				+ ", fueltex=" + fueltex + ", airporttax=" + airporttax
				+ ", taxtotal=" + taxtotal + ", insurancepricetotal="
				+ insurancepricetotal + ", insurancecount=" + insurancecount
				+ ", accountreceivable=" + accountreceivable + "]";
	}
	
}
