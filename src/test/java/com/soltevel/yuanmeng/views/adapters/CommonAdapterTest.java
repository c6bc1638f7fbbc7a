/*
 * Checks CommonAdapter with an anonymous subclass whose convert writes the position and the item
 * into the row's text view. The first getView inflates a row for item 0. A second call, handed
 * that row back, must reuse it for item 1 and rebind it through the same holder.
 */
package com.soltevel.yuanmeng.views.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {
    @Test
    public void bindsEachRowThroughConvertAndReusesTheRowsHolder() {
        CommonAdapter<String> adapter = new CommonAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, Arrays.asList("苹果", "香蕉")) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(android.R.id.text1, position + ":" + item);
            }
        };
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, parent);
        assertEquals("0:苹果", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // assertSame shows that a non-null convertView is returned rather than a new row being
        // inflated. The text check after it shows that convert still ran for the new position.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("1:香蕉", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }
}
