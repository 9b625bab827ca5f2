/*
 * Collects the filters and paging for a flight order list query on top of BaseParamEntity. Every
 * filter starts as an empty string and paging starts at pagesize "10" and pageindex "1", so a
 * fresh instance asks for the first page of ten with no filter. Values are stored as strings
 * exactly as set, with no check of dates, numbers or the "all" and "self" choices.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseParamEntity;

public class OrderQueryListParaEntity extends BaseParamEntity {
    /**
     * The three selector fields take "all" or "self" per their comments; the empty default is
     * neither of those two values.
     */
    private String strokesel = "";// 出行路线(“all”代表全部，“self”代表个人)
    private String orderstatussel = "";// 订单状态“all”代表全部，“self”代表个人
    private String paytypesel = "";// 支付类型（“all”代表全部，“self”代表个人）
    private String ticketno = "";// 机票号
    private String passengername = "";// 乘机人
    /**
     * Ticket-issue and flight date ranges are separate start and end pairs; nothing here checks
     * that a start comes before its end.
     */
    private String tktstartdatesel = "";// 出票开始时间
    private String tktenddatesel = "";// 出票结束时间
    private String fltstartdate = "";// 起飞开始日期
    private String fltenddate = "";// 起飞结束日期
    private String flightno = "";// 航班号
    /**
     * Paging is stored as strings, so a caller passes "20", not 20; setting null drops the
     * default.
     */
    private String pagesize = "10";// 每页的条数
    private String pageindex = "1";// 页码

    /**
     * Empty: the defaults come from the field initialisers, which run before this body.
     */
    public OrderQueryListParaEntity() {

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

    public void setFlightno(String flightno) {
        this.flightno = flightno;
    }

    public void setFltenddate(String fltenddate) {
        this.fltenddate = fltenddate;
    }

    public void setFltstartdate(String fltstartdate) {
        this.fltstartdate = fltstartdate;
    }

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

    @Override
    public String toString() {
        // Prints the twelve query fields but not those of BaseParamEntity, since super.toString()
        // is not called.
        return "OrderQueryListParaEntity [strokesel=" + strokesel + ", orderstatussel=" + orderstatussel + ", paytypesel=" + paytypesel + ", ticketno="
                + ticketno + ", passengername=" + passengername + ", tktstartdatesel=" + tktstartdatesel + ", tktenddatesel=" + tktenddatesel
                + ", fltstartdate=" + fltstartdate + ", fltenddate=" + fltenddate + ", flightno=" + flightno + ", pagesize=" + pagesize + ", pageindex="
                + pageindex + "]";
    }

}
