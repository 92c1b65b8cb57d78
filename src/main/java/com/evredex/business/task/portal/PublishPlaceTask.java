/*
 * Sends a site's name, phone, coordinates, address and description to userHost's sitePlaceSet
 * endpoint, signed with the app key because signMode stays 1. On success it queues a
 * PortalAboutTask and copies the new name onto the cached place whose siteId matches the current
 * site_id preference.
 */
package com.evredex.business.task.portal;

import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.PlaceInfo;
import com.evredex.business.task.TaskManager;
import com.evredex.business.util.PreferenceUtils;

public class PublishPlaceTask extends ApiTask {
    private PlaceInfo place;

    public PublishPlaceTask(PlaceInfo place) {
        super();
        this.place = place;
        signParts.add(requestId);
        signParts.add(siteId);
        signParts.add(place.siteName);
        signParts.add(place.phone);

        params.put("sitename", place.siteName);
        params.put("sitephone", place.phone);
        // Coordinates go through String.valueOf, so 116.4 is sent as "116.4".
        params.put("aclon", place.longitude);
        params.put("aclat", place.latitude);
        params.put("siteaddress", place.address);
        params.put("sitedescript", place.description);

    }

    @Override
    public String getUrl() {
        return userHost.concat("/merchant/sitePlaceSet");
    }


    @Override
    protected void handleResponse(){

        TaskManager.getInstance().submit(new PortalAboutTask());

        int currSiteId = PreferenceUtils.getInt("site_id");
        // A null list is skipped, and only the first matching place is renamed.
        if (PortalManager.placeList != null) for (int i = 0; i < PortalManager.placeList.size(); i++) {
            PlaceInfo place = (PlaceInfo) PortalManager.placeList.get(i);
            if (place.siteId == currSiteId) {
                place.siteName = this.place.siteName;
                break;
            }
        }
    }
}
