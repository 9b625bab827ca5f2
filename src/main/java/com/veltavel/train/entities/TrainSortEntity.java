/*
 * One train option held in sixteen package-access fields, fifteen Strings plus a list of
 * TicketEntity, with plain accessors and a toString. Every value, including times, durations and
 * prices, is a String, so any sorting by time or price must parse them first. As text, "10:00"
 * sorts before "9:05" because the character 1 precedes 9.
 */
package com.veltavel.train.entities;

import java.io.Serializable;
import java.util.List;

public class TrainSortEntity implements Serializable {
    String CostTime;

    String EndCity;

    String EndCode;

    String EndTime;

    String note;

    String price;

    String SFZ;

    String seatLeave;

    String StartCity;

    String StartCode;

    String StartTime;

    /**
     * Starts null. getTicket returns the stored list itself, so callers changing it change this
     * entity.
     */
    List<TicketEntity> Ticket;

    String ticketnum;

    String TrainCode;

    String TrainType;

    String ZDZ;

    public String getCostTime() {
        return CostTime;
    }

    public String getEndCity() {
        return EndCity;
    }

    public String getEndCode() {
        return EndCode;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getNote() {
        return note;
    }

    public String getPrice() {
        return price;
    }

    public String getSFZ() {
        return SFZ;
    }

    public String getSeatLeave() {
        return seatLeave;
    }

    public String getStartCity() {
        return StartCity;
    }

    public String getStartCode() {
        return StartCode;
    }

    public String getStartTime() {
        return StartTime;
    }

    public List<TicketEntity> getTicket() {
        return Ticket;
    }

    public String getTicketnum() {
        return ticketnum;
    }

    public String getTrainCode() {
        return TrainCode;
    }

    public String getTrainType() {
        return TrainType;
    }

    public String getZDZ() {
        return ZDZ;
    }

    public void setCostTime(String CostTime) {
        this.CostTime = CostTime;
    }

    public void setEndCity(String EndCity) {
        this.EndCity = EndCity;
    }

    public void setEndCode(String EndCode) {
        this.EndCode = EndCode;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSFZ(String SFZ) {
        this.SFZ = SFZ;
    }

    public void setSeatLeave(String seatLeave) {
        this.seatLeave = seatLeave;
    }

    public void setStartCity(String StartCity) {
        this.StartCity = StartCity;
    }

    public void setStartCode(String StartCode) {
        this.StartCode = StartCode;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setTicket(List<TicketEntity> Ticket) {
        this.Ticket = Ticket;
    }

    public void setTicketnum(String ticketnum) {
        this.ticketnum = ticketnum;
    }

    public void setTrainCode(String TrainCode) {
        this.TrainCode = TrainCode;
    }

    public void setTrainType(String TrainType) {
        this.TrainType = TrainType;
    }

    public void setZDZ(String ZDZ) {
        this.ZDZ = ZDZ;
    }

    /**
     * Prints ten of the sixteen fields and leaves out EndCode, note, SFZ, StartCode, Ticket and
     * ZDZ, so two entities can print alike while differing. String values are wrapped in single
     * quotes except TrainType. A null TrainCode prints as TrainCode='null', while a null TrainType
     * prints as TrainType=null.
     */
    @Override
    public String toString() {
        return "TrainSortEntity{" +
                "TrainCode='" + TrainCode + '\'' +
                ", StartCity='" + StartCity + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndCity='" + EndCity + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", CostTime='" + CostTime + '\'' +
                ", seatLeave='" + seatLeave + '\'' +
                ", price='" + price + '\'' +
                ", ticketnum='" + ticketnum + '\'' +
                ", TrainType=" + TrainType +
                '}';
    }
}
