// Stand-in for the analytics SDK's MobclickAgent: events are dropped, nothing is counted or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    /** Does nothing. */
    public static void onEvent(Context context, String eventId) {
    }
}
