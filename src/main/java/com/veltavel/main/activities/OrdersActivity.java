/*
 * Shows an orders screen whose entries each open a separate order list (flight, exam list, hotel,
 * train, boarding card, private car, meeting), hiding entries according to the app variant and the
 * stored user's feature flags. onCreate sends the user to LoginActivity for a result when
 * CommonUtils.isFlagSet is false, and otherwise calls loadData directly. When that login result
 * returns with code 101, loadData applies the visibility rules again and refreshes the exam badge.
 * onResume re-applies the visibility rules each time the screen comes to the front, and onRestart
 * refreshes the badge from ExamListActivity.examCount.
 */
package com.veltavel.main.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.boardingcard.BoardingCardOrderActivity;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.flight.activities.FlightOrderActivity;
import com.veltavel.hotel.activitys.WineListActivity;
import com.veltavel.main.login.LoginActivity;
import com.veltavel.meeting.MeetingOrdersActivity;
import com.veltavel.privatecar.activitys.PrivaterCarOrdersListActivity;
import com.veltavel.train.activities.TrainOrdersListActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_exam)
public class OrdersActivity extends BaseActivity {

    /**
     * Set in onCreate to the application context rather than the activity; being static, it
     * outlives this activity instance.
     */
    public static Context appContext;

    @ViewInject(R.id.order_num)
    private TextView orderNumText;

    @ViewInject(R.id.mine_order)
    private RelativeLayout mineOrderLayout;

    @ViewInject(R.id.toExamList)
    private RelativeLayout toExamListLayout;

    @ViewInject(R.id.wine_order)
    private RelativeLayout wineOrderLayout;

    @ViewInject(R.id.manager_maney_order)
    private RelativeLayout managerMoneyOrderLayout;

    @ViewInject(R.id.privatercar_order)
    private RelativeLayout privaterCarOrderLayout;

    @ViewInject(R.id.meeting_order)
    private RelativeLayout meetingOrderLayout;

    /**
     * Request code for every LoginActivity launch in this class; onActivityResult reloads data
     * only when this code comes back.
     */
    private final int requestCode = 101;

    @Event(R.id.mine_order)
    private void orderClick(View view) {
        startActivity(new Intent(OrdersActivity.this, FlightOrderActivity.class));
    }

    @Event(R.id.toExamList)
    private void toExamActivity(View view) {
        startActivity(new Intent(OrdersActivity.this, ExamListActivity.class));
    }

    @Event(R.id.wine_order)
    private void toWineActivity(View view) {
        startActivity(new Intent(OrdersActivity.this, WineListActivity.class));
    }

    /**
     * This entry opens the train orders list, and updateOrderVisibility hides it when the user's
     * train flag is "0".
     */
    @Event(R.id.manager_maney_order)
    private void toManagerManey(View view) {
        startActivity(new Intent(OrdersActivity.this, TrainOrdersListActivity.class));
    }

    @Event(R.id.boardingcard_order)
    private void toBoardingCardOrder(View view) {
        startActivity(new Intent(OrdersActivity.this, BoardingCardOrderActivity.class));
    }

    //包车
    @Event(R.id.privatercar_order)
    private void toPrivaterCarOrders(View view) {
        startActivity(new Intent(OrdersActivity.this, PrivaterCarOrdersListActivity.class));
    }

    @Event(R.id.meeting_order)
    private void toMeetingOrdersListener(View view) {
        startActivity(new Intent(OrdersActivity.this, MeetingOrdersActivity.class));
    }

    /**
     * The enterprise variant hides four entries and leaves flight, boarding card and meeting
     * visible. Otherwise each flag equal to "0" hides its entries. With no stored user info, none
     * of the checks apply and every entry keeps its layout visibility. Entries are only ever set
     * to GONE here, never back to VISIBLE, so an entry hidden once stays hidden for this activity
     * instance.
     */
    public void updateOrderVisibility() {
        UserInfoEntity userInfo = SharedPrefsHelper.getUserInfo(this);
        if(CommonUtils.isAppEnterprise(this)){
            toExamListLayout.setVisibility(View.GONE);
            wineOrderLayout.setVisibility(View.GONE);
            privaterCarOrderLayout.setVisibility(View.GONE);
            managerMoneyOrderLayout.setVisibility(View.GONE);
        }else {
            if (userInfo != null && userInfo.getIsCar().equals("0"))
                privaterCarOrderLayout.setVisibility(View.GONE);
            if (userInfo != null && userInfo.getIsTrain().equals("0"))
                managerMoneyOrderLayout.setVisibility(View.GONE);
            // A null air-ticket flag starts LoginActivity and returns at once, so the hotel and
            // meeting checks below wait until the login result triggers loadData again; the hotel
            // and meeting null checks work the same way.
            if (userInfo != null && userInfo.getIsInternalAirTicket() == null) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, requestCode);
                return;
            }
            // A "0" air-ticket flag hides both the flight orders entry and the exam list entry.
            if (userInfo != null && userInfo.getIsInternalAirTicket().equals("0")) {
                mineOrderLayout.setVisibility(View.GONE);
                toExamListLayout.setVisibility(View.GONE);
            }
            if (userInfo != null && userInfo.getIsInternalHotel() == null) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, requestCode);
                return;
            }
            if (userInfo != null && userInfo.getIsInternalHotel().equals("0")){
                wineOrderLayout.setVisibility(View.GONE);
            }
            if (userInfo != null && userInfo.getIsmeeting() == null) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, requestCode);
                return;
            }
            if (userInfo != null && userInfo.getIsmeeting().equals("0")){
                meetingOrderLayout.setVisibility(View.GONE);
            }
        }


    }

    @Override
    protected void loadData() {
        super.loadData();
        updateOrderVisibility();
        // The badge shows the stored exam count: "0" makes it INVISIBLE, keeping its space, and
        // clears the text; any other value, for example "5", is shown as is; a null value leaves
        // the badge untouched.
        String examNum=SharedPrefsHelper.getExamNum(this, UrlConstants.examKey);
        if (examNum!=null) {
            if (examNum.equals("0")) {
                orderNumText.setVisibility(View.INVISIBLE);
                orderNumText.setText("");
            } else {
                orderNumText.setVisibility(View.VISIBLE);
                orderNumText.setText(examNum);
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with code 100001 are ignored; only a result carrying this class's code 101
        // reloads visibility and the badge, whatever its resultCode.
        if (requestCode == 100001)
            return;
        if (requestCode == this.requestCode)
            loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("订单");
        appContext = this.getApplicationContext();
        // When the flag is not set, loadData and initViews are skipped here; loadData then runs
        // once the login activity returns its result.
        if (!CommonUtils.isFlagSet(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, requestCode);
        } else {
            loadData();
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Takes the count from ExamListActivity's static field: zero hides the badge, and any
        // other count replaces its text, for example 3 becomes "3".
        int eNoticeNum = ExamListActivity.examCount;
        if (eNoticeNum == 0) {
            orderNumText.setVisibility(View.INVISIBLE);
        } else {
            orderNumText.setText("" + eNoticeNum);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so on a first launch with the flag set, the visibility
        // rules run both from loadData and here.
        updateOrderVisibility();
    }


}
