/*
 * Builds a cached list of open hotel cities in the background and stores it as JSON, but only when
 * SharedPrefsHelper reports that nothing is saved yet. onHandleIntent checks that flag and calls
 * initCityData. initCityData starts its own Thread, which opens the DatabaseHelper, queries the
 * open cities and turns the cursor into a pinyin-sorted list through readCities. It then wraps the
 * list in a HotelCityInfoEntityNew, closes the cursor and the database, and saves the JSON.
 */
package com.veltavel.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.Nullable;

import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.hotel.city.DatabaseHelper;
import com.veltavel.hotel.entities.HotelCityInfoEntityNew;
import com.veltavel.hotel.entities.HotelCityInfoEntitySon;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class InitializeHotelCityDataService extends IntentService {
    private DatabaseHelper cityDao;

    public InitializeHotelCityDataService() {
        // The string passed to IntentService names its worker thread.
        super("hotel");
    }

    private void initCityData() {
        // The work runs on a separate Thread, so onHandleIntent returns before the data is saved.
        new Thread() {
            @Override
            public void run() {
                super.run();
                cityDao = DatabaseHelper.getInstance(getApplicationContext());
                cityDao.openDatabase();

                Cursor cursor = cityDao.queryOpenCities();

                List<HotelCityInfoEntitySon> list = readCities(cursor);
                HotelCityInfoEntityNew hotelCityInfoEntityNew = new HotelCityInfoEntityNew();
                hotelCityInfoEntityNew.setmList(list);
                // The cursor is closed before the database it came from.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                cityDao.closeDatabase();
                SharedPrefsHelper.saveCachedData(getApplicationContext(), true, JsonUtils.toJson(hotelCityInfoEntityNew));
            }
        }.start();
    }

    private static int compareByPinyin(Object pinyin, Object pinyin2) {
        HotelCityInfoEntitySon one = (HotelCityInfoEntitySon) pinyin;
        HotelCityInfoEntitySon two = (HotelCityInfoEntitySon) pinyin2;
        // A Collator for Locale.CHINA is fetched on every comparison, and the two entries are
        // ordered by their pinyin strings.
        return Collator.getInstance(Locale.CHINA).compare(one.getPinYin(), two.getPinYin());
    }

    public List<HotelCityInfoEntitySon> readCities(Cursor cursor) {
        //读取城市再按拼音排序
        List<HotelCityInfoEntitySon> list = new ArrayList<HotelCityInfoEntitySon>() {
        };


        // Column 0 fills both the city id and the code, column 1 the name, and column 2 the
        // pinyin; an empty cursor gives an empty list.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            HotelCityInfoEntitySon son = new HotelCityInfoEntitySon();
            son.setCityId(cursor.getString(0));
            son.setName(cursor.getString(1));
            son.setCode(cursor.getString(0));
            //厦门的拼音单独指定
            son.setPinYin(cursor.getString(1).equals("厦门") ? "xiamen" : cursor.getString(2));
            list.add(son);
        }
        // The sort runs after every row is read, so the returned list is already in pinyin order.
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object pinyin, Object pinyin2) {
                return compareByPinyin(pinyin, pinyin2);
            }
        });
        return list;
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (!SharedPrefsHelper.isSaved(getApplicationContext()))
            initCityData();
    }
}
