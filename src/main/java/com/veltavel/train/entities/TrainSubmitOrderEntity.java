/*
 * Holds the request data for submitting a train ticket order on top of the BaseParamEntity fields:
 * route stations and their names, travel dates, train number, seat codes and names, expense and
 * project details, and lists of passengers and contacts. Every scalar is kept as a String,
 * including flag-like values. Callers either use the no-argument constructor and fill fields
 * through setters, or pass everything to the full constructor. The object only stores values and
 * runs no checks.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.flight.entities.OrderContactParamEntity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainSubmitOrderEntity extends BaseParamEntity implements Serializable{

	private String to_station;
	private String from_station;
	private String to_station_name;
	private String from_station_name;
	private String train_date;
	/**
	 * Starts as "OW", and the full constructor assigns the same value again, so no constructor
	 * yields another journey type; only setJourneytype changes it.
	 */
	private String journeytype = "OW";
	/**
	 * Starts as "1" and, like journeytype, is only changed through its setter.
	 */
	private String gs = "1";
	private String guidsearch;
	private String train_no;
	private String train_date_ar;
	private String expensecenter;
	private String projectname;
	private String projectcode;
	private String businessreasons;
	private String realcode;
	private String seatcode;
	private String seatname;
	private String realseatname;
	/**
	 * A String holding "false", not a boolean, so it is read and written as text.
	 */
	private String isvalidate = "false";
	/**
	 * Starts as an empty string rather than null; both constructors leave it so, and only
	 * setOrder_key changes it.
	 */
	private String order_key = "";
	private String ptrue;
	private String allowbook;
	private String chooseseat;

	/**
	 * With the no-argument constructor both lists start empty, so passengers can be added without
	 * calling a setter first; the full constructor replaces them with whatever is passed, which
	 * may be null.
	 */
	private List<OrderPassengerParamEntity> passengers = new ArrayList<OrderPassengerParamEntity>();
	private List<OrderContactParamEntity> contact = new ArrayList<OrderContactParamEntity>();

	/**
	 * Leaves every String null except the four defaulted fields, and keeps the two empty lists.
	 */
	public TrainSubmitOrderEntity() {
		super();
	}

	/**
	 * The orderKey and journeyType arguments are ignored, because the order key and journey type
	 * are set to fixed defaults. The chooseseat and ptrue arguments are stored as given.
	 */
	public TrainSubmitOrderEntity(String to_station, String from_station, String to_station_name,
			String from_station_name, String train_date, String chooseseat, String ptrue, String guidsearch,
			String train_no, String train_date_ar, String expensecenter, String projectname, String projectcode,
			String businessreasons, String realcode, String seatcode, String seatname, String realseatname,
			String orderKey, String journeyType, String allowBook, List<OrderPassengerParamEntity> passengers,
			List<OrderContactParamEntity> contact) {
		super();
		this.to_station = to_station;
		this.from_station = from_station;
		this.to_station_name = to_station_name;
		this.from_station_name = from_station_name;
		this.train_date = train_date;
		this.chooseseat = chooseseat;
		this.ptrue = ptrue;
		this.journeytype = "OW";
		this.gs = "1";
		this.guidsearch = guidsearch;
		this.train_no = train_no;
		this.train_date_ar = train_date_ar;
		this.expensecenter = expensecenter;
		this.projectname = projectname;
		this.projectcode = projectcode;
		this.businessreasons = businessreasons;
		this.realcode = realcode;
		this.seatcode = seatcode;
		this.seatname = seatname;
		this.realseatname = realseatname;
		this.isvalidate = "false";
		this.order_key = "";
		this.allowbook = allowBook;
		// The given lists are stored by reference, not copied, so later changes the caller makes
		// to them show in this object; a null argument replaces the empty default list.
		this.passengers = passengers;
		this.contact = contact;
	}

	public String getAllowbook() {
		return allowbook;
	}

	public String getBusinessreasons() {
		return businessreasons;
	}

	public String getChooseseat() {
		return chooseseat;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this object's contacts directly.
	 */
	public List<OrderContactParamEntity> getContact() {
		return contact;
	}

	public String getExpensecenter() {
		return expensecenter;
	}

	public String getFrom_station() {
		return from_station;
	}

	public String getFrom_station_name() {
		return from_station_name;
	}

	public String getGs() {
		return gs;
	}

	public String getGuidsearch() {
		return guidsearch;
	}

	public String getIsvalidate() {
		return isvalidate;
	}

	public String getJourneytype() {
		return journeytype;
	}

	public String getOrder_key() {
		return order_key;
	}

	/**
	 * Same as getContact: the live list is returned, not a copy.
	 */
	public List<OrderPassengerParamEntity> getPassengers() {
		return passengers;
	}

	public String getProjectcode() {
		return projectcode;
	}

	public String getProjectname() {
		return projectname;
	}

	public String getPtrue() {
		return ptrue;
	}

	public String getRealcode() {
		return realcode;
	}

	public String getRealseatname() {
		return realseatname;
	}

	public String getSeatcode() {
		return seatcode;
	}

	public String getSeatname() {
		return seatname;
	}

	public String getTo_station() {
		return to_station;
	}

	public String getTo_station_name() {
		return to_station_name;
	}

	public String getTrain_date() {
		return train_date;
	}

	public String getTrain_date_ar() {
		return train_date_ar;
	}

	public String getTrain_no() {
		return train_no;
	}

	public void setAllowbook(String allowbook) {
		this.allowbook = allowbook;
	}

	public void setBusinessreasons(String businessreasons) {
		this.businessreasons = businessreasons;
	}

	public void setChooseseat(String chooseseat) {
		this.chooseseat = chooseseat;
	}

	/**
	 * Stores the reference; passing null leaves getContact returning null.
	 */
	public void setContact(List<OrderContactParamEntity> contact) {
		this.contact = contact;
	}

	public void setExpensecenter(String expensecenter) {
		this.expensecenter = expensecenter;
	}

	public void setFrom_station(String from_station) {
		this.from_station = from_station;
	}

	public void setFrom_station_name(String from_station_name) {
		this.from_station_name = from_station_name;
	}

	public void setGs(String gs) {
		this.gs = gs;
	}

	public void setGuidsearch(String guidsearch) {
		this.guidsearch = guidsearch;
	}

	/**
	 * Accepts any text; nothing here restricts the value to "true" or "false".
	 */
	public void setIsvalidate(String isvalidate) {
		this.isvalidate = isvalidate;
	}

	public void setJourneytype(String journeytype) {
		this.journeytype = journeytype;
	}

	public void setOrder_key(String order_key) {
		this.order_key = order_key;
	}

	/**
	 * Replaces the whole passenger list by reference; items added earlier through getPassengers
	 * stay with the old list.
	 */
	public void setPassengers(List<OrderPassengerParamEntity> passengers) {
		this.passengers = passengers;
	}

	public void setProjectcode(String projectcode) {
		this.projectcode = projectcode;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public void setPtrue(String ptrue) {
		this.ptrue = ptrue;
	}

	public void setRealcode(String realcode) {
		this.realcode = realcode;
	}

	public void setRealseatname(String realseatname) {
		this.realseatname = realseatname;
	}

	public void setSeatcode(String seatcode) {
		this.seatcode = seatcode;
	}

	public void setSeatname(String seatname) {
		this.seatname = seatname;
	}

	public void setTo_station(String to_station) {
		this.to_station = to_station;
	}

	public void setTo_station_name(String to_station_name) {
		this.to_station_name = to_station_name;
	}

	public void setTrain_date(String train_date) {
		this.train_date = train_date;
	}

	public void setTrain_date_ar(String train_date_ar) {
		this.train_date_ar = train_date_ar;
	}

	public void setTrain_no(String train_no) {
		this.train_no = train_no;
	}

}
