/*
 * Carries an outbound fare and its flight query, together with a query type and a search guid. All
 * four are set at construction and can be replaced through setters.
 */
package com.veltavel.flight.entities;

public class FlightBackInfo {

	private TicketPriceEntity rount_go;
	private FlightQueryEntity round_go_query;
	/**
	 * This is the only constructor and it takes all four values, so Java supplies no no-argument
	 * constructor; each value is stored as given, nulls included.
	 */
	public FlightBackInfo(TicketPriceEntity rount_go,
			FlightQueryEntity round_go_query,String queryType,String goSearchGuid) {
		super();
		this.rount_go = rount_go;
		this.round_go_query = round_go_query;
		this.queryType=queryType;
		this.goSearchGuid=goSearchGuid;
	}
	private String queryType;
	private String goSearchGuid;
	
	
	public String getGoSearchGuid() {
		return goSearchGuid;
	}
	public String getQueryType() {
		return queryType;
	}
	public FlightQueryEntity getRound_go_query() {
		return round_go_query;
	}
	public TicketPriceEntity getRount_go() {
		return rount_go;
	}
	public void setGoSearchGuid(String goSearchGuid) {
		this.goSearchGuid = goSearchGuid;
	}
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
	public void setRound_go_query(FlightQueryEntity round_go_query) {
		this.round_go_query = round_go_query;
	}
	public void setRount_go(TicketPriceEntity rount_go) {
		this.rount_go = rount_go;
	}
	
	
}
