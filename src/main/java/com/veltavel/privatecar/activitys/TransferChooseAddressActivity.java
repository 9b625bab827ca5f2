/*
 * Lists the airports from a serialized result passed in the "airportInfo" extra and returns the
 * tapped airport to the caller. onCreate must read the extra before calling initView, because
 * initView dereferences it. The list shows one airport name per row. The no-data view appears
 * instead when the result code is not "0" or no airports are present.
 */
package com.veltavel.privatecar.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.privatecar.entities.TransferChooseAddrResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//接机选择地区
@ContentView(R.layout.activity_transfer_choose_address)
public class TransferChooseAddressActivity extends BaseActivity {


    @ViewInject(R.id.transfer_choose_address_listview)
    ListView airportListView;
    @ViewInject(R.id.transfer_choose_addr_no_data)
    TextView noDataView;

    private List<TransferChooseAddrResult.DataBean.AirportsBean> airports;
    private BaseViewHolderAdapter<TransferChooseAddrResult.DataBean.AirportsBean> airportAdapter;

    private TransferChooseAddrResult airportResult;

    /**
     * Called explicitly from onCreate after airportResult is assigned; it expects airportResult to
     * be non-null.
     */
    @Override
    protected void initView() {
        super.initView();
        airports = new ArrayList<>();
        // All three checks must pass for the copy to happen. If any fails, the list stays empty
        // and the no-data branch is taken.
        if (airportResult.getResult().equals("0") && airportResult.getData() != null && airportResult.getData().getAirports() != null) {
            airports.addAll(airportResult.getData().getAirports());
        }

        if (airports.size() > 0) {
            airportAdapter = new BaseViewHolderAdapter<TransferChooseAddrResult.DataBean.AirportsBean>(this,
                    airports,
                    R.layout.transfer_choose_addr_item) {
                @Override
                public void convert(ViewHolder holder, TransferChooseAddrResult.DataBean.AirportsBean item) {
                    holder.setText(R.id.transfer_choose_addr_item_name, item.getAirportName());
                }
            };

            airportListView.setAdapter(airportAdapter);
            airportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(TransferChooseAddressActivity.this, PcarBookActivity.class);
                    // The chosen bean is cast to Serializable and returned under "FlightInfo" with
                    // RESULT_OK. The class named in the intent plays no part in setResult.
                    intent.putExtra("FlightInfo", (Serializable) airports.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            airportListView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        airportResult = (TransferChooseAddrResult) getIntent().getSerializableExtra("airportInfo");
        setTitleText(getIntent().getStringExtra("title"));
        initView();
    }
}
