/*
 * One row of a passenger ticket listing: 25 private String fields, each with a getter and setter
 * that only read or assign. No field is initialised, so every value is null until set. The type is
 * Serializable with no serialVersionUID, so the JVM computes one from the class structure, and
 * adding, removing or renaming a field makes earlier serialized copies incompatible. Prices,
 * refunds and seat data are all text, and parsing and checking are left to whoever consumes the
 * row.
 */
package com.veltavel.train.entities;

import java.io.Serializable;

public class TrainPsgListEntity implements Serializable {
    /**
     * accountreceivable, insurancepricetotal, refundamount, returnallamount, servicemoney and
     * ticketprice are money-named Strings. A total such as ticketprice plus servicemoney must be
     * parsed first, because + on two Strings joins text: "100" + "5" gives "1005", not 105.
     */
    private String accountreceivable;
    private String billid;
    private String boardpointname;
    /**
     * cardname, cardno and cardtype are independent Strings, so a number is never checked against
     * its card type here.
     */
    private String cardname;
    private String cardno;
    private String cardtype;
    /**
     * carriage and seatnumber are two separate Strings. A full seat position needs both, and
     * nothing here checks that one is set when the other is.
     */
    private String carriage;
    /**
     * gq, tid and tp are stored and returned exactly as given; this class gives them no meaning.
     */
    private String gq;
    private String insurancepricetotal;
    private String offpointname;
    /**
     * Links the row to its order only by equal text, so comparisons need equals, since == on
     * Strings compares references.
     */
    private String orderno;
    private String passengersno;
    private String psgname;
    private String refundamount;
    private String returnallamount;
    private String seatnumber;
    private String servicemoney;
    private String ticketclassname;
    private String ticketno;
    private String ticketprice;
    private String tickettypename;
    private String tid;
    private String tp;
    private String trainno;
    private String traintagno;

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

    public String getCardno() {
        return cardno;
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

    public void setCardno(String cardno) {
        this.cardno = cardno;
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
        this.traintagno = traintagno;
    }
}
