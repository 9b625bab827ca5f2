/*
 * Sends the user to the home screen and ends the process, or on API level 7 and below calls
 * ActivityManager.restartPackage with the app's package name. Any exception shows a toast instead.
 */
package com.veltavel.commen.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;

import com.veltavel.commen.util.ToastHelper;

public class AppRestarter {

    public static void  restartApp(Activity activity) {
        try{
            if(Build.VERSION.SDK_INT>7){
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // System.exit(0) runs right after startActivity, so the process ends once the home
                // screen has been requested.
                System.exit(0);
            }else{
                ActivityManager am=(ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
                am.restartPackage(activity.getPackageName());
            }
        }catch (Exception e) {
            ToastHelper.showToast(activity, "请到应用市场下载最新版本");
        }

    }
}
