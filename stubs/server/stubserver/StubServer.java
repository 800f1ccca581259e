/*
 * Stand-in server replacing the app's backend (app/*, wisdom-mall/*, cloud-pay/*), its Qiniu upload host and
 * the payment gateways (Yeepay, JD pay). Real logic over in-memory state seeded from stubs/server/seed.json.
 * The payment stand-in never reports a payment as paid by itself: only the test hooks markPaid(),
 * shipOrder() and settleRepayments() (or /__test/... over HTTP) move payments, orders and bills on.
 * Binds 127.0.0.1 only.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    /** Request header carrying the login token (the user of a request; else the consId it carries). */
    public static final String TOKEN_HEADER = "token";
    private static final int APK_SIZE = 200 * 1024;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<>(); // Qiniu resumable upload ctx -> bytes
    private final AtomicInteger ctxSeq = new AtomicInteger();

    private StubServer(int port, String seedText) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api = new Api(seedText, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default seed file. */
    public static StubServer start(int port) {
        return start(port, defaultSeed());
    }

    public static StubServer start(int port, Path seed) {
        try {
            return new StubServer(port, new String(Files.readAllBytes(seed), UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** System property stubserver.seed, else stubs/server/seed.json under the working dir or one of its parents. */
    private static Path defaultSeed() {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) return Paths.get(prop);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/server/seed.json");
            if (Files.exists(p)) return p;
        }
        return Paths.get("stubs/server/seed.json");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/" */
    public String baseUrl() {
        return api.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- test hooks (also over HTTP under /__test/) ----

    /** The last SMS code the server "sent" ("" if none yet). */
    public String lastSmsCode() {
        return api.lastSmsCode();
    }

    /** Shop payment 20 -> 30 (paid) and its order 10 -> 30. */
    public void markPaid(String payBizOrderId) {
        api.markPaid(payBizOrderId);
    }

    /** Order 30 -> 40 (shipped). */
    public void shipOrder(String orderId) {
        api.shipOrder(orderId);
    }

    /** Marks every accepted bill repayment paid (101: current period, 102: all remaining periods). */
    public void settleRepayments() {
        api.settleRepayments();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (type.startsWith("multipart/form-data")) {
                upload(ex, path, type, body);
                return;
            }
            if (type.contains("json")) params.put("_body", new String(body, UTF_8));
            else parseForm(new String(body, UTF_8), params);
            if (path.startsWith("mkblk/") || path.startsWith("bput/") || path.startsWith("mkfile/")) {
                resumable(ex, path, body);
            } else if (path.startsWith("__test/")) {
                testHook(ex, path.substring(7), params);
            } else if (path.startsWith("img/") || path.matches("qrCode[^/]*\\.png")) { // qrCode*.png: TestActivity's debug download
                send(ex, 200, "image/png", images.computeIfAbsent(path, StubServer::png));
            } else if (path.startsWith("upload/") && api.uploads.containsKey(path.substring(7))) {
                send(ex, 200, "application/octet-stream", api.uploads.get(path.substring(7)));
            } else if (path.startsWith("download/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.equals("pages/faq.html")) { // CommonProblemsActivity
                send(ex, 200, "text/html; charset=utf-8", faq().getBytes(UTF_8));
            } else if (path.startsWith("pages/")) {
                String html = api.page(path, params);
                if (html != null && html.startsWith("redirect:")) {
                    ex.getResponseHeaders().set("Location", html.substring(9));
                    send(ex, 302, "text/plain", new byte[0]);
                    return;
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "not found" : html).getBytes(UTF_8));
            } else if (path.isEmpty()) {
                send(ex, 200, "text/plain; charset=utf-8", ("stand-in server; JSON paths:\n" + String.join("\n", api.paths())).getBytes(UTF_8));
            } else {
                System.out.println("[http] " + ex.getRequestMethod() + " /" + path + " " + params);
                String json = api.call(path, params, ex.getRequestHeaders().getFirst(TOKEN_HEADER));
                if (json == null) System.out.println("[http] unknown path /" + path);
                sendJson(ex, json == null ? 404 : 200, json == null ? Api.env(false, "404", "unknown path /" + path, null) : json);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            sendJson(ex, 500, Api.env(false, "500", String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private void testHook(HttpExchange ex, String hook, Map<String, String> p) throws IOException {
        if (hook.equals("sms-code")) {
            send(ex, 200, "text/plain; charset=utf-8", lastSmsCode().getBytes(UTF_8));
            return;
        }
        try {
            switch (hook) {
                case "mark-paid": markPaid(p.getOrDefault("payBizOrderId", "")); break;
                case "ship": shipOrder(p.getOrDefault("orderId", "")); break;
                case "settle-repayments": settleRepayments(); break;
                case "reports":
                    synchronized (api) {
                        JsonArray a = new JsonArray();
                        for (JsonObject r : api.reports) a.add(r.deepCopy());
                        sendJson(ex, 200, Api.env(true, "0", "", a));
                    }
                    return;
                default: sendJson(ex, 404, Api.env(false, "404", "unknown test hook " + hook, null)); return;
            }
            sendJson(ex, 200, Api.env(true, "0", "", null));
        } catch (IllegalArgumentException | IllegalStateException e) {
            sendJson(ex, 200, Api.env(false, "1", e.getMessage(), null));
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | IOException ignored) {
                // a malformed pair is skipped
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0 && !"HEAD".equals(ex.getRequestMethod())) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(UTF_8));
    }

    // ---- generated files ----

    /** A small solid-colour PNG; the colour follows the name. */
    private static byte[] png(String name) {
        int h = name.hashCode(), rgb = ((150 + (h & 0x5f)) << 16) | ((150 + ((h >> 8) & 0x5f)) << 8) | (150 + ((h >> 16) & 0x5f));
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The FAQ page shown by the app's common-problems screen. */
    private static String faq() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>常见问题</title></head><body><h2>常见问题</h2>"
                + "<h4>如何付款？</h4><p>在“我的订单”中选择待付款订单，点击付款，输入短信验证码即可。首次付款需先绑定银行卡。</p>"
                + "<h4>付款后多久发货？</h4><p>支付成功后订单变为待发货，我们会尽快为您发货。</p>"
                + "<h4>如何还款？</h4><p>在“我的分期”中查看当期账单，选择立即还款或提前还款。</p></body></html>";
    }

    /** ~200 KB of fixed bytes standing in for the update APK. */
    private static byte[] apk() {
        byte[] b = new byte[APK_SIZE];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + (i >>> 8));
        System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, b, 0, 4);
        return b;
    }

    // ---- Qiniu upload stand-in ----

    /** Form upload: multipart POST / with token, optional key, file -> {"key","hash"}. */
    private void upload(HttpExchange ex, String path, String type, byte[] body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = null;
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(ISO_8859_1);
            if (m.group(1).equals("file")) file = bytes;
            else fields.put(m.group(1), new String(bytes, UTF_8));
        }
        System.out.println("[http] POST /" + path + " (Qiniu form upload) fields " + fields.keySet());
        stored(ex, fields.get("token"), fields.get("key"), file);
    }

    private void stored(HttpExchange ex, String token, String key, byte[] data) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", "stub" + ctxSeq.incrementAndGet());
        // Any token that begins with stub-ak: is accepted, whereas Qiniu checks the upload token's
        // signature and policy, so a wrongly signed token that passes here would be refused there.
        if (token == null || !token.startsWith("stub-ak:")) {
            sendJson(ex, 401, "{\"error\":\"bad token\"}");
        } else if (data == null) {
            sendJson(ex, 400, "{\"error\":\"file is missing\"}");
        } else {
            String hash;
            try {
                // The hash is a plain SHA-1 of the whole file in unpadded URL-safe Base64, while
                // Qiniu's hash uses its etag format (a prefix byte, with per-block digests for
                // larger files), so the two differ for the same bytes.
                hash = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (key == null || key.isEmpty()) key = hash;
            api.uploads.put(key, data);
            System.out.println("[upload] stored " + data.length + " bytes as " + key + " (" + baseUrl() + "upload/" + key + ")");
            JsonObject r = Json.o("key", key, "hash", hash);
            sendJson(ex, 200, r.toString());
        }
    }

    /** Resumable upload: /mkblk/&lt;size&gt;, /bput/&lt;ctx&gt;/&lt;offset&gt;, /mkfile/&lt;size&gt;[/key/&lt;base64&gt;]. */
    private void resumable(HttpExchange ex, String path, byte[] body) throws IOException {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replaceFirst("^UpToken ", "");
        String[] seg = path.split("/");
        if (seg[0].equals("mkfile")) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String ctx : new String(body, UTF_8).split(",")) {
                ByteArrayOutputStream b = blocks.remove(ctx.trim());
                if (b != null) all.write(b.toByteArray());
            }
            String key = null;
            for (int i = 2; i + 1 < seg.length; i += 2) if (seg[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), UTF_8);
            stored(ex, auth, key, all.toByteArray());
            return;
        }
        // The size in /mkblk/<size> and the offset in /bput/<ctx>/<offset> are never read, so
        // chunks are just appended in arrival order, whereas Qiniu checks the offset and rejects a
        // mismatch. An unknown ctx gets status 701, and each bput uses up its ctx and issues a new
        // one, so a ctx works only once.
        ByteArrayOutputStream buf = seg[0].equals("mkblk") ? new ByteArrayOutputStream() : blocks.remove(seg.length > 1 ? seg[1] : "");
        if (buf == null || !auth.startsWith("stub-ak:")) {
            sendJson(ex, buf == null ? 701 : 401, "{\"error\":\"bad ctx or token\"}");
            return;
        }
        buf.write(body);
        String ctx = "ctx" + ctxSeq.incrementAndGet();
        blocks.put(ctx, buf);
        CRC32 crc = new CRC32();
        crc.update(body);
        ex.getResponseHeaders().set("X-Reqid", ctx);
        // The checksum is always empty here, whereas Qiniu returns a digest of the chunk. crc32
        // covers only this request's chunk, offset is the block's total size so far, and
        // expired_at is one day after now in Unix seconds.
        sendJson(ex, 200, Json.o("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", buf.size(),
                "host", baseUrl().replaceFirst("/$", ""), "expired_at", System.currentTimeMillis() / 1000 + 86400).toString());
    }
}
