/*
 * Fetches every category of one portal module together with the contents nested under each. Each
 * resulting Category points to the module passed in, and each of its contents points back to that
 * Category and the module. Both levels read fields with optInt and optString, so missing fields
 * take defaults instead of throwing.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.Category;
import com.evredex.business.model.Content;
import com.evredex.business.model.PortalModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteModuleClassListTask extends ApiTask {

    private PortalModule module;
    public ArrayList categories = new ArrayList();

    public SiteModuleClassListTask(PortalModule m) {
        module = m;
        signMode = 2;
        signParts.add(requestId);
        signParts.add(siteId);
        // The module id is both signed and sent, and isall is fixed at 1.
        signParts.add(m.moduleId);
        params.put("moudleid", m.moduleId);
        params.put("isall", 1);
    }

    /**
     * Each content takes its classId from the parent category instead of reading one from the
     * JSON, and it shares the task's module.
     */
    private ArrayList parseContents(JSONArray array, Category parent) throws JSONException {
        ArrayList list = new ArrayList();
        // A category without a "sub" array has no contents.
        for (int i=0; array != null && i<array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Content content = new Content();
            content.contentId = obj.optInt("id");
            content.classId = parent.classId;
            content.category = parent;
            content.title = obj.optString("title");
            content.price = obj.optString("price");
            content.picInfo = obj.optString("picinfo");
            content.picUrl = obj.optString("picurl");
            content.picPath = obj.optString("picpath");
            content.module = module;
            list.add(content);
        }
        return list;
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/siteMoudleClassList");
    }

    @Override
    protected void handleResponse() throws JSONException {
        JSONArray array = response.getJSONArray("result");
        for (int i=0; i<array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Category category = new Category();
            category.classId = obj.optInt("classId");
            category.module = module;
            category.moduleId = obj.optInt("moudleId");
            category.className = obj.optString("className");
            category.classPic = obj.optString("classPicUrl");
            category.classInfo = obj.optString("classInfo");
            category.module = module;
            // Contents are parsed after the category's own fields are set, so parseContents can
            // copy the parent's classId.
            category.contents = parseContents(obj.optJSONArray("sub"), category);
            categories.add(category);
        }
    }
}
