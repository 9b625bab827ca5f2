/*
 * Carries the values of one meeting request form as string properties with plain getters and
 * setters, on top of what the base parameter class supplies. Every field starts as an empty
 * string, so a getter returns "" rather than null until its setter runs, though a setter can still
 * store null. Headcount and budget are kept as text here, while the order detail result types them
 * as ints, so code moving values between the two must convert them.
 */
package com.veltavel.meeting.entity;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * No setter validates, trims or converts its argument; each stores the value exactly as given.
 */
public class MeetingCommitEntity extends BaseParamEntity {


    /**
     * 会议城市name
     */
    private String meeting_cityname = "";
    /**
     * 会议日期
     */
    private String meeting_strdate = "";
    /**
     * 会议结束日期
     */
    private String meeting_enddate = "";
    /**
     * 会议人数
     */
    private String meeting_number = "";
    /**
     * 预计预算
     */
    private String meeting_budget = "";
    /**
     * 其他要求
     */
    private String meeting_demand = "";
    /**
     * 联系人
     */
    private String meeting_linkman = "";
    /**
     * 联系电话
     */
    private String meeting_linktelephone = "";

    public String getMeeting_cityname() {
        return this.meeting_cityname;
    }

    public void setMeeting_cityname(String meeting_cityname) {
        this.meeting_cityname = meeting_cityname;
    }

    /**
     * Start and end dates are free-form strings; nothing here checks their format or that the end
     * date falls after the start date.
     */
    public String getMeeting_strdate() {
        return this.meeting_strdate;
    }

    public void setMeeting_strdate(String meeting_strdate) {
        this.meeting_strdate = meeting_strdate;
    }

    public String getMeeting_enddate() {
        return this.meeting_enddate;
    }

    public void setMeeting_enddate(String meeting_enddate) {
        this.meeting_enddate = meeting_enddate;
    }

    public String getMeeting_number() {
        return this.meeting_number;
    }

    public void setMeeting_number(String meeting_number) {
        this.meeting_number = meeting_number;
    }

    public String getMeeting_budget() {
        return this.meeting_budget;
    }

    public void setMeeting_budget(String meeting_budget) {
        this.meeting_budget = meeting_budget;
    }

    public String getMeeting_demand() {
        return this.meeting_demand;
    }

    public void setMeeting_demand(String meeting_demand) {
        this.meeting_demand = meeting_demand;
    }

    public String getMeeting_linkman() {
        return this.meeting_linkman;
    }

    public void setMeeting_linkman(String meeting_linkman) {
        this.meeting_linkman = meeting_linkman;
    }

    public String getMeeting_linktelephone() {
        return this.meeting_linktelephone;
    }

    public void setMeeting_linktelephone(String meeting_linktelephone) {
        this.meeting_linktelephone = meeting_linktelephone;
    }
}
