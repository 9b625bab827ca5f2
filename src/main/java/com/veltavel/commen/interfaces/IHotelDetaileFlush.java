/*
 * Declares one no-argument flushData method with no return value.
 */
package com.veltavel.commen.interfaces;

public interface IHotelDetaileFlush {
    public void flushData();
}
