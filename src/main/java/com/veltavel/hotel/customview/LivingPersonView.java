/*
 * Compound row view for entering one guest's name and card details. The constructor inflates
 * item_livingperson_layout into this LinearLayout and exposes its children through public fields,
 * which the caller fills and reads. A private helper builds a focusable popup from
 * hotel_living_pop_layout and shows it centred on screen, replacing any window kept from an
 * earlier call.
 */
package com.veltavel.hotel.customview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.veltavel.R;

/**
 * 入住人填写项
 */
public class LivingPersonView extends LinearLayout {

    private LayoutInflater inflater;

    public EditText personName, personCard;
    public ImageView switchButton;

    public LinearLayout switchLayout;
    public CheckBox switchCheckBox;

    public View personLine;
    /**
     * Static, so one value is shared by every row instance rather than held per row.
     */
    public static boolean defaultChecked = false;
    public RelativeLayout personCardLayout;


    public View yiyangLine;//对入住人增加一条下划线

    /**
     * Overwritten on each showPopup call; only the most recent window is referenced.
     */
    private PopupWindow popupWindow;

    public LivingPersonView(Context context, boolean ifNeedPassport) {
        super(context);
        inflater = LayoutInflater.from(context);
        // Attaching with true makes this view the parent, so the findViewById calls below search
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.item_livingperson_layout, this, true);

        personName = (EditText) findViewById(R.id.personNameET);
        personCard = (EditText) findViewById(R.id.personCardET);
        switchButton = (ImageView) findViewById(R.id.switchBtn);
        switchCheckBox = (CheckBox) findViewById(R.id.switchCheckbox);
        switchLayout = (LinearLayout) findViewById(R.id.switchLayout);
        personLine = findViewById(R.id.hotel_peson_line);
        personCardLayout = (RelativeLayout) findViewById(R.id.personCardLayout);
        yiyangLine = findViewById(R.id.item_yiyang_line);
    }


    /**
     * 显示popupWindow
     */
    private void showPopup(Context context) {
        // Inflated with a null root, so the layout's own root parameters are not applied and the
        // window size comes from the WRAP_CONTENT values below.
        View popView = inflater.inflate(R.layout.hotel_living_pop_layout, null, false);
        // The final true makes the window focusable from creation, which the input method mode
        // below needs to receive keyboard input.
        popupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        //popupWindow弹出的时候 键盘可以响应用户操作
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // 设置一个透明的背景，点击窗口旁边popupWindow能消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches dismiss the window only because a non-null background drawable is set
        // just above.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        // Applies the flags set above before the window is shown.
        popupWindow.update();
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
    }
}
