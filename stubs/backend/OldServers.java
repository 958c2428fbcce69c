// Stand-in for the servers the older program (com.sellara.whatsappvideosdownload) talks to, for
// tests and the start command: the videos API with its video and thumb files
// (https://www.videos-api.example/) and the Switchboard experiments endpoints
// (https://experiments.example/). One HTTPS server on port 443 of 127.0.0.1 (or the address the
// system property oldbackend.address names), data kept in memory from a small seed.
package backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start with {@link #start()} in a JVM run with
 * {@code -Djdk.net.hosts.file=<file> -Djavax.net.ssl.trustStore=<file> -Djavax.net.ssl.trustStorePassword=<password>}:
 * start() writes those two files (the hosts file maps both host names to the server's address, the
 * trust store holds the server's certificate, made by keytool on the first start and kept beside
 * the trust store), then answers one request through them before it returns.
 */
public final class OldServers {

    public static final String VIDEOS_HOST = "www.videos-api.example";
    public static final String EXPERIMENTS_HOST = "experiments.example";
    private static final int PORT = 443;
    private static final ObjectMapper JSON = new ObjectMapper();
    // The program's own shape (DateUtil.UTC_ISO8601_FORMAT, "+0000"); whole seconds, as the program
    // reads the six fraction digits as milliseconds. A threshold may also end "+00:00"
    // (DateUtil.OLDEST_DATE_ISO8601).
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSxx");
    private static final DateTimeFormatter THRESHOLD = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS[xxx][xx]");
    /** Titles of the seeded videos, ids "1" to "6", oldest first. */
    public static final String[] SEED_LABELS = {"Cat on a piano", "Goal of the year", "Baby laughing",
            "Dog surfing", "Prank at the office", "Parrot singing"};
    private static final int[] COLOURS = {0xE04040, 0x40A040, 0x4060E0, 0xE0C040, 0xA040C0, 0x40C0C0};

    static final class Video {
        String id, label;
        byte[] file, thumb;
        Instant createdAt, updatedAt;
        boolean removed;
    }

    private static OldServers running;

    private final Map<String, Video> videos = new LinkedHashMap<>();
    // Experiment name to the group the driver gives every client.
    private final Map<String, String> groups = new TreeMap<>();
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "old-servers-stub");
        t.setDaemon(true);
        return t;
    });
    private Instant lastUpdate = Instant.EPOCH;
    // While set, a video file is sent up to its middle and the rest waits for holdFiles(false).
    private CountDownLatch held;

    private OldServers(SSLContext ssl, InetAddress address) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(address, PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        seed();
    }

    /** Starts the servers once per JVM (later calls return the running one). */
    public static synchronized OldServers start() throws Exception {
        if (running != null) return running;
        Path hostsFile = Paths.get(requiredProperty("jdk.net.hosts.file")).toAbsolutePath();
        Path trustStore = Paths.get(requiredProperty("javax.net.ssl.trustStore")).toAbsolutePath();
        Files.createDirectories(hostsFile.getParent());
        Files.createDirectories(trustStore.getParent());
        char[] password = requiredProperty("javax.net.ssl.trustStorePassword").toCharArray();
        InetAddress address = InetAddress.getByName(System.getProperty("oldbackend.address", "127.0.0.1"));
        writeHostsFile(hostsFile, address.getHostAddress());
        KeyStore keys = serverKeyStore(Paths.get(trustStore + ".server.p12"), password);
        writeTrustStore(keys, trustStore, password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        OldServers servers = new OldServers(ssl, address);
        servers.server.start();
        running = servers;
        // One request through the JVM's resolver and trust store: fails here, not in the program,
        // when a flag is missing, and warms TLS up for the program's short timeouts.
        HttpURLConnection check = (HttpURLConnection) new URL("https://" + EXPERIMENTS_HOST + "/SwitchboardURLs.php").openConnection();
        try {
            if (check.getResponseCode() != 200) throw new IOException("self-check: HTTP " + check.getResponseCode());
        } finally {
            check.disconnect();
        }
        return servers;
    }

    public synchronized void stop() {
        server.stop(0);
        executor.shutdownNow();
        synchronized (OldServers.class) {
            if (running == this) running = null;
        }
    }

    /** The group the experiments driver gives for the experiment; null turns the experiment off. */
    public synchronized void setGroup(String experiment, String group) {
        if (group == null) groups.remove(experiment);
        else groups.put(experiment, group);
    }

    /** Adds a video, updated now: the next sync receives it. Returns its id. */
    public synchronized String addVideo(String label) {
        return newVideo(label, next()).id;
    }

    /** Holds every video file halfway (a slow network) until called again with false. */
    public synchronized void holdFiles(boolean hold) {
        if (hold && held == null) held = new CountDownLatch(1);
        if (!hold && held != null) {
            held.countDown();
            held = null;
        }
    }

    public static void main(String[] args) throws Exception {
        OldServers servers = start();
        Runtime.getRuntime().addShutdownHook(new Thread(servers::stop));
        if (args.length == 2) servers.setGroup(args[0], args[1]);
        System.out.println("OldServers listening on https://" + VIDEOS_HOST + "/ and https://" + EXPERIMENTS_HOST + "/");
        Thread.currentThread().join();
    }

    // ---- seed and data ----

    private void seed() {
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        for (int i = 0; i < SEED_LABELS.length; i++) {
            newVideo(SEED_LABELS[i], now.minus(SEED_LABELS.length - i, ChronoUnit.DAYS));
        }
    }

    /** Update times are whole seconds and strictly rising, so a date_threshold never hides a later change. */
    private Instant next() {
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        return now.isAfter(lastUpdate) ? now : lastUpdate.plusSeconds(1);
    }

    private Video newVideo(String label, Instant at) {
        Video v = new Video();
        v.id = String.valueOf(videos.size() + 1);
        v.label = label;
        v.file = BackendServer.video(videos.size() * 1000);
        v.thumb = BackendServer.png(48, 27, COLOURS[videos.size() % COLOURS.length]);
        v.createdAt = at;
        v.updatedAt = at;
        lastUpdate = at.isAfter(lastUpdate) ? at : lastUpdate;
        videos.put(v.id, v);
        return v;
    }

    private ObjectNode toJson(Video v) {
        String base = "https://" + VIDEOS_HOST;
        return JSON.createObjectNode()
                .put("id", v.id)
                .put("label", v.label)
                .put("thumb", base + "/thumbs/" + v.id + ".png")
                .put("file_high", base + "/videos/" + v.id + ".mp4")
                .put("size", v.file.length)
                .put("created_at", DATE.format(v.createdAt.atOffset(ZoneOffset.UTC)))
                .put("updated_at", DATE.format(v.updatedAt.atOffset(ZoneOffset.UTC)))
                .put("removed", v.removed);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        CountDownLatch hold = null;
        try {
            synchronized (this) {
                String path = ex.getRequestURI().getRawPath();
                Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
                if (path.equals("/api/v1/videos.json")) {
                    body = videosSince(q.get("date_threshold"), q.get("lang"));
                } else if (path.equals("/SwitchboardURLs.php")) {
                    body = JSON.writeValueAsBytes(JSON.createObjectNode()
                            .put("driverUrl", "https://" + EXPERIMENTS_HOST + "/SwitchboardDriver.php"));
                } else if (path.equals("/SwitchboardDriver.php")) {
                    ObjectNode config = JSON.createObjectNode();
                    groups.forEach((name, group) -> config.putObject(name).put("isActive", true)
                            .putObject("values").put("group", group));
                    body = JSON.writeValueAsBytes(config);
                } else if (path.matches("/(videos/\\d+\\.mp4|thumbs/\\d+\\.png)")) {
                    Video v = videos.get(path.replaceAll("^/\\w+/(\\d+)\\.\\w+$", "$1"));
                    if (v == null) throw new IllegalArgumentException("404 no such file");
                    boolean video = path.startsWith("/videos/");
                    type = video ? "video/mp4" : "image/png";
                    body = video ? v.file : v.thumb;
                    if (video) hold = held;
                } else {
                    throw new IllegalArgumentException("404 no such path");
                }
            }
        } catch (IllegalArgumentException e) {
            status = e.getMessage().startsWith("404") ? 404 : 400;
            body = JSON.writeValueAsBytes(JSON.createObjectNode().put("error", e.getMessage()));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            int sent = hold == null ? 0 : body.length / 2;
            out.write(body, 0, sent);
            out.flush();
            if (hold != null) {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            out.write(body, sent, body.length - sent);
        }
    }

    /** Videos updated after the threshold, newest change first (the program puts the list on top of its own, newest first); every video is in every language. */
    private byte[] videosSince(String threshold, String lang) throws IOException {
        if (threshold == null || lang == null) throw new IllegalArgumentException("400 date_threshold and lang are required");
        Instant since;
        try {
            since = OffsetDateTime.parse(threshold, THRESHOLD).toInstant();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("400 bad date_threshold " + threshold);
        }
        ArrayNode list = JSON.createArrayNode();
        videos.values().stream()
                .filter(v -> v.updatedAt.isAfter(since))
                .sorted((a, b) -> b.updatedAt.compareTo(a.updatedAt))
                .forEach(v -> list.add(toJson(v)));
        return JSON.writeValueAsBytes(list);
    }

    /** The program does not encode its query: a '+' stays a plus sign. */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- run-time files: hosts, certificate, trust store ----

    private static String requiredProperty(String name) {
        String value = System.getProperty(name);
        if (value == null) throw new IllegalStateException("OldServers needs the JVM flag -D" + name + "=...");
        return value;
    }

    private static void writeHostsFile(Path file, String address) throws IOException {
        String hostname = Files.exists(Paths.get("/etc/hostname"))
                ? Files.readString(Paths.get("/etc/hostname")).trim() : "";
        replace(file, ("127.0.0.1 localhost " + hostname + "\n"
                + address + " " + VIDEOS_HOST + " " + EXPERIMENTS_HOST + "\n").getBytes(StandardCharsets.US_ASCII));
    }

    /** The server's key and certificate (keytool), made once and kept while it is valid. */
    private static KeyStore serverKeyStore(Path file, char[] password) throws Exception {
        if (Files.exists(file)) {
            KeyStore keys = load(file, password);
            try {
                ((X509Certificate) keys.getCertificate("oldservers")).checkValidity();
                return keys;
            } catch (Exception expiredOrUnreadable) {
                // made again below
            }
        }
        Path tmp = Files.createTempFile(file.getParent(), "oldservers", ".p12");
        Files.delete(tmp);
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "oldservers", "-keyalg", "EC", "-groupname", "secp256r1",
                "-validity", "30", "-dname", "CN=" + VIDEOS_HOST,
                "-ext", "SAN=dns:" + VIDEOS_HOST + ",dns:" + EXPERIMENTS_HOST,
                "-storetype", "PKCS12", "-keystore", tmp.toString(),
                "-storepass", new String(password), "-keypass", new String(password))
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + output);
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        return load(file, password);
    }

    private static void writeTrustStore(KeyStore keys, Path file, char[] password) throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("oldservers", keys.getCertificate("oldservers"));
        Path tmp = Files.createTempFile(file.getParent(), "truststore", ".p12");
        try (OutputStream out = new FileOutputStream(tmp.toFile())) {
            trust.store(out, password);
        }
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static KeyStore load(Path file, char[] password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file.toFile())) {
            keys.load(in, password);
        }
        return keys;
    }

    private static void replace(Path file, byte[] content) throws IOException {
        Path tmp = Files.createTempFile(file.getParent(), "hosts", ".tmp");
        Files.write(tmp, content);
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
