/*
 * Lets the user pick passengers from either a contact list or an employee list passed in the
 * intent, with passengers already on the order handed in through the ExitsPassagers extra. The
 * type extra chooses the mode, and only the matching adapter is built. Because of that, onOKClick
 * tells the modes apart by which adapter is non-null. Confirming returns the selection wrapped in
 * a result object, plus the adapter's selected passengers under delete, with result code 20.
 */
package com.veltavel.flight.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.flight.adapter.PassengerSelectAdapter2;
import com.veltavel.flight.adapter.PassengerSelectAdapter3;
import com.veltavel.flight.entities.EmployeeEntity;
import com.veltavel.flight.entities.EmployeeResult;
import com.veltavel.flight.entities.FlightContactEntity;
import com.veltavel.flight.entities.OrderFlightContactEntity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_passenger)
public class SelectPassengerActivity extends BaseActivity {

    @ViewInject(R.id.id_tv_activity_hearder_title)
    private TextView titleText;
    @ViewInject(R.id.id_iv_activity_hearder_img_home)
    private ImageView headerImage;
    @ViewInject(R.id.id_lv_select_passenger_list)
    private ListView passengerList;

    /**
     * Only one of these two adapters is created in onCreate, depending on the type extra; the
     * other stays null.
     */
    private PassengerSelectAdapter3 employeeAdapter;
    private PassengerSelectAdapter2 contactAdapter;

    private List<EmployeeEntity> employees = new ArrayList<>();
    private List<FlightContactEntity> contacts = new ArrayList<>();
    /**
     * Stays empty unless the intent carries a non-null ExitsPassagers list.
     */
    private List<OrderPassengerParamEntity> selectedPassengers = new ArrayList<>();

    /**
     * The header image serves as the confirm button here. Employee mode wraps the selection in
     * EmployeeResult and contact mode wraps it in OrderFlightContactEntity. Both modes send the
     * adapter's selected passengers under delete.
     */
    @Event(value = R.id.id_iv_activity_hearder_img_home)
    private void onOKClick(View v) {
        Intent i = new Intent();
        Serializable result;
        List<OrderPassengerParamEntity> delete;
        if (employeeAdapter != null) {
            List<EmployeeEntity> select = employeeAdapter.getSelectedEmployees();
            delete = employeeAdapter.getSelectedPassengers();
            EmployeeResult emp = new EmployeeResult();
            emp.setList(select);
            result = emp;
        } else {
            List<FlightContactEntity> select = contactAdapter.getSelectedContacts();
            delete = contactAdapter.getSelectedPassengers();
            OrderFlightContactEntity entity = new OrderFlightContactEntity();
            entity.setList(select);
            result = entity;
        }

        i.putExtra("result", result);
        i.putExtra("delete", (Serializable)delete);

        // Uses result code 20 rather than RESULT_OK, so the caller has to check for 20. The back
        // button finishes without setting any result.
        setResult(20, i);
        finish();
    }
    @Event(value = R.id.backAction)
    private void onReturnCloseClick(View v) {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swaps the header image for this screen's icon, since that image is the confirm button.
        Drawable iconDraw = getResources().getDrawable(R.drawable.chengjiren_tb_1);
        headerImage.setImageDrawable(iconDraw);

        titleText.setText("选择乘机人");
        if (getIntent().hasExtra("ExitsPassagers")) {
            if (getIntent().getSerializableExtra("ExitsPassagers") != null) {
                try {
                    selectedPassengers = (List<OrderPassengerParamEntity>) getIntent().getSerializableExtra("ExitsPassagers");
                } catch (Exception e) {
                }
            }
        }
        // Only the exact value contact selects contact mode; any other or missing type falls back
        // to employees.
        if ("contact".equals(getIntent().getStringExtra("type"))) {
            if (getIntent().hasExtra("passagers")) {
                if (getIntent().getSerializableExtra("passagers") != null) {
                    try {
                        // If the passagers extra is absent or null, the empty list from the field
                        // is kept, so the adapter starts with no rows.
                        contacts = (List<FlightContactEntity>) getIntent().getSerializableExtra("passagers");
                    } catch (Exception e) {
                    }
                }
            }
            contactAdapter = new PassengerSelectAdapter2(this, contacts, selectedPassengers,"1");
            passengerList.setAdapter(contactAdapter);
        } else {
            if (getIntent().hasExtra("passagers")) {
                if (getIntent().getSerializableExtra("passagers") != null) {
                    try {
                        employees = (List<EmployeeEntity>) getIntent().getSerializableExtra("passagers");
                    } catch (Exception e) {
                    }
                }
            }
            employeeAdapter = new PassengerSelectAdapter3(this, employees, selectedPassengers,"1");
            passengerList.setAdapter(employeeAdapter);
        }
    }
}
