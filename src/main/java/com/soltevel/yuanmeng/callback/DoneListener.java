/*
 * Callback with two methods: onDone without data and onDoneWithId with a possibly null Long.
 */
package com.soltevel.yuanmeng.callback;

public interface DoneListener {
    void onDone();

    void onDoneWithId(Long id);
}
