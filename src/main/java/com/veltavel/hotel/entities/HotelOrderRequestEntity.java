/*
 * Models a hotel order request as a tree of plain mutable holders. The outer object carries
 * top-level strings such as City_Code, flag, Id, VerifypriceID and isExceed, plus one
 * SubmitOrderEntity. That SubmitOrderEntity groups one OrderEntity, one TicketEntity, a list of
 * ContactsEntity and a list of PersonsEntity. Nothing here validates, derives or links values:
 * every getter returns the stored field and every setter overwrites it. A caller builds the
 * request by creating the nested objects, filling them and attaching them through the setters in
 * any order, since no method reads another field. Each class implements Serializable, so Java
 * serialization can write the whole tree as long as every object it holds is serializable too.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseParamEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseParamEntity and adds its own fields; none of the accessors here touch inherited
 * state. No class in this file declares a serialVersionUID, so the JVM derives one from each
 * class's shape. Adding, removing or retyping a field therefore makes older serialized copies fail
 * with InvalidClassException.
 */
public class HotelOrderRequestEntity extends BaseParamEntity implements Serializable{

    /**
     * Every String field of this outer class starts as null and stays null until its setter runs;
     * no getter substitutes a default.
     */
    private String City_Code;
    private String flag;
    private String Id;
    /**
     * Null until setSubmitOrder is called, so callers must check before walking into
     * getSubmitOrder().getOrder() and the like, or a NullPointerException follows.
     */
    private SubmitOrderEntity SubmitOrder;
    private String VerifypriceID;

    /**
     * Held as text rather than a boolean, with no check on what it contains, so callers compare
     * the string themselves.
     */
    private String isExceed;

    public String getCity_Code() {
        return City_Code;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return Id;
    }

    public String getIsExceed() {
        return isExceed;
    }

    public SubmitOrderEntity getSubmitOrder() {
        return SubmitOrder;
    }

    public String getVerifypriceID() {
        return VerifypriceID;
    }

    public void setCity_Code(String City_Code) {
        this.City_Code = City_Code;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsExceed(String isExceed) {
        this.isExceed = isExceed;
    }

    /**
     * Stores the reference given, not a copy, so later changes made through that SubmitOrderEntity
     * show up in this request too.
     */
    public void setSubmitOrder(SubmitOrderEntity SubmitOrder) {
        this.SubmitOrder = SubmitOrder;
    }

    public void setVerifypriceID(String VerifypriceID) {
        this.VerifypriceID = VerifypriceID;
    }

    /**
     * Static nested, so it can be created as new HotelOrderRequestEntity.SubmitOrderEntity() with
     * no outer instance; the same holds for each class nested inside it.
     */
    public static class SubmitOrderEntity implements Serializable{

        private OrderEntity Order;
        /**
         * Declared as List, so Java serialization of this object succeeds only if the list passed
         * to setContacts is itself Serializable. An ArrayList or LinkedList is, while a view such
         * as the result of subList is not.
         */
        private List<ContactsEntity> Contacts;
        /**
         * Fixed to ArrayList, unlike Contacts, so a caller holding a plain List must copy it into
         * an ArrayList before calling setPersons.
         */
        private ArrayList<PersonsEntity> Persons;
        private TicketEntity Ticket;

        public List<ContactsEntity> getContacts() {
            return Contacts;
        }

        public OrderEntity getOrder() {
            return Order;
        }

        public ArrayList<PersonsEntity> getPersons() {
            return Persons;
        }

        public TicketEntity getTicket() {
            return Ticket;
        }

        /**
         * Keeps the caller's list object, and getContacts returns that same list, so adding to it
         * afterwards changes the request.
         */
        public void setContacts(List<ContactsEntity> Contacts) {
            this.Contacts = Contacts;
        }

        public void setOrder(OrderEntity Order) {
            this.Order = Order;
        }

        public void setPersons(ArrayList<PersonsEntity> Persons) {
            this.Persons = Persons;
        }

        public void setTicket(TicketEntity Ticket) {
            this.Ticket = Ticket;
        }

        /**
         * Holds fees as doubles, counts and codes as ints, and dates and times as unparsed
         * strings; no method converts, totals or cross-checks them.
         */
        public static class OrderEntity implements Serializable{

            /**
             * Fee fields are primitive doubles that start at 0.0, so an unset fee and an explicit
             * zero look the same to any reader.
             */
            private double AddBedFee;
            private double AddBreakfastFee;
            private String Address;
            private double BroadbandFee;
            private String BusinessReasons;
            /**
             * Category, GsType, PayMethod, PayType, RoomCount and StarRate are ints that start at
             * 0. The class defines no constants for them and accepts any int, negative ones
             * included.
             */
            private int Category;
            /**
             * Check-in and check-out stay as text with no parsing, so nothing here ensures
             * CheckOutDate is later than CheckInDate or that either is a date at all.
             */
            private String CheckInDate;
            private String CheckOutDate;
            private String CityName;
            private String ExpenseCenter;
            private int GsType;
            /**
             * A long that starts at 0 rather than null, so a missing hotel id reads as 0.
             */
            private long HotelId;
            private String HotelName;
            private String OrderNote;
            private double OtherFee;
            private int PayMethod;
            private int PayType;
            private String PolicyName;
            private String PolicyReason;
            private String PolicyRemark;
            private String ProjectCode;
            private String ProjectName;
            private String ReservedTime;
            /**
             * Stored as given; zero or negative room counts are accepted, and nothing compares
             * this to the size of Persons.
             */
            private int RoomCount;
            private String RoomName;
            private double ServiceFee;
            private int StarRate;
            /**
             * allPrice is text while the separate fees are doubles. Nothing here sums the fees
             * into it or compares the two, so keeping them consistent is up to whoever sets them.
             */
            private String allPrice;


            public double getAddBedFee() {
                return AddBedFee;
            }

            public double getAddBreakfastFee() {
                return AddBreakfastFee;
            }

            public String getAddress() {
                return Address;
            }

            public String getAllPrice() {
                return allPrice;
            }

            public double getBroadbandFee() {
                return BroadbandFee;
            }

            public String getBusinessReasons() {
                return BusinessReasons;
            }

            public int getCategory() {
                return Category;
            }

            public String getCheckInDate() {
                return CheckInDate;
            }

            public String getCheckOutDate() {
                return CheckOutDate;
            }

            public String getCityName() {
                return CityName;
            }

            public String getExpenseCenter() {
                return ExpenseCenter;
            }

            public int getGsType() {
                return GsType;
            }

            public long getHotelId() {
                return HotelId;
            }

            public String getHotelName() {
                return HotelName;
            }

            public String getOrderNote() {
                return OrderNote;
            }

            public double getOtherFee() {
                return OtherFee;
            }

            public int getPayMethod() {
                return PayMethod;
            }

            public int getPayType() {
                return PayType;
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

            public String getProjectCode() {
                return ProjectCode;
            }

            public String getProjectName() {
                return ProjectName;
            }

            public String getReservedTime() {
                return ReservedTime;
            }

            public int getRoomCount() {
                return RoomCount;
            }

            public String getRoomName() {
                return RoomName;
            }

            public double getServiceFee() {
                return ServiceFee;
            }

            public int getStarRate() {
                return StarRate;
            }

            public void setAddBedFee(double AddBedFee) {
                this.AddBedFee = AddBedFee;
            }

            public void setAddBreakfastFee(double AddBreakfastFee) {
                this.AddBreakfastFee = AddBreakfastFee;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public void setAllPrice(String allPrice) {
                this.allPrice = allPrice;
            }

            public void setBroadbandFee(double BroadbandFee) {
                this.BroadbandFee = BroadbandFee;
            }

            public void setBusinessReasons(String BusinessReasons) {
                this.BusinessReasons = BusinessReasons;
            }

            public void setCategory(int Category) {
                this.Category = Category;
            }

            public void setCheckInDate(String CheckInDate) {
                this.CheckInDate = CheckInDate;
            }

            public void setCheckOutDate(String CheckOutDate) {
                this.CheckOutDate = CheckOutDate;
            }

            public void setCityName(String CityName) {
                this.CityName = CityName;
            }

            public void setExpenseCenter(String ExpenseCenter) {
                this.ExpenseCenter = ExpenseCenter;
            }

            public void setGsType(int GsType) {
                this.GsType = GsType;
            }

            public void setHotelId(long HotelId) {
                this.HotelId = HotelId;
            }

            public void setHotelName(String HotelName) {
                this.HotelName = HotelName;
            }

            public void setOrderNote(String OrderNote) {
                this.OrderNote = OrderNote;
            }

            public void setOtherFee(double OtherFee) {
                this.OtherFee = OtherFee;
            }

            public void setPayMethod(int PayMethod) {
                this.PayMethod = PayMethod;
            }

            public void setPayType(int PayType) {
                this.PayType = PayType;
            }

            public void setPolicyName(String PolicyName) {
                this.PolicyName = PolicyName;
            }

            public void setPolicyReason(String PolicyReason) {
                this.PolicyReason = PolicyReason;
            }

            public void setPolicyRemark(String PolicyRemark) {
                this.PolicyRemark = PolicyRemark;
            }

            public void setProjectCode(String ProjectCode) {
                this.ProjectCode = ProjectCode;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

            public void setReservedTime(String ReservedTime) {
                this.ReservedTime = ReservedTime;
            }

            public void setRoomCount(int RoomCount) {
                this.RoomCount = RoomCount;
            }

            public void setRoomName(String RoomName) {
                this.RoomName = RoomName;
            }

            public void setServiceFee(double ServiceFee) {
                this.ServiceFee = ServiceFee;
            }

            public void setStarRate(int StarRate) {
                this.StarRate = StarRate;
            }
        }

        /**
         * Three fields, Mobile, ReceiveName and TicketHead, are typed Object, so any value can be
         * stored and readers must cast. For Java serialization of the tree, whatever object is
         * placed there must itself be Serializable, or writing fails with
         * NotSerializableException.
         */
        public static class TicketEntity implements Serializable{

            private String Address;
            /**
             * An int rather than a boolean, starting at 0; the class gives no meaning to its
             * values.
             */
            private int IsNeedTicket;
            private double KdFee;
            private Object Mobile;
            private Object ReceiveName;
            private int SendType;
            private Object TicketHead;
            private int TicketType;

            public String getAddress() {
                return Address;
            }

            public int getIsNeedTicket() {
                return IsNeedTicket;
            }

            public double getKdFee() {
                return KdFee;
            }

            public Object getMobile() {
                return Mobile;
            }

            public Object getReceiveName() {
                return ReceiveName;
            }

            public int getSendType() {
                return SendType;
            }

            public Object getTicketHead() {
                return TicketHead;
            }

            public int getTicketType() {
                return TicketType;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public void setIsNeedTicket(int IsNeedTicket) {
                this.IsNeedTicket = IsNeedTicket;
            }

            public void setKdFee(double KdFee) {
                this.KdFee = KdFee;
            }

            /**
             * Accepts any object, including null. The getter returns it unchanged as Object, so a
             * caller expecting a String must test with instanceof before casting, or a
             * ClassCastException follows.
             */
            public void setMobile(Object Mobile) {
                this.Mobile = Mobile;
            }

            public void setReceiveName(Object ReceiveName) {
                this.ReceiveName = ReceiveName;
            }

            public void setSendType(int SendType) {
                this.SendType = SendType;
            }

            public void setTicketHead(Object TicketHead) {
                this.TicketHead = TicketHead;
            }

            public void setTicketType(int TicketType) {
                this.TicketType = TicketType;
            }
        }

        /**
         * Each contact is a plain record. NoticeEmail and NoticeMsg are ints starting at 0, and no
         * method here checks the Email or Mobile text.
         */
        public static class ContactsEntity implements Serializable{

            private String Email;
            private String Mobile;
            private String Name;
            private int NoticeEmail;
            private int NoticeMsg;

            public String getEmail() {
                return Email;
            }

            public String getMobile() {
                return Mobile;
            }

            public String getName() {
                return Name;
            }

            public int getNoticeEmail() {
                return NoticeEmail;
            }

            public int getNoticeMsg() {
                return NoticeMsg;
            }

            public void setEmail(String Email) {
                this.Email = Email;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setNoticeEmail(int NoticeEmail) {
                this.NoticeEmail = NoticeEmail;
            }

            public void setNoticeMsg(int NoticeMsg) {
                this.NoticeMsg = NoticeMsg;
            }
        }

        /**
         * One entry per person in Persons. BirthDay stays as text, CardType and Gender are ints
         * starting at 0, and no check ties CardNo to CardType.
         */
        public static class PersonsEntity implements Serializable{

            private String BirthDay;
            private String CardNo;
            private int CardType;
            private String Email;
            private int Gender;
            private String Mobile;
            private String Name;
            /**
             * An int per person, starting at 0; nothing here checks it against RoomCount in
             * OrderEntity.
             */
            private int RoomNum;
            private int StopService;
            private String pid;

            public String getBirthDay() {
                return BirthDay;
            }

            public String getCardNo() {
                return CardNo;
            }

            public int getCardType() {
                return CardType;
            }

            public String getEmail() {
                return Email;
            }

            public int getGender() {
                return Gender;
            }

            public String getMobile() {
                return Mobile;
            }

            public String getName() {
                return Name;
            }

            public String getPid() {
                return pid;
            }

            public int getRoomNum() {
                return RoomNum;
            }

            public int getStopService() {
                return StopService;
            }

            public void setBirthDay(String BirthDay) {
                this.BirthDay = BirthDay;
            }

            public void setCardNo(String CardNo) {
                this.CardNo = CardNo;
            }

            public void setCardType(int CardType) {
                this.CardType = CardType;
            }

            public void setEmail(String Email) {
                this.Email = Email;
            }

            public void setGender(int Gender) {
                this.Gender = Gender;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setRoomNum(int RoomNum) {
                this.RoomNum = RoomNum;
            }

            public void setStopService(int StopService) {
                this.StopService = StopService;
            }
        }
    }
}
