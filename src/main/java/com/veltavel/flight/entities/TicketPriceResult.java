/*
 * Carries the reply to a fare query as a BaseResult. It holds the list of TicketPriceEntity fares,
 * a list id, a forced flag, a replacement flight number, a PolicyFlightResult and a ClzcyyEntity.
 * ClzcyyEntity is a non-static inner class, so creating one needs an enclosing TicketPriceResult
 * instance.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketPriceResult extends BaseResult {

	/**
	 * Kept as a String here, while ClzcyyEntity has its own boolean IsForced; the two are separate
	 * values.
	 */
	private String IsForced;
	private String listguid;

	/**
	 * Holds an int result code, a list of reason strings, an int minimum range and a boolean
	 * forced flag, all with plain getters and setters.
	 */
	public class ClzcyyEntity  implements  Serializable{
		public int getRangeMin() {
			return RangeMin;
		}
		public List<String> getReasons() {
			return Reasons;
		}
		public int getResult() {
			return Result;
		}
		public boolean isIsForced() {
			return IsForced;
		}
		public void setIsForced(boolean isForced) {
			IsForced = isForced;
		}
		public void setRangeMin(int rangeMin) {
			RangeMin = rangeMin;
		}
		public void setReasons(List<String> reasons) {
			Reasons = reasons;
		}
		public void setResult(int result) {
			Result = result;
		}
		private int Result;
		private List<String> Reasons;
		private int RangeMin;
		private boolean IsForced;

	}

	public String getIsnewaudit() {
		return isnewaudit;
	}

	public void setIsnewaudit(String isnewaudit) {
		this.isnewaudit = isnewaudit;
	}

	private String isnewaudit;

	private PolicyFlightResult clzc;
	private String flightno;	//替换航班的

	public PolicyFlightResult getClzc() {
		return clzc;
	}
	public ClzcyyEntity getClzcyy() {
		return clzcyy;
	}
	public String getFlightno() {
		return flightno;
	}

	public String getIsForced() {
		return IsForced;
	}
	public List<TicketPriceEntity> getItem() {
		return item;
	}
	public String getListguid() {
		return listguid;
	}
	public void setClzc(PolicyFlightResult clzc) {
		this.clzc = clzc;
	}
	public void setClzcyy(ClzcyyEntity clzcyy) {
		this.clzcyy = clzcyy;
	}
	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}
	public void setIsForced(String isForced) {
		IsForced = isForced;
	}
	public void setItem(List<TicketPriceEntity> item) {
		this.item = item;
	}
	public void setListguid(String listguid) {
		this.listguid = listguid;
	}

	private ClzcyyEntity clzcyy;

	/**
	 * Starts as an empty list, so getItem returns a list rather than null unless setItem(null) is
	 * called.
	 */
	private List<TicketPriceEntity> item = new ArrayList<TicketPriceEntity>();

}
