// Stand-in for the app's merchant backend: its state and every endpoint the tasks in task/portal call.
package com.evredex.stub.server;

import com.webster.utils.EncryptUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state is the seed JSON itself (see stubs/server-seed.json), changed in place as the app
 * saves, plus "tokens" (token -> userId) and "uploads". Picture values that start with "/" are
 * paths on this server and go out as base + path, base being the host the request was sent to.
 */
public class Backend {
    static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            "/merchant/login", "/merchant/placeList", "/merchant/placeInfo", "/merchant/sitePlaceSet",
            "/merchant/getTodayStatic", "/merchant/getDateStatic", "/merchant/addnotice", "/merchant/getmsglist",
            "/app/upgradeApp",
            "/api/siteMoudleIcon", "/api/siteMoudleType", "/api/siteMoudleAdd", "/api/siteMoudleSet",
            "/api/siteMoudleDel", "/api/siteMoudleClassList", "/api/siteMoudleClassSet", "/api/siteMoudleClassDel",
            "/api/siteMoudleContentList", "/api/siteMoudleContentSet", "/api/siteMoudleContentDel",
            "/api/slideList", "/api/slideAdd", "/api/slideBatchAdd", "/api/slideDel", "/api/siteUpImg",
            "/api/setPortalTitle", "/api/setSiteStyle", "/portal_site", "/portal_create", "/portal_about"));
    static final List<String> STAT_TYPES = Arrays.asList("add", "old", "day", "imt", "avg", "ptl");

    /** Uploaded bytes by server path. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final JSONObject st;
    private int nextId;
    private String base;

    static class Err extends RuntimeException {
        final int code;
        Err(int code, String msg) { super(msg); this.code = code; }
    }

    Backend(JSONObject seed) throws JSONException {
        st = seed;
        if (!st.has("tokens")) st.put("tokens", new JSONObject());
        if (!st.has("uploads")) st.put("uploads", new JSONArray());
        if (!st.has("messages")) st.put("messages", new JSONArray());
        if (!st.has("visits")) st.put("visits", new JSONArray());
        // Seeded visits say "daysAgo" and "time" so that they stay recent; turn them into "start".
        JSONArray visits = st.getJSONArray("visits");
        for (int i = 0; i < visits.length(); i++) {
            JSONObject v = visits.getJSONObject(i);
            if (v.has("start")) continue;
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -v.optInt("daysAgo"));
            v.put("start", fmt("yyyy-MM-dd", c.getTime()) + " " + v.optString("time", "00:00") + ":00");
            v.remove("daysAgo");
            v.remove("time");
        }
        nextId = maxId(st) + 1;
    }

    synchronized JSONObject state() {
        try {
            return new JSONObject(st.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** Answers the JSON text for an API path, or null for a path it does not know. */
    synchronized String call(String path, Map<String, String> p, String base, byte[] file) throws JSONException {
        if (!PATHS.contains(path)) return null;
        this.base = base;
        try {
            Object result = route(path, p, file);
            JSONObject out = new JSONObject().put("code", 0);
            if (result != null) out.put("result", result);
            return out.toString();
        } catch (Err e) {
            return new JSONObject().put("code", e.code).put("msg", e.getMessage()).toString();
        } catch (Exception e) {
            return new JSONObject().put("code", 1999).put("msg", String.valueOf(e)).toString();
        }
    }

    private Object route(String path, Map<String, String> p, byte[] file) throws Exception {
        switch (path) {
            case "/merchant/login": return login(p);
            case "/app/upgradeApp": return upgrade();
            // PortalTitleTask is a plain HttpTask: no userid, no token, only siteid.
            case "/api/setPortalTitle": site(p, null).put("portaltitle", str(p, "portaltitle", "")); return null;
        }
        JSONObject user = auth(p);
        switch (path) {
            case "/merchant/placeList": return placeList(p, user);
            case "/api/siteMoudleIcon": return iconStyles();
            case "/api/siteMoudleType": return moduleTypes();
        }
        JSONObject site = site(p, user);
        switch (path) {
            case "/merchant/placeInfo":
                return new JSONObject().put("name", site.optString("sitename")).put("address", site.optString("address"))
                        .put("phone", site.optString("phone")).put("region_address", site.optString("regionAddress"))
                        .put("siteinfo", site.optString("siteinfo"));
            case "/merchant/sitePlaceSet":
                set(site, "sitename", str(p, "sitename", null));
                set(site, "phone", str(p, "sitephone", null));
                set(site, "address", str(p, "siteaddress", null));
                set(site, "siteinfo", str(p, "sitedescript", null));
                if (str(p, "aclon", null) != null) site.put("aclon", Double.parseDouble(p.get("aclon")));
                if (str(p, "aclat", null) != null) site.put("aclat", Double.parseDouble(p.get("aclat")));
                return null;
            case "/merchant/getTodayStatic": return todayStats(site);
            case "/merchant/getDateStatic": return dateStats(site, p);
            case "/merchant/addnotice":
                st.getJSONArray("messages").put(new JSONObject().put("siteId", site.getInt("siteId"))
                        .put("title", str(p, "title", "")).put("description", str(p, "description", ""))
                        .put("createTime", fmt("yyyy-MM-dd HH:mm:ss", new Date())).put("errNo", 0));
                return null;
            case "/merchant/getmsglist": return messages(site);
            case "/api/siteMoudleSet": return saveModule(site, p);
            case "/api/siteMoudleAdd": return addModules(site, p);
            case "/api/siteMoudleDel":
                for (int id : ids(p, "moudleid")) remove(arr(site, "modules"), "id", id);
                return null;
            case "/api/siteMoudleClassList": return classList(module(site, num(p, "moudleid")));
            case "/api/siteMoudleClassSet": return saveClass(module(site, num(p, "moudleid")), p);
            case "/api/siteMoudleClassDel":
                for (int id : ids(p, "classid")) {
                    for (int i = 0; i < arr(site, "modules").length(); i++) {
                        JSONObject m = arr(site, "modules").getJSONObject(i);
                        remove(arr(m, "classes"), "classId", id);
                        remove(arr(m, "contents"), "classId", id);
                    }
                }
                return null;
            case "/api/siteMoudleContentList": return contentList(module(site, num(p, "moudleid")), num(p, "classid"));
            case "/api/siteMoudleContentSet": return saveContent(module(site, num(p, "moudleid")), p);
            case "/api/siteMoudleContentDel":
                for (int id : ids(p, "contentid")) {
                    for (int i = 0; i < arr(site, "modules").length(); i++) {
                        remove(arr(arr(site, "modules").getJSONObject(i), "contents"), "contentId", id);
                    }
                }
                return null;
            case "/api/slideList": return slideList(site, num(p, "type"));
            case "/api/slideAdd": return saveSlide(site, p);
            case "/api/slideBatchAdd": {
                // The wizard's banners replace the portal's banners (type 1).
                JSONArray slides = arr(site, "slides");
                for (int i = slides.length() - 1; i >= 0; i--) {
                    if (slides.getJSONObject(i).optInt("type") == 1) slides.remove(i);
                }
                String[] pics = str(p, "pic", "").split(",", -1);
                String[] descs = str(p, "pic_desc", "").split(",", -1);
                for (int i = 0; i < pics.length; i++) {
                    if (pics[i].isEmpty() || pics[i].equals("null")) continue;
                    String desc = i < descs.length && !descs[i].equals("null") ? descs[i] : "";
                    slides.put(new JSONObject().put("id", nextId++).put("type", 1).put("pic", local(pics[i])).put("picinfo", desc));
                }
                return null;
            }
            case "/api/slideDel": remove(arr(site, "slides"), "id", num(p, "slideid")); return null;
            case "/api/siteUpImg": return upload(site, file);
            case "/api/setSiteStyle": {
                int style = num(p, "styleid");
                if (style != 1 && style != 2) throw new Err(1001, "styleid must be 1 or 2");
                site.put("styleId", style);
                return null;
            }
            case "/portal_site":
                if (num(p, "op") == 4) return portal(site);
                site.put("isSetPortal", 1);
                return null;
            case "/portal_create":
                // Publishes the portal (or one of its pages): the site is now set up.
                site.put("isSetPortal", 1).put("portalUpdateTime", fmt("yyyy-MM-dd HH:mm:ss", new Date()));
                return null;
            case "/portal_about":
                site.put("portalUpdateTime", fmt("yyyy-MM-dd HH:mm:ss", new Date()));
                return null;
        }
        return null;
    }

    // ---- users and places

    private JSONObject login(Map<String, String> p) throws Exception {
        int role = num(p, "roleid");
        JSONArray users = st.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.getString("username").equals(p.get("username")) && u.getInt("roleId") == role
                    && String.valueOf(EncryptUtils.encrypt(u.getString("password"))).equals(p.get("passwd"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                st.getJSONObject("tokens").put(token, u.getInt("userId"));
                return new JSONObject().put("userId", u.getInt("userId")).put("roleId", role).put("token", token);
            }
        }
        throw new Err(1003, "用户名或密码错误");
    }

    private JSONObject auth(Map<String, String> p) throws Exception {
        String token = p.get("token");
        if (token == null || !st.getJSONObject("tokens").has(token)) throw new Err(1099, "登录已失效，请重新登录");
        return find(st.getJSONArray("users"), "userId", st.getJSONObject("tokens").getInt(token));
    }

    /** The place named by siteid; with a user, it must be one of the user's places. */
    private JSONObject site(Map<String, String> p, JSONObject user) throws Exception {
        int id = num(p, "siteid");
        JSONObject site = find(st.getJSONArray("sites"), "siteId", id);
        if (site == null) throw new Err(1004, "场所不存在");
        if (user != null && !contains(user.getJSONArray("sites"), id)) throw new Err(1005, "无权管理该场所");
        return site;
    }

    private JSONObject placeList(Map<String, String> p, JSONObject user) throws Exception {
        int page = p.containsKey("page") ? num(p, "page") : 1, size = 10;
        JSONArray ids = user.getJSONArray("sites"), list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(ids.length(), page * size); i++) {
            JSONObject s = find(st.getJSONArray("sites"), "siteId", ids.getInt(i));
            list.put(new JSONObject().put("sitename", s.getString("sitename")).put("siteid", s.getInt("siteId"))
                    .put("isSetPortal", s.optInt("isSetPortal")).put("portalUpdateTime", s.optString("portalUpdateTime"))
                    .put("styleId", s.optInt("styleId", 1)));
        }
        return new JSONObject().put("total", ids.length()).put("list", list);
    }

    private JSONObject upgrade() throws Exception {
        JSONObject v = st.getJSONObject("version");
        return new JSONObject().put("lastVersion", v.getInt("lastVersion")).put("versionName", v.optString("versionName"))
                .put("updateInfo", v.optString("updateInfo")).put("isForce", v.optInt("isForce"))
                .put("downUrl", abs(v.getString("downUrl")));
    }

    // ---- statistics, from the visit records {siteId, mac, start "yyyy-MM-dd HH:mm:ss", minutes, portal 0/1}

    private List<JSONObject> visits(JSONObject site) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = st.getJSONArray("visits");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optInt("siteId") == site.getInt("siteId")) out.add(all.getJSONObject(i));
        }
        return out;
    }

    private JSONObject todayStats(JSONObject site) throws Exception {
        Date now = new Date();
        String today = fmt("yyyy-MM-dd", now);
        Set<String> todays = new HashSet<>(), online = new HashSet<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JSONObject v : visits(site)) {
            if (v.getString("start").startsWith(today)) todays.add(v.getString("mac"));
            long start = f.parse(v.getString("start")).getTime();
            if (start <= now.getTime() && now.getTime() < start + v.optInt("minutes") * 60000L) online.add(v.getString("mac"));
        }
        return new JSONObject().put("todayCnt", todays.size()).put("onlineCnt", online.size());
    }

    /**
     * One {date, num} per day from enddate back to startdate (newest first). add: visitors seen for
     * the first time that day; old: returning visitors; day: distinct visitors; imt: visits
     * (connections); avg: average minutes per visit; ptl: visits that opened the portal.
     */
    private JSONArray dateStats(JSONObject site, Map<String, String> p) throws Exception {
        String type = str(p, "type", "");
        if (!STAT_TYPES.contains(type)) throw new Err(1001, "unknown type " + type);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Date first = f.parse(p.get("startdate"));
        Calendar c = Calendar.getInstance();
        c.setTime(f.parse(p.get("enddate")));
        List<JSONObject> visits = visits(site);
        JSONArray out = new JSONArray();
        for (; !c.getTime().before(first); c.add(Calendar.DAY_OF_MONTH, -1)) {
            String day = f.format(c.getTime());
            Set<String> macs = new HashSet<>(), returning = new HashSet<>();
            int count = 0, minutes = 0, portal = 0;
            for (JSONObject v : visits) {
                if (!v.getString("start").startsWith(day)) continue;
                macs.add(v.getString("mac"));
                count++;
                minutes += v.optInt("minutes");
                portal += v.optInt("portal") != 0 ? 1 : 0;
            }
            for (JSONObject v : visits) {
                if (macs.contains(v.getString("mac")) && v.getString("start").compareTo(day) < 0) returning.add(v.getString("mac"));
            }
            int num = 0;
            switch (type) {
                case "add": num = macs.size() - returning.size(); break;
                case "old": num = returning.size(); break;
                case "day": num = macs.size(); break;
                case "imt": num = count; break;
                case "avg": num = count == 0 ? 0 : Math.round((float) minutes / count); break;
                case "ptl": num = portal; break;
            }
            out.put(new JSONObject().put("date", day).put("num", num));
        }
        return out;
    }

    private JSONObject messages(JSONObject site) throws Exception {
        List<JSONObject> mine = new ArrayList<>();
        JSONArray all = st.getJSONArray("messages");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optInt("siteId") == site.getInt("siteId")) mine.add(all.getJSONObject(i));
        }
        Collections.sort(mine, (a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
        JSONArray list = new JSONArray();
        for (JSONObject m : mine) {
            list.put(new JSONObject().put("title", m.optString("title")).put("description", m.optString("description"))
                    .put("createTime", m.optString("createTime")).put("errNo", m.optInt("errNo")));
        }
        return new JSONObject().put("list", list);
    }

    // ---- portal: icon styles, module types, modules, categories, contents, slides, uploads

    private JSONArray iconStyles() throws Exception {
        JSONArray styles = st.getJSONArray("iconStyles"), out = new JSONArray();
        for (int i = 0; i < styles.length(); i++) {
            JSONObject s = styles.getJSONObject(i);
            JSONArray items = new JSONArray();
            for (int j = 0; j < s.getJSONArray("styleItem").length(); j++) {
                JSONObject it = s.getJSONArray("styleItem").getJSONObject(j);
                items.put(new JSONObject().put("cssId", it.getInt("cssId")).put("moudleIconUrl", abs(it.getString("moudleIconUrl"))));
            }
            out.put(new JSONObject().put("styleId", s.getInt("styleId")).put("styleName", s.getString("styleName")).put("styleItem", items));
        }
        return out;
    }

    private String iconUrl(int styleId, int cssId) throws Exception {
        JSONObject style = find(st.getJSONArray("iconStyles"), "styleId", styleId);
        JSONObject item = style == null ? null : find(style.getJSONArray("styleItem"), "cssId", cssId);
        return item == null ? "" : abs(item.getString("moudleIconUrl"));
    }

    private JSONArray moduleTypes() throws Exception {
        JSONArray types = st.getJSONArray("moduleTypes"), out = new JSONArray();
        for (int i = 0; i < types.length(); i++) {
            JSONObject t = types.getJSONObject(i);
            out.put(new JSONObject().put("typeId", t.getInt("typeId")).put("moudleName", t.getString("moudleName"))
                    .put("moudleIcon", t.getInt("moudleIcon")).put("moudleIconUrl", iconUrl(t.optInt("moudleStyle", 1), t.getInt("moudleIcon")))
                    .put("moudleInfo", t.optString("moudleInfo")).put("moudleStyle", t.optInt("moudleStyle", 1))
                    .put("hasClass", t.optInt("hasClass")));
        }
        return out;
    }

    private JSONObject portal(JSONObject site) throws Exception {
        JSONArray slides = new JSONArray(), modules = new JSONArray();
        for (int i = 0; i < arr(site, "slides").length(); i++) {
            JSONObject s = arr(site, "slides").getJSONObject(i);
            if (s.optInt("type") == 1) {
                slides.put(new JSONObject().put("id", s.getInt("id")).put("pic", abs(s.optString("pic"))).put("picinfo", s.optString("picinfo")));
            }
        }
        List<JSONObject> sorted = new ArrayList<>();
        for (int i = 0; i < arr(site, "modules").length(); i++) sorted.add(arr(site, "modules").getJSONObject(i));
        Collections.sort(sorted, (a, b) -> a.optInt("moudleOrder") - b.optInt("moudleOrder"));
        for (JSONObject m : sorted) {
            modules.put(new JSONObject().put("id", m.getInt("id")).put("moudleName", m.getString("moudleName"))
                    .put("moudleType", m.getInt("moudleType")).put("moudleOrder", m.optInt("moudleOrder"))
                    .put("moudleIcon", m.optInt("moudleIcon")).put("isRecommend", m.optInt("isRecommend")));
        }
        JSONObject info = new JSONObject().put("siteid", site.getInt("siteId")).put("portaltitle", site.optString("portaltitle"))
                .put("styleId", site.optInt("styleId", 1));
        return new JSONObject().put("siteinfo", info).put("slidelist", slides).put("moudlelist", modules);
    }

    private JSONObject module(JSONObject site, int id) throws Exception {
        JSONObject m = find(arr(site, "modules"), "id", id);
        if (m == null) throw new Err(1006, "模块不存在");
        return m;
    }

    private JSONObject newModule(JSONArray modules, int type, String name, int icon, int recommend) throws Exception {
        int order = 0;
        for (int i = 0; i < modules.length(); i++) order = Math.max(order, modules.getJSONObject(i).optInt("moudleOrder"));
        JSONObject m = new JSONObject().put("id", nextId++).put("moudleName", name).put("moudleType", type)
                .put("moudleOrder", order + 1).put("moudleIcon", icon).put("isRecommend", recommend)
                .put("classes", new JSONArray()).put("contents", new JSONArray());
        modules.put(m);
        return m;
    }

    private JSONObject saveModule(JSONObject site, Map<String, String> p) throws Exception {
        int id = num(p, "moudleid");
        JSONObject m = id > 0 ? module(site, id)
                : newModule(arr(site, "modules"), num(p, "moudletype"), str(p, "moudlename", ""), num(p, "moudleicon"), num(p, "isrecommend"));
        m.put("moudleType", num(p, "moudletype")).put("moudleName", str(p, "moudlename", ""))
                .put("moudleIcon", num(p, "moudleicon")).put("isRecommend", num(p, "isrecommend"));
        return new JSONObject().put("moudleId", m.getInt("id"));
    }

    /** enablemoudle "1,2,3,": one module per listed type the site does not have yet. */
    private Object addModules(JSONObject site, Map<String, String> p) throws Exception {
        JSONArray modules = arr(site, "modules");
        for (int type : ids(p, "enablemoudle")) {
            JSONObject t = find(st.getJSONArray("moduleTypes"), "typeId", type);
            if (t == null) throw new Err(1001, "unknown module type " + type);
            if (find(modules, "moudleType", type) == null) newModule(modules, type, t.getString("moudleName"), t.getInt("moudleIcon"), 0);
        }
        return null;
    }

    private JSONArray classList(JSONObject m) throws Exception {
        JSONArray out = new JSONArray(), classes = arr(m, "classes"), contents = arr(m, "contents");
        for (int i = 0; i < classes.length(); i++) {
            JSONObject c = classes.getJSONObject(i);
            JSONArray sub = new JSONArray();
            for (int j = 0; j < contents.length(); j++) {
                JSONObject x = contents.getJSONObject(j);
                if (x.optInt("classId") != c.getInt("classId")) continue;
                sub.put(new JSONObject().put("id", x.getInt("contentId")).put("title", x.optString("title"))
                        .put("price", x.optString("price")).put("picinfo", x.optString("picInfo"))
                        .put("picurl", abs(x.optString("pic"))).put("picpath", x.optString("pic")));
            }
            out.put(new JSONObject().put("classId", c.getInt("classId")).put("moudleId", m.getInt("id"))
                    .put("className", c.optString("className")).put("classPicUrl", abs(c.optString("classPic")))
                    .put("classInfo", c.optString("classInfo")).put("sub", sub));
        }
        return out;
    }

    private JSONObject saveClass(JSONObject m, Map<String, String> p) throws Exception {
        int id = num(p, "classid");
        JSONObject c = id > 0 ? find(arr(m, "classes"), "classId", id) : null;
        if (id > 0 && c == null) throw new Err(1007, "分类不存在");
        if (c == null) arr(m, "classes").put(c = new JSONObject().put("classId", nextId++));
        c.put("className", str(p, "classname", ""));
        set(c, "classPic", local(str(p, "classpic", null)));
        set(c, "classInfo", str(p, "classinfo", null));
        return new JSONObject().put("classId", c.getInt("classId"));
    }

    /** classid -1 (or any non-positive) means the whole module. */
    private JSONObject contentList(JSONObject m, int classId) throws Exception {
        JSONArray list = new JSONArray(), contents = arr(m, "contents");
        for (int i = 0; i < contents.length(); i++) {
            JSONObject x = contents.getJSONObject(i);
            if (classId > 0 && x.optInt("classId") != classId) continue;
            JSONArray pic = new JSONArray();
            if (!x.optString("pic").isEmpty()) pic.put(abs(x.optString("pic")));
            list.put(new JSONObject().put("contentId", x.getInt("contentId")).put("title", x.optString("title"))
                    .put("linkUrl", x.optString("linkUrl")).put("picInfo", x.optString("picInfo"))
                    .put("starttime", x.optString("startTime")).put("endtime", x.optString("endTime")).put("pic", pic));
        }
        return new JSONObject().put("list", list);
    }

    /** Fields the client leaves out keep their value; pic1 is the URL (or path) the server issued. */
    private JSONObject saveContent(JSONObject m, Map<String, String> p) throws Exception {
        int id = num(p, "contentid");
        JSONObject x = id > 0 ? find(arr(m, "contents"), "contentId", id) : null;
        if (id > 0 && x == null) throw new Err(1008, "内容不存在");
        if (x == null) arr(m, "contents").put(x = new JSONObject().put("contentId", nextId++));
        x.put("classId", num(p, "classid"));
        set(x, "title", str(p, "title", null));
        set(x, "linkUrl", str(p, "linkurl", null));
        set(x, "startTime", str(p, "starttime", null));
        set(x, "endTime", str(p, "endtime", null));
        set(x, "price", str(p, "price", null));
        set(x, "pic", local(str(p, "pic1", null)));
        x.put("picInfo", str(p, "picinfo", ""));
        return new JSONObject().put("contentId", x.getInt("contentId"));
    }

    private JSONArray slideList(JSONObject site, int type) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < arr(site, "slides").length(); i++) {
            JSONObject s = arr(site, "slides").getJSONObject(i);
            if (s.optInt("type") != type) continue;
            out.put(new JSONObject().put("slideId", s.getInt("id")).put("picUrl", abs(s.optString("pic"))).put("picInfo", s.optString("picinfo")));
        }
        return out;
    }

    /** pic is the upload's server path; "null" (an edit without a new picture) keeps the old one. */
    private JSONObject saveSlide(JSONObject site, Map<String, String> p) throws Exception {
        int id = num(p, "slideid");
        JSONObject s = id > 0 ? find(arr(site, "slides"), "id", id) : null;
        if (id > 0 && s == null) throw new Err(1009, "图片不存在");
        if (s == null) arr(site, "slides").put(s = new JSONObject().put("id", nextId++).put("pic", ""));
        s.put("type", num(p, "type"));
        set(s, "pic", local(str(p, "pic", null)));
        s.put("picinfo", str(p, "picinfo", ""));
        return new JSONObject().put("slideid", s.getInt("id"));
    }

    private JSONObject upload(JSONObject site, byte[] file) throws Exception {
        if (file == null || file.length == 0) throw new Err(1001, "no file part pic");
        String path = "/upload/" + nextId++ + ".png";
        files.put(path, file);
        st.getJSONArray("uploads").put(new JSONObject().put("path", path).put("siteId", site.getInt("siteId")).put("size", file.length));
        return new JSONObject().put("path", path).put("url", abs(path));
    }

    // ---- helpers

    /** A URL this server issued (any host) is kept as its path, so it follows the host later asked. */
    private static String local(String v) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^https?://[^/]+(/(upload|static)/.*)$").matcher(v == null ? "" : v);
        return m.matches() ? m.group(1) : v;
    }

    private String abs(String s) {
        return s == null ? "" : s.startsWith("/") ? base + s : s;
    }

    /** A param value; absent or the string "null" (what the client sends for a null) gives def. */
    private static String str(Map<String, String> p, String key, String def) {
        String v = p.get(key);
        return v == null || v.equals("null") ? def : v;
    }

    private static int num(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null) throw new Err(1001, "missing param " + key);
        return Integer.parseInt(v.trim());
    }

    /** "3,8,12" or "1,2,3," as ints. */
    private static List<Integer> ids(Map<String, String> p, String key) {
        List<Integer> out = new ArrayList<>();
        for (String s : str(p, key, "").split(",")) if (!s.trim().isEmpty()) out.add(Integer.parseInt(s.trim()));
        return out;
    }

    private static void set(JSONObject o, String key, String value) throws JSONException {
        if (value != null) o.put(key, value);
    }

    private static JSONArray arr(JSONObject o, String key) throws JSONException {
        if (!o.has(key)) o.put(key, new JSONArray());
        return o.getJSONArray(key);
    }

    private static JSONObject find(JSONArray a, String key, int id) throws JSONException {
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).optInt(key, Integer.MIN_VALUE) == id) return a.getJSONObject(i);
        return null;
    }

    private static void remove(JSONArray a, String key, int id) throws JSONException {
        for (int i = a.length() - 1; i >= 0; i--) if (a.getJSONObject(i).optInt(key, Integer.MIN_VALUE) == id) a.remove(i);
    }

    private static boolean contains(JSONArray a, int v) throws JSONException {
        for (int i = 0; i < a.length(); i++) if (a.getInt(i) == v) return true;
        return false;
    }

    private static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }

    /** The largest int under any key ending in "id", so new ids never collide with seeded ones. */
    private static int maxId(Object o) throws JSONException {
        int max = 0;
        if (o instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) o).length(); i++) max = Math.max(max, maxId(((JSONArray) o).get(i)));
        } else if (o instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) o).keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = ((JSONObject) o).get(k);
                if (k.toLowerCase().endsWith("id") && v instanceof Number) max = Math.max(max, ((Number) v).intValue());
                max = Math.max(max, maxId(v));
            }
        }
        return max;
    }
}
