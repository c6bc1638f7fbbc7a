// Stand-in for lzy OkHttpUtils' CacheMode (the library is not served by any registry).
package com.lzy.okhttputils.cache;

public enum CacheMode {
    DEFAULT
}
