/*
 * Lets the user type a flight number and looks it up on a flight-info service on every change of
 * the text, sending the date handed in by the launching intent. A successful lookup stores the
 * returned flight in selectedFlight, shows its planned date and lists the upper-cased number with
 * its arrival airport as a single row. The confirm button then returns that flight and the number
 * to the caller with RESULT_OK. selectedFlight is the state shared by the text watcher, the
 * response handler and the confirm button: the watcher and the handler set or clear it, and
 * confirm refuses to finish while it is null.
 */
package com.veltavel.privatecar.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.privatecar.entities.ChooseFlightNoResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_jie_ji_choose_flight)
public class JieJiChooseFlightActivity extends BaseActivity {

    @ViewInject(R.id.choose_flight_number)
    EditText flightNumberInput;
    @ViewInject(R.id.choose_flight_date)
    TextView flightDateView;
    @ViewInject(R.id.choose_flight_config)
    Button configButton;
    @ViewInject(R.id.choose_flight_number_list)
    ListView flightNumberList;

    /**
     * Backing list of flightNumberAdapter; it holds at most one row and is rebuilt in place by
     * updateSelectedFlight, so the adapter keeps seeing the same list object.
     */
    private List<String> flightNumbers;
    /**
     * Flight date from the intent's "date" extra, sent unchanged with every lookup; getStringExtra
     * gives null when the caller did not supply it.
     */
    private String date;
    private BaseViewHolderAdapter<String> flightNumberAdapter;
    /**
     * Flight from the latest successful lookup, or null once the input is emptied or a lookup
     * returns a code other than "0".
     */
    private ChooseFlightNoResult.FlightInfo selectedFlight = null;

    /**
     * Posts a getFlightInfo request with Basic authorization for the given number and date; the
     * callback, not this method, updates selectedFlight, the date view and the list.
     */
    private void queryFlightInfo(final String flightId, final String flightDate) {
        Map<String, String> headers = new HashMap<>();
        // NO_WRAP keeps the Base64 text on one line, and the replaceAll drops any CRLF, so the
        // header value never contains a line break.
        headers.put("Authorization", "Basic " + Base64.encodeToString("USERNAME:PASSWORD".getBytes(), Base64.NO_WRAP).replaceAll("\\r\\n", ""));

        Map<String, String> params = new HashMap<>();
        params.put("planeNumber", flightId);
        params.put("date", flightDate);
        params.put("type", "0");
        params.put("method", "getFlightInfo");
        params.put("channel", "emax");

        HttpRequestHelper requester = new HttpRequestHelper(this, "http://192.168.10.27:8999/ShouQi", params, false);
        requester.postWithHeaders(headers, params, new com.veltavel.commen.callback.StringCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("请求结果:" + result);
                ChooseFlightNoResult flightResult = JsonUtils.fromJson(result, ChooseFlightNoResult.class);
                // Only a result code of "0" counts as a found flight; any other code clears the
                // selection and blanks the date view.
                if (flightResult.getResult().equals("0")) {
                    selectedFlight = flightResult.getData();
                    flightDateView.setText(flightResult.getData().getPlanDate());
                    // The row text is built from what is in the input at this moment, not from the
                    // number in the response.
                    updateSelectedFlight();
                } else {
                    selectedFlight = null;
                    flightDateView.setText("");
                }
            }

            @Override
            public void onError(Throwable ex) {

            }
        });
    }

    /**
     * Shows the flight found for the typed number as the only row under the input (upper-cased
     * number and arrival airport); an empty list when none was found.
     */
    private void updateSelectedFlight() {
        // The adapter and its list exist only after initFlightList has run; without this check the
        // clear() below would throw.
        if (flightNumberAdapter == null) {
            return;
        }
        flightNumbers.clear();
        if (selectedFlight != null) {
            String airport = selectedFlight.getAirportName();
            flightNumbers.add(CommonUtils.toUpperCase(flightNumberInput.getText().toString())
                    + (StringUtils2.isEmpty(airport) ? "" : "  " + airport));
        }
        flightNumberAdapter.notifyDataSetChanged();
    }

    @Event(R.id.choose_flight_config)
    private void configFlightNo(View view) {
        // Text in the field is not enough: until a lookup for it succeeds, selectedFlight is null
        // and the user is asked to enter a flight number.
        if (selectedFlight == null) {
            DialogUtil.showInfo(this, "请填写航班号");
            return;
        }
        updateSelectedFlight();

        // putExtra with an object only compiles for Parcelable or Serializable types, so
        // FlightInfo must be one of them; the number is sent upper-cased under "flightNum".
        Intent data = new Intent(this, PcarBookActivity.class);
        data.putExtra("flightInfo", selectedFlight);
        data.putExtra("flightNum", CommonUtils.toUpperCase(flightNumberInput.getText().toString()));
        // RESULT_OK separates a confirmed choice from leaving with the back key, which sets no
        // result.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Builds the one-row list and its adapter; each row is a plain string set into
     * choose_flight_item_tv.
     */
    protected void initFlightList() {

        flightNumbers = new ArrayList<>();
        flightNumberAdapter = new BaseViewHolderAdapter<String>(this, flightNumbers, R.layout.jie_ji_choose_flight_item) {
            @Override
            public void convert(ViewHolder holder, String entity) {
                holder.setText(R.id.choose_flight_item_tv, entity);
            }
        };
        flightNumberList.setAdapter(flightNumberAdapter);
        flightNumberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Every edit, including each typed character, starts a new lookup while the field is
     * non-empty, so one number can produce several requests.
     */
    protected void setupInputWatcher() {
        flightNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String flightNumber = flightNumberInput.getText().toString();
                if (!StringUtils2.isEmpty(flightNumber)) {
                    queryFlightInfo(flightNumber, date);
                    flightNumberList.setVisibility(View.VISIBLE);
                } else {
                    // Dropping the selection here stops confirm from returning a flight that
                    // belonged to text that is now gone.
                    selectedFlight = null;
                    flightNumberList.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("航班");

        // Read before any text can change, since every lookup sends this value.
        date = getIntent().getStringExtra("date");

        setupInputWatcher();
        initFlightList();
    }
}
