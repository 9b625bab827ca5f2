/*
 * Inflates the left sort panel layout and publishes its four TextViews through public static
 * fields, so any code can reach them without a fragment reference; onDestroyView clears those
 * fields only when they still belong to this instance.
 */
package com.veltavel.train.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.ui.BaseFragment;

public class TrainSortLeftFragment extends BaseFragment {

	/**
	 * These fields are static, so they point at the views of the most recently created
	 * instance until that view is destroyed, and every instance shares them.
	 */
	public static TextView timeView;
	public static TextView cabinView;
	public static TextView companyView;
	public static TextView stationView;

	public TrainSortLeftFragment() {
		super();
	}

	public void bindViews(View v) {
		timeView = (TextView) v.findViewById(R.id.train_sort_left_time);
		cabinView = (TextView) v.findViewById(R.id.train_sort_left_cangwei);
		companyView = (TextView) v.findViewById(R.id.train_sort_left_company);
		stationView = (TextView) v.findViewById(R.id.train_sort_left_jichang);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.train_sort_left_fragment,
				container, false);
		// Runs before returning, so the static fields are set as soon as the view exists.
		bindViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		View v = getView();
		// Comparing the time view found in this fragment's own view with the static one means
		// destroying an older instance leaves a newer instance's views in place.
		if (v != null && timeView != null
				&& v.findViewById(R.id.train_sort_left_time) == timeView) {
			timeView = null;
			cabinView = null;
			companyView = null;
			stationView = null;
		}
		super.onDestroyView();
	}

}
