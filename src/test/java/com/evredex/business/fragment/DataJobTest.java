/*
 * Sets the server's first two visits to 1440 and 0 minutes, then expects the data tab to count 2
 * visitors today and 1 online, so both fall within today and only the second counts as online.
 */
package com.evredex.business.fragment;

import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DataJobTest extends JobTestBase {

	/** The data tab shows today's visitors and who is online now. */
	@Test
	public void dataTabShowsTodayCounts() throws Exception {
		JSONObject state = server.state();
		JSONArray visits = state.getJSONArray("visits");
		// 24 * 60 = 1440.
		visits.getJSONObject(0).put("minutes", 24 * 60);
		visits.getJSONObject(1).put("minutes", 0);
		restartServer(state);
		MainActivity main = (MainActivity) login("shop", "123456", false);
		// Row 3 opens the data tab; its counts load after it shows, so the first is awaited.
		menuRow(main, 3);
		TextView today = (TextView) main.findViewById(R.id.text_first);
		waitUntil(() -> "2".equals(today.getText().toString()));
		assertEquals("1", ((TextView) main.findViewById(R.id.text_second)).getText().toString());
		assertEquals(main.getString(R.string.tab_data), ((TextView) main.findViewById(R.id.title_text)).getText().toString());
	}
}
