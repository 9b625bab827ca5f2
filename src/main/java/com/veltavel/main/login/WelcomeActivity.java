/*
 * Splash screen that starts a background data service, records today's date and asks a server for
 * an advertisement before picking the next screen. The POST callback decides whether an ad exists
 * and has not yet been shown today, then checkFirstRun loads base data on first launch and
 * messages startHandler. Message 0 navigates at once; any other value waits three seconds.
 * navigateToNext opens the guide pages, the ad screen or the index, passing the ad entity when one
 * was found, and finishes this activity.
 */
package com.veltavel.main.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.veltavel.R;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.util2.StringLoader;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.TravelDatabase;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.activities.AdvertisementActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.entities.AdvertisementEntity;
import com.veltavel.main.entities.AdvertisementRequest;
import com.veltavel.service.InitializeHotelCityDataService;

import java.util.Calendar;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.loader.LoaderFactory;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends AppCompatActivity {
    Handler handler = new Handler();
    private boolean hasAdvertisement = false;
    private String todayDate;
    private AdvertisementEntity advertisement;

    /**
     * Message 0 means base data was just reloaded, so the user has already waited and navigation
     * is immediate; other values delay 3000 ms through handler, whose pending run onDestroy
     * removes.
     */
    final Handler startHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navigateToNext();
                    }
                }, 3000);
            } else {
                navigateToNext();
            }
        }
    };

    private void navigateToNext() {
        Intent intent = null;
        // The guide flag defaults to true when unset, so the guide shows unless it was saved as
        // false; the ad, if any, rides along on the guide intent too.
        if (true == SharedPrefsHelper.getBooleanOr(WelcomeActivity.this, UrlConstants.showGuideFirstKey, true)) {
            intent = new Intent(WelcomeActivity.this, GuidViewPageActivity.class);
            if (hasAdvertisement) {
                intent.putExtra("advertisement", advertisement);
            }
        } else {
            if (!hasAdvertisement) {
                intent = new Intent(this, IndexActivity.class);
            } else {
                intent = new Intent(this, AdvertisementActivity.class);
                intent.putExtra("advertisement", advertisement);
            }
        }
        startActivity(intent);
        finish();
    }

    private void checkFirstRun() {
        // The flag marks that base data was loaded; on first run the reload happens on the calling
        // thread before the flag is set to true, so later launches skip it.
        if (!SharedPrefsHelper.getBooleanOr(this, UrlConstants.airInfoDataKey, false)) {
            TravelDatabase.getInstance().reloadBaseData(this);
            SharedPrefsHelper.saveBoolean(this, UrlConstants.airInfoDataKey, true);
            startHandler.sendEmptyMessage(0);
        } else {
            startHandler.sendEmptyMessage(1);
        }
    }

    public void loadAdvertisement() {
        AdvertisementRequest entity = new AdvertisementRequest();
        entity.setImage("1");
        // The String loader is registered before the POST so the response body arrives as a raw
        // String for onSuccess.
        LoaderFactory.registerLoader(String.class, new StringLoader());
        RequestParams params = new RequestParams(UrlConstants.apiBaseUrl + UrlConstants.passportImagesPath);
        params.setConnectTimeout(5000);
        params.setBodyContent(JsonUtils.toJson(entity));
        LogUtil.d("请求参数:" + JsonUtils.toJson(entity));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                LogUtil.d("请求退出");
            }

            @Override
            public void onError(Throwable Object, boolean baoliu) {
                LogUtil.d("请求失败--" + Object.getMessage() + "---" + Object.getLocalizedMessage());
                // A failed request just means no ad; navigation still proceeds through
                // checkFirstRun.
                checkFirstRun();
            }

            @Override
            public void onFinished() {
                LogUtil.d("请求结束");

            }

            @Override
            public void onSuccess(String Object) {
                LogUtil.d("请求结果-Object:" + Object);
                try {
                    // Turns a list holding only null into an empty list before parsing.
                    Object = Object.replace("[null]", "[]");
                    advertisement = JsonUtils.fromJson(Object, AdvertisementEntity.class);
                    // The saved value is split on "--"; its first part is compared with todayDate
                    // to tell whether the ad was already shown today.
                    String[] nowDate = SharedPrefsHelper.getTimeAndShow(WelcomeActivity.this).split("--");
                    // An ad counts only if the entity, its image list and a non-empty first image
                    // URL are all present.
                    if (advertisement != null && advertisement.getImage() != null && advertisement.getImage().size() > 0 && !advertisement.getImage().get(0).getImg().equals("")) {
                        if (!nowDate[0].equals(todayDate)) {
                            hasAdvertisement = true;
                            // Saving today's date and running checkFirstRun happen on a new
                            // thread; startHandler was created on the main thread, so its message
                            // is still handled there.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedPrefsHelper.saveTimeAndShow(WelcomeActivity.this, todayDate, true);
                                    checkFirstRun();
                                }
                            }).start();
                        } else {
                            checkFirstRun();
                        }
                    } else {
                        checkFirstRun();
                    }
                } catch (Exception e) {
                    // Any parse or lookup failure falls back to continuing without changing the ad
                    // decision made so far.
                    checkFirstRun();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        startService(new Intent(this, InitializeHotelCityDataService.class));
        Calendar c = Calendar.getInstance();
        // Same yyyy-MM-dd form that is saved and compared in onSuccess.
        todayDate = DateUtils.formatDate(c.getTime(), "yyyy-MM-dd");
        loadAdvertisement();
    }

    @Override
    public void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed navigation so a destroyed splash does not start the next
        // screen.
        handler.removeCallbacksAndMessages(null);
        startHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
