/*
 * Lets the user add a new contact or edit an existing order contact, returning the result to the
 * calling screen. If the launching intent carries an OrderContactParamEntity under "order", its
 * values fill the fields and the screen works in edit mode. Otherwise it works in add mode. The
 * phone's contact picker can fill the name and mobile fields through ContactsPicker. Tapping the
 * right-hand title button runs onClick, which validates the inputs, packs them into a result
 * intent and finishes the activity.
 */
package com.veltavel.flight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.ContactsPicker;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.flight.entities.ComContactEntity;
import com.veltavel.flight.entities.OrderContactParamEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_contacts)
public class AddContactsActivity extends BaseActivity implements ClickCallback {

	@ViewInject(R.id.tv_ticket_add_contacts_username)
	private EditText nameInput;

	@ViewInject(R.id.tv_ticket_add_contacts_mobile)
	private EditText mobileInput;

	@ViewInject(R.id.contacts)
	private ImageView contactsButton;

	@ViewInject(R.id.tv_ticket_add_contacts_email)
	private EditText emailInput;

	/**
	 * Copies of the incoming order's values, set only in edit mode.
	 */
	private String name;
	private String phone;
	private String email;

	/**
	 * RESULT_ADD returns a new ComContactEntity under "contact", and RESULT_EDIT returns the
	 * updated order under "order".
	 */
	public final static int RESULT_ADD = 20;
	public final static int RESULT_EDIT = 30;
	public final static int RESULT_CONTACT_PICK = 10;
	
	/**
	 * A non-null value puts onClick in edit mode, and a null value in add mode.
	 */
	private OrderContactParamEntity orderContact;
	
	private TextView rightButton;

	@Event(R.id.del_email_relativelayout)
	private void onDelEmail(View view) {
		emailInput.setText("");
	}

	@Event(R.id.iv_del)
	private void onDelMobile(View view) {
		// Clears the mobile field.
		mobileInput.setText("");
	}
	
	@Event(R.id.menu_first_layout_add)
	private void onAddButton(View v){
		// Clearing the order switches onClick from edit mode to add mode, so the next confirm
		// builds a new contact instead of overwriting the one being edited.
		orderContact = null;
		nameInput.setText("");
		mobileInput.setText("");
		emailInput.setText("");
		nameInput.setEnabled(true);
	}

	@Event(R.id.contacts)
	private void contactsClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rightButton = (TextView) LayoutInflater.from(this).inflate(R.layout.base_right_layout, null);
		rightButton.setText("确定");
		setRightView(rightButton, this);
		if(getIntent().getSerializableExtra("order") != null){
			orderContact = (OrderContactParamEntity) getIntent().getSerializableExtra("order");
			name = orderContact.getName();
			phone = orderContact.getPhone();
			email = orderContact.getEmail();
			nameInput.setText(name);
			mobileInput.setText(phone);
			emailInput.setText(email);
			LogUtil.d(orderContact.getPhone() + "*****" + orderContact.getLoginname());
			
			setTitleText("编辑联系人");
		}else{
			setTitleText("添加联系人");
		}
		
		// Starts the system contact picker with ContactsPicker's default request code, which
		// onActivityResult passes back to ContactsPicker.onContactPicked.
		contactsButton.setOnClickListener(new View.OnClickListener() {
			   
			   @Override
			   public void onClick(View v) {
			       Intent intent = new Intent();
			       intent.setAction(Intent.ACTION_PICK);
			       intent.setData(ContactsContract.Contacts.CONTENT_URI);
			       startActivityForResult(intent, ContactsPicker.defaultRequestCode);
			   }
		});
	}

	public boolean isEmailValid(String email) {
		boolean isValid = false;
		try {
			Pattern emailPattern = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
			// 开始验证
			Matcher matcher = emailPattern.matcher(email);
			if (matcher.matches()) {
				isValid = true;
			}
		} catch (Exception e) {
		}
		return isValid;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// ContactsPicker gets every result and uses the request code to decide whether to fill the
		// mobile and name fields.
		ContactsPicker.onContactPicked(mobileInput, nameInput, requestCode, resultCode, data, this);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick() {
		Intent intent;
		int resultCode;
		// Checks run in a fixed order: name, mobile present, mobile format, then email. The first
		// failure shows a dialog and returns without setting a result.
		if (nameInput.getText().toString().trim().length() == 0) {
			DialogUtil.showInfo(this, "姓名不能为空");
			return;
		}
		if (mobileInput.getText().toString().trim().length() == 0) {
			DialogUtil.showInfo(this, "电话不能为空");
			return;
		}

		if (!CommonUtils.isChinaMobile(mobileInput.getText().toString().trim())) {
			DialogUtil.showInfo(this, "不是有效的手机号码");
			return;
		}

		// The email is optional, so it is only checked when something was typed.
		if (!emailInput.getText().toString().trim().equals("")) {
			if (!isEmailValid(emailInput.getText().toString().trim())) {
				DialogUtil.showInfo(this, "输入的邮箱格式错误");
				return;
			}
		}

		if(orderContact == null){
			intent = new Intent();
			ComContactEntity contact = new ComContactEntity();
			contact.setContactsemail(emailInput.getText().toString().trim());
			contact.setContactsname(nameInput.getText().toString().trim());
			contact.setContactsphone(mobileInput.getText().toString().trim());
			
			intent.putExtra("contact", contact);
			resultCode = RESULT_ADD;
		}else{
			intent = new Intent();
			orderContact.setName(nameInput.getText().toString());
			orderContact.setPhone(mobileInput.getText().toString().trim());
			orderContact.setEmail(emailInput.getText().toString().trim());
			intent.putExtra("order", orderContact);
			resultCode = RESULT_EDIT;
		}
		// The result must be set before finish so that the caller receives it in its
		// onActivityResult.
		setResult(resultCode, intent);
		hideSoftInput();
		finish();
	}
	
	@Event(R.id.ib_topbar_back)
	private void onExitsActivity(View v){
		hideSoftInput();
		finish();
	}

}
