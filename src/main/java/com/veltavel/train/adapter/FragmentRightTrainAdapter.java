/*
 * Supplies rows for a list in which each row is a RadioButton labeled from a string array. Callers
 * set the labels, an optional position-to-checked map and a radio flag; getView reads all three
 * each time a row is drawn to set the checked state and choose the button drawable.
 */
package com.veltavel.train.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.veltavel.R;

import java.util.Map;

public class FragmentRightTrainAdapter extends BaseAdapter {
    String[] strInfo;
    LayoutInflater inflater;
    Context mContext;
    int id = -1;
    Map<Integer, Boolean> mDataSelected;
    boolean isRadio = false;

    public String[] getStrInfo() {
        return strInfo;
    }

    public void setStrInfo(String[] strInfo) {
        this.strInfo = strInfo;
    }

    public FragmentRightTrainAdapter(String[] strInfo, Context context) {
        this.strInfo = strInfo;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null or empty array gives zero rows, so getView never indexes strInfo in that case.
        return strInfo != null && strInfo.length > 0 ? strInfo.length : 0;
    }

    public void setSeletor(int id) {
        this.id = id;
        Log.e("position", id + "-----");
    }

    //单选还是复选
    public void setSeleted(Map<Integer, Boolean> mDataSelected, boolean isRadio) {
        this.mDataSelected = mDataSelected;
        this.isRadio = isRadio;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with false applies the parent's layout params without attaching
            // the row, which the list does itself.
            convertView = inflater.inflate(R.layout.fragment_part_right_list_item_train, parent,false);
            viewHolder.btnInfo = (RadioButton) convertView.findViewById(R.id.
                    center_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A set map needs an entry for every shown position, because a missing key returns null
        // and unboxing it throws.
        if (mDataSelected != null) {
            if (mDataSelected.get(position)) {
                viewHolder.btnInfo.setChecked(true);
            } else {
                viewHolder.btnInfo.setChecked(false);
            }
        }

        if (isRadio) {
            viewHolder.btnInfo.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.danxuan_setting_air));
        } else {
            // In multi-select mode only row 0 keeps the single-choice drawable; rows 1 and up get
            // the multi-choice one.
            if (position == 0) {
                viewHolder.btnInfo.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.danxuan_setting_air));
            } else {
                viewHolder.btnInfo.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.duoxuan_setting_air));
            }
        }

        viewHolder.btnInfo.setText(strInfo[position]);
        // The button cannot toggle itself on tap, so its checked state comes only from the map.
        viewHolder.btnInfo.setClickable(false);
        return convertView;
    }

    /**
     * Stored as the row view's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        RadioButton btnInfo;
    }

}
