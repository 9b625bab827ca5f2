/*
 * Opens the order-management web page for the logged-in user, passing the stored login name as the
 * loginName query parameter. A loading dialog is shown on each progress update and dismissed when
 * progress reaches 100. Links load inside the same WebView, and the title bar is updated when a
 * link is followed. Both back paths close the screen without walking the web history.
 */
package com.veltavel.boardingcard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.customviews.TitleView;
import com.veltavel.commen.widget.LoadingDialog;
import com.veltavel.commen.widget.ProgressWebView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_boarding_card_order)
public class BoardingCardOrderActivity extends BaseActivity {
    @ViewInject(R.id.boardingCardOrderWeb)
    private ProgressWebView webView;
    @ViewInject(R.id.boardingCardOrderTitle)
    private TitleView titleView;
    private LoadingDialog loader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login name comes from stored user info and is appended as-is after "?loginName=".
        String loginName = SharedPrefsHelper.getUserInfo(this).getLoginname();
        // Created once and shared with OrderProgressClient, which shows and dismisses it.
        loader = new LoadingDialog(this, "");
        webView.getSettings().setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(UrlConstants.orderManagementListUrl + "?loginName=" + loginName);
        LogUtil.d(UrlConstants.orderManagementListUrl + "?loginName=" + loginName);
        webView.setWebViewClient(new OrderPageClient());
        webView.setWebChromeClient(new OrderProgressClient());

        titleView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity even when the page has history, then still passes the key to
        // the superclass and returns its result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    //进度条
    private class OrderProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            loader.show();
            // Only a progress value of exactly 100 dismisses the dialog; every earlier update
            // shows it again.
            if (newProgress == 100) {
                loader.dismiss();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    //重写webView
    public class OrderPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String s) {
            // Unlike the other web screens, a finished page does not update the title here.
            super.onPageFinished(webView, s);

        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // The title is read before the new URL loads, so it shows the page being left. For
            // example, following a link from page A displays A's title.
            titleView.titleText.setText(BoardingCardOrderActivity.this.webView.getTitle());
            webView.loadUrl(s);
            return true;
        }
    }
}
