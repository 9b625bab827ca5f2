/*
 * Passenger record that adds one string, insquantity, to the inherited fields and travels with
 * them through Java serialization. The nine-argument constructor passes everything to the parent
 * unchanged.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.PassengerEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 添加旅客信息
 */
public class AddPassengerEntity extends PassengerEntity implements Serializable{

	private static final long serialVersionUID = -6050377422189806528L;
	/**
	 * The constructor does not take this value, so it stays null until setInsquantity is called.
	 */
	private String insquantity;

	public AddPassengerEntity() {
	}
	
	public AddPassengerEntity(String passengersno, String psgname,
			String gender, String typecodename, String cardtypename,
			String cardno, String birthday, String mobilephone,
			List<AirTicketEntity> airtickets) {
		super(passengersno, psgname, gender, typecodename, cardtypename,
				cardno, birthday, mobilephone, airtickets);
	}

	public String getInsquantity() {
		return insquantity;
	}

	public void setInsquantity(String insquantity) {
		this.insquantity = insquantity;
	}

	@Override
	public String toString() {
		// Built from the inherited getters plus super.toString(), getClass() and hashCode().
		// insquantity is not part of the output.
		return "AddPassengerEntity [getPassengersno()=" + getPassengersno()
				+ ", getPsgname()=" + getPsgname() + ", getGender()="
				+ getGender() + ", getTypecodename()=" + getTypecodename()
				+ ", getCardtypename()=" + getCardtypename() + ", getCardno()="
				+ getCardno() + ", getBirthday()=" + getBirthday()
				+ ", getMobilephone()=" + getMobilephone()
				+ ", getAirtickets()=" + getAirtickets() + ", toString()="
				+ super.toString() + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + "]";
	}

	
	
}
