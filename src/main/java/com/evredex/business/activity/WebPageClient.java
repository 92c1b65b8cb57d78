package com.evredex.business.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient
{

	public boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		webview.loadUrl(s);
		return true;
	}

	public void onPageFinished(WebView webview, String s)
	{
		super.onPageFinished(webview, s);
		webViewActivity.webView.setVisibility(View.VISIBLE);
		webViewActivity.loadingView.setVisibility(View.GONE);
	}

	WebPageClient(WebViewActivity webviewactivity)
	{
		super();
		webViewActivity = webviewactivity;
	}

	final WebViewActivity webViewActivity;
}
