/*
 * Stores an entry locally with expiry argument -1 and checks that hasKey reports false. A
 * deep-stub Redis mock stands in, so Redis does not report the key either.
 */
package com.synefen.identify;

import com.synefen.identify.components.HotCacheProviderImpl;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.core.RedisTemplate;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;

/**
 * 热点缓存：本地缓存项过期后不再算作存在（Redis 中也没有时）
 */
class HotCacheProviderTest {

    @Test
    void expiredLocalEntryIsNoKey() {
        HotCacheProviderImpl cache = new HotCacheProviderImpl(mock(RedisTemplate.class, RETURNS_DEEP_STUBS));
        cache.put("expired", -1, "v", true);
        assertFalse(cache.hasKey("expired"));
    }
}
