// Stand-in for the Baidu map SDK's initializer: there is no map engine here, so nothing is set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    /** Does nothing; kept so screens can call it before inflating a MapView. */
    public static void initialize(Context context) {
    }
}
