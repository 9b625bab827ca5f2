/*
 * Holds an order status, an order id and a nested MsgEntity with driver and car details, all
 * strings. The class has no base class and does not implement Serializable. Every field is null
 * until it is set.
 */
package com.veltavel.commen.entities;

/**
 * 推送信息结果
 */
public class PushResult {
    private String orderst;
    private MsgEntity msg;
    private String orderid;

    public MsgEntity getMsg() {
        return msg;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getOrderst() {
        return orderst;
    }

    public void setMsg(MsgEntity msg) {
        this.msg = msg;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrderst(String orderst) {
        this.orderst = orderst;
    }

    /**
     * Static, so an instance exists on its own, without an enclosing PushResult, and can be
     * created directly.
     */
    public static class MsgEntity {
        /**
         * Underscore field names are kept as declared, and the accessors mirror them, e.g.
         * getDriver_phone.
         */
        private String driver_phone;
        /**
         * order_status sits beside the outer orderst. They are separate fields, and nothing here
         * keeps them equal.
         */
        private String order_status;
        private String car_name;
        private String car_num;
        private String driver;

        public String getCar_name() {
            return car_name;
        }

        public String getCar_num() {
            return car_num;
        }

        public String getDriver() {
            return driver;
        }

        public String getDriver_phone() {
            return driver_phone;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        public void setCar_num(String car_num) {
            this.car_num = car_num;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public void setDriver_phone(String driver_phone) {
            this.driver_phone = driver_phone;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }
    }
}
