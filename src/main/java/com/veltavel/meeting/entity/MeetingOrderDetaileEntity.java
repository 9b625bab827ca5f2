package com.veltavel.meeting.entity;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request body of one meeting order's detail, keyed by the order number.
 */
public class MeetingOrderDetaileEntity extends BaseParamEntity {

    /**
     * Order number of the meeting order whose detail is asked for.
     */
    private String orderno;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
