/*
 * Describes one car type and its pricing figures, adding these fields to what PcarCarResource
 * provides. Getters are declared before the fields they read, which Java allows, and each accessor
 * only reads or writes its own field. Fees and counts are ints that start at 0 and hold no
 * fraction; name, brand, pic and dynamic_md5 are Strings that start null.
 */
package com.veltavel.privatecar.entities;

/**
 * Instances can be passed wherever PcarCarResource is expected. If that parent declares fields
 * with the same names, the private ones here hide them rather than replace them.
 */
public class YdCarTypeEntity extends PcarCarResource{
    public String getDynamic_md5() {
        return dynamic_md5;
    }

    public String getBrand() {
        return brand;
    }

    public int getStarting_fee() {
        return starting_fee;
    }

    public int getNight_service_fee() {
        return night_service_fee;
    }

    public int getFee_per_minute() {
        return fee_per_minute;
    }

    public int getFee() {
        return fee;
    }

    public int getGranularity() {
        return granularity;
    }

    public int getMin_fee() {
        return min_fee;
    }

    public String getName() {
        return name;
    }

    public int getTime_length() {
        return time_length;
    }

    public int getKongshi_distance() {
        return kongshi_distance;
    }

    public String getPic() {
        return pic;
    }

    public int getPerson_number() {
        return person_number;
    }

    public int getCar_type_id() {
        return car_type_id;
    }

    public int getMin_response_time() {
        return min_response_time;
    }

    public int getAirport_service_fee() {
        return airport_service_fee;
    }

    public int getDistance() {
        return distance;
    }

    public int getFee_per_kilometer() {
        return fee_per_kilometer;
    }

    private String dynamic_md5;
    private String brand;
    /**
     * The fee fields are plain ints with no unit given here. An unset fee reads as 0, and sums of
     * them are done in int arithmetic.
     */
    private int starting_fee;
    private int night_service_fee;
    private int fee_per_minute;
    private int fee;
    /**
     * granularity, min_fee and time_length are only stored; no method here applies them to compute
     * a price.
     */
    private int granularity;
    private int min_fee;
    private String name;
    private int time_length;
    private int kongshi_distance;
    private String pic;
    private int person_number;
    /**
     * car_type_id is an int, while PcarSumbitOrderReqEntity keeps cartype as a String, so copying
     * one into the other needs an explicit conversion such as String.valueOf.
     */
    private int car_type_id;
    private int min_response_time;
    private int airport_service_fee;
    private int distance;
    private int fee_per_kilometer;

    public void setDynamic_md5(String dynamic_md5) {
        this.dynamic_md5 = dynamic_md5;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setStarting_fee(int starting_fee) {
        this.starting_fee = starting_fee;
    }

    public void setNight_service_fee(int night_service_fee) {
        this.night_service_fee = night_service_fee;
    }

    public void setFee_per_minute(int fee_per_minute) {
        this.fee_per_minute = fee_per_minute;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setGranularity(int granularity) {
        this.granularity = granularity;
    }

    public void setMin_fee(int min_fee) {
        this.min_fee = min_fee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime_length(int time_length) {
        this.time_length = time_length;
    }

    public void setKongshi_distance(int kongshi_distance) {
        this.kongshi_distance = kongshi_distance;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPerson_number(int person_number) {
        this.person_number = person_number;
    }

    public void setCar_type_id(int car_type_id) {
        this.car_type_id = car_type_id;
    }

    public void setMin_response_time(int min_response_time) {
        this.min_response_time = min_response_time;
    }

    public void setAirport_service_fee(int airport_service_fee) {
        this.airport_service_fee = airport_service_fee;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setFee_per_kilometer(int fee_per_kilometer) {
        this.fee_per_kilometer = fee_per_kilometer;
    }
}
