/*
 * Shows a web page whose address comes from the launching intent's "URL" extra, and copies the
 * page title into the title bar once loading finishes. Links stay inside the same WebView. The
 * hardware back key walks back through the page history and finishes only when none is left, while
 * the title bar's back button finishes at once.
 */
package com.veltavel.boardingcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.customviews.TitleView;
import com.veltavel.commen.widget.ProgressWebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_boarding_card_detail)
public class BoardingCardDetailActivity extends BaseActivity {
    @ViewInject(R.id.broadingcarddetail)
    TitleView titleView;
    @ViewInject(R.id.broadingcardweb)
    ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // This is null when the extra is absent; the value is loaded without any check.
        String url = intent.getStringExtra("URL");

        webView.getSettings().setJavaScriptEnabled(true);
        // CookieManager is a process-wide singleton, so accepting cookies here applies to every
        // WebView in the app.
        CookieManager.getInstance().setAcceptCookie(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(url);

        webView.setWebViewClient(new PageWebClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!webView.canGoBack()) {
                finish();
            } else {
                webView.goBack();
            }
            // Back is always consumed, whether it navigated the page or closed the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class PageWebClient extends WebViewClient {

        // 页面加载完成后显示网页标题
        @Override
        public void onPageFinished(WebView view, String url) {
            // Reads the title from the activity's WebView field, which is the same view this
            // client is attached to.
            titleView.titleText.setText(webView.getTitle());
            super.onPageFinished(view, url);
        }

        // 页面开始加载
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // 页面拦截
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            view.loadUrl(url);
            // Returning true after loading the URL here stops the WebView from handling the link
            // again or passing it to another app.
            return true;
        }
    }
}
