/*
 * Holds a flight selection: trip and query type, two search GUIDs and an outbound seat count. It
 * also holds a FlightQueryEntity and a TicketPriceEntity for the outbound leg and for the return
 * leg. Outbound and return entities are set independently, and nothing here keeps them consistent
 * with each other or with tripType. Because the class implements Serializable, every referenced
 * FlightQueryEntity and TicketPriceEntity must also be serializable for Java serialization to
 * succeed.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

public class ChooseFlightInfoEntity implements Serializable {
	private String tripType;// 单程往返
	private String queryType;// 国内/国际
	/**
	 * Both GUIDs start as empty strings rather than null, so reading them before any set returns
	 * "".
	 */
	private String searchGuid = "";// 搜索GUID
	private String goSearchGuid = "";// 特殊处理库特殊的GUID
	/**
	 * Reads as 0 until set.
	 */
	private int goSeatNum;// 去程舱位数
	private FlightQueryEntity mGoEntity;// 单程，往返成人相关信息实体
	/**
	 * The return-leg entities are null until set, so one-way selections that never assign them
	 * leave them null.
	 */
	private FlightQueryEntity mBackEntity;// 往返返程相关信息实体
	private TicketPriceEntity mGoPriceEntity;// 单程或往返成人所选舱位相关信息实体
	private TicketPriceEntity mBackPriceEntity;// 往返返程所选舱位相关信息实体


	public String getGoSearchGuid() {
		return goSearchGuid;
	}

	public int getGoSeatNum() {
		return goSeatNum;
	}

	public String getQueryType() {
		return queryType;
	}

	public String getSearchGuid() {
		return searchGuid;
	}

	public String getTripType() {
		return tripType;
	}

	/**
	 * The accessor names keep the m prefix, giving names such as getmBackEntity and
	 * setmBackEntity.
	 */
	public FlightQueryEntity getmBackEntity() {
		return mBackEntity;
	}

	public TicketPriceEntity getmBackPriceEntity() {
		return mBackPriceEntity;
	}

	public FlightQueryEntity getmGoEntity() {
		return mGoEntity;
	}

	public TicketPriceEntity getmGoPriceEntity() {
		return mGoPriceEntity;
	}

	public void setGoSearchGuid(String goSearchGuid) {
		this.goSearchGuid = goSearchGuid;
	}

	public void setGoSeatNum(int goSeatNum) {
		this.goSeatNum = goSeatNum;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public void setSearchGuid(String searchGuid) {
		this.searchGuid = searchGuid;
	}

	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	public void setmBackEntity(FlightQueryEntity mBackEntity) {
		this.mBackEntity = mBackEntity;
	}

	public void setmBackPriceEntity(TicketPriceEntity mBackPriceEntity) {
		this.mBackPriceEntity = mBackPriceEntity;
	}

	public void setmGoEntity(FlightQueryEntity mGoEntity) {
		this.mGoEntity = mGoEntity;
	}

	public void setmGoPriceEntity(TicketPriceEntity mGoPriceEntity) {
		this.mGoPriceEntity = mGoPriceEntity;
	}


}
