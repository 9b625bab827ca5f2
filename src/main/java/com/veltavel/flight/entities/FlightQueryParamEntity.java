/*
 * Request bean for a flight search that adds route, date, carrier and fare-mode filters to
 * BaseParamEntity. Each filter is a String defaulting to "", so an unset filter reads as empty,
 * never null. Only some fields carry Gson's @Expose. That matters when the Gson instance is built
 * with excludeFieldsWithoutExposeAnnotation(): fromcity, tocity and weekday are then skipped in
 * both serialization and parsing.
 */
package com.veltavel.flight.entities;

import com.google.gson.annotations.Expose;
import com.veltavel.commen.entities.BaseParamEntity;

import java.io.Serializable;

public class FlightQueryParamEntity extends BaseParamEntity implements
		Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 出发城市 北京 广州(中文)
	 */
	private String fromcity = "";

	/**
	 * 目的城市 北京 广州(中文)
	 */
	private String tocity = "";
	/** 星期几 */
	private String weekday = "";

	/**
	 * 出发机场 PEK|PKX (多个用“|”分割)
	 */
	@Expose
	private String depairports = "";
	/**
	 * 到达机场 NGB
	 */
	@Expose
	private String arrairport = "";
	/**
	 * Year part of the departure date, held apart from depmonth and depday. All three are strings,
	 * so a caller has to parse and combine them to get a date.
	 */
	@Expose
	private String depyear="";
	/**
	 * 出发月份 1-12
	 */
	@Expose
	private String depmonth = "";
	/**
	 * 出发日 1-31
	 */
	@Expose
	private String depday = "";
	/**
	 * 航空公司 CZ|HU (多个用“|”分割)
	 */
	@Expose
	private String carriercode = "";
	/**
	 * 搜索舱位："0" 不分舱<br/>
	 * "1" 分舱
	 */
	@Expose
	private String classRating = "";
	/**
	 * guidow 和分舱时候 才有，需要结合航空公司和分舱价格参数。
	 */
	@Expose
	private String guidow = "";
	/**
	 * op 和不分舱对应，需要结合航空公司和对应价格参数。
	 */
	@Expose
	private String op = "";

	/**
	 * Static accessor for the serialization id; it is not a per-instance bean property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getArrairport() {
		return arrairport;
	}

	public String getCarriercode() {
		return carriercode;
	}

	public String getClassRating() {
		return classRating;
	}

	/**
	 * String.split takes a regex, so split this with "\\|". "PEK|PKX".split("\\|") gives PEK and
	 * PKX, while split("|") would break the value into single characters.
	 */
	public String getDepairports() {
		return depairports;
	}

	public String getDepday() {
		return depday;
	}

	public String getDepmonth() {
		return depmonth;
	}

	public String getDepyear() {
		return depyear;
	}

	public String getFromcity() {
		return fromcity;
	}

	public String getGuidow() {
		return guidow;
	}

	public String getOp() {
		return op;
	}

	public String getTocity() {
		return tocity;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setArrairport(String arrairport) {
		this.arrairport = arrairport;
	}

	public void setCarriercode(String carriercode) {
		this.carriercode = carriercode;
	}

	public void setClassRating(String classRating) {
		this.classRating = classRating;
	}

	public void setDepairports(String depairports) {
		this.depairports = depairports;
	}

	public void setDepday(String depday) {
		this.depday = depday;
	}

	public void setDepmonth(String depmonth) {
		this.depmonth = depmonth;
	}

	public void setDepyear(String depyear) {
		this.depyear = depyear;
	}

	public void setFromcity(String fromcity) {
		this.fromcity = fromcity;
	}

	public void setGuidow(String guidow) {
		this.guidow = guidow;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setTocity(String tocity) {
		this.tocity = tocity;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

}
