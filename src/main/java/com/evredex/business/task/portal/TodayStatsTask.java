/*
 * Reads today's count and the online count for the current site. Both keys are required, and both
 * fields stay 0 until a response is parsed.
 */
package com.evredex.business.task.portal;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayStatsTask extends ApiTask {

    public int todayCount = 0;
    public int onlineCount = 0;

    public TodayStatsTask() {
        signParts.add(requestId);
        signParts.add(siteId);
    }

    @Override
    public String getUrl() {
        return userHost.concat("/merchant/getTodayStatic");
    }

    @Override
    protected void handleResponse() throws JSONException {
        JSONObject retObj = response.getJSONObject("result");
        onlineCount = retObj.getInt("onlineCnt");
        todayCount = retObj.getInt("todayCnt");
    }
}
