package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Routes of the start (splash, guide, main screen): guide pages, channel news lists and banners,
 * an article's body, the user's channels, login, and the app version.
 */
final class StartRoutes {
    private StartRoutes() {}

    /** News list page size of the api3.php channel lists. */
    private static final int PAGE_SIZE = 10;

    static void register(Router r) {
        Store store = r.store;
        // the guide's pages
        r.on("/api3.php?type=ad&action=enter", req -> {
            JsonObject out = new JsonObject();
            out.add("ad", Store.array(store.collection("guide")));
            return out;
        });

        // a channel's news, newest first, pages from 1
        r.on("/api3.php?class_id&page", req -> channelPage(channelNews(store, req.get("class_id")), req.getInt("page", 1), PAGE_SIZE));
        // the channel's banner: its news that have a top image
        r.on("/api.php?class_id&type=topnews", req -> {
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject n : channelNews(store, req.get("class_id"))) {
                if (!Store.text(n, "topimg").isEmpty()) {
                    top.add(n);
                }
            }
            return listAnswer(Store.array(top), false);
        });
        // one article: body and comment count
        r.on("/api.php?type=content&id", req -> store.first("news", "id", req.get("id")));

        // every channel that may be shown, with subscribe 2 where the user has subscribed, else 1
        r.on("/api4.php?type=dingyue&act=get", req -> channels(store, req.get("uid")));

        // login: code = AES("<phone or e-mail>\t<password>\tdenglu"), the \t written as the two characters
        r.on("/api.php?type=userinfo&act=denglu", req -> {
            String[] fields = decrypt(req.get("code"), "AES_KEY_16_CHARS").split("\\\\t");
            JsonObject user = store.first("users", fields[0].contains("@") ? "email" : "phone", fields[0]);
            if (user == null) {
                return "userwrong";
            }
            if (fields.length < 2 || !Store.text(user, "password").equals(fields[1])) {
                return "密码错";
            }
            JsonObject data = new JsonObject();
            data.addProperty("uid", Store.text(user, "uid"));
            data.addProperty("username", Store.text(user, "username"));
            data.addProperty("imgurl", Store.text(user, "imgurl"));
            JsonObject out = new JsonObject();
            out.addProperty("type", "ok");
            out.add("data", data);
            return out;
        });

        // the newest version of the app (main screen and user centre, on their update hosts)
        r.on("/3gbuilder_Wap_new/getAppInfo", req -> store.first("appinfo", "app_id", req.get("app_id")));
    }

    /** Every channel that may be shown, with subscribe 2 where the user has subscribed, else 1. */
    static JsonObject channels(Store store, String uid) {
        JsonArray data = new JsonArray();
        for (JsonObject c : store.collection("channels")) {
            JsonObject channel = c.deepCopy();
            String id = Store.text(c, "class_id");
            boolean subscribed = !store.where("subscriptions",
                    s -> Store.text(s, "uid").equals(uid) && Store.text(s, "class_id").equals(id)).isEmpty();
            channel.addProperty("subscribe", subscribed ? 2 : 1);
            data.add(channel);
        }
        JsonObject out = new JsonObject();
        out.addProperty("type", "ok");
        out.add("data", data);
        return out;
    }

    static List<JsonObject> channelNews(Store store, String classId) {
        List<JsonObject> list = store.where("news", n -> Store.text(n, "class_id").equals(classId));
        list.sort((a, b) -> Store.text(b, "add_time").compareTo(Store.text(a, "add_time")));
        return list;
    }

    /** A page of a channel's news; a page without news is "[]", as the news lists read it. */
    static Object channelPage(List<JsonObject> list, int page, int size) {
        JsonArray rows = Store.page(list, page, size, 1);
        return rows.size() == 0 ? rows : listAnswer(rows, page * size < list.size());
    }

    static JsonObject listAnswer(JsonArray data, boolean more) {
        JsonObject out = new JsonObject();
        out.addProperty("is_next", more ? "true" : "false");
        out.add("data", data);
        return out;
    }

    /** The app's AESUtil.Encrypt undone: AES/ECB/PKCS5Padding, key bytes padded to 16, Base64. */
    static String decrypt(String code, String key) throws Exception {
        byte[] k = new byte[16];
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(raw, 0, k, 0, Math.min(raw.length, k.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(code)), StandardCharsets.UTF_8);
    }
}
