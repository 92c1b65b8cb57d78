/*
 * Fetches one page of the places the logged-in user can manage, keeping that page's entries in
 * places and the server's count in total. The entries are also appended to the shared
 * PortalManager.placeList while that list is still shorter than the total.
 */
package com.evredex.business.task.portal;

import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.PlaceInfo;
import com.evredex.business.util.PreferenceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceListTask extends ApiTask {

    public int total;
    public ArrayList places = new ArrayList();

    public PlaceListTask() {
        // Both ids are read from preferences when the task is built, so it must be created after
        // LoginTask has stored them.
        int userId = PreferenceUtils.getInt("user_id");
        int roleId = PreferenceUtils.getInt("role_id");
        signParts.add(requestId);
        signParts.add(roleId);
        signParts.add(userId);
        params.put("roleid", roleId);
        params.put("userid", userId);
    }

    /**
     * This class puts a page param only when this method is called.
     */
    public void setPage(int pageNum) {
        params.put("page", pageNum);
    }

    @Override
    public String getUrl() {
        return userHost.concat("/merchant/placeList");
    }

    @Override
    protected void handleResponse() throws JSONException {
        JSONObject retObj = response.getJSONObject("result");
        JSONArray array = retObj.getJSONArray("list");
        total = retObj.getInt("total");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            PlaceInfo place = new PlaceInfo();
            place.siteName = obj.getString("sitename");
            place.siteId = obj.getInt("siteid");
            // Any nonzero isSetPortal marks the place enabled. A missing value counts as 0, so the
            // place stays disabled.
            place.enabled = obj.optInt("isSetPortal") != 0;
            place.updateTime = obj.optString("portalUpdateTime");
            place.styleId = obj.getInt("styleId");
            places.add(place);
        }
        // With 20 cached places and a total of 45, this page is appended. Once the cache holds 45
        // or more, later pages are skipped.
        if (PortalManager.placeList.size() < total) {
            PortalManager.placeList.addAll(places);
        }
    }
}
