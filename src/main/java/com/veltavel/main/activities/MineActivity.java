package com.veltavel.main.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.MessageNumSync;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.MessageNumEntity;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.main.login.LoginActivity;
import com.veltavel.main.login.PersonInfoActivity;
import com.veltavel.p2b.activities.P2bManagerManeyListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_mine)
public class MineActivity extends AppCompatActivity {



    @ViewInject(R.id.mine_title_image)
    private ImageView titleImage;

    @ViewInject(R.id.person_image)
    private ImageView personImage;

    @ViewInject(R.id.mine_title_name)
    private TextView titleName;

    @ViewInject(R.id.mine_info_money)
    private TextView moneyText;

    @ViewInject(R.id.mine_info_un_login)
    private TextView unLoginText;

    @ViewInject(R.id.mine_title_info)
    private TextView titleInfo;

    @ViewInject(R.id.mine_info_layout)
    private RelativeLayout infoLayout;

    @ViewInject(R.id.mine_setting_head)
    private RelativeLayout settingHeadLayout;

    @ViewInject(R.id.mine_message_layout)
    private RelativeLayout messageLayout;

    @ViewInject(R.id.mine_message_nav_number)
    private TextView messageNumText;


    @ViewInject(R.id.mine_order_layout)
    private RelativeLayout orderLayout;


    @ViewInject(R.id.mine_wealth_layout)
    private RelativeLayout wealthLayout;


    /**
     * These request codes tell onActivityResult which screen returned. Results for
     * REQUEST_LOGIN_MESSAGE are not handled there.
     */
    public static final int REQUEST_LOGIN = 190;
    public static final int REQUEST_LOGIN_MESSAGE = 210;

    public static final int REQUEST_PERSON_INFO = 220;

    UserInfoEntity userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this);

        // The matching unregister is in onDestroy. Without it, the bus would keep posting count
        // events to a destroyed activity.
        EventBus.getDefault().register(this);


        // 同步消息数
        BaseParamEntity params = new BaseParamEntity();
        // The result of this sync is delivered to onEventMainThread through the event bus.
        MessageNumSync.syncMessageNum(this, params);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread because it updates views. The badge shows only for code "20027"
     * with a non-empty count other than "0"; anything else hides it and clears its text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageNumEntity event) {

        if (event != null && !StringUtils2.isEmpty(event.getTotalcount()) && !event.getTotalcount().equals("0") && event.getCode().equals("20027")) {
            messageNumText.setVisibility(View.VISIBLE);
            messageNumText.setText(event.getTotalcount());
        } else {
            messageNumText.setVisibility(View.INVISIBLE);
            messageNumText.setText("");
        }


    }


    /**
     * 意见反馈
     *
     * @param v
     */
    @Event(R.id.mine_advice)
    private void SettingClick(View v) {
        Intent intent = new Intent(MineActivity.this, SettingActivity.class);
        startActivity(intent);

    }

    /**
     * 头像点击
     *
     * @param v
     */
    @Event(R.id.mine_setting_head)
    private void headImageClick(View v) {
        // A logged-in user on the enterprise app opens the personal info screen. A logged-in user
        // otherwise does nothing, and a user who is not logged in is sent to login.
        if (CommonUtils.isFlagSet(this)) {
            if (CommonUtils.isAppEnterprise(this)) {
                Intent intent = new Intent(this, PersonInfoActivity.class);
                startActivityForResult(intent, REQUEST_PERSON_INFO);
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
        }
    }


    /**
     * 我的订单
     *
     * @param v
     */
    @Event(R.id.mine_order_layout)
    private void mineOrders(View v) {
        if (CommonUtils.isFlagSet(this)) {
            Intent intent = new Intent(this, OrdersActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN_MESSAGE);
        }
    }


    /**
     * 惠财富
     *
     * @param v
     */
    @Event(R.id.mine_wealth_layout)
    private void minewealths(View v) {
        Intent intent = null;
        if (!CommonUtils.isFlagSet(this)) {
            intent = new Intent(this, LoginActivity.class);

        } else {
            // Requires that user info was loaded by refreshUserInfo in onResume. When the
            // isInternalHotel field is null, the user is sent to login instead of the wealth
            // screen.
            if (userInfo.getIsInternalHotel() != null) {
                // An isyqs value of "0" means the service is not enabled for the company, so a
                // dialog is shown and nothing is started.
                if (userInfo.getIsyqs().equals("0")) {

                    DialogUtil.showInfo(this, "您的企业暂未开通惠财富服务");
                    return;
                }

                Intent intent2 = new Intent(MineActivity.this, P2bManagerManeyListActivity.class);
                startActivity(intent2);
                return;
            } else {
                intent = new Intent(this, LoginActivity.class);
            }
        }
        startActivityForResult(intent, REQUEST_LOGIN_MESSAGE);
    }


    /**
     * 消息通知
     *
     * @param v
     */
    @Event(R.id.mine_message_layout)
    private void mineMessage(View v) {
        if (CommonUtils.isFlagSet(this)) {
            Intent intent = new Intent(this, MessagesActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN_MESSAGE);
        }
    }

    /**
     * 我的消息
     *
     * @param v
     */
    @Event(R.id.mine_message_layout)
    private void mineMessages(View v) {
        if (CommonUtils.isFlagSet(this)) {
            Intent intent = new Intent(this, MessagesActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN_MESSAGE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        refreshUserInfo();

    }


    /**
     * Toggles the logged-in and logged-out layouts from the saved user info. Level code "1" shows
     * the balance, "2" shows the department, and any other value shows the staff name.
     */
    public void refreshUserInfo() {
        userInfo = SharedPrefsHelper.getUserInfo(this.getApplicationContext());

        if (userInfo == null || userInfo.equals("1")) {

            infoLayout.setVisibility(View.GONE);
            unLoginText.setVisibility(View.VISIBLE);
            personImage.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.GONE);
            wealthLayout.setVisibility(View.GONE);
        } else {
            messageLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            unLoginText.setVisibility(View.GONE);
            orderLayout.setVisibility(View.VISIBLE);
            wealthLayout.setVisibility(View.VISIBLE);
            personImage.setVisibility(View.GONE);


            if (userInfo.getLevelcode() != null && userInfo.getLevelcode().equals("1")) {
                titleName.setText(userInfo.getEntName());
                titleInfo.setText("剩余金额:¥");
                moneyText.setVisibility(View.VISIBLE);
                // Only the integer part of the balance is shown.
                moneyText.setText(CommonUtils.getIntegerPart(userInfo.getBalance()));
            } else if (userInfo.getLevelcode() != null && userInfo.getLevelcode().equals("2")) {
                titleName.setText(userInfo.getEntName());
                titleInfo.setText(userInfo.getDptName());
                moneyText.setVisibility(View.INVISIBLE);
            } else {
                if (CommonUtils.isAppEnterprise(this)) {
                    titleName.setText("尊敬的会员");
                    titleInfo.setText(userInfo.getStaffname() + " 您好");
                    personImage.setVisibility(View.VISIBLE);
                } else {
                    titleName.setText(userInfo.getEntName());
                    titleInfo.setText(userInfo.getStaffname());
                    moneyText.setVisibility(View.GONE);
                    personImage.setVisibility(View.INVISIBLE);
                }

                // Returns early so the last line does not hide the person image set in the
                // enterprise branch.
                return;
            }
            personImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful login the view is refreshed. If there is still no saved user info,
        // the login screen is opened again.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            // 如果是返回的
            refreshUserInfo();

            if (userInfo != null) {
                if (userInfo.getLevelcode() != null) {
                    userInfo.getLevelcode().equals("3");
                }
            } else {
                Intent intent = new Intent(MineActivity.this, LoginActivity.class);
                startActivityForResult(intent, REQUEST_LOGIN);
            }

        }
        // 用户信息修改后刷新
        if (requestCode == REQUEST_PERSON_INFO && resultCode == Activity.RESULT_OK) {
            refreshUserInfo();

        }
    }


}
