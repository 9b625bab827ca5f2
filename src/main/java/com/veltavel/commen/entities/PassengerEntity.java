/*
 * Passenger record with name, gender, traveller type, document type and number, birthday, mobile,
 * nationality, passport expiry and the passenger's air tickets. Instances are Serializable, and
 * the fixed serialVersionUID ties their serialized form to this class. The no-argument constructor
 * gives empty strings and an empty ticket list. Nationality and expiry are set only through
 * setters.
 */
package com.veltavel.commen.entities;

import com.veltavel.flight.entities.AirTicketEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 乘机人
 *
 */
public class PassengerEntity implements Serializable {

    /**
     * Java serialization checks this value when reading. Changing it makes earlier serialized
     * instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 950294169681161258L;
    // 乘机人编号
    private String passengersno;
    // 乘机人名称
    private String psgname;
    // 性别
    private String gender;
    // 旅客类型
    private String typecodename;
    // 证件类型
    private String cardtypename;
    // 证件号码
    private String cardno;
    // 生日
    private String birthday;
    // 手机
    private String mobilephone;
    // 机票信息
    private List<AirTicketEntity> airtickets = new ArrayList<>();

    /*
    * 国籍名称
    * */
    private String countryName;

    /*
    * 国籍代码
    * */

    private String countryCode;

    /*
    *护照有效期限
    * */
    private String validDateEnd;

    // 构造器
    public PassengerEntity() {
        // Passes eight empty strings and a new empty list, so getters return "" rather than null
        // for these fields. countryName, countryCode and validDateEnd stay null.
        this("", "", "", "", "", "", "", "", new ArrayList<AirTicketEntity>());
    }

    public PassengerEntity(String passengersno, String psgname, String gender,
                           String typecodename, String cardtypename, String cardno,
                           String birthday, String mobilephone,
                           List<AirTicketEntity> airtickets) {
        this.passengersno = passengersno;
        this.psgname = psgname;
        this.gender = gender;
        this.typecodename = typecodename;
        this.cardtypename = cardtypename;
        this.cardno = cardno;
        this.birthday = birthday;
        this.mobilephone = mobilephone;
        // The list is kept as given, not copied; passing null leaves airtickets null.
        this.airtickets = airtickets;
    }

    /**
     * Returns the stored list itself, so adding tickets through it changes this passenger.
     */
    public List<AirTicketEntity> getAirtickets() {
        return airtickets;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCardno() {
        return cardno;
    }

    public String getCardtypename() {
        return cardtypename;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getGender() {
        return gender;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getPassengersno() {
        return passengersno;
    }

    public String getPsgname() {
        return psgname;
    }

    public String getTypecodename() {
        return typecodename;
    }

    /**
     * The expiry date is kept as text in whatever format the setter received.
     */
    public String getValidDateEnd() {
        return validDateEnd;
    }

    public void setAirtickets(List<AirTicketEntity> airtickets) {
        this.airtickets = airtickets;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setCardtypename(String cardtypename) {
        this.cardtypename = cardtypename;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setPassengersno(String passengersno) {
        this.passengersno = passengersno;
    }

    public void setPsgname(String psgname) {
        this.psgname = psgname;
    }

    public void setTypecodename(String typecodename) {
        this.typecodename = typecodename;
    }

    public void setValidDateEnd(String validDateEnd) {
        this.validDateEnd = validDateEnd;
    }

    @Override
    public String toString() {
        // Leaves out countryName, countryCode and validDateEnd, and prints each ticket through
        // AirTicketEntity's toString.
        return "PassengerEntity [passengersno=" + passengersno + ", psgname="
                + psgname + ", gender=" + gender + ", typecodename="
                + typecodename + ", cardtypename=" + cardtypename + ", cardno="
                + cardno + ", birthday=" + birthday + ", mobilephone="
                + mobilephone + ", airtickets=" + airtickets + "]";
    }

}
