/*
 * Keeps a registry of file resolvers keyed by string, reached through the single enum instance.
 */
package com.mirario.review.batch.file;

import java.util.Hashtable;

/**
 * 文件解析助手类
 */
public enum FileResolverUtil {
    INSTANCE;

    /**
     * Static and synchronized; adding an existing key replaces its resolver, and an unknown key
     * returns null.
     */
    private static final Hashtable<String, AbstractFileResolver> fileResolverCache = new Hashtable<>();

    public void add(String fileResolverKey, AbstractFileResolver fileResolver) {
        fileResolverCache.put(fileResolverKey, fileResolver);
    }

    public AbstractFileResolver getFileResolverFromCache(String fileResolverKey) {
        return fileResolverCache.get(fileResolverKey);
    }
}
