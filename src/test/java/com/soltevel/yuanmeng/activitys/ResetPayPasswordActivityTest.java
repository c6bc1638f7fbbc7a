/*
 * Walks from the me tab's profile to the pay-password screen, where a wrong old password is
 * refused and the right one changes the password. The change is then checked through the
 * balance-pay API: the old password fails and the new one pays. A finally block restores the old
 * password, because other tests in the same JVM pay with it.
 */
package com.soltevel.yuanmeng.activitys;

import android.widget.EditText;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.TestUser;
import com.soltevel.yuanmeng.activitys.user.UserSettingActivity;
import com.soltevel.yuanmeng.api.ApiRequest;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetPayPasswordActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Submits the form and waits for the toast it answers with (a reply to another screen may toast meanwhile). */
    private static void submit(ResetPayPasswordActivity screen, String old, String pwd, String toast) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_pwd1)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_new_pwd2)).setText(pwd);
        // Cleared so that showedToast matches only a toast from this submission.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_affirm).performClick();
        // Waits for the named toast itself, not merely for any toast.
        TestBackend.await(() -> ShadowToast.showedToast(toast));
    }

    @Test
    public void aWrongOldPasswordIsRefusedTheRightOneChangesItAndBalancePayTakesTheNewOne() throws Exception {
        // This class has no @Before, so the test logs in itself.
        TestBackend.login();
        // me tab -> profile -> 修改支付密码
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        main.findViewById(R.id.ll_user_info).performClick();
        UserSettingActivity profile = Robolectric.buildActivity(UserSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.reset_pay_password).performClick();
        ResetPayPasswordActivity screen = Robolectric.buildActivity(ResetPayPasswordActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();

        submit(screen, "000000", "654321", "原支付密码错误");
        // The refused attempt leaves the screen open for another try.
        assertFalse(screen.isFinishing());
        submit(screen, "123456", "654321", "支付密码修改成功！");
        assertTrue(screen.isFinishing());

        try {
            // An unpaid order's number and fee to try both passwords against.
            JSONObject bill = BalanceOrder.unpaid();
            String no = bill.getString("order_no"), fee = bill.getString("total_fee");
            // Failed replies come back as text starting with "failed: ", followed by the server's
            // message.
            assertEquals("failed: 支付密码错误", TestUser.reply(cb -> ApiRequest.payBalance(no, fee, "123456", cb)));
            assertFalse(TestUser.reply(cb -> ApiRequest.payBalance(no, fee, "654321", cb)).startsWith("failed"));
        } finally {
            // the demo user's pay password back for the other tests in this JVM
            TestUser.reply(cb -> ApiRequest.changePayPassword("654321", "123456", cb));
        }
    }
}
