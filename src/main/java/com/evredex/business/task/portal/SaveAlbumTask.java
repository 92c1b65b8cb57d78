/*
 * Saves a category's name, picture and info to siteMoudleClassSet under its module, signed with
 * the portal key, then stores the returned classId and queues a PortalCreateTask for the
 * category's module.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.Category;
import com.evredex.business.task.TaskManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveAlbumTask extends ApiTask {

    public Category category;

    public SaveAlbumTask(Category category){
        super();
        this.category = category;
        signMode = 2;
        signParts.add(requestId);
        signParts.add(siteId);
        signParts.add(category.moduleId);
        signParts.add(category.classId);
        signParts.add(category.className);

        params.put("moudleid",category.moduleId);
        // A category not yet saved still has classId -1 from its default.
        params.put("classid",category.classId);
        params.put("classname",category.className);
        params.put("classpic", category.classPic);
        params.put("classinfo", category.classInfo);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/siteMoudleClassSet");
    }

    @Override
    protected void handleResponse() throws JSONException {
        JSONObject result = response.getJSONObject("result");
        // optInt leaves classId 0 if the reply has no classId.
        category.classId = result.optInt("classId");
        TaskManager.getInstance().submit(new PortalCreateTask(category.module));
    }
}
