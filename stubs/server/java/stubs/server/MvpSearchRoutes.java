package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * Routes of the newer (MVP) version's search: the keyword is matched (title or summary contains
 * it) over the stored articles ("mvp_news"), videos ("mvp_videos", seed mvp_search.json) and live
 * streams ("mvp_live"). Pages of 10, counted from 1. A blank keyword is refused: the reply has no
 * data (null), while a keyword that matches nothing gets an empty list.
 */
final class MvpSearchRoutes {
    private static final int PAGE = 10;

    private MvpSearchRoutes() {}

    static void register(Router r) {
        Store store = r.store;
        // the single-list search (Retrofit on app.newsportal.example/api/): {next, data, message}, no paging
        r.on("/api/api3.php?type=search&searchkey", req -> {
            String key = req.get("searchkey").trim();
            JsonObject reply = new JsonObject();
            reply.addProperty("next", false);
            reply.add("data", key.isEmpty() ? JsonNull.INSTANCE : Store.array(matches(store, "mvp_news", key)));
            reply.addProperty("message", key.isEmpty() ? "请输入关键词" : "");
            return reply;
        });
        // the article tab: {data}
        r.on("app.news-site.example/api4.php?type=search&searchkey&page", req -> {
            String key = req.get("searchkey").trim();
            JsonObject reply = new JsonObject();
            reply.add("data", key.isEmpty() ? JsonNull.INSTANCE : page(matches(store, "mvp_news", key), req));
            return reply;
        });
        // the video and live tabs: {status, data:{lists}}
        r.on("/api/ios/hztv/videos?page&keyword", req -> media(store, "mvp_videos", req));
        r.on("/api/ios/hztv/live?page&keyword", req -> media(store, "mvp_live", req));
    }

    private static List<JsonObject> matches(Store store, String collection, String key) {
        return store.where(collection, o -> Store.text(o, "title").contains(key)
                || Store.text(o, "intr").contains(key) || Store.text(o, "description").contains(key));
    }

    private static JsonArray page(List<JsonObject> list, Request req) {
        return Store.page(list, Math.max(1, req.getInt("page", 1)), PAGE, 1);
    }

    private static JsonObject media(Store store, String collection, Request req) {
        String key = req.get("keyword").trim();
        JsonObject reply = new JsonObject();
        if (key.isEmpty()) {
            reply.addProperty("status", "error");
            reply.add("data", JsonNull.INSTANCE);
            return reply;
        }
        JsonObject lists = new JsonObject();
        lists.add("lists", page(matches(store, collection, key), req));
        reply.addProperty("status", "success");
        reply.add("data", lists);
        return reply;
    }
}
