/*
 * Groups the parameters of a fee-centre list query: user name, trip type, start date and the two
 * cities, each held as an unchecked string on top of BaseParamEntity.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * 专线的费用中心列表对象
 */
public class ZXRCFeeCenterEntity extends BaseParamEntity {
    /**
     * 用户名称
     */
    private String username;
    /**
     * 航程类型S单程D往返
     * */
    private String sailtype;
    /**
     * 单程时当前出发日期与当前查询日期保持一致
     * 往返时当前查询日期可能为出发日期或者返回日期，出发日期不填代表查往返，填代表查返程日期
     * */
    private String startdate;
    /**
     * 出发城市
     * */
    private String fromcity;
    /**
     * 到达城市
     * */
    private String tocity;

    public String getFromcity() {
        return fromcity;
    }

    /**
     * Returns the raw trip type; nothing here rejects values other than S and D.
     */
    public String getSailtype() {
        return sailtype;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getTocity() {
        return tocity;
    }

    public String getUsername() {
        return username;
    }

    public void setFromcity(String fromcity) {
        this.fromcity = fromcity;
    }

    public void setSailtype(String sailtype) {
        this.sailtype = sailtype;
    }

    /**
     * Stored with no date parsing or format check. Per the field note, an empty versus a filled
     * value changes what a round-trip query means, so callers should not fill it by default.
     */
    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setTocity(String tocity) {
        this.tocity = tocity;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Does not call super.toString(), so nothing from BaseParamEntity appears, and the fields
        // are printed in an order different from their declarations.
        return "ZXRCFeeCenterEntity{" +
                "username='" + username + '\'' +
                ", startdate='" + startdate + '\'' +
                ", fromcity='" + fromcity + '\'' +
                ", tocity='" + tocity + '\'' +
                ", sailtype='" + sailtype + '\'' +
                '}';
    }
}
