/*
 * Tests the statistics screen opened from the main screen's data menu: its rows for the last week,
 * the last month, all time and a chosen range. It also tests the date checks of
 * DateSelectActivity. Expected rows are written as key=count with dates computed from today, so
 * the tests hold on any day.
 */
package com.evredex.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.model.StatsData;
import com.webster.utils.DateUtils;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DataStatsJobTest extends JobTestBase {

	private static Calendar daysAgo(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -n);
		return c;
	}

	/**
	 * Uses yyyy-MM-dd, the same form as the stats keys and the date fields.
	 */
	private static String day(int n) {
		return DateUtils.format(daysAgo(n).getTime(), "yyyy-MM-dd");
	}

	private static void pick(Activity a, int field, int daysAgo) {
		Calendar c = daysAgo(daysAgo);
		// Calendar.MONTH is zero-based, which is what pickDate expects.
		pickDate(a, field, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	private static String row(DataStatsActivity a, int i) {
		StatsData d = (StatsData) a.statsList.get(i);
		// Reads the activity's own statsList rather than the drawn rows.
		return d.key + "=" + d.count;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A metric's history for the last week, month, all, and a chosen range (end before start refused). */
	@Test
	public void metricHistoryByRange() throws Exception {
		MainActivity main = (MainActivity) login("shop", "123456", false);
		menuRow(main, 3);
		((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 2, 2);
		DataStatsActivity stats = (DataStatsActivity) next(main);
		assertEquals("日访问量", text(stats, R.id.title_text));
		ListView list = (ListView) stats.findViewById(R.id.barList);
		waitUntil(() -> list.getAdapter().getCount() == 7);
		// Row 0 is today, so rows run newest first.
		assertEquals(day(0) + "=2", row(stats, 0));
		assertEquals(day(2) + "=1", row(stats, 2));
		assertEquals(day(4) + "=0", row(stats, 4));
		assertTrue(stats.findViewById(R.id.chartContainer).isShown());
		// Menu positions: 1 is the month (30 rows), 2 is all time (721 rows), 3 is a chosen range.
		menu(stats, 1);
		waitUntil(() -> list.getAdapter().getCount() == 30);
		assertEquals(day(20) + "=1", row(stats, 20));
		menu(stats, 2);
		waitUntil(() -> list.getAdapter().getCount() == 721);
		menu(stats, 3);
		Intent pick = shadowOf(stats).getNextStartedActivityForResult().intent;
		// The range screen is started for a result and is launched here by hand with that intent.
		DateSelectActivity select = launch(DateSelectActivity.class, pick);
		pick(select, R.id.start, 3);
		// An end 5 days ago falls before a start 3 days ago, so it is refused and the end field is
		// cleared.
		pick(select, R.id.end, 5);
		assertEquals("结束时间必须大于开始时间", toast());
		assertEquals("", text(select, R.id.end));
		tap(select, select.getString(R.string.confirm));
		assertEquals("请选择结束时间", toast());
		// An end 1 day ago gives the range of days 1 to 3, which is three rows.
		pick(select, R.id.end, 1);
		tap(select, select.getString(R.string.confirm));
		assertTrue(select.isFinishing());
		returnResult(select, stats);
		waitUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals(day(1) + "=2", row(stats, 0));
		assertEquals(day(3) + "=2", row(stats, 2));
	}

	/** DateSelectActivity: no start is refused, the same day for both is refused clearing the field just picked, and months and days are zero-padded. */
	@Test
	public void dateSelectChecks() throws Exception {
		DateSelectActivity select = launch(DateSelectActivity.class, new Intent());
		tap(select, select.getString(R.string.confirm));
		assertEquals("请选择开始时间", toast());
		// Month 9 shows as 10, and the day is padded to 05.
		pickDate(select, R.id.end, 2024, 9, 5);
		assertEquals("2024-10-05", text(select, R.id.end));
		// An equal start and end are refused; the start, picked last, is cleared while the end
		// stays.
		pickDate(select, R.id.start, 2024, 9, 5);
		assertEquals("结束时间必须大于开始时间", toast());
		assertEquals("", text(select, R.id.start));
		assertEquals("2024-10-05", text(select, R.id.end));
		// Month 8 and day 15 show as 09 and 15.
		pickDate(select, R.id.start, 2024, 8, 15);
		tap(select, select.getString(R.string.confirm));
		assertEquals("2024-09-15", shadowOf(select).getResultIntent().getStringExtra("startDate"));
		assertEquals("2024-10-05", shadowOf(select).getResultIntent().getStringExtra("endDate"));
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
	}
}
