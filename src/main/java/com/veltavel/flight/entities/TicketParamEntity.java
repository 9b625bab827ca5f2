/*
 * Holds seven String parameters for a ticket request, with no constructor of its own and no
 * checks, so every field is null until its setter runs.
 */
package com.veltavel.flight.entities;

public class TicketParamEntity {

	/**
	 * Unlike StgPassengerEntity, this class is not Serializable. Fields such as billid,
	 * passengersno, tickettagno and tktno repeat names from that class, but there is no shared
	 * type or conversion between them.
	 */
	private String billid;
	private String boardpoint;
	private String passengers;
	private String passengersno;
	private String tickettagno;
	private String tid;
	private String tktno;

	public String getBillid() {
		return billid;
	}

	public String getBoardpoint() {
		return boardpoint;
	}

	public String getPassengers() {
		return passengers;
	}

	public String getPassengersno() {
		return passengersno;
	}

	public String getTickettagno() {
		return tickettagno;
	}

	public String getTid() {
		return tid;
	}

	public String getTktno() {
		return tktno;
	}

	public void setBillid(String billid) {
		this.billid = billid;
	}

	public void setBoardpoint(String boardpoint) {
		this.boardpoint = boardpoint;
	}

	public void setPassengers(String passengers) {
		this.passengers = passengers;
	}

	public void setPassengersno(String passengersno) {
		this.passengersno = passengersno;
	}

	public void setTickettagno(String tickettagno) {
		this.tickettagno = tickettagno;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTktno(String tktno) {
		this.tktno = tktno;
	}

}
