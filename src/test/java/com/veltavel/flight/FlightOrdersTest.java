package com.veltavel.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.flight.activities.FlightOrderActivity;
import com.veltavel.flight.activities.OrderDetailActivity;
import com.veltavel.flight.activities.PayConfirmActivity;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.activities.ExamListActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.OrdersActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** Flight orders (J17), refunds and changes (J18) and approvals (J7), from the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrdersTest {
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

    /** Logs in and opens Mine → 订单 → 机票订单, waiting for the list to arrive. */
    private ListView openFlightOrders(String user, String password) {
        IndexActivity index = app.home();
        app.logIn(index, user, password);
        app.click(R.id.mine_order_layout);
        app.follow(OrdersActivity.class);
        app.click(R.id.mine_order);
        return waitForRows(app.follow(FlightOrderActivity.class).findViewById(R.id.id_lv_order_all));
    }

    private ListView waitForRows(ListView list) {
        app.waitUntil("the list", () -> rows(list) > 0);
        return list;
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text of one view of a row (0 is the first item under the list's header). */
    private static String rowText(ListView list, int row, int id) {
        View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row as a user does. */
    private void tapRow(ListView list, int row) {
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        app.idle();
    }

    /** The view with this id in the popup window that is showing. */
    private static View popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The approver answers the order in front (agree, or deny with a reason); its screen closes. */
    private void answerApproval(boolean agree) {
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
        assertEquals("操作成功!", AppDriver.toast());
    }

    private boolean shown(int id) {
        return app.top().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void userListsTheirFlightOrdersOpensOneAndGoesOnToPay() {
        ListView list = openFlightOrders("zhangwei", "travel2026");
        assertEquals(4, rows(list));
        String[] states = {"已订座", "已订座", "已出票", "已使用"};
        String[] payments = {"去支付", "待审批", "已支付", "已支付"};
        for (int row = 0; row < 4; row++) {
            assertEquals(states[row], rowText(list, row, R.id.id_tv_item_order_query_status));
            assertEquals(payments[row], rowText(list, row, R.id.payStatus_orderList));
        }
        assertEquals("张伟 | 陈静", rowText(list, 2, R.id.id_tv_item_order_query_usernames));
        assertEquals("PEK", rowText(list, 0, R.id.id_tv_item_order_query_goport));
        assertEquals("SHA", rowText(list, 0, R.id.id_tv_item_order_query_backport));

        tapRow(list, 0);
        app.follow(OrderDetailActivity.class);
        assertEquals("F2612130001", app.text(R.id.dingdanbianhao));
        assertEquals("已订座 未支付", app.text(R.id.dingdanzhuangtai));
        assertEquals("¥1200", app.text(R.id.dingdanjine));
        assertEquals("北京", app.text(R.id.startSta_detailOrder));
        assertEquals("上海", app.text(R.id.endSta_detailOrder));
        assertEquals("去支付", app.text(R.id.payBtn_detailOrder));
        assertEquals(false, shown(R.id.tuipiaoBtn));
        app.click(R.id.payBtn_detailOrder);
        app.follow(PayConfirmActivity.class);
        assertEquals("F2612130001", app.text(R.id.orderNum_payconfirm));
    }

    @Test
    public void approverAgreesAndDeniesWaitingOrders() {
        IndexActivity index = app.home();
        app.logIn(index, "liqiang", "approve2026");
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
        assertEquals(false, shown(R.id.payBtn_detailOrder));
        answerApproval(true);
        app.waitUntil("the waiting list", () -> ExamListActivity.examCount == 1);
        assertEquals("陈静", rowText(waiting, 0, R.id.id_tv_item_order_query_usernames));
        app.back();
        assertEquals("1", app.text(R.id.order_num));

        // Deny 陈静's with a reason; the done list shows both answers.
        app.click(R.id.toExamList);
        tapRow(waitForRows(app.follow(ExamListActivity.class).findViewById(R.id.examList)), 0);
        app.follow(OrderDetailActivity.class);
        answerApproval(false);
        app.waitUntil("an empty waiting list", () -> ExamListActivity.examCount == 0);
        app.click(R.id.alreadyExamBtn);
        ListView done = app.top().findViewById(R.id.examList);
        app.waitUntil("the done list", () -> rows(done) == 3);
        String[] answers = {"已拒绝", "已同意", "已同意"};
        for (int row = 0; row < 3; row++) {
            assertEquals(answers[row], rowText(done, row, R.id.shenpiIMG));
        }
        tapRow(done, 1);
        app.follow(OrderDetailActivity.class);
        assertEquals("待出票 已支付", app.text(R.id.dingdanzhuangtai));
        assertEquals("李强 同意审批\n\n", app.text(R.id.operateContent));
    }
}
