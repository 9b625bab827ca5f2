/*
 * Holds one flight segment of a ticket order for Java serialization, with every value kept as a
 * string. The no-argument constructor passes nineteen empty strings to the full constructor, so
 * every field it covers starts as "" rather than null. boardpointat and offpointat are not
 * constructor parameters, so they stay null until their setters are called, and toString leaves
 * them out.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

/**
 * 机票订单的航班信息
 */
public class AirOrderFlightEntity implements Serializable{

	/**
	 * Fixed so that serialized instances still match this class. Changing the value makes existing
	 * serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 9064404488748605778L;
	
	//承运人
	private String carriername;
	//航班号
	private String flightno;
	//机型
	private String aircraftcode;
	//起飞日期 
	private String fltdate;
	//起飞时间
	private String flttime;
	//到达日期
	private String arrivaldate;
	//到达时间
	private String arrivaltime;
	//起飞地城市名称
	private String boardcityname;
	//起飞机场
	private String boardname;
	//到达地城市名称
	private String offcityname;
	//到达机场
	private String offname;
	//舱位
	private String classcode;
	private String tpm;
	/**
	 * Not set by either constructor, so it is null even on a default-constructed object.
	 */
	private String boardpointat;
	private String offpointat;
	private String viaport;
	/**
	 * Separate from flttime. The constructor takes flttime fifth and flighttime fifteenth.
	 */
	private String flighttime;
	private String ei;
	private String endorsement;
	//退改签
	private String refundmemo;
	//备注
	private String remarks;
	
	public AirOrderFlightEntity() {
		this("", "", "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "");
	}
	
	/**
	 * Nineteen string parameters of the same type, matched by position. Swapping two of them still
	 * compiles and silently stores values in the wrong fields.
	 */
	public AirOrderFlightEntity(String carriername, String flightno,
			String aircraftcode, String fltdate, String flttime,
			String arrivaldate, String arrivaltime, String boardcityname,
			String boardname, String offcityname, String offname,
			String classcode, String tpm, String viaport, String flighttime,
			String ei, String endorsement, String refundmemo, String remarks) {
		super();
		this.carriername = carriername;
		this.flightno = flightno;
		this.aircraftcode = aircraftcode;
		this.fltdate = fltdate;
		this.flttime = flttime;
		this.arrivaldate = arrivaldate;
		this.arrivaltime = arrivaltime;
		this.boardcityname = boardcityname;
		this.boardname = boardname;
		this.offcityname = offcityname;
		this.offname = offname;
		this.classcode = classcode;
		this.tpm = tpm;
		this.viaport = viaport;
		this.flighttime = flighttime;
		this.ei = ei;
		this.endorsement = endorsement;
		this.refundmemo = refundmemo;
		this.remarks = remarks;
	}

	public String getAircraftcode() {
		return aircraftcode;
	}

	public String getArrivaldate() {
		return arrivaldate;
	}

	public String getArrivaltime() {
		return arrivaltime;
	}

	public String getBoardcityname() {
		return boardcityname;
	}

	public String getBoardname() {
		return boardname;
	}

	/**
	 * May return null even on an object built with the no-argument constructor, unlike the getters
	 * for constructor-set fields, which return "" by default.
	 */
	public String getBoardpointat() {
		return boardpointat;
	}

	public String getCarriername() {
		return carriername;
	}

	public String getClasscode() {
		return classcode;
	}

	public String getEi() {
		return ei;
	}

	public String getEndorsement() {
		return endorsement;
	}

	public String getFlightno() {
		return flightno;
	}

	public String getFlighttime() {
		return flighttime;
	}

	public String getFltdate() {
		return fltdate;
	}

	public String getFlttime() {
		return flttime;
	}

	public String getOffcityname() {
		return offcityname;
	}

	public String getOffname() {
		return offname;
	}

	/**
	 * Null until setOffpointat is called, for the same reason as boardpointat.
	 */
	public String getOffpointat() {
		return offpointat;
	}

	public String getRefundmemo() {
		return refundmemo;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getTpm() {
		return tpm;
	}

	public String getViaport() {
		return viaport;
	}

	public void setAircraftcode(String aircraftcode) {
		this.aircraftcode = aircraftcode;
	}

	public void setArrivaldate(String arrivaldate) {
		this.arrivaldate = arrivaldate;
	}

	public void setArrivaltime(String arrivaltime) {
		this.arrivaltime = arrivaltime;
	}

	public void setBoardcityname(String boardcityname) {
		this.boardcityname = boardcityname;
	}

	public void setBoardname(String boardname) {
		this.boardname = boardname;
	}

	public void setBoardpointat(String boardpointat) {
		this.boardpointat = boardpointat;
	}

	public void setCarriername(String carriername) {
		this.carriername = carriername;
	}

	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}

	public void setEi(String ei) {
		this.ei = ei;
	}

	public void setEndorsement(String endorsement) {
		this.endorsement = endorsement;
	}

	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}

	public void setFlighttime(String flighttime) {
		this.flighttime = flighttime;
	}

	public void setFltdate(String fltdate) {
		this.fltdate = fltdate;
	}

	public void setFlttime(String flttime) {
		this.flttime = flttime;
	}

	public void setOffcityname(String offcityname) {
		this.offcityname = offcityname;
	}

	public void setOffname(String offname) {
		this.offname = offname;
	}

	public void setOffpointat(String offpointat) {
		this.offpointat = offpointat;
	}

	public void setRefundmemo(String refundmemo) {
		this.refundmemo = refundmemo;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setTpm(String tpm) {
		this.tpm = tpm;
	}

	public void setViaport(String viaport) {
		this.viaport = viaport;
	}

	/**
	 * Lists the nineteen constructor fields in constructor order. boardpointat and offpointat do
	 * not appear.
	 */
	@Override
	public String toString() {
		return "AirOrderFlightEntity [carriername=" + carriername
				+ ", flightno=" + flightno + ", aircraftcode=" + aircraftcode
				+ ", fltdate=" + fltdate + ", flttime=" + flttime
				+ ", arrivaldate=" + arrivaldate + ", arrivaltime="
				+ arrivaltime + ", boardcityname=" + boardcityname
				+ ", boardname=" + boardname + ", offcityname=" + offcityname
				+ ", offname=" + offname + ", classcode=" + classcode + ", tpm="
				+ tpm + ", viaport=" + viaport + ", flighttime=" + flighttime
				+ ", ei=" + ei + ", endorsement=" + endorsement
				+ ", refundmemo=" + refundmemo + ", remarks=" + remarks + "]";
	}
}
