/*
 * Holds the permission name used for push messages, built by appending a suffix to the package
 * name.
 */
package com.soltevel.yuanmeng;

public final class JPushConstants {

    /** 权限  */
    public static final class Permission{
        public static final String JPUSH_MESSAGE = "com.soltevel.yuanmeng" + ".permission.JPUSH_MESSAGE";
    }
}
