/*
 * Holds one flight line of a committed order as twenty String fields. They cover via port,
 * carrier, flight number, aircraft, departure and arrival dates and times, airport names, boarding
 * and off points, price directions, and tax and price figures. Every field starts as an empty
 * string, so getters return "" rather than null unless a setter was given null. Amounts are
 * Strings, so any arithmetic needs parsing by the reader.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

public class CommitOrderAirLineResult implements Serializable {
	/**
	 * Fixed at 1, so the serialized form keeps the same identifier across recompiles. A field
	 * added later and missing from an older stream deserializes as null, not "", because field
	 * initializers do not run during deserialization.
	 */
	private static final long serialVersionUID = 1L;
	private String viaport = "";
	private String carriersname = "";
	private String flightno = "";
	private String aircraft = "";
	/**
	 * Dates and times are kept as separate strings with no format checked here, so combining them
	 * into one moment is left to the reader.
	 */
	private String departuredate = "";
	private String departuretime = "";
	private String arrivaldate = "";
	private String arrivaltime = "";
	private String depairportname = "";
	private String boardpointat = "";
	private String arrairportname = "";
	private String offpointat = "";
	private String pricedirections = "";
	/**
	 * The tax fields come in pairs ending in a and c, airporttaxa with airporttaxc and fuelsurtaxa
	 * with fuelsurtaxc, alongside totaladt, pricechild and facec. All of them are plain Strings
	 * that are never summed or checked against one another in this class.
	 */
	private String airporttaxa = "";
	private String fuelsurtaxa = "";
	private String totaladt = "";
	private String pricechild = "";
	private String airporttaxc = "";
	private String fuelsurtaxc = "";
	private String facec = "";
	/**
	 * A static accessor for the constant; it always returns 1 and needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAircraft() {
		return aircraft;
	}
	public String getAirporttaxa() {
		return airporttaxa;
	}

	public String getAirporttaxc() {
		return airporttaxc;
	}

	public String getArrairportname() {
		return arrairportname;
	}
	public String getArrivaldate() {
		return arrivaldate;
	}

	public String getArrivaltime() {
		return arrivaltime;
	}
	public String getBoardpointat() {
		return boardpointat;
	}
	public String getCarriersname() {
		return carriersname;
	}
	public String getDepairportname() {
		return depairportname;
	}
	public String getDeparturedate() {
		return departuredate;
	}

	public String getDeparturetime() {
		return departuretime;
	}
	public String getFacec() {
		return facec;
	}
	public String getFlightno() {
		return flightno;
	}
	public String getFuelsurtaxa() {
		return fuelsurtaxa;
	}


	public String getFuelsurtaxc() {
		return fuelsurtaxc;
	}
	public String getOffpointat() {
		return offpointat;
	}
	public String getPricechild() {
		return pricechild;
	}

	public String getPricedirections() {
		return pricedirections;
	}


	public String getTotaladt() {
		return totaladt;
	}
	public String getViaport() {
		return viaport;
	}
	public void setAircraft(String aircraft) {
		this.aircraft = aircraft;
	}
	public void setAirporttaxa(String airporttaxa) {
		this.airporttaxa = airporttaxa;
	}
	public void setAirporttaxc(String airporttaxc) {
		this.airporttaxc = airporttaxc;
	}
	public void setArrairportname(String arrairportname) {
		this.arrairportname = arrairportname;
	}
	public void setArrivaldate(String arrivaldate) {
		this.arrivaldate = arrivaldate;
	}
	public void setArrivaltime(String arrivaltime) {
		this.arrivaltime = arrivaltime;
	}
	public void setBoardpointat(String boardpointat) {
		this.boardpointat = boardpointat;
	}
	public void setCarriersname(String carriersname) {
		this.carriersname = carriersname;
	}
	public void setDepairportname(String depairportname) {
		this.depairportname = depairportname;
	}
	public void setDeparturedate(String departuredate) {
		this.departuredate = departuredate;
	}
	public void setDeparturetime(String departuretime) {
		this.departuretime = departuretime;
	}
	public void setFacec(String facec) {
		this.facec = facec;
	}
	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}
	public void setFuelsurtaxa(String fuelsurtaxa) {
		this.fuelsurtaxa = fuelsurtaxa;
	}
	public void setFuelsurtaxc(String fuelsurtaxc) {
		this.fuelsurtaxc = fuelsurtaxc;
	}
	public void setOffpointat(String offpointat) {
		this.offpointat = offpointat;
	}
	public void setPricechild(String pricechild) {
		this.pricechild = pricechild;
	}
	public void setPricedirections(String pricedirections) {
		this.pricedirections = pricedirections;
	}
	public void setTotaladt(String totaladt) {
		this.totaladt = totaladt;
	}
	public void setViaport(String viaport) {
		this.viaport = viaport;
	}
}
