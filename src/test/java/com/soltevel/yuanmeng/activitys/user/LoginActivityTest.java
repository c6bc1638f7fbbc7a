/*
 * Drives the login screen through a refused password and then an accepted one, on the same
 * activity. Each time it checks the toast shown, the stored logged-in state and whether the screen
 * closes.
 */
package com.soltevel.yuanmeng.activitys.user;

import android.widget.EditText;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.util.LoginUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private void submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        // Clearing the toasts first makes the wait below end on this submission's toast, not on
        // one left over from the previous submit.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        submit(login, "13800138000", "654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refusal must leave the user logged out and the screen open for another try, while the
        // right password both logs in and finishes the screen.
        assertFalse(LoginUtils.isLoggedIn());
        assertFalse(login.isFinishing());

        submit(login, "13800138000", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginUtils.isLoggedIn());
        assertTrue(login.isFinishing());
    }
}
