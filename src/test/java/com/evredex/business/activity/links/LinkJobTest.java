/*
 * Tests the link module: listing, adding a name and address and then an image, opening a link in
 * the web view, deleting, and adding the first link from the empty view. Adding goes through
 * EditLinkActivity and then an image screen, and the results are checked in the list and in module
 * index 4 of the server's state.
 */
package com.evredex.business.activity.links;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.activity.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LinkJobTest extends JobTestBase {

	private JSONArray links() throws Exception {
		// Module index 4 holds the link contents.
		return server.state().getJSONArray("sites").getJSONObject(0).getJSONArray("modules").getJSONObject(4).getJSONArray("contents");
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Links listed, one added with name and address then an image, one opened in the web view, one deleted. */
	@Test
	public void addOpenDeleteLinks() throws Exception {
		LinkActivity l = (LinkActivity) openModule(5);
		ListView list = (ListView) l.findViewById(R.id.listview);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("官方网站", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
		// The seeded link has no image shown, so link_image is hidden; it shows for the link that
		// gets an image below.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.link_image).getVisibility());

		menu(l, 1);
		EditLinkActivity add = (EditLinkActivity) nextCopy(l);
		// The name is checked first, then the address, each with its own toast.
		tap(add, "确定");
		assertEquals("请输入链接名称", toast());
		((EditText) add.findViewById(R.id.title)).setText("菜单下载");
		tap(add, "确定");
		assertEquals("请输入链接地址", toast());
		((EditText) add.findViewById(R.id.link_edit_url_edit)).setText("www.menu.example/app");
		tap(add, "确定");
		// Saving the text finishes the editor and opens the image screen; the new link is already
		// listed at row 0, while on the server it is appended at index 1.
		Activity image = nextCopy(add);
		assertTrue(add.isFinishing());
		assertEquals("菜单下载", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
		addImage(image, image.findViewById(R.id.image_preview));
		tap(image, "保存");
		waitUntil(image::isFinishing);
		JSONObject added = links().getJSONObject(1);
		assertEquals("菜单下载", added.getString("title"));
		assertEquals("http://www.menu.example/app", added.getString("linkUrl"));
		assertTrue(added.getString("pic").startsWith("/upload/"));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.link_image).getVisibility());

		// Row 1 is now the seeded link, which opens in WebViewActivity with its own title and
		// address.
		list.performItemClick(row(list, 1), 1, 1);
		WebViewActivity web = (WebViewActivity) nextCopy(l);
		assertEquals("官方网站", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
		assertEquals("http://www.portal-site.example/", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

		menu(l, 2);
		// Row 0 is the link added above; once it is deleted, only the seeded link is left.
		row(list, 0).findViewById(R.id.select_checkbox).performClick();
		l.deleteButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除成功", toast());
		assertEquals(1, links().length());
		assertEquals("官方网站", links().getJSONObject(0).getString("title"));
	}

	/** With no links the empty view shows, and its 添加链接 button adds the first link. */
	@Test
	public void emptyViewAddsFirstLink() throws Exception {
		JSONObject state = server.state();
		// The links module's contents are emptied before restarting, so the screen starts on its
		// empty view.
		state.getJSONArray("sites").getJSONObject(0).getJSONArray("modules").getJSONObject(4).put("contents", new JSONArray());
		restartServer(state);
		LinkActivity l = (LinkActivity) openModule(5);
		waitUntil(() -> l.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
		tap(l, "添加链接");
		EditLinkActivity add = (EditLinkActivity) nextCopy(l);
		((EditText) add.findViewById(R.id.title)).setText("点餐");
		((EditText) add.findViewById(R.id.link_edit_url_edit)).setText("https://order.example");
		tap(add, "确定");
		nextCopy(add);
		assertEquals("https://order.example", links().getJSONObject(0).getString("linkUrl"));
		// After the first link is saved, the content view shows again, with a single row.
		assertEquals(View.VISIBLE, l.findViewById(R.id.content_view).getVisibility());
		assertEquals(1, ((ListView) l.findViewById(R.id.listview)).getAdapter().getCount());
	}
}
