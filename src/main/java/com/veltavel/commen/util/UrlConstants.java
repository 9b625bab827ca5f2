/*
 * Holds the app's server addresses, endpoint paths, stored-entry key names and a few shared
 * numbers as static fields. Every field named ...Path starts with '/' and is relative, completed
 * by joining it to a base, as OrderDetailLoader does with orderDetailPath through
 * CommonUtils.buildUrl; fields named ...Url are complete addresses. Apart from the three request
 * codes nothing here is final, so any code can reassign a field and every later reader sees the
 * new value.
 */
package com.veltavel.commen.util;

public class UrlConstants {
    public static String apiBaseUrl = "http://newapp1.travelhub.example/";

    /**
     * Separate base for the car service; read once below to build carOrderCancelUrl.
     */
    public static String carApiBaseUrl = "http://carapi.travelhub.example/";
    /**
     * Built by concatenation when the class is initialised, so it relies on carApiBaseUrl being
     * declared above it (static initialisers run top to bottom) and does not follow later
     * reassignments of carApiBaseUrl.
     */
    public static String carOrderCancelUrl = carApiBaseUrl + "/ShouQiOrderCancle";

    /**
     * Unlike apiBaseUrl and carApiBaseUrl, this base has no trailing '/', so a path that starts
     * with '/' can be appended to it directly.
     */
    public static String trainAppBaseUrl = "http://apptrain1.travelhub.example";

    public static String signInPath = "/Passport/SignIn";
    public static String signOutPath = "/Passport/SignOut";
    public static String getEmployeePath = "/Enterprise/GetEmployee";
    public static String orderContactListPath = "/Order/OrderContactList";
    public static String passportImagesPath = "/Passport/images";
    public static String orderDetailPath = "/Order/OrderDetail";
    public static String orderCancelPath = "/Order/OrderCancel";
    public static String orderListPath = "/Order/OrderList";
    public static String retreatOrderPath = "/Order/RetreatOrder";
    public static String messageCountPath = "/Message/MessageCount";
    public static String messageListPath = "/Message/MessageList";
    public static String auditCountPath = "/Audit/AuditCount";
    public static String messageDelPath = "/Message/MessageDel";
    public static String flightContactPath = "/Order/FlightContact";
    public static String replayPushPath = "/Push/ReplayPush";

    public static String searchAirFlightPath = "/AirFlight/SearchAirFlight";
    public static String searchAirFlight4Path = "/AirFlight/SearchAirFlight4";
    public static String searchMore4Path = "/AirFlight/SearchMore4";
    public static String searchMorePath = "/AirFlight/SearchMore";

    public static String commitOrderPath = "/Order/CommitOrder";
    public static String flightCommitPath = "/Order/FlightCommit";
    public static String xuqiudanPaymentPath = "/Payment/Xuqiudan";

    /**
     * Complete page addresses on another host, used as they are rather than joined to a base.
     */
    public static String mailItemIndexUrl = "http://jcfw.travelhub.example/mailitem/index";
    public static String mailItemWpyjUrl = "http://jcfw.travelhub.example/mailitem/wpyjpage";

    public static String orderAuditPath = "/Audit/OrderAudit";
    public static String insurancePath = "/Order/Baoxian";
    public static String auditListPath = "/Audit/AuditList";
    public static String auditProjectsPath = "/Audit/AuditProjects";
    public static String regUserPath = "/Passport/RegUser";
    public static String auditNewInfoPath = "/Audit/AuditNewInfo";
    public static String auditPjPersonPath = "/Audit/AuditPjPerson";
    public static String getPwdPath = "/Passport/GetPwd";
    public static String searchFlightDynamicPath = "/AirFlight/SearchFlightDynamic";
    public static String regCodePath = "/Passport/RegCode";
    /**
     * Prefix ending in 'orderNo=': the order number is appended directly after it, and this class
     * does no URL encoding of that value.
     */
    public static String orderRedirectUrl = "http://jcfw.travelhub.example/ordermanagement/RedirectTarget?orderNo=";

    /**
     * Image service prefixes ending in 'urls=', each followed by the image address to fetch. The
     * size pair in the query is what differs: 100,100 here, 600,400 for serviceImage600Url and
     * 400,400 for serviceImage400Url, so the number in a field name gives only the first
     * dimension.
     */
    public static String serviceImage100Url = "http://serviceimg.travelhub.example/images.aspx?size=100,100&urls=";
    public static String serviceImage600Url = "http://serviceimg.travelhub.example/images.aspx?size=600,400&urls=";
    public static String serviceImage400Url = "http://serviceimg.travelhub.example/images.aspx?size=400,400&urls=";
    /**
     * Unlike the three prefixes above, this one already has a value after 'urls=' and asks for
     * 300,300; appending text to it would lengthen that value rather than add a new one.
     */
    public static String serviceImage300Url = "http://serviceimg.travelhub.example/images.aspx?size=300,300&urls=ImportRoomImage";

    public static String hotelKeySearchPath = "/HotelNew/KeySearch";
    public static String hotelSearchPath = "/HotelNew/HotelSearch";
    public static String nearbyHotelIdPath = "/HotelNew/NearbyHotelID";
    public static String hotelDetailPath = "/HotelNew/GetHotelDetail";
    public static String hotelContactPersonPath = "/Hotel/HotelOrder/ContactPerson";
    public static String hotelConfirmOrderPath = "/HotelNew/ConfirmOrder";
    public static String hotelOrderSubmitPath = "/HotelNew/OrderSubmit";
    public static String hotelAuditPath = "/HotelNew/HotelAudit/GetHotelAudit";
    public static String roomPricesPath = "/HotelNew/GetRoomPrices";


    public static String sharedPreferencesKey = "SharedPreferences";
    public static String ordersListTimeKey = "orders_list_time";
    public static String zxrzCheckedPath = "/Enterprise/ZxrzChecked";
    /**
     * Complete base address for check-in, ending in '/' like apiBaseUrl.
     */
    public static String checkinBaseUrl = "http://checkin.travelhub.example/";

    public static String wineOrderTimeKey = "wine_order_time";
    public static String managerOrderTimeKey = "manager_order_time";
    public static String privateCarOrderTimeKey = "privatercar_order_time";
    public static String hotelResultTimeKey = "hotel_result_time";
    public static String managerMoneyOrderTimeKey = "manager_maney_order_time";
    public static String managerMoneyListTimeKey = "manager_maney_list_time";
    public static String searchDateKey = "SharedPreferences_searchdate";


    public static String orderTimeKey = "order_time";
    public static String markIdKey = "SharedPreferences_markId";
    public static String loginUserPasswordKey = "login_user_info_userpassrod";
    public static String isLoginKey = "SharedPreferences_isLogin";
    public static String examKey = "SharedPreferences_exam";
    public static String hotelLivingKey = "SharedPreferences_Hotelliving";
    public static String loginUserNameKey = "login_user_info_username";
    public static String loginDateKey = "login_user_login_date";
    /**
     * OrderDetailLoader reads the login token from shared preferences under this string with a
     * default of "" and treats "" as not logged in; the string is the stored entry's name, so
     * changing it makes a saved token unreadable and forces the login-expired path.
     */
    public static String loginTokenKey = "login_user_info_token";
    public static String loginUserDetailKey = "login_user_info_detail";
    public static String jpushSwitchKey = "jpush_swtich";
    public static String orderInfoDetailKey = "order_info_detail";
    public static String orderInfoNoKey = "order_info_no";
    public static String orderInfoReturnKey = "order_info_return";
    public static String orderInfoPayKey = "order_info_pay";
    public static String rememberSwitchKey = "remember_swtich";
    public static String hotelCityInfoKey = "hotel_city_info";
    public static String airInfoDataKey = "airinfo_data";
    public static String showGuideFirstKey = "show_guid_first";
    /**
     * Process-wide mutable value starting at 0; being static and not final, a value set on one
     * screen is seen on every other until code resets it, and it is back to 0 only when the class
     * is loaded again in a new process.
     */
    public static int payFlag = 0;
    public static String payStyleKey = "payStyle";
    /**
     * Shared in the same way as payFlag, starting at 0.
     */
    public static int orderState = 0;
    public static String blankValue = "";
    public static String hotelOrderListPath = "/Hotel/HotelOrder/OrderList";
    public static String hotelOrderDetailPath = "/Hotel/HotelOrder/OrderDetail";
    public static String flightDynamicListPath = "/AirFlight/FlightDynamicList";
    public static String addFlightDynamicPath = "/AirFlight/AddFlightDynamic";
    public static String hotelOrderCancelPath = "/Hotel/HotelOrder/OrderCancel";
    public static String auditMsgPath = "/Audit/AuditMsg";
    /**
     * Complete address of a payment form page, used without a base.
     */
    public static String alipayPayFormUrl = "http://paycenter.travelhub.example/alipay/PayForm.aspx";
    public static String auditNewMsgPath = "/Audit/AuditNewMsg";
    public static String boardingCheckFirstUrl = "http://jcfw.travelhub.example/BoardingCheck/BoardingCheckPageAppFirst";
    public static String boardingAppPageUrl = "http://jcfw.travelhub.example/BoardingCheck/BoardingAppPage";
    public static String orderManagementListUrl = "http://jcfw.travelhub.example/OrderManagement/OrderList";
    public static String singleTripKey = "SharedPreferences_single";
    public static String roundTripKey = "SharedPreferences_round";
    public static String hotelImagesPath = "/HotelNew/GetHotalImages";
    /**
     * Written in the form ComponentName.toString() produces,
     * ComponentInfo{package/fully.qualified.Class}, so it can be compared with a component's
     * string to test for OrdersActivity; a short class name or another package makes the
     * comparison fail.
     */
    public static String ordersActivityComponent = "ComponentInfo{com.veltavel/com.veltavel.main.activities.OrdersActivity}";
    /**
     * Same form, for IndexActivity in the same package.
     */
    public static String indexActivityComponent = "ComponentInfo{com.veltavel/com.veltavel.main.activities.IndexActivity}";
    public static String jrSubjectListPath = "/JinRong/Subject/SubjectList";
    public static String jrOrderSubmitPath = "/JinRong/JROrder/JROrderSubmit";
    public static String jrOrderInfoPath = "/JinRong/JROrder/JrOrderInfo";
    public static String jrOrderListPath = "/JinRong/JROrder/JrOrderList";
    public static String jrXuTouPath = "/JinRong/JROrder/JRXuTou";
    public static String jrSubjectInfoPath = "/JinRong/Subject/SubjectInfo";
    /**
     * This and protocolPagePath are the only Path fields that name an .html file.
     */
    public static String htmlPagePath = "/ht.html";
    public static double defaultStarRating = 5d;
    public static String searchListPath = "/Search/SearchList";
    public static String getOrderDetailPath = "/Order/GetOrderDetail";
    public static String searchOrderListPath = "/Order/SearchOrderList";
    public static String cancelOrderPath = "/Order/CancelOrder";
    public static String updateOrderStatePath = "/Order/UpdateOrderState";
    public static String orderSubmitChangePath = "/Search/OrderSubmitChange";
    public static String trainSearchKey = "Train_search";
    public static String hotelSearchKey = "Hotel_search";
    public static String searchOrderSubmitPath = "/Search/OrderSubmit";
    public static String trainBookingPath = "/Search/TrainBooking";
    public static String orderStatusPath = "/Search/OrderStatus";
    public static String orderPayPath = "/Search/OrderPay";
    public static String getCityCarPath = "/ZC4_getCityCar";
    public static String historyAddressPath = "/ZuChe/GetHistoryAddress";
    public static String authorizePath = "/ZC1_authorize";
    public static String getAddressPath = "/ZC5_getAddress";
    public static String setHomeOrCompanyAddressPath = "/ZuChe/SetHomeOrCompanyAddress";
    public static String zcOrderListPath = "/ZuChe/ZCOrderList";
    public static String zcOrderIdPath = "/ZC6_orderId";
    public static String zcOrderInfoPath = "/ZuChe/ZCOrderInfo";
    public static String zcRequestPath = "/ZC7_request";
    public static String zcOrderDetailPath = "/ZC9_getOrderDetail";
    public static String protocolPagePath = "/protocol.html";
    public static String zcOrderSubmitPath = "/ZuChe/ZCOrderSubmit";
    /**
     * Holds the same string as zcRequestPath; the fields are separate, so reassigning one leaves
     * the other unchanged.
     */
    public static String zcSubmitRequestPath = "/ZC7_request";
    public static String zcEstimatePath = "/ZC2_Estimate";
    /**
     * Same string as getCityCarPath, independent in the same way.
     */
    public static String zcCityCarPath = "/ZC4_getCityCar";
    public static String carPassengerPath = "/ZuChe/CarPassenger";
    public static String ydPricePath = "/YD/YD2_Price";
    public static String ydServicePath = "/YD/YD1_Service";
    /**
     * Same string as zcEstimatePath, likewise independent.
     */
    public static String zcEstimateFeePath = "/ZC2_Estimate";
    public static String driverInfoPath = "/ZuChe/DriverInfo";
    public static String zcOrderCancelPath = "/ZC11_orderCancel";
    /**
     * The three request codes are the only final fields here; as compile-time constants they can
     * serve as switch case labels and are copied into calling classes at compile time, so a
     * changed value takes effect only after those callers are recompiled. The values 16, 190 and
     * 100001 are distinct, so results for each can be told apart.
     */
    public static final int smallRequestCode = 16;
    public static final int largeRequestCode = 100001;
    public static final int mediumRequestCode = 190;
    public static String meetingSubmitPath = "/Meeting/MeetingSubmit";
    public static String meetingInfoPath = "/Meeting/MeetingInfo";
    public static String meetingListPath = "/Meeting/MeetingList";
    public static String carLoginKey = "car_login";
    public static String upFilePath = "/Update/UpFile";
    public static String yiYangCheckedPath = "/Enterprise/YiYangChecked";
    public static String zcOrderCommitPath = "/Order/ZC_OrderSubmit";
    public static String textBoxDataPath = "/Order/GetTextBoxData";
    public static String cancelFlightDynamicPath = "/AirFlight/CancelFlightDynamic";
    public static String signUpPath = "/Passport/SignUp";
    public static String paymentOrderPath = "/Payment/PaymentOrder";
    public static String updateInformationPath = "/Passport/UpdateInformation";
    public static String updateUserInfoPath = "/Passport/UpdateUserInfo";
}
