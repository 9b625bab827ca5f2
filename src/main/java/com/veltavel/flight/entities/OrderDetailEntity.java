/*
 * Holds the full detail of one flight order as plain get/set state on top of BaseResult, so one
 * object carries both the base result data and the order itself. The seven list fields start as
 * empty ArrayLists, while every String field stays null until its setter runs. Getters hand back
 * the stored object itself and setters keep the caller's reference, so the entity and its callers
 * share the same lists. No method checks, parses or links the values, so totals such as sellprice
 * and taxtotal are not derived from one another here.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.entities.PassengerEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//机票订单详情信息
public class OrderDetailEntity extends BaseResult implements Serializable {
    /**
     * Fixed serial version for Java serialization; changing it makes data written under the old
     * value fail to read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each list starts empty so a reader can loop over it at once, even when no setter ran; it
     * becomes null only if a setter is passed null.
     */
    private List<ContactEntity> contact = new ArrayList<ContactEntity>();
    private List<AirOrderFlightEntity> airorderflights = new ArrayList<AirOrderFlightEntity>();
    private List<PassengerEntity> passengers = new ArrayList<PassengerEntity>();
    /**
     * stgpassengers holds StgPassengerEntity, while passengers, tppassengers and gqpassengers all
     * hold PassengerEntity, so the same element type sits in three separate lists that are never
     * merged here.
     */
    private List<StgPassengerEntity> stgpassengers = new ArrayList<StgPassengerEntity>();
    private List<PassengerEntity> tppassengers = new ArrayList<PassengerEntity>();
    private List<PassengerEntity> gqpassengers = new ArrayList<PassengerEntity>();
    private List<OrderLogEntity> orderlog = new ArrayList<OrderLogEntity>();

    /**
     * Amounts, dates and codes are kept as raw strings: a value such as airporttax or fueltex must
     * be parsed by the caller before any arithmetic, and nothing here stops a blank or non-numeric
     * value.
     */
    private String accountreceivable;
    private String airporttax;
    private String bookingman;
    private String changeremark;
    private String creatdate;
    private String creattime;
    private String expensecenter;
    private String fueltex;
    private String isaudit;
    private String iscancel;
    private String officialorprivate;
    private String orderno;
    private String orderst;
    private String orderstcode;
    private String overproreasons;
    private String paymentst;
    private String projectcode;
    private String projectname;
    private String sellprice;
    private String taxtotal;
    /**
     * 保险总价
     */
    private String insurancepricetotal;

    public String getAccountreceivable() {
        return accountreceivable;
    }

    /**
     * Returns the live list, not a copy: adding a flight through this getter changes the entity
     * itself.
     */
    public List<AirOrderFlightEntity> getAirorderflights() {
        return airorderflights;
    }

    public String getAirporttax() {
        return airporttax;
    }

    public String getBookingman() {
        return bookingman;
    }

    public String getChangeremark() {
        return changeremark;
    }

    public List<ContactEntity> getContact() {
        return contact;
    }

    public String getCreatdate() {
        return creatdate;
    }

    public String getCreattime() {
        return creattime;
    }

    public String getExpensecenter() {
        return expensecenter;
    }

    public String getFueltex() {
        return fueltex;
    }

    public List<PassengerEntity> getGqpassengers() {
        return gqpassengers;
    }

    public String getInsurancepricetotal() {
        return insurancepricetotal;
    }

    //是否已经审核(0:未审核；1：已审核)
    public String getIsaudit() {
        return isaudit;
    }

    //是否已经被取消(0：还可以取消订单 1：无法取消)
    public String getIscancel() {
        return iscancel;
    }

    public String getOfficialorprivate() {
        return officialorprivate;
    }

    public List<OrderLogEntity> getOrderlog() {
        return orderlog;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getOrderst() {
        return orderst;
    }

    public String getOrderstcode() {
        return orderstcode;
    }

    public String getOverproreasons() {
        return overproreasons;
    }

    public List<PassengerEntity> getPassengers() {
        return passengers;
    }

    public String getPaymentst() {
        return paymentst;
    }

    public String getProjectcode() {
        return projectcode;
    }

    public String getProjectname() {
        return projectname;
    }

    public String getSellprice() {
        return sellprice;
    }

    public List<StgPassengerEntity> getStgpassengers() {
        return stgpassengers;
    }

    public String getTaxtotal() {
        return taxtotal;
    }

    public List<PassengerEntity> getTppassengers() {
        return tppassengers;
    }

    public void setAccountreceivable(String accountreceivable) {
        this.accountreceivable = accountreceivable;
    }

    public void setAirorderflights(List<AirOrderFlightEntity> airorderflights) {
        this.airorderflights = airorderflights;
    }

    public void setAirporttax(String airporttax) {
        this.airporttax = airporttax;
    }

    public void setBookingman(String bookingman) {
        this.bookingman = bookingman;
    }

    public void setChangeremark(String changeremark) {
        this.changeremark = changeremark;
    }

    public void setContact(List<ContactEntity> contact) {
        this.contact = contact;
    }

    public void setCreatdate(String creatdate) {
        this.creatdate = creatdate;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public void setExpensecenter(String expensecenter) {
        this.expensecenter = expensecenter;
    }

    public void setFueltex(String fueltex) {
        this.fueltex = fueltex;
    }

    public void setGqpassengers(List<PassengerEntity> gqpassengers) {
        this.gqpassengers = gqpassengers;
    }

    public void setInsurancepricetotal(String insurancepricetotal) {
        this.insurancepricetotal = insurancepricetotal;
    }

    /**
     * Stores the string as given; nothing limits it to the 0 and 1 listed on getIsaudit.
     */
    public void setIsaudit(String isaudit) {
        this.isaudit = isaudit;
    }

    public void setIscancel(String iscancel) {
        this.iscancel = iscancel;
    }

    public void setOfficialorprivate(String officialorprivate) {
        this.officialorprivate = officialorprivate;
    }

    public void setOrderlog(List<OrderLogEntity> orderlog) {
        this.orderlog = orderlog;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setOrderst(String orderst) {
        this.orderst = orderst;
    }

    public void setOrderstcode(String orderstcode) {
        this.orderstcode = orderstcode;
    }

    public void setOverproreasons(String overproreasons) {
        this.overproreasons = overproreasons;
    }

    /**
     * Replaces the list reference; passing null undoes the empty-list default, so later
     * getPassengers calls return null.
     */
    public void setPassengers(List<PassengerEntity> passengers) {
        this.passengers = passengers;
    }

    public void setPaymentst(String paymentst) {
        this.paymentst = paymentst;
    }

    public void setProjectcode(String projectcode) {
        this.projectcode = projectcode;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public void setSellprice(String sellprice) {
        this.sellprice = sellprice;
    }

    public void setStgpassengers(List<StgPassengerEntity> stgpassengers) {
        this.stgpassengers = stgpassengers;
    }

    public void setTaxtotal(String taxtotal) {
        this.taxtotal = taxtotal;
    }

    public void setTppassengers(List<PassengerEntity> tppassengers) {
        this.tppassengers = tppassengers;
    }


}
