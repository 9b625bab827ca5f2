/*
 * Wraps a non-cancelable Dialog that shows a custom loading layout with one message line. The
 * dialog is built once in the constructor and then shown and closed through show and dismiss, both
 * of which catch exceptions.
 */
package com.veltavel.commen.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;

public class LoadingDialog {

	private Dialog dialog;
	
	public LoadingDialog( Context context,String msg) {
		dialog = createDialog(context,msg);
	}

	private Dialog createDialog(Context context, String msg) {
        // 得到加载view
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_loading_dialog, null, false);
        // main布局
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        // 提示文字
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);

        tipTextView.setText(msg);// 设置加载信息

        Dialog dialog = new Dialog(context, R.style.loading_dialog1);// 创建自定义样式dialog

        // Since the back key does not close it, the caller must call dismiss.
        dialog.setCancelable(false);// 不可用“返回键”取消
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));//设置布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//状态栏透明
        }
        return dialog;
    }
	
	/**
	 * Exceptions thrown while showing are caught and not rethrown.
	 */
	public void show(){
        try {
		    dialog.show();
        }catch (Exception ex){
            ex.getStackTrace();
        }
	}
	
	public void dismiss(){
		// Dismissing is skipped when the dialog is not showing, so repeated calls do nothing
		// extra.
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			}catch (Exception ex){
				ex.printStackTrace();
			}
        }
	}
}
