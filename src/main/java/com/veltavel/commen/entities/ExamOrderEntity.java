/*
 * One order row extending BaseResult, with thirteen string fields covering amount, airline, dates,
 * flight, passenger and several status values. Getters and setters only read and write the fields,
 * with no parsing or checks. Every field is null until it is set.
 */
package com.veltavel.commen.entities;

public class ExamOrderEntity extends BaseResult {
    /**
     * The amount stays text. Callers that sum or compare amounts must parse them and handle null
     * or non-numeric values.
     */
    private String accountreceivable;//应收款
    private String airline;//航空公司名称
    /**
     * Dates are text in whatever format was supplied. Sorting them as strings gives date order
     * only if that format is fixed-width.
     */
    private String creatdate;//下单时间
    private String flightno;//航班号
    private String fltdate;//出行时间
    /**
     * The status fields hold raw codes; nothing here maps them to readable text.
     */
    private String isaudit;//审核状态
    private String isresupplier;// 是否补贴单
    private String officialorprivate;//是否是官方价
    private String orderno;// 订单号
    private String orderst;// 订单状态
    private String paymentst;//支付状态
    private String paytype;// 支付类型
    private String psgname;//乘机人

    public String getAccountreceivable() {
        return accountreceivable;
    }

    public String getAirline() {
        return airline;
    }

    public String getCreatdate() {
        return creatdate;
    }

    public String getFlightno() {
        return flightno;
    }

    public String getFltdate() {
        return fltdate;
    }

    public String getIsaudit() {
        return isaudit;
    }

    public String getIsresupplier() {
        return isresupplier;
    }

    public String getOfficialorprivate() {
        return officialorprivate;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getOrderst() {
        return orderst;
    }

    public String getPaymentst() {
        return paymentst;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getPsgname() {
        return psgname;
    }

    public void setAccountreceivable(String accountreceivable) {
        this.accountreceivable = accountreceivable;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setCreatdate(String creatdate) {
        this.creatdate = creatdate;
    }

    public void setFlightno(String flightno) {
        this.flightno = flightno;
    }

    public void setFltdate(String fltdate) {
        this.fltdate = fltdate;
    }

    public void setIsaudit(String isaudit) {
        this.isaudit = isaudit;
    }

    public void setIsresupplier(String isresupplier) {
        this.isresupplier = isresupplier;
    }

    public void setOfficialorprivate(String officialorprivate) {
        this.officialorprivate = officialorprivate;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setOrderst(String orderst) {
        this.orderst = orderst;
    }

    public void setPaymentst(String paymentst) {
        this.paymentst = paymentst;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPsgname(String psgname) {
        this.psgname = psgname;
    }
}
