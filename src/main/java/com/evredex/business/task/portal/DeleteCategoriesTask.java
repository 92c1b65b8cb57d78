/*
 * Sends comma-joined category ids to siteMoudleClassDel, signed with the portal key, and on
 * success queues a PortalCreateTask for the first category's module.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.Category;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.TaskManager;

import java.util.List;

public class DeleteCategoriesTask extends ApiTask {
    private PortalModule module;

    public DeleteCategoriesTask(List categories){
        super();
        StringBuilder classIds = new StringBuilder();
        for (int i=0;i<categories.size();i++) {
            Category category = (Category) categories.get(i);
            if (i == 0) module = category.module;
            classIds.append(category.classId);
            // No comma follows the last id, so ids 4 and 8 give "4,8"; an empty list sends an
            // empty classid and leaves module null.
            if (i != categories.size() - 1) classIds.append(",");
        }
        String ids = classIds.toString();

        // Setting this after the loop is fine, since signMode is read only when the query is
        // built.
        signMode = 2;

        signParts.add(requestId);
        signParts.add(siteId);
        signParts.add(ids);

        params.put("classid",ids);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/siteMoudleClassDel");
    }

    @Override
    protected void handleResponse()  {
        TaskManager.getInstance().submit(new PortalCreateTask(module));
    }

}
