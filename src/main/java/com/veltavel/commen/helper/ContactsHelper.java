/*
 * Handles the result of a contact pick. On RESULT_OK it reads the picked contact and, if it has
 * numbers, queries them by contact id. With more than one number it starts ChoosePhoneActivity
 * with the list under "Phones"; otherwise it writes the name and number into the given TextViews.
 * RESULT_CODE brings the chosen entry back, and any other result clears the fields with a toast.
 * The last name, number and type read stay in static fields between calls.
 */
package com.veltavel.commen.helper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.veltavel.flight.activities.ChoosePhoneActivity;
import com.veltavel.flight.entities.ContactsPhone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactsHelper {

	public static int REQUEST_CONTACT = 100;
	public static final int RESULT_CODE = 200;
	private static String phoneNumber;
	private static String Name;
	private static String phoneType;
	
	private static List<ContactsPhone> phoneList ;
	public static void getContactsInfo(TextView tv, TextView tvName, int requestCode,
			int resultCode , Intent data, Activity mactivity) {
		// The list is rebuilt on every call, so the one passed to the chooser holds only this
		// contact's numbers.
		phoneList=new ArrayList<ContactsPhone>();
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Uri mContactsData = data.getData();
				if (mContactsData != null) {
					Cursor mCursor = mactivity.managedQuery(mContactsData, null, null, null, null);
					if (mCursor.moveToFirst()) {
						String hasPhone = mCursor.getString(mCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
						String contactId = mCursor.getString(mCursor.getColumnIndex(ContactsContract.Contacts._ID));
						// A HAS_PHONE_NUMBER value of "1" becomes "true" for Boolean.parseBoolean.
						// Any other value shows a toast and skips the phone query.
						if (hasPhone.equalsIgnoreCase("1")){
							hasPhone="true";
						}else{
							ToastHelper.showToast(mactivity, "选择的联系人没有存储号码!");
							hasPhone="false";
						}
						if (Boolean.parseBoolean(hasPhone)) {
							Cursor phones = mactivity.getContentResolver().query(
									ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId },
									null);
							if(phones.getCount()>1){
								while (phones.moveToNext()) {
									phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
									Name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
									phoneType=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
									// The activity title is set to each number in turn and ends
									// showing the last one.
									mactivity.setTitle(phoneNumber);
									ContactsPhone phone = new ContactsPhone(Name, phoneNumber, phoneType);
									phoneList.add(phone);
								}
								phones.close();
								Intent intent=new Intent();
								intent.setClass(mactivity, ChoosePhoneActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("Phones", (Serializable) phoneList);
								intent.putExtras(bundle);
								
								// The chooser is started with the caller's own requestCode, so its
								// result reaches the caller's onActivityResult under the same code
								// as the original pick.
								mactivity.startActivityForResult(intent, requestCode);
							}else{
								// With one row, the loop leaves that row's name and number in the
								// static fields, which are then shown.
								while (phones.moveToNext()) {
									phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
									Name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
									mactivity.setTitle(phoneNumber);
								}
								phones.close();
								
								if(tvName!=null){
									tvName.setText(Name);
								}
								if(tv!=null){
									tv.setText(phoneNumber);
								}
							}
						}
					}
				}
			}
		} else if (resultCode == RESULT_CODE) {
			// Here "Phones" holds a single ContactsPhone rather than a list, and the name comes
			// from a separate "Name" extra.
			Bundle bundle = data.getExtras();
			ContactsPhone phone = (ContactsPhone) bundle.getSerializable("Phones");
			String chosenName = data.getStringExtra("Name");
			tv.setText(phone.getPhoneNumber().trim());
			if(tvName!=null){
				tvName.setText(chosenName);
			}
		} else {
			ToastHelper.showToast(mactivity, "您还没有选择联系人");
			if(tvName!=null){
				tvName.setText("");
			}
			if(tv!=null){
				tv.setText("");
			}
		}
	}
}
