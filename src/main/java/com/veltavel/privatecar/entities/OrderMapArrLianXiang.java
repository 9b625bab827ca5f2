package com.veltavel.privatecar.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Address suggestions (联想) of the car API for typed text: errno 0 on success, the places under
 * data.place_data.
 */
public class OrderMapArrLianXiang {
    /**
     * An int errno, not the code field of BaseResult replies, since this class does not extend
     * BaseResult.
     */
    private int errno;
    private String errmsg;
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
     * Holds the suggested places.
     */
    public static class DataEntity {
        /**
         * Starts as an empty list, so a new DataEntity has no suggestions rather than null.
         */
        private List<Place_dataEntity> place_data = new ArrayList<Place_dataEntity>();

        public List<Place_dataEntity> getPlace_data() {
            return place_data;
        }

        public void setPlace_data(List<Place_dataEntity> place_data) {
            this.place_data = place_data;
        }
    }
}
