package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Routes of the newer (MVP) version's detail screens, seed mvp_detail.json: an article's web page
 * and share info, favourites and history by user, comments (adding an article's, listing and
 * adding a video's) and their likes, and a video's play data with the recommended videos. Articles
 * and videos are the items of "mvp_news" (MvpRoutes' channel news; videos are channel 13, live
 * streams channel "live"), an article's body (with its images) is in "mvp_articles". An article's
 * comments are the news screens' (NewsRoutes lists them).
 */
final class MvpDetailRoutes {
    private static final int PAGE = 10;

    private MvpDetailRoutes() {}

    static void register(Router r) {
        Store s = r.store;
        // the article page the article screen shows: title, and the body (with its images) in <article>
        r.on("/articleapp.php?id", req -> {
            JsonObject a = item(s, req.get("id"));
            if (a == null) {
                return null;
            }
            String title = Store.text(a, "title");
            return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><article>" + Store.text(a, "content") + "</article></body></html>";
        });
        // share info of an article, and of a topic (error "" when found)
        r.on("app.newsportal.example/api3.php?id", req -> shareInfo(item(s, req.get("id"))));
        r.on("/api6.php?type=zhuanti&act=shareinfo&id&type_id", req -> {
            JsonObject a = item(s, req.get("id"));
            JsonObject out = a == null ? new JsonObject() : shareInfo(a);
            out.addProperty("error", a == null ? "专题不存在" : "");
            return out;
        });

        // favourites and history: added by the detail screens, listed newest first
        r.on("/api4.php?type=collection&act=add&uid&id", req -> mark(s, "mvp_favourites", req));
        r.on("/api4.php?type=history&act=add&uid&id", req -> {
            s.remove("mvp_history", o -> owned(o, req));
            return mark(s, "mvp_history", req);
        });
        r.on("/api4.php?type=collection&act=get&uid", req -> marked(s, "mvp_favourites", req.get("uid")));
        r.on("/api4.php?type=history&act=get&uid", req -> marked(s, "mvp_history", req.get("uid")));

        // comments: an article's are the news screens' "comments" (listed by NewsRoutes, each with
        // its number cid and the article id aid), a video's are "mvp_video_comments" (msg_id, id)
        r.on("/api4.php?id&type=videocomment&page", req -> {
            List<JsonObject> all = s.where("mvp_video_comments", o -> req.get("id").equals(Store.text(o, "id")));
            Collections.reverse(all);
            int page = Math.max(1, req.getInt("page", 1));
            JsonObject out = new JsonObject();
            out.add("data", Store.page(all, page, PAGE, 1));
            return out;
        });
        r.on("/api.php?type=comment&act=add&id&content", req -> comment(s, "comments", "aid", "cid", req));
        r.on("/api4.php?type=videocomment&act=add&id&content", req -> comment(s, "mvp_video_comments", "id", "msg_id", req));
        // a like of a comment
        r.on("appm.news-portal.example/dianzan.php?type&msg_id", req -> {
            boolean video = "addvideocommentszan".equals(req.get("type"));
            List<JsonObject> found = s.where(video ? "mvp_video_comments" : "comments",
                    o -> req.get("msg_id").equals(Store.text(o, video ? "msg_id" : "cid")));
            JsonObject out = new JsonObject();
            if (found.isEmpty()) {
                out.addProperty("status", 0);
                out.addProperty("msg", "评论不存在");
                return out;
            }
            String zan = String.valueOf(Integer.parseInt("0" + Store.text(found.get(0), "zan")) + 1);
            found.get(0).addProperty("zan", zan);
            out.addProperty("status", 1);
            out.addProperty("zannum", zan);
            out.addProperty("msg", "点赞成功");
            return out;
        });

        // a video: its data, and the video channel's other videos as recommendations
        r.on("app.newsportal.example/api3.php?type=video&id", req -> {
            JsonObject out = new JsonObject();
            JsonObject video = s.first("mvp_news", "id", req.get("id"));
            if (video == null) {
                return out;
            }
            JsonArray tuijian = new JsonArray();
            for (JsonObject o : s.where("mvp_news", o -> "13".equals(Store.text(o, "class_id")) && o != video)) {
                JsonObject t = new JsonObject();
                for (String f : new String[] {"id", "subject", "cover"}) {
                    t.add(f, o.get(f));
                }
                tuijian.add(t);
            }
            out.add("video", video);
            out.add("video_tuijian", tuijian);
            return out;
        });
    }

    /** An article or video of mvp_news, with its body from mvp_articles. */
    private static JsonObject item(Store s, String id) {
        JsonObject news = s.first("mvp_news", "id", id);
        if (news == null) {
            return null;
        }
        JsonObject a = news.deepCopy();
        JsonObject more = s.first("mvp_articles", "id", id);
        if (more != null) {
            more.entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
        }
        if (!a.has("title")) {
            a.add("title", a.get("subject"));
        }
        return a;
    }

    private static JsonObject shareInfo(JsonObject a) {
        JsonObject out = new JsonObject();
        if (a != null) {
            for (String f : new String[] {"title", "id", "imageurl", "intr", "shareurl", "url"}) {
                out.addProperty(f, Store.text(a, f));
            }
        }
        return out;
    }

    private static boolean owned(JsonObject o, Request req) {
        return req.get("uid").equals(Store.text(o, "uid")) && req.get("id").equals(Store.text(o, "id"));
    }

    /** Adds the user's item to a list: "ok", or "ok_chong" when it is there already. */
    private static JsonObject mark(Store s, String list, Request req) {
        JsonObject out = new JsonObject();
        if (req.get("uid").isEmpty() || item(s, req.get("id")) == null) {
            out.addProperty("type", "fail");
        } else if (!s.where(list, o -> owned(o, req)).isEmpty()) {
            out.addProperty("type", "ok_chong");
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("uid", req.get("uid"));
            o.addProperty("id", req.get("id"));
            s.add(list, o, null);
            out.addProperty("type", "ok");
        }
        return out;
    }

    /** The user's list as the favourites screen reads it (NewsFav items), newest first. */
    private static JsonObject marked(Store s, String list, String uid) {
        List<JsonObject> mine = s.where(list, o -> uid.equals(Store.text(o, "uid")));
        Collections.reverse(mine);
        JsonArray data = new JsonArray();
        for (JsonObject m : mine) {
            JsonObject a = item(s, Store.text(m, "id"));
            JsonObject fav = new JsonObject();
            for (String f : new String[] {"title", "id", "intr", "add_time", "imageurl", "is_read", "zhuanji", "redian", "comment_num"}) {
                fav.addProperty(f, Store.text(a, f));
            }
            data.add(fav);
        }
        JsonObject out = new JsonObject();
        out.addProperty("type", "ok");
        out.add("data", data);
        return out;
    }

    /** Stores a comment; an empty one is refused. */
    private static JsonObject comment(Store s, String list, String itemField, String idField, Request req) {
        JsonObject out = new JsonObject();
        if (req.get("content").trim().isEmpty() || req.get("uid").isEmpty()) {
            out.addProperty("type", "fail");
            return out;
        }
        JsonObject c = new JsonObject();
        c.addProperty(itemField, req.get("id"));
        c.addProperty("uid", req.get("uid"));
        c.addProperty("username", req.get("username"));
        c.addProperty("ip", req.get("ip"));
        c.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.addProperty("msg_content", req.get("content"));
        c.addProperty("zan", "0");
        c.addProperty("imgurl", "");
        s.add(list, c, idField);
        out.addProperty("type", "succ");
        return out;
    }
}
