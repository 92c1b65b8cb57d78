/*
 * Checks that the data and about tabs open WebViewActivity with the expected title and address.
 * The open helper clicks a view on the main screen and then checks the started activity's title
 * and the last address its web view loaded.
 */
package com.evredex.business.activity;

import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.util.PortalConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewJobTest extends JobTestBase {

	private static WebViewActivity open(MainActivity main, int button, String title, String url) throws Exception {
		main.findViewById(button).performClick();
		WebViewActivity web = (WebViewActivity) next(main);
		assertEquals(title, ((TextView) web.findViewById(R.id.title_text)).getText().toString());
		assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
		return web;
	}

	/** The statistics explanation, agreement and privacy pages open in the web view. */
	@Test
	public void webPagesOpen() throws Exception {
		MainActivity main = (MainActivity) login("shop", "123456", false);
		// Side-menu row 3 is the data tab, which holds the refresh_portal view that opens the
		// statistics explanation.
		menuRow(main, 3);
		WebViewActivity web = open(main, R.id.refresh_portal, "统计说明", PortalConfig.countExplainUrl);
		assertFalse(web.webView.isShown());
		// The web view does not finish a load by itself here, so onPageFinished is called through
		// the shadow's client; only then does the web view show and the loading view hide.
		shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, PortalConfig.countExplainUrl);
		assertTrue(web.webView.isShown());
		assertFalse(web.loadingView.isShown());
		// Row 5 is the about tab, which holds the agreement and privacy items.
		menuRow(main, 5);
		open(main, R.id.item_agreement, "使用协议", PortalConfig.explainUrl);
		open(main, R.id.item_privacy, "隐私条款", PortalConfig.homeUrl);
	}
}
