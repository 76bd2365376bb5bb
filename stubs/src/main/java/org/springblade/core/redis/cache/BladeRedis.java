// Stand-in for org.springblade.core.redis.cache.BladeRedis of SpringBlade's blade-core-redis module,
// which is not served on Maven Central for blade-tool 3.7.1. Only the members the project uses.
package org.springblade.core.redis.cache;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * Redis helper over a {@code RedisTemplate<String, Object>} (String keys, JDK-serialized values).
 */
public class BladeRedis {

    private final RedisTemplate<String, Object> redisTemplate;

    public BladeRedis(RedisTemplate<String, Object> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /**
     * SET key value EX seconds.
     */
    public void setEx(String key, Object value, Long seconds) {
        redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
    }

    /**
     * GET key.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) redisTemplate.opsForValue().get(key);
    }

    /**
     * EXISTS key.
     */
    public Boolean exists(String key) {
        return redisTemplate.hasKey(key);
    }

    /**
     * EXPIRE key seconds.
     */
    public Boolean expire(String key, long seconds) {
        return redisTemplate.expire(key, seconds, TimeUnit.SECONDS);
    }

    /**
     * DEL key.
     */
    public Boolean del(String key) {
        return redisTemplate.delete(key);
    }

    /**
     * RPUSH key values: the varargs array itself is pushed as ONE list element
     * (ExcelExportUtils.exportErrorNew reads every element back as {@code Object[]}).
     */
    public Long rPush(String key, Object... values) {
        return redisTemplate.opsForList().rightPush(key, values);
    }

    /**
     * LRANGE key start end.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> lRange(String key, long start, long end) {
        return (List<T>) redisTemplate.opsForList().range(key, start, end);
    }
}
