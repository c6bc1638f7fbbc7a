/*
 * Follows one user from a withdrawal screen with no card bound, through identity verification and
 * card binding, to two withdrawals, all against the shared test backend. Each step's activity is
 * built from the intent the previous screen started, so the test also checks how the screens lead
 * into each other. Toasts and the texts bound from backend replies are the signals each step waits
 * for. At each form a wrong input comes first, so both the refusal and the acceptance are seen.
 */
package com.soltevel.yuanmeng.activitys.verify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.activitys.WithdrawCoinRequestActivity;
import com.soltevel.yuanmeng.activitys.shop.BalanceWithdrawActivity;
import com.soltevel.yuanmeng.activitys.shop.BalanceWithdrawActivityTest;
import com.soltevel.yuanmeng.activitys.user.UserSettingActivity;
import com.soltevel.yuanmeng.api.PositionDao;
import com.soltevel.yuanmeng.util.AssetsDatabaseManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindBankCardActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks the button and waits until the latest toast equals the expected text. No toast reset
     * is done, so the expected text must differ from the toast the previous step left, or the wait
     * ends at once.
     */
    private static void submit(Activity a, int button, String toast) {
        a.findViewById(button).performClick();
        TestBackend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Walks the view tree depth first in child order and keeps overwriting the result, so it
     * returns the last Button met, or null when the tree holds none.
     */
    private static Button lastButton(View v) {
        Button found = v instanceof Button ? (Button) v : null;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = lastButton(((ViewGroup) v).getChildAt(i));
            if (b != null) found = b;
        }
        return found;
    }

    /**
     * Builds a new withdrawal screen of the given type on each call, so what it shows comes from
     * its own load rather than from an earlier screen.
     */
    private static BalanceWithdrawActivity toBank(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceWithdrawActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(BalanceWithdrawActivity.class, intent).setup().get();
    }

    @Test
    public void aVerifiedUserBindsACardAndWithdrawsToIt() {
        TestBackend.login();
        // as the launcher leaves them (WelcomeActivity.initAppServices)
        AssetsDatabaseManager.initManager(RuntimeEnvironment.getApplication());
        PositionDao.getSharedInstance().loadAll();
        BalanceWithdrawActivity withdraw = toBank(1);
        TextView bank = withdraw.findViewById(R.id.tv_bank);
        // This text shows while no card is bound, which is the starting state the rest of the test
        // changes.
        TestBackend.await(() -> bank.getText().toString().equals("点击绑定银行卡"));
        withdraw.findViewById(R.id.ll_bank).performClick();
        TestBackend.await(() -> "请先实名认证".equals(ShadowToast.getTextOfLatestToast()));
        // Besides showing the toast, tapping the bank row starts the verification screen, and that
        // intent is taken here to build it.
        Intent next = shadowOf(withdraw).getNextStartedActivity();

        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, next).setup().get();
        set(auth, R.id.et_name, "张三");
        set(auth, R.id.et_code, "110105198512310028");
        // The two ID numbers differ only in their last digit, so the refusal rests on that digit
        // alone.
        submit(auth, R.id.bt_button, "身份证号码格式错误");
        set(auth, R.id.et_code, "110105198512310029");
        auth.findViewById(R.id.bt_button).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the getNextStartedActivity
        // call below still receives it.
        TestBackend.await(() -> shadowOf(auth).peekNextStartedActivity() != null);

        AuthenticationResultActivity result = Robolectric.buildActivity(AuthenticationResultActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
        TextView hints = result.findViewById(R.id.tv_hints);
        TestBackend.await(() -> hints.getText().toString().equals("恭喜你，实名认证已通过"));
        assertEquals("110105198512310029", ((TextView) result.findViewById(R.id.et_code)).getText().toString());
        // A separately built settings screen that shows the verified state proves the verification
        // was stored, not only displayed on the result screen.
        TextView shown = Robolectric.buildActivity(UserSettingActivity.class).setup().get().findViewById(R.id.tv_is_verify);
        TestBackend.await(() -> shown.getText().toString().equals("已认证"));
        result.findViewById(R.id.bt_button).performClick();

        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        set(bind, R.id.et_name, "张三");
        set(bind, R.id.et_mobile, "13800138000");
        // Tapping the area field opens a picker dialog, and its last button in layout order is
        // pressed without moving the picker.
        bind.findViewById(R.id.et_area).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        lastButton(picker.getWindow().getDecorView()).performClick();
        set(bind, R.id.et_code, "6214831234567897");
        // The two card numbers also differ only in their last digit, so the first was refused for
        // that digit.
        submit(bind, R.id.bt_button, "银行卡号格式错误");
        set(bind, R.id.et_code, "6214831234567896");
        submit(bind, R.id.bt_button, "银行卡绑定成功");

        BalanceWithdrawActivity again = toBank(1);
        TextView card = again.findViewById(R.id.tv_bank);
        // The bound card is shown by bank name and its last four digits, here 7896 from
        // 6214831234567896.
        TestBackend.await(() -> card.getText().toString().equals("招商银行(尾号7896)"));
        BalanceWithdrawActivityTest.huabi(again);
        set(again, R.id.et_money, "100");
        submit(again, R.id.bt_withdraw, "提现成功");

        // the user's own balance to the card: the request screen shows the fee charged
        BalanceWithdrawActivity own = toBank(2);
        TestBackend.await(() -> ((TextView) own.findViewById(R.id.tv_bank)).getText().toString().equals("招商银行(尾号7896)"));
        BalanceWithdrawActivityTest.huabi(own);
        set(own, R.id.et_money, "250");
        own.findViewById(R.id.bt_withdraw).performClick();
        // This withdrawal is expected to close the screen and start the request screen instead of
        // showing a toast, so the test waits for the finish before reading the started intents.
        TestBackend.await(own::isFinishing);
        Intent started = shadowOf(own).getNextStartedActivity();
        if (started.getComponent() == null) started = shadowOf(own).getNextStartedActivity(); // past the screen's permission request
        Activity request = Robolectric.buildActivity(WithdrawCoinRequestActivity.class, started).setup().get();
        assertEquals("¥1.50", ((TextView) request.findViewById(R.id.tv_procedure_no)).getText().toString()); // 0.6% of 250
    }
}
