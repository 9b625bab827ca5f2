/*
 * Inflates the left category layout and keeps its first two text views, which
 * WinePartRightFragment finds by fragment id and uses as its two tabs.
 */
package com.veltavel.hotel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.ui.BaseFragment;

public class WinePartLeftFragment extends BaseFragment {

    /**
     * Package-private so WinePartRightFragment, in the same package, can attach listeners and
     * colors to them.
     */
    TextView textView1, textView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_wine_part_left_layout, container, false);
        bindViews(view);

        return view;
    }

    public void bindViews(View view) {
        textView1 = (TextView) view.findViewById(R.id.part_textView1_left);
        textView2 = (TextView) view.findViewById(R.id.part_textView2_left);
    }

}
