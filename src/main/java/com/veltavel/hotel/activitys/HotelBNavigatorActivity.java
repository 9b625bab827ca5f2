package com.veltavel.hotel.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Navigation screen that HotelLocationActivity opens when the navigator has a route: the
 * navigator's configuration Bundle arrives as the intent extras. The navigation SDK here has no
 * route engine, so the screen lists what it was handed and computes nothing.
 */
@ContentView(R.layout.activity_hotel_bnavigator)
public class HotelBNavigatorActivity extends BaseActivity {

    @ViewInject(R.id.hotel_navigator_info)
    private TextView navigatorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("导航");
        Bundle configParams = getIntent().getExtras();
        // No extras or an empty Bundle leaves nothing to list, so show the placeholder and stop
        // before building text.
        if (configParams == null || configParams.isEmpty()) {
            navigatorInfo.setText("暂无导航信息");
            return;
        }
        StringBuilder text = new StringBuilder();
        // A Bundle defines no key order, so the lines may come out in any order.
        for (String key : configParams.keySet()) {
            text.append(key).append(": ").append(configParams.get(key)).append('\n');
        }
        // trim drops the newline that follows the last entry.
        navigatorInfo.setText(text.toString().trim());
    }
}
