package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Booking-check request sent before the order form: the search GUID, the chosen seat's price and
 * the departure date; the reply (TrainContactResEntity) carries the required contacts and the
 * service fee.
 */
public class TrainContactReqEntity extends BaseParamEntity {
    /**
     * GUID from the search reply; it ties this check to that search result.
     */
    private String guidsearch;
    /**
     * Price and date are text; no format is checked here, so they are sent as the caller sets
     * them.
     */
    private String ticketprice;
    private String departdate;

    public String getGuidsearch() {
        return guidsearch;
    }

    public String getTicketprice() {
        return ticketprice;
    }

    public String getDepartdate() {
        return departdate;
    }

    public void setGuidsearch(String guidsearch) {
        this.guidsearch = guidsearch;
    }

    public void setTicketprice(String ticketprice) {
        this.ticketprice = ticketprice;
    }

    public void setDepartdate(String departdate) {
        this.departdate = departdate;
    }
}
