/*
 * Points the app at a locally started backend and gives tests a shared way to wait on it. start
 * sets the yuanmeng.host system property once per JVM and checks that ApiUrls picked it up. await
 * polls a condition while letting both the main looper and real time move on. login and loadAreas
 * bring the app into states that tests need.
 */
package com.soltevel.yuanmeng;

import android.os.Looper;

import com.soltevel.yuanmeng.api.AreaDb;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.util.AssetsDatabaseManager;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in backend, started once per JVM on a free loopback port, and the app pointed at it. */
public final class TestBackend {
    private TestBackend() {
    }

    /** Call before anything reads ApiUrls (e.g. in @BeforeClass). */
    public static synchronized void start() {
        // The property doubles as the once-per-JVM guard, so a later call from another test class
        // reuses the port already chosen. Port 0 asks for any free port, and port() reports the
        // one actually bound.
        if (System.getProperty("yuanmeng.host") == null) {
            System.setProperty("yuanmeng.host", "http://127.0.0.1:" + backend.BackendServer.start(0).port());
        }
        // If absoluteUrl does not begin with the host, ApiUrls was read too early. The test stops
        // here rather than sending every request elsewhere.
        if (!ApiUrls.absoluteUrl("").startsWith(System.getProperty("yuanmeng.host"))) {
            throw new IllegalStateException("ApiUrls was read before yuanmeng.host was set");
        }
    }

    /** Runs the main looper (HTTP replies are posted there), its clock going on with real time, until done, for at most 15 s. */
    public static void await(BooleanSupplier done) {
        // The 15-second limit and the 10 ms steps are both wall-clock time.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            // Each round advances looper time by 10 ms and sleeps 10 ms. Looper time thus keeps
            // pace with real time while replies arrive from other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the condition's last change left posted, so callers see a
        // settled main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the demo user in through the app's own login screen. */
    public static void login() {
        TestUser.login("13800138000");
    }

    /** What the launch (WelcomeActivity) loads for the area pickers. */
    public static void loadAreas() {
        // The assets database manager must be set up before AreaDb can load provinces.
        AssetsDatabaseManager.initManager(RuntimeEnvironment.getApplication());
        AreaDb.getInstance().loadProvinces();
    }
}
