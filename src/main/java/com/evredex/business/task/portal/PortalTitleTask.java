/*
 * Sends a site's portal title to the portal host, signing the request id, the site id read from
 * preferences and the title; the response body is ignored.
 */
package com.evredex.business.task.portal;

import com.evredex.business.task.HttpTask;
import com.evredex.business.util.PreferenceUtils;

public class PortalTitleTask extends HttpTask {
    public PortalTitleTask(String title) {
        signMode = 2;
        // LoginActivity writes "site_id" when the place list holds exactly one place.
        int siteId = PreferenceUtils.getInt("site_id");
        signParts.add(requestId);
        signParts.add(siteId);
        signParts.add(title);
        params.put("siteid", siteId);
        params.put("portaltitle", title);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/setPortalTitle");
    }

    @Override
    protected void parseResponse(String data) {}
}
