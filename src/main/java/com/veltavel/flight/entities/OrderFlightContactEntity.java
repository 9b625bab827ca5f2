/*
 * Wraps a list of FlightContactEntity that starts empty; setList swaps in the caller's list, and
 * getList returns that same list object.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderFlightContactEntity implements Serializable {
    private List<FlightContactEntity> list = new ArrayList<FlightContactEntity>();

    public List<FlightContactEntity> getList() {
        return list;
    }

    public void setList(List<FlightContactEntity> list) {
        this.list = list;
    }
}
