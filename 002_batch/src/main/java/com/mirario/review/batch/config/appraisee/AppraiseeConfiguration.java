package com.mirario.review.batch.config.appraisee;

import com.mirario.review.batch.config.ConfigurationUtil;

import lombok.Data;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Bound from properties under review.appraisee; fields stay null when their keys are absent.
 */
@ConfigurationProperties(prefix = "review.appraisee")
@Component
@Data
public class AppraiseeConfiguration implements InitializingBean {
    private String appraiseeProcessUrl;
    private String appraiseeProcessIdToReplace;
    private String casUrl;
    private String viewAccount;
    private String viewPassword;
    /**
     * AES key and IV (16 characters each) that viewPassword is encrypted with for the sign-on link;
     * the CAS server decrypts it with the same pair.
     */
    private String viewPasswordKey;
    private String viewPasswordIv;

    /**
     * Runs after property binding, so the registered instance already holds its bound values.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        ConfigurationUtil.INSTANCE.add(AppraiseeConfiguration.class.getName(), this);
    }
}
