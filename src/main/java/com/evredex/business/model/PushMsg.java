/*
 * Serializable push message record whose getStatusText turns the numeric status into display text.
 */
package com.evredex.business.model;

import java.io.Serializable;

public class PushMsg implements Serializable {
    public String title;
    public String content;
    public int status;
    public String time;

    /**
     * Status 0 gives "已送达"; 2 and every other value give "失败".
     */
    public String getStatusText() {
        String ret;
        switch (status) {
            case 0:
                ret = "已送达";
                break;
            case 2:
                ret = "失败";
                break;
            default:
                ret = "失败";
                break;
        }
        return ret;
    }
}
