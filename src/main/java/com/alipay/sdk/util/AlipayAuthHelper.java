/*
 * Starts authorization, first through the installed app when it meets a minimum version code, and
 * otherwise through an in-app H5 activity. The H5 path blocks the calling thread on a shared lock
 * until another thread notifies it. It then reads the result from PayResultHolder, falling back to
 * a cancelled result when none was stored.
 */
package com.alipay.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthResultWaiter;
import com.alipay.sdk.app.H5AuthActivity;
import com.alipay.sdk.app.PayResultHolder;

public class AlipayAuthHelper {

    /**
     * 支付宝的最低版本
     */
    private static final int MIN_VERSION_CODE = 73;

    /**
     * 支付宝包名
     */
    private static final String PACKAGE_NAME = "com.eg.android.AlipayGphone";

    /**
     * The monitor authByH5 waits on; some other code must call notify on this same object, or the
     * caller blocks indefinitely.
     */
    public final static Object LOCK = AuthResultWaiter.class;

    /**
     * Returns the app client's result when it is non-empty. An empty or null result, or an
     * unsupported or missing app, falls through to the H5 flow with the original, unmodified
     * parameters.
     */
    public static String auth(Activity activity, String authParam) {
        // 先判断本地支付宝的版本，满足要求时直接发起授权
        if (isVersionSupported(activity)) {
            AppAuthClient appAuthClient = new AppAuthClient(activity);
            String resultInfo;
            // Matches the quoting style of the input: a parameter string that already contains
            // double quotes gets a quoted bizcontext value, for example a="1" plus
            // &bizcontext="{...}".
            if (authParam.contains("\"")) {
                resultInfo = appAuthClient.execute(authParam
                        + "&bizcontext=\"{\"appkey\":\"YOUR_APP_KEY\"}\"");
            } else {
                resultInfo = appAuthClient.execute(authParam
                        + "&bizcontext={\"appkey\":\"YOUR_APP_KEY\"}");
            }
            if (TextUtils.isEmpty(resultInfo)) {
                //调用h5auth
                return authByH5(activity, authParam);
            }
            return resultInfo;
        } else {
            //调用h5auth
            return authByH5(activity, authParam);
        }
    }

    private static boolean isVersionSupported(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    PACKAGE_NAME, PackageManager.GET_META_DATA);
            // A missing package throws NameNotFoundException and yields false, as does any version
            // code below MIN_VERSION_CODE.
            return packageInfo != null && (packageInfo.versionCode >= MIN_VERSION_CODE);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String authByH5(Activity activity, String authParam) {
        //调用H5授权流程的Activity
        Intent intent = new Intent(activity, H5AuthActivity.class);
        // The activity reads the raw auth string from the "params" extra.
        intent.putExtra("params", authParam);
        activity.startActivity(intent);
        synchronized (LOCK) {
            try {
                // Blocks until notified. An interruption is swallowed and execution continues to
                // read whatever result is present.
                LOCK.wait();
            } catch (InterruptedException e) {
            }
        }
        String result = PayResultHolder.getResultInfo();
        if (TextUtils.isEmpty(result)) {
            result = PayResultHolder.canceledResult();
        }
        return result;
    }
}
