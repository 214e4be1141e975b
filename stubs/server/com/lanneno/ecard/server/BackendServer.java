package com.lanneno.ecard.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Stand-in for the county's e-government backend (https://www.lkzw.gov.cn/), which can't be had here.
 * A small working server on 127.0.0.1 with a free port: in-memory state seeded from stubs/server/seed.json,
 * every answer in the envelope the app reads:
 * {"isSuccess":true,"result":...,"debugInfo":{"failureMessage":""}}.
 * Parameters come from the query string and from form or multipart bodies (file parts are kept as bytes).
 * Each part of the backend registers its paths from its own class (see {@link #BackendServer()}).
 */
public class BackendServer {

    /** Answers one path; returns the result, or throws {@link Refusal} with a message the user can read. */
    public interface Handler {
        JsonElement handle(Request request);
    }

    /** A refusal: answered as isSuccess false with this failureMessage. */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    /** One request's parameters and uploaded files. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<byte[]>> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, refused with the given message when missing or empty. */
        public String need(String name, String message) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Refusal(message);
            }
            return value;
        }

        /** The JSON object held by parameter {@code json}. */
        public JsonObject json() {
            return JsonParser.parseString(need("json", "缺少参数")).getAsJsonObject();
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    /** The access log: each request's method and address (query string included), as a web server writes it. */
    public final List<String> accessLog = new CopyOnWriteArrayList<>();
    /** The backend's state: one array per table, seeded from seed.json. */
    public final JsonObject data;

    public BackendServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        UserApi.register(this);
        AddressApi.register(this);
        CorpApi.register(this);
        ArticleApi.register(this);
        CatalogueApi.register(this);
        ConsultApi.register(this);
        OrderApi.register(this);
        ApplyApi.register(this);
        ExamineApi.register(this);
        IndexApi.register(this);
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Serves stored bytes (uploaded pictures) on GET paths under the prefix: lookup gets the rest of the path. */
    public void bytes(String prefix, Function<String, byte[]> lookup) {
        server.createContext("/" + prefix, exchange -> {
            byte[] body;
            synchronized (this) {
                body = lookup.apply(exchange.getRequestURI().getPath().substring(prefix.length() + 1));
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
    }

    /** The table of that name, made empty when the seed has none. */
    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first row of a table whose field equals the value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row of a table with that id; refused with the message when there is none. */
    public JsonObject row(String table, String id, String missing) {
        JsonObject row = find(table, "id", id);
        if (row == null) {
            throw new Refusal(missing);
        }
        return row;
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /** Rows startNum..endNum of a list, counted from 1 (startNum 0 is the first row too). */
    public static JsonArray page(JsonArray rows, Request request) {
        int start = Math.max(1, Integer.parseInt(request.params.getOrDefault("startNum", "0")));
        int end = Integer.parseInt(request.params.getOrDefault("endNum", String.valueOf(rows.size())));
        JsonArray page = new JsonArray();
        for (int i = start; i <= Math.min(end, rows.size()); i++) {
            page.add(rows.get(i - 1));
        }
        return page;
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject debugInfo = new JsonObject();
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Request request = new Request(path);
            accessLog.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            readQuery(exchange.getRequestURI().getRawQuery(), request.params);
            readBody(exchange, request);
            Handler handler = routes.get(path);
            if (handler == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            JsonElement result;
            synchronized (this) {
                result = handler.handle(request);
            }
            answer.addProperty("isSuccess", true);
            answer.add("result", result == null ? new JsonObject() : result);
            debugInfo.addProperty("failureMessage", "");
        } catch (Refusal refusal) {
            answer.addProperty("isSuccess", false);
            answer.add("result", new JsonObject());
            debugInfo.addProperty("failureMessage", refusal.getMessage());
        }
        answer.add("debugInfo", debugInfo);
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void readQuery(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void readBody(HttpExchange exchange, Request request) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("multipart/")) {
            readMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        }
    }

    private static void readMultipart(byte[] body, String boundary, Request request) {
        byte[] mark = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int partStart = at + mark.length + 2;
            int next = indexOf(body, mark, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = new byte[next - 2 - (headerEnd + 4)];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                if (content.length > 0) {
                    request.files.computeIfAbsent(name, k -> new ArrayList<>()).add(content);
                }
            } else if (name != null) {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int i = headers.indexOf(key);
        return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
