/*
 * Attaches AmountTextWatcher to an EditText and checks what each set text becomes. A bare leading
 * point gains a zero, a third decimal is cut, and a digit after a leading zero is dropped.
 */
package com.soltevel.yuanmeng.views.textwatcher;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AmountTextWatcherTest {
    @Test
    public void keepsAWellFormedAmountWithAtMostTwoDecimals() {
        EditText money = new EditText(RuntimeEnvironment.getApplication());
        money.addTextChangedListener(new AmountTextWatcher(money));
        String[][] cases = {{".5", "0.5"}, {"12.345", "12.34"}, {"05", "0"}, {"0.05", "0.05"}, {"120", "120"}, {"", ""}};
        for (String[] c : cases) {
            money.setText(c[0]);
            // The input is the message, so a failure names its case.
            assertEquals(c[0], c[1], money.getText().toString());
        }
    }
}
