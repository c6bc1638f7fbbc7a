/*
 * Opens 收款订单 from the me tab of the main screen, as a user would, and checks that the
 * received-payments list loads page by page. The first page holds 10 rows, and binding the last
 * row fetches the rest, so row 11 shows a payer. The layout helper lays a RecyclerView out so its
 * view holders exist and get bound.
 */
package com.soltevel.yuanmeng.activitys.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.activitys.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeOrderActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static void layout(RecyclerView list) {
        // Laid out far taller than the rows need, so every row is bound, including the last one
        // whose binding asks for the next page.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
    }

    @Test
    public void theMeTabsReceivedPaymentsListThePayersPageByPage() {
        TestBackend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        RecyclerView icons = main.findViewById(R.id.rcv_shop_icons);
        layout(icons);
        // View holders exist only after layout; adapter position 3 is the 收款订单 icon.
        icons.findViewHolderForAdapterPosition(3).itemView.performClick(); // 收款订单
        Intent intent = shadowOf(main).getNextStartedActivity();

        ScanCodeOrderActivity a = Robolectric.buildActivity(ScanCodeOrderActivity.class, intent).setup().get();
        assertEquals("收款订单", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView orders = a.findViewById(R.id.rcv_order);
        TestBackend.await(() -> orders.getAdapter().getItemCount() > 0);
        // The first page holds exactly 10 of the 12 seeded payments.
        assertEquals(10, orders.getAdapter().getItemCount());
        // binding the last row asks for the next page (the seed has 12 payments to shop 1)
        layout(orders);
        TestBackend.await(() -> orders.getAdapter().getItemCount() > 10);
        // A second layout binds the rows the next page added, so position 11 has a holder.
        layout(orders);
        TextView payer = orders.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_name);
        assertEquals("付款方：", ((TextView) orders.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_name_key)).getText().toString());
        assertTrue(payer.getText().toString().endsWith("店主"));
    }
}
