/*
 * Lists the seat classes and prices of one chosen train on one date and starts booking for the
 * class the user picks. onCreate runs initData first, which reads the train, date, server time,
 * search GUID and change flag from the intent and builds the list adapter. Then initViews fills
 * the header and fills the list from the tickets carried in trainInfo. Pull-to-refresh and the
 * previous-day and next-day buttons call searchTrains, which queries the server again and refills
 * the shared tickets list for the same train code. A book button checks payment rights, service
 * hours and the login token before submitContact posts the booking request.
 */
package com.veltavel.train.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.widget.XListView;
import com.veltavel.train.entities.TicketEntity;
import com.veltavel.train.entities.TicketListEntity;
import com.veltavel.train.entities.TrainContactReqEntity;
import com.veltavel.train.entities.TrainContactResEntity;
import com.veltavel.train.entities.TrainSearchEntity;
import com.veltavel.train.entities.TrainSearchResult;
import com.veltavel.train.entities.TrainSortEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_train_more_price)
public class TrainMorePriceActivity extends BaseActivity implements XListView.XListViewListener {

    /**
     * 预查询时间选择
     */
    private static final String[] DIRECTIONS = new String[] { "last", "next" };// 向前查询和向后查询

    @ViewInject(R.id.trainTicketTimeTip)
    private LinearLayout timeTipLayout;          //火车票时间提示
    @ViewInject(R.id.train_id_date)
    private TextView dateText;            //车次日期
    @ViewInject(R.id.train_start_city)
    private TextView startCityText;        //出发城市
    @ViewInject(R.id.train_end_city)
    private TextView endCityText;            //到达城市
    @ViewInject(R.id.train_start_time)
    private TextView startTimeText;         //出发时间
    @ViewInject(R.id.trainTime)
    private TextView costTimeText;             //车次花费时间
    @ViewInject(R.id.train_end_time)
    private TextView endTimeText;               //达到时间
    @ViewInject(R.id.train_price_no_data)
    private LinearLayout noDataLayout;               //没有数据时显示
    @ViewInject(R.id.trainPriceList)
    private com.veltavel.commen.widget.XListView priceListView;          //列表控件


    private TrainSortEntity trainInfo;                                //火车信息
    /**
     * The date of the last successful search. It is sent with each booking request and passed on
     * to the next screen.
     */
    private String trainDate;
    /**
     * isWithinServiceHours checks this before any booking. It starts as the intent value and is
     * replaced by each successful search.
     */
    private String serviceTime;                                        //服务时间
    private boolean unusedFlag;
    private String guidSearch;                                        //查询返回 GUID
    /**
     * Read from trainInfo in initData and put on every search request, together with the station
     * names.
     */
    private String startCode;
    private String endCode;

    /**
     * The adapter's backing list. searchTrains clears and refills this same instance, so
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private List<TicketEntity> tickets = new ArrayList<TicketEntity>();
    private BaseViewHolderAdapter<TicketEntity> seatAdapter;            //列表适配器

    /**
     * When true, a successful booking request sends its data back to the caller instead of opening
     * the order form.
     */
    private boolean isChange = false;                        //是否改签


    /**
     * 跳转到联系人界面
     *
     * @param contactReq 联系人对象
     * @param ticket     车票对象
     */
    private void submitContact(TrainContactReqEntity contactReq, final TicketEntity ticket) {
        // Posts the booking request and branches on the response code. "20020" parses servicemoney
        // into UrlConstants.defaultStarRating and moves on. "20009" shows a dialog whose confirm
        // opens TrainBooksActivity. Any other code shows the server's error, and a null result
        // shows the generic server error.
        new HttpRequestHelper(this, UrlConstants.apiBaseUrl + UrlConstants.trainBookingPath,
                contactReq).postAs(TrainContactResEntity.class,
                new ResultCallback<TrainContactResEntity>() {

                    @Override
                    public void onSuccess(TrainContactResEntity result) {
                        if (result != null) {
                            if (result != null && result.getCode().equals("20020")) {
                                //拿到手续费
                                UrlConstants.defaultStarRating = Double.parseDouble(result.getServicemoney());
                                // In change mode the extras go back through setResult with
                                // RESULT_OK and this screen closes. Otherwise
                                // TrainWriteOrderActivity opens and this screen stays underneath
                                // it.
                                if (isChange) {
                                    Intent intent = new Intent(TrainMorePriceActivity.this, TrainSearchResultActivity.class);
                                    intent.putExtra("contact", result);
                                    intent.putExtra("trainInfo", trainInfo);
                                    intent.putExtra("trainDate", trainDate);
                                    intent.putExtra("seatType", ticket);
                                    intent.putExtra("guidsearch", guidSearch);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(TrainMorePriceActivity.this, TrainWriteOrderActivity.class);
                                    intent.putExtra("contact", result);
                                    intent.putExtra("trainInfo", trainInfo);
                                    intent.putExtra("trainDate", trainDate);
                                    intent.putExtra("seatType", ticket);
                                    intent.putExtra("guidsearch", guidSearch);
                                    startActivity(intent);
                                }
                            } else if (result != null && result.getCode().equals("20009")) {
                                DialogUtil.showInfo(TrainMorePriceActivity.this, "查询火车票信息读取错误,请重新查询", new ConfirmCallback2() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(TrainMorePriceActivity.this, TrainBooksActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                ResultMessages.showResultError(TrainMorePriceActivity.this, result);
                            }
                        } else {
                            ResultMessages.showServerError(TrainMorePriceActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // A failed request shows the same generic server error as a null result.
                        ResultMessages.showServerError(TrainMorePriceActivity.this);
                    }

                });

    }

    private void searchTrains(final TrainSearchEntity searchEntity, boolean showProgress) {
        // Without a stored login token, the expiry notice is shown and no request is sent, so the
        // list keeps what it showed before.
        String userToken = SharedPrefsHelper.getStringOrEmpty(
                getApplicationContext(), UrlConstants.loginTokenKey);
        if (userToken.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        // The stations always come from the selected train, so only the date changes between
        // searches.
        searchEntity.setUsertoken(userToken);
        searchEntity.setFrom_station_name(trainInfo.getStartCity());
        searchEntity.setTo_station_name(trainInfo.getEndCity());
        searchEntity.setFrom_station(startCode);
        searchEntity.setTo_station(endCode);
        new HttpRequestHelper(this, UrlConstants.apiBaseUrl + UrlConstants.searchListPath,
                searchEntity, showProgress).postAs(TrainSearchResult.class,
                new ResultCallback<TrainSearchResult>() {
                    @Override
                    public void onSuccess(TrainSearchResult result) {
                        if (result != null) {
                            if (result.getCode().equals("20020")) {
                                serviceTime = result.getServertime();           //服务时间
                                guidSearch = result.getGuidsearch();            //查询结果的GUID
                                // The list is cleared only on code "20020". An error code leaves
                                // the earlier tickets on screen.
                                tickets.clear();

                                trainDate = searchEntity.getTrain_date();

                                dateText.setText(searchEntity.getTrain_date() + " " + CommonUtils.getWeekdayName(searchEntity.getTrain_date()));
                                // Only the entry whose train code matches the current train is
                                // used. Its seat classes other than 无座 are copied, and the loop
                                // stops at the first match.
                                for (TicketListEntity train : result.getTrainSearchList()) {

                                    if (train.getTrain_code().equals(trainInfo.getTrainCode())) {
                                        for (int i = 0; i < train.getSeat_list().size(); i++) {
                                            if (!train.getSeat_list().get(i).getSeat_name().equals("无座")) {
                                                tickets.add(train.getSeat_list().get(i));
                                            }
                                        }
                                        break;
                                    }
                                }
                                seatAdapter.notifyDataSetChanged();

                                // If no train matches, or it has only excluded seats, the
                                // empty-state layout takes the list's place.
                                if (tickets.size() <= 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    priceListView.setVisibility(View.GONE);
                                } else {
                                    noDataLayout.setVisibility(View.GONE);
                                    priceListView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ResultMessages.showResultError(TrainMorePriceActivity.this,
                                        result);
                            }
                        } else {
                            ResultMessages.showServerError(TrainMorePriceActivity.this);
                        }
                        // Both list indicators stop on every response, whatever its code.
                        priceListView.stopRefresh();
                        priceListView.stopLoadMore();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        priceListView.stopRefresh();
                        priceListView.stopLoadMore();
                        // Confirming the timeout dialog sends the same request again, this time
                        // with the progress display shown.
                        DialogUtil.showInfo(getApplicationContext(),
                                "请求超时,请重试", new ConfirmCallback2() {
                                    @Override
                                    public void onConfirm() {
                                        searchTrains(searchEntity, true);
                                    }
                                });
                    }
                });
    }

    /**
     * 获得与pre 相邻的日期
     *
     * @param pre 标识字符串
     */
    private String getAdjacentDate(String pre) {
        // The header text is the date followed by a space and the weekday name. The first token is
        // parsed and moved by one day. Only the two DIRECTIONS values set adjacent.
        String date = dateText.getText().toString();
        date = date.split(" ")[0];
        Date d = DateUtils.parseDate(date);
        Date adjacent = null;
        if (DIRECTIONS[0].equals(pre)) {
            adjacent = DateUtils.subDays(d, 1);
        }
        if (DIRECTIONS[1].equals(pre)) {
            adjacent = DateUtils.addDays(d, 1);
        }
        return DateUtils.formatDateOnly(adjacent);
    }

    private boolean isWithinServiceHours(String servertime) {
        boolean badone = false;
        // Parsing and then formatting gives fixed-width fields. For example, "14:35:20" becomes
        // "143520", and substring(0, 4) gives "1435". That time is then set against "0600" and
        // "2300" on the same date through CommonUtils.minutesBetweenCompact.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            servertime = sdf.format(sdf.parse(servertime));
            String date = servertime.split(" ")[0];
            String time = servertime.split(" ")[1].replace(":", "").substring(0, 4);
            String timeStart = date + " 0600";        //小于这个时间不能买票
            String timeEnd = date + " 2300";        //大于这个时间不能买票
            String timeNow = date + " " + time;
            boolean good = CommonUtils.minutesBetweenCompact(timeNow, timeStart) <= 0;
            boolean notAfterEnd = CommonUtils.minutesBetweenCompact(timeNow, timeEnd) >= 0;
            // True only when both comparisons hold. A server time that fails to parse falls
            // through to false.
            return good && notAfterEnd;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return badone;
    }

    private void saveRefreshTime() {
        // Stops both indicators, shows the current local time as the last refresh time, and passes
        // it to SharedPrefsHelper.saveStringAndFlag under "time" with the "isHave" flag.
        priceListView.stopRefresh();
        priceListView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = format.format(curDate);
        priceListView.setRefreshTime(str);
        SharedPrefsHelper.saveStringAndFlag(this, "time", str, "isHave", true,
                UrlConstants.orderTimeKey);
    }

    //距发车时间是否超过90分钟
    private boolean isMoreThan90MinutesBeforeDeparture() {
        // Departure is the header date plus the train's start time with ":00" added, parsed in the
        // same yyyy-MM-dd HH:mm:ss form.
        String departure = dateText.getText().toString().split(" ")[0] + " " + trainInfo.getStartTime() + ":00";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date departDate = format.parse(departure);
            Date now = new Date();
            // 5.4E06 ms is 90 × 60 × 1000, that is 90 minutes. A departure that fails to parse
            // counts as not more than 90 minutes away.
            if (departDate.getTime() - now.getTime() > 5.4E06) {
                return true;
            }
        } catch (ParseException e) {}
        return false;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        trainInfo = (TrainSortEntity) intent.getSerializableExtra("TrainPriceInfo");
        trainDate = intent.getStringExtra("TrainDate");
        serviceTime = intent.getStringExtra("serviceTime");
        guidSearch = intent.getStringExtra("guidsearch");
        isChange = getIntent().getBooleanExtra("isChange", false);

        // trainInfo must come with the intent, since its station codes are read here at once.
        startCode = trainInfo.getStartCode();
        endCode = trainInfo.getEndCode();

        // The adapter wraps the shared tickets list, so clearing or adding to it and then calling
        // notifyDataSetChanged updates the rows.
        seatAdapter = new BaseViewHolderAdapter<TicketEntity>(this,
                tickets, R.layout.item_train_seat_layout) {
            @Override
            public void convert(final ViewHolder helper, final TicketEntity item) {
                TextView seatNameText = helper.getView(R.id.trainSeatTypeTV);
                TextView priceText = helper.getView(R.id.trainSeatPriceTV);
                TextView ticketNumText = helper.getView(R.id.trainSeatNumTV);
                Button bookButton = helper.getView(R.id.bookTrainBtn);

                seatNameText.setText(item.getSeat_name());
                priceText.setText("¥ " + item.getSeat_price());

                // A count of "*" shows the train's note in smaller text and disables booking. "0"
                // or "无票" also disable it, and any other count enables it.
                if (item.getSeat_num().equals("*"))
                {
                    ticketNumText.setTextSize(12);
                    ticketNumText.setText(trainInfo.getNote());

                    bookButton.setEnabled(false);
                    bookButton.setBackgroundResource(R.drawable.canseleted);
                } else {
                    ticketNumText.setText(item.getSeat_num().equals("0") ? "无票"
                            : item.getSeat_num());

                    if (item.getSeat_num().equals("无票") || item.getSeat_num().equals("0")) {
                        bookButton.setEnabled(false);
                        bookButton.setBackgroundResource(R.drawable.canseleted);
                    } else {
                        bookButton.setEnabled(true);
                        bookButton.setBackgroundResource(R.drawable.search_box);
                    }
                }

                bookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfoEntity userInfo = SharedPrefsHelper.getUserInfo(TrainMorePriceActivity.this);
                        // Users at level "3" without staffBaoLi "1" are stopped with a dialog
                        // before any other check.
                        if (userInfo.getLevelcode().equals("3") && !userInfo.getStaffBaoLi().equals("1")) {
                            DialogUtil.showInfo(TrainMorePriceActivity.this, "未开通保理支付权限,不能预订火车票");
                            return;
                        }

                        // Checked against serviceTime, which comes from the intent or from the
                        // most recent successful search.
                        if (!isWithinServiceHours(serviceTime)) {
                            DialogUtil.showInfo(TrainMorePriceActivity.this, "暂不能办理当日23:00到次日06:00的火车票业务");
                            return;
                        }

                        String userToken = SharedPrefsHelper.getStringOrEmpty(
                                TrainMorePriceActivity.this.getApplicationContext(), UrlConstants.loginTokenKey);
                        if (userToken.length() == 0) {
                            ResultMessages.showLoginExpired(TrainMorePriceActivity.this.getApplicationContext());
                            return;
                        }

                        // The shown ticket count with the 张 unit removed goes into the global
                        // UrlConstants.payFlag. For example, "12张" becomes 12.
                        UrlConstants.payFlag = Integer.parseInt(item.getSeat_num().replace("张", ""));
                        TrainContactReqEntity contactReq = new TrainContactReqEntity();
                        contactReq.setUsertoken(userToken);
                        contactReq.setGuidsearch(guidSearch);
                        contactReq.setTicketprice(item.getSeat_price() + "");
                        contactReq.setDepartdate(trainDate);
                        // The ticket sent on is looked up in tickets by the holder's current
                        // position, not taken from item.
                        submitContact(contactReq, tickets.get(helper.getPosition()));
                    }
                });

            }
        };

        priceListView.setAdapter(seatAdapter);
    }

    @Override
    protected void initViews() {
        // Loading more is turned off, so onLoadMore is never triggered and stays empty.
        priceListView.setPullLoadEnable(false);
        // The list's header view is hidden, and loading more is switched off just above.
        priceListView.headerView.setVisibility(View.GONE);
        // Reads trainInfo and seatAdapter, so initData must already have run.
        setTitleText(trainInfo.getTrainType() + " " + trainInfo.getTrainCode());

        dateText.setText(trainDate + " " + CommonUtils.getWeekdayName(trainDate));
        startCityText.setText(trainInfo.getStartCity());
        endCityText.setText(trainInfo.getEndCity());
        startTimeText.setText(trainInfo.getStartTime());
        endTimeText.setText(trainInfo.getEndTime());
        // A cost time in "HH:mm" form becomes hours with 时 and minutes with 分. For example,
        // "05:30" becomes "05时30分".
        costTimeText.setText(trainInfo.getCostTime().replace(":", "时") + "分");
        priceListView.setXListViewListener(this);

        // Fills the list from the tickets carried in trainInfo, so the first view needs no
        // request.
        tickets.addAll(trainInfo.getTicket());
        seatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Searches again for the date in the header without the progress display. The callback
        // stops the pull indicator.
        TrainSearchEntity entity = new TrainSearchEntity();
        entity.setTrain_date(dateText.getText().toString().split(" ")[0]);
        searchTrains(entity, false);
    }

    @Event(R.id.train_last_day)
    private void loadLastDayClick(View view) {
        loadDate(DIRECTIONS[0]);
    }

    @Event(R.id.train_next_day)
    private void loadNextDayClick(View view) {
        loadDate(DIRECTIONS[1]);
    }

    public void loadDate(String direction) {
        String date = getAdjacentDate(direction);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The calendar is set to this moment minus one day. Today's date parses to midnight today,
        // which is not before that, so it is accepted. Yesterday's midnight comes earlier, so it
        // is rejected.
        Calendar   calendar   =   Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE,   -1);//日期减一天
        Date   date1   =   calendar.getTime();

        // Any 年, 月 or 日 characters become dashes before parsing.
        if (DateUtils.parseDate(date.replace("年", "-").replace("月", "-").replace("日", "-"))
                .before(date1))
        {
            DialogUtil.showInfo(TrainMorePriceActivity.this, "火车票查询时间不能早于今天");
            return;
        }

        TrainSearchEntity entity = new TrainSearchEntity();
        // The header date and trainDate change only if this search succeeds.
        entity.setTrain_date(date);
        searchTrains(entity, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must come before initViews, because the views read the trainInfo and adapter it
        // sets up.
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }
}
