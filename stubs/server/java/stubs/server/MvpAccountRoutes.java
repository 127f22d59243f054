package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * Routes of the newer (MVP) version's account centre: SMS codes, register, login, password reset,
 * changing and binding the phone, invite codes and the invite to share, unregistering, the user's
 * favourites and history (articles of mvp_news), the tip-off form with its pictures, and the
 * reverse geocoding it asks for. The codes of register, login and password reset are AES as the
 * app's MCrypt makes them.
 */
final class MvpAccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The largest picture a tip-off takes. */
    private static final int MAX_PICTURE = 2 * 1024 * 1024;

    private MvpAccountRoutes() {}

    static void register(Router r) {
        Store s = r.store;
        // a new SMS code (six digits) for the phone and purpose (none: register or reset; changePhone;
        // bindPhone); the phone receives it, the tests read it back below
        r.on("/api.php?type=userinfo&act=sendsms&phone", req -> {
            String phone = req.get("phone");
            if (!phone.matches("1\\d{10}")) {
                return reply("error", "手机号码格式不正确");
            }
            s.remove("sms_codes", o -> sameCode(o, phone, req.get("action")));
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("action", req.get("action"));
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
            s.collection("sms_codes").add(sms);
            return reply("ok", "发送成功");
        });

        // register: code = AES("<phone>\t<password>\t<email>\t33\t<sms code>\tregister")
        r.on("/api4.php?type=userinfo&act=register&code", req -> {
            String[] f = fields(req.get("code"));
            if (f.length != 6 || !f[5].equals("register")) {
                return "userwrong";
            }
            if (s.first("mvp_users", "phone", f[0]) != null) {
                return "userchong";
            }
            if (!useCode(s, f[0], "", f[4])) {
                return reply("error", "验证码错误");
            }
            String invite = req.get("inviteCode");
            JsonObject inviter = invite.isEmpty() ? null : s.first("mvp_users", "inviteCode", invite);
            if (!invite.isEmpty() && inviter == null) {
                return reply("error", "邀请码不存在");
            }
            JsonObject user = new JsonObject();
            user.addProperty("phone", f[0]);
            user.addProperty("password", f[1]);
            user.addProperty("email", f[2]);
            user.addProperty("username", f[0]);
            user.addProperty("imgurl", "");
            s.add("mvp_users", user, "uid");
            user.addProperty("inviteCode", "YQ" + Store.text(user, "uid"));
            user.addProperty("useinviteCode", inviter == null ? "0" : "1");
            user.addProperty("invitedBy", inviter == null ? "" : Store.text(inviter, "uid"));
            return reply("ok", "注册成功");
        });

        // login: code = AES("<phone>\t<password>\tdenglu")
        r.on("/api4.php?type=userinfo&act=denglu&code", req -> {
            String[] f = fields(req.get("code"));
            JsonObject user = s.first("mvp_users", "phone", f[0]);
            if (user == null) {
                return "userwrong";
            }
            if (f.length < 2 || !Store.text(user, "password").equals(f[1])) {
                return "密码错";
            }
            JsonObject data = new JsonObject();
            for (String k : new String[] {"uid", "username", "imgurl", "inviteCode", "useinviteCode"}) {
                data.addProperty(k, Store.text(user, k));
            }
            JsonObject out = reply("ok", "登录成功");
            out.add("data", data);
            return out;
        });

        // password reset: code = AES("<phone>\t<sms code>\t<new password>")
        r.on("/api6.php?type=userinfo&act=findpwd&code", req -> {
            String[] f = fields(req.get("code"));
            JsonObject user = s.first("mvp_users", "phone", f[0]);
            if (user == null || f.length != 3) {
                return "userwrong";
            }
            if (!useCode(s, f[0], "", f[1])) {
                return reply("error", "验证码错误");
            }
            user.addProperty("password", f[2]);
            return reply("ok", "密码已重置");
        });

        // a new phone for the user (ModifyPhoneActivity), or a first one (MyBindPhoneDialogFragment)
        r.on("/api6.php?type=userinfo&act=changePhone&uid&phone&yzm", req -> setPhone(s, req, "changePhone"));
        r.on("/api6.php?type=userinfo&act=updatePhone&uid&phone&yzm", req -> setPhone(s, req, "bindPhone"));

        // another user's invite code, once per user
        r.on("/api4.php?type=invite&act=useinviteCode&inviteCode&uid", req -> {
            JsonObject user = s.first("mvp_users", "uid", req.get("uid"));
            if (user == null) {
                return "userwrong";
            }
            JsonObject inviter = s.first("mvp_users", "inviteCode", req.get("inviteCode"));
            JsonObject out = new JsonObject();
            out.addProperty("status", "0");
            if (Store.text(user, "useinviteCode").equals("1")) {
                out.addProperty("msg", "您已填写过邀请码");
            } else if (inviter == null || inviter == user) {
                out.addProperty("msg", "邀请码无效");
            } else {
                user.addProperty("useinviteCode", "1");
                user.addProperty("invitedBy", Store.text(inviter, "uid"));
                out.addProperty("status", "1");
                out.addProperty("msg", "邀请码填写成功");
            }
            return out;
        });

        // what the user shares to invite friends: a page that carries the user's invite code
        r.on("/api5.php?type=invite&act=shareinvite&uid", req -> {
            JsonObject user = s.first("mvp_users", "uid", req.get("uid"));
            if (user == null) {
                return "userwrong";
            }
            String code = Store.text(user, "inviteCode");
            JsonObject out = new JsonObject();
            out.addProperty("code", "ok");
            out.addProperty("title", Store.text(user, "username") + "邀请你看城市资讯");
            out.addProperty("url", "http://app.newsportal.example/invite.html?inviteCode=" + code);
            out.addProperty("desc", "注册时填写邀请码 " + code);
            return out;
        });

        // unregister: the user goes, with their favourites and history
        r.on("/api4.php?type=userinfo&act=unregister&uid", req -> {
            String uid = req.get("uid");
            if (s.remove("mvp_users", u -> Store.text(u, "uid").equals(uid)) == 0) {
                return reply("error", "用户不存在");
            }
            s.remove("mvp_favourites", o -> Store.text(o, "uid").equals(uid));
            s.remove("mvp_history", o -> Store.text(o, "uid").equals(uid));
            return reply("ok", "注销成功");
        });

        // the user's favourites and history, newest first, as articles (NewsFav)
        r.on("/api4.php?type=collection&act=get&uid", req -> articles(s, "mvp_favourites", req.get("uid")));
        r.on("/api4.php?type=history&act=get&uid", req -> articles(s, "mvp_history", req.get("uid")));
        r.on("/api4.php?type=collection&act=del&uid&aidarr", req -> {
            List<String> ids = Arrays.asList(req.get("aidarr").split(","));
            int gone = s.remove("mvp_favourites",
                    o -> Store.text(o, "uid").equals(req.get("uid")) && ids.contains(Store.text(o, "id")));
            return gone > 0 ? reply("ok", "删除成功") : reply("error", "没有这条收藏");
        });

        // a tip-off: text, contact, address and up to three pictures (multipart "image" parts)
        r.on("app.citynews.example/baoliaobase_jsontest.php", req -> {
            if (req.get("title").trim().isEmpty()) {
                return status("6");
            }
            JsonObject tip = new JsonObject();
            JsonArray pictures = new JsonArray();
            for (Request.Upload u : req.uploads) {
                if (u.data.length > MAX_PICTURE) {
                    return status("2");
                }
                if (!Placeholder.isImage(u.data)) {
                    return status("3");
                }
                JsonObject p = new JsonObject();
                p.addProperty("name", u.fileName);
                p.addProperty("data", Base64.getEncoder().encodeToString(u.data));
                pictures.add(p);
            }
            for (String k : new String[] {"title", "contact", "address"}) {
                tip.addProperty(k, req.get(k));
            }
            tip.add("images", pictures);
            s.add("mvp_tips", tip, "id");
            return status("5");
        });

        // reverse geocoding (a third party's service): the nearest known place, as plain text
        r.on("api.zdoz.net/geo2loc.aspx?lat&lng", req -> {
            double lat = Double.parseDouble(req.get("lat"));
            double lng = Double.parseDouble(req.get("lng"));
            JsonObject best = null;
            double bestDistance = Double.MAX_VALUE;
            for (JsonObject p : s.collection("mvp_places")) {
                double d = Math.hypot(p.get("lat").getAsDouble() - lat, p.get("lng").getAsDouble() - lng);
                if (d < bestDistance) {
                    best = p;
                    bestDistance = d;
                }
            }
            return best == null ? "" : Store.text(best, "name");
        });
    }

    private static Object setPhone(Store s, Request req, String action) {
        JsonObject user = s.first("mvp_users", "uid", req.get("uid"));
        if (user == null) {
            return "userwrong";
        }
        String phone = req.get("phone");
        JsonObject owner = s.first("mvp_users", "phone", phone);
        if (owner != null && owner != user) {
            return "userchong";
        }
        String now = Store.text(user, "phone");
        if (action.equals("changePhone") && !now.isEmpty() && !now.equals(req.get("oldphone"))) {
            return reply("error", "原手机号不正确");
        }
        if (!useCode(s, phone, action, req.get("yzm"))) {
            return reply("error", "验证码错误");
        }
        user.addProperty("phone", phone);
        return reply("ok", "手机号已更新");
    }

    /** The articles a user's favourites or history name, newest first. */
    private static JsonObject articles(Store s, String collection, String uid) {
        JsonArray data = new JsonArray();
        List<JsonObject> marks = s.where(collection, o -> Store.text(o, "uid").equals(uid));
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject news = s.first("mvp_news", "id", Store.text(marks.get(i), "id"));
            if (news != null) {
                JsonObject fav = new JsonObject();
                for (String k : new String[] {"title", "id", "intr", "add_time", "imageurl", "is_read", "zhuanji", "redian"}) {
                    fav.addProperty(k, Store.text(news, k));
                }
                String comments = Store.text(news, "comment_num");
                fav.addProperty("comment_num", comments.isEmpty() ? "0" : comments);
                data.add(fav);
            }
        }
        JsonObject out = reply("ok", "");
        out.add("data", data);
        return out;
    }

    /** Takes the SMS code sent to the phone for the purpose; false when it is not that code. */
    static boolean useCode(Store s, String phone, String action, String code) {
        return !code.isEmpty() && s.remove("sms_codes", o -> sameCode(o, phone, action) && Store.text(o, "code").equals(code)) > 0;
    }

    private static boolean sameCode(JsonObject sms, String phone, String action) {
        return Store.text(sms, "phone").equals(phone) && Store.text(sms, "action").equals(action);
    }

    /**
     * A code's fields. The app sends its Base64 with '+' written as '.' (register, reset) or as is
     * (login, so that the query string makes it a space): both are read back as '+'.
     */
    private static String[] fields(String code) throws Exception {
        return StartRoutes.decrypt(code.replace('.', '+').replace(' ', '+'), "AES_KEY_16_CHARS").split("\\\\t");
    }

    /** {"type":…,"msg":…}, as the news apps' calls answer. */
    static JsonObject reply(String type, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        out.addProperty("msg", msg);
        return out;
    }

    private static JsonObject status(String status) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        return out;
    }
}
