/*
 * Carries the request parameters for a check on a trip, as a BaseParamEntity: an employee id, the
 * departure and arrival cities, a date, the trip type, the cabin class and the fare. Every value
 * is stored and returned as text by plain accessors.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseParamEntity;

public class YiYangCheckEntity extends BaseParamEntity {
	 /*
	  *     identity	员工号
	  fromcity	起飞城市
	  tocity	到达城市
	  startdate	联票日期
	  sailtype	行程类型
	  types	    舱位类别
	  money	    票面价
	  */

	 private String identity;
	 private String fromcity;
	 private String tocity				;
	 private String startdate		;
	 private String sailtype		;
	 private String types				;
	 /**
	  * Kept as text; this class does no numeric parsing, rounding or range check on it, nor any
	  * date check on startdate.
	  */
	 private String money			;


	 public String getFromcity() {
		 return fromcity;
	 }
	 public String getIdentity() {
		 return identity;
	 }
	 public String getMoney() {
		 return money;
	 }
	 public String getSailtype() {
		 return sailtype;
	 }
	 public String getStartdate() {
		 return startdate;
	 }
	 public String getTocity() {
		 return tocity;
	 }
	 public String getTypes() {
		 return types;
	 }
	 public void setFromcity(String fromcity) {
		 this.fromcity = fromcity;
	 }
	 public void setIdentity(String identity) {
		 this.identity = identity;
	 }
	 public void setMoney(String money) {
		 this.money = money;
	 }
	 public void setSailtype(String sailtype) {
		 this.sailtype = sailtype;
	 }
	 public void setStartdate(String startdate) {
		 this.startdate = startdate;
	 }
	 public void setTocity(String tocity) {
		 this.tocity = tocity;
	 }
	 public void setTypes(String types) {
		 this.types = types;
	 }

}
