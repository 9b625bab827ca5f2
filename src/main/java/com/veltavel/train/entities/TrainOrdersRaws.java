/*
 * A flat row of 22 String fields describing one train order, with one getter and one setter per
 * field and no logic beyond plain assignment. Unlike several neighbouring entities, it neither
 * implements Serializable nor marks its fields private. The fields have package access, so other
 * classes in com.veltavel.train.entities can read and write them directly without going through
 * the setters.
 */
package com.veltavel.train.entities;

/**
 * With no declared constructor, Java supplies the no-argument one, and every field starts null.
 */
public class TrainOrdersRaws {
    /**
     * Amount-named fields such as accountreceivable, collectionamount, insurancepricetotal and
     * refundamount are Strings. Summing or comparing them requires parsing, and a null or empty
     * value must be handled by the caller.
     */
    String accountreceivable;
    String boardpointline;
    String bookingaccount;
    String bookingpassword;
    String collectionamount;
    /**
     * Dates and times are separate, unparsed Strings, so joining departdate with departtime into
     * one moment is left to callers. Plain text comparison only orders them correctly when every
     * value uses the same fixed-width format.
     */
    String creatdate;
    String departdate;
    String departtime;
    String ename;
    String insurancepricetotal;
    String isresupplier;
    String lockst;
    String officialorprivate;
    String offpointline;
    /**
     * orderno, outorderno and parentorderno are three independent Strings. Nothing here links a
     * parentorderno to another row's orderno, so any grouping must be done by the caller.
     */
    String orderno;
    String orderst;
    String outorderno;
    String parentorderno;
    String paytype;
    String psgname;
    String refundamount;
    String trainno;

    public String getAccountreceivable() {
        return accountreceivable;
    }

    public String getBoardpointline() {
        return boardpointline;
    }

    public String getBookingaccount() {
        return bookingaccount;
    }

    public String getBookingpassword() {
        return bookingpassword;
    }

    public String getCollectionamount() {
        return collectionamount;
    }

    public String getCreatdate() {
        return creatdate;
    }

    public String getDepartdate() {
        return departdate;
    }

    public String getDeparttime() {
        return departtime;
    }

    public String getEname() {
        return ename;
    }

    public String getInsurancepricetotal() {
        return insurancepricetotal;
    }

    public String getIsresupplier() {
        return isresupplier;
    }

    public String getLockst() {
        return lockst;
    }

    public String getOfficialorprivate() {
        return officialorprivate;
    }

    public String getOffpointline() {
        return offpointline;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getOrderst() {
        return orderst;
    }

    public String getOutorderno() {
        return outorderno;
    }

    public String getParentorderno() {
        return parentorderno;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getPsgname() {
        return psgname;
    }

    public String getRefundamount() {
        return refundamount;
    }

    public String getTrainno() {
        return trainno;
    }

    public void setAccountreceivable(String accountreceivable) {
        this.accountreceivable = accountreceivable;
    }

    public void setBoardpointline(String boardpointline) {
        this.boardpointline = boardpointline;
    }

    public void setBookingaccount(String bookingaccount) {
        this.bookingaccount = bookingaccount;
    }

    public void setBookingpassword(String bookingpassword) {
        this.bookingpassword = bookingpassword;
    }

    public void setCollectionamount(String collectionamount) {
        this.collectionamount = collectionamount;
    }

    public void setCreatdate(String creatdate) {
        this.creatdate = creatdate;
    }

    public void setDepartdate(String departdate) {
        this.departdate = departdate;
    }

    public void setDeparttime(String departtime) {
        this.departtime = departtime;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setInsurancepricetotal(String insurancepricetotal) {
        this.insurancepricetotal = insurancepricetotal;
    }

    public void setIsresupplier(String isresupplier) {
        this.isresupplier = isresupplier;
    }

    public void setLockst(String lockst) {
        this.lockst = lockst;
    }

    public void setOfficialorprivate(String officialorprivate) {
        this.officialorprivate = officialorprivate;
    }

    public void setOffpointline(String offpointline) {
        this.offpointline = offpointline;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setOrderst(String orderst) {
        this.orderst = orderst;
    }

    public void setOutorderno(String outorderno) {
        this.outorderno = outorderno;
    }

    public void setParentorderno(String parentorderno) {
        this.parentorderno = parentorderno;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPsgname(String psgname) {
        this.psgname = psgname;
    }

    public void setRefundamount(String refundamount) {
        this.refundamount = refundamount;
    }

    public void setTrainno(String trainno) {
        this.trainno = trainno;
    }
}
