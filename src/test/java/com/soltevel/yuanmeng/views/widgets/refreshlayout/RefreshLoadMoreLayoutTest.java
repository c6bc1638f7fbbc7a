/*
 * Drives RefreshLoadMoreLayout with whole touch gestures over a ListView and counts the refresh
 * and load-more callbacks passed in through its Config. setUp builds the layout in code, in the
 * order inflation would: child added, then onFinishInflate, then init. The tests expect each
 * callback to wait for its setCanRefresh or setCanLoadMore switch. They also expect load-more to
 * fire only once until stopLoadMore, and a short drag to ask for nothing.
 */
package com.soltevel.yuanmeng.views.widgets.refreshlayout;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RefreshLoadMoreLayoutTest {
    private RefreshLoadMoreLayout layout;
    private int refreshes, loads;

    @Before
    public void setUp() {
        layout = new RefreshLoadMoreLayout(RuntimeEnvironment.getApplication());
        layout.addView(new ListView(RuntimeEnvironment.getApplication()));
        // Called by hand because no inflater runs for a layout built in code.
        layout.onFinishInflate();
        layout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        }));
    }

    private void drag(float fromY, float toY) {
        // Every gesture is a down, one move and an up at the same x, so drags differ only in their
        // vertical distance.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void asksForTheNextPageOnlyWhenThereIsOneAndOnceUntilStopped() {
        layout.setCanLoadMore(false);
        drag(500, 100);
        assertEquals(0, loads);
        layout.setCanLoadMore(true);
        drag(500, 100);
        // With no stopLoadMore between them, this second drag must not add a load.
        drag(500, 100);
        assertEquals(1, loads);
        layout.stopLoadMore();
        // A 20 pixel pull up must stay below the load-more threshold.
        drag(500, 480);
        assertEquals("a short pull asks for nothing", 1, loads);
        drag(500, 100);
        assertEquals(2, loads);
        assertEquals(0, refreshes);
    }

    @Test
    public void refreshesOnAPullDownOnlyWhileAllowed() {
        layout.setCanRefresh(false);
        drag(100, 500);
        assertEquals(0, refreshes);
        layout.setCanRefresh(true);
        drag(100, 500);
        assertEquals(1, refreshes);
        assertEquals(0, loads);
    }
}
