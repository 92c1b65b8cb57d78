/*
 * A serializable record of one module content item, tied to its PortalModule and Category. The -1
 * and -2 contentId values let callers tell unsaved items and placeholders apart.
 */
package com.evredex.business.model;

import java.io.Serializable;

/**
 * A module content (goods, photo, link, promotion, custom text). Field names follow the server's
 * keys. contentId stays -1 until SaveContentTask writes back the contentId from the server; -2
 * marks the "+" placeholder cell.
 */
public class Content implements Serializable {
    public int contentId = -1,classId;
    public String title,price,picInfo,picUrl,picPath,linkUrl,startTime,endTime;
    public String subtitle,detail,remark,picUrlAlt;
    public PortalModule module;
    public Category category;

    /**
     * Only contentId is set; every other field keeps its default value.
     */
    public static Content createPlaceholder() {
        Content c = new Content();
        c.contentId = -2;
        return c;
    }
}
