/*
 * Runs one full app start under Robolectric with native graphics at a fixed screen size. It starts
 * the test backend, opens WelcomeActivity from the launcher intent and waits for a session id,
 * then passes the guide if it shows. Next it builds the MainActivity that welcome started and
 * waits for the recommended-goods list. show prints each screen's visible texts, collected by
 * texts walking the view tree. Finally the main window is drawn into a bitmap saved as
 * target/start.png. TestBackend.start must run first so that the app's URLs point at the backend.
 */
package com.soltevel.yuanmeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.c.device.AppContext;
import com.soltevel.yuanmeng.activitys.MainActivity;
import com.soltevel.yuanmeng.activitys.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (not part of the test run: run it with {@code mvn -B -q test -Dtest=StartApp}): the stand-in
 * backend on a loopback port, YuanmengApplication, the launcher intent and on to MainActivity. Prints what the
 * screens show and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        TestBackend.start();
        System.out.println("backend " + System.getProperty("yuanmeng.host"));
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().visible().get();
        // The test waits until a session_id is stored in AppContext, taking that as the sign that
        // the start-up request has come back.
        TestBackend.await(() -> AppContext.getString("session_id") != null);
        View go = welcome.findViewById(R.id.go);
        // When the guide is not shown, the other branch gives the main looper one second of time
        // and then expects welcome to have started the next screen by itself.
        if (welcome.findViewById(R.id.banner_guide_content).isShown()) {
            // first run: the guide; swipe to its last page and tap its button, as a user does
            ((BGABanner) welcome.findViewById(R.id.banner_guide_content)).setCurrentItem(2);
            show(welcome);
            go.performClick();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        // MainActivity is built from the intent welcome actually started, so it receives whatever
        // extras welcome put on it.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        RecyclerView home = main.findViewById(R.id.rcv_recommentsgoods);
        // The home list is taken as filled from the backend once it holds more than one item.
        TestBackend.await(() -> home.getAdapter().getItemCount() > 1);
        // The deadline is fixed before the lambda, so every poll compares against the same
        // instant. await keeps running the looper for these three seconds, giving image loads time
        // to finish.
        long until = System.currentTimeMillis() + 3000; // the images
        TestBackend.await(() -> System.currentTimeMillis() > until);
        show(main);
        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw starts the cross-fades. The 500 ms of looper time below lets them run,
        // and the second draw captures the settled images.
        root.draw(new Canvas(shot)); // starts the images' cross-fades
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot target/start.png " + root.getWidth() + "x" + root.getHeight());
    }

    /**
     * Prints the activity's simple name, then each non-empty visible text on its own indented
     * line.
     */
    private static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String t : texts) System.out.println("  " + t);
    }

    /** The texts of the shown TextViews under view, in layout order. */
    private static void texts(View view, List<String> out) {
        // When a view is not shown, its whole subtree is skipped, because isShown is false for any
        // view whose ancestor is hidden.
        if (!view.isShown()) return;
        // Empty texts are left out. A ViewGroup that is also a TextView would still have its
        // children visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
