/*
 * Serializable cache entry holding a value, an optional expiry time and a local-cache flag. A null
 * expiry never expires; otherwise the entry expires once the current time passes expiredTime.
 * create fills all three fields at once.
 */
package com.synefen.identify.caches;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 缓存项：数据及其过期时间
 */
public class CacheItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object data;

    private Timestamp expiredTime;

    /**
     * 是否开启本地缓存
     */
    private boolean localCache;

    public static CacheItem create(Object data, Timestamp expiredTime, boolean localCache) {
        CacheItem item = new CacheItem();
        item.data = data;
        item.expiredTime = expiredTime;
        item.localCache = localCache;
        return item;
    }

    public boolean isExpired() {
        return expiredTime != null && expiredTime.getTime() < System.currentTimeMillis();
    }

    public Object getData() {
        return data;
    }

    public boolean isLocalCache() {
        return localCache;
    }
}
