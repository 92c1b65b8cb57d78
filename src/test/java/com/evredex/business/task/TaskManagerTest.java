/*
 * Runs portal tasks through the TaskManager singleton against JobTestBase's test server and checks
 * how each outcome is reported. Code 0 runs the handler; another code gives ERROR with the
 * server's code and msg; no network gives NO_NET without a request; a non-200 answer gives a
 * server error. The run helper submits a task and blocks until the manager's observer reports that
 * very task, so results are read only after it has finished.
 */
package com.evredex.business.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;

import com.evredex.business.JobTestBase;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.CheckUpdateTask;
import com.evredex.business.task.portal.LoginTask;
import com.evredex.business.task.portal.PlaceListTask;
import com.evredex.business.task.portal.UploadImageTask;
import com.evredex.business.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

public class TaskManagerTest extends JobTestBase {
	/**
	 * Tasks the manager has reported to this test. Its emptiness also tells run whether the
	 * observer is registered yet.
	 */
	private final List<HttpTask> heard = new ArrayList<>();

	private <T extends HttpTask> T run(T task) throws Exception {
		// The observer is registered only while nothing has been heard, which in practice means
		// once per test instance. Each heard::add is a new object, so calling this again would add
		// a second observer and record every task twice.
		if (heard.isEmpty()) TaskManager.getInstance().addObserver(heard::add);
		TaskManager.getInstance().submit(task);
		waitUntil(() -> heard.contains(task));
		return task;
	}

	/** Code 0 runs the task's handler; another code gives ERROR with that code and the server's msg. */
	@Test
	public void answerCodeRunsHandlerOrSetsError() throws Exception {
		LoginTask ok = run(new LoginTask(7, "shop", "123456"));
		assertEquals(ResultCode.OK, ok.getResultCode());
		assertEquals(1, PreferenceUtils.getInt("user_id"));
		// The token saved in preferences must map to user 1 in the server's tokens table. This
		// shows that the login handler stored the token the server issued.
		assertEquals(1, server.state().getJSONObject("tokens").getInt(PreferenceUtils.getString("token")));
		LoginTask wrong = run(new LoginTask(7, "shop", "654321"));
		assertEquals(ResultCode.ERROR, wrong.getResultCode());
		// The enum constant is ERROR, but getCode() carries the server's own code, 1003.
		assertEquals(1003, wrong.getResultCode().getCode());
		assertEquals("用户名或密码错误", wrong.getResultMessage());
	}

	/** An answer without a code throws, and TaskWorker ends it as ERROR "数据处理异常". */
	@Test
	public void answerWithoutCodeIsAnError() throws Exception {
		// Calling handleResponse directly shows that parsing fails when "code" is missing, before
		// any TaskWorker is involved.
		assertThrows(JSONException.class, () -> new PlaceListTask().handleResponse("{\"msg\":\"ok\"}"));
		String host = HttpTask.appHost;
		// Pointing appHost at this path makes the update check receive an answer without a code.
		// The finally block restores the host so later tests are not affected.
		HttpTask.appHost = host + "/app/download/x";
		try {
			CheckUpdateTask task = run(new CheckUpdateTask(false));
			assertEquals(ResultCode.ERROR, task.getResultCode());
			assertEquals("数据处理异常", task.getResultMessage());
		} finally {
			HttpTask.appHost = host;
		}
	}

	/** With no network, submit answers NO_NET "无网络" without sending. */
	@Test
	public void noNetworkAnswersNoNetWithoutSending() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the active network makes submit answer without sending anything. The empty
		// tokens table afterwards shows that the login never reached the server.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoginTask task = run(new LoginTask(7, "shop", "123456"));
		assertEquals(ResultCode.NO_NET, task.getResultCode());
		assertEquals("无网络", task.getResultMessage());
		assertEquals(0, server.state().getJSONObject("tokens").length());
	}

	/** The upload sends its fields (Integer ones too) and the file, which the server keeps; a non-200 answer is "服务器错误". */
	@Test
	public void uploadSendsFieldsAndFileAndNon200IsServerError() throws Exception {
		run(new LoginTask(7, "shop", "123456"));
		// site_id is put after logging in so that it is the value the upload reads. The server
		// records it with the upload as siteId.
		PreferenceUtils.putInt("site_id", 101);
		Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		UploadImageTask up = run(new UploadImageTask(bmp));
		assertEquals(ResultCode.OK, up.getResultCode());
		JSONObject stored = server.state().getJSONArray("uploads").getJSONObject(0);
		assertEquals(up.path, stored.getString("path"));
		assertEquals(101, stored.getInt("siteId"));
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		// Reads the stored file back through the URL the server returned. It is then compared byte
		// for byte with the task's own compression of the same bitmap.
		try (InputStream in = new URL(up.url).openStream()) {
			for (int b; (b = in.read()) != -1; ) got.write(b);
		}
		assertArrayEquals(up.compressBitmap(), got.toByteArray());
		String host = HttpTask.portalHost;
		// Appending an unknown path to portalHost gives the upload a non-200 answer, which must
		// surface as ERROR with "服务器错误".
		HttpTask.portalHost = host + "/gone";
		try {
			UploadImageTask lost = run(new UploadImageTask(bmp));
			assertEquals(ResultCode.ERROR, lost.getResultCode());
			assertEquals("服务器错误", lost.getResultMessage());
		} finally {
			HttpTask.portalHost = host;
		}
	}
}
