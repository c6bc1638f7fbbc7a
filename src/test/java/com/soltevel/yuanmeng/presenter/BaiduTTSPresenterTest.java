/*
 * Checks under Robolectric that the application's start, which Robolectric runs before each test,
 * has left both offline voice files in the yuanmeng folder of external storage.
 */
package com.soltevel.yuanmeng.presenter;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaiduTTSPresenterTest {
    /** YuanmengApplication's start runs initBaiduTTS, which copies the offline voice files out of the assets. */
    @Test
    public void theStartCopiesTheOfflineVoiceFiles() {
        File dir = new File(Environment.getExternalStorageDirectory(), "yuanmeng");
        // isFile fails for a missing path and for a directory.
        assertTrue(new File(dir, "bd_etts_ch_speech_female.dat").isFile());
        assertTrue(new File(dir, "bd_etts_ch_text.dat").isFile());
    }
}
