/*
 * Tests the goods module, where goods are grouped under categories in an ExpandableListView and
 * each group's child is a grid of goods. Categories are added, renamed and deleted through a
 * category editor whose result returns to GoodsActivity. Goods are added, viewed, edited and
 * deleted through GoodsEditActivity and BigImageActivity. The helpers build group and child views
 * straight from the adapter, so they need the list field to be set and the categories to be loaded
 * first.
 */
package com.evredex.business.activity.goods;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.activity.BigImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodsJobTest extends JobTestBase {

	/**
	 * Set by each test before any helper is used.
	 */
	private ExpandableListView list;

	private JSONObject goodsModule() throws Exception {
		return server.state().getJSONArray("sites").getJSONObject(0).getJSONArray("modules").getJSONObject(1);
	}

	private TextView groupTitle(int group) {
		// Builds a fresh group view each time, so it reflects the adapter's current data.
		return list.getExpandableListAdapter().getGroupView(group, false, null, list).findViewById(R.id.group_title);
	}

	private GridView goods(int group) {
		// Child 0 of each group is the grid holding all goods of that category.
		return list.getExpandableListAdapter().getChildView(group, 0, true, null, list).findViewById(R.id.grid);
	}

	private String goodsTitle(int group, int position) {
		GridView grid = goods(group);
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.content_title)).getText().toString();
	}

	/**
	 * Types the name, confirms, and hands the editor's result back to the goods screen, which then
	 * saves the category.
	 */
	private void saveCategory(Activity editor, GoodsActivity goods, String name) throws Exception {
		((EditText) editor.findViewById(R.id.edit_category_name)).setText(name);
		tap(editor, "确定");
		returnResult(editor, goods);
	}

	/** Categories with their goods, every row of a grid shown; categories added, renamed and deleted; goods added, viewed, edited and deleted. */
	@Test
	public void goodsByCategory() throws Exception {
		GoodsActivity g = (GoodsActivity) openModule(2);
		list = (ExpandableListView) g.findViewById(R.id.list_view);
		// categories turns non-null once the first load finishes.
		waitUntil(() -> g.categories != null);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals("咖啡", groupTitle(0).getText().toString());
		assertEquals("甜点", groupTitle(1).getText().toString());
		// 3 cells: the category's two goods plus the add cell.
		assertEquals(3, goods(0).getAdapter().getCount());
		assertEquals("美式", goodsTitle(0, 1));

		menu(g, 1);
		// An empty name creates nothing, so the count only reaches 3 after the 茶饮 category is
		// saved.
		saveCategory(nextCopy(g), g, "");
		menu(g, 1);
		saveCategory(nextCopy(g), g, "茶饮");
		waitUntil(() -> g.categories.size() == 3);
		assertEquals("茶饮", goodsModule().getJSONArray("classes").getJSONObject(2).getString("className"));
		assertEquals("茶饮", groupTitle(2).getText().toString());
		// Clicking a group title opens the rename editor filled with that title.
		groupTitle(1).performClick();
		Activity rename = nextCopy(g);
		assertEquals("甜点", ((EditText) rename.findViewById(R.id.edit_category_name)).getText().toString());
		saveCategory(rename, g, "蛋糕");
		waitUntil(() -> "蛋糕".equals(groupTitle(1).getText().toString()));
		assertEquals("蛋糕", goodsModule().getJSONArray("classes").getJSONObject(1).getString("className"));

		// Position 2 is group 0's add cell; a name is required first, then an image.
		goods(0).performItemClick(null, 2, 2);
		GoodsEditActivity add = (GoodsEditActivity) nextCopy(g);
		tap(add, "确定");
		assertEquals("请输入商品名称", toast());
		((EditText) add.findViewById(R.id.goods_edit_name_edit)).setText("摩卡");
		((EditText) add.findViewById(R.id.goods_edit_price_edit)).setText("30");
		tap(add, "确定");
		assertEquals("请选择图片", toast());
		addImage(add, add.findViewById(R.id.image));
		tap(add, "确定");
		waitUntil(add::isFinishing);
		JSONArray contents = goodsModule().getJSONArray("contents");
		// The new goods item is appended last, under classId 401, the first category's id.
		JSONObject mocha = contents.getJSONObject(contents.length() - 1);
		assertEquals("摩卡", mocha.getString("title"));
		assertEquals("30", mocha.getString("price"));
		assertEquals(401, mocha.getInt("classId"));
		assertTrue(mocha.getString("pic").startsWith("/upload/"));
		assertEquals("摩卡", goodsTitle(0, 2));
		// Once the group is expanded and laid out, the grid shows 4 children (3 goods plus the add
		// cell), so every row of the grid appears.
		list.expandGroup(0);
		idleFor(100);
		assertEquals(4, ((GridView) list.findViewById(R.id.grid)).getChildCount());

		// Position 0 opens the first goods item for viewing; its menu item 1 edits it and item 0
		// deletes it.
		goods(0).performItemClick(null, 0, 0);
		BigImageActivity big = (BigImageActivity) nextCopy(g);
		assertEquals("查看商品", ((TextView) big.findViewById(R.id.title_text)).getText().toString());
		menu(big, 1);
		GoodsEditActivity edit = (GoodsEditActivity) nextCopy(big);
		assertEquals("拿铁", ((EditText) edit.findViewById(R.id.goods_edit_name_edit)).getText().toString());
		((EditText) edit.findViewById(R.id.goods_edit_name_edit)).setText("冰拿铁");
		tap(edit, "确定");
		waitUntil(edit::isFinishing);
		assertEquals("冰拿铁", goodsModule().getJSONArray("contents").getJSONObject(0).getString("title"));
		assertEquals("冰拿铁", goodsTitle(0, 0));
		menu(big, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
		waitUntil(() -> "删除成功".equals(toast()));
		// After 拿铁 is deleted, contentId 502 (美式) moves to the front.
		assertEquals(502, goodsModule().getJSONArray("contents").getJSONObject(0).getInt("contentId"));
		assertEquals("美式", goodsTitle(0, 0));

		menu(g, 2);
		// A detached group view is its own root, so this finds group 2's checkbox; the delete
		// button then shows the selected count.
		groupTitle(2).getRootView().findViewById(R.id.select_checkbox).performClick();
		assertEquals("删除(1)", g.deleteButton.getText().toString());
		g.deleteButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
		waitUntil(() -> g.categories.size() == 2);
		assertEquals("删除成功", toast());
		assertEquals(2, goodsModule().getJSONArray("classes").length());
	}

	/** A category of 20 goods keeps a single add cell, however often its grid is redrawn. */
	@Test
	public void largeCategoryKeepsOneAddCell() throws Exception {
		JSONObject state = server.state();
		JSONArray seeded = state.getJSONArray("sites").getJSONObject(0).getJSONArray("modules").getJSONObject(1).getJSONArray("contents");
		// 18 items with classId 401 join the first category's 2, making 20 goods.
		for (int i = 0; i < 18; i++) seeded.put(new JSONObject().put("contentId", 900 + i).put("classId", 401).put("title", "豆" + i).put("pic", ""));
		restartServer(state);
		GoodsActivity g = (GoodsActivity) openModule(2);
		list = (ExpandableListView) g.findViewById(R.id.list_view);
		waitUntil(() -> g.categories != null);
		// Each call builds a new child view, redrawing the grid; its count must stay 21, twenty
		// goods plus one add cell.
		goods(0);
		goods(0);
		assertEquals(21, goods(0).getAdapter().getCount());
		// Positions 2 to 19 hold 豆0 to 豆17.
		assertEquals("豆17", goodsTitle(0, 19));
	}

	/** A category saved while the list failed to load leaves the error shown. */
	@Test
	public void categorySavedAfterFailedLoad() throws Exception {
		GoodsActivity g = (GoodsActivity) openModule(2);
		waitUntil(() -> g.categories != null);
		reachServer(false);
		GoodsActivity failed = launch(GoodsActivity.class, g.getIntent());
		waitUntil(() -> failed.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
		reachServer(true);
		menu(failed, 1);
		saveCategory(nextCopy(failed), failed, "茶饮");
		// The wait watches the first screen g, whose category list reaches 3 once the category
		// saved from the failed screen arrives.
		waitUntil(() -> g.categories.size() == 3);
		assertEquals("茶饮", goodsModule().getJSONArray("classes").getJSONObject(2).getString("className"));
		assertEquals(View.VISIBLE, failed.findViewById(R.id.error_view).getVisibility());
	}
}
