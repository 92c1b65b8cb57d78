/*
 * Posts a notice built from a PushMsg's title and content to the user host. On success it stamps
 * that same PushMsg with status 0 and the current local time.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.PushMsg;
import com.webster.utils.DateUtils;

import java.util.Date;

public class AddNoticeTask extends ApiTask {

    public PushMsg pushMsg;

    public AddNoticeTask(PushMsg msg) {
        pushMsg = msg;
        // Signature parts are added in this order: request id, user id, site id.
        signParts.add(requestId);
        signParts.add(userId);
        signParts.add(siteId);
        params.put("title", msg.title);
        params.put("description", msg.content);
    }

    @Override
    public String getUrl() {
        return userHost.concat("/merchant/addnotice");
    }

    @Override
    protected void handleResponse() {
        pushMsg.status = 0;
        pushMsg.time = DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }
}
