/*
 * Serializable value bean describing one flight row: flight number, dates and times, airports,
 * aircraft, carrier, seats, price and taxes, each kept as a String. The 24-argument constructor
 * fills every field except AirportTaxa and FuelsurTaxa, which only their setters assign. The
 * no-argument constructor delegates to it with empty strings. No field is parsed or checked, so
 * date, price and list formats are whatever the producer supplied.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

/**
 * 机票查询实体
 */
public class FlightQueryEntity implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/** 航班号:CZ320 */
	private String FlightNo;

	/**
	 * 起飞日期:2012-11-12 
	 */
	private String DepartureDate;

	/**
	 * 到达日期:2012-11-12
	 */
	private String ArrivalDate;

	/**
	 * 起飞时间:09:40
	 */
	private String DepartureTime;

	/**
	 * 到达时间:11:15
	 */
	private String ArrivalTime;

	/**
	 * 起飞机场三字码:SJW
	 */
	private String DepAirport;

	/**
	 * 到达机场三字码:CAN
	 */
	private String ArrAirport;

	/**
	 * 起飞机场名称:机场名称
	 */
	private String DepAirportName;

	/**
	 * 到达机场名称:机场名称
	 */
	private String ArrAirportName;

	/** 最小配载:03R */
	private String BoardPointAT;

	/** 最小到港:04D */
	private String OffPointAT;

	/** 计划飞行时间:算法计算 */
	private String FlightTime;

	/** 机型信息:机型信息 */
	private String Aircraft;

	/**
	 * 机型名称:机型名称
	 */
	private String AircraftName;

	/** 航班性质：0:直飞 1:经停 2:联运 3:代码共享:3 */
	private String AircraftMode;

	/**
	 * 航空公司三字码:CZ
	 */
	private String Carrier;

	/**
	 * 航空公司简称:南航
	 */
	private String CarrierSName;

	/**
	 * 售票代理成员编码:E3737427B9B04212B4CE30272F03BD91
	 */
	private String guid;

	/** 舱位信息:F C I (以空格区分) */
	private String Seat;

	/** 是否航班变:“1” */
	private String hfb;

	/** 最小价格:1120.6 */
	private String minprice;

	/** 航班运营商:东航 */
	private String op;

	/** 经停机场信息:WUX,SHA */
	private String ViaPort;
	
	/**
	 * It is the last constructor argument and, unlike the two tax fields after it, both
	 * constructors initialise it.
	 */
	private String ClassCodeType;

	/** 机场建设费:50元 */
	private String AirportTaxa;

	/** 燃油附加费:100元 */
	private String FuelsurTaxa;

	/**
	 * Passes 24 empty strings to the full constructor, so those getters return "" rather than
	 * null, while AirportTaxa and FuelsurTaxa stay null until their setters run.
	 */
	public FlightQueryEntity() {
		this("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "");
	}

	/**
	 * Arguments are positional and all Strings, so swapping two of them, say departureDate and
	 * arrivalDate, still compiles and stores each value in the other's field. Values are stored as
	 * given, with no trimming or null checks.
	 */
	public FlightQueryEntity(String flightNo, String departureDate,
			String arrivalDate, String departureTime, String arrivalTime,
			String depAirport, String arrAirport, String depAirportName,
			String arrAirportName, String boardPointAT, String offPointAT,
			String flightTime, String aircraft, String aircraftName,
			String aircraftMode, String carrier, String carrierSName,
			String guid, String seat, String hfb, String minprice, String op,
			String viaPort, String classCodeType) {
		super();
		FlightNo = flightNo;
		DepartureDate = departureDate;
		ArrivalDate = arrivalDate;
		DepartureTime = departureTime;
		ArrivalTime = arrivalTime;
		DepAirport = depAirport;
		ArrAirport = arrAirport;
		DepAirportName = depAirportName;
		ArrAirportName = arrAirportName;
		BoardPointAT = boardPointAT;
		OffPointAT = offPointAT;
		FlightTime = flightTime;
		Aircraft = aircraft;
		AircraftName = aircraftName;
		AircraftMode = aircraftMode;
		Carrier = carrier;
		CarrierSName = carrierSName;
		this.guid = guid;
		Seat = seat;
		this.hfb = hfb;
		this.minprice = minprice;
		this.op = op;
		ViaPort = viaPort;
		ClassCodeType=classCodeType;
	}

	public String getAircraft() {
		return Aircraft;
	}

	public String getAircraftMode() {
		return AircraftMode;
	}

	public String getAircraftName() {
		return AircraftName;
	}

	/**
	 * Returns null unless setAirportTaxa was called, because neither constructor assigns this
	 * field.
	 */
	public String getAirportTaxa() {
		return AirportTaxa;
	}

	public String getArrAirport() {
		return ArrAirport;
	}

	public String getArrAirportName() {
		return ArrAirportName;
	}

	public String getArrivalDate() {
		return ArrivalDate;
	}

	public String getArrivalTime() {
		return ArrivalTime;
	}

	public String getBoardPointAT() {
		return BoardPointAT;
	}

	public String getCarrier() {
		return Carrier;
	}

	public String getCarrierSName() {
		return CarrierSName;
	}

	public String getClassCodeType() {
		return ClassCodeType;
	}

	public String getDepAirport() {
		return DepAirport;
	}

	public String getDepAirportName() {
		return DepAirportName;
	}

	/**
	 * Date and time are separate strings. Combining "2012-11-12" and "09:40" takes
	 * LocalDateTime.parse(date + "T" + time), which throws on the "" left by the no-argument
	 * constructor.
	 */
	public String getDepartureDate() {
		return DepartureDate;
	}

	public String getDepartureTime() {
		return DepartureTime;
	}

	public String getFlightNo() {
		return FlightNo;
	}

	public String getFlightTime() {
		return FlightTime;
	}

	/**
	 * Returns null unless its setter was called, because neither constructor assigns this field.
	 */
	public String getFuelsurTaxa() {
		return FuelsurTaxa;
	}

	public String getGuid() {
		return guid;
	}

	public String getHfb() {
		return hfb;
	}

	/**
	 * The price is text. new BigDecimal("1120.6") gives an exact 1120.6, but "" from the
	 * no-argument constructor throws NumberFormatException, so guard for it first.
	 */
	public String getMinprice() {
		return minprice;
	}

	public String getOffPointAT() {
		return OffPointAT;
	}

	public String getOp() {
		return op;
	}

	/**
	 * Seat codes come as one space-separated string. "F C I".split(" ") yields three codes, while
	 * "" yields one empty element, not an empty array.
	 */
	public String getSeat() {
		return Seat;
	}

	/**
	 * Airports are joined by commas, so "WUX,SHA".split(",") gives two codes. The "" from the
	 * no-argument constructor gives one empty element.
	 */
	public String getViaPort() {
		return ViaPort;
	}

	public void setAircraft(String aircraft) {
		Aircraft = aircraft;
	}

	public void setAircraftMode(String aircraftMode) {
		AircraftMode = aircraftMode;
	}

	public void setAircraftName(String aircraftName) {
		AircraftName = aircraftName;
	}

	public void setAirportTaxa(String airportTaxa) {
		AirportTaxa = airportTaxa;
	}

	public void setArrAirport(String arrAirport) {
		ArrAirport = arrAirport;
	}

	public void setArrAirportName(String arrAirportName) {
		ArrAirportName = arrAirportName;
	}

	public void setArrivalDate(String arrivalDate) {
		ArrivalDate = arrivalDate;
	}

	public void setArrivalTime(String arrivalTime) {
		ArrivalTime = arrivalTime;
	}

	public void setBoardPointAT(String boardPointAT) {
		BoardPointAT = boardPointAT;
	}

	public void setCarrier(String carrier) {
		Carrier = carrier;
	}

	public void setCarrierSName(String carrierSName) {
		CarrierSName = carrierSName;
	}

	public void setClassCodeType(String classCodeType) {
		ClassCodeType = classCodeType;
	}

	public void setDepAirport(String depAirport) {
		DepAirport = depAirport;
	}

	public void setDepAirportName(String depAirportName) {
		DepAirportName = depAirportName;
	}

	public void setDepartureDate(String departureDate) {
		DepartureDate = departureDate;
	}

	public void setDepartureTime(String departureTime) {
		DepartureTime = departureTime;
	}

	public void setFlightNo(String flightNo) {
		FlightNo = flightNo;
	}

	public void setFlightTime(String flightTime) {
		FlightTime = flightTime;
	}

	public void setFuelsurTaxc(String fuelsurTaxa) {
		FuelsurTaxa = fuelsurTaxa;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setHfb(String hfb) {
		this.hfb = hfb;
	}

	public void setMinprice(String minprice) {
		this.minprice = minprice;
	}

	public void setOffPointAT(String offPointAT) {
		OffPointAT = offPointAT;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setSeat(String seat) {
		Seat = seat;
	}

	public void setViaPort(String viaPort) {
		ViaPort = viaPort;
	}

	/**
	 * Joins field names and values into one line; null fields print as the word null through
	 * string concatenation instead of throwing.
	 */
	@Override
	public String toString() {
		return "FlightQueryEntity [FlightNo=" + FlightNo + ", DepartureDate="
				+ DepartureDate + ", ArrivalDate=" + ArrivalDate
				+ ", DepartureTime=" + DepartureTime + ", ArrivalTime="
				+ ArrivalTime + ", DepAirport=" + DepAirport + ", ArrAirport="
				+ ArrAirport + ", DepAirportName=" + DepAirportName
				+ ", ArrAirportName=" + ArrAirportName + ", BoardPointAT="
				+ BoardPointAT + ", OffPointAT=" + OffPointAT + ", FlightTime="
				+ FlightTime + ", Aircraft=" + Aircraft + ", AircraftName="
				+ AircraftName + ", AircraftMode=" + AircraftMode
				+ ", Carrier=" + Carrier + ", CarrierSName=" + CarrierSName
				+ ", guid=" + guid + ", Seat=" + Seat + ", hfb=" + hfb
				+ ", minprice=" + minprice + ", op=" + op + ", ViaPort="
				+ ViaPort + "]";
	}

	
}
