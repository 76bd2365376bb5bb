package com.mirario.review.batch.constant;

/**
 * 系统字段没有限制的状态或者相关含义
 */
public interface DictBizNoLimitConditionConstant {

	/**
	 * 系统字典定义的没有限制状态-
	 */
	String NO_LIMIT = "0";
}
