/*
 * Checks the push tab: history rows built from the server's messages, and sending a new push
 * through a preview dialog. `row` renders a fresh view for one position and reads one TextView
 * from it. The send test compares the title and content on screen with the server's last message.
 */
package com.evredex.business.fragment;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.activity.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PushJobTest extends JobTestBase {

	private static String row(ListView list, int i, int id) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	/** The push history lists the place's messages with title, status, content and time. */
	@Test
	public void pushHistoryListsMessages() throws Exception {
		MainActivity main = (MainActivity) login("shop", "123456", false);
		// Row 4 opens the push tab; the history loads after it shows, so the count is awaited.
		menuRow(main, 4);
		ListView list = (ListView) main.findViewById(R.id.lv_history_list);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("新品上市", row(list, 0, R.id.tv_push_title));
		assertEquals("已送达", row(list, 0, R.id.tv_push_status));
		assertEquals("本周推出桂花拿铁", row(list, 0, R.id.tv_push_content));
		assertEquals("2024-05-02 09:00:00", row(list, 0, R.id.tv_push_time));
		assertEquals("五一营业", row(list, 1, R.id.tv_push_title));
		assertEquals("失败", row(list, 1, R.id.tv_push_status));
		// The empty-state view stays hidden while rows exist.
		assertFalse(main.findViewById(R.id.tv_empty).isShown());
	}

	/** A push is previewed, sent with its & and = kept, and then heads the history. */
	@Test
	public void sendPushWithPreview() throws Exception {
		MainActivity main = (MainActivity) login("shop", "123456", false);
		menuRow(main, 4);
		ListView list = (ListView) main.findViewById(R.id.lv_history_list);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		// Switches to the new-push page; the idle lets that page settle before its buttons are
		// used.
		main.findViewById(R.id.tab_new_push).performClick();
		idleFor(100);
		// The preview button checks the title first and then the content, each with its own toast,
		// and opens the dialog only when both are filled.
		main.findViewById(R.id.btn_view_content).performClick();
		assertEquals("请输入推送标题", toast());
		((EditText) main.findViewById(R.id.et_title)).setText("满减&赠饮");
		main.findViewById(R.id.btn_view_content).performClick();
		assertEquals("请输入推送内容", toast());
		((EditText) main.findViewById(R.id.et_push_content)).setText("满100减20&送饮料=免费");
		main.findViewById(R.id.btn_view_content).performClick();
		Dialog preview = ShadowDialog.getLatestDialog();
		assertEquals("满减&赠饮", ((TextView) preview.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals("满100减20&送饮料=免费", ((TextView) preview.findViewById(R.id.dialog_content)).getText().toString());
		// The dialog's right button sends the push. After the success toast, the history has three
		// rows with the new one first, and the pager is back on page 0.
		preview.findViewById(R.id.dialog_right).performClick();
		waitUntil(() -> "推送成功".equals(toast()));
		idleFor(100);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("满减&赠饮", row(list, 0, R.id.tv_push_title));
		assertEquals("满100减20&送饮料=免费", row(list, 0, R.id.tv_push_content));
		assertEquals(0, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		// The new message is expected as the last entry of the server's messages.
		JSONArray messages = server.state().getJSONArray("messages");
		assertEquals("满减&赠饮", messages.getJSONObject(messages.length() - 1).getString("title"));
		assertEquals("满100减20&送饮料=免费", messages.getJSONObject(messages.length() - 1).getString("description"));
	}
}
