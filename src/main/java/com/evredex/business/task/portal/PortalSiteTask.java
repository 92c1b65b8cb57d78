/*
 * Sends one of two operation codes to the portal site endpoint and handles the reply according to
 * the op. Loading fills the shared PortalManager.info with the portal title, the slide list and
 * the module list. Setting the site marks the current site's cached place as enabled. For any
 * other op value the request is still sent, but the response is ignored.
 */
package com.evredex.business.task.portal;

import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.ImageText;
import com.evredex.business.model.PlaceInfo;
import com.evredex.business.model.PortalModule;
import com.evredex.business.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalSiteTask extends ApiTask {

    public static int OP_SET_SITE = 2;
    public static int OP_LOAD_PORTAL = 4;
    /**
     * op is kept so handleResponse can branch on the same value that is sent as the op param.
     */
    public int op = OP_SET_SITE;

    public PortalSiteTask(int operation) {
        op = operation;
        signMode = 2;
        signParts.add(requestId);
        signParts.add(siteId);
        params.put("op", operation);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/portal_site");
    }

    @Override
    protected void handleResponse() throws JSONException {
        if (op == OP_LOAD_PORTAL) {
            JSONObject result = response.getJSONObject("result");
            JSONObject siteinfoObj = result.getJSONObject("siteinfo");
            // Fields are assigned as they are parsed. If the module list fails, the title and
            // slides are already replaced while modules keep their old value.
            PortalManager.info.name = siteinfoObj.getString("portaltitle");
            JSONArray slideArray = result.getJSONArray("slidelist");
            JSONArray moduleArray = result.getJSONArray("moudlelist");
            ArrayList slides = new ArrayList();
            ArrayList modules = new ArrayList();
            // Slide id, pic and picinfo are all required, so one bad entry throws before
            // info.slides is replaced.
            for (int i = 0; i < slideArray.length(); i++) {
                JSONObject obj = slideArray.getJSONObject(i);

                ImageText slide = new ImageText();
                slide.imageId = obj.getInt("id");
                slide.picUrl = obj.getString("pic");
                slide.picInfo = obj.getString("picinfo");

                slides.add(slide);
            }
            PortalManager.info.slides = slides;

            for (int i = 0; i < moduleArray.length(); i++) {
                JSONObject obj = moduleArray.getJSONObject(i);
                PortalModule module = new PortalModule();
                module.moduleId = obj.getInt("id");
                module.moduleName = obj.getString("moudleName");
                module.moduleType = obj.getInt("moudleType");
                module.sort = obj.getInt("moudleOrder");
                module.iconId = obj.getInt("moudleIcon");
                // Only an isRecommend of 1 counts. A missing value or any other number leaves
                // recommended false.
                module.recommended = obj.optInt("isRecommend") == 1;
                modules.add(module);
            }
            PortalManager.info.modules = modules;
        } else if (op == OP_SET_SITE) {
            // Same lookup as PortalCreateTask: the first cached place whose siteId equals the
            // stored site_id is enabled, and a null list is ignored.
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
}
