/*
 * Checks that PermissionsChecker reports a lack while any requested permission is not granted,
 * using Robolectric's shadow to grant them.
 */
package com.soltevel.basiclib.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionsCheckerTest {
    @Test
    public void lacksPermissionsUntilAllAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionsChecker checker = new PermissionsChecker(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Called here with one permission and below with a list.
        assertFalse(checker.lacksPermissions(Manifest.permission.CAMERA));
        // Camera is granted but fine location is not yet, so the list still lacks one.
        assertTrue(checker.lacksPermissions(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once both are granted, nothing is lacking.
        assertFalse(checker.lacksPermissions(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)));
    }
}
