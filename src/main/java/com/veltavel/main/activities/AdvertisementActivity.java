/*
 * Shows a full-screen advertisement image for a short time and then opens IndexActivity, which the
 * user can also jump to at once or leave by tapping the image to open its link. onCreate records
 * today's date in shared preferences, reads the AdvertisementEntity passed in the launching
 * intent, loads its first image and schedules a Timer. The Timer, the skip handler and onDestroy
 * share that one Timer, and each of them cancels it so the move to IndexActivity happens at most
 * once from the timer.
 */
package com.veltavel.main.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veltavel.R;
import com.veltavel.commen.util2.ImageLoader;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.entities.AdvertisementEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_advertisement)
public class AdvertisementActivity extends AppCompatActivity {

    /**
     * Comes from the "advertisement" intent extra; the launching intent must carry it with at
     * least one image, since its first image supplies both the picture and the click-through URL.
     */
    private AdvertisementEntity advertisement;

    @ViewInject(R.id.advertisement_img)
    ImageView adImage;

    @ViewInject(R.id.welcome_time_LL)
    LinearLayout timeLayout;

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this);

        setTimeLayoutMargin();

        // 记录时间
        Date date = Calendar.getInstance().getTime();
        // Only the calendar date is kept, in yyyy-MM-dd form, so the value stored next is the same
        // for every launch on one day.
        String today = DateUtils.formatDate(date, "yyyy-MM-dd");
        SharedPrefsHelper.saveTimeAndShow(this, today, false);

        timer = new Timer();
        // The Timer is created before the image is requested, so onDestroy and the skip handler
        // always find it non-null once onCreate has run.
        advertisement = (AdvertisementEntity)this.getIntent().getSerializableExtra("advertisement");

        // 加载广告图片
        ImageLoader imageLoader = new ImageLoader(R.drawable.advertisement, R.drawable.advertisement);
        // The image path in the entity is relative and is joined to the API base URL with a single
        // slash.
        String imgUrl = UrlConstants.apiBaseUrl + "/" + advertisement.getImage().get(0).getImg();
        imageLoader.displayImage(adImage, imgUrl);

        // 设置定时器跳转首页
        timer.schedule(new SkipTimerTask(), 3000, 5000);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling here stops a pending SkipTimerTask from starting IndexActivity after the
            // user has already left this screen.
            timer.cancel();
        }
        super.onDestroy();
    }

    // 定时任务
    class SkipTimerTask extends TimerTask {
        @Override
        public void run() {
            // The task is scheduled with a 3000 ms delay and a 5000 ms period, but cancelling the
            // timer on the first run means it fires only once.
            timer.cancel();
            Intent intent = new Intent(AdvertisementActivity.this, IndexActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Event(R.id.advertisement_img)
    private void onAdversClickListener(View view) {
        MobclickAgent.onEvent(AdvertisementActivity.this, "Z0004");
        try {
            // 打开广告详情
            if (StringUtils2.isEmpty(advertisement.getImage().get(0).getUrl())) {
                return;
            }

            Uri uri = Uri.parse(advertisement.getImage().get(0).getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Pins the intent to the stock browser activity; if launching it throws, for example
            // because that component is absent, the catch below retries with a plain ACTION_VIEW
            // so the system picks the handler.
            intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
            startActivity(intent);
        } catch (Exception e) {
            Uri uri = Uri.parse(advertisement.getImage().get(0).getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Event(R.id.go_up_tv)
    private void onUpListener(View view) {
        // Cancels the timer before navigating so the scheduled task cannot start a second
        // IndexActivity.
        timer.cancel();
        Intent intent = new Intent(AdvertisementActivity.this, IndexActivity.class);
        startActivity(intent);
        finish();
    }

    // 修改时间布局
    private void setTimeLayoutMargin() {
        // The 25 dp top margin is only applied from KitKat on; the new params copy the current
        // width and height so only the margin changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int margin = DensityUtil.dip2px(25);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(timeLayout.getLayoutParams());
            layoutParams.setMargins(0, margin, 0, 0);
            timeLayout.setLayoutParams(layoutParams);
        }
    }
}
