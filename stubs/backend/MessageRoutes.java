// Stand-in backend (see BackendServer): messages, chat tokens and the pay password.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MessageRoutes {
    private final BackendServer s;

    MessageRoutes(BackendServer s) { this.s = s; }

    void routes() {
        // no seller back office here: a paid order ships at once (see order_submit), and its buyer is told
        s.orderPaid.add(o -> s.message(str(o, "user_id"), "system", "订单已发货", "您的订单" + str(o, "order_no") + "已发货，请注意查收"));

        // send: "only" lists the customer-service replies, "system" every other message; status: "unread" or "all"
        s.on("/v1/get_message", true, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : s.messages)
                if (str(m, "user_id").equals(q.uid()) && (q.s("send").equals("only") == str(m, "status").equals("only"))
                        && (!q.s("status").equals("unread") || str(m, "read").equals("0"))) l.add(m);
            Collections.reverse(l);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject m : slice(l, q.n("page", 1), 10)) page.add(obj("id", str(m, "id"), "title", str(m, "title"), "content", str(m, "content"), "time", str(m, "time")));
            return arr(page);
        });
        s.on("/v1/sign_all_message", true, q -> {
            for (JsonObject m : s.messages) if (str(m, "user_id").equals(q.uid())) m.addProperty("read", "1");
            return null;
        });
        s.on("/v1/update_paypwd", true, q -> {
            if (!str(q.user, "pay_password").equals(q.s("old_pay_pwd"))) throw fail("原支付密码错误");
            if (q.s("new_pay_pwd").isEmpty()) throw fail("新支付密码不能为空");
            q.user.addProperty("pay_password", q.s("new_pay_pwd"));
            return null;
        });
    }
}
