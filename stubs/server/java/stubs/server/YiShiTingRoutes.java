package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Stand-in routes of the 议事厅 citizen questions (seed: yishiting.json): the questions of a type,
 * newest first, 20 a page, filtered by keyword (title or text) and author; one question with its
 * answer, found by its number (and by its query code, when one is given); a new question posted.
 * A question keeps its type by name ("info_type", as the list shows it); the app asks by the
 * number of "yst_types", 0 for every type. Nothing found answers "[]", as the app expects.
 */
final class YiShiTingRoutes {
    private static final int PAGE_SIZE = 20;
    /** What a question shows; its author's contact and query code stay in the store. */
    private static final String[] SHOWN = {"question_id", "info_type", "title", "question", "question_time",
            "is_reply", "answer", "answer_time"};

    private YiShiTingRoutes() {}

    static void register(Router r) {
        Store s = r.store;
        // the home's type lists, and the search by type, keyword and author
        for (String host : new String[] {"yst.news.example", "forum.portal.example"}) {
            r.on(host + "/list_mobile.php?page", req -> list(s, req));
        }
        // the detail, and the search by number and query code
        for (String host : new String[] {"yst.portal.example", "forum.portal.example"}) {
            r.on(host + "/question_mobile.php?question_id", req -> {
                JsonObject q = s.first("yst_questions", "question_id", req.get("question_id"));
                if (q == null || (req.params.containsKey("pwd") && !Store.text(q, "pwd").equals(req.get("pwd")))) {
                    return "[]";
                }
                return shown(q);
            });
        }
        r.on("yst.portal.example/question_post_mobile.php", req -> {
            String type = typeName(s, req.getInt("info_type", 0));
            if (type == null || type.isEmpty() || req.get("title").trim().isEmpty()
                    || req.get("question").trim().isEmpty() || req.get("pwd").isEmpty()) {
                return "";
            }
            JsonObject q = new JsonObject();
            q.addProperty("info_type", type);
            q.addProperty("title", req.get("title"));
            q.addProperty("question", req.get("question"));
            q.addProperty("question_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            q.addProperty("is_reply", 0);
            q.addProperty("is_secret", req.getInt("is_secret", 0));
            for (String f : new String[] {"pwd", "realname", "phone", "email"}) {
                q.addProperty(f, req.get(f));
            }
            return shown(s.add("yst_questions", q, "question_id"));
        });
    }

    private static Object list(Store s, Request req) {
        String type = typeName(s, req.getInt("info_type", 0));
        String keyword = req.get("keyword");
        String name = req.get("name");
        List<JsonObject> found = s.where("yst_questions", q -> (type == null || Store.text(q, "info_type").equals(type))
                && (Store.text(q, "title").contains(keyword) || Store.text(q, "question").contains(keyword))
                && Store.text(q, "realname").contains(name));
        found.sort((a, b) -> {
            int c = Store.text(b, "question_time").compareTo(Store.text(a, "question_time"));
            return c != 0 ? c : Integer.parseInt(Store.text(b, "question_id")) - Integer.parseInt(Store.text(a, "question_id"));
        });
        JsonArray data = new JsonArray();
        Store.page(found, req.getInt("page", 1), PAGE_SIZE, 1).forEach(q -> data.add(shown(q.getAsJsonObject())));
        if (data.size() == 0) {
            return "[]";
        }
        JsonObject out = new JsonObject();
        out.addProperty("pagecount", String.valueOf((found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        out.add("data", data);
        return out;
    }

    /** The name of type id: null for 0 (every type), "" for an unknown one. */
    private static String typeName(Store s, int id) {
        if (id == 0) {
            return null;
        }
        JsonObject t = s.first("yst_types", "id", String.valueOf(id));
        return t == null ? "" : Store.text(t, "name");
    }

    private static JsonObject shown(JsonObject q) {
        JsonObject out = new JsonObject();
        for (String f : SHOWN) {
            if (q.has(f)) {
                out.add(f, q.get(f));
            }
        }
        return out;
    }
}
