package com.veltavel.commen.helper;

//友盟统计帮助类
public class UMengHelper {
	/**
	 * 登录
	 */
	public static String UMENG_EVENT_LOGIN = "event_login_success";
	
	/**
	 * 用户注销
	 */
	public static String UMENG_EVENT_LOGOUT = "event_logout_success";
	
    /*---------机票模块------*/
	/**
	 * 单程搜索
	 */
	public static String UMENG_EVENT_OW_SEARCH = "event_search_ow";
	
	/**
	 * 往返搜索
	 */
	public static String UMENG_EVENT_RT_SEARCH = "event_search_rt";
	
	/**
	 * 机票预订
	 */
	public static String UMENG_EVENT_TICKET_ORDER = "event_ticket_order"; 
	
	/**
     * 生成订单号
     */
	public static String UMENG_EVENT_CREATEORDERNO = "event_createorderno";
	
	/**
     * 订单检索
     */
	public static String UMENG_EVENT_ORDER_SEARCH = "event_order_search";
	
	/**
     * 退票 
     */
	public static String UMENG_EVENT_ORDER_RETREAT = "event_order_retreat";
	
	/**
     * 改签
     */
	public static String UMENG_EVENT_ORDER_CHANGE = "event_order_change";
	
	/**
     * 审批
     */
	public static String UMENG_EVENT_ORDER_AUDIT = "event_order_audit";

}
