package com.veltavel.privatecar.entities;

/**
 * One row of an order list. Most fields are filled only through setters; the constructor sets just
 * six of them.
 */
public class OrderListResultOl{

    private String OrderNo;
    private String PassengerName;
    private String PassengerMobile;
    private String StartAddress;
    private String EndAddress;
    private String RidingDate;
    private String OrderCreateDate;
    private String ServiceProvider;
    private String OrderType;
    private String OrderStatus;
    private String rid;
    private String ThirdpartyOrderNo;

    /**
     * The OrderCreateDate argument is stored along with the other five. OrderNo, passenger details, ServiceProvider, OrderType and
     * ThirdpartyOrderNo also start null. No no-argument constructor is declared, so tools that
     * need one cannot create this class.
     */
    public OrderListResultOl(String rid,String StartAddress,String EndAddress,String RidingDate,String OrderStatus,String OrderCreateDate) {
        this.rid=rid;
        this.StartAddress=StartAddress;
        this.EndAddress=EndAddress;
        this.RidingDate=RidingDate;
        this.OrderStatus=OrderStatus;
        this.OrderCreateDate=OrderCreateDate;
    }

    public String getEndAddress() {
        return EndAddress;
    }

    public String getOrderCreateDate() {
        return OrderCreateDate;
    }



    public String getOrderNo() {
        return OrderNo;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public String getOrderType() {
        return OrderType;
    }

    public String getPassengerMobile() {
        return PassengerMobile;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public String getRid() {
        return rid;
    }

    public String getRidingDate() {
        return RidingDate;
    }

    public String getServiceProvider() {
        return ServiceProvider;
    }

    public String getStartAddress() {
        return StartAddress;
    }

    public String getThirdpartyOrderNo() {
        return ThirdpartyOrderNo;
    }


    public void setEndAddress(String EndAddress) {
        this.EndAddress = EndAddress;
    }

    public void setOrderCreateDate(String OrderCreateDate) {
        this.OrderCreateDate = OrderCreateDate;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public void setOrderStatus(String OrderStatus) {
        this.OrderStatus = OrderStatus;
    }

    public void setOrderType(String OrderType) {
        this.OrderType = OrderType;
    }

    public void setPassengerMobile(String PassengerMobile) {
        this.PassengerMobile = PassengerMobile;
    }

    public void setPassengerName(String PassengerName) {
        this.PassengerName = PassengerName;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRidingDate(String RidingDate) {
        this.RidingDate = RidingDate;
    }

    public void setServiceProvider(String ServiceProvider) {
        this.ServiceProvider = ServiceProvider;
    }

    public void setStartAddress(String StartAddress) {
        this.StartAddress = StartAddress;
    }

    public void setThirdpartyOrderNo(String ThirdpartyOrderNo) {
        this.ThirdpartyOrderNo = ThirdpartyOrderNo;
    }

    /**
     * Prints only rid, StartAddress, EndAddress, RidingDate and OrderStatus and leaves out OrderCreateDate, OrderNo
     * and the other setter-only fields.
     */
    @Override
    public String toString() {
        return "OrderListResultOl{" +
                "rid='" + rid + '\'' +
                ", StartAddress='" + StartAddress + '\'' +
                ", EndAddress='" + EndAddress + '\'' +
                ", RidingDate='" + RidingDate + '\'' +
                ", OrderStatus='" + OrderStatus + '\'' +
                '}';
    }
}
