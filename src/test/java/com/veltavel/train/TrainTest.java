package com.veltavel.train;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.commen.adapter.CalendarDayAdapter;
import com.veltavel.hotel.city.DatabaseHelper;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.SelectCityActivity;
import com.veltavel.train.activities.TrainBooksActivity;
import com.veltavel.train.activities.TrainMorePriceActivity;
import com.veltavel.train.activities.TrainSearchResultActivity;
import com.veltavel.train.activities.TrainSortActivity;
import com.veltavel.train.entities.TicketEntity;
import com.veltavel.train.entities.TrainSortEntity;

import java.io.File;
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

import standin.server.StandInServer;

/** Train search, results and seat prices (J26), from the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {
    private static StandInServer server;
    private final AppDriver app = new AppDriver();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // The station table is copied from the assets into the app's directory of a device's
        // data partition, which the host lacks: it gets that directory, and a fresh copy.
        new File(DatabaseHelper.DB_DIR).mkdirs();
        new File(DatabaseHelper.DB_DIR, DatabaseHelper.CURRENT_DB_NAME).delete();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Logs in as the enterprise user and opens 火车票 from the home tab. */
    private void openTrainSearch() {
        IndexActivity index = app.home();
        app.logIn(index, "zhangwei", "travel2026");
        app.openTab(index, IndexActivity.TAB_HOME);
        app.click(R.id.v_top);
        app.follow(TrainBooksActivity.class);
    }

    /** Taps a station field and picks the station that the picker's search finds by its name. */
    private void pickStation(int field, String name) {
        app.click(field);
        app.follow(SelectCityActivity.class);
        app.type(R.id.city_name, name);
        ListView found = app.top().findViewById(R.id.searchlistview);
        found.performItemClick(null, 0, 0);
        app.backWhenFinished();
    }

    /** Taps the date field and the day fromToday in the calendar's month grid. */
    private void pickDate(int field, int fromToday) {
        app.click(field);
        app.follow(CalendarActivity.class);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        Calendar now = Calendar.getInstance();
        int month = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        ListView months = app.top().findViewById(R.id.lv_calendar_view);
        GridView grid = months.getAdapter().getView(month, null, months).findViewById(R.id.gridview_calendar_main);
        List<Date> days = ((CalendarDayAdapter) grid.getAdapter()).getDays();
        String wanted = day(fromToday);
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
                    text.append(text.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
                }
                rows.add(text.toString());
            }
        }
        return rows;
    }

    private List<String> trains() {
        return rows(app.top().findViewById(R.id.id_ticket_items), TrainSortEntity.class,
                R.id.train_type, R.id.train_start_time, R.id.train_leaves, R.id.train_price, R.id.train_ticket_num);
    }

    private List<String> seats() {
        return rows(app.top().findViewById(R.id.trainPriceList), TicketEntity.class,
                R.id.trainSeatTypeTV, R.id.trainSeatPriceTV, R.id.trainSeatNumTV);
    }

    /** On the filter screen: a tab of the left list, then a row of the right list. */
    private void filter(int tab, int row) {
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
        assertEquals("明天", app.text(R.id.tv_train_search_strat_week));

        // Swapped, the search runs the other way.
        app.click(R.id.train_ibtn_change_city);
        app.click(R.id.train_search_btn);
        app.follow(TrainSearchResultActivity.class);
        assertEquals(Arrays.asList("G2 09:00 二等座 ¥553.0 120张"), trains());
        app.back();
        app.click(R.id.train_ibtn_change_city);
        app.click(R.id.train_search_btn);
        TrainSearchResultActivity results = app.follow(TrainSearchResultActivity.class);
        assertEquals("北京南-上海虹桥", results.getTitle().toString());
        assertEquals(day(1), app.text(R.id.train_id_date).split(" ")[0]);
        assertEquals(Arrays.asList("G1 07:00 二等座 ¥553.0 99张", "G41 14:00 一等座 ¥933.0 12张",
                "T109 20:05 硬卧 ¥304.5 15张", "D321 21:23 二等座 ¥409.0 30张"), trains());

        // By price, highest first; by departure, latest first on the second tap.
        app.click(R.id.train_id_sort_price);
        assertEquals(Arrays.asList("G41", "G1", "D321", "T109"), codes());
        app.click(R.id.train_id_sort_time);
        app.click(R.id.train_id_sort_time);
        assertEquals(Arrays.asList("D321", "T109", "G41", "G1"), codes());

        // Filters: high-speed and bullet trains leaving between 06:00 and 12:00.
        app.click(R.id.train_id_filter_company);
        app.follow(TrainSortActivity.class);
        filter(R.id.train_sort_left_cangwei, 1);
        filter(R.id.train_sort_left_time, 2);
        app.click(R.id.train_list_air_sort_config);
        app.backWhenFinished();
        assertEquals(Arrays.asList("G1"), codes());

        // The next day asks again (G105 runs from then on); the previous day comes back.
        app.click(R.id.select_next_day);
        app.waitUntil("the next day's trains", () -> codes().size() == 5);
        assertEquals(Arrays.asList("G1 07:00 二等座 ¥553.0 99张", "G105 09:05 二等座 ¥553.0 仅剩3张",
                "G41 14:00 一等座 ¥933.0 12张", "T109 20:05 硬卧 ¥304.5 15张", "D321 21:23 二等座 ¥409.0 30张"), trains());
        assertEquals(day(2), app.text(R.id.train_id_date).split(" ")[0]);
        app.click(R.id.select_last_day);
        app.waitUntil("the first day's trains", () -> codes().size() == 4);

        // A train opens its seat classes with their prices; its next day asks the server.
        ListView list = app.top().findViewById(R.id.id_ticket_items);
        list.performItemClick(null, 0, 0);
        app.follow(TrainMorePriceActivity.class);
        assertEquals(day(1), app.text(R.id.train_id_date).split(" ")[0]);
        assertEquals(Arrays.asList("二等座 ¥ 553.0 99", "一等座 ¥ 933.0 20", "商务座 ¥ 1748.0 5"), seats());
        app.click(R.id.train_next_day);
        app.waitUntil("the next day's seats", () -> app.text(R.id.train_id_date).startsWith(day(2)));
        assertEquals(3, seats().size());
    }

    private List<String> codes() {
        List<String> codes = new ArrayList<>();
        for (String row : trains()) {
            codes.add(row.split(" ")[0]);
        }
        return codes;
    }
}
