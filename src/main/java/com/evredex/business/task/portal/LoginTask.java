/*
 * Logs in with a role, an account and an encrypted password, and stores the returned role id, user
 * id and token in preferences. It then resets the cached place list and queues the icon and
 * place-list requests.
 */
package com.evredex.business.task.portal;

import com.evredex.business.manager.PortalManager;
import com.evredex.business.task.TaskManager;
import com.evredex.business.util.PreferenceUtils;
import com.webster.utils.EncryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends ApiTask {

    public LoginTask(int role, String account, String pwd) {
        signParts.add(requestId);
        signParts.add(role);
        signParts.add(account);
        params.put("roleid", role);
        params.put("username", account);
        params.put("passwd", EncryptUtils.encrypt(pwd));
    }

    @Override
    public String getUrl() {
        return userHost.concat("/merchant/login");
    }

    @Override
    protected void handleResponse() throws JSONException {
        JSONObject obj = response.getJSONObject("result");
        // These writes must come before PlaceListTask is constructed, because its constructor
        // reads user_id and role_id from preferences.
        PreferenceUtils.putInt("role_id", obj.getInt("roleId"));
        PreferenceUtils.putInt("user_id", obj.getInt("userId"));
        // The token uses optString, so a missing token does not throw, unlike roleId and userId.
        PreferenceUtils.putString("token", obj.optString("token"));
        // Clearing first lets PlaceListTask refill the list, because that task appends only while
        // the cached list is smaller than the server's total.
        PortalManager.placeList.clear();
        TaskManager.getInstance().submit(new ModuleIconTask());
        TaskManager.getInstance().submit(new PlaceListTask());
    }
}
