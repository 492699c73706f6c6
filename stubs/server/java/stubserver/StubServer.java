/*
 * Replacement server standing in for the app's real backend, which can't be had: the HTTP side
 * (the JDK's HttpServer) over the in-memory Shop. It answers both API bases,
 * /index.php/phone/X and /index.php/Api/X, serves the images under the relative paths the JSON
 * gives, and has operator commands under /admin/. SMS can't be sent: each verification code goes
 * to this server's log (stdout, and GET /admin/log).
 *
 * Standalone: java stubserver.StubServer [port] (default 8080). In a test: StubServer.start(0).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer sServer;
    private static ExecutorService sPool;
    private static Shop sShop;

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub-server] listening on http://127.0.0.1:" + port + "/");
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = a free one) with the seed state, points the app's
     * address setting (system property server.url) at it and returns the port. While one is
     * running, returns its port.
     */
    public static synchronized int start(int port) throws IOException {
        if (sServer == null) {
            reset();
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            sServer.createContext("/", StubServer::handle);
            sPool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            sServer.setExecutor(sPool);
            sServer.start();
        }
        int bound = sServer.getAddress().getPort();
        System.setProperty("server.url", "http://127.0.0.1:" + bound + "/");
        return bound;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sPool.shutdownNow();
            sServer = null;
        }
    }

    /** Throws away all state and loads the seed again (system property stub.seed, else stubs/server/seed.json). */
    public static synchronized void reset() throws IOException {
        Path file = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
        String seed;
        if (Files.exists(file)) {
            seed = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
                if (in == null) throw new IOException("seed not found: " + file.toAbsolutePath());
                seed = new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        sShop = new Shop(seed);
        Shop.dayOffset = 0;
        Shop.countdownMillis = Long.getLong("stub.countdown", 180_000L);
    }

    /** Operator command: ships the prize of a drawn phase whose address is confirmed. */
    public static synchronized boolean ship(String goodsId, String times, String company, String number) {
        return sShop.ship(goodsId, times, company, number);
    }

    /** Time from a phase's sell-out to its draw (default: system property stub.countdown, else 180000). */
    public static void setCountdownMillis(long millis) {
        Shop.countdownMillis = millis;
    }

    /** Moves the calendar day of the daily sign-in by this many days. */
    public static void setDayOffset(int days) {
        Shop.dayOffset = days;
    }

    /** The server's log: the verification codes it "sent", orders, sell-outs, shipments. */
    public static synchronized String log() {
        return String.join("\n", sShop.log);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String origin = "http://" + (host != null ? host : "127.0.0.1:" + sServer.getAddress().getPort()) + "/";
            Object answer;
            synchronized (StubServer.class) {
                if (path.startsWith("index.php/")) {
                    answer = sShop.call(path.substring("index.php/".length()).replaceAll("/+$", ""), params, files, origin);
                } else if (path.startsWith("admin/")) {
                    answer = admin(path.substring("admin/".length()), params);
                } else if (path.startsWith("page/") && sShop.pages.containsKey(path.substring(5))) {
                    send(ex, 200, "text/html; charset=utf-8", sShop.pages.get(path.substring(5)).getBytes(StandardCharsets.UTF_8));
                    return;
                } else {
                    byte[] file = sShop.files.get(URLDecoder.decode(path, "UTF-8"));
                    if (file != null) {
                        send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".bmp") ? "image/bmp" : "image/jpeg", file);
                        return;
                    }
                    answer = null;
                }
            }
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: /" + path).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof String) {
                send(ex, 200, "text/plain; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** /admin/ship?goodsid=&times=&company=&delivery=, /admin/countdown?ms=, /admin/dayoffset?days=, /admin/log, /admin/reset */
    private static Object admin(String cmd, Map<String, String> p) throws IOException {
        switch (cmd) {
            case "ship":
                return Shop.rd(sShop.ship(p.get("goodsid"), p.get("times"), p.get("company"), p.get("delivery")) ? 1 : 0, null);
            case "countdown":
                setCountdownMillis(Long.parseLong(p.get("ms")));
                return Shop.rd(1, "" + Shop.countdownMillis);
            case "dayoffset":
                setDayOffset(Integer.parseInt(p.get("days")));
                return Shop.rd(1, "" + Shop.dayOffset);
            case "log":
                return log();
            case "reset":
                reset();
                return Shop.rd(1, null);
            default:
                return null;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts into params, file parts into files (their file name as params[name + ".filename"]). */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 1 < body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0) return;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name"), filename = attribute(head, "filename");
            if (name != null && filename != null) {
                files.put(name, data);
                params.put(name + ".filename", filename);
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A small placeholder picture: a PNG of one solid colour chosen by the path. */
    static byte[] png(String path) {
        int size = 96, h = path.hashCode();
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + size * 3);
            raw[i] = x == 0 ? 0 : (byte) (110 + (h >> (8 * ((x - 1) % 3)) & 0x7f)); // filter byte, then R, G, B
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] z = new byte[raw.length + 64];
        chunk(out, "IDAT", Arrays.copyOf(z, deflater.deflate(z)));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(type.getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
