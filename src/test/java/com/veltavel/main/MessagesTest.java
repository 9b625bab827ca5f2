/*
 * Drives the app under Robolectric against a StandInServer started once for the class, checking
 * the messages list, its edit screen and pushed notifications. Each test logs in through
 * AppDriver, opens screens, follows the activities they start, and compares what the views show
 * with the server's own records. serverIds and unreadOnServer read the server's "messages" records
 * directly, so the server's state can be checked after deleting and marking read. Records a test
 * adds to the server stay there for the rest of the class run.
 */
package com.veltavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.boardingcard.BoardingCardDetailActivity;
import com.veltavel.commen.enums.WhichActivity;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.activities.OrderDetailActivity;
import com.veltavel.hotel.activitys.WineOrderDetailActivity;
import com.veltavel.hotel.entities.HotelOrderDetaileResult;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.MessageUpdateActivity;
import com.veltavel.main.activities.MessagesActivity;
import com.veltavel.main.activities.MineActivity;
import com.veltavel.main.login.LoginActivity;
import com.veltavel.privatecar.activitys.PrivaterCarOrderDetailActivity;
import com.veltavel.privatecar.entities.PCarOrderDetaileResult;
import com.veltavel.train.activities.TrainOrdersDetailActivity;
import com.veltavel.train.entities.TrainOrderDetaileResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

/** Messages and pushed messages, from the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private static StandInServer server;
    /**
     * JUnit makes a new instance for each test method, so each test gets its own AppDriver.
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

    /** The titles of the messages that the list shows, top down. */
    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Reads the static MessagesActivity.messageAdapter, so it reflects whichever messages
        // screen last filled it; passing null for convertView and parent inflates a fresh row on
        // each call.
        for (int i = 0; i < MessagesActivity.messageAdapter.getCount(); i++) {
            View row = MessagesActivity.messageAdapter.getView(i, null, null);
            // The title is read from the row's message_list_item_ordernum text view.
            titles.add(((TextView) row.findViewById(R.id.message_list_item_ordernum)).getText().toString());
        }
        return titles;
    }

    /** A tap on a message row as the user makes it: down and up on its row, without a swipe. */
    private void tap(int position) {
        View row = MessagesActivity.messageAdapter.getView(position, null, null);
        // The touch goes to the row's hSView, which receives the row's gestures.
        View scroll = row.findViewById(R.id.hSView);
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // The up comes 50 ms after the down and only 2 pixels to the right, so the gesture stays a
        // tap rather than a horizontal swipe.
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 22, 20, 0));
        // Lets the click's started activity and any requests run before the caller follows the
        // next screen.
        app.idle();
    }

    /** How many of the user's messages the server keeps unread. */
    private String unreadOnServer(String user) {
        // Counts the ids that serverIds marked with "*"; for ids 102, 104, 106*, 107 it returns
        // "1". It is a string so it can be compared with the badge text.
        return String.valueOf(serverIds(user).stream().filter(id -> id.endsWith("*")).count());
    }

        /**
         * Lists the user's message ids in the server's record order, adding "*" to each whose
         * IsShow is "1", which the tests treat as unread.
         */
        private List<String> serverIds(String user) {
        List<String> ids = new ArrayList<>();
        for (JsonObject message : server.records("messages")) {
            if (user.equals(message.get("user").getAsString())) {
                ids.add(message.get("id").getAsString() + ("1".equals(message.get("IsShow").getAsString()) ? "*" : ""));
            }
        }
        return ids;
    }

    @Test
    public void messagesListOpenMarkReadAndDelete() {
        IndexActivity index = app.home();
        MineActivity mine = app.logIn(index, "zhangwei", "travel2026");
        app.openTab(index, IndexActivity.TAB_HOME);
        app.click(index.findViewById(R.id.index_title_message));
        MessagesActivity messages = app.follow(MessagesActivity.class);
        // The list loads asynchronously, so the test waits until all seven rows have arrived
        // before reading titles.
        app.waitUntil("the messages", () -> MessagesActivity.messageAdapter.getCount() == 7);
        assertEquals(List.of("登机牌办理成功", "航班动态提醒", "机票出票通知", "酒店预订成功", "火车票出票通知", "用车订单已派车", "航班延误通知"),
                titles());
        TextView badge = mine.findViewById(R.id.mine_message_nav_number);
        // The badge lives on the Mine tab; it updates after the list loads, so it is polled rather
        // than read once.
        app.waitUntil("the unread count", () -> "4".equals(badge.getText().toString()));
        ImageView bell = index.findViewById(R.id.index_title_message);
        // While unread messages remain, the home title bell shows the message_new drawable.
        assertEquals(R.drawable.message_new, shadowOf(bell.getDrawable()).getCreatedFromResId());

        // The boarding-card message opens its page, and is read.
        tap(0);
        BoardingCardDetailActivity card = app.follow(BoardingCardDetailActivity.class);
        WebView page = card.findViewById(R.id.broadingcardweb);
        assertEquals(UrlConstants.orderRedirectUrl + "F2612120004", shadowOf(page).getLastLoadedUrl());
        app.back();
        app.waitUntil("the unread count", () -> "3".equals(badge.getText().toString()));
        // The flight, hotel, train and car order messages open their order's detail.
        tap(2);
        Intent flight = app.follow(OrderDetailActivity.class).getIntent();
        assertEquals("F2612120004", flight.getStringExtra(UrlConstants.orderInfoNoKey));
        // The flight detail receives the messages screen as its source.
        assertEquals(WhichActivity.MESSAGEACTIVITY, flight.getSerializableExtra("whichActivity"));
        app.back();
        tap(3);
        Intent hotel = app.follow(WineOrderDetailActivity.class).getIntent();
        assertEquals("H00000001", ((HotelOrderDetaileResult) hotel.getSerializableExtra("WineOrderDetail"))
                .getOrderinfo().getHo().get(0).getOrder().getOrderNo());
        assertTrue(hotel.getBooleanExtra("ifMessage", false));
        app.back();
        tap(4);
        TrainOrderDetaileResult train = (TrainOrderDetaileResult) app.follow(TrainOrdersDetailActivity.class)
                .getIntent().getSerializableExtra("DetailInfo");
        assertEquals("TO1001", train.getOrder().getOrderNo());
        app.back();
        tap(5);
        PCarOrderDetaileResult car = (PCarOrderDetaileResult) app.follow(PrivaterCarOrderDetailActivity.class)
                .getIntent().getSerializableExtra("orderDetail");
        assertEquals("ZC20260506001", car.getOrderinfo().getOrderInfo().getOrderNo());
        app.back();
        app.waitUntil("the unread count", () -> "1".equals(badge.getText().toString()));

        // 编辑: the first, third and fifth are deleted.
        app.click(MessagesActivity.editButton);
        MessageUpdateActivity edit = app.follow(MessageUpdateActivity.class);
        ListView list = edit.findViewById(R.id.message_update_list);
        // Each click passes a freshly inflated row; selecting rows 0, 2 and 4 makes the delete
        // button count 3.
        for (int row : new int[] {0, 2, 4}) {
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        assertEquals("删除(3)", app.text(R.id.message_update_delete));
        app.click(R.id.message_update_delete);
        // Returns to the messages screen only once the edit screen has finished.
        app.backWhenFinished();
        // Deletion reaches the server asynchronously, so the test waits for four records before
        // checking which remain.
        app.waitUntil("the deletion", () -> serverIds("zhangwei").size() == 4);
        // The remaining ids show that list rows 0, 2 and 4 were the ones removed, and that 106 is
        // still unread, matching the badge of 1.
        assertEquals(List.of("102", "104", "106*", "107"), serverIds("zhangwei"));
        assertEquals(List.of("航班动态提醒", "酒店预订成功", "用车订单已派车", "航班延误通知"), titles());
        app.waitUntil("the unread count", () -> "1".equals(badge.getText().toString()));
        assertTrue(messages.findViewById(R.id.message_list).isShown());

        // 标为已读: the last unread ones are read, and no count shows.
        app.click(MessagesActivity.editButton);
        list = app.follow(MessageUpdateActivity.class).findViewById(R.id.message_update_list);
        for (int row : new int[] {0, 1}) {
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        app.click(R.id.message_update_update);
        app.backWhenFinished();
        app.waitUntil("the bell and no count", () -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.message
                && "".equals(badge.getText().toString()));
        // No id carries "*" any more, so the server holds every message as read.
        assertEquals(List.of("102", "104", "106", "107"), serverIds("zhangwei"));
    }

    @Test
    public void messagesSayWhenThereAreNoneAndRefuseAnExpiredLogin() {
        IndexActivity index = app.home();
        app.logIn(index, "wangfang", "travel2026");
        app.click(R.id.mine_message_layout);
        app.follow(MessagesActivity.class);
        // A user with no messages gets a toast instead of rows, and the edit button is hidden.
        app.waitUntil("the answer", () -> "已经没有更多数据".equals(AppDriver.toast()));
        assertEquals(View.GONE, MessagesActivity.editButton.getVisibility());
        assertEquals(0, MessagesActivity.messageAdapter.getCount());
        app.back();

        // The server no longer knows the stored token: the list says so.
        SharedPrefsHelper.saveString(index, UrlConstants.loginTokenKey, "5f0c0ffee");
        app.click(R.id.mine_message_layout);
        app.follow(MessagesActivity.class);
        app.waitUntil("the refusal", () -> AppDriver.dialogMessage() != null);
        assertEquals("登陆失效,请重新登录!", AppDriver.dialogMessage());
    }

    /** A push as the push service delivers it to the app's receiver. */
    private void push(String action, String extras) {
        // Broadcasts to the application, so the app's registered receiver handles it; the payload
        // is a JSON string under the extra key, and idle runs the receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("cn.jpush.android.EXTRA", extras));
        app.idle();
    }

    @Test
    public void pushedMessagesRefreshTheCountAndOpenTheirScreen() {
        IndexActivity index = app.home();
        // A flight-ticket push payload, reused for every flight notification below.
        String extras = "{\"orderno\":\"F2612120004\",\"msg\":\"您的订单F2612120004已出票\",\"type\":\"JP\"}";
        // No user stored: opening the message asks for the login.
        app.clearStarted();
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", extras);
        // With no user stored, opening the notification starts the login screen.
        assertEquals(LoginActivity.class.getName(), app.nextStarted().intent.getComponent().getClassName());

        MineActivity mine = app.logIn(index, "liqiang", "approve2026");
        TextView badge = mine.findViewById(R.id.mine_message_nav_number);
        // The counts that the login asks for arrive first: a late answer would overwrite the newer one.
        String before = unreadOnServer("liqiang");
        app.waitUntil("the unread count at login", () -> before.equals(badge.getText().toString()));
        // The service keeps the new message and pushes it: the counts are asked again.
        JsonObject message = server.records("messages").get(0).deepCopy();
        message.addProperty("id", "202");
        message.addProperty("user", "liqiang");
        message.addProperty("IsShow", "1");
        server.records("messages").add(message);
        // Computed after the record is added, so the expected count includes the new message.
        String unread = unreadOnServer("liqiang");
        // A received push makes the app ask the server for the counts again.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", extras);
        app.waitUntil("the unread count", () -> unread.equals(badge.getText().toString()));

        // Opening it brings the home tabs to the front, told that it came from a message.
        app.clearStarted();
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", extras);
        // A one-element array lets the polling lambda store the intent it found.
        Intent[] opened = new Intent[1];
        app.waitUntil("the home tabs", () -> (opened[0] = next()) != null);
        assertEquals(IndexActivity.class.getName(), opened[0].getComponent().getClassName());
        // The home tabs get the "receiver" extra with the value "4".
        assertEquals("4", opened[0].getStringExtra("receiver"));

        // A car message opens the car order's detail.
        JsonObject order = server.records("carorders").get(0).deepCopy();
        order.addProperty("OrderNo", "ZC20261213009");
        order.addProperty("user", "liqiang");
        server.records("carorders").add(order);
        // Car pushes use orderst and orderid keys and a nested msg object, unlike the flight
        // payload.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"orderst\":\"ZuChe\",\"orderid\":\"ZC20261213009\",\"msg\":{\"order_status\":\"已派车\"}}");
        app.waitUntil("the car order", () -> (opened[0] = next()) != null);
        PCarOrderDetaileResult car = (PCarOrderDetaileResult) opened[0].getSerializableExtra("orderDetail");
        assertEquals(PrivaterCarOrderDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("ZC20261213009", car.getOrderinfo().getOrderInfo().getOrderNo());

        // With a login the server no longer knows, the login screen opens.
        SharedPrefsHelper.saveString(index, UrlConstants.loginTokenKey, "5f0c0ffee");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", extras);
        app.waitUntil("the login", () -> (opened[0] = next()) != null);
        assertEquals(LoginActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    /**
     * Consumes the next started activity and returns its intent, or null when nothing has started
     * yet.
     */
    private Intent next() {
        ShadowActivity.IntentForResult next = app.nextStarted();
        return next == null ? null : next.intent;
    }
}
