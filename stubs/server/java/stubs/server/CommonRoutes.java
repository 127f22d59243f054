package stubs.server;

import com.google.gson.JsonObject;

/** Routes the foundation uses: the portal's Android version record. */
final class CommonRoutes {
    private CommonRoutes() {}

    static void register(Router r) {
        Store store = r.store;
        // NetworkConstant.BASE_URL + ServersPort.Ver_Android(): read by UtlJson
        r.on("/3gbuilder_Wap_new/Ver_Android", req -> store.first("versions", "cid", req.get("cid")));
    }
}
