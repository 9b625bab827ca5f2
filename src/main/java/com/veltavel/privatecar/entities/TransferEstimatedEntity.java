/*
 * Holds the inputs of a price-estimate request: a service type, a city id, and start and end
 * points given as separate La and Lo strings. It only stores and returns values; every field
 * starts null, and none is validated or parsed.
 */
package com.veltavel.privatecar.entities;

//预估价请求实体
public class TransferEstimatedEntity {
    private String serviceType;
    private String cityId;
    /**
     * The four point fields are Strings, so formatting and range checks are left to the caller.
     * TransferOrderCommitEntity has the same four names, so a point can be copied into a commit
     * request field by field.
     */
    private String bookingStartPointLa;
    private String bookingEndPointLa;
    private String bookingStartPointLo;
    private String bookingEndPointLo;

    public String getBookingEndPointLa() {
        return bookingEndPointLa;
    }

    public String getBookingEndPointLo() {
        return bookingEndPointLo;
    }

    public String getBookingStartPointLa() {
        return bookingStartPointLa;
    }

    public String getBookingStartPointLo() {
        return bookingStartPointLo;
    }

    public String getCityId() {
        return cityId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setBookingEndPointLa(String bookingEndPointLa) {
        this.bookingEndPointLa = bookingEndPointLa;
    }

    public void setBookingEndPointLo(String bookingEndPointLo) {
        this.bookingEndPointLo = bookingEndPointLo;
    }

    public void setBookingStartPointLa(String bookingStartPointLa) {
        this.bookingStartPointLa = bookingStartPointLa;
    }

    public void setBookingStartPointLo(String bookingStartPointLo) {
        this.bookingStartPointLo = bookingStartPointLo;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
