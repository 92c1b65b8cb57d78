/*
 * Shows the page named by the extra_uri extra, under the extra_title title, in a WebView with
 * JavaScript enabled. The WebView stays hidden behind a loading view until WebPageClient reports a
 * finished page. Back steps through the WebView's history before closing the screen, and onDestroy
 * tears the WebView down.
 */
package com.evredex.business.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;

public class WebViewActivity extends BaseActivity {

    WebView webView;
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        loadingView = findViewById(R.id.loading_indicator);
        webView = (WebView) findViewById(R.id.web_view);
        // Stays hidden until WebPageClient.onPageFinished makes it visible and hides loadingView.
        webView.setVisibility(View.GONE);
        webView.setWebViewClient(new WebPageClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode scales pages that declare a larger width to fit the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        String uri = getIntent().getStringExtra("extra_uri");
        setTitleText(getIntent().getStringExtra("extra_title"));
        webView.loadUrl(uri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            // Child views are removed before destroy; the WebView must not be used after this.
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;
        if (res = (keyCode == KeyEvent.KEYCODE_BACK)) {
            // On the first page canGoBack is false, so back falls through to the normal activity
            // handling.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                res = super.onKeyDown(keyCode, event);
            }
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }
}
