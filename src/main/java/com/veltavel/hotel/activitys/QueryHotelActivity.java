/*
 * Hotel search form that holds the city, the check-in and check-out dates, the travel reason and
 * two optional filter groups, and turns them into a HotelListRequestEntity for the results screen.
 * Each field is changed by launching another screen with startActivityForResult. onActivityResult
 * then folds that screen's reply into the view texts, the string fields and requestEntity. The
 * keyword/location filter and the price/star filter also keep their raw replies in sortResult and
 * psSortResult; these go back to their screens when reopened and are forwarded with the search.
 * The delete buttons clear both the raw reply and the matching requestEntity fields.
 */
package com.veltavel.hotel.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.PopupSelectListener;
import com.veltavel.commen.enums.PopuWindowTag;
import com.veltavel.commen.enums.SelectCityTitle;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.hotel.city.DatabaseHelper;
import com.veltavel.hotel.entities.HotelCityInfoEntitySon;
import com.veltavel.hotel.entities.HotelKeyWordResult;
import com.veltavel.hotel.entities.HotelListRequestEntity;
import com.veltavel.hotel.entities.HotelSortItemEntity;
import com.veltavel.hotel.entities.HotelSortResultRntity;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.SelectCityActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 酒店 查询页面
 */
@ContentView(R.layout.activity_query_hotel)
public class QueryHotelActivity extends BaseActivity implements PopupSelectListener {

    //开始日期的下标
    private static final int REQUEST_START_DATE = 380;
    //结束日期的下标
    private static final int REQUEST_END_DATE = 450;
    @ViewInject(R.id.ruzhuCity)//选择城市
    private TextView checkInCityView;
    @ViewInject(R.id.startDate_layout)//开始日期布局
    private LinearLayout startDateLayout;
    @ViewInject(R.id.startDay_hotel1)//开始日期常规文字
    private TextView startDayView;
    @ViewInject(R.id.startWeek_hotel)//开始日期显示周几
    private TextView startWeekView;
    @ViewInject(R.id.endDate_layout)//结束日期布局
    private LinearLayout endDateLayout;
    @ViewInject(R.id.endDay_hotel)//结束日期显示日元素
    private TextView endDayView;
    @ViewInject(R.id.endWeek_hotel)//结束日期
    private TextView endWeekView;
    @ViewInject(R.id.totalDays_hotel)//总天数 经过几晚
    private TextView totalDaysView;
    @ViewInject(R.id.hotel_ps_search_tv)//价格星级
    private TextView psSearchTextView;
    @ViewInject(R.id.hotel_query_PS)//搜索条件价格星级内容
    private ImageView queryPsImage;

    @ViewInject(R.id.hotel_import_tv)
    private TextView importTextView;//搜索条件关键字/位置/酒店名
    @ViewInject(R.id.hotel_query_import)//搜索条件关键字/位置/酒店名的内容
    private ImageView queryImportImage;

    @ViewInject(R.id.hotel_reason_search_tv)//选择因公因私
    private TextView reasonSearchTextView;

    /**
     * Kept in yyyy-MM-dd form. onCreate sets today and tomorrow, and the calendar replies
     * overwrite them.
     */
    private String checkInDate = "";
    private String checkOutDate = "";
    /**
     * Defaults used when no saved city display exists. The saved value and the city picker reply
     * replace them.
     */
    private String cityCode = "1";
    private String cityName = "北京";
    private String defaultText = "";// 默认的文字

    /**
     * Assigned only when the import screen is opened. The database is opened and closed around
     * each lookup.
     */
    private DatabaseHelper cityIdResolver;
    /**
     * Request codes matched in onActivityResult. Together with REQUEST_START_DATE and
     * REQUEST_END_DATE they must stay distinct.
     */
    private final int REQUEST_CITY = 1;
    private final int REQUEST_IMPORT = 109;
    private final int REQUEST_PRICE = 110;
    /**
     * Loaded in onCreate and indexed by the comma-separated numbers in the price part of the
     * price/star reply.
     */
    private String[] priceOptions;// 价格 选项

    /**
     * Created once in onCreate and reused for every search, so filter fields set by earlier
     * replies stay until a reply or a delete button clears them.
     */
    private HotelListRequestEntity requestEntity;
    public LocationClient locationClient;
    //筛选的条件原始封装
    private HotelSortResultRntity sortResult;
    //价格星级筛选条件启始价格结束价格
    private String[] psSortResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //模块的大标题
        setTitleText("酒店预订");

        // 查询条件的封装，筛选结果也写入其中
        requestEntity = new HotelListRequestEntity();


        // 从数组文件里面来的查询条件
        priceOptions = getResources().getStringArray(R.array.Hotel_Sort_Price);
        // The saved value is split on "--" into display name (index 0) and city code (index 1).
        // With no saved value, the defaults stay.
        String cityDisplay = SharedPrefsHelper.getCityDisplay(this);
        if (null != cityDisplay) {
            checkInCityView.setText(cityDisplay.split("--")[0]);
            cityName = cityDisplay.split("--")[0];
            cityCode = cityDisplay.split("--")[1];
        }

        //酒店入住几天
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DATE, 0);
        Date now = instance.getTime();
        // The end date is one calendar day after the current date, so the initial stay is today to
        // tomorrow.
        instance.add(Calendar.DATE, 1);
        Date end = instance.getTime();

        // Check-in is labelled 今天 here because it is the current date.
        startWeekView.setText("今天");
        String[] formatDate = DateUtils.formatDate(now, "MM/dd").split("/");
        startDayView.setText(formatDate[0] + "月" + formatDate[1] + "日");
        // The yyyy-MM-dd strings are what the request and the calendar screens use. The MM/dd
        // split only feeds the 月/日 labels.
        checkInDate = DateUtils.formatDate(now, "yyyy-MM-dd");

        endWeekView.setText(DateUtils.getWeekdayName(end));
        String[] format = DateUtils.formatDate(end, "MM/dd").split("/");
        endDayView.setText(format[0] + "月" + format[1] + "日");
        checkOutDate = DateUtils.formatDate(end, "yyyy-MM-dd");

        // The night count comes from CommonUtils.daysBetween on both dates in yyyyMMdd form.
        int totalDays = CommonUtils.daysBetween(DateUtils.formatDate(now, "yyyyMMdd"), DateUtils.formatDate(end, "yyyyMMdd"));
        totalDaysView.setText(totalDays + "晚");
    }

    @Override
    public void onPopupAction(PopuWindowTag popuWindowTag, Object object) {
        // Only the FlyType popup changes anything: its selection text becomes the travel reason
        // that searchHotel reads. Other tags are ignored.
        switch (popuWindowTag) {
            case FlyType:
                reasonSearchTextView.setText(object.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports an analytics event to Umeng each time the screen resumes.
        MobclickAgent.onEvent(this, "H0001");
    }

    /**
     * 选择城市
     */
    @Event(R.id.checkOutCity)
    private void selectCity(View view) {
        // The reply arrives under REQUEST_CITY as a HotelCityInfoEntitySon in the "hotelCity"
        // extra.
        Intent cityIntent = new Intent(this, SelectCityActivity.class);
        cityIntent.putExtra("hotel", "hotel");
        cityIntent.putExtra("title", SelectCityTitle.HOTELCITY);
        startActivityForResult(cityIntent, REQUEST_CITY);
    }

    /**
     * 跳转筛选界面
     */
    @Event(R.id.hotel_import_rl)
    private void selectImport(View view) {
        // The city id is looked up from the displayed city name, not from cityCode.
        cityIdResolver = DatabaseHelper.getInstance(this);
        cityIdResolver.openDatabase();
        String cityId = cityIdResolver.getCityCodeByName(checkInCityView.getText().toString());
        cityIdResolver.closeDatabase();

        Intent intent = new Intent(QueryHotelActivity.this, HotelImportActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", checkInCityView.getText().toString());
        intent.putExtra("checkInDate", checkInDate);
        intent.putExtra("checkOutDate", checkOutDate);
        // Earlier filter choices go back as HotelSortOldEntity only when a filter reply has been
        // stored.
        if (sortResult != null) {
            intent.putExtra("HotelSortOldEntity", sortResult);
        }
        intent.putExtra("source", "1");
        // The reply can come back with RESULT_OK as a string, or with another result code as a
        // BackInfoBean. onActivityResult handles both.
        startActivityForResult(intent, REQUEST_IMPORT);
    }

    /**
     * 选择价格星级筛选项
     */
    @Event(R.id.hotel_ps_rl)
    private void selectPS(View view) {
        Intent intent = new Intent(QueryHotelActivity.this, HotelPriceStartActivity.class);
        intent.putExtra("source", 0);
        // Parts 3 and 4 of the previous price/star reply are rejoined with "--" and sent as
        // start_price. This needs the stored reply to have at least five "--"-separated parts.
        if (psSortResult != null) {
            intent.putExtra("start_price", psSortResult[3] + "--" + psSortResult[4]);
        }
        startActivityForResult(intent, REQUEST_PRICE);
    }

    //选择入住日期 开始日期
    @Event(R.id.startDate_layout)
    private void startDate(View view) {
        Intent intent = new Intent(QueryHotelActivity.this, CalendarActivity.class);
        // The calendar opens on the current check-in date, parsed from its yyyy-MM-dd string.
        intent.putExtra("date", DateUtils.parseDate(checkInDate));
        intent.putExtra("whichEndDate", "hotel");

        startActivityForResult(intent, REQUEST_START_DATE);
    }

    //选择离店日期

    @Event(R.id.endDate_layout)
    private void endDate(View view) {
        Intent intent = new Intent(QueryHotelActivity.this, CalendarActivity.class);
        // The label is 往返 when check-in and check-out parse to the same date, otherwise 离店.
        // start_date passes the check-in date along.
        intent.putExtra("date_lable", DateUtils.parseDate(checkInDate).compareTo(DateUtils.parseDate(checkOutDate)) == 0 ? "往返" : "离店");
        intent.putExtra("date", DateUtils.parseDate(checkOutDate));
        intent.putExtra("start_date", checkInDate);
        intent.putExtra("whichEndDate", "hotel");
        startActivityForResult(intent, REQUEST_END_DATE);
    }

    @Event(R.id.hotel_query_reason_rl)
    private void reasonRL(View view) {
    }

    /**
     * 点击搜索按钮时 跳转到查询结果页面
     */
    @Event(R.id.hotel_query_btn)
    private void searchHotel(View view) {
        // Text of the reason view, as set through the FlyType popup.
        String flyType = reasonSearchTextView.getText().toString();
        //入住时间
        requestEntity.setCheckdate(checkInDate);
        //离店时间
        requestEntity.setCheckoutdate(checkOutDate);
        requestEntity.setCityname(cityName);
        requestEntity.setCitycode(cityCode);
        // Facilities are always sent empty from this screen.
        requestEntity.setFacilitys("");
        // The travel type is "1" only when the reason text is exactly 因公. Any other text,
        // including empty, gives "0".
        requestEntity.setTraveltype(flyType.equals("因公") ? "1" : "0");
        Intent intent = new Intent(QueryHotelActivity.this, HotelQueryResultActivity.class);
        // Raw filter replies are forwarded only when set; their parsed values are already in
        // requestEntity.
        if (sortResult != null) {
            intent.putExtra("querysort", sortResult);
        }
        if (psSortResult != null) {
            intent.putExtra("dataPS", psSortResult);
        }
        // requestEntity is passed as a Serializable in a Bundle under "hotelRequestData".
        Bundle bundle = new Bundle();
        bundle.putSerializable("hotelRequestData", requestEntity);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * 酒店导入清空
     */
    @Event(R.id.hotel_import_del)
    private void deleteImportSort(View view) {
        // Clears the four fields the import reply can set, plus the stored raw reply, so the next
        // import screen opens without old selections and the search omits them.
        importTextView.setText("关键字/位置/酒店名");
        requestEntity.setKeyword("");
        requestEntity.setZonecode("");
        requestEntity.setDiscode("");
        requestEntity.setBrand("");
        sortResult = null;
        queryImportImage.setVisibility(View.GONE);
    }

    /**
     * 价格星级重置
     */
    @Event(R.id.hotel_ps_del)
    private void deletePSSort(View view) {
        // Works like deleteImportSort for the price/star filter. Clearing psSortResult also stops
        // start_price from being sent on the next selectPS.
        psSearchTextView.setText("价格/星级");
        requestEntity.setStars("");
        requestEntity.setPrice("");
        psSortResult = null;
        queryPsImage.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are handled only for REQUEST_IMPORT, in the else branch below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CITY:
                    if (data == null) {
                        return;
                    }
                    // Updates both the shown name and the code sent with the search.
                    HotelCityInfoEntitySon hotel_son = (HotelCityInfoEntitySon) data.getSerializableExtra("hotelCity");
                    checkInCityView.setText(hotel_son.getName());
                    cityName = hotel_son.getName();
                    cityCode = hotel_son.getCode();
                    break;
                case REQUEST_START_DATE:
                    // A missing or empty DATE extra leaves all dates as they were.
                    if (data == null || StringUtils2.isEmpty(data.getStringExtra("DATE"))) {
                        return;
                    }
                    String startDate = data.getStringExtra("DATE");
                    checkInDate = startDate;

                    // Days from today decide the label: 1 gives 明天, 2 gives 后天, any other value
                    // shows the weekday name. In every branch, splitting the yyyy-MM-dd value on
                    // "-" gives the month at index 1 and the day at index 2.
                    int totalDays = CommonUtils.daysBetween(DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyyMMdd"), startDate.replace("-", ""));

                    if (totalDays == 1) {
                        startDayView.setText(startDate.split("-")[1] + "月" + startDate.split("-")[2] + "日");
                        startWeekView.setText("明天");
                    } else if (totalDays == 2) {
                        startDayView.setText(startDate.split("-")[1] + "月" + startDate.split("-")[2] + "日");
                        startWeekView.setText("后天");
                    } else {
                        startWeekView.setText(CommonUtils.getWeekdayName(startDate));
                        startDayView.setText(startDate.split("-")[1] + "月" + startDate.split("-")[2] + "日");
                    }

                    // A new check-in always resets check-out to the following day and discards any
                    // earlier check-out choice. The night count is then recomputed between these
                    // two dates.
                    Date date = DateUtils.parseDate(startDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.add(Calendar.DATE, 1);
                    Date theDate = c.getTime();

                    endWeekView.setText(DateUtils.getWeekdayName(theDate));
                    checkOutDate = DateUtils.formatDate(theDate, "yyyy-MM-dd");
                    endDayView.setText(checkOutDate.split("-")[1] + "月" + checkOutDate.split("-")[2] + "日");

                    totalDays = CommonUtils.daysBetween(startDate.replace("-", ""), DateUtils.formatDate(theDate, "yyyyMMdd"));
                    totalDaysView.setText(totalDays + "晚");
                    break;
                case REQUEST_END_DATE:
                    if (data == null || StringUtils2.isEmpty(data.getStringExtra("DATE"))) {
                        return;
                    }
                    // Only check-out changes here. Nights are counted from the stored check-in to
                    // this date.
                    String endDate = data.getStringExtra("DATE");
                    checkOutDate = endDate;
                    endDayView.setText(endDate.split("-")[1] + "月" + endDate.split("-")[2] + "日");
                    endWeekView.setText(CommonUtils.getWeekdayName(endDate));
                    int stayDays = CommonUtils.daysBetween(checkInDate.replace("-", ""), endDate.replace("-", ""));
                    totalDaysView.setText(stayDays + "晚");
                    break;
                case REQUEST_IMPORT://筛选结果的回调
                    if (data == null) {
                        return;
                    }
                    if (StringUtils2.isEmpty(data.getStringExtra("importInfo"))) {
                        return;
                    }
                    // In this JSON, business area, brand and district each hold only the 不限 entry
                    // with ID "0". It is treated as a reset: it is still stored in sortResult so
                    // it goes back to the import screen, while the four request fields are cleared
                    // and the clear icon is hidden.
                    if (
                            data.getStringExtra("importInfo").equals(
                                    "{\"mListBisness\":[{\"ID\":\"0\",\"name\":\"不限\"}],\"mListBrand\":[{\"ID\":\"0\",\"name\":\"不限\"}],\"mListDistrict\":[{\"ID\":\"0\",\"name\":\"不限\"}]}"
                            )
                    ) {
                        Gson gson = new Gson();
                        importTextView.setText("关键字/位置/酒店名");
                        //重置
                        sortResult = gson.fromJson(data.getStringExtra("importInfo"), HotelSortResultRntity.class);
                        requestEntity.setZonecode("");
                        requestEntity.setDiscode("");
                        requestEntity.setBrand("");
                        requestEntity.setKeyword("");
                        queryImportImage.setVisibility(View.GONE);
                    }
                    //筛选条件或关键字的回调
                    else {
                        String importInfo = data.getStringExtra("importInfo");
                        LogUtil.d("筛选条件 :" + data.getStringExtra("importInfo"));
                        // A reply containing "{" is parsed as filter JSON. Anything else is taken
                        // as typed keyword text, which replaces all three code filters.
                        if (importInfo.contains("{")) {
                            // A structured filter reply drops any earlier keyword.
                            requestEntity.setKeyword("");
                            Gson gson = new Gson();
                            sortResult = gson.fromJson(importInfo, HotelSortResultRntity.class);
                            StringBuffer sb = new StringBuffer();
                            // A null list, or one whose contains finds the 不限 entry with ID "0"
                            // (through HotelSortItemEntity equality), sends no zone code.
                            // Otherwise the IDs are joined, so IDs 3 and 7 give "3,7" after the
                            // trailing comma is cut, and the names go into sb for the label.
                            if (sortResult.getmListBisness() == null ||
                                    sortResult.getmListBisness().contains(new HotelSortItemEntity("不限", "0"))
                                    ) {
                                requestEntity.setZonecode("");
                            } else {
                                StringBuffer zoneCodebf = new StringBuffer();
                                for (int i = 0; i < sortResult.getmListBisness().size(); i++) {
                                    sb.append(sortResult.getmListBisness().get(i).getName() + ",");
                                    zoneCodebf.append(sortResult.getmListBisness().get(i).getID() + ",");
                                }
                                requestEntity.setZonecode(zoneCodebf.toString().length() > 0 ? zoneCodebf.toString().substring(0, zoneCodebf.toString().length() - 1) : zoneCodebf.toString());
                            }
                            // District and brand follow the same rule and add their names to the
                            // same sb. The label therefore lists chosen items in business,
                            // district, brand order.
                            if (sortResult.getmListDistrict() == null || sortResult.getmListDistrict().contains(new HotelSortItemEntity("不限", "0"))) {
                                requestEntity.setDiscode("");
                            } else {
                                StringBuffer disCodebf = new StringBuffer();
                                for (int i = 0; i < sortResult.getmListDistrict().size(); i++) {
                                    sb.append(sortResult.getmListDistrict().get(i).getName() + ",");
                                    disCodebf.append(sortResult.getmListDistrict().get(i).getID() + ",");
                                }
                                requestEntity.setDiscode(disCodebf.toString().substring(0, disCodebf.toString().length() - 1));
                            }
                            if (sortResult.getmListBrand() == null || sortResult.getmListBrand().contains(new HotelSortItemEntity("不限", "0"))) {
                                requestEntity.setBrand("");
                            } else {
                                StringBuffer brandBf = new StringBuffer();
                                for (int i = 0; i < sortResult.getmListBrand().size(); i++) {
                                    sb.append(sortResult.getmListBrand().get(i).getName() + ",");
                                    brandBf.append(sortResult.getmListBrand().get(i).getID() + ",");
                                }
                                requestEntity.setBrand(brandBf.toString().substring(0, brandBf.toString().length() - 1));
                            }
                            // The label drops sb's trailing comma. If no item was chosen, the
                            // label keeps its previous text while the clear icon is still shown.
                            if (sb.toString() != null && sb.length() > 0) {
                                importTextView.setText(sb.toString().substring(0, sb.toString().length() - 1));
                            }
                            queryImportImage.setVisibility(View.VISIBLE);
                        } else {
                            importTextView.setText(importInfo);
                            requestEntity.setKeyword(importInfo);
                            requestEntity.setZonecode("");
                            requestEntity.setDiscode("");
                            requestEntity.setBrand("");
                            queryImportImage.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case REQUEST_PRICE:
                    if (data == null) {
                        return;
                    }
                    if (StringUtils2.isEmpty(data.getStringExtra("sortInfo"))) {
                        return;
                    }
                    LogUtil.d(data.getStringExtra("sortInfo"));
                    // sortInfo is split on "--". Index 0 holds comma-separated price option
                    // indexes, index 1 the stars, and index 2 a display label whose last character
                    // is dropped. The whole array is kept for selectPS.
                    psSortResult = data.getStringExtra("sortInfo").split("--");
                    // contains("0") is a substring test, so a part such as "10" is also treated as
                    // no choice. When both parts match, both filters and the label are reset.
                    if (psSortResult[0].contains("0") && psSortResult[1].contains("0")) {
                        requestEntity.setStars("");
                        requestEntity.setPrice("");
                        queryPsImage.setVisibility(View.GONE);
                        psSearchTextView.setText("价格/星级");
                    } else {
                        psSearchTextView.setText(psSortResult[2].substring(0, psSortResult[2].length() - 1));
                        if (psSortResult[0].contains("0")) {
                            requestEntity.setPrice("");
                        } else {
                            StringBuffer sb = new StringBuffer();
                            // Each number must be a valid index into priceOptions. For example,
                            // "1,2" sends priceOptions[1] and priceOptions[2] joined by a comma.
                            String strs[] = psSortResult[0].split(",");
                            for (int i = 0; i < strs.length; i++) {
                                sb.append(priceOptions[Integer.parseInt(strs[i])] + ",");
                            }
                            requestEntity.setPrice(sb.toString().substring(0, sb.toString().length() - 1));
                        }
                        // Stars are sent as received unless that part contains "0".
                        requestEntity.setStars(psSortResult[1].contains("0") ? "" : psSortResult[1]);
                        queryPsImage.setVisibility(View.VISIBLE);
                    }

                    break;
                default:
                    break;
            }
        } else {
            if (requestCode == REQUEST_IMPORT) {
                if (data == null) {
                    return;
                }
                // With a non-OK result, the import screen sends a BackInfoBean instead of a string
                // under the same "importInfo" extra.
                HotelKeyWordResult.KeylistBean.BackInfoBean backInfoBean = (HotelKeyWordResult.KeylistBean.BackInfoBean) data.getSerializableExtra("importInfo");
                // All four filters are cleared first so that only the one from this bean applies.
                requestEntity.setKeyword("");
                requestEntity.setZonecode("");
                requestEntity.setDiscode("");
                requestEntity.setBrand("");
                // searchType 2 fills the zone code and any other type fills the brand, both from
                // the same search ID. The search content becomes the label.
                if (backInfoBean.getSearchType() == 2) {
                    requestEntity.setZonecode(backInfoBean.getSearchID());
                } else {
                    requestEntity.setBrand(backInfoBean.getSearchID());
                }
                importTextView.setText(backInfoBean.getSearchContent());
                queryImportImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
