/*
 * Holds a query result as two Lists: dt of FlightStateInfo and gzlb of FlightStateGZEntity follow
 * entries. Java serialization of this object also writes both lists, so it succeeds only when the
 * list objects and their elements are serializable.
 */
package com.veltavel.flightstatus.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

public class FlightStateInfoNewEntity extends BaseResult implements Serializable {
    List<FlightStateInfo> dt;  // 航班星级查询返回航班实体集合
    List<FlightStateGZEntity> gzlb;     // 关注列表

    public FlightStateInfoNewEntity() {
    }

    public FlightStateInfoNewEntity(List<FlightStateInfo> dt, List<FlightStateGZEntity> gzlb) {
        this.dt = dt;
        this.gzlb = gzlb;
    }

    public List<FlightStateInfo> getDt() {
        return dt;
    }

    public List<FlightStateGZEntity> getGzlb() {
        return gzlb;
    }

    public void setDt(List<FlightStateInfo> dt) {
        this.dt = dt;
    }

    public void setGzlb(List<FlightStateGZEntity> gzlb) {
        this.gzlb = gzlb;
    }

    /**
     * List.toString prints each element through its own toString, e.g. [FlightStateGZEntity{...}].
     * A null list prints as null.
     */
    @Override
    public String toString() {
        return "FlightStateInfoNewEntity{" +
                "dt=" + dt +
                ", gzlb=" + gzlb +
                '}';
    }
}
