/*
 * Shows a grid of price or star filter labels and paints each cell as selected or unselected from
 * a position-keyed map that the caller owns. Rows are recycled through a tag holder, and each bind
 * sets both background and text colour so a reused cell never keeps the previous cell's look.
 */
package com.veltavel.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;

import java.util.Map;

public  class PriceStarAdapter   extends  BaseAdapter{
    Context context;
    String[] labels;
    /**
     * Keyed by label index and held by reference, so the caller's changes show on the next bind;
     * every index from 0 to labels.length - 1 needs an entry, because a missing key unboxes null
     * in getView and throws.
     */
    Map<Integer,Boolean> selectionMap;
    LayoutInflater inflater;

    public PriceStarAdapter(Context context, String[] labels, Map<Integer,Boolean> selection){
        this.context = context;
        this.labels = labels;
        this.selectionMap=selection;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceStarViewHolder holder;
        if (convertView == null) {
            holder = new PriceStarViewHolder();
            convertView = inflater.inflate( R.layout.hotel_price_start_grid_item, parent,false);
            holder.labelText = (TextView)  convertView.findViewById(R.id.hotel_ps_sort_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (PriceStarViewHolder) convertView.getTag();
        }
        holder.labelText.setText( labels[position]);
        // Selected cells get the dark background with white text, the rest white with black text;
        // for example, a map holding true only at 0 highlights just the first label.
        if(selectionMap.get(position)){
            holder.labelText.setBackgroundResource( R.color.textColor33);
            holder.labelText.setTextColor(context.getResources().getColor( R.color.White));
        }else{
            holder.labelText.setBackgroundResource( R.color.White);
            holder.labelText.setTextColor(context.getResources().getColor( R.color.Black));
        }
        return convertView;
    }
    class PriceStarViewHolder {
        TextView labelText;
    }
}
