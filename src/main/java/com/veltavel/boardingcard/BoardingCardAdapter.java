/*
 * Builds list rows for flight orders and lets each passenger on an order request online check-in.
 * getView parses the order's airline, flight number and date strings into one displayed leg, then
 * adds one PassengerView per comma-separated passenger name and wires that row's button. A click
 * packs the shown passenger name, that leg's flight number, the stored login name and the order
 * number into a BoardCardRequestEntity and hands it to requestBoardingCard. That method posts the
 * entity and shows the server's result text or an error toast.
 */
package com.veltavel.boardingcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.boardingcard.entities.BoardCardRequestEntity;
import com.veltavel.boardingcard.entities.BoardingCardResultEntity;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.entities.OrderListEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class BoardingCardAdapter  extends BaseAdapter{
	/**
	 * The constructor replaces this with the caller's list itself, not a copy, so getCount and
	 * getOrder read whatever that list holds at call time.
	 */
	private List<OrderListEntity> orders = new ArrayList<OrderListEntity>(){};
    private Context context;
    private String loginName="";
	private LayoutInflater inflater;  
	/**
	 * Set only for orders with transfers and shared by all rows, so it holds the date part of the
	 * last transfer row drawn.
	 */
	String  flightDate;
	public BoardingCardAdapter(Context context,List<OrderListEntity> orders){
		this.context=context;
		this.orders=orders;
        this.inflater = LayoutInflater.from(context);
        // Read once here, so every click request carries the login name stored when the adapter
        // was built.
        this.loginName= SharedPrefsHelper.getUserInfo(context).getLoginname();
	}

	/**
	 * Requires a stored login token; if it is empty, the login-expired message is shown and
	 * nothing is sent.
	 */
	private void requestBoardingCard(BoardCardRequestEntity entity){
		String loginToken= SharedPrefsHelper.getStringOr(context, UrlConstants.loginTokenKey,"");
		if(loginToken.length()==0){
			ResultMessages.showLoginExpired(context);
			return;
		}
		HttpRequestHelper httpHelper=new HttpRequestHelper(context, UrlConstants.boardingCheckFirstUrl, entity,true);
		httpHelper.postAs(BoardingCardResultEntity.class, new ResultCallback<BoardingCardResultEntity>() {
			@Override
			public void onSuccess(BoardingCardResultEntity resultEntity) {

				// A non-null result shows its text in an info dialog; a null result gets a retry
				// toast instead.
				if(resultEntity!=null){
					DialogUtil.showInfo(context, resultEntity.getResult());
				}else{
					ToastHelper.showToast(context, "办理失败,请重新办理!");
				}
			}
			@Override
			public void onError(Throwable e) {
				LogUtil.d("异常信息:"+e);
				Toast.makeText(context, "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
			}
		});
	}
	 /**
	  * Compares the argument with today's device date formatted as yyyy-MM-dd, so only a string in
	  * exactly that pattern can match.
	  */
	 private boolean isToday(String date){
		 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		 String nowdDate=sdf.format(new Date());
		 if(nowdDate.equals(date)){
			 return true;
		 }
		 return false;
	 }

	public OrderListEntity getOrder(int position){
		return orders.get(position);
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id belongs to a slot, not to an order.
		return position;
	}
    class ViewHolder2{
        TextView flightNo;
        TextView startCity;
        TextView arrCity;
        TextView  flightTime;
        LinearLayout passengersLayout;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderListEntity order = getOrder(position);
		ViewHolder2  holder= new ViewHolder2();
		// A fresh row is inflated on every call and convertView is not reused, so the passengers
		// layout always starts empty and the loops below never add a passenger twice.
		convertView = inflater.inflate(R.layout.boardingcard_item_layout, null);
        holder.flightNo=(TextView) convertView.findViewById(R.id.flightNo_boardingCard);
        holder.flightTime=(TextView) convertView.findViewById(R.id.flightTime_boardingCard);
        holder.startCity=(TextView) convertView.findViewById(R.id.startCity_boardingCard);
        holder.arrCity=(TextView) convertView.findViewById(R.id.arr_boardingCard);
        holder.passengersLayout=(LinearLayout)convertView.findViewById(R.id.boardingCard_passengers_layout);
        convertView.setTag(holder);
		String flightNumber="";
		String sCityName="";
        String aCityName="";
        String depDate="";
		//如果有转机
		boolean isContains=order.getAirline().contains("<br/>");
		if(isContains){
			int index=0;
			String airLineTemp=order.getAirline();
			String[] tempList=airLineTemp.split("<br/>");  //转机的航线数组
			// Keeps the last leg whose departure part contains 北京; if none does, index stays 0 and
			// the first leg is shown. For legs 'PEK(北京)-SHA(上海)' and 'SHA(上海)-CAN(广州)' the index
			// is 0.
			for(int i=0;i<tempList.length;i++){
		    if(tempList[i].split("-")[0].contains("北京")){
		       index=i;
		    }
			}
			String sCity=tempList[index].split("-")[0];
			String aCity=tempList[index].split("-")[1];
			// A city name is the text between the first '(' and ')', so 'PEK(北京)' gives 北京; a part
			// without both brackets makes substring throw.
			sCityName=sCity.substring(sCity.indexOf("(")+1,sCity.indexOf(")"));
            aCityName=aCity.substring(aCity.indexOf("(")+1,aCity.indexOf(")"));
			// Flight numbers are comma-separated and dates <br/>-separated, in the same order as
			// the legs, so one index picks the matching entry. The '|' between date and time
			// becomes a space, and flightDate keeps the part before it.
			flightNumber=order.getFlightno().split(",")[index];
			depDate=order.getFltdate().split("<br/>")[index].replace("|", " ");
			flightDate=depDate.split(" ")[0];
		}else{  //没有转机
			   flightNumber=order.getFlightno();
			   // A direct airline must hold a '-' with a bracketed city on each side, or the split
			   // or substring throws.
			   String sCity=order.getAirline().split("-")[0];
			   String aCity=order.getAirline().split("-")[1];
			   sCityName=sCity.substring(sCity.indexOf("(")+1,sCity.indexOf(")"));
			   aCityName=aCity.substring(aCity.indexOf("(")+1,aCity.indexOf(")"));
			   depDate=order.getFltdate().replace("|", " ");
	     }
		holder.flightNo.setText(flightNumber);
		holder.flightTime.setText(depDate);
		holder.startCity.setText(sCityName);
		holder.arrCity.setText(aCityName);
		// Copied to a final local so the click listeners can capture it.
		final String  flightNo=flightNumber;
		// Splitting always yields at least one entry, even for a name without commas, so the log
		// line below can read index 0.
		String[] passengersList=order.getPsgname().split(",");
        LogUtil.d("乘客姓名："+passengersList[0]);
        for(int i=0;i<passengersList.length;i++){
        	PassengerView passengerView=new PassengerView(context);
        	passengerView.setTag(i);  //设置乘机人的位置
            passengerView.passengerName.setText(passengersList[i]);
        	holder.passengersLayout.addView(passengerView);
        }
       // Each listener reads the name from its own row's TextView at click time, so the request
       // carries the name currently shown.
       for(int j=0;j<holder.passengersLayout.getChildCount();j++){
    	   PassengerView pv=(PassengerView)holder.passengersLayout.getChildAt(j);
    	   final Button oneKeyButton=(Button) pv.findViewById(R.id.oneKeyOpBtn);
    	   final TextView psgNameView=(TextView)pv.findViewById(R.id.psgName_boardingcard);
    	   oneKeyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BoardCardRequestEntity entity=new BoardCardRequestEntity();
				entity.setUserName(psgNameView.getText().toString());
				entity.setFlightNo(flightNo);
				entity.setLoginName(loginName);
				entity.setOrderNo(order.getOrderno());
				requestBoardingCard(entity);
			}
    	   });
       }
		return convertView;
	}

}
