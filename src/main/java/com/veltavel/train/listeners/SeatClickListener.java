/*
 * Callback that receives the clicked seat's SeatChildEntity and the TextView that shows it.
 */
package com.veltavel.train.listeners;

import android.widget.TextView;

import com.veltavel.train.entities.SeatChildEntity;

public interface SeatClickListener {
    void onSeatClick(SeatChildEntity seat, TextView textView);
}
