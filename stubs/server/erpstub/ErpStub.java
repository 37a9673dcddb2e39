package erpstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntFunction;

/**
 * Stand-in for the ERP service the app talks to (which can't be had here): a small in-process HTTP
 * server on a loopback port with the paths under /api that the app calls. It keeps its state in
 * memory, loaded from the JSON data files in stubs/data, and computes every answer from that state
 * and the request. Each functional area is an Endpoint registered under the path after /api/dll/.
 */
public class ErpStub {

    /** One area of the service: answers the requests posted (or got) on its path. */
    public interface Endpoint {
        /** @param path what follows /api/dll/ up to the query; @param query the query string or "". */
        Answer handle(Session session, String path, String query, String body) throws Exception;
    }

    /** An HTTP answer: status and body. */
    public static class Answer {
        public final int status;
        public final String body;

        public Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Answer ok(Object value) {
            return new Answer(200, value instanceof String ? (String) value : GSON.toJson(value));
        }

        public static Answer error(int status, String message) {
            return new Answer(status, message);
        }
    }

    /** A logged-in user's session, found by its bearer token. */
    public static class Session {
        public final String user;
        public final String taxNumber;
        public final Map<String, Object> state = new HashMap<>();

        Session(String user, String taxNumber) {
            this.user = user;
            this.taxNumber = taxNumber;
        }
    }

    public static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final JsonObject accounts;
    /** Lifetime in seconds of the tokens this stand-in hands out. */
    public int tokenLifetime = 3600;
    private volatile boolean stopped;

    public ErpStub(int port) throws IOException {
        accounts = data("accounts.json");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::dispatch);
        Areas.register(this);
    }

    public void register(String path, Endpoint endpoint) {
        endpoints.put(path.toLowerCase(), endpoint);
    }

    /** The endpoint registered under the path, so that an area can hand on what isn't its own. */
    public Endpoint endpoint(String path) {
        return endpoints.get(path.toLowerCase());
    }

    public ErpStub start() {
        server.start();
        return this;
    }

    public void stop() {
        stopped = true;
        server.stop(0);
    }

    /**
     * Announces this service as the local service does on the LAN, but to 127.0.0.1 only: sends
     * "127.0.0.1:<port>" to the given UDP port ten times a second for five seconds or until stop.
     */
    public void announce(int udpPort) {
        Thread thread = new Thread(() -> {
            byte[] message = ("127.0.0.1:" + port()).getBytes(StandardCharsets.UTF_8);
            try (DatagramSocket socket = new DatagramSocket()) {
                for (int i = 0; i < 50 && !stopped; i++) {
                    socket.send(new DatagramPacket(message, message.length, InetAddress.getByName("127.0.0.1"), udpPort));
                    Thread.sleep(100);
                }
            } catch (Exception e) {
                // the announcement ends early
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String address() {
        return "http://127.0.0.1:" + port();
    }

    /** Reads a data file of stubs/data from the class path. */
    public static JsonObject data(String name) {
        InputStream in = ErpStub.class.getResourceAsStream("/" + name);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            answer = route(exchange);
        } catch (Exception e) {
            answer = Answer.error(500, String.valueOf(e));
        }
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Answer route(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        String query = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        if (path.equals("login")) {
            return login(GSON.fromJson(body, JsonObject.class));
        }
        if (path.startsWith("update/")) {
            return endpoints.get("update").handle(null, path, query, body);
        }
        Session session = session(exchange.getRequestHeaders().getFirst("Authorization"));
        if (session == null) {
            return Answer.error(401, "Unauthorized");
        }
        if (path.equals("refresh")) {
            return refresh(exchange.getRequestHeaders().getFirst("Authorization"), session);
        }
        if (!path.startsWith("dll/")) {
            return Answer.error(404, "No such path");
        }
        String sub = path.substring("dll/".length());
        String name = sub.contains("/") ? sub.substring(0, sub.indexOf('/')) : sub;
        Endpoint endpoint = endpoints.get(name.toLowerCase());
        if (endpoint == null) {
            return Answer.error(404, "No such function: " + name);
        }
        return endpoint.handle(session, sub, query, body);
    }

    /** Checks the user against the accounts of accounts.json: the company's too in global mode. */
    private Answer login(JsonObject request) {
        String user = string(request, "username");
        String password = string(request, "password");
        String tax = string(request, "taxNumber");
        for (Map.Entry<String, com.google.gson.JsonElement> e : accounts.getAsJsonObject("users").entrySet()) {
            JsonObject account = e.getValue().getAsJsonObject();
            boolean companyOk = tax.isEmpty() || (tax.equals(string(account, "taxNumber"))
                    && string(request, "companyPassword").equals(string(account, "companyPassword")));
            if (e.getKey().equals(user) && password.equals(string(account, "password")) && companyOk) {
                return Answer.ok(newToken(new Session(user, tax)));
            }
        }
        return Answer.error(401, "Napačno uporabniško ime ali geslo");
    }

    /** A new token for the same session; the old one stops working. */
    private Answer refresh(String authorization, Session session) {
        sessions.remove(token(authorization));
        return Answer.ok(newToken(session));
    }

    private Map<String, Object> newToken(Session session) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, session);
        Map<String, Object> answer = new HashMap<>();
        answer.put("access_token", token);
        answer.put("token_type", "Bearer");
        answer.put("expires_in", tokenLifetime);
        return answer;
    }

    /** Ends the session of the given token (logout). */
    public void endSession(Session session) {
        sessions.values().removeIf(s -> s == session);
    }

    public int sessionCount() {
        return sessions.size();
    }

    private Session session(String authorization) {
        String token = token(authorization);
        return token == null ? null : sessions.get(token);
    }

    private static String token(String authorization) {
        if (authorization == null || !authorization.contains(" ")) {
            return null;
        }
        return authorization.substring(authorization.indexOf(' ') + 1);
    }

    public static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /**
     * A row of a DllData table: a cell of the type for each value, bold but in Normal rows;
     * align gives column i its horizontal alignment.
     */
    static JsonObject row(String type, String foreground, String background, IntFunction<String> align, String... values) {
        JsonArray columns = new JsonArray();
        for (int i = 0; i < values.length; i++) {
            JsonObject column = new JsonObject();
            column.addProperty("value", values[i]);
            column.addProperty("type", type);
            column.addProperty("horizontalAlignment", align.apply(i));
            column.addProperty("verticalAlignment", "center");
            column.addProperty("fontBold", !type.equals("Normal"));
            column.addProperty("foregroundColor", foreground);
            column.addProperty("backgroundColor", background);
            columns.add(column);
        }
        JsonObject row = new JsonObject();
        row.add("columns", columns);
        return row;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Starts the stand-in on the given port (default 8322) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        ErpStub stub = new ErpStub(args.length > 0 ? Integer.parseInt(args[0]) : 8322).start();
        System.out.println("ERP stand-in on " + stub.address());
    }
}
