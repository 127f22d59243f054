package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;

/**
 * Routes the foundation uses (the portal's Android version record), and the store as the tests
 * read it back and set it (the app has no such call).
 */
final class CommonRoutes {
    private CommonRoutes() {}

    static void register(Router r) {
        Store store = r.store;
        // NetworkConstant.BASE_URL + ServersPort.Ver_Android(): read by UtlJson
        r.on("/3gbuilder_Wap_new/Ver_Android", req -> store.first("versions", "cid", req.get("cid")));

        // a collection as it stands; with "set" (a JSON array) it is replaced, and the old one answered
        r.on("/stand-in/store?collection", req -> {
            List<JsonObject> list = store.collection(req.get("collection"));
            Object old = Store.array(list);
            if (req.params.containsKey("set")) {
                list.clear();
                for (JsonElement e : JsonParser.parseString(req.get("set")).getAsJsonArray()) {
                    list.add(e.getAsJsonObject());
                }
            }
            return old;
        });
    }
}
