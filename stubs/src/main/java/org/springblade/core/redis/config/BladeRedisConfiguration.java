// Stand-in for the auto-configuration of SpringBlade's blade-core-redis module, which is not served
// on Maven Central for blade-tool 3.7.1.
package org.springblade.core.redis.config;

import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.redis.cache.BladeRedisCache;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * Registers one {@link BladeRedisCache} bean, which is also the {@link BladeRedis} bean.
 */
@AutoConfiguration(after = RedisAutoConfiguration.class)
public class BladeRedisConfiguration {

    @Bean
    @ConditionalOnMissingBean(BladeRedis.class)
    public BladeRedisCache bladeRedisCache(RedisConnectionFactory connectionFactory) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        template.setKeySerializer(RedisSerializer.string());
        template.setHashKeySerializer(RedisSerializer.string());
        template.setValueSerializer(RedisSerializer.java());
        template.setHashValueSerializer(RedisSerializer.java());
        template.afterPropertiesSet();
        return new BladeRedisCache(template);
    }
}
