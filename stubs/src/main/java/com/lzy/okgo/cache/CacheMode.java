/*
 * Replacement for the OkGo library (com.lzy.okgo): the cache policies a request can use.
 * A request without a mode just goes to the network.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Use the stored answer for the cache key if there is one (onCacheSuccess); request only when none is stored. */
    IF_NONE_CACHE_REQUEST,
    /** Request; store a successful answer; when the request fails, hand back the stored answer (onCacheSuccess) if any. */
    REQUEST_FAILED_READ_CACHE,
    /** Just request: nothing is read from or stored under the cache key. */
    NO_CACHE
}
