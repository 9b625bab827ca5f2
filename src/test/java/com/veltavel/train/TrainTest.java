/*
 * Drives the app's train-ticket screens under Robolectric against a local server that is started
 * once for the whole class, and checks both what each screen shows and what the server records.
 * Each test logs in through AppDriver and walks through the screens. One path goes from the home
 * tab through search, seat classes, the order form and payment; another goes from the mine tab
 * through the order list, order detail, refund and change. The helpers pick stations and calendar
 * days, read list rows as space-joined text and tick passengers, and waitUntil holds each check
 * until the server's answer has arrived. Booking goes through book(), which ends a test early when
 * the app refuses a night-time search.
 */
package com.veltavel.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.CalendarDayAdapter;
import com.veltavel.flight.activities.AddContactsActivity;
import com.veltavel.flight.activities.AddPassengerActivity;
import com.veltavel.flight.activities.ChoosePassengersActivity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.OrdersActivity;
import com.veltavel.main.activities.SelectCityActivity;
import com.veltavel.train.activities.TrainBooksActivity;
import com.veltavel.train.activities.TrainChangeActivity;
import com.veltavel.train.activities.TrainChooseSeatActivity;
import com.veltavel.train.activities.TrainMorePriceActivity;
import com.veltavel.train.activities.TrainOrdersDetailActivity;
import com.veltavel.train.activities.TrainOrdersListActivity;
import com.veltavel.train.activities.TrainPayConfigActivity;
import com.veltavel.train.activities.TrainPriceDetailActivity;
import com.veltavel.train.activities.TrainSearchResultActivity;
import com.veltavel.train.activities.TrainSortActivity;
import com.veltavel.train.activities.TrainWriteOrderActivity;
import com.veltavel.train.entities.TicketEntity;
import com.veltavel.train.entities.TrainOrdersResult;
import com.veltavel.train.entities.TrainSortEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInServer;

/** Train search and results, booking and train orders, from the home tabs, and their refusals. */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {
    /**
     * Shared by all tests in the class, so records the server keeps, such as submitted orders,
     * build up from one test to the next; this is why checks read the newest record.
     */
    private static StandInServer server;
    /**
     * JUnit creates a new instance for each test method, so each test gets its own AppDriver.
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

    private static String day(int fromToday) {
        // Calendar.add rolls over month and year ends: 1 on the last day of a month gives the
        // first day of the next month, and -1 gives yesterday.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        // Gives the yyyy-MM-dd form that screen texts and server records are compared against.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Logs in as the enterprise user and opens 火车票 from the home tab. */
    private void openTrainSearch() {
        // The default login for most tests; the customised-company test passes its own user.
        openTrainSearch("zhangwei", "travel2026");
    }

    private void openTrainSearch(String user, String password) {
        IndexActivity index = app.home();
        app.logIn(index, user, password);
        app.openTab(index, IndexActivity.TAB_HOME);
        // v_top is the home tab's entry to train booking; follow then expects TrainBooksActivity
        // on top.
        app.click(R.id.v_top);
        app.follow(TrainBooksActivity.class);
    }

    /** Taps a station field and picks the station that the picker's search finds by its name. */
    private void pickStation(int field, String name) {
        app.click(field);
        app.follow(SelectCityActivity.class);
        // Typing the name filters the picker's search list.
        app.type(R.id.city_name, name);
        ListView found = app.top().findViewById(R.id.searchlistview);
        // Takes position 0, the first result, so the typed name must bring the wanted station to
        // the top.
        found.performItemClick(null, 0, 0);
        // The picker finishes itself after a pick, and this returns the driver to the search
        // screen.
        app.backWhenFinished();
    }

    /** Taps the date field and the day fromToday in the calendar's month grid. */
    private void pickDate(int field, int fromToday) {
        app.click(field);
        app.follow(CalendarActivity.class);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, and each year of difference adds twelve. From December
        // to a day in January of the next year: 1*12 + 0 - 11 = 1, the second entry of the month
        // list, which is therefore taken to start at the current month.
        int month = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        ListView months = app.top().findViewById(R.id.lv_calendar_view);
        // Binds a fresh view for that month, with no recycled view, so its grid exists even when
        // the list has not laid that month out.
        GridView grid = months.getAdapter().getView(month, null, months).findViewById(R.id.gridview_calendar_main);
        List<Date> days = ((CalendarDayAdapter) grid.getAdapter()).getDays();
        String wanted = day(fromToday);
        // Matches cells by formatted date rather than by position because the grid need not start
        // on the first of the month; the loop does not break, so every matching cell is clicked.
        for (int i = 0; i < days.size(); i++) {
            if (new SimpleDateFormat("yyyy-MM-dd").format(days.get(i)).equals(wanted)) {
                grid.performItemClick(null, i, i);
            }
        }
        app.backWhenFinished();
    }

    /** The rows of a list as the screen shows them: the texts of these views, one row a line. */
    private static List<String> rows(ListView list, Class<?> item, int... ids) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.isInstance(adapter.getItem(i))) {
                View row = adapter.getView(i, null, list);
                StringBuilder text = new StringBuilder();
                for (int id : ids) {
                    // Texts are joined by single spaces with none in front, so a train row reads
                    // "G1 07:00 二等座 ¥553.0 99张".
                    text.append(text.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
                }
                rows.add(text.toString());
            }
        }
        return rows;
    }

    private List<String> trains() {
        // One line per train: code, departure time, seat class, price and tickets left.
        return rows(app.top().findViewById(R.id.id_ticket_items), TrainSortEntity.class,
                R.id.train_type, R.id.train_start_time, R.id.train_leaves, R.id.train_price, R.id.train_ticket_num);
    }

    private List<String> seats() {
        // One line per seat class, as "二等座 ¥ 553.0 99"; the price view's text carries its own
        // space after ¥.
        return rows(app.top().findViewById(R.id.trainPriceList), TicketEntity.class,
                R.id.trainSeatTypeTV, R.id.trainSeatPriceTV, R.id.trainSeatNumTV);
    }

    /** On the filter screen: a tab of the left list, then a row of the right list. */
    private void filter(int tab, int row) {
        // The tab decides what the right list holds, so the same row number picks different
        // options on different tabs.
        app.click(tab);
        ListView options = app.top().findViewById(R.id.air_sort_right_listview);
        options.performItemClick(null, row, row);
    }

    @Test
    public void searchesBetweenStationsSortsFiltersAndShowsSeatPrices() {
        openTrainSearch();
        pickStation(R.id.train_search_strat_city, "北京南");
        pickStation(R.id.train_search_arrivel_city, "上海虹桥");
        pickDate(R.id.train_search_strat_date, 1);
        // Picking one day after today shows 明天 in the week field.
        assertEquals("明天", app.text(R.id.tv_train_search_strat_week));

        // Swapped, the search runs the other way.
        app.click(R.id.train_ibtn_change_city);
        // Searches after the swap, so the results below run from the arrival station to the start
        // station.
        app.click(R.id.train_search_btn);
        app.follow(TrainSearchResultActivity.class);
        assertEquals(Arrays.asList("G2 09:00 二等座 ¥553.0 120张"), trains());
        // Going back and swapping again restores the original direction before the real search.
        app.back();
        app.click(R.id.train_ibtn_change_city);
        app.click(R.id.train_search_btn);
        TrainSearchResultActivity results = app.follow(TrainSearchResultActivity.class);
        // The title joins the start and arrival stations with a hyphen.
        assertEquals("北京南-上海虹桥", results.getTitle().toString());
        // The date field holds more text after a space, so only its first token is compared.
        assertEquals(day(1), app.text(R.id.train_id_date).split(" ")[0]);
        assertEquals(Arrays.asList("G1 07:00 二等座 ¥553.0 99张", "G41 14:00 一等座 ¥933.0 12张",
                "T109 20:05 硬卧 ¥304.5 15张", "D321 21:23 二等座 ¥409.0 30张"), trains());

        // By price, highest first; by departure, latest first on the second tap.
        app.click(R.id.train_id_sort_price);
        // G41 at 933.0, G1 at 553.0, D321 at 409.0 and T109 at 304.5.
        assertEquals(Arrays.asList("G41", "G1", "D321", "T109"), codes());
        app.click(R.id.train_id_sort_time);
        // After the two taps, 21:23 comes before 20:05, 14:00 and 07:00.
        app.click(R.id.train_id_sort_time);
        assertEquals(Arrays.asList("D321", "T109", "G41", "G1"), codes());

        // Filters: high-speed and bullet trains leaving between 06:00 and 12:00.
        app.click(R.id.train_id_filter_company);
        app.follow(TrainSortActivity.class);
        // Row 1 of the seat-class tab.
        filter(R.id.train_sort_left_cangwei, 1);
        // Row 2 of the time tab; with the previous choice only G1, leaving at 07:00, passes,
        // because G41, T109 and D321 all leave after noon.
        filter(R.id.train_sort_left_time, 2);
        // Confirming finishes the filter screen, which returns to the filtered results.
        app.click(R.id.train_list_air_sort_config);
        app.backWhenFinished();
        assertEquals(Arrays.asList("G1"), codes());

        // The next day asks again (G105 runs from then on); the previous day comes back.
        app.click(R.id.select_next_day);
        // The next day comes from the server, so the test waits for five rows instead of asserting
        // at once; the five rows below include G41 at 14:00, so the filter set above does not
        // apply to this list.
        app.waitUntil("the next day's trains", () -> codes().size() == 5);
        assertEquals(Arrays.asList("G1 07:00 二等座 ¥553.0 99张", "G105 09:05 二等座 ¥553.0 仅剩3张",
                "G41 14:00 一等座 ¥933.0 12张", "T109 20:05 硬卧 ¥304.5 15张", "D321 21:23 二等座 ¥409.0 30张"), trains());
        assertEquals(day(2), app.text(R.id.train_id_date).split(" ")[0]);
        app.click(R.id.select_last_day);
        // Back on the first day there are four trains, and position 0 below is G1.
        app.waitUntil("the first day's trains", () -> codes().size() == 4);

        // A train opens its seat classes with their prices; its next day asks the server.
        ListView list = app.top().findViewById(R.id.id_ticket_items);
        list.performItemClick(null, 0, 0);
        app.follow(TrainMorePriceActivity.class);
        assertEquals(day(1), app.text(R.id.train_id_date).split(" ")[0]);
        // Each line is seat class, price and count for G1.
        assertEquals(Arrays.asList("二等座 ¥ 553.0 99", "一等座 ¥ 933.0 20", "商务座 ¥ 1748.0 5"), seats());
        app.click(R.id.train_next_day);
        // Waits until the date field starts with the day after tomorrow, because the seats arrive
        // from the server.
        app.waitUntil("the next day's seats", () -> app.text(R.id.train_id_date).startsWith(day(2)));
        assertEquals(3, seats().size());
    }

    /** Taps the title bar's 确定 of the front screen. */
    private void confirm() {
        // The title bar's right layout holds 确定 as its first child; the cast requires the front
        // activity to extend BaseActivity.
        app.click(((BaseActivity) app.top()).titleBar.rightLayout.getChildAt(0));
    }

    /** On the passenger chooser: ticks the row of this name once the list has come. */
    private void tickPassenger(String name) {
        ListView people = app.top().findViewById(R.id.personList);
        // A one-element array because the lambda may only capture effectively final locals; it
        // carries the matched row out of the wait.
        View[] found = new View[1];
        // Retries until the list, loaded by the server, holds a row with this name.
        app.waitUntil("the passenger " + name, () -> {
            ListAdapter adapter = people.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Entries whose item is null are not bound; when several names match, the last one
                // is kept.
                View row = adapter.getItem(i) == null ? null : adapter.getView(i, null, people);
                if (row != null && name.equals(((TextView) row.findViewById(R.id.xingming)).getText().toString())) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        // A click toggles the tick, which is why the booking test can untick and tick again with
        // two calls.
        found[0].findViewById(R.id.id_lv_add).performClick();
    }

    @Test
    public void booksASeatForItsPassengersAndSubmitsTheOrder() {
        openTrainSearch();
        pickStation(R.id.train_search_strat_city, "北京南");
        pickStation(R.id.train_search_arrivel_city, "上海虹桥");
        pickDate(R.id.train_search_strat_date, 1);
        app.click(R.id.train_search_btn);
        app.follow(TrainSearchResultActivity.class);
        ((ListView) app.top().findViewById(R.id.id_ticket_items)).performItemClick(null, 0, 0);
        app.follow(TrainMorePriceActivity.class);
        // book(0) returns false after checking the night-time refusal, and the rest of the test is
        // then skipped.
        if (!book(0)) {
            return;
        }
        app.follow(TrainWriteOrderActivity.class);
        // A ticket of 553.0 with a fee of 5.0; the expected string ends in two spaces, which the
        // fee text itself carries.
        assertEquals("二等座 ¥553.0 服务费 ¥5.0  ", app.text(R.id.seatTypeTV) + " " + app.text(R.id.seatPriceTV) + " " + app.text(R.id.trainTickekServiceFeeTV));
        app.click(R.id.submit_btn);
        // Submitting with no passenger is refused with a dialog before any server call.
        assertEquals("请填写乘车人信息", AppDriver.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // A frequent passenger, then an employee; the total follows them.
        app.click(R.id.id_tv_activity_write_order_add_passenger);
        app.follow(ChoosePassengersActivity.class);
        tickPassenger("孙磊");
        confirm();
        app.backWhenFinished();
        // One passenger: 553.0 + 5.0 = 558.0.
        assertEquals("1 ¥558.0", app.text(R.id.train_write_order_total_num) + " " + app.text(R.id.train_write_order_total_money));
        app.click(R.id.id_tv_activity_write_order_add_passenger);
        app.follow(ChoosePassengersActivity.class);
        // Switches the chooser from frequent passengers to employees.
        app.click(R.id.employeeContactBtn);
        tickPassenger("张伟");
        confirm();
        app.backWhenFinished();
        // Two passengers: 2 × 558.0 = 1116.0.
        assertEquals("2 ¥1116.0", app.text(R.id.train_write_order_total_num) + " " + app.text(R.id.train_write_order_total_money));
        // Unticked and ticked again in the chooser, the passenger stays in place.
        app.click(R.id.id_tv_activity_write_order_add_passenger);
        app.follow(ChoosePassengersActivity.class);
        // The first call unticks the row and the second ticks it again.
        tickPassenger("孙磊");
        tickPassenger("孙磊");
        confirm();
        app.backWhenFinished();
        // The first passenger's phone, card and gender, changed on the passenger screen.
        ListView passengers = app.top().findViewById(R.id.train_write_order_contact_list);
        // Position 0 is the first passenger, still first after the untick and retick.
        passengers.performItemClick(null, 0, 0);
        app.follow(AddPassengerActivity.class);
        app.type(R.id.chengkeshouji, "13655557777");
        app.click(R.id.zhengjianleixing);
        app.pickFromWheel("护照");
        app.click(R.id.add_person_sex_layout);
        app.pickFromWheel("女");
        app.click(R.id.add_person_validdateend_layout);
        // Accepts the validity end date dialog as offered.
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        confirm();
        app.backWhenFinished();
        // Picking 女 on the wheel is stored as "F" in the passenger entity.
        assertEquals("F", ((OrderPassengerParamEntity) passengers.getAdapter().getItem(0)).getGender());

        // A contact: without a phone the contact screen refuses it.
        app.click(R.id.add_hotel_tv);
        app.follow(AddContactsActivity.class);
        app.type(R.id.tv_ticket_add_contacts_username, "王磊");
        confirm();
        assertEquals("电话不能为空", AppDriver.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // With a phone number, the same confirmation is accepted.
        app.type(R.id.tv_ticket_add_contacts_mobile, "13811112222");
        confirm();
        app.backWhenFinished();

        // Two seats in the front row; the price detail.
        app.click(R.id.choose_seat_layout);
        app.follow(TrainChooseSeatActivity.class);
        RecyclerView seats = app.top().findViewById(R.id.train_seat_recycleView);
        // left_one and left_five in the first row are the seats A and F, shown as 前排A,F.
        seats.getChildAt(0).findViewById(R.id.left_one).performClick();
        seats.getChildAt(0).findViewById(R.id.left_five).performClick();
        app.click(R.id.train_choose_seat_config);
        app.backWhenFinished();
        assertEquals("座位号:前排A,F", app.text(R.id.train_write_order_seat));
        app.click(R.id.detail_layout);
        app.follow(TrainPriceDetailActivity.class);
        // 553.0 × 2 + 5.0 × 2 = 1116.0.
        assertEquals("¥553.0 x 2 ¥5.0 x 2 ¥1116.0", app.text(R.id.trainPriceTV) + " " + app.text(R.id.serviceFeePriceTV) + " " + app.text(R.id.totalTrainPriceTV));
        app.back();

        // Confirmed and submitted: the server keeps the unpaid order with its price.
        app.click(R.id.submit_btn);
        app.follow(TrainPayConfigActivity.class);
        // The confirmation shows G1's departure and arrival times next to the stations, and the
        // same 1116.0 total.
        assertEquals("北京南(07:00) " + day(1) + " 上海虹桥(11:38) ¥1116.0", app.text(R.id.train_start_city) + " " + app.text(R.id.train_start_date)
                + " " + app.text(R.id.train_end_city) + " " + app.text(R.id.train_write_order_total_money));
        app.click(R.id.train_write_order_show_detail);
        app.follow(TrainPriceDetailActivity.class);
        assertEquals("¥1116.0", app.text(R.id.totalTrainPriceTV));
        app.back();
        app.click(R.id.configPayTrain);
        // Submission is asynchronous, so the test waits for any dialog and then checks its text.
        app.waitUntil("the order to be submitted", () -> AppDriver.dialogMessage() != null);
        assertEquals("提交订单成功!", AppDriver.dialogMessage());
        List<JsonObject> orders = server.records("trainorders");
        // The newest record is this test's order, because records build up in the shared server.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("G1 " + day(1) + " 1116.0 YDZ", order.get("TrainNO").getAsString() + " " + order.get("DepartDate").getAsString()
                + " " + order.get("AccountReceivable").getAsString() + " " + order.get("OrderSt").getAsString());
        // The contact the test did not add comes first and the one added here comes second.
        assertEquals("[{\"ContactsName\":\"刘敏\",\"ContactsPhone\":\"13800138000\"},{\"ContactsName\":\"王磊\",\"ContactsPhone\":\"13811112222\"}]",
                order.get("Linkmans").toString());
        JsonObject first = order.getAsJsonArray("Passenger").get(0).getAsJsonObject();
        // The phone number edited on the passenger screen went to the first passenger, with the
        // seat class booked.
        assertEquals("孙磊 13655557777 二等座", first.get("PsgName").getAsString() + " " + first.get("MobilePhone").getAsString()
                + " " + first.get("TicketClassName").getAsString());
        assertEquals("张伟", order.getAsJsonArray("Passenger").get(1).getAsJsonObject().get("PsgName").getAsString());
    }

    /**
     * The customised company (dingzhi YY|1003): the cost centre is locked and comes from the
     * company's travel application for the passengers' ID numbers and the stations; a passenger
     * it doesn't name is refused, without him the application's cost centre and department go
     * with the order.
     */
    @Test
    public void theCustomisedCompanysBookingTakesItsCostCentreFromTheTravelApplication() {
        // Logs in as a user of the customised company.
        openTrainSearch("yangmin", "travel2026");
        pickStation(R.id.train_search_strat_city, "北京南");
        pickStation(R.id.train_search_arrivel_city, "上海虹桥");
        pickDate(R.id.train_search_strat_date, 1);
        app.click(R.id.train_search_btn);
        app.follow(TrainSearchResultActivity.class);
        ((ListView) app.top().findViewById(R.id.id_ticket_items)).performItemClick(null, 0, 0);
        app.follow(TrainMorePriceActivity.class);
        if (!book(0)) {
            return;
        }
        TrainWriteOrderActivity form = app.follow(TrainWriteOrderActivity.class);
        // For this company the fee icon on the order form is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.train_fee_img).getVisibility());
        app.click(R.id.id_tv_activity_write_order_add_passenger);
        app.follow(ChoosePassengersActivity.class);
        app.click(R.id.employeeContactBtn);
        tickPassenger("杨敏");
        tickPassenger("郑浩");
        confirm();
        app.backWhenFinished();
        app.click(R.id.submit_btn);
        // Waits for this exact message, because the refusal comes from the server.
        app.waitUntil("the refusal", () -> "没有查询到差旅单号".equals(AppDriver.dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Without 郑浩, whom the application doesn't name, the booking goes on to its confirmation.
        row(form.findViewById(R.id.train_write_order_contact_list), 1).findViewById(R.id.delContact_writeOrder).performClick();
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.click(R.id.submit_btn);
        app.follow(TrainPayConfigActivity.class);
        // The confirmation screen fills the cost centre and department from the application.
        assertEquals("华东运营中心 运营部", app.text(R.id.train_write_order_charge_center) + " " + app.text(R.id.train_write_order_proNameET));
        app.click(R.id.configPayTrain);
        app.waitUntil("the order to be submitted", () -> "提交订单成功!".equals(AppDriver.dialogMessage()));
        List<JsonObject> orders = server.records("trainorders");
        JsonObject order = orders.get(orders.size() - 1);
        // Only one passenger went with the order.
        assertEquals("华东运营中心 运营部 1", order.get("ExpenseCenter").getAsString() + " " + order.get("ProjectName").getAsString()
                + " " + order.getAsJsonArray("Passenger").size());
        assertEquals("杨敏", order.getAsJsonArray("Passenger").get(0).getAsJsonObject().get("PsgName").getAsString());
    }

    /** Mine → 订单 → 火车票订单. */
    private void openTrainOrders(IndexActivity index) {
        // TAB_SETTING is the mine tab.
        app.openTab(index, IndexActivity.TAB_SETTING);
        app.click(R.id.mine_order_layout);
        app.follow(OrdersActivity.class);
        showTrainOrders();
    }

    /** On the orders screen: 火车票订单, once its list has come. */
    private void showTrainOrders() {
        app.click(R.id.manager_maney_order);
        app.follow(TrainOrdersListActivity.class);
        // Waits for at least one order row, because the list loads from the server.
        app.waitUntil("the train orders", () -> !orders().isEmpty());
    }

    private List<String> orders() {
        // Each row holds start station, end station, date, passenger names, amount and state.
        return rows(app.top().findViewById(R.id.train_order_all), TrainOrdersResult.OrderListEntity.class, R.id.train_start_city,
                R.id.train_end_city, R.id.train_ticket_date, R.id.train_ticket_name, R.id.train_ticket_price, R.id.train_ticket_state);
    }

    /** The row of the order list that begins with this text (route, date, passengers, amount). */
    private int order(String begin) {
        List<String> orders = orders();
        // Returns the first row whose text starts with begin; otherwise the test fails with every
        // row it saw.
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).startsWith(begin)) {
                return i;
            }
        }
        throw new AssertionError("no order " + begin + " in " + orders);
    }

    /** The state that the order list shows for the order that begins with this text. */
    private String state(String begin) {
        // Callers' prefixes end with a space, so only the state is left: the unpaid prefix
        // followed by 待支付 gives 待支付.
        return orders().get(order(begin)).substring(begin.length());
    }

    /** Taps the order that begins with this text and follows its detail. */
    private void openOrder(String begin) {
        ListView list = app.top().findViewById(R.id.train_order_all);
        // order() counts only order rows, while ListView positions count header views first; with
        // one header, order 2 is position 3.
        list.performItemClick(null, order(begin) + list.getHeaderViewsCount(), 0);
        app.follow(TrainOrdersDetailActivity.class);
    }

    /** The view of a row as the list shows it, or as its adapter binds it where the list has not laid it out. */
    private static View row(ListView list, int row) {
        // For row 1 with one header and nothing scrolled, shown is 2. If the list has laid out at
        // least three children, the child it holds is used, so clicks reach the view on screen;
        // otherwise the adapter binds a view at the same position.
        int shown = row + list.getHeaderViewsCount() - list.getFirstVisiblePosition();
        return shown < list.getChildCount() ? list.getChildAt(shown) : list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
    }

    /**
     * Taps 预订 of a seat on the seat classes screen. The app refuses booking when the service's
     * time of the search was after 23:00 or before 06:00; then the test checks that refusal.
     */
    private boolean book(int seatRow) {
        // The search's service time, passed to the seat classes screen in its intent.
        String searched = app.top().getIntent().getStringExtra("serviceTime");
        // Takes characters 11–12 and 14–15, the hour and minute of a yyyy-MM-dd HH:mm layout,
        // joined into four digits such as "2245".
        String hourMinute = searched.substring(11, 13) + searched.substring(14, 16);
        row(app.top().findViewById(R.id.trainPriceList), seatRow).findViewById(R.id.bookTrainBtn).performClick();
        // Lets the click's work and any dialog finish before the check.
        app.idle();
        // Four-digit strings compare like numbers: "0559" and "2301" are refused, while exactly
        // "0600" and "2300" go on.
        if (hourMinute.compareTo("0600") < 0 || hourMinute.compareTo("2300") > 0) {
            assertEquals("暂不能办理当日23:00到次日06:00的火车票业务", AppDriver.dialogMessage());
            return false;
        }
        return true;
    }

    @Test
    public void trainOrdersArePaidCancelledRefundedAndChanged() {
        IndexActivity index = app.home();
        app.logIn(index, "zhangwei", "travel2026");
        openTrainOrders(index);
        // Each prefix ends with a space so that state() returns the state alone.
        String unpaid = "上海虹桥 北京南 " + day(6) + " 张伟 ¥938.0 ";
        String toChange = "北京南 上海虹桥 " + day(5) + " 张伟,孙磊 ¥1116.0 ";
        String toRefund = "北京南 上海虹桥 " + day(4) + " 张伟,孙磊 ¥828.0 ";
        List<String> orders = orders();
        // Only the last four rows are compared, so earlier orders in the list do not matter.
        assertEquals(Arrays.asList(unpaid + "待支付", toChange + "已出票", toRefund + "已出票", "广州南 深圳北 " + day(-1) + " 张伟 ¥79.5 已出票"),
                orders.subList(orders.size() - 4, orders.size()));

        // The unpaid order: paying asks its state (the billing stand-in leaves it unpaid); it is cancelled.
        openOrder(unpaid);
        // The detail shows the order number and its state.
        assertEquals("TO1002 待支付", app.text(R.id.train_dingdanbianhao) + " " + app.text(R.id.train_dingdanzhuangtai));
        app.click(R.id.train_unpayBtn);
        // Paying asks the server for the order's state, and the dialog reports the failure.
        app.waitUntil("the pay state", () -> AppDriver.dialogMessage() != null);
        assertEquals("支付订单失败", AppDriver.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        app.click(R.id.train_order_cancle);
        app.backWhenFinished();
        // Cancelling finishes the detail screen with a toast.
        assertEquals("取消订单成功", AppDriver.toast());

        // An issued order: one of its two tickets is refunded.
        app.back();
        // Reopening the list reloads it from the server, so the new state shows.
        showTrainOrders();
        assertEquals("已取消", state(unpaid));
        openOrder(toRefund);
        assertEquals("已出票", app.text(R.id.train_dingdanzhuangtai));
        app.click(R.id.train_Btn_detailOrder);
        // The refund opens a popup window, not an activity, so its view comes from the latest
        // popup Robolectric recorded.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.train_remarkET_pop)).setText("行程取消");
        // Row 1 is the order's second ticket; only that ticket is marked for refund.
        row(popup.findViewById(R.id.train_passenger_pop_gaiqi), 1).findViewById(R.id.train_cancle_layout).performClick();
        popup.findViewById(R.id.train_confirmGaiqiBtn).performClick();
        app.backWhenFinished();
        assertEquals("申请成功", AppDriver.toast());

        // Another issued order: 张伟's ticket changes to G1 nine days from today (the results' next day).
        app.back();
        showTrainOrders();
        // The refunded order now shows 退票中.
        assertEquals("退票中", state(toRefund));
        openOrder(toChange);
        app.click(R.id.train_Btn_gaiqi);
        app.follow(TrainChangeActivity.class);
        // Eight days here, plus the results' next day below, give the day(9) checked later.
        pickDate(R.id.train_goDateTV, 8);
        ((CheckBox) row(app.top().findViewById(R.id.train_changeFlightListView), 0).findViewById(R.id.train_stPassgengerCheckBox)).setChecked(true);
        app.click(R.id.choose_train_num);
        app.follow(TrainSearchResultActivity.class);
        app.click(R.id.select_next_day);
        // Waits for both the new date and at least one train, because both come from the server.
        app.waitUntil("the next day's trains", () -> app.text(R.id.train_id_date).startsWith(day(9)) && !codes().isEmpty());
        ((ListView) app.top().findViewById(R.id.id_ticket_items)).performItemClick(null, 0, 0);
        app.follow(TrainMorePriceActivity.class);
        if (!book(0)) {
            return;
        }
        app.backWhenFinished();
        // Both the seat classes screen and the results screen finish after booking, which leaves
        // the change screen on top.
        app.backWhenFinished();
        // The change screen shows the train with its seat class, and the new date.
        assertEquals("G1/二等座 " + day(9), app.text(R.id.choose_train_num) + " " + app.text(R.id.train_goDateTV));
        app.click(R.id.train_submitGaiqiBtn);
        app.follow(TrainPayConfigActivity.class);
        app.click(R.id.configPayTrain);
        app.waitUntil("the change to be submitted", () -> AppDriver.dialogMessage() != null);
        assertEquals("提交改签成功!", AppDriver.dialogMessage());
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.follow();
        // Reopens the orders from a fresh home screen to read the change's state.
        openTrainOrders(app.home());
        assertEquals("改签中", state(toChange));
    }

    @Test
    public void searchRefusesAnUnservedRouteAndDaysBeforeToday() {
        openTrainSearch();
        // The stored route at first, 北京 to 深圳, has no trains.
        app.click(R.id.train_search_btn);
        // The first search uses the route stored before the test and waits for the server's
        // answer.
        app.waitUntil("the answer", () -> AppDriver.dialogMessage() != null);
        assertEquals("抱歉,该时段暂无车次", AppDriver.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        pickStation(R.id.train_search_strat_city, "北京南");
        pickStation(R.id.train_search_arrivel_city, "上海虹桥");
        app.click(R.id.train_search_btn);
        app.follow(TrainSearchResultActivity.class);
        // Without a date pick, the search is for today.
        assertEquals(day(0), app.text(R.id.train_id_date).split(" ")[0]);
        app.click(R.id.select_last_day);
        // The refusal is checked without a wait, so it is shown before any server call.
        assertEquals("火车票查询时间不能早于今天", AppDriver.dialogMessage());
    }

    @Test
    public void refundAndChangeRefuseWhatTheirChecksRefuse() {
        IndexActivity index = app.home();
        app.logIn(index, "zhangwei", "travel2026");
        openTrainOrders(index);
        // Yesterday's order, whose train has already left.
        openOrder("广州南 深圳北 " + day(-1) + " 张伟 ¥79.5 ");
        // The refund needs a reason and a ticket; the server refuses the ticket of a train that has left.
        app.click(R.id.train_Btn_detailOrder);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.train_confirmGaiqiBtn).performClick();
        // The reason is checked first, and a ticked ticket is checked second; each refusal is a
        // toast.
        assertEquals("请填写退票原因", AppDriver.toast());
        ((TextView) popup.findViewById(R.id.train_remarkET_pop)).setText("行程取消");
        popup.findViewById(R.id.train_confirmGaiqiBtn).performClick();
        assertEquals("请选择要退票的乘机人", AppDriver.toast());
        row(popup.findViewById(R.id.train_passenger_pop_gaiqi), 0).findViewById(R.id.train_cancle_layout).performClick();
        popup.findViewById(R.id.train_confirmGaiqiBtn).performClick();
        app.waitUntil("the refund's answer", () -> AppDriver.dialogMessage() != null);
        // The server's message names the passenger and ends with a newline.
        assertEquals("张伟,列车已发车,不能退票\n", AppDriver.dialogMessage());
        // The detail stays open after the refusal.
        assertFalse(app.top().isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The change needs a passenger and a train.
        app.click(R.id.train_Btn_gaiqi);
        app.follow(TrainChangeActivity.class);
        app.click(R.id.train_submitGaiqiBtn);
        // The passenger is checked first, then the train.
        assertEquals("请选择乘机人", AppDriver.toast());
        ((CheckBox) row(app.top().findViewById(R.id.train_changeFlightListView), 0).findViewById(R.id.train_stPassgengerCheckBox)).setChecked(true);
        app.click(R.id.train_submitGaiqiBtn);
        assertEquals("请选择车次", AppDriver.toast());
    }

    private List<String> codes() {
        List<String> codes = new ArrayList<>();
        for (String row : trains()) {
            // The first space-separated token of each train row is its train code.
            codes.add(row.split(" ")[0]);
        }
        return codes;
    }
}
