package com.mirario.review.batch.constant;

/**
 * 催办提醒类型
 */
public interface ReviewRemindTypeConstant {

	/**
	 * 邮箱
	 */
	int REVIEW_REMIND_TYPE_EMAIL = 1;
	
	/**
	 * 短信
	 */
	int REVIEW_REMIND_TYPE_SMS = 2;

	/**
	 * 微信
	 */
	int REVIEW_REMIND_TYPE_WECHAT = 3;
	
}
