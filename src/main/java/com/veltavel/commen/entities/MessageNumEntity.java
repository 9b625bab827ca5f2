package com.veltavel.commen.entities;

import java.io.Serializable;

/**
 * Reply of the message-count service: the number of unread messages (as text).
 * Also posted on the EventBus so the screens can update their badges.
 */
public class MessageNumEntity extends BaseResult implements Serializable {
    /**
     * A number as text; it may be null if the reply leaves it out.
     */
    private String totalcount;

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
