/*
 * Gathers static helpers for the app's screens: they map display labels to codes, format dates,
 * countdowns and prices, validate names and phone numbers, size list views to fit their content
 * and open the login or home screens. The tables orderStatus and facilitys are filled in static
 * blocks. airLineDetails is a shared cache that initAriLine rebuilds from the database. Login
 * state lives in SharePreferenceHelper: showLoginAcitivity clears it, and ifLogin, if_C_Customer,
 * ifXieyi and if_Per_Account read it. Several date helpers call one another, such as getYTD
 * through getDateDays and getTimeShow through getMinute_Car.
 */
package com.veltavel.commen.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.commen.util.CodeValidator;
import com.veltavel.R;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.flight.activities.TicketManagerActivity;
import com.veltavel.flight.activities.WriteOrderActivity;
import com.veltavel.flight.entities.AirLineEntity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.login.LoginActivity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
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
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CommonMethods {
	/**
	 * Keyed by airline code. initAriLine clears and refills it, and when a code appears twice the
	 * first entity seen is kept.
	 */
	public static Map<String, AirLineEntity> airLineDetails = new HashMap<String, AirLineEntity>();

	/**
	 * Both the placeholder label and any label missing from orderStatus give the empty string. The
	 * placeholder check ignores case, but the map lookup matches the label exactly.
	 */
	public static String getOrderTypeCode(String strDisplayName) {
		if ("请选择".equalsIgnoreCase(strDisplayName))
			return "";
		return orderStatus.containsKey(strDisplayName) ? orderStatus.get(strDisplayName) : "";
	}

	/**
	 * Any code other than CHD or INF, null included, is reported as adult.
	 */
	public static String getPassengerType(String strCode) {
		if ("CHD".equalsIgnoreCase(strCode))
			return "儿童";
		if ("INF".equalsIgnoreCase(strCode))
			return "婴儿";
		return "成人";
	}

	/**
	 * M or 1 map to male and F or 0 to female. Any other value, including null, is returned
	 * unchanged.
	 */
	public static String getGenderCN(String strCode) {
		if ("M".equalsIgnoreCase(strCode) || "1".equalsIgnoreCase(strCode)) {
			strCode = "男";
		} else {
			if ("F".equalsIgnoreCase(strCode) || "0".equalsIgnoreCase(strCode))
				strCode = "女";
		}
		return strCode;
	}

	/**
	 * Economy or "all" labels are checked first and give 0, so a label containing both economy and
	 * business text gets 0. Unmatched labels give the empty string, and a null label throws.
	 */
	public static String getSeatType(String strSeatName) {
		if (strSeatName.indexOf("经济") != -1 || strSeatName.indexOf("所有") != -1)
			return "0";
		if (strSeatName.indexOf("头等") != -1 || strSeatName.indexOf("商务") != -1)
			return "2";
		return "";
	}

	/**
	 * Exact-text keys, so a label with extra spaces finds no code in getOrderTypeCode.
	 */
	static Map<String, String> orderStatus = new HashMap<String, String>();
	static {
		orderStatus.put("待确认", "DQR");
		orderStatus.put("已取消", "YQX");
		orderStatus.put("已订座", "YDZ");
		orderStatus.put("待出票", "DCP");
		orderStatus.put("出票中", "CPZ");
		orderStatus.put("已出票", "YCP");
		orderStatus.put("改签已申请", "GSQ");
		orderStatus.put("改签已受理", "GSL");
		orderStatus.put("已改签", "YGQ");
		orderStatus.put("退票已申请", "TSQ");
		orderStatus.put("退票已受理", "TSL");
		orderStatus.put("退票中", "TPZ");
		orderStatus.put("已退票已退款", "YTP");
		orderStatus.put("未使用", "WSY");
		orderStatus.put("已使用", "YSY");
		orderStatus.put("改签待审核", "GSH");
		orderStatus.put("退票待审核", "TSH");

	}

	/**
	 * Falls back to 1.0 when the package lookup throws. The exception is discarded.
	 */
	public static String getAppVersionInfo(Context con) {
		String strVersionName = "1.0";
		try {
			String pkName = con.getPackageName();
			PackageInfo info = con.getPackageManager().getPackageInfo(pkName, 0);
			strVersionName = info.versionName;
		} catch (Exception ex) {
		}
		return strVersionName;
	}

	/**
	 * Plain concatenation with no separator added between host and path.
	 */
	public static String CreateApi(String api) {
		return CommonVariables.RELEASE_HOST + api;
	}

	/**
	 * Returns date1 minus date2 in whole minutes, truncated toward zero. Dates 90 seconds apart
	 * give 1, and the result is negative when date1 is earlier.
	 */
	public static int getTimpSpan(Date date1, Date date2) {
		long diff = date1.getTime() - date2.getTime();

		long minutes = diff / (1000 * 60);
		return (int) minutes;
	}

	/**
	 * Returns null when the text does not match yyyy-MM-dd HH:mm:ss. In checkTimeValid that null
	 * makes getTime throw, and the outer catch then returns true.
	 */
	public static Date FormateFromString(String strDate) {
		Date strDt = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			strDt = sdf.parse(strDate);
		} catch (ParseException e) {
		}
		return strDt;
	}

	/** 根据日期得到星期几 */
	@SuppressLint("SimpleDateFormat")
	public static String dayForWeek(String pTime) {

		String sWeek = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
			int dayForWeek;
			// Calendar numbers Sunday 1 and Saturday 7. This renumbers Monday to 1 and Sunday to
			// 7: Wednesday's 4 becomes 3, and Sunday becomes 7. A string that fails to parse
			// leaves the result empty.
			if (c.get(Calendar.DAY_OF_WEEK) == 1) {
				dayForWeek = 7;
			} else {
				dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
			}
			switch (dayForWeek) {
			case 1:
				sWeek = "星期一";
				break;
			case 2:
				sWeek = "星期二";
				break;
			case 3:
				sWeek = "星期三";
				break;
			case 4:
				sWeek = "星期四";
				break;
			case 5:
				sWeek = "星期五";
				break;
			case 6:
				sWeek = "星期六";
				break;
			case 7:
				sWeek = "星期日";
				break;
			}
		} catch (ParseException e) {
		}

		return sWeek;
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView); // 计算子项View的宽高
			// measure(0, 0) passes unspecified specs, so each row reports its natural height
			// without any width limit.
			listItem.measure(0, 0); // 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider for each gap between rows: 4 rows of 100px with a 2px divider give 400 + 2 *
		// 3 = 406.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// getLayoutParams must be non-null, so the list needs layout params before this call or
		// the height assignment throws.
		listView.setLayoutParams(params);
	}

	/**
	 * Measures only the first item of each row of num columns. With 7 items and num 3, items 0, 3
	 * and 6 are summed as three rows. Vertical spacing is not added, and num must be positive for
	 * the loop to advance.
	 */
	public static void setGridViewHeightBasedOnChildren(GridView GridView1, int num) {
		ListAdapter listAdapter = GridView1.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i = i + num) {
			View listItem = listAdapter.getView(i, null, GridView1);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = GridView1.getLayoutParams();
		params.height = totalHeight;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		GridView1.setLayoutParams(params);
	}

	@SuppressLint("SimpleDateFormat")
	public static String FormatDateTime(String format) {
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(dt);
	}

	/**
	 * Pads single digits: 7 becomes 07 and 12 stays 12.
	 */
	public static String FormatDate(int value) {
		if (value < 10)
			return "0" + String.valueOf(value);
		return String.valueOf(value);
	}

	public static void showHomeAcitivity(Context context) {
		Intent intent = new Intent(context, IndexActivity.class);
		// CLEAR_TOP removes activities above an existing IndexActivity. NEW_TASK allows a
		// non-activity context to start it. A launch failure is only logged.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception ex) {
			LogUtils.d("重启出错", ex);
		}
	}

	public static void showLoginAcitivity(Context context) {
		showLoginAcitivity(context, null);
	}

	public static void showLoginAcitivity(Context context, Bundle mBundle) {
		// The token, login time and user info are cleared before the login screen opens, so
		// ifLogin returns false straight away. The optional bundle is passed on as extras.
		SharePreferenceHelper.Set(context, CommonVariables.USER_INFO_USERTOKEN, "");
		SharePreferenceHelper.Set(context, CommonVariables.USER_LOGIN_DATETIME, "");
		SharePreferenceHelper.SetLoginUserInfo(context, "");
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (null != mBundle)
			intent.putExtras(mBundle);
		try {
			context.startActivity(intent);

		} catch (Exception ex) {
			LogUtils.d("重启出错", ex);
		}
	}

	public static boolean ExistSDCard() {
		// True only for the exact MEDIA_MOUNTED state, so a read-only mount counts as absent.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * 取得SD卡剩余空间
	 * 
	 * @param type
	 *            是什么单位来表示 ，0为B ，1为K，2为M
	 * 
	 * @return
	 */
	public static long getSDFreeSize(int type) {
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		// Both values are longs, so their product does not overflow int on large volumes.
		long blockSize = sf.getBlockSize();
		long freeBlocks = sf.getAvailableBlocks();

		long size = 0;
		// Uses integer division: 3,000,000 free bytes give 2929 for type 1 and 2 for type 2. Any
		// other type returns bytes.
		switch (type) {
		case 0:
			size = freeBlocks * blockSize;
			break;
		case 1:
			size = freeBlocks * blockSize / 1024L;
			break;
		case 2:
			size = freeBlocks * blockSize / 1024L / 1024L;
			break;
		default:
			size = freeBlocks * blockSize;
			break;
		}
		return size;
	}

	public static boolean checkVersionValid() {
		return true;
	}

	public static boolean isInteger(String str) {
		boolean boolRet = false;
		try {
			// Accepts only an optional sign followed by digits in int range. Decimals, surrounding
			// spaces, 2147483648 and null all end in NumberFormatException and give false.
			Integer.parseInt(str);
			boolRet = true;
		} catch (NumberFormatException e) {
			// not an integer
		}
		return boolRet;
	}

	/**
	 * Search results stay valid for ten minutes after the time stored under
	 * SHAREPREFERENCE_SEARCHDATE, and no stored time counts as valid. Once expired, it alerts,
	 * reopens TicketManagerActivity, finishes the caller and returns false. Any exception falls
	 * through to true.
	 */
	public static boolean checkTimeValid(Context context) {
		try {
			String strSearchDate = SharePreferenceHelper.GetStringValue(context, CommonVariables.SHAREPREFERENCE_SEARCHDATE, "");
			if ("".equals(strSearchDate))
				return true;
			LogUtils.d("查询时间：" + strSearchDate);
			Date mDate = FormateFromString(strSearchDate);
			// A stored 10:00:00 gives a deadline of 10:10:00. A check at exactly 10:10:00 still
			// passes because the comparison is >=.
			Date mDate1 = new Date(mDate.getTime() + 10 * 60 * 1000);
			Date currentDate = new Date();

			if (mDate1.getTime() >= currentDate.getTime()) {
				return true;
			} else {
				DialogHelper.Alert(context.getApplicationContext(), "查询结果已经超时，请重新查询");
				Intent intent = new Intent(context, TicketManagerActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
					((Activity) context).finish();
					return false;
				} catch (Exception ex) {
					LogUtils.d("重启出错", ex);
				}

			}
		} catch (Exception e) {
			LogUtils.d("判断是否超时:" + (e != null ? e.getMessage() : "异常"));
		}

		return true;
	}

	public static void initAriLine(Context context) {
		// Clearing first drops codes no longer in the database. For duplicate codes, the earliest
		// entry in the list wins.
		airLineDetails.clear();
		List<AirLineEntity> list = XPathHelper.AirLineListFromDB(context);
		LogUtils.d("数据库中的航空公司数目：" + list.size());
		for (AirLineEntity item : list) {
			if (!airLineDetails.containsKey(item.getCode())) {
				airLineDetails.put(item.getCode(), item);
			}
		}
		LogUtils.d("初始化后的航空公司：" + airLineDetails.size());
	}

	/**
	 * Returns an error message, or the empty string when the name passes. A space rejects the name
	 * first. All-Chinese names need at least two characters and no honorifics. All-Latin names
	 * allow at most 26 characters and need slash-separated parts. EN has no slash, so ZHANG fails
	 * with the two-word error, while ZHANG/SAN fails EN and returns empty.
	 */
	public static String CheckName(String strName) {
		if (strName.contains(" ")) {
			return "乘机人姓名中不能含有空格";
		} else {
			if (ZH(strName)) {
				if (strName.length() < 2)
					return "乘机人姓名不能少于2个汉字";
				if (strName.indexOf("小姐") > -1 || strName.indexOf("先生") > -1 || strName.indexOf("太太") > -1
						|| strName.indexOf("夫人") > -1) {
					return "乘机人姓名中不可含有称谓等词语。";
				}
			}
			// Names that mix scripts or contain digits or a slash match neither pattern and pass
			// with no further checks.
			if (EN(strName)) {
				if (strName.length() > 26)
					return "乘机人姓名不能超过26个字符";
				if (strName.contains(" ")) {
					return "乘机人姓名中不能含有空格";
				} else {
					String[] names = strName.split("\\/");
					if (names.length < 2) {
						return "乘机人姓名不能少于2个单词";
					}
				}
			}
			return "";
		}
	}

	public static boolean ZH(String str) {
		// Every character must be in U+4E00 to U+9FA5 or be whitespace. The + rejects the empty
		// string.
		String mPattern = "^[\u4e00-\u9fa5\\s]+$";
		Pattern p = Pattern.compile(mPattern);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public static boolean EN(String str) {
		// Latin letters and whitespace only; digits, hyphens, slashes or accented letters make it
		// false.
		String mPattern = "^[a-zA-Z\\s]+$";
		Pattern p = Pattern.compile(mPattern);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public static String formatPlaneType(String orgType) {
		String typeno = "";
		String type = "";
		// Splits at the first '(' and first ')'. The part before the bracket loses its Chinese
		// characters, and the bracketed part is kept. 机型738(中) gives 738(中), and text after ')' is
		// dropped. Without an ordered bracket pair the result is empty.
		if (orgType.indexOf("(") > -1 && orgType.indexOf(")") > -1 && orgType.indexOf(")") > orgType.indexOf("(")) {
			typeno = orgType.substring(0, orgType.indexOf("("));
			type = orgType.substring(orgType.indexOf("("), orgType.indexOf(")") + 1);
		}
		// 清除汉字
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher matcher = pattern.matcher(typeno);
		typeno = matcher.replaceAll("");
		return typeno + type;
	}

	public static String formatPlaneTypeWithout(String orgType) {
		String typeno = "";
		// Same extraction without the bracketed part. Input with no bracket pair gives (机型).
		if (orgType.indexOf("(") > -1 && orgType.indexOf(")") > -1 && orgType.indexOf(")") > orgType.indexOf("(")) {
			typeno = orgType.substring(0, orgType.indexOf("("));
		}
		// 清除汉字
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher matcher = pattern.matcher(typeno);
		typeno = matcher.replaceAll("");
		return "(机型" + typeno + ")";
	}

	public static boolean isCard(String s_aStr) {

		// Upper-casing lets lowercase letters be checked in upper case. Both the input and the
		// validator message go to the debug log.
		String s = s_aStr.toUpperCase();
		LogUtils.d(s);
		CodeValidator idCard = new CodeValidator(s);
		int flag;
		flag = idCard.validate();// 验证身份证,如果返回值为0那么表示身份证是对的,否则为错的
		LogUtils.d(idCard.getMessage());
		return flag == 0;
	}

	public static boolean isMobile(String mobile) {
		// Exactly 11 digits starting with 1, with no spaces, plus sign or country code.
		Pattern pattern = Pattern.compile("^1\\d{10}$");
		Matcher matcher = pattern.matcher(mobile);
		return matcher.matches();
	}

	public static boolean isPhone(String mobile) {
		// Accepts any 11 digits, or 7 to 8 digits with an optional 3 to 4 digit area code and an
		// optional 1 to 4 digit extension. The area code is joined by a hyphen or wrapped in
		// parentheses, and the extension follows a hyphen. Both 010-12345678-123 and (0755)1234567
		// match.
		Pattern pattern = Pattern
				.compile("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|\\((\\d{4}|\\d{3})\\)(\\d{7,8})|\\((\\d{4}|\\d{3})\\)(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)");
		Matcher matcher = pattern.matcher(mobile);
		return matcher.matches();
	}

	private static void addShortcut(Context con) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, con.getString(R.string.app_name));

		shortcut.putExtra("duplicate", false);

		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		// The shortcut relaunches con's own runtime class through ACTION_MAIN. duplicate false
		// asks the launcher not to add a second copy.
		shortcutIntent.setClassName(con, con.getClass().getName());

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(con, R.drawable.ic_launcher);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

		con.sendBroadcast(shortcut);

	}

	public static int getDateDays(String startDate, String endDate) {
		System.out.println("\n结束时间:");

		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyyMMdd");
		Date date1 = null;
		try {
			date1 = myFormatter.parse(startDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date2 = null;
		try {
			date2 = myFormatter.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(date1);
		cal2.setTime(date2);
		// The millisecond difference is divided as longs before widening, so partial days
		// truncate. An unparseable date leaves its Date null, and setTime then throws.
		double dayCount = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000 * 3600 * 24);
		return (int) dayCount;
	}

	public static String getYTD(String endDate) {
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyyMMdd");
		// Today, tomorrow and the two neighbouring days get a relative word. Any other date keeps
		// the input with slashes turned into hyphens.
		String strYtd = endDate.replace("/", "-");

		Date date = new Date();
		String startDate = myFormatter.format(date);

		String strEnd = "";
		String[] endDates = endDate.split("/");
		for (int i = 0; i < endDates.length; i++) {
			// Pads each part below 10 so the y/M/d input becomes yyyyMMdd for getDateDays: month 3
			// and day 5 become 0305.
			strEnd = strEnd + (Integer.parseInt(endDates[i]) < 10 ? "0" + endDates[i] : endDates[i]);
		}

		if (getDateDays(startDate, strEnd) == -1) {
			strYtd = "昨天";
		}
		if (getDateDays(startDate, strEnd) == 0) {
			strYtd = "今天";
		}
		if (getDateDays(startDate, strEnd) == 1) {
			strYtd = "明天";
		}
		if (getDateDays(startDate, strEnd) == 2) {
			strYtd = "后天";
		}
		return strYtd;
	}

	public static String getTimeShow(String endDate) {
		// The default result is the HH:mm part. Input needs a space followed by a time of at least
		// five characters.
		String strTime = endDate.split(" ")[1].substring(0, 5);

		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String startTime = myFormatter.format(date);

		String[] temp = endDate.split(" ");
		String[] endDates = temp[0].split("/");
		String strEnd = "";
		strEnd = strEnd + endDates[0] + "-";
		strEnd += (Integer.parseInt(endDates[1]) < 10 ? "0" + endDates[1] : endDates[1]) + "-";
		strEnd += (Integer.parseInt(endDates[2]) < 10 ? "0" + endDates[2] : endDates[2]);

		strEnd = strEnd + " " + temp[1];

		// getMinute_Car(now, time) is positive for past times. Under 60 minutes shows N分钟前, and
		// under 1 shows 刚刚. Future times give a negative count, which is below 1, so they also
		// show 刚刚.
		int minutes = getMinute_Car(startTime, strEnd);
		if (minutes < 60) {
			strTime = getMinute_Car(startTime, strEnd) + "分钟前";
		}
		if (minutes < 1) {
			strTime = "刚刚";
		}
		return strTime;

	}

	public static int getMinute(String startDate, String endDate) {
		System.out.println("\n结束时间:");

		// HHmm has no colon, so the time part is written as 0930. The result is positive when
		// endDate is later.
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HHmm");
		Date date1 = null;
		try {
			date1 = myFormatter.parse(startDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date2 = null;
		try {
			date2 = myFormatter.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(date1);
		cal2.setTime(date2);
		double dayCount = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000 * 60);

		return (int) dayCount;
	}

	public static int getMinute_Car(String startDate, String endDate) {
		System.out.println("\n结束时间:");

		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date1 = null;
		try {
			date1 = myFormatter.parse(startDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date2 = null;
		try {
			date2 = myFormatter.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(date1);
		cal2.setTime(date2);
		// Subtracts endDate from startDate, the reverse of getMinute, so the result is positive
		// when startDate is later.
		double dayCount = (cal1.getTimeInMillis() - cal2.getTimeInMillis()) / (1000 * 60);

		return (int) dayCount;
	}

	public static int getSecond(String startDate, String endDate) {
		System.out.println("\n结束时间:");

		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date1 = null;
		try {
			date1 = myFormatter.parse(startDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date2 = null;
		try {
			date2 = myFormatter.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(date1);
		cal2.setTime(date2);
		// Positive when endDate is later: 12:00:00 to 12:01:30 gives 90.
		double dayCount = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000);

		return (int) dayCount;
	}

	public static String getMatchDay(String date) {
		String str[] = date.split("-");
		// Keeps any padding as given, so month 03 and day 05 give 03月05日. Fewer than three fields
		// throws.
		return str[1] + "月" + str[2] + "日";
	}

	public static String getIntPrice(String doublePrice) {
		// Cuts at the first dot without rounding: 128.90 gives 128. No dot, or a dot at index 0,
		// returns the input unchanged.
		int index = doublePrice.indexOf(".");
		if (index > 0) {
			String intPrice = doublePrice.substring(0, index);
			return intPrice;
		}
		return doublePrice;
	}

	public static boolean ifXieyi(Context context, String SpENT) {
		Boolean ifShowXieyi = false;
		UserInfoEntity userInfoEntity = SharePreferenceHelper.GetLoginUserInfo(context);
		if (null != userInfoEntity) {
			if (!CommonMethods.if_C_Customer(context))// 不是散客
			{
				// True only for a logged-in user who is not an APP customer and whose enterprise
				// ID equals SpENT.
				if (userInfoEntity.getEntID().equals(SpENT)) {// 账户id与协议返回id相同
					ifShowXieyi = true;
				}
			}
		}
		return ifShowXieyi;
	}

	public static String getStartInfo(String startNum, String catStar) {
		String startsInfo = "";
		if (startNum.equals("5")) {
			startsInfo = "五星";
		} else if (startNum.equals("4")) {
			startsInfo = "四星";
		} else if (startNum.equals("3")) {
			startsInfo = "三星";
		} else if (startNum.equals("0")) {
			if (catStar.equals("5")) {
				startsInfo = "豪华";
			} else if (catStar.equals("4")) {
				startsInfo = "高档";
			} else if (catStar.equals("3")) {
				startsInfo = "舒适";
			} else {
				startsInfo = "经济";
			}
		} else if (startNum.equals("2") || startNum.equals("1")) {
			startsInfo = "两星及以下/经济";
		}
		return startsInfo;
	}

	public static Boolean if_C_Customer(Context context) {
		Boolean ifCCustomer = false;
		if (SharePreferenceHelper.GetLoginUserInfo(context) != null) {
			String userLvl = SharePreferenceHelper.GetLoginUserInfo(context).getEntName();
			if (userLvl != null) {
				// True only when the stored user's enterprise name is exactly APP. No user, or a
				// null name, gives false.
				if (userLvl.equals("APP")) {
					ifCCustomer = true;
				} else {
					ifCCustomer = false;
				}
			}
		}
		return ifCCustomer;
	}

	private static final Map<String, String> facilitys = new HashMap<String, String>();
	static {
		// Several codes share a label; 65 and 69 both map to free wireless.
		facilitys.put("62", "无宽带");
		facilitys.put("65", "免费无线");
		facilitys.put("66", "收费无线");
		facilitys.put("67", "免费有线");
		facilitys.put("68", "收费有线");
		facilitys.put("69", "免费无线");
		facilitys.put("70", "收费无线");
		facilitys.put("71", "免费有线");
		facilitys.put("72", "收费有线");
		facilitys.put("63", "收费有线");
		facilitys.put("64", "收费有线");
	}

	public static String getWifiStatus(String facilities) {

		String wifiStatus = "";
		String temp[] = facilities.split(",");
		// Codes are matched exactly, and the last match wins: 65,68 gives the label for 68. A
		// space after a comma stops that code from matching.
		for (int i = 0; i < temp.length; i++) {
			if (facilitys.containsKey(temp[i])) {
				wifiStatus = facilitys.get(temp[i]);
			}
		}
		return wifiStatus;
	}

	public static boolean if_Per_Account(Context context) {
		UserInfoEntity userInfo = SharePreferenceHelper.GetLoginUserInfo(context);
		if (userInfo == null) {
			return false;
		} else {
			String levelLvl = userInfo.getLevelcode();
			// The level code must be non-null when a user is stored, or equals throws.
			if (levelLvl.equals("3")) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static void ifContainFacility(String ourFacilities[], String data[], ImageView view) {
		for (int i = 0; i < ourFacilities.length; i++) {
			for (int j = 0; j < data.length; j++) {
				// Any match shows the view and returns. Each failed comparison hides it, so with
				// no match it ends GONE. Empty arrays leave the visibility unchanged.
				if (ourFacilities[i].equals(data[j])) {
					view.setVisibility(View.VISIBLE);
					return;
				} else {
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 算剩余时间
	 */
	public static String calcOffTime(Date dCreateDatetime) {
		long cc = System.currentTimeMillis();
		// Counts down 13 minutes from creation. min is the remainder within the hour, and there is
		// no padding, so 7 minutes 5 seconds left gives 7:5. At or after the deadline it returns
		// 00:00.
		long dd = dCreateDatetime.getTime() + 13 * 60 * 1000 - cc;
		String unitStr = "";
		if (dd > 0) {
			long day = 0, hour = 0, min = 0, sec = 0;
			day = dd / (1000) / (24 * 60 * 60);
			hour = (dd / (1000)) % (24 * 60 * 60) / (60 * 60);
			min = (dd / (1000)) % (60 * 60) / 60;
			sec = (dd / (1000)) % 60;
			unitStr = min + ":" + sec + "";
		} else {
			unitStr = "00:00";
		}
		return unitStr;
	}

	public static String calcOffTime_Hotel(Date dCreateDatetime) {
		long cc = System.currentTimeMillis();
		// A 30-minute window: created 12 minutes 30 seconds ago gives 17:30.
		long dd = dCreateDatetime.getTime() + 30 * 60 * 1000 - cc;
		String unitStr = "";
		if (dd > 0) {
			long day = 0, hour = 0, min = 0, sec = 0;
			day = dd / (1000) / (24 * 60 * 60);
			hour = (dd / (1000)) % (24 * 60 * 60) / (60 * 60);
			min = (dd / (1000)) % (60 * 60) / 60;
			sec = (dd / (1000)) % 60;
			unitStr = min + ":" + sec + "";
		} else {
			unitStr = "00:00";
		}
		return unitStr;
	}

	public static boolean isMobileNO(String mobiles) {

		boolean flag = false;
		try {
			// The prefix must be 13x, 15x other than 154, 17x or 18x, followed by 8 digits.
			// 15[^4,\\D] rules out 4, a comma and non-digits. Null throws inside the try and gives
			// false.
			Pattern p = Pattern.compile("^((17[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
			Matcher m = p.matcher(mobiles);
			flag = m.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	public static int getStatusTitleHeiht(Context context) {

		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;

		return statusBarHeight;
	}

	public static String getResidualMountStr(String residualMountStr) {
		// Two decimals with DecimalFormat's default half-even rounding. There is no leading zero,
		// so 0.5 gives .50.
		DecimalFormat df = new DecimalFormat("#.00");
		double d = Double.parseDouble(residualMountStr);
		String balence = df.format(d);
		return balence;
	}

	public static double getResidualMountDouble(String residualMountStr) {
		double d1 = 0.0;
		// Empty text gives 0.0. Other non-numeric text throws NumberFormatException.
		if (!residualMountStr.equals("")) {
			DecimalFormat df = new DecimalFormat("#.00");
			d1 = Double.parseDouble(residualMountStr);
			return d1;
		}
		return d1;
	}

	public static boolean ifLogin(Context context) {
		String strUserToken = SharePreferenceHelper.GetStringValue(context, CommonVariables.USER_INFO_USERTOKEN, "");
		// Logged in means a stored token that is neither empty nor 1.
		if (!strUserToken.equals("") && !strUserToken.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	public static void setDestActivity(Activity mActivity, Class<WriteOrderActivity> destActivity) {
		Intent intent = new Intent(mActivity, LoginActivity.class);
		intent.putExtra("destActivity", destActivity.getName());
		// getDestActivity reads the class name back from the destActivity extra in the login
		// screen. The result arrives with request code 100.
		mActivity.startActivityForResult(intent, 100);
	}

	public static Class getDestActivity(Activity context) {
		String strDestAcitivty = context.getIntent().getStringExtra("destActivity");
		Class destActivity = null;
		try {
			// An unknown name prints the trace and returns null. A missing extra passes null, and
			// Class.forName then throws NullPointerException, which this catch does not handle.
			destActivity = Class.forName(strDestAcitivty);
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		}
		return destActivity;
	}

	public static String getInterval(int time) {

		String txt = "0时00分";
		if (time >= 0) {
			// Days are padded below 10, and hours, minutes and seconds to two digits: 90061 gives
			// 01天  01:01:01. Negative input gives 已过期.
			long day = time / 86400;
			long hour = (time % 86400) / 3600;
			long minute = (time % 3600) / 60;
			long second = time % 60;
			String hours = hour >= 10 ? ("" + hour) : ("0" + hour);
			String minetes = minute >= 10 ? ("" + minute) : ("0" + minute);
			String seconds = second >= 10 ? ("" + second) : ("0" + second);

			if (day >= 10) {
				txt = day + "天  " + hours + ":" + minetes + ":" + seconds;
			} else {
				txt = "0" + day + "天  " + hours + ":" + minetes + ":" + seconds;

			}
		} else {
			txt = "已过期";
		}

		return txt;

	}

	public static String getTrainInterval(int time) {

		String txt = "0时00分";
		if (time >= 0) {
			long day = time / 86400;
			long hour = (time % 86400) / 3600;
			long minute = (time % 3600) / 60;
			long second = time % 60;
			String hours = hour >= 10 ? ("" + hour) : ("0" + hour);
			String minetes = minute >= 10 ? ("" + minute) : ("0" + minute);
			String seconds = second >= 10 ? ("" + second) : ("0" + second);

			// Days fold into hours and seconds are dropped: 90061 gives 25时01.
			int counthours = Integer.parseInt(24 * day + "") + Integer.parseInt(hours);

			txt = counthours + "时" + minetes;
		} else {
			txt = "已过期";
		}

		return txt;

	}

	public static String getCallCarInterval(int time) {

		String txt = "00:00";
		if (time >= 0) {
			// The modulo discards hours, so both 125 and 3725 give 02:05.
			long minute = (time % 3600) / 60;
			long second = time % 60;
			String minetes = minute >= 10 ? ("" + minute) : ("0" + minute);
			String seconds = second >= 10 ? ("" + second) : ("0" + second);

			txt = minetes + ":" + seconds;
		} else {
			txt = "已过期";
		}

		return txt;

	}

	public static String formatDate(String strDate) {

		String str[] = null;
		// Input without a slash returns the error text. One or two parts throw
		// ArrayIndexOutOfBoundsException.
		if (strDate.contains("/")) {
			str = strDate.split("/");
			return str[0] + "年" + str[1] + "月" + str[2] + "日";
		} else {
			return "传入日期时间格式不对";
		}

	}

	public static String getShortPinYin(String strHanzi) {

		// replace swaps every occurrence of the leading character, not only the first one.
		if (strHanzi.startsWith("长")) {
			strHanzi = strHanzi.replace("长", "常");
		}
		if (strHanzi.startsWith("厦")) {
			strHanzi = strHanzi.replace("厦", "下");
		}
		if (strHanzi.startsWith("重")) {
			strHanzi = strHanzi.replace("重", "虫");
		}

		LogUtils.d(strHanzi);
		String shortPinYIn = "";
		int len = strHanzi.length();
		HanyuPinyinOutputFormat e = new HanyuPinyinOutputFormat();
		// Output is the toneless pinyin of every character, joined with no separator, in lower
		// case by the format's default.
		e.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < len; i++) {
			String temp;
			try {
				// Takes the first reading of each character. A character with no pinyin returns
				// null and is kept as it is.
				String[] arr = PinyinHelper.toHanyuPinyinStringArray(strHanzi.charAt(i), e);
				temp = arr == null ? String.valueOf(strHanzi.charAt(i)) : arr[0];
				shortPinYIn = shortPinYIn + temp;

			} catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
				badHanyuPinyinOutputFormatCombination.printStackTrace();
			}

		}

		LogUtils.d(shortPinYIn + "-----");
		return shortPinYIn;

	}

	public static Date getCurrentDate() {
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Returns now plus 60 days; Calendar.add rolls over months and years.
		cal.add(Calendar.DATE, 60);
		return cal.getTime();
	}

	public static boolean isEnoughDay(String strStartTime, String coastTime) {
		String start[] = strStartTime.split(":");
		String coast[] = coastTime.split(":");
		// Minutes carry into hours: 22:40 plus 1:30 gives 70 / 60 = 1 and 22 + 1 + 1 = 24, so
		// true.
		int minute = (Integer.parseInt(start[1]) + Integer.parseInt(coast[1])) / 60;
		return (Integer.parseInt(start[0]) + Integer.parseInt(coast[0]) + minute >= 24);

	}

	/**
	 * 解压缩
	 * 
	 * @param bContent
	 */
	public static byte[] unGZip(byte[] bContent) {
		// The buffer starts at 4096 bytes and doubles whenever fewer than 1024 bytes are free, so
		// each read of up to 1024 bytes fits. Any failure, including non-GZIP input, is printed
		// and null is returned.
		byte[] data = new byte[4096];
		byte[] bs = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(bContent);
			GZIPInputStream pIn = new GZIPInputStream(in);
			DataInputStream objIn = new DataInputStream(pIn);
			int len = 0;
			while (true) {
				// 缓冲区不足时扩容
				if (data.length - len < 1024)
					data = Arrays.copyOf(data, data.length * 2);
				// read may return fewer bytes than asked; len counts the bytes filled, and -1
				// marks the end of the stream.
				int count = objIn.read(data, len, 1024);
				if (count == -1)
					break;
				len += count;
			}

			// Copies exactly len bytes, leaving the unused tail of the buffer behind.
			bs = new byte[len];
			System.arraycopy(data, 0, bs, 0, len);

			objIn.close();
			pIn.close();
			in.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bs;
	}

	public static void getTrainState(Context con, TextView tv, String info, String canPay, String isCancle) {
		// A Y in isCancle overrides every status code. YDZ shows awaiting payment when canPay is
		// 1, and awaiting ticketing otherwise, which is also the text for unknown codes. Codes
		// ignore case, but isCancle and canPay must match exactly.
		if (isCancle.equals("Y")) {
			tv.setText("已取消");
			tv.setTextColor(con.getResources().getColor(R.color.frame));
		} else if (info.equalsIgnoreCase("YCP")) {
			tv.setText("已出票");
			tv.setTextColor(con.getResources().getColor(R.color.Green));
		} else if (info.equalsIgnoreCase("YQX")) {
			tv.setText("已取消");
			tv.setTextColor(con.getResources().getColor(R.color.frame));
		} else if (info.equalsIgnoreCase("YTJ")) {
			tv.setText("已提交");
			tv.setTextColor(con.getResources().getColor(R.color.Base));
		} else if (info.equalsIgnoreCase("YTP")) {
			tv.setText("已退票");
			tv.setTextColor(con.getResources().getColor(R.color.frame));
		} else if (info.equalsIgnoreCase("YDZ")) {
			if (canPay.equals("1")) {
				tv.setText("待支付");
				tv.setTextColor(con.getResources().getColor(R.color.OrderDetailMoreUserColor));
			} else {
				tv.setText("待出票");
				tv.setTextColor(con.getResources().getColor(R.color.OrderDetailMoreUserColor));
			}
		} else {
			tv.setText("待出票");
			tv.setTextColor(con.getResources().getColor(R.color.OrderDetailMoreUserColor));
		}
	}

	public static String getBreakForstType(String policyName) {
		String breakfastType = "";
		// Matched exactly, including the space inside the brackets: none gives 0, included 4,
		// single 1, double 2 and anything else 3.
		if (policyName.equals("不含早") || policyName.equals("不含早(无停留 )")) {

			breakfastType = "0";
		} else if (policyName.equals("含早") || policyName.equals("含早(无停留 )")) {

			breakfastType = "4";
		} else if (policyName.equals("单早")) {

			breakfastType = "1";
		} else if (policyName.equals("双早")) {

			breakfastType = "2";
		} else {
			breakfastType = "3";
		}

		return breakfastType;
	}

	public static double changeLatLng(LatLng pointS, LatLng pointAddr) {
		CoordinateConverter converter = new CoordinateConverter();
		// Only pointAddr is converted from the COMMON type. pointS is used as given when
		// DistanceUtil measures the distance.
		converter.coord(pointAddr);
		converter.from(CoordinateConverter.CoordType.COMMON);

		LatLng pointNew = converter.convert();
		return DistanceUtil.getDistance(pointS, pointNew);
	}

}
