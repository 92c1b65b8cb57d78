/*
 * Sends many slides in one call as two comma-joined strings, link URLs and picture infos, in the
 * same order. The response is ignored.
 */
package com.evredex.business.task.portal;

import com.evredex.business.model.ImageText;

import java.util.List;

public class SlideBatchAddTask extends ApiTask {
    public SlideBatchAddTask(List<ImageText> images) {
        signMode = 2;

        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        for(int i = 0; i < images.size(); i++) {
            ImageText image = images.get(i);
            sb1.append(image.linkUrl);
            sb2.append(image.picInfo);
            // The separator goes only between items, so two images with links a and b give "a,b";
            // an empty list gives two empty strings.
            if(i < images.size() - 1) {
                sb1.append(",");
                sb2.append(",");
            }
        }
        String pics = sb1.toString();
        String picInfos = sb2.toString();
        // The joined strings are sent but not signed.
        signParts.add(requestId);
        signParts.add(siteId);

        params.put("pic", pics);
        params.put("pic_desc", picInfos);
    }

    @Override
    public String getUrl() {
        return portalHost.concat("/api/slideBatchAdd");
    }

    @Override
    protected void handleResponse() {

    }
}
