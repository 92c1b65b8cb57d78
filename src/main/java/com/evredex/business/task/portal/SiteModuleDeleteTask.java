/*
 * Deletes modules from the current site by id. It then queues the set-site operation again and
 * removes the same modules from PortalManager's local state.
 */
package com.evredex.business.task.portal;

import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.TaskManager;

import java.util.List;

public class SiteModuleDeleteTask extends ApiTask {

    public List modules;

    public SiteModuleDeleteTask(List items) {
        modules = items;
        signMode = 2;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < modules.size(); i++) {
            PortalModule module = (PortalModule) modules.get(i);
            // Ids are joined with commas and no trailing comma, so ids 7 and 9 give "7,9".
            sb.append(module.moduleId);
            if (i != modules.size() - 1) {
                sb.append(",");
            }
        }
        String moduleStr = sb.toString();
        signParts.add(requestId);
        signParts.add(siteId);
        signParts.add(moduleStr);
        params.put("moudleid", moduleStr);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/siteMoudleDel");
    }

    @Override
    protected void handleResponse() {
        // The follow-up PortalSiteTask is only submitted here. removeModules is called right after
        // submit returns.
        PortalSiteTask siteTask = new PortalSiteTask(PortalSiteTask.OP_SET_SITE);
        TaskManager.getInstance().submit(siteTask);
        PortalManager.removeModules(modules);
    }
}
