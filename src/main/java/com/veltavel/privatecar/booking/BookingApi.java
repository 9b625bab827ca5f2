/*
 * Wraps the private-car booking HTTP calls: each query builds a Basic Authorization header and a
 * parameter map, posts them through HttpRequestHelper, and turns the JSON answer into entities
 * handed to a listener field set earlier through its setter. Callers must register the matching
 * listener before calling a query, because the response handlers call it without a null check. The
 * car-type queries keep only a fixed set of server labels, give each a drawable and a display
 * name, and sort the list by start price. When a car-type or price query fails, it opens a dialog
 * whose confirm re-runs the same query with the same arguments and whose other button finishes the
 * held Activity. The city, airport and short-name queries report failure as null or an empty
 * string, and cancelOrder reports its outcome with toasts and dialogs only.
 */
package com.veltavel.privatecar.booking;

import android.app.Activity;
import android.util.Base64;

import com.veltavel.R;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.privatecar.callbacks.CarTypeListCallback;
import com.veltavel.privatecar.callbacks.CarTypeListListener;
import com.veltavel.privatecar.callbacks.ChooseAddrCallback;
import com.veltavel.privatecar.callbacks.CitySelectCallback;
import com.veltavel.privatecar.callbacks.PairCallback;
import com.veltavel.privatecar.callbacks.StringCallback;
import com.veltavel.privatecar.entities.PcarCarResource;
import com.veltavel.privatecar.entities.PcarCitySelectResult;
import com.veltavel.privatecar.entities.TransferCancleOrderResult;
import com.veltavel.privatecar.entities.TransferChooseAddrResult;
import com.veltavel.privatecar.entities.TransferEstimatedEntity;
import com.veltavel.privatecar.entities.YdCarTypeEntity;
import com.veltavel.privatecar.entities.YdEstimatedEntity;
import com.veltavel.privatecar.entities.YdEstimatedEntity.ResultEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 服务相关API
 */
public class BookingApi {

    /**
     * Serves as the Context for every HttpRequestHelper, toast and dialog. It is finished when the
     * user picks the second button of a retry dialog, confirms the "error" info dialog, or after a
     * successful cancellation.
     */
    private Activity activity;

    /**
     * Only stores the Activity; no request is sent until a query method is called.
     */
    public BookingApi(Activity activity) {
        this.activity = activity;
    }

    ////////////////////////////////// api回调

    private StringCallback shortNameCallback;

    /**
     * Listener for queryShortName. It may be called more than once per query: once for each entry
     * whose name contains the city, and with an empty string when nothing matched or the request
     * or parsing failed.
     */
    public void setShortNameCallback(StringCallback shortNameCallback) {
        this.shortNameCallback = shortNameCallback;
    }

    // 用车车型回调
    private CarTypeListCallback carTypeCallback;

    /**
     * Receives the filtered, price-sorted list from queryEstimatedPrice, queryCarTypes and
     * queryCarTypesByRouteTime. Set it before those calls, because their success paths call it
     * directly. Any exception it throws is caught there and turned into the retry dialog.
     */
    public void setCarTypeCallback(CarTypeListCallback carTypeCallback) {
        this.carTypeCallback = carTypeCallback;
    }

    // 用车车型资源回调
    private CarTypeListListener carResourceCallback;

    /**
     * Receives the list from queryCarTypesByRoute only, passed through the raw List that method
     * builds; set it before that call.
     */
    public void setCarResourceCallback(CarTypeListListener carResourceCallback) {
        this.carResourceCallback = carResourceCallback;
    }

    private CitySelectCallback cityCallback;

    // 城市回调
    public void setCityCallback(CitySelectCallback cityCallback) {
        // Receives the parsed city list from queryCities. It gets null when the response was empty
        // or unparsable or the request failed, so the listener only has to test for null.
        this.cityCallback = cityCallback;
    }

    private PairCallback orderCallback;

    public void setOrderCallback(PairCallback orderCallback) {
        this.orderCallback = orderCallback;
    }

    private ChooseAddrCallback airportCallback;

    // 机场列表回调
    public void setAirportCallback(ChooseAddrCallback airportCallback) {
        // Receives the outcome of queryAirports: the parsed object on success, otherwise null.
        this.airportCallback = airportCallback;
    }

    ////////////////////////////////// api方法

    /**
     * 查询预估价
     */
    public void queryEstimatedPrice(final TransferEstimatedEntity estimate) {
        // Basic Authorization header. The user:password string is Base64-encoded with NO_WRAP so
        // the value stays on one header line. Every query in this class rebuilds the same header.
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Basic " +
                Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP).replaceAll("\\r\\n", ""));
        // The city id, service type and four coordinates come from the caller's estimate. groups,
        // channel and method are fixed values, and method names the server operation to run.
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityId", estimate.getCityId());
        map.put("serviceType", estimate.getServiceType());
        map.put("bookingStartPointLo", estimate.getBookingStartPointLo());
        map.put("bookingStartPointLa", estimate.getBookingStartPointLa());
        map.put("bookingEndPointLo", estimate.getBookingEndPointLo());
        map.put("bookingEndPointLa", estimate.getBookingEndPointLa());
        map.put("groups", "34:1,35:1");
        map.put("channel", "emax");
        map.put("method", "getFarePrediction");
        // The parameter map goes to both the helper constructor and postWithHeaders. The trailing
        // true sits in the position that queryAirports and queryCities fill from their showDialog
        // argument.
        HttpRequestHelper httpHelper = new HttpRequestHelper(activity, "http://192.168.10.27:8999/ShouQi", map, true);
        // The helper reports back through this StringCallback: onSuccess with the raw body,
        // onError with the failure. Every branch below ends in the listener call, a toast or a
        // dialog.
        httpHelper.postWithHeaders(headerMap, map, new com.veltavel.commen.callback.StringCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("请求结果:" + result);
                try {
                    List<YdCarTypeEntity> carTypeList = new ArrayList<YdCarTypeEntity>();
                    // A null result from JsonUtils means the body could not be mapped and leads to
                    // the retry dialog. A mapped body with a code other than 200 only shows the
                    // server's msg as a toast and gives the listener nothing.
                    YdEstimatedEntity estimatedEntity = JsonUtils.fromJson(result, YdEstimatedEntity.class);
                    if (estimatedEntity != null) {
                        if (estimatedEntity.getCode() == 200) {

                            // The result list is copied before iterating. A null result list makes
                            // addAll throw, which the catch below turns into the retry dialog.
                            List<ResultEntity> result2 = new ArrayList<ResultEntity>();
                            result2.addAll(estimatedEntity.getResult());

                            for (ResultEntity r2 : result2) {
                                // Only the labels 舒适型 and 商务7座 pass; every other car type in the
                                // response is dropped, so the listener may receive an empty list.
                                if (r2.getCar_type().equals("舒适型") || r2.getCar_type().equals("商务7座")) {
                                    YdCarTypeEntity carTypeEntity = new YdCarTypeEntity();
                                    carTypeEntity.setCarType(r2.getCar_type_id());
                                    // Integer.parseInt runs on the string returned by
                                    // CommonUtils.getIntegerPart for total_fee. A value it cannot
                                    // parse throws NumberFormatException, which is caught below
                                    // and shows the retry dialog.
                                    carTypeEntity.setStartPrice(Integer.parseInt(CommonUtils.getIntegerPart(r2.getTotal_fee())));
                                    if (r2.getCar_type().equals("舒适型")) {
                                        carTypeEntity.setImgRes(R.drawable.shushiche_n);
                                        carTypeEntity.setCarName(r2.getCar_type());
                                        // An empty dynamic_md5 is stored as "". A missing
                                        // estimated_price_detail throws NullPointerException here
                                        // and ends in the retry dialog.
                                        carTypeEntity.setDynamic_md5(StringUtils2.isEmpty(r2.getEstimated_price_detail().getDynamic_md5()) ? "" : r2.getEstimated_price_detail().getDynamic_md5());
                                    }
                                    if (r2.getCar_type().equals("商务7座")) {
                                        carTypeEntity.setImgRes(R.drawable.shangwuche_n);
                                        // The display name for 商务7座 is rewritten to 商务七座, while
                                        // 舒适型 keeps the server label as it is.
                                        carTypeEntity.setCarName("商务七座");
                                        carTypeEntity.setDynamic_md5(StringUtils2.isEmpty(r2.getEstimated_price_detail().getDynamic_md5()) ? "" : r2.getEstimated_price_detail().getDynamic_md5());
                                    }
                                    carTypeList.add(carTypeEntity);
                                }
                            }

                            // Sorts ascending by start price; for example, start prices 120 and 60
                            // come out as 60, 120. Integer.compare avoids the overflow a
                            // subtraction could hit, and Collections.sort is stable, so equal
                            // prices keep the server's order.
                            Collections.sort(carTypeList, new Comparator<YdCarTypeEntity>() {
                                public int compare(YdCarTypeEntity o1, YdCarTypeEntity o2) {
                                    return Integer.compare(o1.getStartPrice(), o2.getStartPrice());
                                }
                            });

                            // This call is inside the try, so an exception thrown by the listener
                            // also lands in the catch and shows the retry dialog.
                            carTypeCallback.onCarTypesLoaded(carTypeList);
                        } else {
                            ToastHelper.showToast(activity, estimatedEntity.getMsg());
                        }
                    } else {
                        // Retry re-sends the whole request with the same estimate object, so any
                        // change made to that object since the first call is picked up. The other
                        // button finishes the Activity.
                        DialogUtil.showConfirmNoCancel(activity, "获取预估价失败,请重试", "重试", "返回", new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                queryEstimatedPrice(estimate);
                            }

                            @Override
                            public void onCancel() {
                                activity.finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception from parsing, number conversion or the listener ends here with
                    // the same retry-or-leave choice.
                    DialogUtil.showConfirmNoCancel(activity, "获取预估价失败,请重试", "重试", "返回", new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            queryEstimatedPrice(estimate);
                        }

                        @Override
                        public void onCancel() {
                            activity.finish();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A transport failure offers the same choice as an unparsable body.
                DialogUtil.showConfirmNoCancel(activity, "获取预估价失败,请重试", "重试", "返回", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        queryEstimatedPrice(estimate);
                    }

                    @Override
                    public void onCancel() {
                        activity.finish();
                    }
                });
            }
        });
    }

    /**
     * 获取显示字母
     */
    public void queryShortName(final String cityName) {
        // This request carries no parameters, so the server returns its whole table and the match
        // against cityName happens on the client.
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Basic " +
                Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP).replaceAll("\\r\\n", ""));
        HttpRequestHelper httpHelper = new HttpRequestHelper(activity, UrlConstants.carApiBaseUrl + UrlConstants.ydServicePath, null);
        httpHelper.postWithHeaders(headerMap, null, new com.veltavel.commen.callback.StringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // code is read as a string and compared with "200"; org.json turns a numeric
                    // 200 into "200", so either form matches. A missing code or msg throws
                    // JSONException, which reports an empty string.
                    String code = jsonObject.getString("code");
                    jsonObject.getString("msg");
                    if (code.equals("200")) {
                        // Every key other than code and msg is treated as an entry whose value is
                        // re-parsed as an object holding name and short. An entry without them
                        // throws JSONException, which sends an empty string even if an earlier
                        // entry already matched.
                        Iterator<?> it = jsonObject.keys();
                        boolean isExist = false;
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            if (key.equals("code") || key.equals("msg")) {
                                continue;
                            } else {
                                JSONObject jsonObject2 = new JSONObject(jsonObject.get(key).toString());
                                String name = jsonObject2.get("name").toString();
                                // This is a substring test: cityName 北京 matches a name 北京市. An
                                // empty cityName matches every entry, and each match calls the
                                // listener, so several short values can arrive for one call.
                                if (name.contains(cityName)) {
                                    isExist = true;
                                    shortNameCallback.onResult(jsonObject2.get("short").toString());
                                }
                            }
                        }
                        // After at least one match the method stops. Otherwise, and also for a
                        // code other than 200, it falls through and reports an empty string.
                        if (isExist)
                            return;

                    }
                    shortNameCallback.onResult("");
                } catch (JSONException e) {
                    shortNameCallback.onResult("");
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A network failure reports the same empty string as no match, so the listener
                // cannot tell the two cases apart.
                shortNameCallback.onResult("");
            }
        });
    }


    // 获取车型
    public void queryCarTypes(final String cityId, final String serviceType) {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Basic " +
                Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP).replaceAll("\\r\\n", ""));
        // cityId and serviceType come from the caller, with serviceType sent under the key
        // pickUpType. channel is fixed, and method takes a fixed value different from the one in
        // queryEstimatedPrice, on the same endpoint.
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityId", cityId);
        map.put("pickUpType", serviceType);
        map.put("channel", "emax");
        map.put("method", "getGroupsPrice");
        HttpRequestHelper httpHelper = new HttpRequestHelper(activity, "http://192.168.10.27:8999/ShouQi", map, true);
        httpHelper.postWithHeaders(headerMap, map, new com.veltavel.commen.callback.StringCallback() {
            @Override
            public void onSuccess(String result) {
                // The outer try only catches what escapes the inner one: a failure in the logging
                // call before it, or an exception thrown while the inner catch builds its dialog.
                // Both show the same retry dialog.
                try {
                    LogUtil.d("请求结果:" + result);
                    try {
                        List<YdCarTypeEntity> carTypeList = new ArrayList<YdCarTypeEntity>();
                        YdEstimatedEntity estimatedEntity = JsonUtils.fromJson(result, YdEstimatedEntity.class);
                        if (estimatedEntity != null) {
                            // The mapping matches queryEstimatedPrice: code 200 yields the
                            // filtered, sorted list, and any other code only shows msg as a toast.
                            if (estimatedEntity.getCode() == 200) {

                                List<ResultEntity> result2 = new ArrayList<ResultEntity>();
                                result2.addAll(estimatedEntity.getResult());

                                for (ResultEntity r2 : result2) {
                                    // This filters to 舒适型 and 商务7座 and takes the start price from
                                    // total_fee, exactly as queryEstimatedPrice does, so both
                                    // methods feed carTypeCallback lists of the same shape.
                                    if (r2.getCar_type().equals("舒适型") || r2.getCar_type().equals("商务7座")) {
                                        YdCarTypeEntity carTypeEntity = new YdCarTypeEntity();
                                        carTypeEntity.setCarType(r2.getCar_type_id());
                                        carTypeEntity.setStartPrice(Integer.parseInt(CommonUtils.getIntegerPart(r2.getTotal_fee())));
                                        if (r2.getCar_type().equals("舒适型")) {
                                            carTypeEntity.setImgRes(R.drawable.shushiche_n);
                                            carTypeEntity.setCarName(r2.getCar_type());
                                            carTypeEntity.setDynamic_md5(StringUtils2.isEmpty(r2.getEstimated_price_detail().getDynamic_md5()) ? "" : r2.getEstimated_price_detail().getDynamic_md5());
                                        }
                                        if (r2.getCar_type().equals("商务7座")) {
                                            carTypeEntity.setImgRes(R.drawable.shangwuche_n);
                                            carTypeEntity.setCarName("商务七座");
                                            carTypeEntity.setDynamic_md5(StringUtils2.isEmpty(r2.getEstimated_price_detail().getDynamic_md5()) ? "" : r2.getEstimated_price_detail().getDynamic_md5());
                                        }
                                        carTypeList.add(carTypeEntity);
                                    }
                                }

                                Collections.sort(carTypeList, new Comparator<YdCarTypeEntity>() {
                                    public int compare(YdCarTypeEntity o1, YdCarTypeEntity o2) {
                                        return Integer.compare(o1.getStartPrice(), o2.getStartPrice());
                                    }
                                });

                                // This call is still inside the inner try, so a listener exception
                                // turns into the retry dialog.
                                carTypeCallback.onCarTypesLoaded(carTypeList);

                            } else {
                                ToastHelper.showToast(activity, estimatedEntity.getMsg());
                            }
                        } else {
                            DialogUtil.showConfirmNoCancel(activity, "获取车型失败,请重试", "重试", "返回", new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    // Retry calls this method again with the captured cityId and
                                    // serviceType.
                                    queryCarTypes(cityId, serviceType);
                                }

                                @Override
                                public void onCancel() {
                                    activity.finish();
                                }
                            });
                        }
                    } catch (Exception e) {
                        DialogUtil.showConfirmNoCancel(activity, "获取车型失败,请重试", "重试", "返回", new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                queryCarTypes(cityId, serviceType);
                            }

                            @Override
                            public void onCancel() {
                                activity.finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    DialogUtil.showConfirmNoCancel(activity, "获取车型失败,请重试", "重试", "返回", new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            queryCarTypes(cityId, serviceType);
                        }

                        @Override
                        public void onCancel() {
                            activity.finish();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A transport failure offers a retry with the same arguments or leaves the screen.
                DialogUtil.showConfirmNoCancel(activity, "获取车型失败,请重试", "重试", "返回", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        queryCarTypes(cityId, serviceType);
                    }

                    @Override
                    public void onCancel() {
                        activity.finish();
                    }
                });
            }
        });
    }


    /**
     * 预估价接口
     */
    public void queryCarTypesByRoute(final String city,
                                     final String realcityname,
                                     final String flat,
                                     final String flng,
                                     final String departureTime) {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Basic " +
                Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP).replaceAll("\\r\\n", ""));
        // The caller's city goes out as cityname and realcityname goes out as city. type,
        // rent_time, map_type and rule are fixed at "1", while aircode, car_type_id and
        // require_level are sent empty.
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityname", city);
        map.put("city", realcityname);
        map.put("type", "1");    // 服务类型
        map.put("aircode", "");        // 航班号
        map.put("car_type_id", "");    // 车类型 ID
        map.put("flat", flat);        // 起点纬度
        map.put("flng", flng);        // 起点经度
        // This method takes no destination, so the end-point fields reuse the start coordinates
        // flat and flng.
        map.put("tlat", flat);        // 终点纬度
        map.put("tlng", flng);        // 终点经度
        map.put("departure_time", departureTime);    // 开始用车日期
        map.put("rent_time", "1");    // 预估用车时长
        map.put("map_type", "1");    // 地图类型
        map.put("rule", "1");    // 计价规则
        map.put("require_level", "");    // 车辆等级
        // The constructor gets null params, and the map is passed only to postWithHeaders. The URL
        // is built from two UrlConstants fields.
        HttpRequestHelper httpHelper = new HttpRequestHelper(activity, UrlConstants.carApiBaseUrl + UrlConstants.zcEstimateFeePath, null);
        httpHelper.postWithHeaders(headerMap, map, new com.veltavel.commen.callback.StringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A body that is exactly "error" shows an info dialog whose confirm finishes
                    // the Activity; unlike the other failures, it offers no retry.
                    if (result.equals("error")) {
                        DialogUtil.showInfo(activity, "无法获取用车车型", new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                activity.finish();
                            }
                        });
                        return;
                    }
                    // 元素为 YdCarTypeEntity，排序时按 PcarCarResource 比较
                    List carTypeList = new ArrayList();
                    YdEstimatedEntity estimatedEntity = JsonUtils.fromJson(result, YdEstimatedEntity.class);
                    if (estimatedEntity != null) {
                        // A mapped body has three outcomes. Code 200 builds the list. 20015 shows
                        // the 该地区暂不支持叫车 info dialog and leaves the screen open. Any other code
                        // shows msg as a toast. Only the first calls the listener.
                        if (estimatedEntity.getCode() == 200) {
                            List<ResultEntity> result2 = new ArrayList<ResultEntity>();
                            result2.addAll(estimatedEntity.getResult());

                            for (ResultEntity r2 : result2) {
                                // Four labels pass: 经济车型, 舒适车型, 豪华车型 and 商务车型. Each gets its own
                                // drawable and a shorter display name; for example, 经济车型 becomes
                                // 经济型 and 商务车型 becomes 商务七座.
                                if (r2.getCar_type().equals("经济车型")
                                        || r2.getCar_type().equals("舒适车型")
                                        || r2.getCar_type().equals("豪华车型")
                                        || r2.getCar_type().equals("商务车型")
                                        ) {
                                    YdCarTypeEntity carType = new YdCarTypeEntity();
                                    carType.setCarType(r2.getCar_type_id());
                                    // The start price comes from estimated_price_detail's
                                    // fixed_fee rather than total_fee, and dynamic_md5 is not set.
                                    // These entries therefore differ from the ones
                                    // queryCarTypesByRouteTime builds.
                                    carType.setStartPrice(Integer.parseInt(CommonUtils.getIntegerPart(r2.getEstimated_price_detail().getFixed_fee())));
                                    if (r2.getCar_type().equals("新能源车型")) {
                                        carType.setImgRes(R.drawable.xinnengyuan_n);
                                        carType.setCarName("新能源型");
                                    }
                                    if (r2.getCar_type().equals("经济车型")) {
                                        carType.setImgRes(R.drawable.jingjiche_n);
                                        carType.setCarName("经济型");
                                    }
                                    if (r2.getCar_type().equals("舒适车型")) {
                                        carType.setImgRes(R.drawable.shushiche_n);
                                        carType.setCarName("舒适型");
                                    }
                                    if (r2.getCar_type().equals("豪华车型")) {
                                        carType.setImgRes(R.drawable.haohuache_n);
                                        carType.setCarName("豪华型");
                                    }
                                    if (r2.getCar_type().equals("奢华车型")) {
                                        carType.setImgRes(R.drawable.shehuache_n);
                                        carType.setCarName("奢华型");
                                    }
                                    if (r2.getCar_type().equals("商务车型")) {
                                        carType.setImgRes(R.drawable.shangwuche_n);
                                        carType.setCarName("商务七座");
                                    }
                                    carTypeList.add(carType);
                                }
                            }

                            // Sorts ascending by start price before the listener sees the list, as
                            // the other car-type queries do.
                            Collections.sort(carTypeList, new Comparator<PcarCarResource>() {
                                public int compare(PcarCarResource o1, PcarCarResource o2) {
                                    return Integer.compare(o1.getStartPrice(), o2.getStartPrice());
                                }
                            });

                            // The list goes to carResourceCallback, not carTypeCallback. An
                            // exception raised there is caught and shows the retry dialog.
                            carResourceCallback.onCarTypesLoaded(carTypeList);
                        } else if (estimatedEntity.getCode() == 20015) {
                            DialogUtil.showInfo(activity, "该地区暂不支持叫车");
                        } else {
                            ToastHelper.showToast(activity, estimatedEntity.getMsg());
                        }
                    } else {
                        DialogUtil.showConfirmNoCancel(activity, "获取车型失败,请重试", "重试", "返回", new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Retry repeats the call with the five captured arguments.
                                queryCarTypesByRoute(city, realcityname, flat, flng, departureTime);
                            }

                            @Override
                            public void onCancel() {
                                activity.finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    DialogUtil.showConfirmNoCancel(activity, "获取车型失败,请重试", "重试", "返回", new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            queryCarTypesByRoute(city, realcityname, flat, flng, departureTime);
                        }

                        @Override
                        public void onCancel() {
                            activity.finish();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex) {
                DialogUtil.showConfirmNoCancel(activity, "获取车型失败,请重试", "重试", "返回", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        queryCarTypesByRoute(city, realcityname, flat, flng, departureTime);
                    }

                    @Override
                    public void onCancel() {
                        activity.finish();
                    }
                });
            }
        });
    }

    /**
     * 预估价接口
     */
    public void queryCarTypesByRouteTime(final String city,
                                         final String realcityname,
                                         final String flat,
                                         final String flng,
                                         final String tlat,
                                         final String tlng,
                                         final String departureTime) {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Basic " +
                Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP).replaceAll("\\r\\n", ""));
        // The fields match queryCarTypesByRoute, except that tlat and tlng carry the caller's own
        // destination.
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityname", city);
        map.put("city", realcityname);
        map.put("type", "1");    // 服务类型
        map.put("aircode", "");        // 航班号
        map.put("car_type_id", "");    // 车类型 ID
        map.put("flat", flat);        // 起点纬度
        map.put("flng", flng);        // 起点经度
        map.put("tlat", tlat);        // 终点纬度
        map.put("tlng", tlng);        // 终点经度
        map.put("departure_time", departureTime);    // 开始用车日期
        map.put("rent_time", "1");    // 预估用车时长
        map.put("map_type", "1");    // 地图类型
        map.put("rule", "1");    // 计价规则
        map.put("require_level", "");    // 车辆等级
        HttpRequestHelper httpHelper = new HttpRequestHelper(activity, UrlConstants.carApiBaseUrl + UrlConstants.zcEstimateFeePath, null);
        httpHelper.postWithHeaders(headerMap, map, new com.veltavel.commen.callback.StringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    List<YdCarTypeEntity> carTypeList = new ArrayList<YdCarTypeEntity>();
                    // There is no check for an "error" body here. Such a body either fails to map
                    // or throws, and both end in the retry dialog. A code of 20015 is handled like
                    // any other non-200 code and shown as a toast.
                    YdEstimatedEntity estimatedEntity = JsonUtils.fromJson(result, YdEstimatedEntity.class);
                    if (estimatedEntity != null) {
                        if (estimatedEntity.getCode() == 200) {
                            List<ResultEntity> result2 = new ArrayList<ResultEntity>();
                            result2.addAll(estimatedEntity.getResult());

                            for (ResultEntity r2 : result2) {
                                // The same four labels pass as in queryCarTypesByRoute. Here the
                                // start price is taken from total_fee, and each entry also gets
                                // dynamic_md5, stored as "" when the server sent none.
                                if (r2.getCar_type().equals("经济车型")
                                        || r2.getCar_type().equals("舒适车型")
                                        || r2.getCar_type().equals("豪华车型")
                                        || r2.getCar_type().equals("商务车型")
                                        ) {
                                    YdCarTypeEntity carTypeEntity = new YdCarTypeEntity();
                                    carTypeEntity.setCarType(r2.getCar_type_id());
                                    carTypeEntity.setStartPrice(Integer.parseInt(CommonUtils.getIntegerPart(r2.getTotal_fee())));
                                    if (r2.getCar_type().equals("新能源车型")) {
                                        carTypeEntity.setImgRes(R.drawable.xinnengyuan_n);
                                        carTypeEntity.setCarName("新能源型");
                                        carTypeEntity.setDynamic_md5(StringUtils2.isEmpty(r2.getEstimated_price_detail().getDynamic_md5()) ? "" : r2.getEstimated_price_detail().getDynamic_md5());
                                    }
                                    if (r2.getCar_type().equals("经济车型")) {
                                        carTypeEntity.setImgRes(R.drawable.jingjiche_n);
                                        carTypeEntity.setCarName("经济型");
                                        carTypeEntity.setDynamic_md5(StringUtils2.isEmpty(r2.getEstimated_price_detail().getDynamic_md5()) ? "" : r2.getEstimated_price_detail().getDynamic_md5());
                                    }
                                    if (r2.getCar_type().equals("舒适车型")) {
                                        carTypeEntity.setImgRes(R.drawable.shushiche_n);
                                        carTypeEntity.setCarName("舒适型");
                                        carTypeEntity.setDynamic_md5(StringUtils2.isEmpty(r2.getEstimated_price_detail().getDynamic_md5()) ? "" : r2.getEstimated_price_detail().getDynamic_md5());
                                    }
                                    if (r2.getCar_type().equals("豪华车型")) {
                                        carTypeEntity.setImgRes(R.drawable.haohuache_n);
                                        carTypeEntity.setCarName("豪华型");
                                        carTypeEntity.setDynamic_md5(StringUtils2.isEmpty(r2.getEstimated_price_detail().getDynamic_md5()) ? "" : r2.getEstimated_price_detail().getDynamic_md5());
                                    }
                                    if (r2.getCar_type().equals("奢华车型")) {
                                        carTypeEntity.setImgRes(R.drawable.shehuache_n);
                                        carTypeEntity.setCarName("奢华型");
                                        carTypeEntity.setDynamic_md5(StringUtils2.isEmpty(r2.getEstimated_price_detail().getDynamic_md5()) ? "" : r2.getEstimated_price_detail().getDynamic_md5());
                                    }
                                    if (r2.getCar_type().equals("商务车型")) {
                                        carTypeEntity.setImgRes(R.drawable.shangwuche_n);
                                        carTypeEntity.setCarName("商务七座");
                                        carTypeEntity.setDynamic_md5(StringUtils2.isEmpty(r2.getEstimated_price_detail().getDynamic_md5()) ? "" : r2.getEstimated_price_detail().getDynamic_md5());
                                    }
                                    carTypeList.add(carTypeEntity);
                                }

                            }

                            // Sorts ascending by start price and hands the list to
                            // carTypeCallback, so this method delivers the same entity type as
                            // queryEstimatedPrice.
                            Collections.sort(carTypeList, new Comparator<YdCarTypeEntity>() {
                                public int compare(YdCarTypeEntity o1, YdCarTypeEntity o2) {
                                    return Integer.compare(o1.getStartPrice(), o2.getStartPrice());
                                }
                            });

                            carTypeCallback.onCarTypesLoaded(carTypeList);
                        } else {
                            ToastHelper.showToast(activity, estimatedEntity.getMsg());
                        }
                    } else {
                        DialogUtil.showConfirmNoCancel(activity, "无法获取预估价格,请重试", "重试", "返回", new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Retry repeats the call with all seven captured arguments,
                                // destination included.
                                queryCarTypesByRouteTime(city, realcityname, flat, flng, tlat, tlng, departureTime);
                            }

                            @Override
                            public void onCancel() {
                                activity.finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    DialogUtil.showConfirmNoCancel(activity, "无法获取预估价格,请重试", "重试", "返回", new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            queryCarTypesByRouteTime(city, realcityname, flat, flng, tlat, tlng, departureTime);
                        }

                        @Override
                        public void onCancel() {
                            activity.finish();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A transport failure gets its own message that mentions the network, which
                // separates it from a bad body; the buttons behave the same.
                DialogUtil.showConfirmNoCancel(activity, "网络不佳,无法获取预估价格,请重试", "重试", "返回", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        queryCarTypesByRouteTime(city, realcityname, flat, flng, tlat, tlng, departureTime);
                    }

                    @Override
                    public void onCancel() {
                        activity.finish();
                    }
                });
            }
        });
    }

    /**
     * 获取城市机场
     */
    public void queryAirports(String realCityName, boolean showDialog) {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Basic " +
                Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP).replaceAll("\\r\\n", ""));
        Map<String, String> map = new HashMap<String, String>();
        // Every 市 character is removed before sending; for example, 上海市 becomes 上海. A null
        // realCityName throws here, before any request is made, in the caller's thread.
        map.put("cityName", realCityName.replace("市", ""));
        map.put("channel", "emax");
        map.put("method", "getCityAirport");
        // showDialog is passed to the helper in the position where the car-type queries pass a
        // literal true.
        HttpRequestHelper httpHelper = new HttpRequestHelper(activity, "http://192.168.10.27:8999/ShouQi", map, showDialog);
        httpHelper.postWithHeaders(headerMap, map, new com.veltavel.commen.callback.StringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    LogUtil.d("请求结果:" + result);
                    // A null rs makes getResult throw. That exception, and any other, is caught
                    // and reported to the listener as null.
                    TransferChooseAddrResult rs = JsonUtils.fromJson(result, TransferChooseAddrResult.class);
                    // Only a result field equal to "0" forwards the parsed object, so a listener
                    // that gets a non-null value needs no further check of that field.
                    if (rs.getResult().equals("0"))
                        airportCallback.onAddressChosen(rs);
                    else
                        airportCallback.onAddressChosen(null);
                } catch (Exception e) {
                    airportCallback.onAddressChosen(null);
                }
            }

            @Override
            public void onError(Throwable ex) {
                airportCallback.onAddressChosen(null);
            }
        });
    }

    /**
     * 获取选择城市
     */
    public void queryCities(boolean showDialog) {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Basic " +
                Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP).replaceAll("\\r\\n", ""));
        // No parameters are sent, and showDialog goes to the last position of the helper
        // constructor.
        HttpRequestHelper httpHelper = new HttpRequestHelper(activity, UrlConstants.carApiBaseUrl + UrlConstants.zcCityCarPath, null, showDialog);
        httpHelper.postWithHeaders(headerMap, null, new com.veltavel.commen.callback.StringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    LogUtil.d("请求结果:" + result);
                    // The body is parsed as a list of PcarCitySelectResult. An empty list is
                    // reported as null, just like a parse failure, so the listener sees either a
                    // non-empty list or null.
                    List<PcarCitySelectResult> cityList = JsonUtils.parseList(result, PcarCitySelectResult.class);
                    if (cityList != null && cityList.size() > 0)
                        cityCallback.onCitiesSelected(cityList);
                    else
                        cityCallback.onCitiesSelected(null);
                } catch (Exception e) {
                    cityCallback.onCitiesSelected(null);
                }
            }

            @Override
            public void onError(Throwable ex) {
                cityCallback.onCitiesSelected(null);
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(final String orderNo) {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Basic " +
                Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP).replaceAll("\\r\\n", ""));
        Map<String, String> map = new HashMap<String, String>();
        // The order number goes out under the key orderno, passed only to postWithHeaders. The URL
        // is taken whole from UrlConstants.
        map.put("orderno", orderNo);
        HttpRequestHelper httpHelper = new HttpRequestHelper(activity, UrlConstants.carOrderCancelUrl, null);
        httpHelper.postWithHeaders(headerMap, map, new com.veltavel.commen.callback.StringCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("取消订单结果:" + result);
                // Unlike the other handlers, this one has no try. A code of "0" shows a success
                // toast and finishes the Activity, any other code shows the server's msg, and a
                // null parse result shows nothing at all.
                TransferCancleOrderResult orderResult = JsonUtils.fromJson(result, TransferCancleOrderResult.class);
                if (orderResult != null && orderResult.getCode().equals("0")) {
                    ToastHelper.showToast(activity, "取消叫车成功");
                    activity.finish();
                } else if (orderResult != null) ToastHelper.showToast(activity, orderResult.getMsg());
            }

            @Override
            public void onError(Throwable ex) {
               // A transport failure only shows an info dialog. The Activity stays open, so the
               // user can try the cancellation again.
               DialogUtil.showInfo(activity, "网络不给力哦！");
            }
        });
    }
}
