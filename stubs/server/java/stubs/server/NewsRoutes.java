package stubs.server;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Routes of the news screens: a channel's news on api.php (the older home's channel pages),
 * keyword search, an article's comments and a member's own comments, posting a comment, and the
 * channel list on api.php. News, channels and users are the start's collections (seed/start.json);
 * comments are kept in "comments" (seed/news.json), each with the article id in "aid".
 */
final class NewsRoutes {
    private NewsRoutes() {}

    /** Page size of these lists (the screens place page n at row (n-1)*20). */
    private static final int PAGE_SIZE = 20;

    static void register(Router r) {
        Store store = r.store;
        // a channel's news, newest first, pages from 1
        r.on("/api.php?class_id&page", req -> StartRoutes.channelPage(StartRoutes.channelNews(store, req.get("class_id")),
                req.getInt("page", 1), PAGE_SIZE));

        // news whose title or summary holds the keyword, newest first
        r.on("/api3.php?type=search&searchkey", req -> {
            String key = req.get("searchkey").trim();
            List<JsonObject> found = store.where("news", n -> !key.isEmpty()
                    && (Store.text(n, "title").contains(key) || Store.text(n, "intr").contains(key)));
            found.sort((a, b) -> Store.text(b, "add_time").compareTo(Store.text(a, "add_time")));
            return page(found, req);
        });

        // an article's comments, and a member's own, newest first
        r.on("/api.php?type=comment&id", req -> page(comments(store, c -> Store.text(c, "aid").equals(req.get("id"))), req));
        r.on("/api.php?type=comment&act=list&uid", req -> page(comments(store, c -> Store.text(c, "uid").equals(req.get("uid"))), req));

        // a member comments on an article; its comment count goes up
        r.on("/api.php?type=comment&act=newadd&id", req -> {
            JsonObject user = store.first("users", "uid", req.get("uid"));
            JsonObject news = store.first("news", "id", req.get("id"));
            String text = req.get("content").trim();
            JsonObject out = new JsonObject();
            if (user == null || news == null || text.isEmpty()) {
                out.addProperty("type", "fail");
                return out;
            }
            JsonObject c = new JsonObject();
            c.addProperty("aid", req.get("id"));
            c.addProperty("uid", req.get("uid"));
            c.addProperty("username", req.get("username"));
            c.addProperty("imgurl", Store.text(user, "imgurl"));
            c.addProperty("msg_content", text);
            c.addProperty("ip", req.get("ip"));
            c.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.add("comments", c, "cid");
            news.addProperty("comment_num", Integer.parseInt(Store.text(news, "comment_num")) + 1);
            out.addProperty("type", "succ");
            return out;
        });

        // the older home's channel list
        r.on("/api.php?type=dingyue&act=get", req -> StartRoutes.channels(store, req.get("uid")));
    }

    private static List<JsonObject> comments(Store store, Predicate<JsonObject> test) {
        List<JsonObject> list = store.where("comments", test);
        list.sort((a, b) -> Integer.parseInt(Store.text(b, "cid")) - Integer.parseInt(Store.text(a, "cid")));
        // the newer version's lists also read msg_id (the number its likes name) and zan (the likes)
        list.replaceAll(c -> {
            JsonObject row = c.deepCopy();
            row.addProperty("msg_id", Store.text(c, "cid"));
            row.addProperty("zan", Store.text(c, "zan").isEmpty() ? "0" : Store.text(c, "zan"));
            return row;
        });
        return list;
    }

    private static JsonObject page(List<JsonObject> list, Request req) {
        int page = req.getInt("page", 1);
        return StartRoutes.listAnswer(Store.page(list, page, PAGE_SIZE, 1), page * PAGE_SIZE < list.size());
    }
}
