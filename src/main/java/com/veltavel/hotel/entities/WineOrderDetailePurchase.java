/*
 * Holds one purchase record as a flat serializable bean. The positional constructor or the setters
 * fill its fourteen fields, the getters read them back unchanged, and toString renders every
 * field. No method computes, validates or converts a value, so fees stay whole ints and dates and
 * times stay as caller-supplied text. The int codes carry whatever meaning their producer gave
 * them.
 */
package com.veltavel.hotel.entities;

import java.io.Serializable;

/**
 * Every field is an int or a String, so instances serialize with default Java serialization and
 * need no custom hooks.
 */
public class WineOrderDetailePurchase implements Serializable {
    private int Id;
    private int PurchaseType;
    private int PayType;
    private int AddBedFee;
    private int OtherFee;
    private int AddBreakfastFee;
    private int SettleType;
    private int SettleStatus;
    private String OrderNo;
    private String Name;
    private String Mobile;
    /**
     * PurchaseDate and AddTime are plain strings; nothing here parses them or checks their format.
     */
    private String PurchaseDate;
    private String Note;
    private String AddTime;

    /**
     * Leaves all eight int fields at 0 and all six String fields at null; the other constructor or
     * the setters populate them.
     */
    public WineOrderDetailePurchase() {
    }

    /**
     * Assigns each argument to the field of the same name. The eight int parameters come first and
     * sit side by side, so swapping two of them, such as payType and settleType, still compiles
     * and stores the values in the wrong fields without any error.
     */
    public WineOrderDetailePurchase(int id, int purchaseType, int payType, int addBedFee, int otherFee, int addBreakfastFee, int settleType, int settleStatus, String orderNo, String name, String mobile, String purchaseDate, String note, String addTime) {
        Id = id;
        PurchaseType = purchaseType;
        PayType = payType;
        AddBedFee = addBedFee;
        OtherFee = otherFee;
        AddBreakfastFee = addBreakfastFee;
        SettleType = settleType;
        SettleStatus = settleStatus;
        OrderNo = orderNo;
        Name = name;
        Mobile = mobile;
        PurchaseDate = purchaseDate;
        Note = note;
        AddTime = addTime;
    }

    public int getAddBedFee() {
        return AddBedFee;
    }

    public int getAddBreakfastFee() {
        return AddBreakfastFee;
    }

    public String getAddTime() {
        return AddTime;
    }

    public int getId() {
        return Id;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getNote() {
        return Note;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public int getOtherFee() {
        return OtherFee;
    }

    public int getPayType() {
        return PayType;
    }

    public String getPurchaseDate() {
        return PurchaseDate;
    }

    public int getPurchaseType() {
        return PurchaseType;
    }

    public int getSettleStatus() {
        return SettleStatus;
    }

    public int getSettleType() {
        return SettleType;
    }

    public void setAddBedFee(int addBedFee) {
        AddBedFee = addBedFee;
    }

    public void setAddBreakfastFee(int addBreakfastFee) {
        AddBreakfastFee = addBreakfastFee;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNote(String note) {
        Note = note;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public void setOtherFee(int otherFee) {
        OtherFee = otherFee;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public void setPurchaseDate(String purchaseDate) {
        PurchaseDate = purchaseDate;
    }

    public void setPurchaseType(int purchaseType) {
        PurchaseType = purchaseType;
    }

    public void setSettleStatus(int settleStatus) {
        SettleStatus = settleStatus;
    }

    public void setSettleType(int settleType) {
        SettleType = settleType;
    }

    /**
     * Quotes the six String fields and leaves the ints bare. A null String prints as 'null' inside
     * the quotes, e.g. Note='null', which looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "WineOrderDetailePurchase{" +
                "Id=" + Id +
                ", PurchaseType=" + PurchaseType +
                ", PayType=" + PayType +
                ", AddBedFee=" + AddBedFee +
                ", OtherFee=" + OtherFee +
                ", AddBreakfastFee=" + AddBreakfastFee +
                ", SettleType=" + SettleType +
                ", SettleStatus=" + SettleStatus +
                ", OrderNo='" + OrderNo + '\'' +
                ", Name='" + Name + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", PurchaseDate='" + PurchaseDate + '\'' +
                ", Note='" + Note + '\'' +
                ", AddTime='" + AddTime + '\'' +
                '}';
    }
}
