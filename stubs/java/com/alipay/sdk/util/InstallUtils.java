// Stand-in for the pay SDK's installer helper: installs nothing; no install target can be installed.
package com.alipay.sdk.util;

import android.content.Context;

public class InstallUtils {

    public static boolean canInstall(Context context, String target) {
        return false;
    }

    public static void install(Context context, String target) {
    }
}
