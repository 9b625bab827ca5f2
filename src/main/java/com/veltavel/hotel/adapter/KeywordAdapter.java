/*
 * Lists keyword search suggestions, each row showing the search text and a short label for its
 * search type. getView reuses recycled rows through a tag holder, and getSearchTypeTxt turns the
 * numeric type into that label.
 */
package com.veltavel.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.hotel.entities.HotelKeyWordResult;

import java.util.ArrayList;

public class KeywordAdapter extends BaseAdapter {
    ArrayList<HotelKeyWordResult.KeylistBean.BackInfoBean> items;
    LayoutInflater inflater;
    Context context;

    public KeywordAdapter(Context context, ArrayList<HotelKeyWordResult.KeylistBean.BackInfoBean> items) {
        this.context = context;
        // The list is held by reference, so changes the caller makes to it show once the adapter
        // is redrawn.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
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
        KeywordViewHolder holder;
        // Only a fresh row is inflated and has its two TextViews looked up; a recycled row takes
        // the cached holder from its tag.
        if (convertView == null) {
            holder = new KeywordViewHolder();
            convertView = inflater.inflate(R.layout.hotel_key_word_item, parent,false);
            holder.nameText = (TextView) convertView.findViewById(R.id.keyword_item_name);
            holder.typeText = (TextView) convertView.findViewById(R.id.keyword_item_type);
            convertView.setTag(holder);
        } else {
            holder = (KeywordViewHolder) convertView.getTag();
        }
        holder.nameText.setText(items.get(position).getSearchContent());
        holder.typeText.setText(getSearchTypeTxt(items.get(position).getSearchType()));
        return convertView;
    }
    /**
     * Types 2 and 3 map to fixed labels, and any other type yields an empty string, so for example
     * type 1 leaves the type column blank.
     */
    private String getSearchTypeTxt(int type){
        String txt = "";
        switch (type){
            case 2:
                txt = "商圈";
                break;
            case 3:
                txt = "品牌";
                break;
            default:
                break;
        }
        return txt;
    }

    /**
     * Caches the row's two TextViews so findViewById runs once per inflated row rather than on
     * every bind.
     */
    class KeywordViewHolder {
        TextView nameText;
        TextView typeText;
    }
}
