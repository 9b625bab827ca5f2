/*
 * Shows the registration agreement by loading a server page in a ProgressWebView under a fixed
 * title.
 */
package com.veltavel.privatecar.activitys;

import android.os.Bundle;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.widget.ProgressWebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_xie_yi)
public class XieYiActivity extends BaseActivity {

    @ViewInject(R.id.protocoaWebView)
    private ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("注册协议");
        // The URL is apiBaseUrl followed by protocolPagePath, loaded once when the activity is
        // created.
        webView.loadUrl(UrlConstants.apiBaseUrl + UrlConstants.protocolPagePath);
    }
}
