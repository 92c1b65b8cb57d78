/*
 * Tests BaseActivity's app-wide reactions: a server auth-failure code, finishing every screen
 * through App, and the dialog and toasts of the update check. Each test drives real screens
 * against the StubServer from JobTestBase. To change the server's answers mid-test, a test edits
 * server.state() and restarts the server.
 */
package com.evredex.business;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.business.activity.MainActivity;
import com.evredex.business.activity.SettingActivity;
import com.evredex.business.task.TaskManager;
import com.evredex.business.task.portal.CheckUpdateTask;
import com.evredex.business.user.LoginActivity;
import com.evredex.business.widget.UpdateDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseActivityTest extends JobTestBase {

	/** A call answered with 1099 (the server no longer knows the token) closes every screen and opens the login screen. */
	@Test
	public void code1099ClosesEveryScreenAndOpensLogin() throws Exception {
		final MainActivity main = (MainActivity) login("shop", "123456", false);
		menuRow(main, 2);
		final Activity places = next(main);
		JSONObject state = server.state();
		// Emptying tokens makes the server forget the token from the login, so the next call is
		// refused.
		state.put("tokens", new JSONObject());
		restartServer(state);
		ListView list = places.findViewById(R.id.list_view);
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		// The click on the last row's first child starts a call. The loop then waits until both
		// the main screen and the place list are finishing.
		waitUntil(() -> main.isFinishing() && places.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The queue is empty after the login intent, which proves exactly one screen was started.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(ShadowToast.showedToast(main.getString(R.string.auth_failed)));
	}

	/** App.finishAllActivities finishes every screen it holds. */
	@Test
	public void finishAllActivitiesFinishesEveryScreen() {
		// Three instances of the same screen, to show that none of them is skipped.
		Activity[] screens = {launch(SettingActivity.class, null), launch(SettingActivity.class, null), launch(SettingActivity.class, null)};
		((App) RuntimeEnvironment.getApplication()).finishAllActivities();
		for (Activity a : screens) assertTrue(a.isFinishing());
	}

	/** BaseActivity's update handling: newer version gives the dialog, else "已是最新版本" unless silent; 1999 adds its toast. */
	@Test
	public void updateResultAndServerFailure() throws Exception {
		SettingActivity screen = launch(SettingActivity.class, null);
		// With a newer version on the server, the check ends in UpdateDialog, whose message is the
		// server's release note.
		TaskManager.getInstance().submit(new CheckUpdateTask(true));
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.tv_meesage)).getText().toString());
		dialog.dismiss();

		JSONObject state = server.state();
		// With lastVersion set to 1, no update is offered and the check reports the app as
		// current.
		state.getJSONObject("version").put("lastVersion", 1);
		restartServer(state);
		TaskManager.getInstance().submit(new CheckUpdateTask(true));
		// Only one of these two checks shows a toast, as the count of 1 proves. The dialog from
		// the first part stays closed.
		TaskManager.getInstance().submit(new CheckUpdateTask(false));
		waitUntil(() -> "已是最新版本".equals(toast()));
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(dialog.isShowing());

		// Without lastVersion, the check fails on the server side.
		state.getJSONObject("version").remove("lastVersion");
		restartServer(state);
		// A loading dialog that is open before the check must be closed by the failure.
		screen.showLoading("正在检测...");
		final Dialog loading = ShadowDialog.getLatestDialog();
		TaskManager.getInstance().submit(new CheckUpdateTask(false));
		waitUntil(() -> ShadowToast.showedToast(screen.getString(R.string.remote_failed)));
		assertFalse(loading.isShowing());
		// Three toasts in all: the earlier one plus two from this failure, one of them
		// remote_failed.
		assertEquals(3, ShadowToast.shownToastCount());
	}
}
