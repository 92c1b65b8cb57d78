/*
 * Serializable portal holder whose name and notice start as empty strings and whose module and
 * slide lists start empty rather than null.
 */
package com.evredex.business.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PortalInfo implements Serializable {
    public String name = "",notice = "";
    public ArrayList modules = new ArrayList<>();
    public ArrayList slides = new ArrayList<>();
}
