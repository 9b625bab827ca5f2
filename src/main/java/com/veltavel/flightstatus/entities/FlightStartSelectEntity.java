/*
 * Carries the query fields for looking up a flight: date, flight number, departure code and
 * arrival code. It is a plain mutable bean over BaseParamEntity that stores whatever strings it is
 * given, with no format check on the date.
 */
package com.veltavel.flightstatus.entities;

import com.veltavel.commen.entities.BaseParamEntity;

public class FlightStartSelectEntity extends BaseParamEntity {   // 航班星级查询Post实体
    private String flightdate ; // 起飞时间 yyyy-mm-dd
    private String flightno ;   // 航班编号
    private String depcode ;    // 始发地机场静态码
    private String arrcode ;    // 目的地机场三字码

    public FlightStartSelectEntity() {
    }

    /**
     * The date comes first here, while AddAttentionEntity takes the flight number first. Because
     * every argument is a String, mixing up the two orders compiles and silently swaps the values.
     */
    public FlightStartSelectEntity(String flightdate, String flightno, String depcode, String arrcode) {
        this.flightdate = flightdate;
        this.flightno = flightno;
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
     * Fields print in a different order from the constructor's parameters: flight number first,
     * then date, then the two codes.
     */
    @Override
    public String toString() {
        return "FlightStartSelectEntity{" +
                "flightno='" + flightno + '\'' +
                ", flightdate='" + flightdate + '\'' +
                ", depcode='" + depcode + '\'' +
                ", arrcode='" + arrcode + '\'' +
                '}';
    }
}
