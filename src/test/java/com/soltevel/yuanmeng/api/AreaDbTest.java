/*
 * Checks the area data read from the asset databases. It covers the province list with its nested
 * cities and districts, and the tree of provinces, cities, districts and streets that PositionDao
 * builds.
 */
package com.soltevel.yuanmeng.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.soltevel.yuanmeng.bean.map.PositionItemBean;
import com.soltevel.yuanmeng.bean.model.CityModel;
import com.soltevel.yuanmeng.bean.model.ProvinceModel;
import com.soltevel.yuanmeng.util.AssetsDatabaseManager;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The area pickers' data: provinces, cities and districts read from the shipped asset databases. */
@RunWith(RobolectricTestRunner.class)
public class AreaDbTest {

    @Before
    public void openAssets() {
        // The manager is set up before every test, since both loaders read through it.
        AssetsDatabaseManager.initManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void areaDbLoadsProvincesWithTheirCitiesAndDistricts() {
        List<ProvinceModel> provinces = AreaDb.getInstance().loadProvinces();
        // assertSame shows that loadProvinces hands back the very list it keeps in its provinces
        // field.
        assertSame(provinces, AreaDb.getInstance().provinces);
        assertEquals(3, provinces.size());
        ProvinceModel guangdong = provinces.get(2);
        assertEquals("广东省", guangdong.getName());
        assertEquals(440000, guangdong.getId());
        CityModel guangzhou = guangdong.getCityList().get(0);
        assertEquals("广州市", guangzhou.getName());
        assertEquals("天河区", guangzhou.getDistrictList().get(2).getName());
    }

    @Test
    public void positionDaoBuildsTheTreeAfreshAndOffersADistrictWithoutStreetsAsItsOwnStreet() {
        PositionDao dao = PositionDao.getSharedInstance();
        dao.loadAll();
        // Loading twice and still counting three provinces shows that a second load replaces the
        // tree instead of adding to it.
        dao.loadAll();
        assertEquals(3, dao.getPList().size());
        assertEquals(3, dao.getCList().get(2).size());
        // The indexes are province, city, district: province 2 is Guangdong, its city 0 is
        // Guangzhou, and that city's district 2 is Tianhe, whose parent id is expected to be
        // 440100.
        PositionItemBean tianhe = dao.getAList().get(2).get(0).get(2);
        assertEquals("天河区", tianhe.getName());
        assertEquals(440100, tianhe.getParentId());
        // Tianhe has no streets, so its street list holds a single entry that carries the
        // district's own id.
        List<PositionItemBean> streets = dao.getStreetList(tianhe);
        assertEquals(1, streets.size());
        assertEquals(tianhe.getId(), streets.get(0).getId());
    }
}
