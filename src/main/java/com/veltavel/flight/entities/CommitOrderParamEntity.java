/*
 * Collects what is sent when submitting a domestic flight order. This covers ticket ID, route
 * type, airports, carrier, dates, cabin class, and per-leg flight numbers and search GUIDs, plus
 * operation, protocol and special-fare flags. It also holds over-standard and approval flags with
 * their reasons, budget and project fields, total price, and passenger and contact lists. Every
 * instance field carries Gson's @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation
 * still writes all of them. Fields starting as null are left out of the JSON by default Gson
 * settings, while those initialized to "" are written as empty strings.
 */
package com.veltavel.flight.entities;

import com.google.gson.annotations.Expose;
import com.veltavel.commen.entities.BaseParamEntity;

import java.io.Serializable;
import java.util.List;

/**
 * @description 国内航班订单提单业务参数Entity
 */
public class CommitOrderParamEntity extends BaseParamEntity implements Serializable {
	/**
	 * Static, so Gson skips it by default and it never appears in the request JSON; it only fixes
	 * the Java serialization identifier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 申请单号
	 */
	@Expose
	private String ticketid;

	/**
	 * 航线类型0单程 1往返
	 */
	@Expose
	private String airlinetype = "";

	/**
	 * 出发机场
	 */
	@Expose
	private String depairport = "";

	/**
	 * 到达机场
	 */
	@Expose
	private String arrairport = "";

	/**
	 * 航空公司
	 */
	@Expose
	private String aircarrier = "";

	/**
	 * 出发日期YYYY-MM-DD
	 */
	@Expose
	private String depairdate = "";

	/**
	 * 到达日期YYYY-MM-DD
	 */
	@Expose
	private String arrairdate = "";

	/**
	 * 舱位等级
	 */
	@Expose
	private String classrating = "";

	/**
	 * 去程航班号
	 */
	@Expose
	private String flightno = "";

	/**
	 * 查询GUID
	 */
	@Expose
	private String guid = "";

	/**
	 * 往返程航班号
	 */
	@Expose
	private String flightnort = "";

	/**
	 * 往返程查询GUID
	 */
	@Expose
	private String guidrt = "";

	/**
	 * 操作方式0新增、1修改、2取消
	 */
	@Expose
	private String op = "";

	/**
	 * 是否为在线协议产品1是0否
	 */
	@Expose
	private String gow = "";

	/**
	 * 是否为在线协议产品1是0否
	 */
	@Expose
	private String grt = "";

	/**
	 * 去程超标原因
	 */
	@Expose
	private String goremark;

	/**
	 * 往返程超标原因
	 */
	@Expose
	private String backremark;

	/**
	 * 0是旧版 1是新版
	 */
	@Expose
	private String oldornew;

	/**
	 * 是否提交审批(对于不需要审批的项目,此字段不需传值)1是0否
	 */
	@Expose
	private String isaudit;

	/**
	 * 是否超标1是0否
	 */
	@Expose
	private String isexceed;

	/**
	 * 往返程特价票标记
	 */
	@Expose
	private String pow = "";

	/**
	 * 往返特价票标记
	 */
	@Expose
	private String prt = "";

	/**
	 * 预算部门
	 */
	@Expose
	private String expensecenter = "";

	/**
	 * 项目名称
	 */
	@Expose
	private String projectname = "";

	/**
	 * 项目代码
	 */
	@Expose
	private String projectcode = "";

	/**
	 * 越标（公务）原因
	 */
	@Expose
	private String overproreasons;

	/**
	 * 验证乘机人是否存在 1 存在，0不存在 目前验证以下字段名字.名字拼音 .性别.移动电话
	 * .证件号码.证件类型.证件失效日期(护照)..证件签发国(护照)..国籍(护照)
	 */
	@Expose
	private String verifypassengers = "1";

	/**
	 * 往返支付总价
	 */
	@Expose
	private String totalprice = "";

	/**
	 * djp has no description; it starts as "" and is written like the other exposed fields.
	 */
	@Expose
	private String djp = "";

	/**
	 * 0失败 1成功
	 */
	@Expose
	private String isreason = "";

	/**
	 * 乘机人信息
	 */
	@Expose
	private List<OrderPassengerParamEntity> passengers;

	/**
	 * 联系人信息
	 */
	@Expose
	private List<OrderContactParamEntity> contact;

	/**
	 * Two static accessors return the same constant under different capitalizations, so either
	 * name works.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAircarrier() {
		return aircarrier;
	}

	public String getAirlinetype() {
		return airlinetype;
	}

	public String getArrairdate() {
		return arrairdate;
	}

	public String getArrairport() {
		return arrairport;
	}

	public String getBackremark() {
		return backremark;
	}

	public String getClassrating() {
		return classrating;
	}

	public List<OrderContactParamEntity> getContact() {
		return contact;
	}

	public String getDepairdate() {
		return depairdate;
	}

	public String getDepairport() {
		return depairport;
	}

	public String getDjp() {
		return djp;
	}

	public String getExpensecenter() {
		return expensecenter;
	}

	public String getFlightno() {
		return flightno;
	}

	public String getFlightnort() {
		return flightnort;
	}

	public String getGoremark() {
		return goremark;
	}

	public String getGow() {
		return gow;
	}

	public String getGrt() {
		return grt;
	}

	public String getGuid() {
		return guid;
	}

	public String getGuidrt() {
		return guidrt;
	}

	public String getIsaudit() {
		return isaudit;
	}

	public String getIsexceed() {
		return isexceed;
	}


	/**
	 * Starts as "", so it is sent as an empty string until setIsreason assigns a value.
	 */
	public String getIsreason() {
		return isreason;
	}

	public String getOldornew() {
		return oldornew;
	}

	public String getOp() {
		return op;
	}

	public String getOverproreasons() {
		return overproreasons;
	}

	/**
	 * Returns the stored list reference itself, so a caller's changes to it alter what is
	 * serialized.
	 */
	public List<OrderPassengerParamEntity> getPassengers() {
		return passengers;
	}

	public String getPow() {
		return pow;
	}

	public String getProjectcode() {
		return projectcode;
	}

	public String getProjectname() {
		return projectname;
	}
	public String getPrt() {
		return prt;
	}

	public String getTicketid() {
		return ticketid;
	}

	public String getTotalprice() {
		return totalprice;
	}

	/**
	 * Returns "1" unless setVerifypassengers changed it, so the passenger check is requested by
	 * default.
	 */
	public String getVerifypassengers() {
		return verifypassengers;
	}

	public void setAircarrier(String aircarrier) {
		this.aircarrier = aircarrier;
	}

	public void setAirlinetype(String airlinetype) {
		this.airlinetype = airlinetype;
	}

	public void setArrairdate(String arrairdate) {
		this.arrairdate = arrairdate;
	}

	public void setArrairport(String arrairport) {
		this.arrairport = arrairport;
	}

	public void setBackremark(String backremark) {
		this.backremark = backremark;
	}

	public void setClassrating(String classrating) {
		this.classrating = classrating;
	}

	public void setContact(List<OrderContactParamEntity> contact) {
		this.contact = contact;
	}

	public void setDepairdate(String depairdate) {
		this.depairdate = depairdate;
	}

	public void setDepairport(String depairport) {
		this.depairport = depairport;
	}

	public void setDjp(String djp) {
		this.djp = djp;
	}

	public void setExpensecenter(String expensecenter) {
		this.expensecenter = expensecenter;
	}

	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}

	public void setFlightnort(String flightnort) {
		this.flightnort = flightnort;
	}

	public void setGoremark(String goremark) {
		this.goremark = goremark;
	}

	public void setGow(String gow) {
		this.gow = gow;
	}

	public void setGrt(String grt) {
		this.grt = grt;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setGuidrt(String guidrt) {
		this.guidrt = guidrt;
	}

	public void setIsaudit(String isaudit) {
		this.isaudit = isaudit;
	}

	public void setIsexceed(String isexceed) {
		this.isexceed = isexceed;
	}

	public void setIsreason(String isreason) {
		this.isreason = isreason;
	}
	public void setOldornew(String oldornew) {
		this.oldornew = oldornew;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setOverproreasons(String overproreasons) {
		this.overproreasons = overproreasons;
	}



	/**
	 * Stores the caller's list reference; later additions to that list show up when this entity is
	 * serialized, and null leaves the field out of default Gson output.
	 */
	public void setPassengers(List<OrderPassengerParamEntity> passengers) {
		this.passengers = passengers;
	}

	public void setPow(String pow) {
		this.pow = pow;
	}

	public void setProjectcode(String projectcode) {
		this.projectcode = projectcode;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public void setPrt(String prt) {
		this.prt = prt;
	}

	public void setTicketid(String ticketid) {
		this.ticketid = ticketid;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public void setVerifypassengers(String verifypassengers) {
		this.verifypassengers = verifypassengers;
	}
}
