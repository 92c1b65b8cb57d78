/*
 * Serializable module record; moduleId stays -1 until AddModuleTask stores the id the server
 * returns, and recommended is sent to the server as 1 or 0.
 */
package com.evredex.business.model;

import java.io.Serializable;

public class PortalModule implements Serializable {
    /**
     * 模块id
     */
    public int moduleId = -1;

    /**
     * 模块名称
     */
    public String moduleName,moduleInfo,moduleUrl;

    /**
     * 模块图标
     */
    public int iconId;

    /**
     * 模块类型
     */
    public int moduleType;

    /**
     * 样式
     */
    public int styleId;

    /**
     * 排序
     */
    public int sort;

    /**
     * 是否加入首推
     */
    public boolean recommended;


}
