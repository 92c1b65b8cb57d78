/*
 * Covers the promotions module: listing, adding with date checks and an image, editing and
 * deleting, plus a refused save and a failed delete. `promotions` reads the contents array of the
 * first site's module at index 3, the array whose entries the screen from `openModule(4)` lists.
 * `row` renders a fresh adapter view for one position, and `text` reads one TextView from it. Each
 * step is checked both on the list and in that server array. The second test edits the server
 * state while the editor is open, so the order of restart and save matters.
 */
package com.evredex.business.activity.privilege;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PrivilegeJobTest extends JobTestBase {

	/**
	 * Throws if any level of sites, modules or contents is missing.
	 */
	private JSONArray promotions() throws Exception {
		return server.state().getJSONArray("sites").getJSONObject(0).getJSONArray("modules").getJSONObject(3).getJSONArray("contents");
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Promotions listed, added with dates (end before start refused) and an image, edited, then deleted. */
	@Test
	public void promotionsWithDates() throws Exception {
		PrivilegeActivity p = (PrivilegeActivity) openModule(4);
		ListView list = (ListView) p.findViewById(R.id.listView);
		// One promotion exists before anything is added.
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("第二杯半价", text(row(list, 0), R.id.contentName));
		assertEquals("有效期:2024-05-01至2030-12-31", text(row(list, 0), R.id.timeDetail));

		// Menu index 1 starts a new promotion.
		menu(p, 1);
		PrivilegeEditActivity add = (PrivilegeEditActivity) nextCopy(p);
		((EditText) add.findViewById(R.id.contentName)).setText("买一送一");
		// Confirming with only a start date asks for an end date. An end of 2030-01-05, before the
		// 2030-01-10 start, is then refused and the end field is cleared.
		pickDate(add, R.id.startDateView, 2030, 0, 10);
		tap(add, "确定");
		assertEquals("请选择结束时间", toast());
		pickDate(add, R.id.endDateView, 2030, 0, 5);
		assertEquals("结束时间必须大于开始时间", toast());
		assertEquals("", text(add.getWindow().getDecorView(), R.id.endDateView));
		pickDate(add, R.id.endDateView, 2030, 1, 10);
		// Valid dates lead on to the image screen and close the date editor; saving there appends
		// the promotion as the second server entry, with an uploaded pic path.
		tap(add, "确定");
		Activity image = nextCopy(add);
		assertTrue(add.isFinishing());
		addImage(image, image.findViewById(R.id.image_preview));
		tap(image, "保存");
		waitUntil(image::isFinishing);
		JSONObject added = promotions().getJSONObject(1);
		assertEquals("买一送一", added.getString("title"));
		assertEquals("2030-01-10", added.getString("startTime"));
		assertEquals("2030-02-10", added.getString("endTime"));
		assertTrue(added.getString("pic").startsWith("/upload/"));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("有效期:2030-01-10至2030-02-10", text(row(list, 1), R.id.timeDetail));

		// Opening the first row fills the editor with its stored end date; confirming saves the
		// new title to the server and the list.
		list.performItemClick(row(list, 0), 0, 0);
		PrivilegeEditActivity edit = (PrivilegeEditActivity) nextCopy(p);
		assertEquals("2030-12-31", text(edit.getWindow().getDecorView(), R.id.endDateView));
		((EditText) edit.findViewById(R.id.contentName)).setText("第二杯五折");
		tap(edit, "确定");
		waitUntil(edit::isFinishing);
		assertEquals("第二杯五折", promotions().getJSONObject(0).getString("title"));
		assertEquals("第二杯五折", text(row(list, 0), R.id.contentName));

		// Menu index 2 turns on delete mode with checkboxes; checking row 1 and confirming removes
		// only the promotion added above.
		menu(p, 2);
		row(list, 1).findViewById(R.id.checkbox).performClick();
		p.deleteButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除成功", toast());
		assertEquals(1, promotions().length());
	}

	/** A save the server refuses keeps the editor open with its toast; a delete that fails keeps the rows. */
	@Test
	public void failedSaveAndDelete() throws Exception {
		PrivilegeActivity p = (PrivilegeActivity) openModule(4);
		ListView list = (ListView) p.findViewById(R.id.listView);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(row(list, 0), 0, 0);
		PrivilegeEditActivity edit = (PrivilegeEditActivity) nextCopy(p);
		JSONObject state = server.state();
		// Emptying this module's contents on the server while the editor is open is followed by a
		// refused save: the editor stays open and the list keeps its old title.
		state.getJSONArray("sites").getJSONObject(0).getJSONArray("modules").getJSONObject(3).put("contents", new JSONArray());
		restartServer(state);
		((EditText) edit.findViewById(R.id.contentName)).setText("第二杯五折");
		tap(edit, "确定");
		waitUntil(() -> "数据提交失败，请重试".equals(toast()));
		assertFalse(edit.isFinishing());
		assertEquals("第二杯半价", text(row(list, 0), R.id.contentName));
		edit.finish();

		menu(p, 2);
		row(list, 0).findViewById(R.id.checkbox).performClick();
		// With the server unreachable the delete fails, the row stays and the bottom bar stays
		// visible.
		reachServer(false);
		p.deleteButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
		waitUntil(() -> "删除失败，请重试".equals(toast()));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, p.findViewById(R.id.bottomBar).getVisibility());
	}
}
