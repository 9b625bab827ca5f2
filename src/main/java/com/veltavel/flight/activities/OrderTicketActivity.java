/*
 * Shows the seat classes and prices for one flight and passes the chosen fare on to the order
 * form, covering a one-way or outbound flight or the return leg of a round trip. onCreate checks
 * that the search has not expired, attaches the adapter to the shared price list, and reads the
 * intent extras; those extras decide isBackTrip and which summary panels stay visible. It then
 * starts the price request and fills the title and flight rows, while the response later sorts the
 * prices and refreshes the adapter. The public getters, showBackTicket and openWriteOrder let
 * objects holding this activity, such as the adapter it is built with, read its state and move on
 * to the order form.
 */
package com.veltavel.flight.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.adapter.SeatTypeAdapter;
import com.veltavel.flight.entities.CommitOrderParamEntity;
import com.veltavel.flight.entities.FlightQueryEntity;
import com.veltavel.flight.entities.FlightQueryParamEntity;
import com.veltavel.flight.entities.MorePriceParamEntity;
import com.veltavel.flight.entities.OrderCommitResultEntity;
import com.veltavel.flight.entities.TicketPriceEntity;
import com.veltavel.flight.entities.TicketPriceResult;
import com.veltavel.main.activities.IndexActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 预定机票页面
 */

@ContentView(R.layout.list_seat_order)
public class OrderTicketActivity extends BaseActivity {
    // flight number and aircraft
    @ViewInject(R.id.id_tv_seat_plane_type)
    private TextView seatPlaneType;
    // start station
    @ViewInject(R.id.id_tv_seat_start_station)
    private TextView startStation;
    // arrive station
    @ViewInject(R.id.id_tv_seat_arrive_station)
    private TextView arriveStation;
    // airport tax text
    public static String airportTaxa;
    // fuel surcharge text
    public static String fuelSurTaxa;
    // start time
    @ViewInject(R.id.id_tv_seat_start_time)
    private TextView startTime;
    // arrive time
    @ViewInject(R.id.id_tv_seat_arrive_time)
    private TextView arriveTime;
    // fuel surcharge
    @ViewInject(R.id.ry_Price)
    private TextView ryPrice;
    // airport tax
    @ViewInject(R.id.cj_Price)
    private TextView cjPrice;
    // start date
    @ViewInject(R.id.id_tv_seat_start_date)
    private TextView startDate;
    // arrive date
    @ViewInject(R.id.id_tv_seat_arrive_date)
    private TextView arriveDate;

    // go flight departure time
    @ViewInject(R.id.id_tv_seat_go_start_time)
    private TextView goStartTime;
    // go flight number and aircraft
    @ViewInject(R.id.id_linearlayout_select_go_seat_plane_type)
    private TextView goPlaneType;
    // go flight departure station
    @ViewInject(R.id.id_tv_seat_go_start_station)
    private TextView goStartStation;
    // go flight arrival station
    @ViewInject(R.id.id_tv_seat_back_start_station)
    private TextView backStartStation;
    // go flight arrival time
    @ViewInject(R.id.id_tv_seat_back_start_time)
    private TextView backStartTime;
    // go flight date
    @ViewInject(R.id.id_linearlayout_select_go_plane_date)
    private TextView goPlaneDate;
    // go flight airport tax
    @ViewInject(R.id.flight_go_cj_Price)
    private TextView goCjPrice;
    // go flight image
    @ViewInject(R.id.id_iv_seat_order_flight_go)
    private ImageView goFlightImage;
    // go flight fuel surcharge
    @ViewInject(R.id.flihgt_go_ry_Price)
    private TextView goRyPrice;
    // seat price list
    @ViewInject(R.id.id_lv_seat_order_list)
    private ListView seatOrderList;
    // go flight layout
    @ViewInject(R.id.id_linearlayout_select_go_flight_1)
    private RelativeLayout goFlightLayout;
    // back flight No
    @ViewInject(R.id.id_linearlayout_select_back_plane_no)
    private TextView backPlaneNo;
    // back flight type
    @ViewInject(R.id.id_linearlayout_select_back_seat_plane_type)
    private TextView backPlaneType;
    // back flight date
    @ViewInject(R.id.id_linearlayout_select_back_plane_date)
    private TextView backPlaneDate;
    // back flight price
    @ViewInject(R.id.id_linearlayout_select_back_seat_plane_price)
    private TextView backPrice;
    // back flight layout
    @ViewInject(R.id.id_linearlayout_select_back_flight_1)
    private LinearLayout backFlightLayout;
    /**
     * Divider that is hidden together with both summary panels when there is no outbound data.
     */
    @ViewInject(R.id.id_view_split_1)
    private View splitView;
    // flight isAcrossDay
    @ViewInject(R.id.flight_is_exceed)
    private TextView flightExceed;
    // direct or with stopover
    @ViewInject(R.id.id_iv_seat_order_single)
    private ImageView singleIcon;
    // flight
    private FlightQueryEntity flight;
    // go flight
    private FlightQueryEntity goFlight;
    /**
     * "DC" marks a one-way search; any other value, including null, gives a round-trip title.
     */
    private String queryType;
    /**
     * Passed unchanged to the order form under the "TripType" key.
     */
    private String tripType;
    // book flight search guid
    private String searchGuid = "";
    // go flight search guid
    private String goSearchGuid = "";
    // flight seat price
    private TicketPriceEntity goTicket;
    /**
     * Stays null until showBackTicket stores the fare picked for this flight.
     */
    private TicketPriceEntity backTicket;
    // true when the go flight panel is hidden
    private boolean isBackTrip = false;
    /**
     * Comes from the "GoParam" or "BackParam" extra and supplies the city names for the title.
     */
    private FlightQueryParamEntity queryParam;
    private SeatTypeAdapter adapter;
    /**
     * The adapter keeps this exact list, so a reload must refill it in place rather than replace
     * it.
     */
    private List<TicketPriceEntity> ticketPrices = new ArrayList<TicketPriceEntity>();
    /**
     * Null until the first successful price response; openWriteOrder reads its audit flag, so it
     * must be set before that call.
     */
    private TicketPriceResult priceResult;

    /**
     * Builds the title from the two cities, swapping them on a reversed route. For example,
     * fromcity A, tocity B and queryType "DC" give "A-B" followed by a smaller "(单程)", while any
     * other queryType gives "(往返)".
     */
    private void setupTitle() {
        String travelFrom = queryParam.getFromcity();
        String travelTo = queryParam.getTocity();
        String r = "往返";
        if (queryType != null && queryType.equals("DC")) {
            r = "单程";
        }
        String title = "";
        if (isBackTrip) {
            title = travelTo + "-" + travelFrom;
        } else {
            title = travelFrom + "-" + travelTo;
        }
        // The nested small tags shrink the trip-type suffix two steps below the city names.
        Spanned titleResult = Html.fromHtml(title + "<font><small><small>(" + r + ")</small></small></font>");
        setTitle(titleResult);
    }

    /**
     * The "Flight" extra must be present and getExtras() must be non-null, or the fee lines below
     * throw. This must run before setupTitle and fillFlightInfo, which depend on flight,
     * queryParam and isBackTrip.
     */
    private void readIntentExtras() {
        flight = (FlightQueryEntity) this.getIntent().getSerializableExtra("Flight");
        queryType = (String) this.getIntent().getExtras().get("QueryType");
        tripType = (String) this.getIntent().getExtras().get("TripType");
        searchGuid = this.getIntent().getExtras().getString("SearchGuid");
        goSearchGuid = this.getIntent().getExtras().getString("goSearchGuid");
        // These fields are static, so every instance shares them and they hold the values from the
        // most recently opened flight.
        airportTaxa = "¥" + flight.getAirportTaxa();
        fuelSurTaxa = "¥" + flight.getFuelsurTaxa();
        cjPrice.setText(airportTaxa);
        ryPrice.setText(fuelSurTaxa);
        // For a one-way search the outbound guid is the same as this flight's search guid.
        if ("DC".equals(queryType)) {
            goSearchGuid = searchGuid;
        }
        // book flight - select flight
        if (this.getIntent().getExtras().get("GoParam") != null) {
            queryParam = (FlightQueryParamEntity) this.getIntent().getExtras().get("GoParam");
            // viaPort must parse as an integer: 0 selects the direct-flight icon, 1 or more
            // selects the stopover icon, and a non-numeric value throws. The icon is only set in
            // this branch.
            if (Integer.parseInt(flight.getViaPort()) < 1) {
                singleIcon.setImageResource(R.drawable.hblb_zhifeiicon);
            } else {
                singleIcon.setImageResource(R.drawable.hblb_jingtingicon);
            }
        }
        // book flight - select back flight
        else {
            // Reached when there is no "GoParam" extra; the outbound fare, outbound flight and
            // return query are read instead.
            goTicket = (TicketPriceEntity) this.getIntent().getExtras().get("GoTicket");
            goFlight = (FlightQueryEntity) this.getIntent().getExtras().get("GoTicketQuery");
            queryParam = (FlightQueryParamEntity) this.getIntent().getExtras().get("BackParam");
            // show go flight panel
            if (goTicket != null && goFlight != null) {
                isBackTrip = false;
                // show go flight title
                goPlaneType.setText(goFlight.getFlightNo() + " " + goFlight.getAircraft());
                Date d = DateUtils.parseDate(goFlight.getDepartureDate());
                // Assumes a yyyy-MM-dd date, so characters 5 to 10 keep only the MM-dd part;
                // shorter strings throw.
                goPlaneDate.setText(goFlight.getDepartureDate().substring(5, 10) + " " + DateUtils.getWeekdayName(d));
                goStartStation.setText(goFlight.getDepAirportName() + " " + goFlight.getBoardPointAT());
                // Times arrive as four digits HHmm, for example "0835", which becomes "08:35".
                goStartTime.setText(goFlight.getDepartureTime().substring(0, 2) + ":" + goFlight.getDepartureTime().substring(2, 4));
                backStartTime.setText(goFlight.getArrivalTime().substring(0, 2) + ":" + goFlight.getArrivalTime().substring(2, 4));
                backStartStation.setText(goFlight.getArrAirportName() + " " + goFlight.getOffPointAT());
                goCjPrice.setText("¥" + goFlight.getAirportTaxa());
                goRyPrice.setText("¥" + goFlight.getFuelsurTaxa());
            }
            // no go flight: show reversed route
            else {
                // With no outbound data, this flight is shown as the reversed route, and
                // setupTitle and fillFlightInfo swap their sides to match.
                isBackTrip = true;
                // hide go flight title
                goFlightLayout.setVisibility(View.GONE);
                // back flight layout
                backFlightLayout.setVisibility(View.GONE);
                splitView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns the text before the first "|" and drops a fraction that is all zeros. "120.00|x"
     * gives "120", "120.50|x" gives "120.50", "80|x" gives "80", and text without "|" comes back
     * unchanged. Null input or non-digit decimals throw.
     */
    private String formatFeeText(String r) {
        if (r.indexOf("|") == -1) {
            return r;
        }
        String t = r.substring(0, r.indexOf("|"));
        if (t.indexOf(".") > -1) {
            int j = Integer.parseInt(t.substring(t.indexOf(".") + 1));
            if (j > 0) {
                return t;
            }
            return t.substring(0, t.indexOf("."));
        }

        return t;
    }

    /**
     * Fills the main flight rows from flight; the layout depends on the isBackTrip value set by
     * readIntentExtras.
     */
    private void fillFlightInfo() {
        // title
        seatPlaneType.setText(flight.getFlightNo() + " " + CommonUtils.stripChineseKeepParenthesis(flight.getAircraftName()));

        // Dates are compared as strings, so any difference between departure and arrival date
        // reveals the next-day marker.
        if (!flight.getDepartureDate().equals(flight.getArrivalDate())) {
            flightExceed.setVisibility(View.VISIBLE);
        }

        if (!isBackTrip) {
            // start station
            startStation.setText(flight.getDepAirportName() + " " + flight.getBoardPointAT());
            // start time
            startTime.setText(flight.getDepartureTime().substring(0, 2) + ":" + flight.getDepartureTime().substring(2, 4));
            // arrive time
            arriveTime.setText(flight.getArrivalTime().substring(0, 2) + ":" + flight.getArrivalTime().substring(2, 4));
            // arrive station
            arriveStation.setText(flight.getArrAirportName() + " " + flight.getOffPointAT());
            // start date
            Date dStart = DateUtils.parseDate(flight.getDepartureDate());
            // The start side shows the full date, while the arrive side below keeps only MM-dd.
            startDate.setText(flight.getDepartureDate() + " " + DateUtils.getWeekdayName(dStart));
            // arrive date
            Date dArrive = DateUtils.parseDate(flight.getArrivalDate());
            arriveDate.setText(flight.getArrivalDate().substring(5, 10) + " " + DateUtils.getWeekdayName(dArrive));
        } else {
            // arrive station
            arriveStation.setText(flight.getDepAirportName() + " " + flight.getBoardPointAT());
            // arrive time
            arriveTime.setText(flight.getDepartureTime().substring(0, 2) + ":" + flight.getDepartureTime().substring(2, 4));
            // arrive date
            Date dStart = DateUtils.parseDate(flight.getDepartureDate());
            // On a reversed route the arrival side shows the departure data, so the full date
            // moves to the arrive row.
            arriveDate.setText(flight.getDepartureDate() + " " + DateUtils.getWeekdayName(dStart));
            // start time
            startTime.setText(flight.getArrivalTime().substring(0, 2) + ":" + flight.getArrivalTime().substring(2, 4));
            // start station
            startStation.setText(flight.getArrAirportName() + " " + flight.getOffPointAT());
            // The start side takes the arrival data with a short MM-dd date, mirroring the normal
            // layout.
            Date dArrive = DateUtils.parseDate(flight.getArrivalDate());
            startDate.setText(flight.getArrivalDate().substring(5, 10) + " " + DateUtils.getWeekdayName(dArrive));
        }

    }

    /**
     * Requests every fare for this flight under searchGuid and fills the shared list when the
     * response comes back. It is called again from the error retry and from request code 190.
     */
    private void loadTicketPrices() {

        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");

        // With no stored login token the searchMore4Path endpoint is used; otherwise
        // searchMorePath is used, and the token is sent in both cases.
        String url = token.length() == 0 ? UrlConstants.searchMore4Path : UrlConstants.searchMorePath;
        url = CommonUtils.buildUrl(url);
        // This local variable hides the queryParam field, which is left untouched.
        MorePriceParamEntity queryParam = new MorePriceParamEntity();
        queryParam.setUsertoken(token);
        queryParam.setFlightno(flight.getFlightNo());
        queryParam.setListguid(searchGuid);
        new HttpRequestHelper(this, url, queryParam).postAs(TicketPriceResult.class, new ResultCallback<TicketPriceResult>() {
            @Override
            public void onSuccess(TicketPriceResult result) {
                // Only code "20027" counts as success; any other code is handed to ResultMessages
                // as an error and the list keeps its previous contents.
                if (result.getCode().equals("20027")) {
                    priceResult = result;
                    // Clearing and refilling the same list keeps the adapter's reference valid.
                    ticketPrices.clear();
                    ticketPrices.addAll(priceResult.getItem());
                    // highest price first
                    Collections.sort(ticketPrices, new Comparator<TicketPriceEntity>() {
                        @Override
                        public int compare(TicketPriceEntity item1, TicketPriceEntity item2) {
                            try {
                                float price1 = Float
                                        .parseFloat((item1.getPrice()));
                                float price2 = Float
                                        .parseFloat((item2.getPrice()));
                                if (price1 > price2) {
                                    return -1;
                                } else {
                                    return 1;
                                }
                            } catch (Exception ex) {
                                return 1;
                            }
                        }
                    });
                    // The adapter gets the flight and the policy and audit fields before
                    // notifyDataSetChanged, so the rows redraw with them.
                    adapter.setUnAccordFlightQuery(flight);
                    adapter.setClzcyyInfo(priceResult.getClzcyy());
                    adapter.setPolicyType(priceResult.getIsForced());
                    adapter.setNewAuditFlag(priceResult.getIsnewaudit());
                    adapter.setPolicyFlightResult(priceResult.getClzc());
                    adapter.notifyDataSetChanged();
                } else {
                    ResultMessages.showResultError(OrderTicketActivity.this, result);
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Confirming the dialog calls loadTicketPrices again, and each confirm sends a new
                // request.
                DialogUtil.showInfo(OrderTicketActivity.this, "请求失败,请重试", new ConfirmCallback2() {
                    @Override
                    public void onConfirm() {
                        loadTicketPrices();
                    }
                });
            }

        });
    }

    public String getSearchGuid() {
        return searchGuid;
    }

    /**
     * Opens the order form with both legs. "Flight_back" and "Price_back" carry this flight and
     * backTicket, while the "go" keys carry the outbound data, which may be null. priceResult must
     * already be loaded.
     */
    public void openWriteOrder(CommitOrderParamEntity commitParam, OrderCommitResultEntity commitResult) {
        Intent intentWriteOrder = new Intent(OrderTicketActivity.this, WriteOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TripType", getTripType());
        bundle.putSerializable("Price_go", goTicket);
        bundle.putSerializable("Flight_go", goFlight);
        bundle.putSerializable("Price_back", backTicket);
        bundle.putSerializable("Flight_back", flight);
        bundle.putString("isNewOrOldAudit", priceResult.getIsnewaudit());
        bundle.putSerializable("CommitOrderParamEntity", commitParam);
        bundle.putSerializable("OrderCommitResultEntity", commitResult);
        intentWriteOrder.putExtras(bundle);
        startActivity(intentWriteOrder);
    }

    /**
     * Stores the chosen fare, fills the return-leg panel from this flight, and then opens the
     * order form straight away.
     */
    public void showBackTicket(TicketPriceEntity backTicket, CommitOrderParamEntity commitParam, OrderCommitResultEntity commitResult) {
        this.backTicket = backTicket;
        backPlaneNo.setText(flight.getCarrierSName() + flight.getFlightNo());
        backPlaneType.setText(flight.getAircraftName());
        backPlaneDate.setText(flight.getDepartureDate());
        backPrice.setText(backTicket.getPrice());
        openWriteOrder(commitParam, commitResult);
    }

    public String getGoSearchGuid() {
        return goSearchGuid;
    }

    public FlightQueryEntity getFlight() {
        return flight;
    }

    public FlightQueryEntity getGoFlight() {
        return goFlight;
    }

    public String getQueryType() {
        return queryType;
    }

    public TicketPriceEntity getGoTicket() {
        return goTicket;
    }

    public String getTripType() {
        return tripType;
    }

    /**
     * Code 16 follows a return from login, and code 190 reloads the prices.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // returned from login
            case 16:
                // If the user info or its air-ticket flag is missing, nothing happens and the
                // activity stays open.
                UserInfoEntity info = SharedPrefsHelper.getUserInfo(OrderTicketActivity.this);
                if (info != null && info.getIsInternalAirTicket() != null) {
                    // A flag of "0" shows a dialog whose confirm returns to the index screen; any
                    // other value finishes this activity.
                    if (info.getIsInternalAirTicket().equals("0")) {
                        DialogUtil.showCancelable(OrderTicketActivity.this, "您的企业暂未开通机票服务", false, new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(OrderTicketActivity.this, IndexActivity.class);
                                // CLEAR_TASK combined with NEW_TASK empties the current task, so
                                // the index screen becomes its only activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                    } else {
                        OrderTicketActivity.this.finish();
                    }
                }

                break;

            // reload the seat prices
            case 190:
                loadTicketPrices();
                break;
        }

    }

    /**
     * Adds a home button to the title bar, then builds the screen only if the search is still
     * valid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView homeIcon = new ImageView(this);
        homeIcon.setImageResource(R.drawable.title_home);
        setRightView(homeIcon, new ClickCallback() {
            @Override
            public void onClick() {
                CommonUtils.restartToIndex((Context) OrderTicketActivity.this);
            }
        });

        // An expired search returns here, before the adapter, the intent extras and the request
        // are set up.
        if (!CommonUtils.checkQueryNotExpired(this)) {
            return;
        }

        // The adapter must exist before loadTicketPrices, because the response callback calls it.
        adapter = new SeatTypeAdapter(this, this, ticketPrices);
        seatOrderList.setAdapter(adapter);
        // Extras must be read first, because the request uses flight and searchGuid, and the title
        // and rows use isBackTrip.
        readIntentExtras();
        loadTicketPrices();
        setupTitle();
        fillFlightInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the analytics event each time the screen resumes, including returns from login or
        // the order form.
        MobclickAgent.onEvent(this,"J0001");                //根据事件ID计数

    }
}
