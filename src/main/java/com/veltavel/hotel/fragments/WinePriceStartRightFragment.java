/*
 * Drives the right-hand list of a two-mode filter picker, star level or price range, with the mode
 * chosen by tapping one of two text views owned by the left fragment. Tapping a row stores its
 * index in iNum. The confirm button packs the mode, the chosen value and the left view's text into
 * a "startInfo" extra and finishes with RESULT_OK. Cancel just finishes. initView runs from
 * onCreateView and needs the left fragment to be findable by then; the activity's buttons are
 * wired later, in onActivityCreated.
 */
package com.veltavel.hotel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.hotel.activitys.HotelPriceStartActivity;
import com.veltavel.hotel.activitys.HotelQueryResultActivity;
import com.veltavel.hotel.adapters.FragmentRightPartAdapter;

public class WinePriceStartRightFragment extends Fragment{
	/**
	 * Assigned only in onActivityCreated, so it is null while initView runs.
	 */
	HotelPriceStartActivity mWinePartActivity;
	WinePriceStartLeftFragment leftFragment;
	FragmentRightPartAdapter partRightAdapter;
	ListView winePartRight;
	/**
	 * Labels for star mode, matched index-for-index with starLevelValues.
	 */
	String[] starLevelNames = new String[] {"  不限",
			                                " 五星/豪华",
			                                "  四星/高档",
			                                "  三星/舒适",
			                                "  两星及以下/经济",};
	/**
	 * Labels for price mode; this list has six rows against five in star mode, and in this mode
	 * the row index itself is sent rather than a looked-up value.
	 */
	String[] priceRangeNames = new String[] {"  不限",
			                                 "  ￥0-200",
			                                 "  ￥201-300",
			                                 "  ￥301-400",
			                                 "  ￥401-600",
			                                 "  ￥600以上", };
	/**
	 * Values sent in star mode; for example row 1 sends "5".
	 */
	String[] starLevelValues = new String[]{"0","5","4","3","2"};
	/**
	 * True means star mode and false means price mode; only the two left text views switch it.
	 */
	boolean booStatues = true;
	/**
	 * Selected row, or -1 for none; it is reset on every mode switch so that price row 5 can never
	 * index the five-entry star arrays.
	 */
	int iNum = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_wine_part_right_layout, container, false);
		initView(view);
		return view;
	}
	/**
	 * Starts in star mode, highlights the first left view and hooks the shared click listener onto
	 * both left views.
	 */
	public void initView(View view){
		winePartRight = (ListView) view.findViewById(R.id.wine_part_right);
		leftFragment = (WinePriceStartLeftFragment) getFragmentManager().findFragmentById(R.id.fragment1_price);
		partRightAdapter = new FragmentRightPartAdapter(starLevelNames, getActivity());
		winePartRight.setAdapter(partRightAdapter);
		changeBackground(leftFragment.partTVUpLeft, leftFragment.getPartTVDownLeft, R.id.part_textView1_left);
		leftFragment.partTVUpLeft.setOnClickListener(Listener);
		leftFragment.getPartTVDownLeft.setOnClickListener(Listener);
		winePartRight.setOnItemClickListener(ItemListener);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mWinePartActivity = (HotelPriceStartActivity) getActivity();
		// These buttons belong to the activity layout, so they can only be wired once the activity
		// is attached.
		mWinePartActivity.findViewById(R.id.wine_part_cancle_price).setOnClickListener(Listener);
		mWinePartActivity.findViewById(R.id.wine_part_config_price).setOnClickListener(Listener);
	}	
	private AdapterView.OnItemClickListener ItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Tells the adapter which row to highlight, then redraws the list so the highlight
			// shows.
			partRightAdapter.setSeletor(arg2);
			partRightAdapter.notifyDataSetChanged();
			iNum = arg2;
		}

	};

	/**
	 * One listener serves cancel, confirm and both left mode views, dispatching on the view id.
	 */
	private android.view.View.OnClickListener Listener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.wine_part_cancle_price:
				getActivity().finish();
				break;
			case R.id.wine_part_config_price:
				// Confirm does nothing but alert until a row has been picked in the current mode.
				if(iNum>=0){
					if(booStatues){
					 String str=leftFragment.partTVUpLeft.getText().toString().trim();
					 Intent it=new Intent(getActivity(), HotelQueryResultActivity.class);
					 // For example, star row 1 gives "start--5--" plus the trimmed left text, then
					 // "--" and the untrimmed label " 五星/豪华".
					 it.putExtra("startInfo", "start--"+starLevelValues[iNum]+"--"+str+"--"+starLevelNames[iNum]);
					 // The caller receives this Intent as result data once the activity finishes.
					 getActivity().setResult(getActivity().RESULT_OK, it);
					 getActivity().finish();					
					}else {
					 String str=leftFragment.getPartTVDownLeft.getText().toString().trim();
					 Intent it=new Intent(getActivity(), HotelQueryResultActivity.class);
						 // For example, price row 2 gives "price--2--" plus the trimmed left text,
						 // then "--" and the label "  ￥201-300".
						 it.putExtra("startInfo", "price--"+iNum+"--"+str+"--"+priceRangeNames[iNum]);
					 getActivity().setResult(getActivity().RESULT_OK, it);
					 getActivity().finish();				
					}

				}else {
					// The alert text depends on which mode is active.
					if(booStatues){
						DialogHelper.Alert(getActivity(), "请选择星级");
					}else {
						DialogHelper.Alert(getActivity(), "请选择价格");
					}

				}
				break;
			case R.id.part_textView1_left:
				// Swaps in a fresh adapter over the star labels and clears the selection.
				partRightAdapter=new FragmentRightPartAdapter(starLevelNames, getActivity());
				winePartRight.setAdapter(partRightAdapter);
				booStatues=true;
				iNum = -1;
				changeBackground(leftFragment.partTVUpLeft, leftFragment.getPartTVDownLeft, R.id.part_textView1_left);
				break;
			case R.id.part_textView2_left:
				// Same as the star case, but uses the six price labels.
				partRightAdapter=new FragmentRightPartAdapter(priceRangeNames, getActivity());
				winePartRight.setAdapter(partRightAdapter);
				booStatues=false;
				iNum = -1;
				changeBackground(leftFragment.partTVUpLeft, leftFragment.getPartTVDownLeft, R.id.part_textView2_left);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * tvId picks which of the two views gets the highlight text color and background; the other
	 * view only has its background set to textColor6.
	 */
	public void changeBackground(TextView tv1, TextView tv2, int tvId){
		switch (tvId) {
		case R.id.part_textView1_left:
			tv1.setTextColor(getActivity().getResources().getColor(R.color.textColor8));
			tv1.setBackgroundColor(getActivity().getResources().getColor(R.color.background4));
			tv2.setBackgroundColor(getActivity().getResources().getColor(R.color.textColor6));
			break;
		case R.id.part_textView2_left:
			tv1.setBackgroundColor(getActivity().getResources().getColor(R.color.textColor6));
			tv2.setTextColor(getActivity().getResources().getColor(R.color.textColor8));
			tv2.setBackgroundColor(getActivity().getResources().getColor(R.color.background4));
			break;
		}
		
	}
}
