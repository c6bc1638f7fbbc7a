// Stand-in backend (see BackendServer): merchants: shop management, pay code, merchant balance and withdrawals, real-name check, bank cards, offline orders.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.*;
import java.util.stream.Collectors;

/**
 * A merchant is a user who owns a shop (seed shops' user_id; the first one is "my shop"). Offline orders (s.offlineOrders,
 * written by the shop payments: id, order_no, user_id of the payer, shop_id, order_amount, payment_name, pay_status,
 * create_time) feed the owner's "offline_balance", which is withdrawn to the balance or to a bound bank card.
 * A user binds cards once real-name verified; the card's holder must be the verified person.
 */
class MerchantRoutes {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private final BackendServer s;
    private final List<JsonObject> cards = new ArrayList<>();

    MerchantRoutes(BackendServer s) { this.s = s; }

    void routes() {
        for (JsonElement o : s.seed.getAsJsonObject("merchants").getAsJsonArray("offline_orders")) s.offlineOrders.add(o.getAsJsonObject());

        s.on("/v1/my_promoter_detail", true, q -> {
            JsonObject shop = myShop(q);
            JsonObject o = obj("shop_name", str(shop, "name"));
            for (String k : new String[]{"info", "location", "picture", "province_id", "city_id", "region_id", "tourist_id"})
                o.addProperty(k, str(shop, k).isEmpty() ? "0" : str(shop, k));
            return o;
        });
        s.on("/v1/promoter_edit", true, q -> {
            JsonObject shop = myShop(q);
            if (q.p.has("name") && q.s("name").trim().isEmpty()) throw fail("店铺名不能为空");
            if (q.p.has("name")) shop.addProperty("name", q.s("name").trim());
            for (String k : new String[]{"info", "location", "province_id", "city_id", "region_id", "tourist_id"})
                if (q.p.has(k)) shop.addProperty(k, q.s(k));
            return null;
        });
        // the scan screen pays the shop named by the last path segment
        s.on("/v1/pay_qrcode", true, q -> obj("url", s.host() + "/ucenter/offline_pay/seller/" + str(myShop(q), "id")));
        s.on("/v1/seller_info", false, q -> {
            JsonObject shop = s.need(s.shops.get(q.s("id")), "商家不存在"), owner = s.users.get(str(shop, "user_id"));
            String picture = str(shop, "picture");
            return obj("id", str(shop, "id"), "user_id", str(shop, "user_id"), "shop_name", str(shop, "name"), "type", str(shop, "type"),
                    "location", str(shop, "location"), "region_id", str(shop, "region_id"), "lng", str(shop, "lng"), "lat", str(shop, "lat"),
                    "picture", picture.contains("://") ? picture : s.host() + "/" + picture, "info", str(shop, "info"),
                    "real_name", str(owner, "nickname"), "avatar", s.avatarUrl(owner), "attention_num", "0",
                    "is_district", shop.has("is_district") ? str(shop, "is_district") : "0");
        });

        s.on("/v1/get_merchant_balance", true, q -> {
            s.withdrawal(q.user, "offline_balance", "balance", amount(q), null);
            return null;
        });
        s.on("/v1/offline_balance_withdraw", true, q -> {
            s.withdrawal(q.user, "offline_balance", "balance", amount(q), card(q, q.s("bankcard_id")));
            return null;
        });
        s.on("/v1/balance_withdraw", true, q -> {
            JsonObject card = card(q, q.s("id")), w = s.withdrawal(q.user, "balance", "balance", amount(q), card);
            return obj("bankname", str(card, "open_bank"), "card_no", str(card, "card_no"), "amount", str(w, "amount"),
                    "withdraw_fee_rate", money(dec(str(w, "amount")).subtract(dec(str(w, "real_amount"))))); // the fee charged, which the app shows in yuan
        });
        s.on("/v1/offline_order", true, q -> {
            boolean paidByMe = q.s("type").equals("1");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : s.offlineOrders) {
                JsonObject shop = s.shops.get(str(o, "shop_id")), payer = s.users.get(str(o, "user_id"));
                if (str(o, "pay_status").equals("0") || !str(paidByMe ? o : shop, "user_id").equals(q.uid())) continue;
                l.add(0, obj("id", str(o, "id"), "order_no", str(o, "order_no"), "order_amount", str(o, "order_amount"),
                        "payment_name", str(o, "payment_name"), "pay_status", "1", "status", "4", "create_time", str(o, "create_time"),
                        "shop_name", paidByMe ? str(shop, "name") : str(payer, "nickname")));
            }
            return obj("data", arr(slice(l, q.n("page", 1), 10)), "page", obj("totalPage", pages(l, 10)));
        });

        s.on("/v1/name_verified_temp", true, q -> {
            String name = q.s("realname").trim(), id = q.s("idcard").trim().toUpperCase();
            if (name.isEmpty()) throw fail("请输入真实姓名");
            if (!validId(id)) throw fail("身份证号码格式错误");
            q.user.add("verification", obj("realname", name, "id_no", id)); // the user's real-name verification: realname, id_no
            return null;
        });
        s.on("/v1/name_verified", true, q -> {
            JsonObject v = q.user.getAsJsonObject("verification");
            return obj("verified", v == null ? "0" : "1", "realname", str(v, "realname"), "id_no", str(v, "id_no"));
        });
        s.on("/v1/bind_card_temp", true, q -> {
            JsonObject v = s.need(q.user.getAsJsonObject("verification"), "请先实名认证");
            String no = q.s("bankcard").replace(" ", "");
            if (!validCard(no)) throw fail("银行卡号格式错误");
            if (!q.s("realname").trim().equals(str(v, "realname")) || !q.s("idcard").trim().equalsIgnoreCase(str(v, "id_no")))
                throw fail("持卡人须为实名认证本人");
            for (JsonObject c : cards) if (str(c, "user_id").equals(q.uid()) && str(c, "card_no").equals(no)) throw fail("该银行卡已绑定");
            String bank = "银行卡";
            for (JsonElement b : s.seed.getAsJsonObject("merchants").getAsJsonArray("banks")) if (no.startsWith(str(b, "bin"))) bank = str(b, "name");
            String id = s.id();
            cards.add(obj("id", id, "user_id", q.uid(), "card_no", no, "open_name", str(v, "realname"), "open_bank", bank,
                    "province", q.s("province"), "city", q.s("city"), "name", bank + "(尾号" + no.substring(no.length() - 4) + ")",
                    "logo", s.host() + "/img/bank-" + (bank.hashCode() & 0xff) + ".png"));
            return null;
        });
        s.on("/v1/bankcard_list", true, q -> arr(cards.stream().filter(c -> str(c, "user_id").equals(q.uid()))
                .map(c -> obj("id", str(c, "id"), "name", str(c, "name"), "logo", str(c, "logo"))).collect(Collectors.toList())));
    }

    private JsonObject myShop(Req q) throws Fail {
        for (JsonObject shop : s.shops.values().stream().sorted(Comparator.comparing(o -> Integer.parseInt(str(o, "id")))).collect(Collectors.toList()))
            if (str(shop, "user_id").equals(q.uid())) return shop;
        throw fail("您还没有店铺");
    }

    private JsonObject card(Req q, String id) throws Fail {
        return s.own(cards, id, q, "请选择银行卡");
    }

    private static BigDecimal amount(Req q) throws Fail {
        BigDecimal a = dec(q.s("amount"));
        if (a.signum() <= 0) throw fail("请输入提现金额");
        return a;
    }

    /** Mainland ID number: 17 digits and a check character (ISO 7064 MOD 11-2). */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** Bank card number: 16 to 19 digits passing the Luhn check. */
    static boolean validCard(String no) {
        if (!no.matches("\\d{16,19}")) return false;
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }
}
