// Stand-in backend (see BackendServer): flash sales, points goods, VIP packages and shop lists.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

/**
 * Flash sales are seed.json's "flash" entries, open from start to end (hours from the server's start); the rest is seed's
 * "sale". An activity order (order_submit with type flashbuy, pointflash or pointbuy and the activity's id) is the goods
 * order at the activity's cash price, marked "activity" = type:id, and takes its points when it is paid.
 */
class SaleRoutes {
    private final BackendServer s;
    private final long t0 = System.currentTimeMillis();
    /** The users who want each coming flash sale, by flash id. */
    private final Map<String, Set<String>> wants = new HashMap<>();

    SaleRoutes(BackendServer s) { this.s = s; }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    private long at(JsonObject f, String k) { return t0 + Math.round(dec(str(f, k)).doubleValue() * 3600000); }

    private JsonObject find(JsonArray l, String id, String msg) throws Fail {
        for (JsonElement e : l) if (str(e, "id").equals(id)) return e.getAsJsonObject();
        throw fail(msg);
    }

    private JsonArray sale(String k) { return s.seed.getAsJsonObject("sale").getAsJsonArray(k); }

    /** Goods sold by an activity ("flashbuy:1"), in the orders still kept; only uid's when uid is given. */
    private int sold(String activity, String uid) {
        int n = 0;
        for (JsonObject o : s.orders)
            if (str(o, "activity").equals(activity) && (uid == null || str(o, "user_id").equals(uid)))
                for (JsonElement x : o.getAsJsonArray("imglist")) n += x.getAsJsonObject().get("goods_nums").getAsInt();
        return n;
    }

    private static String kind(JsonObject f) { return str(f, "flash_type").equals("point") ? "pointflash" : "flashbuy"; }

    /** A flash sale as the lists read it: the goods' base keys, the sale's, its sold count and whether it is over. */
    JsonObject item(JsonObject f) {
        JsonObject g = s.goods.get(str(f, "goods_id")), o = s.brief(g);
        for (String k : new String[]{"id", "goods_id", "price", "max_num", "quota_num", "flash_type", "cost_point"}) o.add(k, f.get(k));
        int sold = sold(kind(f) + ":" + str(f, "id"), null);
        o.addProperty("wants_num", String.valueOf((int) dec(str(f, "wants_num")).longValue() + wants.getOrDefault(str(f, "id"), Collections.emptySet()).size()));
        o.addProperty("order_num", String.valueOf(sold));
        o.addProperty("is_end", at(f, "end") <= System.currentTimeMillis() || sold >= (int) dec(str(f, "max_num")).longValue() || s.stock(g) == 0 ? "1" : "0");
        o.addProperty("start_time", time(at(f, "start")));
        o.addProperty("end_time", time(at(f, "end")));
        return o;
    }

    /** Flash sales begun (coming false) or still to begin, paged by 10, with the time the countdown runs to. */
    private JsonObject flashList(Req q, boolean coming) {
        long now = System.currentTimeMillis();
        List<JsonObject> l = new ArrayList<>();
        long until = Long.MAX_VALUE;
        for (JsonElement e : s.seed.getAsJsonArray("flash")) {
            JsonObject f = e.getAsJsonObject();
            if (at(f, "start") > now != coming) continue;
            l.add(item(f));
            if (coming || at(f, "end") > now) until = Math.min(until, at(f, coming ? "start" : "end"));
        }
        return obj(coming ? "start_time" : "end_time", time(until == Long.MAX_VALUE ? now : until), "now", now(),
                "flashlist", obj("data", arr(slice(l, q.n("page", 1), 10))));
    }

    /** Goods detail with the flash sale's keys inside "goods" and its price on every SKU. */
    private JsonObject flashDetail(JsonObject f) throws Fail {
        JsonObject d = s.detail(str(f, "goods_id")), g = d.getAsJsonObject("goods"), it = item(f);
        for (String k : new String[]{"price", "max_num", "quota_num", "order_num", "start_time", "end_time", "is_end"}) g.add(k, it.get(k));
        for (JsonElement e : d.getAsJsonArray("skumap")) e.getAsJsonObject().add("sell_price", f.get("price"));
        g.addProperty("now", now());
        return d;
    }

    /** A cash + points item (point sale or 微商) as the lists read it; price_set holds the cash and points per product. */
    private JsonObject pointItem(JsonObject p) {
        JsonObject o = s.brief(s.goods.get(str(p, "goods_id")));
        JsonArray set = p.has("price_set") ? p.getAsJsonArray("price_set") : new JsonArray();
        if (!p.has("price_set")) set.add(obj("cash", str(p, "cash"), "point", "0"));
        o.addProperty("id", str(p, "id"));
        o.addProperty("goods_id", str(p, "goods_id"));
        o.addProperty("subtitle", str(s.goods.get(str(p, "goods_id")), "subtitle"));
        o.addProperty("is_adjustable", "0");
        o.addProperty("listorder", str(p, "listorder").isEmpty() ? str(p, "id") : str(p, "listorder"));
        o.add("price_set", set);
        return o;
    }

    private JsonObject shopGoods(JsonObject g) {
        return obj("id", str(g, "id"), "name", str(g, "name"), "img", str(g, "img"), "sell_price", str(g, "sell_price"), "sell_num", str(g, "sales"));
    }

    private List<JsonObject> goodsOf(String shopId) {
        return s.sortedGoods(BY_SORT).stream().filter(g -> str(g, "shop_id").equals(shopId)).collect(Collectors.toList());
    }

    /**
     * Checks an activity order before it is made and gives [unit cash, unit points]: the sale must be open, the product
     * the activity's, within the sale's quantity and the user's quota, and the user must hold the points.
     */
    private BigDecimal[] price(Req q, String type, String pid, int num) throws Fail {
        JsonObject p = s.need(s.products.get(pid), "商品不存在");
        BigDecimal cash = null, point;
        if (type.equals("pointbuy")) {
            point = BigDecimal.ZERO;
            for (JsonElement e : find(sale("point_sale"), q.s("id"), "活动不存在").getAsJsonArray("price_set"))
                if (str(e, "product_id").equals(pid)) {
                    cash = dec(str(e, "cash"));
                    point = dec(str(e, "point"));
                }
            s.need(cash, "该规格不参加活动");
        } else {
            JsonObject f = find(s.seed.getAsJsonArray("flash"), q.s("id"), "活动不存在"), it = item(f);
            if (!kind(f).equals(type) || !str(p, "goods_id").equals(str(f, "goods_id"))) throw fail("该商品不参加活动");
            if (at(f, "start") > System.currentTimeMillis()) throw fail("抢购尚未开始");
            if (str(it, "is_end").equals("1")) throw fail("抢购已结束");
            if (sold(type + ":" + str(f, "id"), q.uid()) + num > dec(str(f, "quota_num")).intValue()) throw fail("超过限购数量");
            if (dec(str(it, "order_num")).intValue() + num > dec(str(f, "max_num")).intValue()) throw fail("剩余数量不足");
            cash = dec(str(f, "price"));
            point = dec(str(f, "cost_point"));
        }
        if (dec(str(q.user, "point_coin")).compareTo(point.multiply(BigDecimal.valueOf(num))) < 0) throw fail("积分不足");
        return new BigDecimal[]{cash, point};
    }

    void routes() {
        s.on("/v1/flash", false, q -> flashList(q, false));
        s.on("/v1/next_flash", false, q -> flashList(q, true));
        s.on("/v1/want", true, q -> {
            JsonObject f = find(s.seed.getAsJsonArray("flash"), q.s("id"), "活动不存在");
            if (at(f, "start") <= System.currentTimeMillis()) throw fail("抢购已开始");
            if (!wants.computeIfAbsent(str(f, "id"), k -> new HashSet<>()).add(q.uid())) throw fail("您已经想要过了");
            return obj("wants_num", str(item(f), "wants_num"));
        });
        s.on("/v1/flashbuy", false, q -> flashDetail(find(s.seed.getAsJsonArray("flash"), q.s("id"), "活动不存在")));
        s.on("/v1/pointflash", false, q -> {
            JsonObject f = find(s.seed.getAsJsonArray("flash"), q.s("id"), "活动不存在"), d = flashDetail(f);
            d.add("price", f.get("price"));
            d.add("cost_point", f.get("cost_point"));
            return d;
        });
        s.on("/v1/point_sale", false, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : sale("point_sale")) l.add(pointItem(e.getAsJsonObject()));
            return obj("data", arr(slice(l, q.n("page", 1), 10)), "page", obj("totalPage", pages(l, 10)));
        });
        s.on("/v1/pointbuy", false, q -> {
            JsonObject p = find(sale("point_sale"), q.s("id"), "活动不存在"), d = s.detail(str(p, "goods_id"));
            JsonArray sku = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("skumap"))
                for (JsonElement set : p.getAsJsonArray("price_set"))
                    if (str(set, "product_id").equals(str(e, "id"))) {
                        e.getAsJsonObject().addProperty("cash", str(set, "cash"));
                        e.getAsJsonObject().addProperty("point", str(set, "point"));
                        sku.add(e);
                    }
            d.add("skumap", sku);
            return d;
        });
        s.on("/v1/weishang", false, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : sale("weishang")) l.add(pointItem(e.getAsJsonObject()));
            return obj("weishang_data", arr(slice(l, q.n("page", 1), 10)));
        });

        s.on("/v1/get_recharge_package_gift", false, q -> {
            JsonObject gifts = s.seed.getAsJsonObject("sale").getAsJsonObject("gifts"), o = new JsonObject();
            for (String k : new String[]{"package1", "package2_4"}) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement e : gifts.getAsJsonArray(k))
                    l.add(obj("id", e.getAsJsonObject().get("id").getAsInt(), "name", str(e, "name"), "img", str(s.goods.get(str(e, "goods_id")), "img")));
                o.add(k, arr(l));
            }
            return o;
        });
        s.on("/v1/package_info", false, q -> {
            JsonObject gifts = s.seed.getAsJsonObject("sale").getAsJsonObject("gifts");
            JsonArray all = new JsonArray();
            all.addAll(gifts.getAsJsonArray("package1"));
            all.addAll(gifts.getAsJsonArray("package2_4"));
            JsonObject gift = find(all, q.s("pid"), "礼包不存在"), d = s.detail(str(gift, "goods_id"));
            d.getAsJsonObject("goods").addProperty("name", str(gift, "name"));
            return d;
        });

        s.on("/v1/personal_shop_list", true, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("shops")) {
                List<JsonObject> g = goodsOf(str(e, "id"));
                l.add(obj("id", str(e, "id"), "nickname", str(e, "name"), "avatar", str(e, "picture"), "all_goods_num", String.valueOf(g.size()),
                        "all_sell_num", String.valueOf(g.stream().mapToInt(x -> x.get("sales").getAsInt()).sum())));
            }
            return obj("data", arr(slice(l, q.n("p", 1), 10)), "page", obj("totalPage", pages(l, 10)));
        });
        s.on("/v1/shop_index_goods", true, q -> arr(slice(goodsOf(str(s.need(s.shops.get(q.s("id")), "店铺不存在"), "id")),
                q.n("p", 1), 10).stream().map(this::shopGoods).collect(Collectors.toList())));
        s.on("/v1/shop_goods_list_by_time", true, q -> {
            List<JsonObject> l = goodsOf(str(s.need(s.shops.get(q.s("id")), "店铺不存在"), "id"));
            l.sort(Comparator.comparing((JsonObject g) -> str(g, "create_time")).reversed());
            return obj("data", arr(slice(l, q.n("p", 1), 10).stream().map(this::shopGoods).collect(Collectors.toList())), "page", obj("totalPage", pages(l, 10)));
        });

        // an activity order is the goods order repriced: the activity's cash per item, its points taken when it is paid
        Route submit = s.routes.get("/v1/order_submit");
        s.on("/v1/order_submit", true, q -> {
            String type = q.s("type");
            if (!Arrays.asList("flashbuy", "pointflash", "pointbuy").contains(type)) return submit.handle(q);
            String[] it = s.need(q.s("cart_type").isEmpty() ? null : s.buyNow.get(q.uid()), "没有要结算的商品");
            int num = Integer.parseInt(it[1]);
            BigDecimal[] unit = price(q, type, it[0], num);
            String id = (String) submit.handle(q);
            JsonObject order = s.own(s.orders, id, q, "订单不存在");
            BigDecimal goods = unit[0].multiply(BigDecimal.valueOf(num)), points = unit[1].multiply(BigDecimal.valueOf(num));
            BigDecimal tax = dec(str(order, "tax")).signum() == 0 ? BigDecimal.ZERO
                    : goods.multiply(dec(str(s.seed, "tax"))).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP);
            order.getAsJsonArray("imglist").get(0).getAsJsonObject().addProperty("goods_price", money(unit[0]));
            order.addProperty("goods_amount", money(goods));
            order.addProperty("tax", money(tax));
            order.addProperty("order_amount", money(goods.add(dec(str(order, "freight"))).add(tax)));
            order.addProperty("point", money(points));
            order.addProperty("activity", type + ":" + q.s("id"));
            String no = str(order, "order_no");
            Bill bill = s.bills.get(no);
            s.bills.put(no, new Bill(bill.uid, bill.attach, dec(str(order, "order_amount")), name -> {
                JsonObject buyer = s.users.get(bill.uid);
                if (dec(str(buyer, "point_coin")).compareTo(points) < 0) throw fail("积分不足");
                s.move(buyer, "point_coin", points.negate(), "pay", "积分商品", no);
                bill.paid.accept(name);
            }));
            return id;
        });
    }
}
