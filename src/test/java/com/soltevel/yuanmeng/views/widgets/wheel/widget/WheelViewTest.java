/*
 * Checks ArrayWheelAdapter's count and texts, then WheelView's current item. setCurrentItem must
 * report each real change to the changing listeners and must ignore a repeat or an index outside 0
 * to 2. A long drag must end on the first item and report one more change.
 */
package com.soltevel.yuanmeng.views.widgets.wheel.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.soltevel.yuanmeng.views.widgets.wheel.widget.adapters.ArrayWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    @Test
    public void reportsEachChangeOfTheCurrentItemWithinTheAdaptersItems() {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(RuntimeEnvironment.getApplication(), new String[]{"北京", "上海", "广州"});
        assertEquals(3, adapter.getItemsCount());
        assertEquals("广州", adapter.getItemText(2));

        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setViewAdapter(adapter);
        final List<String> changes = new ArrayList<>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        wheel.setCurrentItem(2);
        // Setting the same item again must report nothing. Then 3 and -1 lie outside the three
        // items and must leave the current item at 2.
        wheel.setCurrentItem(2);
        wheel.setCurrentItem(3);
        wheel.setCurrentItem(-1);
        assertEquals(2, wheel.getCurrentItem());
        // A long drag down stops at the first item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 0, 0));
        // A 5000 pixel move down is far more than three items' height, and the wheel is expected
        // to stop at item 0.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5, 5000, 0));
        assertEquals(0, wheel.getCurrentItem());
        // Only two changes are expected: from 0 to 2 at the first set, and from 2 to 0 after the
        // drag.
        assertEquals("[0>2, 2>0]", changes.toString());
    }
}
