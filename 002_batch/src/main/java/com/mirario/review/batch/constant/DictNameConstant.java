package com.mirario.review.batch.constant;

/**
 * 业务系统相关字典名称
 */
public interface DictNameConstant {

	/**
	 * 专家来源
	 */
	String DIC_REVIEW_EXPERT_SOURCE_NAME = "review-expert-source";
	
	/**
	 * 专家职称
	 */
	String DIC_REVIEW_TALENT_TITLE_NAME = "review-talent-title";
	
	/**
	 * 专家的职务
	 */
	String DIC_REVIEW_POSITION_NAME = "review-position";
	
	/**
	 * 专家类型
	 */
	String DIC_REVIEW_EXPERT_TYPE_NAME = "review-expert-type";
	
	/**
	 * 评审方式
	 */
	String DIC_REVIEW_EXPERT_MODE_NAME = "review-expert-mode";
	
	/**
	 * 专家数量控制（控制方式）
	 */
	String DIC_REVIEW_EXPERT_NUM_CONTROL_NAME = "review-expert-num-control";
	
	
	/**
	 * 省/市自治区
	 */
	String DIC_REVIEW_PROVINCES = "review-provinces";
	
	/**
	 * 
	 * 被评对象部门（所在院系）
	 * 此项已经不用了，应该是部门的表中获取相关数据
	 */
	@Deprecated
	String DIC_REVIEW_APPRAISEE_DEPT = "review-appraisee-dept";
}
