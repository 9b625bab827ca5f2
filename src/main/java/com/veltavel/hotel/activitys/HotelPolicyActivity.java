/*
 * Shows a hotel's policy from a serialized regulation entity passed under "policInfo". The entity
 * supplies one header text and up to six optional policy strings, which are listed one per row.
 * Both close buttons and a tap on any row finish the activity.
 */
package com.veltavel.hotel.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.hotel.entities.HotelRoomResultEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_hotel_policy)
public class HotelPolicyActivity extends Activity {


    /**
     * xUtils binds this to both close views, so either one closes the screen.
     */
    @Event({R.id.hotel_policy_close, R.id.hotel_policy_close_bottom})
    private void cancleListener(View view) {
        finish();
    }

    @ViewInject(R.id.hotel_polic_check)
    TextView policyText;
    @ViewInject(R.id.hotel_polic_listview)
    ListView policyList;

    private HotelRoomResultEntity.BackInfoEntity.HotelRegulationEntity policyInfo;

    List<String> policyItems;


    private BaseViewHolderAdapter<String> policyAdapter;

    public void bindPolicy() {
        // Runs after inject and after policyItems is created in onCreate, because it writes to the
        // injected views and appends to that list.
        this.policyInfo = (HotelRoomResultEntity.BackInfoEntity.HotelRegulationEntity) getIntent().getSerializableExtra("policInfo");
        // Each of the six policy fields below is added only when it is non-null and non-empty, in
        // a fixed order, so the list shows only the rules that have text; if all six are empty the
        // list has no rows.
        this.policyText.setText(policyInfo.getRul_ArrAndDep());
//        绑定政策信息
        if (policyInfo.getRel_CheckIn() != null && policyInfo.getRel_CheckIn().length() > 0)
            this.policyItems.add(policyInfo.getRel_CheckIn());
        if (policyInfo.getRel_CheckOut() != null && policyInfo.getRel_CheckOut().length() > 0)
            this.policyItems.add(policyInfo.getRel_CheckOut());
        if (policyInfo.getRel_Pet() != null && policyInfo.getRel_Pet().length() > 0)
            this.policyItems.add(policyInfo.getRel_Pet());
        if (policyInfo.getRel_DepAndPre() != null && policyInfo.getRel_DepAndPre().length() > 0)
            this.policyItems.add(policyInfo.getRel_DepAndPre());
        if (policyInfo.getRul_Cancel() != null && policyInfo.getRul_Cancel().length() > 0)
            this.policyItems.add(policyInfo.getRul_Cancel());
        if (policyInfo.getRel_Requirements() != null && policyInfo.getRel_Requirements().length() > 0)
            this.policyItems.add(policyInfo.getRel_Requirements());
        policyAdapter = new BaseViewHolderAdapter<String>(this, this.policyItems, R.layout.hotel_polic_commit_item) {
            @Override
            public void convert(ViewHolder holder, String policyStr) {

                holder.setText(R.id.hotem_polic_commit_item, policyStr);

            }
        };
        this.policyList.setAdapter(policyAdapter);
        this.policyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Created before bindPolicy, which appends to it and hands it to the adapter.
        policyItems = new ArrayList<>();
        bindPolicy();
    }



}
