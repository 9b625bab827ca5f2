// Stand-in for the device-id SDK's profile codec: keeps, parses and builds nothing. Reads answer null,
// writes do nothing, and a server answer parses to an unsuccessful record.
package com.alipay.mobilesecuritysdk.core;

import android.content.SharedPreferences;

import java.util.Map;

class ProfileJsonCodec {

    String readPreference(SharedPreferences prefs, String key) {
        return null;
    }

    void writePreferences(SharedPreferences prefs, Map<String, String> values) {
    }

    Map<String, String> parseProfile(String text) {
        return null;
    }

    String toJson(Map<String, String> values) {
        return null;
    }

    /** No request is built (null), so the caller sends none. */
    String buildRequestJson(Map<String, Object> deviceInfo) {
        return null;
    }

    DeviceRecord parseDeviceRecord(String text) {
        DeviceRecord record = new DeviceRecord();
        record.setSuccess(false);
        return record;
    }
}
