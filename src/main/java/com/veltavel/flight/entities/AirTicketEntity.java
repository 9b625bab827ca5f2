/*
 * Holds one passenger's purchased ticket for Java serialization: identifiers, airline, booking
 * reference and money amounts, all as strings. The no-argument constructor passes sixteen empty
 * strings to the full constructor, which covers every field, so no field is null unless a caller
 * sets it to null. passengersno and psgname tie each ticket to its passenger.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

/**
 * 订购的机票信息
 */
public class AirTicketEntity implements Serializable{

	/**
	 * Fixed version value. Changing it makes previously serialized tickets fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String passengersno;
	private String psgname;
	
	//价格编号
	private String id;
	//账单编号
	private String billid;
	//客票标识号
	private String tickettagno;
	//票号
	private String tktno;
	//航空公司
	private String airline;
	//航空公司名称
	private String airlinename;
	private String pnr;
	//机票销售价格
	private String sellprice;
	//机票燃油费
	private String fueltex;
	//机场建设费
	private String airporttax;
	/**
	 * Like the other amount fields, this is stored exactly as given. The class never computes it
	 * from fueltex and airporttax.
	 */
	private String taxtotal;
	private String insurancepricetotal;
	private String insurancecount;
	private String accountreceivable;
	
	public AirTicketEntity() {
		this("", "", "", "", "", "", "", "", "", "", "","", "", "", "", "");
	}

	/**
	 * Sixteen string parameters of the same type, matched by position. Mixing up the amount
	 * arguments still compiles and puts prices in the wrong fields.
	 */
	public AirTicketEntity(String passengersno, String psgname, String id,
			String billid, String tickettagno, String tktno, String airline,
			String airlinename, String pnr, String sellprice, String fueltex,
			String airporttax, String taxtotal, String insurancepricetotal,
			String insurancecount, String accountreceivable) {
		super();
		this.passengersno = passengersno;
		this.psgname = psgname;
		this.id = id;
		this.billid = billid;
		this.tickettagno = tickettagno;
		this.tktno = tktno;
		this.airline = airline;
		this.airlinename = airlinename;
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

	@Override
	public String toString() {
		// Includes all sixteen fields in constructor order.
		return "AirTicketEntity [passengersno=" + passengersno + ", psgname="
				+ psgname + ", id=" + id + ", billid=" + billid
				+ ", tickettagno=" + tickettagno + ", tktno=" + tktno
				+ ", airline=" + airline + ", airlinename=" + airlinename
				+ ", pnr=" + pnr + ", sellprice=" + sellprice + ", fueltex="
				+ fueltex + ", airporttax=" + airporttax + ", taxtotal="
				+ taxtotal + ", insurancepricetotal=" + insurancepricetotal
				+ ", insurancecount=" + insurancecount + ", accountreceivable="
				+ accountreceivable + "]";
	}
}
