/*
 * Goes from WelcomeActivity through each screen that launch starts until the tab host opens,
 * skipping the guide pager by jumping to its last page and tapping its pages. It then opens the
 * home and mine tabs and taps every visible clickable view on each, one at a time. After each tap
 * it reports a screen that opened, an intent handed to the system, or the toast or dialog shown in
 * its place. Any screen a tap opens is started through the driver and left on its stack above the
 * tab.
 */
package com.veltavel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.veltavel.main.activities.AdvertisementActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.login.GuidViewPageActivity;
import com.veltavel.main.login.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import standin.server.StandInServer;

/**
 * The start command (README): runs the app from its launcher under Robolectric with the stand-in
 * server up, prints each screen it passes through with its visible text, then presses each button
 * of the home and mine tabs and prints the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    private final AppDriver app = new AppDriver();

    @Test
    public void run() throws Exception {
        // This list adds READ_CONTACTS to the six permissions that AppDriver.grantPermissions
        // grants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS");
        // The try-with-resources closes the server after both tabs are done, or when any step
        // throws.
        try (StandInServer server = StandInServer.start()) {
            Activity screen = app.start(WelcomeActivity.class);
            show(screen);
            // Each pass follows the next started screen; if launch never reaches IndexActivity,
            // follow fails with an AssertionError after AppDriver's 20000 ms wait.
            while (!(screen instanceof IndexActivity)) {
                if (screen instanceof GuidViewPageActivity) {
                    ViewPager pager = screen.findViewById(R.id.viewpager);
                    // For a pager with 4 pages, this selects index 3; every page that has a click
                    // listener is then tapped, not only the current one.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    for (View page : children(pager)) {
                        if (page.hasOnClickListeners()) {
                            page.performClick();
                        }
                    }
                }
                screen = app.follow();
                show(screen);
            }
            for (String tab : new String[] {IndexActivity.TAB_HOME, IndexActivity.TAB_SETTING}) {
                // The cast holds because the loop above ends only when screen is an IndexActivity.
                Activity tabScreen = app.openTab((IndexActivity) screen, tab);
                show(tabScreen);
                pressEachButton(tabScreen);
            }
        }
    }

    private void pressEachButton(Activity screen) throws InterruptedException {
        // Views come in depth-first order, each parent before its children, so buttons are pressed
        // in layout order.
        for (View view : clickable(screen.getWindow().getDecorView(), new ArrayList<View>())) {
            // A view with a positive id is named by its resource entry name; one without an id
            // falls back to View.toString.
            String name = view.getId() > 0 ? screen.getResources().getResourceEntryName(view.getId()) : view.toString();
            // Clearing started intents first means the one read after the tap can only come from
            // this tap.
            app.clearStarted(); // screens started earlier are not this button's
            ShadowToast.reset();
            // A fixed 350 ms sleep keeps each tap outside xUtils's 300 ms window; it does not
            // update AppDriver's lastClick.
            Thread.sleep(350); // xUtils ignores a second click within 300 ms
            view.performClick();
            // 100 ms of looper time lets the click's posted and short-delayed work run before the
            // result is read.
            app.advance(100);
            IntentForResult started = app.nextStarted();
            Intent next = started == null ? null : started.intent;
            if (next == null) {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // A toast takes precedence: when a tap shows both a toast and a dialog, the toast
                // is printed, and the dialog is still dismissed below.
                String shown = ShadowToast.getTextOfLatestToast() != null ? "toast: " + ShadowToast.getTextOfLatestToast()
                        : dialog != null && dialog.isShowing() ? "dialog: " + shadowOf(dialog).getMessage() : "nothing";
                if (dialog != null) {
                    dialog.dismiss();
                }
                System.out.println("  [" + name + "] opens no screen, shows " + shown);
            } else if (next.getComponent() == null) {
                System.out.println("  [" + name + "] hands " + next.getAction() + " to the system");
            } else {
                try {
                    // The intent is passed as sent, without the parcel round trip that
                    // AppDriver.follow applies, and the opened screen covers the tab.
                    Activity opened = app.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                    System.out.println("  [" + name + "] -> " + opened.getClass().getSimpleName() + ": " + AppDriver.visibleText(opened));
                } catch (RuntimeException | ClassNotFoundException e) {
                    System.out.println("  [" + name + "] -> " + next.getComponent().getShortClassName() + " FAILS: " + e);
                }
            }
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppDriver.visibleText(screen));
    }

    /**
     * Only the direct children are returned; a view that is not a ViewGroup yields an empty list.
     */
    private static List<View> children(View view) {
        List<View> result = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return result;
    }

    private static List<View> clickable(View view, List<View> found) {
        // An invisible view cuts off its whole subtree, so listeners inside a hidden layout are
        // never pressed.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view.hasOnClickListeners()) {
            found.add(view);
        }
        for (View child : children(view)) {
            clickable(child, found);
        }
        return found;
    }
}
