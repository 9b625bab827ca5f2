/*
 * Describes one row of a flight order list: order number, route, traveller, amount, dates, order
 * and payment status, pay type and audit flags, all as strings. The no-argument constructor sets
 * eleven of the sixteen fields to empty strings through the full constructor. Audit_Time,
 * flightno, issend, servicecharge and isaudit are left out of both constructors, stay null until
 * set, and do not appear in toString.
 */
package com.veltavel.flight.entities;

public class OrderListEntity {
    //审核时间
    private String Audit_Time;
    private String flightno;
    //是否送审
    private String issend;
    private String servicecharge;
    //订单编号
    private String orderno;
    private String isresupplier;
    //因私/因公(公出、私旅)
    private String officialorprivate;
    //出行路线
    private String airline;
    //出行人
    private String psgname;
    //金额
    private String accountreceivable;
    //下单时间
    private String creatdate;
    //机票日期
    private String fltdate;
    //订单状态
    private String orderst;
    //支付状态
    private String paymentst;
    //支付类型(3:信用住；0未付款，1月结付款)
    private String paytype;
    //是否有审批流(0没有 1有)
    private String isaudit;

    /**
     * Delegates with eleven empty strings, so a row built from nothing shows blanks rather than
     * null for those fields.
     */
    public OrderListEntity() {
        this("", "", "", "", "", "", "", "", "", "", "");
    }

    /**
     * All eleven parameters are Strings in a fixed order, so two swapped arguments still compile;
     * match the order of the assignments below when calling it.
     */
    public OrderListEntity(String orderno, String isresupplier, String officialorprivate, String airline, String psgname,
                           String accountreceivable, String creatdate, String fltdate, String orderst, String paymentst, String paytype) {
        super();
        this.orderno = orderno;
        this.isresupplier = isresupplier;
        this.officialorprivate = officialorprivate;
        this.airline = airline;
        this.psgname = psgname;
        this.accountreceivable = accountreceivable;
        this.creatdate = creatdate;
        this.fltdate = fltdate;
        this.orderst = orderst;
        this.paymentst = paymentst;
        this.paytype = paytype;
    }

    public String getAccountreceivable() {
        return accountreceivable;
    }

    public String getAirline() {
        return airline;
    }

    public String getAudit_Time() {
        return Audit_Time;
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

    public String getIssend() {
        return issend;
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

    public String getServicecharge() {
        return servicecharge;
    }

    public void setAccountreceivable(String accountreceivable) {
        this.accountreceivable = accountreceivable;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setAudit_Time(String audit_Time) {
        // No this prefix is needed because the parameter audit_Time differs from the field
        // Audit_Time only in the case of its first letter.
        Audit_Time = audit_Time;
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

    public void setIssend(String issend) {
        this.issend = issend;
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

    /**
     * Any string is stored; nothing restricts paytype to the 3, 0 and 1 codes listed on the field.
     */
    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPsgname(String psgname) {
        this.psgname = psgname;
    }

    public void setServicecharge(String servicecharge) {
        this.servicecharge = servicecharge;
    }

    @Override
    public String toString() {
        // Lists only the eleven fields the constructor sets, so two rows that differ only in
        // flightno or isaudit print the same text.
        return "OrderListEntity [orderno=" + orderno + ", isresupplier=" + isresupplier + ", officialorprivate=" + officialorprivate + ", airline="
                + airline + ", psgname=" + psgname + ", accountreceivable=" + accountreceivable + ", creatdate=" + creatdate + ", fltdate=" + fltdate
                + ", orderst=" + orderst + ", paymentst=" + paymentst + ", paytype=" + paytype + "]";
    }

}
