/*
 * Runs AppContext's static settings and object store against a Robolectric application, checking
 * that values read back after writes.
 */
package com.c.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    @Before
    public void setUp() {
        // Set before each test so that every static call below has an application to work in.
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesAndReadsBackSettings() {
        // For unset keys, a string reads as null and an int as the given default.
        assertNull(AppContext.getString("session_id"));
        assertEquals(-1, AppContext.getInt("version", -1));
        AppContext.putString("session_id", "s1");
        AppContext.putInt("version", AppContext.getVersionCode());
        assertEquals("s1", AppContext.getString("session_id"));
        // Expects the build's version code 22 and version name 1.2.2.
        assertEquals(22, AppContext.getInt("version", -1));
        assertEquals("1.2.2", AppContext.getAppVersion());
    }

    @Test
    public void storesAndReadsBackObjects() throws Exception {
        assertNull(AppContext.readObject("flag"));
        AppContext.saveObject("flag", new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), AppContext.readObject("flag"));
        // put replaces the list saved under the same key, as readObject then shows.
        AppContext.put("flag", new ArrayList<>(Arrays.asList("c")));
        assertEquals(Arrays.asList("c"), AppContext.readObject("flag"));
    }
}
