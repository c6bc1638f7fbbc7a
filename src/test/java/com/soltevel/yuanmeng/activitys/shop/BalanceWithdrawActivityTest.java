/*
 * Tests moving merchant balance into the user balance. The withdraw screen is opened through the
 * button on the merchant balance screen, and the intent must carry type 0. Typing more than there
 * is clamps the field to the shown balance. Withdrawing 100 credits the user balance less the fee,
 * and a lone point leaves the button disabled. huabi waits for the shown balance before any
 * typing, since the clamp compares the amount against it.
 */
package com.soltevel.yuanmeng.activitys.shop;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.activitys.user.BusinessBalanceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static com.soltevel.yuanmeng.TestUser.balance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BalanceWithdrawActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Waits for the screen's /v1/huabi reply, which shows the offline balance. */
    public static void huabi(BalanceWithdrawActivity a) {
        TextView money = a.findViewById(R.id.tv_money);
        // "¥ --" is the text until the reply arrives.
        TestBackend.await(() -> !money.getText().toString().equals("¥ --"));
    }

    @Test
    public void merchantBalanceGoesToTheUserBalanceLessTheFeeAndNotAboveWhatIsThere() throws Exception {
        TestBackend.login();
        BusinessBalanceActivity merchant = Robolectric.buildActivity(BusinessBalanceActivity.class).setup().get();
        merchant.findViewById(R.id.bt_balance2user).performClick();
        Intent next = shadowOf(merchant).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("type", -1));
        BigDecimal before = balance();

        BalanceWithdrawActivity a = Robolectric.buildActivity(BalanceWithdrawActivity.class, next).setup().get();
        huabi(a);
        EditText money = a.findViewById(R.id.et_money);
        // more than there is: the field takes the balance shown instead
        money.setText("999999");
        // The expected text is "¥ " followed by the field's text, so after typing 999999 the field
        // must hold exactly the balance digits.
        assertEquals(((TextView) a.findViewById(R.id.tv_money)).getText().toString(), "\u00a5 " + money.getText());
        // Typing alone moves no money.
        assertEquals(before, balance());

        money.setText("100");
        a.findViewById(R.id.bt_withdraw).performClick();
        TestBackend.await(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen finishes once the withdrawal succeeds.
        assertTrue(a.isFinishing());
        // 0.6% fee (seed withdraw_set "balance")
        assertEquals(before.add(new BigDecimal("99.40")), balance());
    }

    @Test
    public void aLonePointIsNoAmountYet() {
        TestBackend.login();
        BalanceWithdrawActivity a = Robolectric.buildActivity(BalanceWithdrawActivity.class, new Intent().putExtra("type", 0)).setup().get();
        huabi(a);
        ((EditText) a.findViewById(R.id.et_money)).setText("."); // the start of ".5"
        // "." cannot be parsed as an amount yet, so the button must stay disabled instead of
        // failing.
        assertFalse(a.findViewById(R.id.bt_withdraw).isEnabled());
    }
}
