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
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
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
    /** Pages and pictures served as they are, by path. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** The file parts of the request being handled, by field name. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            tables = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        datesFromToday();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        register();
        byte[] picture = resource("picture.png");
        put("/upload/advert/startup.png", picture);
        put("/img/box1.png", picture);
        put("/img/box2.png", picture);
        put("/img/avatar1.png", picture);
        put("/download/smartbox.apk", resource("picture.png"));
        for (JsonElement article : table("article")) {
            put("/api/article/" + str(article.getAsJsonObject(), "code"),
                    str(article.getAsJsonObject(), "html").getBytes(StandardCharsets.UTF_8));
        }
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
     * A seeded text "@N rest" stands for the day N days from today, as yyyy-MM-dd, then the rest.
     */
    private void datesFromToday() {
        for (Map.Entry<String, JsonElement> table : tables.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                for (Map.Entry<String, JsonElement> field : row.getAsJsonObject().entrySet()) {
                    JsonElement value = field.getValue();
                    if (value.isJsonPrimitive() && value.getAsString().startsWith("@")) {
                        String text = value.getAsString();
                        int space = text.indexOf(' ');
                        String day = LocalDate.now().plusDays(Long.parseLong(text.substring(1, space))).toString();
                        field.setValue(new JsonPrimitive(day + text.substring(space)));
                    }
                }
            }
        }
    }

    /**
     * Serves the path with the handler.
     */
    void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Serves the bytes at the path from now on.
     */
    void put(String path, byte[] content) {
        files.put(path, content);
    }

    /**
     * The bytes of a file sent with the request being handled, or null.
     */
    byte[] upload(String field) {
        return uploads.get(field);
    }

    private void register() {
        ListHandlers.register(this);
        MonitorHandlers.register(this);
        BoxHandlers.register(this);
        DeliveryHandlers.register(this);
        StartHandlers.register(this);
        ShopHandlers.register(this);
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

    public JsonObject find(String table, String key, String value) {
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
        page.addProperty("totalNum", rows.size());
        return ok("获取成功", page);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] out;
        int code = 200;
        synchronized (this) {
            uploads.clear();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            Handler handler = handlers.get(path);
            if (handler != null) {
                out = new Gson().toJson(handler.handle(params)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else if (files.containsKey(path)) {
                out = files.get(path);
                exchange.getResponseHeaders().set("Content-Type", path.startsWith("/api/article/")
                        ? "text/html; charset=utf-8" : "application/octet-stream");
            } else {
                code = 404;
                out = new Gson().toJson(fail("no such path")).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Text parts go into the parameters, file parts into uploads.
     */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            int at = headers.indexOf("name=\"") + 6;
            String name = headers.substring(at, headers.indexOf('"', at));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                uploads.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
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
