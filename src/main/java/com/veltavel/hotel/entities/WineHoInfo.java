/*
 * Pairs one WineOrderInfoEntity with a single PersonNames string. Unlike the other order records
 * here, it does not implement Serializable.
 */
package com.veltavel.hotel.entities;

public class WineHoInfo {
	/**
	 * Field names differ from the parameter names only by case, so the constructor and setters
	 * assign them without this.
	 */
	WineOrderInfoEntity Order;
	String PersonNames;

	public WineHoInfo() {
		super();
	}

	public WineHoInfo(WineOrderInfoEntity order, String personNames) {
		super();
		Order = order;
		PersonNames = personNames;
	}

	public WineOrderInfoEntity getOrder() {
		return Order;
	}

	public String getPersonNames() {
		return PersonNames;
	}

	public void setOrder(WineOrderInfoEntity order) {
		Order = order;
	}

	public void setPersonNames(String personNames) {
		PersonNames = personNames;
	}

	@Override
	public String toString() {
		// Embeds Order's own toString, so the order's part of the output depends on
		// WineOrderInfoEntity.
		return "WineHoInfo{" +
				"Order=" + Order +
				", PersonNames='" + PersonNames + '\'' +
				'}';
	}
}
