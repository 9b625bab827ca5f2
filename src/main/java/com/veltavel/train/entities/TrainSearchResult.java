/*
 * A search response holding a token String, a time String and a list of TicketListEntity beside
 * BaseResult's contents. Accessors only assign or return references, and the list field, which has
 * package access, starts null.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

public class TrainSearchResult extends BaseResult implements Serializable {

    List<TicketListEntity> TrainSearchList;
    private String guidsearch;
    private String servicetime;

    public String getGuidsearch() {
        return guidsearch;
    }

    /**
     * Named Servertime, yet reads and writes the servicetime field.
     */
    public String getServertime() {
        return servicetime;
    }

    public List<TicketListEntity> getTrainSearchList() {
        return TrainSearchList;
    }

    public void setGuidsearch(String guidsearch) {
        this.guidsearch = guidsearch;
    }

    public void setServertime(String servicetime) {
        this.servicetime = servicetime;
    }

    public void setTrainSearchList(List<TicketListEntity> TrainSearchList) {
        this.TrainSearchList = TrainSearchList;
    }
}
