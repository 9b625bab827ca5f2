/*
 * Shows a string array as non-clickable radio rows in one of two modes set by setSelection. Single
 * mode checks only the row equal to selectedPosition. Multi mode reads checkedMap from
 * setCheckedMap and draws row 0 with the single-choice drawable and the other rows with the
 * multi-choice one. When the map is empty, it checks only row 0. Checked rows use textColor8 and
 * unchecked rows use Black, and rows are recycled through a ViewHolder2 tag.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.veltavel.R;

import java.util.Map;

import org.xutils.common.util.LogUtil;

public class RadioListAdapter extends BaseAdapter {
    String[] items;
    LayoutInflater inflater;
    private int selectedPosition = -1;// 选中的位置
    Context context;
    /**
     * Starts in single mode with selectedPosition -1, so no row is checked before setSelection is
     * called.
     */
    private boolean singleSelect = true;
    private Map<Integer,Boolean> checkedMap;

    public RadioListAdapter(String[] ss, Context context) {
        items = ss;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setSelection(int position, boolean singleSelect) {
        this.selectedPosition = position;
        this.singleSelect = singleSelect;
        Log.e("position", position + "-----");
    }

    public void setCheckedMap(Map<Integer,Boolean> checkedMap){
        this.checkedMap = checkedMap;
    }
    @Override
    public int getCount() {
        if (items == null || items.length <= 0)
            return 0;
        return items.length;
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
        View vie = convertView;
        // For a recycled view this new holder is replaced by the one in the view's tag.
        ViewHolder2 viewHolder2 = new ViewHolder2();
        if (vie == null) {
            vie = inflater.inflate(R.layout.fragment_part_right_list_item_radio, parent, false);
            viewHolder2.radioButton = (RadioButton) vie.findViewById(R.id.center_item_radio);
        vie.setTag(viewHolder2);
        }else {
            viewHolder2 = (ViewHolder2) vie.getTag();
        }
        if (singleSelect) {
            // For example, with selectedPosition 2, row 2 is checked in textColor8 and every other
            // row is unchecked in Black.
            if (selectedPosition != position) {
                viewHolder2.radioButton.setChecked(false);
                viewHolder2.radioButton.setTextColor(context.getResources().getColor(R.color.Black));
            }else {
                viewHolder2.radioButton.setChecked(true);
                viewHolder2.radioButton.setTextColor(context.getResources().getColor(R.color.textColor8));
            }
        }else {
            if (position == 0){
                viewHolder2.radioButton.setButtonDrawable(R.drawable.danxuan_setting_air);
            }else
                viewHolder2.radioButton.setButtonDrawable(R.drawable.duoxuan_setting_air);
            // In multi mode checkedMap must be set before getView. A missing key gives null, which
            // throws when unboxed, so a non-empty map must cover every position.
            if (checkedMap.size() > 0) {
                if (checkedMap.get(position)) {
                    viewHolder2.radioButton.setChecked(true);
                    viewHolder2.radioButton.setTextColor(context.getResources().getColor(R.color.textColor8));
                } else {
                    viewHolder2.radioButton.setChecked(false);
                    viewHolder2.radioButton.setTextColor(context.getResources().getColor(R.color.Black));

                }
            }else{
                if (position == 0){
                    viewHolder2.radioButton.setChecked(true);
                    viewHolder2.radioButton.setTextColor(context.getResources().getColor(R.color.textColor8));
                }else {
                    viewHolder2.radioButton.setChecked(false);
                    viewHolder2.radioButton.setTextColor(context.getResources().getColor(R.color.Black));
                }
            }
        }
        LogUtil.d("aaaaaa" + context.getPackageName());
        viewHolder2.radioButton.setText(items[position]);
        // Not clickable, so taps go to the list row and the owner changes the state through
        // setSelection or the map.
        viewHolder2.radioButton.setClickable(false);
        return vie;
    }

    class ViewHolder2 {
        RadioButton radioButton;
    }
}
