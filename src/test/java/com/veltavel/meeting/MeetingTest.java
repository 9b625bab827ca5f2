/*
 * Exercises the meeting request form that a logged-in user opens from the home tab. One test fills
 * in city, dates, head count, budget, needs and contact, then submits. It then finds the request
 * first among the meeting orders and again in its detail screen. The other test walks the form's
 * refusals in the order its checks run, ending with a token the service rejects and then an empty
 * token. The server is started once for the class, so both tests share its records, and the
 * private helpers act on app.top(), the screen in front, so each is called only after the follow()
 * that brings its screen forward.
 */
package com.veltavel.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.lib.WheelView;
import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.CalendarDayAdapter;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.OrdersActivity;
import com.veltavel.main.activities.SelectCityActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.server.StandInServer;

/** Meeting requests and meeting orders, from the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {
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

    @Test
    public void requestsAMeetingAndFindsItAmongTheOrders() {
        IndexActivity index = openMeetingForm();
        app.click(R.id.meeting_city);
        app.follow(SelectCityActivity.class);
        app.type(R.id.city_name, "上海");
        // Row 0 is the first match for the typed city name.
        tapRow(R.id.searchlistview, 0);
        app.backWhenFinished();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 10);
        // A clone, so that moving start later does not move end; end stays two days after the
        // original start.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 2);
        app.click(R.id.meeting_statrt_time);
        pickDate(start);
        app.click(R.id.meeting_end_time);
        pickDate(end);
        // These match only because label() formats a day the way the form shows it.
        assertEquals(label(start), app.text(R.id.meeting_statrt_time));
        assertEquals(label(end), app.text(R.id.meeting_end_time));
        // Moving the start a day earlier keeps the end that was chosen.
        start.add(Calendar.DATE, -1);
        app.click(R.id.meeting_statrt_time);
        pickDate(start);
        assertEquals(label(end), app.text(R.id.meeting_end_time));
        app.click(R.id.meeting_person_num);
        // Row 1 of the head-count wheel shows as "21-50人" and row 2 of the budget wheel as
        // "￥6000-50000", as the assertions below confirm.
        pickOption(1);
        app.click(R.id.meeting_money_rela);
        pickOption(2);
        assertEquals("21-50人", app.text(R.id.meeting_person_num));
        assertEquals("￥6000-50000", app.text(R.id.meeting_money));
        app.click(R.id.meeting_need_rela);
        app.follow(MeetingChooseNeedActivity.class);
        // Rows 3 and 7 give "住宿" and "开会"; the needs field lists each chosen need followed by two
        // spaces.
        tapRow(R.id.meeting_need_listView, 3);
        tapRow(R.id.meeting_need_listView, 7);
        confirmNeeds();
        app.backWhenFinished();
        assertEquals("住宿  开会  ", app.text(R.id.meeting_need));
        app.type(R.id.meeting_name, "张伟");
        app.type(R.id.meeting_phone, "13912345678");
        app.click(R.id.meeting_commit);
        // The submit answer comes back from the server, so the dialog is waited for rather than
        // read at once.
        app.waitUntil("the answer", () -> AppDriver.dialogMessage() != null);
        assertEquals("提交成功,稍后工作人员会与您联系", AppDriver.dialogMessage());
        // Forgets the activities started so far, so that nextStarted() returns the one the
        // dialog's button starts.
        app.clearStarted();
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        IntentForResult home = app.nextStarted();
        assertEquals(IndexActivity.class.getName(), home.intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings the existing IndexActivity forward instead of stacking a
        // new one on top of the form.
        assertTrue((home.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        app.back();

        // Mine → 订单 → 会议订单: the new request first, then the older confirmed one.
        app.openTab(index, IndexActivity.TAB_SETTING);
        app.click(R.id.mine_order_layout);
        app.follow(OrdersActivity.class);
        app.click(R.id.meeting_order);
        app.follow(MeetingOrdersActivity.class);
        ListView orders = app.top().findViewById(R.id.meeting_order_listview);
        // The list's adapter wraps the order adapter together with a header. The wrapped count is
        // therefore the number of orders, and the two orders sit at outer positions 1 and 2.
        app.waitUntil("the orders", () -> ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter().getCount() == 2);
        View first = row(orders, 1);
        assertEquals("上海", text(first, R.id.meeting_order_item_city));
        assertEquals("已提交", text(first, R.id.meeting_order_item_state));
        assertEquals(label(start) + "-" + label(end), text(first, R.id.meeting_order_item_date));
        assertEquals("已确认", text(row(orders, 2), R.id.meeting_order_item_state));
        // Position 1 is the newest order, the one just submitted.
        tapRow(R.id.meeting_order_listview, 1);
        app.follow(MeetingOrderDetaileActivity.class);
        assertEquals("会议城市 : 上海", app.text(R.id.meeting_order_detaile_city));
        assertEquals("会议日期 : " + label(start) + "-" + label(end), app.text(R.id.meeting_order_detaile_date));
        assertEquals("住宿  开会  ", app.text(R.id.meeting_order_detaile_type));
        assertEquals("参会人数 : 21-50人", app.text(R.id.meeting_order_detaile_person_num));
        assertEquals("项目预算 : ¥6000-50000", app.text(R.id.meeting_order_detaile_book));
        assertEquals("联系人 : 张伟", app.text(R.id.meeting_order_detaile_contact));
        assertEquals("联系人电话 : 13912345678", app.text(R.id.meeting_order_detaile_contact_phone));
        assertEquals("已提交", app.text(R.id.meeting_order_detaile_state));
        // Only the shape of the order number is checked: fourteen digits after the label.
        assertTrue(app.text(R.id.meeting_order_detaile_orderNo).matches("订单号 : \\d{14}"));
    }

    @Test
    public void meetingFormRefusesWhatItsChecksRefuse() {
        openMeetingForm();
        // The needs screen stays open while nothing is chosen (a row tapped twice is unchosen);
        // going back from it leaves the form as it was.
        app.click(R.id.meeting_need_rela);
        app.follow(MeetingChooseNeedActivity.class);
        confirmNeeds();
        assertEquals("请选择会议/团建需求", AppDriver.toast());
        // Tapping row 0 twice chooses it and then unchooses it, so confirming still finds nothing
        // chosen and the screen stays open.
        tapRow(R.id.meeting_need_listView, 0);
        tapRow(R.id.meeting_need_listView, 0);
        confirmNeeds();
        assertFalse(app.top().isFinishing());
        app.back();
        // Going back without confirming leaves the needs field empty.
        assertEquals("", app.text(R.id.meeting_need));
        // Clears the recorded toasts, so the next toast check can only read a toast shown after
        // this point.
        ShadowToast.reset();

        app.click(R.id.meeting_commit);
        // With nothing filled in, the city check fires first and answers with a dialog.
        assertEquals("请填写会议的城市", dismissedDialog());
        app.click(R.id.meeting_city);
        app.follow(SelectCityActivity.class);
        app.type(R.id.city_name, "hangzhou");
        tapRow(R.id.searchlistview, 0);
        app.backWhenFinished();
        app.click(R.id.meeting_commit);
        // With a city set, the needs check answers with a toast, not a dialog.
        assertEquals("请选择会议/团建需求", AppDriver.toast());
        app.click(R.id.meeting_need_rela);
        app.follow(MeetingChooseNeedActivity.class);
        tapRow(R.id.meeting_need_listView, 8);
        confirmNeeds();
        app.backWhenFinished();
        assertEquals("团建  ", app.text(R.id.meeting_need));
        // Each row holds a name, a phone and the expected message. An empty name fails first, then
        // an empty phone, then a phone starting with 12 fails the number check.
        String[][] cases = {{"", "", "请输入联系人姓名"}, {"王芳", "", "请输入联系人手机号"},
                {"王芳", "12912345678", "请输入正确的手机号码"}};
        for (String[] input : cases) {
            app.type(R.id.meeting_name, input[0]);
            app.type(R.id.meeting_phone, input[1]);
            app.click(R.id.meeting_commit);
            assertEquals(input[2], dismissedDialog());
        }
        // A token that the service no longer knows: the service's answer sends the user to log in.
        app.type(R.id.meeting_phone, "13912345678");
        // Writes the token straight into the preferences the form reads it from, so the next
        // submit sends it to the server.
        SharedPrefsHelper.saveString(app.top(), UrlConstants.loginTokenKey, "expired");
        app.clearStarted();
        app.click(R.id.meeting_commit);
        app.waitUntil("the answer", () -> AppDriver.dialogMessage() != null);
        assertEquals("登陆失效,请重新登录!", AppDriver.dialogMessage());
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.veltavel.main.login.LoginActivity", app.nextStarted().intent.getComponent().getClassName());
        // No stored login at all (the app drops it when signing in again fails): nothing is sent.
        SharedPrefsHelper.saveString(app.top(), UrlConstants.loginTokenKey, "");
        // Unlike the expired case, the empty token needs no wait: the message is read right after
        // the click.
        app.click(R.id.meeting_commit);
        assertEquals("登陆失效,请重新登陆", AppDriver.dialogMessage());
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.veltavel.main.login.LoginActivity", app.nextStarted().intent.getComponent().getClassName());
    }

    /** Logs zhangwei in and opens home's 会议. */
    private IndexActivity openMeetingForm() {
        IndexActivity index = app.home();
        app.logIn(index, "zhangwei", "travel2026");
        app.openTab(index, IndexActivity.TAB_HOME);
        app.click(R.id.ll_ht_meeting);
        app.follow(MeetingActivity.class);
        return index;
    }

    /** Taps 确定 in the needs screen's title bar. */
    private void confirmNeeds() {
        // The first child of the title bar's right side is the 确定 button of the needs screen.
        app.click(((BaseActivity) app.top()).titleBar.rightLayout.getChildAt(0));
    }

    private static String dismissedDialog() {
        // The message is read before dismissing, and dismissing puts the form in front again for
        // the next click.
        String message = AppDriver.dialogMessage();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return message;
    }

    private static String label(Calendar day) {
        // Month and day, each as two digits, followed by 月 and 日, matching how the form shows a
        // chosen day.
        return new SimpleDateFormat("MM月dd日").format(day.getTime());
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** A row of a list as its adapter binds it. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row bound to its current data. Where
        // a list has a header, positions count that header row.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row of the list with this id on the front screen. */
    private void tapRow(int listId, int position) {
        ListView list = app.top().findViewById(listId);
        // idle() lets the work the click posts finish before the next step reads the screen.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        app.idle();
    }

    /** Picks a day in the calendar that the front screen opened, and goes back with it. */
    private void pickDate(Calendar day) {
        app.follow(CalendarActivity.class);
        ListView months = app.top().findViewById(R.id.lv_calendar_view);
        Calendar now = Calendar.getInstance();
        // The number of months from now to the day, used as the calendar's row. For example, from
        // November (MONTH 10) to January of the next year (MONTH 0) gives 1 * 12 + 0 - 10 = 2.
        int monthRow = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        GridView grid = row(months, monthRow).findViewById(R.id.gridview_calendar_main);
        List<java.util.Date> days = ((CalendarDayAdapter) grid.getAdapter()).getDays();
        // Days are compared as year-month-day strings, so the time of day held in the Calendar or
        // the Date is ignored.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < days.size(); i++) {
            if (format.format(days.get(i)).equals(format.format(day.getTime()))) {
                // The first matching cell is clicked and the loop stops; if no cell matches,
                // nothing is picked.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                break;
            }
        }
        app.backWhenFinished();
    }

    /** Turns the option wheel of the popup that is showing to a row and confirms it. */
    private void pickOption(int option) {
        // The popup that the last click opened, as the Robolectric application shadow records it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.options1)).setCurrentItem(option);
        app.click(popup.getContentView().findViewById(R.id.btnSubmit));
        // The submit button closes the popup, so the next click reaches the form.
        assertFalse(popup.isShowing());
    }
}
