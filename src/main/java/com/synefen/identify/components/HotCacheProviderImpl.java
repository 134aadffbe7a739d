/*
 * Two-level cache with a static in-process ConcurrentHashMap in front of Redis. A read checks the
 * local map first and drops an expired entry there, then falls back to Redis. A Redis hit is
 * copied into the local map only if the stored CacheItem was flagged for local caching when it was
 * put. Writes go to Redis with a TTL and, if asked, to the local map too. Redis keys carry the
 * "lc6:" prefix while local keys are the raw key. Most failures are logged and swallowed.
 */
package com.synefen.identify.components;

import com.synefen.identify.caches.CacheItem;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class HotCacheProviderImpl implements HotCacheProvider
{
    private static final Logger logger = LoggerFactory.getLogger(HotCacheProviderImpl.class);

    /**
     * Static, so every instance shares the same local entries. Each entry carries its own expiry
     * timestamp, which liveLocalItem checks.
     */
    private static Map<String, CacheItem> hotCache = new ConcurrentHashMap<>();

    /**
     * 操作 Redis 值
     */
    private final RedisTemplate redisTemplate;

    public HotCacheProviderImpl(RedisTemplate redisTemplate)
    {
        this.redisTemplate = redisTemplate;
    }


    @Override
    public <T> T get(final String key, final Supplier<T> supplier, final long cacheInSeconds, final Class<T> tClass, boolean enableLocalCache)
    {
        // A null value counts as a miss. Null supplier results are never stored, so the supplier
        // runs again on every call for such a key.
        T data = this.get(key, tClass);

        try
        {
            if (data == null)
            {
                data = supplier.get();
                if (data != null)
                {
                    this.put(key, cacheInSeconds, data, enableLocalCache);
                }
            }
            return data;
        }
        catch (Exception ex)
        {
            logger.error("缓存获取异常v2:{}", getCacheKey(key), ex);

            // Mostly reached when the supplier itself throws, because the two-argument get and put
            // catch their own errors. The supplier is then called once more, and an exception from
            // that call reaches the caller.
            return supplier.get();
        }
    }

    @Override
    public <T> T get(final String key, final Class<T> tClass)
    {
        T data = null;
        try
        {
            CacheItem cacheItem = liveLocalItem(key);

            if (cacheItem != null)
            {
                // Unchecked cast. tClass is not used to check the type, so a mismatch shows up as
                // a ClassCastException where the caller uses the value.
                data = (T) cacheItem.getData();
            }
        }
        catch (Exception ex)
        {
        }

        // Any failure in the local lookup leaves data null and falls through to Redis.
        if (data == null)
        {
            try
            {
                // The Redis value is read as the CacheItem written by put. Expiry there is handled
                // by the Redis TTL.
                CacheItem cacheItem = (CacheItem) redisTemplate.opsForValue().get(getCacheKey(key));

                if (cacheItem == null)
                {
                    return null;
                }
                else
                {
                    // The copied item keeps its original expiry timestamp, so the local copy
                    // expires together with the Redis entry.
                    if (cacheItem.isLocalCache()) {
                        putCache2Local(key, cacheItem);
                    }
                    return (T) cacheItem.getData();
                }
            }
            catch (Exception ex)
            {
                logger.error("缓存获取异常:{}", getCacheKey(key), ex);

                // data is still null on this path, so a Redis failure yields null.
                return data;
            }
        }
        else
        {
            return data;
        }
    }

    @Override
    public <T> void put(final String key, final long cacheInSeconds, final T data, boolean enableLocalCache)
    {
        // The local expiry is now plus cacheInSeconds, for example 300 gives now + 300 s. The int
        // cast truncates values beyond int range, while Redis receives the long unchanged.
        CacheItem cacheItem = CacheItem.create(data, getTimestamp((int) cacheInSeconds), enableLocalCache);

        try
        {
            // Redis is written first. If it throws, the local map is not updated.
            redisTemplate.opsForValue().set(getCacheKey(key), cacheItem, cacheInSeconds, TimeUnit.SECONDS);
            if (enableLocalCache) {
                putCache2Local(key, cacheItem);
            }
        }
        catch (Exception ex)
        {
            logger.error("存储缓存发生异常:{}", getCacheKey(key), ex);
        }
    }

    @Override
    public void delete(final String key)
    {
        try
        {
            // Redis is deleted first. An exception there skips the local removal.
            redisTemplate.delete(getCacheKey(key));
            removeLocalCache(key);
        }
        catch (Exception ex)
        {
            logger.error("缓存删除异常:{}", getCacheKey(key), ex);
        }
    }

    @Override
    public void delete(final Collection<String> keys)
    {
        // A null or empty collection returns without touching either cache.
        if (CollectionUtils.isEmpty(keys)) return;
        Collection<String> cacheKeys = keys.stream().map(HotCacheProviderImpl::getCacheKey).collect(Collectors.toList());

        try
        {
            // Local removal is guarded separately, so the Redis deletion still runs if it fails.
            keys.forEach(this::removeLocalCache);
        }
        catch (Exception ex)
        {
            logger.error("批量本地缓存删除异常:{}", cacheKeys, ex);
        }

        try
        {
            redisTemplate.delete(cacheKeys);
        }
        catch (Exception ex)
        {
            logger.error("批量缓存删除异常:{}", cacheKeys, ex);
        }
    }

    @Override
    public boolean hasKey(final String key)
    {
        // A live local item answers without going to Redis. Unlike the other methods, Redis errors
        // are not caught here.
        if (liveLocalItem(key) != null) return true;
        return redisTemplate.hasKey(getCacheKey(key));
    }

    private static String getCacheKey(String key) {
        // For example, "user:1" becomes "lc6:user:1".
        return String.format("lc6:%s", key);
    }

    private Timestamp getTimestamp(int expiredSeconds) {
        return Timestamp.from(Instant.now().plusSeconds(expiredSeconds));
    }

    /**
     * 本地缓存中未过期的项；已过期的移出本地缓存
     */
    private static CacheItem liveLocalItem(String key) {
        CacheItem cacheItem = hotCache.get(key);
        if (cacheItem != null && cacheItem.isExpired()) {
            // Two-argument remove deletes only if the key still maps to this same expired item, so
            // a fresh entry put concurrently is kept.
            hotCache.remove(key, cacheItem);
            return null;
        }
        return cacheItem;
    }

    private synchronized void removeLocalCache(String key) {
        hotCache.remove(key);
    }

    private synchronized void putCache2Local(String key, CacheItem data) {
        hotCache.put(key, data);
    }

}
