/*
 * Holds an order-detail result: one OrderEntity beside whatever BaseResult carries, and
 * OrderEntity owns three lists of nested records for contacts, passengers and log entries. Every
 * value is a String or a List. No method parses, validates or derives anything, so the accessors
 * only move references in and out. Nothing is initialised, so each field reads null until its
 * setter runs. Callers walking from Order to a list to an element must check for null at each
 * level.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming a field here or in the nested classes changes that value and makes previously
 * serialized copies fail to deserialize.
 */
public class TrainOrderDetaileResult extends BaseResult implements Serializable {

	/**
	 * The field name is capitalised while the accessors are getOrder/setOrder, so bean
	 * introspection sees a property called order. Anything binding directly by field name sees
	 * Order instead.
	 */
	private OrderEntity Order;

	public OrderEntity getOrder() {
		return Order;
	}

	/**
	 * Stores the given reference itself rather than a copy, so later changes made through the
	 * caller's OrderEntity show up here; passing null clears the order.
	 */
	public void setOrder(OrderEntity order) {
		this.Order = order;
	}

	/**
	 * Being static, it needs no outer instance and holds no hidden reference to one. Its 34 String
	 * fields keep price-, count-, date- and flag-named values (TicketPrice, InsuranceCount,
	 * DepartDate, IsCancel) as text. Any arithmetic or comparison therefore needs parsing by the
	 * caller, and an empty or non-numeric value fails there rather than here.
	 */
	public static class OrderEntity implements Serializable {

		private String AccountReceivable;
		private String AppPayCode;
		private String ArrivalDate;
		private String ArrivaTime;
		private String TrainNO;
		private String BookingMan;
		private String RunTime;
		private String BoardPointCode;
		private String LinkMan;
		private String MobilePhone;
		private String OffPointName;
		private String TicketPrice;
		private String DepartTime;
		private String OffPointCode;
		private String BoardPointName;
		private String ServiceCharge;
		private String DepartDate;
		private String BookingAccount;
		private String CreatDate;
		private String InsurancePriceTotal;
		private String BusinessReasons;
		/**
		 * The lowercase is-prefixed fields isprojectname, isprojectno, isreasons and iscustomized
		 * are Strings, not booleans. Their accessors are therefore getIsprojectname-style rather
		 * than isXxx, and their values are not interpreted anywhere in this class.
		 */
		private String isprojectname;
		private String InsurancePrice;
		private String ProjectNo;
		private String OutOrderNo;
		private String isprojectno;
		private String OrderNo;
		private String IsCancel;
		private String ProjectName;
		private String isreasons;
		private String iscustomized;
		private String ExpenseCenter;
		private String InsuranceCount;
		private String OrderSt;
		/**
		 * All three list fields start as null rather than empty, so code iterating them must guard
		 * against null first.
		 */
		private List<LinkmansEntity> Linkmans;
		private List<PassengerEntity> Passenger;
		/**
		 * This field shares its name with the nested class OrderLog below. Java keeps type and
		 * variable names apart, so List<OrderLog> here names the class, while OrderLog used as an
		 * expression inside OrderEntity means this field.
		 */
		private List<OrderLog> OrderLog;

		public String getAccountReceivable() {
			return AccountReceivable;
		}

		public String getAppPayCode() {
			return AppPayCode;
		}

		public String getArrivalDate() {
			return ArrivalDate;
		}

		public String getArrivaTime() {
			return ArrivaTime;
		}

		public String getTrainNO() {
			return TrainNO;
		}

		public String getBookingMan() {
			return BookingMan;
		}

		public String getRunTime() {
			return RunTime;
		}

		public String getBoardPointCode() {
			return BoardPointCode;
		}

		public String getLinkMan() {
			return LinkMan;
		}

		/**
		 * Independent of the MobilePhone field in each PassengerEntity; setting one never changes
		 * the other.
		 */
		public String getMobilePhone() {
			return MobilePhone;
		}

		public String getOffPointName() {
			return OffPointName;
		}

		public String getTicketPrice() {
			return TicketPrice;
		}

		public String getDepartTime() {
			return DepartTime;
		}

		public String getOffPointCode() {
			return OffPointCode;
		}

		public String getBoardPointName() {
			return BoardPointName;
		}

		public String getServiceCharge() {
			return ServiceCharge;
		}

		public String getDepartDate() {
			return DepartDate;
		}

		public String getBookingAccount() {
			return BookingAccount;
		}

		public String getCreatDate() {
			return CreatDate;
		}

		public String getInsurancePriceTotal() {
			return InsurancePriceTotal;
		}

		public String getBusinessReasons() {
			return BusinessReasons;
		}

		public String getIsprojectname() {
			return isprojectname;
		}

		public String getInsurancePrice() {
			return InsurancePrice;
		}

		public String getProjectNo() {
			return ProjectNo;
		}

		public String getOutOrderNo() {
			return OutOrderNo;
		}

		public String getIsprojectno() {
			return isprojectno;
		}

		public String getOrderNo() {
			return OrderNo;
		}

		public String getIsCancel() {
			return IsCancel;
		}

		public String getProjectName() {
			return ProjectName;
		}

		public String getIsreasons() {
			return isreasons;
		}

		public String getIscustomized() {
			return iscustomized;
		}

		public String getExpenseCenter() {
			return ExpenseCenter;
		}

		public String getInsuranceCount() {
			return InsuranceCount;
		}

		public String getOrderSt() {
			return OrderSt;
		}

		public List<LinkmansEntity> getLinkmans() {
			return Linkmans;
		}

		/**
		 * Returns the stored list itself, so a caller adding or removing passengers through it
		 * alters this entity.
		 */
		public List<PassengerEntity> getPassenger() {
			return Passenger;
		}

		public List<OrderLog> getOrderLog() {
			return OrderLog;
		}

		public void setAccountReceivable(String AccountReceivable) {
			this.AccountReceivable = AccountReceivable;
		}

		public void setAppPayCode(String AppPayCode) {
			this.AppPayCode = AppPayCode;
		}

		public void setArrivalDate(String ArrivalDate) {
			this.ArrivalDate = ArrivalDate;
		}

		public void setArrivaTime(String ArrivaTime) {
			this.ArrivaTime = ArrivaTime;
		}

		public void setTrainNO(String TrainNO) {
			this.TrainNO = TrainNO;
		}

		public void setBookingMan(String BookingMan) {
			this.BookingMan = BookingMan;
		}

		public void setRunTime(String RunTime) {
			this.RunTime = RunTime;
		}

		public void setBoardPointCode(String BoardPointCode) {
			this.BoardPointCode = BoardPointCode;
		}

		public void setLinkMan(String LinkMan) {
			this.LinkMan = LinkMan;
		}

		public void setMobilePhone(String MobilePhone) {
			this.MobilePhone = MobilePhone;
		}

		public void setOffPointName(String OffPointName) {
			this.OffPointName = OffPointName;
		}

		public void setTicketPrice(String TicketPrice) {
			this.TicketPrice = TicketPrice;
		}

		public void setDepartTime(String DepartTime) {
			this.DepartTime = DepartTime;
		}

		public void setOffPointCode(String OffPointCode) {
			this.OffPointCode = OffPointCode;
		}

		public void setBoardPointName(String BoardPointName) {
			this.BoardPointName = BoardPointName;
		}

		public void setServiceCharge(String ServiceCharge) {
			this.ServiceCharge = ServiceCharge;
		}

		public void setDepartDate(String DepartDate) {
			this.DepartDate = DepartDate;
		}

		public void setBookingAccount(String BookingAccount) {
			this.BookingAccount = BookingAccount;
		}

		public void setCreatDate(String CreatDate) {
			this.CreatDate = CreatDate;
		}

		public void setInsurancePriceTotal(String InsurancePriceTotal) {
			this.InsurancePriceTotal = InsurancePriceTotal;
		}

		public void setBusinessReasons(String BusinessReasons) {
			this.BusinessReasons = BusinessReasons;
		}

		public void setIsprojectname(String isprojectname) {
			this.isprojectname = isprojectname;
		}

		public void setInsurancePrice(String InsurancePrice) {
			this.InsurancePrice = InsurancePrice;
		}

		public void setProjectNo(String ProjectNo) {
			this.ProjectNo = ProjectNo;
		}

		public void setOutOrderNo(String OutOrderNo) {
			this.OutOrderNo = OutOrderNo;
		}

		public void setIsprojectno(String isprojectno) {
			this.isprojectno = isprojectno;
		}

		public void setOrderNo(String OrderNo) {
			this.OrderNo = OrderNo;
		}

		public void setIsCancel(String IsCancel) {
			this.IsCancel = IsCancel;
		}

		public void setProjectName(String ProjectName) {
			this.ProjectName = ProjectName;
		}

		public void setIsreasons(String isreasons) {
			this.isreasons = isreasons;
		}

		public void setIscustomized(String iscustomized) {
			this.iscustomized = iscustomized;
		}

		public void setExpenseCenter(String ExpenseCenter) {
			this.ExpenseCenter = ExpenseCenter;
		}

		public void setInsuranceCount(String InsuranceCount) {
			this.InsuranceCount = InsuranceCount;
		}

		public void setOrderSt(String OrderSt) {
			this.OrderSt = OrderSt;
		}

		public void setLinkmans(List<LinkmansEntity> Linkmans) {
			this.Linkmans = Linkmans;
		}

		public void setPassenger(List<PassengerEntity> Passenger) {
			this.Passenger = Passenger;
		}

		public void setOrderLog(List<OrderLog> OrderLog) {
			this.OrderLog = OrderLog;
		}

		/**
		 * Contact name and phone as free text; neither setter checks format or emptiness.
		 */
		public static class LinkmansEntity implements Serializable {

			private String ContactsName;
			private String ContactsPhone;

			public String getContactsName() {
				return ContactsName;
			}

			public String getContactsPhone() {
				return ContactsPhone;
			}

			public void setContactsName(String ContactsName) {
				this.ContactsName = ContactsName;
			}

			public void setContactsPhone(String ContactsPhone) {
				this.ContactsPhone = ContactsPhone;
			}
		}

		/**
		 * Ten String fields per passenger. Card, ticket and passenger numbers stay as text, so
		 * leading zeros or letters are kept exactly as set.
		 */
		public static class PassengerEntity implements Serializable {

			private String CardName;
			private String CardNo;
			private String CardType;
			private String TNo;
			private String IsTGQ;
			private String MobilePhone;
			private String PassengersNo;
			private String TicketClassName;
			private String PsgName;
			private String TicketNo;

			public String getCardName() {
				return CardName;
			}

			public String getCardNo() {
				return CardNo;
			}

			public String getCardType() {
				return CardType;
			}

			public String getTNo() {
				return TNo;
			}

			public String getIsTGQ() {
				return IsTGQ;
			}

			public String getMobilePhone() {
				return MobilePhone;
			}

			public String getPassengersNo() {
				return PassengersNo;
			}

			public String getTicketClassName() {
				return TicketClassName;
			}

			public String getPsgName() {
				return PsgName;
			}

			public String getTicketNo() {
				return TicketNo;
			}

			public void setCardName(String CardName) {
				this.CardName = CardName;
			}

			public void setCardNo(String CardNo) {
				this.CardNo = CardNo;
			}

			public void setCardType(String CardType) {
				this.CardType = CardType;
			}

			public void setTNo(String TNo) {
				this.TNo = TNo;
			}

			public void setIsTGQ(String IsTGQ) {
				this.IsTGQ = IsTGQ;
			}

			public void setMobilePhone(String MobilePhone) {
				this.MobilePhone = MobilePhone;
			}

			public void setPassengersNo(String PassengersNo) {
				this.PassengersNo = PassengersNo;
			}

			public void setTicketClassName(String TicketClassName) {
				this.TicketClassName = TicketClassName;
			}

			public void setPsgName(String PsgName) {
				this.PsgName = PsgName;
			}

			public void setTicketNo(String TicketNo) {
				this.TicketNo = TicketNo;
			}
		}

		/**
		 * One log entry with content, date and author as text. Ordering entries by time requires
		 * parsing OperatDate, and OrderEntity keeps whatever list order its setter was given.
		 */
		public static class OrderLog implements Serializable {

			private String OperatContent;
			private String OperatDate;
			private String OperatMan;

			public String getOperatContent() {
				return OperatContent;
			}

			public String getOperatDate() {
				return OperatDate;
			}

			public String getOperatMan() {
				return OperatMan;
			}

			public void setOperatContent(String OperatContent) {
				this.OperatContent = OperatContent;
			}

			public void setOperatDate(String OperatDate) {
				this.OperatDate = OperatDate;
			}

			public void setOperatMan(String OperatMan) {
				this.OperatMan = OperatMan;
			}
		}
	}
}
