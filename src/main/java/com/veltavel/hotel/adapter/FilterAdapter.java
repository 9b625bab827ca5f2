/*
 * Fills a list with HotelSortItemEntity names shown as non-clickable radio buttons. Row 0 gets the
 * single-choice icon and every other row the multi-choice icon. The checked state of each row
 * comes from a position-to-Boolean map that the caller supplies through setCheckedStates before
 * the list draws.
 */
package com.veltavel.hotel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.veltavel.R;
import com.veltavel.hotel.entities.HotelSortItemEntity;

import java.util.LinkedList;
import java.util.Map;

public class FilterAdapter extends BaseAdapter {
    LinkedList<HotelSortItemEntity> items;
    LayoutInflater layoutInflater;
    int selectedPosition = -1;
    Context context;
    /**
     * Every drawn position must have a non-null entry. getView unboxes map.get(position), so a
     * missing key or an unset map throws NullPointerException. The map is held by reference, so
     * the caller's later edits appear on the next redraw.
     */
    private Map<Integer, Boolean> checkedStates;

    public FilterAdapter(LinkedList<HotelSortItemEntity> items, Context context) {
        this.items = items;
        this.context = context;
        // from is static, so this calls LayoutInflater.from(context) even though the field is
        // still null.
        layoutInflater = layoutInflater.from(context);
    }

    /**
     * Only stores and logs the position. getView does not read it, and nothing here refreshes the
     * list.
     */
    public void setSelectedPosition(int position) {//设置被选中
        selectedPosition = position;
        Log.e("position", position + "-----");
    }

    public void setCheckedStates(Map<Integer, Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        if (null != items && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Every row returns null here and id 0 from getItemId, so callers must look up the entity
        // by position in their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row reuses its holder, so every state set below must be set on both branches.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.fragment_part_right_list_item, parent, false);
            vh.radioButton = (RadioButton) convertView.findViewById(R.id.center_item);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 第一项为单选样式，其余为多选样式
        if (position == 0) {
            vh.radioButton.setButtonDrawable(R.drawable.danxuan_setting_air);
        } else {
            vh.radioButton.setButtonDrawable(R.drawable.duoxuan_setting_air);
        }
        // The explicit else is needed because a recycled row keeps the checked state of the row it
        // showed before.
        if (checkedStates.get(position)) {
            vh.radioButton.setChecked(true);
        } else {
            vh.radioButton.setChecked(false);
        }

        vh.radioButton.setText(items.get(position).getName());
        // Keeps the button from toggling itself, so only the map decides what shows as checked.
        vh.radioButton.setClickable(false);
        return convertView;
    }

    class ViewHolder {
        RadioButton radioButton;
    }

}
