// Stand-in for the interactive ad SDK's servers (the init, app-settings and log hosts that
// com.alrebex names; the SDK reaches them through the "rsdk.endpoint" setting), which are ad
// services and not rebuilt: a small HTTP server on this machine. GET /sdk answers the init when an
// app id and key are sent; GET /sdk_app lists the placements published to it (the unit asked for,
// or all) with the URL of their page, which it also serves (/page/<unit>); POST /sdk_log takes the
// event log. It keeps each request's parameters and each log line it got.
package com.alrebex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
    private final HttpServer server;
    private final Map<Integer, String> placements = new TreeMap<>();
    /** Each request's parameters, with its path under "path". */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    public final List<String> logLines = new CopyOnWriteArrayList<>();
    /** How long the SDK may keep its caches, in minutes ("ct" of the init answer). */
    public volatile int refreshMinutes = 60;

    /** Listens on 127.0.0.1 at the given port (0: any free port). */
    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the SDK ("rsdk.endpoint"). */
    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Offers a placement for this ad unit from now on. */
    public synchronized void publish(int unitId, String title) {
        placements.put(unitId, title);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), "UTF-8")));
        params.put("path", path);
        requests.add(params);
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            if (path.equals("/sdk")) {
                body = init(params).toString();
            } else if (path.equals("/sdk_app")) {
                body = placements(params.get("unit_id")).toString();
            } else if (path.equals("/sdk_log") && "POST".equals(exchange.getRequestMethod())) {
                String log = params.get("log");
                for (String line : log == null ? new String[0] : log.split("\n")) {
                    if (!line.isEmpty()) {
                        logLines.add(line);
                    }
                }
                body = new JSONObject().put("status", 1).put("count", logLines.size()).toString();
            } else if (path.startsWith("/page/") && title(path.substring(6)) != null) {
                type = "text/html; charset=utf-8";
                body = page(title(path.substring(6)));
            } else {
                status = 404;
                body = new JSONObject().put("status", 2).put("msg", "not found: " + path).toString();
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"status\":2,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject init(Map<String, String> params) throws Exception {
        if (isEmpty(params.get("app_id")) || isEmpty(params.get("app_key"))) {
            return new JSONObject().put("status", 2).put("msg", "app_id and app_key are needed");
        }
        return new JSONObject().put("status", 1).put("data", new JSONObject().put("ct", refreshMinutes));
    }

    private synchronized JSONObject placements(String unitId) throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> entry : placements.entrySet()) {
            if (isEmpty(unitId) || unitId.equals(String.valueOf(entry.getKey()))) {
                list.put(new JSONObject().put("id", entry.getKey()).put("url", getEndpoint() + "/page/"
                        + entry.getKey() + "?gid={gid}&ip={client_ip}&aq={aq}&ifa={ifa}&net={net}"));
            }
        }
        if (list.length() == 0) {
            return new JSONObject().put("status", 2).put("msg", "no placement for unit " + unitId);
        }
        return new JSONObject().put("status", 1).put("data", new JSONObject().put("ul", list));
    }

    private synchronized String title(String unitId) {
        try {
            return placements.get(Integer.parseInt(unitId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String page(String title) {
        return "<html><head><title>" + title + "</title></head><body><script>\n"
                + "var kit = window._radsdk_inner_bridge_kit;\n"
                + "kit.onH5PageLoadStart(); kit.onH5PageLoadSuccess(); kit.onInteractiveShowSuccess();\n"
                + "</script><h1>" + title + "</h1>\n"
                + "<button onclick=\"kit.onClickInteractive()\">Play</button></body></html>";
    }

    private static Map<String, String> parse(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
