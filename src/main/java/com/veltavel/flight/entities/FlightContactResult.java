/*
 * Result bean that adds a list of FlightContactEntity records to BaseResult.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class FlightContactResult extends BaseResult{
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty ArrayList, so the getter returns an empty list rather than null unless
	 * null is passed to the setter.
	 */
	private List<FlightContactEntity> flightcontact=new ArrayList<FlightContactEntity>();
	public List<FlightContactEntity> getFlightcontact() {
		return flightcontact;
	}
	public void setFlightcontact(List<FlightContactEntity> flightcontact) {
		this.flightcontact = flightcontact;
	}
	
	
}
