/*
 * Carries the request for resubmitting a private or business approval: project number and name,
 * ticket ID, type code and an over-standard flag. For business resubmission it also holds the
 * travellers as an ArrayList of ApprovarsEntity. All of this sits on top of BaseParamEntity.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseParamEntity;

import java.util.ArrayList;

/**
 * 再次发起私旅（公务）审批实体
 */
public class AuditReplaceEntity extends BaseParamEntity{

	private String porjectno;//项目编号
	/**
	 * 提单号
	 */
	private String ticketid;

	private String projectname;//项目名称
	/**
	 * “0”机票,"1”酒店
	 */
	private String type;

	/**
	 * 再次发起公务审批时行程人信息
	 */
	private ArrayList<ApprovarsEntity> TripMans;
	/**
	 * A String flag with no default, so it stays null unless setIsExceed is called.
	 */
	private String isExceed;

	public String getIsExceed() {
		return isExceed;
	}

	public String getPorjectno() {
		return porjectno;
	}

	public String getProjectname() {
		return projectname;
	}

	public String getTicketid() {
		return ticketid;
	}

	/**
	 * The getter and setter use the concrete ArrayList type, so callers must pass an ArrayList
	 * rather than any other List.
	 */
	public ArrayList<ApprovarsEntity> getTripMans() {
		return TripMans;
	}

	public String getType() {
		return type;
	}


	public void setIsExceed(String isExceed) {
		this.isExceed = isExceed;
	}

	public void setPorjectno(String porjectno) {
		this.porjectno = porjectno;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public void setTicketid(String ticketid) {
		this.ticketid = ticketid;
	}

	public void setTripMans(ArrayList<ApprovarsEntity> tripMans) {
		TripMans = tripMans;
	}

	public void setType(String type) {
		this.type = type;
	}

}
