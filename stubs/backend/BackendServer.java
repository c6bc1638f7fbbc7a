// Stand-in for the app's backend (ApiUrls.HOST_URL): the JDK's HttpServer on 127.0.0.1, state in memory seeded from stubs/backend/seed.json.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Answers the app's form posts (code = JSON params, sign = md5(md5(code) + salt), session_id) with
 * {"code":0,"msg":"ok","data":...}; token routes read "token" inside code and answer -3 when it is unknown.
 * GET /img/NAME.png serves a generated solid placeholder image.
 */
public class BackendServer {
    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    static final Gson GSON = new Gson();

    static final Comparator<JsonObject> BY_SORT = Comparator.comparing(g -> (int) dec(str(g, "sort")).longValue()),
            MOST_SOLD = Comparator.comparing((JsonObject g) -> g.get("sales").getAsInt()).reversed();
    /** Order states as the order lists and the badges count them. */
    static final Predicate<JsonObject> UNPAID = o -> is(o, "2", "0", null), UNDELIVERED = o -> is(o, null, "1", "0"),
            UNRECEIVED = o -> is(o, "3", null, null), DONE = o -> is(o, "4", null, null);

    interface Route { Object handle(Req q) throws Fail; }

    /** What paying a bill does, given the payment's name; it may refuse (e.g. points short), before it changes anything. */
    interface Paid { void accept(String payName) throws Fail; }

    /** A payment waiting for its payer: the amount, the kind (senddata's attach) and what paying does. */
    static class Bill {
        final String uid, attach;
        final BigDecimal amount;
        final Paid paid;
        boolean done;
        Bill(String uid, String attach, BigDecimal amount, Paid paid) {
            this.uid = uid; this.attach = attach; this.amount = amount; this.paid = paid;
        }
    }

    static class Fail extends Exception {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    class Req {
        final JsonObject p;
        final String sid;
        JsonObject user;
        Req(JsonObject p, String sid) { this.p = p; this.sid = sid; }
        String s(String k) { return str(p, k); }
        int n(String k, int def) { try { return Integer.parseInt(s(k).trim()); } catch (NumberFormatException e) { return def; } }
        String uid() { return str(user, "id"); }
    }

    private final HttpServer http;
    final JsonObject seed;
    final Map<String, Route> routes = new HashMap<>();
    final Set<String> tokenRoutes = new HashSet<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>(), goods = new LinkedHashMap<>(),
            products = new HashMap<>(), shops = new HashMap<>();
    final Map<String, String> categoryParent = new HashMap<>(), tokens = new HashMap<>();
    final Set<String> sessions = new HashSet<>();
    final Map<String, Map<String, Integer>> carts = new HashMap<>();
    final Map<String, String[]> buyNow = new HashMap<>();
    final Map<String, Set<String>> collects = new HashMap<>();
    final List<JsonObject> addresses = new ArrayList<>(), orders = new ArrayList<>(), reviews = new ArrayList<>();
    /** Money and points moved, one entry per move (see move), and the messages each user is sent. */
    final List<JsonObject> ledger = new ArrayList<>(), messages = new ArrayList<>();
    /** Withdrawals of every kind (see withdrawal) and the payments made to shops by their pay code. */
    final List<JsonObject> withdrawals = new ArrayList<>(), offlineOrders = new ArrayList<>();
    /** Districts (id, user_id, name, location, linkman, link_mobile, reference: the district that invited it), seeded from seed.json. */
    final List<JsonObject> districts = new ArrayList<>();
    /** What the pay routes settle, by order_no: goods orders and every other payment (recharge, fees, red packets ...). */
    final Map<String, Bill> bills = new HashMap<>();
    /** Run when a goods order is paid, with the order: the areas that follow sales (income, commission, messages) add theirs. */
    final List<Consumer<JsonObject>> orderPaid = new ArrayList<>();
    int nextId = 1000;
    AfterSaleRoutes afterSale;
    /** Flash sales, points goods, packages and shop lists (the home tab's flash section reads its items). */
    final SaleRoutes sales = new SaleRoutes(this);

    /** Starts on 127.0.0.1:port (0 = a free port), seeded from the system property backend.seed or stubs/backend/seed.json. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port, System.getProperty("backend.seed", "stubs/backend/seed.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Port from the first argument, else the system property backend.port, else 8123. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8123")));
        System.out.println("backend listening on " + server.host());
        Thread.currentThread().join();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    String host() { return "http://127.0.0.1:" + port(); }

    private BackendServer(int port, String seedPath) throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) users.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("shops")) shops.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("addresses")) addresses.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("districts")) districts.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("categories")) categoryParent.put(str(e, "id"), str(e, "parent"));
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            goods.put(str(e, "id"), e.getAsJsonObject());
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("products")) {
                p.getAsJsonObject().addProperty("goods_id", str(e, "id"));
                products.put(str(p, "id"), p.getAsJsonObject());
            }
        }
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            try {
                String path = ex.getRequestURI().getPath();
                if (path.startsWith("/v1/")) api(ex, path);
                else if (path.equals("/upload")) send(ex, 200, "application/json; charset=utf-8", afterSale.upload(ex));
                else if (path.equals(str(seed.getAsJsonObject("app"), "downloadurl"))) download(ex);
                else image(ex, path);
            } finally {
                ex.close();
            }
        });
        http.start();
    }

    void on(String path, boolean token, Route r) {
        routes.put(path, r);
        if (token) tokenRoutes.add(path);
    }

    synchronized void api(HttpExchange ex, String path) throws IOException {
        Route route = routes.get(path);
        if (route == null) {
            send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = form(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            form.putAll(form(new String(b.toByteArray(), StandardCharsets.UTF_8)));
        }
        JsonObject out = new JsonObject();
        try {
            String code = form.containsKey("code") ? form.get("code") : "";
            if (!md5(md5(code) + SIGN_SALT).equals(form.get("sign"))) throw fail("签名错误");
            JsonElement params = code.isEmpty() ? new JsonObject() : new JsonParser().parse(code);
            if (!params.isJsonObject()) throw fail("参数错误");
            Req q = new Req(params.getAsJsonObject(), form.containsKey("session_id") ? form.get("session_id") : "");
            if (tokenRoutes.contains(path)) {
                q.user = users.get(tokens.get(q.s("token")));
                if (q.user == null) throw new Fail(-3, "请先登录");
            }
            Object data = route.handle(q);
            out.addProperty("code", 0);
            out.addProperty("msg", "ok");
            if (data != null) out.add("data", GSON.toJsonTree(data));
        } catch (Fail e) {
            out.addProperty("code", e.code);
            out.addProperty("msg", e.getMessage());
        } catch (JsonParseException e) {
            out.addProperty("code", 1);
            out.addProperty("msg", "参数错误");
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex, String path) throws IOException {
        if (path.indexOf('!') >= 0) path = path.substring(0, path.indexOf('!')); // thumbnail suffix "!/fwfh/300x300"
        if (!path.matches("/img/[\\w.-]+\\.(png|jpg)")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (afterSale.files.containsKey(path)) {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", afterSale.files.get(path));
            return;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(Math.floorMod(path.hashCode(), 360) / 360f, 0.45f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        send(ex, 200, "image/png", b.toByteArray());
    }

    /** The app's newest package, at the downloadurl that /v1/bootstrap gives: a placeholder file naming its version. */
    private void download(HttpExchange ex) throws IOException {
        // The body is one line of text, not an Android package archive, which is a ZIP file. A
        // download of it can be checked, but the file cannot be installed.
        send(ex, 200, "application/vnd.android.package-archive", ("yuanmeng " + str(seed.getAsJsonObject("app"), "newversion")).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    // ---- helpers

    static Fail fail(String msg) { return new Fail(1, msg); }

    static String str(JsonElement o, String k) {
        JsonElement e = o == null || !o.isJsonObject() ? null : o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    static <T> List<T> slice(List<T> l, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= l.size() ? Collections.<T>emptyList() : l.subList(from, Math.min(l.size(), from + size));
    }

    static int pages(List<?> l, int size) { return Math.max(1, (l.size() + size - 1) / size); }

    static BigDecimal dec(String s) {
        try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { return BigDecimal.ZERO; }
    }

    static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()); }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> ids(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
        else if (e != null && e.isJsonPrimitive()) for (String x : e.getAsString().split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    String id() { return String.valueOf(nextId++); }

    <T> T need(T o, String msg) throws Fail {
        if (o == null) throw fail(msg);
        return o;
    }

    JsonObject own(List<JsonObject> l, String id, Req q, String msg) throws Fail {
        for (JsonObject o : l) if (str(o, "id").equals(id) && str(o, "user_id").equals(q.uid())) return o;
        throw fail(msg);
    }

    JsonObject session(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, str(u, "id"));
        return obj("token", t, "user_id", str(u, "id"));
    }

    JsonObject newUser(String mobile, String password, String nickname, String name, String avatar) {
        JsonObject u = obj("id", id(), "mobile", mobile, "password", password, "pay_password", "", "nickname", nickname,
                "name", name, "avatar", avatar, "balance", "0.00", "third", new JsonArray());
        users.put(str(u, "id"), u);
        return u;
    }

    /** A seeded avatar is a path on this server; a third-party one is a full URL. */
    String avatarUrl(JsonObject u) {
        String avatar = str(u, "avatar");
        return avatar.contains("://") ? avatar : host() + "/" + avatar;
    }

    JsonObject byMobile(String m) {
        for (JsonObject u : users.values()) if (!m.isEmpty() && (str(u, "mobile").equals(m) || str(u, "nickname").equals(m))) return u;
        return null;
    }

    boolean inCategory(String cat, String cid) {
        for (String c = cat; c != null && !c.isEmpty() && !c.equals("0"); c = categoryParent.get(c)) if (c.equals(cid)) return true;
        return false;
    }

    int stock(JsonObject g) {
        int n = 0;
        for (JsonElement p : g.getAsJsonArray("products")) n += p.getAsJsonObject().get("store_nums").getAsInt();
        return n;
    }

    List<JsonObject> reviewsOf(String gid) {
        List<JsonObject> l = reviews.stream().filter(r -> str(r, "goods_id").equals(gid)).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    static String grade(JsonObject r) {
        int p = r.get("point").getAsInt();
        return p >= 4 ? "a" : p >= 2 ? "b" : "c";
    }

    JsonObject brief(JsonObject g) {
        List<JsonObject> rv = reviewsOf(str(g, "id"));
        long good = rv.stream().filter(r -> grade(r).equals("a")).count();
        return obj("id", str(g, "id"), "name", str(g, "name"), "img", str(g, "img"), "sell_price", str(g, "sell_price"),
                "market_price", str(g, "market_price"), "cost_price", str(g, "cost_price"), "category_id", str(g, "category_id"),
                "create_time", str(g, "create_time"), "goods_no", str(g, "goods_no"), "pro_no", str(g, "goods_no"),
                "store_nums", String.valueOf(stock(g)), "sales_volume", str(g, "sales"), "review_count", String.valueOf(rv.size()),
                "satisfaction_rate", rv.isEmpty() ? "1" : String.valueOf((double) good / rv.size()));
    }

    List<JsonObject> sortedGoods(Comparator<JsonObject> order) {
        return goods.values().stream().sorted(order).collect(Collectors.toList());
    }

    JsonObject detail(String id) throws Fail {
        JsonObject g = need(goods.get(id), "商品不存在"), shop = shops.get(str(g, "shop_id"));
        JsonObject d = brief(g);
        for (String k : new String[]{"subtitle", "content", "sale_protection", "imgs", "specs", "sort", "weight", "point"}) d.add(k, g.get(k));
        d.addProperty("warning_line", "5");
        d.addProperty("prom_id", "0");
        d.addProperty("address", str(shop, "location"));
        d.addProperty("province", str(shop, "province"));
        JsonArray sku = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("products"))
            sku.add(obj("id", str(e, "id"), "specs_key", str(e, "specs_key"), "sell_price", str(e, "sell_price"),
                    "market_price", str(e, "market_price"), "store_nums", str(e, "store_nums"), "pro_no", str(g, "goods_no") + "-" + str(e, "id")));
        List<JsonObject> rv = reviewsOf(id);
        Map<String, Long> n = rv.stream().collect(Collectors.groupingBy(BackendServer::grade, Collectors.counting()));
        long a = n.getOrDefault("a", 0L);
        JsonObject comment = obj("a", obj("percent", String.valueOf(rv.isEmpty() ? 100 : a * 100 / rv.size()), "num", a),
                "b", obj("num", n.getOrDefault("b", 0L)), "c", obj("num", n.getOrDefault("c", 0L)), "total", rv.size(),
                "last", rv.isEmpty() ? null : obj("point", str(rv.get(0), "point"), "content", str(rv.get(0), "content")));
        return obj("goods", d, "address", str(shop, "location"), "province", str(shop, "province"), "skumap", sku,
                "comment", comment, "goods_attrs", g.get("attrs"));
    }

    /** Checks that product pid exists and has num in stock. */
    JsonObject product(String pid, int num) throws Fail {
        JsonObject p = need(products.get(pid), "商品不存在");
        if (num < 1) throw fail("购买数量错误");
        if (num > p.get("store_nums").getAsInt()) throw fail("库存不足");
        return p;
    }

    JsonObject cartItem(String pid, int num) {
        JsonObject p = products.get(pid), g = goods.get(str(p, "goods_id"));
        JsonArray spec = new JsonArray();
        for (String pair : str(p, "specs_key").split(";")) {
            String[] kv = pair.split(":");
            if (kv.length < 2) continue;
            for (JsonElement s : g.getAsJsonArray("specs")) {
                if (!str(s, "id").equals(kv[0])) continue;
                for (JsonElement v : s.getAsJsonObject().getAsJsonArray("value")) {
                    if (!str(v, "id").equals(kv[1])) continue;
                    // [value id, name, name]: the cart shows entry 2, the order's goods list entry 1
                    JsonArray value = new JsonArray();
                    value.add(str(v, "id"));
                    value.add(str(v, "name"));
                    value.add(str(v, "name"));
                    spec.add(obj("id", kv[0], "name", str(s, "name"), "type", str(s, "type"), "note", "", "is_del", "0", "value", value));
                }
            }
        }
        return obj("id", pid, "goods_id", str(g, "id"), "name", str(g, "name"), "img", str(g, "img"), "sell_price", str(p, "sell_price"),
                "price", str(p, "sell_price"), "num", String.valueOf(num), "store_nums", str(p, "store_nums"), "weight", str(g, "weight"), "spec", spec);
    }

    Set<String> favs(Req q) { return collects.computeIfAbsent(q.uid(), k -> new LinkedHashSet<>()); }

    Map<String, Integer> cart(Req q) { return carts.computeIfAbsent(q.sid, k -> new LinkedHashMap<>()); }

    JsonObject cartList(Req q) {
        List<JsonObject> l = new ArrayList<>();
        cart(q).forEach((pid, num) -> l.add(cartItem(pid, num)));
        return obj("productlist", arr(l));
    }

    /** The items an order is made of: [product id, quantity], from the selected cart lines or the "buy now" item. */
    List<String[]> checkoutItems(Req q) throws Fail {
        List<String[]> items = new ArrayList<>();
        if (!q.s("cart_type").isEmpty()) {
            if (buyNow.containsKey(q.uid())) items.add(buyNow.get(q.uid()));
        } else for (String pid : ids(q.p.get("selectids"))) {
            Integer num = cart(q).get(pid);
            JsonElement buynums = q.p.get("buynums");
            if (buynums != null && buynums.isJsonObject() && !str(buynums, pid).isEmpty()) num = Integer.valueOf(str(buynums, pid));
            items.add(new String[]{pid, String.valueOf(need(num, "购物车中没有该商品"))});
        }
        if (items.isEmpty()) throw fail("没有要结算的商品");
        return items;
    }

    BigDecimal fare(BigDecimal weight) {
        if (weight.signum() <= 0) return BigDecimal.ZERO;
        JsonObject f = seed.getAsJsonObject("fare");
        BigDecimal extraKg = weight.subtract(BigDecimal.ONE).max(BigDecimal.ZERO).setScale(0, RoundingMode.CEILING);
        return dec(str(f, "first")).add(dec(str(f, "extra")).multiply(extraKg));
    }

    JsonObject address(JsonObject a) {
        JsonObject o = a.deepCopy();
        JsonObject names = seed.getAsJsonObject("areas");
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{"province", "city", "county"}) b.append(b.length() > 0 ? " " : "").append(names.has(str(a, k)) ? str(names, str(a, k)) : str(a, k));
        o.addProperty("address", b.toString());
        return o;
    }

    JsonArray addressList(Req q) {
        return arr(addresses.stream().filter(a -> str(a, "user_id").equals(q.uid())).map(this::address).collect(Collectors.toList()));
    }

    List<JsonObject> ordersOf(Req q, Predicate<JsonObject> filter) {
        List<JsonObject> l = orders.stream().filter(o -> str(o, "user_id").equals(q.uid()) && filter.test(o)).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    static boolean is(JsonObject o, String status, String pay, String delivery) {
        return (status == null || str(o, "status").equals(status)) && (pay == null || str(o, "pay_status").equals(pay))
                && (delivery == null || str(o, "delivery_status").equals(delivery));
    }

    static List<JsonObject> lines(JsonObject order, String review) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("imglist")) if (str(e, "review").equals(review)) l.add(e.getAsJsonObject());
        return l;
    }

    void restock(JsonObject order, int sign) {
        for (JsonElement e : order.getAsJsonArray("imglist")) {
            JsonObject p = products.get(str(e, "product_id")), g = goods.get(str(e, "goods_id"));
            int n = e.getAsJsonObject().get("goods_nums").getAsInt() * sign;
            p.addProperty("store_nums", p.get("store_nums").getAsInt() + n);
            g.addProperty("sales", g.get("sales").getAsInt() - n);
        }
    }

    /** Registers a payment of amount for q's user and returns its order_no. */
    String bill(Req q, String attach, BigDecimal amount, Paid paid) {
        String no = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id();
        bills.put(no, new Bill(q.uid(), attach, amount, paid));
        return no;
    }

    /** The pay routes' reply for bill no and payment id pid: what the chosen pay type's SDK or the balance path reads. */
    JsonObject payment(Req q, String pid, String no) throws Fail {
        Bill b = need(bills.get(no), "订单不存在");
        if (b.done) throw fail("订单已支付");
        boolean known = pid.equals("33");
        for (JsonElement t : seed.getAsJsonArray("paytypes")) known |= str(t, "id").equals(pid);
        if (!known) throw fail("不支持的支付方式");
        String amount = money(b.amount);
        JsonObject send = obj("order_no", no, "total_fee", amount, "attach", b.attach, "return_url", host() + "/v1/pay_success",
                "sign", md5(no + amount + SIGN_SALT));
        if (pid.equals("16")) send.addProperty("builddata", "out_trade_no=" + no + "&total_amount=" + amount);
        // These WeChat fields are fixed strings or are built from the order number. WeChat Pay
        // issues a prepayid only from its own unified order for a registered appid and partnerid,
        // so the WeChat app cannot pay them; only the fields' presence can be checked.
        if (pid.equals("7")) for (String[] kv : new String[][]{{"appid", "wx-standin"}, {"partnerid", "standin"}, {"prepayid", "wx" + no},
                {"package", "Sign=WXPay"}, {"noncestr", md5(no).substring(0, 16)}, {"timestamp", String.valueOf(System.currentTimeMillis() / 1000)}})
            send.addProperty(kv[0], kv[1]);
        if (b.amount.signum() == 0) { // nothing left to pay (a HuaBi order paid wholly in HuaBi): paid at once
            send.addProperty("return_code", "ZERO_ORDER");
            b.paid.accept("华币支付");
            b.done = true;
        }
        return obj("payment_id", pid, "use_password", str(q.user, "pay_password").isEmpty() ? "0" : "1", "tn", no, "senddata", send);
    }

    /**
     * Pays q's bill order_no from the user's account (checking amount, pay password and funds): what paying does runs first,
     * so that a refusal there leaves the account as it was.
     */
    void settle(Req q, String account, String payName) throws Fail {
        Bill b = bills.get(q.s("order_no"));
        if (b == null || !b.uid.equals(q.uid())) throw fail("订单不存在");
        if (b.done) throw fail("订单已支付");
        if (dec(q.s("total_fee")).compareTo(b.amount) != 0) throw fail("支付金额与订单不符");
        String pay = str(q.user, "pay_password");
        if (!pay.isEmpty() && !pay.equals(q.s("pay_password"))) throw fail("支付密码错误");
        if (dec(str(q.user, account)).compareTo(b.amount) < 0) throw fail("余额不足");
        b.paid.accept(payName);
        move(q.user, account, b.amount.negate(), "pay", payName, q.s("order_no"));
        b.done = true;
    }

    /**
     * Adds delta to user u's account (a field of the user: balance, silver, point, huabi, offline_balance ...; absent is 0),
     * refusing to take it below zero, and writes the move to the ledger.
     */
    JsonObject move(JsonObject u, String account, BigDecimal delta, String type, String note, String orderNo) throws Fail {
        BigDecimal now = dec(str(u, account)).add(delta);
        if (now.signum() < 0) throw fail("余额不足");
        u.addProperty(account, money(now));
        JsonObject e = obj("id", id(), "user_id", str(u, "id"), "account", account, "amount", money(delta), "current_amount", money(now),
                "type", type, "note", note, "order_no", orderNo, "time", now());
        ledger.add(e);
        return e;
    }

    /**
     * Takes amount from user u's account and records a withdrawal of the given kind (a key of seed.json's withdraw_set, which
     * gives the fee rate in percent and the minimum) to the balance (card null) or to a bank card; the fee is kept back.
     */
    JsonObject withdrawal(JsonObject u, String account, String kind, BigDecimal amount, JsonObject card) throws Fail {
        JsonObject set = need(seed.getAsJsonObject("withdraw_set").getAsJsonObject(kind), "不支持的提现");
        if (amount.compareTo(dec(str(set, "min_withdraw_amount"))) < 0) throw fail("提现金额不能低于" + str(set, "min_withdraw_amount"));
        BigDecimal fee = amount.multiply(dec(str(set, "withdraw_fee_rate"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        String id = id(), no = "W" + new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id;
        move(u, account, amount.negate(), "withdraw", card == null ? "提现到余额" : "提现到银行卡", no);
        if (card == null) move(u, "balance", amount.subtract(fee), "withdraw", "提现到余额", no);
        JsonObject w = obj("id", id, "withdraw_no", no, "user_id", str(u, "id"), "kind", kind, "account", account, "amount", money(amount),
                "real_amount", money(amount.subtract(fee)), "fee_rate", str(set, "withdraw_fee_rate"), "card_no", str(card, "card_no"),
                "open_name", str(card, "open_name"), "open_bank", str(card, "open_bank"), "province", str(card, "province"), "city", str(card, "city"),
                "apply_date", now(), "submit_date", now(), "note", card == null ? "提现到余额" : "提现到银行卡", "status", card == null ? "1" : "0");
        withdrawals.add(w);
        return w;
    }

    /** Sends user uid a message; status is the list it shows in: "only" the customer-service replies, "system" (any other) the system messages. */
    void message(String uid, String status, String title, String content) {
        messages.add(obj("id", id(), "user_id", uid, "status", status, "title", title, "content", content, "time", now(), "read", "0"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? (int) dec(x[i]).longValue() : 0, i < y.length ? (int) dec(y[i]).longValue() : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    // ---- routes (paths as in api2/ApiUrls.java; true = token route)

    void routes() {
        on("/v1/bootstrap", false, q -> {
            String sid = sessions.contains(q.sid) ? q.sid : UUID.randomUUID().toString().replace("-", "");
            sessions.add(sid);
            JsonObject app = seed.getAsJsonObject("app");
            JsonObject version = q.s("version").isEmpty() || compareVersions(q.s("version"), str(app, "newversion")) >= 0 ? null : obj("newversion", str(app, "newversion"),
                    "downloadurl", host() + str(app, "downloadurl"), "packagesize", str(app, "packagesize"), "upgradetext", str(app, "upgradetext"));
            return obj("session_id", sid, "img_host", host(), "uploadurl", host() + "/upload", "versiondata", version);
        });
        on("/v1/login", false, q -> {
            JsonObject u = need(byMobile(q.s("account")), "账号不存在");
            if (!str(u, "password").equals(q.s("password"))) throw fail("密码错误");
            return session(u);
        });
        on("/v1/signup", false, q -> {
            String mobile = q.s("mobile");
            if (mobile.isEmpty() || q.s("password").isEmpty()) throw fail("手机号和密码不能为空");
            if (byMobile(mobile) != null) throw fail("该手机号已注册");
            if (!q.s("password").equals(q.s("repassword"))) throw fail("两次输入的密码不一致");
            return session(newUser(mobile, q.s("password"), mobile, q.s("realname"), "img/avatar-0.png"));
        });
        on("/v1/thirdlogin", false, q -> {
            for (JsonObject u : users.values())
                for (JsonElement t : u.getAsJsonArray("third"))
                    if (str(t, "platform").equals(q.s("platform")) && str(t, "openid").equals(q.s("openid")) && !q.s("openid").isEmpty()) return session(u);
            return null; // not bound yet: empty payload
        });
        on("/v1/thirdbind", false, q -> {
            if (q.s("openid").isEmpty()) throw fail("授权信息无效");
            JsonObject u = byMobile(q.s("mobile"));
            if (u == null) {
                if (q.s("mobile").isEmpty() || q.s("password").isEmpty()) throw fail("手机号和密码不能为空");
                u = newUser(q.s("mobile"), q.s("password"), q.s("nickname"), "", q.s("head"));
            } else if (!str(u, "password").equals(q.s("password"))) throw fail("密码错误");
            u.getAsJsonArray("third").add(obj("platform", q.s("platform"), "openid", q.s("openid")));
            return session(u);
        });
        on("/v1/andorid_logout", true, q -> {
            tokens.remove(q.s("token"));
            return null;
        });
        on("/v1/userinfo", true, q -> {
            JsonObject u = q.user;
            // rongyun_token: the chat stand-in (io.rong.imlib.RongIMClient) connects as the user its token names
            return obj("userinfo", obj("id", str(u, "id"), "nickname", str(u, "nickname"), "avatar", avatarUrl(u),
                    "rongyun_token", str(u, "id"), "name", str(u, "name"), "mobile", str(u, "mobile"), "verified", u.has("verification") ? "1" : "0", "balance", str(u, "balance")));
        });
        on("/v1/set_nickname", true, q -> {
            if (q.s("new").trim().isEmpty()) throw fail("昵称不能为空");
            q.user.addProperty("nickname", q.s("new").trim());
            return null;
        });
        on("/v1/reset_loginpwd", true, q -> {
            if (!str(q.user, "password").equals(q.s("oldpassword"))) throw fail("原密码错误");
            if (q.s("newpassword1").isEmpty() || !q.s("newpassword1").equals(q.s("newpassword2"))) throw fail("两次输入的密码不一致");
            q.user.addProperty("password", q.s("newpassword1"));
            return null;
        });
        on("/v1/forget_loginpwd", false, q -> {
            JsonObject u = need(byMobile(q.s("mobile")), "该手机号未注册");
            if (q.s("newpassword").isEmpty()) throw fail("新密码不能为空");
            u.addProperty("password", q.s("newpassword"));
            return null;
        });
        on("/v1/reset_paypwd", true, q -> {
            if (q.s("pay_pwd").isEmpty()) throw fail("支付密码不能为空");
            q.user.addProperty("pay_password", q.s("pay_pwd"));
            return null;
        });
        on("/v1/check_verify", true, q -> {
            String open = str(q.user, "pay_password").isEmpty() ? "0" : "1";
            return obj("mobile", str(q.user, "mobile"), "mobile_verified", "1", "email", "", "email_verified", "0", "pay_password_open", open, "use_password", open);
        });
        on("/v1/badge", true, q -> {
            int review = 0;
            for (JsonObject o : ordersOf(q, DONE)) review += lines(o, "0").size();
            return obj("cart", cart(q).values().stream().mapToInt(Integer::intValue).sum(), "unpay", ordersOf(q, UNPAID).size(),
                    "undelivery", ordersOf(q, UNDELIVERED).size(), "delivery", ordersOf(q, UNRECEIVED).size(),
                    "review", review, "sys", 0, "only", 0);
        });

        on("/v1/index", false, q -> {
            Calendar end = Calendar.getInstance();
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            List<JsonObject> flash = new ArrayList<>();
            for (JsonElement f : seed.getAsJsonArray("flash")) flash.add(sales.item(f.getAsJsonObject()));
            return obj("end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()), "now", now(), "flashlist", arr(flash));
        });
        on("/v1/index_goods", false, q -> {
            List<JsonObject> all = sortedGoods(BY_SORT);
            return obj("goods", arr(slice(all, q.n("page", 1), 10).stream().map(this::brief).collect(Collectors.toList())),
                    "page_info", obj("page_count", pages(all, 10)));
        });
        on("/v1/get_index_ad", false, q -> {
            JsonObject ads = seed.getAsJsonObject("ads");
            return obj("ad", obj("imgs", ads.get("ad")), "banner", obj("content", ads.get("banner")), "recommend", obj("imgs", ads.get("recommend")));
        });
        on("/v1/bp_banner", false, q -> obj("content", seed.getAsJsonObject("ads").get("banner")));
        on("/v1/get_category", false, q -> categories("0", 1));
        on("/v1/get_hot", false, q -> seed.get("hot"));
        Route search = q -> {
            String cid = q.s("cid"), kw = q.s("keyword").trim(), brand = q.s("brand"), sort = q.s("sort");
            String[] price = q.s("price").split("-");
            List<JsonObject> hits = goods.values().stream().filter(g -> (cid.isEmpty() || inCategory(str(g, "category_id"), cid))
                    && (kw.isEmpty() || str(g, "name").contains(kw) || str(g, "subtitle").contains(kw))
                    && (price.length != 2 || dec(str(g, "sell_price")).compareTo(dec(price[0])) >= 0 && dec(str(g, "sell_price")).compareTo(dec(price[1])) <= 0))
                    .collect(Collectors.toList());
            Set<String> brandIds = hits.stream().map(g -> str(g, "brand_id")).collect(Collectors.toCollection(LinkedHashSet::new));
            List<JsonObject> brands = new ArrayList<>();
            for (JsonElement b : seed.getAsJsonArray("brands")) if (brandIds.contains(str(b, "id"))) brands.add(b.getAsJsonObject());
            if (!brand.isEmpty() && !brand.equals("-1")) hits.removeIf(g -> !str(g, "brand_id").equals(brand));
            Comparator<JsonObject> byPrice = Comparator.comparing(g -> dec(str(g, "sell_price")));
            hits.sort(sort.equals("1") ? MOST_SOLD
                    : sort.equals("3") ? byPrice : sort.equals("4") ? byPrice.reversed() : sort.equals("5") ? BY_SORT.reversed() : BY_SORT);
            return obj("has_brand", arr(brands), "goods", obj("data", arr(slice(hits, q.n("p", 1), 36).stream().map(this::brief).collect(Collectors.toList())),
                    "page", obj("totalPage", pages(hits, 36))));
        };
        on("/v1/search", false, search);
        on("/v1/category", false, search);
        on("/v1/product", false, q -> detail(q.s("id")));
        on("/v1/guess", false, q -> arr(slice(sortedGoods(MOST_SOLD),
                q.n("num", 1), 6).stream().map(this::brief).collect(Collectors.toList())));

        on("/v1/cart_add", false, q -> {
            product(q.s("id"), cart(q).getOrDefault(q.s("id"), 0) + q.n("num", 1));
            cart(q).merge(q.s("id"), q.n("num", 1), Integer::sum);
            return null;
        });
        on("/v1/cart_num", false, q -> {
            if (!q.s("id").isEmpty()) {
                need(cart(q).get(q.s("id")), "购物车中没有该商品");
                product(q.s("id"), q.n("num", 0));
                cart(q).put(q.s("id"), q.n("num", 0));
            }
            return cartList(q);
        });
        on("/v1/cart_del", false, q -> {
            for (String pid : ids(q.p.get("id"))) need(cart(q).remove(pid), "购物车中没有该商品");
            return cartList(q);
        });
        on("/v1/goods_add", true, q -> {
            product(q.s("id"), q.n("num", 1));
            buyNow.put(q.uid(), new String[]{q.s("id"), String.valueOf(q.n("num", 1))});
            return null;
        });

        on("/v1/address_list", true, q -> obj("addresslist", addressList(q)));
        on("/v1/address_save", true, q -> {
            if (q.s("accept_name").trim().isEmpty() || q.s("mobile").trim().isEmpty() || q.s("addr").trim().isEmpty()) throw fail("请填写完整的收货信息");
            JsonObject a = q.s("id").isEmpty() ? obj("id", id(), "user_id", q.uid()) : own(addresses, q.s("id"), q, "地址不存在");
            for (String k : new String[]{"accept_name", "mobile", "phone", "zip", "province", "city", "county", "addr"}) a.addProperty(k, q.s(k));
            if ("1".equals(q.s("is_default"))) for (JsonObject o : addresses) if (str(o, "user_id").equals(q.uid())) o.addProperty("is_default", "0");
            if (q.s("id").isEmpty()) addresses.add(a);
            a.addProperty("is_default", "1".equals(q.s("is_default")) ? "1" : "0");
            return null;
        });
        on("/v1/address_del", true, q -> {
            addresses.remove(own(addresses, q.s("id"), q, "地址不存在"));
            return null;
        });

        on("/v1/add_collect", true, q -> {
            need(goods.get(q.s("goods_id")), "商品不存在");
            favs(q).add(q.s("goods_id"));
            return null;
        });
        on("/v1/del_collect", true, q -> {
            if (!favs(q).remove(q.s("goods_id"))) throw fail("未收藏该商品");
            return null;
        });
        on("/v1/is_collected", true, q -> {
            if (!favs(q).contains(q.s("goods_id"))) throw fail("未收藏该商品");
            return null;
        });
        on("/v1/get_collect", true, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (String gid : favs(q)) {
                JsonObject g = goods.get(gid);
                l.add(obj("goods_id", gid, "img", str(g, "img"), "name", str(g, "name"), "sell_price", str(g, "sell_price")));
            }
            Collections.reverse(l);
            return arr(slice(l, q.n("page", 1), 10));
        });

        on("/v1/order_confirm", true, q -> {
            JsonArray list = new JsonArray();
            JsonObject map = new JsonObject();
            for (String[] it : checkoutItems(q)) {
                product(it[0], Integer.parseInt(it[1]));
                JsonObject item = cartItem(it[0], Integer.parseInt(it[1]));
                list.add(item);
                map.add(it[0], item);
            }
            return obj("open_invoice", seed.get("open_invoice"), "tax", seed.get("tax"), "addresslist", addressList(q),
                    "cartlist", q.s("cart_type").isEmpty() ? list : map);
        });
        on("/v1/order_calculate_fare", false, q -> {
            BigDecimal weight = BigDecimal.ZERO;
            JsonElement product = q.p.get("product");
            if (product != null && product.isJsonObject()) for (Map.Entry<String, JsonElement> e : product.getAsJsonObject().entrySet()) {
                JsonObject p = need(products.get(e.getKey()), "商品不存在");
                weight = weight.add(dec(str(goods.get(str(p, "goods_id")), "weight")).multiply(dec(e.getValue().getAsString())));
            }
            else weight = dec(q.s("weight"));
            return obj("fee", money(fare(weight)));
        });
        on("/v1/order_submit", true, q -> {
            JsonObject address = address(own(addresses, q.s("address_id"), q, "请选择收货地址"));
            List<String[]> items = checkoutItems(q);
            BigDecimal total = BigDecimal.ZERO, weight = BigDecimal.ZERO;
            JsonArray lines = new JsonArray();
            for (String[] it : items) {
                int num = Integer.parseInt(it[1]);
                JsonObject p = product(it[0], num), g = goods.get(str(p, "goods_id"));
                total = total.add(dec(str(p, "sell_price")).multiply(BigDecimal.valueOf(num)));
                weight = weight.add(dec(str(g, "weight")).multiply(BigDecimal.valueOf(num)));
                lines.add(obj("id", id(), "goods_id", str(g, "id"), "product_id", it[0], "img", str(g, "img"), "name", str(g, "name"),
                        "goods_price", str(p, "sell_price"), "goods_nums", String.valueOf(num), "support_status", "0", "review", "0"));
            }
            BigDecimal freight = fare(weight);
            BigDecimal tax = "1".equals(q.s("is_invoice")) ? total.multiply(dec(str(seed, "tax"))).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
            String id = id();
            JsonObject order = obj("id", id, "order_no", new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id, "user_id", q.uid(),
                    "status", "2", "pay_status", "0", "delivery_status", "0", "type", "0", "is_new", "0", "payment_name", "",
                    "shop_name", str(shops.get(str(goods.get(str(lines.get(0), "goods_id")), "shop_id")), "name"),
                    "goods_amount", money(total), "freight", money(freight), "tax", money(tax), "order_amount", money(total.add(freight).add(tax)),
                    "invoice_title", q.s("invoice_title"), "user_remark", q.s("user_remark"), "create_time", now(), "address", address, "imglist", lines);
            AfterSaleRoutes.splitHuabi(this, order);
            restock(order, -1);
            orders.add(order);
            bills.put(str(order, "order_no"), new Bill(q.uid(), "order", dec(str(order, order.has("otherpay_amount") ? "otherpay_amount" : "order_amount")), name -> {
                // no seller back office here: a paid order ships at once, so it can be signed for
                for (String[] kv : new String[][]{{"pay_status", "1"}, {"status", "3"}, {"delivery_status", "1"}, {"payment_name", name}, {"pay_time", now()}})
                    order.addProperty(kv[0], kv[1]);
                for (Consumer<JsonObject> c : orderPaid) c.accept(order);
            }));
            if (q.s("cart_type").isEmpty()) for (String[] it : items) cart(q).remove(it[0]);
            else buyNow.remove(q.uid());
            return id;
        });
        on("/v1/order", true, q -> {
            Predicate<JsonObject> f;
            switch (q.s("status")) {
                case "unpay": f = UNPAID; break;
                case "undelivery": f = UNDELIVERED; break;
                case "unreceived": f = UNRECEIVED; break;
                default: f = o -> true;
            }
            return obj("order", arr(slice(ordersOf(q, f), q.n("page", 1), 10)));
        });
        on("/v1/order_sign", true, q -> {
            JsonObject o = own(orders, q.s("id"), q, "订单不存在");
            if (!UNRECEIVED.test(o)) throw fail("订单当前不能签收");
            o.addProperty("status", "4");
            o.addProperty("completion_time", now());
            return null;
        });
        on("/v1/order_delete", true, q -> {
            JsonObject o = own(orders, q.s("order_id"), q, "订单不存在");
            if (is(o, null, "1", null) && !DONE.test(o)) throw fail("订单正在进行中，不能删除");
            if (UNPAID.test(o)) restock(o, 1);
            orders.remove(o);
            return null;
        });

        on("/v1/paytype_list", true, q -> obj("paytypelist", seed.get("paytypes")));
        on("/v1/dopay", true, q -> {
            JsonObject o = own(orders, q.s("order_id"), q, "订单不存在");
            if (str(o, "type").equals("4") && str(o, "huabi_account").isEmpty()) throw fail("请先支付华币");
            return payment(q, q.s("payment_id"), str(o, "order_no"));
        });
        on("/v1/pay_balance", true, q -> {
            settle(q, "balance", "余额支付");
            return null;
        });

        on("/v1/get_review", false, q -> {
            List<JsonObject> l = reviewsOf(q.s("id"));
            if (!q.s("score").isEmpty()) l.removeIf(r -> !grade(r).equals(q.s("score")));
            // the comments screen reads a 0-100 score (it shows point / 20 stars); reviews keep the 1-5 points posted
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject r : slice(l, q.n("page", 1), 10)) {
                JsonObject o = r.deepCopy();
                o.addProperty("point", r.get("point").getAsInt() * 20);
                page.add(o);
            }
            return obj("reviewlist", arr(page));
        });
        on("/v1/my_review", true, q -> {
            String state = q.s("status").equals("unreview") ? "0" : "1";
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : ordersOf(q, o -> DONE.test(o) && !lines(o, state).isEmpty())) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject x : lines(o, state))
                    items.add(obj("id", str(x, "id"), "goods_id", str(x, "goods_id"), "img", str(x, "img"), "name", str(x, "name"),
                            "status", state, "sell_price", str(x, "goods_price"), "goods_num", str(x, "goods_nums")));
                l.add(obj("order_no", str(o, "order_no"), "order_amount", str(o, "order_amount"), "list", arr(items)));
            }
            return obj("review", arr(slice(l, q.n("page", 1), 10)));
        });
        on("/v1/post_review", true, q -> {
            for (JsonObject o : ordersOf(q, DONE))
                for (JsonObject x : lines(o, "0")) {
                    if (!str(x, "id").equals(q.s("id"))) continue;
                    if (q.s("content").trim().isEmpty()) throw fail("评价内容不能为空");
                    x.addProperty("review", "1");
                    reviews.add(obj("id", id(), "goods_id", str(x, "goods_id"), "user_id", q.uid(), "uname", str(q.user, "nickname"),
                            "avatar", avatarUrl(q.user), "point", Math.max(1, Math.min(5, q.n("point", 5))),
                            "content", q.s("content").trim(), "comment_time", now(), "buy_time", str(o, "create_time"),
                            "order_no", str(o, "order_no"), "status", "1"));
                    return null;
                }
            throw fail("没有可评价的商品");
        });

        // each area's routes in a file of its own
        new MessageRoutes(this).routes();
        sales.routes();
        (afterSale = new AfterSaleRoutes(this)).routes();
        new CoinRoutes(this).routes();
        PromoterRoutes promoters = new PromoterRoutes(this);
        DistrictRoutes districts = new DistrictRoutes(this);
        promoters.routes();
        districts.routes();
        // one route takes both fees: a district's (apply_id given) and a promoter's (apply_id empty)
        on("/v1/pay_district", true, q -> q.s("apply_id").isEmpty() ? promoters.payFee(q) : districts.payFee(q));
        new MerchantRoutes(this).routes();
        new MapRoutes(this).routes();
    }

    JsonArray categories(String parent, int level) {
        JsonArray a = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            if (!str(c, "parent").equals(parent)) continue;
            JsonObject o = obj("id", str(c, "id"), "title", str(c, "title"), "apptitle", str(c, "title"), "img", str(c, "img"), "adimg", str(c, "adimg"));
            if (level < 3) o.add("child", categories(str(c, "id"), level + 1));
            a.add(o);
        }
        return a;
    }
}
