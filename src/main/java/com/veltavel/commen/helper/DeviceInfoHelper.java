/*
 * Reads identifiers and screen size from Android system services. deviceToken and getDeviceInfo
 * use the same fallback chain: the telephony device id first, then the Wi-Fi MAC address, then
 * Settings.Secure.ANDROID_ID. Each step is tried only when the one before gave null or an empty
 * string. getDeviceInfo also packs the MAC and the chosen id into a JSON string, and the two size
 * methods read the pixel size of the given Activity's default display.
 */
package com.veltavel.commen.helper;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

/**
 * Android 设备信息帮助类
 */
public class DeviceInfoHelper {

    /**
     * 获取Mac地址或者设备识别号
     */
    public static String deviceToken(Context mContext) {
        // Stays "" only if a lookup after the IMEI throws; if every source returns null, null is
        // returned.
        String deviceToken = "";

        try {
            //1),尝试获取设备识别号
            //1-1,尝试获取IMEI
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this throws SecurityException; it is logged,
            // deviceToken stays empty, and the MAC fallback runs.
            try {
                deviceToken = tm.getDeviceId();
            } catch (SecurityException se) {
                LogUtils.e("获取设备信息失败", se);
            }

            if (TextUtils.isEmpty(deviceToken)) {
                //1-2,尝试获取Mac地址
                android.net.wifi.WifiManager wMagr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                deviceToken = wMagr.getConnectionInfo().getMacAddress();

                //2)获取Mac地址成功,发送Mac地址，否则发送随机码
                if (TextUtils.isEmpty(deviceToken)) {
                    deviceToken = Settings.Secure.getString(mContext.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
            }
        } catch (Exception e) {
            // Any other failure ends the search and returns whatever value was reached so far.
            LogUtils.e("获取设备信息失败", e);
        }

        return deviceToken;
    }

    /**
     * Returns JSON text with the keys mac and device_id, or "" if any step throws. org.json
     * removes a key whose value is null, so a null MAC leaves mac out of the text.
     */
    public static String getDeviceInfo(Context ctx) {
        String result = "";
        try {
            JSONObject json = new JSONObject();
            //获取mac地址
            WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            //获取deviceid 如果没有就用mac代替;
            String device = "";
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                device = tm.getDeviceId();
            } catch (SecurityException se) {
                LogUtils.e("获取设备信息失败", se);
            }
            if (TextUtils.isEmpty(device)) {
                // The MAC already read above is reused here rather than requested a second time.
                device = mac;
                if (TextUtils.isEmpty(device)) {
                    device = Settings.Secure.getString(ctx.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
            }
            json.put("device_id", device);
            result = json.toString();
        } catch (Exception e) {
            LogUtils.e("获取设备信息失败", e);
        }
        return result;
    }


    /**
     * Width of the default display in pixels, as DisplayMetrics.widthPixels reports it.
     */
    public static int getDeviceWidth(final Activity mActivity) {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**
     * Same steps as getDeviceWidth, but returns heightPixels.
     */
    public static int getDeviceHeight(final Activity mActivity) {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.heightPixels;
        return screenWidth;
    }
}
