package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes a request by host (optional), path and the parameter values a route asks for. A route is
 * written as "/path?k=v&k2=v2" or "host/path?k=v"; the most specific match wins. GET and POST are
 * treated alike, query and form parameters together.
 */
public final class Router {
    /** What a route answers: byte[] (an image), a String, a JsonElement or another object as JSON; null gives 404. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    private static final class Route {
        final String host;
        final String path;
        final Map<String, String> required = new LinkedHashMap<>();
        final Handler handler;

        Route(String spec, Handler handler) {
            this.handler = handler;
            int q = spec.indexOf('?');
            String target = q < 0 ? spec : spec.substring(0, q);
            if (q >= 0) {
                for (String pair : spec.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    required.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? null : pair.substring(eq + 1));
                }
            }
            int slash = target.indexOf('/');
            host = slash > 0 ? target.substring(0, slash) : null;
            path = slash > 0 ? target.substring(slash) : target;
        }

        /** -1 when it does not match, else how specific it is. */
        int score(Request req) {
            if (!path.equals(req.path) || (host != null && !host.equals(req.host))) {
                return -1;
            }
            for (Map.Entry<String, String> e : required.entrySet()) {
                String v = req.params.get(e.getKey());
                if (v == null || (e.getValue() != null && !e.getValue().equals(v))) {
                    return -1;
                }
            }
            return required.size() * 2 + (host == null ? 0 : 1);
        }
    }

    public final Store store;
    private final List<Route> routes = new ArrayList<>();

    Router(Store store) {
        this.store = store;
    }

    public void on(String spec, Handler handler) {
        routes.add(new Route(spec, handler));
    }

    Handler find(Request req) {
        Route best = null;
        int bestScore = -1;
        for (Route r : routes) {
            int s = r.score(req);
            if (s > bestScore) {
                best = r;
                bestScore = s;
            }
        }
        return best == null ? null : best.handler;
    }
}
