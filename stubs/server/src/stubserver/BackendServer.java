// Replacement of the app's REST backend, which can't be had: a small HTTP server on the JDK's
// com.sun.net.httpserver and Gson. It keeps its data in memory (loaded from a seed file at start)
// and computes every reply from that data and the requests. This file holds the plumbing: start/stop,
// the request log, cookie sessions, the {ret,msg,data} envelope, image uploads (/qn/upload) and the
// static file host (/files/, also reached as http://static.shop.example/files/ through a proxy
// setting). The endpoints themselves are in Api.java, the data in Data.java.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static final String STATIC_PREFIX = "http://static.shop.example/files/";
    static final String COOKIE = "SID";
    static final long SESSION_IDLE_MILLIS = 2 * 60 * 60 * 1000L;
    static final int MAX_BODY = 20 * 1024 * 1024;

    static final SecureRandom RANDOM = new SecureRandom();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final List<String> log = new ArrayList<>();
    private final File filesDir;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger uploadCount = new AtomicInteger();
    final Api api;

    /** One cookie session: the RSA key pair of the last getEncodeData and, once logged in, the store. */
    static class Session {
        final String id;
        volatile long lastSeen = System.currentTimeMillis();
        KeyPair keyPair;
        String storeId;

        Session(String id) {
            this.id = id;
        }
    }

    private static class Upload {
        final byte[] bytes;
        final String type;

        Upload(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** A business failure: answered with HTTP 200 and {"ret":0,"msg":...}. */
    static class Fail extends Exception {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg);
        }
    }

    private BackendServer(int port, File seed) throws IOException {
        Data data = Data.load(seed);
        File dir = seed.getAbsoluteFile().getParentFile();
        filesDir = new File(dir, "files");
        api = new Api(this, data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handleRest);
        server.createContext("/files/", this::handleFile);
        server.createContext("/qn/upload", this::handleUpload);
        server.start();
    }

    public static BackendServer start(int port, File seed) throws IOException {
        return new BackendServer(port, seed);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        BackendServer s = start(port, seed);
        System.out.println("listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println(line);
    }

    private void logRequest(HttpExchange ex) {
        URI uri = ex.getRequestURI();
        String q = uri.getRawQuery();
        log(ex.getRequestMethod() + " " + uri.getRawPath() + (q == null ? "" : "?" + q));
    }

    // ---------------------------------------------------------------- REST

    private void handleRest(HttpExchange ex) throws IOException {
        try {
            logRequest(ex);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/")) path = path.substring(1);
            Api.Endpoint ep = api.endpoint(path);
            if (ep == null) {
                sendJson(ex, 404, failJson("接口不存在"));
                return;
            }
            if (!ep.method.equals(ex.getRequestMethod())) {
                sendJson(ex, 405, failJson("请求方法不支持"));
                return;
            }
            Session s = findSession(ex);
            if (!ep.open && (s == null || s.storeId == null)) {
                sendJson(ex, 401, failJson("登录已失效，请重新登录"));
                return;
            }
            if (s == null && ep.open && !path.equals("logout")) s = newSession(ex);
            Api.Req req = new Api.Req(s, parseQuery(ex.getRequestURI().getRawQuery()),
                    "POST".equals(ep.method) ? new String(readBody(ex), StandardCharsets.UTF_8) : "");
            String reply;
            try {
                Object out;
                synchronized (api) {
                    out = ep.handler.handle(req);
                }
                reply = "{\"ret\":1,\"msg\":\"ok\",\"data\":" + GSON.toJson(out) + "}";
            } catch (Fail f) {
                reply = failJson(f.getMessage());
            }
            if (path.equals("logout") && s != null) {
                sessions.remove(s.id);
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
            }
            sendJson(ex, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, failJson("服务器内部错误"));
        } finally {
            ex.close();
        }
    }

    static String failJson(String msg) {
        return "{\"ret\":0,\"msg\":" + GSON.toJson(msg) + ",\"data\":null}";
    }

    private static void sendJson(HttpExchange ex, int code, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    private Session findSession(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies == null) return null;
        for (String header : cookies) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) {
                    Session s = sessions.get(kv[1]);
                    if (s != null && System.currentTimeMillis() - s.lastSeen > SESSION_IDLE_MILLIS) {
                        sessions.remove(s.id);
                        s = null;
                    }
                    if (s != null) {
                        s.lastSeen = System.currentTimeMillis();
                        return s;
                    }
                }
            }
        }
        return null;
    }

    private Session newSession(HttpExchange ex) {
        Session s = new Session(randomHex(16));
        sessions.put(s.id, s);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + s.id + "; Path=/; HttpOnly");
        return s;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            String k = URLDecoder.decode(kv[0], "UTF-8");
            String v = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
            if (!m.containsKey(k)) m.put(k, v);
        }
        return m;
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) throw new IOException("body too large");
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- uploads

    private void handleUpload(HttpExchange ex) throws IOException {
        try {
            logRequest(ex);
            if (!"POST".equals(ex.getRequestMethod())) {
                sendJson(ex, 405, failJson("请求方法不支持"));
                return;
            }
            String reply;
            try {
                reply = "{\"ret\":1,\"msg\":\"ok\",\"data\":" + GSON.toJson(storeUploads(ex)) + "}";
            } catch (Fail f) {
                reply = failJson(f.getMessage());
            }
            sendJson(ex, 200, reply);
        } finally {
            ex.close();
        }
    }

    /** Checks every part named "file", keeps them and returns their URLs joined by ",". */
    private String storeUploads(HttpExchange ex) throws IOException, Fail {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = ct == null ? null : Pattern.compile("(?i)boundary=(\"?)([^\";]+)\\1").matcher(ct);
        if (m == null || !ct.toLowerCase().startsWith("multipart/form-data") || !m.find()) throw new Fail("上传格式错误");
        byte[] body;
        try {
            body = readBody(ex);
        } catch (IOException e) {
            throw new Fail("文件过大");
        }
        List<byte[]> files = new ArrayList<>();
        Pattern name = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
        for (String[] part : parseMultipart(body, m.group(2))) {
            String disposition = null;
            for (String h : part[0].split("\r\n")) {
                if (h.toLowerCase().startsWith("content-disposition:")) disposition = h.substring(20);
            }
            Matcher n = disposition == null ? null : name.matcher(disposition);
            if (n == null || !n.find() || !n.group(1).equals("file")) continue;
            files.add(part[1].getBytes(StandardCharsets.ISO_8859_1));
        }
        if (files.isEmpty()) throw new Fail("没有上传文件");
        List<String> types = new ArrayList<>();
        for (byte[] f : files) {
            if (f.length == 0) throw new Fail("文件为空");
            String type = imageType(f);
            if (type == null) throw new Fail("只能上传图片");
            types.add(type);
        }
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            String type = types.get(i);
            String fileName = "up-" + uploadCount.incrementAndGet() + "-" + randomHex(4) + "." + type.substring(6).replace("jpeg", "jpg");
            uploads.put(fileName, new Upload(files.get(i), type));
            urls.add(STATIC_PREFIX + fileName);
        }
        return String.join(",", urls);
    }

    /** Parts as {headers, body as ISO-8859-1 text}; throws Fail on a malformed body. */
    private static List<String[]> parseMultipart(byte[] body, String boundary) throws Fail {
        String all = new String(body, StandardCharsets.ISO_8859_1); // 1 char per byte
        String delim = "--" + boundary;
        List<String[]> parts = new ArrayList<>();
        int pos = all.indexOf(delim);
        if (pos < 0) throw new Fail("上传格式错误");
        while (true) {
            pos += delim.length();
            if (all.startsWith("--", pos)) return parts;
            if (!all.startsWith("\r\n", pos)) throw new Fail("上传格式错误");
            int headEnd = all.indexOf("\r\n\r\n", pos + 2);
            if (headEnd < 0) throw new Fail("上传格式错误");
            int end = all.indexOf("\r\n" + delim, headEnd + 4);
            if (end < 0) throw new Fail("上传格式错误");
            String headers = new String(body, pos + 2, headEnd - pos - 2, StandardCharsets.UTF_8);
            parts.add(new String[]{headers, all.substring(headEnd + 4, end)});
            pos = end + 2;
        }
    }

    /** "image/png", "image/jpeg", "image/gif", "image/webp" from the magic bytes, else null. */
    static String imageType(byte[] b) {
        if (starts(b, 0, 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A)) return "image/png";
        if (starts(b, 0, 0xFF, 0xD8, 0xFF)) return "image/jpeg";
        if (starts(b, 0, 'G', 'I', 'F', '8') && b.length > 5 && (b[4] == '7' || b[4] == '9') && b[5] == 'a') return "image/gif";
        if (starts(b, 0, 'R', 'I', 'F', 'F') && starts(b, 8, 'W', 'E', 'B', 'P')) return "image/webp";
        return null;
    }

    private static boolean starts(byte[] b, int off, int... magic) {
        if (b.length < off + magic.length) return false;
        for (int i = 0; i < magic.length; i++) if ((b[off + i] & 0xFF) != magic[i]) return false;
        return true;
    }

    // ---------------------------------------------------------------- static files

    private void handleFile(HttpExchange ex) throws IOException {
        try {
            logRequest(ex);
            String method = ex.getRequestMethod();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                sendText(ex, 405, "Method Not Allowed");
                return;
            }
            String name = ex.getRequestURI().getPath().substring("/files/".length());
            byte[] bytes = null;
            String type = null;
            Upload up = uploads.get(name);
            if (up != null) {
                bytes = up.bytes;
                type = up.type;
            } else if (name.matches("[A-Za-z0-9][A-Za-z0-9._-]*")) {
                File f = new File(filesDir, name);
                if (f.isFile()) {
                    bytes = Files.readAllBytes(f.toPath());
                    type = contentType(name);
                }
            }
            if (bytes == null) {
                sendText(ex, 404, "Not Found");
                return;
            }
            Headers h = ex.getResponseHeaders();
            h.set("Content-Type", type);
            h.set("Accept-Ranges", "bytes");
            long len = bytes.length;
            long from = 0, to = len - 1;
            int code = 200;
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null && !range.contains(",")) {
                Matcher m = Pattern.compile("\\s*bytes=(\\d*)-(\\d*)\\s*").matcher(range);
                if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                    if (m.group(1).isEmpty()) { // suffix: the last n bytes
                        from = Math.max(0, len - Long.parseLong(m.group(2)));
                    } else {
                        from = Long.parseLong(m.group(1));
                        if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
                    }
                    if (from >= len || from > to) {
                        h.set("Content-Range", "bytes */" + len);
                        sendText(ex, 416, "Range Not Satisfiable");
                        return;
                    }
                    code = 206;
                    h.set("Content-Range", "bytes " + from + "-" + to + "/" + len);
                }
            }
            long n = to - from + 1;
            if (method.equals("HEAD") || n == 0) {
                h.set("Content-Length", Long.toString(n));
                ex.sendResponseHeaders(code, -1);
            } else {
                ex.sendResponseHeaders(code, n);
                OutputStream os = ex.getResponseBody();
                os.write(bytes, (int) from, (int) n);
                os.close();
            }
        } finally {
            ex.close();
        }
    }

    private static void sendText(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.getResponseBody().close();
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    static boolean isHex(String s) {
        return s != null && !s.isEmpty() && s.length() % 2 == 0 && s.matches("[0-9a-fA-F]+");
    }

    static byte[] hexBytes(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
