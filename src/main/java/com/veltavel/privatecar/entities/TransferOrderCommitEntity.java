/*
 * Carries the fields of a transfer-order commit request. These are city and group ids, rider
 * details, planned time, pickup type, the estimated amount, a pay flag, start and end addresses
 * with their La and Lo points, an account id and flight-related codes. Every field is a String
 * that starts null, with no presets and no validation, unlike PcarSumbitOrderReqEntity, whose cost
 * and seat fields have defaults. The class does not implement Serializable and does not override
 * toString, so printing it shows only its class name and hash code.
 */
package com.veltavel.privatecar.entities;

//专车订单提交请求实体
public class TransferOrderCommitEntity {
    private String cityId;
    /**
     * groupIds is one String. Any joining of several ids into it is left to the caller, and
     * nothing here splits or checks it.
     */
    private String groupIds;
    private String riderName;
    private String riderPhone;
    //用车时间
    private String planDate;
    /**
     * pickUpType and payFlag are free text; no allowed values are enforced here.
     */
    private String pickUpType;
    //本次订单的预估价格
    private String estimatedAmount;
    private String payFlag;
    /**
     * bookingStartAddr and bookingEndAddr hold text addresses alongside the separate La and Lo
     * point strings. Nothing here checks that an address and its point agree.
     */
    private String bookingStartAddr;
    private String bookingEndAddr;
    private String accountId;
    private String bookingStartPointLa;
    private String bookingEndPointLa;
    private String bookingStartPointLo;
    private String bookingEndPointLo;
    /**
     * depCode, arrCode, airlineDate and airlineNum are stored and returned as given, are not
     * required by this class, and stay null when not set.
     */
    private String depCode;
    private String arrCode;
    private String airlineDate;
    private String airlineNum;

    public String getAccountId() {
        return accountId;
    }

    public String getAirlineDate() {
        return airlineDate;
    }

    public String getAirlineNum() {
        return airlineNum;
    }

    public String getArrCode() {
        return arrCode;
    }

    public String getBookingEndAddr() {
        return bookingEndAddr;
    }

    public String getBookingEndPointLa() {
        return bookingEndPointLa;
    }

    public String getBookingEndPointLo() {
        return bookingEndPointLo;
    }

    public String getBookingStartAddr() {
        return bookingStartAddr;
    }

    public String getBookingStartPointLa() {
        return bookingStartPointLa;
    }

    public String getBookingStartPointLo() {
        return bookingStartPointLo;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDepCode() {
        return depCode;
    }

    public String getEstimatedAmount() {
        return estimatedAmount;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public String getPickUpType() {
        return pickUpType;
    }

    public String getPlanDate() {
        return planDate;
    }

    public String getRiderName() {
        return riderName;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAirlineDate(String airlineDate) {
        this.airlineDate = airlineDate;
    }

    public void setAirlineNum(String airlineNum) {
        this.airlineNum = airlineNum;
    }

    public void setArrCode(String arrCode) {
        this.arrCode = arrCode;
    }

    public void setBookingEndAddr(String bookingEndAddr) {
        this.bookingEndAddr = bookingEndAddr;
    }

    public void setBookingEndPointLa(String bookingEndPointLa) {
        this.bookingEndPointLa = bookingEndPointLa;
    }

    public void setBookingEndPointLo(String bookingEndPointLo) {
        this.bookingEndPointLo = bookingEndPointLo;
    }

    public void setBookingStartAddr(String bookingStartAddr) {
        this.bookingStartAddr = bookingStartAddr;
    }

    public void setBookingStartPointLa(String bookingStartPointLa) {
        this.bookingStartPointLa = bookingStartPointLa;
    }

    public void setBookingStartPointLo(String bookingStartPointLo) {
        this.bookingStartPointLo = bookingStartPointLo;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public void setEstimatedAmount(String estimatedAmount) {
        this.estimatedAmount = estimatedAmount;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public void setPickUpType(String pickUpType) {
        this.pickUpType = pickUpType;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    public void setRiderPhone(String riderPhone) {
        this.riderPhone = riderPhone;
    }
}
