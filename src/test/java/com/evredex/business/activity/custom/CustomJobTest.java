/*
 * Tests the custom-content module: listing, adding text and then an image, editing, and deleting,
 * plus two edge cases, a very long text and saving while the list failed to load. Adding goes
 * through two screens: CustomEditActivity saves the text and then opens an image screen, which
 * saves the picture. Results are checked in the list and in module index 5 of the server's state.
 */
package com.evredex.business.activity.custom;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CustomJobTest extends JobTestBase {

	/**
	 * Module index 5 holds the custom contents.
	 */
	private JSONArray contents() throws Exception {
		return server.state().getJSONArray("sites").getJSONObject(0).getJSONArray("modules").getJSONObject(5).getJSONArray("contents");
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Reads the desc_edit view of a freshly built row.
	 */
	private static String text(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.desc_edit)).getText().toString();
	}

	/** Custom contents listed, one added as text then an image, one edited, one deleted. */
	@Test
	public void customContents() throws Exception {
		CustomActivity c = (CustomActivity) openModule(6);
		ListView list = (ListView) c.findViewById(R.id.list_view);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("营业时间", text(list, 0));
		// The seeded content has an image, so its avatar shows; a content with only text has it
		// hidden.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.avatar_view).getVisibility());

		menu(c, 1);
		CustomEditActivity add = (CustomEditActivity) nextCopy(c);
		// An empty description is refused with a toast.
		tap(add, "确定");
		assertEquals("请输入描述", toast());
		((EditText) add.findViewById(R.id.desc_edit)).setText("欢迎预订包间");
		tap(add, "确定");
		// Saving the text creates the content at once: the editor finishes, an image screen opens,
		// and the list already shows the new row with no avatar.
		Activity image = nextCopy(add);
		assertTrue(add.isFinishing());
		assertEquals("欢迎预订包间", text(list, 1));
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.avatar_view).getVisibility());
		addImage(image, image.findViewById(R.id.image_preview));
		tap(image, "保存");
		waitUntil(image::isFinishing);
		JSONObject added = contents().getJSONObject(1);
		assertEquals("欢迎预订包间", added.getString("title"));
		// The uploaded image is stored under /upload/, and the row's avatar then shows.
		assertTrue(added.getString("pic").startsWith("/upload/"));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.avatar_view).getVisibility());

		// Clicking a row opens the editor filled with that content's text.
		list.performItemClick(row(list, 0), 0, 0);
		CustomEditActivity edit = (CustomEditActivity) nextCopy(c);
		assertEquals("营业时间", ((EditText) edit.findViewById(R.id.desc_edit)).getText().toString());
		((EditText) edit.findViewById(R.id.desc_edit)).setText("营业时间 8:00-22:00");
		tap(edit, "确定");
		waitUntil(edit::isFinishing);
		assertEquals("营业时间 8:00-22:00", contents().getJSONObject(0).getString("title"));
		assertEquals("营业时间 8:00-22:00", text(list, 0));

		menu(c, 2);
		// Row 1, the content added above, is selected and deleted, which leaves contentId 508.
		row(list, 1).findViewById(R.id.cb).performClick();
		c.deleteButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除成功", toast());
		assertEquals(1, contents().length());
		assertEquals(508, contents().getJSONObject(0).getInt("contentId"));
	}

	/** A text longer than one read (24 000 bytes) is listed whole; a content saved while the list failed to load leaves the error shown. */
	@Test
	public void longTextAndSaveAfterFailedLoad() throws Exception {
		StringBuilder hours = new StringBuilder();
		// 2000 copies of a four-character string make 8000 characters; each is 3 bytes in UTF-8,
		// so the text is 24 000 bytes, and the test expects it to be listed whole.
		for (int i = 0; i < 2000; i++) hours.append("营业时间");
		JSONObject state = server.state();
		state.getJSONArray("sites").getJSONObject(0).getJSONArray("modules").getJSONObject(5).getJSONArray("contents")
				.getJSONObject(0).put("title", hours.toString());
		restartServer(state);
		CustomActivity c = (CustomActivity) openModule(6);
		ListView list = (ListView) c.findViewById(R.id.list_view);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals(hours.toString(), text(list, 0));

		// With the server unreachable, a second screen opened with the same intent fails to load
		// and shows its error view.
		reachServer(false);
		CustomActivity failed = launch(CustomActivity.class, c.getIntent());
		waitUntil(() -> failed.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
		// The server is reachable again before saving, so the save succeeds even though this
		// screen never loaded its list.
		reachServer(true);
		menu(failed, 1);
		CustomEditActivity add = (CustomEditActivity) nextCopy(failed);
		((EditText) add.findViewById(R.id.desc_edit)).setText("欢迎预订包间");
		tap(add, "确定");
		// The next screen after the text save is opened but not used; the content reaches the
		// server while the failed screen keeps its error view.
		nextCopy(add);
		assertEquals("欢迎预订包间", contents().getJSONObject(1).getString("title"));
		assertEquals(View.VISIBLE, failed.findViewById(R.id.error_view).getVisibility());
	}
}
