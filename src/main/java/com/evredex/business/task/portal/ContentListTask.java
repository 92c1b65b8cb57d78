/*
 * Sends a comma-joined list of content ids to the siteMoudleContentDel endpoint, signed with the
 * portal key, then queues a PortalCreateTask for the module of the first content.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.Content;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.TaskManager;

import java.util.List;

public class ContentListTask extends ApiTask {

    private PortalModule module;
    public List contents;
    private int classId;

    public ContentListTask(List contents){
        super();
        signMode = 2;
        this.contents = contents;
        // Contents with ids 3, 7 and 9 give "3,7,9"; module and classId come from the first item
        // only, and an empty list leaves ids empty and module null.
        StringBuilder contentids = new StringBuilder();
        for (int i = 0; i < contents.size(); i++) {
            Content content = (Content) contents.get(i);
            if (i == 0) {
                module = content.module;
                classId = content.classId;
            }
            contentids.append(content.contentId);
            if (i != contents.size() - 1) contentids.append(",");
        }
        String ids = contentids.toString();
        signParts.add(requestId);
        signParts.add(siteId);
        signParts.add(ids);

        params.put("contentid",ids);

    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/siteMoudleContentDel");
    }

    @Override
    protected void handleResponse() {
        TaskManager.getInstance().submit(new PortalCreateTask(module));
    }
}
