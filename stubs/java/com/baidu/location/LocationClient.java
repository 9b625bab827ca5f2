// Stand-in for the Baidu location SDK's LocationClient. There is no location device here: start()
// delivers a fix only if one was given through setStandInFix (tests/harness), posting it to the
// registered listeners on the main looper; with none given nothing is delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static volatile BDLocation standInFix;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    /** The context is not needed by the stand-in. */
    public LocationClient(Context context) {
    }

    /** Sets the fix that start() hands out; null means no fix is available. */
    public static void setStandInFix(BDLocation fix) {
        standInFix = fix;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Marks the client started and, if a stand-in fix is set, posts one delivery of it. Each
     * call posts again, so every screen that starts the shared client gets the fix.
     */
    public void start() {
        started = true;
        final BDLocation fix = standInFix;
        if (fix == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    /** Stops the client; a delivery still pending is dropped. */
    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
