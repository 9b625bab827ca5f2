/*
 * Names one followed flight by its number, date, departure code and arrival code, which is what a
 * flight-status lookup needs; it is a plain holder with no validation.
 */
package com.veltavel.flightstatus.entities;

/**
 * 关注的航班数据对象，包含用于查询航班状态必备属性
 */
public class AttentionedFlightEntity {
    /**航班号*/
    private String flightno;
    /**航班日期*/
    private String flightdate;
    /**始发地三字码*/
    private String depcode;
    /**目的地三字码*/
    private String arrcode;

    /**
     * Leaves all four fields null for code that fills them in through setters.
     */
    public AttentionedFlightEntity()
    {

    }

    /**
     * Arguments follow declaration order. All four are Strings, so swapping depcode and arrcode
     * still compiles and silently reverses the route.
     */
    public AttentionedFlightEntity(String flightno, String flightdate,String depcode,String arrcode)
    {
        this.flightno=flightno;
        this.flightdate=flightdate;
        this.depcode=depcode;
        this.arrcode=arrcode;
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
     * No equals or hashCode is defined, so two entities with the same four values count as
     * different keys in a HashSet or HashMap.
     */
    @Override
    public String toString() {
        return "AttentionedFlightEntity{" +
                "flightno='" + flightno + '\'' +
                ", flightdate='" + flightdate + '\'' +
                ", depcode='" + depcode + '\'' +
                ", arrcode='" + arrcode + '\'' +
                '}';
    }
}
