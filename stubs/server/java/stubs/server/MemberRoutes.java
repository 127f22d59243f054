package stubs.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Routes of the news app's member screens (seed: member.json; users, channels and subscriptions
 * of start.json): SMS codes and registration, password change, news favourites, subscription
 * changes, tip-offs with their photos and 朋友圈 posts. Everything is kept in the store.
 */
final class MemberRoutes {
    private MemberRoutes() {}

    /** Favourites page size of api3.php?type=collection (the screen assumes 10 rows a page). */
    private static final int PAGE_SIZE = 10;

    static void register(Router r) {
        Store s = r.store;
        // the SMS code comes from MvpAccountRoutes' sendsms, which both versions call
        // code = AES("<phone>\t<password>\t<email>\t33\t<sms code>\tregister"), \t as two characters;
        // registration by e-mail leaves the phone and the SMS code empty
        r.on("/api.php?type=userinfo&act=register", req -> {
            String[] f = fields(req.get("code"), "AES_KEY_16_CHARS");
            boolean byEmail = f.length >= 6 && f[0].isEmpty();
            if (f.length < 6 || !f[5].equals("register") || f[1].isEmpty() || (byEmail && f[2].isEmpty())) {
                return MvpAccountRoutes.reply("error", "参数错误");
            }
            if (s.first("users", byEmail ? "email" : "phone", byEmail ? f[2] : f[0]) != null) {
                return "userchong";
            }
            if (!byEmail && !MvpAccountRoutes.useCode(s, f[0], "", f[4])) {
                return MvpAccountRoutes.reply("error", "验证码错误");
            }
            JsonObject user = new JsonObject();
            user.addProperty("phone", f[0]);
            user.addProperty("password", f[1]);
            user.addProperty("email", f[2]);
            user.addProperty("username", byEmail ? f[2] : f[0]);
            user.addProperty("imgurl", "");
            s.add("users", user, "uid");
            // an avatar (Base64 "img") is kept under /touxiang/, where the app shows it by imgurl
            String avatar = Store.text(user, "uid") + ".png";
            if (!req.get("img").isEmpty() && PortalRoutes.upload(s, "/touxiang/" + avatar, req.get("img"))) {
                user.addProperty("imgurl", avatar);
            }
            return MvpAccountRoutes.reply("ok", "注册成功");
        });
        // code = AES("<uid>\t<old password>\t<new password>\t<unix time>\teditpwd\t"), the app's key
        r.on("/api4.php?type=userinfo&act=editpwd", req -> {
            String[] f = fields(req.get("code"), "YOUR_AES_KEY_HERE");
            if (f.length < 5 || !f[4].equals("editpwd") || f[2].isEmpty()) {
                return MvpAccountRoutes.reply("error", "参数错误");
            }
            JsonObject user = s.first("users", "uid", f[0]);
            if (user == null || !Store.text(user, "password").equals(f[1])) {
                return MvpAccountRoutes.reply("error", "原密码错误");
            }
            user.addProperty("password", f[2]);
            return MvpAccountRoutes.reply("ok", "修改成功");
        });

        // the member's news favourites, newest first, pages from 1
        r.on("/api3.php?type=collection&act=get", req -> {
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> mine = s.where("collections", c -> Store.text(c, "uid").equals(req.get("uid")));
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject news = s.first("news", "id", Store.text(mine.get(i), "id"));
                if (news != null) {
                    list.add(news);
                }
            }
            int page = req.getInt("page", 1);
            JsonObject out = new JsonObject();
            out.addProperty("is_next", page * PAGE_SIZE < list.size() ? "true" : "false");
            out.add("data", Store.page(list, page, PAGE_SIZE, 1));
            return out;
        });
        r.on("/api.php?type=collection&act=del", req -> {
            List<String> ids = List.of(req.get("aidarr").split(","));
            int removed = s.remove("collections",
                    c -> Store.text(c, "uid").equals(req.get("uid")) && ids.contains(Store.text(c, "id")));
            return MvpAccountRoutes.reply(removed > 0 ? "ok" : "error", removed + "");
        });

        // the member's subscriptions replaced by classarr ("5,8"; "" for none)
        r.on("/api.php?type=dingyue&act=add", req -> {
            String uid = req.get("uid");
            List<String> ids = req.get("classarr").isEmpty() ? List.of() : List.of(req.get("classarr").split(","));
            if (uid.isEmpty()) {
                return MvpAccountRoutes.reply("error", "未登录");
            }
            for (String id : ids) {
                JsonObject c = s.first("channels", "class_id", id);
                if (c == null || !Store.text(c, "status").equals("1")) {
                    return MvpAccountRoutes.reply("error", "栏目不存在");
                }
            }
            s.remove("subscriptions", sub -> Store.text(sub, "uid").equals(uid));
            for (String id : ids) {
                JsonObject sub = new JsonObject();
                sub.addProperty("uid", uid);
                sub.addProperty("class_id", Integer.parseInt(id));
                s.collection("subscriptions").add(sub);
            }
            return MvpAccountRoutes.reply("ok", "订阅成功");
        });

        // a tip-off: text, place, phone and an optional photo (Base64 of a PNG or JPEG); "" refuses
        r.on("/baoliaobase.php", req -> {
            if (req.get("title").trim().isEmpty() || req.get("contact").trim().isEmpty()) {
                return "";
            }
            JsonObject tip = new JsonObject();
            for (String f : new String[] {"title", "address", "contact"}) {
                tip.addProperty(f, req.get(f));
            }
            if (!req.get("img").isEmpty()) {
                byte[] img;
                try {
                    img = Base64.getMimeDecoder().decode(req.get("img"));
                } catch (IllegalArgumentException e) {
                    return "";
                }
                if (!Placeholder.isImage(img)) {
                    return "";
                }
                tip.addProperty("img", Base64.getEncoder().encodeToString(img));
            }
            s.add("baoliaos", tip, "id");
            return MvpAccountRoutes.reply("ok", "爆料成功");
        });

        // a 朋友圈 post
        r.on("/3gbuilder_Wap_new/addUserWeixinInfo", req -> {
            JsonObject ret = new JsonObject();
            if (req.get("user_id").isEmpty() || req.get("title").trim().isEmpty()) {
                ret.addProperty("ret", "0");
                return ret;
            }
            JsonObject post = new JsonObject();
            for (String f : new String[] {"door_id", "user_id", "title"}) {
                post.addProperty(f, req.get(f));
            }
            s.add("weixins", post, "id");
            ret.addProperty("ret", "1");
            return ret;
        });
    }


    /** The fields of an AES code (the app's AESUtil.Encrypt undone with its key), split at the two characters \t. */
    private static String[] fields(String code, String key) {
        try {
            return StartRoutes.decrypt(code, key).split("\\\\t");
        } catch (Exception e) {
            return new String[0];
        }
    }
}
