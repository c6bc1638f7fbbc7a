/*
 * Checks the cart tab of the main screen against the test backend, for an empty cart and for a
 * cart filled through the same add requests the goods pages send. The totals show that the cart
 * sums only selected rows and follows both select-all and quantity changes. The second test must
 * wait out the page's double load before it selects anything.
 */
package com.soltevel.yuanmeng.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.c.device.AppContext;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.activitys.MainActivity;
import com.soltevel.yuanmeng.api2.OkHttpClientManager;
import com.soltevel.yuanmeng.bean.GoodsCartInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private MainActivity openCart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_cart).performClick();
        return main;
    }

    @Test
    public void emptyCartShowsNoItemsAndZeroTotal() {
        // Each test sets its own session_id, which goes out with every request, so the two tests
        // do not read each other's cart.
        AppContext.putString("session_id", "cart-empty");
        MainActivity main = openCart();
        ListView goods = main.findViewById(R.id.lv_goods);
        // Waiting for the rcv_guesslike view to exist gives the cart page time to finish loading
        // before the empty state is read.
        TestBackend.await(() -> main.findViewById(R.id.rcv_guesslike) != null);
        assertEquals(0, goods.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_cartnogoods).getVisibility());
        assertEquals("\u00a50.00", ((TextView) main.findViewById(R.id.tv_paymoney)).getText().toString());
    }

    @Test
    public void cartWithTwoItemsCountsThemAndTotalsTheSelection() {
        AppContext.putString("session_id", "cart-two");
        AtomicInteger added = new AtomicInteger();
        // Counts each successful add and fails the test on any failed add, so a refusal from the
        // backend surfaces with its code.
        BaseCallBack counter = new BaseCallBack() {
            @Override
            public void success(Object data) {
                added.incrementAndGet();
            }

            @Override
            public void failed(int code, Object data) {
                throw new AssertionError(code + " " + data);
            }
        };
        // as the goods pages add them: product 101 (199.00) twice, product 201 (159.00) once
        OkHttpClientManager.newBuilder("/v1/cart_add").addParam("id", "101").addParam("num", 2).execute(counter);
        OkHttpClientManager.newBuilder("/v1/cart_add").addParam("id", "201").addParam("num", 1).execute(counter);
        TestBackend.await(() -> added.get() == 2);

        // the cart page loads the cart when it resumes and again when its tab shows it; each reply replaces the rows,
        // and with them their selection, so the rows are selected once the second reply has replaced the first's
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView goods = main.findViewById(R.id.lv_goods);
        TestBackend.await(() -> goods.getAdapter().getCount() == 2);
        // The first reply's row objects are kept so the wait below can tell when the second reply
        // has replaced them.
        Object first = goods.getAdapter().getItem(0), second = goods.getAdapter().getItem(1);
        main.findViewById(R.id.tab_cart).performClick();
        TestBackend.await(() -> goods.getAdapter().getCount() == 2 && goods.getAdapter().getItem(0) != first && goods.getAdapter().getItem(0) != second);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_carthavegoods).getVisibility());
        TextView total = main.findViewById(R.id.tv_paymoney);
        // Nothing is selected after loading, so the total stays zero until select-all: 2 × 199.00
        // + 159.00 = 557.00.
        assertEquals("\u00a50.00", total.getText().toString());
        main.findViewById(R.id.iftv_selectall).performClick();
        assertEquals("\u00a5557.00", total.getText().toString());

        // one fewer of product 101: the selection stays, the total follows
        int row = "101".equals(((GoodsCartInfo) goods.getAdapter().getItem(0)).getId()) ? 0 : 1;
        // getView builds a row view bound to that item, and its decrement button lowers the
        // quantity to one: 1 × 199.00 + 159.00 = 358.00.
        goods.getAdapter().getView(row, null, goods).findViewById(R.id.iv_decnum).performClick();
        TestBackend.await(() -> !"\u00a5557.00".equals(total.getText().toString()));
        assertEquals("\u00a5358.00", total.getText().toString());
    }
}
