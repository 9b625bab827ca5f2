/*
 * Runs a round-trip flight search form. It restores the last saved route and defaults the dates to
 * one and three days from today. Cities and dates are picked in separate screens started with
 * request codes 50, 60, 70 and 80, while cabin and flight type come from bottom pickers that
 * report back through onPopupAction. The swap button only animates the two city views and flips
 * citiesSwapped, and the search handler reads that flag to tell which view holds the departure
 * city. On search it validates the form, resolves both airport codes, builds mirrored outbound and
 * return query entities and starts QueryResultActivity with them in a Bundle.
 */
package com.veltavel.flight.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.display.DensityUtil2;
import com.veltavel.commen.callback.PopupSelectListener;
import com.veltavel.commen.enums.PopuWindowTag;
import com.veltavel.commen.enums.SelectCityTitle;
import com.veltavel.commen.ui.BaseFragment;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DeviceUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.TravelDatabase;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.widget.PopupTagPicker;
import com.veltavel.flight.entities.FlightQueryParamEntity;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.SelectCityActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_round)
public class RoundTripActivity extends BaseFragment implements PopupSelectListener {

    @ViewInject(R.id.tv_ticket_search_strat_city)
    private TextView startCityView;
    @ViewInject(R.id.tv_ticket_search_arrivel_city)
    private TextView arrivalCityView;
    @ViewInject(R.id.id_round_airline_popuwindow)
    private LinearLayout airlinePopupAnchor;
    @ViewInject(R.id.tv_ticket_search_strat_date)
    private TextView startDateView;
    @ViewInject(R.id.tv_ticket_search_strat_week)
    private TextView startWeekView;
    @ViewInject(R.id.tv_ticket_search_rand_week)
    private TextView returnWeekView;
    @ViewInject(R.id.tv_ticket_search_rand_date)
    private TextView returnDateView;
    @ViewInject(R.id.tv_ticket_search_positions)
    private TextView positionsView;
    @ViewInject(R.id.tv_ticket_search_flytype)
    private TextView flyTypeView;

    @ViewInject(R.id.personOrNotLayout)
    private LinearLayout personOrNotLayout;
    @ViewInject(R.id.id_ibtn_change_city)
    private ImageButton changeCityButton;

    private int tripTypeIndex=0;
    /**
     * True while the two city views sit in swapped positions. Their texts are never exchanged, so
     * startCityView holds the arrival city while this is true.
     */
    private boolean citiesSwapped=false;
    /**
     * Horizontal distance each city view slides on a swap, computed once in onActivityCreated.
     */
    private int cityTextMaxWidth;
    ObjectAnimator startCityAnimator;
    ObjectAnimator arrivalCityAnimator;
    RotateAnimation rotateAnimation;

    /**
     * Read from SharedPrefsHelper.isPersonPay. When true, personOrNotLayout is hidden and the
     * search always sends flag "0".
     */
    private boolean personOrNotHidden;

    /*-------------------------输入控件事件-------------------------*/

    @Event(R.id.id_ibtn_change_city)
    private void OnChangeCityClick(View view) {
        // Swapped state: both views animate from their shifted offsets back to 0. ObjectAnimator
        // leaves translationX at its end value, so the offsets persist between taps until this
        // branch resets them.
        if (citiesSwapped){
            arrivalCityAnimator = ObjectAnimator.ofFloat(arrivalCityView, "translationX", -cityTextMaxWidth, 0);
            arrivalCityAnimator.setDuration(300);
            arrivalCityAnimator.start();

            startCityAnimator = ObjectAnimator.ofFloat(startCityView, "translationX", cityTextMaxWidth, 0);
            startCityAnimator.setDuration(300);
            startCityAnimator.start();

            rotateAnimation=new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(300);
            citiesSwapped=false;
        }else {
            // Unswapped state: arrival slides left and start slides right by cityTextMaxWidth,
            // trading their visual places.
            arrivalCityAnimator = ObjectAnimator.ofFloat(arrivalCityView, "translationX", 0, -cityTextMaxWidth);
            arrivalCityAnimator.setDuration(300);
            arrivalCityAnimator.start();

            startCityAnimator = ObjectAnimator.ofFloat(startCityView, "translationX", 0,cityTextMaxWidth);
            startCityAnimator.setDuration(300);
            startCityAnimator.start();

            rotateAnimation=new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(300);
            citiesSwapped=true;
        }
        // A view animation that spins the button one full turn around its centre over the same 300
        // ms as the slides.
        changeCityButton.startAnimation(rotateAnimation);
    }


    @Event(R.id.tv_ticket_search_strat_city)
    private void OnStratCityClick(View view) {
        // Request code 50 routes the chosen name to startCityView in onActivityResult, and the
        // next handler's 60 routes it to arrivalCityView.
        Intent intent = new Intent(getActivity(), SelectCityActivity.class);
        intent.putExtra("title", SelectCityTitle.FLIGHTCITY);
        startActivityForResult(intent, 50);
    }

    @Event(R.id.tv_ticket_search_arrivel_city)
    private void OnArrivelCity(View view) {
        Intent intent = new Intent(getActivity(), SelectCityActivity.class);
        intent.putExtra("title", SelectCityTitle.FLIGHTCITY);
        startActivityForResult(intent, 60);
    }

    @Event(R.id.tv_ticket_search_strat_date)
    private void onFlyDate(View view) {
        Intent intent = new Intent(getActivity(), CalendarActivity.class);
        // The displayed departure text is parsed back into a date so the calendar gets the current
        // choice. The result returns under code 70.
        intent.putExtra("date", DateUtils.parseDate(startDateView.getText().toString()));
        intent.putExtra("date_lable", "");
        startActivityForResult(intent, 70);
    }

    @Event(R.id.tv_ticket_search_rand_date)
    private void onFlyBackDate(View view) {
        MobclickAgent.onEvent(getActivity(), "");
        Intent intent = new Intent(getActivity(), CalendarActivity.class);
        LogUtil.d(DateUtils.parseDate(startDateView.getText().toString())+"********"+DateUtils.parseDate(returnDateView.getText().toString()));
        intent.putExtra("date_lable", DateUtils.parseDate(startDateView.getText().toString()).compareTo(DateUtils.parseDate(returnDateView.getText().toString()))==0?"":"");
        // The return picker receives the current return date and the departure text, and its
        // result returns under code 80.
        intent.putExtra("date", DateUtils.parseDate(returnDateView.getText().toString()));
        intent.putExtra("start_date",startDateView.getText());
        startActivityForResult(intent, 80);
    }

    @Event(R.id.id_round_airline_popuwindow)
    private void onPositionsClick(View view) {
        // Both pickers anchor at airlinePopupAnchor and call onPopupAction with their tag, which
        // decides which text view is updated.
        PopupTagPicker picker = new PopupTagPicker(getActivity().getApplicationContext(), PopuWindowTag.Positions, this);
        picker.showAtBottom(airlinePopupAnchor);
    }

    @Event(R.id.tv_ticket_search_flytype)
    private void onFlyTypeClick(View view) {
        PopupTagPicker picker = new PopupTagPicker(getActivity().getApplicationContext(), PopuWindowTag.FlyType, this);
        picker.showAtBottom(airlinePopupAnchor);
    }



    @Event(R.id.btn_search)
    private void onQueryBtnClick(View view) {

        // Swapping only moves views, so the flag picks which view is read as departure. After one
        // swap, the text in arrivalCityView is the departure city.
        String startCity=citiesSwapped?arrivalCityView.getText().toString():startCityView.getText().toString();
        String endCity=citiesSwapped?startCityView.getText().toString():arrivalCityView.getText().toString();

        // Compared ignoring case, so two names that differ only in letter case are still rejected.
        if (startCity.equalsIgnoreCase(endCity)) {
            DialogUtil.showInfo(getActivity(), "到达城市和出发城市不能是同一个城市！");
            return;
        }

        // Only a departure strictly later than the return is rejected. Equal dates give 0 and
        // pass.
        if (DateUtils.compareDateStrings(startDateView.getText().toString(),returnDateView.getText().toString())>0){
            DialogUtil.showInfo(getActivity(),"出发日期晚于返程日期！");
            return;
        }


        if (startCity.equalsIgnoreCase(endCity)) {
            DialogUtil.showInfo(getActivity(), "到达城市和出发城市不能是同一个城市！");
            return;
        }
        String usertoken = SharedPrefsHelper.getStringOr(getActivity(), UrlConstants.loginTokenKey, "");
        String strStartDate = (String) startDateView.getText();
        String startWeek = (String) startWeekView.getText();
        String strReturnDate = (String) returnDateView.getText();
        String returnWeek = (String) returnWeekView.getText();
        String strPositions = (String) positionsView.getText();
        String strAirLine = (String) flyTypeView.getText();

        String flag;

        // The flag is "0" when personal-pay mode hid the layout or flyTypeView holds any text, and
        // "1" otherwise. It is saved as the pay style and sent as TripType.
        if (personOrNotHidden || !"".equals(strAirLine)){
            flag="0";
        }else {
            flag="1";
        }
        SharedPrefsHelper.savePayStyle(getActivity(),flag);

        // Both legs share the one cabin group code derived from the positions text.
        String strPositionCode = CommonUtils.getCabinGroupCode(strPositions);


        //准备出发查询条件参数
        FlightQueryParamEntity goParam = new FlightQueryParamEntity();
        //准备返回查询条件参数
        FlightQueryParamEntity backParam = new FlightQueryParamEntity();
        // The return leg mirrors the outbound one, with cities and airports reversed.
        goParam.setUsertoken(usertoken);
        backParam.setUsertoken(usertoken);
        goParam.setFromcity(startCity);
        goParam.setTocity(endCity);
        String strStartAirportCode = resolveAirportCode(startCity);
        // resolveAirportCode answers the message built from the city name when it finds no code.
        if (strStartAirportCode.equals("" + startCity + "")) {
            DialogUtil.showInfo(getActivity(), strStartAirportCode);
            return;
        }
        // The outbound departure airport becomes the return leg's arrival airport, and the end
        // airport below is cross-assigned the same way.
        goParam.setDepairports(strStartAirportCode);
        backParam.setArrairport(strStartAirportCode);

        String strEndAirportCode = resolveAirportCode(endCity);
        if (strEndAirportCode.equals("" + endCity + "")) {
            DialogUtil.showInfo(getActivity(), strEndAirportCode);
            return;
        }
        goParam.setArrairport(strEndAirportCode);
        backParam.setDepairports(strEndAirportCode);
        goParam.setClassRating(strPositionCode);
        // Day, month and year are split from the yyyy-MM-dd text written by onActivityCreated and
        // the calendar results.
        goParam.setDepday(DateUtils.getDayOfMonth(strStartDate));
        goParam.setDepmonth(DateUtils.getMonth(strStartDate));
        goParam.setDepyear(DateUtils.getYear(strStartDate));
        goParam.setWeekday(startWeek);

        backParam.setFromcity(endCity);
        backParam.setTocity(startCity);
        backParam.setClassRating(strPositionCode);
        backParam.setDepday(DateUtils.getDayOfMonth(strReturnDate));
        backParam.setDepmonth(DateUtils.getMonth(strReturnDate));
        backParam.setDepyear(DateUtils.getYear(strReturnDate));
        backParam.setWeekday(returnWeek);



        // The extras carry the two type strings and both serialized legs under fixed keys.
        Intent i = new Intent(getActivity(), QueryResultActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("QueryType", "");//查询类型
        bundle.putString("TripType", flag);//行程类型
        bundle.putSerializable("GoParam", goParam);//出发参数
        bundle.putSerializable("BackParam", backParam);//返回参数

        //把Bundle传递到intent中
        i.putExtras(bundle);


        startActivity(i);

    }

    /**
     * Returns an airport code, or the message string built from the city name when none is found.
     * Callers detect failure by comparing against that same concatenation, so both places must
     * change together.
     */
    private String resolveAirportCode(String cityName) {
        String result = cityName;
        // Names in this first group come back unchanged without a lookup. For example, an input of
        // "sha" returns "sha".
        if ("".equalsIgnoreCase(result)
                ||"".equalsIgnoreCase(result)
                ||"SHA".equalsIgnoreCase(result)
                ||"".equalsIgnoreCase(result)){
            // returned unchanged
        }
        else if ("首都国际机场".equalsIgnoreCase(result)){
            // Fixed names like this map straight to fixed codes, bypassing the database.
            result = "";
        }
        else if ("".equalsIgnoreCase(result)){
            result = "";
        }
        else if ("".equalsIgnoreCase(result)){
            result = "";
        }
        else if ("".equalsIgnoreCase(result)){
            result = "SHA";
        }
        else if ("".equalsIgnoreCase(result)){
            result = "";
        }
        else{
            // Any other name goes to the TravelDatabase singleton, where null or an empty string
            // means no match.
            result = TravelDatabase.getInstance().getAirportCode(cityName);

            if (result == null || result.length() == 0)
                result = "" + cityName + "";
        }

        return result;
    }

    @Override
    public void onPopupAction(PopuWindowTag eum, Object result) {
        // Any other tag leaves both views untouched.
        switch (eum) {
            case Positions:
                positionsView.setText(result.toString());
                break;
            case FlyType:
                flyTypeView.setText(result.toString());
                break;
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The slide width is screen width minus a 20 dp margin converted to pixels, minus the
        // start view's measured width. For example, a 1080 px screen, a 60 px margin and a 200 px
        // view give 820 px.
        cityTextMaxWidth= DeviceUtils.getScreenWidth(getActivity())- DensityUtil2.dip2px(getActivity(),20)-DeviceUtils.measureWidth(startCityView);
        String cityRout = SharedPrefsHelper.getCityRoute(getActivity(),UrlConstants.roundTripKey);
        // The saved route has the form start--end. Without the separator, the layout's own city
        // texts stay.
        if (cityRout.contains("--")){
            String[] citys = cityRout.split("--");
            startCityView.setText(citys[0]);
            arrivalCityView.setText(citys[1]);
        }
        // Departure defaults to one day ahead. Adding two more days to the same calendar puts the
        // return three days from today: if today is day 10, departure is day 11 and return is day
        // 13.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        Date date = calendar.getTime();//明天
        calendar.add(Calendar.DATE, 2);
        Date date1 = calendar.getTime();//大后天

        startWeekView.setText(DateUtils.getWeekdayName(date));
        startDateView.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
        returnWeekView.setText(DateUtils.getWeekdayName(date1));
        returnDateView.setText(DateUtils.formatDate(date1, "yyyy-MM-dd"));

        personOrNotHidden = SharedPrefsHelper.isPersonPay(getActivity());
        if (personOrNotHidden){
            personOrNotLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on RESULT_OK, so a cancelled picker leaves the form as it was.
        switch (requestCode) {
            case 50:
                if (Activity.RESULT_OK == resultCode) {
                    String bcity = data.getStringExtra("name");
                    startCityView.setText(bcity);
                    // The city is also stored under the round-trip key, which is where
                    // onActivityCreated restores the route from.
                    SharedPrefsHelper.saveStartCity(getActivity(),UrlConstants.roundTripKey, bcity);
                }
                break;
            case 60:
                if (Activity.RESULT_OK == resultCode) {
                    String bcity = data.getStringExtra("name");
                    startCityView.getText().toString();
                    arrivalCityView.setText(bcity);
                    SharedPrefsHelper.saveEndCity(getActivity(), UrlConstants.roundTripKey, bcity);
                }
                break;
            case 70:
                if (Activity.RESULT_OK == resultCode) {
                    String bcity = data.getStringExtra("DATE");
                    // The picked departure comes back as text under "DATE", and its weekday label
                    // is derived from that text.
                    startDateView.setText(bcity);
                    String s = CommonUtils.getWeekdayName(bcity);
                    startWeekView.setText(s);
                    Date date = DateUtils.parseDate(bcity);
                    // Choosing a departure always resets the return to two days later, discarding
                    // an earlier return choice. Calendar rolls across month ends, so day 30 of a
                    // 31-day month gives day 1 of the next.
                    Calendar mCalendar = Calendar.getInstance();
                    mCalendar.setTime(date);
                    mCalendar.add(Calendar.DATE, 2);
                    date = mCalendar.getTime();//去程日期两天后
                    returnWeekView.setText(DateUtils.getWeekdayName(date));
                    returnDateView.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));

                }
                break;
            case 80:
                if (Activity.RESULT_OK == resultCode) {
                    String bcity = data.getStringExtra("DATE");
                    // Only the return changes here. Its order against the departure is checked
                    // only when searching.
                    returnDateView.setText(bcity);
                    returnWeekView.setText(CommonUtils.getWeekdayName(bcity));
                }
                break;
        }
        // The base class still receives every result after the branches above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

}
