/*
 * Tests the update offer. installedVersion rewrites the version name the package manager reports,
 * so the backend's newest version counts as newer. The about screen shows a dot when an update
 * exists, offers a dialog with the package size, and on confirm downloads the package and starts
 * an install intent. MainActivity offers the same dialog when it starts. At the default version no
 * dialog appears and the about screen shows a notice. dialogAfter spots a new dialog by comparing
 * Robolectric's latest dialog before and after an action.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.c.device.AppContext;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The backend offers its newest version (seed "app") to an older app; the test installs the app as version 1.0.0 to be offered it. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private void installedVersion(String version) {
        // This changes the PackageInfo Robolectric keeps for the app. The third test never calls
        // it and expects no offer at the version reported by default.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    /** Launches the app as a user does (through the guide); the MainActivity it starts, with the bootstrap reply. */
    private Intent startFromTheLauncher() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // The guide is only passed after the start-up request's session id is stored.
        TestBackend.await(() -> AppContext.getString("session_id") != null);
        ((BGABanner) welcome.findViewById(R.id.banner_guide_content)).setCurrentItem(2);
        welcome.findViewById(R.id.go).performClick();
        // The intent is returned instead of a built activity, so each test chooses when
        // MainActivity starts; in one test that happens inside dialogAfter.
        return shadowOf(welcome).getNextStartedActivity();
    }

    private static Dialog dialogAfter(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        // The comparison is by identity, so any dialog shown after the action counts, even one of
        // the same type. A null before works the same way.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        installedVersion("1.0.0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage, where the package is saved
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        View dot = about.findViewById(R.id.iftv_update_pot);
        // The dot turning visible shows that the version check's reply has arrived.
        TestBackend.await(() -> dot.getVisibility() == View.VISIBLE);

        AlertDialog dialog = (AlertDialog) dialogAfter(() -> about.findViewById(R.id.update).performClick());
        assertTrue(message(dialog), message(dialog).startsWith("最新版本大小:12.6M"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The test waits until the install intent has been started, which happens only after the
        // download.
        TestBackend.await(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file at the intent's data path must hold exactly the bytes the backend served,
        // compared as UTF-8 text.
        assertEquals("yuanmeng 1.2.2", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void mainOffersTheNewerVersionItsStartIsToldOf() {
        installedVersion("1.0.0");
        Intent main = startFromTheLauncher();
        AlertDialog dialog = (AlertDialog) dialogAfter(() -> Robolectric.buildActivity(MainActivity.class, main).setup());
        assertTrue(message(dialog), message(dialog).startsWith("最新版本大小:12.6M"));
    }

    @Test
    public void theLatestVersionIsOfferedNothingAndTheAboutScreenSaysSo() {
        Intent main = startFromTheLauncher();
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // No dialog was recorded at all during this test's start of MainActivity.
        assertNull(ShadowDialog.getLatestDialog());

        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        Dialog dialog = dialogAfter(() -> about.findViewById(R.id.update).performClick());
        // The notice is a platform AlertDialog with a custom view, read through its shadow. The
        // message sits in the view's first child.
        View shown = shadowOf((android.app.AlertDialog) dialog).getView();
        assertEquals("当前已是最新版本", ((TextView) ((ViewGroup) shown).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.iftv_update_pot).getVisibility());
    }
}
