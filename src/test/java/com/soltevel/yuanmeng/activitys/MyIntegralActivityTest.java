/*
 * Drives the coin screens under Robolectric against one test backend, started once for the class,
 * with a fresh login before each test. Each test reaches its screen by tapping from MainActivity's
 * me tab. It then follows the intent that tap started through next, which checks the target class
 * and builds that activity from the same intent. Backend figures are not read right after a tap:
 * checks poll through TestBackend.await until a view shows the expected value. SaleScreensTest
 * reuses openMyIntegral to read the point balance before and after a purchase.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.TestUser;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.PayTypeInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coin screens, each reached from the me tab's 我的积分 as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest {
    @BeforeClass
    public static void backend() {
        // Started in @BeforeClass, so one backend serves every test here and its state carries
        // over between them; tests therefore read balances first instead of assuming starting
        // values.
        TestBackend.start();
    }

    @Before
    public void login() {
        TestBackend.loadAreas();
        // Every test starts logged in, so the me tab and the coin screens load that user's
        // figures.
        TestBackend.login();
    }

    /**
     * Pops the next intent the activity started and fails unless it names cls. It then builds and
     * sets up cls from that very intent, so its extras reach the new screen. If nothing was
     * started the intent is null and getComponent throws.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen's requests are already sent when it
        // is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** MainActivity, me tab, 我的积分, its figures loaded. */
    static MyIntegralActivity openMyIntegral() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        main.findViewById(R.id.ll_integral).performClick();
        // The intent is popped first, before the loop below empties the rest of main's queue.
        MyIntegralActivity a = next(main, MyIntegralActivity.class);
        while (shadowOf(main).getNextStartedActivity() != null) ; // the main screen's permission request
        // Only the left figure is waited for. Callers may parse tv_left_points at once; each call
        // builds a new MainActivity, so calling again reads the figures afresh.
        TestBackend.await(() -> !text(a, R.id.tv_left_points).isEmpty());
        return a;
    }

    /** A tap; ButterKnife takes the next one only once the main looper has run. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs every task queued on the main looper, so whatever the click posted has run before
        // the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static BigDecimal number(Activity a, int id) {
        // Throws NumberFormatException on empty text, so it is read only after openMyIntegral's
        // wait. BigDecimal.equals also compares scale: 8.00 and 8 differ, which is why the asserts
        // keep the screen's two-decimal scale.
        return new BigDecimal(text(a, id));
    }

    static <T extends Activity> T menu(MyIntegralActivity a, int row, Class<T> cls) {
        ListView menu = a.findViewById(R.id.listView);
        // Fires the list's item listener with no row view, with position and id both equal to row.
        // In these tests row 0 opens recharge, 1 the balance log and 2 withdrawal.
        menu.performItemClick(null, row, row);
        return next(a, cls);
    }

    /** Row i of a ledger list: its amount, label and date. */
    static List<String> rows(ListView lv, int id) {
        List<String> l = new ArrayList<>();
        // getView with a null convertView inflates a fresh row for each position, so rows are read
        // without layout or scrolling. Index 0 of the result is the adapter's first item.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) l.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
        return l;
    }

    static void awaitToast(int before) {
        // Callers take the count before acting, so a toast left by an earlier step cannot satisfy
        // the wait.
        TestBackend.await(() -> ShadowToast.shownToastCount() > before);
    }

    private static void exchange(MyIntegralActivity a, String gold) {
        // Opens the exchange popup; etPoint and popupWindow are read straight from the activity's
        // fields.
        a.findViewById(R.id.tv_exchange).performClick();
        a.etPoint.setText(gold);
        // Counted before the confirm tap so that awaitToast waits for this exchange's reply.
        int toasts = ShadowToast.shownToastCount();
        a.popupWindow.getContentView().findViewById(R.id.tv_sure).performClick();
        awaitToast(toasts);
    }

    @Test
    public void figuresFollowAnExchangeAndAnExchangeAboveTheBalanceIsRefused() {
        MyIntegralActivity a = openMyIntegral();
        BigDecimal balance = number(a, R.id.tv_left_points);
        exchange(a, "2");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // compareTo ignores scale, so the wait ends as soon as the figure changes at all.
        TestBackend.await(() -> number(a, R.id.tv_left_points).compareTo(balance) != 0);
        // With a balance of 10.00, subtracting 2 keeps scale 2 and gives 8.00, which equals the
        // parsed "8.00".
        assertEquals(balance.subtract(new BigDecimal(2)), number(a, R.id.tv_left_points));

        // One more than the whole balance, e.g. 10.00 gives "11.00"; toPlainString keeps exponent
        // notation out of the field.
        exchange(a, balance.add(BigDecimal.ONE).toPlainString());
        assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
        // The refused exchange leaves the figure as the first exchange left it.
        assertEquals(balance.subtract(new BigDecimal(2)), number(a, R.id.tv_left_points));
    }

    @Test
    public void theMallEntryOpensThePointsGoods() {
        MyIntegralActivity a = openMyIntegral();
        click(a, R.id.ll_integral_mall);
        ListView goods = next(a, IntegralConvertActivity.class).findViewById(R.id.lv_integral_convert);
        // More than one row is needed, since the head row alone makes a count of 1.
        TestBackend.await(() -> goods.getAdapter().getCount() > 1); // the list's head and the goods
    }

    @Test
    public void ledgersListTheExchangeAtTheSilverRate() {
        // Done through the API before the screen opens, so both logs already hold this exchange
        // when they first load.
        TestUser.call(cb -> ApiRequest.exchangePoints("3", cb));
        MyIntegralActivity a = openMyIntegral();

        // 银币记录 lists the balance log: the newest entry is the 3 taken; 收入 leaves out what was taken
        IntegralDetailsActivity balanceLog = menu(a, 1, IntegralDetailsActivity.class);
        ListView lv = balanceLog.findViewById(R.id.lv_integral);
        TestBackend.await(() -> lv.getAdapter().getCount() > 0);
        // The newest entry is first, so row 0 is the 3 just exchanged, shown negative with two
        // decimals.
        assertEquals("-3.00", rows(lv, R.id.tv_integral_num).get(0));
        ((RadioButton) balanceLog.findViewById(R.id.rb_integral_get)).setChecked(true);
        // Checking the radio reloads the list; waiting for the -3.00 row to vanish confirms the
        // filtered reply has replaced the old rows.
        TestBackend.await(() -> !rows(lv, R.id.tv_integral_num).contains("-3.00"));
        for (String amount : rows(lv, R.id.tv_integral_num)) assertTrue(amount, !amount.startsWith("-"));

        // the silver log holds the 30 silver the 3 bought, as a balance conversion
        IntegralSilverDetailsActivity silverLog = Robolectric.buildActivity(IntegralSilverDetailsActivity.class).setup().get();
        ListView silver = silverLog.findViewById(R.id.lv_integral);
        TestBackend.await(() -> silver.getAdapter().getCount() > 0);
        // The 3 exchanged shows up here as 30, ten silver to each unit of balance.
        assertEquals("30.00", rows(silver, R.id.tv_integral_num).get(0));
        assertEquals("余额转换", rows(silver, R.id.tv_orderstate).get(0));
    }

    @Test
    public void rechargeReachesThePayScreenWithThePackagePriceAndOnlyAPaidOneCredits() {
        MyIntegralActivity a = openMyIntegral();
        // The point-coin figure, read before paying so the credit can be checked as a difference.
        BigDecimal points = number(a, R.id.tv_right_points);
        CashRechargeActivity recharge = menu(a, 0, CashRechargeActivity.class);
        // Waits until the second package's label ends in its price, i.e. the packages have loaded;
        // a tap before that is the case covered by the next-but-one test.
        TestBackend.await(() -> text(recharge, R.id.tv2).endsWith("100.00"));
        click(recharge, R.id.rl_bg2);
        click(recharge, R.id.tv_affirm);
        // next pops the intent, so after this no later started activity is mistaken for the pay
        // screen.
        OnlinePayActivity pay = next(recharge, OnlinePayActivity.class);
        assertEquals("￥100.00", text(pay, R.id.tv_paymoney));
        ListView types = pay.findViewById(R.id.lv_type);
        TestBackend.await(() -> types.getAdapter().getCount() > 0);

        // UnionPay's plugin is not installed: the app offers to install it and nothing is paid
        payWith(pay, types, "21");
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A new MainActivity path rereads the figure: it is unchanged because nothing was paid.
        assertEquals(points, number(openMyIntegral(), R.id.tv_right_points));

        // the balance pays it: the package's 100 silver and 100 point coins are credited
        payWith(pay, types, "4");
        // The password dialog is recognised by the dialoglib keypad inside it, not merely by some
        // dialog being shown.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.soltevel.dialoglib.R.id.gl_keyboard) != null);
        TestUser.typePayPassword("123456");
        // peek leaves the intent queued, so next below can still pop and check it.
        TestBackend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        IntegralSilverDetailsActivity silver = next(pay, IntegralSilverDetailsActivity.class);
        ListView lv = silver.findViewById(R.id.lv_integral);
        TestBackend.await(() -> lv.getAdapter().getCount() > 0);
        assertEquals("100.00", rows(lv, R.id.tv_integral_num).get(0));
        assertEquals("用户充值", rows(lv, R.id.tv_orderstate).get(0));
        // For example 250.00 points become 350.00, the package's 100 point coins.
        assertEquals(points.add(new BigDecimal(100)), number(openMyIntegral(), R.id.tv_right_points));

        // 点币明细: the point-coin log lists the package's points
        MyIntegralActivity again = openMyIntegral();
        click(again, R.id.btn_fork_point_coin);
        PointCoinListActivity pointLog = next(again, PointCoinListActivity.class);
        ListView plv = pointLog.findViewById(R.id.lv_integral);
        TestBackend.await(() -> plv.getAdapter().getCount() > 0);
        assertEquals("100.00", rows(plv, R.id.tv_integral_num).get(0));
    }

    @Test
    public void aPackageTappedBeforeThePackagesArriveIsTakenOnceTheyHave() {
        CashRechargeActivity recharge = menu(openMyIntegral(), 0, CashRechargeActivity.class);
        // A plain performClick with no looper idle: the packages have not arrived, so this tap
        // cannot choose a package.
        recharge.findViewById(R.id.rl_bg2).performClick(); // before the packages' reply
        TestBackend.await(() -> text(recharge, R.id.tv2).endsWith("100.00"));
        click(recharge, R.id.rl_bg2);
        // The tap made after loading fills the amount field with the package price.
        assertEquals("100.00", text(recharge, R.id.et_pay_num));
    }

    private static void payWith(OnlinePayActivity pay, ListView types, String id) {
        // Taps every row whose pay-type id matches. If none matches nothing is tapped, and the
        // caller's next wait fails by timing out.
        for (int i = 0; i < types.getAdapter().getCount(); i++)
            if (((PayTypeInfo.PaytypelistBean) types.getAdapter().getItem(i)).getId().equals(id)) types.performItemClick(null, i, i);
    }

    @Test
    public void withdrawShowsTheFeeAndRecordsAndRefusesAnAmountBelowTheMinimum() {
        MyIntegralActivity a = openMyIntegral();
        String balance = text(a, R.id.tv_left_points);
        WithdrawCoinActivity w = menu(a, 2, WithdrawCoinActivity.class);
        // The withdraw screen shows the same balance text the coin screen showed.
        assertEquals(balance, text(w, R.id.tv_coin));
        // The fee rate comes in its own reply, so the wait is for the label to contain it.
        TestBackend.await(() -> text(w, R.id.tv_cost).contains("0.6%"));

        RecyclerView rv = w.findViewById(R.id.rv);
        TestBackend.await(() -> rv.getAdapter().getItemCount() > 0);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // A fresh holder of view type 0 is bound for each position, so every row is read
            // without laying out the RecyclerView; this relies on all rows using type 0.
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(h, i);
            numbers.add(((TextView) h.itemView.findViewById(R.id.tv_withdraw_no)).getText().toString());
        }
        assertTrue(numbers.toString(), numbers.contains("W20240301900"));

        ((EditText) w.findViewById(R.id.et_name)).setText("张三");
        ((EditText) w.findViewById(R.id.et_bank)).setText("工商银行");
        ((EditText) w.findViewById(R.id.et_care)).setText("6222020000001234");
        click(w, R.id.rl_city);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) w.findViewById(R.id.et_amount)).setText("5");
        int toasts = ShadowToast.shownToastCount();
        click(w, R.id.tv_affirm);
        awaitToast(toasts);
        assertEquals("最少提现金额为:10.0", ShadowToast.getTextOfLatestToast());
    }
}
