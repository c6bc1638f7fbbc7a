/*
 * Callback whose single method receives one untyped Object result.
 */
package com.soltevel.yuanmeng.callback;

public interface ObjectResultListener {
    void onResult(Object object);
}
