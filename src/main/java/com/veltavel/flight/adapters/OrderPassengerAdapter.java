/*
 * Lists order passengers by name, each row with edit and delete controls. Tapping the name or the
 * edit icon opens AddPassengerActivity for result with request code 300 and the entity under
 * "passenger". Delete asks for confirmation, removes the passenger, refreshes, and then sets the
 * ListView height to fit all remaining rows.
 */
package com.veltavel.flight.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.flight.activities.AddPassengerActivity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderPassengerAdapter extends BaseAdapter {

	private List<OrderPassengerParamEntity> orderlist;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Set from the parent in each getView call, so the height calculation needs a prior bind.
	 */
	private ListView listView;
	private boolean isRound = false;
	
	public OrderPassengerAdapter(Context context,List<OrderPassengerParamEntity> orderlist) {
		mContext=context;
		try{
			inflater=LayoutInflater.from(mContext);
		}catch(Exception e){
			inflater=null;
		}
		// A null list is replaced with an empty one, so getCount never fails.
		this.orderlist=orderlist==null?new ArrayList<OrderPassengerParamEntity>():orderlist;
	}
	
	public static class ViewHolder {
		TextView tv_passenger_name;
		ImageView edit,delImage;
		
	}

	@Override
	public int getCount() {
		return orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast requires the parent to be a ListView.
		listView =  (ListView) parent;
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView = inflater.inflate(R.layout.item_passenger_info, null);
			holder.tv_passenger_name=(TextView)convertView.findViewById(R.id.id_tv_item_passenger_info);
			holder.edit = (ImageView)convertView.findViewById(R.id.id_iv_item_passenger_info);
			holder.delImage=(ImageView)convertView.findViewById(R.id.delPassengerImg);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		holder.tv_passenger_name.setText(orderlist.get(position).getName());
		
		// Captured at bind time for the edit listeners.
		final OrderPassengerParamEntity entity=(OrderPassengerParamEntity)getItem(position);
		holder.edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  touchEdit(entity);
			}
		});
		
		holder.tv_passenger_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
				public void onClick(View v) {
				  touchEdit(entity);
			}
		});
		
		holder.delImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				new AlertDialog.Builder(mContext).setMessage("确定删除?").setPositiveButton("确定", new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Looks the item up by position when the dialog is confirmed rather than
						// using the captured entity, so it removes whatever occupies that position
						// at that moment.
						deletePassenger((OrderPassengerParamEntity)getItem(position));
						
						
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						
					}
				}).create().show();
				
			}
		});
		return convertView;
	}
	
	/**
	 * 修改信息
	 * 
	 * @param entity
	 */
	private void touchEdit(OrderPassengerParamEntity entity) {
		
		// The inflater's context must be an Activity because of the cast that follows. The edited
		// passenger returns through that Activity's result for request code 300.
		Intent intent = new Intent(inflater.getContext(), AddPassengerActivity.class);
		intent.putExtra("passenger", entity);
		((Activity) inflater.getContext()).startActivityForResult(intent, 300);
	}
	
	
	
	/**
	 * touch del item delete passenager
	 * 
	 * @param entity
	 */
	public void deletePassenger(OrderPassengerParamEntity entity) {
		
		// Removes by equality and refreshes before measuring, so the new height counts only the
		// remaining rows.
		orderlist.remove(entity);
		notifyDataSetChanged();
		setListViewHeightBasedOnChildren();
	}

	/**
	 * 动态计算listVIew
	 */
	public void setListViewHeightBasedOnChildren() {
		
		// Sums the unconstrained measured heights of freshly inflated rows, then adds one divider
		// between each pair. For example, 2 rows of 100 px with a 1 px divider give 200 + 1 = 201.
		int totalHeight = 0;
		for (int i = 0; i < getCount(); i++) {
			View listItem = getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		params.height = totalHeight
				+ (listView.getDividerHeight() * (getCount() - 1));

		listView.setLayoutParams(params);
	}
	
	
	public interface DelPassengerListener {
		void delPassgener();
	}

}
