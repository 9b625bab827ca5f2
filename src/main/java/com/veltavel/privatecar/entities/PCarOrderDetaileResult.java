/*
 * Models the order detail result as a tree of plain holders: the top object carries one
 * OrderinfoEntity, which groups the order record, the driver record, a list of passenger records,
 * the reserved trip and the actual run. Every leaf value is a String, so costs, dates, statuses
 * and coordinates enter and leave as text, and any parsing or arithmetic belongs to callers. The
 * nested classes are inner, not static, so each instance is tied to an enclosing instance and is
 * written together with it when serialized. No method checks, copies or converts anything; every
 * getter returns the field as last set, or null.
 */
package com.veltavel.privatecar.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 专车订单详情实体
 */
public class PCarOrderDetaileResult extends BaseResult implements Serializable{

    /**
     * The only state of the result itself; it stays null until setOrderinfo is called, so callers
     * reading any nested part must check it first.
     */
    private OrderinfoEntity orderinfo;

    public OrderinfoEntity getOrderinfo() {
        return orderinfo;
    }

    /**
     * Replaces the whole nested tree at once; passing null clears it.
     */
    public void setOrderinfo(OrderinfoEntity orderinfo) {
        this.orderinfo = orderinfo;
    }

    /**
     * Groups the five parts of one order. As an inner class it can only be built through an
     * enclosing PCarOrderDetaileResult (outer.new OrderinfoEntity()) or by a tool that supplies
     * the enclosing reference itself, and serializing it also writes that enclosing object.
     */
    public class OrderinfoEntity implements Serializable {

        /**
         * Fields are capitalised while the accessors use the usual bean casing, so the property
         * seen through getOrderInfo is orderInfo while the field is OrderInfo; anything that maps
         * by field name and anything that maps by property name see different keys. Each part is
         * independent and may be null.
         */
        private OrderInfoEntity OrderInfo;
        private OrderDriverInfoEntity OrderDriverInfo;
        /**
         * The setter stores the given list itself, so later changes to that list show through the
         * getter; null and an empty list are both possible and must be handled by callers that
         * iterate.
         */
        private List<OrderPassengerInfoEntity> OrderPassengerInfo;
        private Order_ReserveInfoEntity Order_ReserveInfo;
        private OrderActualRunInfoEntity OrderActualRunInfo;

        public OrderActualRunInfoEntity getOrderActualRunInfo() {
            return OrderActualRunInfo;
        }

        public void setOrderActualRunInfo(OrderActualRunInfoEntity orderActualRunInfo) {
            // No this. is needed here or in the other setters of these classes whose parameter
            // starts lower-case, because the capitalised field and the parameter are different
            // names.
            OrderActualRunInfo = orderActualRunInfo;
        }

        public OrderDriverInfoEntity getOrderDriverInfo() {
            return OrderDriverInfo;
        }

        public void setOrderDriverInfo(OrderDriverInfoEntity orderDriverInfo) {
            OrderDriverInfo = orderDriverInfo;
        }

        public OrderInfoEntity getOrderInfo() {
            return OrderInfo;
        }

        public void setOrderInfo(OrderInfoEntity orderInfo) {
            OrderInfo = orderInfo;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes entries changes this
         * object's state.
         */
        public List<OrderPassengerInfoEntity> getOrderPassengerInfo() {
            return OrderPassengerInfo;
        }

        public void setOrderPassengerInfo(List<OrderPassengerInfoEntity> orderPassengerInfo) {
            OrderPassengerInfo = orderPassengerInfo;
        }

        public Order_ReserveInfoEntity getOrder_ReserveInfo() {
            return Order_ReserveInfo;
        }

        public void setOrder_ReserveInfo(Order_ReserveInfoEntity order_ReserveInfo) {
            Order_ReserveInfo = order_ReserveInfo;
        }

        /**
         * Order-level record. The costs ActualCost, EstimatedCost, OrderCost, OtherCost and
         * ServiceCost are separate strings; nothing here relates them, so OrderCost is not
         * computed from the others and must be read as sent.
         */
        public class OrderInfoEntity implements Serializable  {
            private String AccountId;
            private String ActualCost;
            private String CityId;
            private String CostCenter;
            private String DeptId;
            private String Dstributor;
            private String EntId;
            /**
             * EstimatedCost also exists in Order_ReserveInfoEntity and ActualCost in
             * OrderActualRunInfoEntity; the copies are separate fields and nothing keeps them
             * equal.
             */
            private String EstimatedCost;
            private String GSType;
            private String Id;
            private String LoginName;
            /**
             * OrderChangeDate, OrderCreateDate, ReserveDate and RidingDate are unparsed text, so
             * sorting them as strings only gives time order if every value uses the same
             * fixed-width format.
             */
            private String OrderChangeDate;
            private String OrderCost;
            private String OrderCreateDate;
            /**
             * The child records carry their own OrderNo; nothing here checks that theirs matches
             * this one.
             */
            private String OrderNo;
            private String OrderSource;
            /**
             * OrderStatus, OrderType, PayStatus and PayType are free strings with no allowed set
             * defined in this class.
             */
            private String OrderStatus;
            private String OrderType;
            private String OtherCost;
            private String PayStatus;
            private String PayType;
            private String Remark;
            private String ReserveDate;
            private String RidingDate;
            private String RidingReasons;
            private String ServiceCost;
            private String ServiceProvider;
            /**
             * Settle is a plain string like the rest; no boolean or enum is derived from it.
             */
            private String Settle;
            private String ThirdpartyOrderNo;
            /**
             * Supplier, ServiceProvider and Dstributor are three independent strings with no link
             * between them.
             */
            private String Supplier;

            public String getAccountId() {
                return AccountId;
            }

            public void setAccountId(String accountId) {
                AccountId = accountId;
            }

            public String getActualCost() {
                return ActualCost;
            }

            public void setActualCost(String actualCost) {
                ActualCost = actualCost;
            }

            public String getCityId() {
                return CityId;
            }

            public void setCityId(String cityId) {
                CityId = cityId;
            }

            public String getCostCenter() {
                return CostCenter;
            }

            public void setCostCenter(String costCenter) {
                CostCenter = costCenter;
            }

            public String getDeptId() {
                return DeptId;
            }

            public void setDeptId(String deptId) {
                DeptId = deptId;
            }

            /**
             * Getter and setter keep the field's spelling Dstributor, so the bean property name is
             * dstributor.
             */
            public String getDstributor() {
                return Dstributor;
            }

            public void setDstributor(String dstributor) {
                Dstributor = dstributor;
            }

            public String getEntId() {
                return EntId;
            }

            public void setEntId(String entId) {
                EntId = entId;
            }

            public String getEstimatedCost() {
                return EstimatedCost;
            }

            public void setEstimatedCost(String estimatedCost) {
                EstimatedCost = estimatedCost;
            }

            /**
             * Because the first two letters are capitals, the bean property name for this pair
             * stays GSType rather than being lower-cased.
             */
            public String getGSType() {
                return GSType;
            }

            /**
             * The parameter has the same name as the field, so this. is required; without it the
             * parameter would be assigned to itself and the field would stay unchanged.
             */
            public void setGSType(String GSType) {
                this.GSType = GSType;
            }

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getLoginName() {
                return LoginName;
            }

            public void setLoginName(String loginName) {
                LoginName = loginName;
            }

            public String getOrderChangeDate() {
                return OrderChangeDate;
            }

            public void setOrderChangeDate(String orderChangeDate) {
                OrderChangeDate = orderChangeDate;
            }

            public String getOrderCost() {
                return OrderCost;
            }

            public void setOrderCost(String orderCost) {
                OrderCost = orderCost;
            }

            public String getOrderCreateDate() {
                return OrderCreateDate;
            }

            public void setOrderCreateDate(String orderCreateDate) {
                OrderCreateDate = orderCreateDate;
            }

            public String getOrderNo() {
                return OrderNo;
            }

            public void setOrderNo(String orderNo) {
                OrderNo = orderNo;
            }

            public String getOrderSource() {
                return OrderSource;
            }

            public void setOrderSource(String orderSource) {
                OrderSource = orderSource;
            }

            public String getOrderStatus() {
                return OrderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                OrderStatus = orderStatus;
            }

            public String getOrderType() {
                return OrderType;
            }

            public void setOrderType(String orderType) {
                OrderType = orderType;
            }

            public String getOtherCost() {
                return OtherCost;
            }

            public void setOtherCost(String otherCost) {
                OtherCost = otherCost;
            }

            public String getPayStatus() {
                return PayStatus;
            }

            public void setPayStatus(String payStatus) {
                PayStatus = payStatus;
            }

            public String getPayType() {
                return PayType;
            }

            public void setPayType(String payType) {
                PayType = payType;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String remark) {
                Remark = remark;
            }

            public String getReserveDate() {
                return ReserveDate;
            }

            public void setReserveDate(String reserveDate) {
                ReserveDate = reserveDate;
            }

            public String getRidingDate() {
                return RidingDate;
            }

            public void setRidingDate(String ridingDate) {
                RidingDate = ridingDate;
            }

            public String getRidingReasons() {
                return RidingReasons;
            }

            public void setRidingReasons(String ridingReasons) {
                RidingReasons = ridingReasons;
            }

            public String getServiceCost() {
                return ServiceCost;
            }

            public void setServiceCost(String serviceCost) {
                ServiceCost = serviceCost;
            }

            public String getServiceProvider() {
                return ServiceProvider;
            }

            public void setServiceProvider(String serviceProvider) {
                ServiceProvider = serviceProvider;
            }

            public String getSettle() {
                return Settle;
            }

            public void setSettle(String settle) {
                Settle = settle;
            }

            public String getThirdpartyOrderNo() {
                return ThirdpartyOrderNo;
            }

            public void setThirdpartyOrderNo(String thirdpartyOrderNo) {
                ThirdpartyOrderNo = thirdpartyOrderNo;
            }

            public String getSupplier() {
                return Supplier;
            }

            public void setSupplier(String supplier) {
                Supplier = supplier;
            }
        }

        /**
         * One passenger of the order; its Id is a separate field from the Id of OrderInfoEntity
         * and nothing here relates the two.
         */
        public class OrderPassengerInfoEntity implements Serializable  {
            private String Id;
            private String OrderNo;
            private String PassengerCreateDate;
            private String PassengerMail;
            private String PassengerMobile;
            private String PassengerName;
            /**
             * PassengerStatus is text; no status values are defined here.
             */
            private String PassengerStatus;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getOrderNo() {
                return OrderNo;
            }

            public void setOrderNo(String orderNo) {
                OrderNo = orderNo;
            }

            public String getPassengerCreateDate() {
                return PassengerCreateDate;
            }

            public void setPassengerCreateDate(String passengerCreateDate) {
                PassengerCreateDate = passengerCreateDate;
            }

            public String getPassengerMail() {
                return PassengerMail;
            }

            public void setPassengerMail(String passengerMail) {
                PassengerMail = passengerMail;
            }

            public String getPassengerMobile() {
                return PassengerMobile;
            }

            public void setPassengerMobile(String passengerMobile) {
                PassengerMobile = passengerMobile;
            }

            public String getPassengerName() {
                return PassengerName;
            }

            public void setPassengerName(String passengerName) {
                PassengerName = passengerName;
            }

            public String getPassengerStatus() {
                return PassengerStatus;
            }

            public void setPassengerStatus(String passengerStatus) {
                PassengerStatus = passengerStatus;
            }
        }

        /**
         * Driver and vehicle record for the order. Seats is text, so a seat count must be parsed
         * before use, and a null or non-numeric value has to be handled by the caller.
         */
        public class OrderDriverInfoEntity implements Serializable  {
            private String CarLevel;
            private String CarName;
            private String CarRule;
            private String CarType;
            private String DriverCreateTime;
            private String DriverMobile;
            private String DriverName;
            private String DriverStatus;
            private String Id;
            /**
             * LicenseNumber and DriverMobile are stored as given, with no format check.
             */
            private String LicenseNumber;
            private String OrderNo;
            private String Seats;

            public String getCarLevel() {
                return CarLevel;
            }

            public void setCarLevel(String carLevel) {
                CarLevel = carLevel;
            }

            public String getCarName() {
                return CarName;
            }

            public void setCarName(String carName) {
                CarName = carName;
            }

            public String getCarRule() {
                return CarRule;
            }

            public void setCarRule(String carRule) {
                CarRule = carRule;
            }

            public String getCarType() {
                return CarType;
            }

            public void setCarType(String carType) {
                CarType = carType;
            }

            public String getDriverCreateTime() {
                return DriverCreateTime;
            }

            public void setDriverCreateTime(String driverCreateTime) {
                DriverCreateTime = driverCreateTime;
            }

            public String getDriverMobile() {
                return DriverMobile;
            }

            public void setDriverMobile(String driverMobile) {
                DriverMobile = driverMobile;
            }

            public String getDriverName() {
                return DriverName;
            }

            public void setDriverName(String driverName) {
                DriverName = driverName;
            }

            public String getDriverStatus() {
                return DriverStatus;
            }

            public void setDriverStatus(String driverStatus) {
                DriverStatus = driverStatus;
            }

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getLicenseNumber() {
                return LicenseNumber;
            }

            public void setLicenseNumber(String licenseNumber) {
                LicenseNumber = licenseNumber;
            }

            public String getOrderNo() {
                return OrderNo;
            }

            public void setOrderNo(String orderNo) {
                OrderNo = orderNo;
            }

            public String getSeats() {
                return Seats;
            }

            public void setSeats(String seats) {
                Seats = seats;
            }
        }

        /**
         * Planned trip as reserved. Its coordinate fields Flat, Flng, Tlat and Tlng are strings,
         * unlike the double coordinates in PcarCallCarResultEntity, so values moved between the
         * two need explicit conversion.
         */
        public class Order_ReserveInfoEntity implements Serializable  {
            /**
             * CostDetail is a single string; any structure inside it is not parsed here.
             */
            private String CostDetail;
            private String EndAddress;
            private String EstimatedCost;
            private String Flat;
            private String Flng;
            private String Id;
            private String OrderNo;
            private String ReserveCreateDate;
            /**
             * RidingDate exists here, in OrderInfoEntity and in OrderActualRunInfoEntity; the
             * three are separate fields and can differ.
             */
            private String RidingDate;
            private String RidingWay;
            private String StartAddress;
            private String Tlat;
            private String Tlng;

            public String getCostDetail() {
                return CostDetail;
            }

            public void setCostDetail(String costDetail) {
                CostDetail = costDetail;
            }

            public String getEndAddress() {
                return EndAddress;
            }

            public void setEndAddress(String endAddress) {
                EndAddress = endAddress;
            }

            public String getEstimatedCost() {
                return EstimatedCost;
            }

            public void setEstimatedCost(String estimatedCost) {
                EstimatedCost = estimatedCost;
            }

            public String getFlat() {
                return Flat;
            }

            public void setFlat(String flat) {
                Flat = flat;
            }

            public String getFlng() {
                return Flng;
            }

            public void setFlng(String flng) {
                Flng = flng;
            }

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getOrderNo() {
                return OrderNo;
            }

            public void setOrderNo(String orderNo) {
                OrderNo = orderNo;
            }

            public String getReserveCreateDate() {
                return ReserveCreateDate;
            }

            public void setReserveCreateDate(String reserveCreateDate) {
                ReserveCreateDate = reserveCreateDate;
            }

            public String getRidingDate() {
                return RidingDate;
            }

            public void setRidingDate(String ridingDate) {
                RidingDate = ridingDate;
            }

            public String getRidingWay() {
                return RidingWay;
            }

            public void setRidingWay(String ridingWay) {
                RidingWay = ridingWay;
            }

            public String getStartAddress() {
                return StartAddress;
            }

            public void setStartAddress(String startAddress) {
                StartAddress = startAddress;
            }

            public String getTlat() {
                return Tlat;
            }

            public void setTlat(String tlat) {
                Tlat = tlat;
            }

            public String getTlng() {
                return Tlng;
            }

            public void setTlng(String tlng) {
                Tlng = tlng;
            }
        }

        /**
         * Trip as actually run; it mirrors the reserve record's addresses, coordinates, riding
         * fields and cost detail and adds ActualCost, Distance, RunStatus, RunCreateDate and
         * TripTime, all as text. Comparing planned and actual values, such as EstimatedCost
         * against ActualCost, means parsing both strings first.
         */
        public class OrderActualRunInfoEntity implements Serializable  {
            private String ActualCost;
            private String CostDetail;
            /**
             * Distance and TripTime carry no unit in this class, so the unit must be known from
             * wherever the value is filled in.
             */
            private String Distance;
            private String EndAddress;
            private String Flat;
            private String Flng;
            private String Id;
            private String OrderNo;
            private String RidingDate;
            private String RidingWay;
            private String RunCreateDate;
            /**
             * RunStatus is separate from OrderStatus on the order record; nothing here updates one
             * from the other.
             */
            private String RunStatus;
            private String StartAddress;
            private String Tlat;
            private String Tlng;
            private String TripTime;

            public String getActualCost() {
                return ActualCost;
            }

            public void setActualCost(String actualCost) {
                ActualCost = actualCost;
            }

            public String getCostDetail() {
                return CostDetail;
            }

            public void setCostDetail(String costDetail) {
                CostDetail = costDetail;
            }

            public String getDistance() {
                return Distance;
            }

            public void setDistance(String distance) {
                Distance = distance;
            }

            public String getEndAddress() {
                return EndAddress;
            }

            public void setEndAddress(String endAddress) {
                EndAddress = endAddress;
            }

            public String getFlat() {
                return Flat;
            }

            public void setFlat(String flat) {
                Flat = flat;
            }

            public String getFlng() {
                return Flng;
            }

            public void setFlng(String flng) {
                Flng = flng;
            }

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getOrderNo() {
                return OrderNo;
            }

            public void setOrderNo(String orderNo) {
                OrderNo = orderNo;
            }

            public String getRidingDate() {
                return RidingDate;
            }

            public void setRidingDate(String ridingDate) {
                RidingDate = ridingDate;
            }

            public String getRidingWay() {
                return RidingWay;
            }

            public void setRidingWay(String ridingWay) {
                RidingWay = ridingWay;
            }

            public String getRunCreateDate() {
                return RunCreateDate;
            }

            public void setRunCreateDate(String runCreateDate) {
                RunCreateDate = runCreateDate;
            }

            public String getRunStatus() {
                return RunStatus;
            }

            public void setRunStatus(String runStatus) {
                RunStatus = runStatus;
            }

            public String getStartAddress() {
                return StartAddress;
            }

            public void setStartAddress(String startAddress) {
                StartAddress = startAddress;
            }

            public String getTlat() {
                return Tlat;
            }

            public void setTlat(String tlat) {
                Tlat = tlat;
            }

            public String getTlng() {
                return Tlng;
            }

            public void setTlng(String tlng) {
                Tlng = tlng;
            }

            public String getTripTime() {
                return TripTime;
            }

            public void setTripTime(String tripTime) {
                TripTime = tripTime;
            }
        }
    }
}
