// Backend replacement (test code): a small stand-in for the app's own HTTP server, on the JDK's
// com.sun.net.httpserver. It answers the app's endpoints by URL path (any host: the app reaches it
// through the JVM proxy setting), computes every answer from the in-memory Store seeded from
// seed/*.json, serves placeholder pictures, the media files the seeds name (a placeholder body) and uploaded
// files, and answers unknown paths with 404.
package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.TIMTestHooks;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    private static final String[] AREAS = {"Account", "Home", "Live", "Lesson", "Shop", "Wallet", "Social", "Profile"};
    private static Backend running;
    /** A media address in a seed; group 1 is its path (the app may put a prefix before a bare path). */
    private static final Pattern MEDIA = Pattern.compile("\"(?:https?://[^/\"]+)?([^\"]+\\.(?:mp3|mp4|flv))\"");

    private final Store store = new Store();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> media = new ArrayList<>();
    private HttpServer server;
    private byte[] placeholder;

    /**
     * Starts the server once (later calls return the running one) and points the JVM proxy setting at it
     * (again on each call: a Robolectric sandbox has its own copy of this class, and its own server).
     * It also gives the IM stand-in (the sandbox's own copy too) the seeds' state: see seedIm().
     */
    public static synchronized Backend start() {
        if (running != null) return running.proxy();
        Backend b = new Backend();
        try {
            b.loadSeeds();
            b.listen();
        } catch (Exception e) {
            throw new IllegalStateException("backend replacement did not start", e);
        }
        for (String area : AREAS) {
            try {
                Class.forName("backend." + area + "Api").getMethod("register", Backend.class).invoke(null, b);
            } catch (ClassNotFoundException e) {
                // an area without an Api class has no endpoints
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("backend area " + area + " did not register", e);
            }
        }
        b.seedIm();
        running = b;
        return b.proxy();
    }

    /** The IM server's state matching the seeds: each user's profile (nickname, head), each live room's group with its host. */
    private void seedIm() {
        for (Map<String, Object> u : store.table("users")) {
            TIMTestHooks.setProfile(String.valueOf(u.get("user_identifier")), String.valueOf(u.get("user_username")),
                    "http://203.0.113.10/video/application/" + u.get("user_head"));
        }
        for (Map<String, Object> r : store.table("rooms")) {
            Map<String, Object> host = store.find("users", "user_id", r.get("room_userId"));
            if ("1".equals(r.get("room_status")) && host != null) {
                TIMTestHooks.createGroup(String.valueOf(r.get("room_imId")), String.valueOf(host.get("user_identifier")));
            }
        }
    }

    private Backend proxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        return this;
    }

    public static Backend get() { return running; }

    public int port() { return server.getAddress().getPort(); }

    public Store store() { return store; }

    /** path as the app sends it; for /sxb/index.php the key is "/sxb/index.php?svc=X&cmd=Y". */
    public void on(String path, Handler h) { handlers.put(path, h); }

    /** Keeps an uploaded file, served back at path. */
    public void putFile(String path, byte[] data) { files.put(normalize(path), data); }

    private void listen() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        // the dispatcher thread inherits daemon status from the thread that starts it
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = normalize(uri.getRawPath() == null ? "/" : URLDecoder.decode(uri.getRawPath(), "UTF-8"));
        try {
            byte[] raw = Request.readAll(ex.getRequestBody());
            Request req = new Request(ex.getRequestMethod(), path, uri.getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), raw);
            String key = path;
            if (path.equals("/sxb/index.php")) key = path + "?svc=" + req.param("svc") + "&cmd=" + req.param("cmd");
            Handler h = handlers.get(key);
            if (h != null) {
                send(ex, 200, h.handle(req));
            } else if (files.containsKey(path)) {
                send(ex, 200, files.get(path));
            } else if (path.toLowerCase(Locale.ROOT).matches(".*\\.(jpg|jpeg|png|gif)")) {
                send(ex, 200, placeholder());
            } else if (media.stream().anyMatch(path::endsWith)) {
                send(ex, 200, new byte[16]);
            } else {
                System.out.println("[backend] 404: no handler for " + ex.getRequestMethod() + " " + key);
                send(ex, 404, "{\"error\":\"no handler for " + key + "\"}");
            }
        } catch (Exception e) {
            System.out.println("[backend] 500: " + ex.getRequestMethod() + " " + path + " failed: " + e);
            e.printStackTrace(System.out);
            send(ex, 500, "{\"error\":\"" + e + "\"}");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, Object answer) throws IOException {
        byte[] out;
        String type;
        if (answer instanceof byte[]) {
            out = (byte[]) answer;
            type = "image/png";
        } else if (answer instanceof String) {
            out = ((String) answer).getBytes(StandardCharsets.UTF_8);
            type = ((String) answer).startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        } else {
            out = (answer == null ? "" : JSON.toJSONString(answer, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect)).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        return p.startsWith("/") ? p : "/" + p;
    }

    /** A small solid grey PNG, drawn once. */
    private synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) img.setRGB(x, y, Color.LIGHT_GRAY.getRGB());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    /** Loads every seed/*.json resource, in name order. */
    private void loadSeeds() throws IOException {
        List<String> names = new ArrayList<>();
        ClassLoader cl = Backend.class.getClassLoader();
        Enumeration<URL> dirs = cl.getResources("seed");
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            if (dir.getProtocol().equals("file")) {
                String[] list = new File(URLDecoder.decode(dir.getPath(), "UTF-8")).list();
                if (list != null) for (String n : list) if (n.endsWith(".json")) names.add("seed/" + n);
            } else if (dir.getProtocol().equals("jar")) {
                Enumeration<JarEntry> en = ((JarURLConnection) dir.openConnection()).getJarFile().entries();
                while (en.hasMoreElements()) {
                    String n = en.nextElement().getName();
                    if (n.startsWith("seed/") && n.endsWith(".json")) names.add(n);
                }
            }
        }
        Collections.sort(names);
        for (String n : new java.util.LinkedHashSet<>(names)) { // a class loader may list one folder twice
            try (InputStream in = cl.getResourceAsStream(n)) {
                String json = new String(Request.readAll(in), StandardCharsets.UTF_8);
                store.load(json);
                for (Matcher m = MEDIA.matcher(json); m.find(); ) media.add(normalize(m.group(1)));
            }
        }
    }
}
