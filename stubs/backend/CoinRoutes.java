// Stand-in backend (see BackendServer): balances, ledgers, exchange, sign-in, recharge and withdrawal records.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.BackendServer.Route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class CoinRoutes {
    /** The silver log's type codes, by ledger type (the screen's labels 购物下单, 余额转换, 用户充值, 管理员充值, 管理员退款, 过期扣减). */
    static final List<String> SILVER_TYPES = Arrays.asList("pay", "exchange", "recharge", "admin", "refund", "expire");

    private final BackendServer s;
    private final JsonObject set;

    CoinRoutes(BackendServer s) {
        this.s = s;
        set = s.seed.getAsJsonObject("coins");
        for (JsonElement w : set.getAsJsonArray("withdrawals")) s.withdrawals.add(w.getAsJsonObject());
    }

    void routes() {
        s.on("/v1/huabi", true, q -> {
            BigDecimal amount = BigDecimal.ZERO, today = BigDecimal.ZERO;
            for (JsonObject o : s.ordersOf(q, o -> str(o, "pay_status").equals("1"))) {
                amount = amount.add(dec(str(o, "order_amount")));
                if (str(o, "pay_time").startsWith(LocalDate.now().toString())) today = today.add(dec(str(o, "order_amount")));
            }
            JsonObject customer = new JsonObject();
            for (String k : new String[]{"balance", "offline_balance", "point_coin", "financial_coin"}) customer.addProperty(k, money(dec(str(q.user, k))));
            return obj("customer", customer, "order", obj("amount", money(amount), "todayamount", money(today)));
        });
        // balance log: a bare array of {amount, note, order_no, time}
        s.on("/v1/balance_log", true, q -> arr(log(q, "balance")));
        s.on("/v1/silver_coin_log", true, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : log(q, "silver"))
                l.add(obj("amount", str(e, "amount"), "log_time", str(e, "time"), "order_no", str(e, "order_no"),
                        "type", String.valueOf(SILVER_TYPES.indexOf(str(e, "type")))));
            return obj("data", arr(l));
        });
        s.on("/v1/pointcoin_log", true, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : log(q, "point_coin"))
                l.add(obj("id", str(e, "id"), "admin_id", "0", "user_id", str(e, "user_id"), "order_no", str(e, "order_no"), "amount", str(e, "amount"),
                        "current_amount", str(e, "current_amount"), "log_date", str(e, "time"), "type", str(e, "type"), "note", str(e, "note")));
            return obj("data", arr(l));
        });
        s.on("/v1/gold_to_silver", true, q -> {
            BigDecimal gold = dec(q.s("gold"));
            if (gold.signum() <= 0) throw fail("请输入兑换数量");
            String no = "E" + s.id();
            s.move(q.user, "balance", gold.negate(), "exchange", "兑换银币", no);
            s.move(q.user, "silver", gold.multiply(dec(str(set, "silver_per_gold"))), "exchange", "余额转换", no);
            return obj("gold", str(q.user, "balance"), "silver", str(q.user, "silver"));
        });
        s.on("/v1/get_sign_in_data_by_ym", true, q -> {
            LocalDate first = LocalDate.of(q.n("y", 1970), q.n("m", 1), 1);
            JsonObject days = new JsonObject();
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
                JsonObject sign = signOf(q, d);
                // a signed day is 1, a past day missed -1, today unsigned and days to come 0
                days.add(String.valueOf(d.getDayOfMonth()), sign != null ? obj("sign", 1, "send_point", dec(str(sign, "amount")))
                        : obj("sign", d.isBefore(LocalDate.now()) ? -1 : 0));
            }
            return days;
        });
        s.on("/v1/sign_in", true, q -> {
            LocalDate today = LocalDate.now();
            if (signOf(q, today) != null) throw fail("今天已经签到过了");
            JsonObject yesterday = signOf(q, today.minusDays(1));
            int serial = yesterday == null ? 1 : Integer.parseInt(str(yesterday, "serial_day")) + 1;
            JsonArray points = set.getAsJsonArray("sign_points");
            String point = points.get(Math.min(serial, points.size()) - 1).getAsString();
            s.move(q.user, "point_coin", dec(point), "sign", "签到第" + serial + "天", "").addProperty("serial_day", String.valueOf(serial));
            return obj("send_point", point, "serial_day", String.valueOf(serial));
        });
        s.on("/v1/recharge_package_set", false, q -> {
            JsonObject o = set.getAsJsonObject("recharge_packages").deepCopy();
            o.add("gift", set.get("gift"));
            return o;
        });
        // a recharge is paid like an order: package "0" is the amount typed in, "1"-"4" a package's price and what it adds
        Route dopay = s.routes.get("/v1/dopay");
        s.on("/v1/dopay", true, q -> {
            if (!q.s("order_id").isEmpty() || q.s("recharge").isEmpty()) return dopay.handle(q);
            JsonObject pack = set.getAsJsonObject("recharge_packages").getAsJsonObject(q.s("package"));
            BigDecimal amount = pack == null ? dec(q.s("recharge")) : dec(str(pack, "money"));
            if (amount.signum() <= 0) throw fail("请输入要充值的金额");
            JsonObject user = q.user;
            String[] no = new String[1];
            no[0] = s.bill(q, "recharge", amount, name -> {
                s.move(user, "silver", amount, "recharge", "用户充值", no[0]);
                if (pack != null) for (String k : new String[]{"point_coin", "financial_coin"})
                    s.move(user, k, dec(str(pack, k.equals("point_coin") ? "point" : k)), "recharge", "充值套餐" + q.s("package"), no[0]);
            });
            return s.payment(q, q.s("payment_id"), no[0]);
        });
        s.on("/v1/get_withdraw_set", false, q -> s.need(s.seed.getAsJsonObject("withdraw_set").getAsJsonObject(q.s("type")), "不支持的提现"));
        // type "1" lists the merchant's offline-balance withdrawals, any other the user's own
        s.on("/v1/get_my_balance_withdraw_record", true, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject w : s.withdrawals)
                if (str(w, "user_id").equals(q.uid()) && str(w, "account").equals("offline_balance") == q.s("type").equals("1")) {
                    JsonObject r = w.deepCopy();
                    r.addProperty("mer_seq_id", str(w, "mer_seq_id"));
                    l.add(0, r);
                }
            return obj("data", arr(slice(l, q.n("page", 1), 10)), "page", obj("page", q.n("page", 1), "totalPage", pages(l, 10)));
        });
    }

    /** Page q.page (10 a page, newest first) of q's user's moves on account, filtered by q.type: "in", "out" or all. */
    List<JsonObject> log(Req q, String account) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : s.ledger) {
            int sign = dec(str(e, "amount")).signum();
            if (str(e, "user_id").equals(q.uid()) && str(e, "account").equals(account)
                    && !(q.s("type").equals("in") && sign < 0) && !(q.s("type").equals("out") && sign >= 0)) l.add(0, e);
        }
        return slice(l, q.n("page", 1), 10);
    }

    /** q's user's sign-in on day d (its ledger entry), or null. */
    JsonObject signOf(Req q, LocalDate d) {
        for (JsonObject e : s.ledger)
            if (str(e, "user_id").equals(q.uid()) && str(e, "type").equals("sign") && str(e, "time").startsWith(d.toString())) return e;
        return null;
    }
}
