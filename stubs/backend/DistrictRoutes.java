// Stand-in backend (see BackendServer): districts: applications, fees, dashboard, performance, records and settlement.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A district covers the area named in its location: each paid goods order delivered to that county writes a sale record per
 * line and one income record (seed's district.income_rate percent of the goods), frozen until the order is signed for, then
 * moved into the owner's account "district_<id>" (the valid income), which apply_do_settle withdraws from (kind "district").
 */
class DistrictRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private final BackendServer s;
    private final JsonObject set;
    /** Applications (pending until their fee is paid) and the districts' income and sale records; the districts are s.districts. */
    private final List<JsonObject> applies = new ArrayList<>(), incomes = new ArrayList<>(), sales = new ArrayList<>();
    private final List<JsonObject> districts;

    DistrictRoutes(BackendServer s) {
        this.s = s;
        set = s.seed.getAsJsonObject("district");
        districts = s.districts;
        for (JsonObject d : districts) s.users.get(str(d, "user_id")).addProperty(account(d), money(dec(str(d, "valid_income"))));
    }

    void routes() {
        s.orderPaid.add(this::sold);
        s.on("/v1/apply_for_district", true, q -> {
            if (q.s("name").trim().isEmpty()) throw fail("请输入专区名称");
            if (q.s("linkmobile").trim().isEmpty()) throw fail("请输入联系电话");
            applies.add(obj("id", s.id(), "user_id", q.uid(), "name", q.s("name").trim(), "location", q.s("location"), "linkman", q.s("linkman"),
                    "linkmobile", q.s("linkmobile"), "reference", q.s("reference"), "apply_time", now(), "pay_status", "0", "status", "0",
                    "fee", str(set, "fee")));
            return null;
        });
        s.on("/v1/get_district_list", true, q -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject d : districts) if (str(d, "user_id").equals(q.uid())) mine.add(info(d));
            return obj("district", arr(mine), "pending_district", arr(applies.stream()
                    .filter(a -> str(a, "user_id").equals(q.uid()) && !str(a, "pay_status").equals("1")).collect(Collectors.toList())));
        });
        s.on("/v1/get_district_info", true, q -> info(mine(q)));
        s.on("/v1/get_district_income_record", true, q -> page(q, of(incomes, mine(q)), "time", (r, o) -> {
            for (String k : new String[]{"id", "status", "amount", "type", "origin_type", "origin", "status_tips"}) o.addProperty(k, str(r, k));
        }));
        s.on("/v1/get_district_sale_record", true, q -> page(q, of(sales, mine(q)), "time", (r, o) -> {
            for (String k : new String[]{"id", "img_url", "name", "unit_price", "sell_num", "amount", "income"}) o.addProperty(k, str(r, k));
        }));
        s.on("/v1/get_district_withdraw_record", true, q -> {
            String account = account(mine(q));
            return page(q, s.withdrawals.stream().filter(w -> str(w, "kind").equals("district") && str(w, "account").equals(account))
                    .collect(Collectors.toList()), "apply_date", (w, o) -> {
                boolean done = str(w, "status").equals("1");
                o.addProperty("id", str(w, "id"));
                o.addProperty("status_icon", done ? "success" : "waiting");
                o.addProperty("amount", str(w, "amount"));
                o.addProperty("settle_type", str(w, "note"));
                o.addProperty("settle_type_id", str(w, "card_no").isEmpty() ? "0" : "1");
                o.addProperty("status_tips_html", (done ? "已到账 " : "处理中 ") + "实到 ¥" + str(w, "real_amount"));
                o.addProperty("status", str(w, "status"));
            });
        });
        s.on("/v1/district_achievement", true, q -> {
            int type = Math.max(1, Math.min(4, q.n("type", 3)));
            boolean hours = type <= 2;
            int n = hours ? 24 : type == 3 ? 7 : 30;
            LocalDateTime start = LocalDate.now().minusDays(hours ? type - 1 : n - 1).atStartOfDay();
            BigDecimal[] sum = new BigDecimal[n];
            java.util.Arrays.fill(sum, BigDecimal.ZERO);
            for (JsonObject r : of(sales, mine(q))) {
                LocalDateTime t = LocalDateTime.parse(str(r, "time"), TIME);
                long i = hours ? ChronoUnit.HOURS.between(start, t) : ChronoUnit.DAYS.between(start.toLocalDate(), t.toLocalDate());
                if (i >= 0 && i < n) sum[(int) i] = sum[(int) i].add(dec(str(r, "amount")));
            }
            List<String> x = new ArrayList<>(), y = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                x.add(hours ? i + "时" : start.plusDays(i).format(DateTimeFormatter.ofPattern("MM-dd")));
                y.add(sum[i].signum() == 0 ? "0" : sum[i].stripTrailingZeros().toPlainString());
            }
            return obj("data", obj("x", x, "y", y));
        });
        s.on("/v1/apply_do_settle", true, q -> {
            JsonObject d = mine(q);
            BigDecimal amount = dec(q.s("amount"));
            if (amount.compareTo(dec(str(q.user, account(d)))) > 0) throw fail("提现金额超出可用收益");
            JsonObject card = null;
            if (q.s("type").equals("1")) {
                if (q.s("card_number").trim().isEmpty()) throw fail("请填写收款人储蓄卡号");
                card = obj("card_no", q.s("card_number").trim(), "open_name", q.s("bank_account_name"), "open_bank", q.s("bank_name"),
                        "province", q.s("province"), "city", q.s("city"));
            }
            s.withdrawal(q.user, account(d), "district", amount, card);
            return null;
        });
    }

    /** /v1/pay_district for a district fee: answers as s.payment does; paying turns the application into a district. */
    Object payFee(Req q) throws Fail {
        JsonObject a = s.own(applies, q.s("apply_id"), q, "申请不存在");
        if (str(a, "pay_status").equals("1")) throw fail("专区费用已支付");
        if (str(a, "bill").isEmpty()) a.addProperty("bill", s.bill(q, "district", dec(str(a, "fee")), name -> {
            a.addProperty("pay_status", "1");
            a.addProperty("status", "1");
            districts.add(obj("id", s.id(), "user_id", str(a, "user_id"), "name", str(a, "name"), "linkman", str(a, "linkman"),
                    "link_mobile", str(a, "linkmobile"), "location", str(a, "location")));
        }));
        return s.payment(q, q.s("payment_id"), str(a, "bill"));
    }

    private static String account(JsonObject d) { return "district_" + str(d, "id"); }

    /** The district q names (district_id), if it is q's user's, its frozen incomes of signed-for orders unlocked first. */
    private JsonObject mine(Req q) throws Fail {
        unlock();
        return s.own(districts, q.s("district_id"), q, "专区不存在");
    }

    private void unlock() throws Fail {
        for (JsonObject r : incomes) {
            if (!str(r, "status").equals("0")) continue;
            JsonObject o = s.orders.stream().filter(x -> str(x, "order_no").equals(str(r, "origin"))).findFirst().orElse(null);
            if (o == null || !DONE.test(o)) continue;
            r.addProperty("status", "1");
            r.addProperty("status_tips", "已可用");
            JsonObject d = districts.stream().filter(x -> str(x, "id").equals(str(r, "district_id"))).findFirst().get();
            s.move(s.users.get(str(d, "user_id")), account(d), dec(str(r, "amount")), "income", "专区收益", str(r, "origin"));
        }
    }

    private JsonObject info(JsonObject d) throws Fail {
        unlock();
        BigDecimal valid = dec(str(s.users.get(str(d, "user_id")), account(d))), frozen = BigDecimal.ZERO, settled = BigDecimal.ZERO;
        for (JsonObject r : of(incomes, d)) if (str(r, "status").equals("0")) frozen = frozen.add(dec(str(r, "amount")));
        for (JsonObject w : s.withdrawals) if (str(w, "kind").equals("district") && str(w, "account").equals(account(d))) settled = settled.add(dec(str(w, "amount")));
        return obj("id", str(d, "id"), "name", str(d, "name"), "linkman", str(d, "linkman"), "link_mobile", str(d, "link_mobile"),
                "location", str(d, "location"), "valid_income", money(valid), "frezze_income", money(frozen), "settled_income", money(settled),
                "asset", money(valid.add(frozen).add(settled)));
    }

    interface Row { void fill(JsonObject record, JsonObject row); }

    private static List<JsonObject> of(List<JsonObject> records, JsonObject d) {
        return records.stream().filter(r -> str(r, "district_id").equals(str(d, "id"))).collect(Collectors.toList());
    }

    /** Page q.page (10 a page, newest first) of records, each row with the weekday and month-day of its time key. */
    private static JsonObject page(Req q, List<JsonObject> records, String timeKey, Row row) {
        List<JsonObject> l = new ArrayList<>(records);
        Collections.reverse(l);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : slice(l, q.n("page", 1), 10)) {
            LocalDateTime t = LocalDateTime.parse(str(r, timeKey), TIME);
            JsonObject o = obj("weekday", WEEKDAYS[t.getDayOfWeek().getValue() - 1], "month", t.format(DateTimeFormatter.ofPattern("MM-dd")));
            row.fill(r, o);
            rows.add(o);
        }
        return obj("data", arr(rows), "page", obj("totalPage", pages(l, 10)));
    }

    /** A paid goods order delivered into a district's county: a sale record per line and the district's (frozen) income. */
    private void sold(JsonObject order) {
        String county = str(s.seed.getAsJsonObject("areas"), str(order.getAsJsonObject("address"), "county"));
        BigDecimal rate = dec(str(set, "income_rate"));
        for (JsonObject d : districts) {
            if (county.isEmpty() || !str(d, "location").contains(county)) continue;
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement x : order.getAsJsonArray("imglist")) {
                BigDecimal amount = dec(str(x, "goods_price")).multiply(dec(str(x, "goods_nums")));
                BigDecimal income = amount.multiply(rate).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                sales.add(obj("id", s.id(), "district_id", str(d, "id"), "time", now(), "img_url", str(x, "img"), "name", str(x, "name"),
                        "unit_price", str(x, "goods_price"), "sell_num", str(x, "goods_nums"), "amount", money(amount), "income", money(income)));
                total = total.add(income);
            }
            incomes.add(obj("id", s.id(), "district_id", str(d, "id"), "time", now(), "status", "0", "amount", money(total), "type", "1",
                    "origin_type", "1", "origin", str(order, "order_no"), "status_tips", "待解锁"));
        }
    }
}
