/*
 * Base for portal API calls: adds userid, siteid and token from preferences after the id
 * parameter, and splits replies on their integer code, sending 0 to handleResponse and any other
 * value to handleError.
 */
package com.evredex.business.task.portal;

import com.evredex.business.task.HttpTask;
import com.evredex.business.util.LogUtils;
import com.evredex.business.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiTask extends HttpTask {

    protected JSONObject response;
    protected int responseCode,userId,siteId;

    public ApiTask(){
        super();
        userId = PreferenceUtils.getInt("user_id");
        siteId = PreferenceUtils.getInt("site_id");
        this.token = PreferenceUtils.getString("token");
        params.put("userid",userId);
        params.put("siteid",siteId);
        params.put("token",token);
    }

    protected String token;

    @Override
    protected void parseResponse(String response) throws JSONException {
        this.response = new JSONObject(response);
        // getInt throws JSONException if code is missing, before either handler runs.
        responseCode = this.response.getInt("code");
        if (responseCode == 0){
            handleResponse();
        }else
            handleError();
    }

    protected abstract void handleResponse() throws JSONException;


    protected void handleError(){
        LogUtils.logInfo("HttpConnecter", "error msg:"+response.optString("msg"));
        setResultMessage(response.optString("msg"));
        // The server's code is kept on ERROR, so a reply with code 1003 makes getCode() return
        // 1003.
        setResultCode(ResultCode.ERROR.setCode(responseCode));
    }
}
