/*
 * Shows a non-cancelable progress dialog while an APK downloads over HTTP, then hands the saved
 * file to the system installer. The constructor only builds the dialog; show starts the download
 * and then displays it. The download callbacks share the status text and dialog fields: success
 * closes the dialog and launches installation, while failure turns the text red and closes the
 * dialog five seconds later.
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

import com.veltavel.R;
import com.veltavel.commen.callback.FileCallback;
import com.veltavel.commen.util.HttpRequestHelper;

import java.io.File;

/**
 * apk版本更新时弹出的下载对话框
 */
public class ApkDownloadDialog {
	private Dialog dialog;
	private Context context;
	private CircleProgressBar progressBar = null;
	private TextView statusText;

	public ApkDownloadDialog(Context context, String url) {
		this.context = context;
		dialog = createDialog(context, url);
	}

	private void installApk(String path) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The package-archive MIME type lets the system route the file URI to its package
		// installer.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	private Dialog createDialog(Context context, String url) {
		// 文件下载,加载提示框
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_progress, null);
		LinearLayout dialog_progress = (LinearLayout) v.findViewById(R.id.dialog_progress_view);
		progressBar = (CircleProgressBar) v.findViewById(R.id.download_progress_bar);
		statusText = (TextView) v.findViewById(R.id.tipTextView);
		statusText.setText("正在初始化...");
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		// The dialog cannot be closed with the back button, so it stays up until a callback
		// dismisses it.
		dialog.setCancelable(false);
		dialog.setContentView(dialog_progress, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	@SuppressLint("SdCardPath")
	private void startDownload(Context context, String url) {
		// The current millisecond count in the name gives each download attempt its own file.
		final String apkPath = "/sdcard/veltavel/update_" + System.currentTimeMillis() + ".apk";
		HttpRequestHelper hh = new HttpRequestHelper(context, url, null);
		hh.download(apkPath, new FileCallback() {

			@Override
			public void onSuccess(File t) {
				statusText.setText("下载完成");
				dismiss();
				// The dialog closes before the install screen opens, using the same path the
				// download wrote to.
				installApk(apkPath);
			}

			@Override
			public void onError(Throwable e) {
				statusText.setText("下载失败");
				statusText.setTextColor(Color.RED);
				// The failure message stays visible for 5000 ms before the dialog closes.
				statusText.postDelayed(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				}, 5000);
			}
		});

	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void show(Context context, String url) {
		// The download starts before the dialog is shown.
		startDownload(context, url);
		dialog.show();
	}
}
