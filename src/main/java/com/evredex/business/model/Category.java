/*
 * Serializable category record; classId stays -1 until SaveAlbumTask stores the id the server
 * returns, and contents starts as an empty list.
 */
package com.evredex.business.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
    public PortalModule module;
    public int classId = -1,moduleId,order;
    public String classPic = "",className,classInfo,subtitle;
   public ArrayList contents = new ArrayList<>();
}
