/*
 * Binds the review.batch.wechat properties. After Spring has bound them, it stores the bean in
 * ConfigurationUtil for lookup by class name.
 */
package com.mirario.review.batch.config.remind;

import com.mirario.review.batch.config.ConfigurationUtil;

import lombok.Data;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Bound from review.batch.wechat; WeChat reminders read no setting yet.
 */
@ConfigurationProperties(prefix = "review.batch.wechat")
@Component
@Data
public class WechatConfiguration implements InitializingBean {

    @Override
    public void afterPropertiesSet() throws Exception {
        // The key is WechatConfiguration's fully qualified name, the same key scheme the other
        // configuration beans use.
        ConfigurationUtil.INSTANCE.add(WechatConfiguration.class.getName(), this);
    }
}
