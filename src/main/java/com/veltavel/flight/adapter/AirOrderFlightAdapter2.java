/*
 * Binds each flight segment of an order to a row of item_orderdetail_airline_info, showing the
 * direction, carrier with flight number and aircraft code, the date, the departure and arrival
 * lines with times, and a via-port flag. getView reuses recycled rows through a ViewHolder2 kept
 * in the view tag, so findViewById runs only when a row is first inflated. Tapping a row's rule
 * layout builds a FlightTuiGaiEntity from that segment and passes it to
 * FlightHelper.showRuleDialog, anchored on the activity's orderDetail_layout view.
 */
package com.veltavel.flight.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.flight.dialog.FlightHelper;
import com.veltavel.flight.entities.AirOrderFlightEntity;
import com.veltavel.flight.entities.FlightTuiGaiEntity;

import java.util.List;

public class AirOrderFlightAdapter2 extends BaseAdapter {

    /**
     * The caller's list is held by reference, and getCount, getItem and getView all read it
     * directly, so caller changes show after notifyDataSetChanged.
     */
    private List<AirOrderFlightEntity> flights;

    private LayoutInflater inflater;

    private Context context;

    /**
     * The activity serves both as the dialog owner and as the place the anchor view is looked up,
     * so it must still contain orderDetail_layout when a rule click happens.
     */
    private Activity activity;

    private final SparseBooleanArray checkedPositions;

    private int screenWidth = 0;
    private float density = 0;

    boolean selected = false;

    public AirOrderFlightAdapter2(Activity activity, Context context, List<AirOrderFlightEntity> flights) {
        this.flights = flights;
        this.context = context;
        this.activity = activity;
        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            inflater = null;
        }
        checkedPositions = new SparseBooleanArray();
        initDisplayMetrics();
    }

    /**
     * Reads the display width in pixels and the density from the context's resources once, during
     * construction.
     */
    private void initDisplayMetrics() {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        density = dm.density;
    }

    @Override
    public int getCount() {
        return flights.size();
    }

    @Override
    public Object getItem(int position) {
        return flights.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are cached on the tag; otherwise the tag already holds that row's holder.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.item_orderdetail_airline_info, null);
            holder.direction = (TextView) convertView.findViewById(R.id.singleOrround_detail);
            holder.airline = (TextView) convertView.findViewById(R.id.hangkonggongsi);
            holder.flightDate = (TextView) convertView.findViewById(R.id.hangbanriqi);
            holder.route = (TextView) convertView.findViewById(R.id.qijiangjichang);
            holder.stops = (TextView) convertView.findViewById(R.id.jingting);
            holder.refundRulesLayout = (LinearLayout) convertView.findViewById(R.id.tuigaiguizeLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        final AirOrderFlightEntity flight = flights.get(position);

        // Only position 0 gets the outbound label; every later position, including a third segment
        // if one is present, gets the return label.
        if (position == 0)
            holder.direction.setText("去程 : ");
        else
            holder.direction.setText("回程 : ");
        holder.airline.setText(flight.getCarriername() + flight.getFlightno() + "(" + flight.getAircraftcode()
                + ")");
        holder.flightDate.setText(flight.getFltdate());
        // Times are read as four characters in HHMM form and split with a colon, so "0830" shows
        // as "08:30"; a time shorter than four characters throws StringIndexOutOfBoundsException.
        holder.route.setText(flight.getBoardcityname() + flight.getBoardname()
                + flight.getBoardpointat() + " " + flight.getFlttime().substring(0, 2) + ":" + flight.getFlttime()
                .substring(2, 4) + "\n"
                + flight.getOffcityname() + flight.getOffname()
                + flight.getOffpointat() + " " + flight.getArrivaltime().substring(0, 2) + ":" + flight
                .getArrivaltime().substring(2, 4));
        // Only the exact string "0" shows the none label; any other value, the empty string
        // included, shows the has label.
        holder.stops.setText((flight.getViaport().equals("0") ? "无" : "有"));

        // A new listener is attached on every bind, so a recycled row opens the rules of the
        // segment now at this position, which the listener captures through the final flight
        // variable.
        holder.refundRulesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is filled with type 3 and empty price and seat fields, and the class
                // code goes into both classcodetype and code.
                FlightTuiGaiEntity refundRuleEntity = new FlightTuiGaiEntity();
                refundRuleEntity.setClasscodetype(flight.getClasscode());
                refundRuleEntity.setJiJianPrice("");
                refundRuleEntity.setRanYouPrice("");
                refundRuleEntity.setSeatPrice("");
                refundRuleEntity.setType(3);
                refundRuleEntity.setSeatType("");
                refundRuleEntity.setEndorsement(flight.getEndorsement());
                refundRuleEntity.setRefund(flight.getRefundmemo());
                refundRuleEntity.setEi(flight.getEi());
                refundRuleEntity.setCode(flight.getClasscode());
                FlightHelper.showRuleDialog(activity, refundRuleEntity, activity.findViewById(R.id
                        .orderDetail_layout), null);
            }
        });

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position keeps rows from being clicked or highlighted, while
        // the rule layout's own listener still fires.
        return false;
    }

    /**
     * Caches a row's child views so that a recycled row skips findViewById.
     */
    class ViewHolder2 {
        TextView direction;
        TextView airline;
        TextView flightDate;
        TextView route;
        TextView stops;
        LinearLayout refundRulesLayout;
    }
}
