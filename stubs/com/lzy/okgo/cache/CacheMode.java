// Stand-in for OkGo's CacheMode (com.lzy.okgo, not served by Maven Central). The stand-in keeps
// no cache: every mode goes to the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    FIRST_CACHE_THEN_REQUEST
}
