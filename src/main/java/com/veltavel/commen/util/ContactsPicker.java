/*
 * Handles the two activity results of picking a phone number from the contacts app. A RESULT_OK
 * pick reads the contact and its phone rows, then either writes the single number and name into
 * the given text views or, with several numbers, starts ChoosePhoneActivity with all of them. That
 * activity's RESULT_PICKED reply must be routed back into this same method, which then fills the
 * views. The static fields carry values between row reads and between calls.
 */
package com.veltavel.commen.util;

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

public class ContactsPicker {

    /**
     * Scratch values overwritten for each phone row read; being static, they keep the last row's
     * values after the method returns.
     */
    private static String displayName;
    private static String phoneNumber;
    private static String phoneType;
    /**
     * Replaced by a new empty list at the start of every call and filled only on the
     * several-numbers path, where it is sent whole to ChoosePhoneActivity.
     */
    private static List<ContactsPhone> phones;

    public static int defaultRequestCode = 100;
    /**
     * Result code that selects the branch reading one chosen ContactsPhone; 200 cannot clash with
     * RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    public final static int RESULT_PICKED = 200;

    /**
     * requestCode is not checked; it is only forwarded to startActivityForResult, so the chooser's
     * reply arrives under the code the caller used.
     */
    public static void onContactPicked(TextView phoneTextView, TextView nameTextView, int requestCode, int resultCode, Intent data, Activity activity) {
        phones = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            //处理返回的data,获取选择的联系人信息
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            // managedQuery leaves the cursor's lifecycle to the activity, which is why it is not
            // closed here.
            Cursor cursor = activity.managedQuery(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                // HAS_PHONE_NUMBER is read as a string, "1" for a contact with numbers; the row's
                // _ID becomes the contact id for the phone query.
                String hasPhone = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
                String contactId = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                // Turns "1" into "true" so parseBoolean below is true only for that value;
                // anything else shows a toast and skips the phone lookup.
                if (hasPhone.equalsIgnoreCase("1")) {
                    hasPhone = "true";
                } else {
                    ToastHelper.showToast(activity, "选择的联系人没有存储号码!");
                    hasPhone = "false";
                }
                if (Boolean.parseBoolean(hasPhone)) {
                    Cursor phones = activity.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = " + contactId, null, null);
                    // Two or more numbers go to the chooser; zero or one is handled in the else
                    // branch.
                    if (phones.getCount() > 1) {
                        while (phones.moveToNext()) {
                            phoneNumber = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            displayName = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            phoneType = phones.getString(phones
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                            activity.setTitle(phoneNumber);
                            ContactsPhone cPhone = new ContactsPhone(
                                    displayName, phoneNumber, phoneType);
                            // Qualified with the class name because the local cursor, also named
                            // phones, hides the static list inside this block.
                            ContactsPicker.phones.add(cPhone);
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ChoosePhoneActivity.class);
                        Bundle bundle = new Bundle();
                        // ArrayList implements Serializable, so this cast succeeds at run time.
                        bundle.putSerializable("Phones",
                                (Serializable) ContactsPicker.phones);
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, requestCode);
                    } else {
                        while (phones.moveToNext()) {
                            phoneNumber = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            displayName = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            activity.setTitle(phoneNumber);
                        }
                        phones.close();
                        // Each text view is optional on this path and is skipped when null.
                        if (nameTextView != null) {
                            nameTextView.setText(displayName);
                        }
                        if (phoneTextView != null) {
                            phoneTextView.setText(phoneNumber);
                        }
                    }
                }

            }
        } else if (resultCode == RESULT_PICKED) {
            // The chooser's reply carries one ContactsPhone under the same "Phones" key and the
            // name under "Name"; the number is trimmed before it is shown.
            ContactsPhone cPhone = (ContactsPhone) data.getExtras()
                    .getSerializable("Phones");
            String contactName = data.getStringExtra("Name");
            phoneTextView.setText(cPhone.getPhoneNumber().trim());
            if (nameTextView != null) {
                nameTextView.setText(contactName);
            }
        } else {
            // Any other result, including RESULT_CANCELED, only shows a toast.
            ToastHelper.showToast(activity, "您还没有选择联系人");
        }
    }
}
