// Stand-in for the app's backend server (API and CDN), for tests and the start command; keeps its data in memory.
package backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Serves the api/v5 routes of PullRoutes, PushRoutes and UploadRoutes and the CDN file paths of
 * DataManager on one plain HTTP port of 127.0.0.1. Seeded users sign in with their email and the
 * password {@value #SEED_PASSWORD}.
 */
public final class BackendServer {

    public static final String SEED_PASSWORD = "secret123";
    static final int PAGE_SIZE = 24;
    static final String[] CATEGORIES = {"love", "pranks", "music", "fails", "cute", "games"};
    static final String[] TAGS = {"funny", "cats", "dogs", "lol", "wow", "kids", "party", "epic"};
    private static final int[] COLOURS = {0xE04040, 0x40A040, 0x4060E0, 0xE0C040, 0xA040C0};
    private static final int[][] SIZES = {{480, 270}, {360, 640}, {480, 480}};
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    static final class User {
        String id, name, email, password, google, facebook, photo, token;
        Instant createdAt;
        final Map<String, Instant> likes = new LinkedHashMap<>(), pins = new LinkedHashMap<>();
    }

    static final class Post {
        String id, userId, description, category, file;
        List<String> tags;
        int likes, pins, width, height;
        Instant createdAt, updatedAt;

        double score() {
            return likes + 2.0 * pins;
        }
    }

    record Reply(int status, String type, byte[] body) { }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    // CDN path without the leading slash, e.g. "post/file/3/clip_3.mp4", to the file's bytes.
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stub");
        t.setDaemon(true);
        return t;
    });
    private int nextUserId = 1, nextPostId = 1;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        seed();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:port", the value for server_*_domain, cdn_*_domain and cdn_backup. */
    public String getHost() {
        return "127.0.0.1:" + getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("BackendServer listening on http://" + backend.getHost() + "/");
        Thread.currentThread().join();
    }

    // ---- seed ----

    private void seed() {
        Instant now = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        String[][] people = {{"Ana", "ana@example.com"}, {"Bruno", "bruno@example.com"}, {"Carla", "carla@example.com"}};
        for (int i = 0; i < people.length; i++) {
            User u = newUser(people[i][0], now.minus(300 - i, ChronoUnit.DAYS));
            u.email = people[i][1];
            u.password = SEED_PASSWORD;
            if (i < 2) {
                u.photo = "avatar.png";
                files.put("user/photo/" + u.id + "/avatar.png", png(16, 16, 0x3070C0 + i * 0x502000));
            }
        }
        for (int i = 1; i <= 30; i++) {
            int[] size = SIZES[i / 3 % 3];
            String category = CATEGORIES[i % CATEGORIES.length];
            List<String> tags = List.of(TAGS[i % 8], TAGS[(i * 3 + 1) % 8]);
            Post p = newPost(String.valueOf(i / 6 % 3 + 1), "Clip #" + i + ": " + category + " with " + tags.get(0),
                    category, tags, "clip_" + i + ".mp4", video(i), null, size[0], size[1],
                    now.minus(31 - i, ChronoUnit.HOURS));
            p.likes = i * 37 % 50;
            p.pins = i * 11 % 9;
        }
        for (int i = 1; i <= 5; i++) {
            mark(users.get("1").likes, posts.get(String.valueOf(i * 3)), true, now.minus(i, ChronoUnit.MINUTES));
            mark(users.get("2").pins, posts.get(String.valueOf(i * 2)), false, now.minus(i, ChronoUnit.MINUTES));
        }
    }

    private User newUser(String name, Instant createdAt) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.name = name;
        u.createdAt = createdAt;
        u.token = "tok-" + u.id + "-" + UUID.randomUUID();
        users.put(u.id, u);
        tokens.put(u.token, u);
        return u;
    }

    private Post newPost(String userId, String description, String category, List<String> tags, String file,
                         byte[] bytes, byte[] thumb, int width, int height, Instant createdAt) {
        Post p = new Post();
        p.id = String.valueOf(nextPostId++);
        p.userId = userId;
        p.description = description;
        p.category = category;
        p.tags = tags;
        p.file = file;
        p.width = width;
        p.height = height;
        p.createdAt = p.updatedAt = createdAt;
        posts.put(p.id, p);
        files.put("post/file/" + p.id + "/" + file, bytes);
        files.put("post/file/" + p.id + "/thumb_" + file,
                thumb != null ? thumb
                        : png(Math.max(1, width / 10), Math.max(1, height / 10), COLOURS[nextPostId % COLOURS.length]));
        return p;
    }

    /** A few KB of a fixed pattern behind an MP4 "ftyp" box. */
    static byte[] video(int seed) {
        ByteBuffer b = ByteBuffer.allocate(4096 + seed);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        while (b.hasRemaining()) {
            b.put((byte) (b.position() * 31 + seed));
        }
        return b.array();
    }

    /** A solid-colour RGB PNG, built without AWT. */
    static byte[] png(int width, int height, int rgb) {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String[] seg = Arrays.stream(ex.getRequestURI().getRawPath().split("/"))
                    .filter(s -> !s.isEmpty()).map(BackendServer::decode).toArray(String[]::new);
            Map<String, List<String>> q = parseQuery(ex.getRequestURI().getRawQuery());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8))
                        .forEach((k, v) -> q.computeIfAbsent(k, x -> new ArrayList<>()).addAll(v));
            }
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            Reply reply;
            synchronized (this) {
                reply = route(method.equals("HEAD") ? "GET" : method, seg, q, contentType, body);
            }
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            if (method.equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body().length));
                ex.sendResponseHeaders(reply.status(), -1);
            } else {
                ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(reply.body());
                }
            }
        } catch (Exception e) {
            byte[] err = error(500, String.valueOf(e)).body();
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(500, err.length);
            ex.getResponseBody().write(err);
        } finally {
            ex.close();
        }
    }

    private Reply route(String m, String[] s, Map<String, List<String>> q, String contentType, byte[] body) {
        int n = s.length;
        if (n >= 2 && s[0].equals("api") && s[1].equals("v5")) {
            String r = String.join("/", Arrays.copyOfRange(s, 2, n));
            if (m.equals("GET") && r.equals("posts")) {
                boolean byScore = "score desc".equalsIgnoreCase(one(q, "o"));
                return postPage(q, filter(q), byScore);
            }
            if (m.equals("GET") && r.equals("posts/top")) return postPage(q, filter(q), true);
            if (m.equals("POST") && r.equals("posts")) return upload(contentType, body);
            if (n == 5 && s[2].equals("posts") && (s[4].equals("like") || s[4].equals("pin"))
                    && (m.equals("POST") || m.equals("DELETE"))) {
                return likeOrPin(s[3], s[4].equals("like"), m.equals("POST"), one(q, "token"));
            }
            if (n == 5 && m.equals("GET") && s[2].equals("posts") && (s[4].equals("file") || s[4].equals("thumb"))) {
                Post p = posts.get(s[3]);
                return p == null ? error(404, "Post not found")
                        : file("post/file/" + p.id + "/" + (s[4].equals("thumb") ? "thumb_" : "") + p.file);
            }
            if (n == 5 && m.equals("GET") && s[2].equals("users")) return userPage(s[3], s[4], q);
            if (m.equals("POST") && r.equals("users")) {
                return signUp(one(q, "user[name]"), one(q, "user[email]"), one(q, "user[password]"), null);
            }
            if (m.equals("POST") && (r.equals("users/google") || r.equals("users/facebook"))) {
                return signUp(null, null, null, s[3] + ":" + nz(one(q, "id_token")));
            }
            if (m.equals("POST") && r.equals("auth/sign_in")) {
                return signIn(one(q, "auth[email]"), one(q, "auth[password]"), null);
            }
            if (m.equals("POST") && (r.equals("auth/sign_in/google") || r.equals("auth/sign_in/facebook"))) {
                return signIn(null, null, s[4] + ":" + nz(one(q, "id_token")));
            }
        } else if (m.equals("GET") && ((n == 4 && s[0].equals("post") && s[1].equals("file"))
                || (n == 4 && s[0].equals("user") && s[1].equals("photo")))) {
            return file(String.join("/", s));
        }
        return error(404, "Not found");
    }

    // ---- pages ----

    private Predicate<Post> filter(Map<String, List<String>> q) {
        String c = one(q, "c"), t = one(q, "t"), text = one(q, "q");
        return p -> (c == null || c.isEmpty() || p.category.equalsIgnoreCase(c))
                && (t == null || t.isEmpty() || p.tags.stream().anyMatch(t::equalsIgnoreCase))
                && (text == null || text.isBlank() || matches(p, text.trim().toLowerCase(Locale.ROOT)));
    }

    private static boolean matches(Post p, String text) {
        return p.description.toLowerCase(Locale.ROOT).contains(text)
                || p.tags.stream().anyMatch(tag -> tag.toLowerCase(Locale.ROOT).contains(text));
    }

    private Reply postPage(Map<String, List<String>> q, Predicate<Post> filter, boolean byScore) {
        Comparator<Post> newest = Comparator.comparing((Post p) -> p.createdAt)
                .thenComparing(p -> Integer.parseInt(p.id)).reversed();
        Comparator<Post> order = byScore
                ? Comparator.comparingDouble(Post::score).reversed().thenComparing(newest) : newest;
        List<ObjectNode> items = posts.values().stream().filter(filter).sorted(order).map(this::postObject).toList();
        return page(items, q);
    }

    private Reply userPage(String userId, String list, Map<String, List<String>> q) {
        User u = users.get(userId);
        if (u == null) return error(404, "User not found");
        if (list.equals("uploads")) return postPage(q, p -> p.userId.equals(u.id), false);
        if (!list.equals("likes") && !list.equals("pins")) return error(404, "Not found");
        List<ObjectNode> items = new ArrayList<>();
        (list.equals("likes") ? u.likes : u.pins).entrySet().stream()
                .sorted(Map.Entry.<String, Instant>comparingByValue().reversed())
                .forEach(e -> {
                    ObjectNode o = JSON.createObjectNode().put("id", u.id + "-" + e.getKey()).put("type", list);
                    o.putObject("attributes").put("created_at", DATE.format(e.getValue()))
                            .set("post", postObject(posts.get(e.getKey())));
                    items.add(o);
                });
        return page(items, q);
    }

    // Pages count from 1 (a page[number] below 1 is read as 1); page[size] defaults to 24.
    private Reply page(List<ObjectNode> items, Map<String, List<String>> q) {
        int size = Math.max(1, parseInt(one(q, "page[size]"), PAGE_SIZE));
        int number = Math.max(1, parseInt(one(q, "page[number]"), 1));
        int total = items.size(), pages = (total + size - 1) / size;
        ObjectNode root = JSON.createObjectNode();
        ArrayNode data = root.putArray("data");
        items.stream().skip((long) (number - 1) * size).limit(size).forEach(data::add);
        ObjectNode meta = root.putObject("meta").put("total_count", total).put("total_pages", pages);
        if (number > 1) meta.put("prev_page", number - 1); else meta.putNull("prev_page");
        if (number < pages) meta.put("next_page", number + 1); else meta.putNull("next_page");
        meta.put("current_page", number);
        return json(200, root);
    }

    private ObjectNode postObject(Post p) {
        User owner = users.get(p.userId);
        ObjectNode o = JSON.createObjectNode().put("id", p.id).put("type", "posts");
        ObjectNode a = o.putObject("attributes").put("description", p.description).put("category", p.category);
        p.tags.forEach(a.putArray("tags")::add);
        a.put("likes", p.likes).put("pins", p.pins).put("score", p.score()).put("approved", true)
                .put("created_at", DATE.format(p.createdAt)).put("updated_at", DATE.format(p.updatedAt))
                .put("file", p.file).put("width", p.width).put("height", p.height)
                .put("user_id", p.userId).put("user_name", owner.name).put("user_photo", owner.photo);
        return o;
    }

    // ---- users ----

    private Reply signUp(String name, String email, String password, String socialKey) {
        User existing;
        if (socialKey == null) {
            if (email == null || email.isBlank()) return error(422, "Email can't be blank");
            if (password == null || password.isEmpty()) return error(422, "Password can't be blank");
            existing = findUser(u -> email.equalsIgnoreCase(u.email));
        } else {
            if (socialKey.endsWith(":")) return error(422, "Id token can't be blank");
            existing = findUser(u -> socialKey.equals(u.google) || socialKey.equals(u.facebook));
        }
        if (existing != null) return error(422, "User already created");
        String provider = socialKey == null ? null : socialKey.substring(0, socialKey.indexOf(':'));
        User u = newUser(name != null && !name.isBlank() ? name
                : email != null ? email.substring(0, Math.max(1, email.indexOf('@'))) : "User " + nextUserId,
                Instant.now().truncatedTo(ChronoUnit.MILLIS));
        u.email = email;
        u.password = password;
        if ("google".equals(provider)) u.google = socialKey;
        if ("facebook".equals(provider)) u.facebook = socialKey;
        ObjectNode root = JSON.createObjectNode();
        ObjectNode d = root.putObject("data").put("id", u.id).put("type", "users");
        d.putObject("attributes").put("name", u.name).put("photo", u.photo).put("blocked", false)
                .put("created_at", DATE.format(u.createdAt));
        return json(201, root);
    }

    private Reply signIn(String email, String password, String socialKey) {
        User u = socialKey != null
                ? (socialKey.endsWith(":") ? null
                        : findUser(x -> socialKey.equals(x.google) || socialKey.equals(x.facebook)))
                : findUser(x -> email != null && email.equalsIgnoreCase(x.email)
                        && password != null && password.equals(x.password));
        if (u == null) return error(401, "Invalid credentials");
        return json(201, JSON.createObjectNode().put("token", u.token).put("id", u.id));
    }

    private User findUser(Predicate<User> p) {
        return users.values().stream().filter(p).findFirst().orElse(null);
    }

    // ---- likes, pins, uploads ----

    private Reply likeOrPin(String postId, boolean like, boolean add, String token) {
        // The app pins without signing in: a pin with no token only counts on the post.
        boolean anonymousPin = !like && (token == null || token.isEmpty());
        User u = token == null ? null : tokens.get(token);
        if (u == null && !anonymousPin) return error(401, "Not Authorized");
        Post p = posts.get(postId);
        if (p == null) return error(404, "Post not found");
        Map<String, Instant> marks = u != null ? (like ? u.likes : u.pins) : new LinkedHashMap<>();
        if (u == null && !add) marks.put(p.id, Instant.EPOCH); // an anonymous unpin takes one off
        if (add && marks.containsKey(p.id)) {
            return error(422, like ? "Cannot like two times same post" : "Cannot pin two times same post");
        }
        if (!add && !marks.containsKey(p.id)) {
            return error(422, like ? "You do not have like this post" : "You do not have pinned this post");
        }
        if (add) {
            mark(marks, p, like, Instant.now().truncatedTo(ChronoUnit.MILLIS));
        } else {
            marks.remove(p.id);
            if (like) p.likes--; else p.pins--;
        }
        return json(200, JSON.createObjectNode().set("data", postObject(p)));
    }

    private static void mark(Map<String, Instant> marks, Post p, boolean like, Instant at) {
        marks.put(p.id, at);
        if (like) p.likes++; else p.pins++;
    }

    private Reply upload(String contentType, byte[] body) {
        Map<String, List<Part>> parts = Part.parse(contentType, body);
        if (parts == null) return error(400, "Expected multipart/form-data");
        User u = tokens.get(Part.text(parts, "token"));
        if (u == null) return error(401, "Not Authorized");
        Part file = parts.getOrDefault("post[file]", List.of()).stream().findFirst().orElse(null);
        String description = Part.text(parts, "post[description]");
        if (file == null || file.data.length == 0) return error(422, "File can't be blank");
        if (description == null || description.isBlank()) return error(422, "Description can't be blank");
        List<String> tags = parts.getOrDefault("post[tags][]", List.of()).stream()
                .map(pt -> new String(pt.data, StandardCharsets.UTF_8).trim()).filter(t -> !t.isEmpty()).toList();
        String name = file.filename == null || file.filename.isBlank() ? "upload_file.mp4"
                : file.filename.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        boolean isPng = file.data.length > 24 && file.data[1] == 'P' && file.data[2] == 'N' && file.data[3] == 'G';
        int width = isPng ? ByteBuffer.wrap(file.data, 16, 4).getInt() : 480;
        int height = isPng ? ByteBuffer.wrap(file.data, 20, 4).getInt() : 480;
        Post p = newPost(u.id, description.trim(), nz(Part.text(parts, "post[category]")).trim(), tags, name,
                file.data, isPng ? file.data : null, width, height, Instant.now().truncatedTo(ChronoUnit.MILLIS));
        return json(201, JSON.createObjectNode().set("data", postObject(p)));
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name, filename;
        byte[] data;

        static String text(Map<String, List<Part>> parts, String name) {
            List<Part> list = parts.get(name);
            return list == null || list.isEmpty() ? null : new String(list.get(0).data, StandardCharsets.UTF_8);
        }

        static Map<String, List<Part>> parse(String contentType, byte[] body) {
            if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) return null;
            String boundary = param(contentType, "boundary");
            if (boundary == null) return null;
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            Map<String, List<Part>> parts = new LinkedHashMap<>();
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || next < 0 || headerEnd > next) break;
                Part part = new Part();
                for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                        part.name = param(line, "name");
                        part.filename = param(line, "filename");
                    }
                }
                part.data = Arrays.copyOfRange(body, headerEnd + 4, next);
                if (part.name != null) parts.computeIfAbsent(part.name, k -> new ArrayList<>()).add(part);
                pos = next + 2;
            }
            return parts;
        }

        /** Reads name=value or name="value" (OkHttp escapes '"', CR and LF as %22, %0D, %0A). */
        private static String param(String header, String name) {
            for (String piece : header.split(";")) {
                String kv = piece.trim();
                if (kv.regionMatches(true, 0, name + "=", 0, name.length() + 1)) {
                    String v = kv.substring(name.length() + 1);
                    if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                    return v.replace("%22", "\"").replace("%0D", "\r").replace("%0A", "\n");
                }
            }
            return null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    // ---- helpers ----

    private Reply file(String path) {
        byte[] bytes = files.get(path);
        if (bytes == null) return error(404, "File not found");
        String type = path.endsWith(".mp4") && !path.contains("/thumb_") ? "video/mp4"
                : bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G' ? "image/png"
                : "application/octet-stream";
        return new Reply(200, type, bytes);
    }

    private static Reply json(int status, Object node) {
        try {
            return new Reply(status, "application/json; charset=utf-8", JSON.writeValueAsBytes(node));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply error(int status, String message) {
        return json(status, JSON.createObjectNode().put("error", message));
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decodeForm(eq < 0 ? pair : pair.substring(0, eq));
            q.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : decodeForm(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String one(Map<String, List<String>> q, String key) {
        List<String> values = q.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static String decodeForm(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String decode(String pathSegment) {
        return URLDecoder.decode(pathSegment.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
