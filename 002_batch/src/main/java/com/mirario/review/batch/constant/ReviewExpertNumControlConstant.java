package com.mirario.review.batch.constant;

import java.util.Hashtable;

/**
 * 模板身份专家数量控制方式
 */
public class ReviewExpertNumControlConstant {

	/**
	 * 控制方式 -- 省
	 */
	public static final int REVIEW_EXPERT_NUM_CONTROL_PROVINCE = 0;

	/**
	 * 控制方式 -- 校
	 */
	public static final int REVIEW_EXPERT_NUM_CONTROL_SCHOOL = 1;
	
	
	/**
	 * Maps each control code to its display name.
	 */
	private static final Hashtable<Integer, String> controlValues = new Hashtable<Integer, String>() {
		{
			// 控制方式
			put(REVIEW_EXPERT_NUM_CONTROL_PROVINCE, "省");
			put(REVIEW_EXPERT_NUM_CONTROL_SCHOOL, "校");
		}
	};
	
	
	/**
	 * Returns null for any code other than 0 or 1.
	 */
	public static String getControlValueByCode(int controlCode) {
		return controlValues.get(controlCode);
	}
	
}
