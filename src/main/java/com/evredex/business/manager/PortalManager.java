/*
 * Static store for portal data shared across screens: the current PortalInfo, a place list, and a
 * map from skin id to PortalStyle. The first time getIconUrl or getStyleItems finds the map empty,
 * styles are loaded from a JSON file named module_icon in the app's files directory; putStyle can
 * also add them directly. removeModules and addOrUpdateModule edit info.modules in place, so
 * fragments holding that list see the changes.
 */
package com.evredex.business.manager;

import android.util.SparseArray;

import com.evredex.business.model.ModuleIcon;
import com.evredex.business.model.PortalInfo;
import com.evredex.business.model.PortalModule;
import com.evredex.business.model.PortalStyle;
import com.evredex.business.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalManager {
	
	public static ArrayList placeList = new ArrayList();
	

	private static SparseArray styleMap = new SparseArray();

	private static ArrayList modules = new ArrayList();
	private static ArrayList moduleCache = new ArrayList();
	
	private static ArrayList styleCache = new ArrayList();
	
	/**
	 * PortalFragment reads its modules, slides and name from here after a portal load.
	 */
	public static PortalInfo info = new PortalInfo();
	
	private static ArrayList homeModules = new ArrayList();
	private static ArrayList moduleTemp = new ArrayList();
	
	/**
	 * Looks up the module's style by styleId, then the icon whose iconId matches, and returns ""
	 * when either is missing. A missing file leaves the map empty, so every call tries the load
	 * again.
	 */
	public static String getIconUrl(PortalModule module){
		if(styleMap.size() == 0){
			loadStyles();
		}
		PortalStyle style = (PortalStyle) styleMap.get(module.styleId);
		if(style != null){
			Iterator iterator = style.items.iterator();
			while (iterator.hasNext()) {
				ModuleIcon moduleIcon = (ModuleIcon) iterator.next();
				if(moduleIcon.iconId == module.iconId){
					return moduleIcon.iconUrl;
				}
			}
		}
		
		return "";
	}

	
	@SuppressWarnings("rawtypes")
	private static ArrayList parseIcons(JSONArray array) throws JSONException{
		ArrayList list = new ArrayList();
		for(int i=0; i<array.length(); i++){
			JSONObject jo = array.getJSONObject(i);
			ModuleIcon icon = new ModuleIcon();
			icon.iconId = jo.getInt("cssId");
			icon.iconUrl = jo.getString("moudleIconUrl");
			list.add(icon);
		}
		return list;
	}
	
	@SuppressWarnings("rawtypes")
	public static List getStyleItems(int styleType){
        if(styleMap.size() == 0){
        	loadStyles();
        }
		PortalStyle style = (PortalStyle) styleMap.get(styleType);
		// Returns null, not an empty list, for an unknown style.
		return style != null ? style.items : null;
	}
	
	/**
	 * Reads the whole file in 8 KB chunks, then expects a "result" array of objects with styleId,
	 * styleName and a styleItem array. Styles parsed before a failure stay in the map.
	 */
	private static void loadStyles(){
		FileInputStream in = null;
		try {
			File styleFile = new File(AppUtils.application.getFilesDir(),"module_icon");
			if(styleFile.exists()){
				
				in = new FileInputStream(styleFile);
				byte[] buf = new byte[8192];
				ByteArrayOutputStream sb = new ByteArrayOutputStream();
				while (true) {
					int len = in.read(buf);
					if(len == -1) break;
					sb.write(buf,0,len);
				}
				// The bytes are turned into text with the platform's default charset.
				JSONObject jsonObject = new JSONObject(sb.toString());
				
				JSONArray list = jsonObject.getJSONArray("result");
				for(int i=0; i<list.length(); i++){
					JSONObject jo = list.getJSONObject(i);
					PortalStyle portalStyle = new PortalStyle();
					portalStyle.styleType = jo.getInt("styleId");
					portalStyle.styleName = jo.getString("styleName");
					portalStyle.items = parseIcons(jo.getJSONArray("styleItem"));
					putStyle(portalStyle);
				}
				
			}
		} catch (Exception e) {
			// an unreadable or malformed icon file leaves the style map as it is
		} finally {
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void putStyle(PortalStyle style){
		// A style with the same styleType replaces the earlier one.
		styleMap.put(style.styleType, style);
	}
	
	public static void setHomeModules(ArrayList homeList){
		homeModules = homeList;
	}
	
	
	/**
	 * For each given module, removes only the first entry in info.modules with the same moduleId;
	 * ids that are not present are ignored.
	 */
	public static void removeModules(List modules){
		if(info == null || info.modules == null) return ;
		ArrayList portalModules = info.modules;
		for(int i=0;i<modules.size();i++){
			PortalModule module = (PortalModule) modules.get(i);
			for(int j=0;j<portalModules.size();j++){
				PortalModule modu = (PortalModule) portalModules.get(j);
				if(module.moduleId == modu.moduleId){
					portalModules.remove(j);
					break;
				}
			}
		}
	}
	
	/**
	 * Copies info, iconId, recommended and name onto the first entry with the same moduleId whose
	 * moduleType isn't -1. moduleType and status are not copied. If only type -1 entries share
	 * the id, the module is appended.
	 */
	public static void addOrUpdateModule(PortalModule module){
		if(info == null || info.modules == null) return ;
		ArrayList portalModules = info.modules;
		boolean add = true;
		Iterator iterator = portalModules.iterator();
		while (iterator.hasNext()) {
			PortalModule portalModule = (PortalModule) iterator.next();
			if(portalModule.moduleId == module.moduleId){
				if(portalModule.moduleType == -1){
					continue;
				}
				add = false;
				portalModule.moduleInfo = module.moduleInfo;
				portalModule.iconId = module.iconId;
				portalModule.recommended = module.recommended;
				portalModule.moduleName = module.moduleName;
				break;
			}
			
		}
		
		if(add){
			portalModules.add(module);
		}
	}
}
