/*
 * Holds one per-day price line whose public fields are mirrored by plain getters and setters, so
 * values can be read or written either way with the same effect.
 */
package com.veltavel.hotel.entities;

import java.io.Serializable;

public class HotelRoomDayPriceEntity implements Serializable{

    public String AddTime;
    /**
     * Money values are binary doubles, so 0.1 + 0.2 yields 0.30000000000000004; round before
     * comparing or showing totals.
     */
    public double BasePrice;
    public long Id;
    public String OrderNo;
    public long PolicyId;
    /**
     * Profit is stored, not derived: setting BasePrice or SalePrice leaves it unchanged, and
     * nothing here checks that it equals their difference.
     */
    public double Profit;
    /**
     * RoomDate and AddTime stay as unparsed text.
     */
    public String RoomDate;
    public double SalePrice;
    public double ServicePrice;

    public String getAddTime() {
        return AddTime;
    }

    public double getBasePrice() {
        return BasePrice;
    }

    public long getId() {
        return Id;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public long getPolicyId() {
        return PolicyId;
    }

    public double getProfit() {
        return Profit;
    }

    public String getRoomDate() {
        return RoomDate;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public double getServicePrice() {
        return ServicePrice;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public void setBasePrice(double BasePrice) {
        this.BasePrice = BasePrice;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public void setPolicyId(long PolicyId) {
        this.PolicyId = PolicyId;
    }

    public void setProfit(double Profit) {
        this.Profit = Profit;
    }

    public void setRoomDate(String RoomDate) {
        this.RoomDate = RoomDate;
    }

    public void setSalePrice(double SalePrice) {
        this.SalePrice = SalePrice;
    }

    public void setServicePrice(double ServicePrice) {
        this.ServicePrice = ServicePrice;
    }
}
