/*
 * Tests private-car booking from the home tab, and the car order screens, with
 * TencentLocationManager handed a fixed location before each booking screen opens. openBooking()
 * sets the fix, opens 用车 and waits for the car types. The tests then choose ends, riders, times
 * and airports, and book. They compare what the booking and dispatch screens show with the orders
 * the server keeps, which serverOrder() reads. refusal() taps book and returns the message it
 * gets, so the booking form's checks can be walked one at a time. All tests of the class share the
 * server and the fix, and both are cleared when the class ends.
 */
package com.veltavel.privatecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentPoi;
import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.OrdersActivity;
import com.veltavel.main.activities.SelectCityActivity;
import com.veltavel.main.login.LoginActivity;
import com.veltavel.privatecar.activitys.JieJiChooseFlightActivity;
import com.veltavel.privatecar.activitys.PcarBookActivity;
import com.veltavel.privatecar.activitys.PcarEndAddressActivity;
import com.veltavel.privatecar.activitys.PcarSelPsgActivity;
import com.veltavel.privatecar.activitys.PrivaterCarOrderDetailActivity;
import com.veltavel.privatecar.activitys.PrivaterCarOrdersListActivity;
import com.veltavel.privatecar.activitys.PrivaterMapActivity;
import com.veltavel.privatecar.activitys.PrivaterSendCarActivity;
import com.veltavel.privatecar.activitys.TransferChooseAddressActivity;
import com.veltavel.privatecar.activitys.XieYiActivity;
import com.veltavel.privatecar.entities.OrderListResultOl;
import com.veltavel.privatecar.entities.PcarCitySelectResult;
import com.veltavel.privatecar.entities.PcarHistoryPersonEntity;
import com.veltavel.privatecar.entities.Place_dataEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInServer;

/** Private-car booking and car orders, from the home tabs, as zhangwei in Beijing. */
@RunWith(RobolectricTestRunner.class)
public class PrivateCarTest {
    /**
     * Started once for the class, so every test reads and changes the same order records.
     */
    private static StandInServer server;
    private final AppDriver app = new AppDriver();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // The fix is set statically, so it is cleared here to keep later test classes from getting
        // a location from it.
        TencentLocationManager.setStandInFix(null);
        server.close();
    }

    /** Hands the location stand-in a fix at Tiananmen and opens 用车 from home as a logged-in user. */
    private PcarBookActivity openBooking(IndexActivity index) {
        TencentLocation fix = new TencentLocation();
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setCity("北京市");
        // The booking screen shows the name of this first place as the start, as the tests assert.
        fix.setPoiList(Collections.singletonList(new TencentPoi("天安门广场", "东城区东长安街")));
        // Set before the screen opens, so the location it asks for when it starts is this fix.
        TencentLocationManager.setStandInFix(fix);
        app.openTab(index, IndexActivity.TAB_HOME);
        app.click(R.id.user_car_ll_5);
        PcarBookActivity book = app.follow(PcarBookActivity.class);
        // The price ends in 元 only once the car types and their fares have arrived.
        app.waitUntil("the car types", () -> app.text(R.id.pcarPrice).endsWith("元"));
        return book;
    }

    /**
     * Logs in first; the overload that takes an index serves a test that has already logged in.
     */
    private PcarBookActivity openBooking() {
        IndexActivity index = app.home();
        app.logIn(index, "zhangwei", "travel2026");
        return openBooking(index);
    }

    /** Picks the first place that the map screen lists for the words typed. */
    private void pickPlace(String words) {
        app.type(R.id.map_search_et, words);
        ListView places = app.top().findViewById(R.id.map_search_listview);
        // The first item must contain the typed words, so a list left over from before the typing
        // is not taken.
        app.waitUntil("places for " + words, () -> places.getAdapter().getCount() > 0
                && ((Place_dataEntity) places.getAdapter().getItem(0)).getDisplayname().contains(words));
        places.performItemClick(null, 0, 0);
        app.backWhenFinished();
    }

    /** Books and waits for the message that the booking screen shows, then closes it. */
    private String refusal() {
        // Clears earlier dialogs, so the wait below cannot be met by the message of a previous
        // refusal.
        ShadowAlertDialog.reset();
        app.click(R.id.pcarBookButton);
        app.waitUntil("the refusal", () -> AppDriver.dialogMessage() != null);
        String message = AppDriver.dialogMessage();
        // Dismissing puts the booking screen in front again for the next refusal.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return message;
    }

    /** The popup that the screen showed last. */
    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    /** Picks day, hour and minute on the time picker's wheels and confirms. */
    private void pickTime(int day, int hour, int minute) {
        app.click(R.id.pcar_chooseTime);
        // Day, hour and minute are wheel rows, not values: as the tests show, day row 1 reads 明天
        // and minute row 3 reads 30.
        View picker = popup();
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(day);
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(R.id.min)).setCurrentItem(minute);
        app.click(picker.findViewById(R.id.btnSubmit));
    }

    /** The order as the server keeps it. */
    private static JsonObject serverOrder(String orderNo) {
        for (JsonObject order : server.records("carorders")) {
            if (orderNo.equals(order.get("OrderNo").getAsString())) {
                return order;
            }
        }
        // A missing order fails the test with its number rather than returning null.
        throw new AssertionError("the server has no order " + orderNo);
    }

    private static String tomorrow(String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        // Tomorrow by the device clock, formatted with the given pattern, for comparing with dates
        // the app writes.
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    @Test
    public void dispatchCarIsBookedAndGetsADriver() {
        PcarBookActivity book = openBooking();
        // The title bar's right side shows the city of the fix.
        assertEquals("北京市", ((TextView) book.titleBar.rightLayout.getChildAt(0)).getText().toString());
        assertEquals("天安门广场", app.text(R.id.carStartCity));
        assertEquals("13元", app.text(R.id.pcarPrice)); // 经济型 from its start fee

        // The start from the map screen's search, the end from the saved company address.
        app.click(R.id.carStartCityLayout);
        app.follow(PrivaterMapActivity.class);
        pickPlace("国贸");
        assertEquals("国贸大厦", app.text(R.id.carStartCity));
        app.click(R.id.carEndCityLayout);
        app.follow(PrivaterMapActivity.class);
        // The saved addresses load after the map screen opens, so the company entry is waited for
        // before it is clicked.
        app.waitUntil("the company address", () -> app.text(R.id.company_address).equals("望京SOHO"));
        app.click(R.id.company_item);
        app.backWhenFinished();
        assertEquals("望京SOHO", app.text(R.id.carEndCity));
        // 13 + 2.3 per km over the 9.9 km between them.
        app.waitUntil("the estimate", () -> app.text(R.id.pcarPrice).equals("35元"));
        // tempTV stays gone once the estimate is shown.
        assertEquals(View.GONE, book.findViewById(R.id.tempTV).getVisibility());

        // The rider from the history of the user's car orders; the cost centre comes with them.
        app.click(R.id.pcarSelPsgBtn);
        PcarSelPsgActivity riders = app.follow(PcarSelPsgActivity.class);
        ListView list = riders.findViewById(R.id.pcarPsgListView);
        // More than two rows, so at least one row lies between the first and last rows that the
        // loop skips.
        app.waitUntil("the riders", () -> list.getAdapter().getCount() > 2);
        // Only rows between the first and the last are cast to CpEntity, and every row whose name
        // matches is clicked.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            if ("李强".equals(((PcarHistoryPersonEntity.CpEntity) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
            }
        }
        app.backWhenFinished();
        assertEquals("李强", app.text(R.id.pcarPsgNameET));
        assertEquals("13987654321", app.text(R.id.pcarPsgPhoneET));
        // The cost centre comes from the chosen rider's history entry.
        assertEquals("总经办", app.text(R.id.pcarPayCenter));

        app.click(R.id.pcarBookButton);
        PrivaterSendCarActivity sent = app.follow(PrivaterSendCarActivity.class);
        assertEquals("派车", sent.titleBar.titleText.getText().toString());
        assertEquals("李强 13987654321", app.text(R.id.send_psgInfo));
        assertEquals("国贸大厦", app.text(R.id.send_strAddr));
        assertTrue(sent.cancelButton.isShown());
        String orderNo = sent.getIntent().getStringExtra("order_no");
        // The order is on the server with status 200 before any driver takes it.
        assertEquals("200", serverOrder(orderNo).get("OrderStatus").getAsString());

        // The service gives the order a driver of its car type a few seconds later.
        app.waitUntil("the driver", () -> app.text(R.id.send_car_head).equals("司机已接单,服务中"));
        // The driver's name and phone, the plate and the car model all come from the order the
        // server assigned.
        assertEquals("王建国: 13800010001", app.text(R.id.shifu_name_phone));
        assertEquals("京B·T1234  大众朗逸", app.text(R.id.shifu_car_type));
        // The cancel button is hidden once a driver has the order.
        assertFalse(sent.cancelButton.isShown());
        JsonObject order = serverOrder(orderNo);
        // The status has moved from 200 to 210 with the driver assigned, and 35 is the estimate
        // the server stored.
        assertEquals("210", order.get("OrderStatus").getAsString());
        assertEquals("35", order.get("EstimatedCost").getAsString());
        assertEquals("总经办", order.get("CostCenter").getAsString());
        // This immediate order is stored with type 1, while the timed booking in another test is
        // stored with type 0.
        assertEquals("1", order.get("OrderType").getAsString());
    }

    @Test
    public void aStaffUsersWaitingOrderOpensItsDispatchScreenFromHome() {
        // chenjing (level 3) has a car order that waits for a driver: 用车 goes back to it.
        IndexActivity index = app.home();
        // This user has a waiting order on the server, so 用车 opens its dispatch screen instead of
        // the booking form.
        app.logIn(index, "chenjing", "travel2026");
        app.openTab(index, IndexActivity.TAB_HOME);
        app.click(R.id.user_car_ll_5);
        PrivaterSendCarActivity sent = app.follow(PrivaterSendCarActivity.class);
        // The order number comes from the server's records, not from a booking made in this test.
        assertEquals("ZC20260512005", sent.getIntent().getStringExtra("order_no"));
        assertEquals("派车", sent.titleBar.titleText.getText().toString());
        assertEquals("陈静 13811112222", app.text(R.id.send_psgInfo));
        assertEquals("国贸大厦", app.text(R.id.send_strAddr));
    }

    @Test
    public void bookedCarTakesThePickedTimeOfItsCarType() {
        PcarBookActivity book = openBooking();
        // The end from the history of the user's addresses.
        app.click(R.id.carEndCityLayout);
        app.follow(PrivaterMapActivity.class);
        ListView history = app.top().findViewById(R.id.map_search_listview);
        // The address history loads after the screen opens.
        app.waitUntil("the history", () -> history.getAdapter().getCount() > 0);
        assertEquals("北京南站", ((Place_dataEntity) history.getAdapter().getItem(0)).getDisplayname());
        history.performItemClick(null, 0, 0);
        app.backWhenFinished();
        // The end taken from history gives an estimate of 24元 for the default car type.
        app.waitUntil("the estimate", () -> app.text(R.id.pcarPrice).equals("24元"));
        // 舒适型, the second car type by price.
        book.<android.widget.Gallery>findViewById(R.id.carTypeLayout).setSelection(1);
        // idle() lets the selection handling run, after which the price is that of the second car
        // type.
        app.idle();
        assertEquals("36元", app.text(R.id.pcarPrice));
        // The rider from the company's employees; their department is the cost centre.
        app.click(R.id.pcarSelPsgBtn);
        PcarSelPsgActivity riders = app.follow(PcarSelPsgActivity.class);
        // Switches the rider list from order history to the company's employees.
        app.click(R.id.pcarEmpRadioBtn);
        ListView employees = riders.findViewById(R.id.pcarPsgListView);
        // More than five rows, so that row 4 exists.
        app.waitUntil("the employees", () -> employees.getAdapter().getCount() > 5);
        View row = employees.getAdapter().getView(4, null, employees);
        assertEquals("刘洋", ((TextView) row.findViewById(R.id.pcarPsgNameTV)).getText().toString());
        // The row's checkbox chooses the employee, whose phone and department then fill the form.
        row.findViewById(R.id.pcarCbox).performClick();
        app.backWhenFinished();
        assertEquals("13822223333", app.text(R.id.pcarPsgPhoneET));
        assertEquals("财务部", app.text(R.id.pcarPayCenter));

        // Tomorrow at 3:00 is outside Beijing's booking hours; at 10:30 it is taken.
        pickTime(1, 3, 0);
        // The picker accepts 3:00; only booking refuses it.
        assertEquals("明天 03:00", app.text(R.id.book_start_time));
        assertEquals("暂不支持该时间段预约用车", refusal());
        pickTime(1, 10, 3);
        assertEquals("明天 10:30", app.text(R.id.book_start_time));
        app.click(R.id.pcarBookButton);
        PrivaterSendCarActivity sent = app.follow(PrivaterSendCarActivity.class);
        // The dispatch screen shows the full date and the time with seconds.
        assertEquals(tomorrow("yyyy-MM-dd") + " 10:30:00", app.text(R.id.userCar_timeTV));
        String orderNo = sent.getIntent().getStringExtra("order_no");
        JsonObject order = serverOrder(orderNo);
        assertEquals("0", order.get("OrderType").getAsString());
        assertEquals(tomorrow("yyyy-MM-dd") + " 10:30:00", order.get("RidingDate").getAsString());
        // The stored estimate is the second car type's price.
        assertEquals("36", order.get("EstimatedCost").getAsString());
        assertEquals("财务部", order.get("CostCenter").getAsString());

        // Still without a driver, a day ahead: cancelling costs nothing.
        app.click(sent.cancelButton);
        // Confirms the cancel dialog; cancelling before a driver is assigned costs nothing.
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.backWhenFinished();
        assertEquals("取消叫车成功", AppDriver.toast());
        // The status is 400 after cancelling, as it is in the airport test.
        assertEquals("400", serverOrder(orderNo).get("OrderStatus").getAsString());
    }
    @Test
    public void airportPickUpNeedsItsFlightAndDropOffTakesTheChosenAirport() {
        PcarBookActivity book = openBooking();
        app.click(R.id.jieJiLayout);
        // Pick-up sets the start to the city's airport and switches to airport fares, and both
        // changes are waited for.
        app.waitUntil("the airport and its cars", () -> app.text(R.id.carStartCity).equals("首都国际机场")
                && app.text(R.id.pcarPrice).equals("79元"));
        app.click(R.id.carEndCityLayout);
        app.follow(PrivaterMapActivity.class);
        app.waitUntil("the company address", () -> app.text(R.id.company_address).equals("望京SOHO"));
        app.click(R.id.company_item);
        app.backWhenFinished();
        // 79 + 3.5 per km over the 14 km from the airport.
        app.waitUntil("the fare", () -> app.text(R.id.pcarPrice).equals("128元"));
        app.type(R.id.pcarPsgNameET, "张伟");
        app.type(R.id.pcarPsgPhoneET, "13912345678");
        // Name and phone are filled in, so the missing flight is what booking refuses.
        assertEquals("请选择航班号!", refusal());

        // The flight as the car service knows it: its arrival at this city's airport.
        app.click(R.id.pcar_jieji_flight_no_layout);
        app.follow(JieJiChooseFlightActivity.class);
        app.click(R.id.choose_flight_config);
        // Confirming with no flight number is refused inside the flight screen itself.
        assertEquals("请填写航班号", AppDriver.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The number is typed in lower case, and the screen shows the flight in upper case.
        app.type(R.id.choose_flight_number, "ca1858");
        // Once the lookup answers, the date field ends with the flight's arrival time.
        app.waitUntil("the flight", () -> app.text(R.id.choose_flight_date).endsWith(" 10:35"));
        ListView flights = app.top().findViewById(R.id.choose_flight_number_list);
        assertEquals("CA1858  首都国际机场", flights.getAdapter().getItem(0));
        app.click(R.id.choose_flight_config);
        app.backWhenFinished();
        assertEquals("CA1858", app.text(R.id.pcar_jieji_flight_number));

        app.click(R.id.pcarBookButton);
        PrivaterSendCarActivity sent = app.follow(PrivaterSendCarActivity.class);
        // The dispatch screen's title tells a pick-up apart from an ordinary 派车.
        assertEquals("接机", sent.titleBar.titleText.getText().toString());
        String orderNo = sent.getIntent().getStringExtra("order_no");
        app.click(sent.cancelButton);
        // Cancelling asks first, and the order stays until the positive button is pressed.
        assertEquals("确认取消叫车吗?", AppDriver.dialogMessage());
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.backWhenFinished();
        assertEquals("取消叫车成功", AppDriver.toast());
        assertEquals("400", serverOrder(orderNo).get("OrderStatus").getAsString());

        // Drop-off: from the located start to the city's first airport, or the one chosen.
        app.click(R.id.songJiLayout);
        // Drop-off resets the start to the located place and sets the end to the city's first
        // airport.
        assertEquals("天安门广场", app.text(R.id.carStartCity));
        assertEquals("首都国际机场", app.text(R.id.carEndCity));
        // This is the fare to the first airport; choosing another airport changes both the end and
        // the fare.
        app.waitUntil("the fare", () -> app.text(R.id.pcarPrice).equals("169元"));
        app.click(R.id.carEndCityLayout);
        ListView airports = app.follow(TransferChooseAddressActivity.class).findViewById(R.id.transfer_choose_address_listview);
        // Position 1 is the second airport in the list.
        airports.performItemClick(null, 1, 1);
        app.backWhenFinished();
        assertEquals("大兴国际机场", app.text(R.id.carEndCity));
        app.waitUntil("the fare", () -> app.text(R.id.pcarPrice).equals("234元"));
    }

    @Test
    public void bookingRefusesWhatItsChecksRefuseAndTheAgreementPageOpens() {
        IndexActivity index = app.home();
        app.openTab(index, IndexActivity.TAB_SETTING);
        app.click(R.id.mine_setting_head);
        app.follow(LoginActivity.class);
        // The agreement link sits on the personal login tab, so that tab is chosen first.
        app.click(R.id.person_login);
        app.click(R.id.agreeXieyiBtn);
        XieYiActivity agreement = app.follow(XieYiActivity.class);
        // The agreement page loads the API base URL followed by the protocol path.
        assertEquals(UrlConstants.apiBaseUrl + UrlConstants.protocolPagePath,
                shadowOf((WebView) agreement.findViewById(R.id.protocoaWebView)).getLastLoadedUrl());
        app.back();
        // The two backs close the agreement page and then the login screen.
        app.back();
        app.logIn(index, "zhangwei", "travel2026");
        PcarBookActivity book = openBooking(index);

        // A department user gets the cost centre, not the rider.
        assertEquals("市场部", app.text(R.id.pcarPayCenter));
        // A department user gets the department as cost centre, and booking first asks for an end.
        assertEquals("请选择目的地!", refusal());
        // The end: the home address, set first from the end-address search.
        app.click(R.id.carEndCityLayout);
        app.follow(PrivaterMapActivity.class);
        app.waitUntil("the company address", () -> app.text(R.id.company_address).equals("望京SOHO"));
        // With no home address saved yet, the home entry opens the end-address search so one can
        // be set.
        app.click(R.id.home_item);
        app.follow(PcarEndAddressActivity.class);
        app.type(R.id.end_address_et, "三里屯");
        ListView found = app.top().findViewById(R.id.pcar_end_address_listview);
        // Search results arrive asynchronously.
        app.waitUntil("the places", () -> found.getAdapter().getCount() > 0);
        found.performItemClick(null, 0, 0);
        app.backWhenFinished();
        // Once set, the home address shows on the map screen, and tapping it again makes it the
        // end.
        app.waitUntil("the home address", () -> app.text(R.id.home_address).equals("三里屯太古里"));
        app.click(R.id.home_item);
        app.backWhenFinished();
        assertEquals("三里屯太古里", app.text(R.id.carEndCity));
        assertEquals("请填写用车人姓名!", refusal());
        // Twelve characters, which is over the limit of ten.
        app.type(R.id.pcarPsgNameET, "欧阳明月清风徐来水波不兴");
        assertEquals("用车人姓名长度不能超过十位", refusal());
        app.type(R.id.pcarPsgNameET, "张伟");
        assertEquals("请填用车人手机号码!", refusal());
        // A number starting with 2 fails the phone check.
        app.type(R.id.pcarPsgPhoneET, "2391234567");
        assertEquals("请填正确手机号码!", refusal());
        app.type(R.id.pcarPsgPhoneET, "13912345678");
        // Clearing the cost centre reaches its check.
        app.type(R.id.pcarPayCenter, "");
        assertEquals("请填写费用中心!", refusal());

        // The reason from its list.
        app.click(R.id.pcarPayReason);
        ListView reasons = popup().findViewById(R.id.carReasonListView);
        // The row view from the adapter is clicked directly, so the row's own click listener picks
        // the reason.
        reasons.getAdapter().getView(1, null, reasons).performClick();
        assertEquals("加班用车", app.text(R.id.pcarPayReason));

        // Another city of the car service clears both ends.
        app.click(book.titleBar.rightLayout.getChildAt(0));
        // Picks another car city from the city list.
        SelectCityActivity cities = app.follow(SelectCityActivity.class);
        ListView list = cities.findViewById(R.id.listview);
        // positionOf returns -1 until the car cities load, and also while the list has no adapter.
        app.waitUntil("the car cities", () -> positionOf(list, "上海") >= 0);
        list.performItemClick(null, positionOf(list, "上海"), 0);
        app.backWhenFinished();
        assertEquals("上海", ((TextView) book.titleBar.rightLayout.getChildAt(0)).getText().toString());
        // Both ends are cleared, and the start shows the 出发地 placeholder again.
        assertEquals("出发地", app.text(R.id.carStartCity));
        assertEquals("请选择出发地!", refusal());
        app.click(R.id.carEndCityLayout);
        // The end cannot be chosen before a start.
        assertEquals("请先选择出发地", AppDriver.toast());
    }

    @Test
    public void carOrdersAreListedAndTheirDetailCancelsAndPays() {
        IndexActivity index = app.home();
        app.logIn(index, "zhangwei", "travel2026");
        app.click(R.id.mine_order_layout);
        app.follow(OrdersActivity.class);
        app.click(R.id.privatercar_order);
        PrivaterCarOrdersListActivity list = app.follow(PrivaterCarOrdersListActivity.class);
        ListView orders = list.findViewById(R.id.car_order_listview);
        // Waits for one of the orders to be listed, then checks the four states shown.
        app.waitUntil("the orders", () -> rowOf(orders, "ZC20260506001") >= 0);
        String[][] states = {{"ZC20260511004", "待服务"}, {"ZC20260510003", "待个人支付"}, {"ZC20260508002", "已完成"},
                {"ZC20260506001", "已取消"}};
        for (String[] state : states) {
            assertEquals(state[1], stateShown(orders, state[0]));
        }

        // A booked ride with its driver: cancelling costs its car type's fee, which the user accepts.
        orders.performItemClick(null, rowOf(orders, "ZC20260511004"), 0);
        // The detail of a booked ride that already has a driver.
        PrivaterCarOrderDetailActivity detail = app.follow(PrivaterCarOrderDetailActivity.class);
        assertEquals("待服务", app.text(R.id.car_detaile_state));
        assertEquals("预约叫车", app.text(R.id.car_detaile_style));
        assertEquals("豪华型", app.text(R.id.car_leveTV));
        assertEquals("2026-06-02 08:30", app.text(R.id.car_detaile_date));
        ListView driver = detail.findViewById(R.id.privatercar_driverinfo);
        assertEquals("陈立新", driver.getAdapter().getItem(0));
        // The cancel bar is hidden, so cancelling goes through the title bar's right button.
        assertEquals(View.GONE, detail.findViewById(R.id.cancle_car_LL).getVisibility());
        app.click(detail.titleBar.rightLayout.getChildAt(0));
        assertEquals("确认取消叫车吗?", AppDriver.dialogMessage());
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // After the first confirmation, the server's fee comes back in a second dialog: 12元 for
        // this car type.
        app.waitUntil("the fee", () -> "取消叫车,将扣除12元，确认取消吗?".equals(AppDriver.dialogMessage()));
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.backWhenFinished();
        assertEquals("取消叫车成功", AppDriver.toast());
        // Returning to the list reloads it, so the new state is waited for.
        app.waitUntil("the list again", () -> "已取消".equals(stateShown(orders, "ZC20260511004")));
        // The fee the user accepted is stored as the order's cost.
        assertEquals("12", serverOrder("ZC20260511004").get("OrderCost").getAsString());

        // A finished ride for the rider to pay: the billing answers unpaid, so it stays to pay.
        orders.performItemClick(null, rowOf(orders, "ZC20260510003"), 0);
        // The detail of a finished ride that the rider pays personally.
        detail = app.follow(PrivaterCarOrderDetailActivity.class);
        assertEquals("待个人支付", app.text(R.id.car_detaile_state));
        assertEquals("¥46.5", app.text(R.id.car_detaile_price));
        app.click(R.id.car_detaile_mingxi);
        // The breakdown shows a total of 46.5 and a service fee of 0.
        assertEquals("订单总额:¥46.5/服务费¥0", app.text(R.id.mingxi_shuoming));
        app.click(R.id.payBtn_LL);
        // The payment answer arrives asynchronously and reports failure.
        app.waitUntil("the payment's answer", () -> "支付失败".equals(AppDriver.toast()));
        // A failed payment keeps the detail screen open.
        assertFalse(detail.isFinishing());
        app.back();
        app.waitUntil("the list again", () -> "待个人支付".equals(stateShown(orders, "ZC20260510003")));
        // The server still marks the order unpaid.
        assertEquals("0", serverOrder("ZC20260510003").get("PayStatus").getAsString());
    }

    /** The list position of an order, or -1. */
    private static int rowOf(ListView list, String orderNo) {
        // Items that are not orders are skipped; the first match wins, and -1 means the order is
        // absent.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof OrderListResultOl && orderNo.equals(((OrderListResultOl) item).getOrderNo())) {
                return i;
            }
        }
        return -1;
    }

    /** The state that the list shows for an order. */
    private static String stateShown(ListView list, String orderNo) {
        int row = rowOf(list, orderNo);
        // Returns null for an absent order, so the waitUntil conditions that compare with equals
        // keep waiting instead of throwing.
        if (row < 0) {
            return null;
        }
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.car_orders_item_state)).getText().toString();
    }

    private static int positionOf(ListView list, String city) {
        // The adapter check lets the loop run before the list has an adapter, in which case it
        // returns -1.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PcarCitySelectResult && city.equals(((PcarCitySelectResult) item).getCityname())) {
                return i;
            }
        }
        return -1;
    }
}
