/*
 * Checks that MobileTextWatcher groups an 11-digit number as 3-4-4 with spaces, whether the digits
 * are typed or set at once, and tidies the text after a delete.
 */
package com.soltevel.basiclib.textwatcher;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobileTextWatcherTest {
    private EditText et;

    @Before
    public void setUp() {
        et = new EditText(RuntimeEnvironment.getApplication());
        // An empty anonymous subclass is all it takes to attach the watcher.
        et.addTextChangedListener(new MobileTextWatcher(et) {});
    }

    @Test
    public void typedNumberIsSpacedAsPhoneNumber() {
        for (char c : "18912345678".toCharArray()) et.getText().append(c);
        assertEquals("189 1234 5678", et.getText().toString());
        // 13 is the full length, so the cursor ends after the last digit.
        assertEquals(13, et.getSelectionEnd());
    }

    @Test
    public void pastedNumberIsSpacedAndDeletingDropsTrailingSpace() {
        et.setText("18912345");
        assertEquals("189 1234 5", et.getText().toString());
        // Removes the final 5, leaving "189 1234 ", and the watcher then drops the trailing space.
        et.getText().delete(9, 10);
        assertEquals("189 1234", et.getText().toString());
    }
}
