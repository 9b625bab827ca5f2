/*
 * Inflates the same left layout as WinePartLeftFragment but binds a third text view, from the
 * part_textView3_left id, and exposes all three publicly for callers to read or style.
 */
package com.veltavel.hotel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.ui.BaseFragment;

public class WinePartLeftFragment_head extends BaseFragment{
    /**
     * Public, so classes outside this package can reach them too; they stay null until
     * onCreateView has run.
     */
    public TextView textView1,textView2, textView3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_wine_part_left_layout, container,false);
        bindViews(view);
        return view;
    }

    public void bindViews(View view){
        textView1 = (TextView) view.findViewById(R.id.part_textView1_left);
        textView2 = (TextView) view.findViewById(R.id.part_textView2_left);
        textView3 = (TextView) view.findViewById(R.id.part_textView3_left);
    }
}
