/*
 * Drives the district screens reached from the me tab in Robolectric and checks them against
 * orders placed and paid through the backend. A screen is opened either from the intent that
 * another screen fired or directly with a district id. The helpers read list rows by building each
 * adapter view anew. Money is read only after TestBackend.await has seen the reply arrive. Tests
 * that place orders compare against values read beforehand, so they hold however many orders
 * earlier tests left.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.c.device.AppContext;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.TestUser;
import com.soltevel.yuanmeng.activitys.shop.WithoutNeighborhoodsActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.soltevel.yuanmeng.TestUser.call;
import static com.soltevel.yuanmeng.TestUser.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The district screens of the me tab against the stand-in backend; the demo user owns the seeded district 1 (南山区). */
@RunWith(RobolectricTestRunner.class)
public class DistrictTest {
    /**
     * Starts the backend once for all tests in the class, before any screen makes a request.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** The screen of class cls that from has started (as the user sees it open), other starts passed over. */
    private static <T extends Activity> T open(Class<T> cls, Activity from) {
        // Holds the matching intent across retries of await. Each poll drains the started intents,
        // so starts of other classes are consumed and lost.
        AtomicReference<Intent> started = new AtomicReference<>();
        TestBackend.await(() -> {
            for (Intent i; started.get() == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) started.set(i);
            return started.get() != null;
        });
        // setup() takes the screen through create, start and resume, so it begins loading as it
        // would when shown.
        return Robolectric.buildActivity(cls, started.get()).setup().get();
    }

    /**
     * Opens a district screen straight from an intent that carries the district id under the extra
     * "id", with no screen before it.
     */
    private static <T extends Activity> T open(Class<T> cls, String districtId) {
        return Robolectric.buildActivity(cls, new Intent().putExtra("id", districtId)).setup().get();
    }

    /** The demo user buys one of each product, delivered to his address in 南山区, and pays with the balance; the order id. */
    private static String buy(String... productIds) throws Exception {
        // A new session_id for every call, so no two buys share one.
        AppContext.putString("session_id", "district-" + System.nanoTime());
        for (String id : productIds) call("/v1/cart_add", "id", id, "num", 1);
        // selectids is the ids joined with commas, for example "101,102" for buy("101", "102"), so
        // every product goes into one order to address 1.
        String orderId = call("/v1/order_submit", "address_id", "1", "selectids", String.join(",", productIds));
        // dopay with payment id 4 answers with senddata, whose order_no and total_fee the balance
        // payment needs.
        JSONObject send = new JSONObject(call("/v1/dopay", "order_id", orderId, "payment_id", "4")).getJSONObject("senddata");
        call("/v1/pay_balance", "order_no", send.getString("order_no"), "total_fee", send.getString("total_fee"), "pay_password", "123456");
        return orderId;
    }

    /**
     * Gives the position of the first row whose TextView with that id shows exactly text, or -1
     * when there is no adapter or no such row. Each row is built anew with getView, so rows
     * outside the screen are searched too.
     */
    private static int index(ListView lv, int id, String text) {
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (((TextView) v.findViewById(id)).getText().toString().equals(text)) return i;
        }
        return -1;
    }

    /**
     * Gives the row view found by index, built again, or null when there is none, so it also
     * serves as the condition to wait on.
     */
    private static View row(ListView lv, int id, String text) {
        int i = index(lv, id, text);
        return i < 0 ? null : lv.getAdapter().getView(i, null, lv);
    }

    /**
     * Waits until the valid income is filled in, because money() cannot parse the empty text shown
     * before the reply.
     */
    private static NeighborhoodActivity dashboard() {
        NeighborhoodActivity a = open(NeighborhoodActivity.class, "1");
        TestBackend.await(() -> a.tvValidIncome.getText().length() > 0);
        return a;
    }

    /**
     * BigDecimal keeps the scale of the shown text, and its equals compares scale too, so 8.90
     * must be shown as 8.90, not 8.9.
     */
    private static BigDecimal money(TextView v) {
        return new BigDecimal(v.getText().toString());
    }

    /**
     * Reads the text of a TextView in the row at position. That row must already be bound, or the
     * view holder lookup gives null.
     */
    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void applyFromTheMeTabThenPayTheFeeWithTheBalance() {
        // This user has no district, so the district entry leads to WithoutNeighborhoodsActivity.
        login("13700137000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        main.findViewById(R.id.ll_district).performClick();
        WithoutNeighborhoodsActivity without = open(WithoutNeighborhoodsActivity.class, main);
        without.findViewById(R.id.bt_become).performClick();
        RequestNeighborhoodActivity request = open(RequestNeighborhoodActivity.class, without);

        // Submitting with every field empty is refused with a toast.
        request.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入专区名称", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        // nanoTime makes the name unique, so the rows found later belong to this run.
        String name = "宝安专区" + System.nanoTime();
        ((EditText) request.findViewById(R.id.et_name)).setText(name);
        ((EditText) request.findViewById(R.id.et_address)).setText("广东省深圳市宝安区");
        ((EditText) request.findViewById(R.id.et_contacts)).setText("王五");
        ((EditText) request.findViewById(R.id.et_phone_code)).setText("13700137000");
        request.findViewById(R.id.tv_sure).performClick();
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The negative button of the dialog shown after submitting closes the request screen, as
        // the next assertion checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(request.isFinishing());

        // lv2 holds the application with status 未付款. After payment the same name must leave lv2
        // and appear in lv.
        NeighborhoodListActivity list = Robolectric.buildActivity(NeighborhoodListActivity.class).setup().get();
        ListView pending = list.findViewById(R.id.lv2);
        TestBackend.await(() -> row(pending, R.id.tv_applyer_name, name) != null);
        View applied = row(pending, R.id.tv_applyer_name, name);
        assertEquals("未付款", ((TextView) applied.findViewById(R.id.tv_status)).getText().toString());
        applied.findViewById(R.id.tv_affirm).performClick();
        DistrictPayActivity districtPay = open(DistrictPayActivity.class, list);
        assertEquals("专区申请费用：￥300.00", ((TextView) districtPay.findViewById(R.id.tv_amount)).getText().toString());
        districtPay.findViewById(R.id.tv_affirm).performClick();
        OnlinePayActivity pay = open(OnlinePayActivity.class, districtPay);
        ListView types = pay.findViewById(R.id.lv_type);
        // Pay types come from a reply, so they are waited for before picking the one with id 4,
        // the id buy() pays the balance with.
        TestBackend.await(() -> types.getAdapter().getCount() > 0);
        for (int i = 0; i < pay.payTypes.size(); i++)
            if (pay.payTypes.get(i).getId().equals("4")) types.performItemClick(null, i, i);
        int keyboard = com.soltevel.dialoglib.R.id.gl_keyboard;
        // Typing the password needs the keyboard dialog from the dialog library to be showing.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(keyboard) != null);
        TestUser.typePayPassword("123456");
        // Paying leads back to the district list, started from the pay screen.
        NeighborhoodListActivity after = open(NeighborhoodListActivity.class, pay);

        TestBackend.await(() -> row(after.findViewById(R.id.lv), R.id.title, name) != null);
        assertNull(row(after.findViewById(R.id.lv2), R.id.tv_applyer_name, name));
    }

    @Test
    public void dashboardShowsAnOrdersShareFrozenUntilSignedForThenValid() throws Exception {
        TestBackend.login();
        NeighborhoodListActivity list = Robolectric.buildActivity(NeighborhoodListActivity.class).setup().get();
        ListView districts = list.findViewById(R.id.lv);
        TestBackend.await(() -> index(districts, R.id.title, "南山专区") >= 0);
        int i = index(districts, R.id.title, "南山专区");
        // Tapping the row with its built view opens the dashboard as a user would. Later
        // dashboards are opened directly by id.
        districts.performItemClick(districts.getAdapter().getView(i, null, districts), i, i);
        NeighborhoodActivity before = open(NeighborhoodActivity.class, list);
        TestBackend.await(() -> before.tvValidIncome.getText().length() > 0);

        String order = buy("301"); // 89.00, of which the district earns 10%
        NeighborhoodActivity paid = dashboard();
        // The share goes into frozen income: 89.00 × 10% = 8.90 is added, and valid income stays
        // the same while the order is unsigned.
        assertEquals(money(before.tvFrozenIncome).add(new BigDecimal("8.90")), money(paid.tvFrozenIncome));
        assertEquals(money(before.tvValidIncome), money(paid.tvValidIncome));
        // Signing for the order moves the 8.90 from frozen to valid, so frozen income returns to
        // its first value.
        call("/v1/order_sign", "id", order);
        NeighborhoodActivity signed = dashboard();
        assertEquals(money(before.tvFrozenIncome), money(signed.tvFrozenIncome));
        assertEquals(money(before.tvValidIncome).add(new BigDecimal("8.90")), money(signed.tvValidIncome));
    }

    @Test
    public void performanceChartAddsTodaysSalesToItsLastPoint() throws Exception {
        TestBackend.login();
        // Reads today's sales before buying. A new chart screen is opened after the purchase to
        // read the new value.
        float before = today(open(NeighborhoodPerformanceActivity.class, "1"));
        buy("401"); // 59.00
        // The last point grows by the 59.00 bought, within 0.001 for float rounding.
        assertEquals(before + 59f, today(open(NeighborhoodPerformanceActivity.class, "1")), 0.001f);
    }

    /** The chart's last point (today, of the last 7 days shown by default), once its data has come. */
    private static float today(NeighborhoodPerformanceActivity a) {
        // The chart's data field is read by reflection. It is null until points have been set, so
        // the wait marks the reply's arrival.
        TestBackend.await(() -> ReflectionHelpers.getField(a.mLineChart, "data") != null);
        LineData data = ReflectionHelpers.getField(a.mLineChart, "data");
        List<Entry> points = ((LineDataSet) data.getDataSets().get(0)).entries;
        // There are eight points, so index 7 is the last one, today's.
        assertEquals(8, points.size());
        return points.get(7).getY();
    }

    @Test
    public void saleRecordsPageOnAtTheBottomAndIncomeListsTheOrdersShare() throws Exception {
        TestBackend.login();
        // Eleven products go into one order, one more than the sales list's first page of 10.
        buy("101", "102", "201", "301", "401", "402", "403", "404", "501", "502", "601");
        DistrictSaleActivity sales = open(DistrictSaleActivity.class, "1");
        RecyclerView rv = sales.findViewById(R.id.rv);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("经典帆布鞋", text(rv, 0, R.id.tv_name));
        // Scrolling to the tenth row, the last on the page, makes the list ask for the next page,
        // which takes the count above 10.
        rv.scrollToPosition(9);
        TestBackend.await(() -> rv.getAdapter().getItemCount() > 10);

        DistrictIncomeActivity incomes = open(DistrictIncomeActivity.class, "1");
        RecyclerView income = incomes.findViewById(R.id.rv);
        TestBackend.await(() -> income.getAdapter().getItemCount() > 0);
        // The first income row is the share of the order just bought, 128.90.
        assertEquals("128.90", text(income, 0, R.id.tv_amount));
    }

    @Test
    public void settlingAboveTheValidIncomeIsRefusedAValidAmountIsSettledAndListed() {
        TestBackend.login();
        // Reads the values before settling from the dashboard, which also opens the settle screen.
        NeighborhoodActivity before = dashboard();
        before.findViewById(R.id.rl_click_to_request).performClick();
        WithdrawValidActivity settle = open(WithdrawValidActivity.class, before);
        EditText amount = settle.findViewById(R.id.et_amount);
        // One more than the valid income is asked for first. It must be refused with a toast and
        // leave the screen open.
        amount.setText(money(before.tvValidIncome).add(BigDecimal.ONE).toPlainString());
        settle.findViewById(R.id.tv_affirm).performClick();
        TestBackend.await(() -> "提现金额超出可用收益".equals(ShadowToast.getTextOfLatestToast()));
        amount.setText("10.00");
        settle.findViewById(R.id.tv_affirm).performClick();
        TestBackend.await(settle::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

        NeighborhoodActivity after = dashboard();
        // The 10 settled leaves valid income and is added to settled income. For example, valid
        // 20.00 and settled 5.00 become 10.00 and 15.00.
        assertEquals(money(before.tvValidIncome).subtract(BigDecimal.TEN), money(after.tvValidIncome));
        assertEquals(money(before.tvSettledIncome).add(BigDecimal.TEN), money(after.tvSettledIncome));
        RecyclerView withdrawals = open(DistrictWithdrawActivity.class, "1").findViewById(R.id.rv);
        TestBackend.await(() -> withdrawals.getAdapter().getItemCount() > 0);
        assertEquals("10.00", text(withdrawals, 0, R.id.tv_amount));

        // to a bank card: the minimum comes from /v1/get_withdraw_set; the card's withdrawal is listed, waiting
        TestBackend.loadAreas();
        WithdrawValidActivity bank = open(WithdrawValidActivity.class, "1");
        bank.findViewById(R.id.rl_choose_type).performClick();
        // The type picker is a popup window. Its tv_bank entry switches the form to a bank card.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_bank).performClick();
        ((EditText) bank.findViewById(R.id.et_name)).setText("张三");
        ((EditText) bank.findViewById(R.id.et_bank)).setText("招商银行");
        ((EditText) bank.findViewById(R.id.et_care)).setText("6225000011112222");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next tap once the looper has run
        bank.findViewById(R.id.rl_city).performClick();
        // Confirms the city dialog as it opens, with no area picked by hand.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) bank.findViewById(R.id.et_amount)).setText("12.00");
        // Runs the looper again so that the confirm tap is taken.
        shadowOf(Looper.getMainLooper()).idle();
        bank.findViewById(R.id.tv_affirm).performClick();
        TestBackend.await(bank::isFinishing);
        RecyclerView records = open(DistrictWithdrawActivity.class, "1").findViewById(R.id.rv);
        TestBackend.await(() -> records.getAdapter().getItemCount() > 0);
        // The first record is the card's withdrawal of 12.00, together with its settle type text.
        assertEquals("12.00 提现到银行卡", text(records, 0, R.id.tv_amount) + " " + text(records, 0, R.id.settle_type));
    }
}
