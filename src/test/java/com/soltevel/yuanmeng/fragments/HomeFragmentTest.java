/*
 * Checks the home tab in two ways. Every goods name it shows must come from the backend's seed
 * file. The main screen must also start with its network notice hidden on a device that reports no
 * mobile network at all.
 */
package com.soltevel.yuanmeng.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.activitys.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void homeTabShowsTheBackendsGoods() throws Exception {
        Set<String> seedNames = new HashSet<>();
        // The seed file is read by a path relative to the test run's working directory, and only
        // the goods names are kept.
        for (JsonElement g : new JsonParser().parse(new FileReader("stubs/backend/seed.json")).getAsJsonObject().getAsJsonArray("goods")) {
            seedNames.add(g.getAsJsonObject().get("name").getAsString());
        }
        // visible() attaches the window so that the list takes part in layout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = main.findViewById(R.id.rcv_recommentsgoods);
        // the header plus at least one goods row
        TestBackend.await(() -> list.getAdapter().getItemCount() > 1);
        Set<String> shown = new HashSet<>();
        TestBackend.await(() -> {
            // A fixed 1080 by 20000 layout gives the list room to create child views for many
            // rows. The header has no tv_name and is skipped, and the wait repeats until at least
            // one name is seen.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 20000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
                if (name != null) shown.add(name.getText().toString());
            }
            return !shown.isEmpty();
        });
        // This is a subset check, since the list may show only part of the seed goods, and on
        // failure the message prints both sets.
        assertTrue(shown + " from " + seedNames, seedNames.containsAll(shown));
    }

    @Test
    public void aDeviceWithoutMobileDataOpensTheHomeTab() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // a Wi-Fi-only tablet on Wi-Fi: no network info for the mobile type
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Mobile info is set to null while Wi-Fi is both connected and active, and the screen must
        // start under these conditions and keep tv_net gone.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.tv_net).getVisibility());
    }
}
