/*
 * Holds a result as two arrays, dt of FlightStateInfo and gz of AttentionedFlightEntity. The
 * constructor and setters keep the caller's array references, so later changes to those arrays
 * show through here.
 */
package com.veltavel.flightstatus.entities;

import com.veltavel.commen.entities.BaseResult;

import java.util.Arrays;

/**
 * 已经关注的航班实体类
 * <p>
 */
public class AttentionFlightEntity extends BaseResult {
    /**
     * Package-private, so classes in this package can read or replace the arrays directly without
     * the accessors.
     */
    FlightStateInfo[] dt;         // 关注航班信息集合
    AttentionedFlightEntity[] gz; // 已关注航班集合

    public AttentionFlightEntity() {
    }

    public AttentionFlightEntity(FlightStateInfo[] dt, AttentionedFlightEntity[] gz) {
        this.dt = dt;
        this.gz = gz;
    }

    public FlightStateInfo[] getDt() {
        return dt;
    }

    public AttentionedFlightEntity[] getGz() {
        return gz;
    }

    public void setDt(FlightStateInfo[] dt) {
        this.dt = dt;
    }

    public void setGz(AttentionedFlightEntity[] gz) {
        this.gz = gz;
    }

    /**
     * Arrays.toString prints each element through its own toString, and prints null for an absent
     * array.
     */
    @Override
    public String toString() {
        return "AttentionFlightEntity{" +
                "dt=" + Arrays.toString(dt) +
                ", gz=" + Arrays.toString(gz) +
                '}';
    }
}
