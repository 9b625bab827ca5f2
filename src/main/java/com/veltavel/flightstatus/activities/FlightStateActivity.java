/*
 * Hosts three flight-status tab fragments behind a RadioGroup and swaps one of them at a time into
 * the fragment_flight_state container. onCreate injects the views, builds the fragments and shows
 * the startend tab, and only then attaches the checked-change listener. Picking the attention tab
 * needs CommonUtils.isFlagSet to be true. Otherwise the activity falls back to the startend tab
 * and launches LoginActivity; a RESULT_OK from that login then switches to the attention tab
 * through selectAttention. A touch outside a focused EditText hides the soft keyboard.
 */
package com.veltavel.flightstatus.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.flightstatus.fragments.AttentionFragment;
import com.veltavel.flightstatus.fragments.FlightNumberFragment;
import com.veltavel.flightstatus.fragments.FlightStateStartFragment;
import com.veltavel.main.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_flight_state)
public class FlightStateActivity extends BaseActivity {

    @ViewInject(R.id.flight_state_select)
    RadioGroup selectGroup;
    @ViewInject(R.id.flight_state_startend)
    RadioButton startEndButton;
    @ViewInject(R.id.flight_state_number)
    RadioButton numberButton;
    @ViewInject(R.id.flight_state_attention)
    RadioButton attentionButton;
    /**
     * Each fragment is created once in onCreate and reused on every tab switch; startEndFragment
     * holds a FlightNumberFragment and numberFragment holds a FlightStateStartFragment.
     */
    FlightStateStartFragment numberFragment;
    AttentionFragment attentionFragment;
    FlightNumberFragment startEndFragment;
    List<Fragment> fragments;
    FragmentManager fragmentManager;
    /**
     * Request code that ties the LoginActivity launch to its result in onActivityResult.
     */
    private static final int LOGIN_REQUEST_CODE = 240;

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each branch sets all three buttons so exactly one is checked, colours the checked
            // one White and the others textColor_one, then shows the matching fragment.
            switch (checkedId) {
                case R.id.flight_state_attention:
                    if (CommonUtils.isFlagSet(FlightStateActivity.this)) {
                        selectAttention();
                    } else {
                        // Not logged in: reset the tabs and ask for a login first
                        startEndButton.setChecked(true);
                        numberButton.setChecked(false);
                        attentionButton.setChecked(false);
                        startEndButton.setTextColor(getResources().getColor(R.color.White));
                        numberButton.setTextColor(getResources().getColor(R.color.textColor_one));
                        attentionButton.setTextColor(getResources().getColor(R.color.textColor_one));
                        showFragment(startEndFragment);
                        Intent intent = new Intent(FlightStateActivity.this, LoginActivity.class);
                        startActivityForResult(intent, LOGIN_REQUEST_CODE);
                    }
                    break;
                case R.id.flight_state_startend:
                    startEndButton.setChecked(true);
                    numberButton.setChecked(false);
                    attentionButton.setChecked(false);
                    startEndButton.setTextColor(getResources().getColor(R.color.White));
                    numberButton.setTextColor(getResources().getColor(R.color.textColor_one));
                    attentionButton.setTextColor(getResources().getColor(R.color.textColor_one));
                    showFragment(startEndFragment);
                    break;
                case R.id.flight_state_number:
                    startEndButton.setChecked(false);
                    numberButton.setChecked(true);
                    attentionButton.setChecked(false);
                    startEndButton.setTextColor(getResources().getColor(R.color.textColor_one));
                    numberButton.setTextColor(getResources().getColor(R.color.White));
                    attentionButton.setTextColor(getResources().getColor(R.color.textColor_one));
                    showFragment(numberFragment);
                    break;
            }
        }
    };

    /**
     * Uses replace, so the container holds only the given fragment; commit is asynchronous, so the
     * swap is applied after this method returns.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_flight_state, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Shared by the listener, the login result and the ifMessage start path to put the attention
     * tab in its checked, White state and show attentionFragment.
     */
    public void selectAttention() {
        startEndButton.setChecked(false);
        numberButton.setChecked(false);
        attentionButton.setChecked(true);
        startEndButton.setTextColor(getResources().getColor(R.color.textColor_one));
        numberButton.setTextColor(getResources().getColor(R.color.textColor_one));
        attentionButton.setTextColor(getResources().getColor(R.color.White));
        showFragment(attentionFragment);
    }

    /**
     * Returns true only when v is an EditText and the touch lies strictly outside its box in
     * window coordinates; a null view or a non-EditText view gives false. Example: left 100, top
     * 200, width 300 and height 50 give x from 100 to 400 and y from 200 to 250, so a touch at
     * (50, 220) is outside. A touch exactly at x 100 also counts as outside because the
     * comparisons are strict.
     */
    public boolean isTouchOutside(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((event.getX() > left && event.getX() < right)
                    && (event.getY() > top && event.getY() < bottom)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The keyboard check runs only on ACTION_DOWN, so each gesture is tested once; normal
        // dispatch still follows so the touch reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutside(view, event)) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // view is non-null here because isTouchOutside returns false for null.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions go to the window's view hierarchy first and fall back to onTouchEvent when
        // nothing there consumes them.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOGIN_REQUEST_CODE:
                // A cancelled or failed login leaves the startend tab that the listener already
                // restored.
                if (resultCode == RESULT_OK) {
                    selectAttention();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields; every button access below depends on this running first.
        x.view().inject(this);
        setTitleText("航班动态");
        ImageView view = new ImageView(FlightStateActivity.this);
        view.setImageResource(R.drawable.title_home);
        // The home icon on the title bar hands off to CommonUtils.restartToIndex.
        setRightView(view, new ClickCallback() {
            @Override
            public void onClick() {
                CommonUtils.restartToIndex((Context) FlightStateActivity.this);
            }
        });
        numberFragment = new FlightStateStartFragment();
        startEndFragment = new FlightNumberFragment();
        attentionFragment = new AttentionFragment();
        fragments = new ArrayList<>();
        fragments.add(numberFragment);
        fragments.add(startEndFragment);
        fragments.add(attentionFragment);
        fragmentManager = getSupportFragmentManager();
        // Sets the initial startend state by hand before the listener is attached at the end, so
        // these setChecked calls do not trigger it.
        startEndButton.setChecked(true);
        numberButton.setChecked(false);
        attentionButton.setChecked(false);
        startEndButton.setTextColor(getResources().getColor(R.color.White));
        numberButton.setTextColor(getResources().getColor(R.color.textColor_one));
        attentionButton.setTextColor(getResources().getColor(R.color.textColor_one));
        showFragment(startEndFragment);
        selectGroup.setOnCheckedChangeListener(checkedChangeListener);
        // A true ifMessage extra opens the activity on the attention tab instead.
        if (getIntent().getBooleanExtra("ifMessage", false)) {
            selectAttention();
        }
    }
}
