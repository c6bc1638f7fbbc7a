/*
 * Fixed release build constants for the basic library: debug off, empty flavor, version code 2,
 * version name 1.1.
 */
package com.soltevel.basiclib;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID_SUFFIX = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
}
