/*
 * Backs a list of order contacts, each row showing a name, two notification toggles and a delete
 * icon. getView binds every row and also records its parent as the ListView that adjustListHeight
 * later resizes, so a row must be bound before any resize or removal. Tapping a toggle icon flips
 * the flag on the contact itself and reports the change through the CheckListener. Tapping the
 * name starts the contact editor for a result. A confirmed deletion removes the contact from the
 * shared list, refreshes the adapter and resizes the list.
 */
package com.veltavel.flight.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.callback.CheckListener;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.flight.activities.AddContactsActivity;
import com.veltavel.flight.entities.OrderContactParamEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends BaseAdapter {
	private List<OrderContactParamEntity> contacts;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Optional; toggle clicks skip the callback when it is null.
	 */
	private CheckListener listener;
	/**
	 * Assigned only in getView, from the parent argument.
	 */
	private ListView listView;
	public ContactListAdapter(Context context, List<OrderContactParamEntity> list, CheckListener l) {
		this.context = context;
		this.listener = l;
		// A failure here leaves inflater null rather than failing construction.
		try {
			inflater = LayoutInflater.from(this.context);
		} catch (Exception e) {
			inflater = null;
		}
		// A null list becomes an empty one; otherwise the caller's list is kept by reference, so
		// removals here change it too.
		contacts = list == null ? new ArrayList<OrderContactParamEntity>()
				: list;
	}

	private void openEditContact(OrderContactParamEntity contact) {
		// The inflater's context is cast to Activity, so the adapter must be built with an
		// Activity context; the result comes back under request code 400.
		Intent intent = new Intent(inflater.getContext(),AddContactsActivity.class);
		intent.putExtra("order", contact);	
		((Activity)inflater.getContext()).startActivityForResult(intent, 400);
	}

	// Resizes the list view to the total height of its rows.
	public void adjustListHeight() {

		int totalHeight = 0;

		// Each row is freshly inflated (convertView is null) and measured with an unspecified
		// spec, which gives its natural height.
		for (int i = 0; i < getCount(); i++) {
			View listViewItem = getView(i, null, listView);
			listViewItem.measure(0, 0);
			totalHeight += listViewItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		// Adds one divider between each pair of rows: three 60px rows with 2px dividers give 180 +
		// 2 × 2 = 184px.
		layoutParams.height = totalHeight + (listView.getDividerHeight() * (getCount() - 1));
		listView.setLayoutParams(layoutParams);
	}

	public void removeContact(OrderContactParamEntity contact){
		contacts.remove(contact);
		notifyDataSetChanged();
		// Resizing after notifyDataSetChanged makes the height match the shortened list.
		adjustListHeight();
	}
	
	@Override
	public int getCount() {
		return this.contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 // The parent must be a ListView; this is the view that adjustListHeight later resizes.
		 this.listView =	(ListView) parent;
		ContactViewHolder cViewHolder;
		// A recycled row already carries its holder as its tag, so the lookups run only for newly
		// inflated rows.
		if (convertView == null) {
			cViewHolder = new ContactViewHolder();
			convertView = inflater.inflate(R.layout.item_company_cotact, null);
			cViewHolder.nameText = (TextView) convertView
					.findViewById(R.id.id_tv_item_company_contact_name);
			cViewHolder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.delContact_writeOrder);
			convertView.setTag(cViewHolder);
		} else {
			cViewHolder = (ContactViewHolder) convertView.getTag();
		}
	   final OrderContactParamEntity contact = (OrderContactParamEntity) getItem(position);
		OrderContactParamEntity contactParamEntity = (OrderContactParamEntity) this
				.getItem(position);
		cViewHolder.nameText.setText(contactParamEntity.getName());
		final ImageView imageview_msg = (ImageView) convertView
				.findViewById(R.id.id_iv_item_company_contact_msg);
		final ImageView imageview_mailbox=
				(ImageView) convertView.findViewById(R.id.id_iv_item_company_contact_mailbox);
		// Each icon picks one of two drawables from the contact's flag, so recycled rows show the
		// current state.
		imageview_msg.setImageResource(contact.isBymoblie() ? R.drawable.ddtx_youxiangicon_kai
				: R.drawable.ddtx_youxiangicon_guan);
		imageview_mailbox.setImageResource(contact.isBymail() ? R.drawable.ddtx_youxiangicon_kai
				: R.drawable.ddtx_youxiangicon_guan);
		cViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.showConfirm(context, "确定删除?", "确定", "取消",
						new ConfirmCallback() {

							@Override
							public void onConfirm() {
								// Removes the contact captured when the row was bound; List.remove
								// matches it by equals.
								removeContact(contact);							
							}

							@Override
							public void onCancel() {
							}
						});
			}
		});
		
		imageview_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the flag on the entity directly and repaints only this icon, with no
				// adapter refresh.
				contact.setBymoblie(!contact.isBymoblie());
		
				if(contact.isBymoblie()) {
					imageview_msg.setImageResource(R.drawable.ddtx_youxiangicon_kai);
				}else{
					imageview_msg.setImageResource(R.drawable.ddtx_youxiangicon_guan);
				}
				if(listener != null) {
					// The first argument tells the two toggles apart: 0 for this icon, 1 for the
					// mailbox icon.
					listener.onSelected(0, position, contact.isBymoblie());
				}
			}
		});
		
		imageview_mailbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				contact.setBymail(!contact.isBymail());
			
				if(contact.isBymail()) {
					imageview_mailbox.setImageResource(R.drawable.ddtx_youxiangicon_kai);
				}else{
					imageview_mailbox.setImageResource(R.drawable.ddtx_youxiangicon_guan);
				}
				if(listener != null) {
					listener.onSelected(1, position, contact.isBymail());
				}
			}
		});
		
		((TextView)convertView.findViewById(R.id.id_tv_item_company_contact_name))
			.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Tapping the name opens the editor for this contact.
			openEditContact(contact);
		}
		});
		return convertView;
	}

	/**
	 * Caches the name and delete views per row; the toggle icons are looked up again on each bind.
	 */
	class ContactViewHolder {
		TextView nameText;
		ImageView deleteIcon;
	}
}
