/*
 * Robolectric tests of the password dialog that PasswordDialogBuilder builds. Each test starts
 * from a dialog shown in showDialog whose three actions append what reaches them to events. The
 * tests drive the dialog by clicking its keyboard buttons or its text views, then check events and
 * whether the dialog is still showing. Entries in events keep the order in which the actions
 * fired.
 */
package com.soltevel.dialoglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import com.soltevel.dialoglib.controller.CommonDialog;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordDialogBuilderTest {
    /**
     * Holds, in firing order, the string "cancel", the dialog passed to the forgot-password
     * action, and each confirmed password string.
     */
    private final List<Object> events = new ArrayList<>();
    private CommonDialog dialog;

    @Before
    public void showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new PasswordDialogBuilder(activity)
                .setCancelAction(() -> { events.add("cancel"); return null; })
                .setForgotPasswordAction(d -> { events.add(d); return null; })
                .setPasswordConfirmCallback(p -> { events.add(p); return null; })
                .show();
    }

    /**
     * For each comma-separated label, clicks every keyboard button whose text equals it. A label
     * that matches no button does nothing, so a misspelt key is skipped silently.
     */
    private void type(String keys) {
        ViewGroup keyboard = dialog.findViewById(R.id.gl_keyboard);
        for (String key : keys.split(",")) {
            for (int i = 0; i < keyboard.getChildCount(); i++) {
                Button b = (Button) keyboard.getChildAt(i);
                if (b.getText().toString().equals(key)) b.performClick();
            }
        }
    }

    @Test
    public void typedPasswordIsConfirmedOnceSixDigitsAreIn() {
        // Traced: 9,9 followed by the clear key empties the input. Then 1,2,3 followed by the
        // delete key leaves 12, and 4,5,6 make 12456. That is five digits, so no callback has
        // fired yet.
        type("9,9,清空,1,2,3,删除,4,5,6");
        assertEquals(0, events.size());
        // The sixth digit makes 124567, which reaches the confirm callback, and the dialog closes.
        type("7");
        assertEquals("124567", events.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelAndForgotPasswordReachTheirActions() {
        dialog.findViewById(R.id.tv_forget_password).performClick();
        assertSame(dialog, events.get(0));
        dialog.findViewById(R.id.tv_cancel).performClick();
        // The main looper is run before the cancel action is checked. The forgot-password action,
        // by contrast, is checked straight after its click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", events.get(1));
        assertFalse(dialog.isShowing());
    }
}
