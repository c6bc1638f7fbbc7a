// Stand-in backend (see BackendServer): the nearby map, red packets and paying a shop by its code.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

class MapRoutes {
    /** What "nearby" means when the request names no distance or area, in km. */
    static final double NEARBY_KM = 10;

    private final BackendServer s;
    private final JsonObject map;
    /** Red packets, paid or not; the shares still to open per packet id, and one entry per opening. */
    private final List<JsonObject> redbags = new ArrayList<>(), openings = new ArrayList<>();
    private final Map<String, Deque<BigDecimal>> shares = new HashMap<>();
    /** Payments to shops by id, paid or not (the paid ones also go to s.offlineOrders). */
    private final Map<String, JsonObject> payments = new HashMap<>();
    private final Random random = new Random();

    MapRoutes(BackendServer s) {
        this.s = s;
        map = s.seed.getAsJsonObject("map");
    }

    void routes() {
        s.on("/v1/get_map", false, q -> {
            double lng = dec(q.s("lng")).doubleValue(), lat = dec(q.s("lat")).doubleValue();
            double range = q.s("distance").isEmpty() ? NEARBY_KM : dec(q.s("distance")).doubleValue();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject shop : s.shops.values()) {
                JsonObject o = nearbyShop(shop, km(lat, lng, shop));
                if (q.s("region_id").isEmpty() ? o.get("dist").getAsDouble() > range
                        : !str(o, "region_id").equals(q.s("region_id")) || !q.s("tourist_id").equals(q.s("region_id")) && !str(shop, "tourist_id").equals(q.s("tourist_id")))
                    continue;
                if (!q.s("classify_id").isEmpty() && !str(o, "classify_id").equals(q.s("classify_id"))) continue;
                if (!q.s("customer").isEmpty() && !str(o, "is_district").equals(q.s("customer"))) continue;
                if (!str(o, "shop_name").contains(q.s("keyword")) && !str(o, "info").contains(q.s("keyword"))) continue;
                l.add(o);
            }
            Comparator<JsonObject> order = Comparator.comparingDouble(o -> o.get("dist").getAsDouble());
            if (q.s("hot").equals("1")) order = Comparator.comparing((JsonObject o) -> -o.get("consume_num").getAsInt()).thenComparing(order);
            if (!q.s("price").isEmpty()) {
                Comparator<JsonObject> price = Comparator.comparing(o -> dec(str(o, "price")));
                order = Comparator.comparing((JsonObject o) -> str(o, "price").isEmpty())
                        .thenComparing(q.s("price").equals("2") ? price.reversed() : price).thenComparing(order);
            }
            l.sort(order);
            return arr(l);
        });
        s.on("/v1/get_area_by_city", false, q -> {
            JsonObject names = s.seed.getAsJsonObject("areas");
            String city = null;
            for (Map.Entry<String, JsonElement> e : names.entrySet())
                if (city == null && e.getValue().getAsString().equals(q.s("city")) && !e.getKey().endsWith("0000")) city = e.getKey();
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : names.entrySet())
                if (city != null && !e.getKey().equals(city) && e.getKey().startsWith(city.substring(0, 4)))
                    l.add(obj("id", e.getKey(), "parent_id", city, "name", e.getValue().getAsString(), "child", new JsonArray()));
            return arr(l);
        });
        s.on("/v1/promoter_type", false, q -> map.get("types"));

        s.on("/v1/redbag_make", true, q -> {
            BigDecimal amount = dec(q.s("amount")).setScale(2, RoundingMode.HALF_UP);
            int num = q.n("num", 0), range = q.n("range", 0);
            if (amount.signum() <= 0) throw fail("红包金额不能为0");
            if (num <= 0) throw fail("红包个数不能为0");
            if (amount.movePointRight(2).intValue() < num) throw fail("单个红包金额不能小于0.01元");
            if (range < 1 || range > 10) throw fail("请选择发送距离");
            JsonObject shop = s.shops.values().stream().filter(x -> str(x, "user_id").equals(q.uid())).findFirst().orElse(null);
            if (shop == null) throw fail("开通店铺后才能发红包");
            JsonObject r = obj("id", s.id(), "user_id", q.uid(), "shop_name", str(shop, "name"), "lat", str(shop, "lat"), "lng", str(shop, "lng"),
                    "redbag_type", q.n("redbag_type", 1), "num", num, "total_money", money(amount), "range", range,
                    "info", q.s("info").isEmpty() ? "恭喜发财，大吉大利" : q.s("info"), "paid", false);
            redbags.add(r);
            String no = s.bill(q, "redbag", amount, payName -> {
                r.addProperty("paid", true);
                r.addProperty("create_time", now());
                shares.put(str(r, "id"), split(amount, num, r.get("redbag_type").getAsInt() == 1));
            });
            return s.payment(q, q.s("payment_id"), no);
        });
        s.on("/v1/redbag_list", false, q -> {
            double lng = dec(q.s("lng")).doubleValue(), lat = dec(q.s("lat")).doubleValue();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject r : redbags)
                if (r.get("paid").getAsBoolean() && !shares.get(str(r, "id")).isEmpty() && km(lat, lng, r) <= NEARBY_KM) l.add(redbag(r, null));
            return arr(l);
        });
        s.on("/v1/redbag_had_opened", true, q -> obj("had_opened", opening(q.s("id"), q.uid()) == null ? 0 : 1));
        s.on("/v1/redbag_open", true, q -> {
            JsonObject r = paidRedbag(q.s("redbag_id"));
            if (q.s("type").equals("1")) {
                if (opening(str(r, "id"), q.uid()) != null) throw fail("你已经领过这个红包了");
                BigDecimal got = shares.get(str(r, "id")).poll();
                if (got == null) throw fail("红包已被领完");
                s.move(q.user, "balance", got, "redbag", "领取红包", str(r, "id"));
                openings.add(obj("redbag_id", str(r, "id"), "user_id", q.uid(), "avatar", s.avatarUrl(q.user), "real_name", name(q.user),
                        "amount", money(got), "get_date", now()));
            }
            List<JsonObject> list = openings.stream().filter(o -> str(o, "redbag_id").equals(str(r, "id"))).collect(Collectors.toList());
            JsonObject mine = opening(str(r, "id"), q.uid());
            return obj("redbag", redbag(r, q.uid()), "list", arr(list), "get_money", mine == null ? "0" : str(mine, "amount"));
        });
        s.on("/v1/my_redbag", true, q -> {
            boolean sent = q.s("type").equals("1");
            List<JsonObject> l = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject r : redbags) {
                if (!r.get("paid").getAsBoolean() || (sent ? !str(r, "user_id").equals(q.uid()) : opening(str(r, "id"), q.uid()) == null)) continue;
                JsonObject o = redbag(r, q.uid());
                total = total.add(dec(str(o, sent ? "total_money" : "get_money")));
                l.add(o);
            }
            Collections.reverse(l);
            int page = q.n("page", 1);
            return obj("data", arr(slice(l, page, 10)), "page", obj("page", page, "totalPage", pages(l, 10), "total", l.size()), "total_money", money(total));
        });

        s.on("/v1/seller_name", true, q -> obj("shop_name", str(seller(q.s("seller_id")), "name")));
        s.on("/v1/dopays", true, q -> {
            JsonObject shop = seller(q.s("seller_id"));
            BigDecimal amount = dec(q.s("order_amount")).setScale(2, RoundingMode.HALF_UP);
            if (amount.signum() <= 0) throw fail("请输入付款金额");
            JsonObject owner = s.users.get(str(shop, "user_id"));
            JsonObject o = obj("id", s.id(), "shop_id", str(shop, "id"), "shop_name", str(shop, "name"), "seller_id", str(owner, "id"),
                    "user_id", q.uid(), "payer_name", name(q.user), "order_amount", money(amount), "status", "0", "create_time", now());
            String no = s.bill(q, "offline", amount, payName -> {
                o.addProperty("status", "1");
                o.addProperty("payment_name", payName);
                o.addProperty("pay_time", now());
                s.move(owner, "offline_balance", amount, "offline", "扫码收款", str(o, "order_no"));
                s.offlineOrders.add(o);
            });
            o.addProperty("order_no", no);
            payments.put(str(o, "id"), o);
            JsonObject reply = s.payment(q, q.s("payment_id"), no);
            reply.addProperty("order_id", str(o, "id"));
            return reply;
        });
        s.on("/v1/pay_success", true, q -> {
            JsonObject o = payments.get(q.s("order_id"));
            if (o == null || !str(o, "user_id").equals(q.uid())) throw fail("订单不存在");
            if (!str(o, "status").equals("1")) throw fail("订单未支付");
            return obj("shop_name", str(o, "shop_name"), "order_no", str(o, "order_no"), "date", str(o, "pay_time"), "order_amount", str(o, "order_amount"));
        });
    }

    /** A shop as the nearby list and the map read it, dist in km from the asked position. */
    private JsonObject nearbyShop(JsonObject shop, double dist) {
        JsonObject extra = map.getAsJsonObject("shops").getAsJsonObject(str(shop, "id"));
        List<JsonObject> paid = s.offlineOrders.stream().filter(o -> str(o, "shop_id").equals(str(shop, "id"))).collect(Collectors.toList());
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : paid) sum = sum.add(dec(str(o, "order_amount")));
        String typeName = "";
        for (JsonElement t : map.getAsJsonArray("types")) if (str(t, "id").equals(str(shop, "type"))) typeName = str(t, "name");
        return obj("id", shop.get("id"), "user_id", shop.get("user_id"), "shop_name", str(shop, "name"), "type", str(shop, "type"),
                "classify_id", shop.get("type"), "shop_type", typeName, "location", str(shop, "location"), "region_id", shop.get("region_id"),
                "lng", str(shop, "lng"), "lat", str(shop, "lat"), "picture", str(shop, "picture"), "info", str(shop, "info"),
                "dist", Math.round(dist * 1000) / 1000.0, "consume_num", paid.size(),
                "price", paid.isEmpty() ? "" : money(sum.divide(BigDecimal.valueOf(paid.size()), 2, RoundingMode.HALF_UP)),
                "is_district", shop.has("is_district") ? str(shop, "is_district") : "0",
                "discount", extra != null && extra.has("discount") ? extra.get("discount") : new JsonArray());
    }

    /** Splits amount into num shares of at least 0.01: at random (拼手气, each at most twice the mean of what is left) or evenly. */
    Deque<BigDecimal> split(BigDecimal amount, int num, boolean lucky) {
        Deque<BigDecimal> d = new ArrayDeque<>();
        long left = amount.movePointRight(2).longValue();
        for (int n = num; n > 0; n--) {
            long cents = n == 1 ? left : lucky ? 1 + (long) (random.nextDouble() * Math.max(0, Math.min(left - n, 2 * left / n - 1))) : left / n;
            d.add(BigDecimal.valueOf(cents, 2));
            left -= cents;
        }
        return d;
    }

    /** A red packet as the map, the detail screen and the lists read it; uid's own share when uid is given. */
    private JsonObject redbag(JsonObject r, String uid) {
        JsonObject maker = s.users.get(str(r, "user_id")), mine = uid == null ? null : opening(str(r, "id"), uid);
        List<JsonObject> opened = openings.stream().filter(o -> str(o, "redbag_id").equals(str(r, "id"))).collect(Collectors.toList());
        BigDecimal got = BigDecimal.ZERO;
        for (JsonObject o : opened) got = got.add(dec(str(o, "amount")));
        return obj("id", r.get("id").getAsInt(), "type", 2, "lat", dec(str(r, "lat")), "lng", dec(str(r, "lng")), "avatar", s.avatarUrl(maker),
                "shop_name", str(r, "shop_name"), "real_name", name(maker), "bag_name", str(r, "shop_name") + "的红包", "info", str(r, "info"),
                "status", opened.isEmpty() ? 0 : 1, "num", r.get("num"), "open_num", opened.size(), "total_money", str(r, "total_money"),
                "total_get_money", money(got), "get_money", mine == null ? "0.00" : str(mine, "amount"), "get_date", str(mine, "get_date"),
                "create_time", str(r, "create_time"), "available_distance", r.get("range").getAsInt() * 100);
    }

    private JsonObject paidRedbag(String id) throws Fail {
        for (JsonObject r : redbags) if (str(r, "id").equals(id) && r.get("paid").getAsBoolean()) return r;
        throw fail("红包不存在");
    }

    private JsonObject opening(String redbagId, String uid) {
        for (JsonObject o : openings) if (str(o, "redbag_id").equals(redbagId) && str(o, "user_id").equals(uid)) return o;
        return null;
    }

    private JsonObject seller(String id) throws Fail {
        return s.need(s.shops.get(id), "商家不存在");
    }

    private static String name(JsonObject u) {
        return str(u, "name").isEmpty() ? str(u, "nickname") : str(u, "name");
    }

    /** Great-circle distance in km from (lat, lng) to what o's lat/lng give. */
    private static double km(double lat, double lng, JsonObject o) {
        double la = Math.toRadians(dec(str(o, "lat")).doubleValue()), lb = Math.toRadians(lat);
        double h = Math.pow(Math.sin((la - lb) / 2), 2)
                + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(Math.toRadians(dec(str(o, "lng")).doubleValue() - lng) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
