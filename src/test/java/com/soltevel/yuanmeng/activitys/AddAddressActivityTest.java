/*
 * Robolectric tests of the add-address screen, run against the test backend. Each test logs in
 * through form, which also fills the name, phone and detail fields. One test saves without a
 * region, and the other picks a region from the region dialog. The second test swaps AreaDb's
 * province list for a small two-province tree and restores it in a finally block, so later tests
 * see the original list. Saved addresses are checked by reading the address list back from the
 * backend.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.TestUser;
import com.soltevel.yuanmeng.api.AreaDb;
import com.soltevel.yuanmeng.bean.model.CityModel;
import com.soltevel.yuanmeng.bean.model.DistrictModel;
import com.soltevel.yuanmeng.bean.model.ProvinceModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {
    /**
     * Starts the test backend once for the class, before any test logs in.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Logs in before building the activity, so the screen is set up with a session. The caller
     * must still choose a region and press save.
     */
    private static AddAddressActivity form(String detail) {
        TestBackend.login();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_username)).setText("王五");
        ((EditText) add.findViewById(R.id.et_call)).setText("13700137000");
        ((EditText) add.findViewById(R.id.et_add_detail_address)).setText(detail);
        return add;
    }

    @Test
    public void anAddressWithoutAChosenRegionIsNotSaved() {
        // Areas are loaded but no region is chosen, so the save fails on the missing region and
        // not on missing area data.
        TestBackend.loadAreas();
        AddAddressActivity add = form("宝安大道2号");
        add.findViewById(R.id.tv_save_address).performClick();
        // The save is refused with a toast, and the activity stays open.
        assertEquals("请选择区域！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    private static ProvinceModel province(int id, String name, CityModel city) {
        ProvinceModel p = new ProvinceModel();
        p.setId(id);
        p.setName(name);
        // Wrapped in an ArrayList because singletonList cannot be changed.
        p.setCityList(new ArrayList<>(Collections.singletonList(city)));
        return p;
    }

    private static CityModel city(int id, String name, DistrictModel... districts) {
        CityModel c = new CityModel();
        c.setId(id);
        c.setName(name);
        c.setDistrictList(new ArrayList<>(Arrays.asList(districts)));
        return c;
    }

    private static DistrictModel district(int id, String name) {
        DistrictModel d = new DistrictModel(name, "");
        d.setId(id);
        return d;
    }

    @Test
    public void aDistrictNameThatTwoCitiesShareSavesTheChosenCitysDistrict() throws Exception {
        // Keeps the current list so the finally block can put it back.
        List<ProvinceModel> areas = AreaDb.getInstance().provinces;
        // Both provinces hold a district named 朝阳区, under different cities. A lookup by district
        // name alone could land on either one, so the saved ids (110105 against 220104) tell which
        // was stored.
        AreaDb.getInstance().provinces = new ArrayList<>(Arrays.asList(
                province(110000, "北京市", city(110100, "北京市", district(110105, "朝阳区"))),
                province(220000, "吉林省", city(220100, "长春市", district(220104, "朝阳区")))));
        try {
            // The random suffix makes the detail unique, so this address can be found among any
            // left by earlier runs.
            String detail = "朝阳路" + UUID.randomUUID();
            AddAddressActivity add = form(detail);
            add.findViewById(R.id.tv_selectzone).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TextView zone = add.findViewById(R.id.tv_showzone);
            // The zone text is filled asynchronously, so the test waits for it before reading.
            TestBackend.await(() -> zone.getText().length() > 0);
            assertEquals("北京市 北京市 朝阳区", zone.getText().toString());
            add.findViewById(R.id.tv_save_address).performClick();
            TestBackend.await(add::isFinishing);

            // Finds the new address by its unique detail. Its city and county must be 110100 and
            // 110105, the chosen city's ids, not those under 长春市.
            JSONArray saved = new JSONObject(TestUser.call("/v1/address_list")).getJSONArray("addresslist");
            for (int i = 0; i < saved.length(); i++) {
                if (saved.getJSONObject(i).getString("addr").equals(detail)) {
                    assertEquals("110100", saved.getJSONObject(i).getString("city"));
                    assertEquals("110105", saved.getJSONObject(i).getString("county"));
                    return;
                }
            }
            // Reached only when no returned address carries this detail.
            throw new AssertionError("not saved: " + saved);
        } finally {
            // Restores the original province list even when an assertion above failed.
            AreaDb.getInstance().provinces = areas;
        }
    }
}
