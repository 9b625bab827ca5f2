/*
 * Displays an order passed in the intent as a serialized OrderDetailEntity: expense center, order
 * number, route, total, and list views of its flights, passengers and contacts. The activity owns
 * the three backing lists. onCreate hands them to adapters first, then setValue fills them and
 * refreshes each adapter, so that order must be kept. The pay button and the Back-key dialog both
 * forward the same entity and creation time to PayConfirmActivity. The dialog can instead return
 * to IndexActivity.
 */
package com.veltavel.flight.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.veltavel.R;
import com.veltavel.commen.customviews.TitleView;
import com.veltavel.commen.entities.PassengerEntity;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.interfaces.IDialogCallBack;
import com.veltavel.flight.adapters.ConfirmAirLineAdapter;
import com.veltavel.flight.adapter.ContactAdapter;
import com.veltavel.flight.adapter.ConfirmPassengerAdapter;
import com.veltavel.flight.entities.AirOrderFlightEntity;
import com.veltavel.flight.entities.ContactEntity;
import com.veltavel.flight.entities.OrderDetailEntity;
import com.veltavel.main.activities.IndexActivity;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderActivity extends Activity{
	private ConfirmAirLineAdapter cAirLineAdapter;
	@ViewInject(R.id.arrow_confirmOrder)
	private ImageView arrawImg;
	@ViewInject(R.id.detailList_confirmOrder)
	private ListView detailListView;
	@ViewInject(R.id.passengerList_confirmOrder)
	private ListView passengerListView;
	@ViewInject(R.id.contactList_confirmOrder)
	private ListView  contactListView;
	@ViewInject(R.id.confirmOrderTitle)
	private TitleView cTitle;
	/**
	 * These lists are shared with the adapters by reference, so rows appear only after the lists
	 * are filled and notifyDataSetChanged is called.
	 */
	private List<PassengerEntity> passengers = new ArrayList<PassengerEntity>();
	private ConfirmPassengerAdapter cPassengerAdapter;
	private ContactAdapter cContactAdapter;
	private List<AirOrderFlightEntity> airorderflights = new ArrayList<AirOrderFlightEntity>();
	private List<ContactEntity> contact = new ArrayList<ContactEntity>();
	@ViewInject(R.id.feeCenter_contactOrder)
	private TextView feeCenterTV;
	@ViewInject(R.id.orderNum_confirmOrder)
	private TextView orderNumTV;
	@ViewInject(R.id.startSta_confirmOrder)
	private TextView startStaTV;
	@ViewInject(R.id.endSta_confirmOrder)
	private TextView endStaTV;
	@ViewInject(R.id.confirmOrder_total_money)
	private TextView total_moneyTV;
	@ViewInject(R.id.payBtn_confirmOrder)
	private LinearLayout payBtn_confirmOrderBtn;
	private OrderDetailEntity _mOrderDetailEntity;
	private boolean isPay = false;//是否打开支付页面
	private String mOrderNO = "";
	/**
	 * Order creation time read from the intent and forwarded unchanged to the payment screen.
	 */
	private String createOrderTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		mOrderNO = intent.getStringExtra(CommonVariables.BUNDLE_ORDERNO_KEY);
		isPay = intent.getBooleanExtra(CommonVariables.BUNDLE_ORDERNO_PAY, false);
		_mOrderDetailEntity = (OrderDetailEntity)intent.getSerializableExtra(CommonVariables.BUNDLE_ORDERNO_DETAIL);
		createOrderTime = intent.getStringExtra("createTime");
		// Without the entity no field can be filled, so the user is alerted and the activity
		// finishes once the alert is confirmed. Returning here skips all adapter setup.
		if(_mOrderDetailEntity == null){
			DialogHelper.Alert(this, "发生了不可预知的错误！",new IDialogCallBack() {
				public void Confirm() {
					finish();
				}
			});
			return;
		}
		total_moneyTV.setText(_mOrderDetailEntity.getAccountreceivable());
		cAirLineAdapter = new ConfirmAirLineAdapter(this,airorderflights);
		detailListView.setAdapter(cAirLineAdapter);
		cPassengerAdapter = new ConfirmPassengerAdapter(this,passengers);
		passengerListView.setAdapter(cPassengerAdapter);
		cContactAdapter = new ContactAdapter(this,contact);
		contactListView.setAdapter(cContactAdapter);
		// Must run after the adapters are built, because setValue notifies them.
		setValue(_mOrderDetailEntity);
	}

	private void setValue(OrderDetailEntity mOrderDetailEntity) {
			feeCenterTV.setText(mOrderDetailEntity.getExpensecenter());
			// More than one flight selects one arrow drawable; a null list or a single flight
			// selects the other.
			if(mOrderDetailEntity.getAirorderflights()!=null && mOrderDetailEntity.getAirorderflights().size()>1){
				arrawImg.setImageResource(R.drawable.ddlb_wangfanjiantouicon);
			}else{
				arrawImg.setImageResource(R.drawable.ddlb_jiantouicon);
			}
			orderNumTV.setText(mOrderDetailEntity.getOrderno());
			LogUtils.d((detailListView==null)+"**********************");
			// Flights are appended to the adapter's list. The start and end stations in the header
			// come from the first flight only.
			if(mOrderDetailEntity.getAirorderflights()!=null)
				{airorderflights.addAll(mOrderDetailEntity.getAirorderflights());
				AirOrderFlightEntity tmp = mOrderDetailEntity.getAirorderflights().get(0);
				startStaTV.setText(tmp.getBoardcityname());
				endStaTV.setText(tmp.getOffcityname());
			}
			// Passengers and contacts are appended only when present; otherwise their lists stay
			// empty.
			if(mOrderDetailEntity.getPassengers()!=null)
				passengers.addAll(mOrderDetailEntity.getPassengers());
			
			if(mOrderDetailEntity.getContact()!=null)
				contact.addAll(mOrderDetailEntity.getContact());
			cAirLineAdapter.notifyDataSetChanged();
			// Each height is recalculated after its adapter is notified, so the measurement covers
			// the newly added rows.
			CommonMethods.setListViewHeightBasedOnChildren(detailListView);
			cPassengerAdapter.notifyDataSetChanged();
			CommonMethods.setListViewHeightBasedOnChildren(passengerListView);
			cContactAdapter.notifyDataSetChanged();
			CommonMethods.setListViewHeightBasedOnChildren(contactListView);
	}
	
	/**
	 * Bound by the xUtils injection in onCreate. Unlike the dialog path, this leaves the activity
	 * on the back stack so the user can return to it.
	 */
	@OnClick(R.id.payBtn_confirmOrder)
	private void OnPayClick(View v){
		Intent intent = new Intent(this, PayConfirmActivity.class);
		intent.putExtra(CommonVariables.BUNDLE_ORDERNO_DETAIL, _mOrderDetailEntity);
		intent.putExtra("createTime", createOrderTime);
		startActivity(intent);
	}
	/**
	 * A new dialog is built on each Back press.
	 */
	private Dialog showDialog() {// 返回键提示框
		Dialog alertDialog = new AlertDialog.Builder(this)
		.setMessage("请于提示时间内到“订单管理”进行支付,超时订单会被取消.")
		.setPositiveButton("去支付", new DialogInterface.OnClickListener() {// 点击去支付
					public void onClick(DialogInterface dialog,int which) {
						// 跳转到支付页面
						Intent intent = new Intent(ConfirmOrderActivity.this,PayConfirmActivity.class);
						intent.putExtra(CommonVariables.BUNDLE_ORDERNO_DETAIL,_mOrderDetailEntity);
						intent.putExtra("createTime", createOrderTime);
						startActivity(intent);
						// Finishing here removes the confirmation screen, so Back from payment
						// does not return to it.
						ConfirmOrderActivity.this.finish();
					}
				})
		.setNegativeButton("放弃支付", new DialogInterface.OnClickListener() {// 点击放弃支付

					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(ConfirmOrderActivity.this,IndexActivity.class);
						// CLEAR_TOP removes the activities above an existing IndexActivity in the
						// task, including this one when it lies above.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						ConfirmOrderActivity.this.startActivity(intent);
					}
				}).create();// 创建对话框
		return alertDialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes Back, so the default finish does not run. The user leaves
			// through one of the dialog's buttons, or dismisses the dialog and stays.
			showDialog().show();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
