/*
 * Holds one flight's data in mutable, serializable fields, with per-class offers nested as
 * ClassInfoEntity objects and, under each offer, an AirPriceInfoEntity with distribution,
 * platform, supplier and sell amounts. The only methods are getters and setters, so no method
 * computes, checks or converts anything, and values come out exactly as they were set. The nested
 * types are inner, not static, classes, so an offer can exist only through an existing
 * PolicyFlightResult, and a price record only through an existing offer. Unset int and boolean
 * fields read as 0 and false, and unset String and List fields read as null.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so the whole object graph, including the offer list and its nested
 * price records, is written when an instance is serialized. Each List field must then hold a
 * serializable list whose elements are also serializable, or writing fails with
 * NotSerializableException.
 */
public class PolicyFlightResult implements Serializable {

	/**
	 * Field names keep a leading capital, while the accessors follow bean naming. Bean
	 * introspection therefore sees airLineGuid from getAirLineGuid, but sees names such as PNR,
	 * ETicket and BGMinPrice unchanged, because a name whose first two letters are capitals is not
	 * decapitalized.
	 */
	private String AirLineGuid;
	private String AirLineType;
	private String AirSource;
	private String AirTimeType;
	private String Aircraft;
	private String AircraftMode;
	private String AircraftName;
	private String AirportTaxA;
	private String AirportTaxC;
	private String AirportTaxI;
	private String ArrAirport;
	private String ArrAirportName;
	private String ArrivalDate;
	private String ArrivalTime;
	private String BGMinClassInfo;
	/**
	 * Prices here are whole ints, so a price with a fractional part cannot be held. An unset price
	 * reads 0, which looks the same as a price of zero.
	 */
	private int BGMinPrice;
	/**
	 * Declared as List<?>, so callers can read its elements only as Object and cannot add anything
	 * but null through this type.
	 */
	private List<?> BigCustomerClassInfoList;
	private String BoardPointAT;
	private String Carrier;
	private String CarrierLName;
	private String CarrierSName;
	/**
	 * The only typed list of offers. Each element is an inner ClassInfoEntity tied to some
	 * enclosing PolicyFlightResult, not necessarily this one.
	 */
	private List<ClassInfoEntity> ClassInfo;
	private String DepAirport;
	private String DepAirportName;
	private String DepartureDate;
	private String DepartureTime;
	private String ETicket;
	private String FlightNo;
	private String FlightTime;
	private String FuelSurTaxA;
	private String FuelSurTaxC;
	private String FuelSurTaxI;
	private int ID;
	private String Meal;
	private String MealName;
	private String Mileage;
	private int MinFirstClassId;
	private int MinFirstClassPrice;
	/**
	 * MinPrice, MinFirstClassPrice, MinQuNarPrice and BGMinPrice are stored values, not computed
	 * from ClassInfo, so they keep whatever was last set even when the offer list changes.
	 */
	private int MinPrice;
	private String MinQuNarInfo;
	private int MinQuNarPrice;
	private List<?> OTAClassInfoList;
	private String OffPointAT;
	private String OfficeNo;
	private String PNR;
	private List<?> QunarClassInfo;
	private String ShareCarrier;
	private String ShareCarrierName;
	private String ShareFlight;
	private String TakeOffTime;
	private String ViaPort;

	public String getAirLineGuid() {
		return AirLineGuid;
	}

	public String getAirLineType() {
		return AirLineType;
	}

	public String getAirSource() {
		return AirSource;
	}

	public String getAirTimeType() {
		return AirTimeType;
	}

	public String getAircraft() {
		return Aircraft;
	}

	public String getAircraftMode() {
		return AircraftMode;
	}

	public String getAircraftName() {
		return AircraftName;
	}

	public String getAirportTaxA() {
		return AirportTaxA;
	}

	public String getAirportTaxC() {
		return AirportTaxC;
	}

	public String getAirportTaxI() {
		return AirportTaxI;
	}

	public String getArrAirport() {
		return ArrAirport;
	}

	public String getArrAirportName() {
		return ArrAirportName;
	}

	public String getArrivalDate() {
		return ArrivalDate;
	}

	public String getArrivalTime() {
		return ArrivalTime;
	}

	public String getBGMinClassInfo() {
		return BGMinClassInfo;
	}

	public int getBGMinPrice() {
		return BGMinPrice;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the returned reference
	 * show up here; it is null until a list is set.
	 */
	public List<?> getBigCustomerClassInfoList() {
		return BigCustomerClassInfoList;
	}

	public String getBoardPointAT() {
		return BoardPointAT;
	}

	public String getCarrier() {
		return Carrier;
	}

	public String getCarrierLName() {
		return CarrierLName;
	}

	public String getCarrierSName() {
		return CarrierSName;
	}

	public List<ClassInfoEntity> getClassInfo() {
		return ClassInfo;
	}

	public String getDepAirport() {
		return DepAirport;
	}

	public String getDepAirportName() {
		return DepAirportName;
	}

	public String getDepartureDate() {
		return DepartureDate;
	}

	public String getDepartureTime() {
		return DepartureTime;
	}

	public String getETicket() {
		return ETicket;
	}

	public String getFlightNo() {
		return FlightNo;
	}

	public String getFlightTime() {
		return FlightTime;
	}

	public String getFuelSurTaxA() {
		return FuelSurTaxA;
	}

	public String getFuelSurTaxC() {
		return FuelSurTaxC;
	}

	public String getFuelSurTaxI() {
		return FuelSurTaxI;
	}

	public int getID() {
		return ID;
	}

	public String getMeal() {
		return Meal;
	}

	public String getMealName() {
		return MealName;
	}

	public String getMileage() {
		return Mileage;
	}

	public int getMinFirstClassId() {
		return MinFirstClassId;
	}

	public int getMinFirstClassPrice() {
		return MinFirstClassPrice;
	}

	public int getMinPrice() {
		return MinPrice;
	}

	public String getMinQuNarInfo() {
		return MinQuNarInfo;
	}

	public int getMinQuNarPrice() {
		return MinQuNarPrice;
	}

	public List<?> getOTAClassInfoList() {
		return OTAClassInfoList;
	}

	public String getOffPointAT() {
		return OffPointAT;
	}

	public String getOfficeNo() {
		return OfficeNo;
	}

	public String getPNR() {
		return PNR;
	}

	public List<?> getQunarClassInfo() {
		return QunarClassInfo;
	}

	public String getShareCarrier() {
		return ShareCarrier;
	}

	public String getShareCarrierName() {
		return ShareCarrierName;
	}

	public String getShareFlight() {
		return ShareFlight;
	}

	public String getTakeOffTime() {
		return TakeOffTime;
	}

	public String getViaPort() {
		return ViaPort;
	}

	/**
	 * Setters assign without validation, so any String is stored as given, including null or, for
	 * the tax fields, text that is not a number.
	 */
	public void setAirLineGuid(String airLineGuid) {
		AirLineGuid = airLineGuid;
	}

	public void setAirLineType(String airLineType) {
		AirLineType = airLineType;
	}

	public void setAirSource(String airSource) {
		AirSource = airSource;
	}

	public void setAirTimeType(String airTimeType) {
		AirTimeType = airTimeType;
	}

	public void setAircraft(String aircraft) {
		Aircraft = aircraft;
	}

	public void setAircraftMode(String aircraftMode) {
		AircraftMode = aircraftMode;
	}

	public void setAircraftName(String aircraftName) {
		AircraftName = aircraftName;
	}

	public void setAirportTaxA(String airportTaxA) {
		AirportTaxA = airportTaxA;
	}

	public void setAirportTaxC(String airportTaxC) {
		AirportTaxC = airportTaxC;
	}

	public void setAirportTaxI(String airportTaxI) {
		AirportTaxI = airportTaxI;
	}

	public void setArrAirport(String arrAirport) {
		ArrAirport = arrAirport;
	}

	public void setArrAirportName(String arrAirportName) {
		ArrAirportName = arrAirportName;
	}

	public void setArrivalDate(String arrivalDate) {
		ArrivalDate = arrivalDate;
	}

	public void setArrivalTime(String arrivalTime) {
		ArrivalTime = arrivalTime;
	}

	public void setBGMinClassInfo(String bGMinClassInfo) {
		BGMinClassInfo = bGMinClassInfo;
	}

	public void setBGMinPrice(int bGMinPrice) {
		BGMinPrice = bGMinPrice;
	}

	/**
	 * Stores the caller's list reference without copying, so the caller and this object share one
	 * list from here on; passing null clears the field.
	 */
	public void setBigCustomerClassInfoList(List<?> bigCustomerClassInfoList) {
		BigCustomerClassInfoList = bigCustomerClassInfoList;
	}

	public void setBoardPointAT(String boardPointAT) {
		BoardPointAT = boardPointAT;
	}

	public void setCarrier(String carrier) {
		Carrier = carrier;
	}

	public void setCarrierLName(String carrierLName) {
		CarrierLName = carrierLName;
	}

	public void setCarrierSName(String carrierSName) {
		CarrierSName = carrierSName;
	}

	/**
	 * Accepts any list of ClassInfoEntity. Each element carries its own enclosing instance, which
	 * this setter neither checks nor changes.
	 */
	public void setClassInfo(List<ClassInfoEntity> classInfo) {
		ClassInfo = classInfo;
	}

	public void setDepAirport(String depAirport) {
		DepAirport = depAirport;
	}

	public void setDepAirportName(String depAirportName) {
		DepAirportName = depAirportName;
	}

	public void setDepartureDate(String departureDate) {
		DepartureDate = departureDate;
	}

	public void setDepartureTime(String departureTime) {
		DepartureTime = departureTime;
	}

	public void setETicket(String eTicket) {
		ETicket = eTicket;
	}

	public void setFlightNo(String flightNo) {
		FlightNo = flightNo;
	}

	public void setFlightTime(String flightTime) {
		FlightTime = flightTime;
	}

	public void setFuelSurTaxA(String fuelSurTaxA) {
		FuelSurTaxA = fuelSurTaxA;
	}

	public void setFuelSurTaxC(String fuelSurTaxC) {
		FuelSurTaxC = fuelSurTaxC;
	}

	public void setFuelSurTaxI(String fuelSurTaxI) {
		FuelSurTaxI = fuelSurTaxI;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setMeal(String meal) {
		Meal = meal;
	}

	public void setMealName(String mealName) {
		MealName = mealName;
	}

	public void setMileage(String mileage) {
		Mileage = mileage;
	}

	public void setMinFirstClassId(int minFirstClassId) {
		MinFirstClassId = minFirstClassId;
	}

	public void setMinFirstClassPrice(int minFirstClassPrice) {
		MinFirstClassPrice = minFirstClassPrice;
	}

	public void setMinPrice(int minPrice) {
		MinPrice = minPrice;
	}

	public void setMinQuNarInfo(String minQuNarInfo) {
		MinQuNarInfo = minQuNarInfo;
	}

	public void setMinQuNarPrice(int minQuNarPrice) {
		MinQuNarPrice = minQuNarPrice;
	}

	public void setOTAClassInfoList(List<?> oTAClassInfoList) {
		OTAClassInfoList = oTAClassInfoList;
	}

	public void setOffPointAT(String offPointAT) {
		OffPointAT = offPointAT;
	}

	public void setOfficeNo(String officeNo) {
		OfficeNo = officeNo;
	}

	public void setPNR(String pNR) {
		PNR = pNR;
	}

	public void setQunarClassInfo(List<?> qunarClassInfo) {
		QunarClassInfo = qunarClassInfo;
	}

	public void setShareCarrier(String shareCarrier) {
		ShareCarrier = shareCarrier;
	}

	public void setShareCarrierName(String shareCarrierName) {
		ShareCarrierName = shareCarrierName;
	}

	public void setShareFlight(String shareFlight) {
		ShareFlight = shareFlight;
	}

	public void setTakeOffTime(String takeOffTime) {
		TakeOffTime = takeOffTime;
	}

	public void setViaPort(String viaPort) {
		ViaPort = viaPort;
	}

	/**
	 * Inner (non-static) class: its constructor takes the enclosing PolicyFlightResult as a hidden
	 * argument. It is therefore built as result.new ClassInfoEntity() and has no true no-argument
	 * constructor for reflective instantiation. Serializing an offer also writes that enclosing
	 * instance.
	 */
	public class ClassInfoEntity implements Serializable {
		private int AgentID;
		private String AgentName;
		private String AgentOffice;
		/**
		 * A single price record per offer, held by reference; it is null until set, so callers
		 * reading its amounts must check for null first.
		 */
		private AirPriceInfoEntity AirPriceInfo;
		private String Change;
		/**
		 * A primitive flag, false by default. IsPATA beside it is a separate String; the two are
		 * set independently, and nothing here keeps them in step.
		 */
		private boolean CheckPATA;
		private String ClassCodeType;
		private String Code;
		private String CodeC;
		private String CodeI;
		private String EI;
		private String Endorsement;
		/**
		 * Face, FaceA, FaceC and FaceI are four independent ints. None is derived from another, so
		 * setting one leaves the others at their previous value or at 0.
		 */
		private int Face;
		private int FaceA;
		private int FaceC;
		private int FaceI;
		private String FlightNo;
		/**
		 * ForcedInsurance and Rebate are doubles, unlike the int face amounts, so they carry
		 * fractions and are subject to binary floating-point rounding; for example, 0.1 is not
		 * stored exactly.
		 */
		private double ForcedInsurance;
		private String GuidInfo;
		private String IsPATA;
		private String IsS;
		private int IsSpecialFirstClass;
		private String ProductId;
		private double Rebate;
		private String Refund;
		private int RowsId;
		private String Seat;
		/**
		 * AirPriceInfoEntity also has a SellType field; the two are separate values and no code
		 * here copies one to the other.
		 */
		private int SellType;
		private int StandardPrice;
		private String TravelClaims;

		public int getAgentID() {
			return AgentID;
		}

		public String getAgentName() {
			return AgentName;
		}

		public String getAgentOffice() {
			return AgentOffice;
		}

		public AirPriceInfoEntity getAirPriceInfo() {
			return AirPriceInfo;
		}

		public String getChange() {
			return Change;
		}

		/**
		 * This boolean getter uses the is prefix, so bean tools see the property as checkPATA.
		 */
		public boolean isCheckPATA() {
			return CheckPATA;
		}

		public String getClassCodeType() {
			return ClassCodeType;
		}

		public String getCode() {
			return Code;
		}

		public String getCodeC() {
			return CodeC;
		}

		public String getCodeI() {
			return CodeI;
		}

		public String getEI() {
			return EI;
		}

		public String getEndorsement() {
			return Endorsement;
		}

		public int getFace() {
			return Face;
		}

		public int getFaceA() {
			return FaceA;
		}

		public int getFaceC() {
			return FaceC;
		}

		public int getFaceI() {
			return FaceI;
		}

		public String getFlightNo() {
			return FlightNo;
		}

		public double getForcedInsurance() {
			return ForcedInsurance;
		}

		public String getGuidInfo() {
			return GuidInfo;
		}

		public String getIsPATA() {
			return IsPATA;
		}

		public String getIsS() {
			return IsS;
		}

		public int getIsSpecialFirstClass() {
			return IsSpecialFirstClass;
		}

		public String getProductId() {
			return ProductId;
		}

		public double getRebate() {
			return Rebate;
		}

		public String getRefund() {
			return Refund;
		}

		public int getRowsId() {
			return RowsId;
		}

		public String getSeat() {
			return Seat;
		}

		public int getSellType() {
			return SellType;
		}

		public int getStandardPrice() {
			return StandardPrice;
		}

		public String getTravelClaims() {
			return TravelClaims;
		}

		public void setAgentID(int agentID) {
			AgentID = agentID;
		}

		public void setAgentName(String agentName) {
			AgentName = agentName;
		}

		public void setAgentOffice(String agentOffice) {
			AgentOffice = agentOffice;
		}

		/**
		 * Stores the reference as given. An AirPriceInfoEntity built from a different offer is
		 * also accepted, and it keeps that other offer as its enclosing instance.
		 */
		public void setAirPriceInfo(AirPriceInfoEntity airPriceInfo) {
			AirPriceInfo = airPriceInfo;
		}

		public void setChange(String change) {
			Change = change;
		}

		public void setCheckPATA(boolean checkPATA) {
			CheckPATA = checkPATA;
		}

		public void setClassCodeType(String classCodeType) {
			ClassCodeType = classCodeType;
		}

		public void setCode(String code) {
			Code = code;
		}

		public void setCodeC(String codeC) {
			CodeC = codeC;
		}

		public void setCodeI(String codeI) {
			CodeI = codeI;
		}

		public void setEI(String eI) {
			EI = eI;
		}

		public void setEndorsement(String endorsement) {
			Endorsement = endorsement;
		}

		public void setFace(int face) {
			Face = face;
		}

		public void setFaceA(int faceA) {
			FaceA = faceA;
		}

		public void setFaceC(int faceC) {
			FaceC = faceC;
		}

		public void setFaceI(int faceI) {
			FaceI = faceI;
		}

		public void setFlightNo(String flightNo) {
			FlightNo = flightNo;
		}

		public void setForcedInsurance(double forcedInsurance) {
			ForcedInsurance = forcedInsurance;
		}

		public void setGuidInfo(String guidInfo) {
			GuidInfo = guidInfo;
		}

		public void setIsPATA(String isPATA) {
			IsPATA = isPATA;
		}

		public void setIsS(String isS) {
			IsS = isS;
		}

		public void setIsSpecialFirstClass(int isSpecialFirstClass) {
			IsSpecialFirstClass = isSpecialFirstClass;
		}

		public void setProductId(String productId) {
			ProductId = productId;
		}

		public void setRebate(double rebate) {
			Rebate = rebate;
		}

		public void setRefund(String refund) {
			Refund = refund;
		}

		public void setRowsId(int rowsId) {
			RowsId = rowsId;
		}

		public void setSeat(String seat) {
			Seat = seat;
		}

		public void setSellType(int sellType) {
			SellType = sellType;
		}

		public void setStandardPrice(int standardPrice) {
			StandardPrice = standardPrice;
		}

		public void setTravelClaims(String travelClaims) {
			TravelClaims = travelClaims;
		}

		/**
		 * Inner class of ClassInfoEntity, so creating one needs an offer, as in result.new
		 * ClassInfoEntity().new AirPriceInfoEntity(). Serializing a price record also writes that
		 * offer and, through it, the enclosing PolicyFlightResult.
		 */
		public class AirPriceInfoEntity implements Serializable {
			private int DistributionId;
			/**
			 * The distribution, platform, supplier and sell amounts are separate ints set one by
			 * one. No code here sums or compares them, so SellPrice is whatever was last assigned,
			 * not a total of the others.
			 */
			private int DistributionPrice;
			private int DistributionRoleId;
			private String DistributionType;
			private int ID;
			/**
			 * The getter for IsStatus is isIsStatus and the setter is setIsStatus, so bean tools
			 * see the property as isStatus.
			 */
			private boolean IsStatus;
			private int PlatformId;
			private int PlatformPrice;
			private int PlatformRoleId;
			private String PlatformType;
			/**
			 * An open-typed list like the wildcard lists above: elements come back as Object, and
			 * the reference is shared with whoever set it.
			 */
			private List<?> ProfitSubList;
			private int SellPrice;
			private int SellType;
			private int SuppliersId;
			private String SuppliersPolicyNumber;
			private int SuppliersPrice;
			private String TicketProvision;

			public int getDistributionId() {
				return DistributionId;
			}

			public int getDistributionPrice() {
				return DistributionPrice;
			}

			public int getDistributionRoleId() {
				return DistributionRoleId;
			}

			public String getDistributionType() {
				return DistributionType;
			}

			public int getID() {
				return ID;
			}

			public int getPlatformId() {
				return PlatformId;
			}

			public int getPlatformPrice() {
				return PlatformPrice;
			}

			public int getPlatformRoleId() {
				return PlatformRoleId;
			}

			public String getPlatformType() {
				return PlatformType;
			}

			public List<?> getProfitSubList() {
				return ProfitSubList;
			}

			public int getSellPrice() {
				return SellPrice;
			}

			public int getSellType() {
				return SellType;
			}

			public int getSuppliersId() {
				return SuppliersId;
			}

			public String getSuppliersPolicyNumber() {
				return SuppliersPolicyNumber;
			}

			public int getSuppliersPrice() {
				return SuppliersPrice;
			}

			public String getTicketProvision() {
				return TicketProvision;
			}

			public boolean isIsStatus() {
				return IsStatus;
			}

			public void setDistributionId(int distributionId) {
				DistributionId = distributionId;
			}

			public void setDistributionPrice(int distributionPrice) {
				DistributionPrice = distributionPrice;
			}

			public void setDistributionRoleId(int distributionRoleId) {
				DistributionRoleId = distributionRoleId;
			}

			public void setDistributionType(String distributionType) {
				DistributionType = distributionType;
			}

			public void setID(int iD) {
				ID = iD;
			}

			public void setIsStatus(boolean isStatus) {
				IsStatus = isStatus;
			}

			public void setPlatformId(int platformId) {
				PlatformId = platformId;
			}

			public void setPlatformPrice(int platformPrice) {
				PlatformPrice = platformPrice;
			}

			public void setPlatformRoleId(int platformRoleId) {
				PlatformRoleId = platformRoleId;
			}

			public void setPlatformType(String platformType) {
				PlatformType = platformType;
			}

			/**
			 * Stores the list reference directly; null is allowed, and it is what getProfitSubList
			 * returns until something is set.
			 */
			public void setProfitSubList(List<?> profitSubList) {
				ProfitSubList = profitSubList;
			}

			public void setSellPrice(int sellPrice) {
				SellPrice = sellPrice;
			}

			public void setSellType(int sellType) {
				SellType = sellType;
			}

			public void setSuppliersId(int suppliersId) {
				SuppliersId = suppliersId;
			}

			public void setSuppliersPolicyNumber(String suppliersPolicyNumber) {
				SuppliersPolicyNumber = suppliersPolicyNumber;
			}

			public void setSuppliersPrice(int suppliersPrice) {
				SuppliersPrice = suppliersPrice;
			}

			public void setTicketProvision(String ticketProvision) {
				TicketProvision = ticketProvision;
			}
		}
	}
}
