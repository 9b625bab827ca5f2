/*
 * Drives the flight booking screens end to end under Robolectric, tapping views through AppDriver
 * and following each screen the app starts. It runs against one server started for the whole
 * class. Tests begin at the home tabs and log in, and helpers such as openSearch, bookFare and
 * order chain the shared steps, so later tests start further along the same path. Lists are read
 * through their adapters and waited on, because the app fills them from the server's replies.
 * After submitting, tests read back the records the server kept to check what the app sent.
 */
package com.veltavel.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.oooOoO;

import com.veltavel.AppDriver;
import com.veltavel.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veltavel.flight.activities.AddContactsActivity;
import com.veltavel.flight.activities.AddPassengerActivity;
import com.veltavel.flight.activities.AirSortActivity;
import com.veltavel.flight.activities.ApprovalPersonInfoActivity;
import com.veltavel.flight.activities.ChoosePassengersActivity;
import com.veltavel.flight.activities.FlightOrderFeeCenterActivity;
import com.veltavel.flight.activities.FlightPolicyReasionActivity;
import com.veltavel.flight.activities.FlightPriceDetailActivity;
import com.veltavel.flight.activities.OrderTicketActivity;
import com.veltavel.flight.activities.PayConfirmActivity;
import com.veltavel.flight.activities.QueryResultActivity;
import com.veltavel.flight.activities.SelectProjectActivity;
import com.veltavel.flight.activities.TicketManagerActivity;
import com.veltavel.flight.activities.TravelPolicyFlightActivity;
import com.veltavel.flight.activities.WriteOrderActivity;
import com.veltavel.flight.entities.FlightQueryEntity;
import com.veltavel.flight.entities.TicketPriceEntity;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.SelectCityActivity;
import com.veltavel.main.login.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInServer;

/** Flight booking: search, results, cabins, travel policy, the order, approval and payment. */
@RunWith(RobolectricTestRunner.class)
public class FlightBookingTest {
    /**
     * One server is shared by every test of the class, so records pile up across tests. Assertions
     * therefore take the last flightorders record, not the first.
     */
    private static StandInServer server;
    /**
     * JUnit builds a new instance per test method, so each test gets a driver with no open
     * screens.
     */
    private final AppDriver app = new AppDriver();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** Logs in and opens Home's 机票 with the route picked in the city screen. */
    private void openSearch(String user, String password, String from, String to) {
        IndexActivity index = app.home();
        // logIn leaves the Mine tab in front, so the home tab is brought back before its ticket
        // entry is tapped.
        app.logIn(index, user, password);
        app.openTab(index, IndexActivity.TAB_HOME);
        app.click(R.id.ll_ht_ticket);
        app.follow(TicketManagerActivity.class);
        pickCity(R.id.tv_ticket_search_strat_city, from);
        pickCity(R.id.tv_ticket_search_arrivel_city, to);
    }

    private void pickCity(int view, String city) {
        app.click(view);
        SelectCityActivity cities = app.follow(SelectCityActivity.class);
        // Typing filters the city search list and the first row of the filtered list is taken, so
        // the name must match at least one city.
        app.type(R.id.city_name, city);
        ListView found = cities.findViewById(R.id.searchlistview);
        found.performItemClick(null, 0, 0);
        // The city screen finishes itself after the pick. Going back hands its result to the
        // ticket screen, which then shows the city in the tapped field.
        app.backWhenFinished();
    }

    /**
     * Reads entities from the adapter, not from row views, so the result follows the adapter's
     * current order after a sort or filter.
     */
    private static List<String> flightNumbers(ListView list) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            numbers.add(((FlightQueryEntity) list.getAdapter().getItem(i)).getFlightNo());
        }
        return numbers;
    }

    private static List<String> prices(ListView list) {
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TicketPriceEntity price = (TicketPriceEntity) list.getAdapter().getItem(i);
            // Builds the key that book matches: rebate, then class type, then a space and the
            // price as the entity holds it. For example, "6.1折" + "经济舱" + " " + "760.00|1" gives
            // "6.1折经济舱 760.00|1".
            prices.add(price.getRebate() + price.getClasscodetype() + " " + price.getPrice());
        }
        return prices;
    }

    private static void tapItem(ListView list, int position) {
        // A row view is built from the adapter so the list's item click listener gets a view; the
        // position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A one-way search lists the day's flights of the route; sort, filter, cabins. */
    @Test
    public void oneWaySearchListsSortsFiltersAndOpensTheCabins() {
        openSearch("zhangwei", "travel2026", "北京", "上海");
        assertEquals("北京", app.text(R.id.tv_ticket_search_strat_city));
        assertEquals("上海", app.text(R.id.tv_ticket_search_arrivel_city));
        app.click(R.id.id_btn_query);
        QueryResultActivity results = app.follow(QueryResultActivity.class);
        ListView list = results.findViewById(R.id.id_ticket_items);
        // The flights arrive from the server after the screen opens, so the count is polled rather
        // than read once.
        app.waitUntil("the flights", () -> list.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("CA1501", "MU5102", "HU7605"), flightNumbers(list));
        app.click(R.id.id_ll_sort_price);
        // Sorting by price puts HU7605 first, and the same ListView reflects the new order.
        assertEquals(Arrays.asList("HU7605", "CA1501", "MU5102"), flightNumbers(list));

        // The sort screen's filters: airlines, then a time band (kept from the first choice).
        sortScreen(R.id.air_sort_left_company, 1, 3);
        app.waitUntil("two airlines", () -> flightNumbers(list).equals(Arrays.asList("CA1501", "HU7605")));
        // The time band narrows the airline filter chosen before it instead of replacing it, which
        // leaves the single evening flight.
        sortScreen(R.id.air_sort_left_time, 4);
        app.waitUntil("the evening flight", () -> flightNumbers(list).equals(Arrays.asList("HU7605")));

        // The flight's cabins and prices, highest first.
        tapItem(list, 0);
        OrderTicketActivity seats = app.follow(OrderTicketActivity.class);
        ListView seatList = seats.findViewById(R.id.id_lv_seat_order_list);
        app.waitUntil("the cabins", () -> seatList.getAdapter().getCount() == 2);
        // The two cabins are listed highest price first; the full fare shows no rebate before its
        // class type.
        assertEquals(Arrays.asList("经济舱 1240.00|1", "6.1折经济舱 760.00|1"), prices(seatList));
        assertEquals("¥50", app.text(R.id.cj_Price));
        // The cabin screen has not finished, so back presses back on it and returns to the
        // results.
        app.back();

        // Clearing the filters brings every flight back; business and first class searches again.
        app.click(R.id.id_ll_filter_company);
        app.follow(AirSortActivity.class);
        // The sort screen's cancel button drops every filter, and the screen finishes itself.
        app.click(R.id.list_air_sort_cancle);
        app.backWhenFinished();
        app.waitUntil("every flight", () -> list.getAdapter().getCount() == 3);
        sortScreen(R.id.air_sort_left_cangwei, 1);
        app.waitUntil("the business fares", () -> flightNumbers(list).equals(Arrays.asList("CA1501", "MU5102")));
        // The business search puts the lowest business fare in minprice, in the same form as the
        // cabin prices, with "|1" after the amount.
        assertEquals("4400.00|1", ((FlightQueryEntity) list.getAdapter().getItem(0)).getMinprice());
    }

    /** A round trip lists the outbound flights, then the return day's flights, and books both. */
    @Test
    public void roundTripBooksTheOutboundThenTheReturnFlight() {
        IndexActivity index = app.home();
        app.logIn(index, "zhangwei", "travel2026");
        app.openTab(index, IndexActivity.TAB_HOME);
        app.click(R.id.ll_ht_ticket);
        app.follow(TicketManagerActivity.class);
        // The round-trip choice is made before the cities, and the search then goes through
        // btn_search instead of id_btn_query.
        app.click(R.id.round_ticket_rb);
        pickCity(R.id.tv_ticket_search_strat_city, "北京");
        pickCity(R.id.tv_ticket_search_arrivel_city, "上海");
        app.click(R.id.btn_search);
        QueryResultActivity results = app.follow(QueryResultActivity.class);
        // The title names the route and the kind of trip.
        assertEquals("北京-上海(往返)", results.getTitle().toString());
        ListView list = results.findViewById(R.id.id_ticket_items);
        app.waitUntil("the outbound flights", () -> list.getAdapter().getCount() == 3);
        tapItem(list, 0);
        book(app.follow(OrderTicketActivity.class), "8折经济舱 990.00|1");
        // Booking the outbound cabin finishes the cabin screen without opening the order form. The
        // results screen then loads the return day's flights into the same list.
        app.backWhenFinished();
        app.waitUntil("the return flights", () -> flightNumbers(list).equals(Arrays.asList("CA1518", "MU5109")));
        // The chosen outbound flight stays shown above the return list.
        assertEquals("国航CA1501", app.text(R.id.id_linearlayout_select_go_flight_no));
        tapItem(list, 1);
        book(app.follow(OrderTicketActivity.class), "5.5折经济舱 680.00|1");
        app.follow(WriteOrderActivity.class);
        assertEquals("CA1501 A330(宽体)", app.text(R.id.id_tv_activity_write_plane_type));
        assertEquals("MU5109 737(中)", app.text(R.id.id_tv_activity_write_plane_type2));
        // Each total adds the same 170 to the fare: 990 + 170 = 1160 outbound and 680 + 170 = 850
        // back. This matches the 50 tax and 120 fuel shown in the price detail checks below.
        assertEquals("¥1160", app.text(R.id.id_tv_activity_write_order_total_price));
        assertEquals("¥850", app.text(R.id.id_tv_activity_write_order_total_price2));
    }

    /**
     * A business trip's fare above the company's lowest fare of the day shows the policy's
     * fare and takes a reason, which goes on to the order form; the policy's own fare goes
     * straight there.
     */
    @Test
    public void aFareAboveThePolicyTakesAReasonAndTheLowestGoesStraightOn() {
        openSearch("zhangwei", "travel2026", "北京", "上海");
        app.click(R.id.id_btn_query);
        ListView list = app.follow(QueryResultActivity.class).findViewById(R.id.id_ticket_items);
        app.waitUntil("the flights", () -> list.getAdapter().getCount() == 3);
        // Position 0 by time is CA1501, whose 990 fare is above the 760 policy fare, so the policy
        // screen opens instead of the order form.
        tapItem(list, 0);
        book(app.follow(OrderTicketActivity.class), "8折经济舱 990.00|1");
        TravelPolicyFlightActivity policy = app.follow(TravelPolicyFlightActivity.class);
        View policyFare = policy.findViewById(R.id.travel_policy_flight_head);
        View chosen = policy.findViewById(R.id.travel_policy_flight_foot);
        assertEquals("HU7605 787(宽体)", ((TextView) policyFare.findViewById(R.id.flight_seat_plane_type)).getText().toString());
        assertEquals("760", ((TextView) policy.findViewById(R.id.travel_policy_flight_head_priceInfo)
                .findViewById(R.id.id_tv_seat_type_price)).getText().toString());
        assertEquals("CA1501 A330(宽体)", ((TextView) chosen.findViewById(R.id.flight_seat_plane_type)).getText().toString());
        assertEquals("990", ((TextView) policy.findViewById(R.id.travel_policy_flight_foot_priceInfo)
                .findViewById(R.id.id_tv_seat_type_price)).getText().toString());
        // Seats left: the policy's fare has no count (null), the chosen one "仅剩2张票".
        View policySeats = policy.findViewById(R.id.travel_policy_flight_head_priceInfo);
        // A null seat count hides the seats-left view instead of showing an empty count.
        assertEquals(View.GONE, policySeats.findViewById(R.id.id_tv_seat_type_left_num).getVisibility());
        assertEquals("剩2张", ((TextView) policy.findViewById(R.id.travel_policy_flight_foot_priceInfo)
                .findViewById(R.id.id_tv_seat_type_left_num)).getText().toString());
        // The policy's fare books from here on its own day, the same as the chosen flight's.
        policySeats.findViewById(R.id.id_tv_seat_type_order).performClick();
        app.follow(WriteOrderActivity.class);
        String policyDay = app.text(R.id.id_tv_activity_write_order_to_date);
        // Only the order form opened from the policy fare closes; the policy screen is in front
        // again.
        app.back();
        app.click(R.id.travel_policy_reason_tv);
        ListView reasons = app.follow(FlightPolicyReasionActivity.class).findViewById(R.id.flight_policy_reasion_listview);
        assertEquals(3, reasons.getAdapter().getCount());
        // Row 1 of the three reasons is picked, and its text then shows in the policy screen's
        // reason field.
        tapItem(reasons, 1);
        app.backWhenFinished();
        assertEquals("航班时刻更符合行程", app.text(R.id.travel_policy_reason_tv));
        app.click(R.id.booking_bt);
        WriteOrderActivity order = app.follow(WriteOrderActivity.class);
        // The extra joins the chosen reason and the policy fare with "|", while the form still
        // charges the chosen 990.
        assertEquals("航班时刻更符合行程|760", order.getIntent().getStringExtra("PolicyReasion"));
        assertEquals("¥990", app.text(R.id.id_tv_activity_write_order_price));
        // Both bookings land on the same departure day, which was read from the first order form
        // before it closed.
        assertEquals(policyDay, app.text(R.id.id_tv_activity_write_order_to_date));

        // The policy's fare itself books without the policy step.
        app.back();
        app.back();
        app.back();
        app.back();
        // Position 2 by time is HU7605, whose 760 fare equals the policy fare, so no policy screen
        // comes between.
        tapItem(list, 2);
        book(app.follow(OrderTicketActivity.class), "6.1折经济舱 760.00|1");
        order = app.follow(WriteOrderActivity.class);
        // No reason is passed when no policy step was taken.
        assertNull(order.getIntent().getStringExtra("PolicyReasion"));
        assertEquals("¥760", app.text(R.id.id_tv_activity_write_order_price));

        // A chosen fare above the policy with no seats-left count (null) shows none.
        app.back();
        app.back();
        // MU5102's 1050 fare is also above the policy, but its cabin has no seats-left count.
        tapItem(list, 1);
        book(app.follow(OrderTicketActivity.class), "8.5折经济舱 1050.00|1");
        policy = app.follow(TravelPolicyFlightActivity.class);
        assertEquals(View.GONE, policy.findViewById(R.id.travel_policy_flight_foot_priceInfo)
                .findViewById(R.id.id_tv_seat_type_left_num).getVisibility());
    }

    /** A personal user's trip is private, and any fare goes straight to the order form. */
    @Test
    public void aPersonalUserBooksWithoutThePolicyStep() {
        IndexActivity index = app.home();
        // The personal login takes the phone's SMS code instead of the enterprise form.
        logInPersonal(index, "13600008888");
        app.openTab(index, IndexActivity.TAB_HOME);
        app.click(R.id.ll_ht_ticket);
        app.follow(TicketManagerActivity.class);
        pickCity(R.id.tv_ticket_search_strat_city, "北京");
        pickCity(R.id.tv_ticket_search_arrivel_city, "上海");
        app.click(R.id.id_btn_query);
        ListView list = app.follow(QueryResultActivity.class).findViewById(R.id.id_ticket_items);
        app.waitUntil("the flights", () -> list.getAdapter().getCount() == 3);
        tapItem(list, 1);
        // The same 1050 fare that brings up the policy screen for an enterprise user goes straight
        // to the order form here.
        book(app.follow(OrderTicketActivity.class), "8.5折经济舱 1050.00|1");
        app.follow(WriteOrderActivity.class);
        assertEquals("¥1050", app.text(R.id.id_tv_activity_write_order_price));
    }

    /**
     * The order form shows the fare; employees and a new passenger, accident insurance, the
     * cost centre and a reason go into the order, whose price the server computes and keeps.
     */
    @Test
    public void theOrderTakesPassengersInsuranceAndCostCentreAndIsKept() {
        // Position 2 is HU7605 at 760, the policy fare, so the order form opens without the policy
        // step.
        WriteOrderActivity order = bookFare("zhangwei", "travel2026", 2, "6.1折经济舱 760.00|1");
        assertEquals("HU7605 787(宽体)", app.text(R.id.id_tv_activity_write_plane_type));
        // One passenger costs 760 fare + 50 tax + 120 fuel = 930.
        assertEquals("¥930", app.text(R.id.id_tv_activity_write_order_total_price));
        ListView contacts = order.findViewById(R.id.id_lv_activity_write_order_company_contact_list);
        app.waitUntil("the contacts", () -> contacts.getAdapter().getCount() == 3);

        app.click(R.id.id_ll_activity_write_order_add_passengers);
        ChoosePassengersActivity choose = app.follow(ChoosePassengersActivity.class);
        ListView people = choose.findViewById(R.id.personList);
        // The picker first shows the frequent passengers; switching to employees loads a longer
        // list, hence the second wait.
        app.waitUntil("the frequent passengers", () -> people.getAdapter().getCount() > 1);
        app.click(R.id.employeeContactBtn);
        app.waitUntil("the employees", () -> people.getAdapter().getCount() > 4);
        tick(people, 0);
        tick(people, 2);
        // Confirming finishes the picker, which hands the ticked people back to the order form.
        confirm();
        app.backWhenFinished();
        app.click(R.id.id_ll_activity_write_order_add_passengers);
        app.follow(ChoosePassengersActivity.class);
        app.click(R.id.addNewPassengersLayout);
        app.follow(AddPassengerActivity.class);
        app.type(R.id.chengjirenxingming, "王磊");
        // The ID type opens a wheel in a popup window, and pickFromWheel taps the matching row
        // there.
        app.click(R.id.zhengjianleixing);
        app.pickFromWheel("身份证");
        app.type(R.id.zhengjianhaoma, "110105199003081234");
        app.type(R.id.chengkeshouji, "13700001111");
        confirm();
        app.backWhenFinished();
        // Two screens close in turn: the new-passenger form, then the picker, which returns the
        // new passenger to the order form.
        app.backWhenFinished();
        assertEquals("3", app.text(R.id.id_tv_activity_write_order_total_num));
        // Three passengers at 930 each: 3 × 930 = 2790.
        assertEquals("¥2790", app.text(R.id.id_tv_activity_write_order_total_money));
        app.click(order.findViewById(R.id.flight_baoxian_A).findViewById(R.id.insure_num_jia));
        // One tap on the accident insurance's plus raises the total by 60, from 2790 to 2850.
        assertEquals("¥2850", app.text(R.id.id_tv_activity_write_order_total_money));
        // Unticked and ticked again in the chooser, a passenger stays where the form has it.
        app.click(R.id.id_ll_activity_write_order_add_passengers);
        app.follow(ChoosePassengersActivity.class);
        app.click(R.id.employeeContactBtn);
        ListView again = app.top().findViewById(R.id.personList);
        app.waitUntil("the employees", () -> again.getAdapter().getCount() > 4);
        // Unticking and ticking the same employee again must keep the passenger order the form
        // already holds. The kept record below checks that order.
        tick(again, 0);
        tick(again, 0);
        confirm();
        app.backWhenFinished();

        app.click(R.id.id_ll_activity_write_order_charge_center);
        ListView centres = app.follow(FlightOrderFeeCenterActivity.class).findViewById(R.id.flight_fee_center_listview);
        app.waitUntil("the cost centres", () -> centres.getAdapter().getCount() == 3);
        tapItem(centres, 0);
        app.backWhenFinished();
        assertEquals("市场部", app.text(R.id.id_tv_activity_write_order_charge_center));
        app.type(R.id.flight_writeOrder_reasonET, "客户拜访");
        app.click(R.id.id_rv_write_order_submit);
        // The order is created on the server, so the success dialog is waited for rather than read
        // at once.
        app.waitUntil("the order", () -> "订单生成成功!".equals(AppDriver.dialogMessage()));
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.follow(PayConfirmActivity.class);

        // The last entry of flightorders is the order this test just created.
        JsonObject kept = server.records("flightorders").get(server.records("flightorders").size() - 1);
        JsonObject detail = kept.getAsJsonObject("orderdetail");
        assertEquals(kept.get("orderno").getAsString(), app.text(R.id.orderNum_payconfirm));
        assertEquals("zhangwei", kept.get("user").getAsString());
        // The server's receivable equals the form's total with insurance, 2850.
        assertEquals("2850", detail.get("accountreceivable").getAsString());
        assertEquals("市场部", detail.get("expensecenter").getAsString());
        // names keeps the array order, so this checks both who travels and the order the form
        // listed them in.
        assertEquals("[\"张伟\",\"陈静\",\"王磊\"]", names(detail.getAsJsonArray("passengers")));
        // The new passenger is now one of the user's frequent passengers.
        assertEquals(1, server.records("flightcontacts").stream().filter(c -> "王磊".equals(c.get("name").getAsString())).count());
    }

    /** No passenger, a contact without name or phone, a malformed ID number get the screens' own messages. */
    @Test
    public void theOrderFormRefusesWhatItsChecksRefuse() {
        bookFare("zhangwei", "travel2026", 2, "6.1折经济舱 760.00|1");
        app.click(R.id.id_rv_write_order_submit);
        // The dialog is read right after the tap, with no wait.
        assertEquals("请填写乘机人信息", AppDriver.dialogMessage());
        // The dialog is dismissed so that dialogMessage, which returns null for a dialog no longer
        // showing, cannot report this message for the next check.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        app.click(R.id.addContactImg);
        app.follow(AddContactsActivity.class);
        // Each row gives the name, the phone and the expected message; both fields are retyped
        // every round.
        String[][] contacts = {{"", "", "姓名不能为空"}, {"赵六", "", "电话不能为空"}, {"赵六", "1380000", "不是有效的手机号码"}};
        for (String[] contact : contacts) {
            app.type(R.id.tv_ticket_add_contacts_username, contact[0]);
            app.type(R.id.tv_ticket_add_contacts_mobile, contact[1]);
            confirm();
            assertEquals(contact[2], AppDriver.dialogMessage());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // The name typed in the last round stays, so only the phone changes and the contact is
        // accepted.
        app.type(R.id.tv_ticket_add_contacts_mobile, "13800138000");
        confirm();
        app.backWhenFinished();
        ListView list = app.top().findViewById(R.id.id_lv_activity_write_order_company_contact_list);
        // The contact list grows from three rows to four.
        app.waitUntil("the new contact", () -> list.getAdapter().getCount() == 4);

        app.click(R.id.id_ll_activity_write_order_add_passengers);
        app.follow(ChoosePassengersActivity.class);
        app.click(R.id.addNewPassengersLayout);
        app.follow(AddPassengerActivity.class);
        app.type(R.id.chengjirenxingming, "王磊");
        app.click(R.id.zhengjianleixing);
        app.pickFromWheel("身份证");
        // This number differs only in its last digit from the one accepted in the order test, and
        // the ID check refuses it.
        app.type(R.id.zhengjianhaoma, "110105199003081235");
        confirm();
        assertEquals("不是有效的身份证号码", AppDriver.dialogMessage());
        // The form stays open after the refusal.
        assertFalse(app.top().isFinishing());
    }

    /**
     * An order that needs approval shows its price detail and the department's approver; its
     * project approval needs a project within budget with approvers, and the approval submitted
     * waits for 李强 on the server.
     */
    @Test
    public void anOrderIsSentForApprovalWithAProjectsApprover() {
        // Employee 3 of the picker travels, and the order needs approval, as the button's text
        // shows.
        PayConfirmActivity pay = order("zhangwei", "travel2026", 3);
        assertEquals("去审批", app.text(R.id.id_tv_activity_detail_cancel_btn));
        assertEquals("930", app.text(R.id.confirmOrder_total_money));
        app.click(R.id.feeCenter_contactOrder);
        app.follow(FlightPriceDetailActivity.class);
        assertEquals("¥760", app.text(R.id.flight_price_detail_ticket));
        assertEquals("¥50", app.text(R.id.flight_price_detail_airport_tax));
        assertEquals("¥120", app.text(R.id.flight_price_detail_fuel));
        // The detail adds up as 760 + 50 + 120 = 930, the same total the pay screen shows.
        assertEquals("¥930", app.text(R.id.flight_price_detail_total));
        app.back();

        ListView approvers = pay.findViewById(R.id.shenpixiangxi_list);
        assertEquals(1, approvers.getAdapter().getCount());
        tapItem(approvers, 0);
        // Tapping the approver row here opens that approver's details.
        app.follow(ApprovalPersonInfoActivity.class);
        assertEquals("李强", app.text(R.id.approval_person_name));
        assertEquals("13987654321", app.text(R.id.approval_person_phone));
        app.back();

        app.click(R.id.shenpi_rightRadioBtn);
        app.click(R.id.id_tv_activity_detail_ok_btn);
        // With shenpi_rightRadioBtn checked, the OK button needs a project first; the dialog is
        // read right after the tap.
        assertEquals("您还没有选择项目", AppDriver.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // After that choice, the same approver row opens the project picker instead of the
        // approver details.
        tapItem(approvers, 0);
        ListView projects = app.follow(SelectProjectActivity.class).findViewById(R.id.select_project_listview);
        app.waitUntil("the projects", () -> projects.getAdapter().getCount() == 3);
        tapItem(projects, 1);
        // Project 1's budget is below the 930 total, and the dialog is read at once.
        assertEquals("您预订的机票总金额超出了该项目的预算金额", AppDriver.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tapItem(projects, 2);
        // This refusal is waited for rather than read at once.
        app.waitUntil("no approver", () -> "该项目没有审批人信息".equals(AppDriver.dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tapItem(projects, 0);
        app.backWhenFinished();
        // Project 0 adds its approver as a second row.
        assertEquals(2, approvers.getAdapter().getCount());
        app.click(R.id.id_tv_activity_detail_ok_btn);
        app.waitUntil("the approval", () -> "已提交审批，请尽快联系审批人进行审批!".equals(AppDriver.dialogMessage()));
        JsonObject kept = server.records("flightorders").get(server.records("flightorders").size() - 1);
        assertEquals(app.text(R.id.orderNum_payconfirm), kept.get("orderno").getAsString());
        assertEquals("liqiang", kept.get("approver").getAsString());
        // The kept order now names its approver and carries "Y" in auditst.
        assertEquals("Y", kept.get("auditst").getAsString());
    }

    /**
     * An order without approval is paid by Alipay through the billing stand-in (unpaid, then
     * the test's paid answer), which leaves it unpaid on the server, then by the company.
     */
    @Test
    public void anOrderIsPaidByAlipayOrByTheCompany() {
        // Employee 0 of this user's company travels; the order needs no approval, so the button
        // reads 支付.
        order("liqiang", "approve2026", 0);
        assertEquals("支付", app.text(R.id.id_tv_activity_detail_cancel_btn));
        assertEquals("保理支付", app.text(R.id.paystyleBtn));
        // These are fetched before paying. Later reads of paymentst on this same object see the
        // server's updates, so the server keeps and changes these objects in place.
        JsonObject kept = server.records("flightorders").get(server.records("flightorders").size() - 1);
        JsonObject detail = kept.getAsJsonObject("orderdetail");
        app.click(R.id.paystyleBtn);
        app.pickFromWheel("支付宝支付");
        app.click(R.id.id_tv_activity_detail_ok_btn);
        app.waitUntil("the unpaid answer", () -> "支付失败".equals(AppDriver.toast()));
        assertEquals("未支付", detail.get("paymentst").getAsString());
        // setNextAnswerForTest is given the answer before the second tap, so this tap gets a
        // different answer from the first.
        oooOoO.setNextAnswerForTest("resultStatus={9000};memo={};result={}");
        app.click(R.id.id_tv_activity_detail_ok_btn);
        app.waitUntil("the paid answer", () -> "支付成功".equals(AppDriver.toast()));
        // The app's success toast leaves the server's order unpaid.
        assertEquals("未支付", detail.get("paymentst").getAsString());

        app.click(R.id.paystyleBtn);
        app.pickFromWheel("保理支付");
        app.click(R.id.id_tv_activity_detail_ok_btn);
        app.waitUntil("the payment", () -> "您已支付成功,我们会尽快为您出票!".equals(AppDriver.dialogMessage()));
        // The company payment is the one that changes paymentst on the server.
        assertEquals("已支付", detail.get("paymentst").getAsString());
    }

    /**
     * The customised company (dingzhi YY|1003): the cost centre is locked and comes from the
     * company's travel application, which must name every passenger and the route; with a
     * passenger it doesn't name the order is refused, without him it goes on with the
     * application's cost centre and department as project name.
     */
    @Test
    public void theCustomisedCompanysOrderTakesItsCostCentreFromTheTravelApplication() {
        WriteOrderActivity order = bookFare("yangmin", "travel2026", 2, "6.1折经济舱 760.00|1");
        // The cost centre's picker icon is hidden, so the field can't be chosen by hand.
        assertEquals(View.GONE, order.findViewById(R.id.fee_img).getVisibility());
        app.click(R.id.id_ll_activity_write_order_add_passengers);
        ListView people = app.follow(ChoosePassengersActivity.class).findViewById(R.id.personList);
        app.click(R.id.employeeContactBtn);
        app.waitUntil("the company's employees", () -> people.getAdapter().getCount() > 2);
        tick(people, 0);
        tick(people, 1);
        confirm();
        app.backWhenFinished();
        app.type(R.id.flight_writeOrder_reasonET, "客户回访");
        app.click(R.id.id_rv_write_order_submit);
        // The refusal comes after a server reply, so it is waited for; the cost centre stays
        // empty.
        app.waitUntil("the refusal", () -> "没有查询到差旅单号".equals(AppDriver.dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals("", app.text(R.id.id_tv_activity_write_order_charge_center));

        // Without 郑浩, whom the application doesn't name, the order goes on.
        ListView passengers = order.findViewById(R.id.id_lv_activity_write_order_contact_list);
        // The delete icon is clicked on a row view built from the adapter; row 1 is the passenger
        // the application does not name.
        passengers.getAdapter().getView(1, null, passengers).findViewById(R.id.delPassengerImg).performClick();
        // Deleting a passenger asks for confirmation first.
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.click(R.id.id_rv_write_order_submit);
        app.waitUntil("the order", () -> "订单生成成功!".equals(AppDriver.dialogMessage()));
        assertEquals("华东运营中心", app.text(R.id.id_tv_activity_write_order_charge_center));
        // Both fields are filled from the travel application once the order succeeds.
        assertEquals("运营部", app.text(R.id.id_tv_activity_write_order_project_name));
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.follow(PayConfirmActivity.class);
        JsonObject kept = server.records("flightorders").get(server.records("flightorders").size() - 1);
        JsonObject detail = kept.getAsJsonObject("orderdetail");
        assertEquals("yangmin", kept.get("user").getAsString());
        assertEquals("[\"杨敏\"]", names(detail.getAsJsonArray("passengers")));
        // The two values are joined with a space so one assertion checks both the cost centre and
        // the department used as project name.
        assertEquals("华东运营中心 运营部", detail.get("expensecenter").getAsString() + " " + detail.get("projectname").getAsString());
    }

    /** Books 北京-上海's lowest fare for one of the user's employees with a cost centre and a reason, up to the pay screen. */
    private PayConfirmActivity order(String user, String password, int employee) {
        bookFare(user, password, 2, "6.1折经济舱 760.00|1");
        app.click(R.id.id_ll_activity_write_order_add_passengers);
        ListView people = app.follow(ChoosePassengersActivity.class).findViewById(R.id.personList);
        app.click(R.id.employeeContactBtn);
        app.waitUntil("the employees", () -> people.getAdapter().getCount() > 4);
        // employee is a row of the employee list, which replaces the frequent passengers after the
        // button above.
        tick(people, employee);
        confirm();
        app.backWhenFinished();
        app.click(R.id.id_ll_activity_write_order_charge_center);
        ListView centres = app.follow(FlightOrderFeeCenterActivity.class).findViewById(R.id.flight_fee_center_listview);
        app.waitUntil("the cost centres", () -> centres.getAdapter().getCount() == 3);
        tapItem(centres, 0);
        app.backWhenFinished();
        app.type(R.id.flight_writeOrder_reasonET, "客户拜访");
        app.click(R.id.id_rv_write_order_submit);
        app.waitUntil("the order", () -> "订单生成成功!".equals(AppDriver.dialogMessage()));
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        return app.follow(PayConfirmActivity.class);
    }

    private static String names(JsonArray passengers) {
        JsonArray names = new JsonArray();
        // Each passenger's psgname goes into a new JSON array whose text is compared whole, for
        // example ["a","b"].
        passengers.forEach(p -> names.add(p.getAsJsonObject().get("psgname")));
        return names.toString();
    }

    /** Searches 北京-上海 as the user and books the fare of the flight at this place of the list (by time). */
    private WriteOrderActivity bookFare(String user, String password, int flight, String fare) {
        openSearch(user, password, "北京", "上海");
        app.click(R.id.id_btn_query);
        ListView list = app.follow(QueryResultActivity.class).findViewById(R.id.id_ticket_items);
        app.waitUntil("the flights", () -> list.getAdapter().getCount() == 3);
        // flight is a position in the list's time order: 0 is CA1501, 1 is MU5102 and 2 is HU7605.
        tapItem(list, flight);
        book(app.follow(OrderTicketActivity.class), fare);
        return app.follow(WriteOrderActivity.class);
    }

    /** Ticks a person of the passenger picker. */
    private void tick(ListView people, int position) {
        // A fresh row view is built for the position and its add icon clicked, so the adapter's
        // own click handler sets the tick.
        people.getAdapter().getView(position, null, people).findViewById(R.id.id_iv_add).performClick();
    }

    /** Taps the title bar's 确定. */
    private void confirm() {
        // Finds the first TextView in the window reading exactly 确定; click rejects it when it is
        // null or not shown.
        app.click(findText(app.top().getWindow().getDecorView(), "确定"));
    }

    private static View findText(View view, String text) {
        // Searches depth first, children in order. Hidden views match too, leaving visibility to
        // the caller.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in a personal user with the SMS code that the server sent to the phone. */
    private void logInPersonal(IndexActivity index, String phone) {
        app.openTab(index, IndexActivity.TAB_SETTING);
        app.click(R.id.mine_setting_head);
        app.follow(LoginActivity.class);
        app.click(R.id.person_login);
        app.type(R.id.et_username_person, phone);
        app.click(R.id.checkCode);
        // The server records each code it sends, and the wait ends once one exists for this phone.
        app.waitUntil("the code to be sent", () -> server.smsSentTo(phone) != null);
        app.type(R.id.et_userpassword_person, server.smsSentTo(phone));
        app.click(R.id.btn_login_person);
        // The login screen finishes itself after success, and the setting tab is back in front.
        app.backWhenFinished();
    }

    /** Waits for the cabins of the flight and taps the order button of the one with this price. */
    private void book(OrderTicketActivity seats, String price) {
        ListView seatList = seats.findViewById(R.id.id_lv_seat_order_list);
        app.waitUntil("the cabins", () -> seatList.getAdapter().getCount() > 0);
        // price must equal one row's key exactly as prices builds it.
        int position = prices(seatList).indexOf(price);
        seatList.getAdapter().getView(position, null, seatList).findViewById(R.id.id_tv_seat_type_order).performClick();
        // The click is made directly, so the main looper is run here for whatever the click
        // posted.
        app.idle();
    }

    /** The same city at both ends, the swapped route that is not flown, a return before the departure. */
    @Test
    public void searchChecksTheCitiesAndTheReturnDate() {
        openSearch("zhangwei", "travel2026", "北京", "北京");
        app.click(R.id.id_btn_query);
        // The refusal is read right after the tap, before any search screen starts.
        assertEquals("到达城市和出发城市不能是同一个城市!", AppDriver.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        pickCity(R.id.tv_ticket_search_arrivel_city, "上海");
        // Swaps the ends to 上海-北京, a route with no flights on the server.
        app.click(R.id.id_ibtn_change_city);
        app.click(R.id.id_btn_query);
        QueryResultActivity results = app.follow(QueryResultActivity.class);
        assertEquals("上海-北京(单程)", results.getTitle().toString());
        app.waitUntil("no flights", () -> "没有航班记录".equals(AppDriver.dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The results screen has not finished, so back presses back on it.
        app.back();

        app.click(R.id.round_ticket_rb);
        pickCity(R.id.tv_ticket_search_strat_city, "北京");
        pickCity(R.id.tv_ticket_search_arrivel_city, "上海");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        app.click(R.id.tv_ticket_search_rand_date);
        // Sets the return date to today through the calendar's result; the ticket screen's
        // departure date falls after it.
        app.follow(CalendarActivity.class).onResult(today);
        app.backWhenFinished();
        assertEquals(today, app.text(R.id.tv_ticket_search_rand_date));
        app.click(R.id.btn_search);
        assertEquals("出发日期晚于返程日期！", AppDriver.dialogMessage());
        // No screen was started; the call also takes any entry off the started list.
        assertNull(app.nextStarted());
    }

    /** Opens the sort screen, taps the rows of one of its tabs and confirms. */
    private void sortScreen(int tab, int... rows) {
        app.click(R.id.id_ll_filter_company);
        app.follow(AirSortActivity.class);
        app.click(tab);
        ListView options = app.top().findViewById(R.id.air_sort_right_listview);
        // The rows of the chosen tab are tapped in order before the config button confirms, and
        // the sort screen then finishes itself.
        for (int row : rows) {
            tapItem(options, row);
        }
        app.click(R.id.list_air_sort_config);
        app.backWhenFinished();
    }
}
