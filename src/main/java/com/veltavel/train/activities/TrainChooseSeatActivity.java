/*
 * Shows a small seat map for a train booking and lets the user pick as many seats as there are
 * passengers, then hands the choice back to the calling screen. onCreate wires SeatAdapter to this
 * activity as its click listener, reads the passenger count and builds the rows. Every tap goes
 * through onSeatClick, which keeps selectedSeats and the highlight colours in step. The confirm
 * button turns the selected ids into a front/back summary and returns it with RESULT_OK.
 */
package com.veltavel.train.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.train.adapter.SeatAdapter;
import com.veltavel.train.listeners.SeatClickListener;
import com.veltavel.train.entities.SeatChildEntity;
import com.veltavel.train.entities.SeatEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_train_choose_seat)
public  class TrainChooseSeatActivity extends Activity implements SeatClickListener {
    @ViewInject(R.id.train_choose_seat_cancle)
    private TextView cancelButton;
    @ViewInject(R.id.train_choose_seat_config)
    private TextView configButton;
    @ViewInject(R.id.train_seat_recycleView)
    private RecyclerView seatRecyclerView;
    private List<SeatEntity> seatList;
    /**
     * Seats picked so far, keyed by id such as "1A". Because it is a HashMap, the confirm step
     * reads the keys in no fixed order.
     */
    private Map<String,SeatChildEntity> selectedSeats;
    private SeatAdapter seatAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * This field and lastSelectedId hold the seat that filled the last free slot. Once every slot
     * is taken, tapping a new seat replaces this pair.
     */
    private TextView lastSelectedView;
    private String lastSelectedId;
    private int passengerCount;

    private void initSeats(){
        seatList=new ArrayList<>();
        // More than one passenger gets two rows, otherwise one. For example, 3 passengers still
        // get rows 1 and 2, ten seats in all.
        int length=passengerCount>1?2:1;
        for(int i=1;i<=length;i++){
            SeatEntity item=new SeatEntity();
            SeatChildEntity one=new SeatChildEntity();
            // Each id joins the row number and the letter, such as "2C". The confirm step relies
            // on that row digit.
            one.setId(i+"A");
            one.setName("A");
            item.setOne(one);
            SeatChildEntity two=new SeatChildEntity();
            two.setId(i+"B");
            two.setName("B");
            item.setTwo(two);
            SeatChildEntity three=new SeatChildEntity();
            three.setId(i+"C");
            three.setName("C");
            item.setThree(three);
            SeatChildEntity four=new SeatChildEntity();
            four.setId(i+"D");
            four.setName("D");
            item.setFour(four);
            SeatChildEntity five=new SeatChildEntity();
            five.setId(i+"F");
            five.setName("F");
            item.setFive(five);
            seatList.add(item);
        }
        seatAdapter.setSeats(seatList);
    }

    @Event(R.id.train_choose_seat_cancle)
    private void onCancleClick(View view){
        finish();
    }

    @Event(R.id.train_choose_seat_config)
    private void onConfigClick(View view){
        // Confirm is refused until the count is reached. onSeatClick never lets the selection grow
        // past the passenger count.
        if(selectedSeats.size()<passengerCount){
            ToastHelper.showToast(this,"请按照乘车人个数选择对应的席位");
            return;
        }

        //第1排为前排, 其余为后排
        StringBuffer sb1=new StringBuffer();
        StringBuffer sb2=new StringBuffer();
        StringBuffer sb3=new StringBuffer();
        // Every id goes whole into sb3, and with its row digit removed into sb1 or sb2. For
        // example, 1A and 2C give "A," and "C,".
        Iterator<String> key=selectedSeats.keySet().iterator();
        while(key.hasNext()){
            
            String current=key.next();
            sb3.append(current);
            // Ids containing "1" count as the front row. Any other id goes to the back row and has
            // its "2" removed.
            if(current.contains("1"))
                sb1.append(current.replace("1","")+",");
            else
                sb2.append(current.replace("2","")+",");
            
        }
        // Removes the trailing comma. An empty buffer gives an empty part.
        String str1=StringUtils2.isEmpty(sb1.toString())?"":sb1.substring(0,sb1.length()-1);
        String str2=StringUtils2.isEmpty(sb2.toString())?"":sb2.substring(0,sb2.length()-1);
        
        String all = "";
        if (!StringUtils2.isEmpty(str1)){
            all += "前排"+str1;
        }
        if (!StringUtils2.isEmpty(str2)){
            all += "  后排"+str2;
        }
        
        // For 1A and 2C this gives 座位号:前排A  后排C, while seatNum is the raw ids joined in map order.
        String result="座位号:"+all;
        Intent intent=new Intent(TrainChooseSeatActivity.this,TrainWriteOrderActivity.class);
        intent.putExtra("seatInfo",result);
        intent.putExtra("seatNum", sb3.toString());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onSeatClick(SeatChildEntity seat, TextView view) {
        // While slots remain, a new seat is added and highlighted. The seat that fills the last
        // slot is remembered so it can be replaced later.
        if(selectedSeats.size()<passengerCount){
            if(!selectedSeats.containsKey(seat.getId())){
                selectedSeats.put(seat.getId(),seat);
                view.setBackgroundColor(getResources().getColor(R.color.Base));
                if(selectedSeats.size()==passengerCount){
                    lastSelectedId=seat.getId();
                    lastSelectedView=view;
                }
                return;
            }
        }else{
            if(!selectedSeats.containsKey(seat.getId())){//已选满, 用新座位替换最后选择的座位
                selectedSeats.remove(lastSelectedId);
                selectedSeats.put(seat.getId(),seat);
                lastSelectedView.setBackgroundColor(getResources().getColor(R.color.lineColor1));
                view.setBackgroundColor(getResources().getColor(R.color.Base));
                lastSelectedView=view;
                lastSelectedId=seat.getId();
                return;
            }
        }
        // Runs when the tapped seat is already selected, in either branch. The seat is removed and
        // its background is reset.
        selectedSeats.remove(seat.getId());
        view.setBackgroundColor(getResources().getColor(R.color.lineColor1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The map and the adapter must exist before initSeats runs and before any tap arrives.
        selectedSeats=new HashMap<>();
        seatAdapter=new SeatAdapter(this);
        seatAdapter.setClickListener(this);
        layoutManager=new LinearLayoutManager(this);
        seatRecyclerView.setLayoutManager(layoutManager);
        seatRecyclerView.setAdapter(seatAdapter);
        passengerCount=getIntent().getIntExtra("passenger",0);
        initSeats();
    }
}
