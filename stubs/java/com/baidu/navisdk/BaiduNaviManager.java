// Stand-in for the navigation SDK's BaiduNaviManager. There is no navigation engine here: the engine
// is never started and no route is planned, so none of the listeners is ever called.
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

    /** Does nothing: no route is planned, so the navigator is never opened. */
    public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int preference,
            boolean realGps, int strategy, OnStartNavigationListener listener) {
    }

    /** Does nothing: no route is planned, so the navigator is never opened. */
    public void launchNavigator(Activity activity, List<BNaviPoint> points, int preference,
            boolean realGps, int strategy, OnStartNavigationListener listener) {
    }
}
