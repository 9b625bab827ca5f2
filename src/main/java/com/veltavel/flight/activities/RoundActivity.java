/*
 * Drives a round-trip flight search form that runs as a tab inside TicketManagerActivity. onCreate
 * restores the last saved city pair and fills in default outbound and return dates. The click
 * handlers open city pickers and calendars through the parent activity, and their results come
 * back through onTabActivityResult, keyed by request codes 50, 60, 70 and 80. The form's TextViews
 * hold all the search state: onQueryBtnClick reads them back, checks the cities and dates, turns
 * city names into airport codes with checkPortCode, and sends mirrored outbound and return
 * FlightQueryParamEntity objects to QueryResultActivity.
 */
package com.veltavel.flight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.enums.PopuWindowTag;
import com.veltavel.commen.enums.SelectCityTitle;
import com.veltavel.commen.helper.CityHelper;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.UtilDateHelper;
import com.veltavel.commen.interfaces.IPopuWindowCallBack;
import com.veltavel.commen.interfaces.OnTabActivityResultListener;
import com.veltavel.commen.widget.AirLinePopuWindow;
import com.veltavel.flight.entities.FlightQueryParamEntity;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.SelectCityActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

public class RoundActivity extends BaseActivity implements
		IPopuWindowCallBack,OnTabActivityResultListener {
	@ViewInject(R.id.tv_ticket_search_arrivel_city)
	private TextView tv_ticket_search_arrivel_city;

	@ViewInject(R.id.tv_ticket_search_flytype)
	private TextView tv_ticket_search_flytype;

	@ViewInject(R.id.tv_ticket_search_positions)
	private TextView tv_ticket_search_positions;

	@ViewInject(R.id.tv_ticket_search_rand_date)
	private TextView tv_ticket_search_rand_date;

	@ViewInject(R.id.tv_ticket_search_rand_week)
	private TextView tv_ticket_search_rand_week;

	@ViewInject(R.id.tv_ticket_search_strat_city)
	private TextView tv_ticket_search_strat_city;

	@ViewInject(R.id.tv_ticket_search_strat_date)
	private TextView tv_ticket_search_strat_date;

	@ViewInject(R.id.tv_ticket_search_strat_week)
	private TextView tv_ticket_search_strat_week;
	@ViewInject(R.id.personOrNotLayout)
	private LinearLayout personOrNotLayout;
	/**
	 * Read once in onCreate. When true, the trip-type choice is hidden and every query is sent
	 * with trip type "0".
	 */
	private boolean ifPersonPay;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_round);
		ViewUtils.inject(this);
		// The pickers are started through getParent().startActivityForResult, so their results
		// reach the parent first. Registering here is how they are routed back to
		// onTabActivityResult, and this only happens when the parent is a TicketManagerActivity.
		if (getParent() instanceof TicketManagerActivity) {
			((TicketManagerActivity)getParent()).addTabActivityResultListener(this);
		}
		//加载保存的城市
		String savedCities = SharePreferenceHelper.getCity(RoundActivity.this, CommonVariables.SHAREPREFERENCE_ROUND);
		// The preference holds the pair as "start--arrival", so "A--B" splits into "A" and "B".
		// Without the separator, the layout's own city texts stay in place.
		if (savedCities.contains("--")) {
			String[] array = savedCities.split("--");
			tv_ticket_search_strat_city.setText(array[0]);
			tv_ticket_search_arrivel_city.setText(array[1]);
		}
		// 往返查询默认出发日期第二天返回日期第四天
		Calendar c = Calendar.getInstance();
		// The outbound date defaults to tomorrow. The second add works on the same Calendar and
		// stacks on the first, so the return date is three days from today: today the 10th gives
		// the 11th and the 13th.
		c.add(Calendar.DATE, 1);
		Date stratDate = c.getTime();
		c.add(Calendar.DATE, 2);
		Date backData = c.getTime();
		tv_ticket_search_strat_week.setText(UtilDateHelper
				.getWeekDayByDate(stratDate));
		// Dates are shown as yyyy-MM-dd, the text that the date helpers parse back in the click
		// handlers and in the query.
		tv_ticket_search_strat_date.setText(UtilDateHelper.getSimpleDateFormat(
				stratDate, "yyyy-MM-dd"));
		tv_ticket_search_rand_week.setText(UtilDateHelper
				.getWeekDayByDate(backData));
		tv_ticket_search_rand_date.setText(UtilDateHelper.getSimpleDateFormat(
				backData, "yyyy-MM-dd"));
		ifPersonPay=SharePreferenceHelper.getPersonPay(this);
		if(ifPersonPay) {
			personOrNotLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 出发城市点击事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_ticket_search_strat_city)
	public void OnStratCityClick(View v) {
		// Request code 50 marks a departure-city pick, and onTabActivityResult must use the same
		// number.
		Intent intent = new Intent(this, SelectCityActivity.class);
		intent.putExtra("title", SelectCityTitle.FLIGHTCITY);
		getParent().startActivityForResult(intent, 50);

	}

	/**
	 * 到达城市点击事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_ticket_search_arrivel_city)
	public void OnArrivelCity(View v) {
		Intent intent = new Intent(this, SelectCityActivity.class);
		intent.putExtra("title", SelectCityTitle.FLIGHTCITY);
		// Request code 60 marks an arrival-city pick.
		getParent().startActivityForResult(intent, 60);
	}

	/**
	 * 航班舱位点击事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_ticket_search_positions)
	public void onPositionsClick(View v) {
		// Passing this activity as the callback makes the popup report the chosen cabin to
		// OnItemSelected with the Positions tag.
		AirLinePopuWindow mPopuWindow = new AirLinePopuWindow(this,
				PopuWindowTag.Positions, this);
		mPopuWindow
				.ShowPopuWindow(findViewById(R.id.id_round_airline_popuwindow));
	}

	/**
	 * 航班类型点击事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_ticket_search_flytype)
	public void onFlyTypeClick(View v) {
		AirLinePopuWindow mPopuWindow = new AirLinePopuWindow(this,
				PopuWindowTag.FlyType, this);
		mPopuWindow
				.ShowPopuWindow(findViewById(R.id.id_round_airline_popuwindow));
	}

	/**
	 * 返程时间点击事件
	 * 
	 * @param v
	 */

	@OnClick(R.id.backDateLayout)
	public void onFlyBackDate(View v) {
		MobclickAgent.onEvent(RoundActivity.this, "J0002");
		Intent mIntent = new Intent(this, CalendarActivity.class);
		LogUtils.d(UtilDateHelper.toChangeStringToDate(tv_ticket_search_strat_date.getText().toString())+"********"+UtilDateHelper.toChangeStringToDate(tv_ticket_search_rand_date.getText().toString()));
		// Parses both shown dates and compares them. When they fall on the same day the calendar
		// gets the 往返 label; otherwise it gets the 返程 label.
		if(UtilDateHelper.toChangeStringToDate(tv_ticket_search_strat_date.getText().toString()).compareTo(UtilDateHelper.toChangeStringToDate(tv_ticket_search_rand_date.getText().toString()))==0){
			//两个日期相等
			mIntent.putExtra("date_lable", "往返");
		}else{
			mIntent.putExtra("date_lable", "返程");
		}
		// The calendar opens on the current return date. The outbound date also goes along under
		// start_date, as the CharSequence shown in the view.
		mIntent.putExtra("date",
				UtilDateHelper.toChangeStringToDate(tv_ticket_search_rand_date
						.getText().toString()));
		mIntent.putExtra("start_date",
				tv_ticket_search_strat_date
						.getText());
		// Request code 80 marks a return-date pick.
		getParent().startActivityForResult(mIntent, 80);
	}

	/**
	 * 出发时间点击事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_ticket_search_strat_date)
	public void onFlyDate(View v) {
		Intent mIntent = new Intent(this, CalendarActivity.class);
		mIntent.putExtra("date",
				UtilDateHelper.toChangeStringToDate(tv_ticket_search_strat_date
						.getText().toString()));
		// Request code 70 marks an outbound-date pick. Unlike the return calendar, this one gets
		// no label and no start date.
		getParent().startActivityForResult(mIntent, 70);
	}

	/**
	 * 切换城市事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.changeCityButton)
	public void OnChangeCityClick(View v) {
		// Swaps only the texts on screen. The saved preference is not rewritten, so the next
		// launch restores the pair as it was last picked.
		String startCity = (String) tv_ticket_search_strat_city.getText();
		String endCity = (String) tv_ticket_search_arrivel_city.getText();
		tv_ticket_search_arrivel_city.setText(startCity);
		tv_ticket_search_strat_city.setText(endCity);

	}

	@Override
	public void OnItemSelected(PopuWindowTag tag, Object obj) {
		// Only the FlyType and Positions tags are handled; any other tag leaves the form
		// unchanged.
		switch (tag) {
		case FlyType:
			tv_ticket_search_flytype.setText(obj.toString());
			break;
		case Positions:
			tv_ticket_search_positions.setText(obj.toString());
			break;
		}
	}

	@Override
	public void onTabActivityResult(int requestCode,int resultCode,Intent data){
		// Every case acts only on RESULT_OK, so a cancelled picker leaves the form as it was, and
		// data is read only inside those branches.
		switch(requestCode){
		case 50:
			if (RESULT_OK==resultCode) {
				String start = data.getStringExtra("name");
				tv_ticket_search_strat_city.setText(start);
				// Each city pick is written to the round-trip preference slot that onCreate reads
				// back as the saved pair.
				SharePreferenceHelper.setStartCity(RoundActivity.this,CommonVariables.SHAREPREFERENCE_ROUND,start);
			}
			break;
		//到达城市  
		case 60:
			if (RESULT_OK==resultCode) {
				String end = data.getStringExtra("name");
				String start = tv_ticket_search_strat_city.getText().toString();

				tv_ticket_search_arrivel_city.setText(end);
				SharePreferenceHelper.setArrivalCity(RoundActivity.this,CommonVariables.SHAREPREFERENCE_ROUND,end);
			}
			break;
		//出发时间
		case 70:
			if (RESULT_OK==resultCode) {
				// The calendar returns its date under "DATE". It is shown exactly as returned, so
				// it has to be in the yyyy-MM-dd form that is parsed below.
				String stratDate = data.getStringExtra("DATE");
				tv_ticket_search_strat_date.setText(stratDate);
				// 往返查询，默认返回日期是出发日期 + 两天
				tv_ticket_search_strat_week.setText(CommonMethods.dayForWeek(stratDate));
				// Choosing an outbound date always resets the return date to two days later and
				// overwrites any return date picked before: an outbound on the 1st gives a return
				// on the 3rd.
				Date fromDate = UtilDateHelper.toChangeStringToDate(stratDate);
				Calendar tempCal = Calendar.getInstance();
				tempCal.setTime(fromDate);
				tempCal.add(Calendar.DATE, 2);
				Date backDate = tempCal.getTime();
				tv_ticket_search_rand_week.setText(UtilDateHelper.getWeekDayByDate(backDate));
				tv_ticket_search_rand_date.setText(UtilDateHelper.getSimpleDateFormat(backDate, "yyyy-MM-dd"));
			}
			break;
		case 80:
			if (RESULT_OK==resultCode) {
				String stratDate = data.getStringExtra("DATE");
				// A return pick changes only the return fields. Its order against the outbound
				// date is checked only when the query button is pressed.
				tv_ticket_search_rand_date.setText(stratDate);
				tv_ticket_search_rand_week.setText(CommonMethods.dayForWeek(stratDate));
			}
			break;
			default:;
		}
		// Passes the result on to the base handler after the tab-specific handling.
		super.onActivityResult(requestCode, resultCode, data);

	}

	@OnClick(R.id.btn_Query)
	public void onQueryBtnClick(View v) {
		String startCity = tv_ticket_search_strat_city.getText().toString();
		String arrivelCity = tv_ticket_search_arrivel_city.getText().toString();

		// City names that are equal when case is ignored are rejected before any date or airport
		// work.
		if (startCity.equalsIgnoreCase(arrivelCity)) {
			DialogHelper.Alert(this, "到达城市和出发城市不能是同一个城市！");
		} else {
			// 出发日期
			String goDate = tv_ticket_search_strat_date.getText().toString();
			// 返回日期
			String backDate = tv_ticket_search_rand_date.getText().toString();
			// A positive result is treated as an outbound date later than the return date. Zero
			// passes, so a same-day round trip is allowed.
			int iResult = UtilDateHelper.compareDate(goDate, backDate);
			if (iResult > 0) {
				DialogHelper.Alert(this, "出发日期晚于返程日期！");
			} else if (startCity.equalsIgnoreCase(arrivelCity)) {
				DialogHelper.Alert(this, "到达城市和出发城市不能是同一个城市！");
			} else {
				// Falls back to an empty string when no token is stored, and the query goes ahead
				// with it.
				String userToken = SharePreferenceHelper.GetStringValue(getApplicationContext(), CommonVariables.USER_INFO_USERTOKEN, "");
				String mFromCity = (String) tv_ticket_search_strat_city
						.getText();
				String mToCity = (String) tv_ticket_search_arrivel_city
						.getText();
				String mTripDate = (String) tv_ticket_search_strat_date
						.getText();
				String mWeekDay = (String) tv_ticket_search_strat_week
						.getText();
				String mTripDateBack = (String) tv_ticket_search_rand_date
						.getText();
				String mWeekDayBack = (String) tv_ticket_search_rand_week
						.getText();
				String SeatType = (String) tv_ticket_search_positions
						.getText();
				String mTripType = (String) tv_ticket_search_flytype.getText();
				
				// Personal-pay users always get "0". Otherwise the type is "1" only when the
				// selected text equals 因公 exactly, and "0" for anything else. It is saved before
				// the airport lookup, so it stays stored even if that lookup fails.
				if(ifPersonPay){
					mTripType="0";
				}else{
					if("因公".equals(mTripType)){
						mTripType="1";
					}else{
						mTripType="0";
					}
				}
				//保存是否因公
				SharePreferenceHelper.setPayStyle(RoundActivity.this, mTripType);
				// Turns the cabin display text into a seat code, and both legs use the same code.
				SeatType = CommonMethods.getSeatType(SeatType);
				DbUtils dbUtil = DbUtils.create(this);
				// The two entities mirror each other: the return leg departs from the outbound
				// leg's arrival airport, arrives at its departure airport, and has its cities
				// swapped.
				FlightQueryParamEntity mGoParamEntity = new FlightQueryParamEntity();
				FlightQueryParamEntity mBackParamEntity = new FlightQueryParamEntity();
				mGoParamEntity.setUsertoken(userToken);
				mBackParamEntity.setUsertoken(userToken);
				mGoParamEntity.setFromcity(mFromCity);
				mGoParamEntity.setTocity(mToCity);

				String checkFromPortCodeResult = checkPortCode(dbUtil,
						mFromCity);
				// checkPortCode returns either an airport code or an error message, and this
				// prefix is how a failure is spotted. It must match the prefix built in
				// checkPortCode. The first city that fails stops the query and shows its message.
				if (checkFromPortCodeResult.startsWith("无法获取到")) {
					DialogHelper.Alert(this, checkFromPortCodeResult);
				} else {
					mGoParamEntity.setDepairports(checkFromPortCodeResult);
					mBackParamEntity.setArrairport(checkFromPortCodeResult);
					String checkToPortCodeResult = checkPortCode(dbUtil, mToCity);
					if (checkToPortCodeResult.startsWith("无法获取到")) {
						DialogHelper.Alert(this, checkToPortCodeResult);
					} else {
						mGoParamEntity.setArrairport(checkToPortCodeResult);
						mBackParamEntity.setDepairports(checkToPortCodeResult);
						mGoParamEntity.setClassRating(SeatType);
						// Day, month and year are taken separately from the yyyy-MM-dd text.
						mGoParamEntity.setDepday(UtilDateHelper.getDay(mTripDate));
						mGoParamEntity.setDepmonth(UtilDateHelper.getMonth(mTripDate));
						mGoParamEntity.setDepyear(UtilDateHelper.getYear(mTripDate));
						mGoParamEntity.setWeekday(mWeekDay);

						mBackParamEntity.setFromcity(mToCity);
						mBackParamEntity.setTocity(mFromCity);
						mBackParamEntity.setClassRating(SeatType);
						mBackParamEntity
								.setDepday(UtilDateHelper.getDay(mTripDateBack));
						mBackParamEntity.setDepmonth(UtilDateHelper
								.getMonth(mTripDateBack));
						mBackParamEntity.setDepyear(UtilDateHelper
								.getYear(mTripDateBack));
						mBackParamEntity.setWeekday(mWeekDayBack);

						Intent intent = new Intent(RoundActivity.this, QueryResultActivity.class);
						Bundle bundle = new Bundle();
						// "WF" tells QueryResultActivity that this is a round-trip query carrying
						// both GoParam and BackParam.
						bundle.putString("QueryType", "WF");
						bundle.putString("TripType", mTripType);
						bundle.putSerializable("GoParam", mGoParamEntity);
						bundle.putSerializable("BackParam", mBackParamEntity);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * 获取城市的机场代码
	 * 
	 * @param dbUtil
	 * @param cityName
	 * @return
	 */
	private String checkPortCode(DbUtils dbUtil, String cityName) {
		String portCode;
		// Four codes pass through unchanged. Four airport names map to those codes and one city
		// maps to JJN, all compared with case ignored. Any other name is looked up in the database
		// through CityHelper.
		if ("PEK".equalsIgnoreCase(cityName)
				|| "NAY".equalsIgnoreCase(cityName)
				|| "SHA".equalsIgnoreCase(cityName)
				|| "PVG".equalsIgnoreCase(cityName)) {
			portCode = cityName;
		} else if ("首都国际机场".equalsIgnoreCase(cityName)) {
			portCode = "PEK";
		} else if ("南苑机场".equalsIgnoreCase(cityName)) {
			portCode = "NAY";
		} else if ("浦东机场".equalsIgnoreCase(cityName)) {
			portCode = "PVG";
		} else if ("虹桥机场".equalsIgnoreCase(cityName)) {
			portCode = "SHA";
		} else if ("泉州".equalsIgnoreCase(cityName)) {
			portCode = "JJN";
		} else {
			portCode = CityHelper.findAirPortCodeByCityName(dbUtil, cityName);
			// A null or empty lookup becomes a message that starts with the prefix the caller
			// tests, so this method never returns null.
			if (portCode == null || portCode.length() == 0) {
				portCode = "无法获取到" + cityName + "的机场代码!";
			}
		}
		return portCode;
	}

}
