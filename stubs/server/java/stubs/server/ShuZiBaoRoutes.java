package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in routes of the 数字报 (digital newspaper), seed shuzibao.json: the papers ("szb_papers",
 * by type) and their articles ("szb_articles": paper type, date yyyyMMdd, the page node they are
 * on, title, image, HTML body). A paper's pages and articles for a date, one article, and a
 * paper's web edition (its latest date, as an HTML page).
 */
final class ShuZiBaoRoutes {
    private ShuZiBaoRoutes() {}

    static void register(Router r) {
        Store s = r.store;
        // the page nodes of a paper for a date, each with its articles; "szbz" is [] when there are none
        r.on("app.citynews.example/newspaper.php?type&date", req -> {
            JsonArray nodes = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : pages(s, req.get("type"), req.get("date")).entrySet()) {
                JsonArray data = new JsonArray();
                for (JsonObject a : e.getValue()) {
                    JsonObject row = new JsonObject();
                    for (String f : new String[] {"id", "title", "imageurl", "type", "node_id"}) {
                        row.add(f, a.get(f));
                    }
                    data.add(row);
                }
                JsonObject node = new JsonObject();
                node.addProperty("node_name", e.getKey());
                node.add("data", data);
                nodes.add(node);
            }
            JsonObject out = new JsonObject();
            out.add("szbz", nodes);
            return out;
        });
        // one article of a paper's date; "[]" when there is no such article
        r.on("news.example/newspaper.php?type&id&date", req -> {
            for (JsonObject a : articles(s, req.get("type"), req.get("date"))) {
                if (Store.text(a, "id").equals(req.get("id"))) {
                    JsonObject out = new JsonObject();
                    for (String f : new String[] {"id", "title", "content", "add_time"}) {
                        out.add(f, a.get(f));
                    }
                    return out;
                }
            }
            return "[]";
        });
        // a paper's web edition: its latest date's pages and their articles
        r.on("appm.newsportal.example/api/shuzibaozhi_list.php?type", req -> {
            JsonObject paper = s.first("szb_papers", "type", req.get("type"));
            if (paper == null) {
                return null;
            }
            String latest = "";
            for (JsonObject a : articles(s, req.get("type"), null)) {
                String d = Store.text(a, "date");
                latest = d.compareTo(latest) > 0 ? d : latest;
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(Store.text(paper, "name")).append("</title></head><body><h1>")
                    .append(Store.text(paper, "name")).append("</h1><p>").append(latest).append("</p>");
            for (Map.Entry<String, List<JsonObject>> e : pages(s, req.get("type"), latest).entrySet()) {
                html.append("<h2>").append(e.getKey()).append("</h2><ul>");
                for (JsonObject a : e.getValue()) {
                    html.append("<li>").append(Store.text(a, "title")).append("</li>");
                }
                html.append("</ul>");
            }
            return html.append("</body></html>").toString();
        });
    }

    /** A paper's articles, of one date when date is not null. */
    private static List<JsonObject> articles(Store s, String type, String date) {
        return s.where("szb_articles", a -> Store.text(a, "type").equals(type)
                && (date == null || Store.text(a, "date").equals(date)));
    }

    /** A paper's articles of a date by page node name, pages in the order of their node ids. */
    private static Map<String, List<JsonObject>> pages(Store s, String type, String date) {
        List<JsonObject> list = new ArrayList<>(articles(s, type, date));
        list.sort((a, b) -> a.get("node_id").getAsInt() - b.get("node_id").getAsInt());
        Map<String, List<JsonObject>> pages = new LinkedHashMap<>();
        for (JsonObject a : list) {
            pages.computeIfAbsent(Store.text(a, "node_name"), k -> new ArrayList<>()).add(a);
        }
        return pages;
    }
}
