/*
 * Carries the fields of a train search request on top of BaseParamEntity: each end of the trip is
 * given twice, as a station code and as a display name, plus the travel date. Every value is a
 * plain string; nothing here checks that a code matches its name or that the date keeps its
 * format.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Train search request: departure and arrival station names and codes and the travel date
 * (yyyy-MM-dd).
 */
public class TrainSearchEntity extends BaseParamEntity {
    /**
     * Each code field is paired with the *_name field that follows it; the two are set separately
     * and can disagree.
     */
    private String from_station;
    private String from_station_name;
    private String to_station;
    private String to_station_name;
    /**
     * Stored as given; no date parsing happens here.
     */
    private String train_date;

    public String getFrom_station() {
        return from_station;
    }

    public String getFrom_station_name() {
        return from_station_name;
    }

    public String getTo_station() {
        return to_station;
    }

    public String getTo_station_name() {
        return to_station_name;
    }

    public String getTrain_date() {
        return train_date;
    }

    public void setFrom_station(String from_station) {
        this.from_station = from_station;
    }

    public void setFrom_station_name(String from_station_name) {
        this.from_station_name = from_station_name;
    }

    public void setTo_station(String to_station) {
        this.to_station = to_station;
    }

    public void setTo_station_name(String to_station_name) {
        this.to_station_name = to_station_name;
    }

    public void setTrain_date(String train_date) {
        this.train_date = train_date;
    }
}
