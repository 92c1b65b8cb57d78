package com.evredex.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evredex.business.task.TaskManager;
import com.evredex.business.user.LoginActivity;
import com.evredex.business.util.PreferenceUtils;
import com.evredex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each job against the stand-in server, started in-process on a free port; the app reaches it
 * through the JVM's HTTP proxy setting, with the hosts in HttpTask unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		controllers.clear();
		// TaskManager outlives each test's activities: let go of them.
		Field f = TaskManager.getInstance().getClass().getSuperclass().getDeclaredField("observers");
		f.setAccessible(true);
		((List<?>) f.get(TaskManager.getInstance())).clear();
	}

	/** Runs the main looper, letting tasks come back from the worker thread, until the condition holds. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static final List<ActivityController<?>> controllers = new ArrayList<>();

	protected static <T extends Activity> T launch(Class<T> c, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent);
		controllers.add(controller);
		return controller.setup().get();
	}

	/** Destroys the activities that have finished, as Android does. */
	protected static void destroyFinished() {
		for (ActivityController<?> c : new ArrayList<>(controllers)) {
			if (c.get().isFinishing()) {
				controllers.remove(c);
				c.pause().stop().destroy();
			}
		}
	}

	/** Waits for the activity to start another one, and launches that one with its intent. */
	protected static Activity next(final Activity from) throws Exception {
		final Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		destroyFinished();
		return launch(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types the user's name and password, picks the role, taps 登录 and opens the screen it leads to. */
	protected static Activity login(String user, String password, boolean manager) throws Exception {
		PreferenceUtils.putBoolean2("is_exit", true); // as after a log-out: no automatic login
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		LoginActivity login = launch(LoginActivity.class, null);
		((RadioButton) login.findViewById(manager ? R.id.rb_role_manager : R.id.rb_role_operator)).setChecked(true);
		((EditText) login.findViewById(R.id.txt_user_name)).setText(user);
		((EditText) login.findViewById(R.id.txt_user_pwd)).setText(password);
		assertNotNull(login.findViewById(R.id.btn_login).performClick() ? login : null);
		return next(login);
	}
}
