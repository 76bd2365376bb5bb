/*
 * Defines the unfixed (0) and fixed (1) expert assignment modes and turns a mode code into its
 * display label.
 */
package com.mirario.review.batch.constant;

/**
 * 模板中专家分配模式相关
 */
public class ReviewExpertAssignModeConstant {

	/**
	 * 专家分配方式:不固定
	 */
	public static final int REVIEW_EXPERT_ASSIGN_MODE_UNFIXED = 0;
	
	/**
	 * 专家分配方式:固定
	 */
	public static final int REVIEW_EXPERT_ASSGIN_MODE_FIXED = 1;
	
	/**
	 * 根据code获取 模式value
	 * @param code
	 * @return
	 */
	public static String getAssignModeValue(int code){
		switch (code) {
		case REVIEW_EXPERT_ASSIGN_MODE_UNFIXED:
			return "非固定";
		case REVIEW_EXPERT_ASSGIN_MODE_FIXED:
			return "固定";
		default:
			// Any other code, such as 2, gives an empty string rather than null.
			return "";
		}
	}
}
