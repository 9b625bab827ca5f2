/*
 * Serializable record of one log entry on an order, with the nine fields the block comment lists.
 * Five int ids and codes are followed by content, source, operator and date as strings. The class
 * only stores and returns values; it checks and converts nothing.
 */
package com.veltavel.hotel.entities;

import java.io.Serializable;

/*
Logs
ID	int	ID编号
LogType	int	日志类型
LogStatus	int	日志状态
HotelId	int	酒店编号
EntId	int	企业编号
LogContent	string	日志内容
RecordSource	string	记录来源
Operator	string	操作人
LogDate	string	日志时间
 * */
public class WineOrderDetaileLogsEntity implements Serializable{
	private int Id;
	/**
	 * LogType and LogStatus are plain ints with no value-to-meaning mapping in this class, so any
	 * int is accepted.
	 */
	private int LogType;
	private int LogStatus;
	/**
	 * HotelId and EntId are ints here, while WineOrderDetaileEntity carries hotelid as a String,
	 * so moving a value between them needs a conversion.
	 */
	private int HotelId;
	private int EntId;
	private String LogContent;
	private String RecordSource;
	private String Operator;
	/**
	 * Kept as a string, so sorting logs by it compares text. That gives time order only if every
	 * date uses the same fixed-width format.
	 */
	private String LogDate;



	public WineOrderDetaileLogsEntity() {
		super();
	}



	/**
	 * Five ints come before four Strings, so swapping two arguments of the same type still
	 * compiles and stores values in the wrong fields.
	 */
	public WineOrderDetaileLogsEntity(int id, int logType, int logStatus,
			int hotelId, int entId, String logContent, String recordSource,
			String operator, String logDate) {
		super();
		Id = id;
		LogType = logType;
		LogStatus = logStatus;
		HotelId = hotelId;
		EntId = entId;
		LogContent = logContent;
		RecordSource = recordSource;
		Operator = operator;
		LogDate = logDate;
	}



	public int getEntId() {
		return EntId;
	}



	public int getHotelId() {
		return HotelId;
	}



	public int getId() {
		return Id;
	}



	public String getLogContent() {
		return LogContent;
	}



	public String getLogDate() {
		return LogDate;
	}



	public int getLogStatus() {
		return LogStatus;
	}



	public int getLogType() {
		return LogType;
	}



	public String getOperator() {
		return Operator;
	}



	public String getRecordSource() {
		return RecordSource;
	}



	public void setEntId(int entId) {
		EntId = entId;
	}



	public void setHotelId(int hotelId) {
		HotelId = hotelId;
	}



	public void setId(int id) {
		Id = id;
	}



	public void setLogContent(String logContent) {
		LogContent = logContent;
	}



	public void setLogDate(String logDate) {
		LogDate = logDate;
	}



	public void setLogStatus(int logStatus) {
		LogStatus = logStatus;
	}



	public void setLogType(int logType) {
		LogType = logType;
	}



	public void setOperator(String operator) {
		Operator = operator;
	}



	public void setRecordSource(String recordSource) {
		RecordSource = recordSource;
	}



	@Override
	public String toString() {
		// Prints all nine fields in declaration order, with string fields in single quotes.
		return "WineOrderDetaileLogsEntity{" +
				"Id=" + Id +
				", LogType=" + LogType +
				", LogStatus=" + LogStatus +
				", HotelId=" + HotelId +
				", EntId=" + EntId +
				", LogContent='" + LogContent + '\'' +
				", RecordSource='" + RecordSource + '\'' +
				", Operator='" + Operator + '\'' +
				", LogDate='" + LogDate + '\'' +
				'}';
	}
}
