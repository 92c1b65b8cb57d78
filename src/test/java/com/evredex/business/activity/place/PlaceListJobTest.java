/*
 * Exercises the place list shown after a login that has several places: row text, name search,
 * paging through load more, and what picking a place does. `row` renders one adapter position into
 * a fresh view and joins its name, its status and, when visible, its update time. `rows` treats
 * the adapter as holding one extra entry before the places and one after, the zero-height first
 * child and the load-more footer used below. The places come from `addPlaces` and the server
 * state.
 */
package com.evredex.business.activity.place;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.activity.MainActivity;
import com.evredex.business.util.PreferenceUtils;
import com.evredex.business.wizard.WizardStartActivity;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlaceListJobTest extends JobTestBase {

	/**
	 * Passing null as convertView builds a new view, so each call reads only the given position.
	 * The result is "name status" or "name status time".
	 */
	private static String row(ListView list, int position) {
		View v = list.getAdapter().getView(position, null, list);
		TextView time = v.findViewById(R.id.time);
		return ((TextView) v.findViewById(R.id.name_text)).getText() + " " + ((TextView) v.findViewById(R.id.status)).getText()
				+ (time.getVisibility() == View.VISIBLE ? " " + time.getText() : "");
	}

	/**
	 * Subtracting the two non-place entries leaves the place count, 0 when nothing matches.
	 */
	private static int rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a.getCount() - 2;
	}

	/** Places with their state and last update, no refresh row, search by name kept through load more, and both kinds of pick. */
	@Test
	public void placeListShowsSearchesLoadsMoreAndPicks() throws Exception {
		addPlaces();
		PlaceListActivity places = (PlaceListActivity) login("boss", "123456", true);
		final ListView list = places.findViewById(R.id.list_view);
		// The first page shows 10 of the 13 places; a zero-height first child means no refresh row
		// is visible.
		assertEquals(10, rows(list));
		assertEquals(0, list.getChildAt(0).getHeight());
		assertEquals("港湾咖啡 主页已创建 最后更新时间2024-05-01", row(list, 1));
		assertEquals("河畔书店 主页未创建", row(list, 2));
		assertEquals("夜市小馆 主页已创建 最后更新时间2024-04-20", row(list, 3));

		EditText search = places.findViewById(R.id.name_text);
		// The search filters only rows already loaded, so one match shows before more pages
		// arrive.
		search.setText("分店11");
		assertEquals(1, rows(list));
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// The footer's first child loads the next page with the search still applied, so matches
		// rise to 4; the button hides once no page remains.
		footer.getChildAt(0).performClick();
		waitUntil(() -> rows(list) == 4);
		assertEquals("分店113 主页已创建 最后更新时间2024-04-20", row(list, 4));
		assertEquals(View.GONE, footer.getChildAt(0).getVisibility());
		search.setText("没有这家");
		assertEquals(0, rows(list));
		search.setText("书店");
		assertEquals(1, rows(list));
		// Position 1 is the first place row. A place whose homepage is not created opens the
		// wizard, keeps the list open and stores its id 102.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(next(places) instanceof WizardStartActivity);
		assertFalse(places.isFinishing());
		assertEquals(102, PreferenceUtils.getInt("site_id"));

		search.setText("");
		assertEquals(13, rows(list));
		// A place whose homepage exists opens the main screen, finishes the list and stores id
		// 101.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(next(places) instanceof MainActivity);
		assertTrue(places.isFinishing());
		assertEquals(101, PreferenceUtils.getInt("site_id"));
	}

	/** A page that failed to load comes on the next load more; a recycled row shows no other place's update date. */
	@Test
	public void failedPageLoadsAgainAndRowsRecycle() throws Exception {
		addPlaces();
		JSONObject state = server.state();
		// Index 12 is the last place; clearing its update time lets the recycling check below see
		// a row with no date.
		state.getJSONArray("sites").getJSONObject(12).put("portalUpdateTime", "");
		restartServer(state);
		PlaceListActivity places = (PlaceListActivity) login("boss", "123456", true);
		final ListView list = places.findViewById(R.id.list_view);
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// With the server unreachable the load fails with a toast; the retry must still fetch that
		// page, bringing the rows to 13.
		reachServer(false);
		footer.getChildAt(0).performClick();
		waitUntil(() -> "场所加载失败".equals(toast()));
		reachServer(true);
		footer.getChildAt(0).performClick();
		waitUntil(() -> rows(list) == 13);

		View recycled = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.time).getVisibility());
		// Rebinding a view that showed a date to the dateless last place must hide the time view,
		// not keep the earlier date.
		list.getAdapter().getView(13, recycled, list);
		assertEquals("分店113 主页已创建", ((TextView) recycled.findViewById(R.id.name_text)).getText() + " "
				+ ((TextView) recycled.findViewById(R.id.status)).getText());
		assertEquals(View.GONE, recycled.findViewById(R.id.time).getVisibility());
	}
}
