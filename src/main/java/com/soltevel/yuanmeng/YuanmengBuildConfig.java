/*
 * Fixed release build constants for the app: debug and debug tools off, version code 22, version
 * name 1.2.2.
 */
package com.soltevel.yuanmeng;

public final class YuanmengBuildConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID_SUFFIX = "";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.2.2";
  public static final boolean ENABLE_DEBUG_TOOLS = false;
}
