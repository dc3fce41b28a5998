// Stands in for the app's backend: the route table that maps each method and path to its handler.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths are written exactly as the app's service interfaces declare them (no leading slash, a
 * doubled slash kept as it is); a segment in braces, like {type}, matches any one segment.
 */
final class Router {
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/", -1);
            this.handler = handler;
        }

        /** The path parameters when the path fits this route's pattern, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}") && !path[i].isEmpty()) {
                    params.put(s.substring(1, s.length() - 1), Call.decode(path[i]));
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    void delete(String pattern, Handler handler) {
        routes.add(new Route("DELETE", pattern, handler));
    }

    void put(String pattern, Handler handler) {
        routes.add(new Route("PUT", pattern, handler));
    }

    /**
     * The handler for the call's method and path, with the path parameters put into the call; null
     * when none. A route with fewer braced segments wins, so "exhibition/news" goes before
     * "exhibition/{id}" whichever area registered first.
     */
    Handler find(Call call) {
        String[] path = call.path.split("/", -1);
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route route : routes) {
            Map<String, String> params = route.method.equals(call.method) ? route.match(path) : null;
            if (params != null && (best == null || params.size() < bestParams.size())) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) {
            return null;
        }
        call.pathParams.putAll(bestParams);
        return best.handler;
    }
}
