// Stand-in backend (see BackendServer): the other pay types, parcels, refunds, after-sale requests, complaints and uploads.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.*;

class AfterSaleRoutes {
    private final BackendServer s;
    /** Uploaded files by the path they are served at (/img/up-ID.jpg). */
    final Map<String, byte[]> files = new HashMap<>();
    /** Each delivered order's parcel (express_info) by order id; refunds, after-sale requests and complaints as made. */
    final Map<String, JsonObject> parcels = new HashMap<>();
    final List<JsonObject> refunds = new ArrayList<>(), supports = new ArrayList<>(), complaints = new ArrayList<>();

    AfterSaleRoutes(BackendServer s) { this.s = s; }

    /** Types an order "4" when its goods are paid partly in HuaBi: the HuaBi part goes to the shop's HuaBi account, the rest is billed. */
    static void splitHuabi(BackendServer s, JsonObject order) {
        BigDecimal huabi = BigDecimal.ZERO;
        String shop = "";
        for (JsonElement x : order.getAsJsonArray("imglist")) {
            JsonObject g = s.goods.get(str(x, "goods_id"));
            huabi = huabi.add(dec(str(g, "huabipay_amount")).multiply(dec(str(x, "goods_nums"))));
            shop = str(g, "shop_id");
        }
        if (huabi.signum() == 0) return;
        order.addProperty("type", "4");
        order.addProperty("huabipay_amount", money(huabi));
        order.addProperty("otherpay_amount", money(dec(str(order, "order_amount")).subtract(huabi)));
        order.addProperty("otherpay_status", "0");
        order.addProperty("huabi_account", "");
        order.addProperty("shop_huabi_account", str(s.users.get(str(s.shops.get(shop), "user_id")), "mobile"));
    }

    void routes() {
        JsonObject seed = s.seed.getAsJsonObject("aftersale");
        for (Map.Entry<String, JsonElement> a : seed.getAsJsonObject("accounts").entrySet())
            for (Map.Entry<String, JsonElement> e : a.getValue().getAsJsonObject().entrySet())
                if (!s.users.get(a.getKey()).has(e.getKey())) s.users.get(a.getKey()).add(e.getKey(), e.getValue());
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            s.orders.add(e.getAsJsonObject());
            if (str(e, "delivery_status").equals("1")) ship(e.getAsJsonObject());
        }
        s.orderPaid.add(this::ship);

        s.on("/v1/huabipay", true, q -> {
            JsonObject o = s.own(s.orders, q.s("order_id"), q, "订单不存在");
            if (!str(o, "type").equals("4") || !UNPAID.test(o) || !str(o, "huabi_account").isEmpty()) throw fail("该订单无需华币支付");
            if (!q.s("huabi_account").equals(str(q.user, "mobile"))) throw fail("华币账号无效");
            BigDecimal huabi = dec(str(o, "huabipay_amount"));
            s.move(q.user, "huabi", huabi.negate(), "pay", "华币支付", str(o, "order_no"));
            s.move(s.need(s.byMobile(str(o, "shop_huabi_account")), "商家华币账号无效"), "huabi", huabi, "income", "华币收款", str(o, "order_no"));
            o.addProperty("huabi_account", q.s("huabi_account"));
            return str(o, "id");
        });
        s.on("/v1/pay_silver", true, q -> {
            if (!md5(q.s("order_no") + q.s("total_fee") + SIGN_SALT).equals(q.s("sign"))) throw fail("签名错误");
            s.settle(q, "silver", "银币支付");
            return null;
        });

        s.on("/v1/order_express", true, q -> {
            JsonObject o = s.own(s.orders, q.s("id"), q, "订单不存在");
            List<JsonObject> packages = new ArrayList<>();
            if (parcels.containsKey(str(o, "id"))) {
                List<JsonObject> goods = new ArrayList<>();
                for (JsonElement x : o.getAsJsonArray("imglist"))
                    goods.add(obj("id", str(x, "id"), "name", str(x, "name"), "img", str(x, "img"), "goods_price", str(x, "goods_price"), "goods_nums", str(x, "goods_nums")));
                packages.add(obj("express_info", parcels.get(str(o, "id")), "goods", arr(goods)));
            }
            return obj("order", obj("package", arr(packages)));
        });
        s.on("/v1/order_express_detail", true, q -> {
            for (JsonObject o : s.ordersOf(q, o -> true)) {
                JsonObject p = parcels.get(str(o, "id"));
                if (p == null || !str(p, "alias").equals(q.s("type")) || !str(p, "express_no").equals(q.s("no"))) continue;
                List<JsonObject> steps = new ArrayList<>();
                if (DONE.test(o)) steps.add(step(str(o, "completion_time"), "已签收，签收人：" + str(o.getAsJsonObject("address"), "accept_name")));
                steps.add(step(str(p, "express_time"), "快件已由" + str(p, "express_name") + "揽收，运单号 " + str(p, "express_no")));
                steps.add(step(str(p, "express_time"), "商家已发货"));
                return obj("expressdata", arr(steps));
            }
            throw fail("没有该运单的物流信息");
        });

        s.on("/v1/refund_apply_info", true, q -> {
            JsonObject o = refundable(q);
            return obj("order_no", str(o, "order_no"), "refund_amount", str(o, "order_amount"));
        });
        s.on("/v1/refund_apply_submit", true, q -> {
            JsonObject o = refundable(q);
            if (q.s("reason").trim().isEmpty()) throw fail("请选择退款原因");
            refunds.add(obj("id", s.id(), "order_id", str(o, "id"), "user_id", q.uid(), "amount", str(o, "order_amount"),
                    "reason", q.s("reason"), "reason_desc", q.s("reason_desc"), "time", now()));
            o.addProperty("status", "3");
            o.addProperty("pay_status", "2");
            o.addProperty("refund_progress", "0");
            s.message(q.uid(), "system", "退款申请已提交", "订单" + str(o, "order_no") + "的退款申请已提交，客服正在处理");
            return null;
        });
        s.on("/v1/refund_progress", true, q -> {
            JsonObject o = s.own(s.orders, q.s("order_id"), q, "订单不存在");
            if (!o.has("refund_progress")) throw fail("该订单没有退款申请");
            return obj("refund_progress", str(o, "refund_progress"));
        });

        s.on("/v1/sale_support", true, q -> {
            JsonObject line = null;
            for (JsonObject o : s.ordersOf(q, o -> is(o, null, "1", "1")))
                for (JsonElement x : o.getAsJsonArray("imglist")) if (str(x, "id").equals(q.s("id"))) line = x.getAsJsonObject();
            if (line == null || !str(line, "support_status").equals("0")) throw fail("该商品不能申请售后");
            if (!Arrays.asList("1", "2", "3").contains(q.s("type"))) throw fail("请选择服务类型");
            if (q.n("num", 0) < 1 || q.n("num", 0) > dec(str(line, "goods_nums")).intValue()) throw fail("申请数量错误");
            if (q.s("receiver").trim().isEmpty() || q.s("mobile").trim().isEmpty() || q.s("addr").trim().isEmpty()) throw fail("请填写完整的收货信息");
            List<String> imgs = ids(q.p.get("imgs"));
            for (String img : imgs) if (!files.containsKey("/" + img)) throw fail("凭证图片不存在");
            JsonObject r = obj("id", s.id(), "user_id", q.uid(), "goods_id", q.s("id"), "imgs", imgs, "time", now());
            for (String k : new String[]{"type", "num", "proof", "desc", "province", "city", "county", "receiver", "mobile", "addr"}) r.addProperty(k, q.s(k));
            supports.add(r);
            line.addProperty("support_status", "1");
            return null;
        });

        s.on("/v1/complaint", true, q -> {
            if (q.s("content").trim().isEmpty()) throw fail("投诉内容不能为空");
            complaints.add(obj("id", s.id(), "user_id", q.uid(), "type", q.s("type"), "content", q.s("content").trim(), "mobile", q.s("mobile"), "time", now()));
            s.message(q.uid(), "only", "投诉已受理", "您的投诉“" + q.s("content").trim() + "”已收到，客服会尽快与您联系");
            return null;
        });

        s.on("/v1/get_upyun", true, q -> {
            if (!Arrays.asList("avatar", "shop_picture", "support").contains(q.s("type"))) throw fail("不支持的上传类型");
            String policy = Base64.getEncoder().encodeToString(obj("type", q.s("type"), "user_id", q.uid()).toString().getBytes(StandardCharsets.UTF_8));
            return obj("policy", policy, "signature", md5(policy + SIGN_SALT));
        });
    }

    private static JsonObject step(String time, String context) {
        return obj("time", time, "ftime", time, "context", context);
    }

    /** A paid order ships at once: its parcel. */
    private void ship(JsonObject order) {
        String time = order.has("pay_time") ? str(order, "pay_time") : now();
        parcels.put(str(order, "id"), obj("shop_id", "1", "alias", "shunfeng", "express_name", "顺丰速运",
                "express_no", "SF" + str(order, "order_no"), "express_time", time));
    }

    /** q's order_id, paid and not shipped, with no refund asked yet. */
    private JsonObject refundable(Req q) throws Fail {
        JsonObject o = s.own(s.orders, q.s("order_id"), q, "订单不存在");
        if (!UNDELIVERED.test(o)) throw new Fail(1114, "该订单不能退款或已经提交申请了");
        return o;
    }

    /** The multipart POST to /upload (token, user_id, policy, signature, file): stores the files, answers {"message", "url"}. */
    byte[] upload(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            body = b.toByteArray();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new HashMap<>();
        List<String[]> parts = new ArrayList<>(); // [file name, content as ISO-8859-1]
        if (type.contains("boundary=")) {
            String text = new String(body, StandardCharsets.ISO_8859_1), boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.endsWith("\r\n")) continue;
                String headers = part.substring(0, head), content = part.substring(head + 4, part.length() - 2);
                String name = attr(headers, "name"), file = attr(headers, "filename");
                if (file != null) parts.add(new String[]{file, content});
                else if (name != null) form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        String reply;
        synchronized (s) {
            reply = store(form, parts);
        }
        return reply.getBytes(StandardCharsets.UTF_8);
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private String store(Map<String, String> form, List<String[]> parts) {
        JsonObject u = s.users.get(s.tokens.get(String.valueOf(form.get("token"))));
        if (u == null || !str(u, "id").equals(form.get("user_id"))) return obj("message", "请先登录").toString();
        String policy = String.valueOf(form.get("policy"));
        if (!md5(policy + SIGN_SALT).equals(form.get("signature"))) return obj("message", "签名错误").toString();
        JsonObject p = new com.google.gson.JsonParser().parse(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!str(p, "user_id").equals(str(u, "id"))) return obj("message", "签名错误").toString();
        if (parts.isEmpty()) return obj("message", "没有上传文件").toString();
        String url = "";
        for (String[] f : parts) {
            url = "img/up-" + s.id() + (f[0].toLowerCase().endsWith(".png") ? ".png" : ".jpg");
            files.put("/" + url, f[1].getBytes(StandardCharsets.ISO_8859_1));
        }
        if (str(p, "type").equals("avatar")) u.addProperty("avatar", url);
        if (str(p, "type").equals("shop_picture"))
            for (JsonObject shop : s.shops.values()) if (str(shop, "user_id").equals(str(u, "id"))) shop.addProperty("picture", url);
        return obj("message", "ok", "url", url).toString();
    }
}
