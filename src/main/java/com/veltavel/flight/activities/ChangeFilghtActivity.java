/*
 * Lets the user apply for a change to the flights of an existing order. onCreate reads the order
 * from the Intent, loadOrder fills the flight and passenger lists, and showFlightInfo shows the
 * current date and flight of each leg. The date and flight buttons start CalendarActivity or
 * QueryResultActivity for a result. onActivityResult writes the picked value into the text views
 * and raises the matching changed flag, and a picked date opens the flight search for that leg at
 * once. updateSubmitButton enables submitting only while a passenger is selected and some flag is
 * set, and submitting posts a RetreatOrderParamEntity of type "GSQ" built from the selection and
 * the new flights.
 */
package com.veltavel.flight.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.TravelDatabase;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.adapter.PassengerAdapter;
import com.veltavel.flight.entities.AirOrderFlightEntity;
import com.veltavel.flight.entities.FlightQueryEntity;
import com.veltavel.flight.entities.FlightQueryParamEntity;
import com.veltavel.flight.entities.OrderDetailEntity;
import com.veltavel.flight.entities.RetreatOrderParamEntity;
import com.veltavel.flight.entities.StgPassengerEntity;
import com.veltavel.flight.entities.TicketParamEntity;
import com.veltavel.main.activities.CalendarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 改签申请
 * 
 */
@ContentView(R.layout.activity_change_filght)
public class ChangeFilghtActivity extends BaseActivity {

	/**
	 * Request codes for the two flight-search results; the calendar results use the literal codes
	 * 70 (outbound) and 80 (return), and onActivityResult tells all four apart.
	 */
	public static final int GO_REQUEST_CODE = 100;
	public static final int BACK_REQUEST_CODE = 101;

	@ViewInject(R.id.goDateTV)
	private TextView goDateView;
	@ViewInject(R.id.backDateTV)
	private TextView backDateView;
	@ViewInject(R.id.backFlightTV)
	private TextView backFlightView;
	@ViewInject(R.id.goFlightTV)
	private TextView goFlightView;
	@ViewInject(R.id.changeFlightListView)
	private ListView changeFlightList;
	@ViewInject(R.id.backFlightCarri)
	private LinearLayout backFlightLayout;

	private OrderDetailEntity orderDetail;

	@ViewInject(R.id.submitGaiqiBtn)
	private Button submitButton;

	private PassengerAdapter adapter;
	/**
	 * Every ticket entry of the order; loadOrder replaces this list with the order's own, and for
	 * a round trip each passenger has an outbound entry followed by a return entry.
	 */
	private List<StgPassengerEntity> stgPassengers = new ArrayList<StgPassengerEntity>();
	/**
	 * Backing list of the adapter, filled by loadOrder after the adapter is attached: all
	 * passengers for a one-way order, only the outbound entries for a round trip.
	 */
	private List<StgPassengerEntity> selectedPassengers = new ArrayList<StgPassengerEntity>();
	private List<AirOrderFlightEntity> airOrderFlights = new ArrayList<AirOrderFlightEntity>();

	/**
	 * Raised in onActivityResult when a picked date or flight differs from the text shown; any one
	 * of them, together with a selected passenger, enables submitting, and they also decide which
	 * legs get tickets in buildRetreatParam.
	 */
	private boolean goFlightChanged = false;
	private boolean backFlightChanged = false;
	private boolean goDateChanged = false;
	private boolean backDateChanged = false;

	/**
	 * Two-letter carrier prefixes of the flight numbers, used for the airline alias lookup and
	 * sent with the flight search; they stay empty when the leg's class code is F or C.
	 */
	private String goCarrierCode = "";
	private String backCarrierCode = "";

	/**
	 * Flights picked in QueryResultActivity; while one is null, the route and time parts of that
	 * leg's remark are empty.
	 */
	private FlightQueryEntity newGoFlight = null;
	private FlightQueryEntity newBackFlight = null;

	/**
	 * Names written by buildTickets, joined with 、, and copied into the change remark.
	 */
	private StringBuffer passengerNames = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("改签申请");

		orderDetail = (OrderDetailEntity) getIntent()
				.getSerializableExtra(UrlConstants.orderInfoDetailKey);
		// The adapter wraps selectedPassengers before loadOrder fills it, and loadOrder must run
		// before showFlightInfo, which reads the first flight and the carrier codes loadOrder
		// sets.
		adapter = new PassengerAdapter(this, selectedPassengers);
		changeFlightList.setAdapter(adapter);
		loadOrder(orderDetail);
		showFlightInfo();
		initListeners();
	}

	/**
	 * Shows the first flight as the outbound leg, preferring the airline alias cached under its
	 * carrier code over the carrier name from the order. For example, flight number ca1234 in
	 * class Y gives code CA, and a cached CA entry replaces the name. The return row is shown only
	 * when the order has a second flight.
	 */
	private void showFlightInfo() {
		AirOrderFlightEntity go = airOrderFlights.get(0);
		this.goDateView.setText(go.getFltdate());
		String finalCarrierName = go.getCarriername();
		if (CommonUtils.airlineCache.containsKey(goCarrierCode))
			finalCarrierName = CommonUtils.airlineCache.get(goCarrierCode)
					.getAlias();
		goFlightView.setText(finalCarrierName + " " + go.getFlightno());

		if (this.airOrderFlights.size() > 1) {
			backFlightLayout.setVisibility(View.VISIBLE);
			AirOrderFlightEntity back = this.airOrderFlights.get(1);
			this.backDateView.setText(back.getFltdate());
			finalCarrierName = back.getCarriername();
			if (CommonUtils.airlineCache.containsKey(backCarrierCode))
				finalCarrierName = CommonUtils.airlineCache.get(backCarrierCode)
						.getAlias();
			backFlightView.setText(finalCarrierName + " " + back.getFlightno());
		} else {
			this.backFlightLayout.setVisibility(View.GONE);
		}
		// The button state is refreshed for both one-way and round-trip orders.
		updateSubmitButton();
	}

	/**
	 * Completes the request with the Isaudit and Oldornew extras and the login token, posts it,
	 * and reports the outcome in dialogs. Codes 10003 and 10006 go to
	 * ResultMessages.showResultError. Any other result with an empty message shows the text for
	 * its code and closes the activity once confirmed; a non-empty message is shown as it is, and
	 * the activity stays open.
	 */
	private void submitRetreat(final Context context,
			RetreatOrderParamEntity entity) {
		entity.setIsaudit(getIntent().getStringExtra("Isaudit"));
		entity.setOldornew(getIntent().getStringExtra("Oldornew"));
		String token = SharedPrefsHelper
				.getStringOr(this, UrlConstants.loginTokenKey, "");
		if (token == null) {
			ResultMessages.showLoginExpired(this);
			return;
		}
		entity.setUsertoken(token);
		HttpRequestHelper request = new HttpRequestHelper(
				this, CommonUtils.buildUrl(UrlConstants.retreatOrderPath),
				entity, true);
		request.postAs(BaseResult.class, new ResultCallback<BaseResult>() {
			@Override
			public void onSuccess(BaseResult result) {
				String code;
				if (result == null) {
					DialogUtil.showInfo(context, "获取数据接口异常!");
				} else if ("10003".equals(result.getCode())
						|| "10006".equals(result.getCode()))
					ResultMessages.showResultError(ChangeFilghtActivity.this,
							result);
				else {
					code = result.getMsg();
					if (code == null || code.length() == 0) {
						DialogUtil.showInfo(context,
								ResultMessages.getMessageForCode(result
										.getCode()),
								new ConfirmCallback2() {
									@Override
									public void onConfirm() {
										ChangeFilghtActivity.this.finish();
									}
								});
					} else {
						Pattern pattern = Pattern
								.compile("编号为[a-zA-Z0-9]+");
						pattern.matcher(result.getMsg());
						DialogUtil.showInfo(context, code);
					}
					if ("20020".equals(result.getCode())) {
					}
				}

			}

			@Override
			public void onError(Throwable paramThrowable) {
				DialogUtil.showInfo(context, "网络不给力哦!");
			}
		});
	}

	/**
	 * Opens the calendar for the return date under request code 80, passing the current return
	 * date and the outbound date; the label extra depends on whether both dates parse to the same
	 * day.
	 */
	@Event(R.id.backFlightBTN)
	private void chooseBackDate(View view) {
		Intent intent = new Intent(this, CalendarActivity.class);
		String label = "";
		if (DateUtils.parseDate(goDateView.getText().toString())
				.compareTo(DateUtils.parseDate(backDateView.getText()
						.toString())) == 0) {
			label = "往返";
		} else {
			label = "返程";
		}
		intent.putExtra("date_lable", label);
		intent.putExtra("date", DateUtils.parseDate(backDateView.getText()
				.toString()));
		intent.putExtra("start_date", goDateView.getText());
		startActivityForResult(intent, 80);

	}

	/**
	 * Builds a one-way search for one leg from its cities and the date now shown in dateView, then
	 * opens QueryResultActivity so the picked flight returns to onActivityResult under
	 * requestCode. It returns without searching when no login token is stored, or when either city
	 * has no airport code, in which case it shows the message from toAirportCode.
	 */
	private void queryFlights(AirOrderFlightEntity order, TextView dateView,
			int requestCode, String carrierName) {
		String fromCity = order.getBoardcityname();
		String toCity = order.getOffcityname();
		String date_str = dateView.getText().toString();
		String weekDay = CommonUtils.getWeekdayName(date_str);
		String token = SharedPrefsHelper.getStringOr(getApplicationContext(),
				UrlConstants.loginTokenKey, "");
		if (token.length() == 0) {
			ResultMessages.showLoginExpired(getApplicationContext());
			return;
		}
		FlightQueryParamEntity paramEntity = new FlightQueryParamEntity();
		paramEntity.setUsertoken(token);
		paramEntity.setPlatform("android");
		paramEntity.setFromcity(fromCity);
		paramEntity.setTocity(toCity);
		// A failed lookup comes back as a message starting with this prefix, not as null.
		String fromPort = toAirportCode(fromCity);
		if (fromPort.startsWith("无法获取到")) {
			DialogUtil.showInfo(ChangeFilghtActivity.this, fromPort);
			return;
		} else {
			paramEntity.setDepairports(fromPort);
		}
		String toPort = toAirportCode(toCity);
		if (toPort.startsWith("无法获取到")) {
			DialogUtil.showInfo(ChangeFilghtActivity.this, toPort);
			return;
		} else {
			paramEntity.setArrairport(toPort);
		}
		paramEntity.setClassRating("0");
		paramEntity.setDepday(DateUtils.getDayOfMonth(date_str));
		paramEntity.setDepmonth(DateUtils.getMonth(date_str));
		paramEntity.setDepyear(DateUtils.getYear(date_str));
		paramEntity.setWeekday(weekDay);
		Intent intent = new Intent(ChangeFilghtActivity.this,
				QueryResultActivity.class);
		Bundle b = new Bundle();
		b.putString("QueryType", "DC");
		b.putString("TripType", "1");
		b.putSerializable("GoParam", paramEntity);
		b.putBoolean("ifChangeFlight", true);
		// The carrier code, not a carrier name, is passed under this key.
		b.putString("carriername", carrierName);
		intent.putExtras(b);
		startActivityForResult(intent, requestCode);
	}

	@Event(R.id.chooseGoFlightBtn)
	private void chooseGoFlightBtn(View view) {
		queryFlights(airOrderFlights.get(0), this.goDateView,
				GO_REQUEST_CODE, goCarrierCode);
	}

	/**
	 * The second flight exists only for a round trip; for a one-way order get(1) throws
	 * IndexOutOfBoundsException.
	 */
	@Event(R.id.chooseBackFlightBtn)
	private void chooseBackFlightBtn(View view) {
		queryFlights(airOrderFlights.get(1), this.backDateView,
				BACK_REQUEST_CODE, backCarrierCode);
	}

	/**
	 * Opens the calendar for the outbound date under request code 70; unlike the return picker, it
	 * passes no label or start date.
	 */
	@Event(R.id.goDateBTN)
	private void chooseGodate(View view) {
		Intent intent = new Intent(this, CalendarActivity.class);
		intent.putExtra("date", DateUtils.parseDate(goDateView.getText()
				.toString()));
		startActivityForResult(intent, 70);

	}

	@Event(R.id.submitGaiqiBtn)
	private void submitGaiqibtn(View view) {
		RetreatOrderParamEntity entity = buildRetreatParam();
		submitRetreat(this, entity);

	}

	/**
	 * Flight results from QueryResultActivity are applied whenever data is present, and calendar
	 * results only on RESULT_OK. In each case the new value replaces the shown text, and the leg's
	 * flag is raised only if the text differs, so picking the flight already shown leaves the flag
	 * as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String date = "";
		TextView dateView = null;
		switch (requestCode) {
		case GO_REQUEST_CODE:
			if (data != null) {
				this.newGoFlight = (FlightQueryEntity) data
						.getSerializableExtra("Flight");
				date = data.getStringExtra("FlightDate");
				String flightName = newGoFlight.getCarrierSName() + " "
						+ newGoFlight.getFlightNo();
				if (!goFlightView.getText().toString().equals(flightName)) {
					goFlightChanged = true;
				}
				goFlightView.setText(flightName);
				dateView = this.goDateView;
				dateView.setText(date);
			}
			break;
		case BACK_REQUEST_CODE:
			if (data != null) {
				this.newBackFlight = (FlightQueryEntity) data
						.getSerializableExtra("Flight");
				date = data.getStringExtra("FlightDate");
				String flightName = newBackFlight.getCarrierSName() + " "
						+ newBackFlight.getFlightNo();
				if (!backFlightView.getText().toString().equals(flightName)) {
					backFlightChanged = true;
				}
				backFlightView.setText(flightName);
				dateView = this.backDateView;
				dateView.setText(date);
			}
			break;
		case 70:
			if (RESULT_OK == resultCode) {
				date = data.getStringExtra("DATE");
				if (!goDateView.getText().toString().equals(date)) {
					goDateChanged = true;
				}
				this.goDateView.setText(date);
				// After a new outbound date, the flight search for that leg opens at once, and
				// queryFlights reads the new date from the view.
				this.chooseGoFlightBtn(this.findViewById(R.id.chooseBackFlightBtn));
			}
			break;
		case 80:
			if (RESULT_OK == resultCode) {
				date = data.getStringExtra("DATE");
				if (!backDateView.getText().toString().equals(date)) {
					backDateChanged = true;
				}
				this.backDateView.setText(date);
				// Likewise, the return flight search opens with the new return date.
				this.chooseBackFlightBtn(this.findViewById(R.id.chooseBackFlightBtn));
			}
			break;
		}

		// Runs for every result, so the button reflects any flag raised above.
		updateSubmitButton();

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Maps each passenger entry to a ticket parameter and appends the names to passengerNames,
	 * separated by 、 with none after the last; for A and B it appends A、B.
	 */
	private List<TicketParamEntity> buildTickets(List<StgPassengerEntity> sel) {
		StgPassengerEntity cp;
		TicketParamEntity e;
		List<TicketParamEntity> aoreturn = new ArrayList<TicketParamEntity>();
		for (int i = 0; i < sel.size(); i++) {
			cp = sel.get(i);
			e = new TicketParamEntity();
			e.setBoardpoint(cp.getAirline());
			e.setTickettagno(cp.getTickettagno());
			e.setPassengersno(cp.getPassengersno());
			e.setBillid(cp.getBillid());
			e.setTid(cp.getId());
			e.setPassengers(cp.getPsgname());
			e.setTktno(cp.getTktno());
			aoreturn.add(e);
			if (i < sel.size() - 1) {
				this.passengerNames.append(cp.getPsgname()).append("、");
			} else {
				this.passengerNames.append(cp.getPsgname());
			}
		}
		return aoreturn;
	}

	/**
	 * Assembles the change request. It adds tickets for the outbound entries of the selected
	 * passengers when the outbound date or flight changed, and tickets for their return entries
	 * when the return leg changed. The remark is each leg's text joined by a blank line. When no
	 * flag is set, no tickets are set and both remark parts are empty.
	 */
	private RetreatOrderParamEntity buildRetreatParam() {
		RetreatOrderParamEntity param = new RetreatOrderParamEntity();
		List<StgPassengerEntity> sel = adapter.getSelectedPassengers();
		List<StgPassengerEntity> back = new ArrayList<StgPassengerEntity>();
		if (orderDetail.getAirorderflights().size() > 1) {
			// the return-leg ticket of each passenger follows the outbound one
			for (int i = 0; i < sel.size(); i++) {
				// For example, with stgPassengers [A out, A ret, B out, B ret] and B out selected,
				// indexOf gives 2 and the entry at index 3 is added.
				back.add(this.stgPassengers.get(this.stgPassengers.indexOf(sel.get(i)) + 1));
			}
		}
		param.setOrderno(orderDetail.getOrderno());
		param.setType("GSQ");
		List<TicketParamEntity> tickets = new ArrayList<TicketParamEntity>();
		String goFlightName = "";
		String backFlightName = "";
		String flightTimeRoute = "";
		String goFlightTime = "";
		String backFlightTime = "";
		flightTimeRoute = (newGoFlight == null ? "" : newGoFlight
				.getDepAirportName()
				+ "-"
				+ newGoFlight.getArrAirportName());
		// Times are expected as four digits, so 0830 becomes 08:30; a shorter string makes
		// substring throw.
		goFlightTime = (newGoFlight == null ? "" : "起飞时间:"
				+ newGoFlight.getDepartureTime().substring(0, 2) + ":"
				+ newGoFlight.getDepartureTime().substring(2, 4) + " 抵达时间:"
				+ newGoFlight.getArrivalTime().substring(0, 2) + ":"
				+ newGoFlight.getArrivalTime().substring(2, 4));
		// The date and flight branches build the same text, so either change alone includes the
		// outbound leg.
		if (goDateChanged) {
			tickets.addAll(buildTickets(sel));
			param.setTickets(tickets);
			goFlightName = passengerNames + " " + flightTimeRoute
					+ " 去程改签日期:"
					+ goDateView.getText().toString() + " 去程改签航班:"
					+ goFlightView.getText().toString() + " " + goFlightTime;
		} else if (goFlightChanged) {
			tickets.addAll(buildTickets(sel));
			param.setTickets(tickets);
			goFlightName = passengerNames + " " + flightTimeRoute
					+ " 去程改签日期:"
					+ goDateView.getText().toString() + " 去程改签航班:"
					+ goFlightView.getText().toString() + " " + goFlightTime;
		}

		flightTimeRoute = (newBackFlight == null ? "" : newBackFlight
				.getDepAirportName()
				+ "-"
				+ newBackFlight.getArrAirportName());
		backFlightTime = (newBackFlight == null ? "" : "起飞时间:"
				+ newBackFlight.getDepartureTime().substring(0, 2) + ":"
				+ newBackFlight.getDepartureTime().substring(2, 4) + " 抵达时间:"
				+ newBackFlight.getArrivalTime().substring(0, 2) + ":"
				+ newBackFlight.getArrivalTime().substring(2, 4));
		// If the return leg also changed, its tickets are added to the outbound ticket list set above.
		// passengerNames keeps growing, because buildTickets appends to it on every call.
		if (backDateChanged) {
			tickets.addAll(buildTickets(back));
			param.setTickets(tickets);
			backFlightName = passengerNames + " " + flightTimeRoute
					+ " 返程改签日期:"
					+ backDateView.getText().toString() + "\n返程改签航班:"
					+ backFlightView.getText().toString() + " " + backFlightTime;
		} else if (backFlightChanged) {
			tickets.addAll(buildTickets(back));
			param.setTickets(tickets);
			backFlightName = passengerNames + " " + flightTimeRoute
					+ "返程改签日期:"
					+ backDateView.getText().toString() + "\n返程改签航班:"
					+ backFlightView.getText().toString() + " " + backFlightTime;
		}
		// An unchanged leg adds an empty string, so the remark for an outbound-only change ends
		// with the two newlines.
		param.setChangeremark(goFlightName + "\n\n" + backFlightName);
		return param;
	}

	/**
	 * Returns four known codes unchanged, maps four airport names to fixed codes, and otherwise
	 * uses the code stored in TravelDatabase; all comparisons ignore case. When the lookup yields
	 * null or empty, it returns a message naming the airport instead of a code.
	 */
	private String toAirportCode(String port) {
		if ("PEK".equalsIgnoreCase(port) || "NAY".equalsIgnoreCase(port)
				|| "SHA".equalsIgnoreCase(port)
				|| "PVG".equalsIgnoreCase(port)) {
			return port;
		} else if ("首都国际机场".equalsIgnoreCase(port)) {
			return "PEK";
		} else if ("南苑机场".equalsIgnoreCase(port)) {
			return "NAY";
		} else if ("浦东机场".equalsIgnoreCase(port)) {
			return "PVG";
		} else if ("虹桥机场".equalsIgnoreCase(port)) {
			return "SHA";
		} else {

			String code = TravelDatabase.getInstance().getAirportCode(port);
			if (code == null || code.length() == 0) {
				return "无法获取到" + port + "的机场代码!";
			} else {
				return code;
			}
		}
	}

	/**
	 * Copies the flights and takes the carrier codes from the first two characters of each flight
	 * number unless the class code is F or C. The order must hold at least one flight, because
	 * get(0) runs unconditionally. For a round trip only the even-indexed passenger entries, the
	 * outbound tickets, are offered for selection; a one-way order offers all of them.
	 */
	private void loadOrder(OrderDetailEntity orderInfoDetail) {

		if (orderInfoDetail.getAirorderflights() != null) {
			airOrderFlights.addAll(orderInfoDetail.getAirorderflights());
		}
		String classcode = airOrderFlights.get(0).getClasscode();
		if (!classcode.equals("F") && !classcode.equals("C")) {
			goCarrierCode = airOrderFlights.get(0).getFlightno().substring(0, 2)
					.toUpperCase();
		}
		if (airOrderFlights.size() > 1) {
			classcode = airOrderFlights.get(1).getClasscode();
			if (!classcode.equals("F") && !classcode.equals("C")) {
				backCarrierCode = airOrderFlights.get(1).getFlightno()
						.substring(0, 2).toUpperCase();
			}
		}
		stgPassengers = orderInfoDetail.getStgpassengers();
		if (stgPassengers != null) {
			if (airOrderFlights.size() > 1) {
				for (int i = 0; i < stgPassengers.size(); i = i + 2) {
					selectedPassengers.add(stgPassengers.get(i));
				}
			} else {
				selectedPassengers.addAll(orderInfoDetail.getStgpassengers());
			}
		}
		CommonUtils.setListViewHeight(this.changeFlightList);
	}

	/**
	 * A tap marks the row in the adapter and redraws the list. A worker thread then posts message
	 * 0 to handler, so the submit button is refreshed on the thread that created handler rather
	 * than inside the click callback.
	 */
	private void initListeners() {
		changeFlightList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long id) {
						adapter.setSelectedPosition(position);
						adapter.notifyDataSetChanged();
						new Thread() {
							public void run() {
								Message msg = new Message();
								msg.what = 0;	
								handler.sendMessage(msg);
								super.run();
							}
						}									
						.start();
					}
				});
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may update views; each message only refreshes the submit button.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			updateSubmitButton();
			super.handleMessage(msg);
		}

	};

	/**
	 * Disables the button with the canseleted background when no passenger is selected or no
	 * change flag is set; otherwise it enables the button with the searchbox background.
	 */
	private void updateSubmitButton() {
		if (adapter.getSelectedPassengers().size() == 0
				|| (this.goFlightChanged || this.backFlightChanged
						|| this.goDateChanged || this.backDateChanged) == false) {
			this.submitButton.setBackgroundResource(R.drawable.canseleted);
			this.submitButton.setClickable(false);
		} else {
			this.submitButton.setBackgroundResource(R.drawable.searchbox);
			this.submitButton.setClickable(true);
		}
		LogUtil.d(this.goFlightChanged + "------------");
	}

}
