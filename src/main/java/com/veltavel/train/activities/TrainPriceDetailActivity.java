/*
 * Shows the price breakdown of a train booking from three intent extras sent by
 * TrainPayConfigActivity. Because this class extends plain Activity, x.view().inject handles the
 * @ContentView layout, the @ViewInject fields and the @Event back handler.
 */
package com.veltavel.train.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltavel.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.math.BigDecimal;

@ContentView(R.layout.activity_train_price_detail)
public class TrainPriceDetailActivity extends Activity {

    /*返回
     */
    @Event(R.id.back_price)
    private void onFlightDetailPriceClick(View view) {
        finish();
    }

    @ViewInject(R.id.totalPriceStart)
    private TextView totalPriceTV;

    @ViewInject(R.id.trainPriceTV)
    private TextView trainPriceTV;

    @ViewInject(R.id.totalTrainPriceTV)
    private TextView totalTrainPriceTV;

    @ViewInject(R.id.serviceFeePriceTV)
    private TextView serviceFeePriceTV;

    private String ticketFee;

    private double serviceFee;

    private int personNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the fields are used; until then the TextViews are null.
        x.view().inject(this);
        Intent intent=getIntent();
        ticketFee=intent.getStringExtra("ticketFee");
        personNum=intent.getIntExtra("personNum",0);
        serviceFee=intent.getDoubleExtra("serviceFee",0);
        // The ticket-only total is computed in float, so "100.5" for 2 persons shows "¥201.0". A
        // null or non-numeric ticketFee throws, and a missing personNum defaults to 0, giving 0.0.
        totalPriceTV.setText("¥"+String.valueOf(Float.parseFloat(ticketFee)*personNum));
        // Zero or one person shows the bare amount; more than one appends " x n".
        if(personNum>1){
            trainPriceTV.setText("¥"+ticketFee+" x "+personNum);
        }else {
            trainPriceTV.setText("¥"+ticketFee);
        }
        if(personNum>1){
            serviceFeePriceTV.setText("¥"+serviceFee+" x "+personNum);
        }else {
            serviceFeePriceTV.setText("¥"+serviceFee);
        }
        // The total is the ticket total plus the service fee times personNum. It uses decimal
        // arithmetic.
        totalTrainPriceTV.setText("¥"+new BigDecimal(ticketFee).add(BigDecimal.valueOf(serviceFee)).multiply(BigDecimal.valueOf(personNum)).doubleValue());
    }

}
