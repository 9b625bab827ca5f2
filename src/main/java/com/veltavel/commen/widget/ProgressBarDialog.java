/*
 * Downloads an APK from a URL to external storage while a dialog that the back key cannot close
 * shows a circular progress bar, then opens the downloaded file for installing. The constructor
 * builds the dialog and keeps its views in fields. ShowDialog starts the download, whose callbacks
 * update the tip text and the progress bar. On success it dismisses the dialog and starts the
 * install intent; on failure it shows a red message and dismisses five seconds later.
 */
package com.veltavel.commen.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.veltavel.R;

import java.io.File;

public class ProgressBarDialog {
	private Context ctx;
	private Dialog mDialog;
	private CircleProgressBar mCircleProgressBar = null;
	private TextView tipTextView;

	public ProgressBarDialog(Context context,String text) {
		ctx = context;
		mDialog = createLoadingDialog(context, text);
	}

	private Dialog createLoadingDialog(Context context, String text) {

		View v = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_progress_view);
		mCircleProgressBar = (CircleProgressBar) v.findViewById(R.id.download_progress_bar);
		tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		tipTextView.setText("正在初始化...");// 设置加载信息
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setCancelable(false);// 是否可以按“返回键”消失
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

		return loadingDialog;
	}

	public void ShowDialog(String version_Url) {
		// The download starts before the dialog is shown; its callbacks can still use the views
		// because the constructor created them.
		DownloadApk(version_Url);
		mDialog.show();
	}

	public void DismissDialog() {
		mDialog.dismiss();
	}

	private void update(String update_file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(update_file);
		// This MIME type is what makes the system open the file as an installable package.
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		ctx.startActivity(intent);
	}

	@SuppressLint("SdCardPath")
	private void DownloadApk(String version_Url) {
		// The timestamp gives each download a new file name, so an earlier update file is never
		// overwritten.
		final String target = "/sdcard/veltavel/update_" + System.currentTimeMillis() + ".apk";
		HttpUtils_2 http = new HttpUtils_2();
		http.download(version_Url, target, true, true,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						tipTextView.setText("下载中...");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// The product is computed as a long before the cast, so a 512 of 2048 byte
						// download gives 25.
						mCircleProgressBar.setProgress((int) (current * 100 / total));

					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						tipTextView.setText("下载完成");
						DismissDialog();
						// The install uses the path chosen before the download, not the file
						// returned in responseInfo.
						update(target);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						tipTextView.setText("下载失败");
						tipTextView.setTextColor(Color.RED);
						// Posting on the text view runs the dismiss on the UI thread after 5000
						// ms, leaving the red message visible until then.
						tipTextView.postDelayed(new Runnable() {
							@Override
							public void run() {
								DismissDialog();
							}
						}, 5000);
					}
				});
	}
}
