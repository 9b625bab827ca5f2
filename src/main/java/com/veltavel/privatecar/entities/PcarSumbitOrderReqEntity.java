/*
 * Gathers the fields of an order-submission request in one serializable bean that inherits further
 * parameters from BaseParamEntity. Several fields start with preset values: empty strings for
 * remark, costdetail and passenger mail, "0" for four cost fields, "1" for seats and op, and "100"
 * for ridingway. A caller therefore only sets what differs, and every other field starts null.
 * Passengers are carried as a list of the static nested PassengersEntity, and toString gives a
 * readable dump of most fields. No method here validates or converts anything.
 */
package com.veltavel.privatecar.entities;

import com.veltavel.commen.entities.BaseParamEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is declared here and also on PassengersEntity, so a passengers list of that type
 * can be written out with the request. Whether the inherited BaseParamEntity fields are serialized
 * as well depends on whether that class is itself serializable.
 */
public class PcarSumbitOrderReqEntity extends BaseParamEntity implements Serializable {

    /**
     * remark starts as "" rather than null, so getRemark returns an empty string when no remark
     * was set; calling setRemark(null) makes it null again.
     */
    private String remark = "";
    private String ridingdate;
    private String orderno;
    private String cartype;
    private String tlat;
    /**
     * passengers is null until setPassengers is called. The setter stores the caller's list by
     * reference, so later changes to that list show up in this request.
     */
    private List<PassengersEntity> passengers;
    private String costdetail = "";
    private String costcenter;
    /**
     * othercost, actualcost, ordercost and servicecost all default to the text "0". A request
     * built without prices therefore still carries zero amounts, and any arithmetic on them needs
     * parsing first.
     */
    private String othercost = "0";
    private String actualcost = "0";
    /**
     * ridingway defaults to the text "100" and seats to "1". A caller that needs another value
     * must set it explicitly; any setter call, including one with null, replaces the preset.
     */
    private String ridingway = "100";
    /**
     * CarRule starts with a capital letter, so the setter assigns it without this., because its
     * parameter carRule is a different name. The getter getCarRule maps to the bean property
     * carRule, so field-based and getter-based mapping see different names.
     */
    private String CarRule;
    private String seats = "1";
    private String ordercost = "0";
    private String op = "1";
    private String ridingreasons;
    private String flat;
    private String cityid;
    private String reservedate;
    private String servicecost="0";
    private String tlng;
    /**
     * estimatedcost has no preset, unlike the other cost fields, and stays null until it is set.
     */
    private String estimatedcost;
    private String startname;
    private String startaddress;
    private String endname;
    private String clat;
    private String clng;
    private String map_type;
    private String rent_time;
    private String endaddress;
    private String flng;
    private String cityname;
    private String normalunitprice;
    private String type;
    private String startprice;
    private String depCode;
    /**
     * depCode, arrCode, orderUuid, planDate, airlineNum, airlineDate and dynamic_md5 have getters
     * and setters but are left out of toString, so log output built from it will not show them.
     */
    private String arrCode;
    private String orderUuid;
    private String planDate;
    private String airlineNum;
    private String airlineDate;
    /**
     * A field with the same name exists on YdCarTypeEntity. Nothing here copies it from there or
     * computes or checks it; the value is stored exactly as set.
     */
    private String dynamic_md5;

    public String getActualcost() {
        return actualcost;
    }

    public String getAirlineDate() {
        return airlineDate;
    }

    public String getAirlineNum() {
        return airlineNum;
    }

    public String getArrCode() {
        return arrCode;
    }

    public String getCarRule() {
        return CarRule;
    }

    public String getCartype() {
        return cartype;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public String getClat() {
        return clat;
    }

    public String getClng() {
        return clng;
    }

    public String getCostcenter() {
        return costcenter;
    }

    public String getCostdetail() {
        return costdetail;
    }

    public String getDepCode() {
        return depCode;
    }

    public String getDynamic_md5() {
        return dynamic_md5;
    }

    public String getEndaddress() {
        return endaddress;
    }

    public String getEndname() {
        return endname;
    }

    public String getEstimatedcost() {
        return estimatedcost;
    }

    public String getFlat() {
        return flat;
    }

    public String getFlng() {
        return flng;
    }

    public String getMap_type() {
        return map_type;
    }

    public String getNormalunitprice() {
        return normalunitprice;
    }

    public String getOp() {
        return op;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public String getOrdercost() {
        return ordercost;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getOthercost() {
        return othercost;
    }

    public List<PassengersEntity> getPassengers() {
        return passengers;
    }

    public String getPlanDate() {
        return planDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getRent_time() {
        return rent_time;
    }

    public String getReservedate() {
        return reservedate;
    }

    public String getRidingdate() {
        return ridingdate;
    }

    public String getRidingreasons() {
        return ridingreasons;
    }

    public String getRidingway() {
        return ridingway;
    }

    public String getSeats() {
        return seats;
    }

    public String getServicecost() {
        return servicecost;
    }

    public String getStartaddress() {
        return startaddress;
    }

    public String getStartname() {
        return startname;
    }

    public String getStartprice() {
        return startprice;
    }

    public String getTlat() {
        return tlat;
    }

    public String getTlng() {
        return tlng;
    }

    public String getType() {
        return type;
    }

    public void setActualcost(String actualcost) {
        this.actualcost = actualcost;
    }

    public void setAirlineDate(String airlineDate) {
        this.airlineDate = airlineDate;
    }

    public void setAirlineNum(String airlineNum) {
        this.airlineNum = airlineNum;
    }

    public void setArrCode(String arrCode) {
        this.arrCode = arrCode;
    }

    public void setCarRule(String carRule) {
        CarRule = carRule;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setClat(String clat) {
        this.clat = clat;
    }

    public void setClng(String clng) {
        this.clng = clng;
    }

    public void setCostcenter(String costcenter) {
        this.costcenter = costcenter;
    }

    public void setCostdetail(String costdetail) {
        this.costdetail = costdetail;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public void setDynamic_md5(String dynamic_md5) {
        this.dynamic_md5 = dynamic_md5;
    }

    public void setEndaddress(String endaddress) {
        this.endaddress = endaddress;
    }

    public void setEndname(String endname) {
        this.endname = endname;
    }

    public void setEstimatedcost(String estimatedcost) {
        this.estimatedcost = estimatedcost;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public void setFlng(String flng) {
        this.flng = flng;
    }

    public void setMap_type(String map_type) {
        this.map_type = map_type;
    }

    public void setNormalunitprice(String normalunitprice) {
        this.normalunitprice = normalunitprice;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void setOrdercost(String ordercost) {
        this.ordercost = ordercost;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setOthercost(String othercost) {
        this.othercost = othercost;
    }

    public void setPassengers(List<PassengersEntity> passengers) {
        this.passengers = passengers;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRent_time(String rent_time) {
        this.rent_time = rent_time;
    }

    public void setReservedate(String reservedate) {
        this.reservedate = reservedate;
    }

    public void setRidingdate(String ridingdate) {
        this.ridingdate = ridingdate;
    }

    public void setRidingreasons(String ridingreasons) {
        this.ridingreasons = ridingreasons;
    }

    public void setRidingway(String ridingway) {
        this.ridingway = ridingway;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public void setServicecost(String servicecost) {
        this.servicecost = servicecost;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public void setStartprice(String startprice) {
        this.startprice = startprice;
    }

    public void setTlat(String tlat) {
        this.tlat = tlat;
    }

    public void setTlng(String tlng) {
        this.tlng = tlng;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Joins most fields into one string in a fixed order, starting with flng. It does not call
        // super.toString, so inherited fields are absent, and null values print as the text null.
        // The passengers list prints through List.toString, and because PassengersEntity does not
        // override toString, each passenger appears as its class name and hash code.
        return "PcarSumbitOrderReqEntity{" +
                "flng='" + flng + '\'' +
                ", remark='" + remark + '\'' +
                ", ridingdate='" + ridingdate + '\'' +
                ", orderno='" + orderno + '\'' +
                ", cartype='" + cartype + '\'' +
                ", tlat='" + tlat + '\'' +
                ", passengers=" + passengers +
                ", costdetail='" + costdetail + '\'' +
                ", costcenter='" + costcenter + '\'' +
                ", othercost='" + othercost + '\'' +
                ", actualcost='" + actualcost + '\'' +
                ", ridingway='" + ridingway + '\'' +
                ", CarRule='" + CarRule + '\'' +
                ", seats='" + seats + '\'' +
                ", ordercost='" + ordercost + '\'' +
                ", op='" + op + '\'' +
                ", ridingreasons='" + ridingreasons + '\'' +
                ", flat='" + flat + '\'' +
                ", cityid='" + cityid + '\'' +
                ", reservedate='" + reservedate + '\'' +
                ", servicecost='" + servicecost + '\'' +
                ", tlng='" + tlng + '\'' +
                ", estimatedcost='" + estimatedcost + '\'' +
                ", startname='" + startname + '\'' +
                ", startaddress='" + startaddress + '\'' +
                ", endname='" + endname + '\'' +
                ", endaddress='" + endaddress + '\'' +
                ", startprice='" + startprice + '\'' +
                ", normalunitprice='" + normalunitprice + '\'' +
                ", clat='" + clat + '\'' +
                ", clng='" + clng + '\'' +
                ", map_type='" + map_type + '\'' +
                ", rent_time='" + rent_time + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * PassengersEntity is a static nested class, so it can be created with new
     * PcarSumbitOrderReqEntity.PassengersEntity() without an outer request. This differs from the
     * inner classes in PcarReceiveOrderResultEntity.
     */
    public static class PassengersEntity implements Serializable{

        /**
         * Passengeraccountid, Passengerdepid and Passengerentid begin with a capital letter, while
         * their accessors yield the lower-case bean properties passengeraccountid, passengerdepid
         * and passengerentid.
         */
        private String Passengeraccountid;
        private String passengermobile;
        private String Passengerdepid;
        private String passengername;
        /**
         * passengermail defaults to "", so a passenger without mail yields an empty string rather
         * than null; all other passenger fields start null.
         */
        private String passengermail = "";
        private String Passengerentid;

        public void setPassengeraccountid(String Passengeraccountid) {
            this.Passengeraccountid = Passengeraccountid;
        }

        public void setPassengermobile(String passengermobile) {
            this.passengermobile = passengermobile;
        }

        public void setPassengerdepid(String Passengerdepid) {
            this.Passengerdepid = Passengerdepid;
        }

        public void setPassengername(String passengername) {
            this.passengername = passengername;
        }

        public void setPassengermail(String passengermail) {
            this.passengermail = passengermail;
        }

        public void setPassengerentid(String Passengerentid) {
            this.Passengerentid = Passengerentid;
        }

        public String getPassengeraccountid() {
            return Passengeraccountid;
        }

        public String getPassengerdepid() {
            return Passengerdepid;
        }

        public String getPassengerentid() {
            return Passengerentid;
        }

        public String getPassengermail() {
            return passengermail;
        }

        public String getPassengermobile() {
            return passengermobile;
        }

        public String getPassengername() {
            return passengername;
        }
    }
}
