package com.mirario.review.questionnaire.constant;

/**
 * 问卷的发布状态(review_questionnaire.release_status)
 */
public interface QuestionnaireReleaseStatusConstant {

	/**
	 * 发布状态：未发布/已撤回 - 0
	 */
	int NOT_RELEASED = 0;
	/**
	 * 发布状态：已发布 - 1
	 */
	int RELEASED = 1;

}
