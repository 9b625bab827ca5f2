/*
 * Holds one passenger entry of an order request as string fields that are filled through setters
 * and read back through getters, with no checks or conversion. Every field except index and
 * serialVersionUID carries Gson's @Expose. A Gson built with excludeFieldsWithoutExposeAnnotation
 * therefore reads and writes those fields under their Java names and skips index. Java
 * serialization, by contrast, carries the whole object, index included.
 */
package com.veltavel.flight.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 乘机人对象,这个对象就目前的乘机人列表得到的和确认订单的信息，只能到这么多。
 * 对应于下单接口中的乘机人对象
 *
 */
public class OrderPassengerParamEntity implements Serializable{
	/**
	 * The version id is fixed. Without it the JVM computes one from the class shape, so adding a
	 * field would stop older serialized passengers from loading.
	 */
	private static final long serialVersionUID = 1L;
	private int index = 0;
	@Expose
	private String id 			= "";
	@Expose
	private String type 		= "";//乘客乘客人类型
	@Expose
	private String gender 		= "";//性别
	@Expose
	private String name 		= "";
	@Expose
	private String credtype 	= "";//证件类型
	@Expose
	private String crednumber 	= "";//证件号码
	/**
	 * moblie and mobile are separate fields with their own getters and setters, so setting one
	 * never changes the other.
	 */
	@Expose
	private String moblie 		= "";//手机号码
	@Expose
	private String mobile 		= "";//邮箱
	/**
	 * Quantities and prices are kept as text and nothing here parses them, so a value such as "2"
	 * or "20.00" is passed on exactly as set.
	 */
	@Expose
	private String insquantity 	= "";//航意险份数
	@Expose
	private String insprice 	= "";//航意险价格 单
	@Expose
	private String oftencred 	= "";//是否为常乘机人
	@Expose
	private String birthday 	= "";
	@Expose
	private String entName		= "";//经纪人姓名
	@Expose
	private String owcb			= "";
	@Expose
	private String rtcb			= "";
	@Expose
	private String insquantityrescue = "";//天意险  ？？未找到示例
	@Expose
	private String inspricerescue = "";//天意险价格  ？？未找到示例
	
	/**
	 * Fields from ticketno through countryName have no initializer and read as null until set.
	 * Gson omits null fields by default, so these keys drop out of its JSON while the empty-string
	 * fields still appear.
	 */
	@Expose
	private String ticketno;


	@Expose
	private String passengersno;

	@Expose
	private String inspricedelay;//延误险价格

	@Expose
	private String inspriceaccident;//意外险价格

	@Expose
	private String insquantitydelay;//延误险数量

	@Expose
	private String insquantityaccident;//意外险数量

	@Expose
	private String  validDateEnd;//护照过期时间


	@Expose
	private String countryCode;//国籍编号

	@Expose
	private String countryName;//国籍名字

	/**
	 * trainsource and tno return to the empty-string default, so unless set to null they appear in
	 * Gson output even when unused.
	 */
	@Expose
	private String trainsource = "";

	@Expose
	private String tno = "";

	public String getBirthday() {
		return birthday;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getCrednumber() {
		return crednumber;
	}

	public String getCredtype() {
		return credtype;
	}

	public String getEntName() {
		return entName;
	}

	public String getGender() {
		return gender;
	}

	public String getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public String getInsprice() {
		return insprice;
	}

	public String getInspriceaccident() {
		return inspriceaccident;
	}

	public String getInspricedelay() {
		return inspricedelay;
	}

	public String getInspricerescue() {
		return inspricerescue;
	}

	public String getInsquantity() {
		return insquantity;
	}

	public String getInsquantityaccident() {
		return insquantityaccident;
	}

	public String getInsquantitydelay() {
		return insquantitydelay;
	}

	public String getInsquantityrescue() {
		return insquantityrescue;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMoblie() {
		return moblie;
	}

	public String getName() {
		return name;
	}

	public String getOftencred() {
		return oftencred;
	}

	public String getOwcb() {
		return owcb;
	}

	public String getPassengersno() {
		return passengersno;
	}

	public String getRtcb() {
		return rtcb;
	}

	public String getTicketno() {
		return ticketno;
	}

	public String getTno() {
		return tno;
	}

	public String getTrainsource() {
		return trainsource;
	}

	public String getType() {
		return type;
	}

	public String getValidDateEnd() {
		return validDateEnd;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setCrednumber(String crednumber) {
		this.crednumber = crednumber;
	}

	public void setCredtype(String credtype) {
		this.credtype = credtype;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Any int is accepted, negatives included; nothing here ties it to a list position.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public void setInsprice(String insprice) {
		this.insprice = insprice;
	}

	public void setInspriceaccident(String inspriceaccident) {
		this.inspriceaccident = inspriceaccident;
	}

	public void setInspricedelay(String inspricedelay) {
		this.inspricedelay = inspricedelay;
	}

	public void setInspricerescue(String inspricerescue) {
		this.inspricerescue = inspricerescue;
	}

	public void setInsquantity(String insquantity) {
		this.insquantity = insquantity;
	}

	public void setInsquantityaccident(String insquantityaccident) {
		this.insquantityaccident = insquantityaccident;
	}

	public void setInsquantitydelay(String insquantitydelay) {
		this.insquantitydelay = insquantitydelay;
	}

	public void setInsquantityrescue(String insquantityrescue) {
		this.insquantityrescue = insquantityrescue;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOftencred(String oftencred) {
		this.oftencred = oftencred;
	}

	public void setOwcb(String owcb) {
		this.owcb = owcb;
	}

	public void setPassengersno(String passengersno) {
		this.passengersno = passengersno;
	}

	public void setRtcb(String rtcb) {
		this.rtcb = rtcb;
	}

	public void setTicketno(String ticketno) {
		this.ticketno = ticketno;
	}

	public void setTno(String tno) {
		this.tno = tno;
	}

	public void setTrainsource(String trainsource) {
		this.trainsource = trainsource;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValidDateEnd(String validDateEnd) {
		this.validDateEnd = validDateEnd;
	}

	@Override
	public String toString() {
		// Prints only index through birthday, so log lines built from it leave out ticketno, the
		// insurance, nationality and later fields.
		return "OrderPassengerParamEntity [index=" + index + ", id=" + id
				+ ", type=" + type + ", gender=" + gender + ", name=" + name
				+ ", credtype=" + credtype + ", crednumber=" + crednumber
				+ ", moblie=" + moblie + ", insquantity=" + insquantity
				+ ", insprice=" + insprice + ", oftencred=" + oftencred
				+ ", birthday=" + birthday + "]";
	}

}
