/*
 * Sends one slide id to slideDel, signed with the portal key with that id among the signed values,
 * and on success queues PortalCreateTask(null).
 */
package com.evredex.business.task.portal;

import com.evredex.business.task.TaskManager;

public class DeleteImageTask extends ApiTask {
    public int slideId;

    public DeleteImageTask(int slideId){
        super();
        this.slideId = slideId;
        signMode = 2;
        signParts.add(requestId);
        signParts.add(siteId);
        signParts.add(slideId);
        params.put("slideid", slideId);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/slideDel");
    }

    @Override
    protected void handleResponse() {
        TaskManager.getInstance().submit(new PortalCreateTask(null));
    }
}
