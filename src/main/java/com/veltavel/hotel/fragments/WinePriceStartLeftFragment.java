/*
 * Fragment that inflates the left-hand part layout and puts fixed Chinese captions on its two text
 * views: star rating on the upper one and price on the lower one.
 */
package com.veltavel.hotel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavel.R;

public class WinePriceStartLeftFragment extends Fragment
{
	TextView partTVUpLeft;// 上按钮
	TextView getPartTVDownLeft;// 下按钮

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_wine_part_left_layout, container, false);
		// 界面初始化
		initView(view);
		return view;
	}

	public void initView(View view)
	{
		// Both lookups need the inflated view, so initView only works after inflation in
		// onCreateView.
		partTVUpLeft = (TextView) view.findViewById(R.id.part_textView1_left);
		getPartTVDownLeft = (TextView) view.findViewById(R.id.part_textView2_left);
		// 设置值
		partTVUpLeft.setText("星级");
		getPartTVDownLeft.setText("价格");
	}
}
