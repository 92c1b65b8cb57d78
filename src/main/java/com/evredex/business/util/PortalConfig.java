/*
 * Holds portal settings as mutable public statics: one PortalInfo, created once when the class
 * loads, plus a logo bitmap, a module id and page URLs that callers may overwrite.
 */
package com.evredex.business.util;

import android.graphics.Bitmap;

import com.evredex.business.model.PortalInfo;

public class PortalConfig {
	
	public static final PortalInfo portalInfo;

	public static Bitmap logoBitmap;

	public static String homeUrl = "http://www.portal-site.example/";
	public static String explainUrl = "http://www.portal-site.example/explain1.html";

	public static int moduleId;
	
	public static String countExplainUrl = "http://portal.portal-site.example/static/html/count-explain.html";
	static {
		portalInfo = new PortalInfo();
	}
}
