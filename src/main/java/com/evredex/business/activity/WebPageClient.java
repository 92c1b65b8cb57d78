/*
 * Keeps link navigation inside WebViewActivity's WebView and, when a page finishes loading, swaps
 * the loading view for the WebView.
 */
package com.evredex.business.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient
{

	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Loading the URL here and returning true keeps the navigation in this WebView.
		view.loadUrl(url);
		return true;
	}

	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		webViewActivity.webView.setVisibility(View.VISIBLE);
		webViewActivity.loadingView.setVisibility(View.GONE);
	}

	WebPageClient(WebViewActivity activity)
	{
		webViewActivity = activity;
	}

	final WebViewActivity webViewActivity;
}
