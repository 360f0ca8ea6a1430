// Backend replacement for tests and the start: not the real server.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Backend {
    public interface Handler {
        Object handle(Req r) throws Reply;
    }

    public static class Reply extends Exception {
        public final int status;
        public final String text;
        public final Object data;

        public Reply(int status, String text) {
            this(status, text, null);
        }

        public Reply(int status, String text, Object data) {
            super(status + " " + text);
            this.status = status;
            this.text = text;
            this.data = data;
        }
    }

    /** A handler's answer sent as the whole reply body, as it stands (a reply the app can't parse). */
    public static class Raw {
        public final String body;

        public Raw(String body) {
            this.body = body;
        }
    }

    public static class Req {
        public final String path;
        public final String method;
        final Map<String, String> params;

        Req(String path, String method, Map<String, String> params) {
            this.path = path;
            this.method = method;
            this.params = params;
        }

        public String get(String k) {
            return params.get(k);
        }

        public String get(String k, String def) {
            String v = params.get(k);
            return v == null || v.isEmpty() ? def : v;
        }

        public long getLong(String k) {
            try {
                return Long.parseLong(get(k, "0").trim());
            } catch (NumberFormatException e) {
                return (long) getDouble(k);
            }
        }

        public int getInt(String k) {
            return (int) getLong(k);
        }

        public double getDouble(String k) {
            try {
                return Double.parseDouble(get(k, "0").trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String decoded(String k) {
            String v = get(k);
            return v == null ? null : URLDecoder.decode(v, StandardCharsets.UTF_8);
        }
    }

    public static class User {
        public final long id;
        public final String phone;
        public String authToken;

        User(long id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    /** An inquiry ("询价"): one user's request for bids on one spec. */
    public static class Inquiry {
        public long id;
        public String phone;
        public long specId;
        public String outerColorId, innerColorId, areaId;
        public int licensePlate;
        public double lon, lat;
        public long createTime;
        /** The order locked on this inquiry (0 = none) and its status. */
        public long orderId;
        public int orderStatus;
        /** The dealers' bids that have arrived, in arrival order. */
        public final List<Bid> bids = new ArrayList<>();
    }

    /** A dealer's bid ("报价") on an inquiry; prices in 万元. */
    public static class Bid {
        public long id;
        public Inquiry inquiry;
        public JSONObject dealer;
        public long time;
        public double loanPrice, fullPrice, nakedPrice;
        public int orderStatus;
        public long orderId;
    }

    public final JSONObject data;
    public final Map<String, User> users = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<Long, Inquiry> inquiries = new LinkedHashMap<>();
    public final Map<Long, Bid> bids = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;
    private long offset;
    private HttpServer server;
    private java.util.concurrent.ExecutorService pool;
    private static byte[] png;

    Backend() {
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream("backend/data.json")) {
            if (in == null) throw new IllegalStateException("backend/data.json not on the class path");
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        route("user/verifyCode.json", r -> {
            String phone = r.get("phone", "");
            if (!phone.matches("1\\d{10}")) throw new Reply(101, "手机号码格式不正确");
            smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        route("user/login.json", r -> {
            String phone = r.get("phone", "");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(r.get("code", ""))) throw new Reply(102, "验证码错误");
            smsCodes.remove(phone);
            User u = users.computeIfAbsent(phone, p -> new User(newId(), p));
            u.authToken = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            JSONObject d = new JSONObject(true);
            d.put("phone", u.phone);
            d.put("authToken", u.authToken);
            return d;
        });
        BuyApi.register(this);
        OrderApi.register(this);
        DriveApi.register(this);
    }

    public static Backend start(int port) {
        Backend b = new Backend();
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        b.server.createContext("/", b::serve);
        b.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.pool);
        b.server.start();
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public synchronized long now() {
        return System.currentTimeMillis() + offset;
    }

    /** Sets the server clock; it goes on ticking from there. */
    public synchronized void setNow(long ms) {
        offset = ms - System.currentTimeMillis();
    }

    public synchronized void advance(long ms) {
        offset += ms;
    }

    /** Sets the handler of a path; returns the one it replaces. */
    public synchronized Handler route(String path, Handler h) {
        return routes.put(path, h);
    }

    public synchronized long newId() {
        return ++nextId;
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public User user(Req r) throws Reply {
        User u = users.get(r.get("phone", ""));
        if (u == null || u.authToken == null || !u.authToken.equals(r.get("authToken"))) {
            throw new Reply(103, "请先登录");
        }
        return u;
    }

    /** Marks a phone as barred from inquiries (the data file's "barred" list). */
    public synchronized void bar(String phone) {
        if (!isBarred(phone)) data.getJSONArray("barred").add(phone);
    }

    public synchronized boolean isBarred(String phone) {
        return data.getJSONArray("barred").contains(phone);
    }

    /** The element of the data array {@code key} whose "id" equals {@code id}, or null. */
    public JSONObject find(String key, Object id) {
        JSONArray a = data.getJSONArray(key);
        for (int i = 0; a != null && i < a.size(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (String.valueOf(o.get("id")).equals(String.valueOf(id))) return o;
        }
        return null;
    }

    public JSONObject spec(long specId) {
        return find("specs", specId);
    }

    public JSONObject series(long seriesId) {
        return find("series", seriesId);
    }

    public JSONObject brandOfSeries(JSONObject series) {
        return find("brands", find("makers", series.get("makerId")).get("brandId"));
    }

    public JSONObject adviser(String phone) {
        for (Object o : data.getJSONArray("dealers")) {
            JSONObject ad = ((JSONObject) o).getJSONObject("adviser");
            if (ad.getString("phone").equals(phone)) return ad;
        }
        return null;
    }

    /** Spec header fields the replies share: specId, brandNameAh, seriesNameAh, carModel, carPic. */
    public JSONObject carInfo(long specId) {
        JSONObject spec = spec(specId);
        JSONObject series = series(spec.getLongValue("seriesId"));
        JSONObject d = new JSONObject(true);
        d.put("specId", specId);
        d.put("brandNameAh", brandOfSeries(series).getString("name"));
        d.put("seriesNameAh", series.getString("name"));
        d.put("carModel", spec.getString("name"));
        d.put("carPic", pic(specId, 1));
        return d;
    }

    /** Picture n (1-based) of a spec. */
    public String pic(long specId, int n) {
        return "{base}img/spec/" + specId + "_" + n + ".jpg";
    }

    public static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /**
     * The bids that have arrived on an inquiry by the server clock, oldest first: each dealer bids
     * once, its "delay" minutes after the inquiry was made, at its discounts on the guide price.
     */
    public synchronized List<Bid> bidsOf(Inquiry q) {
        long age = now() - q.createTime;
        double guide = spec(q.specId).getDoubleValue("price");
        for (Object o : data.getJSONArray("dealers")) {
            JSONObject d = (JSONObject) o;
            long delay = d.getLongValue("delay") * 60000L;
            if (age < delay || q.bids.stream().anyMatch(b -> b.dealer == d)) continue;
            Bid b = new Bid();
            b.id = newId();
            b.inquiry = q;
            b.dealer = d;
            b.time = q.createTime + delay;
            b.loanPrice = round2(guide * (100 - d.getDoubleValue("discount")) / 100);
            b.fullPrice = round2(guide * (100 - d.getDoubleValue("fullDiscount")) / 100);
            b.nakedPrice = round2(b.fullPrice + Math.max(0, d.getJSONObject("force").getDoubleValue("cost")) / 10000);
            q.bids.add(b);
            bids.put(b.id, b);
        }
        q.bids.sort((a, b) -> Long.compare(a.time, b.time));
        return q.bids;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().toString(); // getPath() takes "//a/b" for host "a"
            int q = raw.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? raw : raw.substring(0, q), StandardCharsets.UTF_8).replaceAll("/+", "/");
            if (path.startsWith("/")) path = path.substring(1);
            String lower = path.toLowerCase();
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                send(ex, 200, png());
                return;
            }
            Handler h;
            synchronized (this) {
                h = routes.get(path);
            }
            if (h == null) {
                send(ex, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(q < 0 ? null : raw.substring(q + 1), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Req r = new Req(path, ex.getRequestMethod(), params);
            JSONObject reply = new JSONObject(true);
            Object d;
            synchronized (this) {
                try {
                    d = h.handle(r);
                    reply.put("status", 200);
                    reply.put("statusText", "成功");
                } catch (Reply e) {
                    d = e.data;
                    reply.put("status", e.status);
                    reply.put("statusText", e.text);
                }
                reply.put("data", d);
            }
            if (d instanceof Raw) {
                send(ex, 200, ((Raw) d).body.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                    .replace("{base}", url());
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            send(ex, 200, json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String s = new String(body, StandardCharsets.UTF_8);
        for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, sep));
            if (!m.find()) continue;
            String v = part.substring(sep + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            into.put(m.group(1), v);
        }
    }

    /** A 16x16 solid grey PNG, built by hand. */
    static synchronized byte[] png() {
        if (png != null) return png;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(0xC8);
                raw.write(0xCC);
                raw.write(0xD2);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[4096];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return png = out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(t);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
