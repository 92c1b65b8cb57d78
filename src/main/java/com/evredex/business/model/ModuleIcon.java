/*
 * Serializable pair of an icon id and its image URL.
 */
package com.evredex.business.model;

import java.io.Serializable;

public class ModuleIcon implements Serializable {
    public int iconId;
    public String iconUrl;
}
