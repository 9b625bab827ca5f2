/*
 * Shows a list of hotel orders, one row per item, and lets the user cancel a pending order or
 * rebook the same hotel from a row. getView maps each order's status and payment fields to a
 * label, a background, and which of the pay, cancel and rebook controls are visible. Cancelling is
 * a chain: the row click checks the stored user token, showDenialDialog collects a reason and a
 * confirmation, and cancleOrder posts the request, then on success marks the row cancelled and
 * refreshes the list. Rebooking builds hotelInfoEntity, looks up the city code on a background
 * thread and passes it to mHandler, which opens HotelDetailActivity.
 */
package com.veltavel.hotel.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.entities.GeocodeEntity;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DeviceInfoHelper;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.MessageHelper;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.helper.UtilDateHelper;
import com.veltavel.hotel.activitys.HotelDetailActivity;
import com.veltavel.hotel.activitys.WineListActivity;
import com.veltavel.hotel.database.DBManager;
import com.veltavel.hotel.entities.HotelQureyResultEntity;
import com.veltavel.hotel.entities.WineHoInfo;
import com.veltavel.hotel.entities.WineOrderCancleEntity;
import com.veltavel.hotel.entities.WineOrderInfoEntity;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class WineListAdapter extends BaseAdapter{
	/**
	 * Backing rows. getView reads mList.get(position).getOrder(), and cancleOrder changes the
	 * status of these same item objects in place.
	 */
	List<WineHoInfo> mList ;
	WineListActivity mContext;
	LayoutInflater inflater;
	GeocodeEntity entity;
	/**
	 * Opened once in the constructor and queried from the rebook thread to turn a city name into a
	 * city code.
	 */
	DBManager dbManager;
	/**
	 * Written by a rebook click and read later by mHandler, so the handler sends whichever entity
	 * the most recent rebook click stored.
	 */
	HotelQureyResultEntity.ListTEntity hotelInfoEntity;
	public WineListAdapter(WineListActivity mContext, List<WineHoInfo> mList){
		this.mContext = mContext;
		this.mList = mList;
		inflater = LayoutInflater.from(mContext);
		dbManager = DBManager.getInstance(mContext);
        // The database is opened when the adapter is built, before any row can reach findCityId
        // through the rebook path.
        dbManager.openDatabase();
	}
	public void setUsetLocation(GeocodeEntity entity) {
        this.entity=entity;
    }
	/**
	 * Holds the eight row views, looked up once per inflated row, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder{
		TextView wine_name;
		TextView wine_price;
		TextView wine_address;
		TextView wine_status;
		TextView wine_time;
		TextView wine_pay;
		TextView wine_cancle;
		TextView wine_double;
	}
	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		return (mList != null && mList.size() > 0) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Only a freshly inflated row looks up its views; a recycled row reuses the holder kept in
		// its tag.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_wine_list_item_layout, parent,false);
			viewHolder.wine_name = (TextView) convertView.findViewById(R.id.wine_list_name_item);
			viewHolder.wine_price = (TextView)convertView.findViewById(R.id.wine_list_price_item);
			viewHolder.wine_address = (TextView) convertView.findViewById(R.id.wine_list_address_item);
			viewHolder.wine_status = (TextView) convertView.findViewById(R.id.wine_list_status_item);
			viewHolder.wine_time =  (TextView) convertView.findViewById(R.id.wine_list_time_item);
			viewHolder.wine_pay = (TextView) convertView.findViewById(R.id.hotel_order_pay);
			viewHolder.wine_cancle = (TextView)convertView.findViewById(R.id.hotel_order_cancle);
			viewHolder.wine_double = (TextView) convertView.findViewById(R.id.hotel_order_doubleBook);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// wineInfo and position are final because the click listeners below read them after
		// getView has returned.
		final WineOrderInfoEntity wineInfo = mList.get(position).getOrder();
		viewHolder.wine_name.setText(wineInfo.getHotelName());
		viewHolder.wine_address.setText(wineInfo.getAddress());
		// The order's total fee is turned into a string, passed through CommonMethods.getIntPrice,
		// and shown after a yuan sign.
		viewHolder.wine_price.setText("￥"+ CommonMethods.getIntPrice(wineInfo.getOrderSumFee()+""));
		// Each status branch sets all three action controls explicitly, because a recycled row
		// would otherwise keep the visibility left by an earlier order. Status 110 shows the
		// cancelled label with only rebook visible; cancleOrder writes this value after a
		// successful cancel.
		if (wineInfo.getOrderStatus()==110) {
            viewHolder.wine_status.setText("已取消");
            viewHolder.wine_status.setBackgroundResource(R.drawable.btn_bg_cancle);
            viewHolder.wine_double.setVisibility(View.VISIBLE);
            viewHolder.wine_cancle.setVisibility(View.GONE);
	        viewHolder.wine_pay.setVisibility(View.GONE);
        } else if (wineInfo.getOrderStatus()==102) {
            viewHolder.wine_status.setText("已确认");
            viewHolder.wine_status.setBackgroundResource(R.drawable.btn_bg_cancle);
            viewHolder.wine_double.setVisibility(View.VISIBLE);
            viewHolder.wine_cancle.setVisibility(View.GONE);
	        viewHolder.wine_pay.setVisibility(View.GONE);
        } else if (wineInfo.getOrderStatus()==109) {
            viewHolder.wine_status.setText("已退订");
            viewHolder.wine_status.setBackgroundResource(R.drawable.btn_bg_cancle);
            viewHolder.wine_double.setVisibility(View.VISIBLE);
            viewHolder.wine_cancle.setVisibility(View.GONE);
	        viewHolder.wine_pay.setVisibility(View.GONE);
        }else if (wineInfo.getOrderStatus()==101) {
            viewHolder.wine_status.setText("待确认");
            viewHolder.wine_status.setBackgroundResource(R.drawable.btn_bg_notes);
            viewHolder.wine_cancle.setVisibility(View.VISIBLE);
	        viewHolder.wine_double.setVisibility(View.GONE);
	        viewHolder.wine_pay.setVisibility(View.GONE);
        }
		else if (wineInfo.getOrderStatus()==112||wineInfo.getOrderStatus()==111) {
            viewHolder.wine_status.setText("处理中");
            viewHolder.wine_status.setBackgroundResource(R.drawable.btn_bg_red);
            viewHolder.wine_cancle.setVisibility(View.GONE);
	        viewHolder.wine_pay.setVisibility(View.GONE);
	        viewHolder.wine_double.setVisibility(View.GONE);
        }
        else {
            // Only pay method 3 with status 100 and pay status 0 shows the awaiting-payment label
            // with both pay and cancel. For example, status 100 with pay method 2 falls to the
            // awaiting-confirmation branch with cancel only. Any status not matched above also
            // ends up in one of these two cases.
            if (wineInfo.getPayMethod()==3&&wineInfo.getOrderStatus()==100 && wineInfo.getPayStatus()==0) {
                viewHolder.wine_status.setText("待支付");
                viewHolder.wine_status.setBackgroundResource(R.drawable.btn_bg_red);
                viewHolder.wine_cancle.setVisibility(View.VISIBLE);
                viewHolder.wine_pay.setVisibility(View.VISIBLE);
		        viewHolder.wine_double.setVisibility(View.GONE);
            }else{
            	 viewHolder.wine_status.setText("待确认");
                 viewHolder.wine_status.setBackgroundResource(R.drawable.btn_bg_notes);
                 viewHolder.wine_cancle.setVisibility(View.VISIBLE);
                 viewHolder.wine_pay.setVisibility(View.GONE);
		         viewHolder.wine_double.setVisibility(View.GONE);
            }
        }
        // Dates are expected as yyyy-MM-dd followed by a T part. The text before T is split on
        // dashes, so index 1 is the month and index 2 the day. A date without two dashes makes
        // these index lookups throw.
        String []inTime = wineInfo.getCheckInDate().split("T")[0].split("-");
        String strWeek = CommonMethods.dayForWeek(wineInfo.getCheckInDate().split("T")[0]);
        String []outTime = wineInfo.getCheckOutDate().split("T")[0].split("-");
		
        final String  s = wineInfo.getCheckInDate().split("T")[0];
        final String  s1 = wineInfo.getCheckOutDate().split("T")[0];
        // The night count comes from CommonMethods.getDateDays, which is given both dates with the
        // dashes removed (yyyyMMdd).
        int  iDays =  CommonMethods.getDateDays(wineInfo.getCheckInDate().split("T")[0].replace("-", ""),wineInfo.getCheckOutDate().split("T")[0].replace("-", ""));
        viewHolder.wine_time.setText("入:" + inTime[1]+"月"+inTime[2]+"日"+"("+strWeek+")"+"   "+"离:" + outTime[1]+"月"+outTime[2]+"日"+"("+iDays+"晚"+")");
        // Rebooking always uses today and tomorrow as the stay, not the original order dates. It
        // copies the hotel id, address, city and name from this order.
        viewHolder.wine_double.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Calendar ca = Calendar.getInstance();
				ca.add(Calendar.DATE, +0);//取当前日期
				Date nowDate = ca.getTime();
				ca.add(Calendar.DATE, +1);// 取得下一天
				Date backData = ca.getTime();
		        String timeS=UtilDateHelper.getSimpleDateFormat(nowDate,"yyyy-MM-dd");
		        String timeE=UtilDateHelper.getSimpleDateFormat(backData,"yyyy-MM-dd");
		        hotelInfoEntity = new HotelQureyResultEntity.ListTEntity();
		        hotelInfoEntity.setCheckInDate(timeS);
		        hotelInfoEntity.setCheckOutDate(timeE);
		        hotelInfoEntity.setId(wineInfo.getHotelId()+"");
		        hotelInfoEntity.setHotel_Address(wineInfo.getAddress());
		        hotelInfoEntity.setCity_Name(wineInfo.getCityName());
		        hotelInfoEntity.setHotel_Name(wineInfo.getHotelName());
		        // The city lookup runs off the UI thread. Only a code that was found is posted to
		        // mHandler, which starts the activity.
		        Thread th = new Thread(){
		        	public void run(){
		        		String cityCode = dbManager.findCityId(wineInfo.getCityName());
		                if(cityCode==null){
		                    ToastHelper.showToast(mContext, "没有查询到该城市ID");
		                }else{
		                    Message mes = new Message();
		                    mes.obj=cityCode;
		                    mHandler.sendMessage(mes);
		                }
		        	}
		        };
		        th.start();
				
			}
		});
        
        // A stored token counts as logged in only if it is neither empty nor "1". Otherwise the
        // timeout message is shown and no dialog opens.
        viewHolder.wine_cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String userToken = SharePreferenceHelper.GetStringValue(mContext,CommonVariables.USER_INFO_USERTOKEN,"");
				WineOrderCancleEntity orderDetailEntity = new WineOrderCancleEntity();
		        if (!userToken.equals("") && !userToken.equals("1")) {
		        	orderDetailEntity.setUsertoken(userToken);
		        	orderDetailEntity.setOrderno(wineInfo.getOrderNo());
		        	showDenialDialog(orderDetailEntity,position);
		        }else{
		        	MessageHelper.showTimeOut(mContext);
		        }
			}
		});
		return convertView;
	}
	 /**
	  * Shows a popup that asks for the cancel reason. cancleOrder runs only after a non-blank
	  * reason and a second confirmation in an AlertDialog, and the popup is dismissed before the
	  * call.
	  */
	 private void showDenialDialog(final WineOrderCancleEntity orderDetailEntity,final int position) {
	        View popView = mContext.getLayoutInflater().inflate(R.layout.denial_pop_dialog1, null, false);
	        final EditText reasonET = (EditText) popView.findViewById(R.id.reasonForDenialET1);
	        final Button denialBtn = (Button) popView.findViewById(R.id.denialDetail_Pop1);
	        final ImageView pop_closeImg = (ImageView) popView.findViewById(R.id.pop_close1);
	        // The width is the device width minus the margin_20 dimension, and the height wraps
	        // the content. The last argument, true, makes the popup focusable so the reason field
	        // can take input.
	        final PopupWindow popWindow = new PopupWindow(popView, DeviceInfoHelper.getDeviceWidth(mContext) - (int)mContext.getResources().getDimension(R.dimen.margin_20), ViewGroup.LayoutParams.WRAP_CONTENT,true);
	        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
	        popWindow.setBackgroundDrawable(new BitmapDrawable());
	        popWindow.setOutsideTouchable(true);
	        popWindow.setFocusable(true);
	        popWindow.setTouchable(true);
	        popWindow.update();
	        // Anchored to the activity's wine_title view, centered, with a y offset of 40.
	        popWindow.showAtLocation((View) mContext.findViewById(R.id.wine_title),Gravity.CENTER, 0, 40);

	        pop_closeImg.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                if (popWindow.isShowing()) {
	                    popWindow.dismiss();
	                }
	            }
	        });

	        denialBtn.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // A reason made only of whitespace counts as empty and shows the toast
	                // instead.
	                if (!reasonET.getText().toString().trim().equals("")) {
	                    new AlertDialog.Builder(mContext).setMessage("是否取消订单?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                            if (popWindow != null && popWindow.isShowing()) {
	                                popWindow.dismiss();
	                            }
	                            // The trimmed reason is copied into the entity just before
	                            // sending, so the request carries the text as it was at
	                            // confirmation.
	                            orderDetailEntity.setCancelcomments(reasonET.getText().toString().trim());
	                            cancleOrder(orderDetailEntity,position);
	                        }
	                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create().show();
	                } else {
	                    ToastHelper.showToast(mContext, "请填写拒绝原因!");
	                }
	            }
	        });
	    }
	 /**
	  * Serializes the entity to JSON and POSTs it to the WINE_ORDER_CANCLE endpoint with a
	  * 60-second timeout. synchronized covers building and sending the request; the callbacks run
	  * later, outside the lock.
	  */
	 private synchronized void cancleOrder(WineOrderCancleEntity mParameter,final int position) {
			Gson mGson = new Gson();
			try {
			    LogUtils.d(mGson.toJson(mParameter));
			    RequestParams params = new RequestParams();
			    StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(mParameter));
			    params.setBodyEntity(strEntity);
			    HttpUtilsHelper http = new HttpUtilsHelper(mContext);
			    http.configTimeout(60000);
			    http.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(CommonVariables.WINE_ORDER_CANCLE), params, new RequestCallBack<String>() {
			        @Override
			        public void onStart() {
			            LogUtils.d("开始信息:开始上传...");
			        }

			        @Override
			        public void onLoading(long total, long current, boolean isUploading) {
			          
			        }

			        @Override
			        public void onSuccess(ResponseInfo<String> responseInfo) {
			        	LogUtils.d(responseInfo.result+"请求结果");
			            Gson gson = new Gson();
			            BaseResult result = gson.fromJson(responseInfo.result, BaseResult.class);
			            if (result != null) {
			                // Code 20020 is treated as success: the item at position gets status
			                // 110, and notifyDataSetChanged redraws it through the cancelled
			                // branch of getView. position is the index captured at click time, so
			                // the update goes to whatever item sits at that index when the
			                // response arrives.
			                if (result.getCode().equals("20020")) {
			                	ToastHelper.showToast(mContext,"取消订单成功");
			                	mList.get(position).getOrder().setOrderStatus(110);
			                	WineListAdapter.this.notifyDataSetChanged();
			                } else if (result != null && result.getCode().equals("20017")) {
			                    DialogHelper.Alert(mContext, "该订单不能取消");
			                } else {
			                    MessageHelper.showError(mContext, result);
			                }
			            } else {
			            	// A null parse result, such as one from an empty body, shows the
			            	// failure toast.
			            	ToastHelper.showToast(mContext,"取消失败");
			            }
			        }
			        @Override
			        public void onFailure(HttpException error, String msg) {
			            LogUtils.d("异常信息:" + msg);
			            DialogHelper.Alert(mContext, "网络不给力哦！");
			            
			        }
			    });
			} catch (UnsupportedEncodingException e) {
			    // Thrown while building the string entity, and answered with the same network
			    // alert as a request failure.
			    e.printStackTrace();
			    DialogHelper.Alert(mContext, "网络不给力哦！");
			}
		}

	 /**
	  * Built with the looper of the thread that creates the adapter. It receives the city code
	  * sent from the rebook thread.
	  */
	 Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				   // msg.obj is the city code string from findCityId. Integer.parseInt throws
				   // NumberFormatException if that string is not a decimal integer.
				   hotelInfoEntity.setCity_Code(Integer.parseInt((String)msg.obj));
					final Intent intent = new Intent(mContext,HotelDetailActivity.class);
					intent.putExtra("HotelInfo", hotelInfoEntity);
		       	 	
					// source is passed as the string "true", not as a boolean extra.
					intent.putExtra("source","true");
					mContext.startActivity(intent);	
			}     
	    };
}
