package com.mirario.review.batch.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Static bean lookup by name for code that is not itself a Spring bean; usable once the context
 * has set itself here.
 */
@Component
public class ApplicationContextUtil implements ApplicationContextAware {

    /**
     * Static, so it holds the context that set it last. It is null until then, and getBean called
     * before that throws NullPointerException.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    /**
     * Throws if no bean has that name.
     */
    public static Object getBean(String name) {
        return applicationContext.getBean(name);
    }
}
