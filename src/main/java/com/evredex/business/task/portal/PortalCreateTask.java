/*
 * Asks the portal host to build pages for the current site. With no module it builds all pages;
 * with a module it builds only the page for that module's type. Afterwards it marks the matching
 * cached place as enabled.
 */
package com.evredex.business.task.portal;

import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.PlaceInfo;
import com.evredex.business.model.PortalModule;
import com.evredex.business.util.PreferenceUtils;

import java.util.List;

public class PortalCreateTask extends ApiTask {

    public PortalCreateTask(PortalModule module) {
        signMode = 2;
        String type = "all";
        signParts.add(requestId);
        // Signature order is request id, site id, then the type string, so the type is signed as
        // well as sent.
        signParts.add(siteId);
        if (module != null) {
            type = toPageName(module);
            // mid is sent only for a positive module id; a value of 0 or below sends just the
            // type.
            if (module.moduleId > 0) {
                params.put("mid", module.moduleId);
            }
        }
        signParts.add(type);
        params.put("type", type);
    }

    /**
     * Types 1 to 6 map to fixed page names, so type 3 gives "album". Any other value, including 0,
     * falls back to "index".
     */
    private String toPageName(PortalModule module) {
        String pageName = "index";
        switch (module.moduleType) {
            case 1:
                pageName = "about";
                break;
            case 2:
                pageName = "goods";
                break;
            case 3:
                pageName = "album";
                break;
            case 4:
                pageName = "discount";
                break;
            case 5:
                pageName = "link";
                break;
            case 6:
                pageName = "custom";
                break;
        }
        return pageName;
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/portal_create");
    }

    @Override
    protected void handleResponse() {
        // Only the first cached place whose siteId equals the stored site_id is enabled. If no
        // place matches, nothing changes.
        int siteId = PreferenceUtils.getInt("site_id");
        List placeList = PortalManager.placeList;
        if (placeList == null) {
            return;
        }
        for (int i = 0; i < placeList.size(); i++) {
            PlaceInfo place = (PlaceInfo) placeList.get(i);
            if (place.siteId == siteId) {
                place.enabled = true;
                break;
            }
        }
    }
}
