/*
 * Holds one order's full record as a flat serializable bean with only a no-argument constructor,
 * so every field is filled through its setter and read back through its getter with no conversion.
 * Money amounts are doubles, most status and type codes are ints, and dates, times and text such
 * as the order number are strings taken as given. No method derives one field from another or
 * checks that related fields agree. Totals, night counts and lock details therefore stay
 * consistent only if the code that fills the bean keeps them so.
 */
package com.veltavel.hotel.entities;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default Java serialization covers the whole object.
 * With no equals, hashCode or toString overrides, two instances compare by identity and print as
 * the class name plus a hash.
 */
public class WineOrderInfoEntity implements Serializable {
    /**
     * Fees here are doubles, whereas WineOrderDetailePurchase keeps its fees as ints. Moving a
     * value into that class needs an explicit cast, which truncates toward zero, so 12.9 becomes
     * 12 and -0.5 becomes 0.
     */
    private double AddBedFee;
    private double AddBreakfastFee;
    private String Address;
    private String BreakfastType;
    private double BroadbandFee;
    private String BusinessReasons;
    private String CancelComments;
    /**
     * Check-in and check-out dates are strings, so their order and the span between them are not
     * checked here; a check-out earlier than the check-in is stored as is.
     */
    private String CheckInDate;
    private int CheckInStatus;
    private String CheckOutDate;
    private String CityCode;
    private String CityName;
    private String CreateTime;
    /**
     * CreateTime2 is set and read independently of CreateTime; neither setter touches the other.
     */
    private String CreateTime2;
    private String ExamineStatus;
    private String ExpenseCenter;
    private int GsType;
    private int HotelId;
    private String HotelName;
    private String HotelPhone;
    private int Id;
    /**
     * The four lock fields are separate values: setting LockStatus does not clear or fill
     * LockDate, LockUserId or LockUserName, so a change to one leaves the others as they were.
     */
    private String LockDate;
    private int LockStatus;
    private int LockUserId;
    private String LockUserName;
    /**
     * NightNum is stored independently and is not derived from the check-in and check-out strings;
     * for a stay from the 1st to the 4th it holds 3 only if the caller sets 3.
     */
    private int NightNum;
    private int OrderIndex;
    private int OrderLevel;
    /**
     * OrderNo, OrderParentNo and OrderParentPath are free text, and OrderLevel and OrderIndex are
     * plain ints. Nothing here links a record to its parent or checks that the path and the level
     * agree.
     */
    private String OrderNo;
    private String OrderNote;
    private String OrderParentNo;
    private String OrderParentPath;
    private int OrderSource;
    private int OrderStatus;
    /**
     * OrderSumFee is its own stored value, not a sum computed from RoomFee, ServiceFee, OtherFee
     * and the other fees. With RoomFee 300 and ServiceFee 20 it still reads 0.0 until
     * setOrderSumFee is called.
     */
    private double OrderSumFee;
    private String OrderTag;
    private int OrderType;
    private double OtherFee;
    private int PayMethod;
    /**
     * PayOverTime, like the other time fields, is a string that this class neither parses nor
     * compares.
     */
    private String PayOverTime;
    private int PayStatus;
    private int PayType;
    /**
     * PenaltyFee and Profit accept any double, including negatives, because the setters do no
     * range checks.
     */
    private double PenaltyFee;
    private String PolicyName;
    private String PolicyReason;
    private String PolicyRemark;
    private double Profit;
    private String ProjectCode;
    private String ProjectName;
    private String ReservedTime;
    private String RoomCode;
    private int RoomCount;
    private double RoomFee;
    private String RoomName;
    private int SaleNum;
    private int SaleStatus;
    private double ServiceFee;
    private String SpecialRequestCode;
    private String SpecialRequestText;
    private int StopService;
    private int SupplierId;
    private String UpdateTime;
    /**
     * UserIp is kept as text with no format check, so any string, including null, is accepted.
     */
    private String UserIp;

    /**
     * The only constructor. It leaves every double at 0.0, every int at 0 and every String at
     * null, so a freshly built entity reports an OrderSumFee of 0.0 and a null OrderNo until
     * setters run.
     */
    public WineOrderInfoEntity() {
    }

    /**
     * Reads a field declared just below; Java resolves fields across the whole class body, so the
     * declaration's position has no effect here.
     */
    public int getAccountId() {
        return AccountId;
    }

    /**
     * These five fields are declared after the constructor and a getter. Having no initializers,
     * they start at 0 or null like all the others.
     */
    private int AccountId;
    private int DeptId;
    private int EntId;
    private String LoginName;
    private int SourceType;

    public String getAddress() {
        return Address;
    }

    public String getBreakfastType() {
        return BreakfastType;
    }

    public double getBroadbandFee() {
        return BroadbandFee;
    }

    public String getBusinessReasons() {
        return BusinessReasons;
    }

    public String getCancelComments() {
        return CancelComments;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public int getCheckInStatus() {
        return CheckInStatus;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public String getCityCode() {
        return CityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getCreateTime2() {
        return CreateTime2;
    }

    public int getDeptId() {
        return DeptId;
    }

    public int getEntId() {
        return EntId;
    }

    public String getExamineStatus() {
        return ExamineStatus;
    }

    public String getExpenseCenter() {
        return ExpenseCenter;
    }

    public int getGsType() {
        return GsType;
    }

    public int getHotelId() {
        return HotelId;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getHotelPhone() {
        return HotelPhone;
    }

    public int getId() {
        return Id;
    }

    public String getLockDate() {
        return LockDate;
    }

    public int getLockStatus() {
        return LockStatus;
    }

    public int getLockUserId() {
        return LockUserId;
    }

    public String getLockUserName() {
        return LockUserName;
    }

    public String getLoginName() {
        return LoginName;
    }

    public int getNightNum() {
        return NightNum;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public int getOrderLevel() {
        return OrderLevel;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getOrderNote() {
        return OrderNote;
    }

    public String getOrderParentNo() {
        return OrderParentNo;
    }

    public String getOrderParentPath() {
        return OrderParentPath;
    }

    public int getOrderSource() {
        return OrderSource;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public double getOrderSumFee() {
        return OrderSumFee;
    }

    public String getOrderTag() {
        return OrderTag;
    }

    public int getOrderType() {
        return OrderType;
    }

    public double getOtherFee() {
        return OtherFee;
    }

    public int getPayMethod() {
        return PayMethod;
    }

    public String getPayOverTime() {
        return PayOverTime;
    }

    public int getPayStatus() {
        return PayStatus;
    }

    public int getPayType() {
        return PayType;
    }

    public double getPenaltyFee() {
        return PenaltyFee;
    }

    public String getPolicyName() {
        return PolicyName;
    }

    public String getPolicyReason() {
        return PolicyReason;
    }

    public String getPolicyRemark() {
        return PolicyRemark;
    }

    public double getProfit() {
        return Profit;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public String getReservedTime() {
        return ReservedTime;
    }

    public String getRoomCode() {
        return RoomCode;
    }

    public int getRoomCount() {
        return RoomCount;
    }

    public double getRoomFee() {
        return RoomFee;
    }

    public String getRoomName() {
        return RoomName;
    }

    public int getSaleNum() {
        return SaleNum;
    }

    public int getSaleStatus() {
        return SaleStatus;
    }

    public double getServiceFee() {
        return ServiceFee;
    }

    public int getSourceType() {
        return SourceType;
    }

    public String getSpecialRequestCode() {
        return SpecialRequestCode;
    }

    public String getSpecialRequestText() {
        return SpecialRequestText;
    }

    public int getStopService() {
        return StopService;
    }

    public int getSupplierId() {
        return SupplierId;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getUserIp() {
        return UserIp;
    }

    public void setAccountId(int accountId) {
        AccountId = accountId;
    }

    /**
     * Setters assign the argument straight to the field with no rounding, so 0.1 + 0.2 is stored
     * as 0.30000000000000004. Sums built from these doubles can carry such binary fractions.
     */
    public void setAddBedFee(double addBedFee) {
        AddBedFee = addBedFee;
    }

    public void setAddBreakfastFee(double addBreakfastFee) {
        AddBreakfastFee = addBreakfastFee;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBreakfastType(String breakfastType) {
        BreakfastType = breakfastType;
    }

    public void setBroadbandFee(double broadbandFee) {
        BroadbandFee = broadbandFee;
    }

    public void setBusinessReasons(String businessReasons) {
        BusinessReasons = businessReasons;
    }

    public void setCancelComments(String cancelComments) {
        CancelComments = cancelComments;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public void setCheckInStatus(int checkInStatus) {
        CheckInStatus = checkInStatus;
    }

    public void setCheckOutDate(String checkOutDate) {
        CheckOutDate = checkOutDate;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCreateTime2(String createTime2) {
        CreateTime2 = createTime2;
    }

    public void setDeptId(int deptId) {
        DeptId = deptId;
    }

    public void setEntId(int entId) {
        EntId = entId;
    }

    public void setExamineStatus(String examineStatus) {
        ExamineStatus = examineStatus;
    }

    public void setExpenseCenter(String expenseCenter) {
        ExpenseCenter = expenseCenter;
    }

    public void setGsType(int gsType) {
        GsType = gsType;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public void setHotelPhone(String hotelPhone) {
        HotelPhone = hotelPhone;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setLockDate(String lockDate) {
        LockDate = lockDate;
    }

    public void setLockStatus(int lockStatus) {
        LockStatus = lockStatus;
    }

    public void setLockUserId(int lockUserId) {
        LockUserId = lockUserId;
    }

    public void setLockUserName(String lockUserName) {
        LockUserName = lockUserName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public void setNightNum(int nightNum) {
        NightNum = nightNum;
    }

    public void setOrderIndex(int orderIndex) {
        OrderIndex = orderIndex;
    }

    public void setOrderLevel(int orderLevel) {
        OrderLevel = orderLevel;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public void setOrderNote(String orderNote) {
        OrderNote = orderNote;
    }

    public void setOrderParentNo(String orderParentNo) {
        OrderParentNo = orderParentNo;
    }

    public void setOrderParentPath(String orderParentPath) {
        OrderParentPath = orderParentPath;
    }

    public void setOrderSource(int orderSource) {
        OrderSource = orderSource;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    /**
     * Overwrites the total without touching the component fees, and the component setters likewise
     * never update it.
     */
    public void setOrderSumFee(double orderSumFee) {
        OrderSumFee = orderSumFee;
    }

    public void setOrderTag(String orderTag) {
        OrderTag = orderTag;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public void setOtherFee(double otherFee) {
        OtherFee = otherFee;
    }

    public void setPayMethod(int payMethod) {
        PayMethod = payMethod;
    }

    public void setPayOverTime(String payOverTime) {
        PayOverTime = payOverTime;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public void setPenaltyFee(double penaltyFee) {
        PenaltyFee = penaltyFee;
    }

    public void setPolicyName(String policyName) {
        PolicyName = policyName;
    }

    public void setPolicyReason(String policyReason) {
        PolicyReason = policyReason;
    }

    public void setPolicyRemark(String policyRemark) {
        PolicyRemark = policyRemark;
    }

    public void setProfit(double profit) {
        Profit = profit;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public void setReservedTime(String reservedTime) {
        ReservedTime = reservedTime;
    }

    public void setRoomCode(String roomCode) {
        RoomCode = roomCode;
    }

    /**
     * RoomCount, NightNum and SaleNum take any int, including 0 or negatives, and RoomFee is not
     * multiplied by any of them here.
     */
    public void setRoomCount(int roomCount) {
        RoomCount = roomCount;
    }

    public void setRoomFee(double roomFee) {
        RoomFee = roomFee;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public void setSaleNum(int saleNum) {
        SaleNum = saleNum;
    }

    public void setSaleStatus(int saleStatus) {
        SaleStatus = saleStatus;
    }

    public void setServiceFee(double serviceFee) {
        ServiceFee = serviceFee;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public void setSpecialRequestCode(String specialRequestCode) {
        SpecialRequestCode = specialRequestCode;
    }

    public void setSpecialRequestText(String specialRequestText) {
        SpecialRequestText = specialRequestText;
    }

    public void setStopService(int stopService) {
        StopService = stopService;
    }

    public void setSupplierId(int supplierId) {
        SupplierId = supplierId;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserIp(String userIp) {
        UserIp = userIp;
    }

    /**
     * These two getters sit at the end but return the same double fields as the other fee
     * accessors; their types match setAddBedFee and setAddBreakfastFee.
     */
    public double getAddBedFee() {
        return AddBedFee;
    }

    public double getAddBreakfastFee() {
        return AddBreakfastFee;
    }
}
