package com.mirario.review.batch.constant;

/**
 * 相关业务逻辑中springbean的名称
 */
public class SpringBeanNameConstant {

	/**
	 * IReviewBatchService
	 */
	public static final String SPRING_BEANNAME_IREVIEWBATCHSERVICE = "reviewBatchServiceImpl";
	
	/**
	 * IReviewAppraiseeService
	 */
	public static final String SPRING_BEANNAME_IREVIEWAPPRAISEESERVICE = "reviewAppraiseeServiceImpl";
}
