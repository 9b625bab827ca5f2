// Stand-in for the push SDK's JPushInterface: no push connection; stop/resume only keep an
// in-memory "stopped" flag that isPushStopped reads back.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static volatile boolean pushStopped;

    private JPushInterface() {
    }

    /** Does nothing. */
    public static void onResume(Context context) {
    }

    /** Does nothing. */
    public static void onPause(Context context) {
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }
}
