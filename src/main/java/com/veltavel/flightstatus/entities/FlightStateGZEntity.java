/*
 * Bundles flight number, date and departure and arrival codes into a Serializable object. Java
 * serialization can then carry it as a single value, and it appears as the element type of the
 * follow list in FlightStateInfoNewEntity.
 */
package com.veltavel.flightstatus.entities;

import java.io.Serializable;

/**
 * 我要关注实体类 此处用于传递参数
 * <p>
 */
public class FlightStateGZEntity implements Serializable {
    /**
     * Field names start with a capital letter and the date is called Times, unlike the flightdate
     * name in the other entities.
     */
    private String Flightno;    // 航班号
    private String Times;       //起飞日期
    private String Depcode;     //始发地机场三字码
    private String Arrcode;     // 目的地机场三字码

    public FlightStateGZEntity() {
    }

    /**
     * The parameters differ from the fields only in letter case, so each plain assignment writes
     * the field without needing this.
     */
    public FlightStateGZEntity(String flightno, String times, String depcode, String arrcode) {
        Flightno = flightno;
        Times = times;
        Depcode = depcode;
        Arrcode = arrcode;
    }

    public String getArrcode() {
        return Arrcode;
    }

    public String getDepcode() {
        return Depcode;
    }

    public String getFlightno() {
        return Flightno;
    }

    /**
     * Returns the departure date stored in Times.
     */
    public String getTimes() {
        return Times;
    }

    public void setArrcode(String arrcode) {
        Arrcode = arrcode;
    }

    public void setDepcode(String depcode) {
        Depcode = depcode;
    }

    public void setFlightno(String flightno) {
        Flightno = flightno;
    }

    public void setTimes(String times) {
        Times = times;
    }

    @Override
    public String toString() {
        return "FlightStateGZEntity{" +
                "Flightno='" + Flightno + '\'' +
                ", Times='" + Times + '\'' +
                ", Depcode='" + Depcode + '\'' +
                ", Arrcode='" + Arrcode + '\'' +
                '}';
    }
}
