// A small in-memory stand-in for the app's backend, for tests and the start command.
package com.galbeto.fredi.server;

import com.galbeto.fredi.models.Message;
import com.galbeto.fredi.models.Photos;
import com.galbeto.fredi.models.Preferences;
import com.galbeto.fredi.models.ProfileVisitor;
import com.galbeto.fredi.models.User;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class FrediServer {
    private final Gson gson = new Gson();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, Preferences> preferences = new HashMap<>();
    private final List<Photos> photos = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Integer> threads = new HashMap<>();
    private final Map<Integer, List<ProfileVisitor>> visits = new HashMap<>();
    private final Map<Integer, List<Map<String, String>>> pushes = new HashMap<>();
    private final Map<Integer, String> fcmTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private int lastId;
    private HttpServer server;
    private ExecutorService executor;

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    private static class Reply {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        String token;
    }

    private static class Part {
        String filename;
        byte[] data;
    }

    public synchronized void start() throws IOException {
        // Port 0 lets the system pick a free port, so the address is known only once the server
        // has started. baseUrl and imageBaseUrl read that port from the running server, so they
        // fail before start and after stop, when server is null.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "fredi-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public String imageBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            try (InputStream in = exchange.getRequestBody()) {
                reply = route(exchange, in.readAllBytes());
            }
        } catch (Fail e) {
            reply = text(e.code, e.getMessage());
        } catch (RuntimeException e) {
            reply = text(400, "Bad request: " + e.getMessage());
        }
        if (reply.token != null) {
            exchange.getResponseHeaders().set("token", reply.token);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private synchronized Reply route(HttpExchange exchange, byte[] body) {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String token = exchange.getRequestHeaders().getFirst("token");
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        // Uploaded files are kept as bytes in memory. They are served back under /files/ at the
        // path store gave them, which is where imageBaseUrl points.
        if (path.startsWith("/files/") && method.equals("GET")) {
            byte[] data = files.get(path.substring("/files/".length()));
            if (data == null) throw new Fail(404, "No such file");
            Reply reply = new Reply();
            String type = URLConnection.guessContentTypeFromName(path);
            reply.type = type != null ? type : "application/octet-stream";
            reply.body = data;
            return reply;
        }
        if (!path.startsWith("/api/")) throw new Fail(404, "Not found");
        String[] p = path.substring("/api/".length()).split("/");
        String call = method + " " + p[0];
        int id = p.length > 1 ? Integer.parseInt(p[1]) : 0;
        if (call.equals("POST register")) {
            return withToken(register(gson.fromJson(utf8(body), User.class)));
        }
        if (call.equals("POST login")) {
            User in = gson.fromJson(utf8(body), User.class);
            for (User u : users.values()) {
                if (in != null && in.getEmail() != null && u.getEmail().equalsIgnoreCase(in.getEmail().trim())
                        && u.getPassword().equals(in.getPassword())) {
                    return withToken(u);
                }
            }
            throw new Fail(404, "Wrong email or password");
        }
        Integer caller = token == null ? null : tokens.get(token);
        if (caller == null) throw new Fail(401, "Not logged in");
        switch (call) {
            case "GET preferences": {
                Preferences pref = preferences.get(id);
                if (pref == null) throw new Fail(404, "No preferences");
                return json(pref);
            }
            case "POST preferences": {
                Preferences pref = gson.fromJson(utf8(body), Preferences.class);
                Preferences old = preferences.get(pref.getUser_id());
                if (pref.getId() == 0) pref.setId(old != null ? old.getId() : ++lastId);
                preferences.put(pref.getUser_id(), pref);
                return json(pref);
            }
            case "GET photos":
                return json(photosOf(id));
            case "POST photos": {
                Photos photo = new Photos();
                photo.setId(++lastId);
                photo.setUser_id(id);
                photo.setImages(store("photos/" + id + "_", multipart(contentType, body).get("file")));
                photos.add(photo);
                return json(photo);
            }
            case "POST profile_photo": {
                User u = known(id);
                u.setProfile_photo(store("profile/" + id + "_", multipart(contentType, body).get("file")));
                return json(open(u));
            }
            case "POST profile": {
                User u = known(id);
                User in = gson.fromJson(utf8(body), User.class);
                u.setName(in.getName());
                u.setAge(in.getAge());
                u.setAbout(in.getAbout());
                u.setOccupation(in.getOccupation());
                u.setEducation(in.getEducation());
                u.setMarital_status(in.getMarital_status());
                u.setChildren(in.getChildren());
                return json(open(u));
            }
            case "GET users":
                return json(users.values().stream().filter(u -> u.getId() != caller).map(this::open)
                        .collect(Collectors.toList()));
            case "POST messages":
                return json(send(gson.fromJson(utf8(body), Message.class)));
            case "POST message_photo": {
                Map<String, Part> parts = multipart(contentType, body);
                Part data = parts.get("data");
                if (data == null) throw new Fail(400, "No message data");
                Message m = gson.fromJson(utf8(data.data), Message.class);
                m.setMessage(store("messages/" + m.getSender_id() + "_", parts.get("file")));
                m.setType(1);
                return json(send(m));
            }
            case "POST visits": {
                ProfileVisitor v = gson.fromJson(utf8(body), ProfileVisitor.class);
                known(id);
                v.setId(++lastId);
                v.setCreated_at(now());
                visits.computeIfAbsent(id, k -> new ArrayList<>()).add(v);
                push(id, "visit", v);
                return json(v);
            }
            // The FCM token is only stored for fcmTokenOf to read; nothing here sends anything to
            // it.
            case "POST fcm_token": {
                Map<String, String> form = form(utf8(body));
                fcmTokens.put(Integer.parseInt(form.get("user_id")), form.get("token"));
                Reply reply = new Reply();
                reply.body = "{}".getBytes(StandardCharsets.UTF_8);
                return reply;
            }
            default:
                throw new Fail(404, "Not found");
        }
    }

    private User register(User in) {
        if (in == null || blank(in.getName()) || blank(in.getEmail()) || blank(in.getPassword())) {
            throw new Fail(422, "Name, email and password are required");
        }
        in.setEmail(in.getEmail().trim());
        for (User u : users.values()) {
            if (u.getEmail().equalsIgnoreCase(in.getEmail())) throw new Fail(409, "Email already registered");
        }
        in.setId(users.size() + 1);
        users.put(in.getId(), in);
        return in;
    }

    private Message send(Message m) {
        known(m.getReceiver_id());
        String pair = Math.min(m.getSender_id(), m.getReceiver_id()) + "-" + Math.max(m.getSender_id(), m.getReceiver_id());
        Integer thread = threads.get(pair);
        if (thread == null) {
            thread = threads.size() + 1;
            threads.put(pair, thread);
        }
        m.setId(++lastId);
        m.setThread_id(thread);
        m.setCreated_at(now());
        messages.add(m);
        push(m.getReceiver_id(), "message", m);
        return m;
    }

    /**
     * Instead of sending a push, this appends one entry to the receiver's list. The entry maps the
     * key ("message" or "visit") to the payload's JSON, and pushesFor returns a copy of that list.
     */
    private void push(int userId, String key, Object payload) {
        pushes.computeIfAbsent(userId, k -> new ArrayList<>())
                .add(Collections.singletonMap(key, gson.toJson(payload)));
    }

    private String store(String prefix, Part part) {
        if (part == null || part.data.length == 0) throw new Fail(400, "No file");
        String name = part.filename == null ? "" : part.filename;
        int dot = name.lastIndexOf('.');
        String path = prefix + (++lastId) + (dot >= 0 ? name.substring(dot).replaceAll("[^.\\w]", "") : ".jpg");
        files.put(path, part.data);
        return path;
    }

    private User known(int id) {
        User u = users.get(id);
        if (u == null) throw new Fail(404, "No such user");
        return u;
    }

    private User open(User u) {
        User copy = gson.fromJson(gson.toJson(u), User.class);
        copy.setPassword(null);
        return copy;
    }

    private Reply withToken(User u) {
        Reply reply = json(open(u));
        reply.token = UUID.randomUUID().toString();
        tokens.put(reply.token, u.getId());
        return reply;
    }

    private Reply json(Object o) {
        Reply reply = new Reply();
        reply.body = gson.toJson(o).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static Reply text(int code, String text) {
        Reply reply = new Reply();
        reply.code = code;
        reply.type = "text/plain; charset=utf-8";
        reply.body = text.getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private String now() {
        return dateFormat.format(new Date());
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static Map<String, Part> multipart(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) throw new Fail(400, "Not multipart");
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int pos = indexOf(body, dash, 0);
        pos = pos < 0 ? body.length : pos + dash.length;
        while (pos + 2 <= body.length && body[pos] != '-') {
            int head = indexOf(body, headEnd, pos + 2);
            int next = head < 0 ? -1 : indexOf(body, delimiter, head + 4);
            if (next < 0) break;
            String headers = new String(body, pos + 2, head - pos - 2, StandardCharsets.UTF_8);
            Part part = new Part();
            part.data = Arrays.copyOfRange(body, head + 4, next);
            String name = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.US).startsWith("content-disposition:")) {
                    name = param(line, "name");
                    part.filename = param(line, "filename");
                }
            }
            if (name != null) parts.put(name, part);
            pos = next + delimiter.length;
        }
        return parts;
    }

    private static String param(String line, String key) {
        for (String item : line.split(";")) {
            String[] kv = item.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equalsIgnoreCase(key)) return kv[1].replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int start) {
        outer:
        for (int i = start; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /**
     * This method and the getters below it have no call in ApiInterface. They let a test seed
     * users and read the stored state directly, without a token. addUser goes through register, so
     * it gets the same required-field and duplicate-email checks and the same id numbering as a
     * registration over HTTP.
     */
    public synchronized User addUser(String name, String email, String password, int age) {
        User u = new User();
        u.setName(name);
        u.setEmail(email);
        u.setPassword(password);
        u.setAge(age);
        return register(u);
    }

    public synchronized List<Map<String, String>> pushesFor(int userId) {
        return new ArrayList<>(pushes.getOrDefault(userId, Collections.emptyList()));
    }

    public synchronized List<ProfileVisitor> visitsOf(int userId) {
        return new ArrayList<>(visits.getOrDefault(userId, Collections.emptyList()));
    }

    public synchronized String fcmTokenOf(int userId) {
        return fcmTokens.get(userId);
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized Preferences preferencesOf(int userId) {
        return preferences.get(userId);
    }

    public synchronized List<Photos> photosOf(int userId) {
        return photos.stream().filter(p -> p.getUser_id() == userId).collect(Collectors.toList());
    }

    public synchronized List<Message> messagesBetween(int a, int b) {
        return messages.stream().filter(m -> m.getSender_id() + m.getReceiver_id() == a + b
                && (m.getSender_id() == a || m.getSender_id() == b)).collect(Collectors.toList());
    }
}
