/*
 * Fetches the slide list for the given type and maps each entry to an ImageText in slides. Every
 * field is read with opt methods, so missing keys take defaults instead of throwing.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.ImageText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideListTask extends ApiTask {

    public ArrayList slides = new ArrayList();

    public SlideListTask(int type) {
        signMode = 2;
        signParts.add(requestId);
        // Signed with request id, user id and site id; type is the only param this class puts.
        signParts.add(userId);
        signParts.add(siteId);
        params.put("type", type);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/slideList");
    }

    @Override
    protected void handleResponse() throws JSONException {
        JSONArray array = response.getJSONArray("result");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ImageText slide = new ImageText();
            slide.imageId = obj.optInt("slideId");
            slide.picUrl = obj.optString("picUrl");
            slide.picInfo = obj.optString("picInfo");
            slides.add(slide);
        }
    }
}
