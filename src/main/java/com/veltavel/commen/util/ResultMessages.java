/*
 * Maps server result codes to display text and turns a BaseResult into a dialog plus follow-up
 * navigation. showResultError shows the server's own msg when it is present; otherwise it looks
 * the code up in the static table. Codes 20024, 20025 and 20027 go straight to
 * handleResultRedirect, and other known codes reach it only after the user confirms the dialog.
 * handleResultRedirect opens the login screen for 10003 or 10006 and the flight query result
 * screen for 20008.
 */
package com.veltavel.commen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.flight.activities.QueryResultActivity;
import com.veltavel.main.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class ResultMessages 
{
	/**
	 * Filled once by the static block below and keyed by exact code text, so "200110" is a key of
	 * its own, not a variant of "20011".
	 */
	static Map<String,String> messageMap=new HashMap<String,String>();
	static
	{
		//正常情况返回结果码定义
		messageMap.put("10001","登录成功");
		messageMap.put("10002","用户名或密码错误");
		messageMap.put("10003","登陆失效,请重新登录!");
		messageMap.put("10004","没有开通限");
		messageMap.put("10005","用户退出失败");
		messageMap.put("10006","用户已在其他设备登录");
		messageMap.put("10007","用户绑定成功");
		messageMap.put("10008","用户绑定失败");
		messageMap.put("10009","有效用户");
 		//错误编码定义（航班查询  机票预订   相关）
		messageMap.put("20001","错误请求");
		messageMap.put("20002","无效请求参数,未获取到请求参数");
		messageMap.put("20003","离港机场及到岗机场不能为空");
		messageMap.put("20004","乘机日期错误");
		messageMap.put("20005","没有航班记录");
		messageMap.put("20006","查询航班号和航班查询guid不能为空");
		messageMap.put("20007","没有航班更多价格记录");
		messageMap.put("20008","所选航班价格有变,请重新选择");
		messageMap.put("20009","加载机票预订信息失败");
		messageMap.put("20010","乘机人已经预订同一航班");
		messageMap.put("20011","订单生成成功");
		messageMap.put("200110","订单取消失败");
		messageMap.put("20012","机票查询超时");
		messageMap.put("20013","提交订单出错");
		messageMap.put("20014","航程信息有误");
		messageMap.put("20015","暂无数据");
		messageMap.put("20016","订单号不能为空");
		messageMap.put("20017","非法订单请求，订单不属于该企业");
		messageMap.put("20018","系统参数有问题");
		messageMap.put("20019","页码请求必须为非负整数");
		messageMap.put("20020","申请提交完成");
		messageMap.put("20021","乘机人已做过退改签");
		messageMap.put("20022","订座失败");
		messageMap.put("20023","支付订单失败");
		messageMap.put("20024","支付订单成功");
		messageMap.put("20025","取消订单成功");
		messageMap.put("20026","取消订单失败");
		messageMap.put("20027","操作成功");
		messageMap.put("20028","审核处理失败");
		messageMap.put("20029","订单已取消或不需要审核");
		
		messageMap.put("50001","系统出错！请重新启动应用");
		//自定义错误码定义
		messageMap.put("60001","信息读取错误");
		messageMap.put("60002","回复代码正确，但出现审核失败");
		messageMap.put("60003","审核未通过");
		messageMap.put("60004","对联系人发送审核通过");

		messageMap.put("60005","取消订单审核");

		messageMap.put("20031","您的企业剩余额度不足，不能预订，请联系您公司差旅负责人!");
		messageMap.put("20032","经济型叫车异常，请选择其他车型");
		messageMap.put("20033", "抱歉,您还有一个等待服务的订单,暂不能叫车");
	}
	
	/**
	 * Returns null for any code not in the table.
	 */
	public static String getMessageForCode(String code)
	{
		return messageMap.get(code);
	}
	/**
	 * 提示登录失效，确认后跳转到登录页
	 */
	public static void showLoginExpired(final Context context)
	{
		// The login screen opens only after the user confirms the dialog; closing it any other way
		// leaves the current screen in place.
		DialogUtil.showInfo(context, "登陆失效,请重新登陆",new ConfirmCallback2() {
			@Override
			public void onConfirm()
			{
				Intent intent=new Intent(context,LoginActivity.class);
				context.startActivity(intent);				
			}
		});
	}
	public static void showResultError(final Context context,final BaseResult result)
	{
		// A null result is only logged, and the user sees nothing.
		if(result==null)
		{
			LogUtil.d("无数据返回，稍候重试!");
			return;
		}
		// A non-empty server message wins, and this branch never redirects, so a result with code
		// 10003 and a msg shows the text but does not open login.
		if(result.getMsg()!=null&&result.getMsg().length()!=0)
		{
			DialogUtil.showInfo(context, result.getMsg());
		}
		else
		{
			// When msg is empty and the code is unknown, desc is null and neither branch below
			// runs, so nothing is shown.
			String desc=messageMap.get(result.getCode());
			/**
			 *  20024("支付订单成功"),
				20025("取消订单成功"),
				20027("操作成功");
			*/
			if(desc!=null&&(true==result.getCode().equals("20024")||true==result.getCode().equals("20025")||true==result.getCode().equals("20027")))
			{
				handleResultRedirect(context, result);
			}
			else if(desc!=null)
			DialogUtil.showInfo(context, desc,new ConfirmCallback2() {
				
				@Override
				public void onConfirm() {
					// For example, code 20008 first shows its table text, and after confirmation
					// the flight query result screen opens.
					handleResultRedirect(context, result);
				}
			});
		}
	}
	public static void showServerError(Context context)
	{
		ToastHelper.showToast(context, "服务器数据错误!");
	}
	private static void handleResultRedirect(Context context,final BaseResult result)
	{
	// The context is cast to Activity so request code 16 comes back to it; a non-Activity context
	// throws, the exception is logged, and no screen opens.
	if("10003".equals(result.getCode())||"10006".equals(result.getCode()))
	{
		Intent intent=new Intent(context,LoginActivity.class);
		try
		{
			((Activity)context).startActivityForResult(intent,16);
		}
		catch(Exception e)
		{
			LogUtil.d("重启出错",e);
		}
	}
		// Unlike the login branch, this start is not wrapped in a try block.
		if("20008".equals(result.getCode()))
		{
			context.startActivity(new Intent(context, QueryResultActivity.class));
		}
	}
}
