/*
 * Checks the order in which BaseActivity calls its subclass hooks when an activity is created and
 * shown.
 */
package com.soltevel.basiclib.activitys;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Each hook only records its name. getLayoutId returns a framework list-item layout, so
     * inflation needs no app resources.
     */
    public static class HookActivity extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override protected int getLayoutId() { calls.add("getLayoutId"); return android.R.layout.simple_list_item_1; }
        @Override protected void initViews() { calls.add("initViews"); }
        @Override protected void initEvent() { calls.add("initEvent"); }
        @Override protected void initData() { calls.add("initData"); }
        @Override protected void loadData() { calls.add("loadData"); }
        @Override protected void reloadData() { calls.add("reloadData"); }
    }

    @Test
    public void startRunsEachHookOnceInOrder() {
        // setup() drives the activity through create, start and resume, so every hook that runs at
        // startup has run before the assertion.
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        assertEquals(Arrays.asList("getLayoutId", "initViews", "initEvent", "initData", "loadData", "reloadData"),
                activity.calls);
    }
}
