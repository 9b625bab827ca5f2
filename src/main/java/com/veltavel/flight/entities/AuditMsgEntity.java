/*
 * Holds the parameters of an audit message about an order: order number, passengers, airline type,
 * departure date, and departure and arrival airports, on top of BaseParamEntity. Both constructors
 * call the parent's no-argument constructor. The no-argument form leaves all six fields null. The
 * fields are public, so code can also write them directly without going through the setters.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseParamEntity;

public class AuditMsgEntity extends BaseParamEntity {

    /**
     * Public as well as having getters and setters, so direct writes from outside bypass the
     * setters.
     */
    public String orderNo;
    public String passengers;
    public String airlinetype;
    public String depairdate;
    public String depairport;
    public String arrairport;

    public AuditMsgEntity(){

        super();
    }

    /**
     * Six string parameters matched by position: order number, passengers, airline type, departure
     * date, departure airport, arrival airport. Swapping the two airports compiles without error.
     */
    public AuditMsgEntity(String orderNo, String passengers, String airlinetype, String depairdate, String depairport, String arrairport) {
        super();
        this.orderNo = orderNo;
        this.passengers = passengers;
        this.airlinetype = airlinetype;
        this.depairdate = depairdate;
        this.depairport = depairport;
        this.arrairport = arrairport;
    }

    public String getAirlinetype() {
        return airlinetype;
    }

    public String getArrairport() {
        return arrairport;
    }

    public String getDepairdate() {
        return depairdate;
    }

    public String getDepairport() {
        return depairport;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPassengers() {
        return passengers;
    }

    public void setAirlinetype(String airlinetype) {
        this.airlinetype = airlinetype;
    }

    public void setArrairport(String arrairport) {
        this.arrairport = arrairport;
    }

    public void setDepairdate(String depairdate) {
        this.depairdate = depairdate;
    }

    public void setDepairport(String depairport) {
        this.depairport = depairport;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPassengers(String passengers) {
        this.passengers = passengers;
    }


    @Override
    public String toString() {
        // Quotes each value, so a null field prints as orderNo='null', which looks the same as the
        // literal string "null". Inherited BaseParamEntity fields are not included.
        return "AuditMsgEntity{" +
                "orderNo='" + orderNo + '\'' +
                ", passengers='" + passengers + '\'' +
                ", airlinetype='" + airlinetype + '\'' +
                ", depairdate='" + depairdate + '\'' +
                ", depairport='" + depairport + '\'' +
                ", arrairport='" + arrairport + '\'' +
                '}';
    }
}
