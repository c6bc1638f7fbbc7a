/*
 * Pays a shop through the scan-to-pay screen and checks both the payer's side and the shop's side.
 * It reads the shop 3 owner's merchant balance first, then logs in as the payer. It opens the pay
 * screen with the seller id the scan screen would pass, enters an amount and confirms with the pay
 * password. It checks that the payer's balance falls by exactly that amount. Then it builds the
 * success screen from the intent the pay screen started, and logs back in as the owner to check
 * the merchant balance and the received-orders list. Each login changes the user that every later
 * screen and balance call acts for, so the order of the logins matters.
 */
package com.soltevel.yuanmeng.activitys.offline;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.TestUser;
import com.soltevel.yuanmeng.activitys.order.ScanCodeOrderActivity;
import com.soltevel.yuanmeng.activitys.user.BusinessBalanceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayToShopsActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** The merchant balance of the user logged in, as BusinessBalanceActivity shows it. */
    private static String merchantBalance() {
        // A new screen is built on each call, so the balance shown belongs to whoever logged in
        // last.
        TextView shown = Robolectric.buildActivity(BusinessBalanceActivity.class).setup().get().findViewById(R.id.tv_balance);
        TestBackend.await(() -> !shown.getText().toString().equals("¥ --"));
        // Drops the two-character "¥ " prefix; for example "¥ 20.00" becomes "20.00", which
        // BigDecimal parses.
        return shown.getText().toString().substring(2);
    }

    @Test
    public void payAShopFromItsScannedCode() throws Exception {
        TestUser.login("13700137000"); // shop 3's owner
        BigDecimal owed = new BigDecimal(merchantBalance());
        TestUser.login("13800138000");
        BigDecimal before = TestUser.balance();
        // what the scan screen hands on for shop 3's pay code (…/ucenter/offline/pay/3)
        Intent[] next = {new Intent().putExtra("seller_id", "3")};
        PayToShopsActivity pay = Robolectric.buildActivity(PayToShopsActivity.class, next[0]).setup().get();
        TextView shop = pay.findViewById(R.id.tv_shops);
        TestBackend.await(() -> shop.getText().toString().equals("南山数码体验店"));
        Button confirm = pay.findViewById(R.id.bt_pay);
        // The button stays disabled until an amount is typed.
        assertFalse(confirm.isEnabled()); // no amount yet
        ((EditText) pay.findViewById(R.id.et_money)).setText("12.50");
        TextView payment = pay.findViewById(R.id.tv_payment);
        TestBackend.await(() -> payment.getText().toString().equals("余额支付"));
        // The payment-method dialog is remembered so that the wait after confirming can tell when
        // a newer dialog, the password entry, has appeared.
        Dialog chooser = ShadowDialog.getLatestDialog();
        confirm.performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != chooser && ShadowDialog.getLatestDialog() != null);
        TestUser.typePayPassword("123456");
        // The success screen is started only once the password is accepted, so this wait also
        // marks the end of the payment.
        TestBackend.await(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);
        // BigDecimal.equals also compares scale, so the balance must come back with the same
        // number of decimals, e.g. 100.00 minus 12.50 gives 87.50.
        assertEquals(before.subtract(new BigDecimal("12.50")), TestUser.balance());

        OfflinePaySuccessActivity done = Robolectric.buildActivity(OfflinePaySuccessActivity.class, next[0]).setup().get();
        TextView name = done.findViewById(R.id.tv_name);
        TestBackend.await(() -> name.getText().toString().equals("南山数码体验店"));
        assertTrue(((TextView) done.findViewById(R.id.tv_code)).getText().toString().matches("\\d{12,}")); // the order_no paid: date + id

        // the owner's merchant balance and received payments (收款订单, as the me tab opens it) grow by it
        TestUser.login("13700137000");
        // Compared as plain strings; for example, owed 20.00 plus 12.50 gives "32.50", which
        // matches the shown text without its prefix.
        assertEquals(owed.add(new BigDecimal("12.50")).toPlainString(), merchantBalance());
        // Type "2" opens the list of payments the shop received, the same screen the me tab opens.
        ScanCodeOrderActivity received = Robolectric.buildActivity(ScanCodeOrderActivity.class, new Intent().putExtra("type", "2")).setup().get();
        RecyclerView orders = received.findViewById(R.id.rcv_order);
        TestBackend.await(() -> orders.getAdapter().getItemCount() > 0);
        // The newest order must be this payment: amount, the order number from the success screen,
        // and the payer's name, joined by spaces.
        assertEquals("12.50 " + ((TextView) done.findViewById(R.id.tv_code)).getText() + " 演示用户",
                String.join(" ", TestUser.rows(orders, R.id.tv_amount).get(0), TestUser.rows(orders, R.id.tv_code).get(0), TestUser.rows(orders, R.id.tv_name).get(0)));
    }
}
