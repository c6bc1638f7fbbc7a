/*
 * Checks the map screen from a fixed last-known GPS location. The screen places one marker per
 * nearby shop, and a search lists matching places. Picking a place moves the camera there and
 * reloads the shop markers around it. shopMarkers counts only markers carrying a NearbyShopBean,
 * so other pins are ignored.
 */
package com.soltevel.yuanmeng.activitys.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.bean.map.NearbyShopBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static com.soltevel.yuanmeng.TestUser.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static Set<String> shopMarkers(MapView view) {
        Set<String> names = new HashSet<>();
        for (Marker m : view.getMap().getMapScreenMarkers())
            if (m.getObject() instanceof NearbyShopBean) names.add(((NearbyShopBean) m.getObject()).getShop_name());
        return names;
    }

    @Test
    public void aSearchedPlaceMovesTheCameraAndTheMarkersFollow() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5405);
        here.setLongitude(113.9345);
        // The permission and last-known location are set before the activity is built, so it finds
        // a position as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // visible() attaches the activity's window so the map view is part of a shown layout.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().visible().get();
        MapView view = map.findViewById(R.id.v_map);
        // a marker per shop around the user
        TestBackend.await(() -> shopMarkers(view).size() == 3);

        ((EditText) map.findViewById(R.id.et_search)).setText("宝安");
        RecyclerView results = map.findViewById(R.id.rcv_result);
        TestBackend.await(() -> results.getVisibility() == View.VISIBLE);
        assertEquals("宝安鞋服店", rows(results, R.id.tv_location_name).get(0));
        results.getChildAt(0).performClick();
        // The spot the first result must lead to, checked both as the camera target and as the
        // pin.
        LatLng shop4 = new LatLng(22.5550, 113.8830);
        assertAt(shop4, view.getMap().getCameraPosition().target);
        // the picked place's pin, then the shops around it again
        TestBackend.await(() -> shopMarkers(view).size() == 3);
        // The picked place's pin is the first screen marker, and it must sit at the chosen spot.
        assertAt(shop4, view.getMap().getMapScreenMarkers().get(0).getPosition());
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        // A 1e-6 degree tolerance absorbs rounding in the map's stored coordinates.
        assertEquals(expected.latitude, actual.latitude, 1e-6);
        assertEquals(expected.longitude, actual.longitude, 1e-6);
    }
}
