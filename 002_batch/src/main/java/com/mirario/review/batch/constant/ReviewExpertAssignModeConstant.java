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
		// Cases use the literals 0 and 1, which must track the two mode constants above.
		switch (code) {
		case 0:
			return "非固定";
		case 1:
			return "固定";
		// Unknown codes give an empty string, not null.
		default:
			return "";
		}
	}
}
