/*
 * Pins ScreenAdapter's sizes for a 360 by 640 dp screen at xxhdpi, which is 1080 pixels wide, as
 * DeviceInfo reports once it is given the context.
 */
package com.soltevel.yuanmeng.util;

import static org.junit.Assert.assertEquals;

import com.c.device.DeviceInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenAdapterTest {

    @Test
    public void sizesFollowTheScreenWidth() {
        DeviceInfo.setContext(RuntimeEnvironment.getApplication());
        assertEquals(1080, DeviceInfo.getScreenWidth());
        assertEquals(357, ScreenAdapter.getThirdScreenWidth());
        assertEquals(583, ScreenAdapter.getCardHeight());
        assertEquals(264, ScreenAdapter.getBannerHeight());
        // The wide image keeps a 482 to 290 width to height ratio, allowing one pixel for
        // rounding.
        assertEquals(ScreenAdapter.getWideImageWidth() * 290 / 482, ScreenAdapter.getWideImageHeight(), 1);
    }
}
