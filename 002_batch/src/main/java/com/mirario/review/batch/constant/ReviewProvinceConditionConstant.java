package com.mirario.review.batch.constant;

import java.util.Hashtable;

/**
 * 模板身份专家省份条件限制
 */
public class ReviewProvinceConditionConstant {

	/**
	 * 省内专家
	 */
	public static final int REVIEW_PROVINCE_INNER = 1;

	/**
	 * 省外专家
	 */
	public static final int REVIEW_PROVINCE_OUTTER = 2;

	/**
	 * 不限
	 */
	public static final int REVIEW_PROVINCE_NO_LIMIT = 0;

	/**
	 * Code 0 means no limit here, so 0 is a valid key, not a missing value.
	 */
	private static final Hashtable<Integer, String> provinceConditions = new Hashtable<Integer, String>() {
		{
			// 省份条件限制
			put(REVIEW_PROVINCE_INNER, "省内");
			put(REVIEW_PROVINCE_OUTTER, "省外");
			put(REVIEW_PROVINCE_NO_LIMIT, "不限");
		}
	};
	
	/**
	 * Looks up a province condition and returns null for codes
	 * outside 0 to 2.
	 */
	public static String getProvinceConditionName(int provinceConditionCode) {
		return provinceConditions.get(provinceConditionCode);
	}
	
}
