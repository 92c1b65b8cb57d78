/*
 * Sends a module's type, name, icon and recommend flag to the siteMoudleSet endpoint, signed with
 * the portal key. On success it records the returned id on the module, queues a PortalCreateTask
 * for it and passes it to PortalManager.addOrUpdateModule.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.PortalModule;
import com.evredex.business.manager.PortalManager;
import com.evredex.business.task.TaskManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AddModuleTask extends ApiTask {

    public PortalModule module;

    public AddModuleTask(PortalModule module){
        super();
        this.module = module;
        signMode = 2;
        // siteId is already loaded by ApiTask's constructor, which super() runs first.
        signParts.add(requestId);
        signParts.add(siteId);
        signParts.add(module.moduleType);
        signParts.add(module.iconId);

        params.put("moudleid",module.moduleId);
        params.put("moudletype",module.moduleType);
        params.put("moudlename",module.moduleName);
        params.put("isrecommend", module.recommended? 1 : 0);
        params.put("moudleicon",module.iconId);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/siteMoudleSet");
    }

    @Override
    protected void handleResponse() throws JSONException {
        JSONObject result = response.getJSONObject("result");
        // optInt gives 0 when moudleId is absent.
        module.moduleId = result.optInt("moudleId");
        TaskManager.getInstance().submit(new PortalCreateTask(module));
        PortalManager.addOrUpdateModule(module);
    }
}
