package com.mirario.review.util;

/**
 * 字符类型
 */
public enum CharacterType {
    /**
     * 小写字母
     */
    LOWERCASE,
    /**
     * 大写字母
     */
    UPPERCASE,
    /**
     * 数字
     */
    NUMBER;
}
