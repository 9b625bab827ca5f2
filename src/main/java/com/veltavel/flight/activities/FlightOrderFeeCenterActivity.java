/*
 * Lets the user pick one entry from a list and returns it to the calling screen. onCreate reads
 * the list type, sets the title and binds an adapter to the shared names list. It then fills that
 * list either from a local database cursor or from one POST request. A row tap turns the tapped
 * position into a result Intent and finishes the screen. For countries, the codes list is filled
 * in the same order as names, so one index reads both.
 */
package com.veltavel.flight.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.CityEntity;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.entities.FeeCenterReqEntity;
import com.veltavel.flight.entities.FeeCenterResEntity;
import com.veltavel.hotel.city.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Picks one value for an order form. The "type" extra says which list: "1" fee centre, "2" project
 * number, "3" project name, "4" reason for the trip (these four come from the service and the
 * chosen text is returned as the "feeCenter" extra), "5" country (from the local database, returned
 * as a CityEntity with code and name under "data").
 */
@ContentView(R.layout.activity_flight_order_fee_center)
public class FlightOrderFeeCenterActivity extends BaseActivity {

    public static final String TYPE_COUNTRY = "5";

    @ViewInject(R.id.flight_fee_center_listview)
    private ListView listView;

    private String type;
    /**
     * The adapter is built over this list, so the loaders add to it and then call
     * notifyDataSetChanged rather than handing over a new list.
     */
    private final List<String> names = new ArrayList<>();
    /** Country codes, parallel to names; only for TYPE_COUNTRY. */
    private final List<String> codes = new ArrayList<>();
    private BaseViewHolderAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        if (type == null) {
            // With no extra the screen behaves as the fee-centre list.
            type = "1";
        }
        // Any type other than "2" to "5" falls back to the fee-centre title.
        setTitleText(titleFor(type));
        adapter = new BaseViewHolderAdapter<String>(this, names, R.layout.flight_fee_center_item) {
            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.flight_fee_center_item_tv, item);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        if (TYPE_COUNTRY.equals(type)) {
            loadCountries();
        } else {
            loadFromService();
        }
    }

    private static String titleFor(String type) {
        switch (type) {
            case "2":
                return "项目编号";
            case "3":
                return "项目名称";
            case "4":
                return "出差事由";
            // A case label can use TYPE_COUNTRY because it is a compile-time String constant.
            case TYPE_COUNTRY:
                return "选择国家";
            default:
                return "费用中心";
        }
    }

    private void choose(int position) {
        Intent data = new Intent();
        if (TYPE_COUNTRY.equals(type)) {
            // The row position indexes both parallel lists, so the third row returns names.get(2)
            // with codes.get(2); the last two CityEntity fields are left null.
            data.putExtra("data", new CityEntity(codes.get(position), names.get(position), null, null));
        } else {
            data.putExtra("feeCenter", names.get(position));
        }
        // The result is set before finish so the caller receives RESULT_OK with the chosen value.
        setResult(RESULT_OK, data);
        finish();
    }

    private void loadCountries() {
        Cursor cursor = DatabaseHelper.getInstance(this).queryTrainCountries();
        try {
            while (cursor.moveToNext()) {
                // Column indexes are looked up by name on every row, so the query's column order
                // does not matter.
                names.add(cursor.getString(cursor.getColumnIndex("FullName")));
                codes.add(cursor.getString(cursor.getColumnIndex("Code")));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void loadFromService() {
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        // Without a stored login token no request is sent and the list stays empty.
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(this);
            return;
        }
        FeeCenterReqEntity param = new FeeCenterReqEntity();
        param.setUsertoken(token);
        // The list type is sent as busType, so the same endpoint serves the fee-centre,
        // project-number, project-name and trip-reason lists.
        param.setBusType(type);
        new HttpRequestHelper(this, UrlConstants.apiBaseUrl + UrlConstants.textBoxDataPath, param)
                .postAs(FeeCenterResEntity.class, new ResultCallback<FeeCenterResEntity>() {
                    @Override
                    public void onSuccess(FeeCenterResEntity result) {
                        if (result == null) {
                            ResultMessages.showServerError(FlightOrderFeeCenterActivity.this);
                        } else if ("20027".equals(result.getCode())) {
                            if (result.getDatavalue() != null) {
                                names.addAll(result.getDatavalue());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any other code is handed to ResultMessages, and the list is left
                            // unchanged.
                            ResultMessages.showResultError(FlightOrderFeeCenterActivity.this, result);
                        }
                    }

                    @Override
                    public void onError(Throwable cause) {
                        // A failed request only shows a toast; the list stays as it was, and the
                        // user must reopen the screen to retry.
                        ToastHelper.showToast(FlightOrderFeeCenterActivity.this, "请求失败,请重试");
                    }
                });
    }
}
