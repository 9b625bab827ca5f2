package com.veltavel.commen.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.veltavel.commen.callback.ConfirmCallback2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

/***
 * 自动更新
 */
public class AppUpdater {
    private Context context;
    private ProgressDialog progressDialog = null;
    private int progress;
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_INSTALL = 2;

    /**
     * Handler() binds to the Looper of the thread that constructs this AppUpdater, so construct it
     * on the main thread. The download thread only posts message codes here, and the dialog is
     * updated from that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    // progress is written by the download thread and read here. Each message shows
                    // whatever value is current when it is handled, so several quick messages may
                    // show the same percentage.
                    progressDialog.setProgress(progress);
                    break;
                case MSG_INSTALL:
                    File file = new File("");
                    installApk(file);
                    break;

            }
        }
    };

    /***
     * 开始下载
     */
    private void startUpdate() {
        // Runs when the user confirms in the update dialog, then starts the download on a
        // background thread.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog is not cancelable, so it stays on screen until the download thread dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setMessage("正在更新......");
        progressDialog.show();
        downloadFile("", "");
    }

    /***
     * 下载模块
     */
    private void downloadFile(final String url, final String path) {
        // Network and file work runs on a new thread. Progress and the install request go back
        // through the handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    // 判断SD卡是否已挂载
                    String storageState = Environment.getExternalStorageState();
                    // Nothing is downloaded unless external storage is mounted; the thread then
                    // goes straight to dismissing the dialog.
                    if (storageState.equals(Environment.MEDIA_MOUNTED)) {

                        URL u = new URL(url);
                        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                        conn.connect();
                        int length = conn.getContentLength();// 获取文件大小

                        InputStream is = conn.getInputStream();
                        File file = new File(path);
                        // 判断文件目录是否存在
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File apkFile = new File(path, path);
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte[] buf = new byte[1024];
                        while (true) {
                            int numread = is.read(buf);
                            count += numread;
                            // 计算进度条位置
                            progress = (int) (((float) count / length) * 100);
                            handler.sendEmptyMessage(MSG_PROGRESS);
                            // read returns -1 at end of stream. The install message is posted
                            // before the streams are closed.
                            if (numread <= 0) {
                                // 下载完成通知安装
                                handler.sendEmptyMessage(MSG_INSTALL);

                                fos.close();
                                is.close();
                                break;
                            } else {
                                fos.write(buf, 0, numread);
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached after the loop ends, after either caught exception, or when storage is
                // not mounted.
                progressDialog.dismiss(); // 结束掉进度条对话框
            }
        }.start();
    }

    /***
     * 安装
     */
    private void installApk(File file) {
        // Returns silently if the file is missing or fails the package check, so nothing is
        // installed and the user is not told.
        if (!file.exists())
            return;
        if (!isSignedLikeInstalledApp(file))
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required when context is not an Activity, because starting an activity from such a
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /***
     * 校验安装包与当前应用的包名和签名一致
     */
    private boolean isSignedLikeInstalledApp(File file) {
        // Returns false if the archive cannot be parsed or has no signatures, if its package name
        // differs from this app's, or if this app's own info cannot be found.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0)
            return false;
        if (!context.getPackageName().equals(archive.packageName))
            return false;
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures element by element, so both sets must match in
            // the same order.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public AppUpdater(Context context) {
        this.context = context;
    }

    /***
     * 显示更新对话框
     */
    private void showUpdateDialog(String content) {
        DialogUtil.showConfirmWithExit(context, "检测到新版本", content, "立即更新", "取消", false,
                new ConfirmCallback2() {
                    @Override
                    public void onConfirm() {
                        startUpdate();
                    }
                });
    }
}
