/*
 * Opens each of the six module screens in turn from the portal, and checks that menu item 0 opens
 * the module editor with that module's name. A rename saved in the last editor must reach the
 * server and also close the module screen behind it.
 */
package com.evredex.business.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ModuleMenuJobTest extends JobTestBase {

	/** On each of the six module screens, 模块修改 opens the module editor for that module; saving there closes the screen too. */
	@Test
	public void moduleMenuOpensEditor() throws Exception {
		Activity main = login("shop", "123456", false);
		GridView grid = (GridView) main.findViewById(R.id.module_grid_view);
		// 7 cells: the six modules plus the extra cell, which the loop never clicks.
		waitUntil(() -> grid.getAdapter().getCount() == 7);
		String[] names = {"场所介绍", "商品展示", "相册", "优惠活动", "链接", "自定义内容"};
		Activity screen = null;
		EditModuleActivity edit = null;
		for (int i = 0; i < 6; i++) {
			// The previous module screen is finished before the next one opens; the last one is
			// left open so the test can check that saving in the editor closes it.
			if (screen != null) screen.finish();
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			screen = nextCopy(main);
			menu(screen, 0);
			edit = (EditModuleActivity) nextCopy(screen);
			assertEquals(names[i], ((EditText) edit.findViewById(R.id.title)).getText().toString());
		}
		((EditText) edit.findViewById(R.id.title)).setText("店长推荐");
		tap(edit, "确定");
		waitUntil(edit::isFinishing);
		assertTrue(screen.isFinishing());
		// After the loop the editor belongs to module index 5, so the rename appears there on the
		// server.
		assertEquals("店长推荐", server.state().getJSONArray("sites").getJSONObject(0).getJSONArray("modules").getJSONObject(5).getString("moudleName"));
	}
}
