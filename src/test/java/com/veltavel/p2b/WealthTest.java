/*
 * Tests the wealth product screens that Mine's 理财 opens after login. It covers the list, a
 * pull-down refresh that picks up a product added to the server's records mid-test, the detail
 * rows, the contract page, and the agreement tick with a purchase that the server records. Rows
 * are read by asking adapters for their views and flattening the visible texts with " | " between
 * them. The server is started once for the class, so anything one test adds to its records is
 * still there for the other. order() locks the orders list while it reads it.
 */
package com.veltavel.p2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.p2b.activities.HeTongActivity;
import com.veltavel.p2b.activities.P2bManagerManeyListActivity;
import com.veltavel.p2b.activities.P2bManagerManeyListDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInServer;

/** Wealth products: list, refresh, detail, contract and buying, from the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class WealthTest {
    /**
     * Shared by both tests; records added by one test remain for the other.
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

    @Test
    public void listsProductsShowsOneAndBuysItWithTheContractAgreed() {
        ListView list = openProducts();
        // Position 0 is the list header, so products start at position 1.
        assertEquals("机票债权转让第101期 | 6.5% | 30天 | 50000元", rowText(list, 1));
        assertEquals("火车票债权转让第104期 | 8.0% | 180天 | 80000元", rowText(list, 4));

        // A product put on sale meanwhile appears when the list is pulled down.
        JsonObject added = server.records("wealthproducts").get(0).deepCopy();
        // deepCopy gives a separate object, so changing its id and title leaves the first product
        // untouched.
        added.addProperty("id", "105");
        added.addProperty("title", "酒店债权转让第105期");
        // The list on screen does not change until it is refreshed.
        server.records("wealthproducts").add(added);
        pullDown(list);
        app.waitUntil("the refreshed list", () -> products(list) == 5);
        // The new product comes last, at position 5, and keeps the copied rate, term and amount.
        assertEquals("酒店债权转让第105期 | 6.5% | 30天 | 50000元", rowText(list, 5));

        tapRow(list, 2);
        app.follow(P2bManagerManeyListDetailActivity.class);
        ListView detail = app.top().findViewById(R.id.manager_maney_detail_list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < detail.getAdapter().getCount(); i++) {
            // Each detail row is flattened the same way as a product row.
            rows.add(text(detail.getAdapter().getView(i, null, detail)));
        }
        assertEquals("[机票债券权转让 | 酒店债权转让第102期, 融资方 | 南方航空上海营业部, 投标金额 | 120000元, "
                + "起售时间 | 2026年11月25日 09:00:00]", rows.subList(0, 4).toString());
        // Only the label is compared, since the remaining time changes as the clock runs.
        assertEquals("剩余投标时间", rows.get(4).split(" \\| ")[0]);
        assertEquals("[投标期限 | 90天, 年化收益 | 7.2%]", rows.subList(5, 7).toString());

        // 合同 shows the contract page.
        app.click(R.id.hetong_tv);
        app.follow(HeTongActivity.class);
        WebView page = app.top().findViewById(R.id.hetong_web);
        assertEquals("http://newapp1.tripservice.example//ht.html", shadowOf(page).getLastLoadedUrl());
        app.back();

        // Unticking the agreement stops the purchase; ticking it again buys.
        app.click(R.id.manager_maney_hetong_img);
        // The first click unticks the agreement, which starts out ticked.
        assertEquals(R.drawable.xieyi_check, drawableOf(R.id.manager_money_hetong_img));
        app.click(R.id.manager_money_pay_btn);
        assertEquals("请同意签署合同", AppDriver.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The refusal comes before any request, so the server holds no order for the user.
        assertNull(order("zhangwei"));
        app.click(R.id.manager_maney_hetong_img);
        assertEquals(R.drawable.xieyi_checked, drawableOf(R.id.manager_money_hetong_img));
        app.click(R.id.manager_money_pay_btn);
        // The purchase answer arrives from the server, so the dialog text is waited for.
        app.waitUntil("the answer", () -> "投标成功".equals(AppDriver.dialogMessage()));
        assertEquals("102", order("zhangwei").get("subject_id").getAsString());
        assertEquals("120000", order("zhangwei").get("orderamount").getAsString());
        // Confirming the answer closes the product.
        Activity product = app.top();
        // The product screen was kept from before the press, since app.top() may change once that
        // screen finishes.
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(product.isFinishing());
    }

    @Test
    public void filterWithNoProductsSaysSo() {
        ListView list = openProducts();
        app.click(R.id.sortByTouBiao);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.id_sort_item_list);
        // Picks the third filter choice, which the server answers with no products.
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
        app.click(popup.getContentView().findViewById(R.id.pop_manager_money_config));
        app.waitUntil("the answer", () -> "没有数据".equals(AppDriver.toast()));
        // The empty answer leaves the list as it was, still holding every product.
        assertEquals(server.records("wealthproducts").size(), products(list));
    }

    /** Logs zhangwei in and opens Mine's 理财; returns the product list once it has arrived. */
    private ListView openProducts() {
        IndexActivity index = app.home();
        app.logIn(index, "zhangwei", "travel2026");
        app.click(R.id.mine_wealth_layout);
        app.follow(P2bManagerManeyListActivity.class);
        ListView list = app.top().findViewById(R.id.manager_money_list);
        // Waits until the list shows as many products as the server holds.
        app.waitUntil("the products", () -> products(list) == server.records("wealthproducts").size());
        return list;
    }

    private static int products(ListView list) {
        // Counts products only; the outer adapter also counts the header.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private int drawableOf(int id) {
        // getCreatedFromResId gives the drawable resource that the image was loaded from.
        return shadowOf(((android.widget.ImageView) app.top().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The texts of a list row as its adapter binds it, in layout order. */
    private static String rowText(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list));
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // Drops the trailing " | ", which is three characters, and Math.max keeps an empty result
        // empty. For texts A and B the builder holds "A | B | " and the result is "A | B".
        return out.substring(0, Math.max(0, out.length() - 3));
    }

    private static void collect(View view, StringBuilder out) {
        // Gone views and everything inside them are skipped, while invisible views are still read.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        // Empty texts are skipped, so no empty field sits between two separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        // Children are visited depth first in index order, which yields the texts in layout order.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps a row of the list (the list's header is row 0) as the list shows it. */
    private void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        app.idle();
    }

    /** Drags the list down from its top with a finger, as far as the refresh needs, and lets go. */
    private void pullDown(ListView list) {
        long time = SystemClock.uptimeMillis();
        // Thirteen events in all: a press at step 0, moves at steps 1 to 11 and a release at step
        // 12.
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each step comes 50 ms later and 60 pixels lower. min(i, 11) makes the release land
            // where the last move did, at y = 100 + 60 * 11 = 760.
            MotionEvent event = MotionEvent.obtain(time, time + 50 * i, action, 50, 100 + 60 * Math.min(i, 11), 0);
            list.dispatchTouchEvent(event);
            // MotionEvent.obtain takes events from a pool, so each one is recycled after dispatch.
            event.recycle();
        }
        app.idle();
    }

    /** The wealth order that the server keeps for a user, or null. */
    private static JsonObject order(String user) {
        // Locks the list the server keeps, so nothing else holding the same lock changes it during
        // the read.
        synchronized (server.records("wealthorders")) {
            for (JsonObject order : server.records("wealthorders")) {
                if (user.equals(order.get("user").getAsString())) {
                    // Returns the user's first order in the list.
                    return order;
                }
            }
        }
        return null;
    }
}
