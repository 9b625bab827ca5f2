/*
 * Shows a web page inside a WebView, loading the address that CommonMethods.CreateApi builds from
 * BIAODIHETONG. Links open in the same view, and the title bar shows the title of each page that
 * finishes loading. The title's back button leaves the screen at once, while the device back key
 * leaves it only once the web history is used up.
 */
package com.veltavel.p2b.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.veltavel.R;
import com.veltavel.commen.customviews.TitleView;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;

public class HeTongActivity extends Activity {

    @ViewInject(R.id.hetong_web)
    WebView mWebView;

    @ViewInject(R.id.hetong_title)
    TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hetong);
        ViewUtils.inject(this);
        // JavaScript, cookies and saved form data are enabled before the first load, so the page
        // has them from the start.
        mWebView.getSettings().setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
        mWebView.loadUrl(CommonMethods.CreateApi(CommonVariables.BIAODIHETONG));
        mWebView.setWebViewClient(new myWebClient());
        titleView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the WebView's history first and finishes only when there is nothing
        // to go back to; returning true consumes the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mWebView.canGoBack()) {
                finish();
            } else {
                mWebView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public class myWebClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        /**
         * Loading the URL here and returning true keeps every followed link inside this WebView.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        public void onPageFinished(WebView view, String url) {
            // Copies the finished page's title into the title bar, so the title follows the user
            // from link to link.
            titleView.titleText.setText(mWebView.getTitle());
            super.onPageFinished(view, url);
        }
    }
}
