/*
 * Models a nested hotel-and-rooms result as plain data holders. A HotelRoomResultEntity wraps one
 * BackInfoEntity. That object carries hotel-level values, one HotFacilityInfoEntity, one
 * HotelRegulationEntity and a list of RoomInfoEntity. Each room in turn holds lists of
 * RatePlanInfoEntity and RoomAmenities. Data enters only through the setters and leaves unchanged
 * through the getters, with no validation, copying or cross-checks. As a result, the Hotel_Id and
 * Id values in nested objects are never matched against the hotel's own Id. Object fields stay
 * null and primitive fields stay 0, 0.0 or false until their setter is called.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Adds one BackInfoEntity on top of BaseResult. That reference is null until setBackInfo runs, so
 * callers must check it before reading rooms or rate plans.
 */
public class HotelRoomResultEntity extends BaseResult {

    private BackInfoEntity BackInfo;

    /**
     * Keeps the passed reference itself, so later edits to that BackInfoEntity show through
     * getBackInfo; passing null clears it.
     */
    public void setBackInfo(BackInfoEntity BackInfo) {
        this.BackInfo = BackInfo;
    }

    public BackInfoEntity getBackInfo() {
        return BackInfo;
    }

    /**
     * A static nested class, so it can be built without a HotelRoomResultEntity instance. Unlike
     * the rate-plan, amenity and regulation classes, it does not implement Serializable.
     */
    public static class BackInfoEntity {
        private HotFacilityInfoEntity HotFacilityInfo;
        /**
         * Brand_Code, Dis_Code, Group_Code, Hotel_Feature, Hotel_TodayLowestPrice, TravelType and
         * Zone_Code are doubles, but their setters take int. Any value stored through those
         * setters is therefore a whole number, even though the getters return double.
         */
        private double Brand_Code;
        private String CheckInDate;
        private String CheckOutDate;
        private int City_Code;
        private String City_Name;
        private String Cur_Code;
        private double Dis_Code;
        private double Group_Code;
        private String Hotel_Address;
        private String Hotel_AddressAdditional;
        private String Hotel_CreateDate;
        /**
         * Hotel_EnName is typed Object, so it accepts any value, a number or null included. Code
         * reading getHotel_EnName must check the runtime type before casting it to String.
         */
        private Object Hotel_EnName;
        private double Hotel_Feature;
        private String Hotel_Image;
        private String Hotel_Introduce;
        private boolean Hotel_IsNoStop;
        private boolean Hotel_IsValid;
        private String Hotel_LastUpdateDate;
        /**
         * The latitude and longitude are set through double parameters, so fractional coordinates
         * such as 31.23 keep their decimals, unlike the int-fed codes above.
         */
        private double Hotel_Lat;
        private double Hotel_Lng;
        private String Hotel_Name;
        private int Hotel_OrderNum;
        private int Hotel_OrderRule;
        private int Hotel_SBHStar;
        private int Hotel_Star;
        private double Hotel_TodayLowestPrice;
        private String Id;
        private double Rate_Comm;
        /**
         * RoomCount is set on its own and is not computed from RoomInfo, so it can differ from
         * RoomInfo.size(); nothing here keeps the two in step.
         */
        private int RoomCount;
        /**
         * Stays null until setRoomInfo is called; an empty list and a missing list are therefore
         * distinct states for callers.
         */
        private List<RoomInfoEntity> RoomInfo;
        private double TravelType;
        private double Zone_Code;
        private HotelRegulationEntity HotelRegulation;

        /**
         * Stores the reference as given; null is accepted and later returned by getHotFacilityInfo
         * unchanged.
         */
        public void setHotFacilityInfo(HotFacilityInfoEntity hotFacilityInfo) {
            HotFacilityInfo = hotFacilityInfo;
        }

        public HotFacilityInfoEntity getHotFacilityInfo() {
            return HotFacilityInfo;
        }

        /**
         * Same pattern as the facility setter: the regulation object is shared by reference, not
         * copied.
         */
        public void setHotelRegulation(HotelRegulationEntity hotelRegulation) {
            HotelRegulation = hotelRegulation;
        }

        public HotelRegulationEntity getHotelRegulation() {
            return HotelRegulation;
        }


        /**
         * The int argument widens to double. For example, 7 is stored as 7.0, and even
         * Integer.MAX_VALUE (2147483647) converts exactly, because a double holds every int value.
         */
        public void setBrand_Code(int Brand_Code) {
            this.Brand_Code = Brand_Code;
        }

        public void setCheckInDate(String CheckInDate) {
            this.CheckInDate = CheckInDate;
        }

        public void setCheckOutDate(String CheckOutDate) {
            this.CheckOutDate = CheckOutDate;
        }

        /**
         * City_Code is an int field with an int setter and getter, so no widening happens here.
         */
        public void setCity_Code(int City_Code) {
            this.City_Code = City_Code;
        }

        public void setCity_Name(String City_Name) {
            this.City_Name = City_Name;
        }

        public void setCur_Code(String Cur_Code) {
            this.Cur_Code = Cur_Code;
        }

        public void setDis_Code(int Dis_Code) {
            this.Dis_Code = Dis_Code;
        }

        public void setGroup_Code(int Group_Code) {
            this.Group_Code = Group_Code;
        }

        public void setHotel_Address(String Hotel_Address) {
            this.Hotel_Address = Hotel_Address;
        }

        public void setHotel_AddressAdditional(String Hotel_AddressAdditional) {
            this.Hotel_AddressAdditional = Hotel_AddressAdditional;
        }

        public void setHotel_CreateDate(String Hotel_CreateDate) {
            this.Hotel_CreateDate = Hotel_CreateDate;
        }

        /**
         * Accepts any Object, so this setter is where a non-String name could enter.
         */
        public void setHotel_EnName(Object Hotel_EnName) {
            this.Hotel_EnName = Hotel_EnName;
        }

        public void setHotel_Feature(int Hotel_Feature) {
            this.Hotel_Feature = Hotel_Feature;
        }

        public void setHotel_Image(String Hotel_Image) {
            this.Hotel_Image = Hotel_Image;
        }

        public void setHotel_Introduce(String Hotel_Introduce) {
            this.Hotel_Introduce = Hotel_Introduce;
        }

        public void setHotel_IsNoStop(boolean Hotel_IsNoStop) {
            this.Hotel_IsNoStop = Hotel_IsNoStop;
        }

        public void setHotel_IsValid(boolean Hotel_IsValid) {
            this.Hotel_IsValid = Hotel_IsValid;
        }

        public void setHotel_LastUpdateDate(String Hotel_LastUpdateDate) {
            this.Hotel_LastUpdateDate = Hotel_LastUpdateDate;
        }

        /**
         * Takes a double, so the value is kept as given without any int conversion.
         */
        public void setHotel_Lat(double Hotel_Lat) {
            this.Hotel_Lat = Hotel_Lat;
        }

        public void setHotel_Lng(double Hotel_Lng) {
            this.Hotel_Lng = Hotel_Lng;
        }


        public void setHotel_Name(String Hotel_Name) {
            this.Hotel_Name = Hotel_Name;
        }

        public void setHotel_OrderNum(int Hotel_OrderNum) {
            this.Hotel_OrderNum = Hotel_OrderNum;
        }

        public void setHotel_OrderRule(int Hotel_OrderRule) {
            this.Hotel_OrderRule = Hotel_OrderRule;
        }

        public void setHotel_SBHStar(int Hotel_SBHStar) {
            this.Hotel_SBHStar = Hotel_SBHStar;
        }

        public void setHotel_Star(int Hotel_Star) {
            this.Hotel_Star = Hotel_Star;
        }

        /**
         * A fractional price such as 299.5 cannot be passed without an explicit cast, and (int)
         * 299.5 truncates to 299, which is then stored as 299.0.
         */
        public void setHotel_TodayLowestPrice(int Hotel_TodayLowestPrice) {
            this.Hotel_TodayLowestPrice = Hotel_TodayLowestPrice;
        }


        public void setId(String Id) {
            this.Id = Id;
        }

        /**
         * Unlike the int-fed fields, Rate_Comm takes a double, so fractions such as 0.15 survive.
         */
        public void setRate_Comm(double Rate_Comm) {
            this.Rate_Comm = Rate_Comm;
        }

        public void setRoomCount(int RoomCount) {
            this.RoomCount = RoomCount;
        }

        /**
         * Keeps the caller's list object, so rooms added to that list after this call are visible
         * through getRoomInfo.
         */
        public void setRoomInfo(List<RoomInfoEntity> RoomInfo) {
            this.RoomInfo = RoomInfo;
        }

        public void setTravelType(int TravelType) {
            this.TravelType = TravelType;
        }

        public void setZone_Code(int Zone_Code) {
            this.Zone_Code = Zone_Code;
        }

        /**
         * Returns 0.0 when setBrand_Code was never called, since primitive fields default to zero.
         */
        public double getBrand_Code() {
            return Brand_Code;
        }

        public String getCheckInDate() {
            return CheckInDate;
        }

        public String getCheckOutDate() {
            return CheckOutDate;
        }

        public int getCity_Code() {
            return City_Code;
        }

        public String getCity_Name() {
            return City_Name;
        }

        public String getCur_Code() {
            return Cur_Code;
        }

        public double getDis_Code() {
            return Dis_Code;
        }

        public double getGroup_Code() {
            return Group_Code;
        }

        public String getHotel_Address() {
            return Hotel_Address;
        }

        public String getHotel_AddressAdditional() {
            return Hotel_AddressAdditional;
        }

        public String getHotel_CreateDate() {
            return Hotel_CreateDate;
        }

        /**
         * Returned as Object; see the field note before casting.
         */
        public Object getHotel_EnName() {
            return Hotel_EnName;
        }

        public double getHotel_Feature() {
            return Hotel_Feature;
        }


        public String getHotel_Image() {
            return Hotel_Image;
        }

        public String getHotel_Introduce() {
            return Hotel_Introduce;
        }

        /**
         * Boolean accessors here use the get prefix rather than is, and return false when the
         * value was never set.
         */
        public boolean getHotel_IsNoStop() {
            return Hotel_IsNoStop;
        }

        public boolean getHotel_IsValid() {
            return Hotel_IsValid;
        }

        public String getHotel_LastUpdateDate() {
            return Hotel_LastUpdateDate;
        }

        public double getHotel_Lat() {
            return Hotel_Lat;
        }

        public double getHotel_Lng() {
            return Hotel_Lng;
        }


        public String getHotel_Name() {
            return Hotel_Name;
        }

        public int getHotel_OrderNum() {
            return Hotel_OrderNum;
        }

        public int getHotel_OrderRule() {
            return Hotel_OrderRule;
        }

        public int getHotel_SBHStar() {
            return Hotel_SBHStar;
        }

        public int getHotel_Star() {
            return Hotel_Star;
        }

        /**
         * Always a whole-number double when filled through setHotel_TodayLowestPrice, because that
         * setter takes int.
         */
        public double getHotel_TodayLowestPrice() {
            return Hotel_TodayLowestPrice;
        }


        public String getId() {
            return Id;
        }

        public double getRate_Comm() {
            return Rate_Comm;
        }

        public int getRoomCount() {
            return RoomCount;
        }

        /**
         * May return null if setRoomInfo was never called, so iterate only after a null check.
         */
        public List<RoomInfoEntity> getRoomInfo() {
            return RoomInfo;
        }

        public double getTravelType() {
            return TravelType;
        }

        public double getZone_Code() {
            return Zone_Code;
        }

        /**
         * One room of the hotel, holding its rate plans and amenities. Like BackInfoEntity, it
         * does not implement Serializable.
         */
        public static class RoomInfoEntity {
            private double Dr_Amount;
            private String Hotel_Id;
            private String Id;
            private List<RatePlanInfoEntity> RatePlanInfo;
            private List<RoomAmenities> RoomAmenities;
            private double RoomExistsCombo;
            private String Room_Image;
            private String Room_Name;
            /**
             * listCount is an independent int. It is not derived from the size of RatePlanInfo or
             * RoomAmenities.
             */
            private int listCount;

            /**
             * Widens the int to double, so setDr_Amount(120) makes getDr_Amount return 120.0.
             */
            public void setDr_Amount(int Dr_Amount) {
                this.Dr_Amount = Dr_Amount;
            }

            public void setHotel_Id(String Hotel_Id) {
                this.Hotel_Id = Hotel_Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            /**
             * Stores the list reference itself; null leaves the room without rate plans and
             * getRatePlanInfo returns null.
             */
            public void setRatePlanInfo(List<RatePlanInfoEntity> RatePlanInfo) {
                this.RatePlanInfo = RatePlanInfo;
            }

            /**
             * Same int-to-double widening as Dr_Amount: 1 is read back as 1.0.
             */
            public void setRoomExistsCombo(int RoomExistsCombo) {
                this.RoomExistsCombo = RoomExistsCombo;
            }

            public void setRoom_Image(String Room_Image) {
                this.Room_Image = Room_Image;
            }

            public void setRoom_Name(String Room_Name) {
                this.Room_Name = Room_Name;
            }

            public void setListCount(int listCount) {
                this.listCount = listCount;
            }

            public double getDr_Amount() {
                return Dr_Amount;
            }

            public String getHotel_Id() {
                return Hotel_Id;
            }

            public String getId() {
                return Id;
            }

            public List<RatePlanInfoEntity> getRatePlanInfo() {
                return RatePlanInfo;
            }

            public double getRoomExistsCombo() {
                return RoomExistsCombo;
            }

            public String getRoom_Image() {
                return Room_Image;
            }

            public String getRoom_Name() {
                return Room_Name;
            }

            public int getListCount() {
                return listCount;
            }

            /**
             * Implements Serializable, and every field is a primitive or String, so default Java
             * serialization writes all of them. Because the class is static, it holds no reference
             * to an enclosing RoomInfoEntity, which lets it be serialized on its own even though
             * that outer class is not Serializable.
             */
            public static class RatePlanInfoEntity implements Serializable {
                /**
                 * Dr_Amount and Dr_MinPrice are doubles fed by int setters, while
                 * Dr_PromotionPrice has a double setter, so only the promotion price can carry a
                 * fraction.
                 */
                private double Dr_Amount;
                private double Dr_MinPrice;
                private double Dr_PromotionPrice;
                /**
                 * Plain int with no range check; any int is stored as given.
                 */
                private int Dr_SellStatus;
                private String Hotel_Id;
                private String Id;
                private String RoomNetWorkChange;
                private double Room_BedCode;
                private String Room_BedName;
                private String Room_Facilities;
                private String Room_Floor;
                private String Room_Id;
                private String Room_Image;
                private String Room_Name;
                private boolean Room_NonSmoking;
                private double Room_Size;
                private double Room_StandardOccupancy;
                private int Rp_Breakfast;
                private String Rp_ChancelDecription;
                private double Rp_ChancelStatus;
                private String Rp_CreateDate;
                private String Rp_Description;
                private int Rp_Guarantee;
                private double Rp_GuaranteeForm;
                private String Rp_Id;
                private boolean Rp_IsCommissionabl;
                private boolean Rp_IsValid;
                private String Rp_LastUpdateDate;
                private double Rp_MarketCode;
                private String Rp_Name;
                private double Rp_NetWork;
                private boolean Rp_RateReturn;
                private int Rp_Type;
                private String Source;
                private String Source_Code;

                /**
                 * setDr_Amount(350) stores 350.0 here.
                 */
                public void setDr_Amount(int Dr_Amount) {
                    this.Dr_Amount = Dr_Amount;
                }

                /**
                 * A call such as setDr_MinPrice(199) yields getDr_MinPrice() == 199.0.
                 */
                public void setDr_MinPrice(int Dr_MinPrice) {
                    this.Dr_MinPrice = Dr_MinPrice;
                }

                /**
                 * Accepts a double, so a value such as 88.5 is kept exactly as passed.
                 */
                public void setDr_PromotionPrice(double Dr_PromotionPrice) {
                    this.Dr_PromotionPrice = Dr_PromotionPrice;
                }

                public void setDr_SellStatus(int Dr_SellStatus) {
                    this.Dr_SellStatus = Dr_SellStatus;
                }

                public void setHotel_Id(String Hotel_Id) {
                    this.Hotel_Id = Hotel_Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public void setRoomNetWorkChange(String RoomNetWorkChange) {
                    this.RoomNetWorkChange = RoomNetWorkChange;
                }

                public void setRoom_BedCode(int Room_BedCode) {
                    this.Room_BedCode = Room_BedCode;
                }

                public void setRoom_BedName(String Room_BedName) {
                    this.Room_BedName = Room_BedName;
                }

                public void setRoom_Facilities(String Room_Facilities) {
                    this.Room_Facilities = Room_Facilities;
                }

                public void setRoom_Floor(String Room_Floor) {
                    this.Room_Floor = Room_Floor;
                }

                public void setRoom_Id(String Room_Id) {
                    this.Room_Id = Room_Id;
                }

                public void setRoom_Image(String Room_Image) {
                    this.Room_Image = Room_Image;
                }

                public void setRoom_Name(String Room_Name) {
                    this.Room_Name = Room_Name;
                }

                public void setRoom_NonSmoking(boolean Room_NonSmoking) {
                    this.Room_NonSmoking = Room_NonSmoking;
                }

                /**
                 * Room_Size and Room_StandardOccupancy are doubles filled from int, so
                 * setRoom_Size(25) reads back as 25.0.
                 */
                public void setRoom_Size(int Room_Size) {
                    this.Room_Size = Room_Size;
                }

                public void setRoom_StandardOccupancy(int Room_StandardOccupancy) {
                    this.Room_StandardOccupancy = Room_StandardOccupancy;
                }

                public void setRp_Breakfast(int Rp_Breakfast) {
                    this.Rp_Breakfast = Rp_Breakfast;
                }

                public void setRp_ChancelDecription(String Rp_ChancelDecription) {
                    this.Rp_ChancelDecription = Rp_ChancelDecription;
                }

                /**
                 * Rp_ChancelStatus, Rp_GuaranteeForm, Rp_MarketCode, Rp_NetWork and Room_BedCode
                 * follow the same pattern: an int parameter is widened into a double field.
                 */
                public void setRp_ChancelStatus(int Rp_ChancelStatus) {
                    this.Rp_ChancelStatus = Rp_ChancelStatus;
                }

                public void setRp_CreateDate(String Rp_CreateDate) {
                    this.Rp_CreateDate = Rp_CreateDate;
                }

                public void setRp_Description(String Rp_Description) {
                    this.Rp_Description = Rp_Description;
                }

                public void setRp_Guarantee(int Rp_Guarantee) {
                    this.Rp_Guarantee = Rp_Guarantee;
                }

                public void setRp_GuaranteeForm(int Rp_GuaranteeForm) {
                    this.Rp_GuaranteeForm = Rp_GuaranteeForm;
                }

                public void setRp_Id(String Rp_Id) {
                    this.Rp_Id = Rp_Id;
                }

                public void setRp_IsCommissionabl(boolean Rp_IsCommissionabl) {
                    this.Rp_IsCommissionabl = Rp_IsCommissionabl;
                }

                public void setRp_IsValid(boolean Rp_IsValid) {
                    this.Rp_IsValid = Rp_IsValid;
                }

                public void setRp_LastUpdateDate(String Rp_LastUpdateDate) {
                    this.Rp_LastUpdateDate = Rp_LastUpdateDate;
                }

                public void setRp_MarketCode(int Rp_MarketCode) {
                    this.Rp_MarketCode = Rp_MarketCode;
                }

                public void setRp_Name(String Rp_Name) {
                    this.Rp_Name = Rp_Name;
                }

                public void setRp_NetWork(int Rp_NetWork) {
                    this.Rp_NetWork = Rp_NetWork;
                }

                public void setRp_RateReturn(boolean Rp_RateReturn) {
                    this.Rp_RateReturn = Rp_RateReturn;
                }

                public void setRp_Type(int Rp_Type) {
                    this.Rp_Type = Rp_Type;
                }

                public void setSource(String Source) {
                    this.Source = Source;
                }

                public void setSource_Code(String Source_Code) {
                    this.Source_Code = Source_Code;
                }

                /**
                 * The getters below return the stored values unchanged: null for unset Strings, 0
                 * or 0.0 for unset numbers and false for unset booleans.
                 */
                public double getDr_Amount() {
                    return Dr_Amount;
                }

                public double getDr_MinPrice() {
                    return Dr_MinPrice;
                }

                public double getDr_PromotionPrice() {
                    return Dr_PromotionPrice;
                }

                /**
                 * Returns the int exactly as set, with 0 when never set.
                 */
                public int getDr_SellStatus() {
                    return Dr_SellStatus;
                }

                public String getHotel_Id() {
                    return Hotel_Id;
                }

                public String getId() {
                    return Id;
                }

                public String getRoomNetWorkChange() {
                    return RoomNetWorkChange;
                }

                public double getRoom_BedCode() {
                    return Room_BedCode;
                }

                public String getRoom_BedName() {
                    return Room_BedName;
                }

                public String getRoom_Facilities() {
                    return Room_Facilities;
                }

                public String getRoom_Floor() {
                    return Room_Floor;
                }

                public String getRoom_Id() {
                    return Room_Id;
                }

                public String getRoom_Image() {
                    return Room_Image;
                }

                public String getRoom_Name() {
                    return Room_Name;
                }

                /**
                 * Returns false both when the value was set to false and when it was never set;
                 * the two cases cannot be told apart.
                 */
                public boolean getRoom_NonSmoking() {
                    return Room_NonSmoking;
                }

                public double getRoom_Size() {
                    return Room_Size;
                }

                public double getRoom_StandardOccupancy() {
                    return Room_StandardOccupancy;
                }

                public int getRp_Breakfast() {
                    return Rp_Breakfast;
                }

                public String getRp_ChancelDecription() {
                    return Rp_ChancelDecription;
                }

                public double getRp_ChancelStatus() {
                    return Rp_ChancelStatus;
                }

                public String getRp_CreateDate() {
                    return Rp_CreateDate;
                }

                public String getRp_Description() {
                    return Rp_Description;
                }

                public int getRp_Guarantee() {
                    return Rp_Guarantee;
                }

                public double getRp_GuaranteeForm() {
                    return Rp_GuaranteeForm;
                }

                public String getRp_Id() {
                    return Rp_Id;
                }

                public boolean getRp_IsCommissionabl() {
                    return Rp_IsCommissionabl;
                }

                public boolean getRp_IsValid() {
                    return Rp_IsValid;
                }

                public String getRp_LastUpdateDate() {
                    return Rp_LastUpdateDate;
                }

                public double getRp_MarketCode() {
                    return Rp_MarketCode;
                }

                public String getRp_Name() {
                    return Rp_Name;
                }

                public double getRp_NetWork() {
                    return Rp_NetWork;
                }

                public boolean getRp_RateReturn() {
                    return Rp_RateReturn;
                }

                public int getRp_Type() {
                    return Rp_Type;
                }

                public String getSource() {
                    return Source;
                }

                public String getSource_Code() {
                    return Source_Code;
                }

            }

            /**
             * Both the field and the nested type are named RoomAmenities. Java resolves the name
             * by context: inside List<...> it means the type, and on the left of an assignment it
             * means the field.
             */
            public List<RoomAmenities> getRoomAmenities() {
                return RoomAmenities;
            }

            /**
             * The field is assigned without this., because the parameter name differs from it in
             * case and so does not shadow it.
             */
            public void setRoomAmenities(List<RoomAmenities> roomAmenities) {
                RoomAmenities = roomAmenities;
            }

            /**
             * Serializable, with only String fields, so default serialization covers the whole
             * object; every field is null until set.
             */
            public static class RoomAmenities implements Serializable {

                private String Id;
                private String RA_CreateDate;
                private String RA_Description;
                private String RA_Type;
                private String Room_Id;

                public String getId() {
                    return Id;
                }

                /**
                 * Stores the id without checks; null and duplicates across amenities are accepted.
                 */
                public void setId(String id) {
                    Id = id;
                }

                public String getRA_CreateDate() {
                    return RA_CreateDate;
                }

                public void setRA_CreateDate(String RA_CreateDate) {
                    this.RA_CreateDate = RA_CreateDate;
                }

                public String getRA_Description() {
                    return RA_Description;
                }

                public void setRA_Description(String RA_Description) {
                    this.RA_Description = RA_Description;
                }

                public String getRA_Type() {
                    return RA_Type;
                }

                public void setRA_Type(String RA_Type) {
                    this.RA_Type = RA_Type;
                }

                public String getRoom_Id() {
                    return Room_Id;
                }

                public void setRoom_Id(String Room_Id) {
                    this.Room_Id = Room_Id;
                }
            }
        }

        /**
         * Six boolean flags plus two ids. Because the flags default to false, a facility object
         * that was created but never filled reads as having none of these facilities.
         */
        public static class HotFacilityInfoEntity {
            private boolean HHF_IsAirportShuttle;
            private boolean HHF_IsBreakfast;
            private boolean HHF_IsCarPark;
            private boolean HHF_IsConference;
            private boolean HHF_IsFreeNetWork;
            private boolean HHF_IsFreeWifi;
            private String Hotel_Id;
            private String Id;

            /**
             * Returns the stored flag, which is false if setHHF_IsAirportShuttle was never called.
             */
            public boolean getHHF_IsAirportShuttle() {
                return HHF_IsAirportShuttle;
            }

            public boolean getHHF_IsBreakfast() {
                return HHF_IsBreakfast;
            }

            public boolean getHHF_IsCarPark() {
                return HHF_IsCarPark;
            }

            public boolean getHHF_IsConference() {
                return HHF_IsConference;
            }

            public boolean getHHF_IsFreeNetWork() {
                return HHF_IsFreeNetWork;
            }

            public boolean getHHF_IsFreeWifi() {
                return HHF_IsFreeWifi;
            }

            public String getHotel_Id() {
                return Hotel_Id;
            }

            public String getId() {
                return Id;
            }

            /**
             * Each flag setter overwrites only its own flag; the other five flags are left
             * unchanged.
             */
            public void setHHF_IsAirportShuttle(boolean HHF_IsAirportShuttle) {
                this.HHF_IsAirportShuttle = HHF_IsAirportShuttle;
            }

            public void setHHF_IsBreakfast(boolean HHF_IsBreakfast) {
                this.HHF_IsBreakfast = HHF_IsBreakfast;
            }

            public void setHHF_IsCarPark(boolean HHF_IsCarPark) {
                this.HHF_IsCarPark = HHF_IsCarPark;
            }

            public void setHHF_IsConference(boolean HHF_IsConference) {
                this.HHF_IsConference = HHF_IsConference;
            }

            public void setHHF_IsFreeNetWork(boolean HHF_IsFreeNetWork) {
                this.HHF_IsFreeNetWork = HHF_IsFreeNetWork;
            }

            public void setHHF_IsFreeWifi(boolean HHF_IsFreeWifi) {
                this.HHF_IsFreeWifi = HHF_IsFreeWifi;
            }

            public void setHotel_Id(String Hotel_Id) {
                this.Hotel_Id = Hotel_Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }
        }

        /**
         * Serializable, with every field a String, so all nine values are written by default
         * serialization and read back as null when unset.
         */
        public static class HotelRegulationEntity implements Serializable {
            private String Hotel_Id;
            private String Id;
            private String Rel_CheckIn;
            private String Rel_CheckOut;
            private String Rel_DepAndPre;
            private String Rel_Pet;
            private String Rel_Requirements;
            private String Rul_ArrAndDep;
            private String Rul_Cancel;

            /**
             * Returns the stored string as is; no trimming or empty-to-null conversion happens
             * here.
             */
            public String getHotel_Id() {
                return Hotel_Id;
            }

            public String getId() {
                return Id;
            }

            public String getRel_CheckIn() {
                return Rel_CheckIn;
            }

            public String getRel_CheckOut() {
                return Rel_CheckOut;
            }

            public String getRel_DepAndPre() {
                return Rel_DepAndPre;
            }

            public String getRel_Pet() {
                return Rel_Pet;
            }

            public String getRel_Requirements() {
                return Rel_Requirements;
            }

            public String getRul_ArrAndDep() {
                return Rul_ArrAndDep;
            }

            public String getRul_Cancel() {
                return Rul_Cancel;
            }

            /**
             * The regulation setters assign without this. because the lower-case parameter names
             * do not shadow the capitalised fields.
             */
            public void setHotel_Id(String hotel_Id) {
                Hotel_Id = hotel_Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public void setRel_CheckIn(String rel_CheckIn) {
                Rel_CheckIn = rel_CheckIn;
            }

            public void setRel_CheckOut(String rel_CheckOut) {
                Rel_CheckOut = rel_CheckOut;
            }

            public void setRel_DepAndPre(String rel_DepAndPre) {
                Rel_DepAndPre = rel_DepAndPre;
            }

            public void setRel_Pet(String rel_Pet) {
                Rel_Pet = rel_Pet;
            }

            public void setRel_Requirements(String rel_Requirements) {
                Rel_Requirements = rel_Requirements;
            }

            public void setRul_ArrAndDep(String rul_ArrAndDep) {
                Rul_ArrAndDep = rul_ArrAndDep;
            }

            public void setRul_Cancel(String rul_Cancel) {
                Rul_Cancel = rul_Cancel;
            }
        }
    }
}
