/*
 * Drives the login screens on top of JobTestBase: the launcher splash and its timed hand-off, the
 * screen each test account lands on after logging in, and the toasts LoginActivity shows for empty
 * or wrong input.
 */
package com.evredex.business.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.activity.IndexActivity;
import com.evredex.business.activity.MainActivity;
import com.evredex.business.activity.place.PlaceListActivity;
import com.evredex.business.util.PreferenceUtils;
import com.evredex.business.wizard.WizardStartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobTest extends JobTestBase {

	/** The launcher activity is the splash, which opens the login screen after 2 s. */
	@Test
	public void splashOpensLoginAfterTwoSeconds() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = launch(IndexActivity.class, launcher);
		// Confirms that the package's launch intent names IndexActivity itself, not merely some
		// activity that can be launched.
		assertEquals(IndexActivity.class.getName(), launcher.getComponent().getClassName());
		// Idling 1900 ms and then 100 ms pins the delay: nothing has started at 1.9 s, and the
		// login screen has started at 2.0 s.
		idleFor(1900);
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		idleFor(100);
		assertTrue(next(splash) instanceof LoginActivity);
		assertTrue(splash.isFinishing());
	}

	/** Each login route, and the toasts for an empty field and a wrong password. */
	@Test
	public void loginRoutesByPlaces() throws Exception {
		Activity a = login("shop", "123456", false);
		assertEquals(MainActivity.class, a.getClass());
		// newshop lands on the wizard's start screen, and logging in stores its site 102 in
		// preferences.
		assertTrue(login("newshop", "123456", false) instanceof WizardStartActivity);
		assertEquals(102, PreferenceUtils.getInt("site_id"));
		// boss, logged in with the last argument true, lands on the place list instead of the main
		// screen.
		assertEquals(PlaceListActivity.class, login("boss", "123456", true).getClass());
	}

	@Test
	public void loginToastsForEmptyFieldsAndWrongPassword() throws Exception {
		LoginActivity login = launch(LoginActivity.class, null);
		login.findViewById(R.id.btn_login).performClick();
		// The user name is checked before the password, so with both fields empty only the
		// user-name toast appears.
		assertEquals(login.getString(R.string.toast_empty_user_name), toast());
		((EditText) login.findViewById(R.id.txt_user_name)).setText("shop");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.toast_empty_password), toast());
		((EditText) login.findViewById(R.id.txt_user_pwd)).setText("wrong");
		login.findViewById(R.id.btn_login).performClick();
		// The wrong-password toast carries the server's msg and comes only after the request
		// completes, so the test waits for it rather than reading it at once.
		waitUntil(() -> "用户名或密码错误".equals(toast()));
		// After the failed request the login button is enabled again.
		assertTrue(login.findViewById(R.id.btn_login).isEnabled());
	}
}
