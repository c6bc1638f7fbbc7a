/*
 * Callback with one method, onResult2, receiving a boolean success flag.
 */
package com.soltevel.yuanmeng.callback;

public interface BooleanResultListener {
    void onResult2(boolean success);
}
