// Stand-in for org.springblade.core.redis.cache.BladeRedisCache of SpringBlade's blade-core-redis
// module, which is not served on Maven Central for blade-tool 3.7.1.
package org.springblade.core.redis.cache;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * Same helper as {@link BladeRedis}; its single bean serves both types.
 */
public class BladeRedisCache extends BladeRedis {

    public BladeRedisCache(RedisTemplate<String, Object> redisTemplate) {
        super(redisTemplate);
    }
}
