/*
 * Carries string parameters for online check-in on top of those inherited from BaseParamEntity.
 * Most fields start as empty strings, the order status and board point start with fixed values,
 * and only the two paging fields start as null. Every getter returns the stored field unchanged.
 */
package com.veltavel.boardingcard.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * 在线值机
 *
 */
public class BoardingCardEntity  extends BaseParamEntity{
    //国内国际
	private String strokesel="";
	//订单状态
	private String orderstatussel="YCP";
	//支付方式,默认空
	private String paytypesel = "";
	//票号
	private String ticketno="";
	//乘机人姓名
	private String passengername="";
	//出票日期开始组件S
	private String tktstartdatesel="";
	//出票日期结束组件
	private String tktenddatesel="";
	//登机日期输入框S
	private String fltstartdate="";
	//登机日期输入框E
	private String fltenddate="";
	//默认空
	private String flightno="";
	//三字码 默认pek
	private String boardpoint="pek";
	//页码
	private String pageindex;
	/**
	 * Like pageindex, this has no initializer, so both paging getters return null until their
	 * setters run.
	 */
	private String pagesize;
	public String getBoardpoint() {
		return boardpoint;
	}
	public String getFlightno() {
		return flightno;
	}
	public String getFltenddate() {
		return fltenddate;
	}
	public String getFltstartdate() {
		return fltstartdate;
	}
	public String getOrderstatussel() {
		return orderstatussel;
	}
	public String getPageindex() {
		return pageindex;
	}
	public String getPagesize() {
		return pagesize;
	}
	public String getPassengername() {
		return passengername;
	}
	public String getPaytypesel() {
		return paytypesel;
	}
	public String getStrokesel() {
		return strokesel;
	}
	public String getTicketno() {
		return ticketno;
	}
	public String getTktenddatesel() {
		return tktenddatesel;
	}
	public String getTktstartdatesel() {
		return tktstartdatesel;
	}
	/**
	 * Setters store the value as given, with no checks, so passing null replaces an empty-string
	 * or fixed default with null.
	 */
	public void setBoardpoint(String boardpoint) {
		this.boardpoint = boardpoint;
	}
	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}
	public void setFltenddate(String fltenddate) {
		this.fltenddate = fltenddate;
	}
	public void setFltstartdate(String fltstartdate) {
		this.fltstartdate = fltstartdate;
	}
	/**
	 * Replaces the fixed default status; nothing here limits the value to particular codes.
	 */
	public void setOrderstatussel(String orderstatussel) {
		this.orderstatussel = orderstatussel;
	}
	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}
	public void setPaytypesel(String paytypesel) {
		this.paytypesel = paytypesel;
	}
	public void setStrokesel(String strokesel) {
		this.strokesel = strokesel;
	}
	public void setTicketno(String ticketno) {
		this.ticketno = ticketno;
	}
	public void setTktenddatesel(String tktenddatesel) {
		this.tktenddatesel = tktenddatesel;
	}
	public void setTktstartdatesel(String tktstartdatesel) {
		this.tktstartdatesel = tktstartdatesel;
	

	}
	

}
