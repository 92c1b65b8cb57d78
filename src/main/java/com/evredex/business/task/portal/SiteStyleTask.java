/*
 * Sets the current site's style on the portal host. After a successful call it copies the new
 * style into the cached PortalManager.placeList and queues a PortalCreateTask with a fresh
 * PortalModule.
 */
package com.evredex.business.task.portal;

import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.PlaceInfo;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.TaskManager;

import java.util.ArrayList;

public class SiteStyleTask extends ApiTask {
    public int styleId;
    public SiteStyleTask(int styleId) {
        this.styleId = styleId;
        signMode = 2;

        signParts.add(requestId);
        signParts.add(siteId);
        // styleId is both signed and sent; siteId is the inherited field, not a constructor
        // argument.
        signParts.add(styleId);
        params.put("styleid", styleId);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/setSiteStyle");
    }

    @Override
    protected void handleResponse() {
        ArrayList<PlaceInfo> sites = PortalManager.placeList;
        // The loop does not stop at the first match, so every cached entry with this siteId gets
        // the new styleId.
        for(int i = 0; i < sites.size(); i++) {
            PlaceInfo site = sites.get(i);
            if(site.siteId == siteId)
                site.styleId = styleId;
        }

        TaskManager.getInstance().submit(new PortalCreateTask(new PortalModule()));
    }
}
