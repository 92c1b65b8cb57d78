/*
 * Checks the version check against the server's "version" entry. After login, a silent check runs
 * once 5 s have passed; a newer version opens `UpdateDialog`, whose button downloads the package
 * and starts an install intent. With `lastVersion` set to 1, the silent check stays quiet and only
 * the About tab's own check reports that the app is up to date.
 */
package com.evredex.business.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.activity.MainActivity;
import com.evredex.business.util.PreferenceUtils;
import com.evredex.business.widget.UpdateDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AboutJobTest extends JobTestBase {

	/** 5 s after the main screen opens, a newer version shows the update dialog, which downloads and installs the APK. */
	@Test
	public void silentCheckOffersUpdateAndInstalls() throws Exception {
		login("shop", "123456", false);
		// Advancing 5000 ms reaches the delayed silent check.
		idleFor(5000);
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("修复若干问题", ((TextView) update.findViewById(R.id.tv_meesage)).getText().toString());
		// In this dialog, `btnCancel` is the button that starts the download.
		update.findViewById(R.id.btnCancel).performClick();
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda keep the started intent for the asserts after the
		// wait.
		waitUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The file at the intent's path must hold the whole download, 22 bytes.
		assertEquals(22, new File(install[0].getData().getPath()).length());
	}

	/** With no newer version, the About tab's check says "已是最新版本" and the silent check says nothing. */
	@Test
	public void aboutCheckSaysUpToDate() throws Exception {
		JSONObject state = server.state();
		// Version 1 is no newer than the app. Waiting for `version_code` to become 1 shows the
		// silent check has finished, and the short idle gives any toast time to appear before
		// asserting none did.
		state.getJSONObject("version").put("lastVersion", 1);
		restartServer(state);
		MainActivity main = (MainActivity) login("shop", "123456", false);
		idleFor(5000);
		waitUntil(() -> PreferenceUtils.getInt("version_code") == 1);
		idleFor(100);
		assertNull(toast());
		// Row 5 opens the About tab.
		menuRow(main, 5);
		assertEquals("v1.0", ((TextView) main.findViewById(R.id.version_text)).getText().toString());
		main.findViewById(R.id.item_update).performClick();
		waitUntil(() -> "已是最新版本".equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
	}
}
