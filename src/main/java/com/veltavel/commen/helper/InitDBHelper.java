/*
 * Fills and updates the local xUtils database of cities, airports and airlines. Init loads the
 * bundled data through XPathHelper and saves each non-empty list with one saveAll call. Each
 * Update method applies a change list, mapping each Base entity onto its stored entity. The
 * entity's type code picks the action: INS, DEL or UPD, with any other code ignored.
 */
package com.veltavel.commen.helper;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.commen.entities.BaseCityEntity;
import com.veltavel.commen.entities.CityEntity;
import com.veltavel.flight.entities.AirLineEntity;
import com.veltavel.flight.entities.AirPortEntity;
import com.veltavel.flight.entities.BaseAirportEntity;
import com.veltavel.flight.entities.BaseCarrierEntity;

import java.util.List;

public class InitDBHelper {

    // 初始化DB
    public static void Init(Context context) {
        try {
            // Creation is inside the try here, unlike in the Update methods, so a database failure
            // is only printed.
            DbUtils db = DbUtils.create(context);
            db.configAllowTransaction(true);
            db.configDebug(true);
            // 加载城市信息
            List<CityEntity> mList = XPathHelper.parserCityIinfoXml(context, "CityInfo.xml");
            if (mList != null && mList.size() > 0) {
                LogUtils.d("初始化城市信息");
                db.saveAll(mList);
            }
            //加载机场信息
            List<AirPortEntity> mAirPortEntityList = XPathHelper.parserAirPortInfoXml(context, "AirPortInfo.xml");
            if (mAirPortEntityList != null && mAirPortEntityList.size() > 0) {
                db.saveAll(mAirPortEntityList);
            }
            //加载航空公司信息
            List<AirLineEntity> mAirLineEntityList = XPathHelper.AirLineList(context);
            if (mAirLineEntityList != null && mAirLineEntityList.size() > 0) {
                db.saveAll(mAirLineEntityList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // 更新城市信息
    public static void UpdateCities(Context context, List<BaseCityEntity> citys) {
        // Created outside the try, so an exception from DbUtils.create reaches the caller.
        DbUtils db = DbUtils.create(context);
        db.configAllowTransaction(true);
        db.configDebug(true);
        try {

            // A null list does nothing. Any failure inside the loop is swallowed without a log,
            // and the remaining entries are not processed.
            if (citys != null) {
                CityEntity _CityEntity = null;
                for (BaseCityEntity mBaseCityEntity : citys) {
                    _CityEntity = new CityEntity();
                    _CityEntity.setAbbr(mBaseCityEntity.getAlias());
                    _CityEntity.setCode(mBaseCityEntity.getCode());
                    _CityEntity.setName(mBaseCityEntity.getNamecn());
                    // The short pinyin is derived from the Chinese name rather than taken from the
                    // source entity.
                    _CityEntity.setPinYin(CommonMethods.getShortPinYin(mBaseCityEntity
                            .getNamecn()));
                    if ("INS".equals(mBaseCityEntity.getType())) {
                        // INS is a plain save here, while carriers and airports use saveOrUpdate
                        // for INS.
                        db.save(_CityEntity);
                    } else if ("DEL".equals(mBaseCityEntity.getType())) {
                        // DEL removes the row whose id equals the code; the other mapped fields
                        // play no part in it.
                        db.deleteById(CityEntity.class, _CityEntity.getCode());
                    } else if ("UPD".equals(mBaseCityEntity.getType())) {
                        db.saveOrUpdate(_CityEntity);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    // 更新航空公司信息
    public static void UpdateCarriers(Context context, List<BaseCarrierEntity> carriers) {
        DbUtils db = DbUtils.create(context);
        db.configAllowTransaction(true);
        db.configDebug(true);
        try {

            if (carriers != null) {
                AirLineEntity _AirLineEntity = null;
                for (BaseCarrierEntity mBaseCarrierEntity : carriers) {
                    _AirLineEntity = new AirLineEntity();
                    _AirLineEntity.setCode(mBaseCarrierEntity.getCode());
                    _AirLineEntity.setName(mBaseCarrierEntity.getNamecn());
                    _AirLineEntity.setAlias(mBaseCarrierEntity.getAlias());
                    // The English name is stored in the pinyin field.
                    _AirLineEntity.setPinyin(mBaseCarrierEntity.getNameen());
                    if ("INS".equals(mBaseCarrierEntity.getType())) {
                        // INS and UPD both call saveOrUpdate, so inserting the same carrier twice
                        // acts like an update.
                        db.saveOrUpdate(_AirLineEntity);
                    } else if ("DEL".equals(mBaseCarrierEntity.getType())) {
                        db.deleteById(AirLineEntity.class, _AirLineEntity.getCode());
                    } else if ("UPD".equals(mBaseCarrierEntity.getType())) {
                        db.saveOrUpdate(_AirLineEntity);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    // 更新机场信息
    public static void UpdateAirports(Context context, List<BaseAirportEntity> airports) {
        DbUtils db = DbUtils.create(context);
        db.configAllowTransaction(true);
        db.configDebug(true);
        try {

            if (airports != null) {
                AirPortEntity _AirPortEntity = null;
                for (BaseAirportEntity mBaseAirportEntity : airports) {
                    _AirPortEntity = new AirPortEntity();
                    _AirPortEntity.setNameen(mBaseAirportEntity.getNameen());
                    _AirPortEntity.setCode(mBaseAirportEntity.getCode());
                    _AirPortEntity.setName(mBaseAirportEntity.getNamecn());
                    // The alias is stored as the airport's city code.
                    _AirPortEntity.setCitycode(mBaseAirportEntity.getAlias());
                    if ("INS".equals(mBaseAirportEntity.getType())) {
                        db.saveOrUpdate(_AirPortEntity);
                    } else if ("DEL".equals(mBaseAirportEntity.getType())) {
                        db.deleteById(AirPortEntity.class, _AirPortEntity.getCode());
                    } else if ("UPD".equals(mBaseAirportEntity.getType())) {
                        db.saveOrUpdate(_AirPortEntity);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

}
