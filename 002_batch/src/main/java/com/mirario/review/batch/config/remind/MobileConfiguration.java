/*
 * Binds the review.batch.mobile properties. Once binding is done, it registers the bean in
 * ConfigurationUtil, so the bean can be fetched by class name instead of injected.
 */
package com.mirario.review.batch.config.remind;

import com.mirario.review.batch.config.ConfigurationUtil;

import lombok.Data;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Bound from review.batch.mobile; SMS reminders read no setting yet.
 */
@ConfigurationProperties(prefix = "review.batch.mobile")
@Component
@Data
public class MobileConfiguration implements InitializingBean {

    @Override
    public void afterPropertiesSet() throws Exception {
        // The key is the fully qualified class name, so a lookup must use
        // MobileConfiguration.class.getName().
        ConfigurationUtil.INSTANCE.add(MobileConfiguration.class.getName(), this);
    }
}
