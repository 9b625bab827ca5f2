/*
 * Serializable holder for an address string and two doubles named flat and flng. With no custom
 * constructor, it is filled through its setters only.
 */
package com.veltavel.hotel.entities;

import java.io.Serializable;

public class UserLocationEntity implements Serializable{
	private String address;
	/**
	 * Both default to 0.0, which cannot be told apart from a real zero value.
	 */
	private double flat;
	private double flng;

	public String getAddress() {
		return address;
	}

	public double getFlat() {
		return flat;
	}

	public double getFlng() {
		return flng;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setFlat(double flat) {
		this.flat = flat;
	}

	public void setFlng(double flng) {
		this.flng = flng;
	}
}
