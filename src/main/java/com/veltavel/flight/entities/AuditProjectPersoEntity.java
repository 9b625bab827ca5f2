/*
 * Holds the request for resubmitting a private-travel approval: project number and name, the
 * ticket ID, a type code and a list of AuditInfoEntity entries for the people concerned, all on
 * top of BaseParamEntity. Fields are stored as set and stay null until assigned.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseParamEntity;

import java.util.List;

/**
 * 再次发起私旅审批参数实体
 */
public class AuditProjectPersoEntity extends BaseParamEntity {

	/**
	 * The field and its accessors keep the spelling porjectno, so callers must use getPorjectno
	 * and setPorjectno.
	 */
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
	 * 误差人信息
	 */
	private List<AuditInfoEntity> passengers;




	/**
	 * Returns the stored list reference itself, so a caller adding to it changes this request
	 * directly.
	 */
	public List<AuditInfoEntity> getPassengers() {
		return passengers;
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

	public String getType() {
		return type;
	}

	public void setPassengers(List<AuditInfoEntity> passengers) {
		this.passengers = passengers;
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

	public void setType(String type) {
		this.type = type;
	}

}
