/*
 * Shows the flight search results for one leg of a trip, either the outbound leg or the return
 * leg. It posts queryParam to a search endpoint, which depends on whether a login token is stored.
 * From the reply it fills three parallel lists and rebuilds the carrier and airport choices that
 * the filter screen offers. Sorting reorders displayFlights in place. Filtering rebuilds
 * displayFlights from originalFlights through the filteredFlights/matchedFlights chain. Picking an
 * outbound flight of a round trip brings back the chosen ticket, through onActivityResult or an
 * EventBus event; the screen then re-reads its parameters as "BackParam" and queries the return
 * leg. The day buttons shift the date and re-query, with a lower date bound.
 */
package com.veltavel.flight.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.adapter.FlightListAdapter2;
import com.veltavel.flight.entities.AirSortConditionEntity;
import com.veltavel.flight.entities.FlightBackInfo;
import com.veltavel.flight.entities.FlightQueryEntity;
import com.veltavel.flight.entities.FlightQueryParamEntity;
import com.veltavel.flight.entities.FlightQueryResult;
import com.veltavel.flight.entities.TicketPriceEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.list_query_ticket)
public class QueryResultActivity extends BaseActivity {

	@ViewInject(R.id.id_weekday) private TextView weekdayText;
	@ViewInject(R.id.id_date) private TextView dateText;
	@ViewInject(R.id.id_ticket_items) private ListView ticketList;
	@ViewInject(R.id.id_sort_time)  private TextView sortTimeText;
	@ViewInject(R.id.id_sort_price)  private TextView sortPriceText;
	@ViewInject(R.id.image_sort_time)  private ImageView sortTimeImage;
	@ViewInject(R.id.image_sort_price)  private ImageView sortPriceImage;
	@ViewInject(R.id.id_filter_company)  private TextView filterCompanyText;
	@ViewInject(R.id.id_linearlayout_select_go_flight)  private LinearLayout selectGoFlightLayout;
	private ListView flightListView;
	@ViewInject(R.id.image_filter_company)  private ImageView filterCompanyImage;
	@ViewInject(R.id.id_last_day) private ImageView lastDayImage;
	@ViewInject(R.id.id_next_day)  private ImageView nextDayImage;
	@ViewInject(R.id.id_linearlayout_select_go_flight_date)  private TextView goFlightDateText;
	@ViewInject(R.id.id_linearlayout_select_go_flight_no)  private TextView goFlightNoText;
	@ViewInject(R.id.id_linearLayout_select_go_flight_time)  private TextView goFlightTimeText;
	
	@ViewInject(R.id.id_ll_sort_price)  private LinearLayout sortPriceLayout;
	@ViewInject(R.id.id_ll_filter_company)  private LinearLayout filterCompanyLayout;
	@ViewInject(R.id.id_ll_sort_time)  private LinearLayout sortTimeLayout;
	@ViewInject(R.id.id_sort_filter)private LinearLayout sortFilterLayout;
	@ViewInject(R.id.id_date_title)private LinearLayout dateTitleLayout;
	
	/**
	 * Wraps the displayFlights list object itself, so every change to displayFlights must be made
	 * in place and followed by notifyDataSetChanged.
	 */
	private FlightListAdapter2 ticketAdapter;
	/**
	 * Read from the "GoParam" or "BackParam" extra, depending on goTicket; the date and cabin
	 * fields are changed here, and the object is sent as the request body.
	 */
	private FlightQueryParamEntity queryParam;
	/**
	 * Last parsed reply; its guid goes to the order screen and, on a cabin change, into guidow.
	 */
	private FlightQueryResult queryResult;
	private String tripType;

	// 是否升序
	private boolean timeSortAscending = true;
	/**
	 * Each flag is the order the next sort of its key will use; it is flipped after every tap.
	 */
	private boolean priceSortAscending = true;
	public static final int REQUEST_CODE_GO_TICKET = 100;
	/**
	 * Index 0 sorts by departure time; sortFlights treats any other key as price.
	 */
	private static final String[] SORT_KEYS = { "time", "price" };
	/**
	 * Index 0 steps back a day and index 1 steps forward; any other text leaves the date
	 * unchanged.
	 */
	private static final String[] DAY_DIRECTIONS = { "last", "next" };
	/**
	 * "DC" is read as one-way by the title, by changeDate and by the item click handler.
	 */
	private String queryType;
	/**
	 * Stays null while the outbound leg is being picked; once it is set, readIntentExtras reads
	 * "BackParam".
	 */
	private TicketPriceEntity goTicket;
	private FlightQueryEntity goTicketQuery;
	private View popupView;
	private PopupWindow popupWindow;
	
	private String sortInfo;
	/**
	 * Parsed from the sort screen's JSON; changeDate resets it to null, and every non-initial
	 * reply has it applied again.
	 */
	private AirSortConditionEntity sortCondition;
	/**
	 * When set from the "carriername" extra, every reply is narrowed to this carrier alone.
	 */
	private String carrierName;
	private List<FlightQueryEntity> filteredFlights;
	private ImageView headerImage;
	private boolean autoQuery = true;
	/**
	 * Holds "不限" first, then each distinct "carrier-shortname" pair in reply order.
	 */
	private List<String> carrierList = new ArrayList<String>();
	private String goSearchGuid = "";
	// 显示的列表
	private List<FlightQueryEntity> displayFlights = new ArrayList<FlightQueryEntity>();
	// 全量的列表
	private List<FlightQueryEntity> allFlights = new ArrayList<FlightQueryEntity>();
	/**
	 * Like arrivalAirports, rebuilt with "不限" first from the flights shown after each reply.
	 */
	private List<String> departureAirports = new ArrayList<String>();
	private List<String> arrivalAirports = new ArrayList<String>();
	private final int REQUEST_CODE_SORT = 285;
	private boolean changeFlight = false;
	/**
	 * The list that applySortCondition always starts from, so repeated filters replace each other
	 * instead of stacking.
	 */
	private List<FlightQueryEntity> originalFlights = new ArrayList<FlightQueryEntity>();
	/**
	 * Gathers the matches of one filter step; applyMatches moves them into filteredFlights and
	 * empties it.
	 */
	private LinkedList<FlightQueryEntity> matchedFlights = new LinkedList<FlightQueryEntity>();
	/**
	 * Set to "1" after a day change, "2" after a filter and "3" when a cabin change re-queries;
	 * sent to the sort screen as "isRember".
	 */
	private String queryMode = "1";
	/**
	 * Raised on each request so that a callback can tell whether its reply is still the newest.
	 */
	private int querySeq = 0;

	/**
	 * 将传入的AirSortConditionEntity的属性和筛选条件进行匹配，并显示
	 * 
	 * @param filterCondition
	 *            用于筛选的AirSortConditionEntity对象
	 */
	private void applySortCondition(AirSortConditionEntity filterCondition) {
		// Packs the five conditions by index and applies them in order: direct only, departure
		// airports, arrival airports, departure times, carriers. Values within one step are ORed
		// and the steps are ANDed. A step is skipped when its list is null, empty or holds "不限".
		// Example: zhiFly false and departure ["A","B"], with every other list empty, leaves the
		// flights that depart from A or B.
		List<Object> filterConditionAsList = new ArrayList<>();
		// The flag is turned into text, so only the text "true" turns on the direct-only step.
		filterConditionAsList.add(filterCondition.getZhiFly() + "");
		filterConditionAsList.add(filterCondition.getSortJiChangS());
		filterConditionAsList.add(filterCondition.getSortJiChangE());
		filterConditionAsList.add(filterCondition.getSortTime());
		filterConditionAsList.add(filterCondition.getSortCompany());
		// Cleared first so that matches left over from an earlier run cannot leak into this one.
		matchedFlights.clear();
		filteredFlights = new ArrayList<>();
		filteredFlights.addAll(originalFlights);
		for (int i = 0; i < filterConditionAsList.size(); i++) {
			if (i == 0) {
				if (!((String) (filterConditionAsList.get(i))).equals("true")) {
					// This continue skips the rest of the loop body only for index 0; the later
					// indexes are tested on their own passes.
					continue;
				}
				filterDirectFlights();
			}
			if (i == 1) {
				if (null != filterConditionAsList.get(i) && ((List<?>) filterConditionAsList.get(i)).size() > 0
						&& !((List<?>) filterConditionAsList.get(i)).contains("不限")) {
					filterByDepartureAirport((List<String>) filterConditionAsList.get(i));
				}
			}
			if (i == 2) {
				if (null != filterConditionAsList.get(i) && ((List<?>) filterConditionAsList.get(i)).size() > 0
						&& !((List<?>) filterConditionAsList.get(i)).contains("不限")) {
					filterByArrivalAirport((List<String>) filterConditionAsList.get(i));
				}
			}
			if (i == 3) {
				if (null != filterConditionAsList.get(i) && ((List<?>) filterConditionAsList.get(i)).size() > 0
						&& !((List<?>) filterConditionAsList.get(i)).contains("不限")) {
					filterByDepartureTime((List<String>) filterConditionAsList.get(i));
				}
			}
			if (i == 4) {
				if (null != filterConditionAsList.get(i) && ((List<?>) filterConditionAsList.get(i)).size() > 0
						&& !((List<?>) filterConditionAsList.get(i)).contains("不限")) {
					filterByCarrier((List<String>) filterConditionAsList.get(i));
				}
			}
		}
		// The result appears in originalFlights order and is copied into the list the adapter
		// holds.
		displayFlights.clear();
		displayFlights.addAll(filteredFlights);
		ticketAdapter.notifyDataSetChanged();
		
	}

	/**
	 * 显示行程日期
	 */
	private void showDate(String y, String m, String d) {
		// Pads a one-digit month or day, so "3" becomes "03" and "12" stays as it is; a
		// non-numeric part throws. A trailing space is added.
		String mm = Integer.parseInt(m) < 10 ? "0" + m : m;
		String dd = Integer.parseInt(d) < 10 ? "0" + d : d;
		dateText.setText(y + "-" + mm + "-" + dd + " ");
	}

	private void queryFlights(String loadingMsg, final boolean isInitial, boolean cancelable) {
		String searchPath = null;
		String url;
		String uToken = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
		// An empty stored token selects searchAirFlight4Path; any token selects
		// searchAirFlightPath.
		if (uToken.length() == 0) {
			searchPath = UrlConstants.searchAirFlight4Path;
		} else {
			searchPath = UrlConstants.searchAirFlightPath;
		}
		url = CommonUtils.buildUrl(searchPath);
		
		// The token and trip type are written into queryParam because that object is the JSON body
		// of the post.
		queryParam.setUsertoken(uToken);
		queryParam.setOp(tripType);

		HttpRequestHelper requestUtil = new HttpRequestHelper(this, url, queryParam, cancelable);

		// Example: two quick day taps send seq 3 and then 4; querySeq is then 4, so the reply
		// tagged 3 is dropped whenever it arrives.
		final int seq = ++querySeq;
		requestUtil.postJson(new StringCallback() {

			@Override
			public void onSuccess(String result) {
				// Only the reply to the latest query is applied.
				if (seq != querySeq) {
					return;
				}
				// Any exception while parsing or applying the reply ends in a toast.
				try {
					handleQueryResult(result,isInitial);
				} catch (Exception ex) {
					ToastHelper.showToast(QueryResultActivity.this, "解析数据出错");
				}
			}

			@Override
			public void onError(Throwable error) {
				
				// The error path does not compare seq. Retry sends a fresh initial query with the
				// current queryParam; Back closes the screen.
				DialogUtil.showConfirm(QueryResultActivity.this, "亲,网络不给力哦,再试一次!", "重新查询", "返回",
						new ConfirmCallback() {

							@Override
							public void onConfirm() {
								startQuery();
							}

							@Override
							public void onCancel() {
								finish();
							}

						});
			}

		});
	}

	/**
	 * 按指定出发机场过滤程序内部对象
	 */
	private void filterByDepartureAirport(List<String> param) {
		// A null list returns before applyMatches, so filteredFlights stays unchanged.
		if (null == param) {
			return;
		}
		// A flight that matches several chosen airports is added once, because of the contains
		// check; the order of filteredFlights is kept.
		for (int i = 0; i < filteredFlights.size(); i++) {
			for (int j = 0; j < param.size(); j++) {
				if (matchesAirport(filteredFlights.get(i).getDepAirportName(), param.get(j))) {
					if (!matchedFlights.contains(filteredFlights.get(i))) {
						matchedFlights.add(filteredFlights.get(i));
					}
				}
			}
		}
		applyMatches();
	}

	/**
	 * 处理返回的JSON查询结果
	 */
	private void handleQueryResult(String result,boolean isInitial) {
		
		// If the reply has no item list, the loop below throws, and the exception is caught in
		// queryFlights.
		queryResult = JsonUtils.fromJson(result, FlightQueryResult.class);
		 
		
		displayFlights.clear();
		allFlights.clear();
		originalFlights.clear();
		// "不限" leads the list as the no-limit choice, which applySortCondition reads as "skip this
		// step".
		carrierList.clear();
		carrierList.add("不限");
		for (FlightQueryEntity flight:queryResult.getItem()) {
			// The key is "carrier-shortname"; matchesCarrier later compares only the part before
			// the first "-".
			if (carrierList.contains(flight.getCarrier() + "-" + flight.getCarrierSName())) {
				continue;
			}else {
				carrierList.add(flight.getCarrier() + "-" + flight.getCarrierSName());
			}
		}
		// All three lists get the same reply items: the shown list, the full list and the filter
		// source.
		displayFlights.addAll(queryResult.getItem());
		allFlights.addAll(queryResult.getItem());
		originalFlights.addAll(queryResult.getItem());
		// An initial query sorts by departure time and records the search time. Other queries keep
		// the filter the user chose: originalFlights becomes the new result, and sortCondition is
		// applied to it again.
		// A filter chosen on the sort screen stays on the result of the query that the return to
		// this screen runs.
		if (isInitial && sortCondition == null) {
			sortFlights(SORT_KEYS[0],timeSortAscending);
			ticketAdapter.notifyDataSetChanged();
			ResultMessages.showResultError(this, queryResult);
			// Stores the local search time as "yyyy-MM-dd HH:mm:ss" under searchDateKey.
			SharedPrefsHelper.saveString(getApplicationContext(), UrlConstants.searchDateKey, DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		}else {
		  originalFlights.clear();
		  originalFlights.addAll(displayFlights);
		  applySortCondition(sortCondition);
			}
		
		// Builds a condition with only this carrier and empty other steps. Since
		// applySortCondition restarts from originalFlights, this result replaces whatever the
		// branch above displayed.
		if (null != carrierName) {
			LogUtil.d( carrierName+"改签----");
			AirSortConditionEntity filterCondition = new AirSortConditionEntity();
			List<String> list = new ArrayList<String>();
			list.add(carrierName);
			filterCondition.setSortCompany(list);
			filterCondition.setSortTime(new ArrayList<String>());
			filterCondition.setSortJiChangS(new ArrayList<String>());
			filterCondition.setSortJiChangE(new ArrayList<String>());
			filterCondition.setZhiFly(false);
			applySortCondition(filterCondition);
		}
		// The airport choices come from displayFlights after filtering, so they offer only
		// airports still on screen.
		departureAirports.clear();
		arrivalAirports.clear();
		departureAirports.add("不限");
		arrivalAirports.add("不限");
		
		// With changeFlight set, the airport choices come from the displayed list, which is
		// already narrowed to carrierName.
		if (!changeFlight) {
			for (int i = 0; i < displayFlights.size(); i++) {
				String depAirportName = displayFlights.get(i).getDepAirportName();
				String arrAirportName = displayFlights.get(i).getArrAirportName();
				if (!departureAirports.contains(depAirportName)) {
					departureAirports.add(depAirportName);
				}
				if (!arrivalAirports.contains(arrAirportName)) {
					arrivalAirports.add(arrAirportName);
				}
			}
			
		}else {
			for (int i = 0; i < displayFlights.size(); i++) {
				String depAirportName = displayFlights.get(i).getDepAirportName();
				String arrAirportName = displayFlights.get(i).getArrAirportName();
				if (!departureAirports.contains(depAirportName)) {
					departureAirports.add(depAirportName);
				}
				if (!arrivalAirports.contains(arrAirportName)) {
					arrivalAirports.add(arrAirportName);
				}
			}
		}
		
	}

	/**
	 * 按指定到达机场过滤程序内部对象
	 */
	private void filterByArrivalAirport(List<String> param) {
		if (null == param) {
			return;
		}

		for (int i = 0; i < filteredFlights.size(); i++) {
			for (int j = 0; j < param.size(); j++) {
				if (matchesAirport(filteredFlights.get(i).getArrAirportName(), param.get(j))) {
					if (!matchedFlights.contains(filteredFlights.get(i))) {
						matchedFlights.add(filteredFlights.get(i));
					}
				}
			}
		}

		applyMatches();
	}
	/**
	 * 解压缩
	 */
	public static String gunzip(String content) {
		// Null or empty input is returned as it is, and any failure returns an empty string.
		String temp = "";
		if (content == null || content.length() <= 0) {
			return content;
		}

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// getBytes and toString both use the platform default charset.
			ByteArrayInputStream in = new ByteArrayInputStream(content.getBytes());
			GZIPInputStream gzip = new GZIPInputStream(in);
			// Reads in 1024-byte chunks until read returns -1.
			byte[] buffer = new byte[1024];
			int offset = -1;
			StringBuilder builder = new StringBuilder();
			while ((offset = gzip.read(buffer)) != -1) {
				out.write(buffer, 0, offset);
			}
			out.close();
			System.out.println("解压之后：" + out.toByteArray().length);
			System.out.println(out.toString());
			return out.toString();
		} catch (Exception e) {
			return temp;
		}
	}

	/**
	 * 按指定航空公司过滤程序内部对象
	 */
	private void filterByCarrier(List<String> param) {
		if (null == param) {
			return;
		}

		// Entries may be "code-name" pairs; matchesCarrier compares only the code.
		for (int i = 0; i < filteredFlights.size(); i++) {
			for (int j = 0; j < param.size(); j++) {
				if (matchesCarrier(filteredFlights.get(i).getCarrier(), param.get(j))) {
					if (!matchedFlights.contains(filteredFlights.get(i))) {
						matchedFlights.add(filteredFlights.get(i));
					}
				}
			}
		}

		applyMatches();
	}
	/**
	 * 按指定时间时间段过滤程序内部对象
	 */
	private void filterByDepartureTime(List<String> param) {
		if (null == param) {
			return;
		}

		for (int i = 0; i < filteredFlights.size(); i++) {
			for (int j = 0; j < param.size(); j++) {
				// Each entry is a range such as "06:00--12:00", tested by isTimeInRange.
				if (isTimeInRange(filteredFlights.get(i).getDepartureTime(), param.get(j))) {
					if (!matchedFlights.contains(filteredFlights.get(i))) {
						matchedFlights.add(filteredFlights.get(i));
					}
				}
			}
		}
		
		applyMatches();
	}

	/**
	 * 获取邻接的日期字符串
	 * 
	 * @param direction
	 *            日期方向
	 */
	private String getAdjacentDay(String direction) {
		
		// Joins the year, month and day of queryParam, parses them, then shifts the date by one
		// day.
		Date oldDate = DateUtils.parseDate(queryParam.getDepyear() + "-" + queryParam.getDepmonth() + "-"
				+ queryParam.getDepday());

		if (DAY_DIRECTIONS[0].equals(direction)) {
			oldDate = DateUtils.subDays(oldDate, 1);
		}
		if (DAY_DIRECTIONS[1].equals(direction)) {
			oldDate = DateUtils.addDays(oldDate, 1);
		}

		String dateStr = DateUtils.formatDateOnly(oldDate);
		return dateStr;
	}
	/**
	 * 获取邻接的星期几
	 * 
	 * @param direction
	 *            日期方向
	 */
	private String getAdjacentWeekday(String direction) {
		// Repeats the same date shift as getAdjacentDay, but returns the weekday name.
		Date oldDate = DateUtils.parseDate(queryParam.getDepyear() + "-" + queryParam.getDepmonth() + "-"
				+ queryParam.getDepday());

		if (DAY_DIRECTIONS[0].equals(direction)) {
			oldDate = DateUtils.subDays(oldDate, 1);
		}
		if (DAY_DIRECTIONS[1].equals(direction)) {
			oldDate = DateUtils.addDays(oldDate, 1);
		}

		String weekdayStr = DateUtils.getWeekdayName(oldDate);
		return weekdayStr;
	}
	
	/**
	 * 格式化2359-->23:59
	 */
	private String formatTime(String src) {
		// Needs at least four characters, as in "0905" giving "09:05"; shorter text throws.
		return src.substring(0, 2) + ":" + src.substring(2, 4);
	}
	private void readIntentExtras() {
		// 查询类别
		queryType = (String) getIntent().getExtras().get("QueryType");
		tripType = SharedPrefsHelper.getPayStyle(this);
		// 当前单程查询参数
		queryParam = (FlightQueryParamEntity) getIntent().getExtras().get(
				(null == goTicket) ? "GoParam" : "BackParam");
		changeFlight = getIntent().getBooleanExtra("ifChangeFlight", false);
		carrierName = getIntent().getStringExtra("carriername");
	}

	private void setClickListeners() {
		// Both day buttons set queryMode to "1" before changing the date.
		lastDayImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryMode = "1";
				changeDate(DAY_DIRECTIONS[0]);
			}
		});
		nextDayImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryMode = "1";
				changeDate(DAY_DIRECTIONS[1]);
			}
		});
		ticketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FlightQueryEntity flight = (FlightQueryEntity) ticketAdapter.getItem(position);
				LogUtil.d("航班信息：" + flight.toString());
				// Flights with no usable price ("", "0" or "--") ignore taps.
				if (flight.getMinprice().equals("") || flight.getMinprice().equals("0") || flight.getMinprice().equals("--")) {
					return;
				}
				// In the change flow the chosen flight and the shown date go back to the caller
				// with RESULT_OK; no order screen opens.
				if (changeFlight) {
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putSerializable("Flight", flight);
					// trim removes the trailing space that showDate adds.
					b.putString("FlightDate", dateText.getText().toString().trim());
					intent.putExtras(b);
					QueryResultActivity.this.setResult(RESULT_OK, intent);
					finish();
					return;
				}

				Intent intent = new Intent(getApplicationContext(), OrderTicketActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("QueryType", queryType);
				bundle.putString("TripType", tripType);
				bundle.putString("SearchGuid", queryResult.getGuid());
				bundle.putString("goSearchGuid", goSearchGuid);
				// Put on the intent directly; putExtras below merges the bundle into the same
				// extras.
				intent.putExtra("classRating", queryParam.getClassRating());
				bundle.putSerializable((null == goTicket) ? "GoParam" : "BackParam", queryParam);
				
				bundle.putSerializable("Flight", flight);
				// The return leg passes the chosen outbound ticket and its flight on to the order
				// screen.
				if (null != goTicket) {
					bundle.putSerializable("GoTicket", goTicket);
					bundle.putSerializable("GoTicketQuery", goTicketQuery);
				}

				intent.putExtras(bundle);
				
				// Only the outbound leg of a round trip (any query but "DC", as the title reads it)
				// waits for a result, which brings back the chosen outbound ticket.
				if (goTicket == null && !"DC".equals(queryType)) {
					startActivityForResult(intent, REQUEST_CODE_GO_TICKET);
				}else {
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * 将filteredFlights全部移除并将matchedFlights中的项加入
	 */
	private void applyMatches() {
		// filteredFlights becomes exactly the matched set, so a step with no matches leaves it
		// empty.
		filteredFlights.clear();
		filteredFlights.addAll(matchedFlights);
		matchedFlights.clear();
	}
	/**
	 * 查询机票
	 */
	private void startQuery() {
		// Sent as an initial, cancelable query.
		queryFlights("正在查询...", true, true);
	}
	
	/**
	 * 过滤直飞航班
	 */
	private void filterDirectFlights() {
		for (int i = 0; i < filteredFlights.size(); i++) {
			// A viaPort of "0" keeps the flight; one pass over the list needs no duplicate check.
			if (filteredFlights.get(i).getViaPort().equals("0")) {
				matchedFlights.add(filteredFlights.get(i));
			}
		}
		applyMatches();
	}

	@Event(value = R.id.id_ll_filter_company)
	private void onAirLineFilterClick(View view) {
		// When carrierName is set, carrierList is emptied before it is sent, with CompanyChange
		// true; it stays empty until the next reply rebuilds it.
		boolean carrierFiltered = false;
		filterCompanyText.setTextColor(getResources().getColor(R.color.textColor8));
		filterCompanyImage.setImageResource(R.drawable.tubiao_16);
		if (null != carrierName) {
			carrierFiltered = true;
			carrierList.clear();
		}
		LogUtil.d(carrierList.size() + "---------");
		Intent sortIntent = new Intent(QueryResultActivity.this, AirSortActivity.class);
		sortIntent.putExtra("FlightList", (Serializable)carrierList);
		sortIntent.putExtra("CangWei", queryParam.getClassRating());
		sortIntent.putExtra("FlightListStart", (Serializable)departureAirports);
		sortIntent.putExtra("FlightListEnd", (Serializable)arrivalAirports);
		sortIntent.putExtra("ifChange", changeFlight);
		sortIntent.putExtra("CompanyChange", carrierFiltered);
		sortIntent.putExtra("isRember", queryMode);
		sortIntent.putExtra("stratCity", queryParam.getFromcity());
		sortIntent.putExtra("endCity", queryParam.getTocity());
		// The result comes back in onActivityResult under REQUEST_CODE_SORT.
		startActivityForResult(sortIntent, REQUEST_CODE_SORT);
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom);
	}

	@Event(value = R.id.id_ll_sort_price)
	private void onPriceSortClick(View view) {
		// Sorts with the current flag and then flips it, so the first tap sorts ascending and the
		// next sorts descending.
		sortFlights(SORT_KEYS[1],priceSortAscending);
		
		priceSortAscending = !priceSortAscending;
		ticketAdapter.notifyDataSetChanged();
	}

	@Event(value = R.id.id_ll_sort_time)
	private void onTimeSortClick(View view) {
		sortFlights(SORT_KEYS[0],timeSortAscending);
		
		timeSortAscending = !timeSortAscending;
		ticketAdapter.notifyDataSetChanged();
	}

	public void sortFlights(final String key, final boolean sortAsc) {
		// Both keys are compared as floats, so a time such as "0905" becomes 905, and numeric
		// order follows clock order. Prices pass through the adapter's formatPrice first, and a
		// parse failure returns -1.
		synchronized (this) { 
		Collections.sort(displayFlights, new Comparator() {
			public int compareFlights(FlightQueryEntity fi1, FlightQueryEntity fi2) {
				String price1, price2;
				
				if (key.equals(SORT_KEYS[0])) {
					price1 = fi1.getDepartureTime();
					price2 = fi2.getDepartureTime();
				} else {
					price1 = ticketAdapter.formatPrice(fi1.getMinprice());
					price2 = ticketAdapter.formatPrice(fi2.getMinprice());
				}
				try {
					// Example: ascending, with 900 against 1400, gives -1, so the earlier flight
					// stays first; descending gives 1.
					if (Float.parseFloat(price1) == Float.parseFloat(price2))
						return 0;
					else if (Float.parseFloat(price1) > Float.parseFloat(price2) && sortAsc)
						return 1;
					else if (Float.parseFloat(price1) < Float.parseFloat(price2) && !sortAsc)
						return 1;
					else
						return -1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return -1;
			}

			@Override
			public int compare(Object o1, Object o2) {
				return compareFlights((FlightQueryEntity) o1, (FlightQueryEntity) o2);
			}
		});
		
		//切换时间控件排序指针图标
		if (key.equals(SORT_KEYS[0])) { // 时间排序
			if (timeSortAscending) {	
				sortTimeImage.setImageResource(R.drawable.tubiao_21);
			}else {
				sortTimeImage.setImageResource(R.drawable.tubiao_17);
				
			}
			if (priceSortAscending) {
				sortPriceImage.setImageResource(R.drawable.tubiao_33);
			}else {	
				sortPriceImage.setImageResource(R.drawable.tubiao_18);
			}
			sortTimeText.setTextColor(getResources().getColor(R.color.textColor8));
			sortPriceText.setTextColor(getResources().getColor(R.color.textColor14));
			}else { //价格排序
				if (priceSortAscending) {
					sortPriceImage.setImageResource(R.drawable.tubiao_21);
				}else {	
					sortPriceImage.setImageResource(R.drawable.tubiao_17);
				}
				if (timeSortAscending) {
					sortTimeImage.setImageResource(R.drawable.tubiao_33);
				}else {	
					sortTimeImage.setImageResource(R.drawable.tubiao_18);
				}
				sortPriceText.setTextColor(getResources().getColor(R.color.textColor8));
				sortTimeText.setTextColor(getResources().getColor(R.color.textColor14));
				}
		}
		
	}
	

	public boolean matchesAirport(String depAirportName , String param) {
		// Exact, case-sensitive match of the name against one chosen airport.
		if (depAirportName.equals(param)) {
			return true;
		}
		return false;
	}

	@Event(value = R.id.ib_topbar_back)
	private void onClickBack(View view) {
		this.finish();
	}

	@Event(value = R.id.ib_topbar_home)
	private void onClickBackHome(View view) {
		// Restarts to the index screen, then closes this one.
		CommonUtils.restartToIndex(this);
		finish();
	}

	/**
	 * 更改日期
	 * 
	 * @param direction
	 *            日期方向
	 */
	@SuppressLint("SimpleDateFormat")
	public void changeDate(String direction) {
		// Does nothing before the parameters have been read.
		if (null == queryParam) {
			return;
		}

		// 获取邻接的日期字符串
		String dateStr = getAdjacentDay(direction);
		// 格式化日期字符串
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		Date minDate = new Date();
		String message = "机票查询时间不能早于今天。";
		// 返程情况下最低的查询日期应为去程出发日期
		if (!"DC".equalsIgnoreCase(queryType) && null != goTicket && null != goTicketQuery) {
			try {
				minDate = sdf.parse(goTicketQuery.getDepartureDate());
			} catch (ParseException e) {
			}

			message = "返程机票查询时间不能早于去程出发日期。";
		} else {
			// Parses today's date without the time, so it means midnight; the month gets +1
			// because Calendar months count from 0.
			try {
				minDate = sdf.parse(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
						+ calendar.get(Calendar.DAY_OF_MONTH));
			} catch (ParseException e) {
			}
		}

		Date queryDate = DateUtils.parseDate(dateStr.replace("年", "-").replace("月", "-").replace("日", "-"));
		// Only a date strictly before the bound is refused, so the bound day itself is allowed.
		if (queryDate.before(minDate)) {
			DialogUtil.showInfo(this, message);
			return;
		}

		String weekdayStr = getAdjacentWeekday(direction);
		// Clearing the condition makes the reply take the initial path: it is sorted by time, and
		// any earlier filter is dropped.
		sortCondition = null;

		if (dateStr.length() > 0 && weekdayStr.length() > 0) {

			// 若有旧结果, 先清空
			if (null != queryResult && null != queryResult.getItem()) {
				queryResult.getItem().clear();
			}

			dateText.setText(dateStr);
			queryParam.setDepyear(DateUtils.extractDatePart(dateStr, "YYYY"));
			queryParam.setDepmonth(DateUtils.extractDatePart(dateStr, "MM"));
			queryParam.setDepday(DateUtils.extractDatePart(dateStr, "DD"));

			weekdayText.setText(weekdayStr);
			queryParam.setWeekday(weekdayStr);
			startQuery();
		}
	}

	public boolean matchesCarrier(String carrier, String carrier2) {
		// Example: "XX-Name" is cut to "XX" before the comparison.
		if (carrier2.contains("-")) {
			carrier2 = carrier2.split("-")[0];
		}
		if (carrier.equals(carrier2)) {
			return true;
		}
		return false;
	}

	public String toClassCode(String flightClass) {
		// "0" stays "0" and any other value becomes "2"; the result is compared with classRating.
		if (flightClass.equals("0")) {
			return "0";
		}
		return "2";
	}

	public boolean isTimeInRange(String time, String range) {
		// The time is "HHmm", and only the hours of the range are used. The start hour is
		// inclusive; the end hour counts only at minute 0. Example: with "06:00--12:00", "0600"
		// and "1200" match, but "1230" does not.
		int hour = Integer.parseInt(time.substring(0, 2));
		int minute = Integer.parseInt(time.substring(2, time.length()));
		String[] ranges = range.split("--");
		int start = Integer.parseInt(ranges[0].split(":")[0]);
		int end = Integer.parseInt(ranges[1].split(":")[0]);
		if ((hour >= start) && (hour <= end)) {
			if (hour == end && minute > 0) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The outbound pick came back. The list is emptied, and if both ticket objects are present
		// the outbound summary is shown, the return-leg parameters are read and the return leg is
		// queried as an initial query.
		if (requestCode == REQUEST_CODE_GO_TICKET) {
			if (RESULT_OK == resultCode) {
				displayFlights.clear();
				ticketAdapter.notifyDataSetChanged();
				this.goTicket = (TicketPriceEntity) data.getSerializableExtra("round_go");
				this.goTicketQuery = (FlightQueryEntity) data.getSerializableExtra("round_go_query");
				this.goSearchGuid = (String) data.getStringExtra("goSearchGuid");
				if (null != goTicket && null != goTicketQuery) {
					goFlightNoText.setText(goTicketQuery.getCarrierSName() + "" + goTicketQuery.getFlightNo());
					// Keeps only the part before "T" when the date carries a time.
					String departureDate = goTicketQuery.getDepartureDate().contains("T")? goTicketQuery.getDepartureDate().split("T")[0] : goTicketQuery.getDepartureDate();
					goFlightDateText.setText(departureDate);
					goFlightTimeText.setText(
							formatTime(goTicketQuery.getDepartureTime()) + "-" + formatTime(goTicketQuery.getArrivalTime()));
					selectGoFlightLayout.setVisibility(View.VISIBLE);
					readIntentExtras();
					weekdayText.setText(queryParam.getWeekday());
					showDate(queryParam.getDepyear(), queryParam.getDepmonth(), queryParam.getDepday());

					queryFlights("正在查询返程航班...", true, true);
				} else {
					selectGoFlightLayout.setVisibility(View.GONE);
				}
			}
		}else {
			// The filter screen's result is applied to the current flights unless the cabin class
			// changed.
			if (REQUEST_CODE_SORT == requestCode && RESULT_OK == resultCode) {
				sortInfo = data.getStringExtra("sortInfo");
				LogUtil.d(sortInfo+"---");
				queryMode = "2";
				sortCondition = new Gson().fromJson(sortInfo ,AirSortConditionEntity.class);
				// In the change flow the carrier step is always forced to carrierName.
				if (changeFlight) {
					List<String> list = new ArrayList<String>();
					list.add(carrierName);
					sortCondition.setSortCompany(list);
				}else {
					if (null == sortInfo || sortInfo.length()<=0) {
						return;
					}
					// A changed cabin class needs new data, so a non-initial query is sent with
					// guidow set; handleQueryResult then applies sortCondition to the reply.
					if (!toClassCode(sortCondition.getSortCang()).equals(queryParam.getClassRating())) {
						queryParam.setClassRating(toClassCode(sortCondition.getSortCang()));
						queryParam.setGuidow(queryResult.getGuid());
						queryMode = "3";
						queryFlights("正在查询...", false, true);
						return;
					}
				}
				applySortCondition(sortCondition);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 注册
        EventBus.getDefault().register(this); 
        
		headerImage = new ImageView(this);
		headerImage.setImageResource(R.drawable.title_home);
		setRightView(headerImage, new ClickCallback() {

			@Override
			public void onClick() {
				CommonUtils.restartToIndex((Context) QueryResultActivity.this);
			}

		});
		
		// 读取传入参数
		readIntentExtras();

		// The adapter gets the displayFlights object that every later change updates.
		ticketAdapter = new FlightListAdapter2(getApplicationContext(), displayFlights, changeFlight);
		ticketList.setAdapter(ticketAdapter);

		setTitle(Html.fromHtml(queryParam.getFromcity() + "-" + queryParam.getTocity()
				+ "<font><small><small>("
				+ (queryType.equalsIgnoreCase("DC") ? "单程" : "往返") + ")</small></small></font>"));

		weekdayText.setText(queryParam.getWeekday());
		showDate(queryParam.getDepyear(), queryParam.getDepmonth(), queryParam.getDepday());

		// 开始查询
		startQuery();

		setClickListeners();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销
		EventBus.getDefault().unregister(this);
	}
	 // 定义处理接收方法  
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlightBackInfo info) { 
    	// Handles an outbound pick delivered by event with the same steps as the
    	// REQUEST_CODE_GO_TICKET branch, run on the main thread.
    	displayFlights.clear();
		ticketAdapter.notifyDataSetChanged();
		this.goTicket = info.getRount_go();
		this.goTicketQuery = info.getRound_go_query();
		this.goSearchGuid = info.getGoSearchGuid();
		if (null != goTicket && null != goTicketQuery) {
			goFlightNoText.setText(goTicketQuery.getCarrierSName() + "" + goTicketQuery.getFlightNo());
			String departureDate = goTicketQuery.getDepartureDate().contains("T")? goTicketQuery.getDepartureDate().split("T")[0] : goTicketQuery.getDepartureDate();
			goFlightDateText.setText(departureDate);
			goFlightTimeText.setText(
					formatTime(goTicketQuery.getDepartureTime()) + "-" + formatTime(goTicketQuery.getArrivalTime()));
			selectGoFlightLayout.setVisibility(View.VISIBLE);
			readIntentExtras();
			weekdayText.setText(queryParam.getWeekday());
			showDate(queryParam.getDepyear(), queryParam.getDepmonth(), queryParam.getDepday());

			queryFlights("正在查询返程航班...", true, true);
		} else {
			selectGoFlightLayout.setVisibility(View.GONE);
		}
    }
    
	@Override
	protected void onRestart() {
		super.onRestart();
		// Each return to this screen re-queries without a cancel option. onActivityResult runs
		// after onRestart, so a cabin-change query sent there gets a higher seq, and this reply is
		// dropped.
		queryFlights("正在查询...", true, false);
	}
}
