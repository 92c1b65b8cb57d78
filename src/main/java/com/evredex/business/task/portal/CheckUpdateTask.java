/*
 * Asks appHost's upgradeApp endpoint by GET for the newest version, and stores the reply's
 * version, download URL, notes and force flag both on the task and in preferences.
 */
package com.evredex.business.task.portal;

import com.evredex.business.util.DeviceInfo;
import com.evredex.business.util.LogUtils;
import com.evredex.business.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateTask extends ApiTask {

    private boolean forceUpdate;
    private String updateInfo;
    private int versionCode;
    private String downloadUrl;

    /**
     * No sign parts are added, so buildSign returns empty and the query carries no sign.
     */
    public CheckUpdateTask(boolean forceUpdate){
        super();
        params.put("client_id",13);
        params.put("appMac", DeviceInfo.getMacAddress());
        params.put("appImei", DeviceInfo.getDeviceId());
        params.put("osType", "Android");
        params.put("type","android");
        this.forceUpdate = forceUpdate;
        method = HttpMethod.GET;
    }

    @Override
    public String getUrl() {
        return appHost + "/app" +"/upgradeApp";
    }

    public String getUpdateInfo(){
        return updateInfo;
    }

    public String getDownloadUrl(){
        return downloadUrl;
    }

    public int getVersionCode(){
        return versionCode;
    }

    /**
     * Returns the constructor argument; the server's isForce goes only to the is_force preference.
     */
    public boolean isForceUpdate(){
        return forceUpdate;
    }

    @Override
    protected void handleResponse() throws JSONException {
        // lastVersion, downUrl, updateInfo and isForce are required, since getInt and getString
        // throw when a key is missing; versionName is optional and falls back to an empty string.
        JSONObject result = response.getJSONObject("result");

        final int lastVersion = result.getInt("lastVersion");
        final String url = result.getString("downUrl");
        final String updateInfo = result.getString("updateInfo");
        // Only the value 1 means forced; 0 or 2 both give false.
        final boolean isForce = result.getInt("isForce") == 1;
        this.updateInfo = updateInfo;
        downloadUrl = url;
        versionCode = lastVersion;
        PreferenceUtils.putInt("version_code",lastVersion);
        PreferenceUtils.putBoolean("is_force", isForce);
        PreferenceUtils.putString("update_url",url);
        PreferenceUtils.putString("update_info",updateInfo);
        PreferenceUtils.putString("version_name",result.optString("versionName"));
        LogUtils.logInfo("HttpConnecter", "version:" + lastVersion);
        LogUtils.logInfo("HttpConnecter", "url:" + url);


    }
}
