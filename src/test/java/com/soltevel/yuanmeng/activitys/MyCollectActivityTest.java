/*
 * Checks that the collection list loads pages of 10 as the user scrolls to the end, and that a
 * delete resets it to the first page. scrollToEnd lays the list out and calls its scroll listener
 * directly. It then waits for the 数据全部加载完毕 toast.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.api.ApiRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.soltevel.yuanmeng.TestUser.call;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Lays the list out to its full height and stops a scroll there, its last row flush with the bottom. */
    private static void scrollToEnd(ListView list) {
        // A width of exactly 1080 and a height of at most 100000 let every row be laid out, so the
        // last row is on screen when the listener checks.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Old toasts are cleared so the wait below sees only this scroll's toast.
        ShadowToast.reset();
        // Reads the listener from AbsListView's private field and tells it the scroll went idle.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestBackend.await(() -> "数据全部加载完毕".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void afterADeleteTheNextScrollLoadsTheSecondPageAgain() {
        // Signs up a new user each run with 134 plus the last eight digits of nanoTime, zero
        // padded: 1234567 gives 13401234567. The collection therefore starts empty.
        call(cb -> ApiRequest.signUp("134" + String.format("%08d", System.nanoTime() % 100000000), "123456", "", "", cb));
        // Twelve goods are collected: a first page of 10 and a second page of 2.
        for (int id = 1; id <= 12; id++) call("/v1/add_collect", "goods_id", String.valueOf(id));
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_collect);
        TestBackend.await(() -> list.getAdapter().getCount() == 10);
        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getCount());

        // deleting one reloads the first page; the eleventh of the rest is on the second page
        list.getChildAt(0).findViewById(R.id.iftv_delete).performClick();
        TestBackend.await(() -> "删除物品成功！".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 10);
        scrollToEnd(list);
        // 11 remain after the delete: 10 on the first page and 1 on the second.
        assertEquals(11, list.getAdapter().getCount());
    }
}
