/*
 * Registers handlers for member, picker, dating, message and content requests, all sharing one
 * Store whose records are found by a field, changed in place and mostly answered through
 * ShopRoutes.ret. Dating profiles are written only through saveProfile, which first checks that
 * every lookup id names a record and that the province, city and region ids form a chain whose
 * parentId starts at "0"; only then does it upload the avatar and copy the form fields. profile
 * expands the stored ids back into their lookup and area objects for reading. Images arrive as
 * Base64 form fields: upload decodes them, keeps only PNG or JPEG bytes as Placeholder.isImage
 * judges them, and records them in "uploads" under a path that the handlers build from the current
 * number of uploads. addDoorUserContent adds the content before its image so that the generated
 * contentId can name the file, and takes the content out again when the image is refused.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * Stand-in routes of the portal's member and service screens (seed: portal.json): members who
 * register and log in, their profiles with avatars, order counts, daily sign-in and favourites,
 * the area, industry and company-nature pickers, dating profiles with their lookup lists and
 * photos, online messages and promotion applications, columns and the content
 * members publish. Changes answer {"ret":"1"} or {"ret":"0"} and are kept in the store; uploaded
 * images (Base64 form fields) are kept in "uploads" under the path the app shows them by.
 */
final class PortalRoutes {
    private static final String P = "/3gbuilder_Wap_new/";
    /** The dating profile's lookup lists: collection "<key>s", id "<key>Id", form field "<key>_id", bean field "<key>Info". */
    private static final String[] LOOKUPS = {"minzu", "xingzuo", "shengao", "xueli", "zhiye", "yuexin", "lianai"};
    private static final String[] AREAS = {"province", "city", "region"};

    private PortalRoutes() {}

    static void register(Router r) {
        Store s = r.store;
        // member profile: one object, "" for an unknown member
        r.on(P + "getUserById", req -> {
            JsonObject u = s.first("users", "userId", req.get("user_id"));
            return u == null ? "" : u;
        });
        r.on(P + "updateUserInfoById", req -> {
            JsonObject u = s.first("users", "userId", req.get("user_id"));
            if (u == null) {
                return ShopRoutes.ret(false);
            }
            if (!req.get("image").isEmpty()) {
                String path = "/3gbuilder/touxiang/" + req.get("user_id") + "_" + s.collection("uploads").size() + ".png";
                if (!upload(s, path, req.get("image"))) {
                    return ShopRoutes.ret(false);
                }
                u.addProperty("touXiang", path);
            }
            for (String f : new String[] {"realname", "mobile", "email", "address", "postcode"}) {
                u.addProperty(f, req.get(f));
            }
            return ShopRoutes.ret(true);
        });

        // register and log in (api.example): a user name is taken once; login answers "ret" and
        // "user_id" always: 1 with the id, -1 no such user, -2 wrong password
        r.on(P + "doorUserRegist", req -> {
            String name = req.get("username");
            if (name.isEmpty() || req.get("password").isEmpty() || s.first("users", "username", name) != null) {
                return ShopRoutes.ret(false);
            }
            JsonObject u = new JsonObject();
            u.addProperty("username", name);
            u.addProperty("password", req.get("password"));
            u.addProperty("touXiang", "/3gbuilder/touxiang/morenwtupian_1307584681375.jpg");
            u.addProperty("userperm", req.getInt("userperm", 0));
            u.addProperty("userJinfen", 0);
            for (String f : new String[] {"realname", "mobile", "email", "address", "postcode"}) {
                u.addProperty(f, req.get(f));
            }
            s.add("users", u, "userId");
            return ShopRoutes.ret(true);
        });
        r.on(P + "doorUserLogin", req -> {
            JsonObject u = s.first("users", "username", req.get("username"));
            boolean ok = u != null && Store.text(u, "password").equals(req.get("password"));
            JsonObject o = new JsonObject();
            o.addProperty("ret", ok ? "1" : u == null ? "-1" : "-2");
            o.addProperty("user_id", ok ? Store.text(u, "userId") : "");
            return o;
        });
        // the member home (shop.example): order counts by the shop's order types, name and avatar
        r.on("shop.example" + P + "getUserOrderStatusNum", req -> {
            String id = req.get("user_id");
            JsonObject u = s.first("users", "userId", id);
            if (u == null) {
                return "";
            }
            JsonObject o = new JsonObject();
            o.addProperty("nopay_order_size", String.valueOf(ShopRoutes.userOrders(s, id, 1).size()));
            o.addProperty("confirm_order_size", String.valueOf(ShopRoutes.userOrders(s, id, 2).size()));
            o.addProperty("nocomment_order_size", String.valueOf(ShopRoutes.userOrders(s, id, 3).size()));
            o.addProperty("total_order_size", String.valueOf(ShopRoutes.userOrders(s, id, 0).size()));
            o.addProperty("username", Store.text(u, "username"));
            o.addProperty("touxiang", Store.text(u, "touXiang"));
            return o;
        });
        // daily sign-in: 20 points once a day ("ret" 1), "2" when already signed in today
        r.on("shop.example" + P + "zxtxSinIn", req -> {
            JsonObject u = s.first("users", "userId", req.get("user_id"));
            if (u == null) {
                return ShopRoutes.ret(false);
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (!s.where("signIns", i -> Store.text(i, "userId").equals(req.get("user_id")) && Store.text(i, "date").equals(today)).isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("ret", "2");
                return o;
            }
            JsonObject i = new JsonObject();
            i.addProperty("userId", req.get("user_id"));
            i.addProperty("date", today);
            s.collection("signIns").add(i);
            u.addProperty("userJinfen", u.get("userJinfen").getAsInt() + 20);
            return ShopRoutes.ret(true);
        });
        // favourites as news rows (service.example): collect_type 7 goods, 1 content
        r.on(P + "findUserGoodInfoCollectList", req -> favourites(s, req, "7"));
        r.on(P + "findUserContentCollectList", req -> favourites(s, req, "1"));
        // deleting favourites of a type: ids the favourites' ids, comma-separated
        r.on(P + "deleteUserCollect", req -> {
            List<String> ids = List.of(req.get("ids").split(","));
            return ShopRoutes.ret(s.remove("portalCollects", c -> Store.text(c, "userId").equals(req.get("user_id"))
                    && Store.text(c, "collectType").equals(req.get("collect_type")) && ids.contains(Store.text(c, "id"))) > 0);
        });

        // pickers
        r.on(P + "getAllindustryinfo", req -> Store.array(s.collection("industries")));
        r.on(P + "getAllXingzhiInfo", req -> Store.array(s.collection("xingzhis")));
        r.on(P + "findAllAreaInfo", req -> Store.array(s.where("areas", a -> Store.text(a, "parentId").equals(req.get("parent_id")))));
        String[] paths = {"findmingzu", "findxingzuo", "findshengao", "findxueli", "findzhiye", "findyuexing", "findlianai"};
        for (int i = 0; i < LOOKUPS.length; i++) {
            String key = LOOKUPS[i];
            r.on(P + paths[i], req -> Store.array(s.collection(key + "s")));
        }

        // dating profiles: sex 1 lists women (jiaoyouSex true), 0 men
        r.on(P + "findjiaoyoufy", req -> {
            List<JsonObject> list = s.where("jiaoyous", j -> j.get("jiaoyouSex").getAsBoolean() == "1".equals(req.get("sex")));
            JsonArray out = new JsonArray();
            Store.page(list, req.getInt("gotopage", 0), req.getInt("pagesize", 10), 0)
                    .forEach(j -> out.add(profile(s, j.getAsJsonObject())));
            return out;
        });
        r.on(P + "findbyjiaoyouid", req -> {
            JsonObject j = s.first("jiaoyous", "userId", req.get("jiaoyou_user_id"));
            return j == null ? "null" : profile(s, j);
        });
        r.on("u.example" + P + "findjiaoyou", req -> {
            JsonObject j = s.first("jiaoyous", "jiaoyouId", req.get("jiaoyou_id"));
            if (j == null) {
                return null;
            }
            JsonObject p = profile(s, j);
            return page(Store.text(p, "jiaoyouName"), Store.text(p, "jiaoyouAge") + "岁 "
                    + Store.text(p.getAsJsonObject("cityInfo"), "areaName") + "<br>" + html(Store.text(p, "jiaoyouJianjie")),
                    Store.text(p, "jiaoyouShouji"));
        });
        r.on(P + "addJiaoyou", req -> {
            if (req.get("user_id").isEmpty() || s.first("jiaoyous", "userId", req.get("user_id")) != null) {
                return ShopRoutes.ret(false);
            }
            JsonObject j = new JsonObject();
            j.addProperty("userId", req.get("user_id"));
            j.addProperty("jiaoyouTouxiang", "morenwtupian_1307584681375.jpg");
            return ShopRoutes.ret(saveProfile(s, j, req) && s.add("jiaoyous", j, "jiaoyouId") != null);
        });
        // the app names the profile "Jiaoyou_id" here
        r.on(P + "updateJiaoyou", req -> {
            JsonObject j = s.first("jiaoyous", "jiaoyouId", req.get("Jiaoyou_id"));
            return ShopRoutes.ret(j != null && Store.text(j, "userId").equals(req.get("user_id")) && saveProfile(s, j, req));
        });

        // online messages (u.example) and promotion applications (promo.example)
        r.on(P + "addMessage", req -> {
            if (req.get("message_title").trim().isEmpty()) {
                return ShopRoutes.ret(false);
            }
            JsonObject m = new JsonObject();
            req.params.forEach(m::addProperty);
            m.addProperty("host", req.host);
            s.add("messages", m, "messageId");
            return ShopRoutes.ret(true);
        });

        // columns and the content members publish into them
        r.on(P + "getDoorProgram",
                req -> Store.array(s.where("programs", p -> Store.text(p, "motherProgramId").equals(req.get("mother_program_id")))));
        r.on(P + "addDoorUserContent", req -> {
            if (s.first("programs", "program_id", req.get("program_id")) == null || req.get("content_title").trim().isEmpty()) {
                return ShopRoutes.ret(false);
            }
            JsonObject c = new JsonObject();
            c.addProperty("programId", req.get("program_id"));
            c.addProperty("userId", req.get("user_id"));
            c.addProperty("contentTitle", req.get("content_title"));
            c.addProperty("contentDesc", req.get("content_desc"));
            c.addProperty("contentDetail", req.get("content_detail"));
            c.addProperty("contentReserve1", req.get("content_reserve1"));
            c.addProperty("contentLogo", "");
            s.add("contents", c, "contentId");
            if (!req.get("image").isEmpty()) {
                String path = "/3gbuilder/3gbuilder_image/c" + Store.text(c, "contentId") + ".png";
                if (!upload(s, path, req.get("image"))) {
                    s.collection("contents").remove(c);
                    return ShopRoutes.ret(false);
                }
                c.addProperty("contentLogo", path);
            }
            return ShopRoutes.ret(true);
        });
        r.on(P + "getContentById", req -> {
            JsonObject c = s.first("contents", "contentId", req.get("content_id"));
            return c == null ? null : page(Store.text(c, "contentTitle"),
                    html(Store.text(c, "contentDesc")) + "<p>" + html(Store.text(c, "contentDetail")) + "</p>",
                    Store.text(c, "contentReserve1"));
        });

    }

    /** One page of the member's favourites of a type. */
    private static JsonArray favourites(Store s, Request req, String type) {
        List<JsonObject> list = s.where("portalCollects",
                c -> Store.text(c, "userId").equals(req.get("user_id")) && Store.text(c, "collectType").equals(type));
        return Store.page(list, req.getInt("gotopage", 0), req.getInt("pagesize", 10), 0);
    }

    /** A stored profile as the app reads it: each id replaced by its lookup object. */
    private static JsonObject profile(Store s, JsonObject j) {
        JsonObject out = j.deepCopy();
        for (String key : LOOKUPS) {
            out.add(key + "Info", s.first(key + "s", key + "Id", Store.text(j, key + "Id")));
        }
        for (String key : AREAS) {
            out.add(key + "Info", s.first("areas", "areaId", Store.text(j, key + "Id")));
        }
        return out;
    }

    /** Copies the profile form into the stored profile; false when a chosen id names nothing. */
    private static boolean saveProfile(Store s, JsonObject j, Request req) {
        for (String key : LOOKUPS) {
            if (s.first(key + "s", key + "Id", req.get(key + "_id")) == null) {
                return false;
            }
        }
        String parent = "0";
        for (String key : AREAS) {
            JsonObject area = s.first("areas", "areaId", req.get(key + "_id"));
            if (area == null || !Store.text(area, "parentId").equals(parent)) {
                return false;
            }
            parent = req.get(key + "_id");
        }
        if (!req.get("jiaoyouTouxiang").isEmpty()) {
            String name = "jy" + req.get("user_id") + "_" + s.collection("uploads").size() + ".png";
            if (!upload(s, "/3gbuilder/jiaoyou_image/" + name, req.get("jiaoyouTouxiang"))) {
                return false;
            }
            j.addProperty("jiaoyouTouxiang", name);
        }
        for (String key : LOOKUPS) {
            j.addProperty(key + "Id", req.getInt(key + "_id", 0));
        }
        for (String key : AREAS) {
            j.addProperty(key + "Id", req.getInt(key + "_id", 0));
        }
        for (String f : new String[] {"jiaoyouName", "jiaoyouAge", "jiaoyouShouji", "jiaoyouQq", "jiaoyouEmail",
                "jiaoyouAihao", "jiaoyouJiguan", "jiaoyouJianjie", "jiaoyouXuanyan", "jiaoyouReserve1"}) {
            j.addProperty(f, req.get(f));
        }
        j.addProperty("jiaoyouSex", Boolean.parseBoolean(req.get("jiaoyouSex")));
        j.addProperty("jiaoyouGouche", Boolean.parseBoolean(req.get("jiaoyouGouche")));
        j.addProperty("jiaoyouShenhe", req.getInt("jiaoyouShenhe", 0));
        return true;
    }

    /** Keeps an uploaded image (Base64 of an image file); false when it is not one. */
    static boolean upload(Store s, String path, String base64) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (!Placeholder.isImage(data)) {
            return false;
        }
        JsonObject u = new JsonObject();
        u.addProperty("path", path);
        u.addProperty("data", Base64.getEncoder().encodeToString(data));
        s.collection("uploads").add(u);
        return true;
    }

    /** A plain page with a call link, as the app's WebViews show them. */
    private static String page(String title, String body, String phone) {
        return "<html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h3>" + html(title)
                + "</h3><p>" + body + "</p>" + (phone.isEmpty() ? "" : "<a href=\"tel:" + html(phone) + "/\">" + html(phone) + "</a>")
                + "</body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
