/*
 * Models one page of the order list as nested objects: the result holds OrderList, each
 * OrderListEntity row holds a PassengersEntity wrapper, and that wrapper holds the PassengerEntity
 * list. Every list and the wrapper start out as empty objects, so a freshly built result or row
 * can be walked down to its passenger names without null checks. Setters store the list or wrapper
 * they are given as that same reference, and passing null undoes that guarantee.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's train orders. Keys are capitalised as the order service sends them
 * (same style as TrainOrderDetaileResult).
 */
public class TrainOrdersResult extends BaseResult {
    /**
     * Starts as an empty ArrayList, so a page with no orders reads back as an empty list rather
     * than null.
     */
    private List<OrderListEntity> OrderList = new ArrayList<>();

    public List<OrderListEntity> getOrderList() {
        return OrderList;
    }

    public void setOrderList(List<OrderListEntity> orderList) {
        // Stores the caller's list itself, so later changes to that list show through
        // getOrderList.
        OrderList = orderList;
    }

    /**
     * One order row: route, date, amount, status flags and its passengers.
     */
    public static class OrderListEntity {
        private String OrderNo;
        private String BoardPointName;
        private String OffPointName;
        private String DepartDate;
        /**
         * The amount, status, pay code and cancel flag stay strings exactly as received; nothing
         * here parses or checks them.
         */
        private String AccountReceivable;
        private String OrderSt;
        private String AppPayCode;
        private String IsCancel;
        /**
         * Built as an empty wrapper, so getPassengers().getPassenger() on a new row gives an empty
         * list; setPassengers(null) makes getPassengers return null.
         */
        private PassengersEntity Passengers = new PassengersEntity();

        public String getOrderNo() {
            return OrderNo;
        }

        public String getBoardPointName() {
            return BoardPointName;
        }

        public String getOffPointName() {
            return OffPointName;
        }

        public String getDepartDate() {
            return DepartDate;
        }

        public String getAccountReceivable() {
            return AccountReceivable;
        }

        public String getOrderSt() {
            return OrderSt;
        }

        public String getAppPayCode() {
            return AppPayCode;
        }

        public String getIsCancel() {
            return IsCancel;
        }

        public PassengersEntity getPassengers() {
            return Passengers;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public void setBoardPointName(String boardPointName) {
            BoardPointName = boardPointName;
        }

        public void setOffPointName(String offPointName) {
            OffPointName = offPointName;
        }

        public void setDepartDate(String departDate) {
            DepartDate = departDate;
        }

        public void setAccountReceivable(String accountReceivable) {
            AccountReceivable = accountReceivable;
        }

        public void setOrderSt(String orderSt) {
            OrderSt = orderSt;
        }

        public void setAppPayCode(String appPayCode) {
            AppPayCode = appPayCode;
        }

        public void setIsCancel(String isCancel) {
            IsCancel = isCancel;
        }

        public void setPassengers(PassengersEntity passengers) {
            // Replaces the wrapper reference as given.
            Passengers = passengers;
        }
    }

    /**
     * Wrapper object holding the order's passenger list.
     */
    public static class PassengersEntity {
        /**
         * The list sits one level below the row, inside this wrapper; an empty wrapper means a row
         * with no passengers.
         */
        private List<PassengerEntity> Passenger = new ArrayList<>();

        public List<PassengerEntity> getPassenger() {
            return Passenger;
        }

        public void setPassenger(List<PassengerEntity> passenger) {
            Passenger = passenger;
        }
    }

    /**
     * A passenger of an order row; only the name is shown in the list.
     */
    public static class PassengerEntity {
        private String PsgName;

        public String getPsgName() {
            return PsgName;
        }

        public void setPsgName(String psgName) {
            PsgName = psgName;
        }
    }
}
