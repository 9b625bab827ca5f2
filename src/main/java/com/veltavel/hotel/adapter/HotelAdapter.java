package com.veltavel.hotel.adapter;

/**
 * Hotel service access held by HotelDetaileRoonStyleActivity (its hotelApi field). The screen
 * makes its own requests through HttpRequestHelper and calls nothing here, so the class has no
 * members.
 */
public class HotelAdapter {
}
