/*
 * Drives the main screen through end-to-end scenarios: automatic login and logout, the double back
 * press, switching places, and the side-menu tabs. Each test logs in through JobTestBase and then
 * follows the activity chain by hand: next() takes the activity that the current one started,
 * returnResult() hands a finished activity's result back to its caller, and waitUntil() waits for
 * asynchronous loads to show on screen. The tests depend on what the fixture server is seeded
 * with: the user names, the place titles and the number of portal cells.
 */
package com.evredex.business.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.activity.place.PlaceListActivity;
import com.evredex.business.user.LoginActivity;
import com.evredex.business.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainJobTest extends JobTestBase {

	/**
	 * Builds the row view fresh from the adapter rather than from the list's laid-out children, so
	 * rows that are not on screen can also be clicked; the row number is passed as both position
	 * and id.
	 */
	private static void tap(ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** Picks a row in the place list the main screen opened and hands its result back. */
	private static void pickPlace(MainActivity main, int row) throws Exception {
		// The place list must have been started for a result with request code 300; returnResult
		// then delivers the tapped row back to main, and the callers wait for the title to change
		// to that place.
		assertEquals(300, shadowOf(main).peekNextStartedActivityForResult().requestCode);
		PlaceListActivity places = (PlaceListActivity) next(main);
		tap((ListView) places.findViewById(R.id.list_view), row);
		assertTrue(places.isFinishing());
		returnResult(places, main);
	}

	/** Automatic login with the saved user; log out from the side menu; the login screen then waits. */
	@Test
	public void autoLoginThenLogout() throws Exception {
		// The first login leaves the user saved, so a freshly launched LoginActivity logs in by
		// itself instead of waiting for input.
		login("shop", "123456", false);
		LoginActivity restarted = launch(LoginActivity.class, null);
		Button button = restarted.findViewById(R.id.btn_login);
		// While the automatic login runs, the button shows the progress text and is disabled; it
		// is enabled again only on the login screen reached after logging out.
		assertEquals("正在自动登录...", text(button));
		assertFalse(button.isEnabled());
		MainActivity main = (MainActivity) next(restarted);
		ListView menu = main.findViewById(R.id.left_menu_list);
		assertEquals("shop", text(menu.getAdapter().getView(0, null, menu).findViewById(R.id.tv_left_menu_name)));
		// Row 0 of the side menu holds the user's name, and tapping it asks for confirmation
		// before logging out.
		menuRow(main, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定退出登录?", text(dialog.findViewById(R.id.dialog_content)));
		// dialog_right confirms; the main screen finishes and a login screen opens with the name
		// already filled in.
		dialog.findViewById(R.id.dialog_right).performClick();
		LoginActivity login = (LoginActivity) next(main);
		assertTrue(main.isFinishing());
		assertFalse(dialog.isShowing());
		button = login.findViewById(R.id.btn_login);
		assertTrue(button.isEnabled());
		assertEquals("登录", text(button));
		assertEquals("shop", text(login.findViewById(R.id.txt_user_name)));
	}

	/** Back twice within 3 s leaves the main screen; two presses 3 s apart do not. */
	@Test
	public void backTwiceWithinThreeSecondsLeavesMain() throws Exception {
		MainActivity main = (MainActivity) login("shop", "123456", false);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Trace: the first press only shows the toast; after 3000 ms the second press is too late,
		// so it counts as a new first press and main stays open; the third press comes 2900 ms
		// after that, inside the window, and finishes main.
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出", toast());
		idleFor(3000);
		main.dispatchKeyEvent(back);
		assertFalse(main.isFinishing());
		idleFor(2900);
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}

	/** Switching place from the title menu and from the side menu reloads the portal for it; leaving the list after loading more keeps the place. */
	@Test
	public void switchPlaceReloadsPortal() throws Exception {
		// The places are seeded before logging in, so login() returns the place list instead of
		// the main screen.
		addPlaces();
		PlaceListActivity places = (PlaceListActivity) login("boss", "123456", true);
		tap((ListView) places.findViewById(R.id.list_view), 1);
		final MainActivity main = (MainActivity) next(places);
		final TextView title = main.findViewById(R.id.title_text);
		final GridView grid = main.findViewById(R.id.module_grid_view);
		waitUntil(() -> "港湾咖啡免费WiFi".equals(text(title)));
		// The portal shows 7 cells for this place and 3 for the other one; after each switch the
		// count is checked to show that the grid was reloaded, not only the title.
		assertEquals(7, grid.getAdapter().getCount());

		// Title menu item 1 and side-menu row 2 both open the same place list for a result, so
		// both go through pickPlace.
		menu(main, 1);
		pickPlace(main, 3);
		waitUntil(() -> "夜市小馆".equals(text(title)));
		assertEquals(3, grid.getAdapter().getCount());

		menuRow(main, 2);
		pickPlace(main, 1);
		waitUntil(() -> "港湾咖啡免费WiFi".equals(text(title)));
		assertEquals(7, grid.getAdapter().getCount());

		menu(main, 1);
		PlaceListActivity more = (PlaceListActivity) next(main);
		final ListView list = more.findViewById(R.id.list_view);
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		// The last row's first child is the load-more control; the list grows to 15 rows when the
		// next page arrives.
		waitUntil(() -> list.getAdapter().getCount() == 15);
		// The user backs out without picking a place; the stored site_id must still be 101, so
		// loading more and then leaving does not switch the place.
		more.onBackPressed();
		returnResult(more, main);
		assertEquals(101, PreferenceUtils.getInt("site_id"));
	}

	/** The side menu switches between the portal, data, push and about, and opens the place list. */
	@Test
	public void sideMenuSwitchesTabs() throws Exception {
		final MainActivity main = (MainActivity) login("shop", "123456", false);
		final TextView title = main.findViewById(R.id.title_text);
		final View container = main.findViewById(R.id.fragment_container);
		waitUntil(() -> "港湾咖啡免费WiFi".equals(text(title)));
		// Each row holds a side-menu row, the expected title's string resource (0 means the
		// portal, whose title is the place name) and a view id found only in that tab's fragment.
		int[][] tabs = {{3, R.string.tab_data, R.id.text_first}, {4, R.string.tab_push, R.id.tab_rg_menu},
				{5, R.string.tab_about, R.id.version_text}, {1, 0, R.id.module_grid_view}};
		for (final int[] tab : tabs) {
			menuRow(main, tab[0]);
			// The tab's fragment replaces the previous one asynchronously, so the test waits for
			// its marker view before checking the title.
			waitUntil(() -> container.findViewById(tab[2]) != null);
			assertEquals(tab[1] == 0 ? "港湾咖啡免费WiFi" : main.getString(tab[1]), text(title));
		}
		// The loop ends on the portal; version_text being gone shows that the about fragment was
		// replaced, not stacked under the portal.
		assertNull(container.findViewById(R.id.version_text));
		menuRow(main, 2);
		// Row 2 starts the place list with extra_from_page set to "main" instead of switching
		// tabs, so the portal grid stays in the container.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(PlaceListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("main", started.getStringExtra("extra_from_page"));
		assertNotNull(container.findViewById(R.id.module_grid_view));
	}
}
