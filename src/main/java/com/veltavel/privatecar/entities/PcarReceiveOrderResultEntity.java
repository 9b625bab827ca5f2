/*
 * Holds a parsed order-result response as a three-level object tree. The outer object carries an
 * int error number and a message, its data holds one order and one price, and each level has plain
 * getters and setters with no logic or validation. A caller fills the tree and then walks it, for
 * example result.getData().getOrder() or getPrice(). Every reference starts null and every number
 * starts at zero, so data, order and price must be checked before they are dereferenced.
 */
package com.veltavel.privatecar.entities;

public class PcarReceiveOrderResultEntity {

    /**
     * errno is a primitive int, so a value that was never set reads as 0 and looks the same as an
     * explicit 0; success checks must allow for that.
     */
    private int errno;
    private String errmsg;

    /**
     * data stays null until setData is called, so getData().getOrder() throws NullPointerException
     * on a result whose data was never filled.
     */
    private DataEntity data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * DataEntity is a non-static inner class, so each instance is bound to an enclosing
     * PcarReceiveOrderResultEntity. From outside it can only be created as outerInstance.new
     * DataEntity(); a plain new DataEntity() does not compile there, and its implicit constructor
     * takes the outer instance as a parameter.
     */
    public class DataEntity {

        /**
         * order and price are independent references; filling one leaves the other null.
         */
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
         * OrderEntity is also a non-static inner class, nested inside DataEntity. Creating one
         * needs a DataEntity instance (dataInstance.new OrderEntity()), which in turn needs an
         * outer result instance.
         */
        public class OrderEntity {
            private String id;
            private String city;
            /**
             * dlat and dlng are primitive doubles that default to 0.0. The other coordinate-style
             * fields below (flat, flng, tlat, tlng, clat, clng) are Strings that default to null,
             * so the two groups need different checks for a missing value, and the String ones
             * must be parsed before any arithmetic.
             */
            private double dlat;
            private double dlng;
            /**
             * Field and accessor names keep their underscores, so under JavaBeans naming
             * getDriver_num maps to the property driver_num. Renaming a field or an accessor
             * changes the property name that any name-based mapper sees.
             */
            private String driver_num;
            private String driver_name;
            private String driver_phone;
            private String driver_card;
            private String type;
            /**
             * type and status are free Strings. No set of allowed values is enforced here, and
             * both are null if never set.
             */
            private String status;
            private String start_address;
            private String start_name;
            private String end_address;
            private String end_name;
            /**
             * departure_time is kept as raw text; this class does no date parsing or format check.
             */
            private String departure_time;
            private String flat;
            private String flng;
            private String tlat;
            private String tlng;
            private String clat;
            private String clng;
            private String driver_car_type;
            private String extra_info;
            private String strive_level;
            private String require_level;
            private String passenger_phone;

            public String getId() {
                return id;
            }

            public String getCity() {
                return city;
            }

            public double getDlat() {
                return dlat;
            }

            public double getDlng() {
                return dlng;
            }

            public String getDriver_num() {
                return driver_num;
            }

            public String getDriver_name() {
                return driver_name;
            }

            public String getDriver_phone() {
                return driver_phone;
            }

            public String getDriver_card() {
                return driver_card;
            }

            public String getType() {
                return type;
            }

            public String getStatus() {
                return status;
            }

            public String getStart_address() {
                return start_address;
            }

            public String getStart_name() {
                return start_name;
            }

            public String getEnd_address() {
                return end_address;
            }

            public String getEnd_name() {
                return end_name;
            }

            public String getDeparture_time() {
                return departure_time;
            }

            public String getFlat() {
                return flat;
            }

            public String getFlng() {
                return flng;
            }

            public String getTlat() {
                return tlat;
            }

            public String getTlng() {
                return tlng;
            }

            public String getClat() {
                return clat;
            }

            public String getClng() {
                return clng;
            }

            public String getDriver_car_type() {
                return driver_car_type;
            }

            public String getExtra_info() {
                return extra_info;
            }

            public String getStrive_level() {
                return strive_level;
            }

            public String getRequire_level() {
                return require_level;
            }

            public String getPassenger_phone() {
                return passenger_phone;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDlat(double dlat) {
                this.dlat = dlat;
            }

            public void setDlng(double dlng) {
                this.dlng = dlng;
            }

            public void setDriver_num(String driver_num) {
                this.driver_num = driver_num;
            }

            public void setDriver_name(String driver_name) {
                this.driver_name = driver_name;
            }

            public void setDriver_phone(String driver_phone) {
                this.driver_phone = driver_phone;
            }

            public void setDriver_card(String driver_card) {
                this.driver_card = driver_card;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStart_address(String start_address) {
                this.start_address = start_address;
            }

            public void setStart_name(String start_name) {
                this.start_name = start_name;
            }

            public void setEnd_address(String end_address) {
                this.end_address = end_address;
            }

            public void setEnd_name(String end_name) {
                this.end_name = end_name;
            }

            public void setDeparture_time(String departure_time) {
                this.departure_time = departure_time;
            }

            public void setFlat(String flat) {
                this.flat = flat;
            }

            public void setFlng(String flng) {
                this.flng = flng;
            }

            public void setTlat(String tlat) {
                this.tlat = tlat;
            }

            public void setTlng(String tlng) {
                this.tlng = tlng;
            }

            public void setClat(String clat) {
                this.clat = clat;
            }

            public void setClng(String clng) {
                this.clng = clng;
            }

            public void setDriver_car_type(String driver_car_type) {
                this.driver_car_type = driver_car_type;
            }

            public void setExtra_info(String extra_info) {
                this.extra_info = extra_info;
            }

            public void setStrive_level(String strive_level) {
                this.strive_level = strive_level;
            }

            public void setRequire_level(String require_level) {
                this.require_level = require_level;
            }

            public void setPassenger_phone(String passenger_phone) {
                this.passenger_phone = passenger_phone;
            }
        }

        /**
         * PriceEntity, also a non-static inner class of DataEntity, holds only total_price as a
         * String. A caller must parse it, for example with new BigDecimal(total_price), before
         * doing sums, and must handle null when no price was set.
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
