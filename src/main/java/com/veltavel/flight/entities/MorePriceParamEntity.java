/*
 * Request bean that adds a flight number and a list guid to BaseParamEntity; both start null until
 * their setters run.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseParamEntity;

public class MorePriceParamEntity extends BaseParamEntity {
	private static final long serialVersionUID = 1L;

	private String flightno;
	private String listguid;

	public String getFlightno() {
		return flightno;
	}

	public String getListguid() {
		return listguid;
	}

	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}

	public void setListguid(String listguid) {
		this.listguid = listguid;
	}

}
