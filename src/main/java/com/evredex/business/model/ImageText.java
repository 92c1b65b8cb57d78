/*
 * Serializable image record with text, picture URL and link URL, and imageId defaulting to -1.
 */
package com.evredex.business.model;

import java.io.Serializable;

public class ImageText implements Serializable {
    public String picInfo,picUrl,linkUrl;
    public int imageId = -1;
}
