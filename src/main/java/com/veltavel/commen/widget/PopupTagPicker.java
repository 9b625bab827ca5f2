/*
 * Shows a full-screen popup with a wheel of tags chosen by a PopuWindowTag and reports the clicked
 * text, with that tag, through PopupSelectListener.onPopupAction. Both constructors call setup,
 * which builds the window, picks the list and wires the wheel; isForeign only affects the
 * certificate-type list. Airline names come from TravelDatabase, and the pay methods depend on the
 * account type stored by SharedPrefsHelper. A background click only closes the popup; only a click
 * on a wheel item reports a value.
 */
package com.veltavel.commen.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelClickedListener;

import com.veltavel.R;
import com.veltavel.commen.callback.PopupSelectListener;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.enums.PopuWindowTag;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.TravelDatabase;
import com.veltavel.flight.adapter.AirlineWheelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标签选择弹出框：包括航空公司、出行类型、舱位、支付方式、性别、证件类型、房间数
 *
 */
public class PopupTagPicker {

    private PopupWindow popupWindow;
    private String[] flyTypes = new String[]{"因公", "因私"};
    private String[] seatPositions = new String[]{"经济舱", "商务舱、头等舱"};
    private String[] genders = new String[]{"男", "女"};
    private String[] certTypes = new String[]{"身份证", "护照", "回乡证", "台胞证", "军人证", "警官证", "港澳通行证", "其他证件"};
    private String[] certTypesSimple = new String[]{"身份证", "护照", "台胞证", "港澳通行证"};
    private String[] roomNumbers = new String[]{"1间房", "2间房", "3间房", "4间房", "5间房", "6间房", "7间房", "8间房", "9间房"};
    private String[] payMethods = new String[]{"保理支付", "支付宝支付"};
    private String[] payMethodsAccount = new String[]{"云途余额支付", "支付宝支付"};

    public PopupTagPicker(Context context, final PopuWindowTag type, final PopupSelectListener listener) {
        setup(context, type, listener, false);
    }

    /**
     * With isForeign true, the certificate-type wheel shows the shorter certTypesSimple list.
     */
    public PopupTagPicker(Context context, final PopuWindowTag type, final PopupSelectListener listener, boolean isForeign) {
        setup(context, type, listener, isForeign);
    }

    private void setup(Context context, final PopuWindowTag type, final PopupSelectListener listener, boolean isForeign) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.popup_window_airline, null, false);
        // A background click dismisses without calling the listener, unlike in PopupChoiceWindow.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        final AbstractWheel wheel = (AbstractWheel) rootView.findViewById(R.id.airlines);

        // A tag not matched below keeps this empty list, which gives an empty wheel.
        List<String> list = new ArrayList<String>();
        if (type == PopuWindowTag.AirLine) {
            // Any exception from the database falls back to an empty list, so the wheel then holds
            // only the entry inserted next.
            try {
                list = TravelDatabase.getInstance().getAirlineLabels();
            } catch (Exception ex) {
                list = new ArrayList<String>();
            }
            // Puts the all-airlines entry first, so wheel index 0 reports it and database airline
            // i sits at index i + 1.
            list.add(0, "全部");
        } else if (type == PopuWindowTag.FlyType) {
            list = Arrays.asList(flyTypes);
        } else if (type == PopuWindowTag.Positions) {
            list = Arrays.asList(seatPositions);
        } else if (type == PopuWindowTag.AirPayMethod) {
            UserInfoEntity userEntity = SharedPrefsHelper.getUserInfo(context);
            // Account type "2" gets payMethodsAccount; null or any other value gets payMethods.
            if (userEntity.getAccountType() != null && userEntity.getAccountType().equals("2")) {
                list = Arrays.asList(payMethodsAccount);
            } else {
                list = Arrays.asList(payMethods);
            }
        } else if (type == PopuWindowTag.Gender) {
            list = Arrays.asList(genders);
        } else if (type == PopuWindowTag.Credtype) {
            if (isForeign) {
                list = Arrays.asList(certTypesSimple);
            } else {
                list = Arrays.asList(certTypes);
            }
        } else if (type == PopuWindowTag.RoomSNum) {
            list = Arrays.asList(roomNumbers);
        }
        AirlineWheelAdapter adapter = new AirlineWheelAdapter(context, list);
        wheel.setViewAdapter(adapter);
        // Captured for the click listener so it reads the same list the adapter shows.
        final List finalList = list;
        wheel.addClickingListener(new OnWheelClickedListener() {

            @Override
            public void onItemClicked(AbstractWheel wheel, int newValue) {
                // An index outside the list is ignored, and the popup stays open.
                if (newValue >= 0 && newValue < finalList.size()) {
                    listener.onPopupAction(type, finalList.get(newValue));
                    dismiss();
                }
            }
        });

    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * The animation style is applied before showing. The anchor view only supplies the window to
     * attach to.
     */
    public void showAtBottom(View rootView) {
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
