package com.mirario.review.batch.config.expert;

import com.mirario.review.batch.config.ConfigurationUtil;

import lombok.Data;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Bound from review.batch.expert; privateKey is the RSA private key used to decrypt the stored
 * expert passwords for reminders.
 */
@ConfigurationProperties(prefix = "review.batch.expert")
@Component
@Data
public class ExpertConfiguration implements InitializingBean {
    /**
     * Bound from review.batch.expert.private-key or privateKey; base64 PKCS#8, as RSAUtil.decrypt
     * expects. It is null when unset.
     */
    private String privateKey;

    /**
     * Registers after property binding; getExpertConfiguration returns null before this runs.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        // Registered under the full class name, so lookups must use that same key.
        ConfigurationUtil.INSTANCE.add(ExpertConfiguration.class.getName(), this);
    }
}
