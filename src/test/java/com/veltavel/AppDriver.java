package com.veltavel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.MineActivity;
import com.veltavel.main.login.LoginActivity;

import antistatic.spinnerwheel.AbstractWheel;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as its host would under Robolectric: starts a screen, lets the main looper and the
 * HTTP threads run, opens each screen that the current one starts on top of it, and when the top
 * screen goes, hands its result to the screen below and brings that one back to the front.
 */
public final class AppDriver {
    private static final long TIMEOUT_MS = 20000;
    /** The open screens, the front one first. */
    private final Deque<Screen> screens = new ArrayDeque<>();
    /** When the last tap was, for every test in this JVM: xUtils keeps its own in a static field. */
    private static long lastClick;

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final boolean tab;
        boolean paused;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode, boolean tab) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.tab = tab;
        }

        /** Another screen covers this one. */
        void stop() {
            if (!stopped) {
                if (!paused) {
                    controller.pause();
                }
                controller.stop();
                paused = stopped = true;
            }
        }

        /** This screen comes to the front again. */
        void resume() {
            if (stopped) {
                controller.restart();
            }
            if (paused) {
                controller.resume();
            }
            paused = stopped = false;
        }
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        return open(type, intent, -1, true);
    }

    public <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent, int requestCode, boolean covers) {
        Screen front = screens.peek();
        if (front != null && covers) {
            front.stop();
        } else if (front != null && front.tab && !front.paused) {
            front.controller.pause(); // the tab that goes out of sight
            front.paused = true;
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.push(new Screen(controller, intent, requestCode, !covers));
        return controller.get();
    }

    /** The screen in front. */
    public Activity top() {
        return screens.peek().controller.get();
    }

    /**
     * The app at its home tabs as a user who has seen the first-run guide finds it (the guide's
     * flag stored as the guide stores it), with the home tab in front.
     */
    public IndexActivity home() {
        grantPermissions();
        SharedPrefsHelper.saveBoolean(RuntimeEnvironment.getApplication(), UrlConstants.showGuideFirstKey, false);
        IndexActivity index = start(IndexActivity.class);
        openTab(index, IndexActivity.TAB_HOME);
        return index;
    }

    /** The user grants what the home tabs ask for (location, storage, phone). */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE");
    }

    /**
     * Logs in as an enterprise user from the home tabs as a user does: Mine's head opens
     * LoginActivity, whose enterprise form takes the login name and password; once the app has
     * stored the user, the login screen closes and Mine is in front again.
     */
    public MineActivity logIn(IndexActivity index, String loginName, String password) {
        openTab(index, IndexActivity.TAB_SETTING);
        click(R.id.mine_setting_head);
        follow(LoginActivity.class);
        type(R.id.et_username_vip, loginName);
        type(R.id.et_userpassword_vip, password);
        click(R.id.btn_login);
        return (MineActivity) backWhenFinished();
    }

    /** Runs the main looper (and lets background requests finish) until the condition holds. */
    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets time pass on the main looper (delayed posts run). */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next intent that the app started, with its request code, or null; it is taken off the list. */
    public IntentForResult nextStarted() {
        IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next;
    }

    /** Forgets the screens started so far. */
    public void clearStarted() {
        while (nextStarted() != null) {
            // dropped
        }
    }

    /** Waits for the next screen that the app starts, opens it in front and returns it. */
    public Activity follow() {
        final IntentForResult[] next = new IntentForResult[1];
        waitUntil("a screen to be started", () -> (next[0] = nextStarted()) != null);
        if (next[0].intent.getComponent() == null) {
            throw new AssertionError("the app handed " + next[0].intent + " to the system");
        }
        Intent delivered = delivered(next[0].intent);
        return open(classOf(delivered), delivered, next[0].requestCode, true);
    }

    /**
     * The intent as the system hands it to the other screen: written to a parcel and read back,
     * so the two screens share no extra (a list, an entity) as one object.
     */
    private static Intent delivered(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Follows the next started screen and checks that it is of the given type. */
    public <T extends Activity> T follow(Class<T> type) {
        Activity next = follow();
        if (!type.isInstance(next)) {
            throw new AssertionError("expected " + type.getSimpleName() + " but " + next.getClass().getSimpleName() + " opened");
        }
        return type.cast(next);
    }

    /**
     * The front screen goes: it has finished, or else the user presses back. Its result reaches
     * the screen below when that one asked for it, and the screen below comes to the front.
     */
    public Activity back() {
        Screen gone = screens.pop();
        Activity child = gone.controller.get();
        if (!child.isFinishing()) {
            child.onBackPressed();
        }
        Screen below = screens.peek();
        if (gone.requestCode >= 0) {
            shadowOf(below.controller.get()).receiveResult(gone.intent, shadowOf(child).getResultCode(), delivered(shadowOf(child).getResultIntent()));
        }
        gone.stop();
        gone.controller.destroy();
        below.resume();
        idle();
        return below.controller.get();
    }

    /** Waits until the front screen finishes by itself, then goes back to the screen below. */
    public Activity backWhenFinished() {
        final Activity front = top();
        waitUntil(front.getClass().getSimpleName() + " to finish", front::isFinishing);
        return back();
    }

    /**
     * Opens the screen of one tab, or brings it to the front when it is open. Robolectric's
     * TabHost keeps the tab specs but embeds no activity, so the driver starts the tab's activity
     * from its intent, as the host would.
     */
    public Activity openTab(TabActivity host, String tag) {
        host.getTabHost().setCurrentTabByTag(tag);
        Intent intent = shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        for (Screen screen : screens) {
            if (screen.tab && screen.controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                if (screen != screens.peek()) {
                    Screen front = screens.peek();
                    if (front.tab && !front.paused) {
                        front.controller.pause();
                        front.paused = true;
                    }
                    screens.remove(screen);
                    screens.push(screen);
                    screen.resume();
                    idle();
                }
                return screen.controller.get();
            }
        }
        return open(classOf(intent), intent, -1, false);
    }

    /** Taps a view as a user does (xUtils ignores a second tap within 300 ms) and lets the app run. */
    public void click(View view) {
        if (view == null || !view.isShown()) {
            throw new AssertionError("no visible view to tap: " + view);
        }
        waitBetweenTaps();
        view.performClick();
        idle();
    }

    /** Waits until xUtils takes a tap again (it ignores a second tap within 300 ms of the last). */
    public static void waitBetweenTaps() {
        long wait = lastClick + 350 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastClick = System.currentTimeMillis();
    }

    /** Taps the view with this id on the front screen. */
    public void click(int id) {
        click(top().findViewById(id));
    }

    /** Types text into the field with this id on the front screen, in place of what it held. */
    public void type(int id, String text) {
        TextView field = top().findViewById(id);
        field.setText(text);
        idle();
    }

    /** The text of the view with this id on the front screen. */
    public String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    /** The message of the dialog that is showing, or null. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog that is showing. */
    public void pressDialogButton(int which) {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(which));
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps an item of the wheel picker that is showing. */
    public void pickFromWheel(String item) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AbstractWheel wheel = find(popup.getContentView(), AbstractWheel.class);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        wheel.layout(0, 0, 480, wheel.getMeasuredHeight());
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View row = wheel.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE && item.equals(textOf(row))) {
                float y = (row.getTop() + row.getBottom()) / 2f;
                wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
                wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
                idle();
                return;
            }
        }
        throw new AssertionError("no " + item + " on the wheel");
    }

    private static String textOf(View view) {
        TextView text = find(view, TextView.class);
        return text == null ? "" : text.getText().toString();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible text of a screen, in layout order. */
    public static String visibleText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
