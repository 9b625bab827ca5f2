/*
 * Shows employees as selectable passenger rows and tracks which rows are ticked. The selection is
 * stored as row positions. A row starts ticked when its employee matches an existing order
 * passenger by card number and name, ignoring case, unless that passenger was already unticked.
 * Unticking a row files the matching existing passenger in a delete list. Callers read
 * getSelectEntitys for the ticked employees and getDeleteEntitys for the existing passengers to
 * drop.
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

import com.veltavel.R;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.flight.entities.EmployeeEntity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;

import java.util.ArrayList;
import java.util.List;

public class PassengerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<EmployeeEntity> orderlist;
	private List<OrderPassengerParamEntity> passengerList;
	/**
	 * Existing passengers whose row was unticked. Entries are only added, never removed, and
	 * DeleteListContains keeps each passenger in it at most once.
	 */
	private List<OrderPassengerParamEntity> deletePassengerList=new ArrayList<OrderPassengerParamEntity>();
	/**
	 * Holds positions in orderlist rather than employees, so they point at the right rows only
	 * while orderlist keeps its order.
	 */
	private List<Integer> stateList;
	public PassengerAdapter(Context context, List<EmployeeEntity> orderlist,
			List<OrderPassengerParamEntity> passengerList) {
		super();
		try {
			inflater = LayoutInflater.from(context);
		} catch (Exception e) {
			inflater = null;
		}
		// A null employee list becomes empty, so getCount returns 0. passengerList is used as
		// given and must be non-null whenever there are employees, because ObjectContains iterates
		// it.
		this.orderlist = (orderlist == null ? new ArrayList<EmployeeEntity>()
				: orderlist);
		this.passengerList = passengerList;
		stateList=new ArrayList<Integer>();
		// Pre-ticks rows whose employee is already on the order; the contains check keeps each
		// position once.
		for (int i = 0; i < this.orderlist.size(); i++){
			if (!stateList.contains(i)&&ObjectContains(this.orderlist.get(i))&&!DeletedObjectContains(this.orderlist.get(i))){
				stateList.add(i);
			}
		}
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
	 * Walks positions in list order, so rows ticked in any order come back sorted by row.
	 */
	public List<EmployeeEntity> getSelectEntitys(){
		List<EmployeeEntity> ret=new ArrayList<EmployeeEntity>();
		int size=orderlist.size();
		for (int i = 0; i < size; i++) {
			if (stateList.contains(i))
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
		// Re-applies the pre-tick rule to the current list. It only adds positions, so rows the
		// user unticked stay unticked because their passenger is now in the delete list, and
		// existing positions are never dropped.
		for (int i = 0; i < orderlist.size(); i++){
			if (!stateList.contains(i)&&ObjectContains(orderlist.get(i))&&!DeletedObjectContains(orderlist.get(i))){
				stateList.add(i);
			}
		}
		super.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_select_passenger, null);		
			holder.mDinhuahaoma=(TextView)convertView.findViewById(R.id.dianhuahaoma);
			holder.mLeixing=(TextView)convertView.findViewById(R.id.yuangongleixing);
			holder.mXiming=(TextView)convertView.findViewById(R.id.xingming);
			holder.mXingbie=(TextView)convertView.findViewById(R.id.xiebie);
			holder.mZhengjiamingcheng=(TextView) convertView.findViewById(R.id.id_tv_idcard_title);
			holder.mZhengjianhaoma=(TextView) convertView.findViewById(R.id.id_tv_idcard);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EmployeeEntity entity = (EmployeeEntity) getItem(position);
		holder.mDinhuahaoma.setText(entity.getMobilephone());
		holder.mLeixing.setText(entity.getRolename());
		holder.mXiming.setText(entity.getName());
		holder.mXingbie.setText("("+CommonMethods.getGenderCN(entity.getGender())+")");
		holder.mZhengjiamingcheng.setText(CardType(entity.getCardtype()));
		holder.mZhengjianhaoma.setText(entity.getCardno());
		
		// A final copy of the position, so the listeners created on this bind act on the row this
		// view currently shows.
		final int index = position;
		final ImageView addBtn = (ImageView) convertView
				.findViewById(R.id.id_iv_add);
		if (stateList.contains(index)) {
			addBtn.setImageResource(R.drawable.duoxuan_icon_u);
		} else {
			addBtn.setImageResource(R.drawable.duoxuan_icon);
		}
		RelativeLayout mAddLinearLayout = (RelativeLayout) convertView
				.findViewById(R.id.id_lv_add);
		
		// The row and the tick icon share the same toggle. Unticking removes the position by value
		// through Integer.valueOf, not by index into stateList, and files the matching passenger
		// for deletion. Ticking only adds the position back.
		mAddLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (stateList.contains(index)) {
					addBtn.setImageResource(R.drawable.duoxuan_icon);
					stateList.remove(Integer.valueOf(index));
					DeleteOldPassager(entity);
				} else {
					addBtn.setImageResource(R.drawable.duoxuan_icon_u);
					stateList.add(index);
				}
			}
		});
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (stateList.contains(index)) {
					addBtn.setImageResource(R.drawable.duoxuan_icon);
					stateList.remove(Integer.valueOf(index));
					DeleteOldPassager(entity);
				} else {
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
	 * Maps card type codes "1" to "8" to document names; any other code gets the same name as "1".
	 * The type must not be null.
	 */
	private String CardType(String type){
		return type.equals("1")?"身份证":type.equals("2")?"护照":
			type.equals("3")?"回乡证":type.equals("4")?"台胞证":
			type.equals("5")?"军人证":type.equals("6")?"警官证":
			type.equals("7")?"港澳通行证":type.equals("8")?"其他证件":"身份证";
	}
	
	/**
	 * True when some existing passenger has both the employee's card number and name, compared
	 * ignoring case.
	 */
	private boolean ObjectContains(EmployeeEntity obj) {
		boolean result = false;
		for (OrderPassengerParamEntity item : passengerList) {
			if (obj.getCardno().equalsIgnoreCase(item.getCrednumber())&&obj.getName().equalsIgnoreCase(item.getName())){
				result = true;
				break;
			}
		}
		return result;
	}
	
	private boolean DeletedObjectContains(EmployeeEntity obj) {
		boolean result = false;
		for (OrderPassengerParamEntity item : deletePassengerList) {
			if (obj.getCardno().equalsIgnoreCase(item.getCrednumber())&&obj.getName().equalsIgnoreCase(item.getName())){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Files the first existing passenger that matches the employee, unless an equal entry is
	 * already filed. An employee with no match on the order adds nothing.
	 */
	private void DeleteOldPassager(EmployeeEntity obj) {
		for (OrderPassengerParamEntity item : passengerList) {
			if (obj.getCardno().equalsIgnoreCase(item.getCrednumber())&&obj.getName().equalsIgnoreCase(item.getName())){
				if (!DeleteListContains(item))
					deletePassengerList.add(item);
				break;
			}
		}
	}
	
	private boolean DeleteListContains(OrderPassengerParamEntity obj) {
		boolean result = false;
		for (OrderPassengerParamEntity item : deletePassengerList) {
			if (obj.getCrednumber().equalsIgnoreCase(item.getCrednumber())&&obj.getName().equalsIgnoreCase(item.getName())){
				result = true;
				break;
			}
		}
		return result;
	}
	
}
