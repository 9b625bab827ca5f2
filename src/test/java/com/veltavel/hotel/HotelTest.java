package com.veltavel.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.commen.adapter.CalendarDayAdapter;
import com.veltavel.hotel.activitys.FacilityDetaileActivity;
import com.veltavel.hotel.activitys.HotelBNavigatorActivity;
import com.veltavel.hotel.activitys.HotelDetailActivity;
import com.veltavel.hotel.activitys.HotelDetaileRoonStyleActivity;
import com.veltavel.hotel.activitys.HotelImportActivity;
import com.veltavel.hotel.activitys.HotelLocationActivity;
import com.veltavel.hotel.activitys.HotelPictulePreViewActivity;
import com.veltavel.hotel.activitys.HotelPictureLooperActivity;
import com.veltavel.hotel.activitys.HotelPolicyActivity;
import com.veltavel.hotel.activitys.HotelPriceStartActivity;
import com.veltavel.hotel.activitys.HotelQueryResultActivity;
import com.veltavel.hotel.activitys.HotelRoomEveryDayPriceActivity;
import com.veltavel.hotel.activitys.HotelWriteOrderActivity;
import com.veltavel.hotel.activitys.QueryHotelActivity;
import com.veltavel.hotel.activitys.SortByActivity;
import com.veltavel.hotel.entities.HotelQureyResultEntity;
import com.veltavel.hotel.entities.HotelRoomResultEntity;
import com.veltavel.hotel.entities.NearHotelResult;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.SelectCityActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Hotel search, list, detail, booking and orders (J21 to J25), from the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class HotelTest {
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

    /** The day that is days after today, as yyyy-MM-dd. */
    private static String day(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    /** Taps a day in the calendar screen that is in front, as a user taps it in its month. */
    private void pickDay(String date) {
        ListView months = app.top().findViewById(R.id.lv_calendar_view);
        for (int m = 0; m < months.getAdapter().getCount(); m++) {
            View month = months.getAdapter().getView(m, null, months);
            GridView grid = month.findViewById(R.id.gridview_calendar_main);
            CalendarDayAdapter days = (CalendarDayAdapter) grid.getAdapter();
            for (int i = 0; i < days.getCount(); i++) {
                Date shown = days.getDays().get(i);
                if (shown.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().toString().equals(date)) {
                    grid.performItemClick(grid, i, i);
                    app.idle();
                    return;
                }
            }
        }
        throw new AssertionError("no day " + date + " in the calendar");
    }

    /** Logs in, opens 酒店 on the home tab and returns the search screen. */
    private QueryHotelActivity openSearch() {
        IndexActivity index = app.home();
        app.logIn(index, "zhangwei", "travel2026");
        app.openTab(index, IndexActivity.TAB_HOME);
        app.click(R.id.ll_ht_hotel);
        return app.follow(QueryHotelActivity.class);
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof HotelQureyResultEntity.ListTEntity) {
                names.append(((HotelQureyResultEntity.ListTEntity) item).getHotel_Name()).append(';');
            }
        }
        return names.toString();
    }

    @Test
    public void searchTakesCityDatesPriceStarAndPlace() {
        openSearch();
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
        assertEquals("后天", app.text(R.id.startWeek_hotel));
        assertEquals("1晚", app.text(R.id.totalDays_hotel));
        app.click(R.id.endDate_layout);
        app.follow(CalendarActivity.class);
        pickDay(day(4));
        app.backWhenFinished();
        assertEquals("2晚", app.text(R.id.totalDays_hotel));

        // Price 451-600 and four stars.
        app.click(R.id.hotel_ps_rl);
        app.follow(HotelPriceStartActivity.class);
        GridView prices = app.top().findViewById(R.id.hotel_price_grid);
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
        app.waitUntil("the keyword hits", () -> hits.getAdapter().getCount() == 2);
        hits.performItemClick(null, 1, 1);
        app.backWhenFinished();
        assertEquals("陆家嘴", app.text(R.id.hotel_import_tv));

        app.click(R.id.hotel_query_btn);
        HotelQueryResultActivity result = app.follow(HotelQueryResultActivity.class);
        ListView list = result.findViewById(R.id.hotelListView);
        app.waitUntil("the hotels", () -> !names(list).isEmpty());
        assertEquals("上海陆家嘴假日酒店;", names(list));
    }

    /** Opens the sort screen of the list, taps one order and waits for the list to follow it. */
    private void sortBy(int item, ListView list, String expected) {
        app.click(R.id.sortByPaixuRd);
        app.follow(SortByActivity.class);
        ListView orders = app.top().findViewById(R.id.hotel_sort_listView);
        orders.performItemClick(null, item, item);
        app.backWhenFinished();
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
        assertEquals("368", ((TextView) first.findViewById(R.id.hotelPriceTV)).getText().toString());
        assertEquals("4.8", ((TextView) first.findViewById(R.id.hotel_grade)).getText().toString());
        assertEquals("朝阳区建国路93号", ((TextView) first.findViewById(R.id.hotel_districtNameTV)).getText().toString());

        sortBy(0, list, "如家酒店(北京王府井店);全季酒店(北京国贸店);亚朵酒店(北京中关村店);北京国贸大酒店;");
        assertEquals("价格   低 → 高", app.text(R.id.sortByPaixuRd));
        sortBy(3, list, "北京国贸大酒店;亚朵酒店(北京中关村店);全季酒店(北京国贸店);如家酒店(北京王府井店);");
        sortBy(4, list, "全季酒店(北京国贸店);北京国贸大酒店;亚朵酒店(北京中关村店);如家酒店(北京王府井店);");

        // Price 301-450 leaves the hotels whose lowest price is in it, still by rating.
        app.click(R.id.sortByPriceRd);
        app.follow(HotelPriceStartActivity.class);
        GridView prices = app.top().findViewById(R.id.hotel_price_grid);
        prices.performItemClick(null, 3, 3);
        app.click(R.id.ps_sort_confirm);
        app.backWhenFinished();
        app.waitUntil("the hotels in range", () -> "全季酒店(北京国贸店);".equals(names(list)));

        // A keyword that no hotel has: the list says there is nothing more and keeps what it had.
        EditText keyword = result.findViewById(R.id.keyword_name);
        keyword.setText("温泉");
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.waitUntil("the answer", () -> "已经没有更多数据".equals(AppDriver.toast()));
        assertEquals("全季酒店(北京国贸店);", names(list));

        // Tapping a hotel opens its detail for the dates searched.
        list.performItemClick(null, 1, 0);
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
        app.waitUntil("the rooms", () -> rooms.getExpandableListAdapter().getGroupCount() > 0);
        return detail;
    }

    @Test
    public void detailShowsRoomsPicturesFacilitiesPolicyNightsAndMap() {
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
        groups.performItemClick(null, 2, 2);
        app.follow(HotelPictulePreViewActivity.class);
        assertEquals("客房", app.text(R.id.picture_name));
        assertEquals("1/1", app.text(R.id.picture_num));
        app.back();
        app.back();

        // A later check-out asks again: three nights, each rate priced at its average.
        app.click(R.id.endDate_hotelDetail);
        app.follow(CalendarActivity.class);
        pickDay(day(3));
        app.backWhenFinished();
        assertEquals("共3晚", app.text(R.id.hotel_detaile_days_num));
        app.waitUntil("the new prices", () -> ((HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity) roomAdapter.getGroup(0))
                .getRatePlanInfo().get(0).getDr_Amount() == 378);

        // A rate's row opens its room; booking it asks for each night's price, and the order form
        // lists them.
        roomAdapter.getChildView(0, 0, false, null, rooms).performClick();
        app.follow(HotelDetaileRoonStyleActivity.class);
        assertEquals("高级大床房", app.text(R.id.wine_detaile_room_name));
        assertEquals("到店现付", app.text(R.id.pay_style));
        app.click(R.id.hotel_detaile_room_book);
        app.follow(HotelWriteOrderActivity.class);
        assertEquals("¥1134", app.text(R.id.id_tv_activity_hotel_write_order_total_money));
        app.click(R.id.hotel_write_order_detail_layout);
        app.follow(HotelRoomEveryDayPriceActivity.class);
        ListView nights = app.top().findViewById(R.id.everyRoomPriceListView);
        assertEquals(3, nights.getAdapter().getCount());
        assertEquals("¥1134", app.text(R.id.totalPriceEnd_favorable));
        app.back();
        app.back();
        app.back();

        // The map: nearby hotels come when the drawer is pulled open; navigation starts from the
        // user's position to the hotel last tapped.
        app.click(R.id.hotelAddr_detail);
        HotelLocationActivity map = app.follow(HotelLocationActivity.class);
        ((SlidingDrawer) map.findViewById(R.id.slidingdrawer)).open();
        ListView near = map.findViewById(R.id.hotel_near_list);
        app.waitUntil("the nearby hotels", () -> near.getAdapter().getCount() == 3);
        assertEquals("北京国贸大酒店", ((NearHotelResult.HotellistBean.BackInfoBean) near.getAdapter().getItem(0)).getHotel_Name());
        near.performItemClick(null, 0, 0);
        app.click(R.id.hotel_location_nav);
        app.follow(HotelBNavigatorActivity.class);
        String route = app.text(R.id.hotel_navigator_info);
        assertTrue(route, route.startsWith("point0: 北京市东城区王府井大街 (39.915000, 116.404000)"));
        assertTrue(route, route.contains("point1: 北京国贸大酒店"));
        LocationClient.setStandInFix(null);
    }

    @Test
    public void checkOutIsNotTakenOnOrBeforeCheckIn() {
        openSearch();
        app.click(R.id.startDate_layout);
        app.follow(CalendarActivity.class);
        pickDay(day(3));
        app.backWhenFinished();
        app.click(R.id.endDate_layout);
        CalendarActivity calendar = app.follow(CalendarActivity.class);
        pickDay(day(3));
        assertFalse(calendar.isFinishing());
        pickDay(day(1));
        assertFalse(calendar.isFinishing());
        assertNull(AppDriver.dialogMessage());
        pickDay(day(5));
        app.backWhenFinished();
        assertEquals("2晚", app.text(R.id.totalDays_hotel));
    }
}
