/*
 * Reads a string extra and returns defaultValue when the key is absent or its value is not a
 * String.
 */
package com.soltevel.yuanmeng.util;

import android.content.Intent;

public class IntentUtil {

    /**
     * 读取 Intent 中的字符串，没有时返回默认值
     */
    public static String getStringExtraOrDefault(Intent intent, String key, String defaultValue) {
        String value = intent.getStringExtra(key);
        return value == null ? defaultValue : value;
    }
}
