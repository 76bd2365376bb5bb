/*
 * Keeps one prototype per parameter class in an enum singleton and hands out clones of it, so
 * callers get an object of that type without constructing one. Prototypes are keyed by fully
 * qualified class name, registered once in the constructor and never removed.
 */
package com.mirario.review.batch.pojo;

import com.mirario.review.batch.pojo.param.QuestionOptionStatic;
import com.mirario.review.batch.pojo.param.ReviewResultData;
import com.mirario.review.batch.pojo.param.ToSendRemindData;

import java.util.Hashtable;

public enum PojoCloneableCache {

    INSTANCE;

    private Hashtable<String, PojoBaseCloneable> cache;

    PojoCloneableCache() {
        cache = new Hashtable<String, PojoBaseCloneable>();
        cache.put(ToSendRemindData.class.getName(), new ToSendRemindData());
        cache.put(ReviewResultData.class.getName(), new ReviewResultData());
        cache.put(QuestionOptionStatic.class.getName(), new QuestionOptionStatic());
    }
    
    /**
     * Takes a fully qualified class name; a name not registered in the constructor yields null
     * rather than an exception.
     */
    public Object getFromCache(String key) {
        if(cache.get(key) != null) {
            return cache.get(key).clone();
        }
        return null;
    }
    
    /**
     * 从缓存中获取一个全新的ToSendRemindData实体指向对象
     * @return
     */
    public ToSendRemindData getToSendRemindData() {
        // Needs no null check, since the constructor always registers this key.
        return (ToSendRemindData) cache.get(ToSendRemindData.class.getName()).clone();
    }

    public ReviewResultData getReviewResultData() {
        return (ReviewResultData) cache.get(ReviewResultData.class.getName()).clone();
    }

    public QuestionOptionStatic getQuestionOptionStatic() {
        return (QuestionOptionStatic) cache.get(QuestionOptionStatic.class.getName()).clone();
    }
}
