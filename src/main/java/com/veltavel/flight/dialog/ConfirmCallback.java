/*
 * Callback with no arguments that FlightHelper runs when a booking choice goes ahead.
 */
package com.veltavel.flight.dialog;

public interface ConfirmCallback {
    public void onConfirm();
}
