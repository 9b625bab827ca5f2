/*
 * Drives the home screens end to end against a local server: city pickers for flights, hotels,
 * trains and cars, each with its own city list; the calendar; each order list the orders screen
 * opens; the services shown to a user of another company; and customer service calls with and
 * without the phone permission. City lists are read through the adapter's CityEntity items, where
 * letter and hot-city headers sit as rows among the city names. Each test logs in through
 * AppDriver and follows each screen a tap starts.
 */
package com.veltavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.commen.entities.CityEntity;
import com.veltavel.boardingcard.BoardingCardOrderActivity;
import com.veltavel.commen.util.TravelDatabase;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.activities.FlightOrderActivity;
import com.veltavel.flight.activities.TicketManagerActivity;
import com.veltavel.hotel.activitys.QueryHotelActivity;
import com.veltavel.hotel.activitys.WineListActivity;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.CustomerServiceActivity;
import com.veltavel.main.activities.ExamListActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.OrdersActivity;
import com.veltavel.main.activities.SelectCityActivity;
import com.veltavel.main.activities.SettingActivity;
import com.veltavel.main.login.LoginActivity;
import com.veltavel.meeting.MeetingOrdersActivity;
import com.veltavel.privatecar.activitys.PcarBookActivity;
import com.veltavel.privatecar.activitys.PrivaterCarOrdersListActivity;
import com.veltavel.train.activities.TrainBooksActivity;
import com.veltavel.train.activities.TrainOrdersListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInServer;

/** City and date pickers, all orders, customer service, from the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * One server for the whole class, started before the first test and closed after the last.
     */
    private static StandInServer server;
    private final AppDriver app = new AppDriver();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** The names of a city list's rows. */
    private static List<String> names(ListView list) {
        // Headers are CityEntity rows too, so the names include letters and the hot-city title.
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((CityEntity) adapter.getItem(i)).getName());
        }
        return names;
    }

    private static void tapRow(ListView list, String name) {
        // The row is found by its name, so callers need not know the list's order; a missing name
        // gives -1.
        int row = names(list).indexOf(name);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void flightSearchPicksCitiesAndADate() {
        IndexActivity index = app.home();
        // The flight picker uses the cities from the server, so the test waits until a city from
        // the server is in the local database.
        app.waitUntil("the server's cities", () -> TravelDatabase.getInstance().findCityByCode("SYX") != null);
        app.logIn(index, "zhangwei", "travel2026");
        app.openTab(index, IndexActivity.TAB_HOME);
        app.click(R.id.ll_ht_ticket);
        app.follow(TicketManagerActivity.class);

        app.click(R.id.tv_ticket_search_strat_city);
        SelectCityActivity picker = app.follow(SelectCityActivity.class);
        ListView all = picker.findViewById(R.id.listview);
        List<String> rows = names(all);
        // The list itself is the failure message, so a missing name shows what was there.
        assertTrue(rows.toString(), rows.containsAll(List.of("热门城市", "B", "北京", "S", "三亚")));
        // The letter index leads to the letter's header.
        SectionIndexer letters = (SectionIndexer) all.getAdapter();
        assertEquals("S", rows.get(letters.getPositionForSection(List.of(letters.getSections()).indexOf("S"))));
        // A pinyin narrows the list to the database's matching cities.
        app.type(R.id.city_name, "san");
        ListView found = picker.findViewById(R.id.searchlistview);
        assertEquals(List.of("三亚"), names(found));
        app.type(R.id.city_name, "CKG");
        assertEquals(List.of("重庆"), names(found));
        tapRow(found, "重庆");
        app.backWhenFinished();
        assertEquals("重庆", app.text(R.id.tv_ticket_search_strat_city));

        app.click(R.id.tv_ticket_search_arrivel_city);
        picker = app.follow(SelectCityActivity.class);
        tapRow(picker.findViewById(R.id.listview), "三亚");
        app.backWhenFinished();
        assertEquals("三亚", app.text(R.id.tv_ticket_search_arrivel_city));

        app.click(R.id.linearLayout_fly_date);
        CalendarActivity calendar = app.follow(CalendarActivity.class);
        ListView months = calendar.findViewById(R.id.lv_calendar_view);
        // The flight calendar spans 12 months, while the train calendar spans 3.
        assertEquals(12, months.getAdapter().getCount());
        // The 15th of next month, in the second month's grid.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 15);
        String picked = new SimpleDateFormat("yyyy-MM-dd").format(next.getTime());
        // Month 1 of the list is next month, where the picked day falls.
        GridView days = months.getAdapter().getView(1, null, months).findViewById(R.id.gridview_calendar_main);
        // The loop does not stop at a match, so every cell with that date is tapped.
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            if (picked.equals(new SimpleDateFormat("yyyy-MM-dd").format((Date) days.getAdapter().getItem(i)))) {
                days.performItemClick(days.getAdapter().getView(i, null, days), i, i);
            }
        }
        app.backWhenFinished();
        assertEquals(picked, app.text(R.id.tv_ticket_search_strat_date));
    }

    @Test
    public void hotelTrainAndCarScreensPickFromTheirOwnCityLists() {
        IndexActivity index = app.home();
        app.logIn(index, "zhangwei", "travel2026");
        app.openTab(index, IndexActivity.TAB_HOME);
        app.click(R.id.ll_ht_hotel);
        app.follow(QueryHotelActivity.class);
        app.click(R.id.checkOutCity);
        SelectCityActivity picker = app.follow(SelectCityActivity.class);
        // The hotel picker lists only the cities open for hotels, headed by letters.
        List<String> rows = names(picker.findViewById(R.id.listview));
        // The open cities of the database, by pinyin; 三亚 is not open for hotels.
        assertTrue(rows.toString(), rows.containsAll(List.of("热门城市", "C", "成都", "X", "西安", "厦门")));
        assertFalse(rows.contains("三亚"));
        app.type(R.id.city_name, "hangzhou");
        tapRow(picker.findViewById(R.id.searchlistview), "杭州");
        app.backWhenFinished();
        assertEquals("杭州", app.text(R.id.ruzhuCity));
        app.back();

        // This view opens the train booking screen.
        app.click(R.id.v_top);
        app.follow(TrainBooksActivity.class);
        app.click(R.id.train_search_strat_city);
        picker = app.follow(SelectCityActivity.class);
        rows = names(picker.findViewById(R.id.listview));
        assertTrue(rows.toString(), rows.containsAll(List.of("热门城市", "北京南", "S", "上海")));
        // Chinese text searches too and finds several stations of one city, of which one is
        // tapped.
        app.type(R.id.city_name, "北京");
        tapRow(picker.findViewById(R.id.searchlistview), "北京西");
        app.backWhenFinished();
        assertEquals("北京西", app.text(R.id.train_search_strat_city));
        app.click(R.id.train_search_strat_date);
        ListView months = app.follow(CalendarActivity.class).findViewById(R.id.lv_calendar_view);
        assertEquals(3, months.getAdapter().getCount());
        app.back();
        app.back();

        // The car service's cities, from the server.
        app.click(R.id.user_car_ll_5);
        PcarBookActivity car = app.follow(PcarBookActivity.class);
        // The car screen's city chooser is the first child of the right side of its title bar, and
        // it later shows the chosen city.
        app.click(car.titleBar.rightLayout.getChildAt(0));
        ListView cities = app.follow(SelectCityActivity.class).findViewById(R.id.listview);
        // The car cities come from the server, so the list is waited on until they are present.
        app.waitUntil("the car cities", () -> names(cities).containsAll(List.of("B", "北京", "G", "广州", "S", "上海")));
        app.type(R.id.city_name, "guangzhou");
        tapRow(app.top().findViewById(R.id.searchlistview), "广州");
        app.backWhenFinished();
        assertEquals("广州", ((TextView) car.titleBar.rightLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void allOrdersOpenEachListAndTheBoardingCardPage() {
        IndexActivity index = app.home();
        app.logIn(index, "zhangwei", "travel2026");
        app.click(R.id.mine_order_layout);
        app.follow(OrdersActivity.class);
        // Buttons and screens pair by index: each tap must start the screen class at the same
        // index.
        int[] buttons = {R.id.mine_order, R.id.toExamList, R.id.wine_order, R.id.manager_maney_order,
                R.id.privatercar_order, R.id.meeting_order, R.id.boardingcard_order};
        Class<?>[] lists = {FlightOrderActivity.class, ExamListActivity.class, WineListActivity.class,
                TrainOrdersListActivity.class, PrivaterCarOrdersListActivity.class, MeetingOrdersActivity.class,
                BoardingCardOrderActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            app.click(buttons[i]);
            // follow without a class returns whatever screen started, and the check afterwards
            // names its class if it is the wrong one.
            Activity list = app.follow();
            assertTrue(list.getClass().getSimpleName(), lists[i].isInstance(list));
            if (list instanceof BoardingCardOrderActivity) {
                // The service's boarding-card order page for the stored login name.
                WebView page = list.findViewById(R.id.boardingCardOrderWeb);
                // The page URL carries the stored login name as a query parameter.
                assertEquals(UrlConstants.orderManagementListUrl + "?loginName=zhangwei", shadowOf(page).getLastLoadedUrl());
            }
            app.back();
        }
    }

    @Test
    public void ordersShowOnlyTheCompanysServicesAndNeedAUser() {
        IndexActivity index = app.home();
        // This user's company offers only the boarding-card service, so every other order entry is
        // hidden.
        app.logIn(index, "wangfang", "travel2026");
        app.click(R.id.mine_order_layout);
        app.follow(OrdersActivity.class);
        for (int id : new int[] {R.id.mine_order, R.id.toExamList, R.id.wine_order, R.id.manager_maney_order,
                R.id.privatercar_order, R.id.meeting_order}) {
            assertFalse(app.top().findViewById(id).isShown());
        }
        assertTrue(app.top().findViewById(R.id.boardingcard_order).isShown());
        app.back();

        // Mine offers no 订单 to a guest; the screen itself sends a guest to the login.
        app.click(R.id.mine_advice);
        app.follow(SettingActivity.class);
        // Signing out goes through settings and a confirm dialog, leaving the user a guest.
        app.click(R.id.sign_out);
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.backWhenFinished();
        assertFalse(app.top().findViewById(R.id.mine_order_layout).isShown());
        // Starting the orders screen directly, not from Mine, shows that the screen checks the
        // login itself.
        app.start(OrdersActivity.class);
        app.follow(LoginActivity.class);
    }

    @Test
    public void customerServiceCallsTheServiceNumber() {
        IndexActivity index = app.home();
        app.click(index.findViewById(R.id.index_title_phone));
        CustomerServiceActivity service = app.follow(CustomerServiceActivity.class);
        app.click(R.id.customer_service_call);
        // With the permission granted, the first tap starts a call to the service number.
        Intent call = app.nextStarted().intent;
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // Without the phone permission it asks for it, and a refusal offers the settings.
        shadowOf(service.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        app.click(R.id.customer_service_call);
        // The permission result is delivered by hand as a refusal, as the system dialog would send
        // it.
        service.onRequestPermissionsResult(201, new String[] {Manifest.permission.CALL_PHONE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("请开启示例应用拨打电话的权限", AppDriver.dialogMessage());
        // The second tap started only the permission request and no call; the refusal then offers
        // the settings.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, app.nextStarted().intent.getAction());
        assertNull(app.nextStarted());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The close button finishes the screen.
        app.click(R.id.flight_detail_price_close);
        assertTrue(service.isFinishing());
        app.back();
    }
}
