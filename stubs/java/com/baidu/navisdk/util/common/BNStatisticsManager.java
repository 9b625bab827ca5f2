// Stand-in for the navigation SDK's usage statistics; events are dropped.
package com.baidu.navisdk.util.common;

import android.content.Context;

public class BNStatisticsManager {

    /** Does nothing: there is no statistics service. */
    public static void onEvent(Context context, String eventId, String label) {
    }
}
