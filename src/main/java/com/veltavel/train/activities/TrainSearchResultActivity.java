/*
 * Shows the train search results for one route and date as a list, and lets the user sort them,
 * filter them and move to the previous or next day. Each TicketListEntity in searchResult is
 * turned by buildSortEntity into a TrainSortEntity in sortEntities. A parallel lowTicketFlags
 * entry is added for each row, and the adapter reads it by row position, so both lists are rebuilt
 * together after every search, sort or filter. Filter choices come back as JSON from a screen
 * started for a result. applyFilterJson applies them, narrowing a copy of the search list stage by
 * stage through allTickets and filteredTickets. Day changes send a new query through searchTrains
 * and reset the filter state.
 */
package com.veltavel.train.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.train.entities.TicketEntity;
import com.veltavel.train.entities.TicketListEntity;
import com.veltavel.train.entities.TrainSearchEntity;
import com.veltavel.train.entities.TrainSearchResult;
import com.veltavel.train.entities.TrainSortEntity;
import com.veltavel.train.entities.TrainSortResult;
import com.veltavel.train.fragments.TrainSortRightFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is bound through the xUtils ContentView annotation; fields marked ViewInject are
 * looked up in it, and methods marked Event are wired as click handlers for the listed view ids.
 */
@ContentView(R.layout.activity_train_search_result)
public class TrainSearchResultActivity extends BaseActivity {
    /**
     * Header sort controls: each key has an arrow image and a label, and sortByKey repaints all
     * three pairs so that only the key just sorted is highlighted.
     */
    @ViewInject(R.id.train_image_sort_time)
    private ImageView timeSortImage; //时间排序
    @ViewInject(R.id.train_image_sort_lishi)
    private ImageView lishiSortImage; //历时排序
    @ViewInject(R.id.train_image_sort_price)
    private ImageView priceSortImage; //价格排序

    @ViewInject(R.id.id_ticket_items)
    private ListView ticketListView;
    @ViewInject(R.id.train_id_date)
    private TextView dateText;
    @ViewInject(R.id.train_id_sort_time)
    private TextView timeSortText;
    @ViewInject(R.id.train_id_sort_lishi)
    private TextView lishiSortText;
    @ViewInject(R.id.train_id_sort_price)
    private TextView priceSortText;


    /**
     * Filter entry control; onSortClick gives it the highlight colour and icon before opening the
     * filter screen.
     */
    @ViewInject(R.id.train_id_filter_company)
    private TextView filterCompanyText;
    @ViewInject(R.id.train_image_filter_company)
    private ImageView filterCompanyImage;
    @ViewInject(R.id.train_id_sort_filter)
    private LinearLayout sortFilterLayout;
    /**
     * noDataLayout and dataLayout are switched as a pair: searchTrains shows one and hides the
     * other depending on whether the new search returned any trains.
     */
    @ViewInject(R.id.train_no_data)
    LinearLayout noDataLayout;
    @ViewInject(R.id.train_data)
    RelativeLayout dataLayout;

    /**
     * Route and date received from the intent; searchTrains copies the city names and codes into
     * every request, and toTime only seeds the first date label.
     */
    private String toTime;
    private String endCity;
    private String startCode;
    private String endCode;
    private String startCity;

    /**
     * Each sort click handler passes the current flag to sortByKey and then flips it, so a flag
     * always holds the direction the next click will use; time starts ascending, run time and
     * price start descending.
     */
    private boolean timeAsc = true; //时间排序方式，升序或降序
    private boolean priceAsc = false; //价格排序方式，升序或降序
    private boolean lishiAsc = false; //历时排序方式，升序或降序

    /**
     * Filter state last applied, as JSON, with every list set to 不限 and isZhi set to "0"; the day
     * buttons restore exactly this string. onActivityResult compares incoming JSON to it as plain
     * text.
     */
    public String filterJson = "{\"isZhi\":\"0\",\"mEndTime\":[\"不限\"],\"mSeat\":[\"不限\"],\"mStartTime\":[\"不限\"],\"mTrainType\":[\"不限\"]}";

    /**
     * Directions accepted by getAdjacentDate: index 0 moves back one day, index 1 moves forward
     * one day.
     */
    private static final String[] DIRECTIONS = {"last", "next"};
    /**
     * Sort keys for sortByKey; a key other than time or price falls into the run-time branch.
     */
    private static final String[] sortKeys = {"time", "lishi", "price"};
    /**
     * requestCodeChange marks the price screen opened in rebooking mode and requestCodeSort the
     * filter screen; onActivityResult dispatches on them.
     */
    private final int requestCodeChange = 12;
    private final int requestCodeSort = 198;

    /**
     * Adapter over sortEntities; the other methods clear and refill sortEntities in place and then
     * call notifyDataSetChanged.
     */
    BaseViewHolderAdapter<TrainSortEntity> sortAdapter;
    List<TrainSortEntity> sortEntities;
    boolean isChange; //是不是改签查车次
    /**
     * Current search response; searchTrains updates its train list, guidsearch and servertime in
     * place, and the row click handler reads them.
     */
    TrainSearchResult searchResult;
    /**
     * lowTicketFlags runs parallel to sortEntities: entry i says whether row i shows the red
     * low-stock text, so it must be rebuilt in the same order whenever sortEntities changes.
     */
    List<Boolean> lowTicketFlags;
    /**
     * Working lists for applyFilterJson: allTickets holds the trains still passing, and
     * filteredTickets collects the survivors of one stage before applyFilteredList swaps them in.
     */
    List<TicketListEntity> allTickets;
    List<TicketListEntity> filteredTickets;
    private boolean isZhi = false;//是否是只看直达

    /**
     * Posts the query for the route held in the activity fields. The route fields set here
     * overwrite any already in the entity, so a caller only needs to set the date. Without a
     * stored login token, a login-expired message is shown and no request is sent. On code 20020
     * the list in searchResult is replaced and every row is rebuilt with no seat preference. Codes
     * 20015 and 50001 only show a no-data toast and keep the current rows; any other code goes to
     * the shared error display.
     */
    private void searchTrains(final TrainSearchEntity entity) {
        String usertoken = SharedPrefsHelper.getStringOrEmpty(getApplicationContext(), UrlConstants.loginTokenKey);
        if (usertoken.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        entity.setUsertoken(usertoken);
        entity.setFrom_station_name(startCity);
        entity.setTo_station_name(endCity);
        entity.setFrom_station(startCode);
        entity.setTo_station(endCode);
        new HttpRequestHelper(this, UrlConstants.trainAppBaseUrl + UrlConstants.searchListPath, entity)
                .postAs(TrainSearchResult.class, new ResultCallback<TrainSearchResult>() {
                    @Override
                    public void onSuccess(TrainSearchResult result) {
                        // The result is null-checked before its code is read; a null result falls
                        // through to showResultError.
                        if (result != null && result.getCode().equals("20020")) {
                            // The date label changes only after a successful response, so
                            // getAdjacentDate keeps working from the last date that actually
                            // loaded.
                            dateText.setText(entity.getTrain_date() + " " + CommonUtils.getWeekdayName(entity.getTrain_date()));
                            // The list inside searchResult is cleared and refilled rather than
                            // replaced, so applyFilterJson later copies from the same list.
                            searchResult.getTrainSearchList().clear();
                            searchResult.setGuidsearch(result.getGuidsearch());
                            searchResult.setServertime(result.getServertime());
                            searchResult.getTrainSearchList().addAll(result.getTrainSearchList());
                            if (searchResult.getTrainSearchList().size() > 0) {
                                // Rows and low-stock flags are cleared together and rebuilt in
                                // index order, so flag i matches row i.
                                sortEntities.clear();
                                lowTicketFlags.clear();
                                for (int i = 0; i < searchResult.getTrainSearchList().size(); i++) {
                                    TrainSortEntity modifyEntity = buildSortEntity(searchResult.getTrainSearchList().get(i), "");
                                    sortEntities.add(modifyEntity);
                                    updateLowTicketFlag(i, modifyEntity);
                                }
                                sortAdapter.notifyDataSetChanged();
                                noDataLayout.setVisibility(View.GONE);
                                dataLayout.setVisibility(View.VISIBLE);
                            } else {
                                // With an empty train list the data layout is hidden instead, and
                                // sortEntities keeps its previous contents.
                                noDataLayout.setVisibility(View.VISIBLE);
                                dataLayout.setVisibility(View.GONE);
                            }
                        } else if ((result != null && result.getCode().equals("20015")) || (result != null && result.getCode().equals("50001"))) {
                            ToastHelper.showToast(TrainSearchResultActivity.this, "暂无数据");
                        } else {
                            ResultMessages.showResultError(TrainSearchResultActivity.this, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog's confirm button repeats the same request with the same
                        // entity, and each further failure offers another retry.
                        DialogUtil.showInfo(getApplicationContext(), "请求超时,请重试", new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                searchTrains(entity);
                            }
                        });
                    }
                });
    }

    /**
     * Narrows allTickets by train category. Nothing is filtered when the list is null, includes 不限
     * or holds two or more entries. With one entry, the ordinary option keeps trains whose code
     * contains none of G, D or C, and any other single option keeps trains whose code contains at
     * least one of them. For example, K1234 passes the ordinary option and G101 passes the other
     * one.
     */
    private void filterByTrainType(List<String> filter) {
        if (filter == null || filter.contains("不限") || filter.size() >= 2) {
            return;
        }
        for (int i = 0; i < allTickets.size(); i++) {
            if (filter.get(0).equals("普通(Z/K/T数字等开头)")) {
                if (!allTickets.get(i).getTrain_code().contains("G") && !allTickets.get(i).getTrain_code().contains("D") && !allTickets.get(i).getTrain_code().contains("C")) {
                    filteredTickets.add(allTickets.get(i));
                }
            } else {
                if (allTickets.get(i).getTrain_code().contains("G") || allTickets.get(i).getTrain_code().contains("D") || allTickets.get(i).getTrain_code().contains("C")) {
                    filteredTickets.add(allTickets.get(i));
                }
            }
        }
        applyFilteredList();
    }

    /**
     * Commits one filter stage: the collected survivors become the new allTickets, and the
     * collector is emptied for the next stage. If a stage collected nothing, allTickets becomes
     * empty and later stages keep nothing.
     */
    private void applyFilteredList() {
        allTickets.clear();
        allTickets.addAll(filteredTickets);
        filteredTickets.clear();
    }

    /**
     * Keeps trains whose departure time falls inside any selected range, as tested by
     * isHourInRange. The contains check stops a train from being added twice when ranges touch:
     * 12:00 passes both 06:00--12:00 and 12:00--18:00 but is kept once. A null list or one
     * including 不限 leaves allTickets unchanged.
     */
    private void filterByStartTime(List<String> filter) {
        if (filter != null && !filter.contains("不限")) {
            for (int i = 0; i < allTickets.size(); i++) {
                for (int j = 0; j < filter.size(); j++) {
                    if (isHourInRange(allTickets.get(i).getStart_time(), filter.get(j))) {
                        if (!filteredTickets.contains(allTickets.get(i))) {
                            filteredTickets.add(allTickets.get(i));
                        }
                    }
                }
            }
            applyFilteredList();
        }
    }

    //所选出发日期的出发时间-系统当前时间是否大于90分钟
    private boolean isDepartureAfterNow(String startDate, String startTime) {
        boolean isAfterNow = false;
        String dateText = startDate + " " + startTime + ":00";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date startTimeDate = simpleDateFormat.parse(dateText);
            Date nowDate = new Date();
            if (startTimeDate.getTime() - nowDate.getTime() > 90 * 60 * 1000) {
                isAfterNow = true;
            }
        } catch (ParseException e) {
        }
        return isAfterNow;
    }

    /**
     * Keeps trains whose seat list has the first selected seat name; further selected seats are
     * not consulted. A null list or one including 不限 skips the stage.
     */
    private void filterBySeatType(List<String> filter) {
        if (filter == null || filter.contains("不限")) {
            return;
        }
        for (int i = 0; i < allTickets.size(); i++) {
            if (hasSeatType(filter.get(0), allTickets.get(i))) {
                if (!filteredTickets.contains(allTickets.get(i))) {
                    filteredTickets.add(allTickets.get(i));
                }
            }
        }
        applyFilteredList();
    }

    /**
     * Same rule as filterByStartTime, applied to the arrival time: with a 12:00--18:00 range,
     * 18:00 passes and 18:05 does not.
     */
    private void filterByArriveTime(List<String> filter) {
        if (filter == null || filter.contains("不限")) {
            return;
        }
        for (int i = 0; i < allTickets.size(); i++) {
            for (int j = 0; j < filter.size(); j++) {
                if (isHourInRange(allTickets.get(i).getArrive_time(), filter.get(j))) {
                    if (!filteredTickets.contains(allTickets.get(i))) {
                        filteredTickets.add(allTickets.get(i));
                    }
                }
            }
        }
        applyFilteredList();
    }

    /**
     * Takes the date from the label, using the text before the first space because the label holds
     * the date followed by the weekday. It returns that date one day earlier for "last" or one day
     * later for "next", formatted by DateUtils.
     */
    private String getAdjacentDate(String direction) {
        Date parsedDate = DateUtils.parseDate(dateText.getText().toString().split(" ")[0]);

        Date adjustedDate = DIRECTIONS[0].equals(direction) ? DateUtils.subDays(parsedDate, 1) : null;
        adjustedDate = DIRECTIONS[1].equals(direction) ? DateUtils.addDays(parsedDate, 1) : adjustedDate;

        return DateUtils.formatDateOnly(adjustedDate);
    }

    /**
     * Direct-only stage: keeps trains whose starting station name equals the queried departure
     * station name. applyFilterJson calls it only when the flag is "1".
     */
    private void filterByOriginStation(String isZhi) {
        if (isZhi != null && isZhi.equals("1")) {
            for (int i = 0; i < allTickets.size(); i++) {
                if (allTickets.get(i).getStart_station_name().equals(allTickets.get(i).getFrom_station_name())) {
                    filteredTickets.add(allTickets.get(i));
                }
            }
        }
        applyFilteredList();
    }

    /**
     * Moves the search one day in the given direction. The target date must not be earlier than
     * the current instant shifted back one day; otherwise a dialog is shown and no request is
     * sent. The check parses a converted copy of the date, but the request carries the date
     * exactly as getAdjacentDate returned it.
     */
    public void searchByDate(String direction) {
        String chineseNextDate = getAdjacentDate(direction);

        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
        //根据机器时间获取前一天的日期
        Calendar cal = Calendar.getInstance();
        // The calendar starts at the current instant and moves back one day, so the lower bound
        // keeps the current time of day.
        cal.setTime(new java.util.Date());
        cal.add(Calendar.DATE, -1);
        Date dateBefore = cal.getTime();
        //将中文时间转化为英文
        String englishNextDate = chineseNextDate.replace("年", "-")
                .replace("月", "-").replace("日", "-");

        if (DateUtils.parseDate(englishNextDate).before(dateBefore)) {
            DialogUtil.showInfo(this, "火车票查询时间不能早于今天");
        } else {
            // The old list is emptied before the request; searchTrains refills it only on code
            // 20020.
            searchResult.getTrainSearchList().clear();
            TrainSearchEntity queryEntity = new TrainSearchEntity();
            queryEntity.setTrain_date(chineseNextDate);
            searchTrains(queryEntity);
        }
    }

    /**
     * Previous-day button. It resets the filter JSON, the direct-only flag and the filter screen's
     * selections, so the new day loads with no filter.
     */
    @Event(R.id.select_last_day)
    private void lastListener(View v) {
        filterJson = "{\"isZhi\":\"0\",\"mEndTime\":[\"不限\"],\"mSeat\":[\"不限\"],\"mStartTime\":[\"不限\"],\"mTrainType\":[\"不限\"]}";
        isZhi = false;
        searchByDate(DIRECTIONS[0]);
        sortAdapter.notifyDataSetChanged();
        TrainSortRightFragment.resetSelections();
    }

    /**
     * Next-day button; it does the same reset as the previous-day button, then moves forward one
     * day.
     */
    @Event(R.id.select_next_day)
    private void nextListener(View v) {
        filterJson = "{\"isZhi\":\"0\",\"mEndTime\":[\"不限\"],\"mSeat\":[\"不限\"],\"mStartTime\":[\"不限\"],\"mTrainType\":[\"不限\"]}";
        isZhi = false;
        searchByDate(DIRECTIONS[1]);
        sortAdapter.notifyDataSetChanged();
        TrainSortRightFragment.resetSelections();
    }

    /**
     * Run-time sort: sortByKey receives the current direction, then the flag flips so the next
     * click reverses the order.
     */
    @Event({R.id.train_id_sort_lishi, R.id.train_image_sort_lishi})
    private void onLiShiSortClick(View v) {
        sortByKey(sortKeys[1], lishiAsc);
        lishiAsc = !lishiAsc;
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Price sort; because priceAsc starts false, the first click sorts from highest to lowest
     * price.
     */
    @Event({R.id.train_id_sort_price, R.id.train_image_sort_price})
    private void onPriceSortClick(View v) {
        sortByKey(sortKeys[2], priceAsc);
        priceAsc = !priceAsc;
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the filter screen for a result under requestCodeSort. It passes false as ifChange and
     * the current direct-only flag as ifZhiDa, so that screen can show the current choice.
     */
    @Event({R.id.train_image_filter_company, R.id.train_id_filter_company})
    private void onSortClick(View v) {
        filterCompanyText.setTextColor(getResources().getColor(R.color.textColor8));
        filterCompanyImage.setImageResource(R.drawable.tubiao_16);
        Intent intent = new Intent(this, TrainSortActivity.class);
        intent.putExtra("ifChange", false);
        intent.putExtra("ifZhiDa", isZhi);
        startActivityForResult(intent, requestCodeSort);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom);
    }

    /**
     * Time sort; timeAsc starts true, so the first click sorts by departure time from earliest to
     * latest.
     */
    @Event({R.id.train_id_sort_time, R.id.train_image_sort_time})
    private void onTimeSortClick(View v) {
        sortByKey(sortKeys[0], timeAsc);
        timeAsc = !timeAsc;
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Copies one train's fields into a row entity and picks the seat whose price, name and count
     * the row shows. With a seat name given, the first seat with that exact name is used; if none
     * matches, no seat fields are set. With an empty name, the train's seat list is reordered by a
     * fixed rank and scanned for a seat with a positive count. Trains whose code contains D, G or
     * C rank 二等座 first; other trains rank 硬卧 first. This path rewrites seat_code and the order of
     * seat_list on the passed entity.
     */
    public TrainSortEntity buildSortEntity(TicketListEntity entity, String chooseSeatType) {
        TrainSortEntity modifyEntity = new TrainSortEntity();
        modifyEntity.setTrainCode(entity.getTrain_code());
        modifyEntity.setStartTime(entity.getStart_time());
        modifyEntity.setEndTime(entity.getArrive_time());
        modifyEntity.setStartCity(entity.getFrom_station_name());
        modifyEntity.setEndCity(entity.getTo_station_name());
        modifyEntity.setCostTime(entity.getRun_time());
        modifyEntity.setSFZ(entity.getStart_station_name());
        modifyEntity.setZDZ(entity.getEnd_station_name());
        modifyEntity.setTrainType(entity.getTrain_type_str());
        modifyEntity.setTicket(entity.getSeat_list());
        modifyEntity.setStartCode(entity.getFrom_station_code());
        modifyEntity.setEndCode(entity.getTo_station_code());
        modifyEntity.setNote(entity.getNote());
        // chooseSeatType must not be null; an empty string selects the ranked default.
        if (!chooseSeatType.equals("")) {
            for (int i = 0; i < entity.getSeat_list().size(); i++) {
                TicketEntity dd = entity.getSeat_list().get(i);
                if (dd.getSeat_name().equals(chooseSeatType)) {
                    setSeatInfo(modifyEntity, dd.getSeat_price() + "", dd.getSeat_name(), dd.getSeat_num());
                    return modifyEntity;
                }
            }
        } else {
            // flag stays true until a seat with a positive count is chosen; if it is still true
            // after the scan, the top-ranked seat is shown whatever its count.
            boolean flag = true;
            //动车、高铁、城际优先显示二等座,否则优先显示硬卧;按座位优先顺序显示第一个有票的座位
            if (entity.getTrain_code().contains("D") || entity.getTrain_code().contains("G") || entity.getTrain_code().contains("C")) {
                // Seat codes are overwritten with rank strings, with 0 as the most preferred.
                // Names not in the table also get 0, so they sort alongside 二等座.
                for (int i = 0; i < entity.getSeat_list().size(); i++) {
                    if (entity.getSeat_list().get(i).getSeat_name().equals("二等座")) {
                        entity.getSeat_list().get(i).setSeat_code("0");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("一等座")) {
                        entity.getSeat_list().get(i).setSeat_code("1");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("特等座")) {
                        entity.getSeat_list().get(i).setSeat_code("2");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("商务座")) {
                        entity.getSeat_list().get(i).setSeat_code("3");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("动卧")) {
                        entity.getSeat_list().get(i).setSeat_code("4");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("软卧")) {
                        entity.getSeat_list().get(i).setSeat_code("5");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("高级软卧")) {
                        entity.getSeat_list().get(i).setSeat_code("6");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("软座")) {
                        entity.getSeat_list().get(i).setSeat_code("7");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("硬座")) {
                        entity.getSeat_list().get(i).setSeat_code("8");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("无座")) {
                        entity.getSeat_list().get(i).setSeat_code("9");
                    } else {
                        entity.getSeat_list().get(i).setSeat_code("0");
                    }
                }
                // Sorts the seats by the numeric rank just written into seat_code, lowest rank
                // first.
                Collections.sort(entity.getSeat_list(), new Comparator<TicketEntity>() {
                    @Override
                    public int compare(TicketEntity lhs, TicketEntity rhs) {
                        int res;
                        if (Integer.parseInt(lhs.getSeat_code()) > Integer.parseInt(rhs.getSeat_code())) {
                            res = 1;
                        } else {
                            res = -1;
                        }
                        return res;
                    }
                });

                // Scans the seats in ranked order. A numeric count above 0 selects that seat and
                // clears flag. A "*" count stops the scan without clearing flag, so the fallback
                // below then sets the top-ranked seat. Any count other than "*" must parse as an
                // integer.
                for (int j = 0; j < entity.getSeat_list().size() - 1; j++) {
                    TicketEntity ticketEntity = entity.getSeat_list().get(j);
                    if (ticketEntity.getSeat_num().equals("*")) {
                        setSeatInfo(modifyEntity, ticketEntity.getSeat_price() + "", "二等座", ticketEntity.getSeat_num());
                        break;
                    }
                    if (Integer.parseInt(ticketEntity.getSeat_num()) > 0) {
                        setSeatInfo(modifyEntity, ticketEntity.getSeat_price() + "", ticketEntity.getSeat_name(), ticketEntity.getSeat_num());
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    setSeatInfo(modifyEntity, entity.getSeat_list().get(0).getSeat_price() + "", entity.getSeat_list().get(0).getSeat_name(), entity.getSeat_list().get(0).getSeat_num());
                }
            } else {
                // Other trains use the sleeper-first ranking, from 硬卧 at 0 to 无座 at 9; unknown
                // names again get 0.
                for (int i = 0; i < entity.getSeat_list().size(); i++) {
                    if (entity.getSeat_list().get(i).getSeat_name().equals("硬卧")) {
                        entity.getSeat_list().get(i).setSeat_code("0");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("软卧")) {
                        entity.getSeat_list().get(i).setSeat_code("1");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("高级软卧")) {
                        entity.getSeat_list().get(i).setSeat_code("2");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("软座")) {
                        entity.getSeat_list().get(i).setSeat_code("3");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("硬座")) {
                        entity.getSeat_list().get(i).setSeat_code("4");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("二等座")) {
                        entity.getSeat_list().get(i).setSeat_code("5");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("一等座")) {
                        entity.getSeat_list().get(i).setSeat_code("6");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("特等座")) {
                        entity.getSeat_list().get(i).setSeat_code("7");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("商务座")) {
                        entity.getSeat_list().get(i).setSeat_code("8");
                    } else if (entity.getSeat_list().get(i).getSeat_name().equals("无座")) {
                        entity.getSeat_list().get(i).setSeat_code("9");
                    } else {
                        entity.getSeat_list().get(i).setSeat_code("0");
                    }
                }
                Collections.sort(entity.getSeat_list(), new Comparator<TicketEntity>() {
                    @Override
                    public int compare(TicketEntity lhs, TicketEntity rhs) {
                        int res;
                        if (Integer.parseInt(lhs.getSeat_code()) > Integer.parseInt(rhs.getSeat_code())) {
                            res = 1;
                        } else {
                            res = -1;
                        }
                        return res;
                    }
                });
                // Same scan as in the D/G/C branch; here a "*" count is first recorded under the
                // label 硬卧, and then the fallback applies.
                for (int j = 0; j < entity.getSeat_list().size() - 1; j++) {
                    TicketEntity ticketEntity = entity.getSeat_list().get(j);
                    if (ticketEntity.getSeat_num().equals("*")) {
                        setSeatInfo(modifyEntity, ticketEntity.getSeat_price() + "", "硬卧", ticketEntity.getSeat_num());
                        break;
                    }
                    if (Integer.parseInt(ticketEntity.getSeat_num()) > 0) {
                        setSeatInfo(modifyEntity, ticketEntity.getSeat_price() + "", ticketEntity.getSeat_name(), ticketEntity.getSeat_num());
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    setSeatInfo(modifyEntity, entity.getSeat_list().get(0).getSeat_price() + "", entity.getSeat_list().get(0).getSeat_name(), entity.getSeat_list().get(0).getSeat_num());
                }
            }
        }
        return modifyEntity;
    }


    //更新低票标志位，余票数低于10则标记。
    public void updateLowTicketFlag(int position, TrainSortEntity modifyEntity) {
        // Appends one flag and does not use position, so callers must clear the list first and
        // call this in row order. "*" and "0" give false. Any other count must parse as an integer
        // and gives true below 10, so "5" is flagged and "12" is not.
        String ticketNum = modifyEntity.getTicketnum();
        if (ticketNum.equals("*") || ticketNum.equals("0")) {
            lowTicketFlags.add(false);
        } else {
            if (Integer.parseInt(modifyEntity.getTicketnum()) < 10) {
                lowTicketFlags.add(true);
            } else {
                lowTicketFlags.add(false);
            }
        }
    }


    //绑定座位，余票，票价
    public void bindSeatInfo(ViewHolder holder, String price, String seat, String num) {
        holder.setText(R.id.train_price, "¥" + price + "元");
        holder.setText(R.id.train_leaves, seat);
        if (num.equals("无票")) {
            holder.setText(R.id.train_ticket_num, num);
        } else {
            holder.setText(R.id.train_ticket_num, Integer.parseInt(num) + "张");
        }
    }


    //设置座位余票票价
    public void setSeatInfo(TrainSortEntity modifyEntity, String price, String seat, String num) {
        // Stores the seat label and the price string as given, and normalises the count. "0" stays
        // "0" and "*" is stored unchanged. Any other value is parsed and printed again, so "08"
        // becomes "8", and a non-numeric count throws NumberFormatException.
        modifyEntity.setSeatLeave(seat);
        modifyEntity.setPrice(price);
        String ticketnum;
        if (num.equals("0")) {
            ticketnum = "0";
        } else if (num.equals("*")) {
            modifyEntity.setTicketnum(num);
            return;
        } else {
            ticketnum = "" + Integer.parseInt(num);
        }
        modifyEntity.setTicketnum(ticketnum);
    }

    /**
     * Sorts the visible rows in place and updates the header icons and colours. The comparator
     * returns 1 when the pair is out of the requested order, 0 for ties and -1 otherwise.
     * An unparseable key is logged and treated as -1.
     */
    public void sortByKey(final String key, final boolean asc) {
        // Keys become numbers before they are compared: an 08:30 departure becomes 830 and a 05:12
        // run time becomes 512, which orders correctly as long as minutes have two digits. Prices
        // go through formatPrice first. For the sorted key, the arrow is tubiao_21 for ascending
        // or tubiao_17 for descending. The other keys show tubiao_33 or tubiao_18 according to
        // their own flags. The active label gets textColor8 and the others textColor14.
        synchronized (this) {
            Collections.sort(sortEntities, new Comparator<TrainSortEntity>() {
                @Override
                public int compare(TrainSortEntity lhs, TrainSortEntity rhs) {
                    int res = -1;
                    String leftKey;
                    String rightKey;
                    if (key.equals(sortKeys[0])) {
                        leftKey = lhs.getStartTime().replace(":", "");
                        rightKey = rhs.getStartTime().replace(":", "");
                    } else if (key.equals(sortKeys[2])) {
                        leftKey = formatPrice(lhs.getPrice());
                        rightKey = formatPrice(rhs.getPrice());
                    } else {
                        leftKey = lhs.getCostTime().replace(":", "");
                        rightKey = rhs.getCostTime().replace(":", "");
                    }
                    try {
                        double leftValue = Double.parseDouble(leftKey);
                        double rightValue = Double.parseDouble(rightKey);
                        res = asc ? Double.compare(leftValue, rightValue) : Double.compare(rightValue, leftValue);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return res;
                }
            });
            // The adapter reads flags by position and the rows have just moved, so the flags are
            // rebuilt in the new row order.
            lowTicketFlags.clear();
            for (int i = 0; i < sortEntities.size(); i++) {
                updateLowTicketFlag(i, sortEntities.get(i));
            }

            // Here asc equals the key's own flag, because each click handler flips the flag only
            // after sortByKey returns.
            if (key.equals(sortKeys[0])) {
                if (timeAsc) {
                    timeSortImage.setImageResource(R.drawable.tubiao_21);
                } else {
                    timeSortImage.setImageResource(R.drawable.tubiao_17);
                }

                if (priceAsc) {
                    priceSortImage.setImageResource(R.drawable.tubiao_33);
                } else {
                    priceSortImage.setImageResource(R.drawable.tubiao_18);
                }
                if (lishiAsc) {
                    lishiSortImage.setImageResource(R.drawable.tubiao_33);
                } else {
                    lishiSortImage.setImageResource(R.drawable.tubiao_18);
                }
                timeSortText.setTextColor(getResources().getColor(R.color.textColor8));
                priceSortText.setTextColor(getResources().getColor(R.color.textColor14));
                lishiSortText.setTextColor(getResources().getColor(R.color.textColor14));

            } else if (key.equals(sortKeys[1])) {
                if (lishiAsc) {
                    lishiSortImage.setImageResource(R.drawable.tubiao_21);
                } else {
                    lishiSortImage.setImageResource(R.drawable.tubiao_17);
                }
                if (timeAsc) {
                    timeSortImage.setImageResource(R.drawable.tubiao_33);
                } else {
                    timeSortImage.setImageResource(R.drawable.tubiao_18);
                }
                if (priceAsc) {
                    priceSortImage.setImageResource(R.drawable.tubiao_33);
                } else {
                    priceSortImage.setImageResource(R.drawable.tubiao_18);
                }
                timeSortText.setTextColor(getResources().getColor(R.color.textColor14));
                priceSortText.setTextColor(getResources().getColor(R.color.textColor14));
                lishiSortText.setTextColor(getResources().getColor(R.color.textColor8));
            } else {
                if (priceAsc) {
                    priceSortImage.setImageResource(R.drawable.tubiao_21);
                } else {
                    priceSortImage.setImageResource(R.drawable.tubiao_17);
                }
                if (timeAsc) {
                    timeSortImage.setImageResource(R.drawable.tubiao_33);
                } else {
                    timeSortImage.setImageResource(R.drawable.tubiao_18);
                }
                if (lishiAsc) {
                    lishiSortImage.setImageResource(R.drawable.tubiao_33);
                } else {
                    lishiSortImage.setImageResource(R.drawable.tubiao_18);
                }
                priceSortText.setTextColor(getResources().getColor(R.color.textColor8));
                timeSortText.setTextColor(getResources().getColor(R.color.textColor14));
                lishiSortText.setTextColor(getResources().getColor(R.color.textColor14));
            }
        }
    }

    /**
     * Searches the train's seats for an exact name match and stops at the first hit; an empty seat
     * list gives false.
     */
    public boolean hasSeatType(String seat, TicketListEntity node) {
        List<TicketEntity> ticketEntities = node.getSeat_list();
        boolean exist = false;
        for (int i = 0; i < ticketEntities.size(); i++) {
            if (ticketEntities.get(i).getSeat_name().equals(seat)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * 时间判断
     */
    public boolean isHourInRange(String chooseTime, String hourRange) {
        // chooseTime is read as a two-digit hour, a separator and then minutes, as in 08:30.
        // hourRange is two such times joined by --, and only their hours are used. A time passes
        // when its hour lies between the two hours, but within the end hour only minute 0 passes.
        // With 06:00--12:00, 08:30 and 12:00 pass while 12:15 and 05:59 do not.
        int cHour = Integer.parseInt(chooseTime.substring(0, 2));
        int cMinute = Integer.parseInt(chooseTime.substring(3, chooseTime.length()));

        String[] filterDate = hourRange.split("--");
        int sHour = Integer.parseInt(filterDate[0].split(":")[0]);
        int eHour = Integer.parseInt(filterDate[1].split(":")[0]);

        return cHour >= sHour && cHour <= eHour && !(cHour == eHour && cMinute > 0);
    }

    //格式化价格，若小数部分为0,则仅取整数部分
    public String formatPrice(String price) {
        // Drops a zero fraction so the value reads as a whole number: 120.0 and 120.00 become 120,
        // 120.5 stays as it is, and a price without a dot is returned unchanged. The digits after
        // the dot must parse as an integer.
        String priceNew = price;
        if (price.indexOf(".") > -1) {
            int priceLast = Integer.parseInt(price.substring(price.indexOf(".") + 1));
            if (priceLast > 0) {
                priceNew = price;
            } else {
                priceNew = price.substring(0, price.indexOf("."));
            }
        }
        return priceNew;
    }


    /**
     * Rebuilds the rows from the full search list under the given filter JSON. allTickets starts
     * as a fresh copy of searchResult's list. The stages then run in a fixed order, each narrowing
     * what the previous one left: direct-only, departure time, arrival time, train type and seat.
     * Each surviving train then becomes a row, and the low-stock flags are rebuilt alongside.
     */
    public void applyFilterJson(String filterJson) {
        TrainSortResult sortParams = new Gson().fromJson(filterJson, TrainSortResult.class);
        //记录当前日期的数据
        allTickets = new ArrayList<TicketListEntity>();
        allTickets.addAll(searchResult.getTrainSearchList());
        filteredTickets = new ArrayList<TicketListEntity>();

        //依次优先过滤只看直达,出发时间,到达时间,车型,座位
        List<Object> realObject = new ArrayList<>();
        realObject.add(sortParams.getIsZhi());
        realObject.add(sortParams.getmStartTime());
        realObject.add(sortParams.getmEndTime());
        realObject.add(sortParams.getmTrainType());
        realObject.add(sortParams.getmSeat());
        // Index i selects the stage; a null list for a stage skips it through continue.
        for (int i = 0; i < realObject.size(); i++) {
            // The direct-only stage runs only when isZhi is "1".
            if (i == 0 && realObject.get(i).equals("1")) {
                filterByOriginStation((String) realObject.get(i));
            }
            if (i == 1) {
                List<String> startTimes = sortParams.getmStartTime();
                if (startTimes != null) {
                    filterByStartTime(startTimes);
                } else {
                    continue;
                }
            }
            if (i == 2) {
                List<String> arriveTimes = sortParams.getmEndTime();
                if (arriveTimes != null) {
                    filterByArriveTime(arriveTimes);
                } else {
                    continue;
                }
            }
            if (i == 3) {
                List<String> trainTypes = sortParams.getmTrainType();
                if (trainTypes != null) {
                    filterByTrainType(trainTypes);
                } else {
                    continue;
                }
            }
            if (i == 4) {
                List<String> seatTypes = sortParams.getmSeat();
                if (seatTypes != null) {
                    filterBySeatType(seatTypes);
                } else {
                    continue;
                }
            }
        }

        sortEntities.clear();
        lowTicketFlags.clear();
        String chooseSeat;
        List<String> seatType = sortParams.getmSeat();
        for (int i = 0; i < allTickets.size(); i++) {
            // A seat filter containing 不限 gives an empty choice, so buildSortEntity uses its
            // ranked default. Otherwise every row shows the first selected seat, the same seat
            // that filterBySeatType matched on.
            if (seatType != null && seatType.contains("不限")) {
                chooseSeat = "";
            } else {
                chooseSeat = seatType.get(0);
            }
            TrainSortEntity modifyEntity = buildSortEntity(allTickets.get(i), chooseSeat);
            sortEntities.add(modifyEntity);
            updateLowTicketFlag(i, modifyEntity);
        }
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the first rows from the search result passed in, creates the list adapter over
     * sortEntities and installs the row click handler. onCreate calls it once after reading
     * searchResult. sortEntities and lowTicketFlags are created here, so the sort, filter and
     * search methods depend on it having run.
     */
    public void setupTicketList() {
        sortEntities = new ArrayList<>();
        lowTicketFlags = new ArrayList<>();
        lowTicketFlags.clear();

        for (int i = 0; i < searchResult.getTrainSearchList().size(); i++) {
            TrainSortEntity modifyEntity = buildSortEntity(searchResult.getTrainSearchList().get(i), "");
            sortEntities.add(modifyEntity);
            updateLowTicketFlag(i, modifyEntity);
        }
        sortAdapter = new BaseViewHolderAdapter<TrainSortEntity>(this, sortEntities, R.layout.train_search_result_item) {
            @Override
            public void convert(ViewHolder holder, TrainSortEntity trainEntity) {
                // Fills one row from its TrainSortEntity. The run time must contain a colon: 05:12
                // is shown as 05时12分.
                holder.setText(R.id.train_type, trainEntity.getTrainCode());
                holder.setText(R.id.train_start_time, trainEntity.getStartTime());
                holder.setText(R.id.train_start_city, trainEntity.getStartCity());
                holder.setText(R.id.train_end_city, trainEntity.getEndCity());
                holder.setText(R.id.train_end_time, trainEntity.getEndTime());
                String[] costTime = trainEntity.getCostTime().split(":");
                holder.setText(R.id.train_lishi, costTime[0] + "时" + costTime[1] + "分");
                TextView endTimeAddText = ((TextView) holder.getView(R.id.train_end_time_add));
                // The marker next to the arrival time is shown when CommonUtils.minutesToReal
                // returns true for the start time and run time.
                if (CommonUtils.minutesToReal(trainEntity.getStartTime(), trainEntity.getCostTime())) {
                    endTimeAddText.setVisibility(View.VISIBLE);
                } else {
                    endTimeAddText.setVisibility(View.GONE);
                }
                holder.setText(R.id.train_price, "¥" + trainEntity.getPrice());
                holder.setText(R.id.train_leaves, trainEntity.getSeatLeave());
                // Count display: "0" shows 无票, and "*" shows the train's note in smaller text. Any
                // other count shows 仅剩 N 张 in red when the row's low-stock flag is set. Otherwise
                // it shows the count followed by 张, unless the count already contains 起售.
                if (trainEntity.getTicketnum().equals("0")) {
                    TextView ticketNumText = (TextView) holder.getView(R.id.train_ticket_num);
                    ticketNumText.setTextSize(14);
                    ticketNumText.setTextColor(getResources().getColor(R.color.textColor10));
                    holder.setText(R.id.train_ticket_num, "无票");
                } else if (!trainEntity.getTicketnum().equals("*")) {
                    TextView ticketNumText = (TextView) holder.getView(R.id.train_ticket_num);
                    ticketNumText.setTextSize(14);
                    // The flag is looked up by the holder's position, which relies on
                    // lowTicketFlags being in the same order as sortEntities.
                    if (lowTicketFlags != null && lowTicketFlags.get(holder.getPosition())) {
                        holder.setText(R.id.train_ticket_num, "仅剩" + trainEntity.getTicketnum() + "张");
                        ticketNumText.setTextColor(getResources().getColor(R.color.Red));
                    } else {
                        holder.setText(R.id.train_ticket_num, (trainEntity.getTicketnum().contains("起售")) ? trainEntity.getTicketnum() : trainEntity.getTicketnum() + "张");
                        ticketNumText.setTextColor(getResources().getColor(R.color.textColor10));
                    }
                } else {
                    TextView ticketNumText = (TextView) holder.getView(R.id.train_ticket_num);
                    ticketNumText.setTextSize(10);
                    ticketNumText.setTextColor(getResources().getColor(R.color.textColor10));
                    holder.setText(R.id.train_ticket_num, trainEntity.getNote());
                }
                //Start OR Terminal 设置始发终点
                TextView start_or_out = (TextView) holder.getView(R.id.start_or_out);
                TextView end_or_out = (TextView) holder.getView(R.id.end_or_out);
                // 始 marks a train whose starting station is the queried departure station, and 终
                // one whose last station is the queried arrival station; either side shows 过
                // otherwise.
                if (trainEntity.getSFZ().equals(trainEntity.getStartCity())) {
                    start_or_out.setText("始");
                    start_or_out.setBackgroundColor(getResources().getColor(R.color.Base));
                } else {
                    start_or_out.setText("过");
                    start_or_out.setBackgroundColor(getResources().getColor(R.color.textColor13));
                }
                if (trainEntity.getZDZ().equals(trainEntity.getEndCity())) {
                    end_or_out.setText("终");
                    end_or_out.setBackgroundColor(getResources().getColor(R.color.Base));
                } else {
                    end_or_out.setText("过");
                    end_or_out.setBackgroundColor(getResources().getColor(R.color.textColor13));
                }
            }
        };
        ticketListView.setAdapter(sortAdapter);
        ticketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the price screen for the tapped row, passing the shown date and the server
                // time and guidsearch from the last search. In rebooking mode it is started for a
                // result, so onActivityResult can pass the choice back.
                Intent intent = new Intent(TrainSearchResultActivity.this, TrainMorePriceActivity.class);
                intent.putExtra("TrainPriceInfo", sortEntities.get(position));
                intent.putExtra("TrainDate", dateText.getText().toString().split(" ")[0]);
                intent.putExtra("serviceTime", searchResult.getServertime());
                intent.putExtra("guidsearch", searchResult.getGuidsearch());
                if (isChange) {
                    intent.putExtra("isChange", isChange);
                    startActivityForResult(intent, requestCodeChange);
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no data are ignored.
        if (data == null) {
            return;
        }
        // A rebooking choice becomes this activity's own result: contact, train, date, seat type
        // and guidsearch are copied from the returned data, and then this screen closes.
        if (requestCode == requestCodeChange) {
            Intent intent = new Intent(this, TrainChangeActivity.class);
            intent.putExtra("contact", data.getSerializableExtra("contact"));
            intent.putExtra("trainInfo", data.getSerializableExtra("trainInfo"));
            intent.putExtra("trainDate", data.getStringExtra("trainDate"));
            intent.putExtra("seatType", data.getSerializableExtra("seatType"));
            intent.putExtra("guidsearch", data.getStringExtra("guidsearch"));
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        if (resultCode == RESULT_OK && requestCode == requestCodeSort && data != null) {
            //判断是不是只看直达
            //在直达查询模式下，每次搜索后都会将直达标记符存储于isZhi中。点开筛选页面，根据isZhi数据显示。
            String sortInfo = data.getStringExtra("sortInfo");
            TrainSortResult sortParams = new Gson().fromJson(sortInfo, TrainSortResult.class);
            // isZhi is updated before the equality check, so it follows the returned choice even
            // when the filter JSON is unchanged and nothing is reapplied.
            isZhi = sortParams.getIsZhi().equals("1");
            if (filterJson.equals(sortInfo)) {
                return;
            }
            filterJson = sortInfo;
            applyFilterJson(sortInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView indexImage = new ImageView(this);
        indexImage.setImageResource(R.drawable.title_home);
        // Home icon on the right of the title bar; tapping it calls CommonUtils.restartToIndex.
        setRightView(indexImage, new ClickCallback() {
            @Override
            public void onClick() {
                CommonUtils.restartToIndex((Context) TrainSearchResultActivity.this);
            }
        });
        // searchResult must be in the intent: its list is read right away, and setupTicketList
        // builds the first rows from it without a network call.
        searchResult = (TrainSearchResult) getIntent().getSerializableExtra("trainData");
        startCity = getIntent().getStringExtra("startCity");
        endCity = getIntent().getStringExtra("endCity");
        startCode = getIntent().getStringExtra("startCode");
        endCode = getIntent().getStringExtra("endCode");
        toTime = getIntent().getStringExtra("toTime");
        // The source boolean selects rebooking mode, which changes how the row click opens the
        // price screen.
        isChange = getIntent().getBooleanExtra("source", false);
        setTitleText(startCity + "-" + endCity);
        // The label holds the date followed by its weekday name; getAdjacentDate and the row click
        // handler take the part before the first space.
        dateText.setText(toTime + " " + CommonUtils.getWeekdayName(toTime));
        if (searchResult.getTrainSearchList().size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
        setupTicketList();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
