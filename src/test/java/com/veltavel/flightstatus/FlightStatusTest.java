/*
 * Drives the flight-status screens end to end against a local server: opening them from a message,
 * searching by flight number and by route, following and unfollowing a flight, and refusing an
 * empty or unknown number and an expired login. Follows are checked both on screen and in the
 * server's records, which follows() turns into number and date pairs. Dates are compared with
 * today's date, formatted when each test instance is built.
 */
package com.veltavel.flightstatus;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.commen.entities.CityEntity;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.TravelDatabase;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flightstatus.activities.FlightStateActivity;
import com.veltavel.flightstatus.activities.FlightStateDetailInfoActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.MessagesActivity;
import com.veltavel.main.activities.SelectCityActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInServer;

/** Flight status: opened from a flight-status message, by number, by route, followed flights. */
@RunWith(RobolectricTestRunner.class)
public class FlightStatusTest {
    /**
     * One server for the whole class, started before the first test and closed after the last.
     */
    private static StandInServer server;
    private final AppDriver app = new AppDriver();
    /**
     * Today as yyyy-MM-dd, compared with the detail title, the server's follows and the followed
     * rows.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** Logs in and opens flight status the way the app does: from a flight-status message. */
    private FlightStateActivity openFromTheFlightStatusMessage() {
        IndexActivity index = app.home();
        // The airports come from the server into the local database; a lookup by code succeeding
        // shows that they have arrived.
        app.waitUntil("the server's airports", () -> TravelDatabase.getInstance().findCityByCode("SYX") != null);
        app.logIn(index, "zhangwei", "travel2026");
        app.openTab(index, IndexActivity.TAB_HOME);
        app.click(index.findViewById(R.id.index_title_message));
        app.follow(MessagesActivity.class);
        // The messages screen keeps its adapter in a static field, which is read once it has rows.
        app.waitUntil("the messages", () -> MessagesActivity.messageAdapter.getCount() > 0);
        // A tap (down and up, no swipe) on the flight-status message.
        View row = MessagesActivity.messageAdapter.getView(1, null, null);
        assertEquals("航班动态提醒", ((TextView) row.findViewById(R.id.message_list_item_ordernum)).getText().toString());
        // Both events share one down time; the up comes 50 ms later and 2 px to the side, little
        // enough to read as a tap and not a swipe.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 22, 20, 0));
        return app.follow(FlightStateActivity.class);
    }

    /** The text of a view of each row of a list, top down. */
    private static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter gives an empty list instead of failing, which also covers a list that has
        // not been filled yet.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The row that a list shows for a position. */
    private View row(ListView list, int position) {
        app.idle();
        // getChildAt counts only attached views from the first visible one, so the position is
        // shifted by that first visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private List<String> follows() {
        List<String> follows = new ArrayList<>();
        // Each record of the server's follows becomes "number date", the same form built from
        // today for the check.
        for (JsonObject follow : server.records("flightfollows")) {
            follows.add(follow.get("flightno").getAsString() + " " + follow.get("flightdate").getAsString());
        }
        return follows;
    }

    @Test
    public void flightStatusMessageOpensSearchesFollowsAndUnfollows() {
        FlightStateActivity status = openFromTheFlightStatusMessage();
        // It opens on the followed flights: none yet.
        app.waitUntil("the followed flights", () -> "您还没有关注航班".equals(app.text(R.id.no_info)));

        // By number: today's CA1501, followed from its status.
        app.click(R.id.flight_state_startend);
        app.type(R.id.flight_number, "CA1501");
        app.click(R.id.flight_state_num_select);
        FlightStateDetailInfoActivity detail = app.follow(FlightStateDetailInfoActivity.class);
        // The title shows the searched date followed by a today label.
        assertEquals(today + " 今天", detail.titleBar.titleText.getText().toString());
        ListView flights = detail.findViewById(R.id.flight_state_detail_list);
        assertEquals(List.of("CA1501"), column(flights, R.id.flight_detail_num));
        assertEquals(List.of("中国国际航空"), column(flights, R.id.flight_detail_Airport));
        assertEquals(List.of("首都国际机场T3"), column(flights, R.id.flight_detail_city_start));
        assertEquals(List.of("08:00"), column(flights, R.id.flight_detail_time_start));
        // The follow button is taken from the laid-out child, so the click and the later change of
        // its text hit the view the screen shows.
        View follow = row(flights, 0).findViewById(R.id.flight_state_add_attention);
        app.click(follow);
        // The label turns to unfollow once the server answers, and the server then holds exactly
        // one follow.
        app.waitUntil("the follow", () -> "取消关注".equals(((TextView) follow).getText().toString()));
        assertEquals(List.of("CA1501 " + today), follows());
        app.back();

        // By route: 北京 to 上海 today, the followed one marked.
        app.click(R.id.flight_state_number);
        // The route is picked from the city picker, start first, then end.
        app.click(R.id.flight_state_start);
        pick("北京");
        app.click(R.id.flight_state_end);
        pick("上海");
        app.click(R.id.flight_state_start_select);
        flights = app.follow(FlightStateDetailInfoActivity.class).findViewById(R.id.flight_state_detail_list);
        // The route search returns two flights and marks only the one followed above.
        assertEquals(List.of("CA1501", "MU5102"), column(flights, R.id.flight_detail_num));
        assertEquals(List.of("取消关注", "我要关注"), column(flights, R.id.flight_state_add_attention));
        app.back();

        // The followed tab lists it; unfollowing takes it out.
        app.click(R.id.flight_state_attention);
        ListView followed = status.findViewById(R.id.flight_state_attention_list);
        // Followed rows show the number, two spaces and the date.
        app.waitUntil("the followed flight", () -> column(followed, R.id.flight_detail_num).equals(List.of("CA1501  " + today)));
        // Tapping the same button in the followed list removes the follow.
        app.click(row(followed, 0).findViewById(R.id.flight_state_add_attention));
        app.waitUntil("the empty list", () -> "您还没有关注航班".equals(app.text(R.id.no_info)));
        assertEquals(List.of(), follows());
    }

    /** Picks a city from the picker that the screen opened, by its name in the list. */
    private void pick(String name) {
        SelectCityActivity picker = app.follow(SelectCityActivity.class);
        ListView list = picker.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // List items are CityEntity; the first with the name is tapped, and with none the
            // picker's closing is still waited for.
            if (name.equals(((CityEntity) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                break;
            }
        }
        app.backWhenFinished();
    }

    @Test
    public void flightStatusRefusesAnEmptyOrUnknownNumberAndAnExpiredLogin() {
        openFromTheFlightStatusMessage();
        app.click(R.id.flight_state_startend);
        app.click(R.id.flight_state_num_select);
        // An empty number shows its dialog at once, while an unknown one answers only after the
        // server's reply, which is why that one is waited for.
        assertEquals("航班号不能为空", AppDriver.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        app.type(R.id.flight_number, "CA9999");
        app.click(R.id.flight_state_num_select);
        app.waitUntil("the answer", () -> AppDriver.dialogMessage() != null);
        assertEquals("暂无该航班动态", AppDriver.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The server no longer knows the stored login: the followed flights say so.
        SharedPrefsHelper.saveString(app.top(), UrlConstants.loginTokenKey, "5f0c0ffee");
        // The followed tab loads from the server again, now sending the overwritten token.
        app.click(R.id.flight_state_attention);
        app.waitUntil("the refusal", () -> AppDriver.dialogMessage() != null);
        assertEquals("登陆失效,请重新登录!", AppDriver.dialogMessage());
    }
}
