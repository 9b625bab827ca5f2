/*
 * Process-wide holder for the last payment result string, with helpers that format results as
 * brace-wrapped status, memo and result fields.
 */
package com.alipay.sdk.app;

public class PayResultHolder {	
	public PayResultHolder() {}
	
	public static String getResultInfo() {
		return resultInfo;
	}
	
	public static String formatResult(int resultStatus, String resultMsg, String bodyData) {
		// Example: formatResult(1, "m", "x") gives resultStatus={1};memo={m};result={x}. Nothing
		// is escaped, so braces or semicolons in the inputs pass straight through.
		return "resultStatus={" + resultStatus + "};memo={" + resultMsg + "};result={" + bodyData + "}";
	}
	
	public static void setResultInfo(String result) {
		// Single static slot: each call overwrites the previous value, and the value is null until
		// the first set.
		resultInfo = result;
	}
	
	/**
	 * 用户取消结果
	 * 
	 */
	public static String canceledResult() {
		ResultStatus rs = ResultStatus.fromCode(ResultStatus.CANCELED.getCode());
		
		return formatResult(rs.getCode(), rs.getMemo(), "");
	}
	
	/**
	 * 参数错误结果
	 * 
	 */
	public static String paramsErrorResult() {
		ResultStatus rs = ResultStatus.fromCode(ResultStatus.PARAMS_ERROR.getCode());
		
		return formatResult(rs.getCode(), rs.getMemo(), "");
	}
	
	/**
	 * 结果数据
	 */
	private static String resultInfo;
}
