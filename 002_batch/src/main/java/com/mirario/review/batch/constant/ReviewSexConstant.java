/*
 * Defines the sex restriction codes, where 0 means no limit, and maps each code to its display
 * label held in a static Hashtable.
 */
package com.mirario.review.batch.constant;

import java.util.Hashtable;

/**
 * 模板身份专家性别限制
 */
public class ReviewSexConstant {

	/**
	 * 性别 -- 男
	 */
	public static final int REVIEW_SEX_MALE = 1;

	/**
	 * 性别 -- 女
	 */
	public static final int REVIEW_SEX_FEMALE = 2;

	/**
	 * 不限
	 */
	public static final int REVIEW_SEX_NO_LIMIT = 0;

	private static final Hashtable<Integer, String> sexCache = new Hashtable<Integer, String>() {
		{
			// 性别
			put(REVIEW_SEX_MALE, "男");
			put(REVIEW_SEX_FEMALE, "女");
			put(REVIEW_SEX_NO_LIMIT, "不限");
		}
	};

	public static String getSexName(int sexCode) {
		// Codes outside 0 to 2 are absent from the table, so the lookup returns null.
		return sexCache.get(sexCode);
	}

}
