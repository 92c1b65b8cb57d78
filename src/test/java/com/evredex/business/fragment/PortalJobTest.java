/*
 * Checks the portal fragment: its title, banner captions and module grid icons, skin switching and
 * title editing, reading the server's first site after each change. `cells` turns each grid cell
 * except the last into "name|icon path|hot". `main` holds the fragment's activity so `menu` and
 * `next` can reach it. Icon paths follow icon-style-icon, so a skin change is seen as the middle
 * number changing.
 */
package com.evredex.business.fragment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.activity.UpdatePortalTitleActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PortalJobTest extends JobTestBase {

	private Activity main;

	/**
	 * The last grid entry is left out, so a 7-entry grid yields 6 cells. The path is cut from the
	 * URI that ImageLoader is loading for the cell picture, from "/static/" up to the last '_'. A
	 * URI containing /static/icon-1-1.png_ followed by more text gives /static/icon-1-1.png. It
	 * throws if either marker is missing.
	 */
	private static List<String> cells(PortalFragment portal) {
		GridView grid = (GridView) portal.getView().findViewById(R.id.module_grid_view);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			String uri = ImageLoader.getInstance().getLoadingUriForView((ImageView) cell.findViewById(R.id.iv_picture1));
			out.add(((TextView) cell.findViewById(R.id.tv_module_name)).getText() + "|"
					+ uri.substring(uri.indexOf("/static/"), uri.lastIndexOf('_')) + "|"
					+ (cell.findViewById(R.id.iv_hot_picture).getVisibility() == View.VISIBLE));
		}
		return out;
	}

	/** The portal shows its title, its banners with captions and its modules with the skin's icons. */
	@Test
	public void portalShowsTitleBannersAndModules() throws Exception {
		PortalFragment portal = openPortal();
		main = portal.getActivity();
		ViewPager banners = (ViewPager) portal.getView().findViewById(R.id.banner_pager);
		// The adapter has three banners, but captions are read only from the pager's attached
		// children, which number two here.
		assertEquals(3, banners.getAdapter().getCount());
		String captions = "";
		for (int i = 0; i < banners.getChildCount(); i++) {
			captions += ((TextView) banners.getChildAt(i).findViewById(R.id.tv_banner_text)).getText() + " ";
		}
		assertEquals("新品拿铁 江景座位 ", captions);
		assertEquals(7, ((GridView) portal.getView().findViewById(R.id.module_grid_view)).getAdapter().getCount());
		List<String> cells = cells(portal);
		assertEquals("场所介绍|/static/icon-1-1.png|true", cells.get(0));
		assertEquals("相册|/static/icon-1-3.png|false", cells.get(2));
		assertEquals("自定义内容|/static/icon-1-6.png|false", cells.get(5));
	}

	/** "更换皮肤" switches the grid to the other skin's icons and the server keeps it; again switches back. */
	@Test
	public void changeSkinTogglesIcons() throws Exception {
		PortalFragment portal = openPortal();
		main = portal.getActivity();
		// Menu index 0 toggles the skin; `styleId` goes from 1 to 2 and back, and the icon paths
		// follow.
		menu(main, 0);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the reply has come back
		assertEquals(2, server.state().getJSONArray("sites").getJSONObject(0).getInt("styleId"));
		assertEquals("场所介绍|/static/icon-2-1.png|true", cells(portal).get(0));
		menu(main, 0);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the reply has come back
		assertEquals(1, server.state().getJSONArray("sites").getJSONObject(0).getInt("styleId"));
		assertEquals("商品展示|/static/icon-1-2.png|true", cells(portal).get(1));
	}

	/** "修改标题" sends the new title to the server and shows it; an empty title changes nothing. */
	@Test
	public void changeTitle() throws Exception {
		main = openPortal().getActivity();
		final TextView title = (TextView) main.findViewById(R.id.title_text);
		// Menu index 2 opens the title editor. The first confirm leaves the field as opened, and
		// afterwards the server and the screen hold the same title.
		menu(main, 2);
		Activity edit = next(main);
		assertTrue(edit instanceof UpdatePortalTitleActivity);
		tap(edit, "确定");
		assertTrue(edit.isFinishing());
		returnResult(edit, main);
		// No change is awaited here, so a real 300 ms sleep plus a short idle give the reply time
		// to arrive before the asserts.
		Thread.sleep(300);
		idleFor(100);
		assertEquals("港湾咖啡免费WiFi", site().getString("portaltitle"));
		assertEquals("港湾咖啡免费WiFi", title.getText().toString());
		menu(main, 2);
		edit = next(main);
		((EditText) edit.findViewById(R.id.portal_title)).setText("港湾咖啡欢迎您");
		tap(edit, "确定");
		returnResult(edit, main);
		waitUntil(() -> "港湾咖啡欢迎您".equals(title.getText().toString()));
		assertEquals("港湾咖啡欢迎您", site().getString("portaltitle"));
	}

	/**
	 * Returns the first site of the current server state.
	 */
	private JSONObject site() throws Exception {
		return server.state().getJSONArray("sites").getJSONObject(0);
	}
}
