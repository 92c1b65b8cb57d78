/*
 * Adds one slide to the current site. The server's new slide id is written back into the same
 * ImageText the caller passed, then a PortalCreateTask(null) is queued.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.ImageText;
import com.evredex.business.task.TaskManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SlideAddTask extends ApiTask {
    public ImageText slide;
    public SlideAddTask(int type, ImageText info) {
        slide = info;
        signMode = 2;

        // Only the request id and site id are signed; the slide fields are sent but not signed.
        signParts.add(requestId);
        signParts.add(siteId);
        params.put("slideid", info.imageId);
        params.put("type", type);
        params.put("picinfo", info.picInfo);
        params.put("pic", info.linkUrl);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/slideAdd");
    }

    @Override
    protected void handleResponse() throws JSONException {
        JSONObject jobj = response.getJSONObject("result");
        // Because slide is the caller's object, any list holding that ImageText sees the assigned
        // id.
        slide.imageId = jobj.getInt("slideid");

        TaskManager.getInstance().submit(new PortalCreateTask(null));
    }
}
