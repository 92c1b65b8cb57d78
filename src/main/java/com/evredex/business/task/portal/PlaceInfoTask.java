/*
 * Loads a site's name, address, phone and description into placeInfo. Every field uses optString,
 * so a missing field does not throw; a missing result object does.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.PlaceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceInfoTask extends ApiTask {

    public PlaceInfo placeInfo = new PlaceInfo();

    public PlaceInfoTask() {
        signParts.add(requestId);
        signParts.add(siteId);
    }

    @Override
    public String getUrl() {
        return userHost.concat("/merchant/placeInfo");
    }

    @Override
    protected void handleResponse() throws JSONException {
        JSONObject result = response.getJSONObject("result");
        placeInfo.siteName = result.optString("name");
        placeInfo.address = result.optString("address");
        placeInfo.phone = result.optString("phone");

        // region_address is printed to standard output and is not stored in placeInfo.
        String regionAddress = result.optString("region_address");
        System.out.println("regionAddress:" + regionAddress);

        placeInfo.description = result.optString("siteinfo");
    }
}
