/*
 * Renders a string array as non-clickable radio rows split into two groups. Rows before
 * specialPosition form the first group, with firstHeader above row 0; rows from specialPosition on
 * form the second group, with specialHeader above that row. Checked state comes from the two maps
 * given to setCheckedStates, primary for the first group and secondary for the second. When either
 * map is empty, only row 0 shows as checked. setCheckedStates must be called before the first
 * getView, because getView reads both maps' sizes.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltavel.R;

import java.util.Map;

public class AirSortAdapter extends BaseAdapter {
    String[] items;
    LayoutInflater inflater;
    /**
     * -1 matches no row, so nothing is marked by these two fields until setSelection is called.
     */
    int selectedPosition = -1;// 选中的位置
    int secondarySelectedPosition = -1;// 选中的位置
    private Map<Integer, Boolean> primaryChecked;
    private Map<Integer, Boolean> secondaryChecked;
    int specialPosition = -1;
    Context context;
    String specialHeader;
    String firstHeader = "";

    public AirSortAdapter(String[] strings, Context context, String first, String special, int specialPosition) {
        items = strings;
        inflater = LayoutInflater.from(context);
        this.context = context;
        specialHeader = special;
        firstHeader = first;
        this.specialPosition = specialPosition;
    }


    public void setSelection(int position, int secondarySelection) {
        this.selectedPosition = position;
        this.secondarySelectedPosition = secondarySelection;
        Log.e("position", position + "-----");
    }

    public void setCheckedStates(Map<Integer, Boolean> primaryChecked, Map<Integer, Boolean> secondaryChecked) {
        this.primaryChecked = primaryChecked;
        this.secondaryChecked = secondaryChecked;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row and holder are made on every call and convertView is ignored, so headers added
        // to headContainer never pile up on a reused row.
        ViewHolder2 viewHolder2 = new ViewHolder2();
        View vie = inflater.inflate(R.layout.fragment_part_right_list_item_air, parent, false);
        viewHolder2.radioButton = (RadioButton) vie.findViewById(R.id.center_item_air);
        viewHolder2.headContainer = (LinearLayout) vie.findViewById(R.id.list_head_air);
        vie.setTag(viewHolder2);
        if (selectedPosition == position || secondarySelectedPosition == position) {
            viewHolder2.radioButton.setChecked(true);
        } else
            viewHolder2.radioButton.setChecked(false);

        if (position == 0) {
            viewHolder2.headContainer.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(context).inflate(R.layout.air_sort_jichang_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.air_sort_jichang_head);
            textView.setText(firstHeader);
            viewHolder2.headContainer.addView(view);
        }
        // If specialPosition is 0, both headers go into the same container, with firstHeader above
        // specialHeader.
        if (position == specialPosition) {
            viewHolder2.headContainer.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(context).inflate(R.layout.air_sort_jichang_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.air_sort_jichang_head);
            textView.setText(specialHeader);
            viewHolder2.headContainer.addView(view);
        }
        viewHolder2.radioButton.setText(items[position]);
        // Not clickable, so taps reach the list row instead of toggling the button itself.
        viewHolder2.radioButton.setClickable(false);
        // Row 0 and the special row, which head their groups, get the single-choice drawable;
        // every other row gets the multi-choice one.
        if (position == 0 || position == specialPosition) {
            viewHolder2.radioButton.setButtonDrawable(R.drawable.danxuan_setting_air);
        } else
            viewHolder2.radioButton.setButtonDrawable(R.drawable.duoxuan_setting_air);
        // Both maps need entries for this path; otherwise the fallback below checks row 0 alone.
        if (primaryChecked.size() > 0 && secondaryChecked.size() > 0) {
            // With specialPosition 3, rows 0 to 2 read primaryChecked and rows 3 and later read
            // secondaryChecked; with -1, every row reads secondaryChecked. A missing key gives
            // null, which throws when unboxed, so each map must cover every position in its group.
            if (position >= 0 && position < specialPosition) {
                if (primaryChecked.get(position)) {
                    viewHolder2.radioButton.setChecked(true);
                    viewHolder2.radioButton.setTextColor(context.getResources().getColor(R.color.textColor8));
                } else {
                    viewHolder2.radioButton.setChecked(false);
                    viewHolder2.radioButton.setTextColor(context.getResources().getColor(R.color.Black));
                }
            }else {
                if (secondaryChecked.get(position)) {
                    viewHolder2.radioButton.setChecked(true);
                    viewHolder2.radioButton.setTextColor(context.getResources().getColor(R.color.textColor8));
                } else {
                    viewHolder2.radioButton.setChecked(false);
                    viewHolder2.radioButton.setTextColor(context.getResources().getColor(R.color.Black));
                }
            }
        }else {
            // With empty maps only row 0 is checked and shown in textColor8.
            if (position == 0){
                viewHolder2.radioButton.setChecked(true);
                viewHolder2.radioButton.setTextColor(context.getResources().getColor(R.color.textColor8));
            }else {
                viewHolder2.radioButton.setChecked(false);
                viewHolder2.radioButton.setTextColor(context.getResources().getColor(R.color.Black));
            }
        }
        return vie;
    }

    class ViewHolder2 {
        RadioButton radioButton;
        LinearLayout headContainer;
    }
}
