/*
 * Drives the hotel part of the app end to end through AppDriver: the search form, the result list
 * with its sorting and filters, the hotel detail and its sub-screens, the booking form, payment or
 * approval, and the order list with cancelling. One server, started before the first test and
 * closed after the last, answers every test. Each test gets a new AppDriver, logs in from the home
 * tabs and then taps, types and follows screens as a user would. Assertions check both what the
 * screens show and the records the server kept, read through server.records(). Dates are counted
 * from today with day(), so the expected night counts hold whatever day the tests run.
 */
package com.veltavel.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.veltavel.AppDriver;
import com.google.gson.JsonObject;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.CalendarDayAdapter;
import com.veltavel.flight.activities.AddContactsActivity;
import com.veltavel.flight.activities.AddPassengerActivity;
import com.veltavel.flight.activities.ChoosePassengersActivity;
import com.veltavel.flight.activities.FlightPolicyReasionActivity;
import com.veltavel.flight.activities.TravelPolicyOrderActivity;
import com.veltavel.flight.activities.SelectProjectActivity;
import com.veltavel.hotel.activitys.FacilityDetaileActivity;
import com.veltavel.hotel.activitys.HotelBNavigatorActivity;
import com.veltavel.hotel.activitys.HotelDetailActivity;
import com.veltavel.hotel.activitys.HotelDetaileRoonStyleActivity;
import com.veltavel.hotel.activitys.HotelImportActivity;
import com.veltavel.hotel.activitys.HotelLocationActivity;
import com.veltavel.hotel.activitys.HotelPayOrderActivity;
import com.veltavel.hotel.activitys.HotelPictulePreViewActivity;
import com.veltavel.hotel.activitys.HotelPictureLooperActivity;
import com.veltavel.hotel.activitys.HotelPolicyActivity;
import com.veltavel.hotel.activitys.HotelPriceStartActivity;
import com.veltavel.hotel.activitys.HotelQueryResultActivity;
import com.veltavel.hotel.activitys.HotelRoomEveryDayPriceActivity;
import com.veltavel.hotel.activitys.NotesActivity;
import com.veltavel.hotel.activitys.HotelWriteOrderActivity;
import com.veltavel.hotel.activitys.QueryHotelActivity;
import com.veltavel.hotel.activitys.WineListActivity;
import com.veltavel.hotel.activitys.WineOrderDetailActivity;
import com.veltavel.hotel.activitys.SortByActivity;
import com.veltavel.hotel.customview.LivingPersonView;
import com.veltavel.hotel.entities.HotelQureyResultEntity;
import com.veltavel.hotel.entities.HotelRoomResultEntity;
import com.veltavel.hotel.entities.NearHotelResult;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.OrdersActivity;
import com.veltavel.main.activities.SelectCityActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** Hotel search, list, detail, booking and orders, from the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class HotelTest {
    private static StandInServer server;
    /**
     * JUnit creates a new test instance for each test, so every test starts with an empty screen
     * stack.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Starting the server once per class spares each test its start-up; every test shares what the
     * server has stored by then.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** The day that is days after today, as yyyy-MM-dd. */
    private static String day(int days) {
        // LocalDate's toString gives the same yyyy-MM-dd text that pickDay() compares against; a
        // negative count gives a day in the past.
        return LocalDate.now().plusDays(days).toString();
    }

    /** Taps a day in the calendar screen that is in front, as a user taps it in its month. */
    private void pickDay(String date) {
        // Months are built through the list's adapter rather than read from the list's children,
        // so a month not yet scrolled into view is reached too.
        ListView months = app.top().findViewById(R.id.lv_calendar_view);
        for (int m = 0; m < months.getAdapter().getCount(); m++) {
            View month = months.getAdapter().getView(m, null, months);
            GridView grid = month.findViewById(R.id.gridview_calendar_main);
            CalendarDayAdapter days = (CalendarDayAdapter) grid.getAdapter();
            for (int i = 0; i < days.getCount(); i++) {
                Date shown = days.getDays().get(i);
                // Each cell's Date is turned into a local date in the system time zone before
                // comparing, so the time of day the adapter stores plays no part.
                if (shown.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().toString().equals(date)) {
                    // The index is passed as both position and id. Idling then lets the calendar's
                    // response to the tap run.
                    grid.performItemClick(grid, i, i);
                    app.idle();
                    return;
                }
            }
        }
        // Reached when the date lies outside every month the calendar lists.
        throw new AssertionError("no day " + date + " in the calendar");
    }

    /** Logs in, opens 酒店 on the home tab and returns the search screen. */
    private QueryHotelActivity openSearch() {
        return openSearch("zhangwei", "travel2026");
    }

    /**
     * Starts from the home tabs and logs in, so it has to be the first step of a test.
     */
    private QueryHotelActivity openSearch(String user, String password) {
        IndexActivity index = app.home();
        app.logIn(index, user, password);
        app.openTab(index, IndexActivity.TAB_HOME);
        app.click(R.id.ll_ht_hotel);
        return app.follow(QueryHotelActivity.class);
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Adapter items that are not hotel entities are skipped. Two hotels named A and B give
            // "A;B;", and no hotel rows give the empty string that the waits test for.
            if (item instanceof HotelQureyResultEntity.ListTEntity) {
                names.append(((HotelQureyResultEntity.ListTEntity) item).getHotel_Name()).append(';');
            }
        }
        return names.toString();
    }

    @Test
    public void searchTakesCityDatesPriceStarAndPlace() {
        openSearch();
        // After the name is typed, the first row of the city search is taken; backWhenFinished()
        // waits for the picker to close itself.
        app.click(R.id.checkOutCity);
        app.follow(SelectCityActivity.class);
        app.type(R.id.city_name, "上海");
        ListView cities = app.top().findViewById(R.id.searchlistview);
        cities.performItemClick(null, 0, 0);
        app.backWhenFinished();
        assertEquals("上海", app.text(R.id.ruzhuCity));

        // Check-in in two days moves check-out to the day after; check-out then goes a night later.
        app.click(R.id.startDate_layout);
        app.follow(CalendarActivity.class);
        pickDay(day(2));
        app.backWhenFinished();
        // "后天" shows that check-in is two days ahead, and the night count of 1 shows that
        // check-out followed it.
        assertEquals("后天", app.text(R.id.startWeek_hotel));
        assertEquals("1晚", app.text(R.id.totalDays_hotel));
        app.click(R.id.endDate_layout);
        app.follow(CalendarActivity.class);
        pickDay(day(4));
        app.backWhenFinished();
        // Check-out four days ahead with check-in two days ahead: 4 − 2 = 2 nights.
        assertEquals("2晚", app.text(R.id.totalDays_hotel));

        // Price 451-600 and four stars.
        app.click(R.id.hotel_ps_rl);
        app.follow(HotelPriceStartActivity.class);
        GridView prices = app.top().findViewById(R.id.hotel_price_grid);
        // Price cell 4 and star cell 2 are the cells whose labels the summary line then joins with
        // a comma.
        prices.performItemClick(null, 4, 4);
        GridView stars = app.top().findViewById(R.id.hotel_start_grid);
        stars.performItemClick(null, 2, 2);
        app.click(R.id.ps_sort_confirm);
        app.backWhenFinished();
        assertEquals("¥451-600,四星/高档", app.text(R.id.hotel_ps_search_tv));

        // The words typed bring the city's hotels and places; picking a place narrows the search.
        app.click(R.id.hotel_import_rl);
        app.follow(HotelImportActivity.class);
        app.type(R.id.hotel_city_name, "陆家嘴");
        ListView hits = app.top().findViewById(R.id.hotiel_searchlistview);
        // The hits come from the server, so the list is polled until both have arrived; the second
        // one is then picked.
        app.waitUntil("the keyword hits", () -> hits.getAdapter().getCount() == 2);
        hits.performItemClick(null, 1, 1);
        app.backWhenFinished();
        assertEquals("陆家嘴", app.text(R.id.hotel_import_tv));

        app.click(R.id.hotel_query_btn);
        HotelQueryResultActivity result = app.follow(HotelQueryResultActivity.class);
        ListView list = result.findViewById(R.id.hotelListView);
        // The result list fills only after a request, so the names are awaited before they are
        // compared.
        app.waitUntil("the hotels", () -> !names(list).isEmpty());
        assertEquals("上海陆家嘴假日酒店;", names(list));
    }

    /** Opens the sort screen of the list, taps one order and waits for the list to follow it. */
    private void sortBy(int item, ListView list, String expected) {
        // The item is a position in the sort list. The wait compares the whole name string, so it
        // also fails when a hotel is missing or extra.
        app.click(R.id.sortByPaixuRd);
        app.follow(SortByActivity.class);
        ListView orders = app.top().findViewById(R.id.hotel_sort_listView);
        orders.performItemClick(null, item, item);
        app.backWhenFinished();
        // backWhenFinished() returns to the result list, which is asked for again in the new order
        // before the names match.
        app.waitUntil("the hotels in order", () -> expected.equals(names(list)));
    }

    @Test
    public void listIsSortedFilteredAndSaysWhenNothingMatches() {
        openSearch();
        app.click(R.id.hotel_query_btn);
        HotelQueryResultActivity result = app.follow(HotelQueryResultActivity.class);
        ListView list = result.findViewById(R.id.hotelListView);
        app.waitUntil("the hotels", () -> !names(list).isEmpty());
        assertEquals("全季酒店(北京国贸店);北京国贸大酒店;亚朵酒店(北京中关村店);如家酒店(北京王府井店);", names(list));
        // Tonight's lowest prices, and the rating, star and address of each row.
        View first = list.getAdapter().getView(1, null, list);
        // The row at position 1 is built straight from the adapter, so its price, rating and
        // address can be read without scrolling.
        assertEquals("368", ((TextView) first.findViewById(R.id.hotelPriceTV)).getText().toString());
        assertEquals("4.8", ((TextView) first.findViewById(R.id.hotel_grade)).getText().toString());
        assertEquals("朝阳区建国路93号", ((TextView) first.findViewById(R.id.hotel_districtNameTV)).getText().toString());

        // Sort positions 0, 3 and 4 each reorder the same four hotels, and the sort tab's label
        // changes to the order picked.
        sortBy(0, list, "如家酒店(北京王府井店);全季酒店(北京国贸店);亚朵酒店(北京中关村店);北京国贸大酒店;");
        assertEquals("价格   低 → 高", app.text(R.id.sortByPaixuRd));
        sortBy(3, list, "北京国贸大酒店;亚朵酒店(北京中关村店);全季酒店(北京国贸店);如家酒店(北京王府井店);");
        sortBy(4, list, "全季酒店(北京国贸店);北京国贸大酒店;亚朵酒店(北京中关村店);如家酒店(北京王府井店);");

        // The area filter: the city's business areas from the code tables.
        app.click(R.id.sortByPositionRd);
        app.follow(HotelImportActivity.class);
        ListView areas = app.top().findViewById(R.id.wine_part_right);
        // The area list gets its adapter only once the code tables have loaded, so the wait checks
        // for null before counting the five areas.
        app.waitUntil("the areas", () -> areas.getAdapter() != null && areas.getAdapter().getCount() == 5);
        areas.performItemClick(null, 2, 2);
        app.click(R.id.confimSortBtn);
        app.backWhenFinished();
        // Area 2 keeps two of the four hotels, and the area tab's label shows the area picked.
        app.waitUntil("the hotels of 国贸", () -> "全季酒店(北京国贸店);北京国贸大酒店;".equals(names(list)));
        assertEquals("国贸/CBD", app.text(R.id.sortByPositionRd));

        // Price 301-450 leaves the hotels whose lowest price is in it, still by rating.
        app.click(R.id.sortByPriceRd);
        app.follow(HotelPriceStartActivity.class);
        GridView prices = app.top().findViewById(R.id.hotel_price_grid);
        // Price cell 3 leaves only one of the two hotels that the area filter kept.
        prices.performItemClick(null, 3, 3);
        app.click(R.id.ps_sort_confirm);
        app.backWhenFinished();
        app.waitUntil("the hotels in range", () -> "全季酒店(北京国贸店);".equals(names(list)));

        // A keyword that no hotel has: the list says there is nothing more and keeps what it had.
        EditText keyword = result.findViewById(R.id.keyword_name);
        keyword.setText("温泉");
        // Sending IME_ACTION_DONE to the field runs the search as the keyboard's done key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The answer is a toast rather than an empty list, so the rows found before stay in place.
        app.waitUntil("the answer", () -> "已经没有更多数据".equals(AppDriver.toast()));
        assertEquals("全季酒店(北京国贸店);", names(list));

        // Tapping a hotel opens its detail for the dates searched.
        list.performItemClick(null, 1, 0);
        // The detail shows one night because the search kept its default dates.
        app.follow(HotelDetailActivity.class);
        assertEquals("全季酒店(北京国贸店)", app.text(R.id.hotelName_detail));
        assertEquals("共1晚", app.text(R.id.hotel_detaile_days_num));
    }

    /** Types words into the keyword screen of the search and taps the hit with this text. */
    private void pickKeywordHit(String words, String hit) {
        app.click(R.id.hotel_import_rl);
        app.follow(HotelImportActivity.class);
        app.type(R.id.hotel_city_name, words);
        ListView hits = app.top().findViewById(R.id.hotiel_searchlistview);
        app.waitUntil("the keyword hits", () -> hits.getAdapter().getCount() > 0);
        for (int i = 0; i < hits.getAdapter().getCount(); i++) {
            View row = hits.getAdapter().getView(i, null, hits);
            // Each row is built from the adapter to read its name, and the same row view goes to
            // performItemClick, so the handler sees the row that was tapped.
            if (hit.equals(((TextView) row.findViewById(R.id.keyword_item_name)).getText().toString())) {
                hits.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no hit " + hit);
    }

    /** Opens the detail of a hotel picked among the keyword hits, once its rooms are in. */
    private HotelDetailActivity openDetail(String words, String hotel) {
        openSearch();
        pickKeywordHit(words, hotel);
        HotelDetailActivity detail = app.follow(HotelDetailActivity.class);
        ExpandableListView rooms = detail.findViewById(R.id.hotel_room_expand_list);
        // The rooms come from a request, so the detail is returned only once at least one room
        // group has arrived.
        app.waitUntil("the rooms", () -> rooms.getExpandableListAdapter().getGroupCount() > 0);
        return detail;
    }

    @Test
    public void detailShowsRoomsPicturesFacilitiesPolicyNightsAndMap() {
        // The position that the location client reports; it is used later as the start of the
        // route and is cleared at the end of the test.
        BDLocation fix = new BDLocation();
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        fix.setAddrStr("北京市东城区王府井大街");
        LocationClient.setStandInFix(fix);
        HotelDetailActivity detail = openDetail("全季", "全季酒店(北京国贸店)");
        ExpandableListView rooms = detail.findViewById(R.id.hotel_room_expand_list);
        ExpandableListAdapter roomAdapter = rooms.getExpandableListAdapter();
        assertEquals(2, roomAdapter.getGroupCount());
        assertEquals("朝阳区建国路93号", app.text(R.id.hotelAddr_detail));
        assertEquals("舒适", app.text(R.id.rankLevTV_detail));
        // The picture count comes with its own request, hence the wait.
        app.waitUntil("the pictures", () -> "3张".equals(app.text(R.id.hotel_picture_num)));

        app.click(R.id.hotel_detaile_facility_ll);
        app.follow(FacilityDetaileActivity.class);
        assertEquals("酒店位于国贸商圈,步行5分钟可达地铁国贸站。", app.text(R.id.hotel_introduce));
        assertEquals(3, ((GridView) app.top().findViewById(R.id.facility_detaile_grid)).getAdapter().getCount());
        app.back();

        app.click(detail.findViewById(R.id.hotel_polic_Rl));
        app.follow(HotelPolicyActivity.class);
        assertEquals("入住时间:14:00以后 离店时间:12:00以前", app.text(R.id.hotel_polic_check));
        assertEquals(3, ((ListView) app.top().findViewById(R.id.hotel_polic_listview)).getAdapter().getCount());
        app.back();

        app.click(R.id.hotel_detaile_picture_rl);
        app.follow(HotelPictureLooperActivity.class);
        GridView groups = app.top().findViewById(R.id.hotel_picture_looper_grid);
        assertEquals(3, groups.getAdapter().getCount());
        // Picture group 2 is the one whose preview shows a single picture, "1/1".
        groups.performItemClick(null, 2, 2);
        app.follow(HotelPictulePreViewActivity.class);
        assertEquals("客房", app.text(R.id.picture_name));
        assertEquals("1/1", app.text(R.id.picture_num));
        app.back();
        // Two backs close the preview and then the picture screen, which brings the detail to the
        // front again.
        app.back();

        // A later check-out asks again: three nights, each rate priced at its average.
        app.click(R.id.endDate_hotelDetail);
        app.follow(CalendarActivity.class);
        // A check-out three days ahead makes three nights, and the rooms are asked for again.
        pickDay(day(3));
        app.backWhenFinished();
        assertEquals("共3晚", app.text(R.id.hotel_detaile_days_num));
        // The first rate's amount changes to its average over the three nights, 378.
        app.waitUntil("the new prices", () -> ((HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity) roomAdapter.getGroup(0))
                .getRatePlanInfo().get(0).getDr_Amount() == 378);

        // A rate's row opens its room; booking it asks for each night's price, and the order form
        // lists them.
        roomAdapter.getChildView(0, 0, false, null, rooms).performClick();
        // The rate's child view is built from the adapter and clicked directly, so the row does
        // not have to be on screen.
        app.follow(HotelDetaileRoonStyleActivity.class);
        assertEquals("高级大床房", app.text(R.id.wine_detaile_room_name));
        assertEquals("到店现付", app.text(R.id.pay_style));
        app.click(R.id.hotel_detaile_room_book);
        app.follow(HotelWriteOrderActivity.class);
        // Three nights at 378 each: 3 × 378 = 1134.
        assertEquals("¥1134", app.text(R.id.id_tv_activity_hotel_write_order_total_money));
        app.click(R.id.hotel_write_order_detail_layout);
        app.follow(HotelRoomEveryDayPriceActivity.class);
        ListView nights = app.top().findViewById(R.id.everyRoomPriceListView);
        assertEquals(3, nights.getAdapter().getCount());
        assertEquals("¥1134", app.text(R.id.totalPriceEnd_favorable));
        app.back();
        app.back();
        // Three backs close the nightly prices, the order form and the room screen, leaving the
        // detail in front.
        app.back();

        // The map: nearby hotels come when the drawer is pulled open; navigation starts from the
        // user's position to the hotel last tapped.
        app.click(R.id.hotelAddr_detail);
        // Tapping the address opens the map screen; its drawer starts closed.
        HotelLocationActivity map = app.follow(HotelLocationActivity.class);
        ((SlidingDrawer) map.findViewById(R.id.slidingdrawer)).open();
        // The nearby hotels are fetched only when the drawer opens, so it is opened before the
        // wait.
        ListView near = map.findViewById(R.id.hotel_near_list);
        app.waitUntil("the nearby hotels", () -> near.getAdapter().getCount() == 3);
        assertEquals("北京国贸大酒店", ((NearHotelResult.HotellistBean.BackInfoBean) near.getAdapter().getItem(0)).getHotel_Name());
        // Tapping the first nearby hotel makes it the destination; the route text then starts at
        // the position set at the top of the test.
        near.performItemClick(null, 0, 0);
        app.click(R.id.hotel_location_nav);
        app.follow(HotelBNavigatorActivity.class);
        String route = app.text(R.id.hotel_navigator_info);
        assertTrue(route, route.startsWith("point0: 北京市东城区王府井大街 (39.915000, 116.404000)"));
        assertTrue(route, route.contains("point1: 北京国贸大酒店"));
        LocationClient.setStandInFix(null);
    }

    /** Taps the title bar's right button (确定) of the screen in front. */
    private void confirm() {
        // The title bar's right layout holds the confirm button as its first child. It is tapped
        // through click(View), so it has to be shown.
        app.click(((BaseActivity) app.top()).titleBar.rightLayout.getChildAt(0));
    }

    /** Taps an item of the wheel in the popup that is showing, as a user taps its row. */
    private void pickOnWheel(int item) {
        // The latest popup the application shows is the wheel opened by the tap just before this
        // call.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheel = popup.getContentView().findViewById(R.id.airlines);
        // The popup's content is not laid out with the activity, so the wheel is measured at a
        // fixed 480 px width with free height and laid out by hand to give its rows positions.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        // The wheel shows five rows with its first item in the middle one.
        View row = ((ViewGroup) wheel).getChildAt(item + 2);
        // With the first item in the middle of five rows, item 0 is child 2 and item 1 is child 3;
        // y is the row's vertical centre.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at x 10 on that centre make a tap that the wheel takes as a pick.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        app.idle();
    }

    /** Books a rate of the detail in front (room group, rate child) and returns the order form. */
    private HotelWriteOrderActivity book(HotelDetailActivity detail, int room, int rate) {
        ExpandableListView rooms = detail.findViewById(R.id.hotel_room_expand_list);
        View row = rooms.getExpandableListAdapter().getChildView(room, rate, false, null, rooms);
        // The booking button inside the built row is clicked directly, and follow() waits for the
        // order form.
        row.findViewById(R.id.roomBookingBtn).performClick();
        return app.follow(HotelWriteOrderActivity.class);
    }

    /** The order that the server keeps for this hotel, the newest. */
    private JsonObject keptOrder(String planId) {
        List<JsonObject> orders = server.records("hotelorders");
        // Records are scanned from the end, so the newest order for the plan wins; the result is
        // null when the server kept none.
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (planId.equals(orders.get(i).get("plan").getAsString())) {
                return orders.get(i);
            }
        }
        return null;
    }

    private static String guestName(HotelWriteOrderActivity form, int row) {
        ViewGroup rows = form.findViewById(R.id.addPersonNameAndCardLayout);
        // The layout holds one LivingPersonView per room, counted from 0.
        return ((LivingPersonView) rows.getChildAt(row)).personName.getText().toString();
    }

    @Test
    public void bookingTakesRoomsGuestsContactAndNotesAndIsPaid() {
        HotelDetailActivity detail = openDetail("全季", "全季酒店(北京国贸店)");
        HotelWriteOrderActivity form = book(detail, 0, 1);
        // One night at rate 1 of room 0 costs 418.
        assertEquals("¥418", app.text(R.id.id_tv_activity_hotel_write_order_total_money));
        assertEquals("预订后不可取消", app.text(R.id.cancelPolicyTV));

        // Two rooms: the total follows, and there is a guest row a room.
        app.click(R.id.chooseRoomNum);
        pickOnWheel(1);
        // Wheel item 1 picks two rooms: 2 × 418 = 836, with one guest row for each room.
        assertEquals("¥836", app.text(R.id.id_tv_activity_hotel_write_order_total_money));
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.addPersonNameAndCardLayout)).getChildCount());

        // A recent guest from the chooser, then a new one added there.
        app.click(R.id.addHotelPersonBtn_write);
        app.follow(ChoosePassengersActivity.class);
        ListView recent = app.top().findViewById(R.id.personList);
        app.waitUntil("the recent guests", () -> recent.getAdapter().getCount() > 1);
        // Every row is built, and the tick is pressed on each row whose name matches; rows without
        // a name field are passed over.
        for (int i = 0; i < recent.getAdapter().getCount(); i++) {
            View guest = recent.getAdapter().getView(i, null, recent);
            TextView name = guest.findViewById(R.id.xingming);
            if (name != null && "张伟".equals(name.getText().toString())) {
                guest.findViewById(R.id.id_lv_add).performClick();
            }
        }
        confirm();
        app.backWhenFinished();
        assertEquals("张伟", guestName(form, 0));
        app.click(R.id.addHotelPersonBtn_write);
        app.follow(ChoosePassengersActivity.class);
        ListView again = app.top().findViewById(R.id.personList);
        // The chooser is a new screen whose list fills again, so its rows are awaited before a new
        // guest is added.
        app.waitUntil("the recent guests again", () -> again.getCount() > 1);
        app.click(R.id.addNewPassengersLayout);
        app.follow(AddPassengerActivity.class);
        app.type(R.id.chengjirenxingming, "王磊");
        app.click(R.id.zhengjianleixing);
        // Wheel item 0 picks the first ID type in the popup that the type field opens.
        pickOnWheel(0);
        confirm();
        app.backWhenFinished();
        // Two waits: first the add-passenger screen closes, then the chooser it returned to.
        app.backWhenFinished();
        assertEquals("王磊", guestName(form, 1));

        app.click(R.id.contactInfo_writeOrder);
        app.follow(AddContactsActivity.class);
        // The contact's name and mobile are typed on their own screen and come back to the form
        // when it closes.
        app.type(R.id.tv_ticket_add_contacts_username, "张伟");
        app.type(R.id.tv_ticket_add_contacts_mobile, "13912345678");
        confirm();
        app.backWhenFinished();
        assertEquals("13912345678", app.text(R.id.contactMobile_writeOrder));

        app.click(R.id.chooseNoteLinear);
        app.follow(NotesActivity.class);
        app.click(R.id.hotel_bigBed);
        // The big-bed option is tapped before the note is saved; the form then shows the note's
        // text.
        app.click(R.id.reserve_activity_btn);
        app.backWhenFinished();
        assertEquals("一定安排大床", app.text(R.id.chooseNote));

        // Submitting keeps the order at the plan's nightly rate; a booking within the policy goes
        // to payment, and paying it leaves it to the hotel to confirm.
        app.click(R.id.view_create_hotel_order);
        app.follow(HotelPayOrderActivity.class);
        app.waitUntil("the pay button", () -> "去支付".equals(app.text(R.id.hotel_pay_btn)));
        assertEquals("¥836.0", app.text(R.id.hotel_pay_amount_money));
        // The plan id is the one of the rate booked at the top of the test.
        JsonObject order = keptOrder("101010102");
        assertEquals(836, order.get("total").getAsInt());
        assertEquals("一定安排大床", order.get("note").getAsString());
        assertEquals("", order.get("reserved").getAsString());
        assertEquals("王磊", order.getAsJsonArray("persons").get(1).getAsJsonObject().get("Name").getAsString());
        // A picked guest keeps the details that the chooser handed in.
        assertEquals("13912345678", order.getAsJsonArray("persons").get(0).getAsJsonObject().get("Mobile").getAsString());
        app.click(R.id.hotel_pay_btn);
        app.waitUntil("the payment", () -> "支付成功,确认房间后直接保理支付!".equals(AppDriver.dialogMessage()));
        assertEquals(101, order.get("status").getAsInt());
        assertEquals(1, order.get("payStatus").getAsInt());
    }

    @Test
    public void bookingChecksNamesAndPhoneAndSendsAnOverPolicyOrderForApproval() {
        HotelDetailActivity detail = openDetail("国贸大", "北京国贸大酒店");
        book(detail, 0, 0);
        app.click(R.id.view_create_hotel_order);
        // Submitting without a guest name stops on the form with a toast and starts no screen.
        assertEquals("您尚有未填写的入住人姓名!", AppDriver.toast());
        ViewGroup rows = app.top().findViewById(R.id.addPersonNameAndCardLayout);
        ((LivingPersonView) rows.getChildAt(0)).personName.setText("张伟");
        // The guest's name goes straight into the row's field, which has no id of its own on the
        // form.
        app.type(R.id.contactName_writeOrder, "张伟");
        app.click(R.id.view_create_hotel_order);
        assertEquals("您尚有未填写的联系人的手机号!", AppDriver.toast());
        app.type(R.id.contactMobile_writeOrder, "13912345678");

        // Above the company's 800 a night: the policy screen asks for a reason first.
        app.click(R.id.view_create_hotel_order);
        app.follow(TravelPolicyOrderActivity.class);
        app.click(R.id.continue_create_order);
        // Continuing before a reason is picked shows a dialog and stays on the policy screen.
        assertEquals("请先选择超标原因", AppDriver.dialogMessage());
        app.click(R.id.travel_policy_reason_RL);
        // Reason position 1 is the one that the kept order later names as its policy reason.
        app.follow(FlightPolicyReasionActivity.class);
        ((ListView) app.top().findViewById(R.id.flight_policy_reasion_listview)).performItemClick(null, 1, 1);
        app.backWhenFinished();
        app.click(R.id.continue_create_order);

        // The order waits for approval: the department's approver, or a project's.
        HotelPayOrderActivity pay = app.follow(HotelPayOrderActivity.class);
        // An order over the policy shows 去审批 on the pay button rather than a payment.
        app.waitUntil("the approval", () -> "去审批".equals(app.text(R.id.hotel_pay_btn)));
        JsonObject order = keptOrder("101020101");
        assertEquals("会议指定酒店", order.get("policyReason").getAsString());
        // The total of 1288 is above the 800 a night that the policy allows, which is why the
        // policy screen opened.
        assertEquals(1288, order.get("total").getAsInt());
        assertEquals("部门", app.text(R.id.hotel_audit_leftRadioBtn));
        // Switching to the project tab and tapping the first approver row opens the project
        // picker.
        app.click(R.id.hotel_audit_rightRadioBtn);
        ListView approvers = pay.findViewById(R.id.hotel_shenpixiangxi_list);
        approvers.performItemClick(null, 0, 0);
        app.follow(SelectProjectActivity.class);
        ListView projects = app.top().findViewById(R.id.select_project_listview);
        app.waitUntil("the projects", () -> projects.getAdapter().getCount() > 0);
        // The first project is taken once the list has loaded.
        projects.performItemClick(null, 0, 0);
        app.backWhenFinished();
        // Switching to the department tab and back to the project tab is followed by a wait for
        // the picked project's two approvers.
        app.click(R.id.hotel_audit_leftRadioBtn);
        app.click(R.id.hotel_audit_rightRadioBtn);
        app.waitUntil("the project's approvers", () -> approvers.getAdapter().getCount() == 2);
        app.click(R.id.hotel_pay_btn);
        app.waitUntil("the submission", () -> "已提交审批，请尽快联系审批人进行审批!".equals(AppDriver.dialogMessage()));
        // The newest audit submission has to carry the same order number as the kept order.
        JsonObject submission = server.records("auditsubmissions").get(server.records("auditsubmissions").size() - 1);
        assertEquals(order.get("orderno").getAsString(), submission.get("orderno").getAsString());
        assertEquals("31", submission.get("flowID").getAsString());
    }

    /**
     * The customised company (dingzhi YY|1003, YPS 1003): the contact comes from the order
     * contacts, the guests from the chooser's list; with the room count set, their ID numbers
     * show, and the company's travel application for the city must name them: a guest it doesn't
     * name is refused, the user goes on with its cost centre. Above the company's policy the order
     * waits for approval: the department's (非项目) approver, labelled by position.
     */
    @Test
    public void theCustomisedCompanysBookingIsCheckedAgainstItsTravelApplication() {
        // Logs in as the customised company's user; the city is switched before the keyword
        // search, so the hits come from that city.
        openSearch("yangmin", "travel2026");
        app.click(R.id.checkOutCity);
        app.follow(SelectCityActivity.class);
        app.type(R.id.city_name, "上海");
        ((ListView) app.top().findViewById(R.id.searchlistview)).performItemClick(null, 0, 0);
        app.backWhenFinished();
        pickKeywordHit("陆家嘴", "上海陆家嘴假日酒店");
        HotelDetailActivity detail = app.follow(HotelDetailActivity.class);
        ExpandableListView rooms = detail.findViewById(R.id.hotel_room_expand_list);
        app.waitUntil("the rooms", () -> rooms.getExpandableListAdapter().getGroupCount() > 0);
        HotelWriteOrderActivity form = book(detail, 0, 0);
        // The contact is filled from the order contacts after a request, so name and mobile are
        // awaited together.
        app.waitUntil("the contact", () -> "杨敏 13766668888".equals(app.text(R.id.contactName_writeOrder) + " " + app.text(R.id.contactMobile_writeOrder)));

        // The form's guests are a list; their ID numbers show in a row a room once the room count is picked.
        chooseEmployee("郑浩");
        ViewGroup rows = form.findViewById(R.id.addPersonNameAndCardLayout);
        app.click(R.id.chooseRoomNum);
        pickOnWheel(0);
        // With one room picked, the first guest row shows the chosen guest's ID number.
        assertEquals("310104198702214514", ((LivingPersonView) rows.getChildAt(0)).personCard.getText().toString());
        app.click(R.id.view_create_hotel_order);
        // The application for the city does not name this guest, so submitting is refused with a
        // dialog that the positive button then dismisses.
        app.waitUntil("the refusal", () -> "差旅单号无法获取".equals(AppDriver.dialogMessage()));
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The second pass picks a guest whom the application names, and sets the room count again
        // before submitting.
        chooseEmployee("杨敏");
        app.click(R.id.chooseRoomNum);
        pickOnWheel(0);
        app.click(R.id.view_create_hotel_order);
        app.follow(TravelPolicyOrderActivity.class);
        // Once the guest passes the application check, the form's cost-centre field is filled, and
        // the policy screen opens because the rate is over the policy.
        assertEquals("华东运营中心", ((TextView) form.findViewById(R.id.hotel_feecenter_ET)).getText().toString());
        app.click(R.id.travel_policy_reason_RL);
        app.follow(FlightPolicyReasionActivity.class);
        ((ListView) app.top().findViewById(R.id.flight_policy_reasion_listview)).performItemClick(null, 1, 1);
        app.backWhenFinished();
        app.click(R.id.continue_create_order);
        HotelPayOrderActivity pay = app.follow(HotelPayOrderActivity.class);
        // The order waits for approval, so the pay button reads 去审批.
        app.waitUntil("the approval", () -> "去审批".equals(app.text(R.id.hotel_pay_btn)));
        assertEquals("非项目", app.text(R.id.hotel_audit_leftRadioBtn));
        ListView approvers = pay.findViewById(R.id.hotel_shenpixiangxi_list);
        View first = approvers.getAdapter().getView(0, null, approvers);
        // The first approver row joins its position label and the approver's name into one string.
        assertEquals("一级审批人 :郑浩", ((TextView) first.findViewById(R.id.flight_shenpi_info_item_tv)).getText().toString()
                + ((TextView) first.findViewById(R.id.flight_shenpi_info_item_name)).getText());
        app.click(R.id.hotel_pay_btn);
        // A rate paid at the hotel: its approval's message.
        app.waitUntil("the submission", () -> "已提交审批,请尽快联系审批人进行审批!".equals(AppDriver.dialogMessage()));
        // A rate paid at the hotel ends with a message that has no full-width comma; the kept
        // order is then found by its plan id.
        JsonObject order = keptOrder("201010101");
        // One string holds four fields of the kept order, so a single assertion shows them all
        // when it fails.
        assertEquals("yangmin 华东运营中心 运营部 靠近服务网点", order.get("user").getAsString() + " " + order.get("expenseCenter").getAsString()
                + " " + order.get("projectName").getAsString() + " " + order.get("policyReason").getAsString());
        assertEquals("杨敏", order.getAsJsonArray("persons").get(0).getAsJsonObject().get("Name").getAsString());
        JsonObject submission = server.records("auditsubmissions").get(server.records("auditsubmissions").size() - 1);
        assertEquals(order.get("orderno").getAsString() + " 41", submission.get("orderno").getAsString() + " " + submission.get("flowID").getAsString());
    }

    /** On the order form: the guest chooser's company employees, this one ticked. */
    private void chooseEmployee(String name) {
        // The chooser opened here lists order contacts first; employeeContactBtn switches it to
        // the company's employees, which are awaited.
        app.click(R.id.addHotelPersonSourceNonapprove);
        app.follow(ChoosePassengersActivity.class);
        app.click(R.id.employeeContactBtn);
        ListView people = app.top().findViewById(R.id.personList);
        app.waitUntil("the employees", () -> people.getAdapter().getCount() > 2);
        for (int i = 0; i < people.getAdapter().getCount() - 1; i++) {
            View person = people.getAdapter().getView(i, null, people);
            if (name.equals(((TextView) person.findViewById(R.id.xingming)).getText().toString())) {
                // Each employee row whose name matches is ticked; the title bar's confirm then
                // closes the chooser.
                person.findViewById(R.id.id_lv_add).performClick();
            }
        }
        confirm();
        app.backWhenFinished();
    }

    /** Taps the row of the order at this hotel from this check-in day, and returns its detail. */
    private WineOrderDetailActivity openOrder(String hotel, String checkIn) {
        ListView list = app.top().findViewById(R.id.wine_list);
        // For a yyyy-MM-dd check-in, characters 5-6 are the month and 8 onward the day, which
        // gives the row's "入:MM月dd日" prefix.
        String from = "入:" + checkIn.substring(5, 7) + "月" + checkIn.substring(8) + "日";
        // The index found inside the lambda is carried out through this one-element array.
        int[] at = {-1};
        // The list's header and footer rows are there before any order arrives.
        app.waitUntil("the order at " + hotel + " from " + checkIn, () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                TextView name = row.findViewById(R.id.wine_list_name_item);
                TextView time = row.findViewById(R.id.wine_list_time_item);
                if (name != null && hotel.equals(name.getText().toString()) && time.getText().toString().startsWith(from)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        // The row view is built again and passed with its position as the view that was tapped.
        list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], at[0]);
        return app.follow(WineOrderDetailActivity.class);
    }

    /** Cancels the order in front with a reason, through its cancel button, popup and confirm. */
    private void cancelOrder() {
        app.click(R.id.Btn_wine_detailOrder_cancle);
        // The cancel popup's content view holds the reason field and its confirm button.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.reasonForDenialET1)).setText("行程取消");
        app.click(popup.findViewById(R.id.denialDetail_Pop1));
        // Confirming in the popup shows a yes-or-no dialog; its positive button sends the cancel.
        assertEquals("是否取消订单?", AppDriver.dialogMessage());
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void hotelOrdersListOpenAndCancelWhereThePlanAllows() {
        IndexActivity index = app.home();
        app.logIn(index, "zhangwei", "travel2026");
        app.click(R.id.mine_order_layout);
        app.follow(OrdersActivity.class);
        app.click(R.id.wine_order);
        app.follow(WineListActivity.class);

        WineOrderDetailActivity detail = openOrder("上海陆家嘴假日酒店", day(7));
        assertEquals("订单号 : H00000001", app.text(R.id.wine_detaile_orderNo));
        assertEquals("待确认", app.text(R.id.wine_detaile_statue));
        assertEquals("酒店名称 : 上海陆家嘴假日酒店  (高档)", app.text(R.id.wine_detaile_winename));
        assertEquals("订单日期 : " + day(7) + "至" + day(9) + "  共2晚", app.text(R.id.wine_detaile_time));
        assertFalse(detail.findViewById(R.id.Btn_wine_double).isShown());
        cancelOrder();
        app.waitUntil("the cancel", () -> "取消订单成功".equals(AppDriver.toast()));
        // backWhenFinished() returns the order list, whose rows are read again below.
        ListView list = app.backWhenFinished().findViewById(R.id.wine_list);
        JsonObject order = null;
        // The loop keeps the last record with this order number, which is the newest.
        for (JsonObject kept : server.records("hotelorders")) {
            order = "H00000001".equals(kept.get("orderno").getAsString()) ? kept : order;
        }
        // The kept order changes its status and stores the reason typed in the popup.
        assertEquals(110, order.get("status").getAsInt());
        assertEquals("行程取消", order.get("cancel").getAsString());
        // The list reloads after the detail closes, so the row's status is awaited.
        app.waitUntil("the cancelled row", () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                TextView name = row.findViewById(R.id.wine_list_name_item);
                if (name != null && "上海陆家嘴假日酒店".equals(name.getText().toString())) {
                    return "已取消".equals(((TextView) row.findViewById(R.id.wine_list_status_item)).getText().toString());
                }
            }
            return false;
        });

        // A rate that can't be cancelled: the server refuses and the order stays as it was.
        openOrder("全季酒店(北京国贸店)", day(3));
        cancelOrder();
        // The refusal comes as a dialog; the detail stays open and its status is unchanged.
        app.waitUntil("the refusal", () -> "取消订单失败".equals(AppDriver.dialogMessage()));
        assertFalse(app.top().isFinishing());
        assertEquals("待确认", app.text(R.id.wine_detaile_statue));
    }

    @Test
    public void checkOutIsNotTakenOnOrBeforeCheckIn() {
        openSearch();
        app.click(R.id.startDate_layout);
        app.follow(CalendarActivity.class);
        // Check-in three days ahead, so check-out has to come after that day.
        pickDay(day(3));
        app.backWhenFinished();
        app.click(R.id.endDate_layout);
        CalendarActivity calendar = app.follow(CalendarActivity.class);
        // A check-out on the check-in day, or before it, leaves the calendar open and shows no
        // dialog.
        pickDay(day(3));
        assertFalse(calendar.isFinishing());
        pickDay(day(1));
        assertFalse(calendar.isFinishing());
        assertNull(AppDriver.dialogMessage());
        // Day 5 is taken: 5 − 3 = 2 nights.
        pickDay(day(5));
        app.backWhenFinished();
        assertEquals("2晚", app.text(R.id.totalDays_hotel));
    }
}
