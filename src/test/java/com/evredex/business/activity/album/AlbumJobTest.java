/*
 * Walks the album module end to end: the album list in AlbumActivity, the photo grid in
 * AlbumImageActivity, the album and photo editors, and BigImageActivity for viewing a photo. Every
 * change is checked both on screen and in the album module of the fixture server's state. The test
 * is one long sequence, and later steps depend on earlier ones: the rename, the added photo and
 * the created album are all used further on.
 */
package com.evredex.business.activity.album;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.activity.BigImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class AlbumJobTest extends JobTestBase {

	/**
	 * The album module sits at index 2 of the seeded site's modules.
	 */
	private JSONObject albumModule() throws Exception {
		return server.state().getJSONArray("sites").getJSONObject(0).getJSONArray("modules").getJSONObject(2);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Albums listed, created, edited and deleted; photos added, viewed, edited, set as cover and deleted. */
	@Test
	public void albumsAndPhotos() throws Exception {
		// openModule's argument is one more than the module's index in the server's modules array;
		// here 3 opens index 2.
		AlbumActivity a = (AlbumActivity) openModule(3);
		ListView list = (ListView) a.findViewById(R.id.category_list);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("店内环境", text(row(list, 0), R.id.name_text));
		// The count text shows the album's photo count in parentheses; it becomes (3) once a photo
		// is added.
		assertEquals("(2)", text(row(list, 0), R.id.count_text));
		assertEquals("欢迎光临", text(row(list, 0), R.id.desc_text));

		menu(a, 1);
		AlbumEditActivity create = (AlbumEditActivity) nextCopy(a);
		// Saving without a name is refused with a toast.
		tap(create, "确定");
		assertEquals("请输入相册名称", toast());
		((EditText) create.findViewById(R.id.name_text)).setText("菜单");
		((EditText) create.findViewById(R.id.desc_text)).setText("每日菜单");
		tap(create, "确定");
		waitUntil(create::isFinishing);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("菜单", text(row(list, 1), R.id.name_text));
		assertEquals("每日菜单", albumModule().getJSONArray("classes").getJSONObject(1).getString("classInfo"));

		list.performItemClick(row(list, 0), 0, 0);
		AlbumImageActivity photos = (AlbumImageActivity) nextCopy(a);
		GridView grid = (GridView) photos.findViewById(R.id.grid_view);
		// 3 cells: the album's two photos plus the add cell, which is last.
		assertEquals(3, grid.getAdapter().getCount());
		menu(photos, 0);
		AlbumEditActivity edit = (AlbumEditActivity) nextCopy(photos);
		assertEquals("店内环境", ((EditText) edit.findViewById(R.id.name_text)).getText().toString());
		((EditText) edit.findViewById(R.id.name_text)).setText("店内一角");
		tap(edit, "确定");
		waitUntil(edit::isFinishing);
		// The album rename is shown in the photo screen's title without reopening it.
		assertEquals("店内一角", text(photos.getWindow().getDecorView(), R.id.title_text));
		assertEquals("店内一角", albumModule().getJSONArray("classes").getJSONObject(0).getString("className"));

		// Position 2 is the add cell, and saving there requires an image first.
		grid.performItemClick(null, 2, 2);
		ImageEditActivity add = (ImageEditActivity) nextCopy(photos);
		tap(add, "确定");
		assertEquals("请选择图片", toast());
		addImage(add, add.findViewById(R.id.image));
		((EditText) add.findViewById(R.id.title_edit)).setText("新菜");
		tap(add, "确定");
		waitUntil(add::isFinishing);
		JSONArray contents = albumModule().getJSONArray("contents");
		assertEquals("新菜", contents.getJSONObject(2).getString("title"));
		// The new photo is appended at contents index 2 under classId 403, the open album's id;
		// the grid grows to 4 and the album row's count to (3).
		assertEquals(403, contents.getJSONObject(2).getInt("classId"));
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("(3)", text(row(list, 0), R.id.count_text));

		grid.performItemClick(null, 1, 1);
		BigImageActivity big = (BigImageActivity) nextCopy(photos);
		assertEquals("查看照片", text(big.getWindow().getDecorView(), R.id.title_text));
		// Menu item 2 sets the viewed photo as the album cover; the name check shows that setting
		// the cover does not overwrite the earlier rename.
		menu(big, 2);
		waitUntil(() -> "封面设置成功".equals(toast()));
		assertEquals("/static/album-505.png", albumModule().getJSONArray("classes").getJSONObject(0).getString("classPic"));
		assertEquals("店内一角", albumModule().getJSONArray("classes").getJSONObject(0).getString("className"));
		// Menu item 1 opens the title editor for the viewed photo, which is contents index 1.
		menu(big, 1);
		ImageEditActivity retitle = (ImageEditActivity) nextCopy(big);
		assertEquals("露台", ((EditText) retitle.findViewById(R.id.title_edit)).getText().toString());
		((EditText) retitle.findViewById(R.id.title_edit)).setText("江景露台");
		tap(retitle, "确定");
		waitUntil(retitle::isFinishing);
		assertEquals("江景露台", albumModule().getJSONArray("contents").getJSONObject(1).getString("title"));
		// Menu item 0 deletes the photo after confirmation; the grid falls back to 3 cells and the
		// server keeps 2 contents.
		menu(big, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
		waitUntil(() -> grid.getAdapter().getCount() == 3);
		assertEquals(2, albumModule().getJSONArray("contents").length());

		// Menu item 2 switches the album list into selection mode; row 1 is the album created
		// above.
		menu(a, 2);
		row(list, 1).findViewById(R.id.select_box).performClick();
		a.deleteButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除成功", toast());
		assertEquals(1, albumModule().getJSONArray("classes").length());
	}
}
