/*
 * Shows the flights the user follows, one row each with flight number and date, airline name,
 * departure and arrival airports, planned times and a status icon. Each row's cancel button calls
 * cancleAttention, which posts an unfollow request with the user token. When the response text
 * contains "20029", that flight is removed from the list the adapter shows, the list is redrawn,
 * and the callback is told once the list is empty. The list passed in is shared with the caller
 * and changed in place by those removals.
 */
package com.veltavel.flightstatus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.commen.helper.CityHelper;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.flightstatus.entities.FlightStartSelectEntity;
import com.veltavel.flightstatus.entities.FlightStateInfo;
import com.veltavel.flightstatus.interfaces.IFlightAttentionNum;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class FlightAttentionDetailInfoAdapter extends BaseAdapter{
	private List<FlightStateInfo> mList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Callback whose setState(true) is called only when a successful unfollow leaves the list
	 * empty.
	 */
	private IFlightAttentionNum  IFlightIAttentionNum;
	DbUtils dbUtil;
	public FlightAttentionDetailInfoAdapter(Context mContext, List<FlightStateInfo> mList,IFlightAttentionNum IFlightIAttentionNum) {
		this.mContext = mContext;
		this.mList = mList;
		this.IFlightIAttentionNum = IFlightIAttentionNum;
		this.inflater = LayoutInflater.from(mContext);	
		dbUtil=DbUtils.create(mContext);
	}

	public int getCount() {
		// A null or empty list gives zero rows.
		if (mList != null && mList.size() > 0)
			return mList.size();
		else
			return 0;
	}
	
	/**
	 * 根据城市名称查询机场code
	 */
	private String checkPortCode(DbUtils dbUtil,String city) {
		String portCode;
		// Four codes are returned unchanged; the match ignores case, so "pek" comes back as "pek".
		// Four airport names map to fixed codes, and anything else goes through CityHelper. If
		// that lookup is empty, a message string containing the city is returned in place of a
		// code.
		if ("PEK".equalsIgnoreCase(city)|| "NAY".equalsIgnoreCase(city) || "SHA".equalsIgnoreCase(city) || "PVG".equalsIgnoreCase(city)) {
			portCode = city;
		} else if ("首都国际机场".equalsIgnoreCase(city)) {
			portCode = "PEK";
		} else if ("南苑机场".equalsIgnoreCase(city)) {
			portCode = "NAY";
		} else if ("浦东机场".equalsIgnoreCase(city)) {
			portCode = "PVG";
		}else if ("虹桥机场".equalsIgnoreCase(city)) {
			portCode = "SHA";
		} else {
			String portNmaeCode = CityHelper.findAirPortCodeByCityName(dbUtil,city);
			if (portNmaeCode == null || portNmaeCode.length() == 0) {
				portCode = "无法获取到"+ city +"的机场代码!";
			} else {
				portCode = portNmaeCode;
			}
		}
		return portCode;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}
	
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();			
			view = inflater.inflate(R.layout.activity_flight_state_attention_item, null);
			viewHolder.centerImage = (ImageView)view.findViewById(R.id.flight_state_center_image);
			viewHolder.flightNum = (TextView) view.findViewById(R.id.flight_detail_num);
			viewHolder.flightAirPort = (TextView)view.findViewById(R.id.flight_detail_Airport);
			viewHolder.flightCityEnd = (TextView)view.findViewById(R.id.flight_detail_city_end);
			viewHolder.flightCityStart = (TextView) view.findViewById(R.id.flight_detail_city_start );
			viewHolder.flightTimeEnd =(TextView)view.findViewById(R.id.flight_detail_time_end);
			viewHolder.flightTimeStart=(TextView)view.findViewById(R.id.flight_detail_time_start);
			viewHolder.addAttention=(TextView)view.findViewById(R.id.flight_state_add_attention);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final FlightStateInfo mFlightStateInfo = mList.get(i);
		// The planned departure is expected as "<date> <time>". The text before the first space is
		// shown as the flight date.
		viewHolder.flightNum.setText(mFlightStateInfo.getFlightNo() + "  " + mFlightStateInfo.getFlightDeptimePlanDate()
				.split(" ")[0]);
		CommonMethods.initAriLine(mContext);
		// The first two characters of the flight number are the lookup key, so "AB123" uses "AB".
		// The key must be present in airLineDetails, or get returns null and getName throws.
		String name = CommonMethods.airLineDetails.get(mFlightStateInfo.getFlightNo().substring(0,2)).getName();
		viewHolder.flightAirPort.setText(name);

		// Only the text before the first "国际" is shown, so "X国际机场" becomes "X". A name without it
		// is shown whole.
		int iDepAirport = mFlightStateInfo.getFlightDepAirport().indexOf("国际");
		if(iDepAirport != -1){
			String strDepAirport = mFlightStateInfo.getFlightDepAirport().substring(0,iDepAirport);
			viewHolder.flightCityStart.setText(strDepAirport);
		}else {
			String strDepAirport = mFlightStateInfo.getFlightDepAirport();
			viewHolder.flightCityStart.setText(strDepAirport);
		}
		int iArrAirport = mFlightStateInfo.getFlightArrAirport().indexOf("国际");
		if(iArrAirport != -1){
			String strArrAirport = mFlightStateInfo.getFlightArrAirport().substring(0,iArrAirport);
			viewHolder.flightCityEnd.setText(strArrAirport);
		}else {
			String strArrAirport = mFlightStateInfo.getFlightArrAirport();
			viewHolder.flightCityEnd.setText(strArrAirport);
		}

		// The part after the first space is split on ':'. "08:30:00" gives "08", "30" and "00",
		// and the row shows "08:30". Both plan times need at least an hour and a minute, or the
		// index reads throw.
		String [] strStart = mFlightStateInfo.getFlightDeptimePlanDate().split(" ")[1].split(":");
		String [] strEnd = mFlightStateInfo.getFlightArrtimePlanDate().split(" ")[1].split(":");
		switchState(mFlightStateInfo.getFlightState(),viewHolder.centerImage);
		viewHolder.flightTimeStart.setText(strStart[0] + ":" + strStart[1]);
		viewHolder.flightTimeEnd.setText(strEnd[0] + ":" + strEnd[1]);
		// Every row here is a followed flight, so the button always offers cancel.
		viewHolder.addAttention.setText("取消关注");
		viewHolder.addAttention.setTextColor(mContext.getResources().getColor(R.color.textColor13));
		// The listener captures this bind's position and flight. A recycled view gets a new
		// listener on each bind.
		viewHolder.addAttention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleAttention(mFlightStateInfo.getFlightDeptimePlanDate().split(" ")[0],mFlightStateInfo.getFlightNo(),i,mList,
						mFlightStateInfo.getFlightDepcode(),mFlightStateInfo.getFlightArrcode(),IFlightIAttentionNum);
			}
		});
		return view;
	}
	/**
	 * 取消关注
	 */
	public  synchronized void cancleAttention(String strDate,String flightNo,final int i,final List list,String FlightDep,String FlightArr,final IFlightAttentionNum IAttentionNum){
		// The item is taken before the request is sent so that success removes it by identity. If
		// another removal shifts positions in the meantime, an index would point at the wrong
		// flight.
		final Object item = list.get(i);
		// The user token is read from shared preferences and is an empty string when none is
		// stored.
		String strUserToken= SharePreferenceHelper.GetStringValue(mContext,CommonVariables.USER_INFO_USERTOKEN, "");
		FlightStartSelectEntity mParameter = new FlightStartSelectEntity();
		mParameter.setDepcode(FlightDep);
		mParameter.setArrcode(FlightArr);
		mParameter.setUsertoken(strUserToken);
		mParameter.setFlightno(flightNo);
		mParameter.setFlightdate(strDate);
		Gson mGson = new Gson();
		// 请求体含用户令牌，不写入日志
		LogUtils.d("注册请求数据");
		RequestParams params = new RequestParams();
		try {
			// The request body is the parameter entity serialised to JSON by Gson.
			StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(mParameter));
			params.setBodyEntity(strEntity);
			HttpUtils_2 http = new HttpUtilsHelper(mContext,"正在查询...",true);
			// A timeout of 1000 * 60 ms, which is 60 seconds.
			http.configTimeout(1000 * 60);
			http.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(CommonVariables.FLIGHT_CANCEL_ATTENTION), params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> stringResponseInfo) {
					LogUtils.d("查询成功---" + stringResponseInfo.result);
					// Success is detected by "20029" appearing anywhere in the raw response text.
					// Any other response leaves the list unchanged.
					if(stringResponseInfo.result.contains("20029")){
						list.remove(item);
						// Redraws the rows after the shared list shrinks. Rows after the removed
						// one move up one position.
						notifyDataSetChanged();
						if(list.size() <= 0){
							IAttentionNum.setState(true);
						}
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {

				}
			});
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 状态切换
	 * @param state
	 * @param imageView
	 */
	public void switchState(String state,ImageView imageView){
		//备降,返航,到达,起飞,取消,延误,正常
		
		if(state.equals("备降")) {
			imageView.setImageResource(R.drawable.zhuangtai_beijiang);
		}else if(state.equals("返航")){
			imageView.setImageResource(R.drawable.zhuangtai_fanhang);
		}else if(state.equals("到达")){
			imageView.setImageResource(R.drawable.zhuangtai_jiangluo);
		}else if(state.equals("起飞")){
			imageView.setImageResource(R.drawable.zhuangtai_qifei);
		}else if(state.equals("取消")){
			imageView.setImageResource(R.drawable.zhuangtai_quxiao);
		}else if(state.equals("延误")){
			imageView.setImageResource(R.drawable.zhuangtai_yanwu);
		}else{
			imageView.setImageResource(R.drawable.zhuangtai_zhangchang);
		}
	}

	public String flightDate;
	public String flightNo;

	class ViewHolder {
		TextView flightNum;            // 航班号
		TextView flightCityStart;      // 出发城市
		TextView flightCityEnd;        // 到达城市
		TextView flightTimeStart;      // 出发时间段
		TextView flightTimeEnd;        // 到达时间段
		TextView flightAirPort;        // 航空公司
		TextView addAttention;
		ImageView   centerImage;	
	}
}
