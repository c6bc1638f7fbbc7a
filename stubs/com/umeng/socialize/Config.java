// Stand-in for Umeng share SDK's Config (the SDK is not served by any registry).
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
