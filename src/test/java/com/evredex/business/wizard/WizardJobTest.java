/*
 * Walks a new shop through the portal wizard end to end: title, five captioned banner images,
 * module choice, finish screen, preview and publish. At each step the validation toast is
 * triggered before the input is filled in. At the end the test server's state is read to confirm
 * what was saved.
 */
package com.evredex.business.wizard;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WizardJobTest extends JobTestBase {

	private static void press(Activity a, int text) {
		ArrayList<View> found = new ArrayList<>();
		// Collects views whose text matches the string resource and clicks the last one found.
		// performClick returns false when no click listener ran, so the assertion fails on a view
		// that ignores the click.
		a.getWindow().getDecorView().findViewsWithText(found, a.getString(text), View.FIND_VIEWS_WITH_TEXT);
		assertTrue(found.get(found.size() - 1).performClick());
	}

	/** Title, five banners, modules, finish screen, preview and publish open the main screen. */
	@Test
	public void wizardPublishesPortal() throws Exception {
		Activity start = login("newshop", "123456", false);
		press(start, R.string.wizard_start);
		WizardStepOneActivity one = (WizardStepOneActivity) next(start);
		press(one, R.string.wizard_next);
		assertEquals("请输入标题", toast());
		((EditText) one.findViewById(R.id.title_edit)).setText("河畔书店WiFi");
		press(one, R.string.wizard_next);
		WizardStepTwoActivity two = (WizardStepTwoActivity) next(one);
		press(two, R.string.wizard_next);
		assertEquals("请上传至少1张图片", toast());
		LinearLayout images = (LinearLayout) two.findViewById(R.id.imageContainer);
		for (int i = 1; i <= 5; i++) {
			((EditText) two.findViewById(R.id.title_edit)).setText("书架" + i);
			// Each pass sets the caption before adding an image through the row's current last
			// child. So image i carries 书架i, as the server check at the end confirms for the first
			// and fifth banners.
			addImage(two, images.getChildAt(images.getChildCount() - 1));
		}
		assertEquals(5, images.getChildCount());
		press(two, R.string.wizard_next);
		WizardStepThreeActivity three = (WizardStepThreeActivity) next(two);
		GridView grid = (GridView) three.findViewById(R.id.gridView);
		// The grid's cells appear only after an asynchronous load, so the test waits until all six
		// exist before clicking.
		waitUntil(() -> grid.getChildCount() == 6);
		// Taps cells 0, 3, 4 and 4. The second tap on 4 toggles it back off, which the next
		// assertion checks: 3 is selected and 4 is not.
		for (int i : new int[] {0, 3, 4, 4}) {
			grid.performItemClick(grid.getChildAt(i), i, i);
		}
		assertTrue(grid.getChildAt(3).isSelected() && !grid.getChildAt(4).isSelected());
		// a recycled row shows its own module's selection
		assertTrue(grid.getAdapter().getView(3, grid.getChildAt(4), grid).isSelected());
		assertFalse(grid.getAdapter().getView(4, grid.getChildAt(3), grid).isSelected());
		press(three, R.string.wizard_next);
		WizardFinishActivity finish = (WizardFinishActivity) next(three);
		press(finish, R.string.wizard_preview);
		PreviewPortalActivity preview = (PreviewPortalActivity) next(finish);
		assertEquals("河畔书店WiFi", ((TextView) preview.findViewById(R.id.title_text)).getText().toString());
		preview.findViewById(R.id.title_right).performClick();
		assertTrue(next(preview) instanceof MainActivity);
		// Publishing opens the main screen and finishes the preview, step two and the wizard's
		// start screen.
		assertTrue(preview.isFinishing() && two.isFinishing() && start.isFinishing());
		// The second entry of the server's sites array is read back and is expected to be
		// newshop's site, now marked as having a portal with the typed title.
		JSONObject site = server.state().getJSONArray("sites").getJSONObject(1);
		assertEquals(1, site.getInt("isSetPortal"));
		assertEquals("河畔书店WiFi", site.getString("portaltitle"));
		JSONArray slides = site.getJSONArray("slides");
		assertEquals(5, slides.length());
		assertEquals("书架1", slides.getJSONObject(0).getString("picinfo"));
		assertEquals("书架5", slides.getJSONObject(4).getString("picinfo"));
		JSONArray modules = site.getJSONArray("modules");
		assertEquals(4, modules.length());
		// Four modules were stored, and the one at index 3 has moudleType 4.
		assertEquals(4, modules.getJSONObject(3).getInt("moudleType"));
	}
}
