/*
 * Runs a single-choice picker. onCreate copies the incoming reason strings into the reasons list,
 * binds that list to the ListView through an item-layout adapter, and hands the tapped string back
 * to the caller. The list is filled once and never changed, so the adapter rows and the click
 * positions always refer to the same data.
 */
package com.veltavel.flight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.entities.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Lets the user pick why a booking breaks the travel policy (超标原因). The travel policy's reasons
 * come in as the "reason" extra (a list of strings); the chosen one goes back as the "reason" extra
 * with RESULT_OK.
 */
@ContentView(R.layout.activity_flight_policy_reasion)
public class FlightPolicyReasionActivity extends BaseActivity {

    @ViewInject(R.id.flight_policy_reasion_listview)
    private ListView reasonListView;

    /**
     * Backing list shared by the adapter and the click listener. It starts empty, so the adapter
     * always gets a list even when no extra was sent.
     */
    private final List<String> reasons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("选择超标原因");
        // The extra is read as a Serializable and cast without a check, so the element type is
        // only enforced when an element is used as a String.
        @SuppressWarnings("unchecked")
        List<String> given = (List<String>) getIntent().getSerializableExtra("reason");
        // A missing extra leaves reasons empty, so the list shows no rows and no click can ever
        // fire.
        if (given != null) {
            reasons.addAll(given);
        }
        reasonListView.setAdapter(new BaseViewHolderAdapter<String>(this, reasons, R.layout.flight_fee_center_item) {
            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.flight_fee_center_item_tv, item);
            }
        });
        reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position indexes reasons directly because the adapter shows reasons in the same
                // order and no header rows are added here.
                data.putExtra("reason", reasons.get(position));
                // setResult must come before finish so that the caller's onActivityResult receives
                // RESULT_OK together with the chosen string.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
