/*
 * Lists contacts as selectable passenger rows with a tick icon, tracking which rows are ticked by
 * their position in stateList. The constructor and every notifyDataSetChanged call tick each row
 * whose card number and name match, ignoring case, an entry in passengerList, unless that entry is
 * already in deletePassengerList. Unticking a row removes its position and, if the contact matches
 * an existing passenger, records that passenger as deleted. Callers then read getSelectEntitys for
 * the ticked contacts and getDeleteEntitys for the passengers to drop.
 */
package com.veltavel.flight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.flight.entities.FlightContactEntity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;

import java.util.ArrayList;
import java.util.List;

public class FlightContactAdapter extends BaseAdapter {

	/**
	 * Never null after construction, because a null argument is replaced with an empty list.
	 */
	private List<FlightContactEntity> orderlist;
	
	private List<OrderPassengerParamEntity> passengerList;
	
	/**
	 * Existing passengers whose contacts were unticked. The list is kept across refreshes so those
	 * passengers are not ticked again.
	 */
	private List<OrderPassengerParamEntity> deletePassengerList=new ArrayList<OrderPassengerParamEntity>();
	
	private LayoutInflater inflater;
	
	/**
	 * Holds positions in orderlist, not entities, so a ticked position stays ticked even if the
	 * list contents shift.
	 */
	private List<Integer> stateList;
	
	/**
	 * When true, getView leaves the gender text unset.
	 */
	private boolean ifHotel;
	
	public FlightContactAdapter(Context context,List<FlightContactEntity> orderlist,List<OrderPassengerParamEntity> passengerList,boolean ifHotel) {
		try{
			inflater=LayoutInflater.from(context);
		}catch(Exception e){
			inflater=null;
		}
		this.orderlist=orderlist==null?new ArrayList<FlightContactEntity>():orderlist;
		this.passengerList=passengerList;
		stateList=new ArrayList<Integer>();
		// pre-select contacts that are already passengers and not deleted
		for (int i=0;i<this.orderlist.size();i++)
		{
			// This runs after passengerList is assigned because ObjectContains iterates it.
			// deletePassengerList is still empty here, so every match gets ticked. For example, a
			// contact at index 2 with card "a1" and name "li" and a passenger with "A1"/"LI" gives
			// stateList [2].
			if(!stateList.contains(i)&&ObjectContains(this.orderlist.get(i))&&!DeletedObjectContains(this.orderlist.get(i)))
			stateList.add(i);
		}
		this.ifHotel=ifHotel;
	}
	
	
	
	@Override
	public int getCount() {
		return orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist.get(position);
	}

	/**
	 * The result follows list order, not tick order: stateList [3, 0] returns item 0 and then item
	 * 3.
	 */
	public List<FlightContactEntity> getSelectEntitys(){
		for (int i = 0; i < stateList.size(); i++) {
			LogUtils.d("当前索引:"+String.valueOf(stateList.get(i)));
		}
		List<FlightContactEntity> ret=new ArrayList<FlightContactEntity>();
		for (int i = 0; i < orderlist.size(); i++) {
			if(stateList.contains(i))
				ret.add(orderlist.get(i));
		}
		return ret;
	}
	
	public List<OrderPassengerParamEntity> getDeleteEntitys(){
		return deletePassengerList;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Adds ticks for newly matching rows, skipping positions already ticked and passengers
		// recorded as deleted. Positions already in stateList are never cleared here.
		for (int i=0;i<orderlist.size();i++)
		{
			if(!stateList.contains(i)&&ObjectContains(orderlist.get(i)) &&!DeletedObjectContains(orderlist.get(i)))
			stateList.add(i);
		}
		super.notifyDataSetChanged();
	}
	

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		// Each listener keeps this row's position, so its clicks act on that position.
		final int index=arg0;
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView = inflater.inflate(R.layout.item_select_passenger, null);
			holder.mDinhuahaoma=(TextView)convertView.findViewById(R.id.dianhuahaoma);
			holder.mLeixing=(TextView)convertView.findViewById(R.id.yuangongleixing);
			holder.mXiming=(TextView)convertView.findViewById(R.id.xingming);
			holder.mXingbie=(TextView)convertView.findViewById(R.id.xiebie);
			holder.mZhengjiamingcheng=(TextView)convertView.findViewById(R.id.id_tv_idcard_title);
			holder.mZhengjianhaoma=(TextView)convertView.findViewById(R.id.id_tv_idcard);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		final FlightContactEntity entity=(FlightContactEntity)getItem(arg0);
		holder.mDinhuahaoma.setText(entity.getMobilephone());
		holder.mLeixing.setText(entity.getRolename());
		holder.mXiming.setText(entity.getName());
		if(!ifHotel)
			holder.mXingbie.setText("("+CommonMethods.getGenderCN(entity.getGender())+")");
		holder.mZhengjiamingcheng.setText(CardType(entity.getCardtype()));
		holder.mZhengjianhaoma.setText(entity.getCardno());
		// Looked up on every bind instead of being stored in the ViewHolder.
		final ImageView addBtn = (ImageView) convertView.findViewById(R.id.id_iv_add);
		
		// The icon is reset on every bind because a recycled view still shows the previous row's
		// icon.
		if(stateList.contains(index))
			addBtn.setImageResource(R.drawable.duoxuan_icon_u);
		else
			addBtn.setImageResource(R.drawable.duoxuan_icon);
		

		RelativeLayout mAddLinearLayout =(RelativeLayout) convertView.findViewById(R.id.id_lv_add);
		// The whole row area and the icon itself toggle the selection the same way.
		mAddLinearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(stateList.contains(index))
				{
					addBtn.setImageResource(R.drawable.duoxuan_icon);
					// Integer.valueOf makes this remove the value rather than the element at that
					// position. With stateList [5, 2] and index 2 the result is [5], whereas
					// remove(2) would target the third element.
					stateList.remove(Integer.valueOf(index));
					// Ticking the row again does not take the passenger back out of
					// deletePassengerList.
					DeleteOldPassager(entity);
					
				}
				else{
					addBtn.setImageResource(R.drawable.duoxuan_icon_u);
					stateList.add(index);
					
				}
				
			}
		});
		addBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(stateList.contains(index))
				{
					addBtn.setImageResource(R.drawable.duoxuan_icon);
					stateList.remove(Integer.valueOf(index));
					DeleteOldPassager(entity);
				}
				else{
					addBtn.setImageResource(R.drawable.duoxuan_icon_u);
					stateList.add(index);
				}
				
			}
		});
		
		return convertView;
	}
	class ViewHolder {
		TextView mDinhuahaoma;
		TextView mLeixing;
		TextView mXiming;
		TextView mXingbie;
		TextView mZhengjiamingcheng;
		TextView mZhengjianhaoma;
	}
	
	/**
	 * Maps card-type codes "1" to "8" to display labels. Any other code gets the same label as
	 * "1".
	 */
	private String CardType(String type){
		
		return type.equals("1")?"身份证":type.equals("2")?"护照":type.equals("3")?"回乡证":type.equals("4")?"台胞证":type.equals("5")?"军人证":type.equals("6")?"警官证":type.equals("7")?"港澳通行证":type.equals("8")?"其他证件":"身份证";
	}
	
	
	/**
	 * Matches when the card number equals the passenger's crednumber and the names are equal, both
	 * ignoring case. A contact with a null card number never matches. Every comparison is logged.
	 */
	private boolean ObjectContains(FlightContactEntity obj){
		boolean result=false;
		for(OrderPassengerParamEntity item : passengerList) {
			LogUtils.d("obj.getCardNo():"+obj.getCardno()+"obj.getName():"+obj.getName());
			LogUtils.d("item.getCrednumber():"+item.getCrednumber()+"item.getName():"+item.getName());
			if(obj.getCardno()!=null&&obj.getCardno().equalsIgnoreCase(item.getCrednumber())&&obj.getName().equalsIgnoreCase(item.getName())){
				result=true;
				LogUtils.d("result=true");
				break;
			}
			LogUtils.d("result=false");
		}
		return result;
	}
	
	/**
	 * Uses the same card-number and name comparison as ObjectContains, but against passengers
	 * already recorded as deleted.
	 */
	private boolean DeletedObjectContains(FlightContactEntity obj){

		boolean result=false;
		for(OrderPassengerParamEntity item : deletePassengerList) {
			if(obj.getCardno().equalsIgnoreCase(item.getCrednumber())&&obj.getName().equalsIgnoreCase(item.getName())){
				result=true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Records only the first passenger that matches, and requires both the contact's card number
	 * and name to be non-null.
	 */
	private void DeleteOldPassager(FlightContactEntity obj){
		for(OrderPassengerParamEntity item : passengerList) {
			if(obj.getCardno()!=null&&obj.getCardno().equalsIgnoreCase(item.getCrednumber())&&obj.getName()!=null&&obj.getName().equalsIgnoreCase(item.getName())){
				// Skips the add when an equal entry is already recorded, so repeated unticking
				// does not create duplicates.
				if(!DeleteListContains(item)){
					deletePassengerList.add(item);
				}
				break;
			}
		}
		
	}
	private boolean DeleteListContains(OrderPassengerParamEntity obj){
		boolean result=false;
		for(OrderPassengerParamEntity item : deletePassengerList) {
			if(obj.getCrednumber().equalsIgnoreCase(item.getCrednumber())&&obj.getName().equalsIgnoreCase(item.getName())){
				result=true;
				break;
			}
		}
		return result;
	}
}
