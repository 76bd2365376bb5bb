/*
 * Binds review.batch.mail properties into this bean, then registers it in ConfigurationUtil so
 * getMailConfiguration can find it.
 */
package com.mirario.review.batch.config.remind;

import com.mirario.review.batch.config.ConfigurationUtil;

import lombok.Data;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@ConfigurationProperties(prefix = "review.batch.mail")
@Component
@Data
public class MailConfiguration implements InitializingBean {
    private String mailServerHost;
    private String mailServerPort;
    private Boolean mailServiceValidate;
    private String mailServiceUsername;
    private String mailServicePassword;
    private String mailFromAddress;

    @Override
    public void afterPropertiesSet() throws Exception {
        // Spring calls this after property binding, so the registered instance already carries its
        // values.
        ConfigurationUtil.INSTANCE.add(MailConfiguration.class.getName(), this);
    }
}
