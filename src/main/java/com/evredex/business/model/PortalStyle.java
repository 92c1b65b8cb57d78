/*
 * Serializable style record; items stays null until something assigns it.
 */
package com.evredex.business.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PortalStyle implements Serializable {
    public String styleName;
    public int styleType;
    public ArrayList items;
}
