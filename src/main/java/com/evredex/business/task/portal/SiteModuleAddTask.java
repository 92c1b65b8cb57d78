/*
 * Enables a set of modules on the current site by sending their type numbers, not their ids, as
 * one comma-joined string that is both signed and sent.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.PortalModule;

import java.util.ArrayList;
import java.util.Iterator;

public class SiteModuleAddTask extends ApiTask {

    public SiteModuleAddTask(ArrayList modules) {
        signMode = 2;
        StringBuilder sb = new StringBuilder();
        Iterator iterator = modules.iterator();
        while (iterator.hasNext()) {
            PortalModule module = (PortalModule) iterator.next();
            // Each type is followed by a comma, so types 1 and 3 give "1,3,".
            sb.append(module.moduleType).append(",");
        }
        String moduleStr = sb.toString();
        signParts.add(requestId);
        signParts.add(siteId);
        signParts.add(moduleStr);
        params.put("enablemoudle", moduleStr);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/siteMoudleAdd");
    }

    @Override
    protected void handleResponse() {
    }
}
