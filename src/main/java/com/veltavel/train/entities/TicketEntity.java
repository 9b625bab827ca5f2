/*
 * Describes one seat option as a serializable record of a code, a name, an available count and a
 * price.
 */
package com.veltavel.train.entities;

import java.io.Serializable;

public class TicketEntity implements Serializable {
    private String seat_code;
    private String seat_name;
    private String seat_num;
    /**
     * A primitive double, so an unset price reads as 0.0 and cannot be told apart from a real
     * zero; seat_num, by contrast, is text and reads null when unset.
     */
    private double seat_price;

    public String getSeat_code() {
        return this.seat_code;
    }

    public String getSeat_name() {
        return this.seat_name;
    }

    public String getSeat_num() {
        return this.seat_num;
    }

    public double getSeat_price() {
        return this.seat_price;
    }

    public void setSeat_code(String str) {
        this.seat_code = str;
    }

    public void setSeat_name(String str) {
        this.seat_name = str;
    }

    public void setSeat_num(String str) {
        this.seat_num = str;
    }

    public void setSeat_price(double d) {
        this.seat_price = d;
    }

}
