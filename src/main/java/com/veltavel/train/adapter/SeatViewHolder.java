/*
 * Holds one row of five seat TextViews. bind copies each of the row's five seat names into its
 * view and keeps the SeatEntity and the listener. The holder itself is the click listener for all
 * five views, and onClick maps the clicked view's id to the matching seat and forwards both to the
 * listener.
 */
package com.veltavel.train.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.train.entities.SeatEntity;
import com.veltavel.train.listeners.SeatClickListener;

public class SeatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView leftOne;
    private TextView leftTwo;
    private TextView leftThree;
    private TextView leftFour;
    private TextView leftFive;

    private SeatEntity seat;
    private SeatClickListener clickListener;


    public SeatViewHolder(View itemView) {
        super(itemView);

        leftOne = (TextView) itemView.findViewById(R.id.left_one);
        leftTwo = (TextView) itemView.findViewById(R.id.left_two);
        leftThree = (TextView) itemView.findViewById(R.id.left_three);
        leftFour = (TextView) itemView.findViewById(R.id.left_four);
        leftFive = (TextView) itemView.findViewById(R.id.left_five);

        // Click handlers are set once here; bind only swaps the seat and listener, so recycled
        // holders need no new handlers.
        leftOne.setOnClickListener(this);
        leftTwo.setOnClickListener(this);
        leftThree.setOnClickListener(this);
        leftFour.setOnClickListener(this);
        leftFive.setOnClickListener(this);
    }


    public void bind(SeatEntity seat, SeatClickListener listener) {
        this.seat = seat;
        // All five child seats must be non-null, since each one's name is read without a check.
        leftOne.setText(seat.getOne().getName());
        leftTwo.setText(seat.getTwo().getName());
        leftThree.setText(seat.getThree().getName());
        leftFour.setText(seat.getFour().getName());
        leftFive.setText(seat.getFive().getName());
        this.clickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are ignored.
        if (clickListener == null) {
            return;
        }
        // The view id selects which of the five child seats and TextViews go to the listener.
        switch (view.getId()) {
            case R.id.left_one:
                this.clickListener.onSeatClick(seat.getOne(), leftOne);
                break;
            case R.id.left_two:
                this.clickListener.onSeatClick(seat.getTwo(), leftTwo);
                break;
            case R.id.left_three:
                this.clickListener.onSeatClick(seat.getThree(), leftThree);
                break;
            case R.id.left_four:
                this.clickListener.onSeatClick(seat.getFour(), leftFour);
                break;
            case R.id.left_five:
                this.clickListener.onSeatClick(seat.getFive(), leftFive);
                break;

        }
    }
}
