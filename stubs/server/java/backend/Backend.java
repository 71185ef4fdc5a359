/*
 * Stand-in for the app's backend (its API server, the ERP service, object storage and the CDN):
 * a small HTTP server on this machine that keeps its data in memory, starting from seed.json.
 * It answers the app's form POSTs (METHOD + RECDATA) in the envelope that the app's
 * network.BaseResponseWrapper reads: {"respcode": "000", "respmsg": "...", "data": ...}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {
    static final Gson GSON = new Gson();
    private static Backend running;

    private final HttpServer server;
    private final Map<String, Api> apis = new HashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    Store store;

    /**
     * One operation of the app's API: it reads the call and answers its data, or throws Refusal.
     */
    interface Api {
        Object answer(Call call) throws Refusal;
    }

    /**
     * The server refuses a call: the code and message go back in the envelope.
     */
    static class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The row a call names, or a refusal with the code and message when there is none.
     */
    static JsonObject found(JsonObject row, String code, String message) throws Refusal {
        if (row == null) {
            throw new Refusal(code, message);
        }
        return row;
    }

    /**
     * One form POST: its parameters, its RECDATA and the user its TOKEN belongs to (null when none).
     */
    static class Call {
        final Map<String, String> params;
        final JsonObject data;
        final JsonObject user;

        Call(Map<String, String> params, JsonObject data, JsonObject user) {
            this.params = params;
            this.data = data;
            this.user = user;
        }

        String get(String name) {
            JsonElement value = data.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        JsonObject signedIn() throws Refusal {
            return found(user, "10007", "请先登录");
        }
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handleApi);
        server.createContext("/cdn/", this::handleCdn);
        server.createContext("/webtmp/propertyAppIndex.html", exchange -> HomeApi.homePage(this, exchange));
        server.createContext("/html/", this::handlePage);
        server.createContext("/erp/NetApp/CstService.asmx/GetETSService", exchange -> ErpApi.handle(this, exchange));
        server.createContext("/", this::handleObject);
        UserApi.register(this);
        CircleApi.register(this);
        HomeApi.register(this);
        MineApi.register(this);
        PayApi.register(this);
        ComplaintApi.register(this);
        server.start();
    }

    /**
     * Starts the server on the port once for this process and puts its data back to the seed.
     */
    public static synchronized Backend start(int port) throws IOException {
        if (running == null) {
            running = new Backend(port);
        }
        running.reset();
        return running;
    }

    /**
     * Stops the server, as when the backend goes down; its data stays for restart.
     */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /**
     * A new server on this one's port, with the data this one had when it stopped.
     */
    public Backend restart() throws IOException {
        Backend restarted = start(server.getAddress().getPort());
        restarted.store = store;
        return restarted;
    }

    public void reset() {
        store = Store.fromSeed();
        calls.clear();
    }

    void register(String method, Api api) {
        apis.put(method, api);
    }

    /**
     * The METHODs of the API calls answered so far, oldest first.
     */
    public List<String> calls() {
        return new ArrayList<>(calls);
    }

    /**
     * The SMS code last sent to the phone, as the user would read it; null when none was sent.
     */
    public String smsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    public Store store() {
        return store;
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(read(exchange.getRequestBody()));
        String method = params.get("METHOD");
        calls.add(method);
        JsonObject envelope = new JsonObject();
        try {
            Api api = apis.get(method);
            if (api == null) {
                throw new Refusal("404", "未知的接口 " + method);
            }
            if (!md5(params.get("TOKEN") + params.get("REQTIME")).equals(params.get("SIGN"))) {
                throw new Refusal("10001", "签名错误");
            }
            String recdata = params.get("RECDATA");
            JsonObject data = recdata == null ? new JsonObject() : JsonParser.parseString(recdata).getAsJsonObject();
            Object answer;
            synchronized (this) {
                answer = api.answer(new Call(params, data, store.userByToken(params.get("TOKEN"))));
            }
            envelope.addProperty("respcode", "000");
            envelope.addProperty("respmsg", "成功");
            envelope.add("data", GSON.toJsonTree(answer));
        } catch (Refusal refusal) {
            envelope.addProperty("respcode", refusal.code);
            envelope.addProperty("respmsg", refusal.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Object storage: PUT stores the body under the path, GET returns it.
     */
    private void handleObject(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(1);
        if ("PUT".equals(exchange.getRequestMethod())) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                store.objects.put(key, body);
            }
            exchange.getResponseHeaders().set("ETag", "\"" + md5(key) + "\"");
            send(exchange, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] body = object(key);
        if (body == null) {
            send(exchange, 404, "application/xml", ("<Error><Code>NoSuchKey</Code><Key>" + key + "</Key></Error>")
                    .getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/octet-stream", body);
        }
    }

    /**
     * The CDN: a stored image by name ("<name>@<size suffix>").
     */
    private void handleCdn(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/cdn/".length());
        int at = name.indexOf('@');
        String key = at < 0 ? name : name.substring(0, at);
        byte[] body = object(key);
        if (body == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "image/png", body);
        }
    }

    /**
     * The app's HTML pages (resources/html).
     */
    private void handlePage(HttpExchange exchange) throws IOException {
        try (InputStream page = Backend.class.getResourceAsStream(exchange.getRequestURI().getPath())) {
            if (page == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "text/html; charset=utf-8", page.readAllBytes());
            }
        }
    }

    /**
     * A stored object: one put since the start, else one of the seed's (resources/objects).
     */
    private byte[] object(String key) throws IOException {
        synchronized (this) {
            if (store.objects.containsKey(key)) {
                return store.objects.get(key);
            }
        }
        try (InputStream seeded = Backend.class.getResourceAsStream("/objects/" + key)) {
            return seeded == null ? null : seeded.readAllBytes();
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static InputStreamReader resource(String name) {
        return new InputStreamReader(Backend.class.getResourceAsStream("/" + name), StandardCharsets.UTF_8);
    }
}
