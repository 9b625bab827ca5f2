// Stand-in for the Tencent location SDK's TencentLocationManager. There is no location device
// here: requestLocationUpdates delivers a fix (error ERROR_OK, posted on the main looper) only if
// one was given through setStandInFix (tests/harness); with none given nothing is delivered.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {

    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static TencentLocationManager instance;
    private static volatile TencentLocation standInFix;

    private int coordinateType = COORDINATE_TYPE_GCJ02;
    private TencentLocationListener listener;

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Sets the fix that requestLocationUpdates hands out; null means no fix is available. */
    public static void setStandInFix(TencentLocation fix) {
        standInFix = fix;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    /**
     * Registers the listener and, if a stand-in fix is set, posts one delivery of it. Returns 0
     * (request accepted).
     */
    public int requestLocationUpdates(TencentLocationRequest request,
            final TencentLocationListener listener) {
        this.listener = listener;
        final TencentLocation fix = standInFix;
        if (fix != null && listener != null) {
            // The request is ignored and the fix is posted once; the SDK keeps delivering fixes at
            // the request's interval until removeUpdates.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (TencentLocationManager.this.listener == listener) {
                        listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
                    }
                }
            });
        }
        return 0;
    }

    /** Unregisters the listener; a delivery still pending for it is dropped. */
    public void removeUpdates(TencentLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }
}
