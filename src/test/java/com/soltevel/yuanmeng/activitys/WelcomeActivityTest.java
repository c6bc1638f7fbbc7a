/*
 * Checks first launch. The launch Intent opens WelcomeActivity, which gets a session id and shows
 * a guide banner whose go button appears on page 2. Go then starts MainActivity with the session
 * in its extras and finishes the welcome screen. MainActivity is then built from that Intent, and
 * hidden() reports which of the five tab fragments are hidden before and after the cart tab is
 * tapped.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.c.device.AppContext;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.fragments.CartFragment;
import com.soltevel.yuanmeng.fragments.ClassifyFragment;
import com.soltevel.yuanmeng.fragments.HomeFragment;
import com.soltevel.yuanmeng.fragments.MapFragment;
import com.soltevel.yuanmeng.fragments.UserFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideToMainWithFiveTabs() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch Intent is used so WelcomeActivity gets the same Intent as when
        // started from the launcher.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // The session id lands in AppContext after a backend reply, so it is awaited before the
        // guide is driven.
        TestBackend.await(() -> AppContext.getString("session_id") != null);

        View go = welcome.findViewById(R.id.go);
        assertEquals(View.GONE, go.getVisibility());
        ((BGABanner) welcome.findViewById(R.id.banner_guide_content)).setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity's initDataInfo extra must carry the session id obtained above.
        assertTrue(next.getStringExtra("initDataInfo").contains(AppContext.getString("session_id")));
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<Class<?>> tabs = Arrays.asList(HomeFragment.class, ClassifyFragment.class, MapFragment.class, CartFragment.class, UserFragment.class);
        // At start only the home fragment is shown, while the other four are added and hidden.
        assertEquals(Arrays.asList(false, true, true, true, true), hidden(main, tabs));
        main.findViewById(R.id.tab_cart).performClick();
        // Runs the show and hide from the tab click now, so isHidden reflects the cart tab being
        // chosen.
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(Arrays.asList(true, true, true, false, true), hidden(main, tabs));
    }

    /** Whether each tab's fragment is hidden, in tab order; each must be there once. */
    private static List<Boolean> hidden(MainActivity main, List<Class<?>> tabs) {
        // Boolean entries start null; a second fragment of one class fails the assertNull, and a
        // tab with no fragment stays null and breaks the list comparison.
        Boolean[] hidden = new Boolean[tabs.size()];
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            int i = tabs.indexOf(f.getClass());
            if (i >= 0) {
                assertNull(f.getClass().getSimpleName() + " twice", hidden[i]);
                hidden[i] = f.isHidden();
            }
        }
        return Arrays.asList(hidden);
    }
}
