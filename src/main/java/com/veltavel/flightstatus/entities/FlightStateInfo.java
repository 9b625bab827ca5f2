/*
 * Holds one flight-status record as twenty string fields: airline, airports and cities, time
 * zones, and the planned, estimated and actual departure and arrival times. An object is either
 * built empty and filled by setters, or built in one step by the twenty-argument constructor, and
 * it is read back through getters and toString. No field is parsed or checked, so times and zones
 * keep whatever text the source supplied. The class implements Serializable without a
 * serialVersionUID, so the JVM derives the version from the class shape.
 */
package com.veltavel.flightstatus.entities;

import java.io.Serializable;

/**
 * 航班状态信息对象(航班动态)
 */
public class FlightStateInfo implements Serializable {
    /**
     * 飞行种类（加、减）
     */
    private String fcategory;
    /**
     * 航班号
     */
    private String FlightNo;
    /**
     * 航空公司
     */
    private String FlightCompany;
    /**
     * 出发城市机场三字码
     */
    private String FlightDepcode;
    /**
     * 到达城市机场三字码
     */
    private String FlightArrcode;
    /**
     * 出发计划时间
     */
    private String FlightDeptimePlanDate;
    /**
     * 到达计划时间
     */
    private String FlightArrtimePlanDate;
    /**
     * 出发预计时间(可以为空)
     */
    private String FlightDeptimeReadyDate;
    /**
     * 到达预计时间(可以为空)
     */
    private String FlightArrtimeReadyDate;
    /**
     * 出发实际时间
     */
    private String FlightDeptimeDate;
    /**
     * 到达实际时间
     */
    private String FlightArrtimeDate;
    /**
     * 航班状态
     */
    private String FlightState;
    /**
     * 机型
     */
    private String FlightHTerminal;
    /**
     * 航站
     */
    private String FlightTerminal;
    /**
     * 出发地时区
     */
    private String org_timezone;
    /**
     * 到达地时区
     */
    private String dst_timezone;
    /**
     * 出发城市
     */
    private String FlightDep;
    /**
     * 到达城市
     */
    private String FlightArr;
    /**
     * 出发地机场名称
     */
    private String FlightDepAirport;
    /**
     * 到达地机场名称
     */
    private String FlightArrAirport;

    /**
     * Leaves every field null, so each getter returns null until its setter runs.
     */
    public FlightStateInfo() {

    }

    /**
     * Takes the twenty values in field declaration order. All are Strings, so a misplaced
     * argument, such as the planned and actual times swapped, still compiles; callers must match
     * the order exactly.
     */
    public FlightStateInfo(String fcategory, String flightNo, String flightCompany, String flightDepcode, String flightArrcode, String flightDeptimePlanDate, String flightArrtimePlanDate, String flightDeptimeReadyDate, String flightArrtimeReadyDate, String flightDeptimeDate, String flightArrtimeDate, String flightState, String flightHTerminal, String flightTerminal, String org_timezone, String dst_timezone, String flightDep, String flightArr, String flightDepAirport, String flightArrAirport) {
        // fcategory, org_timezone and dst_timezone need this. because each parameter shares its
        // field's name. The other fields are capitalised while their parameters are lower-case, as
        // with FlightNo and flightNo, so the bare name on the left already means the field.
        this.fcategory = fcategory;
        FlightNo = flightNo;
        FlightCompany = flightCompany;
        FlightDepcode = flightDepcode;
        FlightArrcode = flightArrcode;
        FlightDeptimePlanDate = flightDeptimePlanDate;
        FlightArrtimePlanDate = flightArrtimePlanDate;
        FlightDeptimeReadyDate = flightDeptimeReadyDate;
        FlightArrtimeReadyDate = flightArrtimeReadyDate;
        FlightDeptimeDate = flightDeptimeDate;
        FlightArrtimeDate = flightArrtimeDate;
        FlightState = flightState;
        FlightHTerminal = flightHTerminal;
        FlightTerminal = flightTerminal;
        this.org_timezone = org_timezone;
        this.dst_timezone = dst_timezone;
        FlightDep = flightDep;
        FlightArr = flightArr;
        FlightDepAirport = flightDepAirport;
        FlightArrAirport = flightArrAirport;
    }

    /**
     * Bean introspection keeps the underscore and derives the property name dst_timezone from this
     * getter, while getFlightNo yields flightNo rather than the field name FlightNo.
     */
    public String getDst_timezone() {
        return dst_timezone;
    }

    public String getFcategory() {
        return fcategory;
    }

    public String getFlightArr() {
        return FlightArr;
    }

    public String getFlightArrAirport() {
        return FlightArrAirport;
    }

    public String getFlightArrcode() {
        return FlightArrcode;
    }

    public String getFlightArrtimeDate() {
        return FlightArrtimeDate;
    }

    public String getFlightArrtimePlanDate() {
        return FlightArrtimePlanDate;
    }

    /**
     * The estimated times may be empty per their field notes, so code comparing them with the
     * planned times must handle empty or null.
     */
    public String getFlightArrtimeReadyDate() {
        return FlightArrtimeReadyDate;
    }

    public String getFlightCompany() {
        return FlightCompany;
    }

    public String getFlightDep() {
        return FlightDep;
    }

    public String getFlightDepAirport() {
        return FlightDepAirport;
    }

    public String getFlightDepcode() {
        return FlightDepcode;
    }

    /**
     * This actual time sits beside separate planned and estimated departure times, and nothing
     * here keeps the three consistent.
     */
    public String getFlightDeptimeDate() {
        return FlightDeptimeDate;
    }

    public String getFlightDeptimePlanDate() {
        return FlightDeptimePlanDate;
    }

    public String getFlightDeptimeReadyDate() {
        return FlightDeptimeReadyDate;
    }

    public String getFlightHTerminal() {
        return FlightHTerminal;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public String getFlightState() {
        return FlightState;
    }

    public String getFlightTerminal() {
        return FlightTerminal;
    }

    /**
     * The time zone is raw text. No code here uses it to shift the planned or actual times, so
     * those stay in whatever zone the source gave.
     */
    public String getOrg_timezone() {
        return org_timezone;
    }

    public void setDst_timezone(String dst_timezone) {
        this.dst_timezone = dst_timezone;
    }

    public void setFcategory(String fcategory) {
        this.fcategory = fcategory;
    }

    /**
     * Assigns without this. because the lower-case parameter does not shadow the capitalised
     * field. Renaming the parameter to match the field would turn this into a self-assignment that
     * leaves the field unchanged.
     */
    public void setFlightArr(String flightArr) {
        FlightArr = flightArr;
    }

    public void setFlightArrAirport(String flightArrAirport) {
        FlightArrAirport = flightArrAirport;
    }

    public void setFlightArrcode(String flightArrcode) {
        FlightArrcode = flightArrcode;
    }

    public void setFlightArrtimeDate(String flightArrtimeDate) {
        FlightArrtimeDate = flightArrtimeDate;
    }

    public void setFlightArrtimePlanDate(String flightArrtimePlanDate) {
        FlightArrtimePlanDate = flightArrtimePlanDate;
    }

    public void setFlightArrtimeReadyDate(String flightArrtimeReadyDate) {
        FlightArrtimeReadyDate = flightArrtimeReadyDate;
    }

    public void setFlightCompany(String flightCompany) {
        FlightCompany = flightCompany;
    }

    public void setFlightDep(String flightDep) {
        FlightDep = flightDep;
    }

    public void setFlightDepAirport(String flightDepAirport) {
        FlightDepAirport = flightDepAirport;
    }

    public void setFlightDepcode(String flightDepcode) {
        FlightDepcode = flightDepcode;
    }

    public void setFlightDeptimeDate(String flightDeptimeDate) {
        FlightDeptimeDate = flightDeptimeDate;
    }

    public void setFlightDeptimePlanDate(String flightDeptimePlanDate) {
        FlightDeptimePlanDate = flightDeptimePlanDate;
    }

    public void setFlightDeptimeReadyDate(String flightDeptimeReadyDate) {
        FlightDeptimeReadyDate = flightDeptimeReadyDate;
    }

    public void setFlightHTerminal(String flightHTerminal) {
        FlightHTerminal = flightHTerminal;
    }

    public void setFlightNo(String flightNo) {
        FlightNo = flightNo;
    }

    public void setFlightState(String flightState) {
        FlightState = flightState;
    }

    public void setFlightTerminal(String flightTerminal) {
        FlightTerminal = flightTerminal;
    }

    public void setOrg_timezone(String org_timezone) {
        this.org_timezone = org_timezone;
    }

    @Override
    public String toString() {
        // Prints all twenty fields in declaration order, each in single quotes, so a null field
        // shows as 'null' and cannot be told apart from the text null.
        return "FlightStateInfo{" +
                "fcategory='" + fcategory + '\'' +
                ", FlightNo='" + FlightNo + '\'' +
                ", FlightCompany='" + FlightCompany + '\'' +
                ", FlightDepcode='" + FlightDepcode + '\'' +
                ", FlightArrcode='" + FlightArrcode + '\'' +
                ", FlightDeptimePlanDate='" + FlightDeptimePlanDate + '\'' +
                ", FlightArrtimePlanDate='" + FlightArrtimePlanDate + '\'' +
                ", FlightDeptimeReadyDate='" + FlightDeptimeReadyDate + '\'' +
                ", FlightArrtimeReadyDate='" + FlightArrtimeReadyDate + '\'' +
                ", FlightDeptimeDate='" + FlightDeptimeDate + '\'' +
                ", FlightArrtimeDate='" + FlightArrtimeDate + '\'' +
                ", FlightState='" + FlightState + '\'' +
                ", FlightHTerminal='" + FlightHTerminal + '\'' +
                ", FlightTerminal='" + FlightTerminal + '\'' +
                ", org_timezone='" + org_timezone + '\'' +
                ", dst_timezone='" + dst_timezone + '\'' +
                ", FlightDep='" + FlightDep + '\'' +
                ", FlightArr='" + FlightArr + '\'' +
                ", FlightDepAirport='" + FlightDepAirport + '\'' +
                ", FlightArrAirport='" + FlightArrAirport + '\'' +
                '}';
    }
}
