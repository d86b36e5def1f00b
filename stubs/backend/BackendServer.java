/*
 * Stand-in for the app's REST backend, which can't be had here: an HTTP server on 127.0.0.1 with
 * its state in memory, seeded from seed.json beside this file. Each path the app calls has a
 * handler that does the work from the request's parameters (query, form body) and answers in the
 * JSON shape of the app's response classes: {status, msg, data}, status 1 on success.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    interface Handler {
        JsonObject handle(Map<String, String> params);
    }

    static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JsonObject tables;
    private final Map<String, Handler> handlers = new HashMap<>();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            tables = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        register();
    }

    /**
     * Starts a server on the given port of 127.0.0.1 (0: a free one).
     */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The rows of one table, as the handlers keep them.
     */
    public JsonArray table(String name) {
        if (!tables.has(name)) tables.add(name, new JsonArray());
        return tables.getAsJsonArray(name);
    }

    /**
     * Serves the path with the handler.
     */
    void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    private void register() {
        ListHandlers.register(this);
        AccountHandlers.register(this);
    }

    static String str(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    /**
     * The rows of a table whose field equals the value.
     */
    JsonArray filter(String table, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : table(table)) {
            if (str(row.getAsJsonObject(), key).equals(value)) rows.add(row);
        }
        return rows;
    }

    JsonObject find(String table, String key, String value) {
        JsonArray rows = filter(table, key, value);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    boolean remove(String table, String key, String value) {
        JsonObject row = find(table, key, value);
        return row != null && table(table).remove(row);
    }

    /**
     * Page pageNum (from 1) of the rows, PAGE_SIZE rows a page, as {items, pageSize}.
     */
    static JsonObject page(JsonArray rows, Map<String, String> params) {
        int pageNum = params.containsKey("pageNum") ? Integer.parseInt(params.get("pageNum")) : 1;
        JsonArray items = new JsonArray();
        for (int i = (pageNum - 1) * PAGE_SIZE; i >= 0 && i < rows.size() && i < pageNum * PAGE_SIZE; i++) {
            items.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("pageSize", PAGE_SIZE);
        return ok("获取成功", page);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        parse(new String(body, StandardCharsets.UTF_8), params);
        Handler handler = handlers.get(exchange.getRequestURI().getPath());
        JsonObject answer;
        int code = 200;
        if (handler == null) {
            code = 404;
            answer = fail("no such path");
        } else {
            synchronized (this) {
                answer = handler.handle(params);
            }
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    static JsonObject row(Map<String, String> params, String... keys) {
        return update(new JsonObject(), params, keys);
    }

    /**
     * Copies the keys that the request carries into the row.
     */
    static JsonObject update(JsonObject row, Map<String, String> params, String... keys) {
        for (String key : keys) {
            if (params.containsKey(key)) row.addProperty(key, params.get(key));
        }
        return row;
    }

    /**
     * Adds the row to the table under a new id, one past the largest.
     */
    JsonObject insert(String table, String idKey, JsonObject row) {
        long max = 0;
        for (JsonElement other : table(table)) {
            max = Math.max(max, Long.parseLong(str(other.getAsJsonObject(), idKey)));
        }
        row.addProperty(idKey, String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    static JsonObject ok(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", msg);
        return answer;
    }

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject answer = ok(msg);
        answer.add("data", data);
        return answer;
    }

    static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", msg);
        return answer;
    }
}
