/*
 * Builds a one-way flight search form inside a tab host and hands a filled query to the result
 * screen. onCreate restores the last city pair from preferences and sets the date to tomorrow. The
 * city and date pickers are started through the parent activity, and their results come back
 * through onTabActivityResult because onCreate registers this activity as the parent's listener.
 * Cabin and flight type come from a popup that calls OnItemSelected. onQueryBtnClick checks the
 * cities, resolves each to an airport code with checkPortCode, and starts QueryResultActivity with
 * a serialized FlightQueryParamEntity.
 */
package com.veltavel.flight.activities;

import android.app.Activity;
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

public class SingleActivity extends BaseActivity  implements IPopuWindowCallBack,

		OnTabActivityResultListener{
	@ViewInject(R.id.tv_ticket_search_strat_city)
	private TextView tv_ticket_search_strat_city;
	@ViewInject(R.id.tv_ticket_search_arrivel_city)
	private TextView tv_ticket_search_arrivel_city;
	@ViewInject(R.id.tv_ticket_search_strat_week)
	private TextView tv_ticket_search_strat_week;
	@ViewInject(R.id.tv_ticket_search_strat_date)
	private TextView tv_ticket_search_strat_date;
	@ViewInject(R.id.tv_ticket_search_flytype)
	private TextView tv_ticket_search_flytype;
	@ViewInject(R.id.tv_ticket_search_positions)
	private TextView tv_ticket_search_positions;
	@ViewInject(R.id.personOrNotLayout)
	private  LinearLayout personOrNotLayout;
	
	/**
	 * Read once in onCreate; when true, the trip-type row is hidden and every query is sent with
	 * trip type "0".
	 */
	private boolean ifPersonPay;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single);
		ViewUtils.inject(this);
		// Pickers are started from the parent, so without this registration their results would
		// not reach onTabActivityResult and the form would not update.
		if(getParent() instanceof TicketManagerActivity){
			((TicketManagerActivity)getParent()).addTabActivityResultListener(this);
		}
		// The stored value holds both cities joined by "--". A value without the separator leaves
		// the layout's default city texts in place, and any parts after the second are ignored.
		String strCityInfo=SharePreferenceHelper.getCity(this, CommonVariables.SHAREPREFERENCE_SINGLE);
		if(strCityInfo.contains("--")){
			String[] citys=strCityInfo.split("--");
			tv_ticket_search_strat_city.setText(citys[0]);
			tv_ticket_search_arrivel_city.setText(citys[1]);
		}
		// The default departure day is one day after the device's current date, with its weekday
		// shown beside it.
		Calendar today = Calendar.getInstance();
		today.add(Calendar.DAY_OF_MONTH, 1);
		tv_ticket_search_strat_week.setText(UtilDateHelper.getWeekDayByDate(today.getTime()));
		tv_ticket_search_strat_date.setText(UtilDateHelper.getSimpleDateFormat(today.getTime(), "yyyy-MM-dd"));
		ifPersonPay = SharePreferenceHelper.getPersonPay(this);
		if(ifPersonPay){
			personOrNotLayout.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.backbtn)
	public void onClickBack(View v){
		finish();
	}
	
	@OnClick(R.id.backbtn_home)
	public void onClickBackHome(View v){
		CommonMethods.showHomeAcitivity(this);
		finish();
	}
	
	@OnClick(R.id.positionsLayout)
	public void onPositionsClick(View v){
		// This activity is the callback, so the chosen cabin arrives in OnItemSelected tagged
		// Positions.
		AirLinePopuWindow mPopuWindow = new AirLinePopuWindow(this, PopuWindowTag.Positions, this);
		mPopuWindow.ShowPopuWindow(findViewById(R.id.id_single_airline_popuwindow));
	}
	
	@OnClick(R.id.FlyTypeLayout)
	public void onFlyTypeClick(View v){
		AirLinePopuWindow mPopuWindow = new AirLinePopuWindow(this, PopuWindowTag.FlyType, this);
		mPopuWindow.ShowPopuWindow(findViewById(R.id.id_single_airline_popuwindow));
	}
	
	@OnClick(R.id.queryBtn)
	public void onQueryBtnClick(View v){
		MobclickAgent.onEvent(this, "J0002");
		String startCity = tv_ticket_search_strat_city.getText().toString();
		String arrivelCity = tv_ticket_search_arrivel_city.getText().toString();
		// The displayed names are compared ignoring case; a match shows an alert and no query is
		// made.
		if(startCity.equalsIgnoreCase(arrivelCity)){
			DialogHelper.Alert(this, "到达城市和出发城市不能是同一个城市!");
		}else{
			String userToken =  SharePreferenceHelper.GetStringValue(getApplicationContext(), CommonVariables.USER_INFO_USERTOKEN, "");
			String mFromCity = (String) tv_ticket_search_strat_city.getText();
			String mToCity = (String) tv_ticket_search_arrivel_city.getText();
			String mTripDate = (String) tv_ticket_search_strat_date.getText();
			String mWeekDay = (String) tv_ticket_search_strat_week.getText();
			String SeatType=(String) tv_ticket_search_positions.getText();
			String mTripType = (String) tv_ticket_search_flytype.getText();
			// Trip type is "1" only when personal pay is off and the flight-type text equals the
			// one fixed label; every other case gives "0".
			if(ifPersonPay){
				mTripType = "0";
			}else{
				if("因公".equals(mTripType)){
					mTripType = "1";
				}else{
					mTripType = "0";
				}
			}
			// The trip type is saved before either airport lookup, so it is stored even if a
			// lookup below fails.
			SharePreferenceHelper.setPayStyle(this, mTripType);
			SeatType=CommonMethods.getSeatType(SeatType);
			DbUtils dbUtil = DbUtils.create(this);
			FlightQueryParamEntity mParamEntity = new FlightQueryParamEntity();
			mParamEntity.setUsertoken(userToken);
			mParamEntity.setPlatform("android");
			
			mParamEntity.setFromcity(mFromCity);
			mParamEntity.setTocity(mToCity);
			// checkPortCode returns either a code or a message, and the message's fixed prefix is
			// how failure is detected. The first failure alerts and stops before the arrival city
			// is checked.
			String checkFromPortCodeResult=checkPortCode(dbUtil,mFromCity);
			if(checkFromPortCodeResult.startsWith("无法获取到")){
				DialogHelper.Alert(SingleActivity.this, checkFromPortCodeResult);
			}else{
				mParamEntity.setDepairports(checkFromPortCodeResult);
				String checkToPortCodeResult=checkPortCode(dbUtil,mToCity);
				if(checkToPortCodeResult.startsWith("无法获取到")){
					DialogHelper.Alert(SingleActivity.this, checkToPortCodeResult);
				}else{
					mParamEntity.setArrairport(checkToPortCodeResult);
					mParamEntity.setClassRating(SeatType);
					// The date text is in yyyy-MM-dd form, set in onCreate or by the calendar
					// result, and is split into separate day, month and year fields.
					mParamEntity.setDepday(UtilDateHelper.getDay(mTripDate));
					mParamEntity.setDepmonth(UtilDateHelper.getMonth(mTripDate));
					mParamEntity.setDepyear(UtilDateHelper.getYear(mTripDate));
					mParamEntity.setWeekday(mWeekDay);
					Intent intent=new Intent(this,QueryResultActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("QueryType", "DC");
					bundle.putString("TripType",mTripType);
					bundle.putSerializable("GoParam",mParamEntity);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		}
	}
	/**
	 * Resolves a displayed city or airport name to an airport code. Four codes pass through
	 * unchanged, four airport names and one city map to fixed codes, and every other name is
	 * looked up in the local database through CityHelper. A null or empty lookup becomes a message
	 * that starts with the failure prefix followed by the name. Matching ignores case, and a
	 * pass-through code is returned as given, so "pvg" returns "pvg".
	 */
	private String checkPortCode(DbUtils dbUtil,String city){
		String portCode="";
		if("PEK".equalsIgnoreCase(city)||"NAY".equalsIgnoreCase(city)||"SHA"
				.equalsIgnoreCase(city)||"PVG".equalsIgnoreCase(city)){
			portCode= city;
		}else if("首都国际机场".equalsIgnoreCase(city)){
			portCode="PEK";
		}else if("南苑机场".equalsIgnoreCase(city)){
			portCode="NAY";
		}else if("浦东机场".equalsIgnoreCase(city)){
			portCode="PVG";
		}else if("虹桥机场".equalsIgnoreCase(city)){
			portCode="SHA";
		}else if("泉州".equalsIgnoreCase(city)){
			portCode="JJN";
		}else{
			portCode=CityHelper.findAirPortCodeByCityName(dbUtil,city);
			if(portCode==null||portCode.length()==0){
				portCode="无法获取到"+city+"的机场代码!";
			}
		}
		return portCode;
	}
	
	
	@OnClick(R.id.FlyDateLayout)
	public void onFlyDate(View v){
		// The calendar opens on the date currently shown, and request code 30 routes the picked
		// date back to onTabActivityResult.
		Intent mIntent = new Intent(this,CalendarActivity.class);
		mIntent.putExtra("date", UtilDateHelper.toChangeStringToDate(tv_ticket_search_strat_date.getText().toString()));
		getParent().startActivityForResult(mIntent, 30);
	}
	@Override
	public void OnItemSelected(PopuWindowTag tag, Object obj) {
		switch(tag){
		case FlyType:
			tv_ticket_search_flytype.setText(obj.toString());
			break;
		case Positions:
			tv_ticket_search_positions.setText(obj.toString());
			break;
		default:
			break;
		}
	}
	
	@OnClick(R.id.ChangeCityLayout)
	public void OnChangeCityClick(View v){
		// Only the displayed names are swapped; the cities stored in preferences stay as they were
		// until a picker returns.
		String startCity = (String) tv_ticket_search_strat_city.getText();
		String endCity = (String) tv_ticket_search_arrivel_city.getText();
		tv_ticket_search_arrivel_city.setText(startCity);
		tv_ticket_search_strat_city.setText(endCity);
	}
	/**
	 * Request code 10 marks the departure picker and 20 the arrival picker. Both open the same
	 * city list with the flight-city title.
	 */
	@OnClick(R.id.startCityLayout)
	public void OnStratCityClick(View v){
		Intent intent=new Intent(this,SelectCityActivity.class);
		intent.putExtra("title", SelectCityTitle.FLIGHTCITY);
		getParent().startActivityForResult(intent, 10);
	}

	@OnClick(R.id.arrivelCityLayout)
	public void OnArrivelCity(View v){
		Intent intent=new Intent(this,SelectCityActivity.class);
		intent.putExtra("title", SelectCityTitle.FLIGHTCITY);
		getParent().startActivityForResult(intent, 20);
	}

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case acts only on RESULT_OK, so a cancelled picker leaves the form unchanged.
		// Picked cities are also written to preferences, which onCreate restores next time.
		LogUtils.d(""+requestCode);
		switch (requestCode) {
		case 10:
			if (Activity.RESULT_OK == resultCode) {
				String name = data.getStringExtra("name");
				tv_ticket_search_strat_city.setText(name);
				SharePreferenceHelper.setStartCity(this, CommonVariables.SHAREPREFERENCE_SINGLE,name);
			}
			break;
		case 20:
			if (Activity.RESULT_OK == resultCode) {
				String name = data.getStringExtra("name");
				String startCity = tv_ticket_search_strat_city.getText().toString();
				tv_ticket_search_arrivel_city.setText(name);
				SharePreferenceHelper.setArrivalCity(this, CommonVariables.SHAREPREFERENCE_SINGLE, name);
			}
			break;
		case 30:
			if (Activity.RESULT_OK == resultCode) {
				String dateStr = data.getStringExtra("DATE");
				tv_ticket_search_strat_date.setText(dateStr);
				// The weekday is worked out again from the returned date string so the two labels
				// stay in step.
				tv_ticket_search_strat_week.setText(CommonMethods
						.dayForWeek(dateStr));
			}
			break;
		default:
			break;
		}
	}
}
