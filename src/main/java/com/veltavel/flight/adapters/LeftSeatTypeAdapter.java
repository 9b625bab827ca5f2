/*
 * Shows one row per seat-class fare for a flight and turns a tap on a row into an order pre-check
 * request. getView fills each row from a TicketPriceEntity, decoding its "amount|type" price
 * string with formatPrice and formatPriceSource, and opens a rules popup on request. The row's
 * order button and the popup's book button both go through showShareTip. showShareTip checks login
 * and company permission, asks for confirmation on shared-price fares, then calls bookTicket.
 * bookTicket either returns a chosen outbound fare to the previous screen or builds a
 * CommitOrderParamEntity and posts it in flightCommit, whose response opens the return-fare step
 * or WriteOrderActivity. Seat limits and insurance counts pass between these steps through static
 * fields of CommonVariables.
 */
package com.veltavel.flight.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DeviceInfoHelper;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.MessageHelper;
import com.veltavel.commen.helper.RequestCallBackAdapter;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.flight.activities.OrderTicketActivity;
import com.veltavel.flight.activities.WriteOrderActivity;
import com.veltavel.flight.entities.CommitOrderParamEntity;
import com.veltavel.flight.entities.FlightQueryEntity;
import com.veltavel.flight.entities.OrderCommitResultEntity;
import com.veltavel.flight.entities.TicketPriceEntity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.login.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class LeftSeatTypeAdapter extends BaseAdapter {
	
	// 填充数据的list 
	private List<TicketPriceEntity> itemList;
	// 上下文 
	private OrderTicketActivity context;
	/**
	 * Holds the response that flightCommit last parsed successfully; it is written and read inside
	 * the success callback and then passed on to the next screen.
	 */
	private OrderCommitResultEntity commitResultEntity;
	/**
	 * Replaced by genCommitOrderParam on every commit; the success callback forwards this field,
	 * so it always carries the parameters of the most recent request.
	 */
	private CommitOrderParamEntity commitOrderParamEntity;
	/**
	 * Used for the popup's inflater, screen size and anchor view, while context supplies query
	 * state, results and navigation.
	 */
	private Activity mActivity;
	/**
	 * 构造函数 
	 *  
	 * @param activity 
	 * @param context 
	 * @param itemList 
	 */
	public LeftSeatTypeAdapter(Activity activity, OrderTicketActivity context, List<TicketPriceEntity> itemList) {
		this.context = context;//上下文 
		this.itemList = itemList;//内容 
		mActivity=activity;
	}


	/**
	 * The adapter keeps the caller's list reference, so the list must not be null and later
	 * changes to it appear after the adapter is notified.
	 */
	public int getCount() {
		return itemList.size();
	}

	
	public Object getItem(int position) {
		return itemList.get(position);
	}

	/**
	 * A row's id is simply its position.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int i, View view, ViewGroup arg2) {
		final ViewHolder holder;//ViewHolder相当于一个存放各种view对象的容器，ViewHolder定义在下边 
		if (view == null) { //view==null说明这个界面的控件还没创建过 
			holder = new ViewHolder();//构建一个ViewHolder,相当于一个容器，这个容器里存放了控件 
			//获得了容器类ViewHolder的对象，再将文件xml的view赋给整个容器类的对象的内部view 
			view = LayoutInflater.from(context).inflate(R.layout.item_seat_type, null);// 加载一个界面
 			//给View中的控件设置咯~ 
			holder.tv_seat_type = (TextView) view.findViewById(R.id.id_tv_item_seat_type);
			holder.tv_seat_price = (TextView) view.findViewById(R.id.id_tv_seat_type_price);
			holder.tv_left_num = (TextView) view.findViewById(R.id.id_tv_seat_type_left_num);
			holder.tv_tuigai = (TextView) view.findViewById(R.id.id_tv_item_seat_type_rule);
			holder.tv_seat_order = (Button) view.findViewById(R.id.id_tv_seat_type_order);
			holder.tv_price_source=(ImageView) view.findViewById(R.id.id_tv_item_seat_type_tickets_price_source);
			holder.tv_insurance_price=(TextView) view.findViewById(R.id.insurance_price);
			holder.tv_insurance=(TextView) view.findViewById(R.id.insurance);
			//将以上控件放在Viewholder里的view里 
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Captured as final so the click listeners below act on the fare that was bound to this
		// row.
		final TicketPriceEntity  ticketPriceEntity=itemList.get(i);
		holder.tv_seat_type.setText(ticketPriceEntity.getRebate() +ticketPriceEntity.getClasscodetype());
		// The insurance labels are hidden only when forced insurance is exactly "0"; a null value
		// or any other text shows them.
		if(ticketPriceEntity.getForcedInsurance()!=null&&ticketPriceEntity.getForcedInsurance().equals("0")){
			holder.tv_insurance_price.setVisibility(View.GONE);
			holder.tv_insurance.setVisibility(View.GONE);
		}else{
			holder.tv_insurance_price.setVisibility(View.VISIBLE);
			holder.tv_insurance.setVisibility(View.VISIBLE);
			holder.tv_insurance_price.setText(ticketPriceEntity.getForcedInsurance());
		}
		holder.tv_seat_price.setText(formatPrice(ticketPriceEntity.getPrice()));
		// An empty or null seat text hides the count.
		if(ticketPriceEntity.getSeat()==null||ticketPriceEntity.getSeat().equals("")){
			holder.tv_left_num.setVisibility(View.GONE);
		}else{
			holder.tv_left_num.setVisibility(View.VISIBLE);
			 // The order button's text size is set only in this branch, when a seat count is
			 // present.
			 holder.tv_seat_order.setTextSize(14);
			// When the seat text contains both 仅 and 票, only the part between them is shown; for
			// example, "仅3票" displays "3".
			if (ticketPriceEntity.getSeat().contains("仅") && ticketPriceEntity.getSeat().contains("票")) {
				int index1 = ticketPriceEntity.getSeat().indexOf("仅") + 1;
				int index2 = ticketPriceEntity.getSeat().indexOf("票");
				String seat = ticketPriceEntity.getSeat().substring(index1, index2);
				holder.tv_left_num.setText(seat);
 			} else {
 				holder.tv_left_num.setText(ticketPriceEntity.getSeat());
 			}
		}
		
		// The badge depends on the fare type and on the suffix after "|" in the price.
		holder.tv_price_source.setImageResource(formatPriceSource(ticketPriceEntity.getType(), ticketPriceEntity.getPrice()));
		holder.tv_tuigai.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The popup rereads the fare at position i at click time, while its badge and its
				// book button use the entity captured when the row was bound.
				TicketPriceEntity tpe=itemList.get(i);
				View popView = mActivity.getLayoutInflater().inflate(R.layout.pop_rule_dialog, null, false);
				ImageView closeIV = (ImageView) popView.findViewById(R.id.pop_close);
				TextView pop_cangweiType = (TextView)popView.findViewById(R.id.pop_cangweiType);
				ImageView price_Type = (ImageView) popView.findViewById(R.id.pop_priceType);
				TextView pop_jijian = (TextView)popView.findViewById(R.id.pop_jijian);
				TextView pop_ranyou = (TextView)popView.findViewById(R.id.pop_ranyou);
				TextView pop_price = (TextView)popView.findViewById(R.id.pop_price);
				TextView pop_genggai = (TextView)popView.findViewById(R.id.pop_genggai);
				TextView pop_tuipiao = (TextView)popView.findViewById(R.id.pop_tuipiao);
				TextView pop_qianzhuan = (TextView)popView.findViewById(R.id.pop_qianzhuan);
				TextView pop_cangwei = (TextView)popView.findViewById(R.id.pop_cangwei);
				Button pop_book = (Button)popView.findViewById(R.id.pop_book);
				
				pop_cangweiType.setText(tpe.getClasscodetype());
				price_Type.setImageResource(formatPriceSource(ticketPriceEntity.getType(), ticketPriceEntity.getPrice()));
				// Airport tax and fuel surcharge come from static fields of OrderTicketActivity,
				// so every fare shows the same values.
				pop_jijian.setText(OrderTicketActivity.airportTaxa);
				pop_ranyou.setText(OrderTicketActivity.fuelSurTaxa);
				pop_price.setText(formatPrice(tpe.getPrice()));
				pop_genggai.setText(tpe.getEndorsement());
				pop_tuipiao.setText(tpe.getRefund());
				pop_qianzhuan.setText(tpe.getEi());
				pop_cangwei.setText(tpe.getCode());
				// The popup is the screen width minus margin_20 and the screen height minus
				// height_122, and it is focusable so it receives touches and the back key.
				final PopupWindow popWindow = new PopupWindow(popView,DeviceInfoHelper.getDeviceWidth(mActivity)-(int)context.getResources().getDimension(R.dimen.margin_20),DeviceInfoHelper.getDeviceHeight(mActivity)-(int)context.getResources().getDimension(R.dimen.height_122),true);
				// Centred over the orderTicketActivity view and shifted down by margin_20.
				popWindow.showAtLocation(
						(View) mActivity.findViewById(R.id.orderTicketActivity), Gravity.CENTER
								, 0, (int)context.getResources().getDimension(R.dimen.margin_20));
				closeIV.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if (popWindow != null && popWindow.isShowing()){
			                popWindow.dismiss();
			            }
					}
				});
				// A tap anywhere on the popup content also closes it.
				popView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						if (popWindow != null && popWindow.isShowing()){
			                popWindow.dismiss();
			            }
					}
				});
				// Booking from the popup closes it first and then runs the same login and
				// shared-price checks as the row's order button.
				pop_book.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if (popWindow != null && popWindow.isShowing()){
			                popWindow.dismiss();
			            }
						showShareTip(ticketPriceEntity);
					}

					
				});
			}
		});

		holder.tv_seat_order.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareTip(ticketPriceEntity);
			}
		});

		return view;
	}

	//控件存放的容器类 
	class ViewHolder {

		TextView tv_seat_type;
		TextView tv_seat_price;
		TextView tv_left_num;
		TextView tv_tuigai;
		Button tv_seat_order;
		ImageView tv_price_source;
		TextView tv_insurance_price;
		TextView tv_insurance;
	}

	/**
	 * For a round trip ("WF") with no outbound leg chosen yet, this fare is the outbound leg. It
	 * is returned through setResult together with the flight and search guid, its seat count is
	 * stored in goSeatNum, and the screen finishes. Once an outbound leg exists, the fare is the
	 * return leg, goSeatNum keeps the smaller of the two seat counts (outbound 3 and return 5
	 * keeps 3), and an "RT" commit is sent. Every other query type commits a one-way "OW" order
	 * with an empty return guid.
	 */
	private void bookTicket(TicketPriceEntity mTicketPriceEntity) {

		if ("WF".equals(context.getQueryType())) {
		// 往返查询
			if (context.getGoFlight() == null) {
				//去程选定后，把结果返回给上一个界面
				
				Intent aintent = new Intent();
				
				aintent.putExtra("round_go",mTicketPriceEntity);
				aintent.putExtra("QueryType","WF");
				aintent.putExtra("round_go_query", context.getFlight());
				aintent.putExtra("goSearchGuid", context.getSearchGuid());
				CommonVariables.goSeatNum=getSeatNum(mTicketPriceEntity.getSeat());
				context.setResult(Activity.RESULT_OK, aintent);
				context.finish();
			} else {
				String airLineType = "RT";
				FlightQueryEntity goEntity = context.getGoFlight();
				FlightQueryEntity backEntity = context.getFlight();
				TicketPriceEntity goPriceEntity = context.getGoTicket();
				TicketPriceEntity backPriceEntity = mTicketPriceEntity;
				String goSearchGuid = context.getGoSearchGuid();
				String backSearchGuid = context.getSearchGuid();
				String tripType=context.getTripType();
				
				if(getSeatNum(mTicketPriceEntity.getSeat())>=CommonVariables.goSeatNum){
					CommonVariables.goSeatNum=CommonVariables.goSeatNum;
				}else{
					CommonVariables.goSeatNum=getSeatNum(mTicketPriceEntity.getSeat());
				}
				
				flightCommit(airLineType, goEntity, backEntity, goPriceEntity, backPriceEntity,
						goSearchGuid,backSearchGuid,tripType);
			}
			
		} else {
			String airLineType = "OW";
			FlightQueryEntity goEntity = context.getFlight();
			TicketPriceEntity goPriceEntity = mTicketPriceEntity;
			String goSearchGuid = context.getSearchGuid();
			String backSearchGuid = "";
			String tripType=context.getTripType();
			
			LogUtils.d(getSeatNum(mTicketPriceEntity.getSeat())+"*************");
			
			CommonVariables.goSeatNum=getSeatNum(mTicketPriceEntity.getSeat());
			
			flightCommit(airLineType, goEntity, null, goPriceEntity, null,
					goSearchGuid,backSearchGuid,tripType);
		}
	}

	
	/**
	 * Route, carrier and departure date come from the outbound flight. When there is no return
	 * leg, the arrival date, return flight number and return fare guid are sent as empty strings.
	 * The result is also stored in the commitOrderParamEntity field for the response handler.
	 */
	private CommitOrderParamEntity genCommitOrderParam(String userToken,
			String airLineType,
			FlightQueryEntity goEntity, FlightQueryEntity backEntity,
			TicketPriceEntity goPriceEntity, TicketPriceEntity backPriceEntity
			,String goSearchGuid,String backSearchGuid,String tripType){
		
		commitOrderParamEntity = new CommitOrderParamEntity();
		commitOrderParamEntity.setUsertoken(userToken);
		commitOrderParamEntity.setAirlinetype(airLineType);//机票类型：单程OW，往返RT
		commitOrderParamEntity.setDepairport(goEntity.getDepAirport());
		commitOrderParamEntity.setArrairport(goEntity.getArrAirport());
		commitOrderParamEntity.setAircarrier(goEntity.getCarrier());
		commitOrderParamEntity.setDepairdate(goEntity.getDepartureDate());
		commitOrderParamEntity.setArrairdate(backEntity == null ? "" : backEntity.getArrivalDate());
		commitOrderParamEntity.setClassrating(getCangweiType(goPriceEntity.getClasscodetype()));//舱位类型：0经济舱，2商务舱或头等舱
		commitOrderParamEntity.setFlightno(goEntity.getFlightNo());
		commitOrderParamEntity.setGuid(goPriceEntity.getGuid());
		commitOrderParamEntity.setFlightnort(backEntity == null ? "" : backEntity.getFlightNo());
		commitOrderParamEntity.setGuidrt(backPriceEntity == null ? "" : backPriceEntity.getGuid());//子gruid
		commitOrderParamEntity.setOp(tripType);
	
		commitOrderParamEntity.setGow(goSearchGuid);//机票查询返回的guid
		commitOrderParamEntity.setGrt(backSearchGuid);//往返
		
		// Each code stays an empty string when its leg is absent, so a one-way order sends an
		// empty prt.
		String mPow="";
		String mPrt="";
		// 价格类型取“|”后面的部分，默认为1
		if(goEntity!=null){
			// The type code is taken from the fare's own price when it contains "|", otherwise
			// from the flight's minimum price. For example, "980|2" gives "2". "980" or "1|2|3" do
			// not split into exactly two parts, so they keep the default "1". A failure while
			// splitting, such as a null minimum price, is swallowed and also leaves "1".
			String _mPriceType=goEntity.getMinprice();
			if(goPriceEntity.getPrice().indexOf("|")>-1){
				_mPriceType=goPriceEntity.getPrice();
			}
		
			mPow="1";
			try{
				  String[] _tmpArray= _mPriceType.split("\\|");
				  if(_tmpArray.length==2){
					  mPow=_tmpArray[1];
				  }else{
					  mPow="1";
				  }
				}catch(Exception ec){}
		}
		if(backEntity!=null){
		  // Same rule for the return leg, producing prt.
		  String _mBackPriceType=backEntity.getMinprice();
		  if(backPriceEntity.getPrice().indexOf("|")>-1){
			  _mBackPriceType=backPriceEntity.getPrice();
		  }
			LogUtils.d("mEntityBack.getMinprice()="+_mBackPriceType);
			mPrt="1";
			try{
				  String[] _tmpBackArray= _mBackPriceType.split("\\|");
				  if(_tmpBackArray.length==2){
					  mPrt=_tmpBackArray[1];
				  }else{
					  mPrt="1";
				  }
				}catch(Exception ec){}
		}
	
		commitOrderParamEntity.setPow(mPow);//去程从最低价判断起
		commitOrderParamEntity.setPrt(mPrt);//返程价格类型
		
		//获取输入项目代码,费用中心,开始直接用空字符串。
		commitOrderParamEntity.setExpensecenter("");
		commitOrderParamEntity.setProjectname("");
		commitOrderParamEntity.setProjectcode("");
		return commitOrderParamEntity;		
	}
	
	/**
	 * Reads the single character at index 2 as the seat count; for example, "剩余5张" gives 5. The
	 * text must have a digit at that position, or Integer.parseInt throws. Null or empty text
	 * gives 10, so an unknown count enters bookTicket's smaller-of-two comparison as 10.
	 */
	private int getSeatNum(String seatStr){
		LogUtils.d(seatStr+"####################");
		if(seatStr!=null&&!seatStr.equals("")){
			
			return Integer.parseInt(seatStr.substring(2,3));
			
		}else{
			
			return 10;
		}
	}

	/**
	 * Returns the amount before "|" and drops a zero fraction: "980.00|2" gives "980", "980.50|2"
	 * keeps "980.50", and "980|2" gives "980". A price without "|" is returned unchanged, so
	 * "980.00" stays "980.00".
	 */
	public String formatPrice(String minprice) {
 		String s = null;
		if(minprice.indexOf("|")==-1){
			s=minprice;
		}
		else
		{
			s = minprice.substring(0,(minprice.indexOf("|")));
			if (s.indexOf(".") > -1) {
				String xiaoshu = s.substring(s.indexOf(".") + 1);// 获得小数点后边的字符
				if (Integer.parseInt(xiaoshu) > 0) {
					// 是小数 转换成String类型
					s = s;
				} else {
					s = s.substring(0, s.indexOf("."));
				}
			}
		}
		return s;
	}

	/**
	 * Returns a resource id for the badge image. Type "1" always maps to the 协议价 icon. For any
	 * other type, the suffix after "|" selects the icon: "2", "1", "5" or "4", so type "0" with
	 * "980|5" gives guanwangjia_icon. A price without "|" or with any other suffix yields the
	 * White colour resource instead of an icon.
	 */
	public int formatPriceSource(String priceTypeStr,String minprice) {
		
		int pricetype=R.color.White;
		if(!(priceTypeStr.equalsIgnoreCase("1"))){
			if(minprice.indexOf("|")==-1){
				pricetype=R.color.White;
			}else{
				String s = minprice.substring(minprice.indexOf("|")+1); 
				if("2".equalsIgnoreCase(s)){
					pricetype=R.drawable.gongxiangjia_icon;
				}else if("1".equalsIgnoreCase(s)){
					pricetype=R.drawable.shanglvjia_icon;
				}
				else if(s.equalsIgnoreCase("5")){
					pricetype=R.drawable.guanwangjia_icon;
				}else if("4".equalsIgnoreCase(s)){
					pricetype=R.drawable.xieyijia_icon;
				}
			}
		}
		else{
			pricetype=R.drawable.xieyijia_icon;//协议价
		}
				
		return pricetype;
	}
	
	
	/*
	 * 获取是否是共享价
	 * */
	private boolean getIfSharePrice(String priceStr){
		// With no "|", indexOf returns -1 and the whole string is compared, so a bare "2" also
		// counts as shared; "980|2" returns true and "980|1" returns false.
		String s = priceStr.substring(priceStr.indexOf("|")+1); 
		if(s.equalsIgnoreCase("2")){
			return true;
		}else{
			
			return false;
		}
	}
	

	/**
	 * A user who is not logged in is sent to LoginActivity for result code 100011, and booking
	 * stops there. A logged-in user who is not a C customer and whose IsInternalAirTicket is "0"
	 * sees a dialog that cannot be cancelled and leads back to the home screen. A shared-price
	 * fare needs confirmation, and Cancel does nothing. Every other fare goes straight to
	 * bookTicket.
	 */
	private void showShareTip(final TicketPriceEntity mTicketPriceEntity){
		if(!CommonMethods.ifLogin(context)){
			
			Intent intent = new Intent(context,LoginActivity.class);
			context.startActivityForResult(intent, 100011);
		}else{
			if(CommonMethods.ifLogin(context)){
				UserInfoEntity entity=SharePreferenceHelper.GetLoginUserInfo(context);
				if(!CommonMethods.if_C_Customer(context)&&(entity.getIsInternalAirTicket()!=null&&entity.getIsInternalAirTicket().equals("0"))){
	 				new AlertDialog.Builder(context).setMessage("您的企业暂未开通机票服务")
											.setCancelable(false)
											.setPositiveButton("确定", new DialogInterface.OnClickListener(){
												@Override
												public void onClick(DialogInterface dialog, int which) {
													Intent intent = new Intent(context,IndexActivity.class);
													// CLEAR_TASK together with NEW_TASK empties the back
													// stack, leaving IndexActivity as the only activity.
													intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); 
													intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													context.startActivity(intent);
												}
											}).show();
					return;
				}
			}
			if (getIfSharePrice( mTicketPriceEntity.getPrice())) {
				new AlertDialog.Builder(context).setMessage("您选择的\"共享价\",退改规则仅供参考,以实际发生为准,是否继续?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								bookTicket(mTicketPriceEntity);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int i) {

							}
						}).create().show();
			} else {
				bookTicket(mTicketPriceEntity);
			}
		}
	}
	
	/**
	 * Text containing 商务舱 or 头等舱 maps to "2" and is checked first. Text containing 经济舱 maps to
	 * "0". Any other text is returned unchanged as the class rating.
	 */
	private String getCangweiType(String cw){
		if(cw.indexOf("商务舱")!=-1||cw.indexOf("头等舱")!=-1){
			cw="2";
		}else if(cw.indexOf("经济舱")!=-1){
			cw="0";
			}
		return cw;
	}
	
	/*
	 * 接口访问
	 * */
	private void flightCommit(String airLineType,
			FlightQueryEntity goEntity, FlightQueryEntity backEntity,
			final TicketPriceEntity goPriceEntity, final TicketPriceEntity backPriceEntity
			,String goSearchGuid,String backSearchGuid,String tripType)
	{
		// When no token is stored, the request is sent with an empty token.
		String userToken=SharePreferenceHelper.GetStringValue(context, CommonVariables.USER_INFO_USERTOKEN, "");
		CommitOrderParamEntity mCommitOrderParamEntity = genCommitOrderParam(userToken,airLineType,goEntity,backEntity,goPriceEntity
				,backPriceEntity,goSearchGuid,backSearchGuid,tripType);
		Gson gson = new Gson();
		RequestParams params = new RequestParams();
		StringEntity strEntity;
		try {
			// If the JSON cannot be encoded, the error is logged and no request is sent.
			strEntity = StringEntityHelper.CreateStringEntity(gson
					.toJson(mCommitOrderParamEntity));
		} catch (UnsupportedEncodingException e) {
			LogUtils.d("获得机票信息及下单权限异常", e);
			return;
		}
		// 设置上送参数
		params.setBodyEntity(strEntity);
		HttpUtils_2 http = new HttpUtilsHelper(context, "正在加载...");
		http.send(HttpRequest.HttpMethod.POST,
				CommonMethods.CreateApi(CommonVariables.API_FLIGHTCOMMIT),
				params, new RequestCallBackAdapter<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("请求结果:" + responseInfo.result);
						Gson gson = new Gson();
						try {
							// On a parse failure, the field keeps whatever it held before, which
							// is null until one response has parsed.
							commitResultEntity = gson.fromJson(responseInfo.result,OrderCommitResultEntity.class);
						} catch (Exception e) {
							LogUtils.d("接口解析出错");
						}
						if (commitResultEntity == null) {
							DialogHelper.Alert(context, "API接口无数据返回!");
	 					} else {
							if(commitResultEntity.getDingzhi()!=null)
							{
								// The customisation id is stored globally only when the response
								// supplies one.
								CommonVariables.customizationID=commitResultEntity.getDingzhi();
							}
							LogUtils.d("FlightCommit返回结果:"+gson.toJson(commitResultEntity));
							if ("WF".equals(context.getQueryType())) {
									if (commitResultEntity != null&&commitResultEntity.getStatus()) {
											// When all four insurance fields are "-1", the user is
											// told to query and book the legs separately, and
											// nothing proceeds.
											if(commitResultEntity.getInsunitprice().equals("-1")&&commitResultEntity.getInsquantity().equals("-1")&&commitResultEntity.getIsinscustom().equals("-1")&&commitResultEntity.getInsdescribe().equals("-1")){
 												DialogHelper.Alert(context, "您好,以上往返行程需要分开预订,请您重新查询后预订");
												return;
												}
											// The isinscustom value must be numeric text here,
											// because it is parsed into the global insurance
											// quantity.
											CommonVariables.insquantityNum=Integer.parseInt(commitResultEntity.getIsinscustom());
										// A successful round-trip check hands the return fare, the
										// request parameters and the result to the activity to
										// show the return step.
										context.showBackTicket(backPriceEntity,
												commitOrderParamEntity, commitResultEntity);
										
		 							}
		 						else{
		 							MessageHelper.showError(context, commitResultEntity);
		 							// Error codes 10003 and 10006 also close the screen after the
		 							// error message is shown.
		 							if(commitResultEntity!=null&&(commitResultEntity.getCode().equalsIgnoreCase("10003")||commitResultEntity.getCode().equalsIgnoreCase("10006"))){
		 								
		 								context.finish();
		 							}
		 							
		 						}
							} else {
								if (commitResultEntity != null&&commitResultEntity.getStatus()) {
									if(commitResultEntity.getInsunitprice().equals("-1")&&commitResultEntity.getInsquantity().equals("-1")&&commitResultEntity.getIsinscustom().equals("-1")&&commitResultEntity.getInsdescribe().equals("-1")){
												DialogHelper.Alert(context, "您好,以上往返行程需要分开预订,请您重新查询后预订");
												return;
											}
									CommonVariables.insquantityNum=Integer.parseInt(commitResultEntity.getIsinscustom());
			 						LogUtils.d(commitResultEntity.getInsquantity()
											+ "份数"
											+ commitResultEntity.getInsunitprice()
											+ "价格"
											+ commitResultEntity.getInsdescribe()
											+ "规则"
											+ commitResultEntity.getInsforce()
											+ "是否可甜");
									// 验证成功 并允许预定
									Intent intent = new Intent(context,
											WriteOrderActivity.class);
									// A successful one-way check opens WriteOrderActivity with the
									// trip type, fare, flight, request parameters and result, and
									// with qiangzhi set to false.
									Bundle bundle = new Bundle();
									bundle.putString("TripType",context.getTripType());
									bundle.putSerializable("Price", goPriceEntity);
									bundle.putSerializable("Flight",
											context.getFlight());
									bundle.putSerializable(
											"CommitOrderParamEntity",
											commitOrderParamEntity);
									bundle.putSerializable(
											"OrderCommitResultEntity",
											commitResultEntity);
									bundle.putBoolean("qiangzhi", false);
									intent.putExtras(bundle);
									context.startActivity(intent);
								} else {
									MessageHelper.showError(context, commitResultEntity);
								}
							}
						}
					}
					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
		
					}
				});

	}
	
}
