/*
 * Gathers static helpers for the booking screens: distances between coordinates, differences and
 * countdowns between times, mappings between Chinese display labels and short codes (order status,
 * ID, seat, cabin, hotel star, gender), checks on names and phone numbers, and sizing of list
 * views inside other layouts. Two lookup tables, statusCodes and wifiTypeNames, are filled once by
 * static initializers, and this class only reads them afterwards. airlineCache is public; it stays
 * empty until initAirLines fills it from the database. Several helpers read the saved user and
 * keys through SharedPrefsHelper, and restartToLogin clears those keys before opening the login
 * screen, which changes what isFlagSet reports.
 */
package com.veltavel.commen.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.veltavel.R;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.flight.activities.TicketManagerActivity;
import com.veltavel.flight.activities.WriteOrderActivity;
import com.veltavel.flight.entities.AirLineEntity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.login.LoginActivity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.xutils.common.util.LogUtil;

public class CommonUtils {
    /**
     * Maps an airline code to its entity. initAirLines clears it and refills it, keeping the first
     * entity for each code. It is public and mutable, so any caller can read it.
     */
    public static Map<String, AirLineEntity> airlineCache = new HashMap<>();
    /**
     * Maps each Chinese order status label to its three-letter code and is read by statusToCode. A
     * label missing from this table becomes an empty string there.
     */
    static Map<String, String> statusCodes = new HashMap<>();

    static {
        statusCodes.put("待确认", "DQR");
        statusCodes.put("已取消", "YQX");
        statusCodes.put("已订座", "YDZ");
        statusCodes.put("待出票", "DCP");
        statusCodes.put("出票中", "CPZ");
        statusCodes.put("已出票", "YCP");
        statusCodes.put("改签已申请", "GSQ");
        statusCodes.put("改签已受理", "GSL");
        statusCodes.put("已改签", "YGQ");
        statusCodes.put("退票已申请", "TSQ");
        statusCodes.put("退票已受理", "TSL");
        statusCodes.put("退票中", "TPZ");
        statusCodes.put("已退票已退款", "YTP");
        statusCodes.put("未使用", "WSY");
        statusCodes.put("已使用", "YSY");
        statusCodes.put("改签待审核", "GSH");
        statusCodes.put("退票待审核", "TSH");
    }

    /**
     * Maps a facility code to a display name and is read by getWifiTypeName. Several codes share
     * one name, for example both 65 and 69 give 免费无线, so a name cannot be mapped back to a single
     * code.
     */
    private static final Map<String, String> wifiTypeNames;

    static {
        wifiTypeNames = new HashMap<>();
        wifiTypeNames.put("62", "无宽带");
        wifiTypeNames.put("65", "免费无线");
        wifiTypeNames.put("66", "收费无线");
        wifiTypeNames.put("67", "免费有线");
        wifiTypeNames.put("68", "收费有线");
        wifiTypeNames.put("69", "免费无线");
        wifiTypeNames.put("70", "收费无线");
        wifiTypeNames.put("71", "免费有线");
        wifiTypeNames.put("72", "收费有线");
        wifiTypeNames.put("63", "收费有线");
        wifiTypeNames.put("64", "收费有线");
    }

    /**
     * Both spherical formulas below use this value, so changing it rescales both results.
     * getBaiduDistance does not use it.
     */
    private static double earthRadius = 6378.137; // 地球半径 km

    /**
     * Converts degrees to radians, so 180 becomes π and 90 becomes π/2.
     */
    private static double toRadians(double value) {
        return value * Math.PI / 180;
    }

    /**
     * 利用haversine公式来计算地理位置之间的距离
     * 其中 φ1,φ2 分别是纬度，λ1,λ2分别是经度，r是地球半径（6378.137千米）
     *
     * @param lat1  纬度
     * @param lng1  经度
     * @param lat2  纬度
     * @param lng2  经度
     * @return 距离（千米）
     */
    public static double getHaversineDistance(double lat1, double lng1, double lat2, double lng2) {
        // The latitudes are converted on their own. The longitude difference is taken after
        // conversion, and its sign does not matter because the formula only uses it squared inside
        // the sine.
        double φ1 = toRadians(lat1);
        double φ2 = toRadians(lat2);
        double Δλ = toRadians(lng1) - toRadians(lng2);
        // Computes d = 2r·asin(sqrt(sin²(Δφ/2) + cosφ1·cosφ2·sin²(Δλ/2))). Example: two points on
        // the equator one degree of longitude apart give asin(sin 0.5°) = 0.00872665 rad, so d ≈ 2
        // × 6378.137 × 0.00872665 ≈ 111.32 km.
        double d = 2 * earthRadius * Math.asin(Math.sqrt(Math.pow(Math.sin((φ1 - φ2) / 2), 2) +
                Math.cos(φ1) * Math.cos(φ2) * Math.pow(Math.sin(Δλ / 2), 2)));
        return d;
    }

    /**
     * 利用球面余弦model来计算两个地理位置的距离，距离为直线距离（坐标先转换为百度坐标）
     *
     * @param lat1 纬度
     * @param lng1 经度
     * @param lat2 纬度
     * @param lng2 经度
     * @return 距离（千米）
     */
    public static double getGreatCircleDistance(double lat1, double lng1, double lat2, double lng2) {
        // Both points first go through convertCoordinate, which treats the input as the COMMON
        // coordinate type. The formula therefore runs on converted values, and its result may
        // differ from getHaversineDistance for the same raw input.
        LatLng baiduPoint1 = new LatLng(lat1,lng1);
        baiduPoint1 = convertCoordinate(baiduPoint1);
        LatLng baiduPoint2 = new LatLng(lat2,lng2);
        baiduPoint2 = convertCoordinate(baiduPoint2);
        double radLat1 = baiduPoint1.latitude * (Math.PI /180);
        double radLat2 = baiduPoint2.latitude * (Math.PI /180);
        double radLng1 = baiduPoint1.longitude * (Math.PI /180);
        double radLng2 = baiduPoint2.longitude * (Math.PI /180);
        // Uses the spherical law of cosines: the central angle is acos(sinφ1·sinφ2 +
        // cosφ1·cosφ2·cosΔλ), and multiplying by earthRadius gives kilometres. Math.acos returns
        // NaN for any argument outside [-1, 1].
        double distance = Math.acos(Math.sin(radLat1) * Math.sin(radLat2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng2 - radLng1));
        distance = distance * earthRadius;
        return distance;
    }

    /**
     * The x values are used as latitude and the y values as longitude, following the LatLng
     * constructor order. Only the second point passes through the COMMON conversion; the first
     * goes to DistanceUtil as given. Dividing by 1000 turns the library's metre result into
     * kilometres, like the other distance helpers.
     */
    public static double getBaiduDistance(double x1, double y1, double x2, double y2) {
        LatLng p1= new LatLng(x1,y1);
        LatLng p2 = new LatLng(x2,y2);
        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(p2);
        converter.from(CoordinateConverter.CoordType.COMMON);
        LatLng desLatLng = converter.convert();
        return DistanceUtil.getDistance(p1,desLatLng) / 1000;
    }

    /**
     * 计算两个日期之间的天数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int daysBetween(String date1, String date2) {
        // Both strings must be eight compact digits: year, month and day with no separators. If a
        // string fails to parse, its Date stays null, and cal.setTime(null) then throws
        // NullPointerException, so bad input ends in an exception rather than a result.
        System.out.println("\n结束时间:");
        // 定义时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            d2 = sdf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar cal1 = new GregorianCalendar();
        GregorianCalendar cal2 = new GregorianCalendar();
        cal1.setTime(d1);
        cal2.setTime(d2);
        //计算两个日期之间的天数
        double between = ((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / 86400000);
        return (int) between;
    }

    /**
     * 计算两个日期之间的分钟数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int minutesBetween(Date date1, Date date2) {
        // Unlike the string-based helpers, this subtracts date2 from date1, so the result is
        // positive when date1 is later. Long division by 60000 drops leftover seconds, so a
        // 90-second gap gives 1.
        double between = (date1.getTime() - date2.getTime()) / 60000;
        return (int) between;
    }

    /**
     * The strings must look like yyyy-MM-dd HHmm, with no colon between hours and minutes. The
     * result is date2 minus date1 in whole minutes, truncated toward zero. A string that fails to
     * parse leaves its Date null, and the setTime call below then throws.
     */
    public static int minutesBetweenCompact(String date1, String date2) {
        System.out.println("\n结束时间:");
        // 定义时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HHmm");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            d2 = sdf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar cal1 = new GregorianCalendar();
        GregorianCalendar cal2 = new GregorianCalendar();
        cal1.setTime(d1);
        cal2.setTime(d2);
        //计算两个日期之间的分钟数
        double between = ((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / 60000);
        return (int) between;
    }


    /**
     * Follows the same steps as minutesBetweenCompact but with full yyyy-MM-dd HH:mm:ss precision,
     * returning date2 minus date1 in seconds. The long quotient is cast to int, so gaps longer
     * than about 68 years overflow.
     */
    public static int secondsBetween(String date1, String date2) {
        System.out.println("\n结束时间:");
        // 定义时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            d2 = sdf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar cal1 = new GregorianCalendar();
        GregorianCalendar cal2 = new GregorianCalendar();
        cal1.setTime(d1);
        cal2.setTime(d2);
        //计算两个日期之间的秒数
        double between = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / 1000;
        return (int) between;
    }

    /**
     * 计算两个日期之间的分钟数
     *
     * @param fromDate
     * @param toDate
     * @return
     */
    public static int minutesFromTo(String fromDate, String toDate) {
        // The order is reversed compared with the other string helpers: the result is fromDate
        // minus toDate. getRelativeTimeLabel passes the current time as fromDate, so a time in the
        // past gives a positive count.
        System.out.println("\n结束时间:");
        // 定义时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(fromDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            d2 = sdf.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar cal1 = new GregorianCalendar();
        GregorianCalendar cal2 = new GregorianCalendar();
        cal1.setTime(d1);
        cal2.setTime(d2);
        //计算两个日期之间的分钟数
        double between = (cal1.getTimeInMillis() - cal2.getTimeInMillis()) / 60000;
        return (int) between;
    }

    /**
     * Builds a new CoordinateConverter on every call, so no converter state is shared between
     * calls. It marks the input as the COMMON coordinate type and returns whatever the converter
     * produces. getGreatCircleDistance uses it for both points.
     */
    public static LatLng convertCoordinate(LatLng sourceLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(sourceLatLng);
        // 设置坐标类型
        converter.from(CoordinateConverter.CoordType.COMMON);
        sourceLatLng = converter.convert();
        return sourceLatLng;
    }

    /**
     * Reads the class name stored under the destActivity extra, the same key that
     * startLoginForResult writes, and loads that class by name. An unknown name is caught and
     * gives null. A missing extra makes Class.forName(null) throw NullPointerException, which this
     * catch does not cover.
     */
    public static Class getDestActivityClass(Activity activity) {
        String destActivity = activity.getIntent().getStringExtra("destActivity");
        Class desActivityClass = null;
        try {
            desActivityClass = Class.forName(destActivity);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return desActivityClass;
    }

    /**
     * 小于10补两位
     *
     * @param num
     * @return
     */
    public static String padTwoDigits(int num) {
        // Only the tens boundary is checked: 7 gives 07 and 12 stays 12. A negative value is also
        // below 10, so -3 becomes 0-3.
        String numStr;
        if (num < 10) {
            numStr = "0" + String.valueOf(num);
        } else {
            numStr = String.valueOf(num);
        }
        return numStr;
    }

    /**
     * 获取App的版本
     *
     * @param context
     * @return
     */
    public static String getAppVersion(Context context) {
        // This value is returned when the package lookup throws, because the empty catch leaves it
        // unchanged.
        String versionName = "1.0";
        try {
            String pckName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(pckName, 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 中文订单状态转为状态码
     *
     * @param value
     * @return
     */
    public static String statusToCode(String value) {
        // Both the placeholder 请选择 and any label not in statusCodes give an empty string. A null
        // value makes equalsIgnoreCase return false, and HashMap.containsKey(null) answers false,
        // so null also gives an empty string.
        if ("请选择".equalsIgnoreCase(value)) {
            return "";
        } else {
            return statusCodes.containsKey(value) ? statusCodes.get(value) : "";
        }
    }

    /**
     * 获取倒计时的字符串
     *
     * @param issuedDate
     * @return
     */
    public static String getCountdownText(Date issuedDate) {
        long currentTimeMills = System.currentTimeMillis();
        // The deadline is the issued time plus 45 minutes, and the remaining time is measured
        // against the device clock. The result joins minutes and seconds without zero padding, so
        // 5 minutes 7 seconds left returns 5:7. Once the deadline has passed, the result is 00:00.
        long issuedMills = issuedDate.getTime() + 45 * 60 * 1000;
        long mills = issuedMills - currentTimeMills;
        if (mills > 0) {
            long seconds = mills / 1000;
            long days = seconds / (24 * 60 * 60);
            long hours = seconds % (24 * 60 * 60) / 3600;
            long minutes = seconds % 3600 / 60;
            long second = seconds % 60;
            String countdown = minutes + ":" + second;
            return countdown;
        } else {
            return "00:00";
        }
    }

    /**
     * Stores the destination class name under destActivity, the key getDestActivityClass reads.
     * Request code 100 is the value the calling activity receives in onActivityResult.
     */
    public static void startLoginForResult(Activity activity, Class<WriteOrderActivity> dest) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("destActivity", dest.getName());
        activity.startActivityForResult(intent, 100);
    }

    /**
     * 重启到登录页
     *
     * @param context
     */
    public static void restartToLogin(Context context, Bundle bundle) {
        // Clears the token, login date and saved user info before the login screen starts, so
        // isFlagSet reports false afterwards.
        SharedPrefsHelper.saveString(context, UrlConstants.loginTokenKey, "");
        SharedPrefsHelper.saveString(context, UrlConstants.loginDateKey, "");
        SharedPrefsHelper.saveUserInfo(context, "");
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets startActivity run from a Context that is not an activity. CLEAR_TOP
        // removes any activities stacked above an existing LoginActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A failed start is only logged. By this point the saved login data has already been
        // cleared and stays cleared.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.d("重启出错", e);
        }
    }

    /**
     * A shortcut that calls restartToLogin without extras.
     */
    public static void restartToLoginDefault(Context context) {
        restartToLogin(context, null);
    }

    /**
     * 重启到默认页面（首页）
     *
     * @param context
     */
    public static void restartToIndex(Context context) {
        // Uses the same flags as restartToLogin but leaves the saved login data untouched.
        Intent intent = new Intent(context, IndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.d("重启出错", e);
        }
    }

    /**
     * 设置订单状态
     */
    public static void setOrderStatusText(Context context, TextView orderStatusText, String externalStatus,
                                          String angfillFlag, String righteFlag) {
        // righteFlag Y overrides every externalStatus and shows 已取消. righteFlag and externalStatus
        // are both dereferenced, so either one being null throws. angfillFlag is read only in the
        // final branch.
        if (righteFlag.equals("Y")) {
            orderStatusText.setText("已取消");
            orderStatusText.setTextColor(context.getResources().getColor(R.color.frame));
            return;
        }
        String status;
        int color;
        // externalStatus is compared with short codes, ignoring case. Several codes share one
        // label; for example TPZ, TSQ and TSL all show 退票中.
        if (externalStatus.equalsIgnoreCase("YCP")) {
            status = "已出票";
            color = context.getResources().getColor(R.color.textColor27);
        } else if (externalStatus.equalsIgnoreCase("YQX")) {
            status = "已取消";
            color = context.getResources().getColor(R.color.frame);
        } else if (externalStatus.equalsIgnoreCase("YTJ")) {
            status = "已提交";
            color = context.getResources().getColor(R.color.Base);
        } else if (externalStatus.equalsIgnoreCase("YTP")) {
            status = "已退票";
            color = context.getResources().getColor(R.color.frame);
        } else if (externalStatus.equalsIgnoreCase("GQZ") || externalStatus.equalsIgnoreCase("DGQ") ||
                externalStatus.equalsIgnoreCase("GCP")) {
            status = "改签中";
            color = context.getResources().getColor(R.color.frame);
        } else if (externalStatus.equalsIgnoreCase("GQY")) {
            status = "改签已出票";
            color = context.getResources().getColor(R.color.frame);
        } else if (externalStatus.equalsIgnoreCase("GQT")) {
            status = "改签退票";
            color = context.getResources().getColor(R.color.frame);
        } else if (externalStatus.equalsIgnoreCase("TPZ") || externalStatus.equalsIgnoreCase("TSQ") ||
                externalStatus.equalsIgnoreCase("TSL")) {
            status = "退票中";
            color = context.getResources().getColor(R.color.frame);
        } else {
            // This is the fallback for every code not matched above. YDZ with angfillFlag 1 shows
            // 待支付; anything else, including unknown or empty codes, shows 待出票 in the Base color.
            if (externalStatus.equalsIgnoreCase("YDZ") && angfillFlag.equals("1"))
                status = "待支付";
            else status = "待出票";
            color = context.getResources().getColor(R.color.Base);
        }
        orderStatusText.setText(status);
        orderStatusText.setTextColor(color);
    }

    /**
     * 设置 GridView 的高度
     *
     * @param gridView
     * @param numColumns
     */
    public static void setGridViewHeight(GridView gridView, int numColumns) {
        // Sets the grid's layout height to the sum of its row heights, so every row is laid out
        // without the grid scrolling. An adapter that is not set leaves the layout untouched.
        ListAdapter gridViewAdapter = gridView.getAdapter();
        if (gridViewAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // 每行只测量一个元素
        for (int i = 0, len = gridViewAdapter.getCount(); i < len; i += numColumns) {
            View listItem = gridViewAdapter.getView(i, null, gridView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each item reports its
            // natural size rather than a size limited by the grid.
            listItem.measure(0, 0);
            // 一行一行累加高度
            totalHeight += listItem.getMeasuredHeight();
        }
        // The summed height goes into the existing layout params and the width is set to
        // MATCH_PARENT. No spacing between rows is added.
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = totalHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        gridView.setLayoutParams(layoutParams);
    }

    /**
     * 设置 ListView 的高度
     *
     * @param listView
     */
    public static void setListViewHeight(ListView listView) {
        // Sets the list's height so that all items show at once; a list without an adapter is left
        // as it is.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount() 返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项 View 的宽， 高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // 加上分隔线的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between items, so there is one fewer divider than items: 4 items of 50 px
        // with a 2 px divider give 200 + 6 = 206. With an empty adapter the count minus one is -1,
        // so the height becomes minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        listView.setLayoutParams(params);
    }

    /**
     * Shows the image as soon as any element of one equals any element of two, and stops there.
     * Each failed comparison hides the image first, so with no match it ends up GONE. If either
     * array is empty, no comparison runs and the visibility is left as it was.
     */
    public static void setImageVisibilityByMatch(String[] one, String[] two, ImageView target) {
        for (int i = 0; i < one.length; i++) {
            for (int j = 0; j < two.length; j++) {
                if (one[i].equals(two[j])) {
                    target.setVisibility(View.VISIBLE);
                    return;
                } else {
                    target.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * True only for MEDIA_MOUNTED; any other state, including a read-only mount, gives false.
     */
    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when a user is saved, isAppEnterprise reports false, and the saved enterprise ID
     * equals findEntID. A saved user whose enterprise name is APP always gives false, whatever its
     * ID.
     */
    public static boolean isCurrentEnterprise(Context mContext, String findEntID) {
        UserInfoEntity userInfo = SharedPrefsHelper.getUserInfo(mContext);
        if (null == userInfo) {
            return false;
        } else {
            if (!isAppEnterprise(mContext)) {
                return userInfo.getEntID().equals(findEntID);
            } else {
                return false;
            }
        }
    }

    /**
     * 解压 GZIP 字节数组
     *
     * @param str
     * @return
     */
    public static byte[] gunzip(byte[] str) {
        byte[] output;
        int totalReadLength = 0, readLength = 0;
        // The first read fills this buffer starting at totalReadLength.
        byte[] buf = new byte[4096];
        DataInputStream dis = null;
        GZIPInputStream gzip = null;
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(str);
            gzip = new GZIPInputStream(bais);
            dis = new DataInputStream(gzip);
            // Reads the decompressed stream into a buffer that starts at 4096 bytes and grows as
            // needed, and copies only the bytes read. Any exception, including one from malformed
            // GZIP input, makes the method return null.
            while ((readLength = dis.read(buf, totalReadLength, buf.length - totalReadLength)) != -1) {
                totalReadLength += readLength;
                // When the buffer is exactly full it doubles before the next read. This keeps the
                // length passed to read above zero, since a zero-length read returns 0 instead of
                // -1 and the loop would never end. For example, 4096 bytes read grow the buffer to
                // 8192.
                if (totalReadLength == buf.length) {
                    buf = Arrays.copyOf(buf, buf.length * 2);
                }
            }
            // Copies into a trimmed array so that the returned length equals the decompressed
            // size, not the buffer capacity.
            output = new byte[totalReadLength];
            System.arraycopy(buf, 0, output, 0, totalReadLength);
            dis.close();
            gzip.close();
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return output;
    }

    /**
     * 获取状态栏高度
     *
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the platform has no status_bar_height dimension. In that
        // case the method returns 0 rather than a guessed height.
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Only the exact empty string becomes 0. Anything else goes straight to Double.parseDouble, so
     * non-numeric text throws NumberFormatException and null throws NullPointerException.
     */
    public static double parsePrice(String price) {
        if (!price.equals("")) {
            new DecimalFormat("#.00");
            return Double.parseDouble(price);
        } else
            return 0;
    }
    public static boolean alwaysAllow() {
        return true;
    }
    /**
     * Available space on external storage is the free block count times the block size. Both
     * values are held as long before multiplying, so large volumes do not overflow int. stringType
     * 1 returns KiB, 2 returns MiB, and any other value returns bytes. Example: 1000 blocks of
     * 4096 bytes give 4,096,000 bytes, 4000 for type 1, and 3 for type 2 after integer truncation.
     */
    public static long getAvailableStorageSize(int stringType) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getAvailableBlocks();
        switch (stringType) {
            case 1:
                return (blocks * blockSize / 1024);
            case 2:
                return (blocks * blockSize / 1024 / 1024);
            default:
                return (blocks * blockSize);
        }
    }

    /**
     * 得到 “成人” “儿童” 字样
     *
     * @param pType
     * @return
     */
    public static String getPassengerTypeName(String pType) {
        // CHD and INF are matched ignoring case. Every other value, including null, is treated as
        // 成人.
        if ("CHD".equalsIgnoreCase(pType))
            return "儿童";
        else if ("INF".equalsIgnoreCase(pType))
            return "婴儿";
        else
            return "成人";
    }

    /**
     * The hours include whole days, and seconds are dropped. Example: 90061 s is 1 day, 1 h, 1
     * min, 1 s, giving 25时01. A negative input gives 已过期.
     */
    public static String formatDuration(int seconds) {
        String re = "";
        if (seconds >= 0) {
            long days = seconds / (24 * 60 * 60);
            long hours = seconds % (24 * 60 * 60) / 3600;
            long minutes = seconds % 3600 / 60;
            long second = seconds % 60;
            String sHours = (hours >= 10 ? hours + "" : "0" + hours) + "";
            String sMinutes = (minutes >= 10 ? minutes + "" : "0" + minutes) + "";
            String sSeconds = (second >= 10 ? second + "" : "0" + second) + "";
            // Integer.parseInt turns the padded hour string back into a number, so the hours are
            // never padded in the output: 3600 s gives 1时00.
            re = (Integer.parseInt("" + days * 24) + Integer.parseInt(sHours))
                    + "时" + sMinutes;
        } else {
            re = "已过期";
        }

        return re;
    }

    /**
     * Counts down a 13-minute window that starts at dateStart, measured against dateEnd instead of
     * the clock. The output is unpadded minutes:seconds, so 12 minutes 5 seconds left gives 12:5.
     * Once dateEnd reaches the end of the window, the result is 00:00.
     */
    public static String getRemainingTime(Date dateStart, Date dateEnd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long endMill = dateEnd.getTime();
        long startMill = dateStart.getTime() + 13 * 60 * 1000;
        long mills = startMill - endMill;
        if (mills > 0) {
            long seconds = mills / 1000;
            long days = seconds / (24 * 60 * 60);
            long hours = seconds % (24 * 60 * 60) / 3600;
            long minutes = seconds % 3600 / 60;
            long second = seconds % 60;
            String countdown = minutes + ":" + second;
            return countdown;
        } else {
            return "00:00";
        }
    }

    /**
     * 判断两个时间相加是否达到24小时
     *
     * @param timeStart
     * @param timeEnd
     * @return
     */
    public static boolean minutesToReal(String timeStart, String timeEnd) {
        // Takes two HH:mm strings, adds the minutes, carries whole hours, then adds the hours.
        // Example: 20:45 and 03:20 give 65 minutes, a carry of 1, and 20 + 3 + 1 = 24, so true;
        // 20:30 and 03:20 total 23, so false. A string without a colon throws
        // ArrayIndexOutOfBoundsException.
        String[] s = timeStart.split(":");
        String[] e = timeEnd.split(":");
        int minute = Integer.parseInt(s[1]) + Integer.parseInt(e[1]);
        int hour = minute / 60;
        int res = Integer.parseInt(s[0]) + Integer.parseInt(e[0]);
        res += hour;
        return res >= 24;
    }

    /**
     * 解析日期时间
     *
     * @param timeStr
     * @return
     */
    public static Date parseDateTime(String timeStr) {
        // Expects yyyy-MM-dd HH:mm:ss. Text that fails to parse returns null, so callers must be
        // ready for null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date time = sdf.parse(timeStr);
            return time;
        } catch (ParseException e) {
            LogUtil.d("格式化时间失败");
            return null;
        }
    }

    //判断当前查询参数是否超时
    public static boolean checkQueryNotExpired(Context context) {
        try {
            // A missing saved search time counts as not expired.
            String searchDate = SharedPrefsHelper.getStringOr(context, UrlConstants.searchDateKey, "");
            if ("".equals(searchDate)) {
                return true;
            }
            LogUtil.d("查询时间：" + searchDate);
            // A saved string that does not parse makes this null. The getTime call then throws,
            // and the outer catch returns true, so an unreadable timestamp is treated as still
            // valid.
            Date searchTime = parseDateTime(searchDate);
            // Search results stay valid for 10 minutes after the saved search time.
            Date expiredTime = new Date(searchTime.getTime() + 10 * 60 * 1000);
            Date currentTime = new Date();
            if (expiredTime.getTime() < currentTime.getTime()) {
                // On expiry, a message is shown, TicketManagerActivity is started and the current
                // screen is finished. The cast needs context to be an Activity. If it is not, the
                // new screen has already started when the ClassCastException reaches the inner
                // catch, and the method returns true.
                DialogUtil.showInfo(context.getApplicationContext(), "查询结果已经超时，请重新查询");
                Intent intent = new Intent(context, TicketManagerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } catch (Exception e) {
                    LogUtil.d("重启出错", e);
                    return true;
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            LogUtil.d("判断是否超时:" + (e != null ? e.getMessage() : "异常"));
        }
        return true;
    }

    /**
     * Shows only the minutes within the hour and the seconds, as two-digit mm:ss; whole hours are
     * left out. Example: 3725 s (1 h 2 min 5 s) gives 02:05. A negative input gives 已过期.
     */
    public static String formatHourMinuteSeconds(int seconds) {
        String re = "";
        if (seconds >= 0) {
            long minutes = seconds % 3600 / 60;
            long second = seconds % 60;
            String sMinutes = (minutes >= 10 ? minutes + "" : "0" + minutes) + "";
            String sSeconds = (second >= 10 ? second + "" : "0" + second) + "";
            re = sMinutes + ":" + sSeconds;
        } else {
            re = "已过期";
        }
        return re;
    }

    /**
     * 格式化时间 天 时 分 秒
     *
     * @param seconds
     * @return
     */
    public static String formatDayHourMinute(int seconds) {
        // Pads days to two digits, adds 天 and two spaces, then HH:mm:ss. Example: 90061 s gives
        // 01天  01:01:01, and 100 days keeps all three digits.
        String re = "";
        if (seconds >= 0) {
            long days = seconds / (24 * 60 * 60);
            long hours = seconds % (24 * 60 * 60) / 3600;
            long minutes = seconds % 3600 / 60;
            long second = seconds % 60;
            String sHours = (hours >= 10 ? hours + "" : "0" + hours) + "";
            String sMinutes = (minutes >= 10 ? minutes + "" : "0" + minutes) + "";
            String sSeconds = (second >= 10 ? second + "" : "0" + second) + "";
            re = (days >= 10 ? "" : "0") + days + "天  "
                    + sHours + ":" + sMinutes + ":" + sSeconds;
        } else {
            re = "已过期";
        }
        return re;
    }

    /**
     * Exact text matching: the 不含早 labels give 0, the 含早 labels give 4, 单早 gives 1, 双早 gives 2,
     * and anything else, including an empty string, gives 3. The space inside 无停留 must match
     * exactly.
     */
    public static String getBabyFlagCode(String flagStr) {
        if (flagStr.equals("不含早") || flagStr.equals("不含早(无停留 )"))
            return "0";
        else if (flagStr.equals("含早") || flagStr.equals("含早(无停留 )"))
            return "4";
        else {
            if (flagStr.equals("单早"))
                return "1";
            else if (flagStr.equals("双早"))
                return "2";
            else
                return "3";
        }
    }

    /**
     * Only temp[0] is used below. So a leading 长, 厦 or 重 is swapped for a character whose first
     * reading is chang, xia or chong. replace changes every occurrence of that character in the
     * string, not just the leading one.
     */
    public static String toPinyin(String chinese) {
        if (chinese.startsWith("长")) {
            chinese = chinese.replace("长", "常");
        }
        if (chinese.startsWith("厦")) {
            chinese = chinese.replace("厦", "下");
        }
        if (chinese.startsWith("重")) {
            chinese = chinese.replace("重", "虫");
        }

        int len = chinese.length();
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        // Drops tone marks, so the output is plain lower-case letters; for example 北京 becomes
        // beijing.
        outputFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        String pingyin = "";
        for (int i = 0; i < len; i++) {
            try {
                String[] temp = PinyinHelper.toHanyuPinyinStringArray( // 返回汉字的拼音，多音字组成一个数组
                        chinese.charAt(i), outputFormat);
                // Characters with no pinyin, such as digits and letters, return null or an empty
                // array and are skipped.
                if (temp != null && temp.length > 0) {
                    // Keeps only the first reading of each character and joins the readings with
                    // no separators.
                    pingyin += temp[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        return pingyin;
    }

    /**
     * 返回1是男 0是女
     *
     * @param gender
     * @return
     */
    public static int getGenderCode(String gender) {
        // Accepts the Chinese labels, 1 or 0, and M or F. Matching is case-sensitive, unlike
        // getGenderName, and anything not recognised counts as 1.
        if (gender.equals("男") || gender.equals("1") || gender.equals("M"))
            return 1;
        else if (gender.equals("女") || gender.equals("0") || gender.equals("F"))
            return 0;
        else
            return 1;
    }

    /**
     * 性别编码转为“男”“女”，无法识别时原样返回
     *
     * @param gender
     * @return
     */
    public static String getGenderName(String gender) {
        // Matching ignores case. A value not recognised, including null, is returned unchanged.
        if ("M".equalsIgnoreCase(gender) || "1".equalsIgnoreCase(gender))
            return "男";
        else if ("F".equalsIgnoreCase(gender) || "0".equalsIgnoreCase(gender))
            return "女";
        else
            return gender;
    }

    /**
     * Always prints two decimal places, and the # means no zero before the point: 12.5 gives
     * 12.50, and 0.5 gives .50. Rounding uses DecimalFormat's default HALF_EVEN, so 2.125 gives
     * 2.12. Non-numeric text throws NumberFormatException.
     */
    public static String formatPrice(String price) {
        DecimalFormat df = new DecimalFormat("#.00");
        double doublePrice = Double.parseDouble(price);
        return df.format(doublePrice);
    }

    /**
     * 得到证件类型编码
     *
     * @param idType
     * @return
     */
    public static String getIdTypeCode(String idType) {
        // Any string that parses as an int is returned unchanged, so both codes and labels are
        // accepted. An unknown label falls back to 8, the same code as 其他证件.
        if (CommonUtils.isNumeric(idType))
            return idType;
        if (idType.equals("身份证"))
            return "1";
        else if (idType.equals("护照"))
            return "2";
        else if (idType.equals("回乡证"))
            return "3";
        else if (idType.equals("台胞证"))
            return "4";
        else if (idType.equals("军人证"))
            return "5";
        else if (idType.equals("警官证"))
            return "6";
        else if (idType.equals("港澳通行证"))
            return "7";
        else if (idType.equals("其他证件"))
            return "8";
        else
            return "8";
    }

    /**
     * 舱等
     *
     * @param flightClass 舱等
     * @return 组代码
     */
    public static String getCabinGroupCode(String flightClass) {
        // Matches substrings, and the 经济/所有 test runs first, so a label containing both 经济 and 商务
        // gives 0. A label with 头等 or 商务 gives 2; anything else gives an empty string.
        if (flightClass.indexOf("经济") != -1 || flightClass.indexOf("所有") != -1)
            return "0";
        else if (flightClass.indexOf("头等") != -1 || flightClass.indexOf("商务") != -1)
            return "2";
        else
            return "";
    }

    /**
     * 得到酒店星级名称
     *
     * @param star     星级
     * @param category 星级为0时使用的档次
     * @return 星级名称
     */
    public static String getHotelStarName(String star, String category) {
        // category is used only when star is 0. Stars 1 and 2 share one label, and any other star
        // value, including an empty string, gives an empty string.
        if (star.equals("5"))
            return "五星";
        else if (star.equals("6"))
            return "六星";
        else if (star.equals("7"))
            return "七星";
        else if (star.equals("4"))
            return "四星";
        else if (star.equals("3"))
            return "三星";
        else if (star.equals("0")) {
            if (category.equals("5"))
                return "豪华";
            else if (category.equals("4"))
                return "高档";
            else if (category.equals("3"))
                return "舒适";
            else
                return "经济";
        } else if (star.equals("2") || star.equals("1"))
            return "两星及以下/经济";
        else
            return "";
    }

    /**
     * Returns, in pixels, the top edge of the window's visible display frame. context must be an
     * Activity, or the cast throws ClassCastException.
     */
    public static int getVisibleTopOffset(Context context) {
        Rect r = new Rect();
        View view = ((Activity) context).getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(r);
        return r.top;
    }

    /**
     * 得到座位类型编码
     *
     * @param seatType
     * @return
     */
    public static String getSeatTypeCode(String seatType) {
        // Order matters because matching uses contains: 高级软卧 is tested before 软卧, otherwise it
        // would get 4. Anything that matches no test gives an empty string.
        if (seatType.contains("高级软卧"))
            return "6";
        else if (seatType.contains("软卧"))
            return "4";
        else if (seatType.contains("特等座"))
            return "P";
        else if (seatType.contains("硬卧"))
            return "3";
        else if (seatType.contains("商务座"))
            return "9";
        else if (seatType.contains("软座"))
            return "2";
        else if (seatType.contains("硬座"))
            return "1";
        else if (seatType.contains("动卧"))
            return "F";
        else if (seatType.contains("一等座"))
            return "M";
        else if (seatType.contains("二等座"))
            return "O";
        else if (seatType.contains("一等卧"))
            return "I";
        else if (seatType.contains("二等卧"))
            return "J";
        else if (seatType.contains("包厢硬卧"))
            return "5";
        else if (seatType.contains("一人软包"))
            return "H";
        else if (seatType.contains("高级动卧"))
            return "A";
        else if (seatType.contains("一等软座"))
            return "7";
        else if (seatType.contains("二等软座"))
            return "8";
        else if (seatType.contains("无座"))
            return "-1";
        else
            return "";
    }

    /**
     * Reverses getIdTypeCode for codes 1 to 8. Any other code, including an empty one, shows 其他证件.
     */
    public static String getIdTypeName(String idTypeCode) {
        if (idTypeCode.equals("1"))
            return "身份证";
        else if (idTypeCode.equals("2"))
            return "护照";
        else if (idTypeCode.equals("3"))
            return "回乡证";
        else if (idTypeCode.equals("4"))
            return "台胞证";
        else if (idTypeCode.equals("5"))
            return "军人证";
        else if (idTypeCode.equals("6"))
            return "警官证";
        else if (idTypeCode.equals("7"))
            return "港澳通行证";
        else if (idTypeCode.equals("8"))
            return "其他证件";
        else
            return "其他证件";
    }

    // 转换小写到大写
    public static String toUpperCase(String str) {
        // Converts one char at a time with Character.toUpperCase, which uses no locale rules. A
        // null input gives an empty string rather than throwing.
        char a;
        StringBuffer buffer = new StringBuffer();
        if (str != null) {
            int strLength = str.length();
            for (int i = 0; i < strLength; i++) {
                a = str.charAt(i);
                if (Character.isLowerCase(a))
                    a = Character.toUpperCase(a);
                buffer.append(a);
            }
        }
        return buffer.toString();
    }

    /**
     * Means "parses as a 32-bit int": -5 and +7 pass, while 1.5 and values past 2147483647 do not.
     * Null gives false, because parseInt(null) throws NumberFormatException.
     */
    public static boolean isNumeric(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isChineseOnly(String name) {
        // Allows the U+4E00 to U+9FA5 range plus whitespace and needs at least one character. A
        // string of only spaces matches; an empty string does not.
        Pattern expr = Pattern.compile("^[\\u4E00-\\u9FA5\\s]+$");
        return expr.matcher(name).matches();
    }

    public static boolean isLettersOnly(String name) {
        // Allows only ASCII letters and whitespace and needs at least one character, so an empty
        // string fails.
        Pattern expr = Pattern.compile("^[a-zA-Z\\s]+$");
        return expr.matcher(name).matches();
    }

    /**
     * 判断乘机人姓名是否有效
     *
     * @param name
     * @return
     */
    public static String validatePassengerName(String name) {
        // 1.0 判断是否含有空格
        String r = "";
        // Returns an empty string when the name passes, otherwise the first error message found.
        // Any space is rejected here, before the other checks run.
        if (name.contains(" ")) {
            r = "乘机人姓名中不能含有空格";
            return r;
        }
        // 2.0 判断乘机人姓名是否为纯中文
        if (isChineseOnly(name)) {
            // Applies only to names made entirely of the Chinese range. Mixed names such as 张san
            // skip both the Chinese and the letter rules and pass.
            if (name.length() < 2) {
                r = "乘机人姓名不能少于2个汉字";
                return r;
            }
            // Rejects these titles anywhere in the name: 王先生 has three characters but still fails.
            if (name.indexOf("小姐") > -1 || name.indexOf("先生") > -1
                    || name.indexOf("太太") > -1 || name.indexOf("夫人") > -1) {
                r = "乘机人姓名中不可含有称谓等词语。";
                return r;
            }
        }
        // 3.0 判断乘机人姓名是否为纯字母
        if (isLettersOnly(name)) {
            // Every character counts toward the length, so 27 letters fail.
            if (name.length() > 26) {
                r = "乘机人姓名不能超过26个字符";
                return r;
            }
            if (name.contains(" ")) {
                r = "乘机人姓名中不能含有空格";
                return r;
            }
            // Counts words by splitting on the slash.
            if (name.split("\\/").length < 2) {
                r = "乘机人姓名不能少于2个单词";
                return r;
            }
        }
        return r;
    }

    /**
     * 从数据库加载航空公司到缓存
     *
     * @param context
     */
    public static void initAirLines(Context context) {
        // Clears the cache before reloading so that airlines no longer in the database do not
        // remain. The raw list is cast element by element in the loop, so a non-AirLineEntity
        // element throws ClassCastException there.
        airlineCache.clear();
        List list = TravelDatabase.getInstance().getAllAirlines();
        LogUtil.d("数据库中的航空公司数目：" + list.size());
        for (AirLineEntity entity : (List<AirLineEntity>) list) {
            // If the database has duplicate codes, the first entity read is kept.
            if (!airlineCache.containsKey(entity.getCode())) {
                airlineCache.put(entity.getCode(), entity);
            }
        }
        LogUtil.d("初始化后的航空公司：" + airlineCache.size());
    }

    /**
     * Sends the launcher's install-shortcut broadcast. The shortcut target is the runtime class of
     * the context passed in.
     */
    private static void createDesktopShortcut(Context context) {
        Intent shortcutIntent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式的名称
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        // 不允许重复创建
        shortcutIntent.putExtra("duplicate", false);

        Intent intent2 = new Intent(Intent.ACTION_MAIN);
        intent2.setClassName(context, context.getClass().getName());
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent2);

        // 快捷方式的图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                .fromContext(context, R.drawable.ic_launcher);

        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        context.sendBroadcast(shortcutIntent);
    }

    /**
     * 判断是否为电话号码
     *
     * @param str
     * @return
     */
    public static boolean isPhoneNumber(String str) {
        // Accepts an 11-digit number or a landline number with optional area code and extension.
        String regexRule = "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-" +
                "(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|" +
                "\\((\\d{4}|\\d{3})\\)(\\d{7,8})|" +
                "\\((\\d{4}|\\d{3})\\)(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";
        // matches() requires the whole string to fit the pattern, so even the 11-digit branch
        // outside the anchored group must cover the entire input; 12 digits fail.
        Pattern pattern = Pattern.compile(regexRule);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 中文手机号
     *
     * @param mobile
     * @return
     */
    public static boolean isChinaMobile(String mobile) {
        Pattern pattern = null;
        boolean isChinaMobile = false;
        try {
            // Needs 11 digits that start with 1 followed by a digit from 3 to 9. A null mobile
            // throws inside the try and is reported as false.
            pattern = Pattern.compile("^(1[3-9][0-9])\\d{8}$");
            Matcher matcher = pattern.matcher(mobile);
            isChinaMobile = matcher.matches();
        } catch (Exception e) {
        }

        return isChinaMobile;
    }

    /**
     * 验证手机号
     *
     * @param mobile
     * @return
     */
    public static boolean isMobileNumber(String mobile) {
        // Looser than isChinaMobile: any 11 digits starting with 1 pass, including a second digit
        // of 0, 1 or 2. With no catch here, null throws NullPointerException.
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 取括号前的机型并去掉其中的汉字
     *
     * @param str
     * @return
     */
    public static String getModelName(String str) {
        String tStr = "";
        // Keeps the text before the first ( only when a ) comes after it. Otherwise tStr stays
        // empty and the result is just (机型). Example: 320(大型) gives (机型320).
        if (str.indexOf("(") > -1 && str.indexOf(")") > -1 && str.indexOf(")") > str.indexOf("(")) {
            int pos1 = str.indexOf("(");
            tStr = str.substring(0, pos1);
        }
        String regEx = "[\u4e00-\u9fa5]"; // 匹配汉字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(tStr);
        return "(机型" + m.replaceAll("") + ")";

    }

    /**
     * 去汉语字符留着括号
     *
     * @param str
     * @return
     */
    public static String stripChineseKeepParenthesis(String str) {
        String tStr = "";
        String b = "";
        // Removes Chinese characters only from the text before the parenthesis. The part from the
        // first ( to the first ) is appended unchanged, and anything after ) is dropped. Example:
        // A320中(宽体) gives A320(宽体); with no ( and ) pair, the result is empty.
        if (str.indexOf("(") > -1 && str.indexOf(")") > -1 && str.indexOf(")") > str.indexOf("(")) {
            int pos1 = str.indexOf("(");
            tStr = str.substring(0, pos1);
            b = str.substring(str.indexOf("("), str.indexOf(")") + 1);// 中间有括号，左闭右闭，所以要加1
        }
        String regEx = "[\u4e00-\u9fa5]"; // 匹配汉字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(tStr);
        return m.replaceAll("") + b;

    }

    /**
     * Upper-cases the input, then passes it to CodeValidator. Only a validate() result of 0 counts
     * as valid.
     */
    public static boolean isValidCode(String content) {
        int CodeValid;
        String tempStr = toUpperCase(content);
        LogUtil.d(tempStr);
        CodeValidator codeValidator = new CodeValidator(tempStr);
        CodeValid = codeValidator.validate();
        LogUtil.d(codeValidator.getMessage());
        if (CodeValid == 0) {// 编码合法
            return true;
        }
        return false;
    }

    /**
     * Input is year/month/day separated by slashes, with month and day unpadded. The default
     * result is the input with slashes turned into dashes. It is replaced by 昨天, 今天, 明天 or 后天 when
     * daysBetween from today gives -1, 0, 1 or 2. A non-numeric part throws NumberFormatException.
     */
    public static String getRelativeDayLabel(String sDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String str = sDate.replace("/", "-");
        String today = sdf.format(new Date());
        String start = "";
        String searchDate[] = sDate.split("/");
        for (int i = 0; i < searchDate.length; i++) {
            // Parts below 10 get a leading zero, so a month written 3 becomes 03 and the joined
            // string matches daysBetween's yyyyMMdd format.
            String useStr = Integer.parseInt(searchDate[i]) < 10 ? "0" + searchDate[i] : searchDate[i];
            start += useStr;
        }
        if (daysBetween(today, start) == -1) {
            str = "昨天";
        }

        if (daysBetween(today, start) == 0) {
            str = "今天";
        }
        if (daysBetween(today, start) == 1) {
            str = "明天";
        }
        if (daysBetween(today, start) == 2) {
            str = "后天";
        }
        return str;

    }

    /**
     * 把 yyyy-MM-dd 格式化为 “MM月dd日”
     *
     * @param date
     * @return
     */
    public static String formatMonthDay(String date) {
        // Parts keep whatever padding they had: month 03 and day 05 give 03月05日. Input with fewer
        // than three dash-separated parts throws.
        String[] parts = date.split("-");
        return parts[1] + "月" + parts[2] + "日";
    }

    public static String getRelativeTimeLabel(String startTime) {
        // startTime is year/month/day, a space, then a time. The default label is the first five
        // characters of the time, HH:mm. The time must also include seconds, because the rebuilt
        // dashed and padded date goes to minutesFromTo, which expects HH:mm:ss.
        String time = startTime.split(" ")[1].substring(0, 5);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String today = sdf.format(new Date());
        String[] ds = startTime.split(" ");
        String d1 = ds[0].split("/")[0] + "-" + (Integer.parseInt(ds[0].split("/")[1]) < 10
                ? "0" + ds[0].split("/")[1] : ds[0].split("/")[1]) + "-" + (Integer.parseInt(ds[0]
                .split("/")[2]) < 10 ? "0" + ds[0].split("/")[2] : ds[0].split("/")[2])
                + " " + ds[1];
        // minutesFromTo(now, then) is now minus then, so 30 minutes ago gives 30分钟前. A future time
        // gives a negative count, which is below both thresholds and ends up as 刚刚.
        int minutes = minutesFromTo(today, d1);
        if (minutes < 60) {
            time = minutesFromTo(today, d1) + "分钟前";
        }
        // This test runs after the 60-minute test and overrides it, so the order of the two checks
        // matters.
        if (minutes < 1) {
            time = "刚刚";
        }
        return time;
    }

    /**
     * 去除小数部分
     *
     * @param value
     * @return
     */
    public static String getIntegerPart(String value) {
        // Cuts at the first dot when it is not the first character, so 12.80 gives 12, while .5 is
        // returned unchanged because pos is 0. An empty string gives 0. Null throws at indexOf,
        // and the catch turns that into 0.
        try {
            int pos = value.indexOf(".");
            if (pos > 0) {
                return value.substring(0, pos);
            } else {
                return StringUtils2.isEmpty(value) ? "0" : value;
            }
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Checks the comma-separated codes in order, and each known code overwrites the result, so the
     * last recognised code wins: 62,65 gives 免费无线. Codes are not trimmed, so " 65" is not found.
     * If no code is recognised, the result is an empty string.
     */
    public static String getWifiTypeName(String codes) {
        String result = "";
        String[] arr = codes.split(",");
        for (int i = 0; i < arr.length; i++) {
            if (wifiTypeNames.containsKey(arr[i])) {
                result = wifiTypeNames.get(arr[i]);
            }
        }
        return result;
    }

    /**
     * 已保存的标记是否非空且不为“1”
     *
     * @param context
     * @return
     */
    public static boolean isFlagSet(Context context) {
        // Reads the value saved under loginTokenKey. An empty value (never set, or cleared by
        // restartToLogin) and the literal 1 both count as not set.
        String flag = SharedPrefsHelper.getStringOr(context, UrlConstants.loginTokenKey, "");
        return !(flag.equals("") || flag.equals("1"));
    }

    /**
     * 判断当前APP使用企业是否是APP企业
     */
    public static Boolean isAppEnterprise(Context mContext) {

        // True only when a user is saved and its enterprise name is exactly APP, matching case.
        // getUserInfo is called a second time to read the name.
        UserInfoEntity userInfoEntity = SharedPrefsHelper.getUserInfo(mContext);
        if (userInfoEntity != null) {
            String entName = SharedPrefsHelper.getUserInfo(mContext).getEntName();
            if (entName != null) {
                if (entName.equals("APP")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        }
        return false;

    }

    /**
     * Applies format as a SimpleDateFormat pattern to the current device time in the default time
     * zone. An invalid pattern throws IllegalArgumentException.
     */
    public static String getCurrentTimeFormatted(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String date_string = sdf.format(new Date());
        return date_string;
    }

    /**
     * 拼接完整的地址
     *
     * @param path
     * @return
     */
    public static String buildUrl(String path) {
        // Plain concatenation, so the path must match apiBaseUrl on whether a joining slash is
        // needed.
        return UrlConstants.apiBaseUrl + path;
    }

	public static boolean isLevelCodeThree(Context context) {
        UserInfoEntity userInfo = SharedPrefsHelper.getUserInfo(context);
        // Without a saved user this returns false. A saved user with a null level code throws
        // NullPointerException.
        if (userInfo != null && userInfo.getLevelcode().equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    public static Date addThirtyDays() {
        Date dt = new Date();
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(dt);
        // Adding by Calendar.DATE keeps the time of day and rolls over months and years: 30 days
        // after the 15th of a 31-day month is the 14th of the next month.
        rightNow.add(Calendar.DATE, 30);//日期加30天
        Date dt1 = rightNow.getTime();
        return dt1;
    }

    /**
     * 把 yyyy/MM/dd 格式化为 “yyyy年MM月dd日”
     *
     * @param date
     * @return
     */
    public static String formatChineseDate(String date) {
        // Uses the parts exactly as written, with no padding. Input without a slash returns the
        // message string below instead of throwing, so callers cannot assume the result is a date.
        if (date.contains("/")) {
            String[] parts = date.split("/");
            return parts[0] + "年" + parts[1] + "月" + parts[2] + "日";
        }
        return "传入日期时间格式不对";
    }

    public static String getWeekdayName(String date) {
		/*
     * 1 -- 星期一
	 * 2 -- 星期二
	 * 3 -- 星期三
	 * 4 -- 星期四
	 * 5 -- 星期五
	 * 6 -- 星期六
	 * 7 -- 星期日
	 */
        @SuppressLint("SimpleDateFormat") SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");//yyyy-MM-dd
        Calendar cal = Calendar.getInstance();
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range part such as month 13
            // rolls into the next year instead of failing. Text that does not parse at all returns
            // an empty string.
            cal.setTime(time.parse(date));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting 1 gives Monday 1
            // through Saturday 6 directly.
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (w <= 0)
                w = 7;//判断当前为星期几，如果cal.get(Calendar.DAY_OF_WEEK)返回1即是星期天，类推

            switch (w) {
                case 1:
                    return "星期一";
                case 2:
                    return "星期二";
                case 3:
                    return "星期三";
                case 4:
                    return "星期四";
                case 5:
                    return "星期五";
                case 6:
                    return "星期六";
                case 7:
                    return "星期日";
            }
        } catch (ParseException e) {
            return "";
        }
        return "";
    }

}
