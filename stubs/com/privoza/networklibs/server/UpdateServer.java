// Stand-in for the app's update server (BuildConfig.URL_ENDPOINT), which is not to be had: a small
// HTTP server on this machine answering GET app/check-update?package=..&lang=.. from the versions
// published to it, as NetResponse{data: AppUpdate{appInfo}} JSON.
package com.privoza.networklibs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UpdateServer {
    private final HttpServer server;
    private final Map<String, JsonObject> published = new HashMap<>();

    /** Listens on 127.0.0.1 at the given port (0: any free port). */
    public UpdateServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/check-update", this::checkUpdate);
        server.start();
    }

    /** The address to give the client ("update.endpoint"). */
    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Announces this version of the package from now on. */
    public synchronized void publish(String packageName, int versionCode, boolean force, String updateEn,
                                     String updateVi, String urlSwitch) {
        JsonObject appInfo = new JsonObject();
        appInfo.addProperty("versionCode", versionCode);
        appInfo.addProperty("forceUpdate", force ? "yes" : "no");
        appInfo.addProperty("updateEn", updateEn);
        appInfo.addProperty("updateVi", updateVi);
        appInfo.addProperty("urlSwitch", urlSwitch);
        published.put(packageName, appInfo);
    }

    public void stop() {
        server.stop(0);
    }

    private void checkUpdate(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int status;
        JsonObject answer = new JsonObject();
        if (!"GET".equals(exchange.getRequestMethod()) || query.get("package") == null) {
            status = 400;
            answer.addProperty("message", "GET with a package expected");
        } else {
            status = 200;
            JsonObject appUpdate = new JsonObject();
            synchronized (this) {
                appUpdate.add("appInfo", published.get(query.get("package")));
            }
            answer.add("data", appUpdate);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
