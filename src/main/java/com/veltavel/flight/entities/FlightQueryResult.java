package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * The flight search reply: the flights found and the search guid that later price queries refer to.
 */
public class FlightQueryResult extends BaseResult implements Serializable {

    /**
     * Null unless set; later price queries for these flights refer back to this search by it.
     */
    private String guid;
    /**
     * Null unless set; nothing here replaces a missing list with an empty one, so check before
     * iterating.
     */
    private List<FlightQueryEntity> item;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public List<FlightQueryEntity> getItem() {
        return item;
    }

    public void setItem(List<FlightQueryEntity> item) {
        this.item = item;
    }
}
