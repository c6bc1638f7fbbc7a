/*
 * Callback passing a selected flag together with an int position.
 */
package com.soltevel.yuanmeng.callback;

public interface SelectionListener {
    void onSelectionChanged(boolean isSelected, int position);
}
