/*
 * Saves one content item to siteMoudleContentSet under its module and class, signed with the
 * portal key, then stores the returned contentId and queues a PortalCreateTask for the content's
 * module.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.Content;
import com.evredex.business.task.TaskManager;
import com.webster.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveContentTask extends ApiTask {

    public Content content;

    public SaveContentTask(Content content){
        super();
        this.content = content;
        signMode = 2;
        signParts.add(requestId);
        signParts.add(siteId);
        // content.module must be set, since its moduleId is read here and again for the params.
        signParts.add(content.module.moduleId);
        signParts.add(content.classId);

        params.put("contentid",content.contentId);
        params.put("moudleid",content.module.moduleId);
        params.put("classid",content.classId);
        // Text fields go in only when non-empty, so the server sees no key at all for a blank
        // title or price; picinfo is always sent.
        if (!StringUtils.isEmpty(content.title)) params.put("title",content.title);
        if (!StringUtils.isEmpty(content.linkUrl)) params.put("linkurl",content.linkUrl);
        if (!StringUtils.isEmpty(content.startTime)) params.put("starttime", content.startTime);
        if (!StringUtils.isEmpty(content.endTime)) params.put("endtime", content.endTime);
        if (!StringUtils.isEmpty(content.price)) params.put("price", content.price);
        if (!StringUtils.isEmpty(content.picUrl)) params.put("pic1", content.picUrl);
        params.put("picinfo",content.picInfo);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/siteMoudleContentSet");
    }


    @Override
    protected void handleResponse() throws JSONException {
        JSONObject result = response.getJSONObject("result");
        // getInt throws if contentId is absent, which leaves the old id and queues nothing.
        content.contentId = result.getInt("contentId");
        TaskManager.getInstance().submit(new PortalCreateTask(content.module));
    }
}
