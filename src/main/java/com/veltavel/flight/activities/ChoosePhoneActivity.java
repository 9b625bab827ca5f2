/*
 * Shows the phone numbers of one contact, passed in as a serializable list under the "Phones"
 * extra, and returns the one the user taps. onCreate reads the list, puts the first entry's name
 * in the header and binds the inner adapter, which reads the same phones field for its count,
 * items and rows. Tapping a row puts that ContactsPhone and the displayed name into the launching
 * intent, sets result code 200 and finishes.
 */
package com.veltavel.flight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.flight.entities.ContactsPhone;

import java.io.Serializable;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_choose_phone)
public class ChoosePhoneActivity extends BaseActivity {

    @ViewInject(R.id.contactName)
    private TextView contactNameText;

    @ViewInject(R.id.phoneList)
    private ListView phoneListView;
    /**
     * Filled once in onCreate from the intent. The adapter and the click listener both index into
     * it by row position.
     */
    private List<ContactsPhone> phones;
    private ContactsPhoneAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("选择联系人电话");

        // Kept final so the click listener can reuse this same intent as the result intent. The
        // chosen phone is added under the same "Phones" key, replacing the incoming list in its
        // extras.
        final Intent intent = getIntent();
        // 获得传过来的手机集合
        phones = (List<ContactsPhone>) intent.getSerializableExtra("Phones");
        // 如果手机号集合为0，直接返回
        if (phones.size() == 0) return;

        // 初始化Activity的UI
        this.contactNameText.setText(phones.get(0).getPhoneName()); // 联系人姓名
        // Reached only when the list is non-empty, so the header name above comes from the first
        // entry and every row has an item behind it.
        adapter = new ContactsPhoneAdapter(); // 联系人电话适配器
        this.phoneListView.setAdapter(adapter);
        this.phoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Position indexes phones directly. The returned name is the header text taken
                // from the first entry, not a field of the tapped phone.
                bundle.putSerializable("Phones", (Serializable) phones.get(position));
                bundle.putString("Name", contactNameText.getText().toString());
                intent.putExtras(bundle);
                // The caller receives result code 200 with the chosen phone under "Phones" and the
                // name under "Name".
                setResult(200, intent);
                finish();
            }
        });
    }

    /**
     * 联系人电话适配器
     */
    class ContactsPhoneAdapter extends BaseAdapter {

        LayoutInflater inflater;

        ContactsPhoneAdapter() {


            getLayoutInflater();
            this.inflater = LayoutInflater.from(getApplicationContext());
        }

        /**
         * Maps the ContactsContract phone type constants for home, mobile and work to Chinese
         * labels. Any other type, including custom ones, gets the generic phone-number label.
         */
        private String getPhoneTypeLabel(int typeID) {
            String typeLabel;
            switch (typeID) {
                case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                    typeLabel = "住宅电话";
                    break;
                case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                    typeLabel = "手机号码";
                    break;
                case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                    typeLabel = "公司电话";
                    break;
                default:
                    typeLabel = "电话号码";
                    break;
            }
            return typeLabel;
        }

        @Override
        public int getCount() {
            return phones.size();
        }

        @Override
        public Object getItem(int position) {
            return phones.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder2 viewHolder2;
            // Inflates a new row only when the ListView offers no recycled view. The holder stored
            // as the view tag spares repeated findViewById calls when a row is reused.
            if (convertView == null) {
                viewHolder2 = new ViewHolder2();

                convertView = inflater.inflate(R.layout.phone_item_layout, null);
                viewHolder2.typeText = (TextView) convertView.findViewById(R.id.phoneType);
                viewHolder2.numberText = (TextView) convertView.findViewById(R.id.phoneNum);
                convertView.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }

            ContactsPhone phone = (ContactsPhone) getItem(position);
            // The phone type is stored as a string and parsed here, so a non-numeric type throws
            // NumberFormatException while the row is drawn. A value of "2" (TYPE_MOBILE) shows the
            // mobile label.
            viewHolder2.typeText.setText(getPhoneTypeLabel(Integer.parseInt(phone.getPhoneType())));
            viewHolder2.numberText.setText(phone.getPhoneNumber());
            return convertView;
        }

        /**
         * Caches the two text views of one row and is attached to the row view through setTag.
         */
        class ViewHolder2 {
            TextView typeText;
            TextView numberText;
        }
    }
}
