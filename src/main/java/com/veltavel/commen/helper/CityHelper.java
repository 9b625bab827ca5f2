/*
 * Looks up cities and airports in the local DbUtils tables by equality on one column. Each lookup
 * returns the first matching row, or null when nothing matches or the query throws; both cases are
 * logged. findAirPortCodeByCityName chains these lookups: name to city, city to city code, city
 * code to airport code.
 */
package com.veltavel.commen.helper;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.commen.entities.CityEntity;
import com.veltavel.flight.entities.AirPortEntity;

import java.util.List;

public class CityHelper {

	public static CityEntity findCityByName(DbUtils dbUtil, String name) {
		CityEntity city = null;
		try {
			List<CityEntity> citys = dbUtil.findAll(Selector.from(CityEntity.class).where("Name", "=", name));
			// When several rows match, only the first is kept.
			if (citys.size() > 0) {
				city = citys.get(0);
			} else {
				LogUtils.d("无城市：" + name);
			}

		} catch (DbException e) {
			LogUtils.d("无城市：" + name, e);
		}
		return city;
	}
	
	public static AirPortEntity findAirPortCodeByCityCode(DbUtils dbUtil, String cityCode) {
		AirPortEntity aircode = null;
		try {
			List<AirPortEntity> aircodes = dbUtil.findAll(Selector.from(AirPortEntity.class).where("citycode", "=", cityCode));
			if (aircodes.size() > 0) {
				aircode = aircodes.get(0);
			} else {
				LogUtils.d("无航空港信息：" + cityCode);
			}

		} catch (DbException e) {
			LogUtils.d("无航空港信息：" + cityCode, e);
		}
		return aircode;
	}

	public static String findCityCodeByName(DbUtils dbUtil, String name) {
		String code = null;
		CityEntity city = findCityByName(dbUtil, name);
		if (city != null)
			code = city.getCode();
		return code;
	}

	public static String findAirPortCodeByCityName(DbUtils dbUtil, String name) {
		String airPortCode = null;
		// Two city names are answered from fixed codes before any database lookup, so the city and
		// airport tables are never read for them.
		if ("北京".equals(name)) {
			airPortCode = "PEK";
		} else if ("上海".equals(name)) {
			airPortCode = "SHA";
		} else {
			CityEntity city = findCityByName(dbUtil, name);
			// A null at either step, a missing city or a missing airport, yields a null code.
			if (city != null) {
				AirPortEntity aircode = findAirPortCodeByCityCode(dbUtil, city.getCode());
				if (aircode != null) {
					airPortCode = aircode.getCode();
				}
			}
		}
		return airPortCode;
	}
}
