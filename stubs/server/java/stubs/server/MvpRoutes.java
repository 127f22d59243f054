package stubs.server;

import com.google.gson.JsonObject;
import java.util.List;

/**
 * Routes of the newer (MVP) version's home: channel news lists and banners, 民意直通车, topics,
 * reviews, live streams, the home's top image and the activity entry. Lists are paged 10 a page,
 * counted from 1 (page 0 is the first page too).
 */
final class MvpRoutes {
    private static final int PAGE = 10;

    private MvpRoutes() {}

    static void register(Router r) {
        Store store = r.store;
        // the channels' lists: Retrofit on app.newsportal.example/api/ ({next, data, message}) and
        // 民意直通车 on app.citynews.example ({is_next, data}); one reply serves both (the host makes
        // the second more specific than the older version's /api3.php?class_id&page)
        r.on("/api/api3.php?class_id&page", req -> newsPage(store, req.get("class_id"), req));
        r.on("app.citynews.example/api3.php?class_id&page", req -> newsPage(store, req.get("class_id"), req));
        r.on("app.citynews.example/api_myztc_ch.php?page", req -> newsPage(store, "myztc", req));
        r.on("/api/api3.php?type=topnews&class_id", req -> data(store.where("mvp_news",
                o -> req.get("class_id").equals(Store.text(o, "class_id")) && o.has("topnews"))));
        // 专题
        r.on("api.citynews.example/api3.php?type=zhuanji&content=topnews",
                req -> data(store.where("mvp_topics", o -> o.has("topnews"))));
        r.on("api.citynews.example/api3.php?type=zhuanji&content=list&page",
                req -> page(store.collection("mvp_topics"), req));
        // 时评
        r.on("feed.example/topnews/yinyue3tan", req -> data(store.where("mvp_reviews", o -> o.has("topnews"))));
        r.on("feed.example/list/yinyue3tan?page", req -> page(store.collection("mvp_reviews"), req));
        // 直播
        r.on("/api/ios/hztv/live?page", req -> {
            JsonObject lists = new JsonObject();
            lists.add("lists", Store.page(store.collection("mvp_live"), req.getInt("page", 1), PAGE, 1));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "success");
            reply.add("data", lists);
            return reply;
        });
        // 首页顶部背景图
        r.on("app.news-portal.example/api_config.php?key", req -> {
            JsonObject config = store.first("mvp_config", "key", req.get("key"));
            JsonObject reply = new JsonObject();
            reply.addProperty("value", config == null ? "" : Store.text(config, "value"));
            return reply;
        });
        // 活动入口 (the current activity; none for a caller without a user id)
        r.on("app.news.example/api4.php?type=extend&act=zhuanpan&uid", req -> {
            List<JsonObject> acts = store.collection("mvp_activities");
            JsonObject reply = new JsonObject();
            if (req.get("uid").isEmpty() || acts.isEmpty()) {
                reply.addProperty("status", 0);
                return reply;
            }
            JsonObject act = acts.get(0).deepCopy();
            reply.add("status", act.remove("status"));
            reply.add("data", act);
            return reply;
        });
    }

    private static JsonObject newsPage(Store store, String classId, Request req) {
        List<JsonObject> all = store.where("mvp_news", o -> classId.equals(Store.text(o, "class_id")));
        int page = Math.max(1, req.getInt("page", 1));
        JsonObject reply = page(all, req);
        boolean more = page * PAGE < all.size();
        reply.addProperty("next", more);
        reply.addProperty("is_next", more);
        reply.addProperty("message", "");
        return reply;
    }

    private static JsonObject page(List<JsonObject> list, Request req) {
        JsonObject reply = new JsonObject();
        reply.add("data", Store.page(list, Math.max(1, req.getInt("page", 1)), PAGE, 1));
        return reply;
    }

    private static JsonObject data(List<JsonObject> list) {
        JsonObject reply = new JsonObject();
        reply.add("data", Store.array(list));
        return reply;
    }
}
