/*
 * Keeps one shared registry of configuration beans, keyed by their fully qualified class names,
 * and exposes it through the single enum instance. Each bean registers itself with add, and each
 * typed getter casts whatever is stored under its class name.
 */
package com.mirario.review.batch.config;

import com.mirario.review.batch.config.appraisee.AppraiseeConfiguration;
import com.mirario.review.batch.config.expert.ExpertConfiguration;
import com.mirario.review.batch.config.remind.MailConfiguration;
import com.mirario.review.batch.config.remind.MobileConfiguration;
import com.mirario.review.batch.config.remind.WechatConfiguration;

import java.util.Hashtable;

public enum ConfigurationUtil {
    INSTANCE;

    /**
     * The map is static, so it lives for the whole JVM; Hashtable also synchronizes each call.
     */
    private static final Hashtable<String, Object> remindConfigurationCache = new Hashtable<>();

    /**
     * Re-adding a key replaces the old value; a null key or value throws NullPointerException.
     */
    public void add(String key, Object value) {
        remindConfigurationCache.put(key, value);
    }

    public MailConfiguration getMailConfiguration() {
        // Returns null until that bean has registered, and throws ClassCastException if another
        // type sits under the key.
        return (MailConfiguration) remindConfigurationCache.get(MailConfiguration.class.getName());
    }

    public MobileConfiguration getMobileConfiguration() {
        return (MobileConfiguration) remindConfigurationCache.get(MobileConfiguration.class.getName());
    }

    public WechatConfiguration getWechatConfiguration() {
        return (WechatConfiguration) remindConfigurationCache.get(WechatConfiguration.class.getName());
    }

    public ExpertConfiguration getExpertConfiguration() {
        return (ExpertConfiguration) remindConfigurationCache.get(ExpertConfiguration.class.getName());
    }

    public AppraiseeConfiguration getAppraiseeConfiguration() {
        return (AppraiseeConfiguration) remindConfigurationCache.get(AppraiseeConfiguration.class.getName());
    }
}
