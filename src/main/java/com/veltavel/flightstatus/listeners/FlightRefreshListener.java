/*
 * Single-method callback that passes one boolean flag to onRefresh.
 */
package com.veltavel.flightstatus.listeners;

public interface FlightRefreshListener {

    void onRefresh(boolean flag);
}
