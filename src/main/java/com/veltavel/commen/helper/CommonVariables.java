/*
 * Collects the app's shared constants: relative API paths, complete page and image URLs,
 * preference and bundle key names, and a few mutable values. Apart from the two int codes at the
 * top, every field is public static without final, so any class can reassign one at run time and
 * every reader then sees the new value. Relative paths start with a slash and carry no host;
 * BillHelper, for example, passes API_ORDERDETAIL through CommonMethods.CreateApi before sending.
 * goSeatNum, insquantityNum and customizationID are shared state that returns to 0 or "" only when
 * the process restarts.
 */
package com.veltavel.commen.helper;

public class CommonVariables {
	/**
	 * Only these two fields are final, so they are compile-time constants that can serve as switch
	 * case labels, unlike the int fields further down.
	 */
	public static final int LOGIN_REQUEST_CODE = 100011;
	public static final int NULLCODE = 100001;
	
	/**
	 * 航班
	 */
	public static String API_SIGNIN = "/Passport/SignIn";
	/**
	 * These flight and account paths have no scheme or host on their own and are joined to a base
	 * URL before use.
	 */
	public static String API_SIGNOUT = "/Passport/SignOut";
	public static String API_EMPLOYEE = "/Enterprise/GetEmployee";
	public static String API_COM_CONTACT="/Order/OrderContactList";
	public static String API_ORDERDETAIL="/Order/OrderDetail";
	public static String API_PICLOOPER = "/Passport/images";
	public static String API_ORDERCANCEL="/Order/OrderCancel";
	public static String API_ORDERLIST="/Order/OrderList";
	public static String API_MESSAGELIST="/Message/MessageList";
	public static String API_MESSAGENUM="/Message/MessageCount";
	public static String API_EXAMNUM="/Audit/AuditCount";
	public static String API_MESSAGEUPDATE="/Message/MessageDel";
	public static String API_RETREATORDER="/Order/RetreatOrder";
	public static String API_REPLAYPUSH = "/Push/ReplayPush";
	public static String API_FLIGHTCONTACT="/Order/FlightContact";
	public static String API_SEARCHAIRFLIGHT = "/AirFlight/SearchAirFlight";
	public static String API_SEARCHAIRFLIGHT4 = "/AirFlight/SearchAirFlight4";
	public static String API_SEARCHAIRMORE = "/AirFlight/SearchMore";
	public static String API_SEARCHAIRMORE4 = "/AirFlight/SearchMore4";
	public static String API_COMMITORDER="/Order/CommitOrder";
	public static String API_FLIGHTCOMMIT="/Order/FlightCommit";
	public static String API_ORDERPAY = "/Payment/PaymentOrder";
	public static String API_UPDATEINFORMATION = "/Passport/UpdateInformation";
	public static String API_HOTELREQUESTLIST = "/Payment/Xuqiudan";
	/**
	 * 航空保服务
	 */
	public static String AIR_SERVICE = "http://jcfw.tripservice.example/mailitem/index";
	/**
	 * This is a complete URL with scheme and host, unlike the relative paths above it, so nothing
	 * needs to be prefixed to it.
	 */
	public static String GOODS_POST_URL = "http://jcfw.tripservice.example/mailitem/wpyjpage";
	/**
	 * 验证码
	 */
	public static String API_UPDATEPASSWORD = "/Passport/SignUp";
	/**
	 * 添加保险
	 */
	public static String API_BAOXIAN = "/Order/Baoxian";
	/**
	 * 审批
	 */
	public static String API_OrderAudit = "/Audit/OrderAudit";
	public static String API_AuditList = "/Audit/AuditList";//审批列表
	public static String USER_REGISTER = "/Passport/RegUser";
	public static String USER_FORGET_PASSWORD = "/Passport/GetPwd";
	public static String USER_REGISTERCODE = "/Passport/RegCode";
	public static String FLIGHT_STATE = "/AirFlight/SearchFlightDynamic";
	/**
	 * The value ends in orderNo= with nothing after it. Appending an order number, e.g. A123,
	 * gives a URL whose orderNo parameter is A123.
	 */
	public static String DENGJIPAIMES = "http://jcfw.tripservice.example/ordermanagement/RedirectTarget?orderNo=";
	/**
	 *判定生成酒店图片链接用的
	 */
	public static String HOTEL_IMAGE = "http://serviceimg.tripservice.example/images.aspx?size=100,100&urls=";
	/**
	 * HOTEL_IMAGE and these two differ only in the size pair they request, and each ends in urls=
	 * so an image reference can be appended. ROOMSTYLEPICHEAD below already carries the start of
	 * that value.
	 */
	public static String HOTEL_IMAGE2 = "http://serviceimg.tripservice.example/images.aspx?size=400,400&urls=";
	public static String HOTEL_IMAGE3 = "http://serviceimg.tripservice.example/images.aspx?size=600,400&urls=";
	//房型图片
	public static String ROOMSTYLEPICHEAD = "http://serviceimg.tripservice.example/images.aspx?size=300,300&urls=ImportRoomImage";
	/**
	 * 酒店相关借口
	 */
	public static String HOTELPICTURELOOPER = "/HotelNew/GetHotalImages";
	public static String HOTEL_LIST = "/HotelNew/HotelSearch";
	public static String HOTEL_ROOM_LIST = "/HotelNew/GetHotelDetail";
	/**
	 * Unlike the /HotelNew paths around it, this one sits under /Hotel/HotelOrder, the prefix
	 * shared with the hotel order list, detail and cancel paths further down.
	 */
	public static String HOTEL_HISTORY_PERSON = "/Hotel/HotelOrder/ContactPerson";
	public static String HOTEL_ORDER_SUBMIT = "/HotelNew/OrderSubmit";
	public static String HOTEL_ORDER_PAY = "/HotelNew/ConfirmOrder";
	public static String HOTEL_ROOM_PRICE = "/HotelNew/GetRoomPrices";
	/**
	 * 选择机票
	 */
	public static String CHOOSE_SEAT_URL = "http://checkin.tripservice.example/";
	/**
	 * 用车
	 */
	public static String RELEASE_HOST_CAR = "http://carapi.tripservice.example";
	/**
	 * 配置环境
	 */
	//发布环境主入口
		public static String RELEASE_HOST = "http://newapp1.tripservice.example/";
	//正式火车主入口
	public static String RELEASE_HOST_TRAIN= "http://apptrain.tripservice.example";
    /**
     * This is a relative path under /Enterprise, like API_EMPLOYEE, not a host.
     */
    public static String ZXRC_FEECENTER="/Enterprise/ZxrzChecked";//乘机人费用中心
    
    /**
     * These are only key names, so each must differ from the others; two features storing under
     * one name in the same store would overwrite each other.
     */
    public static String WINE_ORDER_TIME = "wine_order_time";
    public static String MANAGER_ORDER_TIME= "manager_order_time";
    public static String TRAIN_ORDERS_TIME = "orders_list_time";
    public static String HOTEL_ORDERS_TIME = "hotel_result_time";
    public static String PRIVATERCAR_ORDER_TIME ="privatercar_order_time";
    public static String MANAGER_MANEY_ORDERS_TIME= "manager_maney_order_time";
    public static String MANAGER_MANEY_LIST_TIME= "manager_maney_list_time";
    public static String ORDER_TIME= "order_time";
    /**
     * 持久化数据存储的名字
     */
    public static String SHAREPREFERENCE_SEARCHDATE = "SharedPreferences_searchdate";// 搜索机票的日期保存地址
    public static String SHAREPREFERENCE_MARKID = "SharedPreferences_markId";
    public static String SHAREPREFERENCE_SETTING = "SharedPreferences";
    public static String SHAREPREFERENCE_EXAM = "SharedPreferences_exam";
    public static String SHAREPREFERENCE_ISLOGIN = "SharedPreferences_isLogin";
    public static String SHAREPREFERENCE_HOTELLIVING = "SharedPreferences_Hotelliving";
    public static String USER_INFO_USERNAME="login_user_info_username";
    public static String USER_INFO_USERPASSROD="login_user_info_userpassrod";
    /**
     * Key for the saved login token. BillHelper reads it with an empty default, and a zero-length
     * result makes it show the timeout message and skip the request.
     */
    public static String USER_INFO_USERTOKEN="login_user_info_token";
    public static String USER_LOGIN_DATETIME="login_user_login_date";
    public static String USER_INFO_USERINFO="login_user_info_detail";
    public static String JPUSH_USER_RECEIVER = "jpush_swtich";
    
    /**
     * Extra keys for Bundles and Intents; the sending and receiving screens must use the same
     * field for the value to arrive.
     */
    public static String BUNDLE_ORDERNO_KEY = "order_info_no";
    public static String BUNDLE_ORDERNO_DETAIL = "order_info_detail";
    public static String BUNDLE_ORDERNO_RETURN = "order_info_return";
    public static String BUNDLE_ORDERNO_PAY="order_info_pay";
    
    /*
     * 记录是不是首次跳入到酒店列表页面的
     */
    public static String HOTEL_CITY_INFO="hotel_city_info";
    public static String INIT_DATABASE_KEY="init_data_base";
    public static String SHOW_GUID_FIRST = "show_guid_first";
    public static String REMEMBER_SWTICH = "remember_swtich";
    public static String PAY_STYLE = "payStyle";
    /**
     * 选机票申请布标
     */
    public static int goSeatNum = 0;//点击选择机票的排号用布标
    /**
     * 进入预定机票时第一次进入保险选择界面的布标
     */
    public static int insquantityNum = 0;
    /**
     * 常客里面的customizationID
     */
    public static String customizationID = "";
    
    // 订单
	public static String WINE_ORDER_LIST_DETAIL = "/Hotel/HotelOrder/OrderDetail"; 
	public static String WINE_ORDER_LIST = "/Hotel/HotelOrder/OrderList";
    public static String FLIGHT_ATTENTION = "/AirFlight/FlightDynamicList";//航班关注列表
    public static String FLIGHT_ADDATTENTION = "/AirFlight/AddFlightDynamic";//添加航班关注
    public static String USER_INFO = "/Passport/UpdateUserInfo";
    public static String FLIGHT_CANCEL_ATTENTION = "/AirFlight/CancelFlightDynamic";//取消航班关注
    public static String WINE_ORDER_CANCLE = "/Hotel/HotelOrder/OrderCancel";
    public static String COMMIT_AUDIT = "/Audit/AuditMsg"; // 提交飞机审核
    /**
     * A complete URL among relative paths, so it already names its own host.
     */
    public static String ALIPAY_NOTIFY_URL = "http://paycenter.tripservice.example/alipay/PayForm.aspx";
    /**
     * 飞机登机牌
     */
    public static String BOARDCARD_OPERATION="http://jcfw.tripservice.example/BoardingCheck/BoardingCheckPageAppFirst";//操作页面
    /**
     * These two and BOARDCARD_OPERATION above are complete page URLs on one host, not relative API
     * paths.
     */
    public static String BOARDCARD_URL = "http://jcfw.tripservice.example/BoardingCheck/BoardingAppPage";//登机牌
    public static String BOARDINGCARD_ORDER = "http://jcfw.tripservice.example/OrderManagement/OrderList";//电子登机牌订单页面
    public static String SHAREPREFERENCE_SINGLE = "SharedPreferences_single";
    public static String SHAREPREFERENCE_ROUND = "SharedPreferences_round";
    /**
     * 用于判定返回值，保证点击后退后选择之前isa在进入的界面，表示为隶属当前activity下的某一个显示内容
     */
    public static String PAGEHOMEACTIVITY = "ComponentInfo{com.veltavel/com.veltavel.main.activities.OrdersActivity}";//标识订单界面
    /**
     * The text has the form ComponentName.toString() produces, ComponentInfo{package/class}, so it
     * can be compared with that string for a running activity. Renaming the package or moving
     * OrdersActivity or IndexActivity would stop it from matching.
     */
    public static String PAGEINDEXACTIVITY = "ComponentInfo{com.veltavel/com.veltavel.main.activities.IndexActivity}";//标识主界面
    /**
     * 理财产品相关借口
     */
    public static String MANAGERMONEY_LIST = "/JinRong/Subject/SubjectList";
    /**
     * The finance paths here and below all share the /JinRong prefix, followed by a Subject or
     * JROrder segment.
     */
    public static String MANAGERMONEY_ORDERS = "/JinRong/JROrder/JrOrderList";
    public static String MANAGERMONEY_ORDER_DETAIL = "/JinRong/JROrder/JrOrderInfo";
    /**
     * 理财产品续投订单的接口地址
     */
    public static String MANAGERMONEY_ORDER_XUTOU = "/JinRong/JROrder/JRXuTou";
    /**
     * 理财产品列表详情
     */
    public static String MANAGERMONET_LIST_DETAIL = "/JinRong/Subject/SubjectInfo";
    /**
     * 理财产品支付的借口
     */
    public static String MANAGERMONEY_PAY = "/JinRong/JROrder/JROrderSubmit";
    /**
     * 火车合同标地
     */
    public static String BIAODIHETONG = "/ht.html";
    /**
     * 火车票出票使用加收的钱
     */
    public static int TRAINSERVICEFEE=5;
    /**
     * 查询车票
     */
    public static String TRAIN_BOOKS = "/Search/SearchList";
    /**
     * 查询订单列表
     */
    public static String API_TRAIN_ORDERS = "/Order/SearchOrderList";
    /**
     * 乘车人和乘车人去及详情
     */
    public static String API_TRAIN_ORDERDETAIL = "/Order/GetOrderDetail";
    /**
     * Train order paths share the /Order/ prefix with the flight order paths above. Swapping one
     * group's field for the other's still gives a well-formed path, but to a different endpoint.
     */
    public static String API_TRAIN_TUI ="/Order/CancelOrder";
    /**
     * 没有权限取消订单调用的借口
     */
    public static String TRAIN_CANCLE_ORDER = "/Order/UpdateOrderState";
    /**
     * 记录列车选择得城市站相关信息
     */
    public static String TRAINCITY_NAME_CODE="Train_search";
    /**
     * 记录下入住选择城市本地相关信息
     */
    public static String HOTEL_NAME_CODE="Hotel_search";
     /**
      * 下单
      */
     public static String TRAIN_BOOKING="/Search/TrainBooking";
     /**
      * 提交
      */
     public static String TRAIN_ORDERSUBMIT="/Search/OrderSubmit";
     /**
      * 查看订单状态
      */
     public static String TRAIN_ORDERSTATE="/Search/OrderStatus";
     /**
      * 支付调用接口
      */
     public static String TRAINPAYCONFIRM="/Search/OrderPay";
    
    // 私家车相关接口
    public static String USER_CAR_TOKEN = "/ZC1_authorize";
    /**
     * These car paths start with a ZC step name and have no controller segment, unlike the /ZuChe
     * paths beside them.
     */
    public static String USER_CAR_FANC_ARR = "/ZC5_getAddress";
    public static String USER_CAR_HISTORY= "/ZuChe/GetHistoryAddress";
    //保存常用收货地址
    public static String SAVE_HOME_COMPANY= "/ZuChe/SetHomeOrCompanyAddress";
    // 商旅车相关接口
    public static String USER_CAR_ORDER_LIST = "/ZuChe/ZCOrderList";
    /**
     * Several car fields below hold the same path under two names: USER_CAR_CONFIG_BOOK and
     * ZC7_request, GETCITYCAR and CITY_SELECT_CAR, and ZC2_Estimate and YD_ESTIMATED. Changing one
     * field leaves its twin on the old path.
     */
    public static String USER_CAR_ORDER_DETAIL = "/ZuChe/ZCOrderInfo";
    //获取用车订单号
    public static String USER_CAR_CONFIG_ORDERID = "/ZC6_orderId";
    //预定私家车
    public static String USER_CAR_CONFIG_BOOK = "/ZC7_request";
    /**
     * A preference key name, not an API path, though it sits among the car endpoints.
     */
    public static String SHAREDPREFERENCE_CAR_LOGIN = "car_login";
    //私家车指派信息
    public static String USER_CAR_NOTIFIC_NUM = "/ZC9_getOrderDetail";
    //获取城市得用车城市和全国用车城市列表及地址列表
    public static String GETCITYCAR ="/ZC4_getCityCar";
    //提交商务车订单接口
    public static String ZCOrderSubmit = "/ZuChe/ZCOrderSubmit";
    //用车支付接口
    public static String ZC2_Estimate = "/ZC2_Estimate";
    //得到司机的详细信息
    public static String ZC7_request = "/ZC7_request";
    //取消订单
    public static String CANCLE_ORDER = "/ZC11_orderCancel";
    //租车协议
    public static String PROTOCOL = "/protocol.html";
    //常用乘车人
    public static String CARHISTORY_PERSON = "/ZuChe/CarPassenger";
    
    //得到全部城市的接口
    public static String CITY_SELECT_CAR = "/ZC4_getCityCar";//得到全部城市，是否开通用车和叫车进行判定
    /**
     * 用车接口
     */
    //北上广入口
    public static String YD_CITY_SHORT= "/YD/YD1_Service";
    //半天产品选择框
    public static String YD_CAT_TYPE ="/YD/YD2_Price";
    //获取车型的接口
    public static String YD_ESTIMATED = "/ZC2_Estimate";
    //司机里程
    public static String YD_DRIVERINFO = "/ZuChe/DriverInfo";
}
