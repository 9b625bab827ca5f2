/*
 * Shows a flight ticket screen with two tabs, where a radio group swaps the content frame between
 * a one-way fragment and a round-trip fragment. onCreate must run its steps in order: inject
 * views, set up the title bar, build both fragments once, check the one-way radio and show its
 * fragment, and only then attach the checked-change listener. Each tab change replaces the frame's
 * fragment with one of the two stored instances. Every activity result goes first to the base
 * class and then to each registered listener. Listeners are only ever added, never removed.
 */
package com.veltavel.flight.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.ui.BaseFragment;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.interfaces.OnTabActivityResultListener;
import com.veltavel.commen.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.ticket_fragment)
public class TicketManagerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.ticket_manager_rg)
    RadioGroup ticketTypeGroup;
    @ViewInject(R.id.single_ticket_rb)
    private RadioButton singleTicketRadio;
    @ViewInject(R.id.ticket_manager_frame)
    private FrameLayout ticketFrame;
    @ViewInject(R.id.round_ticket_rb)
    private RadioButton roundTicketRadio;
    private List<Fragment> fragments;
    /**
     * Created once in onCreate and reused on every tab switch, so the fragment object and its
     * fields outlive each replace.
     */
    SingleFlightFragment singleTicketFragment;
    RoundTripActivity roundTicketFragment;
    FragmentManager fragmentManager;
    /**
     * Duplicates are not filtered, so registering the same listener twice delivers each result to
     * it twice.
     */
    private final List<OnTabActivityResultListener> tabResultListeners = new ArrayList<>();

    /**
     * Tab screens hosted by this activity (the older SingleActivity and RoundActivity) register
     * here; every result this activity receives is handed on to them.
     */
    public void addTabActivityResultListener(OnTabActivityResultListener listener) {
        tabResultListeners.add(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Listeners run in registration order, after the base class has handled the result.
        for (OnTabActivityResultListener listener : tabResultListeners) {
            listener.onTabActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * replace removes whatever fragment is in the frame and adds this one, so only one tab's
     * fragment is attached at a time. commit() schedules the change rather than running it at
     * once.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.ticket_manager_frame, fragment);
        transaction.commit();
    }

    // Switches between the one-way and the round-trip fragment
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        BaseFragment targetFragment;
        // Any id other than the two tab buttons returns early and leaves the frame as it is,
        // including -1, which RadioGroup reports when the check is cleared.
        switch (checkedId) {
            case R.id.single_ticket_rb:
                targetFragment = singleTicketFragment;
                break;
            case R.id.round_ticket_rb:
                targetFragment = roundTicketFragment;
                break;
            default:
                return;
        }
        showFragment(targetFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of the annotated fields, which stay null until injection runs.
        x.view().inject(this);

        setTitleText("机票服务");


        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.title_home);
        // The home icon in the title bar sends the user back to the index screen, but unlike the
        // home button below it does not finish this activity itself.
        setRightView(imageView, new ClickCallback() {
            @Override
            public void onClick() {
                CommonUtils.restartToIndex((Context) TicketManagerActivity.this);
            }
        });


        singleTicketFragment = new SingleFlightFragment();
        roundTicketFragment = new RoundTripActivity();

        fragments = new ArrayList<>();
        fragments.add(singleTicketFragment);
        fragments.add(roundTicketFragment);
        // Must be set before showFragment is first called below, or beginTransaction would hit a
        // null manager.
        fragmentManager = getSupportFragmentManager();

        // The listener is not attached yet, so these setChecked calls do not trigger
        // onCheckedChanged and cause a second replace.
        singleTicketRadio.setChecked(true);
        roundTicketRadio.setChecked(false);

        showFragment(singleTicketFragment);
        // Attached last so that only changes made after setup switch fragments.
        ticketTypeGroup.setOnCheckedChangeListener(this);

    }

    /**
     * Closes only this activity and returns to whatever screen opened it.
     */
    @Event(R.id.exits_activity_btn)
    public void onExitsActivity(View v) {
        finish();
    }

    @Event(R.id.home_btn_click)
    public void onHomeActivity(View v) {
        // The index screen is started first, then this activity finishes so it is not left in the
        // back stack.
        CommonUtils.restartToIndex(this);
        finish();
    }
}
