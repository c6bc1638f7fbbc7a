/*
 * Checks CommonDialog.Builder from end to end: a dialog built around a given view, not cancelable
 * and full width, shows that view. Its controller reaches a child of the view by id.
 */
package com.soltevel.dialoglib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogControllerTest {
    @Test
    public void builderShowsTheGivenViewFullWidthAndControllerReachesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        TextView title = new TextView(activity);
        // The explicit id is what lets controller.setText(42, ...) find this TextView inside root.
        title.setId(42);
        root.addView(title);
        CommonDialog dialog = new CommonDialog.Builder(activity).setView(root).setCancelable(false).setFullWidth().create();
        dialog.show();
        assertTrue(dialog.isShowing());
        CommonDialogController controller = dialog.getController();
        assertSame(root, controller.getContentView());
        controller.setText(42, "请选择支付方式");
        assertEquals("请选择支付方式", title.getText().toString());
        // setFullWidth appears here as a MATCH_PARENT window width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        // Because setCancelable(false) was given, back must leave the dialog showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
