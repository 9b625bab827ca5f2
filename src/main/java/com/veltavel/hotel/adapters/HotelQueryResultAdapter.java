/*
 * Fills a hotel search result list where each row shows one result entity's photo, name, rating,
 * star text, address, lowest price today and facility icons. The constructor opens the database of
 * the DBManager instance, gets a bitmap loader from BitmapHelp and installs a scroll listener on
 * the given ListView that pauses image loading during flings, so the adapter must be built with
 * the list it feeds. Photos load asynchronously with a placeholder shown while loading and on
 * failure.
 */
package com.veltavel.hotel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.veltavel.R;
import com.veltavel.commen.helper.BitmapHelp;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.hotel.database.DBManager;
import com.veltavel.hotel.entities.HotelQureyResultEntity;

import java.util.ArrayList;
import java.util.List;

public class HotelQueryResultAdapter extends BaseAdapter {

	private Context context;
	private LatLng LatLngS;
	private LayoutInflater inflater;
	private List<HotelQureyResultEntity.ListTEntity> hotelInfoEntityList = new ArrayList<HotelQureyResultEntity.ListTEntity>();
	private BitmapUtils bitmapUtils;
	/**
	 * Display settings for every photo load: the no_hotel drawable serves as both the loading and
	 * the failure image.
	 */
	BitmapDisplayConfig config;
	public DBManager dbManager;

	public HotelQueryResultAdapter(Context context,
			List<HotelQureyResultEntity.ListTEntity> hotelInfoEntityList,
			ListView mList, LatLng LatLngS) {
		this.context = context;
		this.LatLngS = LatLngS;
		this.inflater = LayoutInflater.from(context);
		this.hotelInfoEntityList = hotelInfoEntityList;
		dbManager = DBManager.getInstance(this.context);
		dbManager.openDatabase();
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
		// With false, true, image loading keeps running during normal scrolling and pauses only
		// while the list is flinging.
		mList.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false,
				true));
		config = new BitmapDisplayConfig();
		config.setLoadFailedDrawable(context.getResources().getDrawable(
				R.drawable.no_hotel));
		config.setLoadingDrawable(context.getResources().getDrawable(
				R.drawable.no_hotel));
	}

	@Override
	public int getCount() {
		return hotelInfoEntityList.size();
	}

	@Override
	public HotelQureyResultEntity.ListTEntity getItem(int i) {
		return hotelInfoEntityList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		HotelQureyResultEntity.ListTEntity hotelInfoEntity = getItem(i);
		ViewHoder holer = null;
		// View lookups run only when a row is first inflated; recycled rows reuse the tagged
		// holder, so every view bound below must be set whether the row is new or reused.
		if (view == null) {
			holer = new ViewHoder();
			view = inflater.inflate(R.layout.item_hotel_queryresult, null);
			holer.hotelImg = (ImageView) view.findViewById(R.id.hotelImg);
			holer.hotelNameTV = (TextView) view.findViewById(R.id.hotelNameTV);
			holer.wifiImg = (ImageView) view.findViewById(R.id.hotel_wifiImg);
			holer.carStopImg = (ImageView) view
					.findViewById(R.id.hotel_carStopImg);
			holer.sweemImg = (ImageView) view.findViewById(R.id.hotel_sweemImg);
			holer.sportImg = (ImageView) view.findViewById(R.id.hotel_sportImg);
			holer.meetImg = (ImageView) view.findViewById(R.id.hotel_meetingImg);
			holer.breakfastImg = (ImageView) view
					.findViewById(R.id.hotel_breakfastImg);
			holer.hotel_grade = (TextView) view.findViewById(R.id.hotel_grade);
			holer.rankLevTV = (TextView) view.findViewById(R.id.rankLevTV);
			holer.xieyiImg = (ImageView) view.findViewById(R.id.xieyiImg);
			holer.tingliuImg = (ImageView) view.findViewById(R.id.wutingliuImg);
			holer.districtTV = (TextView) view
					.findViewById(R.id.hotel_districtNameTV);
			holer.hotelPriceTV = (TextView) view.findViewById(R.id.hotelPriceTV);
			holer.hotel_distanceTv = (TextView) view
					.findViewById(R.id.hotel_distance);

			view.setTag(holer);
		} else {
			holer = (ViewHoder) view.getTag();
		}
		String URL = hotelInfoEntity.getHotel_Image();
		// Null, empty or the literal text "null" all count as no image; otherwise the value is
		// appended to CommonVariables.HOTEL_IMAGE and loaded with config.
		if (URL != null && URL.length() > 0 && !URL.equals("null")) {
			bitmapUtils
					.display(holer.hotelImg, CommonVariables.HOTEL_IMAGE
							+ hotelInfoEntity.getHotel_Image(), config);
		} else {
			// Set explicitly so a recycled row does not keep the previous hotel's photo.
			holer.hotelImg.setImageResource(R.drawable.no_hotel);
		}

		holer.hotelNameTV.setText(hotelInfoEntity.getHotel_Name());
		// Concatenating "" makes a String whatever the rating's type, so setText receives text
		// rather than a number it could take as a resource id.
		holer.hotel_grade.setText(hotelInfoEntity.getRate_Comm() + "");

		// With no facility info the facility icons are hidden.
		if (hotelInfoEntity.getHotFacilityInfo() != null) {
			// Each flag sets its icon to VISIBLE or GONE, never leaving the state a recycled row
			// had; GONE also frees the icon's space in the layout.
			if (hotelInfoEntity.getHotFacilityInfo().getHHF_IsFreeWifi()) {
				holer.wifiImg.setVisibility(View.VISIBLE);
			} else {
				holer.wifiImg.setVisibility(View.GONE);
			}

			if (hotelInfoEntity.getHotFacilityInfo().getHHF_IsCarPark()) {
				holer.carStopImg.setVisibility(View.VISIBLE);
			} else {
				holer.carStopImg.setVisibility(View.GONE);
			}
			if (hotelInfoEntity.getHotFacilityInfo().getHHF_IsConference()) {
				holer.meetImg.setVisibility(View.VISIBLE);
			} else {
				holer.meetImg.setVisibility(View.GONE);
			}
			if (hotelInfoEntity.getHotFacilityInfo().getHHF_IsBreakfast()) {
				holer.breakfastImg.setVisibility(View.VISIBLE);
			} else {
				holer.breakfastImg.setVisibility(View.GONE);
			}
			// The airport shuttle flag drives the sweemImg icon.
			if (hotelInfoEntity.getHotFacilityInfo().getHHF_IsAirportShuttle()) {
				holer.sweemImg.setVisibility(View.VISIBLE);
			} else {
				holer.sweemImg.setVisibility(View.GONE);
			}
		} else {
			holer.wifiImg.setVisibility(View.GONE);
			holer.carStopImg.setVisibility(View.GONE);
			holer.meetImg.setVisibility(View.GONE);
			holer.breakfastImg.setVisibility(View.GONE);
			holer.sweemImg.setVisibility(View.GONE);
		}
		// Star and SBH star values are turned into strings and passed to
		// CommonMethods.getStartInfo, whose result is the star text shown.
		holer.rankLevTV.setText(CommonMethods.getStartInfo(hotelInfoEntity.getHotel_Star()
				+ "", hotelInfoEntity.getHotel_SBHStar() + ""));
		// 是否无停留
		if (hotelInfoEntity.getHotel_IsNoStop()) {
			holer.tingliuImg.setVisibility(View.VISIBLE);
		} else {
			holer.tingliuImg.setVisibility(View.GONE);
		}

		holer.districtTV.setText(hotelInfoEntity.getHotel_Address());

		// The lowest price goes through CommonMethods.getIntPrice as a string, and its result is
		// the price text shown.
		holer.hotelPriceTV.setText(CommonMethods.getIntPrice(hotelInfoEntity
				.getHotel_TodayLowestPrice() + ""));

		return view;
	}

	/**
	 * Caches one row's child views, stored as the row's tag so rebinding skips findViewById.
	 */
	class ViewHoder {
		ImageView hotelImg;
		TextView hotelNameTV;
		ImageView wifiImg;
		ImageView carStopImg;
		ImageView breakfastImg;
		ImageView sweemImg;
		ImageView sportImg;
		ImageView meetImg;
		TextView hotel_grade;
		TextView rankLevTV;
		ImageView xieyiImg;
		ImageView tingliuImg;
		TextView districtTV;
		TextView hotelPriceTV;
		TextView hotel_distanceTv;

	}

}
