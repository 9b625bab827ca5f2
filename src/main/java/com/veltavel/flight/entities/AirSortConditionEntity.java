/*
 * Mutable set of flight filter choices: a single cabin string, lists for departure time, airline,
 * departure airport and arrival airport, and a direct-flights-only flag. Until they are set, the
 * lists are null and the flag is false. Setters store the caller's list reference as given, so
 * later changes to that list show through the getters.
 */
package com.veltavel.flight.entities;

import java.util.List;

/**
 * 筛选条件
 */
public class AirSortConditionEntity {

	//排序条件
	private String sortCang;//舱
	private List<String> sortTime;//起飞时间
	private List<String> sortCompany;//航空公司
	private List<String> sortJiChangS;//始发机场
	private List<String> sortJiChangE;//到达机场
	/**
	 * A boolean field, so it defaults to false, which means all flights are shown until it is set.
	 */
	private boolean zhiFly;//只看直飞


	public String getSortCang() {
		return sortCang;
	}

	public List<String> getSortCompany() {
		return sortCompany;
	}

	public List<String> getSortJiChangE() {
		return sortJiChangE;
	}

	public List<String> getSortJiChangS() {
		return sortJiChangS;
	}

	public List<String> getSortTime() {
		return sortTime;
	}

	/**
	 * Named with a get prefix rather than is, even though it returns a boolean.
	 */
	public boolean getZhiFly() {
		return zhiFly;
	}

	public void setSortCang(String sortCang) {
		this.sortCang = sortCang;
	}

	public void setSortCompany(List<String> sortCompany) {
		this.sortCompany = sortCompany;
	}

	public void setSortJiChangE(List<String> sortJiChangE) {
		this.sortJiChangE = sortJiChangE;
	}

	public void setSortJiChangS(List<String> sortJiChangS) {
		this.sortJiChangS = sortJiChangS;
	}

	public void setSortTime(List<String> sortTime) {
		this.sortTime = sortTime;
	}

	public void setZhiFly(boolean zhiFly) {
		this.zhiFly = zhiFly;
	}



}
