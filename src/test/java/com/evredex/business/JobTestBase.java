/*
 * A shared harness for job tests. Before each test it starts a StubServer on a free port and
 * routes the app's HTTP through it via the JVM proxy properties. After each test it stops the
 * server and clears static state the app keeps across tests. The helpers drive screens the way a
 * user would, and chain screens by taking the intent an activity started and launching it with
 * next or nextCopy. waitUntil and idleFor pump the main looper so that results posted back from
 * TaskManager's worker thread run.
 */
package com.evredex.business;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.TaskManager;
import com.evredex.business.user.LoginActivity;
import com.evredex.business.util.PreferenceUtils;
import com.evredex.stub.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import com.evredex.business.fragment.PortalFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each job against the stand-in server, started in-process on a free port; the app reaches it
 * through the JVM's HTTP proxy setting, with the hosts in HttpTask unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	/**
	 * Replaced by restartServer, so tests must read this field again after a restart instead of
	 * keeping an old reference.
	 */
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server take any free port; server.port() reports the port it chose.
		server = StubServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		reachServer(true);
	}

	/** Points the app at the server, or at a closed port, where every request fails as with no network. */
	protected void reachServer(boolean reachable) {
		// Port 1 is expected to be closed, so every connection is refused.
		System.setProperty("http.proxyPort", reachable ? String.valueOf(server.port()) : "1");
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		// controllers is static and would otherwise carry this test's activities into the next
		// test.
		controllers.clear();
		HttpTask.ResultCode.ERROR.setCode(400); // the app keeps the last server error code on this constant
		// TaskManager outlives each test's activities: let go of them.
		Field f = TaskManager.getInstance().getClass().getSuperclass().getDeclaredField("observers");
		// observers is declared on TaskManager's superclass, hence the getSuperclass call.
		// Clearing it drops the activities still registered there.
		f.setAccessible(true);
		((List<?>) f.get(TaskManager.getInstance())).clear();
		// So does BaseActivity's last loading dialog, whose window belonged to this test's looper.
		f = BaseActivity.class.getDeclaredField("loadingDialog");
		f.setAccessible(true);
		// loadingDialog is a static field, so the target object is null.
		f.set(null, null);
	}

	/** Restarts the stand-in server holding the given state (e.g. an edited server.state()). */
	protected void restartServer(JSONObject state) throws Exception {
		File seed = File.createTempFile("seed", ".json");
		// The file is removed only when the JVM exits, because the new server is handed its path.
		seed.deleteOnExit();
		Files.write(seed.toPath(), state.toString().getBytes("UTF-8"));
		server.stop();
		// The new server gets a new free port, so reachServer must run again to update the proxy
		// port.
		server = StubServer.start(0, seed.getPath());
		reachServer(true);
	}

	/** Gives boss thirteen places, 分店104 to 分店113 after the seed's three, so the place list has a second page. */
	protected void addPlaces() throws Exception {
		JSONObject state = server.state();
		JSONArray sites = state.getJSONArray("sites");
		// users[2] is boss, and sites[2] is the template copied for each new place.
		JSONArray boss = state.getJSONArray("users").getJSONObject(2).getJSONArray("sites");
		for (int id = 104; id <= 113; id++) {
			// The toString round trip makes each new site an independent copy. Ids 104 to 113 add
			// ten places, making thirteen with the seed's three.
			sites.put(new JSONObject(sites.getJSONObject(2).toString()).put("siteId", id).put("sitename", "分店" + id));
			boss.put(id);
		}
		restartServer(state);
	}

	/** Runs the main looper, letting tasks come back from the worker thread, until the condition holds. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Fails after 15 seconds instead of hanging.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			// idle runs whatever is queued on the main looper, and the short sleep gives the
			// worker thread time to post more work.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	protected static void idleFor(long millis) {
		// Advances the looper clock, so delayed posts that fall due within this time also run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Every activity started through launch is kept here, so that finished ones can be destroyed
	 * and all of them released after the test.
	 */
	private static final List<ActivityController<?>> controllers = new ArrayList<>();

	protected static <T extends Activity> T launch(Class<T> c, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent);
		controllers.add(controller);
		// setup takes the activity through create, start and resume until it is visible.
		return controller.setup().get();
	}

	/** Destroys the activities that have finished, as Android does. */
	protected static void destroyFinished() {
		// Iterates over a copy because matching controllers are removed from the list inside the
		// loop.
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
		// The one-element array lets the lambda hand the intent out. getNextStartedActivity
		// removes the intent from the queue, so each started intent is taken only once.
		waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		// Screens that finished when they started the next one, such as a login, are destroyed
		// before the new screen is launched.
		destroyFinished();
		// The new activity is built with the very intent the sender started, so its extras are the
		// sender's own objects.
		return launch(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]);
	}

	/** As next, but launched with a parcelled copy of the intent, as on a device: the extras are copies, not the sender's objects. */
	protected static Activity nextCopy(final Activity from) throws Exception {
		final Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		destroyFinished();
		Parcel parcel = Parcel.obtain();
		started[0].writeToParcel(parcel, 0);
		// The parcel must be rewound to position 0 before the intent is read back out.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return launch(Class.forName(copy.getComponent().getClassName()).asSubclass(Activity.class), copy);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types the user's name and password, picks the role, taps 登录 and opens the screen it leads to. */
	protected static Activity login(String user, String password, boolean manager) throws Exception {
		PreferenceUtils.putBoolean("is_exit", true); // as after a log-out: no automatic login
		// Drops intents from earlier starts so that next() returns the screen this login opens.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		LoginActivity login = launch(LoginActivity.class, null);
		((RadioButton) login.findViewById(manager ? R.id.rb_role_manager : R.id.rb_role_operator)).setChecked(true);
		((EditText) login.findViewById(R.id.txt_user_name)).setText(user);
		((EditText) login.findViewById(R.id.txt_user_pwd)).setText(password);
		// performClick returns false when the button has no click listener, and that turns into a
		// failed assertNotNull.
		assertNotNull(login.findViewById(R.id.btn_login).performClick() ? login : null);
		return next(login);
	}

	/** Taps the (first) view of the activity that shows the text, e.g. a button with no id. */
	protected static void tap(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Fails when no view shows the text or when the first view found has no click listener.
		assertNotNull(found.isEmpty() || !found.get(0).performClick() ? null : found);
	}

	/** Picks the item at position in the popup menu (PlaceSelectPopup) shown last. */
	protected static void popupItem(int position) {
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv)).performItemClick(null, position, position);
	}

	/** Taps a row of the main screen's side menu (1 portal, 2 place list, 3 data, 4 push, 5 about). */
	protected static void menuRow(Activity main, int row) {
		ListView menu = (ListView) main.findViewById(R.id.left_menu_list);
		// Passes a fresh row view from the adapter, with the row number as both position and id.
		// The 200 ms idle lets delayed work from the tap run.
		menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
		idleFor(200);
	}

	/** Hands the result of a finished activity back to the activity that started it for a result. */
	protected static void returnResult(Activity from, Activity to) {
		// The request is matched by the intent `from` was launched with. This is the intent `to`
		// started, because next() launches with that same intent.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Logs in as shop and waits for the portal to show its title; returns the portal fragment. */
	protected static PortalFragment openPortal() throws Exception {
		Activity main = login("shop", "123456", false);
		final TextView title = (TextView) main.findViewById(R.id.title_text);
		// Waits for this title, which appears once the portal for shop has loaded.
		waitUntil(() -> "港湾咖啡免费WiFi".equals(title.getText().toString()));
		return (PortalFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/** Logs in as shop, waits for the portal and taps the grid cell of the first module of this type. */
	protected static Activity openModule(int type) throws Exception {
		Activity main = login("shop", "123456", false);
		GridView grid = (GridView) main.findViewById(R.id.module_grid_view);
		// Waits until the grid shows more than one cell before reading the module list.
		waitUntil(() -> grid.getAdapter().getCount() > 1);
		int i = 0;
		while (((PortalModule) PortalManager.info.modules.get(i)).moduleType != type) i++;
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		// Uses nextCopy, so the module screen gets parcelled copies of its extras.
		return nextCopy(main);
	}

	/** Taps the title bar's menu button, which shows its word, and the popup's item at this position. */
	protected static void menu(Activity activity, int position) {
		ArrayList<View> word = new ArrayList<>();
		// The menu button's id is progressBar, and it must show the more word exactly once.
		activity.findViewById(R.id.progressBar).findViewsWithText(word, activity.getString(R.string.more), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, word.size());
		activity.findViewById(R.id.progressBar).performClick();
		popupItem(position);
	}

	/** Taps the view that opens the image chooser, picks an 800×600 gallery image, crops and uploads it, and hands the result back. */
	protected static void addImage(Activity host, View image) throws Exception {
		image.performClick();
		// As in BannerJobTest, chooser item 1 is the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(host).getNextStartedActivity();
		final File file = File.createTempFile("picked", ".png");
		// A real 800×600 PNG is written, so the crop screen has an image to decode.
		ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", file);
		Uri uri = Uri.parse("content://gallery/" + file.getName());
		// The fake cursor answers every column with the file's path, so the app resolves the
		// content uri to that file.
		shadowOf(host.getContentResolver()).setCursor(uri, new BaseCursor() {
			@Override public boolean moveToFirst() { return true; }
			@Override public String getString(int column) { return file.getPath(); }
			@Override public void close() {}
		});
		// Delivers the gallery's answer to the intent the app started, with the fake uri as data.
		shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		Activity crop = next(host);
		tap(crop, crop.getString(R.string.crop_done));
		waitUntil(crop::isFinishing);
		returnResult(crop, host);
	}

	/** Taps a date field (its onClick opens a DatePickerDialog), sets the day and taps OK. */
	protected static void pickDate(Activity activity, int field, int year, int month, int day) {
		activity.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here: DataStatsJobTest picks month 9 and the field then shows 10.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A short idle lets the effects of the OK click run.
		idleFor(10);
	}
}
