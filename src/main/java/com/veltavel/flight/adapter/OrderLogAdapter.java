/*
 * Renders an order's operation log with one row per entry, showing its date, operator and content
 * text exactly as held in each OrderLogEntity. getView inflates item_orderdetail_logs only when no
 * recycled view is passed in, keeps the three text views in a ViewHolder2 on the tag, and rebinds
 * all three on each call. Rows are display-only because isEnabled returns false.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.flight.entities.OrderLogEntity;

import java.util.List;

public class OrderLogAdapter extends BaseAdapter {

    private List<OrderLogEntity> logs;

    private LayoutInflater inflater;

    public OrderLogAdapter(Context context, List<OrderLogEntity> logs) {
        this.logs = logs;
        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            inflater = null;
        }
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        // A new row's views are looked up once and stored on the tag; a recycled row gets them
        // back from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder2();

            convertView = inflater.inflate(R.layout.item_orderdetail_logs, null);
            holder.date = (TextView) convertView.findViewById(R.id.operatdate);
            holder.operator = (TextView) convertView.findViewById(R.id.operatman);
            holder.content = (TextView) convertView.findViewById(R.id.operatcontent);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // All three texts are set on every bind, so a reused row carries nothing over from its
        // earlier entry.
        OrderLogEntity log = logs.get(position);
        holder.date.setText(log.getOperatdate());
        holder.operator.setText(log.getOperatman());
        holder.content.setText(log.getOperatcontent());
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position keeps log rows from being clicked or highlighted.
        return false;
    }

    class ViewHolder2 {
        TextView date;
        TextView operator;
        TextView content;
    }

}
