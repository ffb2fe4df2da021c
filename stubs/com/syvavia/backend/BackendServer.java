// In-memory stand-in for the app's backend server (the real one cannot be had here).
// Built on the JDK's com.sun.net.httpserver.HttpServer, it answers the RPC methods the app
// sends (POST <base>/rpc) and serves stored files (GET <base>/files/<name>), computing every
// answer from the request and its own state. Run by hand with `main(port)`.
package com.syvavia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final Map<String, JSONObject> groups = new LinkedHashMap<>();   // without "thread"
    private final Map<String, String> groupThread = new HashMap<>();        // gid -> tid
    private final Map<String, JSONObject> threads = new LinkedHashMap<>();
    private final Map<String, JSONObject> messages = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> members = new HashMap<>();
    private final Map<String, JSONObject> settings = new HashMap<>();
    private final Map<String, List<JSONObject>> rooms = new HashMap<>();    // gid -> [{roomId,url}]
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private HttpServer server;

    /** An RPC failure reported to the client as {"error": {"code", "message"}}. */
    private static final class RpcError extends Exception {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Body<T> {
        T run() throws Exception;
    }

    // ---------------------------------------------------------------- lifecycle

    public synchronized BackendServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(new BackendServer().start(port).url());
    }

    // ---------------------------------------------------------------- Java API for tests

    public JSONObject addGroup(String title, String type) {
        return locked(() -> groupJson(createGroup(title, type)));
    }

    public void addMember(String gid, String userId, String name) {
        locked(() -> need(members, gid).add(new JSONObject().put("_id", userId).put("name", name)));
    }

    public JSONObject addMessage(String tid, String type, String data, String filename) {
        return locked(() -> {
            JSONObject meta = new JSONObject();
            if (filename != null) meta.put("filename", filename);
            return copy(createMessage(need(threads, tid), type, data, meta));
        });
    }

    public void putFile(String name, byte[] bytes) {
        locked(() -> files.put(name, bytes.clone()));
    }

    public void setPinned(String gid, boolean pinned) {
        locked(() -> need(groups, gid).put("isPinned", pinned));
    }

    public void setUnlocked(String gid, boolean unlocked) {
        locked(() -> need(groups, gid).put("isUnlocked", unlocked));
    }

    public JSONObject group(String gid) {
        return locked(() -> groups.containsKey(gid) ? groupJson(gid) : null);
    }

    public JSONObject thread(String tid) {
        return locked(() -> threads.containsKey(tid) ? copy(threads.get(tid)) : null);
    }

    public JSONObject settings(String gid) {
        return locked(() -> settings.containsKey(gid) ? copy(settings.get(gid)) : null);
    }

    public JSONArray members(String gid) {
        return locked(() -> members.containsKey(gid) ? copy(new JSONArray(members.get(gid))) : null);
    }

    public JSONArray messages(String tid) {
        return locked(() -> threads.containsKey(tid) ? copy(new JSONArray(threadMessages(tid, 0))) : null);
    }

    private synchronized <T> T locked(Body<T> body) {
        try {
            return body.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static <V> V need(Map<String, V> map, String id) {
        if (!map.containsKey(id)) throw new IllegalArgumentException("unknown id " + id);
        return map.get(id);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String verb = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            int status = 200;
            String type = "application/json; charset=utf-8";
            byte[] out;
            synchronized (this) {
                if ("POST".equals(verb) && "/rpc".equals(path)) {
                    out = rpc(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                } else if ("GET".equals(verb) && path.startsWith("/files/")
                        && files.containsKey(path.substring(7))) {
                    out = files.get(path.substring(7));
                    type = "application/octet-stream";
                } else {
                    status = 404;
                    out = "not found".getBytes(StandardCharsets.UTF_8);
                    type = "text/plain; charset=utf-8";
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private String rpc(String body) {
        try {
            JSONObject request;
            try {
                request = new JSONObject(body);
            } catch (JSONException e) {
                throw new RpcError(400, "malformed request: " + e.getMessage());
            }
            if (!(request.opt("method") instanceof String)) throw new RpcError(400, "missing method");
            Object params = request.opt("params");
            if (params != null && !(params instanceof JSONArray)) throw new RpcError(400, "params must be an array");
            Object result = call(request.getString("method"), params == null ? new JSONArray() : (JSONArray) params);
            return new JSONObject().put("result", new JSONArray().put(result)).toString();
        } catch (RpcError e) {
            return error(e.code, e.getMessage());
        } catch (JSONException e) {
            return error(400, e.getMessage());
        }
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- RPC methods

    private Object call(String method, JSONArray p) throws RpcError, JSONException {
        switch (method) {
            case "group.create": {
                String title = str(p, 0), type = str(p, 1);
                JSONArray ids = arr(p, 2);
                List<JSONObject> users = new ArrayList<>();
                for (int i = 0; i < ids.length(); i++) {
                    if (!(ids.opt(i) instanceof String)) throw new RpcError(400, "userIds must be strings");
                    String uid = ids.getString(i);
                    users.add(new JSONObject().put("_id", uid).put("name", knownName(uid)));
                }
                String gid = createGroup(title, type);
                members.get(gid).addAll(users);
                return groupJson(gid);
            }
            case "group.get":
                return groupJson(gid(p, 0));
            case "group.list": {
                JSONArray types = arr(p, 0);
                Object options = p.opt(1);
                if (options != null && !(options instanceof JSONObject)) throw new RpcError(400, "options must be an object");
                JSONObject opts = options == null ? new JSONObject() : (JSONObject) options;
                List<Object> found = new ArrayList<>();
                for (String gid : groups.keySet()) {
                    JSONObject g = groups.get(gid);
                    if (!g.getBoolean("isArchived") && (types.length() == 0 || contains(types, g.getString("type")))) {
                        found.add(groupJson(gid));
                    }
                }
                return page(found, opts.optInt("skip", 0), opts.optInt("limit", 0));
            }
            case "group.settings":
                return copy(settings.get(gid(p, 0)));
            case "group.unlocked": {
                String type = str(p, 0);
                List<Object> found = new ArrayList<>();
                for (String gid : groups.keySet()) {
                    JSONObject g = groups.get(gid);
                    if (g.getBoolean("isUnlocked") && type.equals(g.getString("type"))) found.add(groupJson(gid));
                }
                return new JSONArray(found);
            }
            case "group.members":
                return copy(page(new ArrayList<>(members.get(gid(p, 0))), num(p, 1), num(p, 2)));
            case "group.archive":
            case "group.unarchive": {
                String gid = gid(p, 0);
                groups.get(gid).put("isArchived", method.equals("group.archive"));
                return groupJson(gid);
            }
            case "group.leave": {
                String gid = gid(p, 0), uid = str(p, 1);
                if (!members.get(gid).removeIf(u -> uid.equals(u.optString("_id")))) {
                    throw new RpcError(404, "user " + uid + " is not a member of " + gid);
                }
                return groupJson(gid);
            }
            case "group.notification": {
                String gid = gid(p, 0);
                return copy(settings.get(gid).put("notificationLevel", str(p, 1)));
            }
            case "group.closed": {
                String gid = gid(p, 0);
                return copy(settings.get(gid).put("isOpen", bool(p, 1)));
            }
            case "group.title":
            case "group.cover": {
                String gid = gid(p, 0);
                groups.get(gid).put(method.equals("group.title") ? "title" : "coverPhoto", str(p, 1));
                return groupJson(gid);
            }
            case "group.sharingIn": {
                int pageNo = num(p, 0), limit = num(p, 1);
                List<Object> all = visibleGroups(null);
                return new JSONObject().put("groups", page(all, pageNo * limit, limit)).put("total", all.size());
            }
            case "group.sharingIn.search": {
                List<Object> found = visibleGroups(str(p, 0).toLowerCase(Locale.ROOT));
                return new JSONObject().put("groups", page(found, num(p, 1), num(p, 2))).put("total", found.size());
            }
            case "conference.start":
            case "conference.startWithVToken": {
                String gid = gid(p, 0), roomId = nextId("c");
                String url = url() + "/conference/" + gid + "/" + roomId;
                rooms.computeIfAbsent(gid, k -> new ArrayList<>()).add(new JSONObject().put("roomId", roomId).put("url", url));
                JSONObject result = new JSONObject().put("gid", gid).put("url", url).put("roomId", roomId);
                if (method.endsWith("WithVToken")) {
                    String token = gid + ":" + roomId;
                    result.put("vToken", Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)));
                }
                return result;
            }
            case "conference.join": {
                String gid = gid(p, 0), url = str(p, 2);
                for (JSONObject room : rooms.getOrDefault(gid, List.of())) {
                    if (room.getString("url").equals(url)) {
                        Object params = p.opt(3);
                        return new JSONObject().put("gid", gid).put("url", url).put("roomId", room.getString("roomId"))
                                .put("params", params == null ? JSONObject.NULL : params);
                    }
                }
                throw new RpcError(404, "no conference room " + url + " in group " + gid);
            }
            case "group.members.search": {
                String gid = gid(p, 0), keyword = str(p, 1).toLowerCase(Locale.ROOT);
                List<Object> found = new ArrayList<>();
                for (JSONObject u : members.get(gid)) {
                    if (u.optString("name").toLowerCase(Locale.ROOT).contains(keyword)) found.add(copy(u));
                }
                return new JSONObject().put("users", page(found, num(p, 2), num(p, 3))).put("total", found.size());
            }
            case "pin.list": {
                JSONArray pins = new JSONArray();
                for (String gid : groups.keySet()) {
                    if (groups.get(gid).getBoolean("isPinned")) pins.put(new JSONObject().put("group", groupJson(gid)));
                }
                return pins;
            }
            case "thread.update": {
                if (!(p.opt(0) instanceof JSONObject)) throw new RpcError(400, "thread must be an object");
                JSONObject t = p.getJSONObject(0);
                if (!(t.opt("name") instanceof String)) throw new RpcError(400, "thread name must be a string");
                JSONObject thread = threads.get(tid(t.opt("_id")));
                return copy(thread.put("name", t.getString("name")));
            }
            case "thread.read":
                return copy(threads.get(tid(p.opt(0))).put("unreadCount", 0));
            case "message.list":
                return copy(new JSONArray(threadMessages(tid(p.opt(0)), num(p, 1))));
            case "message.forward": {
                JSONArray mids = arr(p, 0), tids = arr(p, 1);
                List<JSONObject> sources = new ArrayList<>(), targets = new ArrayList<>();
                for (int i = 0; i < mids.length(); i++) {
                    Object mid = mids.opt(i);
                    if (!messages.containsKey(mid)) throw new RpcError(404, "unknown message " + mid);
                    sources.add(messages.get(mid));
                }
                for (int i = 0; i < tids.length(); i++) targets.add(threads.get(tid(tids.opt(i))));
                JSONArray created = new JSONArray();
                for (JSONObject m : sources) {
                    for (JSONObject t : targets) {
                        JSONObject forwarded = createMessage(t, m.getString("type"), m.getString("data"), copy(m.getJSONObject("meta")));
                        t.put("unreadCount", t.getInt("unreadCount") + 1);
                        created.put(copy(forwarded));
                    }
                }
                return created;
            }
            default:
                throw new RpcError(400, "unknown method " + method);
        }
    }

    // ---------------------------------------------------------------- state helpers

    private String nextId(String prefix) {
        return prefix + counters.merge(prefix, 1, Integer::sum);
    }

    private String createGroup(String title, String type) throws JSONException {
        String gid = nextId("g"), tid = nextId("t");
        groups.put(gid, new JSONObject().put("_id", gid).put("title", title).put("type", type).put("coverPhoto", "")
                .put("isArchived", false).put("isPinned", false).put("isUnlocked", false)
                .put("lastActivity", ISO.format(Instant.now())));
        threads.put(tid, new JSONObject().put("_id", tid).put("gid", gid).put("name", title).put("unreadCount", 0));
        groupThread.put(gid, tid);
        members.put(gid, new ArrayList<>());
        settings.put(gid, new JSONObject().put("gid", gid).put("notificationLevel", "all").put("isOpen", true));
        return gid;
    }

    private JSONObject createMessage(JSONObject thread, String type, String data, JSONObject meta) throws JSONException {
        String tid = thread.getString("_id");
        int sequence = 1;
        for (JSONObject m : messages.values()) {
            if (tid.equals(m.getString("tid"))) sequence = Math.max(sequence, m.getInt("sequence") + 1);
        }
        String mid = nextId("m");
        JSONObject message = new JSONObject().put("_id", mid).put("tid", tid).put("gid", thread.getString("gid"))
                .put("type", type).put("data", data).put("meta", meta).put("sequence", sequence);
        messages.put(mid, message);
        return message;
    }

    private String knownName(String uid) {
        for (List<JSONObject> list : members.values()) {
            for (JSONObject u : list) {
                if (uid.equals(u.optString("_id"))) return u.optString("name", uid);
            }
        }
        return uid;
    }

    private JSONObject groupJson(String gid) throws JSONException {
        return copy(groups.get(gid)).put("thread", copy(threads.get(groupThread.get(gid))));
    }

    /** Non-archived groups in insertion order, optionally only those whose title contains {@code term}. */
    private List<Object> visibleGroups(String term) throws JSONException {
        List<Object> found = new ArrayList<>();
        for (String gid : groups.keySet()) {
            JSONObject g = groups.get(gid);
            if (g.getBoolean("isArchived")) continue;
            if (term == null || g.optString("title").toLowerCase(Locale.ROOT).contains(term)) found.add(groupJson(gid));
        }
        return found;
    }

    private List<JSONObject> threadMessages(String tid, int afterSequence) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : messages.values()) {
            if (tid.equals(m.getString("tid")) && m.getInt("sequence") > afterSequence) found.add(m);
        }
        found.sort(Comparator.comparingInt(m -> m.optInt("sequence")));
        return found;
    }

    /** Items after skipping {@code skip}, at most {@code limit} of them (limit <= 0 means no limit). */
    private static JSONArray page(List<?> items, int skip, int limit) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(skip, 0); i < items.size() && (limit <= 0 || out.length() < limit); i++) out.put(items.get(i));
        return out;
    }

    private static boolean contains(JSONArray values, String value) {
        for (int i = 0; i < values.length(); i++) {
            if (value.equals(values.opt(i))) return true;
        }
        return false;
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    private static JSONArray copy(JSONArray a) throws JSONException {
        return new JSONArray(a.toString());
    }

    // ---------------------------------------------------------------- parameter helpers

    private String gid(JSONArray p, int i) throws RpcError {
        String gid = str(p, i);
        if (!groups.containsKey(gid)) throw new RpcError(404, "unknown group " + gid);
        return gid;
    }

    private String tid(Object tid) throws RpcError {
        if (!(tid instanceof String)) throw new RpcError(400, "thread id must be a string");
        if (!threads.containsKey(tid)) throw new RpcError(404, "unknown thread " + tid);
        return (String) tid;
    }

    private static String str(JSONArray p, int i) throws RpcError {
        if (!(p.opt(i) instanceof String)) throw new RpcError(400, "param " + i + " must be a string");
        return (String) p.opt(i);
    }

    private static int num(JSONArray p, int i) throws RpcError {
        Object v = p.opt(i);
        if (v == null || v == JSONObject.NULL) return 0;
        if (!(v instanceof Number)) throw new RpcError(400, "param " + i + " must be a number");
        return ((Number) v).intValue();
    }

    private static boolean bool(JSONArray p, int i) throws RpcError {
        if (!(p.opt(i) instanceof Boolean)) throw new RpcError(400, "param " + i + " must be a boolean");
        return (Boolean) p.opt(i);
    }

    private static JSONArray arr(JSONArray p, int i) throws RpcError {
        if (!(p.opt(i) instanceof JSONArray)) throw new RpcError(400, "param " + i + " must be an array");
        return (JSONArray) p.opt(i);
    }
}
