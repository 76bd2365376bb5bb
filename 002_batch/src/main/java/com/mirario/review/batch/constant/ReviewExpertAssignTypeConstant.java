/*
 * Defines the secret (0) and open (1) expert assignment types and turns a type code into its
 * display label with a switch.
 */
package com.mirario.review.batch.constant;

/**
 * 模板中与专家分配类型相关的内容
 */
public class ReviewExpertAssignTypeConstant {

	/**
	 * 专家分配类型 -- 暗评
	 */
	public static final int REVIEW_EXPERT_ASSIGN_TYPE_SECRET = 0;
	
	/**
	 * 专家分配类型 -- 明评
	 */
	public static final int REVIEW_EXPERT_ASSIGN_TYPE_CLEAR = 1;
	
	
	/**
	 * 根据相关状态获取对应名称信息
	 * @param code
	 * @return
	 */
	public static String getAssignTypeValue(int code){
		switch (code) {
		case REVIEW_EXPERT_ASSIGN_TYPE_SECRET:
			return "暗评";
		case REVIEW_EXPERT_ASSIGN_TYPE_CLEAR:
			return "明评";
		default:
			// Any other code, such as -1, yields an empty string, not null.
			return "";
		}
	}
	
}
