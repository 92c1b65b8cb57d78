/*
 * Fetches the contents of one category into contents. Each item is tied to the category's module
 * and class id, not to values from the JSON. contentId and title are required and throw when
 * missing; the other fields take defaults.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.Category;
import com.evredex.business.model.Content;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteModuleContentListTask extends ApiTask {

    private Category category;
    public ArrayList contents = new ArrayList();

    public SiteModuleContentListTask(Category c) {
        category = c;
        signMode = 2;
        signParts.add(requestId);
        signParts.add(siteId);
        // Signature order is request id, site id, module id, class id, and the params carry the
        // same two ids.
        signParts.add(c.moduleId);
        signParts.add(c.classId);
        params.put("classid", c.classId);
        params.put("moudleid", c.moduleId);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/siteMoudleContentList");
    }

    @Override
    protected void handleResponse() throws JSONException {
        // The list sits under result.list, unlike the flat result array that
        // SiteModuleClassListTask reads.
        JSONArray array = response.getJSONObject("result").getJSONArray("list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Content news = new Content();
            news.contentId = obj.getInt("contentId");
            news.title = obj.getString("title");
            news.linkUrl = obj.optString("linkUrl");
            news.picInfo = obj.optString("picInfo");
            news.startTime = obj.optString("starttime");
            news.endTime = obj.optString("endtime");
            // module and classId come from the category given to the constructor, so every item in
            // one response shares them.
            news.module = category.module;
            news.classId = category.classId;
            JSONArray picArray = obj.optJSONArray("pic");
            // An entry without a "pic" array has no picture. Only the first two pictures are kept.
            // Index 0 becomes picUrl, index 1 becomes picUrlAlt, and later ones are ignored.
            for (int j = 0; picArray != null && j < picArray.length(); j++) {
                switch (j) {
                    case 0:
                        news.picUrl = picArray.optString(j);
                        break;
                    case 1:
                        news.picUrlAlt = picArray.optString(j);
                        break;
                }
            }
            contents.add(news);
        }
    }
}
