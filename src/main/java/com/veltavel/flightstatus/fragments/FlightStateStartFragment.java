/*
 * Runs the flight-status search screen, where the user picks a departure city, an arrival city and
 * a date and then requests that flight's status. The shared click listener opens a city picker or
 * calendar with a request code, and onActivityResult matches that code to write the chosen value
 * back into the matching text view. The swap button only slides the two city views past each other
 * and flips citiesSwapped, and queryFlightStatus reads that flag to decide which view is the
 * departure. queryFlightStatus turns both names into airport codes, posts the request, and on a
 * flight result opens the detail activity with the date and both codes.
 */
package com.veltavel.flightstatus.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.display.DensityUtil2;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.enums.SelectCityTitle;
import com.veltavel.commen.ui.BaseFragment;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DeviceUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.TravelDatabase;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flightstatus.activities.FlightStateDetailInfoActivity;
import com.veltavel.flightstatus.entities.FlightStartSelectEntity;
import com.veltavel.flightstatus.entities.FlightStateInfoNewEntity;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.SelectCityActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FlightStateStartFragment extends BaseFragment
{
    TextView startCityView;
    TextView endCityView;
    TextView weekView;
    TextView dateView;

    Button startSelectButton;
    RelativeLayout timeLayout;
    ImageButton citySwapButton;

    RotateAnimation rotateAnimation;

    ObjectAnimator endAnimator;
    ObjectAnimator startAnimator;

    /**
     * Pixels each city view slides when swapped, computed once in onCreateView; for example a 1080
     * px screen, a 60 px margin from dip2px and a 300 px start view give 1080 - 60 - 300 = 720.
     */
    private int slideDistance;

    private int sourceIndex = 0;
    /**
     * True while the views are visually exchanged; their texts are never swapped, only their
     * translationX, so queryFlightStatus must consult this flag.
     */
    private boolean citiesSwapped = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.activity_flight_state_start, container, false);

        // Must run before the slide distance is measured and before listeners are attached, since
        // both use the fields it assigns.
        bindViews(rootView);

        // 换乘时城市视图平移的距离: 屏幕宽度减去边距和出发城市视图的宽度
        slideDistance = DeviceUtils.getScreenWidth(getActivity())
                - DensityUtil2.dip2px(getActivity(), 20.0F) - DeviceUtils.measureWidth(startCityView);

        // All five views share one listener, which dispatches on the clicked view's id.
        endCityView.setOnClickListener(clickListener);
        startCityView.setOnClickListener(clickListener);
        timeLayout.setOnClickListener(clickListener);

        startSelectButton.setOnClickListener(clickListener);
        citySwapButton.setOnClickListener(clickListener);

        return rootView;
    }

    /**
     * 处理出发城市,目的城市的Clicklistener
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent;
            // Request codes used here (90 departure, 100 arrival, 110 date) are the cases
            // onActivityResult switches on, so each pair must stay in step.
            switch (v.getId())
            {
            // 点击"出发城市"
            case R.id.flight_state_start:
                intent = new Intent(getActivity(), SelectCityActivity.class);
                intent.putExtra("title", SelectCityTitle.FLIGHTCITY);
                startActivityForResult(intent, 90);
                break;
            // 点击"到达城市"
            case R.id.flight_state_end:
                intent = new Intent(getActivity(), SelectCityActivity.class);
                intent.putExtra("title", SelectCityTitle.FLIGHTCITY);
                startActivityForResult(intent, 100);
                break;
            // 点击"日期"
            case R.id.flight_state_time:
                intent = new Intent(getActivity(), CalendarActivity.class);
                // The currently shown yyyy-MM-dd text is parsed and passed so the calendar can
                // start from the displayed date.
                intent.putExtra("date",
                        DateUtils.parseDate(dateView.getText().toString()));
                startActivityForResult(intent, 110);
                break;
            case R.id.flight_state_start_select:

                queryFlightStatus();
                break;
            // 点击"换乘"
            case R.id.flight_state_city:
                // 根据当前状态, 将两个城市视图移回原位或互换位置
                if (citiesSwapped)
                {
                    // Returns from the swapped layout: the end view starts at -slideDistance and
                    // the start view at +slideDistance, both reaching 0 in 300 ms so they pass
                    // each other at the same moment.
                    endAnimator = ObjectAnimator.ofFloat(endCityView, "translationX",
                            -slideDistance, 0);
                    endAnimator.setDuration(300);
                    endAnimator.start();
                    startAnimator = ObjectAnimator.ofFloat(startCityView, "translationX",
                            slideDistance, 0);
                    startAnimator.setDuration(300);
                    startAnimator.start();
                    rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(300);
                    citiesSwapped = false;
                }
                else
                {
                    // Moves the end view left and the start view right by the same distance; with
                    // slideDistance 720 each lands where the other was, while their text stays
                    // unchanged.
                    endAnimator = ObjectAnimator.ofFloat(endCityView, "translationX", 0,
                            -slideDistance);
                    endAnimator.setDuration(300);
                    endAnimator.start();
                    startAnimator = ObjectAnimator.ofFloat(startCityView, "translationX", 0,
                            slideDistance);
                    startAnimator.setDuration(300);
                    startAnimator.start();
                    rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(300);
                    citiesSwapped = true;
                }
                // The button spins one full turn about its centre in both directions, so only the
                // translation reveals the current state.
                citySwapButton.startAnimation(rotateAnimation);
                break;
            default:
                break;
            }
        }
    };

    /**
     * The four codes listed pass through with the caller's casing (an input of "pvg" returns
     * "pvg"), four airport names map to their codes, and any other name goes to the database
     * lookup.
     */
    private String toAirportCode(String city)
    {
        if ("PEK".equalsIgnoreCase(city))
        {
            return city;
        }
        if ("NAY".equalsIgnoreCase(city))
        {
            return city;
        }
        if ("SHA".equalsIgnoreCase(city))
        {
            return city;
        }
        if ("PVG".equalsIgnoreCase(city))
        {
            return city;
        }
        if ("首都国际机场".equalsIgnoreCase(city))
        {
            return "PEK";
        }
        if ("南苑机场".equalsIgnoreCase(city))
        {
            return "NAY";
        }
        if ("浦东机场".equalsIgnoreCase(city))
        {
            return "PVG";
        }
        if ("虹桥机场".equalsIgnoreCase(city))
        {
            return "SHA";
        }

        // Null or empty counts as not found; the caller tells failure apart only by the message
        // prefix below.
        String airport = TravelDatabase.getInstance().getAirportCode(city);
        if (airport == null || airport.length() == 0)
        {
            // Failure comes back as an ordinary string, not an exception, and queryFlightStatus
            // checks startsWith on this exact prefix, so the two must match.
            return "无法获取到" + city + "的机场代码!";
        }
        return airport;
    }

    public void queryFlightStatus()
    {
        synchronized (this)
        {
            String depcity, arrcity;

            FlightStartSelectEntity infos = new FlightStartSelectEntity();

            // When no login token is stored the request still goes out, carrying an empty token.
            String usertoken = SharedPrefsHelper.getStringOr(this.getActivity(),
                    UrlConstants.loginTokenKey, "");
            if (usertoken.equals(""))
            {
                usertoken = "";
            }
            infos.setUsertoken(usertoken);

            // Holds the displayed yyyy-MM-dd text; it is final so the callback can forward it to
            // the detail screen.
            final String flightdate = dateView.getText().toString(); // 航班日期
            infos.setFlightdate(flightdate);

            // Because the swap only moves views, the flag decides which label is the departure:
            // when swapped, the end view's text becomes depcity.
            if (citiesSwapped)
            {
                depcity = endCityView.getText().toString();
                arrcity = startCityView.getText().toString();
            }
            else
            {
                depcity = startCityView.getText().toString();
                arrcity = endCityView.getText().toString();
            }

            final String depcode = toAirportCode(depcity);
            // The departure is checked first, so if both codes fail only the departure message is
            // shown and no request is sent.
            if (depcode.startsWith("无法获取到"))
            {
                DialogUtil.showInfo(getActivity(), depcode);
                return;
            }
            infos.setDepcode(depcode);

            final String arrcode = toAirportCode(arrcity);
            if (arrcode.startsWith("无法获取到"))
            {
                DialogUtil.showInfo(getActivity(), arrcode);
                return;
            }
            infos.setArrcode(arrcode);

            String url = CommonUtils.buildUrl(UrlConstants.searchFlightDynamicPath);

            HttpRequestHelper requestHelper = new HttpRequestHelper(this.getActivity(), url, infos);
            // The callback tells results apart by content: the literal "false" means no data, null
            // means a timeout, text containing "20020" is parsed as flight data, and anything else
            // is parsed as BaseResult and shown as an error.
            requestHelper.postString(new StringCallback()
            {
                @Override
                public void onSuccess(String result)
                {
                    if ("false".equals(result))
                    {
                        // 暂无数据

                        DialogUtil.showInfo(getActivity(), "暂无数据");
                    }
                    else if (result != null)
                    {
                        // This is a substring test over the whole response body, not a check of
                        // one parsed field.
                        if (result.contains("20020"))
                        {
                            // 这才是正确的Flight查询结果
                            FlightStateInfoNewEntity detailInfo = new com.google.gson.Gson()
                                    .fromJson(result, FlightStateInfoNewEntity.class);
                            Activity activity = getActivity();
                            // The fragment may have detached before the response arrives, in which
                            // case getActivity returns null and nothing is launched.
                            if (activity == null)
                            {
                                return;
                            }
                            Intent intent = new Intent(activity,
                                    FlightStateDetailInfoActivity.class);
                            intent.putExtra("FlightDetailInfo", detailInfo);
                            intent.putExtra("FlightDate", flightdate);
                            intent.putExtra("StartCity", depcode);
                            intent.putExtra("EndCity", arrcode);
                            intent.putExtra("IsNum", false);
                            activity.startActivity(intent);
                        }
                        else
                        {
                            // 其它异常情况
                            BaseResult baseResult = new com.google.gson.Gson().fromJson(result,
                                    BaseResult.class);
                            ResultMessages.showResultError(getActivity(), baseResult);
                        }
                    }
                    else
                    {
                        // 请求超时
                        DialogUtil.showInfo(getActivity(), "请求超时");
                    }
                }

                @Override
                public void onError(Throwable t)
                {

                }
            });
        }
    }

    /**
     * 使用findViewById绑定控件, 并显示今天的日期和星期
     *
     */
    public void bindViews(View v)
    {
        startCityView = (TextView) v.findViewById(R.id.flight_state_start);
        endCityView = (TextView) v.findViewById(R.id.flight_state_end);

        dateView = (TextView) v.findViewById(R.id.flight_state_date);
        weekView = (TextView) v.findViewById(R.id.flight_state_week);

        startSelectButton = (Button) v.findViewById(R.id.flight_state_start_select);
        timeLayout = (RelativeLayout) v.findViewById(R.id.flight_state_time);
        citySwapButton = (ImageButton) v.findViewById(R.id.flight_state_city);

        // Today's date in the same yyyy-MM-dd form that the calendar result and
        // DateUtils.parseDate work with.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String strToday = sdf.format(new Date(System.currentTimeMillis()));
        // 日期显示框
        dateView.setText(strToday);
        // Weekday label derived from the same string, so the date and weekday always show the same
        // day.
        weekView.setText(CommonUtils.getWeekdayName(strToday));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        String city;

        switch (requestCode)
        {
            // Arrival pick: a name equal to the start view's text, ignoring case, is refused; the
            // check uses view text, so the swap state does not change it.
            case 100:
                Activity activity = getActivity();
                // 当返回的时候, 处理数据
                if (Activity.RESULT_OK == resultCode)
                {
                    // Assumes a RESULT_OK intent carries a non-null "name" extra; a null name
                    // would throw at equalsIgnoreCase.
                    city = data.getStringExtra("name");
                    String cityFrom = startCityView.getText().toString();
                    if (city.equalsIgnoreCase(cityFrom))
                    {
                        DialogUtil.showInfo(getActivity(), "到达城市和出发城市不能是同一个城市！");
                    }
                    else
                    {
                        endCityView.setText(city);
                    }
                }
                break;
            // Departure pick mirrors case 100, leaving early on any result other than RESULT_OK.
            case 90:
                activity = getActivity();
                // 当返回的时候, 处理数据
                if (Activity.RESULT_OK != resultCode)
                {
                    break;
                }
                city = data.getStringExtra("name");
                String cityTo = endCityView.getText().toString();
                if (city.equalsIgnoreCase(cityTo))
                {
                    DialogUtil.showInfo(getActivity(), "出发城市和到达城市不能是同一个城市！");
                }
                else
                {
                    startCityView.setText(city);
                }
                break;
            // Date pick: the returned "DATE" string replaces both the date and the weekday, and
            // the next query sends it as flightdate.
            case 110:
                activity = getActivity();
                // 当返回的时候, 处理数据
                if (Activity.RESULT_OK == resultCode)
                {
                    // 重新设置日期和星期
                    String date = data.getStringExtra("DATE");
                    dateView.setText(date);
                    weekView.setText(CommonUtils.getWeekdayName(date));

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String strToday = sdf.format(new Date(System.currentTimeMillis()));
                }
                break;
        }
    }
}
