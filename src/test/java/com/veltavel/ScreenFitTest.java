/*
 * Walks the app by touch from the welcome screen and checks every screen it reaches. check()
 * gathers the views that show and records a fault for each one that has no size, lies outside the
 * window after being scrolled into view, or does not get a touch sent through the window at its
 * centre. Faults go into a list instead of failing at once, so one run reports them all in the
 * final assertion. touch() and dispatch() send real down and up events through the root view, and
 * AppDriver follows each screen that a touch starts.
 */
package com.veltavel;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.OrdersActivity;
import com.veltavel.main.login.GuidViewPageActivity;
import com.veltavel.main.login.LoginActivity;
import com.veltavel.main.login.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * Walks the app by touch from its launcher on a 360 x 740 dp phone: the guide, the home tabs, the
 * sign-in, each home button and Mine item, and the order lists behind 订单. On each screen, every
 * control and text that shows must have a size, lie on the screen (or scroll onto it) and take a
 * touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenFitTest {
    private final AppDriver app = new AppDriver();
    /**
     * One line per fault; the lines are joined with newlines into the assertion message at the
     * end.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlWithinThreeTouchesOfTheStartShowsAndTakesATouch() throws Exception {
        AppDriver.grantPermissions();
        // The server is closed when the walk ends, even when a step throws.
        try (StandInServer server = StandInServer.start()) {
            Activity screen = app.start(WelcomeActivity.class);
            // Welcome and guide screens come one after another until the home tabs open. Each one
            // is checked and then followed to the screen it starts.
            while (!(screen instanceof IndexActivity)) {
                check(screen);
                if (screen instanceof GuidViewPageActivity) {
                    ViewPager pager = screen.findViewById(R.id.viewpager);
                    // The pager is moved to its last page without animation before the touch, and
                    // follow() then waits for the screen that the touch starts.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    app.idle();
                    touch(pager);
                }
                screen = app.follow();
            }
            IndexActivity index = (IndexActivity) screen;
            check(index);
            check(app.openTab(index, IndexActivity.TAB_SETTING));
            touch(app.top().findViewById(R.id.mine_setting_head));
            check(app.follow(LoginActivity.class));
            // Both login forms are on one screen: the person form is checked after its tab is
            // touched, then the enterprise form is shown and filled.
            touch(app.top().findViewById(R.id.person_login));
            check(app.top());
            touch(app.top().findViewById(R.id.vip_login));
            app.type(R.id.et_username_vip, "zhangwei");
            app.type(R.id.et_userpassword_vip, "travel2026");
            touch(app.top().findViewById(R.id.btn_login));
            check(app.backWhenFinished());

            // Each Mine item is opened and checked. On the orders screen, every clickable view
            // except the back button is also touched, checked and closed in turn before the orders
            // screen itself is closed.
            for (int button : new int[] {R.id.mine_order_layout, R.id.mine_message_layout, R.id.mine_wealth_layout, R.id.mine_advice}) {
                Activity opened = open(button);
                if (opened instanceof OrdersActivity) {
                    for (View list : clickable(opened.getWindow().getDecorView(), new ArrayList<View>())) {
                        if (list.getId() != R.id.title_back) {
                            touch(list);
                            check(app.follow());
                            app.back();
                        }
                    }
                }
                app.back();
            }
            app.openTab(index, IndexActivity.TAB_HOME);
            // each home button, and the search that its screen runs
            int[][] ways = {{R.id.ll_ht_ticket, R.id.id_btn_query}, {R.id.ll_ht_hotel, R.id.hotel_query_btn},
                {R.id.v_top}, {R.id.user_car_ll_5}, {R.id.ll_ht_meeting}};
            // Each row holds a home button and, when there is one, the button that runs the search
            // on the screen it opens.
            for (int[] way : ways) {
                // open() returns null for a zero-size button, which is already recorded as a
                // fault; nothing was opened, so there is nothing to go back from.
                if (open(way[0]) != null) {
                    if (way.length > 1 && open(way[1]) != null) {
                        app.back();
                    }
                    app.back();
                }
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Touches the view on the front screen, follows the screen that it opens and checks it. */
    private Activity open(int id) {
        View view = app.top().findViewById(id);
        // A view with zero width or height cannot be touched at all, so it is recorded and no
        // screen is followed.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            faults.add(app.top().getClass().getSimpleName() + " " + name(view) + " takes no touch: it is 0 px");
            return null;
        }
        touch(view);
        Activity opened = app.follow();
        // Half a second of looper time lets the new screen's delayed posts run before the screen
        // is checked.
        app.advance(500);
        check(opened);
        return opened;
    }

    /** Every control and text of the screen has a size, shows on the screen and takes a touch. */
    private void check(Activity screen) {
        app.idle();
        View root = screen.getWindow().getDecorView();
        for (View view : shown(root, new ArrayList<View>())) {
            String name = screen.getClass().getSimpleName() + " " + name(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
                continue;
            }
            // With immediate set to true, scrolling parents bring the view into sight at once, so
            // a view below the fold of a scroll view is judged where the user would see it.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            app.idle();
            Rect shown = new Rect();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // A view fails when none of it is visible or when any of its edges leaves the root.
            // For example, a view 200 px wide at x 900 in a 1080 px root ends at 1100 and is off
            // the screen.
            if (!view.getGlobalVisibleRect(shown) || at[0] < 0 || at[1] < 0
                    || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight()) {
                faults.add(name + " is off the screen at " + at[0] + "," + at[1]);
            } else if (view.hasOnClickListeners() || view instanceof EditText) {
                final boolean[] reached = new boolean[1];
                // The listener consumes the event, because the assignment's value is true. It
                // records that the touch arrived without letting the view's own click run.
                view.setOnTouchListener((v, event) -> reached[0] = true); // takes the touch, runs no action
                // The touch is sent through the root, so any view drawn over the centre takes it
                // first and the flag stays false.
                dispatch(root, shown.exactCenterX(), shown.exactCenterY());
                view.setOnTouchListener(null);
                if (!reached[0]) {
                    faults.add(name + " is covered: a touch at its centre does not reach it");
                }
            }
        }
    }

    /** Taps the view as a finger does: a touch at its centre, through the window. */
    private void touch(View view) {
        // fail() throws, so nothing below runs for a missing or hidden view.
        if (view == null || !view.isShown()) {
            fail("no visible view to touch: " + view);
        }
        AppDriver.waitBetweenTaps();
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        // Intents started earlier are dropped, so the next follow() gets the screen that this
        // touch starts.
        app.clearStarted();
        dispatch(view.getRootView(), shown.exactCenterX(), shown.exactCenterY());
        app.idle();
    }

    private static void dispatch(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event is stamped 50 ms after the down, which makes a short tap rather than a long
        // press.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** The controls and texts that show: lists and pagers check their rows by scrolling, not here. */
    private static List<View> shown(View view, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view.hasOnClickListeners() || view instanceof EditText
                || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(view);
        }
        // Rows of lists and pages of pagers are not descended into, because their children are
        // recycled and may lie off the screen.
        if (view instanceof ViewGroup && !(view instanceof AdapterView) && !(view instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Keeps only the shown views that have click listeners, in the same depth-first order as
     * shown().
     */
    private static List<View> clickable(View view, List<View> found) {
        for (View shown : shown(view, new ArrayList<View>())) {
            if (shown.hasOnClickListeners()) {
                found.add(shown);
            }
        }
        return found;
    }

    private static String name(View view) {
        // A view with no positive id is named by its class. Text views add their text in quotes,
        // so a fault line tells which label it is.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        return view instanceof TextView ? id + " \"" + ((TextView) view).getText() + "\"" : id;
    }
}
