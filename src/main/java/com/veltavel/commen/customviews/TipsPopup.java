/*
 * Shows a 200 by 200 pixel tip window as soon as it is constructed, centred over the view with id
 * orderTicketActivity. Any touch on the tip's content dismisses it.
 */
package com.veltavel.commen.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.veltavel.R;

public class TipsPopup {
    private PopupWindow popupWindow;
    private Context context;
    public TipsPopup(Activity activity,Context context) {
        this.context = context;
        //加载弹窗的布局视图
        View view = activity.getLayoutInflater().inflate(
                R.layout.popu_window_add_tips, null,false);
        // The last argument makes the popup focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(view, 200, 200, true);
        popupWindow.setClippingEnabled(false);

        // 设置Popupwindow显示位置（居中显示）
        popupWindow.showAtLocation((View) activity.findViewById(R.id.orderTicketActivity),
                Gravity.CENTER, 0, 0);

        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                    // Clearing the field makes later touches fail the null check and skip the
                    // dismiss.
                    popupWindow = null;
                }
                return false;
            }
        });

    }
}
