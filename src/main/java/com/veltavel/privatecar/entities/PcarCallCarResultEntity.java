/*
 * Models a call-car response: an int error number, an error message, and a data part holding the
 * created order and its price. Unlike most entities in this package it is not Serializable. The
 * nested classes are inner, not static, so each DataEntity needs an enclosing result and each
 * OrderEntity or PriceEntity an enclosing DataEntity. Getters return fields as set; unset numbers
 * read as 0 or 0.0, unset objects and strings as null.
 */
package com.veltavel.privatecar.entities;

/**
 * Describe:叫车返回结果实体；
 */
public class PcarCallCarResultEntity {
    /**
     * Defaults to 0 when never set, so an unset value cannot be told apart from a response that
     * carried 0.
     */
    private int errno;
    private String errmsg;
    /**
     * May be null; callers should check it before reaching into order or price.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * Pairs the order with its price; either may be null on its own.
     */
    public class DataEntity {

        private OrderEntity order;
        private PriceEntity price;

        public OrderEntity getOrder() {
            return order;
        }

        public PriceEntity getPrice() {
            return price;
        }

        public void setOrder(OrderEntity order) {
            this.order = order;
        }

        public void setPrice(PriceEntity price) {
            this.price = price;
        }

        /**
         * Order as returned. Coordinates are mixed: flat, flng, clat, clng, tlat and tlng are
         * doubles, while dlat and dlng are Strings, so using them together needs parsing, and a
         * missing double reads as 0.0 rather than null.
         */
        public class OrderEntity {

            private double flng;
            /**
             * driver_num, driver_card and driver_phone are strings, so leading zeros and symbols
             * in them are kept.
             */
            private String driver_num;
            private String driver_car_type;
            private String driver_card;
            private double flat;
            private double clng;
            private String  require_level;
            private String  dlng;
            private double clat;
            private double tlat;
            private String  id;
            private String end_name;
            private String  start_name;
            private String driver_name;
            private String driver_phone;
            /**
             * city and type are ints, so an absent value reads as 0 and cannot be told apart from
             * an actual 0.
             */
            private int city;
            private double tlng;
            /**
             * status, require_level and strive_level are strings with no allowed values defined
             * here.
             */
            private String status;
            /**
             * departure_time is kept as text and not parsed into a date here.
             */
            private String departure_time;
            /**
             * extra_info is one string; any structure inside it is left to the caller.
             */
            private String extra_info;
            private String dlat;
            private String strive_level;
            private String passenger_phone;
            private int type;

            public int getCity() {
                return city;
            }

            public double getClat() {
                return clat;
            }

            public double getClng() {
                return clng;
            }

            public String getDeparture_time() {
                return departure_time;
            }

            public String getDlat() {
                return dlat;
            }

            public String getDlng() {
                return dlng;
            }

            public String getDriver_car_type() {
                return driver_car_type;
            }

            public String getDriver_card() {
                return driver_card;
            }

            public String getDriver_name() {
                return driver_name;
            }

            public String getDriver_num() {
                return driver_num;
            }

            public String getDriver_phone() {
                return driver_phone;
            }

            public String getEnd_name() {
                return end_name;
            }

            public String getExtra_info() {
                return extra_info;
            }

            public double getFlat() {
                return flat;
            }

            public double getFlng() {
                return flng;
            }

            public String getId() {
                return id;
            }

            public String getPassenger_phone() {
                return passenger_phone;
            }

            public String getRequire_level() {
                return require_level;
            }

            public String getStart_name() {
                return start_name;
            }

            public String getStatus() {
                return status;
            }

            public String getStrive_level() {
                return strive_level;
            }

            public double getTlat() {
                return tlat;
            }

            public double getTlng() {
                return tlng;
            }

            public int getType() {
                return type;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public void setClat(double clat) {
                this.clat = clat;
            }

            public void setClng(double clng) {
                this.clng = clng;
            }

            public void setDeparture_time(String departure_time) {
                this.departure_time = departure_time;
            }

            /**
             * setDlat and setDlng take Strings while the neighbouring setFlat and setFlng take
             * doubles; a caller holding a number must convert it to text first.
             */
            public void setDlat(String dlat) {
                this.dlat = dlat;
            }

            public void setDlng(String dlng) {
                this.dlng = dlng;
            }

            public void setDriver_car_type(String driver_car_type) {
                this.driver_car_type = driver_car_type;
            }

            public void setDriver_card(String driver_card) {
                this.driver_card = driver_card;
            }

            public void setDriver_name(String driver_name) {
                this.driver_name = driver_name;
            }

            public void setDriver_num(String driver_num) {
                this.driver_num = driver_num;
            }

            public void setDriver_phone(String driver_phone) {
                this.driver_phone = driver_phone;
            }

            public void setEnd_name(String end_name) {
                this.end_name = end_name;
            }

            public void setExtra_info(String extra_info) {
                this.extra_info = extra_info;
            }

            public void setFlat(double flat) {
                this.flat = flat;
            }

            public void setFlng(double flng) {
                this.flng = flng;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPassenger_phone(String passenger_phone) {
                this.passenger_phone = passenger_phone;
            }

            public void setRequire_level(String require_level) {
                this.require_level = require_level;
            }

            public void setStart_name(String start_name) {
                this.start_name = start_name;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStrive_level(String strive_level) {
                this.strive_level = strive_level;
            }

            public void setTlat(double tlat) {
                this.tlat = tlat;
            }

            public void setTlng(double tlng) {
                this.tlng = tlng;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Holds only the total price, as text; a caller must parse it before any arithmetic and
         * handle null when no price was set.
         */
        public class PriceEntity {

            private String total_price;

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

        }
    }
}
