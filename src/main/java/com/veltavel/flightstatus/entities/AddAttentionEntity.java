/*
 * Carries the four request fields for following a flight: flight number, departure date, departure
 * code and arrival code. It is a plain mutable bean on top of BaseParamEntity, with no checks, so
 * any field may be null or empty.
 */
package com.veltavel.flightstatus.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * 添加关注
 * <p>
 */
public class AddAttentionEntity extends BaseParamEntity {
    private String flightno;        // 航班号
    private String flightdate;      // 起飞日期
    private String depcode;         // 始发地code
    private String arrcode;         // 目的地code

    /**
     * Leaves all four fields null until the setters run.
     */
    public AddAttentionEntity() {
    }

    /**
     * Arguments go in the order flight number, date, departure code, arrival code. All are
     * Strings, so swapped arguments still compile. FlightStartSelectEntity takes the date first.
     */
    public AddAttentionEntity(String flightno, String flightdate, String depcode, String arrcode) {
        this.flightno = flightno;
        this.flightdate = flightdate;
        this.depcode = depcode;
        this.arrcode = arrcode;
    }

    public String getArrcode() {
        return arrcode;
    }

    public String getDepcode() {
        return depcode;
    }

    public String getFlightdate() {
        return flightdate;
    }

    public String getFlightno() {
        return flightno;
    }

    public void setArrcode(String arrcode) {
        this.arrcode = arrcode;
    }

    public void setDepcode(String depcode) {
        this.depcode = depcode;
    }

    public void setFlightdate(String flightdate) {
        this.flightdate = flightdate;
    }

    public void setFlightno(String flightno) {
        this.flightno = flightno;
    }

    /**
     * A null field prints as the text null inside the quotes, e.g. flightno='null'.
     */
    @Override
    public String toString() {
        return "AddAttentionEntity{" +
                "flightno='" + flightno + '\'' +
                ", flightdate='" + flightdate + '\'' +
                ", depcode='" + depcode + '\'' +
                ", arrcode='" + arrcode + '\'' +
                '}';
    }
}
