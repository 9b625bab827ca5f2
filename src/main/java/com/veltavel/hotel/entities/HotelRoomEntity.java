/*
 * Holds one room offer as strings and makes rooms sortable by price. Most values sit in public
 * fields with matching accessors, and a few private fields are reached only through them.
 * compareTo parses SalePrice on both sides as a double, so Collections.sort or a sorted set orders
 * rooms by ascending numeric price. Four fields carry Gson's @Expose. That annotation decides what
 * Gson reads and writes only when Gson is built with excludeFieldsWithoutExposeAnnotation(); with
 * a default Gson instance it has no effect.
 */
package com.veltavel.hotel.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Implements raw Comparable, so compareTo takes Object and casts it. Comparing with anything other
 * than a HotelRoomEntity throws ClassCastException, and the compiler gives no type check.
 */
public class HotelRoomEntity implements Serializable,Comparable {

    public String BedType;

    public String BroadnetAccess;

    public String CancelDes;

    public String CancelState;

    public String Capacity;

    public String Comments;

    public String Description;

    @Expose
    private String endDate;

    public String Facilities;

    /**
     * Private, unlike most fields here, so it is reachable only through getFangtai and setFangtai.
     */
    private String fangtai;

    @Expose
    private String guid;

    public String HotelId;

    @Expose
    private String hotelName;

    public String ImageURL;

    public String IsNoStop;

    private String JoinRoomId;

    /**
     * Prices are held as text. Only SalePrice is ever parsed here, in compareTo, while ListedPrice
     * and LowerPrice are never converted or compared.
     */
    public String ListedPrice;

    public String LowerPrice;

    public String PolicyId;

    public String PolicyName;

    public String RoomArea;

    public String RoomCode;

    public String RoomFloor;

    public String RoomName;

    public String RoomStatus;

    public String SalePrice;

    private String SpENT;

    @Expose
    private String startDate;

    /**
     * UpTime and the date fields stay as unparsed strings.
     */
    public String UpTime;

    /**
     * Compares SalePrice as a number, not as text. For example, "99" sorts before "100".
     */
    @Override
    public int compareTo(Object o) {
        // Both strings are parsed on every call, so sorting n rooms parses two strings per
        // comparison. A null SalePrice on either side throws NullPointerException, and non-numeric
        // text throws NumberFormatException, aborting the sort. Rooms with equal prices return 0,
        // so a TreeSet keeps only one of them, while Collections.sort, being stable, keeps their
        // earlier order. Example: prices "120.5" and "98" give Double.compare(120.5, 98.0), a
        // positive value, so the first room sorts after the second.
        return Double.compare(Double.parseDouble(getSalePrice()),
                Double.parseDouble(((HotelRoomEntity) o).getSalePrice()));
    }

    public String getBedType() {
        return BedType;
    }

    public String getBroadnetAccess() {
        return BroadnetAccess;
    }

    public String getCancelDes() {
        return CancelDes;
    }

    public String getCancelState() {
        return CancelState;
    }

    public String getCapacity() {
        return Capacity;
    }

    public String getComments() {
        return Comments;
    }

    public String getDescription() {
        return Description;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFacilities() {
        return Facilities;
    }

    public String getFangtai() {
        return fangtai;
    }

    public String getGuid() {
        return guid;
    }

    public String getHotelId() {
        return HotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public String getIsNoStop() {
        return IsNoStop;
    }

    public String getJoinRoomId() {
        return JoinRoomId;
    }

    public String getListedPrice() {
        return ListedPrice;
    }

    public String getLowerPrice() {
        return LowerPrice;
    }

    public String getPolicyId() {
        return PolicyId;
    }

    public String getPolicyName() {
        return PolicyName;
    }

    public String getRoomArea() {
        return RoomArea;
    }

    public String getRoomCode() {
        return RoomCode;
    }

    public String getRoomFloor() {
        return RoomFloor;
    }

    public String getRoomName() {
        return RoomName;
    }

    public String getRoomStatus() {
        return RoomStatus;
    }

    public String getSalePrice() {
        return SalePrice;
    }

    public String getSpENT() {
        return SpENT;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUpTime() {
        return UpTime;
    }

    public void setBedType(String BedType) {
        this.BedType = BedType;
    }

    public void setBroadnetAccess(String BroadnetAccess) {
        this.BroadnetAccess = BroadnetAccess;
    }

    public void setCancelDes(String CancelDes) {
        this.CancelDes = CancelDes;
    }

    public void setCancelState(String CancelState) {
        this.CancelState = CancelState;
    }

    public void setCapacity(String Capacity) {
        this.Capacity = Capacity;
    }

    public void setComments(String Comments) {
        this.Comments = Comments;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFacilities(String Facilities) {
        this.Facilities = Facilities;
    }

    public void setFangtai(String fangtai) {
        this.fangtai = fangtai;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHotelId(String HotelId) {
        this.HotelId = HotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setImageURL(String ImageURL) {
        this.ImageURL = ImageURL;
    }

    public void setIsNoStop(String IsNoStop) {
        this.IsNoStop = IsNoStop;
    }

    public void setJoinRoomId(String JoinRoomId) {
        this.JoinRoomId = JoinRoomId;
    }

    public void setListedPrice(String ListedPrice) {
        this.ListedPrice = ListedPrice;
    }

    public void setLowerPrice(String LowerPrice) {
        this.LowerPrice = LowerPrice;
    }

    public void setPolicyId(String PolicyId) {
        this.PolicyId = PolicyId;
    }

    public void setPolicyName(String PolicyName) {
        this.PolicyName = PolicyName;
    }

    public void setRoomArea(String RoomArea) {
        this.RoomArea = RoomArea;
    }

    public void setRoomCode(String RoomCode) {
        this.RoomCode = RoomCode;
    }

    public void setRoomFloor(String RoomFloor) {
        this.RoomFloor = RoomFloor;
    }

    public void setRoomName(String RoomName) {
        this.RoomName = RoomName;
    }

    public void setRoomStatus(String RoomStatus) {
        this.RoomStatus = RoomStatus;
    }

    /**
     * Stored as given with no check, so a value that is not a number only fails later, when
     * compareTo parses it.
     */
    public void setSalePrice(String SalePrice) {
        this.SalePrice = SalePrice;
    }

    public void setSpENT(String SpENT) {
        this.SpENT = SpENT;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUpTime(String UpTime) {
        this.UpTime = UpTime;
    }
}
