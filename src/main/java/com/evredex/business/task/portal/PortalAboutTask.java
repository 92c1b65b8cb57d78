package com.evredex.business.task.portal;

import com.evredex.business.util.PortalConfig;

public class PortalAboutTask extends ApiTask {

    /**
     * Sends PortalConfig.moduleId as mid with op 2. The response is not processed.
     */
    public PortalAboutTask() {
        signMode = 2;
        signParts.add(requestId);
        signParts.add(siteId);
        params.put("mid", PortalConfig.moduleId);
        params.put("op", 2);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/portal_about");
    }

    @Override
    protected void handleResponse() {
    }
}
