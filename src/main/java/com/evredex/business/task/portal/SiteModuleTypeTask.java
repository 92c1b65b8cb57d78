/*
 * Fetches the catalog of module types and stores it as PortalManager's home modules. The list is
 * handed over only after every entry has parsed, so a bad entry leaves the previous home modules
 * in place.
 */
package com.evredex.business.task.portal;

import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.PortalModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteModuleTypeTask extends ApiTask {

    public ArrayList modules = new ArrayList();

    public SiteModuleTypeTask() {
        signMode = 2;
        signParts.add(requestId);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/siteMoudleType");
    }

    @Override
    protected void handleResponse() throws JSONException {
        JSONArray array = response.getJSONArray("result");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            PortalModule module = new PortalModule();
            module.moduleName = obj.getString("moudleName");
            // The server's typeId becomes moduleType, and moduleId is left unset here.
            module.moduleType = obj.getInt("typeId");
            module.moduleUrl = obj.getString("moudleIconUrl");
            module.iconId = obj.getInt("moudleIcon");
            module.moduleInfo = obj.optString("moudleInfo");
            // A missing moudleStyle gives style 1.
            module.styleId = obj.optInt("moudleStyle", 1);
            obj.getInt("hasClass");
            modules.add(module);
        }
        PortalManager.setHomeModules(modules);
    }
}
