/*
 * Single-method callback whose isBottom receives one boolean flag.
 */
package com.soltevel.yuanmeng.callback;

public interface BottomReachedListener {
    void isBottom(boolean isBottom);
}
