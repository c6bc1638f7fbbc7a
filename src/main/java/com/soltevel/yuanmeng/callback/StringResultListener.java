/*
 * Callback whose single method receives one String result, possibly null.
 */
package com.soltevel.yuanmeng.callback;

public interface StringResultListener {
    void onResult(String string);
}
