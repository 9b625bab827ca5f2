package com.veltavel.privatecar.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Airports of a city from the car service: result "0" on success, then the city id and its
 * airports. Passed between screens in Intents, so every level is Serializable.
 */
public class TransferChooseAddrResult implements Serializable {
    /**
     * Text, not a number: success is the string "0", so compare with equals.
     */
    private String result;
    private String msg;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The city the airports belong to and the airport list.
     */
    public static class DataBean implements Serializable {
        /**
         * Stays 0 when the reply leaves the city id out.
         */
        private int cityId;
        /**
         * Starts as an empty list, so a reply without airports yields an empty list rather than
         * null, unless null is set.
         */
        private List<AirportsBean> airports = new ArrayList<AirportsBean>();

        public int getCityId() {
            return cityId;
        }

        public List<AirportsBean> getAirports() {
            return airports;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setAirports(List<AirportsBean> airports) {
            this.airports = airports;
        }

        /**
         * One airport: its name and coordinates (as text, sent on unchanged in requests).
         */
        public static class AirportsBean implements Serializable {
            private String airportName;
            /**
             * No parsing here; a caller that needs numbers must parse them and handle a malformed
             * value itself.
             */
            private String latitude;
            private String longitude;

            public String getAirportName() {
                return airportName;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setAirportName(String airportName) {
                this.airportName = airportName;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }
        }
    }
}
