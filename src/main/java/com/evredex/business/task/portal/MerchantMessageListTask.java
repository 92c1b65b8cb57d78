/*
 * Fetches the merchant's message list and maps each entry of result.list to a PushMsg, which
 * messages keeps in response order.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.PushMsg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantMessageListTask extends ApiTask {

    public ArrayList messages = new ArrayList();

    public MerchantMessageListTask() {
        // Signed with request id, user id and site id; this class puts no params of its own.
        signParts.add(requestId);
        signParts.add(userId);
        signParts.add(siteId);
    }

    @Override
    public String getUrl() {
        return userHost.concat("/merchant/getmsglist");
    }

    @Override
    protected void handleResponse() throws JSONException {
        JSONArray array = response.getJSONObject("result").getJSONArray("list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            PushMsg msg = new PushMsg();
            // A missing title, description or createTime throws.
            msg.title = obj.getString("title");
            msg.content = obj.getString("description");
            msg.time = obj.getString("createTime");
            // errNo is optional, so a missing value leaves status at 0 instead of throwing.
            msg.status = obj.optInt("errNo");
            messages.add(msg);
        }
    }
}
