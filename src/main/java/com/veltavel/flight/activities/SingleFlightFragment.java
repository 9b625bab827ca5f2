/*
 * Drives a one-way flight search form: xUtils inflates the layout, injects the views and binds the
 * click handlers, then onActivityCreated fills in defaults (saved route, tomorrow's date, pay-type
 * visibility). Fields are updated from the city and calendar screens through request codes 10, 20
 * and 30 in onActivityResult, and from popup pickers through onPopupAction. Swapping cities only
 * slides the two text views past each other and flips isCityReversed; their texts stay put, so the
 * query handler reads them in reversed order while the flag is set. The query validates the
 * cities, resolves airport codes and hands a FlightQueryParamEntity to QueryResultActivity.
 */
package com.veltavel.flight.activities;

import android.animation.ObjectAnimator;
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

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 单程主界面
 */
@ContentView(R.layout.activity_single)
public class SingleFlightFragment extends BaseFragment implements PopupSelectListener {
    @ViewInject(R.id.tv_ticket_search_strat_city)
    private TextView startCityText;

    @ViewInject(R.id.tv_ticket_search_arrivel_city)
    private TextView arrivalCityText;

    @ViewInject(R.id.id_single_airline_popuwindow)
    private LinearLayout airlinePopupLayout;

    @ViewInject(R.id.tv_ticket_search_positions)
    private TextView positionsText;

    @ViewInject(R.id.tv_ticket_search_flytype)
    private TextView flyTypeText;

    @ViewInject(R.id.tv_ticket_search_strat_week)
    private TextView weekText;

    @ViewInject(R.id.tv_ticket_search_strat_date)
    private TextView dateText;

    @ViewInject(R.id.id_ibtn_change_city)
    private ImageButton changeCityButton;

    @ViewInject(R.id.personOrNotLayout)
    private LinearLayout personLayout;

    /**
     * Loaded from SharedPrefsHelper.isPersonPay in onActivityCreated; when true the pay-type
     * layout is hidden and the query always sends personPay "0".
     */
    private boolean isStudentFare;

    private int selectedIndex=0;

    /**
     * True while the city views are visually swapped by translation; because their texts are never
     * exchanged, anything reading the cities must check this flag.
     */
    private boolean isCityReversed = false;

    /**
     * Returns the input unchanged if it already is one of the four listed codes
     * (case-insensitive), maps five fixed names to codes (e.g. "泉州" gives "JJN"), and otherwise
     * asks TravelDatabase. A null or empty lookup yields a message string starting with "无法获取到"
     * instead of a code, and callers detect failure by that prefix.
     */
    private String toAirportCode(String cityName) {
        if ("PEK".equalsIgnoreCase(cityName)
            ||
            "NAY".equalsIgnoreCase(cityName)
            ||
            "SHA".equalsIgnoreCase(cityName)
            ||
            "PVG".equalsIgnoreCase(cityName)
        ) {
            return cityName;
        } else if ("首都国际机场".equalsIgnoreCase(cityName)) {
            return "PEK";
        } else if ("南苑机场".equalsIgnoreCase(cityName)) {
            return "NAY";
        } else if ("浦东机场".equalsIgnoreCase(cityName)) {
            return "PVG";
        } else if ("虹桥机场".equalsIgnoreCase(cityName)) {
            return "SHA";
        } else if ("泉州".equalsIgnoreCase(cityName)) {
            return "JJN";
        } else {
            String code = TravelDatabase.getInstance().getAirportCode(cityName);
            if (code == null || code.length() == 0) {
                return "无法获取到" + cityName + "的机场代码!";
            } else {
                return code;
            }
        }
    }

    /**
     * Recreated on every swap click, so these fields only hold the most recent animation.
     */
    ObjectAnimator startCityAnimator;
    ObjectAnimator arrivalCityAnimator;
    RotateAnimation rotateAnimation;
    /**
     * Pixels each city view travels on a swap, set in onActivityCreated. For example, a 1080 px
     * screen, 20 dp as 60 px at density 3 and a 200 px start-city view give 1080 - 60 - 200 = 820.
     */
    private int slideDistance;
    /**
     * 交换城市
     */
    @Event(R.id.id_ibtn_change_city)
    private void OnChangeCityClick(View v){
        // Reversed state: slide both views from their offset positions (arrival at -d, start at
        // +d) back to 0.
        if (isCityReversed) {
            //动画还原;
            arrivalCityAnimator = ObjectAnimator.ofFloat(arrivalCityText, "translationX", -slideDistance, 0);
            arrivalCityAnimator.setDuration(300);
            arrivalCityAnimator.start();
            startCityAnimator = ObjectAnimator.ofFloat(startCityText, "translationX", slideDistance, 0);
            startCityAnimator.setDuration(300);
            startCityAnimator.start();
            rotateAnimation = new RotateAnimation(0,360,
                    Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotateAnimation.setDuration(300);

            isCityReversed = false;
        }else{
            // Normal state: slide the arrival view left and the start view right by the same
            // distance so they trade places on screen.
            arrivalCityAnimator = ObjectAnimator.ofFloat(arrivalCityText, "translationX", 0, -slideDistance);
            arrivalCityAnimator.setDuration(300);
            arrivalCityAnimator.start();
            startCityAnimator = ObjectAnimator.ofFloat(startCityText, "translationX", 0, slideDistance);
            startCityAnimator.setDuration(300);
            startCityAnimator.start();
            rotateAnimation = new RotateAnimation(0,360,
                    Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotateAnimation.setDuration(300);
            isCityReversed = true;
        }
        // Both branches spin the button a full turn about its centre over the same 300 ms as the
        // slides.
        changeCityButton.startAnimation(rotateAnimation);
    }

    /**
     * 选择城市;
     */
    @Event(R.id.tv_ticket_search_strat_city)
    private void OnStratCityClick(View v){
        // Request code 10 tells onActivityResult to write the picked name into the start-city
        // view.
        Intent intent = new Intent(getActivity(), SelectCityActivity.class);
        intent.putExtra("title", SelectCityTitle.FLIGHTCITY);
        startActivityForResult(intent, 10);
    }

    /**
     * 选择城市;
     */
    @Event(R.id.tv_ticket_search_arrivel_city)
    private void OnArrivelCity(View v){
        // Request code 20 routes the picked name to the arrival-city view.
        Intent intent = new Intent(getActivity(), SelectCityActivity.class);
        intent.putExtra("title", SelectCityTitle.FLIGHTCITY);
        startActivityForResult(intent, 20);
    }

    /**
     * 选择时间;
     */
    @Event(R.id.linearLayout_fly_date)
    private void onFlyDate(View v){
        Intent intent = new Intent(getActivity(), CalendarActivity.class);
        // The current date text is parsed and passed so the calendar can open on it; the result
        // returns under code 30.
        intent.putExtra("date", DateUtils.parseDate(dateText.getText().toString()));
        startActivityForResult(intent, 30);
    }

    /**
     * 选择舱位;
     */
    @Event(R.id.id_positions_layout)
    private void onPositionsClick(View v) {
        // The fragment is the listener, so the chosen value comes back through onPopupAction
        // tagged Positions.
        PopupTagPicker popupTag = new PopupTagPicker(getActivity().getApplicationContext(), PopuWindowTag.Positions, SingleFlightFragment.this);
        popupTag.showAtBottom(airlinePopupLayout);


    }

    /**
     * 选择航班类型;
     */
    @Event(R.id.tv_ticket_search_flytype)
    private void onFlyTypeClick(View v) {
        PopupTagPicker popupTag = new PopupTagPicker(getActivity().getApplicationContext(), PopuWindowTag.FlyType, SingleFlightFragment.this);
        popupTag.showAtBottom(airlinePopupLayout);
    }

    /**
     * 查询
     */
    @Event(R.id.id_btn_query)
    private void onQueryBtnClick(View v) {

        // The analytics event is sent on every tap, before any validation.
        MobclickAgent.onEvent(getActivity(), "J0002");
        //start and arrivel city.
        String tempStartCity = null;
        String tempArrivalCity = null;
        // Undo the visual swap: the view on the departure side holds arrivalCityText's text while
        // reversed.
        if(isCityReversed){
            tempStartCity = arrivalCityText.getText().toString();
            tempArrivalCity = startCityText.getText().toString();
        }else{
            tempStartCity = startCityText.getText().toString();
            tempArrivalCity = arrivalCityText.getText().toString();
        }
        // The case-insensitive comparison stops the query before anything is saved or resolved.
        if (tempStartCity.equalsIgnoreCase(tempArrivalCity)) {
            DialogUtil.showInfo(getActivity(), "到达城市和出发城市不能是同一个城市!");
            return;
        }
        // An empty token is used when no login token has been stored.
        String token = SharedPrefsHelper.getStringOr(getActivity(), UrlConstants.loginTokenKey, "");
        //date
        String depDate = dateText.getText().toString();
        String week = weekText.getText().toString();
        String position = positionsText.getText().toString();
        String flyType = flyTypeText.getText().toString();
        //person pay or company pay
        String personPay = "0";
        // personPay becomes "1" only when the pay flag is off and the fly-type text equals "因公";
        // every other case gives "0".
        if(isStudentFare){
            personPay = "0";
        }else{
            if("因公".equals(flyType)){
                personPay = "1";
            }else{
                personPay = "0";
            }
        }
        // Saved before the airport codes are checked, so the pay style is stored even if the query
        // is then aborted.
        SharedPrefsHelper.savePayStyle(getActivity(),personPay);

        //position
        String cabGroupCode = CommonUtils.getCabinGroupCode(position);
        FlightQueryParamEntity flightQueryParamEntity = new FlightQueryParamEntity();

        flightQueryParamEntity.setUsertoken(token);
        flightQueryParamEntity.setPlatform("android");
        flightQueryParamEntity.setFromcity(tempStartCity);

        flightQueryParamEntity.setTocity(tempArrivalCity);

        // Each city is resolved separately; the first unresolved one shows its message and ends
        // the query.
        String depAirport = toAirportCode(tempStartCity);
        if (depAirport.startsWith("无法获取到")) {
            DialogUtil.showInfo(getActivity(), depAirport);
            return;
        } else {
            flightQueryParamEntity.setDepairports(depAirport);
        }

        String arrAirport = toAirportCode(tempArrivalCity);
        if (arrAirport.startsWith("无法获取到")) {
            DialogUtil.showInfo(getActivity(), arrAirport);
            return;
        } else {
            flightQueryParamEntity.setArrairport(arrAirport);
        }

        flightQueryParamEntity.setClassRating(cabGroupCode);
        // Year, month and day are all taken from the same "yyyy-MM-dd" text set by
        // onActivityCreated or the calendar result.
        flightQueryParamEntity.setDepday(DateUtils.getDayOfMonth(depDate));
        flightQueryParamEntity.setDepmonth(DateUtils.getMonth(depDate));
        flightQueryParamEntity.setDepyear(DateUtils.getYear(depDate));
        flightQueryParamEntity.setWeekday(week);

        Intent intent = new Intent(getActivity(), QueryResultActivity.class);
        Bundle bundle = new Bundle();
        // "DC" marks a one-way query; TripType repeats personPay, and the entity travels as a
        // Serializable extra.
        bundle.putString("QueryType", "DC");
        bundle.putString("TripType", personPay);
        bundle.putSerializable("GoParam", flightQueryParamEntity);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void onPopupAction(PopuWindowTag tag, Object value) {
        // Only FlyType and Positions update a view; any other tag returns without change, and the
        // value's toString becomes the text.
        TextView textView = null;
        switch (tag) {
            case FlyType:
                textView = flyTypeText;
                break;
            case Positions:
                textView = positionsText;
                break;
            default:
                return;
        }
        textView.setText(value.toString());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs startCityText already injected, which onCreateView ensures before this callback
        // runs.
        slideDistance = DeviceUtils.getScreenWidth(getActivity())
            - DensityUtil2.dip2px(getActivity(), 20.0f) - DeviceUtils.measureWidth(startCityText);

        //get route;
        String route = SharedPrefsHelper.getCityRoute(getActivity(), UrlConstants.singleTripKey);
        // The saved route is "start--arrival"; it is applied only when the separator is present,
        // and only the first two split parts are used.
        if (route.contains("--")) {
            String[] city = route.split("--");
            startCityText.setText(city[0]);
            arrivalCityText.setText(city[1]);
        }
        //设置默认日期;
        Calendar cal = Calendar.getInstance();
        // The default departure is tomorrow, with the weekday name and the "yyyy-MM-dd" date both
        // taken from the same Calendar.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        weekText.setText(DateUtils.getWeekdayName(cal.getTime()));
        dateText.setText(DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd"));

        //判断是否是差旅费报销之内的;
        isStudentFare = SharedPrefsHelper.isPersonPay(getActivity());
        // Hiding the layout leaves the pay-type choice to the saved flag alone.
        if(isStudentFare){
            personLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 回调返回出发 目的地的回调事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(requestCode + "");
        switch (requestCode) {
            case 10: {
                // A cancelled or failed result leaves both the fields and the saved preferences
                // unchanged.
                if (getActivity().RESULT_OK == resultCode) {
                    String name = data.getStringExtra("name");
                    startCityText.setText(name);
                    // The start city is saved under singleTripKey, the same key onActivityCreated
                    // uses to read the route back.
                    SharedPrefsHelper.saveStartCity(getActivity(), UrlConstants.singleTripKey, name);
                }
                break;
            }
            case 20: {
                if (getActivity().RESULT_OK == resultCode) {
                    String endCity = data.getStringExtra("name");
                    String startCity = startCityText.getText().toString();
                        arrivalCityText.setText(endCity);
                        // The arrival city is saved under singleTripKey the same way.
                        SharedPrefsHelper.saveEndCity(getActivity(), UrlConstants.singleTripKey, endCity);
                }
                break;
            }
            case 30: {
                if (getActivity().RESULT_OK == resultCode) {
                    String date = data.getStringExtra("DATE");
                    dateText.setText(date);
                    // The weekday is recomputed from the returned date string so the two labels
                    // stay consistent.
                    weekText.setText(CommonUtils.getWeekdayName(date));
                }
                break;
            }
            default:{

            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the @ContentView layout, fills the @ViewInject fields and binds the @Event
        // handlers; every view used above depends on this having run.
        return x.view().inject(this, inflater, container);
    }
}
