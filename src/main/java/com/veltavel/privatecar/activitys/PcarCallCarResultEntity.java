/*
 * Holds a call-car response: an int errno, an errmsg string and a data object that carries a price
 * part and an order part. Each field has a plain setter and getter with no checks, so any field
 * left unset reads as null, 0 or 0.0. The field names keep their snake_case form. DataEntity,
 * PriceEntity and OrderEntity are non-static inner classes, so creating one needs an instance of
 * the class that encloses it.
 */
package com.veltavel.privatecar.activitys;

/**
 * Top level of the response; read errno and errmsg before trusting data.
 */
public class PcarCallCarResultEntity {
	private int errno;
	/**
	 * Null unless set, so check it before calling getPrice or getOrder.
	 */
	private DataEntity data;
	private String errmsg;
	
	public void setErrno(int errno){
		this.errno = errno;
	}
	public void setData(DataEntity data){
		this.data = data;
	}
	public void setErrmsg(String errmsg){
		this.errmsg = errmsg;
	}
	public int getErrno(){
		return errno;
	}
	public DataEntity getData(){
		return data;
	}
	public String getErrmsg(){
		return errmsg;
	}
	/**
	 * An inner class, so it can only be created through an outer PcarCallCarResultEntity instance.
	 */
	public class DataEntity {
		private PriceEntity price;
		private OrderEntity order;
		
		public void setPrice(PriceEntity price){
			this.price = price;
		}
		public void setOrder(OrderEntity order){
			this.order = order;
		}
		public PriceEntity getPrice(){
			return price;
		}
		public OrderEntity getOrder(){
			return order;
		}
		/**
		 * Nested two levels deep, so creating one needs a DataEntity instance.
		 */
		public class PriceEntity {
			/**
			 * Kept as a String, so callers must parse it before doing any arithmetic.
			 */
			private String total_price;
			
			public void setTotal_price(String total_price){
				this.total_price = total_price;
			}
			public String getTotal_price(){
				return total_price;
			}
		}
		/**
		 * Mixes types: several coordinate-like fields are doubles, while dlng and dlat are
		 * Strings.
		 */
		public class OrderEntity {
			private String strive_level;
			/**
			 * The double fields default to 0.0 when unset, which is indistinguishable from a real
			 * zero.
			 */
			private double tlat;
			private String driver_phone;
			private String driver_num;
			private String driver_name;
			private String extra_info;
			private String id;
			private String dlng;
			private String driver_card;
			private String passenger_phone;
			private String start_name;
			private String departure_time;
			/**
			 * Kept as free text, with no set of allowed values enforced here.
			 */
			private String status;
			private String end_name;
			private double clat;
			/**
			 * A String, unlike clat and tlat, so it needs parsing before use as a number.
			 */
			private String dlat;
			/**
			 * An int, so it reads as 0 when no value was set.
			 */
			private int city;
			private String driver_car_type;
			private double flng;
			private double flat;
			/**
			 * An int with no range check; it defaults to 0.
			 */
			private int type;
			private double clng;
			private double tlng;
			private String require_level;
			
			public void setStrive_level(String strive_level){
				this.strive_level = strive_level;
			}
			public void setTlat(double tlat){
				this.tlat = tlat;
			}
			public void setDriver_phone(String driver_phone){
				this.driver_phone = driver_phone;
			}
			public void setDriver_num(String driver_num){
				this.driver_num = driver_num;
			}
			public void setDriver_name(String driver_name){
				this.driver_name = driver_name;
			}
			public void setExtra_info(String extra_info){
				this.extra_info = extra_info;
			}
			public void setId(String id){
				this.id = id;
			}
			public void setDlng(String dlng){
				this.dlng = dlng;
			}
			public void setDriver_card(String driver_card){
				this.driver_card = driver_card;
			}
			public void setPassenger_phone(String passenger_phone){
				this.passenger_phone = passenger_phone;
			}
			public void setStart_name(String start_name){
				this.start_name = start_name;
			}
			public void setDeparture_time(String departure_time){
				this.departure_time = departure_time;
			}
			public void setStatus(String status){
				this.status = status;
			}
			public void setEnd_name(String end_name){
				this.end_name = end_name;
			}
			public void setClat(double clat){
				this.clat = clat;
			}
			public void setDlat(String dlat){
				this.dlat = dlat;
			}
			public void setCity(int city){
				this.city = city;
			}
			public void setDriver_car_type(String driver_car_type){
				this.driver_car_type = driver_car_type;
			}
			public void setFlng(double flng){
				this.flng = flng;
			}
			public void setFlat(double flat){
				this.flat = flat;
			}
			public void setType(int type){
				this.type = type;
			}
			public void setClng(double clng){
				this.clng = clng;
			}
			public void setTlng(double tlng){
				this.tlng = tlng;
			}
			public void setRequire_level(String require_level){
				this.require_level = require_level;
			}
			public String getStrive_level(){
				return strive_level;
			}
			public double getTlat(){
				return tlat;
			}
			public String getDriver_phone(){
				return driver_phone;
			}
			public String getDriver_num(){
				return driver_num;
			}
			public String getDriver_name(){
				return driver_name;
			}
			public String getExtra_info(){
				return extra_info;
			}
			public String getId(){
				return id;
			}
			public String getDlng(){
				return dlng;
			}
			public String getDriver_card(){
				return driver_card;
			}
			public String getPassenger_phone(){
				return passenger_phone;
			}
			public String getStart_name(){
				return start_name;
			}
			public String getDeparture_time(){
				return departure_time;
			}
			public String getStatus(){
				return status;
			}
			public String getEnd_name(){
				return end_name;
			}
			public double getClat(){
				return clat;
			}
			public String getDlat(){
				return dlat;
			}
			public int getCity(){
				return city;
			}
			public String getDriver_car_type(){
				return driver_car_type;
			}
			public double getFlng(){
				return flng;
			}
			public double getFlat(){
				return flat;
			}
			public int getType(){
				return type;
			}
			public double getClng(){
				return clng;
			}
			public double getTlng(){
				return tlng;
			}
			public String getRequire_level(){
				return require_level;
			}
		}
	}
}
