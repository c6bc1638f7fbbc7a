// Stand-in backend (see BackendServer): promoters, promoter codes, invites, commissions and dealers.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * A promoter belongs to a district (the reference of the QR code it joined by) or to the maker of the code it activated.
 * Each user may have one inviter. A paid order of an invited user pays the inviter, when a promoter, a commission
 * (account "commission", seed promoter.commission_rate) and a promoter income (account "promoter_income", seed
 * promoter.income_rate), both in percent of the goods amount.
 */
class PromoterRoutes {
    private final BackendServer s;
    private final JsonObject set;
    /** By user id: district_id, inviter, gift, address_id, time; a seed user with a "promoter" object starts as one. */
    private final Map<String, JsonObject> promoters = new HashMap<>();
    /** By user id: the inviter's id, from (how), createtime. */
    private final Map<String, JsonObject> invites = new LinkedHashMap<>();
    private final List<JsonObject> codes = new ArrayList<>(), commissions = new ArrayList<>(), incomes = new ArrayList<>(), sales = new ArrayList<>();

    PromoterRoutes(BackendServer s) {
        this.s = s;
        set = s.seed.getAsJsonObject("promoter");
        for (JsonObject u : s.users.values()) if (u.has("promoter")) promoters.put(str(u, "id"), u.getAsJsonObject("promoter"));
    }

    private boolean isPromoter(JsonObject u) { return promoters.containsKey(str(u, "id")); }

    private JsonObject district(String id) {
        for (JsonObject d : s.districts) if (str(d, "id").equals(id)) return d;
        return null;
    }

    /** Binds u to the inviter once (never to itself). */
    private void invite(JsonObject u, String inviter, String from) {
        if (!inviter.isEmpty() && !inviter.equals(str(u, "id")) && s.users.containsKey(inviter) && !invites.containsKey(str(u, "id")))
            invites.put(str(u, "id"), obj("inviter", inviter, "from", from, "createtime", now()));
    }

    private void promote(JsonObject u, String district, String inviter, String from, JsonObject extra) {
        invite(u, inviter, from);
        JsonObject p = obj("district_id", district, "time", now());
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) p.add(e.getKey(), e.getValue());
        promoters.put(str(u, "id"), p);
        s.message(str(u, "id"), "1", "成为推广员", "恭喜您已成为推广员");
    }

    private JsonObject code(JsonObject c) {
        if (str(c, "status").equals("1") && str(c, "end_date").compareTo(now().substring(0, 10)) < 0) c.addProperty("status", "-1");
        return c;
    }

    private static JsonObject page(List<JsonObject> all, Req q) {
        return obj("data", arr(slice(all, q.n("page", 1), 10)), "page", obj("page", q.n("page", 1), "totalPage", pages(all, 10)));
    }

    private static <T> List<T> newest(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private static String[] day() {
        Date d = new Date();
        return new String[]{new SimpleDateFormat("EEEE", Locale.CHINA).format(d), new SimpleDateFormat("MM-dd").format(d)};
    }

    private BigDecimal sum(List<JsonObject> l, String k) {
        return l.stream().map(o -> dec(str(o, k))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private List<JsonObject> withdrawalsOf(Req q, String account, Predicate<JsonObject> f) {
        return s.withdrawals.stream().filter(w -> str(w, "user_id").equals(q.uid()) && str(w, "account").equals(account) && f.test(w))
                .collect(Collectors.toList());
    }

    private JsonObject card(String no, String name, String bank, String province, String city) throws Fail {
        if (no.trim().isEmpty() || name.trim().isEmpty() || bank.trim().isEmpty()) throw fail("请填写完整的银行卡信息");
        return obj("card_no", no.trim(), "open_name", name.trim(), "open_bank", bank.trim(), "province", province, "city", city);
    }

    /** What the buyer's paid order gives the inviter, if a promoter. */
    private void orderPaid(JsonObject order) {
        JsonObject inv = invites.get(str(order, "user_id"));
        JsonObject promoter = inv == null ? null : s.users.get(str(inv, "inviter"));
        if (promoter == null || !isPromoter(promoter)) return;
        BigDecimal goods = dec(str(order, "goods_amount"));
        BigDecimal commission = goods.multiply(dec(str(set, "commission_rate"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        BigDecimal income = goods.multiply(dec(str(set, "income_rate"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        String buyer = str(s.users.get(str(order, "user_id")), "nickname"), pid = str(promoter, "id");
        try {
            s.move(promoter, "commission", commission, "commission", "推广佣金", str(order, "order_no"));
            JsonObject e = s.move(promoter, "promoter_income", income, "income", "推广收益", str(order, "order_no"));
            commissions.add(obj("user_id", pid, "commission_amount", money(commission), "commission_level", "1", "nickname", buyer,
                    "status", "1", "time", now(), "type", "1"));
            incomes.add(incomeRecord(promoter, "1", str(order, "id"), money(income), "0", "0", "好友" + buyer + "购物收益", str(e, "id")));
        } catch (Fail f) {
            throw new IllegalStateException(f); // adding never fails
        }
        String[] day = day();
        for (JsonElement line : order.getAsJsonArray("imglist")) {
            BigDecimal amount = dec(str(line, "goods_price")).multiply(dec(str(line, "goods_nums")));
            sales.add(obj("id", s.id(), "user_id", pid, "weekday", day[0], "month", day[1], "img_url", str(line, "img"), "name", str(line, "name"),
                    "unit_price", str(line, "goods_price"), "sell_num", str(line, "goods_nums"), "amount", money(amount),
                    "income", money(amount.multiply(dec(str(set, "income_rate"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP))));
        }
    }

    private JsonObject incomeRecord(JsonObject u, String type, String recordId, String valid, String frozen, String settled, String note, String id) {
        JsonObject totals = totals(str(u, "id"), u);
        return obj("id", id, "user_id", str(u, "id"), "role_type", "1", "role_id", str(u, "id"), "type", type, "record_id", recordId,
                "valid_income_change", valid, "frezze_income_change", frozen, "settled_income_change", settled,
                "current_valid_income", str(totals, "valid_income"), "current_frezze_income", str(totals, "frezze_income"),
                "current_settled_income", str(totals, "settled_income"), "status", "1", "note", note, "date", now());
    }

    /** Valid income is the account; frozen are the settlements to a card still pending, settled those done. */
    private JsonObject totals(String uid, JsonObject u) {
        List<JsonObject> mine = s.withdrawals.stream().filter(w -> str(w, "user_id").equals(uid) && str(w, "account").equals("promoter_income"))
                .collect(Collectors.toList());
        return obj("valid_income", money(dec(str(u, "promoter_income"))),
                "frezze_income", money(sum(mine.stream().filter(w -> str(w, "status").equals("0")).collect(Collectors.toList()), "amount")),
                "settled_income", money(sum(mine.stream().filter(w -> str(w, "status").equals("1")).collect(Collectors.toList()), "amount")));
    }

    void routes() {
        s.orderPaid.add(this::orderPaid);

        s.on("/v1/isDistrictPromoter", true, q -> obj("is_promoter", isPromoter(q.user) ? 1 : 0));
        s.on("/v1/become_promoter", true, q -> {
            if (isPromoter(q.user)) throw fail("您已经是推广员");
            String ref = q.s("reference");
            JsonObject d = district(ref);
            if ("promoter".equals(q.s("invitor_role"))) {
                if (!isPromoter(s.need(s.users.get(ref), "邀请人不存在"))) throw fail("邀请人不是推广员");
                invite(q.user, ref, "扫码邀请");
            } else if (d == null) throw fail("专区不存在");
            return obj("promoter_fee", str(set, "fee"), "refrence", ref, "invitor_role", q.s("invitor_role"), "gift_list", set.get("gifts"),
                    "district_info", d == null ? obj("name", "", "location", "") : obj("name", str(d, "name"), "location", str(d, "location")));
        });
        s.on("/v1/get_qrcode_flag_by_goods_id", true, q -> {
            if (!isPromoter(q.user)) throw fail("您还不是推广员");
            s.need(s.goods.get(q.s("goods_id")), "商品不存在");
            return obj("url", s.host() + "/product/id/" + q.s("goods_id") + "/flag/" + q.uid());
        });

        s.on("/v1/get_promoter_income_static", true, q -> totals(q.uid(), q.user));
        s.on("/v1/get_promoter_income_record", true, q ->
                page(newest(incomes.stream().filter(o -> str(o, "user_id").equals(q.uid())).collect(Collectors.toList())), q));
        s.on("/v1/get_promoter_sale_record", true, q ->
                page(newest(sales.stream().filter(o -> str(o, "user_id").equals(q.uid())).collect(Collectors.toList())), q));
        s.on("/v1/get_promoter_settled_record", true, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject w : newest(withdrawalsOf(q, "promoter_income", w -> true))) {
                boolean bank = !str(w, "card_no").isEmpty(), done = str(w, "status").equals("1");
                l.add(obj("id", str(w, "id"), "weekday", day()[0], "month", str(w, "apply_date").substring(5, 10), "status_icon", done ? "success" : "waiting",
                        "amount", str(w, "amount"), "settle_type", bank ? "银行卡" : "可用余额", "settle_type_id", bank ? "1" : "0",
                        "status_tips", done ? "已到账" : "审核中", "status", str(w, "status")));
            }
            return page(l, q);
        });
        s.on("/v1/promoter_do_settle", true, q -> {
            if (!isPromoter(q.user)) throw fail("您还不是推广员");
            BigDecimal amount = dec(q.s("amount"));
            if (amount.signum() <= 0) throw fail("请填写正确的提现金额");
            if (amount.compareTo(dec(str(q.user, "promoter_income"))) > 0) throw fail("提现金额大于可用收益");
            JsonObject card = "1".equals(q.s("type"))
                    ? card(q.s("card_number"), q.s("bank_account_name"), q.s("bank_name"), q.s("province"), q.s("city")) : null;
            JsonObject w = s.withdrawal(q.user, "promoter_income", "district", amount, card);
            incomes.add(incomeRecord(q.user, "2", str(w, "id"), money(amount.negate()), card == null ? "0" : money(amount),
                    card == null ? money(amount) : "0", str(w, "note"), s.id()));
            return null;
        });
        s.on("/v1/get_promoter_list", true, q -> {
            List<JsonObject> l = new ArrayList<>();
            promoters.forEach((uid, p) -> {
                if (str(p, "district_id").equals(q.s("district_id")))
                    l.add(obj("id", uid, "avatar", s.avatarUrl(s.users.get(uid)), "nickname", str(s.users.get(uid), "nickname")));
            });
            return page(l, q);
        });
        s.on("/v1/get_my_invite_promoter", true, q -> {
            List<JsonObject> l = new ArrayList<>();
            invites.forEach((uid, inv) -> {
                if (str(inv, "inviter").equals(q.uid()))
                    l.add(obj("avatar", s.avatarUrl(s.users.get(uid)), "nickname", str(s.users.get(uid), "nickname"), "role_type", promoters.containsKey(uid) ? 1 : 0));
            });
            return page(newest(l), q);
        });
        s.on("/v1/my_invite", true, q -> {
            List<JsonObject> l = new ArrayList<>();
            invites.forEach((uid, inv) -> {
                if (str(inv, "inviter").equals(q.uid()))
                    l.add(obj("avatar", s.avatarUrl(s.users.get(uid)), "createtime", str(inv, "createtime"), "from", str(inv, "from"),
                            "nickname", str(s.users.get(uid), "nickname")));
            });
            return page(newest(l), q);
        });
        s.on("/v1/get_subordinate", true, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : s.districts)
                if (!q.s("district_id").isEmpty() && str(d, "reference").equals(q.s("district_id")))
                    l.add(obj("id", str(d, "id"), "nickname", str(d, "name"), "linkman", str(d, "linkman")));
            return page(l, q);
        });

        s.on("/v1/make_promoter_code", true, q -> {
            int max = (int) dec(str(set, "code_max")).longValue();
            if (codes.stream().filter(c -> str(c, "maker").equals(q.uid())).count() >= max) throw fail("激活码已达上限" + max + "个");
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DATE, (int) dec(str(set, "code_days")).longValue());
            String code = UUID.randomUUID().toString();
            codes.add(obj("code", code, "maker", q.uid(), "start_date", now().substring(0, 10),
                    "end_date", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), "status", "1", "user", ""));
            return code;
        });
        s.on("/v1/promoter_code_list", true, q -> {
            List<JsonObject> mine = newest(codes.stream().filter(c -> str(c, "maker").equals(q.uid())).map(this::code).collect(Collectors.toList()));
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject c : mine) shown.add(obj("code", str(c, "code"), "start_date", str(c, "start_date"), "end_date", str(c, "end_date"),
                    "status", str(c, "status"), "user", str(c, "user")));
            return obj("list", page(shown, q), "count", obj("made_num", String.valueOf(mine.size()),
                    "unused_num", String.valueOf(mine.stream().filter(c -> str(c, "status").equals("1")).count()),
                    "expired_num", String.valueOf(mine.stream().filter(c -> str(c, "status").equals("-1")).count()), "max_num", str(set, "code_max")));
        });
        s.on("/v1/input_code", true, q -> {
            JsonObject c = null;
            for (JsonObject o : codes) if (str(o, "code").equalsIgnoreCase(q.s("code").trim()) && !q.s("code").trim().isEmpty()) c = code(o);
            if (c == null) throw fail("激活码不存在");
            if (!str(c, "status").equals("1")) throw fail(str(c, "status").equals("0") ? "激活码已被使用" : "激活码已过期");
            if (isPromoter(q.user)) throw fail("您已经是推广员");
            c.addProperty("status", "0");
            c.addProperty("user", str(q.user, "nickname"));
            // the code joins the maker's own district, else the district the maker promotes
            String district = str(promoters.get(str(c, "maker")), "district_id");
            for (JsonObject d : s.districts) if (str(d, "user_id").equals(str(c, "maker"))) district = str(d, "id");
            promote(q.user, district, str(c, "maker"), "激活码", obj("code", str(c, "code")));
            return null;
        });

        s.on("/v1/my_commission", true, q -> {
            if (!isPromoter(q.user)) throw new Fail(1104, "尚未成为推广者");
            List<JsonObject> out = withdrawalsOf(q, "commission", w -> true);
            BigDecimal available = dec(str(q.user, "commission"));
            return obj("commission_available", money(available),
                    "commission_possess_now", money(available.add(sum(withdrawalsOf(q, "commission", w -> str(w, "status").equals("0")), "amount"))),
                    "commission_withdrew", money(sum(out, "amount")));
        });
        s.on("/v1/commission_log", true, q ->
                page(newest(commissions.stream().filter(o -> str(o, "user_id").equals(q.uid())).collect(Collectors.toList())), q));
        s.on("/v1/commission_withdraw", true, q -> {
            BigDecimal amount = dec(q.s("withdraw_amount"));
            if (!isPromoter(q.user)) throw new Fail(1104, "尚未成为推广者");
            if (amount.signum() <= 0 || amount.compareTo(dec(str(q.user, "commission"))) > 0) throw new Fail(1107, "提现金额大于可用佣金");
            if (!withdrawalsOf(q, "commission", w -> str(w, "status").equals("0")).isEmpty()) throw new Fail(1106, "当前还有未处理的提现申请");
            if (amount.compareTo(dec(str(s.seed.getAsJsonObject("withdraw_set").getAsJsonObject("balance"), "min_withdraw_amount"))) < 0)
                throw new Fail(1005, "提现金额小于规定额度");
            JsonObject card = "2".equals(q.s("withdraw_type")) ? card(q.s("account"), q.s("account_name"), q.s("bank"), "", "") : null;
            return str(s.withdrawal(q.user, "commission", "balance", amount, card), "withdraw_no");
        });
        s.on("/v1/withdraw_history", true, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject w : newest(withdrawalsOf(q, "commission", w -> true)))
                l.add(obj("withdraw_amount", str(w, "amount"), "withdraw_type", str(w, "card_no").isEmpty() ? "1" : "2",
                        "account_name", str(w, "open_name"), "account", str(w, "card_no"), "bank", str(w, "open_bank"),
                        "time", str(w, "apply_date"), "status", str(w, "status"), "withdraw_no", str(w, "withdraw_no")));
            return page(l, q);
        });
    }

    /** /v1/pay_district for a promoter fee: answers as s.payment does. */
    Object payFee(Req q) throws Fail {
        if (isPromoter(q.user)) throw fail("您已经是推广员");
        JsonObject address = s.own(s.addresses, q.s("address_id"), q, "请选择收货地址");
        boolean gift = false;
        for (JsonElement g : set.getAsJsonArray("gifts")) gift |= str(g, "id").equals(q.s("gift"));
        if (!gift) throw fail("请选择礼包");
        JsonObject d = district(q.s("reference"));
        String uid = q.uid(), inviter = "promoter".equals(q.s("invitor_role")) ? q.s("reference") : d == null ? "" : str(d, "user_id");
        String no = s.bill(q, "promoter", dec(str(set, "fee")), name -> promote(s.users.get(uid), d == null ? "" : str(d, "id"), inviter,
                "扫码邀请", obj("gift", q.s("gift"), "address_id", str(address, "id"), "payment_name", name)));
        return s.payment(q, q.s("payment_id"), no);
    }
}
