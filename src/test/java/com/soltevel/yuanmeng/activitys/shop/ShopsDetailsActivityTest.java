/*
 * Opens the shop details screen for shop 4, the way the nearby list does. It waits for the shop to
 * arrive from the test backend, which is started once for the class. It then checks the name, the
 * description, the level label and whether the map button shows, against what that backend holds
 * for the shop.
 */
package com.soltevel.yuanmeng.activitys.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShopsDetailsActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void showsTheShopTheNearbyListOpened() {
        // as NearbyShopsActivity opens a shop of its list
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopsDetailsActivity.class).putExtra("shopId", 4);
        // setup() runs the activity through create, start and resume, so any loading it begins in
        // those callbacks has already started when its views are read.
        ShopsDetailsActivity a = Robolectric.buildActivity(ShopsDetailsActivity.class, intent).setup().get();
        TextView name = a.findViewById(R.id.tv_name);
        // The name stays empty until the reply is bound, so a non-empty name marks the point where
        // the other fields can be checked too.
        TestBackend.await(() -> name.getText().length() > 0);
        assertEquals("宝安鞋服店", name.getText().toString());
        assertEquals("鞋服百货", ((TextView) a.findViewById(R.id.tv_information)).getText().toString());
        // a district shop, as the nearby map's dealer filter lists it
        assertEquals("级别: 经销商", ((TextView) a.findViewById(R.id.tv_level)).getText().toString());
        // the shop has a position, so the map button shows
        assertEquals(View.VISIBLE, a.findViewById(R.id.if_right).getVisibility());
    }
}
