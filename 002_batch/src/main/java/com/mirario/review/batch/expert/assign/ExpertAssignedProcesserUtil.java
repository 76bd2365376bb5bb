/*
 * Enum singleton that holds a registry of assignment processors keyed by string; processors
 * register themselves and callers look them up by key, getting null when the key is unknown.
 */
package com.mirario.review.batch.expert.assign;

import java.util.Hashtable;

public enum ExpertAssignedProcesserUtil {
    INSTANCE; // 声明枚举类

    /**
     * Static and shared by the single INSTANCE. Hashtable synchronises each call and rejects null
     * keys and values, and put replaces any processor already stored under the same key.
     */
    private static final Hashtable<String, AbstractExpertAssignProcesser> caches = new Hashtable<String, AbstractExpertAssignProcesser>();

    public void add(String key, AbstractExpertAssignProcesser expertAssignProcesser) {
        caches.put(key, expertAssignProcesser);
    }

    public AbstractExpertAssignProcesser getExpertAssignProcesser(String key) {
        if (caches.containsKey(key)) {
            return caches.get(key);
        }
        return null;
    }
}
