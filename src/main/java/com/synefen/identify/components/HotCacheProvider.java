package com.synefen.identify.components;

import java.util.Collection;
import java.util.function.Supplier;

/**
 * Cache contract with an optional process-local level in front of Redis, chosen per entry by
 * enableLocalCache. Callers pass bare keys, and deletes clear both levels.
 */
public interface HotCacheProvider
{
    /**
     * 依键从缓存中取值，不存在则执行provider方法拿值并put到缓存中
     *
     * @param key            缓存键
     * @param supplier       如果缓存不存在执行provider方法拿值put到缓存
     * @param cacheInSeconds 缓存时间（秒）
     * @param tClass         类
     * @param enableLocalCache 是否开启本地缓存
     * @param <T>            泛型
     */
    <T> T get(final String key, final Supplier<T> supplier, final long cacheInSeconds, final Class<T> tClass, boolean enableLocalCache);

    /**
     * 按键从缓存中取值
     *
     * @param key    缓存键
     * @param tClass 类
     * @param <T>    泛型
     */
    <T> T get(final String key, final Class<T> tClass);

    /**
     * put值到缓存
     *
     * @param key            缓存键
     * @param cacheInSeconds 过期时间(秒)
     * @param data           值
     * @param enableLocalCache 是否开启本地缓存
     * @param <T>            泛型
     */
    <T> void put(final String key, final long cacheInSeconds, final T data, boolean enableLocalCache);

    /**
     * 按键删除缓存
     *
     * @param key 缓存键
     */
    void delete(final String key);

    /**
     * 按给定键批量删除缓存，本地、redis
     *
     * @param keys 缓存键
     */
    void delete(final Collection<String> keys);

    /**
     * 按键判断缓存是否存在
     *
     * @param key 缓存键
     * @return 是否存在
     */
    boolean hasKey(final String key);

}
