/*
 * Serializable pair of a string key and an integer count.
 */
package com.evredex.business.model;

import java.io.Serializable;

public class StatsData implements Serializable {
    public int count;
    public String key;
}
