/*
 * Wraps the car-booking backend's HTTP calls for city short names, car types, price estimates and
 * the city list, and hands each result to a listener object that the caller registers beforehand.
 * Each request method builds a POST with a Basic Authorization header, sends it through an
 * HttpUtilsHelper, and parses the response asynchronously in the success callback. Only the held
 * Context is shared by all requests; each callback field is used by one method and is invoked
 * without a null check. The matching setter must therefore be called before the request starts.
 * The car-type and estimate paths also use the Context for toasts and retry dialogs.
 */
package com.veltavel.privatecar.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.privatecar.entities.PcarCarResource;
import com.veltavel.privatecar.entities.PcarCitySelectResult;
import com.veltavel.privatecar.entities.YdCarTypeEntity;
import com.veltavel.privatecar.entities.YdEstimatedEntity;
import com.veltavel.privatecar.listener.IUserCarCitySelect;
import com.veltavel.privatecar.listener.YdCarEstimatedCallback;
import com.veltavel.privatecar.listener.YdCarTypeCallback;
import com.veltavel.privatecar.listener.YdCitySnameCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per screen is the expected use, because network failures in the car-type and
 * estimate paths can finish the Context as an Activity.
 */
public class YdCarUtils {

    /**
     * Used to build every HTTP helper and to show toasts and dialogs; the failure dialogs' "返回"
     * button casts it to Activity, so it must be one there.
     */
    private Context context;

    /**
     * Each of these listeners receives the result of exactly one request method and is
     * dereferenced directly in the response handlers.
     */
    private YdCitySnameCallback ydCitySnameCallback;
    private YdCarTypeCallback ydCarTypeCallback;
    private YdCarEstimatedCallback ydCarEstimatedCallback;

    /**
     * Receives getCityList results, including null when the list is empty, malformed or the
     * request fails.
     */
    private IUserCarCitySelect iUserCarCitySelect;

    public YdCarUtils(Context context) {
        this.context = context;
    }

    public void setYdCitySnameCallback(YdCitySnameCallback ydCitySnameCallback) {
        this.ydCitySnameCallback = ydCitySnameCallback;
    }

    public void setYdCarTypeCallback(YdCarTypeCallback ydCarTypeCallback) {
        this.ydCarTypeCallback = ydCarTypeCallback;
    }

    public void setYdCarEstimatedCallback(YdCarEstimatedCallback ydCarEstimatedCallback) {
        this.ydCarEstimatedCallback = ydCarEstimatedCallback;
    }

    public void setCityListCallback(IUserCarCitySelect cityListCallback) {
        iUserCarCitySelect = cityListCallback;
    }

    /**
     * 获取城市别称
     *
     * @param cityName 城市名称
     */
    public void getCityShortName(final String cityName) {
        RequestParams requestParams = new RequestParams();
        // The header value is the Base64 of a fixed string with NO_WRAP, so no line breaks are
        // produced; the following replaceAll only strips any leftover CRLF pairs.
        requestParams.addHeader("Authorization", "Basic " + (Base64.encodeToString("USERNAME:PASSWORD".getBytes(), Base64.NO_WRAP)).replaceAll("\\r\\n", ""));
        HttpUtils_2 http = new HttpUtilsHelper(context);
        // A 30 second socket timeout, half of what the other three requests use.
        http.configSoTimeout(30 * 1000);
        http.send(HttpRequest.HttpMethod.POST, CommonVariables.RELEASE_HOST_CAR + CommonVariables.YD_CITY_SHORT, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d("请求结果:" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getString throws JSONException when "code" is absent, and the catch below
                    // then reports an empty short name.
                    String strCode = jsonObject.getString("code");
                    // Reads "msg" only to require its presence: a missing key throws and takes the
                    // same empty-name path.
                    jsonObject.getString("msg");
                    if (strCode.equals("200")) {
                        // Apart from "code" and "msg", every top-level key is expected to map to
                        // an object with "name" and "short" fields.
                        Iterator<String> keyIter = jsonObject.keys();
                        boolean isFind = false;
                        while (keyIter.hasNext()) {
                            String key = keyIter.next();
                            // Skips the two status keys so only city entries are parsed as JSON
                            // objects.
                            if (!key.equals("code") && !key.equals("msg")) {
                                JSONObject value = new JSONObject(jsonObject.get(key).toString());
                                // Matching is a substring test on the server's name, so "上海"
                                // matches an entry named "上海市". Several matching entries each fire
                                // the callback, so a listener can be called more than once.
                                if (value.get("name").toString().contains(cityName)) {
                                    isFind = true;
                                    ydCitySnameCallback.citySname(value.get("short").toString());
                                }
                            }
                        }
                        // With no match, the listener still gets exactly one call, with an empty
                        // string, so the caller always hears back.
                        if (!isFind) {
                            ydCitySnameCallback.citySname("");
                        }
                    } else {
                        ydCitySnameCallback.citySname("");
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or an entry lacking "name" or "short", ends here. Any
                    // matches already delivered are followed by this extra empty call.
                    ydCitySnameCallback.citySname("");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.d("------" + s);
                // Network failure is reported the same way as "not found": an empty short name.
                ydCitySnameCallback.citySname("");
            }
        });
    }


    /**
     * 获取车型
     *
     * @param strCity  城市别称
     * @param strSlat  起点纬度
     * @param strSlon  起点经度
     * @param strTime  出发时间
     */
    public void getCarType(final String strCity, final String strSlat, final String strSlon, final String strTime) {
        // Uses the same estimate endpoint as getEstimated. The difference is that origin and
        // destination are both the start point, and the fixed fee is read instead of the total
        // fee.
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", "Basic " + (Base64.encodeToString("USERNAME:PASSWORD".getBytes(), Base64.NO_WRAP)).replaceAll("\\r\\n", ""));
        params.addBodyParameter(new BasicNameValuePair("city",strCity));
        params.addBodyParameter(new BasicNameValuePair("type","1"));
        params.addBodyParameter(new BasicNameValuePair("aircode",""));
        params.addBodyParameter(new BasicNameValuePair("car_type_id",""));
        params.addBodyParameter(new BasicNameValuePair("flat",strSlat));
        params.addBodyParameter(new BasicNameValuePair("flng",strSlon));
        // The destination fields reuse the start latitude and longitude, making the trip zero
        // length.
        params.addBodyParameter(new BasicNameValuePair("tlat",strSlat));
        params.addBodyParameter(new BasicNameValuePair("tlng",strSlon));
        params.addBodyParameter(new BasicNameValuePair("departure_time",strTime));
        params.addBodyParameter(new BasicNameValuePair("rent_time","1"));
        params.addBodyParameter(new BasicNameValuePair("map_type","1"));
        params.addBodyParameter(new BasicNameValuePair("rule","1"));
        params.addBodyParameter(new BasicNameValuePair("require_level",""));
        // The log labels the end coordinates as strElat and strElon but prints the start values,
        // matching what is sent.
        LogUtils.d("strCity="+strCity+",strSlat="+strSlat+",strSlon="+strSlon+",strElat="+strSlat+",strElon="+strSlon+",strTime="+strTime);
        HttpUtils_2 http = new HttpUtilsHelper(context);
        // A 60 second timeout, the same as getEstimated and getCityList.
        http.configSoTimeout(60 * 1000);
        http.send(HttpRequest.HttpMethod.POST, CommonVariables.RELEASE_HOST_CAR + CommonVariables.YD_ESTIMATED, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d("请求结果:" + responseInfo.result);
                List<YdCarTypeEntity> carResourceList = new ArrayList<>();
                // JsonUtils returns null on unparseable text here, and that is handled by the
                // outer else with a generic toast.
                YdEstimatedEntity ydEstimatedEntity = JsonUtils.fromJson(responseInfo.result, YdEstimatedEntity.class);
                if (ydEstimatedEntity != null) {
                    // Only code 200 builds a list; any other code shows the server's msg, and the
                    // listener is not called.
                    if (ydEstimatedEntity.getCode() == 200) {
                        List<YdEstimatedEntity.ResultEntity> list = new ArrayList<>();
                        // getResult must be non-null, since addAll on null throws inside the
                        // callback.
                        list.addAll(ydEstimatedEntity.getResult());
                        for (YdEstimatedEntity.ResultEntity carEstimatePrice : list) {
                            // Only the four names tested here produce an entry; any other car_type
                            // from the server is dropped from the list.
                            if (carEstimatePrice.getCar_type().equals("经济车型") || carEstimatePrice.getCar_type().equals("舒适车型") || carEstimatePrice.getCar_type().equals("豪华车型") || carEstimatePrice.getCar_type().equals("商务车型")) {
                                YdCarTypeEntity ydCarTypeEntity = new YdCarTypeEntity();
                                ydCarTypeEntity.setCarType(carEstimatePrice.getCar_type_id());
                                // The fixed fee string is reduced to its integer part and parsed.
                                // The result becomes the start price used for sorting, and a
                                // non-numeric fee would throw NumberFormatException.
                                ydCarTypeEntity.setStartPrice(Integer.parseInt(CommonUtils.getIntegerPart(carEstimatePrice.getEstimated_price_detail().getFixed_fee())));
                                if (carEstimatePrice.getCar_type().equals("新能源车型")) {
                                    ydCarTypeEntity.setImgRes(R.drawable.xinnengyuan_n);
                                    ydCarTypeEntity.setCarName("新能源型");
                                }
                                if (carEstimatePrice.getCar_type().equals("经济车型")) {
                                    ydCarTypeEntity.setImgRes(R.drawable.jingjiche_n);
                                    ydCarTypeEntity.setCarName("经济型");
                                }
                                if (carEstimatePrice.getCar_type().equals("舒适车型")) {
                                    ydCarTypeEntity.setImgRes(R.drawable.shushiche_n);
                                    ydCarTypeEntity.setCarName("舒适型");
                                }
                                if (carEstimatePrice.getCar_type().equals("豪华车型")) {
                                    ydCarTypeEntity.setImgRes(R.drawable.haohuache_n);
                                    ydCarTypeEntity.setCarName("豪华型");
                                }
                                if (carEstimatePrice.getCar_type().equals("奢华车型")) {
                                    ydCarTypeEntity.setImgRes(R.drawable.shehuache_n);
                                    ydCarTypeEntity.setCarName("奢华型");
                                }
                                if (carEstimatePrice.getCar_type().equals("商务车型")) {
                                    ydCarTypeEntity.setImgRes(R.drawable.shangwuche_n);
                                    ydCarTypeEntity.setCarName("商务七座");
                                }
                                // Each entry carries the server's car_type_id plus a local icon
                                // and display name picked by the branches above.
                                carResourceList.add(ydCarTypeEntity);
                            }
                        }
                        // Sorts ascending by start price, so entries priced 30, 18 and 25 come out
                        // as 18, 25, 30.
                        Collections.sort(carResourceList, new Comparator<PcarCarResource>() {
                            @Override
                            public int compare(PcarCarResource ydCarTypeEntity, PcarCarResource t1) {
                                // Two entries with equal prices compare as -1 in both orders.
                                return ydCarTypeEntity.getStartPrice() > t1.getStartPrice() ? 1 : -1;
                            }
                        });
                        // Called even when no result matched the four names, so the list may be
                        // empty.
                        ydCarTypeCallback.carType(carResourceList);
                    } else {
                        ToastHelper.showToast(context, ydEstimatedEntity.getMsg());
                    }
                } else {
                    // Reached when the response body cannot be mapped to YdEstimatedEntity.
                    ToastHelper.showToast(context, "获取车型失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures show a blocking dialog instead of calling the listener, so the
                // caller only learns of the failure through the user's choice.
                new AlertDialog.Builder(context).setMessage("获取车型失败,请重试").setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry re-sends with the same arguments, and the new request can fail and
                        // show the dialog again without limit.
                        getCarType(strCity, strSlat, strSlon, strTime);
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    // "返回" closes the screen and requires the Context to be an Activity.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((Activity) context).finish();
                    }
                }).show();
            }
        });
    }

    /**
     * 获取预估价格
     * @param strCity 城市别称
     * @param strSlat 起点纬度
     * @param strSlon 起点经度
     * @param strElat 终点纬度
     * @param strElon 终点经度
     * @param strTime 出发时间
     */
    public void getEstimated(final String strCity, final String strSlat, final String strSlon, final String strElat, final String strElon, final String strTime) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", "Basic " + (Base64.encodeToString("USERNAME:PASSWORD".getBytes(), Base64.NO_WRAP)).replaceAll("\\r\\n", ""));
        params.addBodyParameter(new BasicNameValuePair("city",strCity));
        params.addBodyParameter(new BasicNameValuePair("type","1"));
        params.addBodyParameter(new BasicNameValuePair("aircode",""));
        params.addBodyParameter(new BasicNameValuePair("car_type_id",""));
        params.addBodyParameter(new BasicNameValuePair("flat",strSlat));
        params.addBodyParameter(new BasicNameValuePair("flng",strSlon));
        // Unlike getCarType, the destination uses the end coordinates, so the estimate covers the
        // real trip.
        params.addBodyParameter(new BasicNameValuePair("tlat",strElat));
        params.addBodyParameter(new BasicNameValuePair("tlng",strElon));
        params.addBodyParameter(new BasicNameValuePair("departure_time",strTime));
        params.addBodyParameter(new BasicNameValuePair("rent_time","1"));
        params.addBodyParameter(new BasicNameValuePair("map_type","1"));
        params.addBodyParameter(new BasicNameValuePair("rule","1"));
        params.addBodyParameter(new BasicNameValuePair("require_level",""));
        LogUtils.d("strCity="+strCity+",strSlat="+strSlat+",strSlon="+strSlon+",strElat="+strElat+",strElon="+strElon+",strTime="+strTime);
        HttpUtils_2 http = new HttpUtilsHelper(context);
        http.configSoTimeout(60 * 1000);
        http.send(HttpRequest.HttpMethod.POST, CommonVariables.RELEASE_HOST_CAR + CommonVariables.YD_ESTIMATED, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d("请求结果:" + responseInfo.result);
                // Declared as the base type because the listener takes List<PcarCarResource>; the
                // elements are still YdCarTypeEntity.
                List<PcarCarResource> carResourceList = new ArrayList<>();
                YdEstimatedEntity ydEstimatedEntity = JsonUtils.fromJson(responseInfo.result, YdEstimatedEntity.class);
                if (ydEstimatedEntity != null) {
                    if (ydEstimatedEntity.getCode() == 200) {
                        List<YdEstimatedEntity.ResultEntity> list = new ArrayList<>();
                        list.addAll(ydEstimatedEntity.getResult());
                        for (YdEstimatedEntity.ResultEntity carEstimatePrice : list) {
                            if (carEstimatePrice.getCar_type().equals("经济车型") || carEstimatePrice.getCar_type().equals("舒适车型") || carEstimatePrice.getCar_type().equals("豪华车型") || carEstimatePrice.getCar_type().equals("商务车型")) {
                                YdCarTypeEntity ydCarTypeEntity = new YdCarTypeEntity();
                                ydCarTypeEntity.setCarType(carEstimatePrice.getCar_type_id());
                                // total_fee rather than fixed_fee becomes the start price here, so
                                // the sort and the shown price reflect the full estimated fare.
                                ydCarTypeEntity.setStartPrice(Integer.parseInt(CommonUtils.getIntegerPart(carEstimatePrice.getTotal_fee())));
                                if (carEstimatePrice.getCar_type().equals("新能源车型")) {
                                    ydCarTypeEntity.setImgRes(R.drawable.xinnengyuan_n);
                                    ydCarTypeEntity.setCarName("新能源型");
                                }
                                if (carEstimatePrice.getCar_type().equals("经济车型")) {
                                    ydCarTypeEntity.setImgRes(R.drawable.jingjiche_n);
                                    ydCarTypeEntity.setCarName("经济型");
                                }
                                if (carEstimatePrice.getCar_type().equals("舒适车型")) {
                                    ydCarTypeEntity.setImgRes(R.drawable.shushiche_n);
                                    ydCarTypeEntity.setCarName("舒适型");
                                }
                                if (carEstimatePrice.getCar_type().equals("豪华车型")) {
                                    ydCarTypeEntity.setImgRes(R.drawable.haohuache_n);
                                    ydCarTypeEntity.setCarName("豪华型");
                                }
                                if (carEstimatePrice.getCar_type().equals("奢华车型")) {
                                    ydCarTypeEntity.setImgRes(R.drawable.shehuache_n);
                                    ydCarTypeEntity.setCarName("奢华型");
                                }
                                if (carEstimatePrice.getCar_type().equals("商务车型")) {
                                    ydCarTypeEntity.setImgRes(R.drawable.shangwuche_n);
                                    ydCarTypeEntity.setCarName("商务七座");
                                }
                                carResourceList.add(ydCarTypeEntity);
                            }
                        }
                        // Same ascending-by-price ordering as getCarType, so the cheapest estimate
                        // comes first.
                        Collections.sort(carResourceList, new Comparator<PcarCarResource>() {
                            @Override
                            public int compare(PcarCarResource ydCarTypeEntity, PcarCarResource t1) {
                                return ydCarTypeEntity.getStartPrice() > t1.getStartPrice() ? 1 : -1;
                            }
                        });
                        // Delivered only for code 200. Other codes show the server message and
                        // null parses show a toast, and the listener is not called in either case.
                        ydCarEstimatedCallback.estimatedPrice(carResourceList);
                    } else {
                        ToastHelper.showToast(context, ydEstimatedEntity.getMsg());
                    }
                } else {
                    ToastHelper.showToast(context, "获取预估价格失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Same retry-or-leave dialog as getCarType, with wording that blames the network.
                new AlertDialog.Builder(context).setMessage("网络不佳,获取预估价格失败,请重试").setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retries reuse every original argument, including the departure time.
                        getEstimated(strCity, strSlat, strSlon, strElat, strElon, strTime);
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    // Leaving ends the Activity, which relies on the Context being one.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((Activity) context).finish();
                    }
                }).show();
            }
        });
    }


    /**
     * 获取城市列表
     */
    public void getCityList(final boolean isShow) {
        // isShow and an empty string go to the helper's constructor; the request body itself
        // carries no parameters.
        HttpUtils_2 http = new HttpUtilsHelper(context, "", isShow);
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", "Basic " + (Base64.encodeToString("USERNAME:PASSWORD".getBytes(), Base64.NO_WRAP)).replaceAll("\\r\\n", ""));
        http.configSoTimeout(60 * 1000);
        http.send(HttpRequest.HttpMethod.POST, CommonVariables.RELEASE_HOST_CAR + CommonVariables.CITY_SELECT_CAR, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d("请求结果:" + responseInfo.result);
                // Gson maps the body straight onto PcarCitySelectResult objects by field name.
                Gson gson = new Gson();
                // The body must be a top-level JSON array of cities. Any other shape is treated
                // as no cities.
                List<PcarCitySelectResult> mList;
                try {
                    mList = gson.fromJson(responseInfo.result, new TypeToken<List<PcarCitySelectResult>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    mList = null;
                }
                // An empty array is treated like a parse failure, so the listener sees null, never
                // an empty list.
                if (mList != null && mList.size() > 0) {
                    iUserCarCitySelect.getCityList(mList);
                } else {
                    iUserCarCitySelect.getCityList(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure also yields null, so a null list must be handled by the
                // listener.
                iUserCarCitySelect.getCityList(null);
            }
        });
    }
}
