/*
 * RecyclerView adapter with one row per SeatEntity. onCreateViewHolder and onBindViewHolder hand
 * off to typed helpers: one inflates seat_item_layout into a SeatViewHolder, and the other binds
 * the row's seat with the shared click listener.
 */
package com.veltavel.train.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltavel.R;
import com.veltavel.train.entities.SeatEntity;
import com.veltavel.train.listeners.SeatClickListener;

import java.util.ArrayList;
import java.util.List;

public class SeatAdapter extends RecyclerView.Adapter{
    private Context context;
    private LayoutInflater inflater;
    private List<SeatEntity> seats;      //每一行的座位
    private SeatClickListener clickListener; // 座位点击事件的监听者

    public SeatAdapter(Context context) {
        this.context = context;
        // Starts empty, so getItemCount is 0 until setSeats is called.
        seats = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
    }

    public SeatViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.seat_item_layout, parent,false);
        return new SeatViewHolder(itemView);
    }

    public void bindSeatViewHolder(SeatViewHolder holder, int position) {
        holder.bind(seats.get(position), clickListener);
    }

    public void setClickListener(SeatClickListener clickListener) {
        // The listener is handed out at bind time, so rows already bound keep the old one until
        // they are bound again.
        this.clickListener = clickListener;
    }

    /**
     * 设置座位
     * @param seats 每一行的座位
     */
    public void setSeats(List<SeatEntity> seats) {
        // The list is kept by reference and every row is rebound; a null list would make
        // getItemCount throw.
        this.seats = seats;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return seats.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SeatViewHolder instances.
        bindSeatViewHolder((SeatViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent,viewType);
    }

}
