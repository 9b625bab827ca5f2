package com.veltavel.commen.entities;

import java.io.Serializable;

/**
 * The JSON extras of a push notification: the message text and the order it is about.
 */
public class JSonEntity implements Serializable {

    /**
     * Field names must match the JSON keys of the push extras for parsing to fill them.
     */
    private String msg;
    /**
     * The order the notification is about.
     */
    private String orderno;
    private String type;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
