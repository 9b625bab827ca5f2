/*
 * Fragment that inflates the left pane of the flight sort panel and exposes its four TextViews
 * through static fields. Other code can reach these views without a reference to the fragment.
 * onCreateView fills the fields, and onDestroyView clears them only when they still belong to this
 * fragment's layout.
 */
package com.veltavel.flight.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.ui.BaseFragment;

public class AirSortLeftFragment extends BaseFragment {

	/**
	 * Static fields: the latest onCreateView overwrites them, and onDestroyView clears them
	 * when they still hold this fragment's views.
	 */
	public static TextView timeView, cabinView, airportView, companyView;

	/**
	 * Public, so a caller can point the static fields at any view that contains these ids, not
	 * only this fragment's own layout.
	 */
	public void bindViews(View view) {
		timeView = (TextView) view.findViewById(R.id.air_sort_left_time);
		cabinView = (TextView) view.findViewById(R.id.air_sort_left_cangwei);
		companyView = (TextView) view.findViewById(R.id.air_sort_left_company);
		airportView = (TextView) view.findViewById(R.id.air_sort_left_jichang);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.air_sort_left_fragment,
				container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		View root = getView();
		// Compares by reference; if a newer fragment has already rebound the fields, they are left
		// alone, so that fragment's live views are not nulled.
		if (root != null && timeView == root.findViewById(R.id.air_sort_left_time)) {
			timeView = null;
			cabinView = null;
			companyView = null;
			airportView = null;
		}
		super.onDestroyView();
	}
}
