/*
 * Builds and caches a device identifier. storeProfile fills the shared deviceData from caller
 * parameters, DeviceInfoCollector and the encrypted profile saved in SharedPreferences. getApdid
 * then either reuses a caller-supplied id or fetches a new one. Reuse needs two matches: the id
 * stored in the system property or the hidden external file must match the previous id from the
 * saved profile, and the caller's check code must match one rebuilt from the saved rule. A
 * successful fetch writes the returned record to preferences, the system property and the external
 * file, each encrypted with Crypto.getKey(). storeProfile must run before getApdid, because the
 * comparisons read deviceData.
 */
package com.alipay.mobilesecuritysdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.alipay.mobilesecuritysdk.util.SdkUtils;

import http.HttpPoster;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdManager {
    /**
     * DEVICE_ID_KEY below serves as both the preference key inside this SharedPreferences file and
     * the name of the JVM system property.
     */
    public static final String PROFILES_FILE = "profiles";
    public static final String DEVICE_ID_KEY = "deviceid";
    public static final String VERSION = "1";
    public static final String DEVICE_FINGERPRINT_KEY = "deviceFingerprint";
    /**
     * The AH, AS and AC keys name the collected values; the same strings appear in the deviceInfo
     * request map and in the rule's "params" array.
     */
    public static final String AH1_KEY = "AH1";
    public static final String AH2_KEY = "AH2";
    public static final String AH3_KEY = "AH3";
    public static final String AH4_KEY = "AH4";
    public static final String AH6_KEY = "AH6";
    public static final String AH5_KEY = "AH5";
    public static final String AH7_KEY = "AH7";
    public static final String AH8_KEY = "AH8";
    public static final String AS3_KEY = "AS3";
    public static final String AH10_KEY = "AH10";
    public static final String AH9_KEY = "AH9";
    public static final String AS1_KEY = "AS1";
    public static final String AS2_KEY = "AS2";
    public static final String AC1_KEY = "AC1";
    public static final String AS4_KEY = "AS4";
    public static final String AC2_KEY = "AC2";
    /**
     * These keys name entries in the profile maps that are saved, parsed and passed in by callers.
     */
    public static final String APP_ID_KEY = "appId";
    public static final String DEVICE_ID_NAME = "deviceId";
    public static final String DEVICE_INFO_KEY = "deviceInfo";
    public static final String PRI_DEVICE_ID_KEY = "priDeviceId";
    public static final String TIME_KEY = "time";
    public static final String CHECKCODE_KEY = "checkcode";
    public static final String APDTK_KEY = "apdtk";
    public static final String RULE_KEY = "rule";
    /**
     * Holds all collected and restored values shared by every method; storeProfile fills it, and
     * later calls only read it.
     */
    private DeviceData deviceData = new DeviceData();
    private ProfileJsonCodec jsonCodec = new ProfileJsonCodec();


    /**
     * Prefixes the message with the first 20 characters of tid, utdid and appId, in that order,
     * skipping any that are empty.
     */
    private void logError(String message) {
        List<String> args = new ArrayList<String>();
        if (!SdkUtils.isEmpty(deviceData.getTid())) {
            args.add(deviceData.getTid().substring(0, 20));
        }

        if (!SdkUtils.isEmpty(deviceData.getUtdid())) {
            args.add(deviceData.getUtdid().substring(0, 20));
        }

        if (!SdkUtils.isEmpty(deviceData.getAppId())) {
            args.add(deviceData.getAppId().substring(0, 20));
        }

        args.add(message);
        LogUtils.log(args);
    }

    /**
     * True only when the system property decrypts to a non-empty value.
     */
    private boolean hasSystemDeviceId() {
        return SdkUtils.isEmpty(readSystemDeviceId()) == true ? false : readSystemDeviceId().length() > 0;

    }

    /**
     * The rule is JSON whose "params" array lists key names. Each name appends the matching
     * deviceData value, and empty values are skipped. For example, ["AH2","AC1"] with ah2 "x" and
     * an empty tid yields "x". Returns null when the rule is empty or its JSON is invalid
     * (logged).
     */
    private String buildParamString() {
        if (SdkUtils.isEmpty(deviceData.getRule()))
            return null;

        try {
            JSONObject param = new JSONObject(deviceData.getRule());
            JSONArray contentArray = param.getJSONArray("params");
            if (contentArray == null)
                return null;

            String paramString = new String();

            // Each array element is compared with every key, but at most one matches. Unknown
            // names add nothing, and a repeated name appends its value again.
            for (int i = 0;i != contentArray.length();i++) {
                if (contentArray.getString(i).equals(AC1_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getTid()) == true ? paramString : paramString + deviceData.getTid();
                if (contentArray.getString(i).equals(AC2_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getUtdid()) == true ? paramString : paramString + deviceData.getUtdid();
                if (contentArray.getString(i).equals(AH1_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAh1()) == true ? paramString : paramString + deviceData.getAh1();
                if (contentArray.getString(i).equals(AH2_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAh2()) == true ? paramString : paramString + deviceData.getAh2();
                if (contentArray.getString(i).equals(AH3_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAh3()) == true ? paramString : paramString + deviceData.getAh3();
                if (contentArray.getString(i).equals(AH4_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAh4()) == true ? paramString : paramString + deviceData.getAh4();
                if (contentArray.getString(i).equals(AH5_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAh5()) == true ? paramString : paramString + deviceData.getAh5();
                if (contentArray.getString(i).equals(AH6_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAh6()) == true ? paramString : paramString + deviceData.getAh6();
                if (contentArray.getString(i).equals(AH7_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAh7()) == true ? paramString : paramString + deviceData.getAh7();
                if (contentArray.getString(i).equals(AH8_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAh8()) == true ? paramString : paramString + deviceData.getAh8();
                if (contentArray.getString(i).equals(AH9_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAh9()) == true ? paramString : paramString + deviceData.getAh9();
                if (contentArray.getString(i).equals(AH10_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAh10()) == true ? paramString : paramString + deviceData.getAh10();
                if (contentArray.getString(i).equals(AS1_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAs1()) == true ? paramString : paramString + deviceData.getAs1();
                if (contentArray.getString(i).equals(AS2_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAs2()) == true ? paramString : paramString + deviceData.getAs2();
                if (contentArray.getString(i).equals(AS3_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAs3()) == true ? paramString : paramString + deviceData.getAs3();
                if (contentArray.getString(i).equals(AS4_KEY))
                    paramString = SdkUtils.isEmpty(deviceData.getAs4()) == true ? paramString : paramString + deviceData.getAs4();
            }

            // Empty string when no listed name had a non-empty value.
            return paramString;
        } catch (JSONException ex) {
            logError(LogUtils.formatException(ex));
            return null;
        }
    }

    /**
     * True only when the external file decrypts to a non-empty value.
     */
    private boolean hasSavedDeviceId() {
        return SdkUtils.isEmpty(readExternalFile()) == true ? false : readExternalFile().length() > 0;
    }

    /**
     * The nested deviceInfo map always carries all sixteen keys, with "" for missing values, so
     * the request has a fixed key set. AC1 carries tid and AC2 carries utdid. Top-level fields are
     * added only when set.
     */
    public Map<String, Object> toDeviceInfoMap() {
        Map<String, Object> deviceMapRaw = new HashMap<String, Object>();
        Map<String, String> deviceInfo = new HashMap<String, String>();

        deviceInfo.put(AH1_KEY, SdkUtils.isEmpty(deviceData.getAh1()) == true ? "" : deviceData.getAh1());
        deviceInfo.put(AH2_KEY, SdkUtils.isEmpty(deviceData.getAh2()) == true ? "" : deviceData.getAh2());
        deviceInfo.put(AH3_KEY, SdkUtils.isEmpty(deviceData.getAh3()) == true ? "" : deviceData.getAh3());
        deviceInfo.put(AH4_KEY, SdkUtils.isEmpty(deviceData.getAh4()) == true ? "" : deviceData.getAh4());
        deviceInfo.put(AH5_KEY, SdkUtils.isEmpty(deviceData.getAh5()) == true ? "" : deviceData.getAh5());
        deviceInfo.put(AH6_KEY, SdkUtils.isEmpty(deviceData.getAh6()) == true ? "" : deviceData.getAh6());
        deviceInfo.put(AH7_KEY, SdkUtils.isEmpty(deviceData.getAh7()) == true ? "" : deviceData.getAh7());
        deviceInfo.put(AH8_KEY, SdkUtils.isEmpty(deviceData.getAh8()) == true ? "" : deviceData.getAh8());
        deviceInfo.put(AH9_KEY, SdkUtils.isEmpty(deviceData.getAh9()) == true ? "" : deviceData.getAh9());
        deviceInfo.put(AH10_KEY, SdkUtils.isEmpty(deviceData.getAh10()) == true ? "" : deviceData.getAh10());
        deviceInfo.put(AS1_KEY, SdkUtils.isEmpty(deviceData.getAs1()) == true ? "" : deviceData.getAs1());
        deviceInfo.put(AS2_KEY, SdkUtils.isEmpty(deviceData.getAs2()) == true ? "" : deviceData.getAs2());
        deviceInfo.put(AS3_KEY, SdkUtils.isEmpty(deviceData.getAs3()) == true ? "": deviceData.getAs3());
        deviceInfo.put(AS4_KEY, SdkUtils.isEmpty(deviceData.getAs4()) == true ? "": deviceData.getAs4());
        deviceInfo.put(AC1_KEY, SdkUtils.isEmpty(deviceData.getTid()) == true ? "": deviceData.getTid());
        deviceInfo.put(AC2_KEY, SdkUtils.isEmpty(deviceData.getUtdid()) == true ? "": deviceData.getUtdid());

        deviceMapRaw.put(DEVICE_INFO_KEY, deviceInfo);
        // deviceId is set by storeProfile from the first 32 characters of a stored id.
        if (!SdkUtils.isEmpty(deviceData.getDeviceId())){
            deviceMapRaw.put(DEVICE_ID_NAME, deviceData.getDeviceId());
        }
        if (!SdkUtils.isEmpty(deviceData.getPriDeviceId()))
            deviceMapRaw.put(PRI_DEVICE_ID_KEY, deviceData.getPriDeviceId());
        if (!SdkUtils.isEmpty(deviceData.getAppId())) {
            deviceMapRaw.put(APP_ID_KEY, deviceData.getAppId());
        }

        if (!SdkUtils.isEmpty(deviceData.getTime())) {
            deviceMapRaw.put(TIME_KEY, deviceData.getTime());
        }

        if (!SdkUtils.isEmpty(deviceData.getApdtk())) {
            deviceMapRaw.put(APDTK_KEY, deviceData.getApdtk());
        }
        return deviceMapRaw;
    }

    /**
     * Reads the encrypted text stored under "deviceid" in the "profiles" preferences, decrypts it
     * and parses it into a map. Returns null when nothing is stored or decryption gives an empty
     * result.
     */
    public Map<String, String> loadProfile(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PROFILES_FILE, Context.MODE_PRIVATE);
        String savedProfileText = jsonCodec.readPreference(prefs, DEVICE_ID_KEY);

        if (SdkUtils.isEmpty(savedProfileText))
            return null;

        // Must use the same key as saveDeviceId, or decryption yields nothing usable.
        String decryptedProfileText = Crypto.decrypt(Crypto.getKey(), savedProfileText);

        if (SdkUtils.isEmpty(decryptedProfileText))
            return null;

        return new ProfileJsonCodec().parseProfile(decryptedProfileText);
    }

    /**
     * Encrypts the given text and stores it under DEVICE_ID_KEY, where loadProfile reads it back.
     * fetchApdid passes the whole profile JSON here, not only an id. Nothing is written when
     * encryption yields an empty result.
     */
    public void saveDeviceId(Context context, String deviceId) {
        String encryptedId = Crypto.encrypt(Crypto.getKey(), deviceId);

        if (SdkUtils.isEmpty(encryptedId))
            return;

        Map<String, String> data = new HashMap<String, String>();
        data.put(DEVICE_ID_KEY, encryptedId);
        SharedPreferences prefs = context.getSharedPreferences(PROFILES_FILE, Context.MODE_PRIVATE);
        jsonCodec.writePreferences(prefs, data);
    }

    /**
     * Fills deviceData in a fixed order: caller tid and utdid, collector values, the previously
     * saved profile, then the stored id. Only non-empty values overwrite, so values from earlier
     * calls stay put. Any exception is logged and skips the remaining steps.
     */
    public void storeProfile(Context context, Map<String, String> deviceParamsList) {
        DeviceInfoCollector deviceInfoCollector = DeviceInfoCollector.getInstance();
        // Logging is initialised before anything here can call logError.
        LogUtils.init(context);

        try {
            if (deviceParamsList != null && deviceParamsList.size() > 0) {
                if (!SdkUtils.isEmpty(deviceParamsList.get("tid")))
                    this.deviceData.setTid(deviceParamsList.get("tid"));
                if (!SdkUtils.isEmpty(deviceParamsList.get("utdid")))
                    this.deviceData.setUtdid(deviceParamsList.get("utdid"));
            }

            if (!SdkUtils.isEmpty(deviceInfoCollector.getAh1(context)))
                deviceData.setAh1(deviceInfoCollector.getAh1(context));
            if (!SdkUtils.isEmpty(deviceInfoCollector.getAh2(context)))
                deviceData.setAh2(deviceInfoCollector.getAh2(context));
            if (!SdkUtils.isEmpty(deviceInfoCollector.getAh3(context)))
                deviceData.setAh3(deviceInfoCollector.getAh3(context));
            if (!SdkUtils.isEmpty(deviceInfoCollector.getAh4()))
                deviceData.setAh4(deviceInfoCollector.getAh4());
            if (!SdkUtils.isEmpty(deviceInfoCollector.getAh5()))
                deviceData.setAh5(deviceInfoCollector.getAh5());
            if (!SdkUtils.isEmpty(deviceInfoCollector.getAh6()))
                deviceData.setAh6(deviceInfoCollector.getAh6());
            // Long.toString never returns an empty string, so AH7 and AH8 are always set; a value
            // of 0 becomes "0".
            if (!SdkUtils.isEmpty(Long.toString(deviceInfoCollector.getAh7())))
                deviceData.setAh7(Long.toString(deviceInfoCollector.getAh7()));

            if (!SdkUtils.isEmpty(Long.toString(deviceInfoCollector.getAh8())))
                deviceData.setAh8(Long.toString(deviceInfoCollector.getAh8()));

            if (!SdkUtils.isEmpty(deviceInfoCollector.getAh9(context)))
                deviceData.setAh9(deviceInfoCollector.getAh9(context));

            if (!SdkUtils.isEmpty(deviceInfoCollector.getAh10()))
                deviceData.setAh10(deviceInfoCollector.getAh10());

            if (!SdkUtils.isEmpty(deviceInfoCollector.getAs1()))
                deviceData.setAs1(deviceInfoCollector.getAs1());

            if (!SdkUtils.isEmpty(deviceInfoCollector.getAs2()))
                deviceData.setAs2(deviceInfoCollector.getAs2());

            if (!SdkUtils.isEmpty(deviceInfoCollector.getAs3()))
                deviceData.setAs3(deviceInfoCollector.getAs3());

            if (!SdkUtils.isEmpty(deviceInfoCollector.getAs4()))
                deviceData.setAs4(deviceInfoCollector.getAs4());

            if (!SdkUtils.isEmpty(deviceInfoCollector.getAppId(context)))
                deviceData.setAppId(deviceInfoCollector.getAppId(context));

            // The saved profile's deviceId becomes priDeviceId, the id returned by the last
            // successful fetch; its time, rule and apdtk feed the check-code and reuse logic.
            Map<String, String> prevState = loadProfile(context);

            if (prevState != null && prevState.size() > 0) {
                if (!SdkUtils.isEmpty(prevState.get(APDTK_KEY)))
                    deviceData.setApdtk(prevState.get(APDTK_KEY));
                if (!SdkUtils.isEmpty(prevState.get(DEVICE_ID_NAME)))
                    deviceData.setPriDeviceId(prevState.get(DEVICE_ID_NAME));
                if (!SdkUtils.isEmpty(prevState.get(TIME_KEY)))
                    deviceData.setTime(prevState.get(TIME_KEY));
                if (!SdkUtils.isEmpty(prevState.get(RULE_KEY)))
                    deviceData.setRule(prevState.get(RULE_KEY));
            }

            // Stored values have the form id + time (see fetchApdid), so the first 32 characters
            // are taken as the id. The length must exceed 32, meaning a time part follows. The
            // system property wins over the external file.
            if (!SdkUtils.isEmpty(readSystemDeviceId()) && readSystemDeviceId().length() > 32) {
                deviceData.setDeviceId(readSystemDeviceId().substring(0, 32));
            } else
            if (!SdkUtils.isEmpty(readExternalFile()) && readExternalFile().length() > 32) {
                deviceData.setDeviceId(readExternalFile().substring(0, 32));
            }
        } catch (Exception ex) {
            logError(LogUtils.formatException(ex));
        }
    }

    /**
     * Stores {"device": encrypted id} in the system property "deviceid", which lives only in the
     * current process. Returns without writing when the input is empty or encryption yields an
     * empty result.
     */
    public void saveToSystemProperty(String deviceId) {

        if (SdkUtils.isEmpty(deviceId))
            return;

        String encryptedId = Crypto.encrypt(Crypto.getKey(), deviceId);

        if (SdkUtils.isEmpty(encryptedId))
            return;

        try {
            JSONObject data = new JSONObject();
            data.put("device", encryptedId);
            System.setProperty(DEVICE_ID_KEY, data.toString());
        } catch (JSONException ex) {
            logError(LogUtils.formatException(ex));
        }

    }

    /**
     * Always returns null.
     */
    public Map<String, String> loadLegacyProfile(Context context) {
        return  null;
    }

    /**
     * False whenever either side is null, including when both are null.
     */
    public boolean equalsSafe(String string1, String string2) {
        if (string1 != null && string2 != null)
            return string1.equals(string2);

        return false;
    }

    /**
     * Checks only that all five keys are present; their values may still be empty.
     */
    public boolean hasRequiredKeys(Map<String, String> deviceParamsList) {
        if (deviceParamsList == null || deviceParamsList.size() < 0)
            return false;

        if (deviceParamsList.containsKey(DEVICE_ID_NAME) == false || deviceParamsList.containsKey(CHECKCODE_KEY) == false ||
            deviceParamsList.containsKey(APDTK_KEY) == false || deviceParamsList.containsKey(TIME_KEY) == false ||
            deviceParamsList.containsKey(RULE_KEY) == false)
            return false;

        return true;
    }

    /**
     * A null map or a map missing required keys leads straight to a fetch. Otherwise missing
     * stored ids are restored from the caller's priDeviceId and time. The caller's "apdid" is
     * returned only when the stored id matches the saved previous id and the check codes agree;
     * every other path fetches.
     */
    public String getApdid(Context context, Map<String, String> deviceParamsList) {

        if (deviceParamsList == null)
            return fetchApdid(context);

        // True only when both the system property and the external file hold a non-empty id.
        boolean DEBUG_MODE = hasAllDeviceIds();

        if (hasRequiredKeys(deviceParamsList) == false) {
            // there is no valid deviceParamsList, so let's look up the devices ids.
            return fetchApdid(context);
        } else {
            // there is a valid deviceParamsList, so let's check if we have a device id.
            boolean hasDeviceId = DEBUG_MODE;

            if (hasDeviceId == false) {
                // Needs both priDeviceId and time. The cacheId has the same id + time shape that
                // fetchApdid writes, so later 32-character reads recover the id.
                if (!SdkUtils.isEmpty(deviceParamsList.get(this.PRI_DEVICE_ID_KEY)) && !SdkUtils.isEmpty(deviceParamsList.get(this.TIME_KEY))) {
                    String cacheId = deviceParamsList.get(this.PRI_DEVICE_ID_KEY) + deviceParamsList.get(this.TIME_KEY);
                    saveToSystemProperty(cacheId);
                    saveToExternalFile(cacheId);
                }
            }

            // checkCode comes from deviceData's rule, restored from the saved profile by
            // storeProfile, not from the rule in deviceParamsList.
            String paramCheckCode = deviceParamsList.get(CHECKCODE_KEY);
            String checkCode = this.getDecodedParams();

            // the given apdid is reused only when the stored id and the check code both match
            if (isSameDevice()) {
                if (equalsSafe(paramCheckCode, checkCode)) {
                    return deviceParamsList.get("apdid");
                } else {
                    return fetchApdid(context);
                }
            } else {
                return fetchApdid(context);
            }
        }
    }

    /**
     * Unlike toDeviceInfoMap, these entries are put even when their values are null.
     */
    public Map<String, Object> toSummaryMap() {
        // this will convert the deviceData to a flat map instead of a hierarchical one.

        Map<String, Object> deviceMapRaw = new HashMap<String, Object>();

        deviceMapRaw.put("deviceId", deviceData.getDeviceId());
        deviceMapRaw.put("priDeviceId", deviceData.getPriDeviceId());
        deviceMapRaw.put("appId", deviceData.getAppId());
        deviceMapRaw.put("time", deviceData.getTime());
        deviceMapRaw.put("apdtk", deviceData.getApdtk());

        return deviceMapRaw;
    }

    /**
     * Writes {"device": encrypted id} to a file named "data" in the ".SystemConfig" directory of
     * external storage. Does nothing when storage is unavailable. Errors are logged, not thrown.
     */
    public void saveToExternalFile(String deviceId){
        try {
            if (SdkUtils.isExternalStorageAvailable()) {
                String encryptedId = Crypto.encrypt(Crypto.getKey(), deviceId);

                File lastData = new File(Environment.getExternalStorageDirectory(), ".SystemConfig");  // 获得SD卡
                // Creates the directory so writeFile has a parent to write into.
                if (!lastData.exists()) {
                    lastData.mkdir();
                }

                JSONObject data = new JSONObject();
                try {
                    // If this put fails, "{}" is written. readExternalFile then finds no "device"
                    // entry and returns null.
                    data.put("device", encryptedId);
                } catch (JSONException ex) {
                    logError(LogUtils.formatException(ex));
                }
                try {
                    SdkUtils.writeFile(lastData.getAbsolutePath() + File.separator + "data", data.toString());
                } catch (IOException ex) {
                    logError(LogUtils.formatException(ex));
                }
            }
        }
        catch (Exception ex)
        {
            logError(LogUtils.formatException(ex));
        }
    }

    /**
     * Reverses saveToSystemProperty. Returns null when the property is unset, its JSON is
     * malformed (logged) or it lacks "device"; otherwise returns whatever decryption yields.
     */
    public String readSystemDeviceId() {
        String propertyString = System.getProperty(DEVICE_ID_KEY);

        if (SdkUtils.isEmpty(propertyString))
            return null;

        String readDeviceId= null;
        try {
            JSONObject data = new JSONObject(propertyString);
            readDeviceId = data.getString("device");
        } catch (JSONException ex) {
            logError(LogUtils.formatException(ex));
        }
        if (SdkUtils.isEmpty(readDeviceId)){
            return null;
        }else {
            return Crypto.decrypt(Crypto.getKey(), readDeviceId);
        }
    }

    /**
     * Mirrors saveToExternalFile. Returns null when storage is unavailable, the file is empty, its
     * JSON lacks "device", or any exception occurs (logged).
     */
    public String readExternalFile(){
        try {
            if (SdkUtils.isExternalStorageAvailable()) {
                File lastData = new File(Environment.getExternalStorageDirectory(), ".SystemConfig");  // 获得SD卡
                if (!lastData.exists()) {
                    lastData.mkdir();
                }
                String deviceResult =SdkUtils.readFile(lastData.getAbsolutePath() + File.separator+"data");
                if (SdkUtils.isEmpty(deviceResult)){
                    return null;
                }
                JSONObject data= null;

                String readDeviceId = null;
                try {
                    data = new JSONObject(deviceResult);
                    readDeviceId = data.getString("device");
                } catch (JSONException ex) {
                    logError(LogUtils.formatException(ex));
                }
                if (SdkUtils.isEmpty(readDeviceId)){
                    return null;
                }else {
                    return Crypto.decrypt(Crypto.getKey(), readDeviceId);
                }
            }
        }catch (Exception ex){
            logError(LogUtils.formatException(ex));
        }
        return null;
    }

    /**
     * Builds the param string, treats null as "", passes it through SdkUtils.encode and turns a
     * null result into "". This value is what getApdid compares with the caller's checkcode. An
     * empty or invalid rule still produces the encoding of "".
     */
    public String getDecodedParams() {
        String encodeString = buildParamString();
        if (encodeString == null)
            encodeString = "";
        String decodeString = SdkUtils.encode(encodeString);
        return decodeString == null ? "" : decodeString;
    }

    /**
     * The system property is preferred; the external file is consulted only when the property is
     * empty. The first 32 characters of the stored value are compared with priDeviceId from the
     * saved profile. False when neither source holds a value.
     */
    public boolean isSameDevice() {
        String pridid1 = readSystemDeviceId();
        String pridid2 = readExternalFile();

        if (!SdkUtils.isEmpty(pridid1)){
            return equalsSafe(deviceData.getPriDeviceId(), pridid1.substring(0,32));
        }else if (!SdkUtils.isEmpty(pridid2)){
            return equalsSafe(deviceData.getPriDeviceId(), pridid2.substring(0,32));
        }
        return false;
    }

    public boolean hasAllDeviceIds() {
        return hasSystemDeviceId() && hasSavedDeviceId() == true ? true : false;
    }

    /**
     * On a successful record, saves a profile in which both deviceId and priDeviceId hold the new
     * id. It then writes id + time to the property and the file, and returns the id. Example: a
     * 32-character id plus time "123" stores 35 characters; readers cut back to the first 32.
     * Returns null on failure or any exception.
     */
    public String fetchApdid(Context context) {
        DeviceRecord record = this.requestDeviceInfo(context);

        if (record != null) {
            try {
                if (record.isSuccess()) {
                    String cacheId = record.getDeviceId() + record.getTime();
                    Map<String, String> deviceMap = new HashMap<String, String>();
                    deviceMap.put(DEVICE_ID_NAME, record.getDeviceId());
                    deviceMap.put(PRI_DEVICE_ID_KEY, record.getDeviceId());
                    deviceMap.put(TIME_KEY, record.getTime());
                    deviceMap.put(CHECKCODE_KEY, record.getCheckCode());
                    deviceMap.put(RULE_KEY, record.getRule());
                    deviceMap.put(APDTK_KEY, record.getApdtk());
                    ProfileJsonCodec jsonCodec= new ProfileJsonCodec();
                    // Saving the profile lets a later storeProfile restore apdtk, time, rule and
                    // priDeviceId through loadProfile.
                    this.saveDeviceId(context, jsonCodec.toJson(deviceMap));
                    saveToSystemProperty(cacheId);
                    saveToExternalFile(cacheId);
                    return record.getDeviceId();
                }
            } catch (Exception ex) {
                logError(LogUtils.formatException(ex));
            }
        }

        return null;
    }

    /**
     * Posts the JSON of toDeviceInfoMap. An HTTP 200 response is parsed into a DeviceRecord and
     * returned as parsed, so its own success flag decides the outcome. Any other status, a null
     * response, an IOException or null JSON returns the record marked unsuccessful.
     */
    public DeviceRecord requestDeviceInfo(Context context) {
        DeviceRecord record = new DeviceRecord();
        record.setSuccess(false);

        String json = jsonCodec.buildRequestJson(toDeviceInfoMap());
        if (json != null && json.length() >= 0) {
            try {
                // send to server for processing.
                HttpPoster httpPoster = new HttpPoster();
                HttpResponse httpResponse = httpPoster.post(context, "https://device-service.example/api/do.htm", DEVICE_FINGERPRINT_KEY, json, VERSION, false);

                    if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
                        // Reads the whole response body as text before it is parsed.
                        String responseContent = EntityUtils.toString(httpResponse.getEntity());
                        DeviceRecord retrievedRecord = new ProfileJsonCodec().parseDeviceRecord(responseContent);
                        return retrievedRecord;
                    } else {
                        // retrieve failed.
                        record.setSuccess(false);
                        return record;
                    }
            } catch (IOException ex) {
                logError(LogUtils.formatException(ex));
                return record;
            }
        } else {
            return record;
        }
    }
}
