/*
 * List adapter for the ticket filter pop-up, which shows each string in items as a RadioButton
 * row. Checked state is read by row position from a map the caller supplies. The button icon
 * depends on multiChoice and on whether the row is the first. getItem and getItemId return
 * placeholders, so callers work by position only.
 */
package com.veltavel.train.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.veltavel.R;

import java.util.Map;

/**
 *  车票筛选弹窗适配器
 */
public class RadioListAdapter extends BaseAdapter {
    Context context;
    String items[];
    int selectedPosition = -1;// 选中的位置
    boolean multiChoice = false;//是否为多选
    /**
     * When set, the map needs an entry for every visible position, because get(position) is
     * unboxed to boolean.
     */
    Map<Integer, Boolean> checkedMap;//选中保留实体
    LayoutInflater inflater;

    public RadioListAdapter(String[] items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 改变选中状态
     *
     * @param position 位置
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        Log.e("position", position + "-----");
    }

    /**
     * 设置选中状态
     *
     * @param checkedMap
     * @param multiChoice
     */
    public void setCheckedState(Map<Integer, Boolean> checkedMap, boolean multiChoice) {
        // The map is stored by reference and nothing is redrawn here; the caller must refresh the
        // list to show changes.
        this.checkedMap = checkedMap;
        this.multiChoice = multiChoice;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public String[] getItems() {
        return items;
    }

    public int getCount() {
        // A null or empty array gives zero rows.
        return (items != null && items.length > 0) ? items.length : 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RadioViewHolder holder;
        // New rows are inflated once and keep their RadioButton in a holder stored as the view
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new RadioViewHolder();
            convertView = inflater.inflate(R.layout.fragment_part_right_list_item_train, parent, false);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.center_item);
            convertView.setTag(holder);
        } else {
            holder = (RadioViewHolder) convertView.getTag();
        }
        if (checkedMap != null) {
            if (checkedMap.get(position)) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
        }

        Drawable drawable;
        // In multi-choice mode every row gets the danxuan icon; otherwise only row 0 does and the
        // rest get duoxuan.
        if (multiChoice || position == 0) {
            drawable = context.getResources().getDrawable(R.drawable.danxuan_setting_air);

        } else {
            drawable = context.getResources().getDrawable(R.drawable.duoxuan_setting_air);
        }
        holder.radioButton.setButtonDrawable(drawable);
        holder.radioButton.setText(items[position]);
        // The button is not clickable, so taps reach the list row instead of toggling the button.
        holder.radioButton.setClickable(false);

        return convertView;
    }

    class RadioViewHolder {
        RadioButton radioButton;
    }
}
