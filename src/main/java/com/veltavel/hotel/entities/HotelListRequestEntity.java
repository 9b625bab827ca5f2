/*
 * Holds every value of one hotel search, or of one hotel detail lookup, as a String field added to
 * BaseParamEntity's: the city and stay dates, a keyword, several filters, the sort and the page.
 * Every field of its own is a String, which Java serialises with no extra work, so the object can
 * cross from one screen to the next as an Intent extra. Numbers such as the page index and page
 * size must be formatted as text before they are set.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseParamEntity;
import java.io.Serializable;

/**
 * Request body of the hotel search (UrlConstants.hotelSearchPath) and of the hotel detail
 * (UrlConstants.hotelDetailPath, with hotelId and flag). QueryHotelActivity passes it to
 * HotelQueryResultActivity as the "hotelRequestData" extra, so it is Serializable; filter fields
 * hold comma-joined codes, "" for none.
 */
public class HotelListRequestEntity extends BaseParamEntity implements Serializable {
    private String citycode;
    private String cityname;
    private String checkdate;
    private String checkoutdate;
    private String keyword;
    /**
     * zonecode, discode, brand, facilitys, price, stars and traveltype take such joined lists: two
     * chosen codes 3 and 4 become "3,4", and no choice becomes "".
     */
    private String zonecode;
    private String discode;
    private String brand;
    private String facilitys;
    private String price;
    private String stars;
    private String traveltype;
    private String orderby;
    private String orderbymode;
    /**
     * Paging is done in text, so moving on one page means writing a new string, e.g. "2" becomes
     * "3".
     */
    private String pageindex;
    private String pagesize;
    /**
     * hotelId and flag start null, like every field here, and stay null unless a caller sets them.
     */
    private String hotelId;
    private String flag;

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCheckdate() {
        return checkdate;
    }

    public void setCheckdate(String checkdate) {
        this.checkdate = checkdate;
    }

    public String getCheckoutdate() {
        return checkoutdate;
    }

    public void setCheckoutdate(String checkoutdate) {
        this.checkoutdate = checkoutdate;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getZonecode() {
        return zonecode;
    }

    public void setZonecode(String zonecode) {
        this.zonecode = zonecode;
    }

    public String getDiscode() {
        return discode;
    }

    public void setDiscode(String discode) {
        this.discode = discode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getFacilitys() {
        return facilitys;
    }

    public void setFacilitys(String facilitys) {
        this.facilitys = facilitys;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getTraveltype() {
        return traveltype;
    }

    public void setTraveltype(String traveltype) {
        this.traveltype = traveltype;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getOrderbymode() {
        return orderbymode;
    }

    public void setOrderbymode(String orderbymode) {
        this.orderbymode = orderbymode;
    }

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
