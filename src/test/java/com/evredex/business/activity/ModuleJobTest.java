/*
 * Tests adding, editing and deleting portal modules against the fixture server. Each test first
 * brings up the portal, then acts through ModuleAddActivity or EditModuleActivity, and reads back
 * both the server's state and the portal grid. Some tests first trim the server's seeded modules
 * and restart it. The portal grid always shows one cell more than there are modules; when the
 * portal has fewer modules than the add screen offers, that last cell opens the add screen.
 */
package com.evredex.business.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.fragment.PortalFragment;
import com.evredex.business.R;
import com.evredex.business.activity.links.LinkActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ModuleJobTest extends JobTestBase {

	/**
	 * Set by showPortal; cellName and the asserts on the grid need showPortal to have been called
	 * first.
	 */
	private Activity main;
	private GridView portalGrid;

	private void showPortal() throws Exception {
		PortalFragment portal = openPortal();
		main = portal.getActivity();
		portalGrid = (GridView) portal.getView().findViewById(R.id.module_grid_view);
	}

	/**
	 * Builds the cell view fresh from the adapter, so the name reflects the adapter's current data
	 * even if the grid was not laid out again.
	 */
	private String cellName(int position) {
		return ((TextView) portalGrid.getAdapter().getView(position, null, portalGrid).findViewById(R.id.tv_module_name)).getText().toString();
	}

	/**
	 * Reads the server's current state on each call, so it sees the changes the app has just
	 * saved.
	 */
	private JSONArray modules() throws Exception {
		return server.state().getJSONArray("sites").getJSONObject(0).getJSONArray("modules");
	}

	/** The module types come from the server, those on the portal are marked and cannot be picked; two are added. */
	@Test
	public void addModules() throws Exception {
		JSONObject state = server.state();
		JSONArray seeded = state.getJSONArray("sites").getJSONObject(0).getJSONArray("modules");
		// Index 4 is removed before index 3, so removing it leaves index 3 still pointing at the
		// intended seeded module.
		seeded.remove(4);
		seeded.remove(3);
		restartServer(state);
		showPortal();
		// Four modules are left (six after adding two, minus those two), so position 4 is the
		// extra cell, and it opens ModuleAddActivity.
		portalGrid.performItemClick(null, 4, 4);
		ModuleAddActivity add = (ModuleAddActivity) next(main);
		final GridView grid = (GridView) add.findViewById(R.id.grid_view);
		waitUntil(() -> grid.getAdapter().getCount() == 6);
		// Gives the grid time to lay out, so getChildAt returns real item views.
		idleFor(100);
		String marked = "";
		for (int i = 0; i < 6; i++) {
			View item = grid.getChildAt(i);
			marked += ((TextView) item.findViewById(R.id.title)).getText() + ":" + item.findViewById(R.id.selected_flag).isSelected() + " ";
		}
		assertEquals("场所介绍:true 商品展示:true 相册:true 优惠活动:false 链接:false 自定义内容:false ", marked);
		// Index 0 is already on the portal, so picking it is ignored, as the next assert shows;
		// indices 3 and 5 become the two added modules.
		for (int i : new int[] {0, 3, 5}) grid.performItemClick(grid.getChildAt(i), i, i);
		assertFalse(grid.getChildAt(0).findViewById(R.id.iv_checkbox_selected).isSelected());
		// 链接 is neither on the portal nor picked, also in rows recycled from 场所介绍 and 优惠活动
		assertFalse(grid.getAdapter().getView(4, grid.getChildAt(0), grid).findViewById(R.id.selected_flag).isSelected());
		assertFalse(grid.getAdapter().getView(4, grid.getChildAt(3), grid).findViewById(R.id.iv_checkbox_selected).isSelected());
		tap(add, "确定");
		waitUntil(add::isFinishing);
		JSONArray modules = modules();
		// The 4 remaining modules plus the 2 picked make 6, with the picks appended in grid order;
		// the portal then shows 7 cells, six modules and the extra cell.
		assertEquals(6, modules.length());
		assertEquals("优惠活动", modules.getJSONObject(4).getString("moudleName"));
		assertEquals(6, modules.getJSONObject(5).getInt("moudleType"));
		assertEquals(7, portalGrid.getAdapter().getCount());
		assertEquals("自定义内容", cellName(5));
	}

	private EditModuleActivity editLinkModule() throws Exception {
		showPortal();
		// In the unmodified seed, the module at index 4 is the link module, so position 4 opens
		// LinkActivity.
		portalGrid.performItemClick(null, 4, 4);
		LinkActivity links = (LinkActivity) next(main);
		// The popup menu is anchored on progressBar; its item 0 opens the editor for this module.
		links.showMenu(links.findViewById(R.id.progressBar));
		popupItem(0);
		return (EditModuleActivity) next(links);
	}

	/** The module's name, recommendation and icon are edited; an empty name is refused. */
	@Test
	public void editModule() throws Exception {
		EditModuleActivity edit = editLinkModule();
		EditText name = (EditText) edit.findViewById(R.id.title);
		assertEquals("链接", name.getText().toString());
		// An empty name is refused with a toast, and the editor stays open for the next attempt.
		name.setText("");
		tap(edit, "确定");
		assertEquals("请输入模块名称", toast());
		name.setText("友情链接");
		((CheckBox) edit.findViewById(R.id.checkbox)).performClick();
		ViewPager pager = (ViewPager) edit.findViewById(R.id.pager);
		GridView icons = (GridView) pager.getChildAt(0).findViewById(R.id.gridview);
		assertEquals(6, icons.getAdapter().getCount());
		// The third icon of the first pager page is saved as moudleIcon 3; the checkbox click is
		// saved as isRecommend 1.
		icons.getChildAt(2).performClick();
		tap(edit, "确定");
		waitUntil(edit::isFinishing);
		JSONObject m = modules().getJSONObject(4);
		assertEquals("友情链接", m.getString("moudleName"));
		assertEquals(3, m.getInt("moudleIcon"));
		assertEquals(1, m.getInt("isRecommend"));
		assertEquals("友情链接", cellName(4));
	}

	/** "删除模块", confirmed, deletes the module from the server and the portal grid. */
	@Test
	public void deleteModule() throws Exception {
		EditModuleActivity edit = editLinkModule();
		// Item 0 of the editor's own menu deletes the module, after the confirmation dialog.
		edit.showMenu(edit.findViewById(R.id.progressBar));
		popupItem(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
		waitUntil(edit::isFinishing);
		// Deleting index 4 leaves 5 modules, with 自定义内容 shifted from index 5 to 4; the portal grid
		// drops to 6 cells, five modules and the extra cell.
		assertEquals(5, modules().length());
		assertEquals("自定义内容", modules().getJSONObject(4).getString("moudleName"));
		assertEquals(6, portalGrid.getAdapter().getCount());
		assertEquals("自定义内容", cellName(4));
	}
}
