/*
 * Shows a screen of service buttons, and each button opens another activity. The title comes from
 * the "title" extra, and an "isHome" extra of true hides the goods button and sets its own title.
 * The daiban button opens BoardingCardActivity only when CommonUtils.isFlagSet is true; otherwise
 * it starts LoginActivity for a result with request code 16. onActivityResult makes the same check
 * when that request returns, so login is started again until the flag is set or result code 100001
 * comes back.
 */
package com.veltavel.filghtservice.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.veltavel.R;
import com.veltavel.boardingcard.BoardingCardActivity;
import com.veltavel.chooseseat.activities.ChooseSeatActivity;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.goodspost.GoodsPostActivity;
import com.veltavel.main.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 小秘页面的服务名字页面
 */

@ContentView(R.layout.activity_flight_service_name)
public class FlightServiceNameActivity extends BaseActivity {

    @ViewInject(R.id.jinjiwupin_btn)
    private LinearLayout goodsButton;

    private final int loginRequestCode = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default title. A "title" extra replaces it, and the isHome branch runs last, so its
        // title wins over both.
        setTitleText("小秘");

        Intent intent = getIntent();
        String titleStr = intent.getStringExtra("title");
        if (titleStr != null)
            setTitleText(titleStr);

        Intent serviceIntent = getIntent();
        // getBooleanExtra returns false when the extra is absent, so a plain launch keeps the
        // goods button visible.
        Boolean fs = serviceIntent.getBooleanExtra("isHome", false);
        if (fs) {
            goodsButton.setVisibility(View.GONE);
            setTitleText("机场服务");
        }
    }

    /**
     * 代办
     */
    @Event(R.id.daiban_btn)
    private void onDaibanClick(View v) {
        MobclickAgent.onEvent(FlightServiceNameActivity.this, "D0002");
        // When the flag is not set, the login screen starts with request code 16, and
        // onActivityResult watches for that code to resume this same flow.
        if (!CommonUtils.isFlagSet(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 16);
        } else {
            Intent intent2 = new Intent(this, BoardingCardActivity.class);
            startActivity(intent2);
        }

    }

    /**
     * 直机
     */
    @Event(R.id.zhiji_btn)
    private void onZhijiClick(View v) {
        // The seat screen opens with no login check, unlike the daiban button.
        MobclickAgent.onEvent(FlightServiceNameActivity.this, "Z0003");

        Intent intent2 = new Intent(this, ChooseSeatActivity.class);
        startActivity(intent2);
    }


    @Event(R.id.jinjiwupin_btn)
    private void onJinJiWuPin(View v) {
        Intent intent2 = new Intent(this, GoodsPostActivity.class);
        startActivity(intent2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100001 returns before the request code is looked at, so neither a login
        // retry nor the boarding card screen follows.
        if (resultCode == 100001) {
            return;
        }


        switch (requestCode) {
            // Matches the request code from onDaibanClick. If login returned without setting the
            // flag, login starts again with the same code.
            case 16:
                if (!CommonUtils.isFlagSet(this)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 16);
                } else {
                    Intent intent2 = new Intent(this, BoardingCardActivity.class);
                    startActivity(intent2);
                }
                break;

        }
    }
}
