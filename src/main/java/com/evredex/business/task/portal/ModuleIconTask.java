/*
 * Downloads the portal's icon styles, each with its own list of module icons, and registers every
 * style with PortalManager. It then caches the whole raw response as text in a file. Parsing comes
 * before the cache write, so a JSONException in any style stops the loop and skips the write.
 * Styles registered before the failure stay registered.
 */
package com.evredex.business.task.portal;

import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.ModuleIcon;
import com.evredex.business.model.PortalStyle;
import com.evredex.business.util.AppUtils;
import com.evredex.business.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleIconTask extends ApiTask {

    public ModuleIconTask() {
        signMode = 2;
        // Only the request id is signed for this request.
        signParts.add(requestId);
    }

    /**
     * Maps each entry to a ModuleIcon from its integer cssId and its moudleIconUrl, keeping
     * response order. Either key missing throws JSONException.
     */
    private ArrayList parseIcons(JSONArray array) throws JSONException {
        ArrayList icons = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ModuleIcon icon = new ModuleIcon();
            icon.iconId = obj.getInt("cssId");
            icon.iconUrl = obj.getString("moudleIconUrl");
            icons.add(icon);
        }
        return icons;
    }

    /**
     * Overwrites the module_icon file in the app's files directory with response.toString(). IO
     * errors are only logged, so a failed write never fails the task.
     */
    private void writeIconCache() {
        long begin = System.currentTimeMillis();
        File file = null;
        FileOutputStream fos = null;
        try {
            file = new File(AppUtils.application.getFilesDir(), "module_icon");
            fos = new FileOutputStream(file);
            fos.write(response.toString().getBytes());
        } catch (IOException e) {
            LogUtils.logDebug("file exception:" + e.getMessage());
        } finally {
            // The size is logged even after a failed write, and File.length returns 0 for a file
            // that does not exist.
            if (file != null) {
                LogUtils.logDebug("file size:" + file.length());
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The elapsed time covers opening, writing and closing the file.
        long end = System.currentTimeMillis();
        LogUtils.logDebug("write file cost time:" + (end - begin) + "ms");
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/siteMoudleIcon");
    }

    @Override
    protected void handleResponse() throws JSONException {
        JSONArray array = response.getJSONArray("result");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            PortalStyle style = new PortalStyle();
            style.styleType = obj.getInt("styleId");
            style.styleName = obj.getString("styleName");
            style.items = parseIcons(obj.getJSONArray("styleItem"));
            PortalManager.putStyle(style);
        }
        writeIconCache();
    }
}
