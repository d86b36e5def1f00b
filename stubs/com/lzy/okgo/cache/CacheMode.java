/*
 * Stand-in for OkGo 3's cache modes (see com.lzy.okgo.OkGo); the stand-in never caches.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
