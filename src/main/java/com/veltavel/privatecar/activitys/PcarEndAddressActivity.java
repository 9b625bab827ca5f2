/*
 * Searches for a destination address as the user types and returns the tapped result to the
 * caller. Each non-empty edit calls searchAddress, which posts the city and the text to the
 * backend address path. When that answers null, the literal "error" or JSON that fails to parse,
 * searchByKeyword repeats the query through TencentSearch inside the same city. Both paths rebuild
 * the shared places list that backs the list view, and they put the cityCode from the launching
 * intent into every entry. Tapping a row returns that Place_dataEntity under "address" with result
 * code 10000, hides the keyboard and closes the screen.
 */
package com.veltavel.privatecar.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonSyntaxException;
import com.veltavel.R;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.privatecar.entities.FancyArrEntity;
import com.veltavel.privatecar.entities.OrderMapArrLianXiang;
import com.veltavel.privatecar.entities.Place_dataEntity;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_pcar_end_address)
public class PcarEndAddressActivity extends AppCompatActivity {

    @ViewInject(R.id.pcar_end_address_listview)
    ListView resultListView;
    @ViewInject(R.id.end_address_et)
    EditText addressInput;

    BaseViewHolderAdapter<Place_dataEntity> addressAdapter;
    /**
     * Rows shown in the list; both search paths clear it and refill it in place, and item clicks
     * index into it by position.
     */
    List<Place_dataEntity> places;

    /**
     * City name from the intent; it scopes both the backend query and the map search region.
     */
    private String city;
    /**
     * Value from the intent's "cityCode" extra, written into the city field of every result in
     * place of anything either search returns.
     */
    private String cityCode;

    /**
     * Fallback search: the first page (index 0) of at most 20 places inside the city region; a
     * failure leaves the current list as it is.
     */
    private void searchByKeyword(String keyword) {
        TencentSearch search = new TencentSearch(this);
        SearchParam.Region region = new SearchParam.Region().poi(city);
        SearchParam param = new SearchParam().keyword(keyword).boundary(region).page_index(0).page_size(20);

        search.search(param, new HttpResponseListener() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, BaseObject baseObject) {
                // A null response, or a result with null data, keeps the previous rows on screen.
                if (baseObject == null) {
                    return;
                }
                SearchResultObject result = (SearchResultObject) baseObject;
                if (result.data != null) {
                    places.clear();
                    for (SearchResultObject.SearchResultData data : result.data) {
                        Place_dataEntity entity = new Place_dataEntity();
                        entity.setLat(data.location.lat);
                        entity.setLng(data.location.lng);
                        entity.setAddress(data.address);
                        entity.setCity(cityCode);
                        entity.setDisplayname(data.title);
                        places.add(entity);
                    }

                    // The adapter is notified once, after the whole list has been rebuilt, and the
                    // list is made visible only when there are fresh results.
                    addressAdapter.notifyDataSetChanged();
                    resultListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Event(R.id.back)
    private void backListener(View view) {
        finish();
    }

    /**
     * Hides the soft keyboard from the focused view; any exception, for example when no view has
     * focus, is logged and not thrown.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogUtil.e("收起键盘出现错误");
        }
    }

    /**
     * Primary search: posts city and input as parameters, with Basic authorization, to
     * carApiBaseUrl plus getAddressPath and fills the list from the response.
     */
    public void searchAddress(final String keyword) {
        FancyArrEntity entity = new FancyArrEntity();
        entity.setCity(city);
        entity.setInput(keyword);

        Map<String, String> headers = new HashMap<>();
        // Same header scheme as the flight lookup: Base64 on one line, with any CRLF removed.
        headers.put("Authorization", "Basic " + Base64.encodeToString("USERNAME:PASSWORD".getBytes(), Base64.NO_WRAP).replaceAll("\\r\\n", ""));

        Map<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("input", keyword);

        HttpRequestHelper requester = new HttpRequestHelper(PcarEndAddressActivity.this, UrlConstants.carApiBaseUrl + UrlConstants.getAddressPath, null, false);
        requester.postWithHeaders(headers, params, new com.veltavel.commen.callback.StringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A null body or the literal "error" switches to the map search, so the user
                    // still gets results.
                    if (result == null || result.equals("error")) {
                        searchByKeyword(keyword);
                    } else {
                        OrderMapArrLianXiang address = JsonUtils.fromJson(result, OrderMapArrLianXiang.class);
                        // Only errno 0 counts as success; a null parse or any other code leaves
                        // the list unchanged and starts no fallback.
                        if (address != null && address.getErrno() == 0) {
                            places.clear();
                            for (int i = 0; i < address.getData().getPlace_data().size(); i++) {
                                // Each entry is copied into a new entity so that its city can be
                                // set to cityCode while its coordinates, address and display name
                                // are kept.
                                Place_dataEntity entity = (Place_dataEntity) address.getData().getPlace_data().get(i);
                                Place_dataEntity model = new Place_dataEntity();
                                model.setLat(entity.getLat());
                                model.setLng(entity.getLng());
                                model.setAddress(entity.getAddress());
                                model.setCity(cityCode);
                                model.setDisplayname(entity.getDisplayname());
                                places.add(model);
                            }
                            addressAdapter.notifyDataSetChanged();
                            resultListView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // JSON that fails to parse also falls back to the map search.
                    searchByKeyword(keyword);
                }
            }

            @Override
            public void onError(Throwable ex) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds resultListView and addressInput, so it must come before the first use of either
        // below.
        x.view().inject(this);

        city = getIntent().getStringExtra("city");
        cityCode = getIntent().getStringExtra("cityCode");

        // The adapter keeps this exact list, which is why the searches clear and refill it;
        // assigning a new list later would leave the adapter showing the old one.
        places = new ArrayList<>();
        addressAdapter = new BaseViewHolderAdapter<Place_dataEntity>(this, places, R.layout.privater_map_move_item) {
            @Override
            public void convert(ViewHolder holder, Place_dataEntity entity) {
                holder.setText(R.id.map_move_head, entity.getDisplayname());
                holder.setText(R.id.map_move_addr, entity.getAddress());
            }
        };
        resultListView.setAdapter(addressAdapter);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Result code 10000 rather than RESULT_OK, so the caller has to check for that
                // value to get the address.
                Intent data = new Intent(PcarEndAddressActivity.this, PcarBookActivity.class);
                data.putExtra("address", places.get(i));
                PcarEndAddressActivity.this.setResult(10000, data);
                hideKeyboard();
                finish();
            }
        });
        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text starts no search and leaves the last results visible.
                String keyword = addressInput.getText().toString();
                if (keyword != null && keyword.length() > 0) {
                    searchAddress(keyword);
                }
            }
        });
    }
}
