/*
 * Keeps cities, airports and airlines in a local xUtils database that is always opened through the
 * singleton's single DaoConfig. reloadBaseData empties the three tables and refills them from XML
 * assets. The sync methods then apply server change records tagged "INS", "DEL" or "UPD" on top of
 * that data. The lookup methods mostly return null or an empty list on DbException instead of
 * throwing. getAirportCode chains the lookups, going from a city name to its city code and then to
 * an airport code.
 */
package com.veltavel.commen.util;

import android.content.Context;

import com.veltavel.commen.entities.BaseCityEntity;
import com.veltavel.commen.entities.CityEntity;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.flight.entities.AirLineEntity;
import com.veltavel.flight.entities.AirPortEntity;
import com.veltavel.flight.entities.BaseAirportEntity;
import com.veltavel.flight.entities.BaseCarrierEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.LogUtil;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 差旅中心本地数据库，主要保存城市、机场等数据
 */
public class TravelDatabase {

	/**
	 * Passed to every x.getDb call; write-ahead logging is enabled each time the database opens,
	 * and the upgrade listener does nothing on a version change.
	 */
	private DbManager.DaoConfig daoConfig;
	private static TravelDatabase instance;
	private  TravelDatabase(){
			daoConfig=new DbManager.DaoConfig()
		        .setAllowTransaction(true)
		        .setDbOpenListener(new DbManager.DbOpenListener() {
		            @Override
		            public void onDbOpened(DbManager db) {
		               
		                db.getDatabase().enableWriteAheadLogging();
		            }
		        })
		        .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
		            @Override
		            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
		            }
		        });
	}
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static TravelDatabase getInstance(){
		if(instance==null)
		instance=new TravelDatabase();
		return instance;
	}

	/**
	 * 搜索可能的城市列表
	 * @param filter 过滤字符串
	 */
	public List<CityEntity> searchCities(String filter) {
		    try {
		    	// The filter is wrapped in % on both sides and matched against four columns, so
		    	// "bj" matches any row whose Name, PinYin, Abbr or Code contains it; the sort uses
		    	// the opposite orderBy flag from getAllCities.
		    	List<CityEntity> cities = x.getDb(daoConfig).selector(CityEntity.class)
		    			.where("Name","like", "%" + filter + "%").
		    			or("PinYin", "like", "%" + filter + "%").
		    			or("Abbr", "like", "%" + filter + "%").
		    			or("Code", "like", "%" + filter + "%").orderBy("lower(PinYin)", true).findAll();
				return cities;
			} catch (DbException e) {
				e.printStackTrace();
				// Errors yield an empty list, never null.
				return new ArrayList<CityEntity>();
			}
	}
	/**
	 * 重新加载基础信息，主要为城市、机场
	 */
	public void reloadBaseData(Context context) {
		 DbManager db;
		try {
			db = x.getDb(daoConfig);
			// Each delete runs only when its table exists, so a fresh database does not throw
			// here.
			if(db.getTable(CityEntity.class).tableIsExist())
			db.delete(CityEntity.class);
			if(db.getTable(AirPortEntity.class).tableIsExist())
			db.delete(AirPortEntity.class);
			if(db.getTable(AirLineEntity.class).tableIsExist())
			db.delete(AirLineEntity.class);
			
			// If any step throws, the rest is skipped and tables already emptied stay empty.
			List<CityEntity> cities = AssetXmlLoader.loadCitiesFromAsset(context, "CityInfo.xml");
			if (cities != null && cities.size() > 0) {
				LogUtil.d("初始化城市信息");
				db.save(cities);
			}
			List<AirPortEntity> airports = AssetXmlLoader.loadAirports(context,"AirPortInfo.xml");
			if (airports != null && airports.size() > 0) {
				db.save(airports);
			}
			List<AirLineEntity> airlines = AssetXmlLoader.loadAirlines(context);
			if (airlines != null && airlines.size() > 0) {
				db.save(airlines);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			}
	public void syncCities(List<BaseCityEntity> citiesUpdate) {
		 DbManager db = x.getDb(daoConfig);
		 // A null list returns early; an empty list simply runs no iterations.
		 if(citiesUpdate==null)
			 return;
		 CityEntity city;
		 try{
			 for (BaseCityEntity u : citiesUpdate) {
			     city = new CityEntity();
			     city.setAbbr(u.getAlias());
			     city.setCode(u.getCode());
			     city.setName(u.getNamecn());
			     //如果英文名称为空，则自动生成拼音
			     city.setPinYin(StringUtils2.isEmpty(u.getNameen())?CommonUtils.toPinyin(u.getNamecn()):u.getNameen());

				 if("INS".equals(u.getType())){

					 db.saveOrUpdate(city);
					 LogUtil.d("更新成功");
				 }else if("DEL".equals(u.getType())){
					 // DEL uses the city code as the row id.
					 db.deleteById(CityEntity.class,city.getCode());
				 }else if("UPD".equals(u.getType())){
					 LogUtil.d("修改城市数据:"+city);

					 // UPD finds the old row by Chinese name and rewrites Abbr, PinYin and Code on
					 // every row with that name; if no row matches, nothing is inserted. Records
					 // with any other type are ignored.
					 CityEntity old=this.findCityByName(city.getName());
					 if(old!=null){
						 WhereBuilder wb = WhereBuilder.b();
						 wb.and("Name", "=", old.getName());
						 db.update(CityEntity.class, wb,
								 new KeyValue("Abbr", city.getAbbr()),
								 new KeyValue("PinYin", city.getPinYin()),
								 new KeyValue("Code", city.getCode()));
					 }

				 }
		     }
		 }catch (Exception  e){
			// The first exception ends the loop, so later records are not applied.
			LogUtil.d("更新失败");
		 }

	}
	public CityEntity findCityByName(String name) {
        try {
			List<CityEntity> cities = x.getDb(daoConfig).selector(CityEntity.class)
					.where("Name", "=", name).findAll();
			if(cities.size()>0)
			{
				// Several rows can share a name; only the first is returned.
				return cities.get(0);
			}
			
		return null;
		} catch (DbException e) {
			LogUtil.d(e.getMessage());
			return null;
		}
	}

	public List<AirLineEntity> getAllAirlines() {
		 DbManager db = x.getDb(daoConfig);
		 try
		 {
			 return db.findAll(AirLineEntity.class);
		 }
		 catch(DbException e)
		 {
			 return new ArrayList<AirLineEntity>();
		 }
	}
	public void syncAirlines(List<BaseCarrierEntity> airlines) {
		 DbManager db = x.getDb(daoConfig);
		 if(airlines==null)
			 return;
		 AirLineEntity entity;
		 try {
		for(BaseCarrierEntity airline:airlines)
		{
			entity=new AirLineEntity();
			entity.setCode(airline.getCode());
			entity.setName(airline.getNamecn());
			entity.setAlias(airline.getAlias());
			// The English name is stored as pinyin without the generation fallback used for
			// cities.
			entity.setPinyin(airline.getNameen());
			if("INS".equals(airline.getType()))
			{
				 db.saveOrUpdate(entity);
			}
			else if("DEL".equals(airline.getType()))
			{
				db.deleteById(AirLineEntity.class,entity.getCode());
			}
			else if("UPD".equals(airline.getType()))
			{
				// UPD matches on the Chinese name, and these airline queries use lower-case column
				// names.
				AirLineEntity old=this.findAirlineByName(airline.getNamecn());
				if(old!=null)
			{
				WhereBuilder wb = WhereBuilder.b();
				wb.and("name", "=", old.getName());
				// If this or any other step throws, the catch below is empty, so the remaining
				// records are skipped without any log entry.
				db.update(AirLineEntity.class, wb,
				new KeyValue("code", entity.getCode()),new KeyValue("alias", entity.getAlias()),new KeyValue("pinyin", entity.getPinyin()));
			}
			}
		}
				} 
		 catch(Exception e1)
		 {	 
		 }
	}

	

	public CityEntity findCityByNameLogged(String name) {
        try {
			List<CityEntity> cities = x.getDb(daoConfig).selector(CityEntity.class)
					.where("Name", "=", name).findAll();
			if(cities.size()>0)
			{
				return cities.get(0);
			}
			LogUtil.d("无城市："+name);
			return null;
		} catch (DbException e) {
			LogUtil.d("无城市："+name,e);
			return null;
		}
	}

	public List<CityEntity> getAllCities() {
		try {
		List<CityEntity> cities = x.getDb(daoConfig).selector(CityEntity.class).orderBy("lower(PinYin)", false).findAll();
		return cities;
		}catch(DbException e)
		{
		return new ArrayList<CityEntity>();
		}
	}
	public CityEntity findCityByCode(String code) {
        try {
			return x.getDb(daoConfig).selector(CityEntity.class)
					.where("Code", "=", code).findFirst();
		} catch (DbException e) {
			return null;
		}
	}
	/**
	 * Unlike the other reads, this one propagates DbException; each label is code, a hyphen, then
	 * name.
	 */
	public List<String> getAirlineLabels() throws DbException {
		List<String> ret=new ArrayList<String>();
		 DbManager db = x.getDb(daoConfig);
		 List<AirLineEntity> airlines=db.findAll(AirLineEntity.class);
		 for(AirLineEntity airline:airlines)
		 {
			ret.add(airline.getCode()+"-"+airline.getName());
		 }
		return ret;
	}
	public void syncAirports(List<BaseAirportEntity> airports) {
		 DbManager db = x.getDb(daoConfig);
		 if(airports==null)
			 return;
		 AirPortEntity entity;
		 try{
		 for(BaseAirportEntity airport:airports)
		 {
			 entity=new AirPortEntity();
			 entity.setNameen(airport.getNameen());
			 entity.setCode(airport.getCode());
			 entity.setName(airport.getNamecn());
			 // The carrier alias is stored as the airport's city code, and UPD below looks
			 // airports up by it.
			 entity.setCitycode(airport.getAlias());
				if("INS".equals(airport.getType()))
				{
					 db.saveOrUpdate(entity);
				}
				else if("DEL".equals(airport.getType()))
				{
					db.deleteById(AirPortEntity.class,entity.getCode());
				}
				else if("UPD".equals(airport.getType()))
				{
					AirPortEntity old=this.findAirportByCityCode(airport.getAlias());
					if(old!=null)
				{
					WhereBuilder wb = WhereBuilder.b();
					// Every airport row sharing that city code receives the new Code, NameEn and
					// Name.
					wb.and("CityCode", "=", old.getCitycode());
					db.update(AirPortEntity.class, wb,
					new KeyValue("Code", airport.getCode()),
					new KeyValue("NameEn", airport.getNameen()),
					new KeyValue("Name", airport.getNamecn()));
				}
				}
		 }
		 }catch(Exception e)
		 {
			 
		 }
	}

	public  AirPortEntity findAirportByCityCode(String cityCode) {
        try {
			List<AirPortEntity> airports = x.getDb(daoConfig).selector(AirPortEntity.class)
					.where("citycode", "=", cityCode).findAll();
			if(airports.size()>0)
			{
				return airports.get(0);
			}
			// When "ZQZ" has no row, the lookup retries once with "ningyuan"; that retry cannot
			// recurse again, because its code no longer equals "ZQZ".
			if(cityCode.equals("ZQZ"))
			{
				cityCode="ningyuan";
				return this.findAirportByCityCode(cityCode);
			}
			LogUtil.d("无航空港信息："+cityCode);
		return null;
		} catch (DbException e) {
			LogUtil.d("无航空港信息："+cityCode,e);
			return null;
		}
	}

	public AirLineEntity findAirlineByName(String name) {
        try {
			List<AirLineEntity> airlines = x.getDb(daoConfig).selector(AirLineEntity.class)
					.where("name", "=", name).findAll();
			if(airlines.size()>0)
			{
				return airlines.get(0);
			}
  		} catch (DbException e) {
 		}
		return null;
	}
	
	public  String getCityCode(String cityName)
	{
		// Uses the logged lookup, so an unknown name leaves a log entry before null is returned.
		CityEntity cityEntity=this.findCityByNameLogged(cityName);
		if(cityEntity==null)
			return null;
		else
			return cityEntity.getCode();
	}
	/**
	 * 尝试查找城市对应的机场Code，出现错误时返回null.
	 * 这里将对返回数据做BUG处理，如北京返回首都机场
	 * @param cityName 城市名称
	 */
	public  String getAirportCode(String cityName)
	{
		// These two names return fixed codes before any database lookup.
		if("北京".equals(cityName))return "PEK";
		if("上海".equals(cityName))return "SHA";
		CityEntity cityEntity=this.findCityByNameLogged(cityName);
		if(cityEntity==null)
			return null;
		// Takes the first airport stored under the city's code; the result is null if either the
		// city or the airport is missing.
		AirPortEntity ap=this.findAirportByCityCode(cityEntity.getCode());
		return(ap!=null)?ap.getCode():null;
	}
}
