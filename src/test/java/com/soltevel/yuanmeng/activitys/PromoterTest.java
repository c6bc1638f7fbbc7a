/*
 * Robolectric tests of the promoter flow, run against the test backend while switching between
 * users by phone number. The @Before method builds a shared fixture once. A new user P joins
 * district 1 with a code the demo user made. The demo user then scans P's invite QR code and pays
 * by balance for two earphones. Later tests skip the setup and log in as P through the static
 * promoter field. Helpers open activities, read texts, count list rows and capture toasts, and
 * most checks poll with TestBackend.await because screens load asynchronously.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.TestUser;
import com.soltevel.yuanmeng.activitys.user.ActivatePromoterCodeActivity;
import com.soltevel.yuanmeng.activitys.user.MakePromoterCodeActivity;
import com.soltevel.yuanmeng.activitys.user.ScanCodeActivity;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.PayTypeInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.UUID;

import static com.soltevel.yuanmeng.TestUser.balance;
import static com.soltevel.yuanmeng.TestUser.call;
import static com.soltevel.yuanmeng.TestUser.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Promoter P joins district 1 by a code its owner (the demo user) made; the demo user, bound to P by scanning P's invite code, buys two
 * earphones (398.00): P earns 5% commission (19.90) and 3% promoter income (11.94).
 */
@RunWith(RobolectricTestRunner.class)
public class PromoterTest {
    /**
     * Phone number of the fixture's promoter. It stays null until the fixture's last step, so a
     * setup that threw is run again before the next test.
     */
    private static String promoter;
    /**
     * Seed for new phone numbers, taken from the clock so repeated runs against one backend are
     * unlikely to collide. For example, nanoTime 1234567890123 gives 90123, so the first sign-up
     * uses 13500090123.
     */
    private static int fresh = (int) (System.nanoTime() % 100000);

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void promoterWithASale() throws Exception {
        // Makes the fixture run once; later tests reuse the same promoter and sale.
        if (promoter != null) return;
        // The demo user makes a code. The user created by signUp, which is now logged in, then
        // enters that code.
        login("13800138000");
        String code = call("/v1/make_promoter_code");
        String phone = signUp();
        call("/v1/input_code", "code", code);
        // P's invite code on 我的邀请, scanned by the demo user
        open(MyInvitePromoterActivity.class, new Intent()).findViewById(R.id.tv_promoter).performClick();
        // The invite dialog's content view holds the QR image as its first child. Its bitmap is
        // copied into px row by row, with the stride equal to the width.
        Bitmap qr = ((BitmapDrawable) ((ImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // read as the unrotated image it is (PURE_BARCODE): zxing's finder misses about one such code in ten here
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        // Switches back to the demo user, who scans P's code so that P becomes bound to the demo
        // user before the purchase.
        login("13800138000");
        ScanCodeActivity scan = open(ScanCodeActivity.class, new Intent());
        // Feeds the decoded text straight to the scan callback instead of running a camera.
        scan.onScanQRCodeSuccess(url);
        TestBackend.await(scan::isFinishing);
        // Two of goods 101 are added to the cart and submitted with address 1. The order_no and
        // total_fee that dopay returns in senddata are then passed to the balance payment.
        call("/v1/goods_add", "id", "101", "num", 2);
        String order = call("/v1/order_submit", "address_id", "1", "cart_type", "1");
        JSONObject pay = new JSONObject(call("/v1/dopay", "order_id", order, "payment_id", "4")).getJSONObject("senddata");
        call("/v1/pay_balance", "order_no", pay.getString("order_no"), "total_fee", pay.getString("total_fee"), "pay_password", "123456");
        // Set last, so the fixture counts as done only after the payment call has returned.
        promoter = phone;
    }

    /** Signs a new user up (which logs it in) and returns its phone number. */
    private static String signUp() {
        // fresh++ gives every sign-up within a run a different number.
        String phone = "135" + String.format("%08d", fresh++);
        call(cb -> ApiRequest.signUp(phone, "123456", "", "", cb));
        return phone;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Points the given intent at cls, so an intent captured from another screen can be built
        // as it is.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static int rows(Activity a, int id) {
        View v = a.findViewById(id);
        // Screens use both list kinds. A ListView is counted with getCount, and any other view is
        // cast to RecyclerView.
        return v instanceof ListView ? ((ListView) v).getAdapter().getCount() : ((RecyclerView) v).getAdapter().getItemCount();
    }

    private static String toast(Runnable action) {
        // Clears earlier toasts so the returned text comes from action. It then waits, because the
        // toast may follow an asynchronous reply.
        ShadowToast.reset();
        action.run();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean isPromoter() throws Exception {
        return new JSONObject(call("/v1/isDistrictPromoter")).getInt("is_promoter") == 1;
    }

    @Test
    public void paidFeeFromTheDistrictQrCodeMakesAPromoterWithTheAddressAddedOnItsForm() throws Exception {
        login("13700137000");
        BigDecimal before = balance();
        // Starts the form as a district QR code would, with district 1 and an invitor role.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ToBePromoterActivity.class).putExtra("district_id", "1").putExtra("invitor_role", "shop");
        ActivityController<ToBePromoterActivity> shown = Robolectric.buildActivity(ToBePromoterActivity.class, start).setup();
        ToBePromoterActivity form = shown.get();
        // The 暂无收货人 placeholder shows that this user has no address yet, which the address step
        // below relies on.
        TestBackend.await(() -> text(form, R.id.tv_promoter_fee).equals("99.00") && text(form, R.id.tv_username).equals("暂无收货人"));
        // no address yet: the form's address row adds one, and the saved address comes back to this same form
        form.findViewById(R.id.rl_address).performClick();
        TestBackend.loadAreas();
        // The address row started AddAddressActivity, and that captured intent is built into a
        // live activity here.
        AddAddressActivity add = open(AddAddressActivity.class, shadowOf(form).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_username)).setText("王五");
        ((EditText) add.findViewById(R.id.et_call)).setText("13700137000");
        ((EditText) add.findViewById(R.id.et_add_detail_address)).setText("宝安大道1号");
        add.findViewById(R.id.tv_selectzone).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> !text(add, R.id.tv_showzone).isEmpty());
        add.findViewById(R.id.tv_save_address).performClick();
        TestBackend.await(() -> add.isFinishing());
        // Saving starts the form again. The single-task launch mode means the intent reaches the
        // existing form through a new intent rather than a new instance.
        Intent back = shadowOf(add).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Replays that delivery on the same controller (pause, new intent, resume), so the form
        // must show the saved address.
        shown.pause().newIntent(back).resume();
        TestBackend.await(() -> text(form, R.id.tv_address_detail).equals("宝安大道1号") && form.findViewById(R.id.tv_address_detail).isShown());
        // et1 shows the name of district 1.
        assertEquals("南山专区", text(form, R.id.et1));
        form.findViewById(R.id.tv_affirm).performClick();

        OnlinePayActivity pay = open(OnlinePayActivity.class, shadowOf(form).getNextStartedActivity());
        ListView types = pay.findViewById(R.id.lv_type);
        TestBackend.await(() -> types.getAdapter().getCount() > 0);
        // Chooses the listed pay type whose id is "4"; the item click passes null as its view.
        for (int i = 0; i < types.getAdapter().getCount(); i++)
            if (((PayTypeInfo.PaytypelistBean) types.getAdapter().getItem(i)).getId().equals("4"))
                types.performItemClick(null, i, i);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TestUser.typePayPassword("123456");
        // Waits for either outcome, then requires that the pay screen finished.
        TestBackend.await(() -> shadowOf(pay).getNextStartedActivity() != null || pay.isFinishing());
        assertTrue(pay.isFinishing());
        assertTrue(isPromoter());
        // The balance drops by exactly the 99 fee.
        assertEquals(before.subtract(new BigDecimal("99")), balance());
    }

    @Test
    public void promoterCentreShowsIncomeRecordsAndTheDistrictsPromoters() {
        login(promoter);
        MyPromoterActivity centre = open(MyPromoterActivity.class, new Intent());
        // what is settled (by the commission test, in any order) is no longer valid: the two add up to the income
        TestBackend.await(() -> !text(centre, R.id.tv_valid).isEmpty() && !text(centre, R.id.tv_settled).isEmpty()
                && new BigDecimal(text(centre, R.id.tv_valid)).add(new BigDecimal(text(centre, R.id.tv_settled))).toString().equals("11.94"));
        // Income records, the promoter's invite history and its own invite list must each fill.
        // The last two must hold exactly one row.
        PromoterIncomeRecodeActivity records = open(PromoterIncomeRecodeActivity.class, new Intent());
        TestBackend.await(() -> rows(records, R.id.rv) >= 1);
        InviteHistoryActivity invites = open(InviteHistoryActivity.class, new Intent());
        TestBackend.await(() -> rows(invites, R.id.listView) == 1);
        MyInvitePromoterActivity mine = open(MyInvitePromoterActivity.class, new Intent());
        TestBackend.await(() -> rows(mine, R.id.rv) == 1);

        // The demo user sees district 1's promoters and its own invitees. These use >= 1 because
        // each run adds a promoter invited by the demo user.
        login("13800138000");
        PromoterActivity district = open(PromoterActivity.class, new Intent().putExtra("id", "1"));
        TestBackend.await(() -> rows(district, R.id.rv) >= 1);
        MyInvitePromoterActivity invited = open(MyInvitePromoterActivity.class, new Intent());
        TestBackend.await(() -> rows(invited, R.id.rv) >= 1);
    }

    @Test
    public void codesAreMadeUpToTheMaximumAndActivateOnce() {
        // A fresh user makes codes up to the limit of 3.
        signUp();
        MakePromoterCodeActivity make = open(MakePromoterCodeActivity.class, new Intent());
        for (int i = 1; i <= 3; i++) {
            // Expected counter after the i-th code, for example 已生成数量:(2/3) after the second.
            String count = "已生成数量:(" + i + "/3)";
            make.findViewById(R.id.bt_make).performClick();
            TestBackend.await(() -> text(make, R.id.tv_count).equals(count));
        }
        make.findViewById(R.id.bt_make).performClick();
        TestBackend.await(() -> "激活码已达上限3个".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView codes = make.findViewById(R.id.rcv_code);
        // Measuring and laying out the RecyclerView creates its child rows, so the first code can
        // be read from them.
        codes.measure(0, 0);
        codes.layout(0, 0, 480, 2000);
        String code = ((TextView) codes.getChildAt(0).findViewById(R.id.tv_code)).getText().toString();

        // A second fresh user first enters a random UUID, which is refused, and then the real
        // code. The result panel turning visible marks success.
        signUp();
        ActivatePromoterCodeActivity activate = open(ActivatePromoterCodeActivity.class, new Intent());
        EditText field = activate.findViewById(R.id.et_code);
        field.setText(UUID.randomUUID().toString());
        assertEquals("激活码不存在", toast(() -> activate.findViewById(R.id.bt_activate).performClick()));
        field.setText(code);
        activate.findViewById(R.id.bt_activate).performClick();
        TestBackend.await(() -> activate.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);

        // A third user entering the same code is refused, so each code activates once.
        signUp();
        ActivatePromoterCodeActivity again = open(ActivatePromoterCodeActivity.class, new Intent());
        ((EditText) again.findViewById(R.id.et_code)).setText(code);
        assertEquals("激活码已被使用", toast(() -> again.findViewById(R.id.bt_activate).performClick()));
    }

    @Test
    public void commissionIsWithdrawnWithinWhatIsAvailableAndIncomeSettled() throws Exception {
        login(promoter);
        DistributionActivity centre = open(DistributionActivity.class, new Intent());
        // The commission is 5% of 398.00, which is 19.90.
        TestBackend.await(() -> text(centre, R.id.tv_balance).equals("19.90"));
        // todayCost 19.91 is one cent over the available commission. Submit is refused, and the
        // message appears on the submit button itself.
        ManagerDistributionActivity bank = open(ManagerDistributionActivity.class, new Intent().putExtra("todayCost", "19.91"));
        ((EditText) bank.findViewById(R.id.et_bank)).setText("招商银行");
        ((EditText) bank.findViewById(R.id.et_account_name)).setText("推广员");
        ((EditText) bank.findViewById(R.id.et_account)).setText("6225000011112222");
        bank.findViewById(R.id.tv_submit).performClick();
        TestBackend.await(() -> text(bank, R.id.tv_submit).equals("提现金额大于可用佣金"));

        ListView menu = centre.findViewById(R.id.listView);
        // The first menu row opens a confirm dialog. Confirming withdraws the whole commission to
        // the balance.
        menu.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("申请提现成功，请等待审核", toast(() -> dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick()));
        // 19.90 × 0.006 = 0.1194, shown as 0.12, so 19.90 − 0.12 = 19.78.
        assertEquals("19.78", balance().toString()); // 19.90 less the 0.6% fee
        WithDrawHistoryActivity history = open(WithDrawHistoryActivity.class, new Intent());
        TestBackend.await(() -> rows(history, R.id.listView) == 1);

        // Settles promoter income, which is 3% of 398.00 = 11.94. So 11.95 is refused and 10.00 is
        // accepted.
        WithdrawValidActivity settle = open(WithdrawValidActivity.class, new Intent().putExtra("fromPromoter", true));
        ((EditText) settle.findViewById(R.id.et_amount)).setText("11.95");
        assertEquals("提现金额大于可用收益", toast(() -> settle.findViewById(R.id.tv_affirm).performClick()));
        ((EditText) settle.findViewById(R.id.et_amount)).setText("10.00");
        assertEquals("申请成功", toast(() -> settle.findViewById(R.id.tv_affirm).performClick()));
        assertEquals("29.72", balance().toString()); // 19.78 + 10.00 less 0.06
        // listed in the promoter centre's settled records, already paid to the balance
        RecyclerView settled = open(MyPromoterActivity.class, new Intent()).findViewById(R.id.rv);
        TestBackend.await(() -> settled.getAdapter().getItemCount() == 1);
        // Creates and binds a row by hand instead of laying out the list. The row is then read for
        // amount, settle type and status icon.
        RecyclerView.ViewHolder row = settled.getAdapter().createViewHolder(settled, 0);
        settled.getAdapter().bindViewHolder(row, 0);
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.tv_amount, R.id.settle_type, R.id.if_tv}) shown.append(((TextView) row.itemView.findViewById(id)).getText()).append(' ');
        // Each text is followed by a space, so the expected string ends with one.
        assertEquals("10.00 可用余额 " + RuntimeEnvironment.getApplication().getString(R.string.icon_success) + " ", shown.toString());

        // a seeded promoter settles eleven times to a card: the end of the list's first page loads the second
        login("13900139000");
        // Eleven settlements make one more row than the first page holds.
        for (int i = 0; i < 11; i++)
            call("/v1/promoter_do_settle", "amount", "10.00", "type", "1", "card_number", "6225000011113333", "bank_account_name", "李四", "bank_name", "招商银行");
        RecyclerView eleven = open(MyPromoterActivity.class, new Intent()).findViewById(R.id.rv);
        // The first page shows 10 rows. Binding the reused holder at position 9 reaches the page
        // end and loads the rest, giving 11.
        TestBackend.await(() -> eleven.getAdapter().getItemCount() == 10);
        eleven.getAdapter().bindViewHolder(row, 9);
        TestBackend.await(() -> eleven.getAdapter().getItemCount() == 11);
    }

    @Test
    public void dealerListsTheDistrictsItInvited() {
        // The seeded user 13900139000, opened as a dealer of district 1, lists exactly one invited
        // district.
        login("13900139000");
        DealerActivity dealer = open(DealerActivity.class, new Intent().putExtra("id", "1"));
        RecyclerView list = dealer.findViewById(R.id.rv);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        // Laying out creates the row views, so the first row's name can be read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().contains("宝安专区"));
    }
}
