/*
 * Drives the goods page, its spec popup and the order confirmation screen in Robolectric. It then
 * asks the backend, through items(), which products and quantities it holds, to check what the
 * taps actually sent. Tests that add goods first set session_id to the same fixed value. Every
 * wait uses TestBackend.await, since each screen loads from a reply.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.c.device.AppContext;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.TestUser;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest {
    /**
     * Starts the backend once, before any of the class's tests run.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Taps button on the goods page and returns the content of the popup window it opened.
     */
    private static View openDialog(GoodsDetailsActivity details, int button) {
        details.findViewById(button).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Product ids and quantities the backend holds: the cart's (route /v1/cart_num) or buy now's (/v1/order_confirm). */
    private static String items(String route) {
        // A reply that starts with "failed: " is returned unchanged, so a failed request shows in
        // the assertion message.
        String data = TestUser.reply(route, "cart_type", "2");
        if (data.startsWith("failed: ")) return data;
        try {
            JSONObject reply = new JSONObject(data);
            JSONObject map = reply.optJSONObject("cartlist");
            // The cart answers with cartlist, an object whose values are turned into an array by
            // its names. Buy now answers with the productlist array.
            JSONArray list = map != null ? map.toJSONArray(map.names()) : reply.getJSONArray("productlist");
            StringBuilder b = new StringBuilder();
            // Each entry becomes id x num, separated by spaces: product 401 with num 1 gives
            // "401x1". No entries give the empty string.
            for (int i = 0; i < list.length(); i++)
                b.append(list.getJSONObject(i).getString("id")).append("x").append(list.getJSONObject(i).getString("num")).append(" ");
            return b.toString().trim();
        } catch (Exception e) {
            // A parse error is returned as text, not thrown, so it fails the comparison visibly.
            return e.toString();
        }
    }

    @Test
    public void theLastTappedSpecValuesAndTheShownQuantityAreBought() {
        TestBackend.login();
        AppContext.putString("session_id", "goods-details");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsid", "4");
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        // Waits for the product name, which shows that the goods reply has been applied.
        TestBackend.await(() -> "纯棉圆领T恤".equals(((TextView) details.findViewById(R.id.tv_goodsname)).getText().toString()));

        // 藏青 then L, then 白色 and M: one value per spec, the last one tapped
        View dialog = openDialog(details, R.id.tv_addcart);
        // Row 0 of the spec list is the colour and row 1 the size. Child 0 and child 1 are the
        // first two values of each.
        ListView specs = dialog.findViewById(R.id.lv_specs);
        TagFlowLayout colour = specs.getAdapter().getView(0, null, specs).findViewById(R.id.tfl_specs),
                size = specs.getAdapter().getView(1, null, specs).findViewById(R.id.tfl_specs);
        colour.getChildAt(1).performClick();
        size.getChildAt(1).performClick();
        colour.getChildAt(0).performClick();
        size.getChildAt(0).performClick();
        // With the first value of each spec tapped last, the cart gets product 401, one unit.
        dialog.findViewById(R.id.tv_addcart).performClick();
        TestBackend.await(() -> !items("/v1/cart_num").isEmpty());
        assertEquals("401x1", items("/v1/cart_num"));

        // + to 3 and closed; a new dialog shows 1, and 1 is what buy now sends
        dialog = openDialog(details, R.id.rl_specs);
        // Two taps on + raise the shown quantity from 1 to 3.
        dialog.findViewById(R.id.iv_addnum).performClick();
        dialog.findViewById(R.id.iv_addnum).performClick();
        assertEquals("3", ((TextView) dialog.findViewById(R.id.tv_currentnum)).getText().toString());
        dialog.findViewById(R.id.iftv_dismiss).performClick();
        dialog = openDialog(details, R.id.rl_specs);
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_currentnum)).getText().toString());
        // Confirming opens AffirmOrderActivity, and buy now holds 401 with num 1, not the 3 tapped
        // before closing.
        dialog.findViewById(R.id.tv_affirmorder).performClick();
        TestBackend.await(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(AffirmOrderActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("401x1", items("/v1/order_confirm"));
    }

    @Test
    public void aGoodsThatIsGoneSaysSoAndClosesItsPage() {
        TestBackend.login();
        // No goods has id 999, so the page shows a toast and finishes itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsid", "999");
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        TestBackend.await(details::isFinishing);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvoicedOrderShowsTheTotalThatIsPaid() {
        TestBackend.login();
        AppContext.putString("session_id", "goods-details");
        TestUser.reply("/v1/goods_add", "id", "401", "num", "1"); // 立即购买, as the goods page sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AffirmOrderActivity.class).putExtra("tag", 2);
        ActivityController<AffirmOrderActivity> shown = Robolectric.buildActivity(AffirmOrderActivity.class, intent).setup();
        AffirmOrderActivity order = shown.get();
        // A filled delivery fare shows the order reply has been applied, before the invoice is
        // switched on.
        TestBackend.await(() -> ((TextView) order.findViewById(R.id.tv_delivery_fare)).length() > 0);
        ((CompoundButton) order.findViewById(R.id.invoice_switch)).setChecked(true);
        ((EditText) order.findViewById(R.id.invoice_title)).setText("个人");
        // back from the address screens: the order reloads with the invoice still on
        shown.pause().resume();
        // Waits until the latest dialog is no longer showing, so the total read next is the
        // reloaded one.
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        String total = ((TextView) order.findViewById(R.id.tv_total_cost)).getText().toString();
        order.findViewById(R.id.tv_goorder).performClick();
        TestBackend.await(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(OnlinePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("\uffe570.54", total); // 59.00 + 8.00 freight + 6% tax 3.54
        // The pay screen's price extra is the total without the ￥ sign, so the amount paid matches
        // the amount shown.
        assertEquals(total, "\uffe5" + pay.getStringExtra("price"));
    }
}
