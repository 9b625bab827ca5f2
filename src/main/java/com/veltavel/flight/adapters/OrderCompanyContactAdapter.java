/*
 * Shows order contacts, each row with a name, SMS and mail toggle icons, and a delete icon. A
 * toggle flips the flag on the entity itself and, when an ISetContactInfo is given, reports the
 * channel (0 for the mobile flag, 1 for mail), the row position and the new value. Tapping the
 * name opens AddContactsActivity for result with request code 400 and the entity under "order".
 * Delete asks for confirmation, removes the entity, refreshes, and then resizes the ListView so
 * every row fits, using the ListView captured in getView.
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
import com.veltavel.commen.interfaces.ISetContactInfo;
import com.veltavel.flight.activities.AddContactsActivity;
import com.veltavel.flight.entities.OrderContactParamEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderCompanyContactAdapter extends BaseAdapter {

	private List<OrderContactParamEntity> orderlist;
	/**
	 * Used to build the delete confirmation dialog.
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Set from the parent on each getView call, so setListViewHeightBasedOnChildren needs at least
	 * one bind before it runs.
	 */
	private ListView listView;
	/**
	 * May be null, so the toggle listeners check it before calling.
	 */
	private ISetContactInfo iset;
	public OrderCompanyContactAdapter(Context context,List<OrderContactParamEntity> orderlist,ISetContactInfo iset) {
		this.context=context;
		this.iset=iset;
		try{
			inflater=LayoutInflater.from(context);
		}catch(Exception e){
			inflater=null;
		}
		this.orderlist=orderlist==null?new ArrayList<OrderContactParamEntity>():orderlist;
	}
	
	class ViewHolder{
		TextView tv_company_contact_name;
		ImageView deleImg;
		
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
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast requires the adapter to be attached to a ListView.
		listView = (ListView) parent;
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView = inflater.inflate(R.layout.item_company_cotact, null);
			holder.tv_company_contact_name=(TextView)convertView.findViewById(R.id.id_tv_item_company_contact_name);
			holder.deleImg=(ImageView)convertView.findViewById(R.id.delContact_writeOrder);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		final OrderContactParamEntity entity=(OrderContactParamEntity)getItem(position);
		
		// Refers to the same item as entity.
		final OrderContactParamEntity mComContactEntity=(OrderContactParamEntity)getItem(position);

		holder.tv_company_contact_name.setText(mComContactEntity.getName());
		final ImageView b_msg=(ImageView)convertView.findViewById(R.id.id_iv_item_company_contact_msg);
		final ImageView b_mail=(ImageView)convertView.findViewById(R.id.id_iv_item_company_contact_mailbox);
		// The SMS and mail icons share the same on/off drawable pair.
		b_msg.setImageResource(entity.isBymoblie()?R.drawable.ddtx_youxiangicon_kai:R.drawable.ddtx_youxiangicon_guan);
		b_mail.setImageResource(entity.isBymail()?R.drawable.ddtx_youxiangicon_kai:R.drawable.ddtx_youxiangicon_guan);
		holder.deleImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				new AlertDialog.Builder(context).setMessage("确定删除?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						deleteContact(entity);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						
					}
				}).create().show();
			}
		});
		b_msg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				entity.setBymoblie(!entity.isBymoblie());
				// The icon is set when the row is bound and again here on click.
				b_msg.setImageResource(entity.isBymoblie()?R.drawable.ddtx_youxiangicon_kai:R.drawable.ddtx_youxiangicon_guan);
				if(iset!=null){
					// Reports the position captured at bind time together with the new mobile
					// flag.
					iset.SetConactReceiveMsg(0, position, entity.isBymoblie());
				}
			}
		});
		b_mail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				entity.setBymail(!entity.isBymail());
				b_mail.setImageResource(entity.isBymail()?R.drawable.ddtx_youxiangicon_kai:R.drawable.ddtx_youxiangicon_guan);
				if(iset!=null){
					// Channel 1 identifies the mail flag.
					iset.SetConactReceiveMsg(1, position, entity.isBymail());
				}
			}
		});
		TextView m_tvName = (TextView) convertView.findViewById(R.id.id_tv_item_company_contact_name);
		m_tvName.setOnClickListener(new View.OnClickListener() {
			
			@Override
				public void onClick(View v) {
				   touchEdit(entity);
			}
		});
		
		
		return convertView;
	}
	/**
	 * 修改联系人信息
	 * 
	 * @param entity
	 */
	private void touchEdit(OrderContactParamEntity entity) {
		// The inflater's context must be an Activity, since it is cast to one to start
		// AddContactsActivity. The edited contact comes back through that Activity's result for
		// request code 400.
		Intent intent = new Intent(inflater.getContext(), AddContactsActivity.class);
		intent.putExtra("order", entity);
		((Activity) inflater.getContext()).startActivityForResult(intent, 400);
	}
	
	/**
	 * touch del item delete contact
	 * 
	 * @param entity
	 */
	public void deleteContact(OrderContactParamEntity entity) {
		
		// Removes the entity by equality, and refreshes before measuring so that getCount already
		// reflects the removal.
		orderlist.remove(entity);
	
		notifyDataSetChanged();
		setListViewHeightBasedOnChildren();
	}

	/**
	 * 动态计算listVIew
	 */
	public void setListViewHeightBasedOnChildren() {
		// Inflates a fresh row for each item by calling getView with no recycled view, measures it
		// without constraints and adds up the heights. Dividers are then added between rows: 3
		// rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364. With no rows the result is 0
		// + divider × (−1).
		int totalHeight = 0;
		for (int i = 0; i < getCount(); i++) {
			View listItem = getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		params.height = totalHeight + (listView.getDividerHeight() * (getCount() - 1));

		listView.setLayoutParams(params);
	}
	
	
	

}
