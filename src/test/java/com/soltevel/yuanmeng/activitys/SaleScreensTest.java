/*
 * Reaches the sale screens much as a user would, building each one from the intent the previous
 * screen or the home tab started. It reuses TodayBargainActivityTest's fromHome, next and tapRow,
 * and MyIntegralActivityTest.openMyIntegral to read the point balance. open builds a screen and
 * waits until a chosen TextView has text, so a test never reads a screen before its first reply.
 * list digs the RecyclerView out of a custom list view, and row binds one position into a fresh
 * holder, so rows are read without layout.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.TestUser;
import com.soltevel.yuanmeng.activitys.shop.MinShopsAreaActivity;
import com.soltevel.yuanmeng.activitys.shop.ShareGoodsQRCodeActivity;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.util.BannerNavigator;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.soltevel.yuanmeng.activitys.TodayBargainActivityTest.fromHome;
import static com.soltevel.yuanmeng.activitys.TodayBargainActivityTest.next;
import static com.soltevel.yuanmeng.activitys.TodayBargainActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points goods, VIP packages, shops, 微商专区 and the goods QR, each reached as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class SaleScreensTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent, int loaded) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        TestBackend.await(() -> ((TextView) a.findViewById(loaded)).getText().length() > 0);
        return a;
    }

    private static RecyclerView list(View custom) {
        // The custom view's first child is a container; the first RecyclerView among its children
        // is returned, or null if there is none.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) custom).getChildAt(0);
        for (int i = 0; i < swipe.getChildCount(); i++) if (swipe.getChildAt(i) instanceof RecyclerView) return (RecyclerView) swipe.getChildAt(i);
        return null;
    }

    private static View row(RecyclerView rv, int pos) {
        // Uses the view type of pos, so header and item rows each get the holder they bind to.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(pos));
        rv.getAdapter().bindViewHolder(h, pos);
        return h.itemView;
    }

    @Test
    public void cashPlusPointsGoodsReachOrderConfirmWithCashAndPoints() throws Exception {
        TestBackend.login();
        // Read before buying, so the points spent can be checked as a difference.
        double points = Double.parseDouble(text(MyIntegralActivityTest.openMyIntegral(), R.id.tv_right_points));
        IntegralBuyListActivity list = Robolectric.buildActivity(IntegralBuyListActivity.class, fromHome(R.id.bt_integral)).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        TestBackend.await(() -> lv.getAdapter().getCount() == 3);
        // tapRow yields the intent row 0 started; the detail screen counts as loaded once its name
        // shows.
        GoodsDetailsIntegralBuyActivity d = open(GoodsDetailsIntegralBuyActivity.class, tapRow(list, lv, 0, R.id.rl_item), R.id.tv_goodsname);
        assertEquals("¥59.00+300积分", text(d, R.id.tv_goodsprice));
        // the 20000mAh price set is sold out: refused; the 10000mAh one is bought
        d.findViewById(R.id.tv_buy).performClick();
        // The spec popup is found through the application's latest popup window.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView specs = popup.findViewById(R.id.lv_specs);
        ViewGroup tags = specs.getAdapter().getView(0, null, specs).findViewById(R.id.tfl_specs);
        tags.getChildAt(1).performClick();
        // Choosing the second tag updates the popup price to that set's cash and points.
        assertEquals("¥89.00+400积分", ((TextView) popup.findViewById(R.id.tv_popup_price)).getText().toString());
        popup.findViewById(R.id.tv_affirmorder).performClick();
        // The sold-out set is refused at once, with a toast and no order.
        assertEquals("库存不足！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tags.getChildAt(1).performClick();
        tags.getChildAt(0).performClick();
        popup.findViewById(R.id.tv_affirmorder).performClick();
        // This next is TodayBargainActivityTest's, which yields the intent; the order screen is
        // built from it.
        AffirmOrderActivity order = Robolectric.buildActivity(AffirmOrderActivity.class, next(d, AffirmOrderActivity.class)).setup().get();
        // the freight comes in its own reply, after the goods: the order is placed once the user sees it
        TestBackend.await(() -> text(order, R.id.tv_totalconst).contains("积分") && !text(order, R.id.tv_delivery_fare).isEmpty());
        // The order total shows both parts with one decimal place.
        assertEquals("￥59.0+300.0积分", text(order, R.id.tv_totalconst));
        order.findViewById(R.id.tv_goorder).performClick();
        Intent pay = next(order, OnlinePayActivity.class);

        // paid with the balance as the pay screen does it: the order's cash is what is paid
        JSONObject send = new JSONObject(TestUser.call(cb -> ApiRequest.payOrder(pay.getStringExtra("id"), "4", "", cb))).getJSONObject("senddata");
        // Compared as doubles within 0.001, since one value is parsed from text and the other from
        // JSON.
        assertEquals(Double.parseDouble(pay.getStringExtra("price")), send.getDouble("total_fee"), 0.001);
        String no = send.getString("order_no"), fee = send.getString("total_fee");
        String paid = TestUser.reply(cb -> ApiRequest.payBalance(no, fee, "123456", cb));
        assertFalse(paid, paid.startsWith("failed: "));
        // For example 1000 points become 700, the 300 charged for the 10000mAh set.
        assertEquals(points - 300, Double.parseDouble(text(MyIntegralActivityTest.openMyIntegral(), R.id.tv_right_points)), 0.001);
    }

    @Test
    public void vipPackagesListBothLevelsAndOpenAPackage() {
        // Called directly on the navigator singleton, so the started intent is read from the
        // application shadow.
        BannerNavigator.getInstance().navigate("jump", "huadian"); // the home banner 套餐专区
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HuaBiRangeActivity range = Robolectric.buildActivity(HuaBiRangeActivity.class, intent).setup().get();
        RecyclerView normal = range.findViewById(R.id.rv), vip = range.findViewById(R.id.rv_vip);
        TestBackend.await(() -> vip.getAdapter().getItemCount() == 2);
        // Both lists hold two packages; the normal one is read only after the VIP list has loaded.
        assertEquals(2, normal.getAdapter().getItemCount());
        row(vip, 0).findViewById(R.id.rl_item).performClick();
        VipGoodsDetailsActivity d = open(VipGoodsDetailsActivity.class, shadowOf(range).getNextStartedActivity(), R.id.tv_goodsname);
        assertEquals("蓝牙耳机礼包", text(d, R.id.tv_goodsname));
    }

    @Test
    public void shopsListTheirGoodsOnBothTabsAndOpenOne() {
        TestBackend.login();
        ShopListActivity shops = Robolectric.buildActivity(ShopListActivity.class, fromHome(R.id.ll_shops)).setup().get();
        RecyclerView rv = list(shops.findViewById(R.id.custom_rv));
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 4);
        // Row 1 is the shop whose three goods the following asserts expect.
        row(rv, 1).findViewById(R.id.rl_item).performClick(); // 棉语旗舰店: three goods
        ShopDetailActivity shop = open(ShopDetailActivity.class, shadowOf(shops).getNextStartedActivity(), R.id.tv_name);
        assertEquals("共3件商品", text(shop, R.id.tv_number));
        ViewPager pager = shop.findViewById(R.id.viewpager_circles);
        RecyclerView[] tabs = new RecyclerView[2];
        for (int i = 0; i < 2; i++) {
            // Both pages are already children of the pager, so each tab's list can be reached
            // without swiping.
            tabs[i] = list(pager.getChildAt(i).findViewById(R.id.custom_rv));
        }
        // Both tabs load separately, so the wait covers both counts.
        TestBackend.await(() -> tabs[0].getAdapter().getItemCount() == 3 && tabs[1].getAdapter().getItemCount() == 3);
        // the newest first on the second tab
        assertEquals("经典帆布鞋", ((TextView) row(tabs[1], 0).findViewById(R.id.tv_name)).getText().toString());
        row(tabs[0], 0).findViewById(R.id.rl_item).performClick();
        // The goods tap is read from the application shadow, not from the shop screen.
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("4", goods.getStringExtra("goodsid"));
        // 南山数码体验店: eleven goods, one more than a page, come in as its list is scrolled to the end
        row(rv, 2).findViewById(R.id.rl_item).performClick();
        ShopDetailActivity more = open(ShopDetailActivity.class, shadowOf(shops).getNextStartedActivity(), R.id.tv_name);
        RecyclerView index = list(((ViewPager) more.findViewById(R.id.viewpager_circles)).getChildAt(0).findViewById(R.id.custom_rv));
        // Ten rows come first, which is one page.
        TestBackend.await(() -> index.getAdapter().getItemCount() == 10);
        // Scrolling to the last row of the page loads the eleventh.
        index.smoothScrollToPosition(9);
        TestBackend.await(() -> index.getAdapter().getItemCount() == 11);

        MinShopsAreaActivity weishang = Robolectric.buildActivity(MinShopsAreaActivity.class, fromHome(R.id.ll_min_shop)).setup().get();
        ListView lv = weishang.findViewById(R.id.lv);
        TestBackend.await(() -> lv.getAdapter().getCount() == 3);
        Intent first = tapRow(weishang, lv, 0, R.id.rl_item);
        // The first 微商专区 row opens goods 4.
        assertEquals("4", first.getStringExtra("goodsid"));
    }

    @Test
    public void goodsQrCodeIsDrawn() {
        // a promoter: a new user who activated a code made by the demo user, the owner of district 1
        TestBackend.login();
        String made = TestUser.reply("/v1/make_promoter_code");
        // A new phone from the nanoTime suffix, zero-padded to eight digits; signing up logs this
        // user in.
        String signedUp = TestUser.reply(cb -> ApiRequest.signUp("136" + String.format("%08d", System.nanoTime() % 100000000), "123456", "", "", cb));
        assertFalse(signedUp, signedUp.startsWith("failed: "));
        // input_code replies with an empty string on success, making the new user a promoter under
        // the demo user's district.
        assertEquals("", TestUser.reply("/v1/input_code", "code", made));

        // the goods page's QR icon checks the user is a promoter, then opens the QR screen with the sharer's link
        GoodsDetailsActivity d = open(GoodsDetailsActivity.class, new Intent().putExtra("goodsid", "1"), R.id.tv_goodsname);
        d.findViewById(R.id.code).performClick();
        Intent intent = next(d, ShareGoodsQRCodeActivity.class);
        // The shared link contains the goods path for goods 1.
        assertTrue(intent.getStringExtra("goods_code"), intent.getStringExtra("goods_code").contains("/product/id/1/flag/"));
        ShareGoodsQRCodeActivity qr = Robolectric.buildActivity(ShareGoodsQRCodeActivity.class, intent).setup().get();
        ImageView code = qr.findViewById(R.id.iv_code);
        // The QR image is set only once its drawable is drawn, so the wait ends on a non-null
        // drawable.
        TestBackend.await(() -> code.getDrawable() != null);
    }
}
