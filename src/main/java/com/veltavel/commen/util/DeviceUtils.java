/*
 * Reads screen and view sizes in pixels and builds a device identifier. The identifier methods try
 * the telephony device id first, then the Wi-Fi MAC address, then ANDROID_ID, logging failures
 * instead of throwing; getDeviceInfoJson packs the MAC and the chosen id into a JSON string.
 */
package com.veltavel.commen.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class DeviceUtils {
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;// 屏幕宽（像素，如：480px）
    }

    /**
     * UNSPECIFIED in both directions runs a real measure pass on v with no size limit, so the
     * result is the width the view asks for, not its laid-out width.
     */
    public static int measureWidth(View v) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        return v.getMeasuredWidth();
    }

    /**
     * Stops at the first non-empty value. It starts from "", but if getDeviceId returned null and
     * a later step throws, the method returns null.
     */
    public static String getDeviceId2(final Context context) {
        String deviceId = "";
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                LogUtil.e("获取设备信息失败", e);
            }
            // TextUtils.isEmpty counts both null and "" as empty.
            if (TextUtils.isEmpty(deviceId)) {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                deviceId = wifi.getConnectionInfo().getMacAddress();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }

        } catch (Exception e) {
            LogUtil.e("获取设备信息失败", e);
        }
        return deviceId;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Any exception yields "" rather than a partial JSON string.
     */
    public static String getDeviceInfoJson(final Context context) {
        try {
            JSONObject json = new JSONObject();

            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            String mac = wifi.getConnectionInfo().getMacAddress();
            // JSONObject.put with a null value removes the key, so a null MAC leaves "mac" out of
            // the output.
            json.put("mac", mac);

            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = null;
            try {
                device_id = tm.getDeviceId();
            } catch (SecurityException e) {
                LogUtil.e("获取设备信息失败", e);
            }
            // Same order as getDeviceId2 but reuses the MAC read above: device_id equals mac
            // whenever the telephony id is empty and a MAC exists.
            if (TextUtils.isEmpty(device_id)) {
                if (TextUtils.isEmpty(mac)) {
                    device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    device_id = mac;
                }
            }
            json.put("device_id", device_id);

            return json.toString();
        } catch (Exception e) {
            LogUtil.e("获取设备信息失败", e);
            return "";
        }
    }
}
