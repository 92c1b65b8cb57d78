/*
 * Serializable site record; PublishPlaceTask sends its name, phone, coordinates, address and
 * description, and matches cached places by siteId.
 */
package com.evredex.business.model;

import java.io.Serializable;

public class PlaceInfo implements Serializable {
    public String phone,address,description,siteName,updateTime;
    public int siteId,styleId;
    public double longitude,latitude;
    public boolean enabled;

}
