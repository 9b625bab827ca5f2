/*
 * Provides one shared SQLite handle for lookup tables (brands, cities, zones, districts,
 * facilities, train cities) that ship as a database file in the app's assets. getInstance lazily
 * builds a single helper, and openDatabase copies the asset to DB_PATH on first use, opens it and
 * stores the handle in the database field that every query reads. While that field is null, a
 * query assigns it the result of getWritableDatabase; when that call has to create the helper's
 * own database, onCreate runs the same copy-and-open step as a side effect. Queries either return
 * an open Cursor for the caller to iterate and close, or read the first matching row and return a
 * String.
 */
package com.veltavel.hotel.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager extends SQLiteOpenHelper {
	// 品牌名称和品牌编码
	private static final String T_Code_BrandInfo = "B_Code_BrandInfo";
	// 城市名称和城市编码
	private static final String T_Code_CityInfo = "B_Code_CityInfo";
	// 商区编码和商区名称
	private static final String T_Code_BusinessAreaInfo = "B_Code_ZoneInfo";
	// 火车票城市
	private static final String Train_City = "T_Code_TrainTicket_City";
	// 城区编码和城区名称
	private static final String T_Code_DistrictInfo = "B_Code_DistrictInfo";
	// 设施编码和设施名称
	private static final String T_Code_Facilities = "B_Code_FacilityInfo";

	/**
	 * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade, which here only logs
	 * the old and new versions.
	 */
	private static final int VERSION = 3;// 数据库版本
	public static final String PACKAGE_NAME = "com.veltavel";// 包名
	public static final String DB_NAME = "database2.db";// 数据库名称
	/**
	 * Environment.getDataDirectory returns /data, so this yields /data/data/com.veltavel, the
	 * directory the asset copy is written to and opened from.
	 */
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ PACKAGE_NAME;// 数据库在手机里的路径

	private static DBManager dbUtil;// 声明数据库
	private SQLiteDatabase database;// 数据库操作对象
	private Context context;
	private final int BUFFER_SIZE = 400000;// 磁盘IO流读取大小

	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private DBManager(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	/**
	 * Double-checked lazy creation: the outer null test skips locking once the helper exists, and
	 * the inner test stops two threads that both saw null from each building one. The context
	 * passed on the first call is kept for the life of the process, and later contexts are
	 * ignored.
	 */
	public static DBManager getInstance(Context context) {
		if (dbUtil == null) {
			synchronized (DBManager.class) {
				if (dbUtil == null) {
					dbUtil = new DBManager(context);
				}
			}
		}
		return dbUtil;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs when the helper creates its own database file; it uses that moment to copy and open
		// the asset database into the field, while the db argument is only logged.
		database = openDatabase(DB_PATH + "/" + DB_NAME);
		LogUtils.d("------" + db.getVersion());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtils.d(oldVersion + "------" + newVersion);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * Replaces the handle that every query method uses.
	 */
	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Calling this before any query fills the field with the copied asset database, so the
	 * queries' null fallback to getWritableDatabase is not taken.
	 */
	public void openDatabase() {
		System.out.println(DB_PATH + "/" + DB_NAME);
		this.database = this.openDatabase(DB_PATH + "/" + DB_NAME);
	}

	/*
	 * 将投在assets下的数据导进数据库中进行操作
	 */
	private SQLiteDatabase openDatabase(String dbfile) {
		try {
			// The copy happens only when the target file is missing, so an existing file at that
			// path is opened as it is and never refreshed from the assets.
			if (!(new File(dbfile).exists())) {
				// 判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
				InputStream is = this.context.getAssets().open(DB_NAME);
				// 欲导入的数据库
				FileOutputStream fos = new FileOutputStream(dbfile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;

				// read returns -1 at end of stream and may return fewer bytes than the buffer, so
				// only count bytes are written each pass; a 1,000,000-byte asset needs at least
				// three reads, for example 400000, 400000 and 200000.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			// Reached after a copy or when the file already existed; the handle is both stored in
			// the field and returned.
			database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			return database;
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();

		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
		// After a missing asset or an IO error, both callers in this class store this null in the
		// field, so the next query falls back to getWritableDatabase.
		return null;
	}

	public Cursor queryBrandInfo() {
		if (database == null) {
			database = getWritableDatabase();
		}
		String[] strColumns = { "Brand_Name", "Brand_Code" };
		Cursor cursor = database.query(T_Code_BrandInfo, strColumns, null, null,
				null, null, null, null);
		return cursor;

	}

	public Cursor queryCityNames() {
		if (database == null) {
			database = getWritableDatabase();
		}
		// City_IsOpen is compared with the text 'TRUE', so only rows that store exactly that
		// string are returned.
		String strSpl = "select City_Code,City_Name,City_PinYin from B_Code_CityInfo where City_IsOpen is 'TRUE' ";
		Cursor cursor = database.rawQuery(strSpl, null);
		return cursor;
	}

	/**
	 * 根据key值查询城市
	 * 
	 * @param keyWord
	 * @return
	 */
	public Cursor queryCityByKey(String keyWord) {
		if (database == null) {
			database = getWritableDatabase();
		}
		String selection = "City_Name LIKE?";
		// Prefix match: a keyword "Bei" becomes "Bei%" and matches only names that start with it,
		// with results sorted by name.
		String selectionArgs[] = { keyWord + '%' };
		Cursor cursor = database.query(T_Code_CityInfo, null, selection,
				selectionArgs, null, null, "City_Name ASC");
		return cursor;
	}

	/**
	 * 根据关键字查询城市名称和编码
	 * 
	 * @param key
	 * @return
	 */
	public Cursor queryCityNameByKey(String key) {
		if (database == null) {
			database = getWritableDatabase();
		}
		String selection = "City_Name" + " LIKE ?";
		// Substring match, unlike queryCityByKey: "an" becomes "%an%" and matches that text
		// anywhere in the name; only the code and name columns come back.
		String[] selectionArgs = { "%" + key + "%" };
		String[] strColumns = { "City_Code", "City_Name" };
		Cursor cursor = database.query(T_Code_CityInfo, strColumns, selection,
				selectionArgs, null, null, null);
		return cursor;
	}

	public Cursor findAllBusinessArea(String cityId) {
		if (database == null) {
			database = getWritableDatabase();
		}
		String selection = "City_Code=?";
		String[] selectionArgs = { cityId };
		String[] strcolums = { "Zone_Name", "Zone_Code" };
		Cursor cursor = database.query(T_Code_BusinessAreaInfo, strcolums,
				selection, selectionArgs, null, null, null);
		return cursor;
	}

	public Cursor findAllFacilities(String cityId) {
		if (database == null) {
			database = getWritableDatabase();
		}
		String[] strcolums = { "Facility_Description", "Facility_Code" };
		Cursor cursor = database.query(T_Code_Facilities, strcolums, null,
				null, null, null, null);
		return cursor;
	}

	/**
	 * 通过商区编码找到商区名称
	 * 
	 * @param businessId
	 * @return
	 */
	public String findBusinessAreaName(String businessId) {
		// Returned unchanged when no row matches.
		String districtName = "";
		if (database == null) {
			database = getWritableDatabase();
		}
		String selection = "Zone_Code=?";
		String[] selectionArgs = { businessId };
		Cursor cursor = database.query(T_Code_BusinessAreaInfo, null,
				selection, selectionArgs, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Every column is selected, so the value is read by position, index 3 (the fourth
			// column), from the first matching row only.
			districtName = cursor.getString(3);
			cursor.close();
		}else {
			cursor.close();
		}
		return districtName;
	}

	/**
	 * 查询所有的城区编码和城区名称
	 * 
	 * @param cityId
	 * @return
	 */
	public Cursor findAllDistrict(String cityId) {
		if (database == null) {
			database = getWritableDatabase();
		}
		String selection = "City_Code=?";
		String[] selectionArgs = { cityId };
		String[] strcolums = { "Dis_Name", "Dis_Code" };
		Cursor cursor = database.query(T_Code_DistrictInfo, strcolums,
				selection, selectionArgs, null, null, null);
		return cursor;
	}

	public Cursor findResultByKey(String strCode) {

		// The union column takes its name from the first select, so the filter uses Brand_Name for
		// landmark names as well.
		String sql = "select * from (select * from (select Brand_Name from B_Code_BrandInfo union select LandmarkName from B_Code_LandmarkInfo)) as a where Brand_Name like ? ";
		LogUtils.d(sql + "   查询语句");
		if (database == null) {
			database = getWritableDatabase();
		}
		// The key is wrapped as "%key%" for a substring match over brand and landmark names
		// together, and UNION removes duplicate names across the two tables.
		Cursor cursor = database.rawQuery(sql, new String[] { "%" + strCode + "%" });
		return cursor;
	}

	/**
	 * 查询所有的火车票城市名称编码 首字母
	 * 
	 * @return
	 */
	public Cursor findTrainCity() {
		String sql = "select CityNameCN,CityCode,Spell,SpellS from T_Code_TrainTicket_City order by Spell ASC";
		LogUtils.d(sql + "   查询语句");
		if (database == null) {
			database = getWritableDatabase();
		}
		Cursor cursor = database.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * 通过key查找城市
	 * 
	 * @param key
	 * @return
	 */
	public Cursor queryStationCityNameByKey(String key) {
		String sql = "select CityNameCN,CityCode,Spell,SpellS from T_Code_TrainTicket_City where CityNameCN like ? order by Spell ASC";

		if (database == null) {
			database = getWritableDatabase();
		}
		Cursor cursor = database.rawQuery(sql, new String[] { "%" + key + "%" });
		return cursor;
	}

	/**
	 * 查询火车票的热门城市
	 * 
	 * @return
	 */
	public Cursor findTrainHotCity() {
		// Only rows with IsHot equal to 1 are returned; with no ORDER BY, their order is not
		// specified.
		String sql = "select CityNameCN,CityCode,Spell,SpellS from T_Code_TrainTicket_City where IsHot = 1";
		LogUtils.d(sql + "   查询语句");
		if (database == null) {
			database = getWritableDatabase();
		}
		Cursor cursor = database.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * 根据城市名称查询城市编码
	 * 
	 * @param cityName
	 * @return
	 */
	public Cursor findTrainCode(String cityName) {
		String sql = "select CityCode from T_Code_TrainTicket_City where CityNameCN = ?";
		LogUtils.d(sql + "   查询语句");
		if (database == null) {
			database = getWritableDatabase();
		}
		// String.valueOf turns a null name into the text "null", so a null argument searches for
		// that literal instead of failing.
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(cityName) });
		return cursor;
	}

	/**
	 * 从城市表中通过城市的名称找到城市的id
	 * 
	 * @param strCityName
	 * @return cityId
	 */
	public String findCityId(String strCityName) {
		String sql = "select * from B_Code_CityInfo where City_Name = ?";
		if (database == null) {
			database = getWritableDatabase();
		}
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(strCityName) });

		if (cursor != null && cursor.getCount() > 0) {
			// Only the first matching row is read, and the column is found by name, so the result
			// does not depend on column order; the method returns null when nothing matches.
			if (cursor.moveToNext()) {
				// 通过列名City_Code获取列索引
				String cMessage = cursor.getString(cursor
						.getColumnIndex("City_Code"));
				return cMessage;
			}
		}

		return null;
	}

	/**
	 * 从商圈表中通过名称找到编码
	 * 
	 * @param strBusiness
	 *            （商圈名称）
	 * @return businessId（商圈id）
	 */
	public String findBusinessId(String strBusiness) {
		String sql = "select * from B_Code_ZoneInfo where Zone_Name = ?";
		if (database == null) {
			database = getWritableDatabase();
		}
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(strBusiness) });
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToNext()) {
				// Joins the values at column positions 1 and 2 with "--", so "A" and "B" give
				// "A--B"; the method returns null when no zone has that name.
				String cMessage = cursor.getString(1) + "--"
						+ cursor.getString(2);
				return cMessage;
			}
		}

		return null;
	}

	// 通过城市行政区名称查找行政区编码
	public String getDistrictId(String strDistrict) {
		String sql = "select * from B_Code_DistrictInfo where Dis_Name = ?";
		if (database == null) {
			database = getWritableDatabase();
		}
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(strDistrict) });
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToNext()) {
				// Same shape as findBusinessId: the values at positions 1 and 2 joined by "--", or
				// null when no district matches.
				String cMessage = cursor.getString(1) + "--"
						+ cursor.getString(2);
				return cMessage;
			}
		}
		return null;
	}

	/**
	 * 通过设施的ID查找设施的名称
	 * @param facilityCode(设施ID)
	 * @return
	 */
	public String findFalicityName(String facilityCode){
		if (database == null) {
			database = getWritableDatabase();
		}
		String facilityName = "";
		String selection = "ID=?";
		String[] selectionArgs = { facilityCode };
		Cursor cursor = database.query(T_Code_Facilities, null,
				selection, selectionArgs, null, null, null);
		// The method returns an empty string when no row has this ID; otherwise it returns column
		// index 2 of the first match.
		if (cursor.getCount()>0&&cursor != null) {
			cursor.moveToFirst();
			facilityName = cursor.getString(2);
		}
		return facilityName;
	}
	/**
	 * The field keeps the closed object, so the queries' null check no longer replaces it; a new
	 * handle comes only from openDatabase or setDatabase.
	 */
	public void closeDatabase() {
		this.database.close();
	}
}
