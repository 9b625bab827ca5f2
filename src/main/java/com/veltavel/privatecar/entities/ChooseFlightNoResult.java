/*
 * Holds a result string, an errmsg string and one nested FlightInfo whose twelve string fields are
 * read and written only through plain getters and setters. Nothing is computed or checked: each
 * field stays null until its setter runs, and each getter returns exactly the reference last
 * stored. Only FlightInfo implements Serializable; the outer holder does not.
 */
package com.veltavel.privatecar.entities;

import java.io.Serializable;

public class ChooseFlightNoResult {
    /**
     * The single FlightInfo this holder exposes. getData returns this same object, so changes made
     * through it are seen by every other reference to it.
     */
    private FlightInfo data;

    /**
     * Kept as raw text; no comparison or parsing of result or errmsg happens here.
     */
    private String result;
    private String errmsg;

    public FlightInfo getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getResult() {
        return result;
    }

    public void setData(FlightInfo data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Static, so it can be created without a ChooseFlightNoResult instance. Serializable covers
     * only its own fields, all of which are String.
     */
    public static class FlightInfo implements Serializable{
        private String hTerminal;

        private String airportId;
        private String state;
        private String locationLa;
        private String location;
        private String arrCode;
        private String depCode;
        private String locationLo;
        private String returnCode;
        /**
         * arrDate and planDate are plain strings with no parsing, so any date format received is
         * kept as given.
         */
        private String arrDate;
        private String planDate;
        private String airportName;

        public String getAirportId() {
            return airportId;
        }

        public String getAirportName() {
            return airportName;
        }

        public String getArrCode() {
            return arrCode;
        }

        public String getArrDate() {
            return arrDate;
        }

        public String getDepCode() {
            return depCode;
        }

        public String getLocation() {
            return location;
        }

        public String getLocationLa() {
            return locationLa;
        }

        public String getLocationLo() {
            return locationLo;
        }

        public String getPlanDate() {
            return planDate;
        }

        public String getReturnCode() {
            return returnCode;
        }

        public String getState() {
            return state;
        }

        /**
         * The accessor names keep the field's lowercase h, giving gethTerminal and sethTerminal
         * rather than a capitalized form.
         */
        public String gethTerminal() {
            return hTerminal;
        }

        public void setAirportId(String airportId) {
            this.airportId = airportId;
        }

        public void setAirportName(String airportName) {
            this.airportName = airportName;
        }

        public void setArrCode(String arrCode) {
            this.arrCode = arrCode;
        }

        public void setArrDate(String arrDate) {
            this.arrDate = arrDate;
        }

        public void setDepCode(String depCode) {
            this.depCode = depCode;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setLocationLa(String locationLa) {
            this.locationLa = locationLa;
        }

        public void setLocationLo(String locationLo) {
            this.locationLo = locationLo;
        }

        public void setPlanDate(String planDate) {
            this.planDate = planDate;
        }

        public void setReturnCode(String returnCode) {
            this.returnCode = returnCode;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void sethTerminal(String hTerminal) {
            this.hTerminal = hTerminal;
        }
    }
}
