/*
 * Drives the app end to end under Robolectric against a local server: a user lists flight orders
 * and opens one to pay, an approver agrees to one waiting order and denies another, a user asks
 * for a refund and a change of ticketed orders, and refused cases show their messages. Each test
 * logs in through AppDriver, which taps views, hands back the screen a tap started and waits for
 * replies that arrive later. The row helpers skip the list's header views, so row 0 is the first
 * order. Approvals, refunds and changes are sent to the server, which runs for the whole class.
 */
package com.veltavel.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.GridView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.flight.activities.ChangeFilghtActivity;
import com.veltavel.flight.activities.FlightOrderActivity;
import com.veltavel.flight.activities.OrderDetailActivity;
import com.veltavel.flight.activities.PayConfirmActivity;
import com.veltavel.flight.activities.QueryResultActivity;
import com.veltavel.flight.entities.OrderListEntity;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.ExamListActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.OrdersActivity;
import com.veltavel.main.login.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInServer;

/** Flight orders, their refunds and changes, and approvals, from the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrdersTest {
    /**
     * One server for every test of the class, started before the first test and closed after the
     * last.
     */
    private static StandInServer server;
    /**
     * A new driver for each test, since JUnit builds a new instance of the class for each test
     * method.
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

    /** Logs in and opens Mine → 订单 → 机票订单, waiting for the list to arrive. */
    private ListView openFlightOrders(String user, String password) {
        // The order screens are reached only by taps, as a user would, and each follow names the
        // screen that tap must start.
        IndexActivity index = app.home();
        app.logIn(index, user, password);
        app.click(R.id.mine_order_layout);
        app.follow(OrdersActivity.class);
        app.click(R.id.mine_order);
        return waitForRows(app.follow(FlightOrderActivity.class).findViewById(R.id.id_lv_order_all));
    }

    private ListView waitForRows(ListView list) {
        // The list fills only after the server replies, so no row is read until at least one order
        // row exists.
        app.waitUntil("the list", () -> rows(list) > 0);
        return list;
    }

    private static int rows(ListView list) {
        // A ListView with headers or footers hands back a wrapping adapter that counts them too,
        // so they are subtracted; one header, no footer and 6 entries would give 5 orders.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text of one view of a row (0 is the first item under the list's header). */
    private static String rowText(ListView list, int row, int id) {
        // The row view is built fresh from the adapter, not taken from the visible children, so
        // rows below the screen's edge can be read as well.
        View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row as a user does. */
    private void tapRow(ListView list, int row) {
        // performItemClick wants the adapter position, which counts headers, so row 3 under one
        // header is position 4.
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        app.idle();
    }

    /** Back from a detail to the list, then 机票订单 again (the list loads when it opens), and the order in a row. */
    private ListView reopenOrder(int row) {
        // The first back leaves the detail and the second leaves the list; the new status can only
        // be seen in a list that is opened again and reloaded.
        app.back();
        app.back();
        app.click(R.id.mine_order);
        ListView list = waitForRows(app.follow(FlightOrderActivity.class).findViewById(R.id.id_lv_order_all));
        tapRow(list, row);
        app.follow(OrderDetailActivity.class);
        return list;
    }

    /** In the calendar in front, taps the day of the grids that is that date. */
    private void pickDay(String date) {
        // The calendar must be the screen in front; each month row of its list holds its own grid
        // of days.
        ListView months = app.top().findViewById(R.id.lv_calendar_view);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Months and days are scanned in order and the first cell whose date formats to the wanted
        // text is tapped; with no match the test fails, naming the date.
        for (int month = 0; month < months.getAdapter().getCount(); month++) {
            GridView days = months.getAdapter().getView(month, null, months).findViewById(R.id.gridview_calendar_main);
            for (int i = 0; i < days.getAdapter().getCount(); i++) {
                if (date.equals(day.format((Date) days.getAdapter().getItem(i)))) {
                    days.performItemClick(days.getAdapter().getView(i, null, days), i, i);
                    return;
                }
            }
        }
        throw new AssertionError("no day " + date + " in the calendar");
    }

    /** The view with this id in the popup window that is showing. */
    private static View popupView(int id) {
        // Robolectric keeps the latest popup window the application showed; the refund and denial
        // forms are popups, not screens, so their fields are found here.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The approver answers the order in front (agree, or deny with a reason); its screen closes. */
    private void answerApproval(boolean agree) {
        // Both paths end on a confirm dialog whose message is checked before its positive button
        // sends the answer.
        if (agree) {
            app.click(R.id.exam_agree);
            assertEquals("是否同意审批?", AppDriver.dialogMessage());
        } else {
            app.click(R.id.exam_denial);
            ((TextView) popupView(R.id.reasonForDenialET)).setText("行程可合并");
            app.click(popupView(R.id.denialDetail_Pop));
            assertEquals("是否拒绝审批?", AppDriver.dialogMessage());
        }
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.backWhenFinished();
        // The success toast is read only after the detail has closed.
        assertEquals("操作成功!", AppDriver.toast());
    }

    private boolean shown(int id) {
        // Only the view's own visibility flag is read; a view whose parent is hidden still counts
        // as shown here, unlike isShown, which also checks the ancestors.
        return app.top().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void userListsTheirFlightOrdersOpensOneAndGoesOnToPay() {
        ListView list = openFlightOrders("zhangwei", "travel2026");
        // newest first: the unpaid order, one waiting for approval, two ticketed, one used
        assertEquals(5, rows(list));
        // Row 0 is booked but unpaid, so its pay label offers payment; the last row is used and
        // already paid.
        assertEquals("已订座", rowText(list, 0, R.id.id_tv_item_order_query_status));
        assertEquals("去支付", rowText(list, 0, R.id.payStatus_orderList));
        assertEquals("已使用", rowText(list, 4, R.id.id_tv_item_order_query_status));
        assertEquals("已支付", rowText(list, 4, R.id.payStatus_orderList));
        assertEquals("张伟 | 陈静", rowText(list, 3, R.id.id_tv_item_order_query_usernames));
        assertEquals("PEK", rowText(list, 0, R.id.id_tv_item_order_query_goport));
        assertEquals("SHA", rowText(list, 0, R.id.id_tv_item_order_query_backport));

        // The detail of the unpaid order shows its number, amount, cities and pay button, and
        // keeps refund hidden.
        tapRow(list, 0);
        app.follow(OrderDetailActivity.class);
        assertEquals("F2612130001", app.text(R.id.dingdanbianhao));
        assertEquals("已订座 未支付", app.text(R.id.dingdanzhuangtai));
        assertEquals("¥1200", app.text(R.id.dingdanjine));
        assertEquals("北京", app.text(R.id.startSta_detailOrder));
        assertEquals("上海", app.text(R.id.endSta_detailOrder));
        assertEquals("去支付", app.text(R.id.payBtn_detailOrder));
        assertEquals(false, shown(R.id.tuipiaoBtn));
        // Paying leads to the payment confirmation, which carries the same order number.
        app.click(R.id.payBtn_detailOrder);
        app.follow(PayConfirmActivity.class);
        assertEquals("F2612130001", app.text(R.id.orderNum_payconfirm));
    }

    @Test
    public void approverAgreesAndDeniesWaitingOrders() {
        IndexActivity index = app.home();
        app.logIn(index, "liqiang", "approve2026");
        // The waiting count is stored in shared preferences after login, so the badge on the
        // orders screen can be checked against it.
        app.waitUntil("the waiting count", () -> "2".equals(SharedPrefsHelper.getExamNum(index, UrlConstants.examKey)));
        app.click(R.id.mine_order_layout);
        app.follow(OrdersActivity.class);
        assertEquals("2", app.text(R.id.order_num));
        app.click(R.id.toExamList);
        ListView waiting = waitForRows(app.follow(ExamListActivity.class).findViewById(R.id.examList));
        assertEquals(2, rows(waiting));
        assertEquals("陈静", rowText(waiting, 0, R.id.id_tv_item_order_query_usernames));
        assertEquals("去审批", rowText(waiting, 1, R.id.shenpiIMG));

        // Agree to 张伟's order: it leaves the waiting list, and the count on 订单 drops.
        tapRow(waiting, 1);
        app.follow(OrderDetailActivity.class);
        assertEquals("F2612120004", app.text(R.id.dingdanbianhao));
        // An approver's view of an order offers no payment.
        assertEquals(false, shown(R.id.payBtn_detailOrder));
        answerApproval(true);
        // ExamListActivity keeps its waiting count in a static field; once it is 1, the list that
        // is still open holds only the other order, now in row 0.
        app.waitUntil("the waiting list", () -> ExamListActivity.examCount == 1);
        assertEquals("陈静", rowText(waiting, 0, R.id.id_tv_item_order_query_usernames));
        app.back();
        assertEquals("1", app.text(R.id.order_num));

        // Deny 陈静's with a reason; the done list shows both answers.
        app.click(R.id.toExamList);
        // The waiting list is opened again, so it reloads with the one order left at row 0.
        tapRow(waitForRows(app.follow(ExamListActivity.class).findViewById(R.id.examList)), 0);
        app.follow(OrderDetailActivity.class);
        answerApproval(false);
        app.waitUntil("an empty waiting list", () -> ExamListActivity.examCount == 0);
        // The same screen switches to the orders already handled: three rows, the new denial
        // first, then two agreements.
        app.click(R.id.alreadyExamBtn);
        ListView done = app.top().findViewById(R.id.examList);
        app.waitUntil("the done list", () -> rows(done) == 3);
        String[] answers = {"已拒绝", "已同意", "已同意"};
        for (int row = 0; row < 3; row++) {
            assertEquals(answers[row], rowText(done, row, R.id.shenpiIMG));
        }
        // Row 1 of the handled orders is the one agreed earlier in this test; its log ends with
        // two newlines.
        tapRow(done, 1);
        app.follow(OrderDetailActivity.class);
        assertEquals("待出票 已支付", app.text(R.id.dingdanzhuangtai));
        assertEquals("李强 同意审批\n\n", app.text(R.id.operateContent));
        // A handled order offers neither answer again.
        assertFalse(app.top().findViewById(R.id.exam_agree).isShown());
        assertFalse(app.top().findViewById(R.id.exam_denial).isShown());
    }

    @Test
    public void userAsksForARefundAndAChangeOfTicketedOrders() {
        ListView list = openFlightOrders("zhangwei", "travel2026");
        // Row 3 is the ticketed order with two passengers.
        tapRow(list, 3);
        app.follow(OrderDetailActivity.class);
        assertEquals("已出票 已支付", app.text(R.id.dingdanzhuangtai));

        // 退票 for 陈静 only: a remark and a ticket are needed, then the request goes with her ticket.
        app.click(R.id.tuipiaoBtn);
        // The refund popup holds one child view for each passenger.
        ViewGroup passengers = (ViewGroup) popupView(R.id.passenger_pop_gaiqi);
        assertEquals(2, passengers.getChildCount());
        // The checks run in order, the remark first (a toast) and then a ticket (a dialog), so
        // each one is reached by leaving only it unmet.
        app.click(popupView(R.id.confirmGaiqiBtn));
        assertEquals("请输入退票说明!", AppDriver.toast());
        ((TextView) popupView(R.id.remarkET_pop)).setText("行程取消");
        app.click(popupView(R.id.confirmGaiqiBtn));
        assertEquals("请选择机票信息！", AppDriver.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Child 1 is the second passenger, the only ticket sent with the request.
        app.click(passengers.getChildAt(1));
        app.click(popupView(R.id.confirmGaiqiBtn));
        app.waitUntil("the answer", () -> "申请提交完成".equals(AppDriver.dialogMessage()));
        // The new status is read from a list and detail that are loaded again.
        reopenOrder(3);
        // The status adds the requested time slot and the remark in brackets, and refund is
        // offered no more.
        assertEquals("退票已申请 已支付(2027-01-08||08:00|行程取消)", app.text(R.id.dingdanzhuangtai));
        assertEquals(false, shown(R.id.tuipiaoBtn));

        // 改签 of the other ticketed order to a new date from the calendar.
        reopenOrder(2);
        app.click(R.id.gaiqiBtn);
        ChangeFilghtActivity change = app.follow(ChangeFilghtActivity.class);
        // The change screen starts on the order's current outbound date.
        assertEquals("2027-01-10", app.text(R.id.goDateTV));
        ListView changeable = change.findViewById(R.id.changeFlightListView);
        // The first row of the changeable flights is chosen before a new date is picked.
        changeable.performItemClick(changeable.getAdapter().getView(0, null, changeable), 0, 0);
        app.click(R.id.goDateBTN);
        app.follow(CalendarActivity.class);
        // The 15th of next month is always in the future, and Calendar.add rolls over the year, so
        // a December run picks the 15th of January.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 15);
        String newDate = new SimpleDateFormat("yyyy-MM-dd").format(next.getTime());
        pickDay(newDate);
        app.backWhenFinished();
        // the flight search for the new date opens; the user keeps the flight
        app.follow(QueryResultActivity.class);
        app.back();
        // Back on the change screen, the picked date shows and submit can be tapped.
        assertEquals(newDate, app.text(R.id.goDateTV));
        assertEquals(true, change.findViewById(R.id.submitGaiqiBtn).isClickable());
        app.click(R.id.submitGaiqiBtn);
        app.waitUntil("the answer", () -> "申请提交完成".equals(AppDriver.dialogMessage()));
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.backWhenFinished();
        reopenOrder(2);
        // The status names the passenger, the new date and the new flight.
        assertEquals("改签已申请 已支付(张伟  去程改签日期:" + newDate + " 去程改签航班:东航 MU5101)",
                app.text(R.id.dingdanzhuangtai));
    }

    @Test
    public void ordersRefuseAStateThatAllowsNeitherAnUnknownOrderAndAnExpiredLogin() {
        ListView list = openFlightOrders("zhangwei", "travel2026");
        // A used ticket allows neither refund nor change, nor payment.
        tapRow(list, 4);
        app.follow(OrderDetailActivity.class);
        // The used order is the last row; every action button is hidden for it.
        assertEquals("已使用 已支付", app.text(R.id.dingdanzhuangtai));
        assertEquals(false, shown(R.id.tuipiaoBtn));
        assertEquals(false, shown(R.id.gaiqiBtn));
        assertEquals(false, shown(R.id.payBtn_detailOrder));
        app.back();

        // A row whose order number the server doesn't know opens nothing.
        ((OrderListEntity) list.getAdapter().getItem(list.getHeaderViewsCount())).setOrderno("F2612990099");
        // Earlier started screens are forgotten, so the null from nextStarted shows that the tap
        // opened nothing.
        app.clearStarted();
        // Row 0's entity now holds an order number that only exists in memory, so the tap asks the
        // server about an order it does not have.
        tapRow(list, 0);
        app.waitUntil("the refusal", () -> AppDriver.dialogMessage() != null);
        assertEquals("暂无数据", AppDriver.dialogMessage());
        assertNull(app.nextStarted());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // A login that the server no longer knows: the list sends the user to log in again.
        SharedPrefsHelper.saveString(list.getContext(), UrlConstants.loginTokenKey, "5e0c2b1d9a7f4e3c8b6a2d1f0e9c8b7a");
        // The overwritten token is sent on the next load, so the list is left and opened again.
        app.back();
        app.click(R.id.mine_order);
        app.follow(FlightOrderActivity.class);
        app.waitUntil("the refusal", () -> AppDriver.dialogMessage() != null);
        assertEquals("登陆失效,请重新登录!", AppDriver.dialogMessage());
        // Confirming the expiry dialog leads to the login screen.
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.follow(LoginActivity.class);
    }
}
