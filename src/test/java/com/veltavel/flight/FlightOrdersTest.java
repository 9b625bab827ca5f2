package com.veltavel.flight;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.flight.activities.FlightOrderActivity;
import com.veltavel.flight.activities.OrderDetailActivity;
import com.veltavel.flight.activities.PayConfirmActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.OrdersActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
