/*
 * Aggregates one order's detail: the order itself, a purchase object, and lists of log, price,
 * contact, person and hotel records. Nothing is derived. Getters return the stored references and
 * setters store the given ones with no copy, so a list taken from a getter is the one held here
 * and changes to it are shared. Unset members stay null.
 */
package com.veltavel.hotel.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, but serializing a full instance also needs WineOrderInfoEntity,
 * WineOrderDetailePurchase and each List implementation to be serializable. The log, price,
 * contact, person and hotel element types implement it.
 */
public class WineOrderDetaileHoResult implements Serializable{
	
	private WineOrderInfoEntity Order;
	private List<WineOrderDetaileLogsEntity> Logs;
	private List<WineOrderDetailPrice> Prices;
	private List<WineOrderDetaileContacts> Contacts;
	private WineOrderDetailePurchase Purchase;
	private List<WineOrderDetailePersons> Persons;
	/**
	 * A list, so a reader wanting a single star rate and phone number must pick an element and
	 * guard against a null or empty list.
	 */
	private List<WineOrderDetailHotel> Hotel;

	public WineOrderDetaileHoResult() {
		super();
	}

	/**
	 * Parameters run order, logs, prices, contacts, purchase, persons, hotel. The list parameters
	 * have different element types, so passing one list in another's place fails to compile.
	 */
	public WineOrderDetaileHoResult(WineOrderInfoEntity order,
			List<WineOrderDetaileLogsEntity> logs,
			List<WineOrderDetailPrice> prices,
			List<WineOrderDetaileContacts> contacts,
			WineOrderDetailePurchase purchase,
			List<WineOrderDetailePersons> persons,
			List<WineOrderDetailHotel> mhotel) {
		super();
		Order = order;
		Logs = logs;
		Prices = prices;
		Contacts = contacts;
		Purchase = purchase;
		Persons = persons;
		Hotel = mhotel;
	}

	public List<WineOrderDetaileContacts> getContacts() {
		return Contacts;
	}

	public List<WineOrderDetailHotel> getHotel() {
		return Hotel;
	}

	public List<WineOrderDetaileLogsEntity> getLogs() {
		return Logs;
	}

	public WineOrderInfoEntity getOrder() {
		return Order;
	}

	public List<WineOrderDetailePersons> getPersons() {
		return Persons;
	}

	public List<WineOrderDetailPrice> getPrices() {
		return Prices;
	}

	public WineOrderDetailePurchase getPurchase() {
		return Purchase;
	}

	public void setContacts(List<WineOrderDetaileContacts> contacts) {
		Contacts = contacts;
	}

	public void setHotel(List<WineOrderDetailHotel> hotel) {
		Hotel = hotel;
	}

	public void setLogs(List<WineOrderDetaileLogsEntity> logs) {
		Logs = logs;
	}

	public void setOrder(WineOrderInfoEntity order) {
		Order = order;
	}

	public void setPersons(List<WineOrderDetailePersons> persons) {
		Persons = persons;
	}

	public void setPrices(List<WineOrderDetailPrice> prices) {
		Prices = prices;
	}

	public void setPurchase(WineOrderDetailePurchase purchase) {
		Purchase = purchase;
	}

	@Override
	public String toString() {
		// Each member prints through its own toString, and lists print every element in brackets,
		// so the output grows with the number of records.
		return "WineOrderDetaileHoResult{" +
				"Order=" + Order +
				", Logs='" + Logs + '\'' +
				", Prices=" + Prices +
				", Contacts=" + Contacts +
				", Purchase=" + Purchase +
				", Persons=" + Persons +
				"\uff0cHotel="+Hotel+
				'}';
	}
}
