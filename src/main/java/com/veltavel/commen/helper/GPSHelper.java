/*
 * Turns the device's last known position into an address and reports it through
 * IGeocode.UpdateGPSInfo. getLocation first checks that the GPS provider is on, then reads the
 * last fix from the best enabled provider and tries the platform Geocoder. Only when that gives no
 * address does it call GetGeocode, which queries the Google geocoding web service and parses its
 * JSON into a GeocodeEntity. Results come back with an error code of OK on success, and when no
 * last location exists the callback is not called at all.
 */
package com.veltavel.commen.helper;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.commen.entities.GeocodeEntity;
import com.veltavel.commen.interfaces.IGeocode;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GPSHelper {

    // 判断是否开启GPS模块
    private static boolean checkGPSModel(Context context) {
        boolean result = false;
        LocationManager myLocationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = myLocationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (gps) {
            result = true;
        } else {
            Toast.makeText(context, "请开启GPS！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
            context.startActivity(intent);
        }
        return result;
    }

    public static void getLocation(Context context, final IGeocode callback) {
        if (checkGPSModel(context)) {
            String contextService = Context.LOCATION_SERVICE;
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(contextService);
            // Asks for the best provider with fine accuracy and low power that allows cost and
            // needs no altitude or bearing; the true flag limits the choice to enabled providers.
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            String provider = locationManager.getBestProvider(criteria, true);
            Log.d("GPS", provider);
            // Only the cached last fix is read; no location updates are requested, so a device
            // with no stored fix gets null here.
            Location location = locationManager.getLastKnownLocation(provider);
            Log.d("GPS", location + "");
            double lagitude2, latitude2;
            // lagitude2 receives the latitude and latitude2 the longitude, and they go in that
            // order to both the Geocoder and GetGeocode.
            if (location != null) {
                lagitude2 = location.getLatitude();
                latitude2 = location.getLongitude();
                Geocoder gc = new Geocoder(context);
                List<Address> addresses = null;
                // An IOException, for example when the geocoder backend cannot be reached, is
                // ignored and leaves addresses null, which sends the lookup to the web service
                // below.
                try {
                    addresses = gc.getFromLocation(lagitude2, latitude2, 1);

                } catch (IOException e) {
                }
                if (addresses != null && addresses.size() > 0) {

                    // This local result sets no coordinates, unlike the web path, and uses the
                    // first address line as the route.
                    GeocodeEntity entity = new GeocodeEntity();
                    entity.setErroCode("OK");
                    entity.setErrorMessage("获取信息成功");
                    entity.setCountryName(addresses.get(0).getCountryName());//국가명
                    entity.setRoute(addresses.get(0).getAddressLine(0));
                    entity.setCity(addresses.get(0).getLocality());
                    entity.setProvince(addresses.get(0).getAdminArea());
                    Log.d("GPS", "AddressLine：" + addresses.get(0).getAddressLine(0));
                    Log.d("GPS", "CountryName：" + addresses.get(0).getCountryName());
                    Log.d("GPS", "Locality：" + addresses.get(0).getLocality());
                    Log.d("GPS", "FeatureName：" + addresses.get(0).getFeatureName());
                    callback.UpdateGPSInfo(entity);
                } else {
                    GetGeocode(lagitude2, latitude2, callback);
                }
            } else {
                // Without a last known location nothing is reported to the callback.
                Log.d("GPS", "GPS模块加载失败");
            }
        }
    }

    /**
     * Sends one GET to the geocoding endpoint; each response ends in one UpdateGPSInfo call, from
     * onSuccess or from onFailure.
     */
    private static void GetGeocode(final double lagitude2, final double latitude2, final IGeocode callback) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("sensor", "false");
        // latlng is latitude then longitude joined by a comma, so 31.2 and 121.5 give
        // "31.2,121.5"; results are requested in Simplified Chinese.
        params.addQueryStringParameter("latlng", lagitude2 + "," + latitude2);
        params.addQueryStringParameter("language", "zh-CN");

        HttpUtils_2 http = new HttpUtils_2();
        http.send(HttpRequest.HttpMethod.GET,
                "http://maps.google.com/maps/api/geocode/json",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        LogUtils.d("开始信息:开始上传...");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        GeocodeEntity entity = new GeocodeEntity();
                        // Coordinates are set first so they reach the callback even when parsing
                        // fails later.
                        entity.setLatitude(lagitude2);
                        entity.setLongitude(latitude2);
                        try {
                            JSONObject jsonObj = new JSONObject(responseInfo.result);
                            if (jsonObj != null) {
                                entity.setErroCode(jsonObj.getString("status"));
                                // Any status other than OK stores the whole raw response body as
                                // the error message and leaves the address fields unset.
                                if (!entity.getErroCode().equalsIgnoreCase("OK")) {
                                    entity.setErrorMessage(responseInfo.result);
                                } else {
                                    JSONArray jsonArray = null;
                                    jsonArray = jsonObj.getJSONArray("results");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        JSONObject jsonObj_item = jsonArray.getJSONObject(0);
                                        if (jsonObj_item != null) {
                                            JSONArray itemJsonArray = jsonObj_item.getJSONArray("address_components");
                                            if (itemJsonArray != null && itemJsonArray.length() > 0) {
                                                entity.setErrorMessage("数据解析成功");
                                                // Walks every address component of the first result
                                                // and files each one by its first type only. For
                                                // example, a component typed locality, political
                                                // fills city. Components with any other first type
                                                // are skipped, and a later component of the same
                                                // type overwrites an earlier one.
                                                for (int i = 0; i < itemJsonArray.length(); i++) {
                                                    jsonObj_item = itemJsonArray.getJSONObject(i);
                                                    JSONArray typesArray = jsonObj_item.getJSONArray("types");
                                                    if (typesArray.length() > 0 && (typesArray.get(0) != null)) {
                                                        if (typesArray.get(0).toString().equalsIgnoreCase("route")) {
                                                            entity.setRoute(jsonObj_item.getString("long_name"));
                                                        } else if (typesArray.get(0).toString().equalsIgnoreCase("sublocality")) {
                                                            entity.setCounty(jsonObj_item.getString("long_name"));
                                                        } else if (typesArray.get(0).toString().equalsIgnoreCase("locality")) {
                                                            entity.setCity(jsonObj_item.getString("long_name"));
                                                        } else if (typesArray.get(0).toString().equalsIgnoreCase("administrative_area_level_1")) {
                                                            entity.setProvince(jsonObj_item.getString("long_name"));
                                                        } else if (typesArray.get(0).toString().equalsIgnoreCase("country")) {
                                                            entity.setCountryName(jsonObj_item.getString("long_name"));
                                                        }
                                                    }
                                                }
                                            } else {
                                                entity.setErrorMessage("数据解析失败");
                                            }
                                        } else {
                                            entity.setErrorMessage("数据解析失败");
                                        }
                                    } else {
                                        entity.setErrorMessage("数据解析失败");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A missing key or malformed JSON ends up here: fields filled before
                            // the failure stay set, but the code becomes UNKNOWN_ERROR.
                            entity.setErroCode("UNKNOWN_ERROR");
                            entity.setErrorMessage(e.getMessage());
                        }
                        callback.UpdateGPSInfo(entity);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network or HTTP failures report FAILURE with the library's message and
                        // no coordinates.
                        Log.e("GPS", "GPS'Failure  =" + msg);
                        GeocodeEntity entity = new GeocodeEntity();
                        entity.setErroCode("FAILURE");
                        entity.setErrorMessage(msg);
                        callback.UpdateGPSInfo(entity);
                    }
                });
    }
}
