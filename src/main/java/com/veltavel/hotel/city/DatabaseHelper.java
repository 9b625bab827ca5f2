/*
 * Gives the app one shared SQLite connection to a prebuilt lookup database shipped in the assets,
 * holding cities, brands, facilities, zones, districts, landmarks, train stations and countries.
 * getInstance returns a single lazily created helper. Each query method first fills the shared
 * database field through getWritableDatabase when it is null, reopens it through openDatabase when
 * it has been closed, and then runs its SELECT. openDatabase and onCreate go through
 * copyAndOpenDatabase, which copies the asset file into the app's data directory when it is not
 * there yet, removes the older file name, and opens the copy. Methods returning a Cursor leave
 * closing it to the caller.
 */
package com.veltavel.hotel.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.util.LogUtil;

/**
 * SQLiteOpenHelper 主要负责 Database 对象的创建、升级及降级，以及启动时检查 Schema 创建表。
 * SQLiteDatabase 数据库连接对象，执行增、删、改、查操作
 */

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String PACKAGE_NAME = "com.veltavel";
    /**
     * Deleted from the data directory right after a fresh copy of CURRENT_DB_NAME is made.
     */
    public static final String OLD_DB_NAME = "train_and_hotel_v1.1.db";//老版本的进行删除
    public static final String CURRENT_DB_NAME = "train_and_hotel_v1.2.db";

    /**
     * Passed to SQLiteOpenHelper, which compares it with the stored database version on open and
     * calls onCreate or onUpgrade accordingly.
     */
    private static final int DB_VERSION = 3;

    /**
     * Created once by getInstance and kept for the life of the process, holding the context given
     * on that first call.
     */
    private static DatabaseHelper instance = null;

    // 表名
    private static final String TABLE_CITY = "B_Code_CityInfo";
    private static final String TABLE_BRAND = "B_Code_BrandInfo";
    private static final String TABLE_FACILITY = "B_Code_FacilityInfo";
    private static final String TABLE_ZONE = "B_Code_ZoneInfo";
    private static final String TABLE_DISTRICT = "B_Code_DistrictInfo";
    private static final String TABLE_TRAIN_COUNTRY = "TrainCountry";
    private static final String TABLE_TRAIN_STATION = "TrainStationTable";
    private Context context;

    /**
     * Number of bytes read from the asset per loop pass while copying; the loop handles a file of
     * any size.
     */
    private final int bufferSize = 400000;

    /**
     * Shared by every query method; it stays null until the first query, and after closeDatabase
     * it is kept as a closed object.
     */
    private SQLiteDatabase database;


    private DatabaseHelper(Context context) {
        super(context, CURRENT_DB_NAME, null, DB_VERSION);//四个参数分别为：上下文 数据库名 游标的工厂类型 版本号
        this.context = context;
    }

    /**
     * The app's own data directory (/data/data/com.veltavel on a device); the copied file and the
     * old file are looked up here.
     */
    private String dbDir() {
        return context.getApplicationInfo().dataDir;
    }

    public static DatabaseHelper getInstance(Context context) {
        // Double-checked: the unsynchronized test skips the lock once the instance exists, and the
        // second test inside the lock stops two threads that both saw null from creating two
        // helpers.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase copyAndOpenDatabase(String dbPath) {
        // 数据库文件是否存在，不存在拷贝assets下的数据库文件到指定目录
        try {
            File dbFile = new File(dbPath);
            // The asset is copied only when the file is missing, so an existing copy is opened as
            // it is.
            if (!dbFile.exists()) {
                InputStream is = context.getAssets().open(CURRENT_DB_NAME);
                FileOutputStream fos = new FileOutputStream(dbPath);

                byte[] buffer = new byte[bufferSize];
                int count = 0;
                // read returns -1 at the end of the asset, which ends the loop; only the count
                // actually read is written, so a short last chunk is not padded.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();

                //老拷贝的DB删除
                File dbFileOld = new File(dbDir() + "/" + OLD_DB_NAME);
                if (dbFileOld.exists() && dbFileOld.isFile()) {
                    dbFileOld.delete();
                }
            }
            // Opens the file directly by path, outside SQLiteOpenHelper's version handling, so
            // onCreate and onUpgrade are not run for it.
            return SQLiteDatabase.openOrCreateDatabase(dbPath, null);//打开指定的数据库
        } catch (FileNotFoundException e) {
            Log.e("Database", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Database", "IO exception");
            e.printStackTrace();
        }
        // Reached only after a logged IOException; callers get null and store it in the shared
        // field.
        return null;
    }

    /**
     * 查找前缀为某字符串的城市
     */

    public Cursor queryCityPrefix(String keyword) {
        if (database == null) {
            // On first use SQLiteOpenHelper opens its own file and runs onCreate when that file
            // has no version yet.
            database = getWritableDatabase();
        }
        // A database closed through closeDatabase is replaced by a fresh open of the copied file;
        // the same two checks begin every query method below.
        if (!database.isOpen()) {
            this.openDatabase();
        }

        String sql = "City_Name LIKE?";    //模糊查询
        // Prefix match: the keyword "北" is bound as "北%" and matches names starting with it, and a
        // % or _ in the keyword also acts as a wildcard.
        String[] selectionArgs = new String[]{keyword +
                "%"
        };
        String orderBy = "City_Name ASC";
        return database.query(TABLE_CITY, null, sql, selectionArgs, null, null, orderBy);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Replaces the connection that every query method uses.
     */
    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * 模糊查询包含某字符串的城市列表
     */
    public Cursor queryCitiesLike(String keyword) {

        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }

        String selection = "City_Name LIKE ?";
        // Substring match on either side, returning only the code and name columns.
        String[] selectionArgs = new String[]{"%" + keyword + "%"};
        String[] selections = new String[]{"City_Code", "City_Name"};
        return database.query(TABLE_CITY, selections, selection, selectionArgs,
                null, null, null);


    }

    public void openDatabase() {
        System.out.println(dbDir() + "/" + CURRENT_DB_NAME);
        // The field becomes null when copyAndOpenDatabase fails.
        database = this.copyAndOpenDatabase(dbDir() + "/" + CURRENT_DB_NAME);
    }

    public Cursor queryOpenCities() {
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        // IS compares like = but also works against NULL, so rows whose City_IsOpen is NULL or any
        // text other than 'TRUE' are left out.
        String sql = "select City_Code,City_Name,City_PinYin from B_Code_CityInfo where City_IsOpen is 'TRUE' ";
        return database.rawQuery(sql, null);

    }

    public Cursor queryFacilities(String keyword) {

        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        String[] selections = new String[]{"Facility_Description", "Facility_Code"};
        // Returns all rows of the facility table, with two columns, in table order.
        return database.query(TABLE_FACILITY, selections, null, null, null, null, null);
    }

    /**
     * 查询品牌 Cursor[Brand_Name,Brand_Code]
     */
    public Cursor queryBrands() {
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        String[] selections = new String[]{"Brand_Name", "Brand_Code"};
        // The trailing null is the LIMIT argument, so every brand row is returned.
        return database.query(TABLE_BRAND, selections, null, null, null, null, null, null);
    }

    /**
     * 查询商圈列表
     */
    public Cursor queryZones(String cityCode) {
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        String selection = "City_Code=?";
        String[] selectionArgs = new String[]{cityCode};
        String[] selections = new String[]{"Zone_Name", "Zone_Code"};
        // Exact match on City_Code, returning zone name and code.
        return database.query(TABLE_ZONE, selections, selection, selectionArgs, null, null, null);
    }

    /**
     * 获取所有火车票站名
     */
    public Cursor queryTrainStations() {

        String sql = "select CityNameCN,CityCode,Spell,SpellS from " + TABLE_TRAIN_STATION +
                " order by Spell ASC";
        LogUtil.d(sql + "   查询语句");
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        return database.rawQuery(sql, null);
    }

    /**
     * 根据ID 查询对应的 商圈 名称
     */
    public String getZoneNameByCode(String zoneCode) {
        String zoneName = "";
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        String selecetion = "Zone_Code=?";
        String[] selectionArgs = new String[]{zoneCode};
        Cursor cursor = database.query(TABLE_ZONE, null, selecetion, selectionArgs, null, null, null);
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Reads the fourth column of select * by index, so the result depends on the table's
            // column order; an unknown code gives an empty string.
            zoneName = cursor.getString(3);
            cursor.close();
        } else {
            cursor.close();
        }
        return zoneName;
    }

    /**
     * 获取国家列表
     */
    public Cursor queryTrainCountries() {

        String sql = "select FullName,Code from " + TABLE_TRAIN_COUNTRY;
        LogUtil.d(sql + "   查询语句");
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        return database.rawQuery(sql, null);
    }

    /**
     * 查询辖区列表
     */
    public Cursor queryDistricts(String cityCode) {
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        String selection = "City_Code=?";
        String[] selectionArgs = new String[]{cityCode};
        String[] selections = new String[]{"Dis_Name", "Dis_Code"};
        return database.query(TABLE_DISTRICT, selections, selection, selectionArgs, null, null, null);
    }

    /**
     * 查询热门火车票站名
     */
    public Cursor queryHotTrainStations() {

        String sql = "select CityNameCN,CityCode,Spell,SpellS from " + TABLE_TRAIN_STATION +
                " where IsHot = 1";
        LogUtil.d(sql + "   查询语句");
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        return database.rawQuery(sql, null);
    }

    /**
     * 根据关键字查询
     * 品牌、地标
     */
    public Cursor searchBrandsAndLandmarks(String search) {
        // The union result column is named after its first select, so the filter is written on
        // Brand_Name yet matches landmark names too; union also removes duplicates.
        String sql = "select * from (select * from " +
                "(" +
                "select Brand_Name from " + TABLE_BRAND + " union " +
                "select LandmarkName from B_Code_LandmarkInfo" +
                ")" +
                ") as a " +
                "where Brand_Name like ? ";
        LogUtil.d(sql + "   查询语句");
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        return database.rawQuery(sql, new String[]{"%" + search + "%"});
    }

    /**
     * 按站名模糊搜索火车站
     */
    public Cursor searchTrainStations(String keyword) {

        String sql = "select CityNameCN,CityCode,Spell,SpellS from " + TABLE_TRAIN_STATION +
                " where CityNameCN like ? order by Spell ASC";
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        return database.rawQuery(sql, new String[]{"%" + keyword + "%"});
    }

    /**
     * The field keeps the closed object; later queries see it is not open and reopen it through
     * openDatabase.
     */
    public void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    public String getCityCodeByName(String cityName) {
        String sql = "select * from B_Code_CityInfo where City_Name = ?";
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        Cursor c = database.rawQuery(sql, new String[]{cityName});
        // Returns City_Code of the first matching row, or null when no city has that exact name.
        if (c != null && c.getCount() > 0) {
            if (c.moveToNext()) {
                return c.getString(c.getColumnIndex("City_Code"));
            }
        }
        return null;
    }

    /**
     * Returns a cursor of CityCode values for stations with exactly that CityNameCN; it can hold
     * several rows or none.
     */
    public Cursor queryStationCodeByName(final String stationName){
        String sql = "select CityCode from " + TABLE_TRAIN_STATION +
                " where CityNameCN = ?";
        LogUtil.d(sql + "   查询语句");
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        return database.rawQuery(sql, new String[]{stationName});
    }

    /**
     * 商圈
     */
    public String getZoneByBusinessName(String businessName) {
        String sql = "select * from B_Code_ZoneInfo where Zone_Name = ?";
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        Cursor c = database.rawQuery(sql, new String[]{businessName});
        if (c != null && c.getCount() > 0) {
            if (c.moveToNext()) {
                // Joins the second and third columns of the first match with "--", so "A" and "B"
                // give "A--B"; null when the name is not found.
                return c.getString(1) + "--" + c.getString(2);
            }
        }
        return null;
    }

    /**
     * 辖区：例如：通州 - 张家湾
     */
    public String getDistrictByName(String districtName) {
        String sql = "select * from B_Code_DistrictInfo where Dis_Name = ?";
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }
        Cursor c = database.rawQuery(sql, new String[]{districtName});
        if (c != null && c.getCount() > 0) {
            if (c.moveToNext()) {
                // Same shape as getZoneByBusinessName, on the district table.
                return c.getString(1) + "--" + c.getString(2);
            }
        }
        return null;
    }

    /**
     * 查询设施的描述
     */
    public String getFacilityDescription(String facilityId) {
        if (database == null) {
            database = getWritableDatabase();
        }
        if (!database.isOpen()) {
            this.openDatabase();
        }

        String selection = "ID=?";
        String[] selectionArgs = new String[]{facilityId};
        String description = "";
        Cursor cursor = database.query(TABLE_FACILITY, null, selection, selectionArgs, null, null, null);
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Third column of the first row whose ID matches; empty string when none does.
            description = cursor.getString(2);
        }
        return description;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs inside getWritableDatabase on a fresh helper file, and sets the shared field to the
        // copied asset file rather than using the sqLiteDatabase parameter.
        database = copyAndOpenDatabase(dbDir() + "/" + CURRENT_DB_NAME);
        LogUtil.d("------" + sqLiteDatabase.getVersion());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Only logs the old and new version numbers; no table is changed on upgrade.
        LogUtil.d(i + "------" + i1);
    }

}
