package com.veltavel.meeting.entity;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request body of the meeting order list: one page of the user's meeting orders. Page index
 * (1-based) and page size travel as strings.
 */
public class MeetingListEntity extends BaseParamEntity {

    /**
     * Strings, so the next page comes from parsing pageindex, adding one and formatting back: "1"
     * becomes "2".
     */
    private String pageindex;
    private String pagesize;

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
