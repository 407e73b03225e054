/*
 * Keeps one process-wide LruCache, which instanceCache creates on its first call.
 */
package com.leo.sys.cache;

import android.util.LruCache;

/**
 * Process-wide in-memory cache, created once at application start.
 */
public class AppCache {

    private static final int MAX_ENTRIES = 64;

    private static LruCache<String, Object> memoryCache;

    private AppCache() {
    }

    /**
     * Being synchronized with a null check, repeated or concurrent calls create only one cache;
     * with LruCache's default sizeOf, the limit of 64 counts entries.
     */
    public static synchronized void instanceCache() {
        if (memoryCache == null) {
            memoryCache = new LruCache<>(MAX_ENTRIES);
        }
    }
}
