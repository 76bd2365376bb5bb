package com.mirario.review.batch.constant;

/**
 * 专家分配方式
 */
public interface ExpertAssignTypeConstant {

	/**
	 * 手动分配 - 
	 */
	int EXPERT_ASSIGN_TYPE_HAND = 0;
	
	/**
	 * 自动分配 - 
	 */
	int EXPERT_ASSIGN_TYPE_AUTO = 1;
	
}
