/*
 * Binds a list of AirOrderFlightEntity items to confirm_airline_layout rows, one row per entity.
 * Recycled rows are reused through a ViewHolder2 stored as the row's tag, so findViewById runs
 * only when a row is first inflated. The list is kept by reference, not copied, so changes the
 * caller makes show up after notifyDataSetChanged.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.flight.entities.AirOrderFlightEntity;

import java.util.Date;
import java.util.List;

public class AirOrderFlightAdapter extends BaseAdapter {
    private List<AirOrderFlightEntity> flights;
    private LayoutInflater inflater;

    public AirOrderFlightAdapter(Context context,List<AirOrderFlightEntity> flights){
        inflater = LayoutInflater.from(context);
        this.flights = flights;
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
        // The row id is the index itself, so it follows the position rather than the flight.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vie = convertView;
        ViewHolder2 viewHolder2;
        if (vie == null) {
            viewHolder2 = new ViewHolder2();
            // With a null root the XML root's layout params are not applied, and the ListView
            // supplies its own.
            vie = inflater.inflate(R.layout.confirm_airline_layout, null);
            viewHolder2.planeTypeView = (TextView) vie.findViewById(R.id.plane_type_confirm);
            viewHolder2.toDateView = (TextView) vie.findViewById(R.id.order_to_date_confirm);
            viewHolder2.fromTimeView = (TextView) vie.findViewById(R.id.order_from_time_confirm);
            viewHolder2.toTimeView = (TextView) vie.findViewById(R.id.order_to_time_confirm);
            viewHolder2.fromStationView = (TextView) vie.findViewById(R.id.order_from_station_confirm);
            viewHolder2.fromBuildingView = (TextView) vie.findViewById(R.id.order_from_building_confirm);
            viewHolder2.toStationView = (TextView) vie.findViewById(R.id.order_to_station_confirm);
            viewHolder2.toBuildingView = (TextView) vie.findViewById(R.id.order_to_building_confirm);
            viewHolder2.transportIcon = (ImageView) vie.findViewById(R.id.add_confirmOrder_img);
            vie.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) vie.getTag();
        }
        AirOrderFlightEntity entity = flights.get(position);
        viewHolder2.planeTypeView.setText(entity.getFlightno() + " " + entity.getAircraftcode());
        // The parsed date is used only to get the weekday name that is appended after the raw date
        // string.
        Date date = DateUtils.parseDate(entity.getFltdate());
        viewHolder2.toDateView.setText(entity.getFltdate()+" " + DateUtils.getWeekdayName(date));
        // Flttime and arrivaltime must hold at least four characters in HHmm form, so "0930" shows
        // as "09:30". A shorter string makes substring throw.
        viewHolder2.fromTimeView.setText(entity.getFlttime().substring(0,2)+":"+ entity.getFlttime().substring(2,4));
        viewHolder2.toTimeView.setText(entity.getArrivaltime().substring(0,2)+":"+entity.getArrivaltime().substring(2,4));
        viewHolder2.fromStationView.setText(entity.getBoardcityname());
        viewHolder2.fromBuildingView.setText(entity.getBoardname()+ " " + entity.getBoardpointat());
        viewHolder2.toStationView.setText(entity.getOffcityname());
        viewHolder2.toBuildingView.setText(entity.getOffname()+ " " + entity.getOffpointat());
        // Viaport must parse as an integer, or NumberFormatException is thrown. Values below 1
        // pick hblb_zhifeiicon, and 1 or more pick hblb_jingtingicon.
        if (Integer.parseInt(entity.getViaport())<1)
            viewHolder2.transportIcon.setImageResource(R.drawable.hblb_zhifeiicon);
        else
            viewHolder2.transportIcon.setImageResource(R.drawable.hblb_jingtingicon);
        return vie;
    }

    /**
     * Holds one row's child views and lives in the row's tag.
     */
    class ViewHolder2 {
        //航班类型
        TextView planeTypeView;
        //航班日期
        TextView toDateView;
        //起飞时间
        TextView fromTimeView;
        //抵达时间
        TextView toTimeView;
        //起飞站
        TextView fromStationView;
        //起飞具体地点
        TextView fromBuildingView;
        //抵达站
        TextView toStationView;
        //抵达具体地点
        TextView toBuildingView;
        //直飞或经停图标
        ImageView transportIcon;
    }
}
