package com.veltavel.commen.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltavel.commen.entities.UserInfoEntity;

/**
 * SharedPreferences 相关操作 帮助
 */
public class SharedPrefsHelper {

    /**
     * 保存登录状态
     */
    public static void saveLogin(Context context, boolean flag) {
        // The login flag lives in its own preferences file, not in the shared key/value file.
        // isLogin returns false until this has been saved.
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.isLoginKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isLogin", flag);
        // commit writes synchronously on the calling thread. Its boolean result is ignored
        // throughout this class.
        editor.commit();
    }

    public static boolean isLogin(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.isLoginKey, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isLogin", false);
    }

    public static void saveString(Context cxt, String key, String value) {
        // saveString, saveInt, saveBoolean and the getXxxOr/getXxx2 readers all use the
        // sharedPreferencesKey file. Values saved to other files through a preName are not visible
        // to them.
        SharedPreferences sp = cxt.getSharedPreferences(UrlConstants.sharedPreferencesKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveInt(Context cxt, String key, int value) {
        SharedPreferences sp = cxt.getSharedPreferences(UrlConstants.sharedPreferencesKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveBoolean(Context cxt, String key, boolean value) {
        SharedPreferences sp = cxt.getSharedPreferences(UrlConstants.sharedPreferencesKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void savePassword(Context cxt, String pwd) {
        SharedPreferences sp = cxt.getSharedPreferences(UrlConstants.sharedPreferencesKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("pwd", pwd);
        editor.commit();
    }

    public static void saveStringAndFlag(Context context, String key, String value, String key2, boolean value2, String preName) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(preName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both values are written in one commit, so they change together.
        editor.putString(key, value);
        editor.putBoolean(key2, value2);
        editor.commit();
    }

    public static void saveUserLogin(Context context, String preName, String username, boolean flag) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(preName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userName", username);
        editor.putBoolean("isClick", flag);
        editor.commit();
    }

    public static void saveEndCity(Context context, String preName, String endCity) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(preName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("endCity", endCity);
        editor.commit();
    }

    public static void saveStartCity(Context context, String preName, String startCity) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(preName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("startCity", startCity);
        editor.commit();
    }

    public static void saveCityInfo(Context context, String cityName, String cityCode) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.hotelSearchKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("CityName", cityName);
        editor.putString("CityCode", cityCode);
        editor.commit();
    }

    public static void saveRoute(Context context, String fromCity, String fromCode, String toCity, String toCode) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.trainSearchKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The from city uses the key "startCity", the same name saveStartCity uses, but in the
        // trainSearchKey file. The to city uses "toCity", not "endCity".
        editor.putString("startCity", fromCity);
        editor.putString("toCity", toCity);
        editor.putString("fromCode", fromCode);
        editor.putString("toCode", toCode);
        editor.commit();
    }

    public static String getUserToken(Context context) {
        // The token is a key inside the shared preferences file, unlike the access token, which
        // has its own carLoginKey file.
        return getStringOrEmpty(context, UrlConstants.loginTokenKey);
    }

    public static String getStringOr(Context cxt, String key, String defValue) {
        SharedPreferences sp = cxt.getSharedPreferences(UrlConstants.sharedPreferencesKey, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static String getString2(Context context, String key, String key2, String defValue) {
        // The second argument is a preferences file name, not a key; key2 is the key read inside
        // that file.
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(key, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key2, defValue);
    }

    public static boolean getBoolean2(Context context, String preName, String key2, boolean defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key2, defValue);
    }

    public static String getExamNum(Context cxt, String value) {
        // The argument is a file name. saveExamNum writes to UrlConstants.examKey, so only that
        // name returns the saved count. The default is "0".
        SharedPreferences sp = cxt.getSharedPreferences(value, Context.MODE_PRIVATE);
        return sp.getString("ExamNum", "0");
    }

    public static int getInt2(Context cxt, String key, int defValue) {
        SharedPreferences sp = cxt.getSharedPreferences(UrlConstants.sharedPreferencesKey, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static boolean getBooleanOr(Context cxt, String key, boolean defValue) {
        SharedPreferences sp = cxt.getSharedPreferences(UrlConstants.sharedPreferencesKey, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static void setJpushSet(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Jpush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only ever writes true; nothing in this class clears the flag.
        editor.putBoolean("isSet", true);
        editor.commit();
    }

    public static boolean isJpushSet(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Jpush", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isSet", false);
    }


    public static String getStringOrEmpty(Context cxt, String key) {
        return getStringOr(cxt, key, "");
    }

    public static int getIntOrZero(Context cxt, String key) {
        return getInt2(cxt, key, 0);
    }

    public static boolean getFlag(Context cxt, String key) {
        return getBooleanOr(cxt, key, false);
    }

    public static void saveUserInfo(Context context, String userInfo) {
        saveString(context, UrlConstants.loginUserDetailKey, userInfo);
    }


    public static UserInfoEntity getUserInfo(Context context) {
        String userJson = getStringOrEmpty(context, UrlConstants.loginUserDetailKey);
        if (userJson == "") {
            return null;
        }

        com.google.gson.Gson toGson = new com.google.gson.Gson();
        // Returns null when the stored JSON cannot be parsed into UserInfoEntity.
        try {
            return toGson.fromJson(userJson, UserInfoEntity.class);
        } catch (Exception e) {
            return null;
        }
    }


    public static void saveAccessToken(Context context, String token) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.carLoginKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("access_token", token);
        editor.commit();
    }

    public static String getAccessToken(Context contxt) {
        SharedPreferences sp = contxt.getSharedPreferences(UrlConstants.carLoginKey, Context.MODE_PRIVATE);
        return sp.getString("access_token", "");
    }

    public static void savePersonPay(Context context, boolean flag) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ifPersonPay", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ifPersonPay", flag);
        editor.commit();
    }

    public static boolean isPersonPay(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ifPersonPay", Context.MODE_PRIVATE);

        // Defaults to true when nothing has been saved.
        return sharedPreferences.getBoolean("ifPersonPay", true);
    }

    public static void savePayStyle(Context context, String payStyle) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.payStyleKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("payStyle", payStyle);
        editor.commit();
    }

    public static String getPayStyle(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.payStyleKey, Context.MODE_PRIVATE);

        // Defaults to "0" when no pay style has been saved.
        return sharedPreferences.getString("payStyle", "0");
    }

    public static boolean isUserClicked(Context context, String username) {
        String name = context.getSharedPreferences(UrlConstants.hotelLivingKey, Context.MODE_PRIVATE).getString("userName", "");
        // The click flag counts only for the username saved last by saveUserLogin into
        // hotelLivingKey. Any other username, including null, gives false.
        if (name.equals(username)) {
            return context.getSharedPreferences(UrlConstants.hotelLivingKey, Context.MODE_PRIVATE).getBoolean("isClick", false);
        } else {
            return false;
        }
    }

    public static String getCityRoute(Context context, String preName) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(preName, Context.MODE_PRIVATE);
        // Reads the keys written by saveStartCity and saveEndCity for the same preName. With
        // nothing saved it returns "北京--深圳".
        String startCity = sharedPreferences.getString("startCity", "北京");
        String endCity = sharedPreferences.getString("endCity", "深圳");
        return startCity + "--" + endCity;
    }

    public static String getCityDisplay(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.hotelSearchKey, Context.MODE_PRIVATE);
        // With nothing saved this returns "北京--1". A city name containing "--" cannot be told
        // apart when the result is split.
        String cityName = sharedPreferences.getString("CityName", "北京");
        String cityCode = sharedPreferences.getString("CityCode", "1");
        return cityName + "--" + cityCode;
    }

    public static String getFlightRoute(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.trainSearchKey, Context.MODE_PRIVATE);
        // Reads the keys saveRoute writes. With nothing saved it returns "北京--深圳--BJP--SZQ".
        String startCity = sharedPreferences.getString("startCity", "北京");
        String endCity = sharedPreferences.getString("toCity", "深圳");
        String startCode = sharedPreferences.getString("fromCode", "BJP");
        String endCode = sharedPreferences.getString("toCode", "SZQ");
        return startCity + "--" + endCity + "--" + startCode + "--" + endCode;
    }

    public static void saveExamNum(Context context, String numStr) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.examKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ExamNum", numStr);
        editor.commit();
    }

    public static boolean isSaved(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.hotelCityInfoKey, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isSave", false);
    }

    public static String getSavedData(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.hotelCityInfoKey, Context.MODE_PRIVATE);
        return sharedPreferences.getString("data", "");
    }

    public static void saveCachedData(Context context, boolean ifSave, String data) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.hotelCityInfoKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag and the data are committed together, so isSaved and getSavedData stay
        // consistent.
        editor.putBoolean("isSave", ifSave);
        editor.putString("data", data);
        editor.commit();
    }

    public static void saveTimeAndShow(Context context, String time, boolean isShow) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.hotelCityInfoKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("time", time);
        editor.putBoolean("isShow", isShow);
        editor.commit();
    }

    public static String getTimeAndShow(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(UrlConstants.hotelCityInfoKey, Context.MODE_PRIVATE);
        // Returns the time and the flag joined by "--". With nothing saved this is "0--false".
        String tmp = sharedPreferences.getString("time", "0");
        Boolean ifShow = sharedPreferences.getBoolean("isShow", false);
        return tmp + "--" + ifShow;
    }
}
