/*
 * Shows a String array as a list of non-clickable radio buttons and checks at most the one row
 * whose index equals selectedPosition. With the starting value of -1, no row is checked.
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

import org.xutils.common.util.LogUtil;

public class PartListAdapter extends BaseAdapter {
    int selectedPosition = -1;
    String[] items;
    LayoutInflater layoutInflater;
    Context context;

    public PartListAdapter(String[] items, Context context) {
        this.items = items;
        this.context = context;
        // from is static, so this resolves to LayoutInflater.from(context) while the field is
        // still null.
        layoutInflater = layoutInflater.from(context);
    }

    /**
     * Does not redraw. The caller must call notifyDataSetChanged for the new check mark to show.
     */
    public void setSelectedPosition(int position) {//设置被选中
        selectedPosition = position;
        Log.e("position", position + "-----");
    }

    @Override
    public int getCount() {
        // A null or empty array gives 0 rows.
        if (null != items && items.length > 0) {
            return items.length;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Every row returns null here and id 0 below, so callers read items[position] themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.fragment_part_right_list_item, parent, false);
            vh.radioButton = (RadioButton) convertView.findViewById(R.id.center_item);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // With selectedPosition 2, row 2 is checked and every other row is explicitly unchecked,
        // which clears the state a recycled row still holds.
        if (selectedPosition == position) {
            vh.radioButton.setChecked(true);
        } else {
            vh.radioButton.setChecked(false);
        }
        // Logs the package name at debug level for each row drawn.
        LogUtil.d("aaaaaa" + context.getPackageName());

        vh.radioButton.setText(items[position]);
        // Stops the button from toggling itself, so selectedPosition alone decides the check mark.
        vh.radioButton.setClickable(false);
        return convertView;
    }

    class ViewHolder {
        RadioButton radioButton;
    }

}
