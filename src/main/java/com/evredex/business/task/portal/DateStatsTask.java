/*
 * Requests per-date counts for a site between two dates. Each result entry becomes a StatsData
 * holding the date string and its integer count, and stats keeps them in response order.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.StatsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DateStatsTask extends ApiTask {

    /**
     * The constructor's type argument indexes this array, so 0 sends "add" and 2 sends "day". Any
     * value outside 0..5 throws ArrayIndexOutOfBoundsException while the task is being built.
     */
    private String[] types = {"add", "old", "day", "imt", "avg", "ptl"};
    public ArrayList stats = new ArrayList();

    public DateStatsTask(int type, String start, String end) {
        signParts.add(requestId);
        signParts.add(siteId);
        params.put("startdate", start);
        params.put("enddate", end);
        params.put("type", types[type]);
    }

    @Override
    public String getUrl() {
        return userHost.concat("/merchant/getDateStatic");
    }

    @Override
    protected void handleResponse() throws JSONException {
        JSONArray array = response.getJSONArray("result");
        for (int i = 0; i < array.length(); i++) {
            StatsData data = new StatsData();
            JSONObject obj = array.getJSONObject(i);
            // A missing "date" or "num" throws JSONException and stops parsing, and entries
            // already added stay in stats.
            data.key = obj.getString("date");
            data.count = obj.getInt("num");
            stats.add(data);
        }
    }
}
