// Stand-in for the navigation SDK's BaiduNaviManager. There is no navigation engine here: the engine
// is never started and no route is planned; launching the navigator hands the listener the points it
// was given (name and position of each, in order), as the navigator screen's configuration.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.util.verify.BNKeyVerifyListener;

import java.util.List;

public class BaiduNaviManager {

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    /** Told when the navigator screen (or the offline-data downloader) should be opened. */
    public interface OnStartNavigationListener {

        void onJumpToNavigator(Bundle configParams);

        void onJumpToDownloader();
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    /** Does nothing: no engine can be started. */
    public void initEngine(Activity activity, String sdcardPath,
            BNaviEngineManager.NaviEngineInitListener initListener, String key,
            BNKeyVerifyListener keyListener) {
    }

    /** Does nothing: no engine can be started. */
    public void initEngine(Activity activity, String sdcardPath,
            BNaviEngineManager.NaviEngineInitListener initListener,
            LBSAuthManagerListener authListener) {
    }

    /** Opens the navigator from start to end; no route is planned. */
    public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int preference,
            boolean realGps, int strategy, OnStartNavigationListener listener) {
        launchNavigator(activity, java.util.Arrays.asList(start, end), preference, realGps, strategy, listener);
    }

    /** Opens the navigator through the points in order; no route is planned. */
    public void launchNavigator(Activity activity, List<BNaviPoint> points, int preference,
            boolean realGps, int strategy, OnStartNavigationListener listener) {
        Bundle config = new Bundle();
        for (int i = 0; i < points.size(); i++) {
            config.putString("point" + i, points.get(i).toString());
        }
        // The listener is called at once on the caller's thread and onJumpToDownloader is never
        // called. The SDK answers only after planning a route.
        listener.onJumpToNavigator(config);
    }
}
