/*
 * Checks NiceSpinner inside a started activity. attachDataSource must show the first item, and
 * setSelectedIndex must change the shown text. A tap opens the popup list, where clicking the
 * second row must make it the selection and reach the added item listener with its position.
 * findList reads the spinner's private popup field by reflection, since the test needs the list
 * that the popup shows.
 */
package com.soltevel.yuanmeng.views.widgets.spinner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NiceSpinnerTest {
    @Test
    public void aPickedItemBecomesTheChosenOneAndIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NiceSpinner spinner = new NiceSpinner(activity);
        // The spinner is placed in a started activity's window so that its popup has an attached
        // view to anchor to.
        activity.setContentView(spinner);
        spinner.attachDataSource(Arrays.asList("今天", "昨天", "最近7天"));
        assertEquals("今天", spinner.getText().toString());
        spinner.setSelectedIndex(2);
        assertEquals("最近7天", spinner.getText().toString());

        final List<Integer> picks = new ArrayList<>();
        spinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picks.add(position);
            }
        });
        // A down and an up at the same point form a tap, which must open the popup.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // A View posts its click from the up event instead of running it at once, so the main
        // looper is idled before the popup's list is read.
        ShadowLooper.idleMainLooper();
        ListView list = findList(spinner);
        // Clicking row 1 must change the selection to 1 and call the listener exactly once, with
        // position 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, spinner.getSelectedIndex());
        assertEquals("昨天", spinner.getText().toString());
        assertEquals(Arrays.asList(1), picks);
    }

    private static ListView findList(NiceSpinner spinner) {
        try {
            java.lang.reflect.Field f = NiceSpinner.class.getDeclaredField("popup");
            f.setAccessible(true);
            return ((android.widget.ListPopupWindow) f.get(spinner)).getListView();
        } catch (ReflectiveOperationException e) {
            // A renamed field or a popup of another type becomes a test failure rather than an
            // error thrown out of the test.
            throw new AssertionError(e);
        }
    }
}
