/*
 * Checks that adding a BaseFragment calls its seven hooks once each, in a fixed order, and keeps
 * the inflated view in mView.
 */
package com.soltevel.basiclib.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class HookFragment extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        /**
         * A framework layout, so the fragment inflates without app resources.
         */
        @Override protected int getLayoutId() { calls.add("getLayoutId"); return android.R.layout.simple_list_item_1; }
        @Override protected void initViews(View view) { calls.add("initViews"); }
        @Override protected void initView(View view) { calls.add("initView"); }
        @Override protected void initEvent() { calls.add("initEvent"); }
        @Override protected void initListener() { calls.add("initListener"); }
        @Override protected void initData() { calls.add("initData"); }
        @Override protected void loadData() { calls.add("loadData"); }
    }

    @Test
    public void addingRunsEachHookOnceInOrderOnItsView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HookFragment fragment = new HookFragment();
        // commitNow runs the add synchronously, so the fragment's view and hooks exist when the
        // asserts run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Both initViews and initView, and both initEvent and initListener, are expected, each
        // exactly once.
        assertEquals(Arrays.asList("getLayoutId", "initViews", "initView", "initEvent", "initListener", "initData",
                "loadData"), fragment.calls);
        // mView must be the very view that the fragment manager holds.
        assertSame(fragment.getView(), fragment.mView);
    }
}
