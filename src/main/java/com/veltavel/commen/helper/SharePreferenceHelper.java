/*
 * Persists small values (strings, booleans, ints, a JSON user record and several city and token
 * strings) in Android SharedPreferences. Each method opens a private preference file by name and
 * either writes through an Editor with commit() or reads with a fallback default. The general
 * key-based setters and getters share the SHAREPREFERENCE_SETTING file, so a value written by one
 * Set overload is read back by the matching Get...Value with the same key. Other pairs use their
 * own files. Several readers join more than one stored field with "--" into one string. There is
 * no instance state, and every call reopens its file.
 */
package com.veltavel.commen.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.veltavel.commen.entities.UserInfoEntity;

import static com.veltavel.commen.helper.CommonVariables.HOTEL_CITY_INFO;
import static com.veltavel.commen.helper.CommonVariables.HOTEL_NAME_CODE;
import static com.veltavel.commen.helper.CommonVariables.PAY_STYLE;
import static com.veltavel.commen.helper.CommonVariables.SHAREDPREFERENCE_CAR_LOGIN;
import static com.veltavel.commen.helper.CommonVariables.SHAREPREFERENCE_EXAM;
import static com.veltavel.commen.helper.CommonVariables.SHAREPREFERENCE_HOTELLIVING;
import static com.veltavel.commen.helper.CommonVariables.SHAREPREFERENCE_ISLOGIN;
import static com.veltavel.commen.helper.CommonVariables.SHAREPREFERENCE_SETTING;
import static com.veltavel.commen.helper.CommonVariables.TRAINCITY_NAME_CODE;
import static com.veltavel.commen.helper.CommonVariables.USER_INFO_USERINFO;
import static com.veltavel.commen.helper.CommonVariables.USER_INFO_USERTOKEN;

/**
 * @描述:共享文件存取数据帮助类
 */
public class SharePreferenceHelper {

    /**
     * @描述:存储数据
     */
    public static void Set(Context _this, String key, String value) {
        // Writes into the shared SHAREPREFERENCE_SETTING file, the same file read by
        // GetStringValue, GetStringtValue, Token and GetLoginUserInfo, so a key stored here is
        // visible to all of them.
        SharedPreferences spf = _this.getSharedPreferences(SHAREPREFERENCE_SETTING,
                Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread, and its boolean success result is
        // not checked here.
        editor.commit();
    }

    /**
     * 判断是否登录过
     */
    public static void Set(Context _this, boolean _isLogin) {
        // The login flag lives in its own file under "isLogin", and getLoginStatae is the matching
        // reader.
        SharedPreferences spf = _this.getSharedPreferences(SHAREPREFERENCE_ISLOGIN,
                Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putBoolean("isLogin", _isLogin);
        editor.commit();
    }

    public static boolean getLoginStatae(Context _this) {
        SharedPreferences spf = _this.getSharedPreferences(SHAREPREFERENCE_ISLOGIN,
                Context.MODE_PRIVATE);
        // Returns false until Set(Context, boolean) has stored a value.
        return spf.getBoolean("isLogin", false);
    }

    public static void Set(Context _this, String key, String value, String boolKey,
                           boolean boolValue, String where) {
        // The caller chooses the file through where; GetTime and GetTimeBoolean read from a file
        // named the same way, so both sides must pass the same file name and keys.
        SharedPreferences spf = _this.getSharedPreferences(where,
                Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString(key, value);
        // Both puts share one edit, so a single commit stores the string and the flag together.
        editor.putBoolean(boolKey, boolValue);
        editor.commit();
    }

    /**
     * @描述:存储数据
     */
    public static void Set(Context _this, String key, boolean value) {
        SharedPreferences spf = _this.getSharedPreferences(SHAREPREFERENCE_SETTING,
                Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * @描述:存储数据
     */
    public static void Set(Context _this, String key, int value) {
        // Stored with putInt, so reading this key through GetStringValue or GetBooleanValue throws
        // ClassCastException, as SharedPreferences does on a type mismatch.
        SharedPreferences spf = _this.getSharedPreferences(SHAREPREFERENCE_SETTING,
                Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * @描述:存储学员练习人数
     */
    public static void Set(Context _this, String value) {
        // The count is kept as a string under "ExamNum" in SHAREPREFERENCE_EXAM.
        SharedPreferences spf = _this.getSharedPreferences(SHAREPREFERENCE_EXAM,
                Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("ExamNum", value);
        editor.commit();
    }

    public static void SetPwd(Context _this, String pwd) {
        SharedPreferences spf = _this.getSharedPreferences(SHAREPREFERENCE_SETTING,
                Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        // Kept under "pwd" in the settings file, so GetStringValue(context, "pwd") reads it back.
        editor.putString("pwd", pwd);
        editor.commit();
    }

    public static String GetExamNum(Context _this, String numKey) {
        // Reads from whatever file numKey names, so it sees the count written by Set(Context,
        // String) only when numKey is SHAREPREFERENCE_EXAM; otherwise, or when nothing is stored,
        // it returns "0".
        SharedPreferences spf = _this.getSharedPreferences(numKey,
                Context.MODE_PRIVATE);
        return spf.getString("ExamNum", "0");
    }

    /**
     * @描述:获取存储的布尔值
     */
    public static boolean GetTimeBoolean(Context _this, String timeKey, String boolKey, boolean boolValue) {
        SharedPreferences spf = _this.getSharedPreferences(timeKey,
                Context.MODE_PRIVATE);
        // boolValue is only the fallback returned when boolKey is absent from the file named by
        // timeKey.
        return spf.getBoolean(boolKey, boolValue);
    }

    public static String GetTime(Context _this, String timeKey, String key, String defaultDate) {
        SharedPreferences spf = _this.getSharedPreferences(timeKey,
                Context.MODE_PRIVATE);
        return spf.getString(key, defaultDate);
    }


    /**
     * @描述:取得存储的数据
     */
    public static String GetStringtValue(Context _this, String key) {
        // Delegates with an empty-string default, so a missing key yields "" rather than null.
        return GetStringValue(_this, key, "");
    }

    /**
     * @描述:取得存储的数据
     */
    public static String GetStringValue(Context _this, String key, String defaultValue) {
        SharedPreferences spf = _this.getSharedPreferences(SHAREPREFERENCE_SETTING,
                Context.MODE_PRIVATE);
        return spf.getString(key, defaultValue);
    }

    public static boolean GetBooleanValue(Context _this, String key) {
        return GetBooleanValue(_this, key, false);
    }

    public static boolean GetBooleanValue(Context _this, String key, boolean defaultValue) {
        SharedPreferences spf = _this.getSharedPreferences(SHAREPREFERENCE_SETTING,
                Context.MODE_PRIVATE);
        return spf.getBoolean(key, defaultValue);
    }

    public static int GetIntValue(Context _this, String key) {
        return GetIntValue(_this, key, 0);
    }

    public static int GetIntValue(Context _this, String key, int defaultValue) {
        SharedPreferences spf = _this.getSharedPreferences(SHAREPREFERENCE_SETTING,
                Context.MODE_PRIVATE);
        // Returns 0 through the one-argument overload when the key is missing.
        return spf.getInt(key, defaultValue);
    }

    /**
     * 取得用户Token
     */
    public static String Token(Context _this) {
        return GetStringtValue(_this, USER_INFO_USERTOKEN);
    }

    /**
     * 取得用户信息
     */
    public static UserInfoEntity GetLoginUserInfo(Context _this) {
        // The user record is the JSON string that SetLoginUserInfo stored under
        // USER_INFO_USERINFO.
        String _json = GetStringtValue(_this, USER_INFO_USERINFO);
        if (_json == "") {
            return null;
        }
        Gson _g = new Gson();
        // Any exception from Gson, such as one thrown on malformed JSON, is caught and turned into
        // null, so callers see an unreadable record the same way as an absent one.
        try {
            UserInfoEntity _u = _g.fromJson(_json, UserInfoEntity.class);
            return _u;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 存储用户信息
     */
    public static void SetLoginUserInfo(Context _this, String result) {
        // Stores result without parsing it; GetLoginUserInfo decodes it on each read, so it must
        // be JSON that fits UserInfoEntity.
        Set(_this, USER_INFO_USERINFO, result);
    }

    /**
     * 设置支付方式
     *
     * @param _style  支付方式
     */
    public static void setPayStyle(Context context, String _style) {
        SharedPreferences spf = context.getSharedPreferences(PAY_STYLE, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("payStyle", _style);
        editor.commit();
    }

    /**
     * 获取支付方式
     */
    public static String getPayStyle(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PAY_STYLE, Context.MODE_PRIVATE);
        // Returns "0" when no style has been stored.
        return spf.getString("payStyle", "0");
    }

    /**
     * 设置是否自己支付
     */
    public static void setPersonPay(Context context, boolean _ifPersonPay) {
        SharedPreferences spf = context.getSharedPreferences("ifPersonPay", Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putBoolean("ifPersonPay", _ifPersonPay);
        editor.commit();
    }

    public static boolean getPersonPay(Context context) {
        SharedPreferences spf = context.getSharedPreferences("ifPersonPay", Context.MODE_PRIVATE);
        // Defaults to true, so a user counts as paying personally until setPersonPay(context,
        // false) is stored.
        return spf.getBoolean("ifPersonPay", true);
    }

    public static void Set(Context _this, String XML_NAME, String username,
                           boolean isOft) {
        // Writes "userName" and "isClick" into the caller-named file; Get reads them from
        // SHAREPREFERENCE_HOTELLIVING, so the two pair up only when XML_NAME is that file.
        SharedPreferences spf = _this.getSharedPreferences(XML_NAME,
                Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("userName", username);
        editor.putBoolean("isClick", isOft);
        editor.commit();
    }

    public static boolean Get(Context _this, String userName) {
        String nameChache = _this.getSharedPreferences(SHAREPREFERENCE_HOTELLIVING,
                Context.MODE_PRIVATE).getString("userName", "");
        // The flag counts only for the name that was stored. With "tom" and true stored, Get(ctx,
        // "tom") returns true, while Get(ctx, "amy") or a null userName returns false.
        if (nameChache.equals(userName)) {
            return _this.getSharedPreferences(SHAREPREFERENCE_HOTELLIVING,
                    Context.MODE_PRIVATE).getBoolean("isClick", false);
        } else {
            return false;
        }
    }

    public static void setJpush(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Jpush", Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        // Only ever stores true; no method in this class clears the flag.
        ed.putBoolean("isSet", true);
        ed.commit();
    }

    public static boolean getJpush(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Jpush", Context.MODE_PRIVATE);
        // False until setJpush has been called once.
        boolean isSet = sp.getBoolean("isSet", false);
        return isSet;
    }

    public static void setStartCity(Context context, String XML_NAME, String startCity) {
        // setStartCity and setArrivalCity each write one key into the caller-named file, and
        // getCity reads both keys from that same file.
        SharedPreferences sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putString("startCity", startCity);
        ed.commit();
    }

    public static void setArrivalCity(Context context, String XML_NAME, String endCity) {
        SharedPreferences sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putString("endCity", endCity);
        ed.commit();
    }

    public static void setHotelCityInfo(Context context, String CityName, String CityCode) {
        SharedPreferences spf = context.getSharedPreferences(HOTEL_NAME_CODE, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("CityName", CityName);
        editor.putString("CityCode", CityCode);
        editor.commit();
    }

    public static String getHotelCity(Context context) {
        SharedPreferences sp = context.getSharedPreferences(HOTEL_NAME_CODE, Context.MODE_PRIVATE);
        String startCity = sp.getString("CityName", "北京");
        String startCityCode = sp.getString("CityCode", "1");
        // Name and code are joined with "--"; with nothing stored the result is "北京--1".
        return startCity + "--" + startCityCode;
    }

    public static void setTrainCityInfo(Context context, String CityName, String fromCode, String toName, String toCode) {
        SharedPreferences spf = context.getSharedPreferences(TRAINCITY_NAME_CODE, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        // Parameters arrive as start name, start code, end name, end code, but getTrainCityInfo
        // returns them in a different order.
        editor.putString("startCity", CityName);
        editor.putString("toCity", toName);
        editor.putString("fromCode", fromCode);
        editor.putString("toCode", toCode);
        editor.commit();
    }

    public static String getTrainCityInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TRAINCITY_NAME_CODE, Context.MODE_PRIVATE);
        String startCity = sp.getString("startCity", "北京");
        String endCity = sp.getString("toCity", "深圳");
        String startCode = sp.getString("fromCode", "BJP");
        String endCode = sp.getString("toCode", "SZQ");
        // The order is start name, end name, start code, end code, so with nothing stored the
        // result is "北京--深圳--BJP--SZQ".
        return startCity + "--" + endCity + "--" + startCode + "--" + endCode;
    }

    public static String getCity(Context context, String XML_NAME) {
        SharedPreferences sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        String startCity = sp.getString("startCity", "北京");
        String endCity = sp.getString("endCity", "深圳");
        // With neither key stored this yields "北京--深圳".
        return startCity + "--" + endCity;
    }

    //存储用车的access_token
    public static void CarSetAccess(Context context, String access_token) {
        // The car token has its own file; CarGetAccess returns "" until this method has run.
        SharedPreferences spf = context.getSharedPreferences(SHAREDPREFERENCE_CAR_LOGIN, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("access_token", access_token);
        editor.commit();
    }

    //取得用车的access_token
    public static String CarGetAccess(Context context) {
        SharedPreferences spf = context.getSharedPreferences(SHAREDPREFERENCE_CAR_LOGIN, Context.MODE_PRIVATE);
        return spf.getString("access_token", "");
    }

    public static void setHotelCityInfo(Context context, boolean isSave, String _json) {
        // This overload shares its name with setHotelCityInfo(Context, String, String) but writes
        // a different file, HOTEL_CITY_INFO, which holds the cached city JSON and its saved flag.
        SharedPreferences spf = context.getSharedPreferences(HOTEL_CITY_INFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putBoolean("isSave", isSave);
        editor.putString("data", _json);
        editor.commit();
    }

    //酒店城市信息是否缓存
    public static boolean getHotelIsSave(Context context) {
        SharedPreferences spf = context.getSharedPreferences(HOTEL_CITY_INFO, Context.MODE_PRIVATE);
        // Returns false when setHotelCityInfo(Context, boolean, String) has never run.
        return spf.getBoolean("isSave", false);
    }

    public static String getHotelCityInfo(Context context) {
        SharedPreferences spf = context.getSharedPreferences(HOTEL_CITY_INFO, Context.MODE_PRIVATE);
        // Returns "" when no city JSON has been stored.
        String _json = spf.getString("data", "");
        return _json;
    }

    //设置广告时间及是否展示
    public static void setAdvertismentShow(Context context, String advTime, boolean advShow) {
        // Shares HOTEL_CITY_INFO with the hotel city cache but uses the separate keys "time" and
        // "isShow", so neither writer overwrites the other.
        SharedPreferences spf = context.getSharedPreferences(HOTEL_CITY_INFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("time", advTime);
        editor.putBoolean("isShow", advShow);
        editor.commit();
    }

    //取得广告时间和是否展示
    public static String getAdvertismentShow(Context context) {
        SharedPreferences spf = context.getSharedPreferences(HOTEL_CITY_INFO, Context.MODE_PRIVATE);
        String advTime = spf.getString("time", "0");
        boolean isShow = spf.getBoolean("isShow", false);
        // The boolean is appended as text, so with nothing stored the result is "0--false".
        return advTime + "--" + isShow;
    }
}
