package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in routes of the portal's shop (seed: shop.json): goods, categories, brands, comments,
 * carts, orders with their items, and delivery addresses. Lists page from 0 ("gotopage",
 * "pagesize"); changes answer {"ret":"1"} or {"ret":"0"} and are kept in the store.
 */
final class ShopRoutes {
    private static final String P = "/3gbuilder_Wap_new/";

    private ShopRoutes() {}

    static void register(Router r) {
        Store s = r.store;
        // GoodInfo lists; the goods in the store carry categoryId, pinpaiId, qiyeId, goodType
        // (1 = points goods) and gongqiuType besides the fields the app reads
        r.on(P + "findPageGoodInfoByCountList", req -> {
            List<JsonObject> list = s.where("goods", g -> num(g, "goodType") == 0);
            list.sort(Comparator.comparingInt((JsonObject g) -> -num(g, "goodCount")));
            return goods(s, list.subList(0, Math.min(10, list.size())));
        });
        r.on(P + "findPageGoodInfoList", req -> {
            List<JsonObject> list = s.where("goods", g -> same(g, "categoryId", req.get("category_id"))
                    && (!req.params.containsKey("gongqiu_type") || same(g, "gongqiuType", req.get("gongqiu_type")))
                    && (req.getInt("pinpai_id", 0) <= 0 || same(g, "pinpaiId", req.get("pinpai_id"))));
            if (req.params.containsKey("xiaoliang_type")) {
                list.sort(Comparator.comparingInt((JsonObject g) -> -num(g, "goodCount")));
            } else if (req.params.containsKey("price_type")) {
                list.sort(Comparator.comparingDouble(g -> real(g, "goodPrice") * real(g, "goodSaleRate")));
            } else if (req.params.containsKey("haoping_type")) {
                list.sort(Comparator.comparingDouble(g -> -goodRate(s, g)));
            }
            return goods(s, page(list, req));
        });
        r.on(P + "findPageGoodGongqiuInfoList",
                req -> goods(s, page(s.where("goods", g -> same(g, "gongqiuType", req.get("gongqiu_type"))), req)));
        r.on(P + "findGoodInfoByType",
                req -> goods(s, page(s.where("goods", g -> same(g, "goodType", req.get("good_type"))), req)));
        r.on(P + "findPageGoodInfoByQiyeId",
                req -> goods(s, page(s.where("goods", g -> same(g, "qiyeId", req.get("qiye_id"))), req)));
        r.on(P + "searchGoodInfo", req -> {
            String word = req.get("search_word").trim().toLowerCase();
            return goods(s, page(s.where("goods",
                    g -> !word.isEmpty() && Store.text(g, "goodName").toLowerCase().contains(word)), req));
        });

        // categories: no parent_id gives the top level
        r.on(P + "getGoodCategoryInfo", req -> {
            String parent = req.params.containsKey("parent_id") ? req.get("parent_id") : "0";
            return Store.array(s.where("goodCategories", c -> same(c, "parentId", parent)));
        });
        r.on(P + "getAllPinpaiInfo", req -> Store.array(s.collection("pinpais")));

        // comments of a good, newest first; a review must name a bought item of the user's order
        r.on(P + "findPageGoodCommentList", req -> {
            List<JsonObject> list = s.where("goodComments", c -> same(c, "goodId", req.get("good_id")));
            list.sort(Comparator.comparing((JsonObject c) -> Store.text(c, "createDate"))
                    .thenComparingInt(c -> num(c, "commentId")).reversed());
            return Store.array(page(list, req));
        });
        r.on(P + "addGoodComment", req -> {
            int score = req.getInt("comment_score", 9);
            JsonObject order = s.first("orders", "orderId", req.get("order_id"));
            boolean bought = order != null && same(order, "userId", req.get("user_id"))
                    && !s.where("orderItems", i -> same(i, "orderId", req.get("order_id"))
                            && same(i, "goodId", req.get("good_id"))).isEmpty();
            if (!bought || score < -1 || score > 1 || req.get("comment_detail").trim().isEmpty()) {
                return ret(false);
            }
            JsonObject c = new JsonObject();
            c.addProperty("goodId", req.getInt("good_id", 0));
            c.addProperty("orderId", req.getInt("order_id", 0));
            c.addProperty("userId", req.getInt("user_id", 0));
            c.addProperty("commentScore", score);
            c.addProperty("commentDetail", req.get("comment_detail").trim());
            c.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.add("goodComments", c, "commentId");
            return ret(true);
        });

        // bought items: the items of the user's paid orders, newest first
        r.on(P + "findPageGoodInfoByOrderStatusList", req -> {
            List<JsonObject> list = s.where("orderItems", i -> {
                JsonObject o = s.first("orders", "orderId", Store.text(i, "orderId"));
                return o != null && same(o, "userId", req.get("user_id")) && o.get("paymentStatus").getAsBoolean();
            });
            list.sort(Comparator.comparing((JsonObject i) -> Store.text(i, "item_createDate")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject i : page(list, req)) {
                JsonObject item = i.deepCopy();
                item.add("goodInfo", good(s, s.first("goods", "goodId", Store.text(i, "goodId"))));
                item.add("orderInfo", s.first("orders", "orderId", Store.text(i, "orderId")));
                out.add(item);
            }
            return out;
        });
        r.on(P + "findPageUserOrderList", req -> {
            List<JsonObject> list = userOrders(s, req.get("user_id"), req.getInt("order_type", 0));
            list.sort(Comparator.comparing((JsonObject o) -> Store.text(o, "createDate")).reversed());
            return Store.array(page(list, req));
        });

        // carts: cart_type 0 normal, 1 points
        r.on(P + "findUserCartList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.where("carts", c -> same(c, "userId", req.get("user_id"))
                    && same(c, "cartType", req.get("cart_type")))) {
                JsonObject cart = c.deepCopy();
                cart.add("goodInfo", good(s, s.first("goods", "goodId", Store.text(c, "goodId"))));
                out.add(cart);
            }
            return out;
        });
        r.on(P + "updateCartCount", req -> {
            JsonObject cart = s.first("carts", "cartId", req.get("cart_id"));
            int count = req.getInt("cart_count", 0);
            if (cart == null || !same(cart, "userId", req.get("user_id")) || count < 1) {
                return ret(false);
            }
            cart.addProperty("cartCount", count);
            return ret(true);
        });
        r.on(P + "deleteCartInfo", req -> {
            List<String> ids = Arrays.asList(req.get("cart_ids").split(","));
            return ret(s.remove("carts", c -> same(c, "userId", req.get("user_id"))
                    && ids.contains(Store.text(c, "cartId"))) > 0);
        });

        // delivery addresses
        r.on(P + "findUserReceiverList",
                req -> Store.array(s.where("receivers", a -> same(a, "userId", req.get("user_id")))));
        r.on(P + "deleteUserReceiver", req -> ret(s.remove("receivers",
                a -> same(a, "userId", req.get("user_id")) && same(a, "receiverId", req.get("receiver_id"))) > 0));
    }

    /**
     * The user's orders by order_type: 0 all, 1 unpaid, 2 paid and shipped but not done, 3 done
     * with an item the user has not reviewed yet.
     */
    static List<JsonObject> userOrders(Store s, String userId, int type) {
        return s.where("orders", o -> same(o, "userId", userId)
                && (type == 0 || (type == 1 && !flag(o, "paymentStatus"))
                || (type == 2 && flag(o, "paymentStatus") && flag(o, "shipStatus") && !flag(o, "orderStatus"))
                || (type == 3 && flag(o, "orderStatus") && !reviewed(s, o))));
    }

    private static boolean same(JsonObject o, String field, String value) {
        String v = Store.text(o, field);
        return (v.isEmpty() ? "0" : v).equals(value);
    }

    private static int num(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsInt() : 0;
    }

    private static double real(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsDouble() : 0;
    }

    private static boolean flag(JsonObject o, String field) {
        return o.has(field) && o.get(field).getAsBoolean();
    }

    private static List<JsonObject> page(List<JsonObject> list, Request req) {
        List<JsonObject> out = new ArrayList<>();
        Store.page(list, req.getInt("gotopage", 0), req.getInt("pagesize", 10), 0).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** A good as the app reads it: comment_num counted from the stored comments. */
    private static JsonObject good(Store s, JsonObject g) {
        if (g == null) {
            return null;
        }
        JsonObject out = g.deepCopy();
        out.addProperty("comment_num", s.where("goodComments", c -> same(c, "goodId", Store.text(g, "goodId"))).size());
        return out;
    }

    private static JsonArray goods(Store s, List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(g -> out.add(good(s, g)));
        return out;
    }

    /** Share of good (score 1) comments; a good without comments counts as 0. */
    private static double goodRate(Store s, JsonObject g) {
        List<JsonObject> all = s.where("goodComments", c -> same(c, "goodId", Store.text(g, "goodId")));
        return all.isEmpty() ? 0 : all.stream().filter(c -> num(c, "commentScore") == 1).count() / (double) all.size();
    }

    /** Whether every item of the order has the owner's comment. */
    private static boolean reviewed(Store s, JsonObject order) {
        String id = Store.text(order, "orderId");
        return s.where("orderItems", i -> same(i, "orderId", id)).stream().allMatch(i -> !s.where("goodComments",
                c -> same(c, "orderId", id) && same(c, "goodId", Store.text(i, "goodId"))
                        && same(c, "userId", Store.text(order, "userId"))).isEmpty());
    }

    /** {"ret":"1"} or {"ret":"0"}, as the portal's calls answer. */
    static JsonObject ret(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ok ? "1" : "0");
        return o;
    }
}
